/*
 * Builds and shows the app's popups from static methods. Each one creates a dialog (mostly
 * AppDialog, ErorrPopup or SimpleMessagePopup), fills its text from the shared Strings lookup,
 * Android resources or the caller's arguments, wires its buttons to activities, interactors or
 * listeners, and then shows it. Some methods post their work to a UI thread with runOnUiThread, so
 * callers on other threads can use them; the rest build the dialog on the calling thread. A few
 * dialogs are kept in static fields so other code can reach them later through the getters or
 * shouldCloseInternetPoup. Many methods rely on the MainActivity singleton existing when they run.
 */
package ii.co.hotmobile.HotMobileApp.popups;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.app.ActivityCompat;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.RemoveSo.RemoveSoDialog;
import ii.co.hotmobile.HotMobileApp.RemoveSo.RemoveSoManager;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.constants.Constants;
import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.enums.VersionValidation;
import ii.co.hotmobile.HotMobileApp.fragments.AppFragment;
import ii.co.hotmobile.HotMobileApp.fragments.Mabal.MabalPackage;
import ii.co.hotmobile.HotMobileApp.fragments.Mabal.MyReceiptInteractor;
import ii.co.hotmobile.HotMobileApp.fragments.SmartLoginDefinitionDialog;
import ii.co.hotmobile.HotMobileApp.fragments.roaming.RoamingStage3Fragment;
import ii.co.hotmobile.HotMobileApp.fragments.vas.VasChosenProductFragment;
import ii.co.hotmobile.HotMobileApp.fragments.vas.VasRegulationItem;
import ii.co.hotmobile.HotMobileApp.fragments.vas.VasRegulationPopUp;
import ii.co.hotmobile.HotMobileApp.interactors.CallFilterInteractor;
import ii.co.hotmobile.HotMobileApp.interactors.ChangePlanStage2Interactor;
import ii.co.hotmobile.HotMobileApp.interactors.DataPoErrorDialog;
import ii.co.hotmobile.HotMobileApp.interactors.LoginInteractor;
import ii.co.hotmobile.HotMobileApp.interactors.WifiOffLoadInteractor;
import ii.co.hotmobile.HotMobileApp.interactors.roaming.RoamingInteractor;
import ii.co.hotmobile.HotMobileApp.launch.LaunchActivity;
import ii.co.hotmobile.HotMobileApp.launch.LaunchInteractor;
import ii.co.hotmobile.HotMobileApp.models.POItem;
import ii.co.hotmobile.HotMobileApp.models.SubscriberPODetails;
import ii.co.hotmobile.HotMobileApp.models.Version;
import ii.co.hotmobile.HotMobileApp.models.WhiteList;
import ii.co.hotmobile.HotMobileApp.network.LoginWs;
import ii.co.hotmobile.HotMobileApp.parsers.ParseInfo;
import ii.co.hotmobile.HotMobileApp.strings.StringName;
import ii.co.hotmobile.HotMobileApp.strings.Strings;
import ii.co.hotmobile.HotMobileApp.utils.AppLoader;

import java.util.ArrayList;

/**
 * A holder of static methods only. Each static dialog field holds the instance from the latest
 * call that sets it, or null before that call.
 */
public class DialogManager {
    /**
     * Replaced on every showPopupNoInternetConnection call and read by shouldCloseInternetPoup, so
     * only the newest no-internet popup can be closed from outside.
     */
    private static ErorrPopup noInternetPopup;
    /**
     * Set by showVasRegulationPopup and exposed through getVasRegulationPopUp so the VAS flow can
     * reach the popup it opened.
     */
    private static VasRegulationPopUp vasRegulationPopUp;

    /**
     * Replaced on each showServiceNotAvailablePopup call; getServiceNotAvailableDialog returns it.
     */
    private static ServiceNotAvailableDialog serviceNotAvailableDialog;
    /**
     * Replaced on each showUserCantPurchasPopUp call. That method's button callbacks read this
     * field when clicked, so they act on whichever instance it holds at that moment.
     */
    private static AppDialog userCantPurchasPopUp;
    /**
     * Used only by showContactPermissionPopUp. It is created on the first call and reused
     * afterwards, so its message and its owning activity come from that first creation.
     */
    private static AppDialog appDialog;
    /**
     * Holds the dialog from the last showErrorDialog call that got as far as construction;
     * getErrorDialog returns it.
     */
    private static ErrorDialog errorDialog;

    /**
     * Created on the first userIsNotValidToThisService call and reused afterwards. The message
     * argument only reaches the constructor, so later calls keep the first message and only reset
     * the button text and callbacks.
     */
    private static AppDialog notAvaliableDialog;
    /**
     * Captured once when the class loads. Several methods fetch their own local Strings instance
     * instead, which shadows this field inside them.
     */
    private static final Strings strings = Strings.getInstance();
    /**
     * Replaced on each showRemoveSoPopup call and returned by getRemoveSoDialog.
     */
    private static RemoveSoDialog removeSoDialog;

    /**
     * Private so the class is only used through its static methods.
     */
    private DialogManager(){

    }

