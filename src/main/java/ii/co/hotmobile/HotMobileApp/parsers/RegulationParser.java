/*
 * Parses the two regulation form replies and reports them to a RegulationWs.RegulationListener.
 * For a read, the reply's data object must hold a categories_info array, and each element becomes
 * a RegulationItem whose fields default to an empty string when missing. A missing data,
 * categories_info or err field is reported as a failure with an empty message. For a set, only the
 * success flag is inspected. Each item also carries two lists split from tilde-separated strings
 * and a value looked up under a key named by the item's own TechnicalName.
 */
package ii.co.hotmobile.HotMobileApp.parsers;

import ii.co.hotmobile.HotMobileApp.constants.Constants;
import ii.co.hotmobile.HotMobileApp.constants.ServerFields;
import ii.co.hotmobile.HotMobileApp.models.RegulationItem;
import ii.co.hotmobile.HotMobileApp.network.RegulationWs;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the regulation form responses: GET_REGULATION_FORM reads the form, SET_REGULATION_FORM
 * confirms a change. Results go only through the listener.
 */
public class RegulationParser extends BaseParser {

    /**
     * Package-private and assigned once in the constructor; both branches below report through it.
     */
    RegulationWs.RegulationListener listener;

    public RegulationParser(RegulationWs.RegulationListener listener) {
        this.listener = listener;
    }

    @Override
    protected ParseInfo doInBackground(ResponseInfo... params) {
        // Only the first ResponseInfo is read, and actions other than GET_REGULATION_FORM and
        // SET_REGULATION_FORM produce no listener call.
        ResponseInfo responseInfo = params[0];
        int action = responseInfo.getAction();

        switch (action) {
            case Constants.GET_REGULATION_FORM: // get regulation form
                parseRegulationForm(responseInfo);
                break;
            case Constants.SET_REGULATION_FORM: // set regulation form
                parseSetRegulationForm(responseInfo);
                break;
        }
        return null;
    }

    /**
     * The reply body is not read; only isSuccess decides whether regulationSetRequestReceived is
     * called.
     */
    private void parseSetRegulationForm(ResponseInfo responseInfo) {
            if (responseInfo.isSuccess())
                listener.regulationSetRequestReceived();

        listener.onRegulationChangedSuccess();
    }

    private void parseRegulationForm(ResponseInfo responseInfo) {
        try {
            JSONObject response = responseInfo.getResponse();
            // On success, data and categories_info are read with getJSONObject and getJSONArray,
            // which throw when a key is missing, so the catch reports an empty message; on failure
            // err must hold both content and id.
            if (responseInfo.isSuccess()) {
                    JSONObject data = response.getJSONObject("data");
                    JSONArray regulationArray = data.getJSONArray("categories_info");

                    listener.regulationRequestReceived(getRegulationPOList(regulationArray));

            } else {
                JSONObject err = response.getJSONObject("err");
                String content = err.getString("content");
                int id = err.getInt("id");
                listener.regulationRequestFailed(content);
            }
        } catch (JSONException e) {
            listener.regulationRequestFailed("");
            e.printStackTrace();
        }
    }

