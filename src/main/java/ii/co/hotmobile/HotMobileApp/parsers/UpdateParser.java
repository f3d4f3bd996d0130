/*
 * Reports the result of the general account-update request to an optional listener and, on
 * success, restarts the strict-token timer kept by BaseParser. Other actions get only the base
 * handling done by super.parseResponse.
 */
package ii.co.hotmobile.HotMobileApp.parsers;

import ii.co.hotmobile.HotMobileApp.constants.Constants;

public class UpdateParser extends BaseParser {

    private UpdateUserInterface updateUserListener;

    /**
     * A listener that doesn't implement UpdateUserInterface is dropped and the field stays null,
     * so updates are still parsed but no callback is made.
     */
    public UpdateParser(Object listener) {

        try {
            this.updateUserListener = ((UpdateUserInterface) listener);
        } catch (ClassCastException e) {
            //Do nothing
        }
    }

    @Override
    protected void parseResponse(ResponseInfo response) {
        super.parseResponse(response);

        switch (response.getAction()) {
            case Constants.AUCACCOUNT_GENERAL_UPDATE:
                parseGeneralUpdate(response);
                break;
        }
    }

    private void parseGeneralUpdate(ResponseInfo responseInfo) {
        if (updateUserListener != null)
            updateUserListener.userDetailsUpdated(responseInfo.isSuccess());

        // Runs after the listener call, so the timer restarts only for a successful update.
        if (responseInfo.isSuccess()) {
            restartStrictTokenTimer();
        }
    }

    public interface UpdateUserInterface {
        void userDetailsUpdated(boolean updated);
    }
}
