/*
 * Parses plan change responses for pending request checks and purchase order actions, and reports
 * each result to the PlanChangeWs listener given at construction. Each handler makes exactly one
 * listener call per response. On success it passes the parsed value, on failure the server's
 * err.content message, and on a JSONException an empty message.
 */
package ii.co.hotmobile.HotMobileApp.parsers;

import ii.co.hotmobile.HotMobileApp.constants.Constants;
import ii.co.hotmobile.HotMobileApp.network.PlanChangeWs;

import org.json.JSONException;
import org.json.JSONObject;

public class PlanChangeParser extends BaseParser
{
        private PlanChangeWs.PlanChangeWsListener listener;


        public PlanChangeParser(PlanChangeWs.PlanChangeWsListener listener)
        {
                this.listener = listener;
        }

        /**
         * Handles GET_PENDING_REQUEST and SET_PO_ACTION and ignores others. Nothing is returned
         * as ParseInfo.
         */
        @Override
        protected ParseInfo doInBackground(ResponseInfo... params)
        {

                ResponseInfo info = params[0];
                switch(info.getAction())
                {
                        case Constants.GET_PENDING_REQUEST:
                                parsePendingRequest(info);
                                break;
                        case Constants.SET_PO_ACTION:
                                parseSetPOResponse(info);
                                break;
                }

                return null;

        }

        private void parseSetPOResponse(ResponseInfo info)
        {
                try
                {
                        JSONObject response = info.getResponse();
                        // A successful response is not read further; only a failure looks at the
                        // err object.
                        if(info.isSuccess())
                                listener.setPOSuccess();
                        else
                        {
                                String message = response.getJSONObject("err").getString("content");
                                listener.setPOFailed(message);
                        }
                }
                catch (JSONException e)
                {
                        listener.setPOFailed("");
                        e.printStackTrace();
                }
        }

        private void parsePendingRequest(ResponseInfo info)
        {

                try
                {
                        JSONObject response = info.getResponse();
                        if(info.isSuccess())
                        {
                                String dataObject = response.getJSONObject("data").getString("setPOPending");
                                // Only the exact string "1" means a request is pending; "0" or any
                                // other value gives false.
                                listener.pendingRequestReceived(dataObject.equals("1"));

                        }
                        else
                        {
                                String message = response.getJSONObject("err").getString("content");
                                listener.pendingRequestFailed(message);

                        }
                }
                catch (JSONException e)
                {
                        // Reached when data.setPOPending or err.content is missing, so the
                        // listener gets an empty message.
                        listener.pendingRequestFailed("");
                        e.printStackTrace();
                }

        }
}