    /**
     * Shows a blocking no-connection popup whose only active action opens the device settings
     * screen. The error text is a fixed literal here rather than a Strings key.
     */
    public static void showPopupNoInternetConnection(final Activity activity){
        noInternetPopup = new ErorrPopup(activity);
        noInternetPopup.show();
        // Non-cancelable, and the close button below gets an empty handler, so the popup goes away
        // through the confirm button or through shouldCloseInternetPoup.
        noInternetPopup.setCancelable(false);
        noInternetPopup.setErrorText("הרשת אינה זמינה");
        noInternetPopup.getConfirmBtn().setText("להגדרות");

        // The listener captures this final local rather than the static field, so a click
        // dismisses this exact popup even if a later call has already replaced noInternetPopup.
        final ErorrPopup popup = noInternetPopup;
        noInternetPopup.getConfirmBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the settings screen starts, so the popup is gone when the user
                // returns.
                popup.dismiss();
                Intent settingsIntent = new Intent(android.provider.Settings.ACTION_SETTINGS);
                // The result reaches the activity's onActivityResult with request code REQ_SETTTINGS.
                activity.startActivityForResult(settingsIntent, Constants.REQ_SETTTINGS);
            }
        });

        noInternetPopup.getBtnClose().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the popup stays open until a connection is available
            }
        });

    }

    /**
     * Returns true only when it actually dismissed a showing no-internet popup. It returns false
     * when none was ever created or when the last one is already hidden, and a caller can use that
     * to tell whether the popup was up.
     */
    public static boolean shouldCloseInternetPoup() {
        if (noInternetPopup != null && noInternetPopup.isShowing()) {
            noInternetPopup.dismiss();
            return true;
        }

        return false;

    }

    /**
     * Shows a one-button success message after the contact form is sent. Confirm and close both
     * step back one screen and then dismiss, so the user leaves the form either way. The dialog is
     * built on MainActivity.getInstance(), not on the activity parameter.
     */
    public static void showThankPopup(final Activity activity){
        String thankMsg = strings.getString("ContactUs_SendForm_SuccessPopup_Text");
        String translation = strings.getString("ContactUs_SendForm_SuccessPopup_ButtonText");
        // This local shadows the static appDialog field, so the contact-permission dialog kept
        // there is not touched.
        final AppDialog appDialog = new AppDialog(MainActivity.getInstance(), thankMsg);
        appDialog.setConfirmButtonText(translation);
        appDialog.setCancelable(true);
        // The base cancel button is hidden, which is why cancelButtonClick below is left empty.
        appDialog.hideBaseCancelButton();
        appDialog.setOnButtonClick(new BaseDialog.onExitDialogButton() {
            @Override
            public void confirmButtonClick() {
                MainActivity.getInstance().backToPreviousScreen();
                appDialog.dismiss();
            }

            @Override
            public void cancelButtonClick() {
            }

            @Override
            public void closeButtonClick() {
                MainActivity.getInstance().backToPreviousScreen();
                appDialog.dismiss();
            }
        });

        appDialog.show();


    }



    /**
     * The work is posted to MainActivity's UI thread, but the popup itself is built on the
     * activity that is passed in.
     */
    public static void showHowToDialPopUp(final Activity activity) {
        MainActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ImageDialogPopUp imageDialogPopUp = new ImageDialogPopUp(activity);
                imageDialogPopUp.show();
            }
        });



    }

    /**
     * Before showing the message, marks the interactor's chosen subscriber as a data user in
     * UserData. That update is skipped when no interactor is passed, and the message is still
     * shown.
     */
    public static void userIsNotValidToThisService(final RoamingInteractor interacor, final String message) {
        MainActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (interacor != null) {
                    // Looks up the subscriber by the phone number the roaming interactor holds,
                    // and changes the shared user model that other screens read.
                    UserData.getInstance().getUser().getSubscriberByPhone(interacor.getPhoneNumber()).setIsDataUser(true);
                }

                // The dialog is built only when absent; see the field note about the message
                // argument being ignored on later calls.
                if (notAvaliableDialog == null)
                    notAvaliableDialog = new AppDialog(MainActivity.getInstance(), message);

                notAvaliableDialog.setConfirmButtonText(strings.getString("serviceCenter_informationPopupConfirmBtn"));
                notAvaliableDialog.setCancelable(true);
                notAvaliableDialog.hideBaseCancelButton();
                // A new listener replaces the old one on each call. Confirm and close both dismiss
                // the shared instance, which stays in the field for reuse.
                notAvaliableDialog.setOnButtonClick(new BaseDialog.onExitDialogButton() {
                    @Override
                    public void confirmButtonClick() {
                        notAvaliableDialog.dismiss();
                    }

                    @Override
                    public void cancelButtonClick() {
                    }

                    @Override
                    public void closeButtonClick() {
                        notAvaliableDialog.dismiss();
                    }
                });
                notAvaliableDialog.show();

            }
        });
    }

    /**
     * Shows text with a single button on the UI thread. All three callbacks do nothing, so any
     * dismissal on click depends on AppDialog's own handling.
     */
    public static void showRegulationDialog(final String mainText, final String btnTitle) {

        MainActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {


                // This local shadows the static appDialog field, so the shared contact-permission
                // dialog is not affected.
                final AppDialog appDialog = new AppDialog(MainActivity.getInstance(), mainText);
                appDialog.setConfirmButtonText(btnTitle);
                appDialog.hideBaseCancelButton();
                appDialog.setOnButtonClick(new BaseDialog.onExitDialogButton() {
                    @Override
                    public void cancelButtonClick() {

                    }

                    @Override
                    public void closeButtonClick() {

                    }

                    @Override
                    public void confirmButtonClick() {

                    }

                });
                appDialog.show();


            }
        });
    }


    /**
     * The same string key is passed as both the message and the title. No button callback is set,
     * and setIsDismissable(true) is passed on to AppDialog.
     */
    public static void showRoamingAfterSuccessPopUp(Activity activity) {
        AppDialog appDialog = new AppDialog(activity, strings.getString("RoamingScreenNeighboreCountryPopupSubTitle"));
        String title = strings.getString("RoamingScreenNeighboreCountryPopupSubTitle");
        String buttonText = strings.getString("RoamingScreenNeighboreCountryPopupOkBTN");
        appDialog.hideBaseCancelButton();
        appDialog.setIsDismissable(true);
        appDialog.setTitle(title);
        appDialog.setConfirmButtonText(buttonText);
        appDialog.show();
    }

    /**
     * Business variant of the debt popup. Both the base cancel button and the OK button are
     * hidden, and setBussniess(true) is passed to DebtPopup. Compare showDebtPopup, which keeps
     * the OK button and sets its text.
     */
    public static void showUserBussinessInDebtPopUp() {
        MainActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Strings strings = Strings.getInstance();
                DebtPopup appDialog = new DebtPopup(MainActivity.getInstance());
                appDialog.hideBaseCancelButton();
                appDialog.hideOkButton();
                appDialog.setIsToShowIcon(false);
                appDialog.setTitleText(strings.getString("DebtPopup_Title"));
                appDialog.setBussniess(true);
                appDialog.show();
            }
        });
    }

    /**
     * Runs on MainActivity's UI thread and stores the dialog in userCantPurchasPopUp so
     * getUserCantPurchasPopUp can reach it. It uses the same texts as showUserInDebtPopUp, but
     * here confirm and close only dismiss and do not return to the lobby.
     */
    public static void showUserCantPurchasPopUp() {
        MainActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String stringName = strings.getString(StringName.CANT_PURCHASE_POPUP);
                userCantPurchasPopUp = new AppDialog(MainActivity.getInstance(), stringName);
                String title = strings.getString(StringName.WARNING_POPUP_BUTTON);
                userCantPurchasPopUp.setConfirmButtonText(title);
                userCantPurchasPopUp.hideBaseCancelButton();
                userCantPurchasPopUp.setOnButtonClick(new BaseDialog.onExitDialogButton() {
                    @Override
                    public void confirmButtonClick() {
                        userCantPurchasPopUp.dismiss();
                    }

                    @Override
                    public void cancelButtonClick() {

                    }

                    @Override
                    public void closeButtonClick() {
                        userCantPurchasPopUp.dismiss();
                    }
                });
                userCantPurchasPopUp.show();

            }
        });

    }

    /**
     * Hides every loader first so nothing covers the dialog. Both the base cancel and OK buttons
     * are hidden, and confirm and close both call MainActivity.onBackPressed; this code does not
     * dismiss the dialog itself.
     */
    public static void CantSwapPlanToKosherOrDataSubscriberDialog(Activity activity) {
        AppLoader.hideAll();
        AppDialog appDialog = new AppDialog(activity, strings.getString("ChangePoSecondScreenKosherPopupTitle"));
        appDialog.setConfirmButtonText(strings.getString("ChangePoSecondScreenKosherPopupActionTitle"));
        appDialog.hideBaseCancelButton();
        appDialog.hideOkButton();
        appDialog.setOnButtonClick(new BaseDialog.onExitDialogButton() {
            @Override
            public void confirmButtonClick() {
                MainActivity.getInstance().onBackPressed();
            }

            @Override
            public void cancelButtonClick() {

            }

            @Override
            public void closeButtonClick() {
                MainActivity.getInstance().onBackPressed();
            }
        });
        appDialog.show();

    }

    /**
     * Confirm goes back one screen and then dismisses, while close only dismisses and stays on the
     * current screen. The appDialog local is not declared final but is never reassigned, so the
     * anonymous class can capture it.
     */
    public static void showCouponInteractorOfferDialog(Activity activity, String msg, String couponOfferBtn) {
        AppDialog appDialog = new AppDialog(activity, msg);
        appDialog.setConfirmButtonText(couponOfferBtn);
        appDialog.setCancelable(true);
        appDialog.hideBaseCancelButton();
        appDialog.setOnButtonClick(new BaseDialog.onExitDialogButton() {
            @Override
            public void confirmButtonClick() {
                MainActivity.getInstance().backToPreviousScreen();
                appDialog.dismiss();
            }

            @Override
            public void cancelButtonClick() {
            }

            @Override
            public void closeButtonClick() {
                appDialog.dismiss();
            }
        });

        appDialog.show();
    }

    /**
     * No button callback is set here. The roaming interactor is handed to the popup through
     * setRoamingInteractoreListener before it is shown on MainActivity's UI thread.
     */
    public static void showPackegesDontMatchPopUp(final RoamingInteractor roamingInteractor) {
        MainActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                String subTitle = Strings.getInstance().getString("BusinessUser_PackageNotMatchPopup_SubTitle");
                PacakgeDontMatchPopUp appDialog = new PacakgeDontMatchPopUp(MainActivity.getInstance(), subTitle);
                appDialog.setTitleText(Strings.getInstance().getString("BusinessUser_PackageNotMatchPopup_TopTitle"));
                appDialog.setConfirmButtonText(Strings.getInstance().getString("BusinessUser_PackageNotMatchPopup_FinishTitle"));
                appDialog.hideBaseCancelButton();
                appDialog.setRoamingInteractoreListener(roamingInteractor);
                appDialog.setIsDismissable(true);
                appDialog.show();
            }

        });
    }

    /**
     * Shown at launch for an outdated app version. The message comes from an Android string
     * resource and the two button texts come from the Strings lookup.
     */
    public static void showDeprecatedVersionDialog(final LaunchActivity launchActivity, final Version version, final LaunchInteractor launchInteractor) {
        AppDialog appDialog = new AppDialog(launchActivity, launchActivity.getResources().getString(R.string.deprecated_version));
        appDialog.setConfirmButtonText(strings.getString("toTheStore"));
        appDialog.setCancelButtonText(strings.getString("continue"));
        appDialog.setOnButtonClick(new BaseDialog.onExitDialogButton() {
            @Override
            public void confirmButtonClick() {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + version.getAppStoreUrl()));
                launchActivity.startActivity(intent);
                launchActivity.finish();
            }

            @Override
            public void cancelButtonClick() {

                // When the state is NOT_SUPPORTED, continue just closes the launch screen; any
                // other state goes on with the launch through callGd. For example, a state other
                // than NOT_SUPPORTED reaches callGd.
                if (version.getVersionState() == VersionValidation.NOT_SUPPORTED)
                    launchActivity.finish();
                else
                    launchInteractor.callGd();

            }

            @Override
            public void closeButtonClick() {

            }
        });

        appDialog.show();
    }

    /**
     * Shows a server error built from ParseInfo and keeps the dialog in errorDialog for
     * getErrorDialog.
     */
    public static void showErrorDialog(Activity activity, ParseInfo parseInfo) {
        try {

            // The id and reason are joined with no separator, then a newline and the error message
            // follow. For example, id 12, reason "Timeout" and message "Retry" give
            // "12Timeout\nRetry".
            String msg = parseInfo.getId() + parseInfo.getReason() + "\n" + parseInfo
                    .getErrorMessage();
            // The numeric id is also passed to ErrorDialog on its own, separate from the text.
            int id = parseInfo.getId();
            errorDialog = new ErrorDialog(activity, msg, id);
            errorDialog.hideBaseCancelButton();
            errorDialog.setConfirmButtonText(strings.getString("Error_popUp_Button"));
            errorDialog.setIsToShowIcon(true);
            errorDialog.show();
        } catch (Exception e) {

        }

    }


    /**
     * Single-button version of the data-PO error. Button events reach the caller through the
     * ErrorDataPoListener that DataPoErrorDialog receives.
     */
    public static void showDataPoError(DataPoErrorDialog.ErrorDataPoListener errorDataPoListener) {
        String errorDataPoMsg = Strings.getInstance().getString(StringName.isDataPoError);
        DataPoErrorDialog appDialog = new DataPoErrorDialog(MainActivity.getInstance(), errorDataPoMsg);
        appDialog.hideBaseCancelButton();
        appDialog.setConfirmButtonText(Strings.getInstance().getString(StringName.isDataPoErrorButton));
        appDialog.setIsToShowIcon(true);
        appDialog.setErrorDataPoListener(errorDataPoListener);
        appDialog.show();
    }


    /**
     * Roaming version of the same dialog class. It keeps the cancel button and gives both buttons
     * texts, so the listener can receive either choice.
     */
    public static void showDataPoAlertForRoaming(DataPoErrorDialog.ErrorDataPoListener errorDataPoListener) {
        String alertErrorPopupMessage = Strings.getInstance().getString(StringName.RomaingScreen_ShouldChangeToDataUserPopup_MessageText);
        DataPoErrorDialog appDialog = new DataPoErrorDialog(MainActivity.getInstance(), alertErrorPopupMessage);
        appDialog.setConfirmButtonText(Strings.getInstance().getString(StringName.RomaingScreen_ShouldChangeToDataUserPopup_OkBTN));
        appDialog.setCancelButtonText(Strings.getInstance().getString(StringName.RomaingScreen_ShouldChangeToDataUserPopup_CancelBTN));
        appDialog.setIsToShowIcon(true);
        appDialog.setErrorDataPoListener(errorDataPoListener);
        appDialog.show();
    }


    /**
     * Asks the user to confirm leaving the app. Only confirm acts, by calling exitFromApp; cancel
     * and close do nothing here. Strings is fetched with the activity as an argument rather than
     * through the shared field.
     */
    public static void showExitDialogPopup(final MainActivity mainActivity) {
        Strings strings = Strings.getInstance(mainActivity);
        String msg = strings.getString("exitPopup_message");
        String cancelTxt = strings.getString("exitPopup_CancelButton");
        String confirmTxt = strings.getString("exitPopup_ConfirmButton");
        final AppDialog appDialog = new AppDialog(mainActivity, msg);
        appDialog.setCancelButtonText(cancelTxt);
        appDialog.setConfirmButtonText(confirmTxt);
        appDialog.setCancelable(true);
        appDialog.setOnButtonClick(new BaseDialog.onExitDialogButton() {
            @Override
            public void confirmButtonClick() {
                mainActivity.exitFromApp();
            }

            @Override
            public void cancelButtonClick() {


            }

            @Override
            public void closeButtonClick() {

            }
        });
        appDialog.show();

    }

    /**
     * Asks whether to join the Wi-Fi offload: agree registers, don't agree switches the service
     * off. Close does nothing.
     */
    public static void showWifiOffLoadPopup(final Activity activity, final WifiOffLoadInteractor.IRegisterWifiOffload listener) {
        // Unlike most dialogs here, all three texts come from Android string resources rather than
        // the Strings lookup.
        AppDialog appDialog = new AppDialog(activity, activity.getString(R.string.wifiOffload));
        appDialog.setConfirmButtonText(activity.getString(R.string.wifiOffloadAgree));
        appDialog.setCancelButtonText(activity.getString(R.string.wifiOffloadDisagree));
        appDialog.setOnButtonClick(new BaseDialog.onExitDialogButton() {
            @Override
            public void confirmButtonClick() {
                listener.registerToWifiOffload();
            }

            @Override
            public void cancelButtonClick() {
                listener.cancelService();
            }

            @Override
            public void closeButtonClick() {

            }
        });
        appDialog.show();
    }

    //vas begin
    public static void showVasRegulationPopup(VasChosenProductFragment fragment, ArrayList<VasRegulationItem> vasRegulationItems) {
        // The fragment's activity hosts the popup and the fragment itself is its listener. The
        // items must be set before show, and the instance is kept for getVasRegulationPopUp.
        vasRegulationPopUp = new VasRegulationPopUp(fragment.getActivity());
        vasRegulationPopUp.setListener(fragment);
        vasRegulationPopUp.setVasRegulationItems(vasRegulationItems);
        vasRegulationPopUp.show();

    }

    /**
     * Returns the popup from the last showVasRegulationPopup call, or null if none was shown. It
     * may already be dismissed.
     */
    public static VasRegulationPopUp getVasRegulationPopUp() {
        return vasRegulationPopUp;
    }


    /**
     * Both the context and the fragment go to SendToMyMailDialog, which holds the fragment
     * reference; no callback is wired here.
     */
    public static void shoeSendToMyMailPoup(Context context, AppFragment fragment) {
        SendToMyMailDialog dialog = new SendToMyMailDialog(context, fragment);
        dialog.show();
    }

    /**
     * Unlike the no-internet popup, this one can be closed. It shares request code REQ_SETTTINGS with it for
     * the settings screen.
     */
    public static void showErrorPopupToGoToSettings(final Activity activity, String message, String btnConfirmText) {

        // A local instance, not stored in noInternetPopup, so shouldCloseInternetPoup cannot close
        // it. It is never reassigned, which lets the listeners capture it.
        ErorrPopup msgPopup = new ErorrPopup(activity);
        msgPopup.show();
        msgPopup.setErrorText(message);

        msgPopup.getConfirmBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the settings screen opens, the same order as in the no-internet
                // popup.
                msgPopup.dismiss();
                Intent settingsIntent = new Intent(android.provider.Settings.ACTION_SETTINGS);
                activity.startActivityForResult(settingsIntent, Constants.REQ_SETTTINGS);
            }
        });

        msgPopup.getConfirmBtn().setText(btnConfirmText);

        msgPopup.getBtnClose().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                msgPopup.dismiss();
            }
        });
    }

    /**
     * Same ErorrPopup layout as the settings popup, but confirm and close both only dismiss.
     */
    public static void showSimplePopup(final Activity activity, String message, String btnConfirmText) {

        ErorrPopup msgPopup = new ErorrPopup(activity);
        msgPopup.show();
        msgPopup.setErrorText(message);

        msgPopup.getConfirmBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                msgPopup.dismiss();
            }
        });

        msgPopup.getConfirmBtn().setText(btnConfirmText);

        msgPopup.getBtnClose().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                msgPopup.dismiss();
            }
        });
    }

    /**
     * Runs on the given activity's UI thread. Confirm and close both dismiss and then send
     * MainActivity back to the lobby, and the confirm label is a fixed literal rather than a
     * Strings key.
     */
    public static void showMessagePopUp(final Activity activity, final String message) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final SimpleMessagePopup appDialog = new SimpleMessagePopup(activity);
                appDialog.show();
                appDialog.setMessageText(message);
                appDialog.getBtnConfirm().setText("אישור");
                appDialog.getBtnClose().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        appDialog.dismiss();
                        MainActivity.getInstance().backToLobby();
                    }
                });
                appDialog.getBtnConfirm().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        appDialog.dismiss();
                        MainActivity.getInstance().backToLobby();
                    }
                });
            }
        });
    }


    /**
     * Informational only: confirm and close both just dismiss. The confirm label reuses the
     * ChangePO stage-1 benefits key.
     */
    public static void showUserAlreadyHasPackage(final Activity activity, final String message) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                final SimpleMessagePopup msgPopup = new SimpleMessagePopup(activity);
                msgPopup.show();
                msgPopup.setMessageText(message);
                msgPopup.getBtnConfirm().setText(strings.getString(StringName.ChangePO_Stage1_PoBenefitsPopup_ConfirmBTN));
                msgPopup.getBtnClose().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        msgPopup.dismiss();
                    }
                });
                msgPopup.getBtnConfirm().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        msgPopup.dismiss();
                    }
                });

            }
        });
    }

    /**
     * Built on MainActivity.getInstance(); any behaviour beyond showing belongs to
     * SmartLoginDefinitionDialog.
     */
    public static void showSmartLoginDefinitionPopup() {
        SmartLoginDefinitionDialog appDialog = new SmartLoginDefinitionDialog(MainActivity.getInstance());
        appDialog.show();
    }

    /**
     * No confirm text is set, so the confirm button keeps whatever label SimpleMessagePopup gives
     * it. Both buttons only dismiss.
     */
    public static void showErrorFilePopUp(final Activity activity, final String error) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final SimpleMessagePopup appDialog = new SimpleMessagePopup(activity);
                appDialog.show();
                appDialog.setMessageText(error);
                appDialog.getBtnClose().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        appDialog.dismiss();
                    }
                });
                appDialog.getBtnConfirm().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        appDialog.dismiss();
                    }
                });
            }
        });

    }


    /**
     * The three CMS popup text parts are joined with newlines. For example, "A", "B" and "C"
     * become "A\nB\nC", and a null part appears as the text null.
     */
    public static void showMabalPackgePopup(final MabalPackage mabalPackage) {
        MainActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Strings strings = Strings.getInstance();
                String message = mabalPackage.getCMSextraDatapopuptext1() + "\n" + mabalPackage.getCMSextraDatapopuptext2() + "\n" + mabalPackage.getCMSextraDatapopuptext3();
                // The package's display value becomes the dialog's title argument; the final false
                // is passed through to AppDialog unchanged.
                final AppDialog appDialog = new AppDialog(MainActivity.getInstance(), message, mabalPackage.getCMSDisplayValueHeb(), false);
                appDialog.hideBaseCancelButton();
                appDialog.setConfirmButtonText(strings.getString(StringName.Mabal_how_to_call_close_popup_btn));
                appDialog.setCancelable(true);
                appDialog.show();


            }
        });

    }

    /**
     * A single button with no callback, so closing is left to AppDialog. Strings are fetched into
     * a local that shadows the field.
     */
    public static void showTokenAbuseDialog(Activity activity) {
        Strings strings = Strings.getInstance();
        String btnString = strings.getString("TokenAbusePopup_Button");
        String message = strings.getString("TokenAbusePopup_Message");
        AppDialog appDialog = new AppDialog(activity, message);
        appDialog.hideBaseCancelButton();
        appDialog.setIsToShowIcon(true);
        appDialog.setConfirmButtonText(btnString);
        appDialog.show();

    }

    /**
     * Uses the same message and button texts as showUserCantPurchasPopUp, but every button
     * dismisses and then returns to the lobby. It is not posted to the UI thread here and is not
     * kept in a field.
     */
    public static void showUserInDebtPopUp() {
        String popupMsg = strings.getString(StringName.CANT_PURCHASE_POPUP);
        final AppDialog appDialog = new AppDialog(MainActivity.getInstance(), popupMsg);
        appDialog.setConfirmButtonText(strings.getString(StringName.WARNING_POPUP_BUTTON));
        appDialog.hideBaseCancelButton();
        appDialog.setOnButtonClick(new BaseDialog.onExitDialogButton() {
            @Override
            public void confirmButtonClick() {

                appDialog.dismiss();
                MainActivity.getInstance().backToLobby();
            }

            @Override
            public void cancelButtonClick() {
                appDialog.dismiss();
                MainActivity.getInstance().backToLobby();

            }

            @Override
            public void closeButtonClick() {

                appDialog.dismiss();
                MainActivity.getInstance().backToLobby();
            }
        });
        appDialog.show();

    }

    /**
     * Confirm shows the loader and then starts logout through LoginWs. Close reports onLoginFailed
     * to the login listener, and cancel does nothing.
     */
    public static void showLogoutPopup(Activity activity, final LoginWs loginWs, final LoginInteractor.LoginInteractorInterface loginInteractorListner) {
        Strings strings = Strings.getInstance();
        String msg = strings.getString("Logout_Message");
        String confirmButtonText = strings.getString("Logout_ConfirmButton");
        String cancelButtonText = strings.getString("Logout_CancelButton");
        AppDialog appDialog = new AppDialog(activity, msg);
        appDialog.setIsToShowIcon(true);
        appDialog.setConfirmButtonText(confirmButtonText);
        appDialog.setCancelButtonText(cancelButtonText);

        appDialog.setOnButtonClick(new BaseDialog.onExitDialogButton() {
            @Override
            public void confirmButtonClick() {
                // The loader appears before the logout request starts, so the user sees progress
                // while it runs.
                AppLoader.show();
                loginWs.logout(true);
            }

            @Override
            public void cancelButtonClick() {

            }

            @Override
            public void closeButtonClick() {
                loginInteractorListner.onLoginFailed();
            }
        });

        appDialog.show();
    }

    /**
     * Reuses the single dialog kept in the static appDialog field. The three strings are read on
     * every call, but the validation text only reaches the dialog when it is first created.
     */
    public static void showContactPermissionPopUp(final Activity activity) {
        String confirmPermissionTitle = strings.getString("CallScreening_contact_permisssion_confirm_btn");
        String validatnTxt = strings.getString("CallScreening_contact_permisssion_validation");
        String cancelPermissionTitle = strings.getString("CallScreening_contact_permisssion_cancel_btn");
        if (appDialog == null)
            appDialog = new AppDialog(MainActivity.getInstance(), validatnTxt);
        appDialog.setConfirmButtonText(confirmPermissionTitle);
        appDialog.setCancelButtonText(cancelPermissionTitle);
        appDialog.setCancelable(true);
        // Callbacks are replaced on each call, so the newest activity argument is the one used for
        // the permission request.
        appDialog.setOnButtonClick(new BaseDialog.onExitDialogButton() {
            @Override
            public void confirmButtonClick() {
                // Confirm does not dismiss the dialog. The result comes back to the activity's
                // onRequestPermissionsResult with request code READ_CONTACTS_PERMISSION.
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_CONTACTS}, Constants.READ_CONTACTS_PERMISSION);
            }

            @Override
            public void cancelButtonClick() {

                appDialog.dismiss();
            }

            @Override
            public void closeButtonClick() {
                appDialog.dismiss();
            }
        });
        // Showing only when hidden keeps repeated calls, for example after each denied permission,
        // from calling show() again on the same dialog.
        if (!appDialog.isShowing())
            appDialog.show();

    }

    /**
     * Tells the user the contact is already on the call-screening list. Confirm and close both
     * only dismiss.
     */
    public static void showTheSameContactPopUp() {
        String confirmButtonTxt = strings.getString("CallScreening_popup_confirm_btn");
        String alreadyExistTxt = strings.getString("CallScreening_contact_already_added");
        final AppDialog appDialog = new AppDialog(MainActivity.getInstance(), alreadyExistTxt);
        appDialog.setConfirmButtonText(confirmButtonTxt);
        appDialog.hideBaseCancelButton();
        appDialog.setCancelable(true);
        appDialog.setOnButtonClick(new BaseDialog.onExitDialogButton() {
            @Override
            public void confirmButtonClick() {

                appDialog.dismiss();
            }

            @Override
            public void cancelButtonClick() {

            }

            @Override
            public void closeButtonClick() {
                appDialog.dismiss();
            }
        });
        appDialog.show();
    }

    /**
     * Tells the user the entered phone number is invalid. Confirm and close both only dismiss.
     */
    public static void showValidationContactPopup() {
        String confirmButtonTxt = strings.getString("CallScreening_popup_confirm_btn");
        String invalidPhoneTxt = strings.getString("CallScreening_invaild_phone");

        final AppDialog appDialog = new AppDialog(MainActivity.getInstance(), invalidPhoneTxt);
        appDialog.setConfirmButtonText(confirmButtonTxt);
        appDialog.hideBaseCancelButton();
        appDialog.setCancelable(true);

        appDialog.setOnButtonClick(new BaseDialog.onExitDialogButton() {
            @Override
            public void confirmButtonClick() {
                appDialog.dismiss();
            }

            @Override
            public void cancelButtonClick() {

            }

            @Override
            public void closeButtonClick() {
                appDialog.dismiss();
            }
        });


        appDialog.show();
    }

    /**
     * Asks whether to remove the call-screening service. Confirm shows the loader, asks the
     * interactor to disconnect the offer for the given white list, then dismisses. Cancel and
     * close only dismiss.
     */
    public static void showRemoveSevicePopup(final CallFilterInteractor interactor, final WhiteList whiteList) {
        String removeService = strings.getString("CallScreening_RemoveSrevice_Popup_RemoveAction");
        String cancelRemoveService = strings.getString("CallScreening_RemoveSrevice_Popup_CancelAction");
        String msg = strings.getString("CallScreening_RemoveSrevice_Popup_Text");

        final AppDialog appDialog = new AppDialog(MainActivity.getInstance(), msg);
        appDialog.setConfirmButtonText(removeService);
        appDialog.setCancelButtonText(cancelRemoveService);

        appDialog.setOnButtonClick(new BaseDialog.onExitDialogButton() {
            @Override
            public void confirmButtonClick() {
                // The loader appears before the disconnect call, and the dialog is dismissed only
                // after that call returns.
                AppLoader.show();
                interactor.callDisconnectOffer(whiteList);
                appDialog.dismiss();
            }

            @Override
            public void cancelButtonClick() {

                appDialog.dismiss();
            }

            @Override
            public void closeButtonClick() {
                appDialog.dismiss();
            }
        });
        appDialog.show();
    }

    /**
     * Call-screening wrong-password message. Confirm and close both only dismiss.
     */
    public static void showWrongPasswordPoup() {
        String confirmBtnTxt = strings.getString("CallScreening_popup_confirm_btn");
        String invalidPasswordTxt = strings.getString("CallScreening_invalid_password");
        final AppDialog appDialog = new AppDialog(MainActivity.getInstance(), invalidPasswordTxt);
        appDialog.setConfirmButtonText(confirmBtnTxt);
        appDialog.hideBaseCancelButton();
        appDialog.setCancelable(true);

        appDialog.setOnButtonClick(new BaseDialog.onExitDialogButton() {
            @Override
            public void confirmButtonClick() {

                appDialog.dismiss();
            }

            @Override
            public void cancelButtonClick() {

            }

            @Override
            public void closeButtonClick() {
                appDialog.dismiss();
            }
        });
        appDialog.show();

    }

    /**
     * Call-screening message for a user who cannot register, with texts from the
     * CALL_SCREENING_DATA_USER keys. Confirm and close both only dismiss.
     */
    public static void showCantRegisterToTheSevicePopup() {
        String confirmButtonTxt = strings.getString(StringName.CALL_SCREENING_DATA_USER_BTN);
        String cannotToServiceText = strings.getString(StringName.CALL_SCREENING_DATA_USER_TEXT);
        final AppDialog appDialog = new AppDialog(MainActivity.getInstance(), cannotToServiceText);
        appDialog.setConfirmButtonText(confirmButtonTxt);
        appDialog.hideBaseCancelButton();
        appDialog.setCancelable(true);

        appDialog.setOnButtonClick(new BaseDialog.onExitDialogButton() {
            @Override
            public void confirmButtonClick() {

                appDialog.dismiss();
            }

            @Override
            public void cancelButtonClick() {
            }

            @Override
            public void closeButtonClick() {
                appDialog.dismiss();
            }
        });

        appDialog.show();
    }


    /**
     * Hides the loader first so the dialog is not covered, then shows a title, a message and a
     * single button with no callback. It uses the passed context rather than MainActivity.
     */
    public static void showPopupUpdateDetails(Context context) {
        AppLoader.hide();
        Strings strings = Strings.getInstance();
        String title = strings.getString("Subscriber_UpdateDetailsPopup_Title");
        String msg = strings.getString("Subscriber_UpdateDetailsPopup_Message");
        String button = strings.getString("Subscriber_UpdateDetailsPopup_Button");
        final AppDialog appDialog = new AppDialog(context, msg);
        appDialog.setTitleText(title);
        appDialog.hideBaseCancelButton();
        appDialog.setConfirmButtonText(button);
        appDialog.show();

    }


    /**
     * The number is appended after the invalid-phone text with a single space. For example, number
     * "0501" gives that text followed by " 0501".
     */
    public static void showPopUpNumberIsNotValid(String numberStr) {
        String number = Strings.getInstance().getString(StringName.CallScreening_invaild_phone) + " " + numberStr;
        String validationButton = Strings.getInstance().getString(StringName.CallScreening_popup_confirm_btn);
        AppDialog appDialog = new AppDialog(MainActivity.getInstance(), number);
        appDialog.setConfirmButtonText(validationButton);
        appDialog.hideBaseCancelButton();
        appDialog.show();
    }


    /**
     * Each call builds a new instance and overwrites the field, so getServiceNotAvailableDialog
     * returns only the newest one.
     */
    public static void showServiceNotAvailablePopup() {
        serviceNotAvailableDialog = new ServiceNotAvailableDialog(MainActivity.getInstance());
        serviceNotAvailableDialog.show();

    }


    /**
     * Confirm opens the store details page for the package id written into the URI, then
     * dismisses. Close only dismisses, and the cancel button is hidden.
     */
    public static void showPopupForPushNotificaiton() {
        final AppDialog appDialog = new AppDialog(MainActivity.getInstance(), MainActivity.getInstance().getResources().getString(R.string.message));
        appDialog.setConfirmButtonText(MainActivity.getInstance().getResources().getString(R.string.btnSubmit));
        appDialog.setCancelable(true);
        appDialog.hideBaseCancelButton();
        appDialog.setOnButtonClick(new BaseDialog.onExitDialogButton() {
            @Override
            public void confirmButtonClick() {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=ii.co.hotmobile.HotMobileApp"));
                MainActivity.getInstance().startActivity(intent);
                appDialog.dismiss();
            }

            @Override
            public void cancelButtonClick() {

            }

            @Override
            public void closeButtonClick() {
                appDialog.dismiss();
            }
        });

        appDialog.show();
    }

    /**
     * Passes the subscriber's plan details straight to BenefitsPopup, which builds its own
     * content.
     */
    public static void showPlanBenefitsPopup(SubscriberPODetails subscriberPODetails) {
        BenefitsPopup appDialog = new BenefitsPopup(MainActivity.getInstance(), subscriberPODetails);
        appDialog.show();
    }


    /**
     * Standard debt popup on MainActivity's UI thread. It keeps the OK button with
     * DebtPopup_Button text, unlike the business variant above.
     */
    public static void showDebtPopup() {
        MainActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Strings strings = Strings.getInstance();
                DebtPopup appDialog = new DebtPopup(MainActivity.getInstance());
                appDialog.hideBaseCancelButton();
                appDialog.setConfirmButtonText(strings.getString("DebtPopup_Button"));
                appDialog.setIsToShowIcon(false);
                appDialog.setTitleText(strings.getString("DebtPopup_Title"));
                appDialog.show();

            }
        });
    }

    /**
     * One-button notice that dismisses on confirm or close. The message key is a string literal
     * here rather than a StringName constant.
     */
    public static void showPopupUserCantUseThisService() {
        Strings strings = Strings.getInstance();
        String cantUseService = strings.getString("cant_purchase_popup");
        final AppDialog appDialog = new AppDialog(MainActivity.getInstance(), cantUseService);
        appDialog.setConfirmButtonText(strings.getString("serviceCenter_informationPopupConfirmBtn"));
        appDialog.setCancelable(true);
        appDialog.hideBaseCancelButton();
        appDialog.setOnButtonClick(new BaseDialog.onExitDialogButton() {
            @Override
            public void confirmButtonClick() {
                appDialog.dismiss();
            }

            @Override
            public void cancelButtonClick() {

            }

            @Override
            public void closeButtonClick() {
                appDialog.dismiss();
            }
        });
        appDialog.show();
    }

    /**
     * Returns the latest service-not-available dialog, or null before the first call.
     */
    public static ServiceNotAvailableDialog getServiceNotAvailableDialog() {
        return serviceNotAvailableDialog;
    }

    /**
     * Returns the latest dialog from showUserCantPurchasPopUp only, or null. showUserInDebtPopUp's
     * dialog is never stored here.
     */
    public static AppDialog getUserCantPurchasPopUp() {
        return userCantPurchasPopUp;
    }

    /**
     * Returns the latest error dialog, or null if showErrorDialog never got as far as
     * construction.
     */
    public static ErrorDialog getErrorDialog() {
        return errorDialog;
    }


    /**
     * The dialog is built with the manager's SO package, and the manager itself is attached before
     * show so the dialog can call back into it.
     */
    public static void showRemoveSoPopup(RemoveSoManager removeSoManager) {
        removeSoDialog = new RemoveSoDialog(MainActivity.getInstance(), removeSoManager.getSoPackage());
        removeSoDialog.setRemoveSoManager(removeSoManager);
        removeSoDialog.show();
    }


    /**
     * Returns the latest remove-SO dialog, or null before the first showRemoveSoPopup call.
     */
    public static RemoveSoDialog getRemoveSoDialog() {
        return removeSoDialog;
    }


    /**
     * The interactor is set before the popup is shown through MainActivity's support
     * FragmentManager with an empty tag.
     */
    public static void showEmailPopUpInSubscribersFragment(MyReceiptInteractor interactor) {
        EmailDialogPopUp emailDialogPopUp = new EmailDialogPopUp();
        emailDialogPopUp.setInteractor(interactor);
        emailDialogPopUp.show(MainActivity.getInstance().getSupportFragmentManager(), "");
    }

    /**
     * Confirm switches the roaming flow to the given phone number. Cancel and close both reselect
     * the current subscriber's number in the stage-3 fragment, so dismissing keeps the current
     * selection.
     */
    public static void ShowSubscriberHasRoamingPopUp(final String phoneNumber, final RoamingInteractor roamingInteractor, final RoamingStage3Fragment stage3Fragment) {
        Strings strings = Strings.getInstance();
        AppDialog appDialog = new AppDialog(MainActivity.getInstance(), strings.getString("RoamingScreenSubscriberHavePackagePopupSubTitle"));
        appDialog.setTitleText(strings.getString("RoamingScreenSubscriberHavePackagePopupTitle"));
        appDialog.setConfirmButtonText(strings.getString("RoamingScreenSubscriberHavePackagePopupContinue"));
        appDialog.setCancelButtonText(strings.getString("RoamingScreenSubscriberHavePackagePopupCancel"));

        appDialog.setOnButtonClick(new BaseDialog.onExitDialogButton() {
            @Override
            public void confirmButtonClick() {
                roamingInteractor.changeSubscriber(phoneNumber);
            }

            @Override
            public void cancelButtonClick() {
                stage3Fragment.chooseSubscriber(UserData.getInstance().getUser().getCurrentSubscriber().getPhoneNumber());
            }

            @Override
            public void closeButtonClick() {
                stage3Fragment.chooseSubscriber(UserData.getInstance().getUser().getCurrentSubscriber().getPhoneNumber());

            }
        });
        // Loaders are hidden right before showing so the dialog is not left under a loading
        // overlay.
        AppLoader.hideAll();
        appDialog.show();
    }

    /**
     * The message is the swap-fee description of the item at position, so position must be a valid
     * index into posArrayList or get throws IndexOutOfBoundsException.
     */
    public static void showJoinPlanDialog(POItem chosenItem, Activity activity, ArrayList<POItem> posArrayList, int position, ChangePlanStage2Interactor changePlanStage2Interactor) {
        Strings strings = Strings.getInstance();

        AppDialog appDialog = new AppDialog(activity, posArrayList.get(position).getSwapFeetoPODescription());

        appDialog.setTitleText(strings.getString(""));
        appDialog.hideBaseCancelButton();
        appDialog.setConfirmButtonText(strings.getString("ChangePoFirstScreenFeePopupActionBTN"));

        appDialog.setOnButtonClick(new BaseDialog.onExitDialogButton() {
            @Override
            public void confirmButtonClick() {
                // Confirm starts stage 2 with the same item, list and position on MainActivity.
                // Cancel and close do nothing here.
                changePlanStage2Interactor.launch(chosenItem, MainActivity.getInstance(), posArrayList, position);
            }

            @Override
            public void cancelButtonClick() {

            }

            @Override
            public void closeButtonClick() {

            }
        });
        AppLoader.hideAll();
        appDialog.show();
    }

    public static void showDataLoginPopUp(LoginDataDialog loginDataDialog, LoginInteractor interactor) {
    }


}