    /**
     * Reads each category with optString(key, ""), so a missing field becomes an empty string and
     * never throws; the list keeps the server's order and is not sorted.
     */
    private ArrayList<RegulationItem> getRegulationPOList(JSONArray regulationArray) throws JSONException {
            ArrayList<RegulationItem> regulationItems = new ArrayList<>();


        for (int i = 0; i < regulationArray.length(); i++) {

            String IsBusiness, IsKosher, IsPrivate, id, RegulationFormID, langID, EditorNotes, DisplayValueHeb,
                    TechnicalName, PerliminaryClose, PerliminaryOpen, ExtraMarketingText1, ExtraMarketingText2, ExtraMarketingText3,
                    ExtraMarketingText4, ExtraMarketingText5, ExtraMarketingText6, ExtraMarketingText7, ExtraMarketingText8,
                    IsExtraMarketingText1bullet, IsExtraMarketingText2bullet, IsExtraMarketingText3bullet, IsExtraMarketingText4bullet,
                    IsExtraMarketingText5bullet, IsExtraMarketingText6bullet, IsExtraMarketingText7bullet, IsExtraMarketingText8bullet,
                    ExtraMarketingHelpText1, ExtraMarketingHelpText2, ExtraMarketingHelpText3, ExtraMarketingHelpText4, DisplayOrder, last_update,
                    DisplayHelpIndication, OpenwarningText, ClosewarningText, IsDisplayOpenwarningText,
                    IsDisplayClosewarningText, offerID, isReverseLogicValue, flagAddofferDisconnectOfferValue, technicalNameValue;

            JSONObject values = regulationArray.optJSONObject(i);

            IsBusiness = values.optString("IsBusiness", "");
            IsKosher = values.optString("IsKosher", "");
            IsPrivate = values.optString("IsPrivate", "");
            id = values.optString("id", "");
            RegulationFormID = values.optString("RegulationFormID", "");
            langID = values.optString("lang_id", "");
            EditorNotes = values.optString("EditorNotes", "");
            DisplayValueHeb = values.optString("DisplayValueHeb", "");
            TechnicalName = values.optString("TechnicalName", "");
            PerliminaryClose = values.optString("TechnicalNamePerliminaryCloseList", "");
            PerliminaryOpen = values.optString("TechnicalNamePerliminaryOpenList", "");
            // "A~B~C" splits into {"A","B","C"}; split drops trailing empty strings, so "A~B~"
            // gives {"A","B"}, and a missing list gives a one-element array holding an empty
            // string.
            String[] PerliminaryClosedList = PerliminaryClose.split("~");
            String[] PerliminaryOpenList = PerliminaryOpen.split("~");
            ExtraMarketingText1 = values.optString("ExtraMarketingText1", "");
            ExtraMarketingText2 = values.optString("ExtraMarketingText2", "");
            ExtraMarketingText3 = values.optString("ExtraMarketingText3", "");
            ExtraMarketingText4 = values.optString("ExtraMarketingText4", "");
            ExtraMarketingText5 = values.optString("ExtraMarketingText5", "");
            ExtraMarketingText6 = values.optString("ExtraMarketingText6", "");
            ExtraMarketingText7 = values.optString("ExtraMarketingText7", "");
            ExtraMarketingText8 = values.optString("ExtraMarketingText8", "");
            IsExtraMarketingText1bullet = values.optString("IsExtraMarketingText1bullet", "");
            IsExtraMarketingText2bullet = values.optString("IsExtraMarketingText2bullet", "");
            IsExtraMarketingText3bullet = values.optString("IsExtraMarketingText3bullet", "");
            IsExtraMarketingText4bullet = values.optString("IsExtraMarketingText4bullet", "");
            IsExtraMarketingText5bullet = values.optString("IsExtraMarketingText5bullet", "");
            IsExtraMarketingText6bullet = values.optString("IsExtraMarketingText6bullet", "");
            IsExtraMarketingText7bullet = values.optString("IsExtraMarketingText7bullet", "");
            IsExtraMarketingText8bullet = values.optString("IsExtraMarketingText8bullet", "");
            ExtraMarketingHelpText1 = values.optString("ExtraMarketingHelpText1", "");
            ExtraMarketingHelpText2 = values.optString("ExtraMarketingHelpText2", "");
            ExtraMarketingHelpText3 = values.optString("ExtraMarketingHelpText3", "");
            ExtraMarketingHelpText4 = values.optString("ExtraMarketingHelpText4", "");
            DisplayOrder = values.optString("DisplayOrder", "");
            DisplayHelpIndication = values.optString("DisplayHelpIndication", "");
            last_update = values.optString("last_update", "");
            OpenwarningText = values.optString("OpenwarningText", "");
            ClosewarningText = values.optString("ClosewarningText", "");
            IsDisplayOpenwarningText = values.optString("IsDisplayOpenwarningText", "");
            IsDisplayClosewarningText = values.optString("IsDisplayClosewarningText", "");
            offerID = values.optString("offerID", "");
            // The key looked up is the value of TechnicalName, not a fixed name: if TechnicalName
            // is "X", this reads the field "X" of the same object.
            technicalNameValue = values.optString(TechnicalName, "");
            // These two key names come from ServerFields constants rather than literals, so they
            // change wherever those constants change.
            flagAddofferDisconnectOfferValue = values.optString(ServerFields.flagAddofferDisconnectOffer, "");
            isReverseLogicValue = values.optString(ServerFields.isReverseLogic, "");

            // Same lookup with a null fallback, so mayBeNull tells a missing key (null) apart from
            // an empty value, while technicalNameValue gives an empty string for both.
            String mayBeNull = values.optString(TechnicalName, null);

            RegulationItem regulationItem = new RegulationItem(id, RegulationFormID, last_update, langID, EditorNotes, DisplayValueHeb, TechnicalName,
                    PerliminaryClosedList, PerliminaryOpenList, IsKosher, IsBusiness, IsPrivate, ExtraMarketingText1, ExtraMarketingText2, ExtraMarketingText3,
                    ExtraMarketingText4, ExtraMarketingText5, ExtraMarketingText6, ExtraMarketingText7, ExtraMarketingText8, IsExtraMarketingText1bullet,
                    IsExtraMarketingText2bullet, IsExtraMarketingText3bullet, IsExtraMarketingText4bullet, IsExtraMarketingText5bullet,
                    IsExtraMarketingText6bullet, IsExtraMarketingText7bullet, IsExtraMarketingText8bullet, DisplayHelpIndication, ExtraMarketingHelpText1,
                    ExtraMarketingHelpText2, ExtraMarketingHelpText3, ExtraMarketingHelpText4, IsDisplayOpenwarningText, IsDisplayClosewarningText, OpenwarningText, ClosewarningText,
                    DisplayOrder, technicalNameValue, flagAddofferDisconnectOfferValue, isReverseLogicValue, offerID, mayBeNull);

            regulationItems.add(regulationItem);
        }
        return regulationItems;
    }
}
