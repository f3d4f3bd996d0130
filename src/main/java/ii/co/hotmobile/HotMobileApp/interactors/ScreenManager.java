/*
 * Decides whether the app may open a screen or deep link for the current user, and shows the
 * matching popup when it may not. shouldEnterScreen blocks screens listed as unavailable to
 * data-only subscribers, and business deep links blacklisted in GeneralDeclaration.
 * isUserInDebtAndNotAlowedToEnterScreen and isToShowDebtPopUp block users in debt.
 * isUserInStrictLoginScreen matches screen names against a fixed list. The class has no fields,
 * and getInstance returns a new object on each call.
 */
package ii.co.hotmobile.HotMobileApp.interactors;

import android.os.Handler;
import android.os.Looper;

import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.data.GeneralDeclaration;
import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.models.User;
import ii.co.hotmobile.HotMobileApp.popups.DialogManager;
import ii.co.hotmobile.HotMobileApp.utils.AppLoader;

import java.util.ArrayList;

public class ScreenManager {

    public static ScreenManager getInstance() {
        return new ScreenManager();
    }

    /**
     * Strips "Fragment" from the name, so "VasFragment" is checked as "Vas", and matches by
     * substring: a blocked entry found anywhere in the name blocks the screen. Only a connected
     * user is checked; otherwise every screen is allowed. The data-user list is checked before the
     * business blacklist.
     */
    public boolean shouldEnterScreen(String screenName) {

        screenName = screenName.replace("Fragment", "");

        User user = UserData.getInstance().getUser();

        if (UserData.getInstance().isConnected()) {

            if (user.getCurrentSubscriber().isDataUser()) {
                ArrayList<String> notAllowedScreenList = GeneralDeclaration.getInstance().getUserDataNotAllowedScreensList();

                for (int i = 0; i < notAllowedScreenList.size(); i++) {

                    if (screenName.contains(notAllowedScreenList.get(i))) {
                        // The popup is posted to the main thread's looper, so it appears there
                        // after this method has already returned false.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                showServiceNotAvailableDialog();
                                }
                        });

                        return false;
                    }
                }
            }

            if (user != null) {
                if (user.isBusinessUser()) {

                    if (!isBusinessAllowed(screenName)) {
                        new Handler(Looper.getMainLooper()).post(this::showServiceNotAvailableDialog);
                        return false;
                    }

                }
            }
        }

        return true;
    }


    /**
     * Blocks the screen when its name contains any blacklisted business deep link or the debt web
     * view link. With no MainActivity instance every screen is allowed.
     */
    private boolean isBusinessAllowed(String screenName) {

        MainActivity mainActivity = MainActivity.getInstance();

        if (mainActivity != null) {

            ArrayList<String> businessNotAllowed = GeneralDeclaration.getInstance().getBlackListBusinessDeepLinks();
            businessNotAllowed.add("HotMobileApp://DebtWebView");

            for (int i = 0; i < businessNotAllowed.size(); i++) {
                if (screenName.contains(businessNotAllowed.get(i)))
                    return false;
            }
        }
        return true;

    }

    private void showServiceNotAvailableDialog() {
        DialogManager.showServiceNotAvailablePopup();
    }


    /**
     * For a user in debt, only the seven purchase deep links below are blocked, and they must
     * match exactly. The popup shown depends on whether the user is a business user.
     */
    public boolean isUserInDebtAndNotAlowedToEnterScreen(String deepLink) {
        if (UserData.getInstance() != null && UserData.getInstance().isInDebt()) {
            if (isUserInPurchaseScreen(deepLink)) {
                AppLoader.hide();

                if (UserData.getInstance().getUser().isBusinessUser())
                    DialogManager.showUserBussinessInDebtPopUp();

                else
                    DialogManager.showDebtPopup();
                return true;
            }
        }
        return false;

    }

    /**
     * Unlike the method above, this one blocks any screen whenever the user is in debt. It hides
     * the loader and shows the business or personal debt popup.
     */
    public boolean isToShowDebtPopUp() {
        if (UserData.getInstance() != null && UserData.getInstance().isInDebt()) {
            AppLoader.hide();
            if (UserData.getInstance().getUser().isBusinessUser()) {
                DialogManager.showUserBussinessInDebtPopUp();
            } else {
                DialogManager.showDebtPopup();
            }
            return true;
        }
        return false;

    }

    private boolean isUserInPurchaseScreen(String deepLink) {

        // The match is on the exact string, so a deep link with any extra suffix returns false.
        switch (deepLink) {
            case "HotMobileApp://ChangePO":
            case "HotMobileApp://InternationalOperator":
            case "HotMobileApp://Roaming":
            case "HotMobileApp://Vas":
            case "HotMobileApp://CallFilter":
            case "HotMobileApp://CallScreening":
            case "HotMobileApp://Coupons":
                return true;
        }
        return false;
    }

    private boolean isUserInShowDebtPopupScreen(String deepLink) {
        switch (deepLink) {
            case "HotMobileApp://Invoices":
                return true;

            default:
                return false;

        }
    }

    /**
     * Case-insensitive substring test against the prefix-stripped names, so "invoicesfragment"
     * matches the "Invoices" entry.
     */
    public boolean isUserInStrictLoginScreen(String mScreenName) {
        for (int i = 0; i < getStrictLoginScreensList().size(); i++) {
            if (mScreenName.toLowerCase().contains((getStrictLoginScreensList().get(i)).toLowerCase()))
                return true;
        }

        return false;
    }


    private ArrayList<String> getStrictLoginScreensList() {
        ArrayList<String> strictLoginScreensList = new ArrayList<>();
        strictLoginScreensList.add(getScreenName("HotMobileApp://Invoices"));
        strictLoginScreensList.add(getScreenName("HotMobileApp://InvoiceFragment"));
        ///////// PlanChange/////////
        strictLoginScreensList.add(getScreenName("HotMobileApp://PlanChangeStage2Fragment"));
        strictLoginScreensList.add(getScreenName("HotMobileApp://PlanChangeStage3Fragment"));
        ///////////Roaming//////////
        strictLoginScreensList.add(getScreenName("HotMobileApp://RoamingStage3Fragment"));
        ///////////Fix device/////////
        strictLoginScreensList.add(getScreenName("HotMobileApp://DeviceRepairStage2"));
        strictLoginScreensList.add(getScreenName("HotMobileApp://DeviceRepairStage3"));
        /////////Subscription///////
        strictLoginScreensList.add(getScreenName("HotMobileApp://MySubscriptionFragment"));
        ///////Int operator///////
        strictLoginScreensList.add(getScreenName("HotMobileApp://InternationalOperatorStage2Fragment"));
        strictLoginScreensList.add(getScreenName("HotMobileApp://InternationalOperatorStage3Fragment")); /////////////Change Sim///////////////
        strictLoginScreensList.add(getScreenName("HotMobileApp://ChangeSimFragment2"));
        strictLoginScreensList.add(getScreenName("HotMobileApp://ChangeSimFragment3"));
        /////////Account Screen/////////
        strictLoginScreensList.add(getScreenName("HotMobileApp://AccountSwitch"));
        strictLoginScreensList.add(getScreenName("HotMobileApp://RemoveSOResult"));
        strictLoginScreensList.add(getScreenName("HotMobileApp://EditDetails"));
        return strictLoginScreensList;
    }

    private String getScreenName(String mScreenName) {
        return mScreenName.replace("HotMobileApp://", "");
    }

}
