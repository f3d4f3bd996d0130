/*
 * Runs the third step of a roaming purchase, where the user picks a flight date from today to six
 * days ahead, picks one of the account's subscribers and accepts the terms before the purchase is
 * passed to the parent RoamingFragment. The parent must be a RoamingFragment, because each
 * callback casts it to reach the shared roaming interactor, purchase, stage navigation and
 * blocking cancellation. currentPhone holds the chosen phone and lastNumber holds the one before
 * it, so a cancelled data-package popup or a failed swap can restore the earlier subscriber. A
 * purchase is refused when the user is in debt, the subscriber is not "Active" or the
 * roaming-package flag is set. A non-zero blocking type first opens a dialog whose confirm asks
 * the parent to cancel the blocking, and the purchase follows 15 seconds after that succeeds.
 */
package ii.co.hotmobile.HotMobileApp.fragments.roaming;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.data.AccountSubScriberDetailsData;
import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.interactors.AnalyticsInteractor;
import ii.co.hotmobile.HotMobileApp.interactors.DataPoErrorDialog;
import ii.co.hotmobile.HotMobileApp.interactors.LogWs;
import ii.co.hotmobile.HotMobileApp.interactors.ScreenManager;
import ii.co.hotmobile.HotMobileApp.interactors.roaming.RoamingInteractor;
import ii.co.hotmobile.HotMobileApp.models.Subscriber;
import ii.co.hotmobile.HotMobileApp.models.SubscriberPODetails;
import ii.co.hotmobile.HotMobileApp.popups.AppDialog;
import ii.co.hotmobile.HotMobileApp.popups.BaseDialog;
import ii.co.hotmobile.HotMobileApp.popups.DialogManager;
import ii.co.hotmobile.HotMobileApp.popups.ErrorDialog;
import ii.co.hotmobile.HotMobileApp.strings.Strings;
import ii.co.hotmobile.HotMobileApp.utils.AppLoader;
import ii.co.hotmobile.HotMobileApp.utils.DeviceUtils;
import ii.co.hotmobile.HotMobileApp.utils.DownloadFile;
import ii.co.hotmobile.HotMobileApp.utils.Utils;
import ii.co.hotmobile.HotMobileApp.views.AppAutoComplete;
import ii.co.hotmobile.HotMobileApp.views.TermsView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * Acts as its own listener for clicks, terms, the subscriber dropdown, the web view, PDF download
 * and the data-package popup, so all user input on this screen arrives through the methods below.
 */
public class RoamingStage3Fragment extends BaseRoamingFragment implements ErrorDialog.ErrorDialogListener,
        View.OnClickListener,
        TermsView.TermsInterface,
        AppAutoComplete.onSearchListener,OnWebviewOpen,
        DownloadFile.onFileReady , DataPoErrorDialog.ErrorDataPoListener{

    private TextView dateTextView;
    private TextView endButton;
    private ImageView pickerImageView;
    private DatePickerDialog datePickerDialog;
    private TextView subscriberTxtView;
    private ViewGroup infoLayout;
    private TermsView termsView;
    /**
     * Set once the purchase has been handed to the parent; from then on onBackPress does nothing.
     */
    private boolean wasEndPressed = false;
    /**
     * While true, onClick refuses the purchase. chooseSubscriber and subscriberHasRoamingPopup()
     * set it, and subscriberChanged clears it.
     */
    private boolean subscriberHasRoamingPopup = false;
    /**
     * Read only to decide whether a date-change analytics event is sent on purchase.
     */
    private boolean wasDateChanged = false;
    /**
     * Read only to decide whether a subscriber-change analytics event is sent on purchase.
     */
    private boolean wasSubscriberChanged = false;
    /**
     * Phone of the chosen subscriber; when empty, onClick falls back to the account's current
     * subscriber.
     */
    private String currentPhone = "";
    /**
     * Phone chosen before the latest change; used to roll back when the popup is dismissed or the
     * swap fails.
     */
    private String lastNumber = "";
    private RoamingInteractor roamingInteractor;
    private TextView titleTextview;
    private TextView dateTitleTextview;
    private ArrayList<String> subscribers;
    private AppAutoComplete subscriberAutocomplete;
    private boolean isUserInDebt;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // findViews must run first, because initAutoComplete, initDatePicker and setTheStrings all
        // use the views it binds.
        View v = inflater.inflate(R.layout.roaming_stage_3_layout, container, false);
        findViews(v);
        initAutoComplete();
        initDatePicker();
        setTheStrings();
        // The button starts disabled; only checkValidation enables it, once the terms box is
        // checked.
        Utils.disableView(endButton);
        ((RoamingFragment) getParentFragment()).setStage(3);
        // initAutoComplete has already set this from the same parent, so both reads return the
        // same interactor.
        roamingInteractor = ((RoamingFragment) getParentFragment()).getRoamingInteractor();
        LogWs.getInstance().sendLoger("18", "18" , "Roaming purchase–step3 –enter screen");
        return v;
    }

    @Override
    public void onResume() {
        AppLoader.hide();
        super.onResume();
        MainActivity.getInstance().getScreenInteractor().setLastScreen(this.getClass().getName());
        AnalyticsInteractor.sendScreenName("Roaming Stage 3");
        // Checked on every resume, so a debt found after creation disables the button again even
        // if the terms were already accepted.
        if (UserData.getInstance().isInDebt()){
            isUserInDebt = true;
            ScreenManager.getInstance().isToShowDebtPopUp();
            Utils.disableView(endButton);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AppLoader.hideAll();
    }

    private void setTheStrings() {
        Strings strings = Strings.getInstance();
        titleTextview.setText(strings.getString("RoamingThirdVcChooseDate"));
        dateTitleTextview.setText(strings.getString("RoamingThirdVcChooseFlightDate"));
        subscriberTxtView.setText(strings.getString("RoamingThirdVcChooseSubscriber"));
        endButton.setText(strings.getString("RoamingThirdVcPurchaseBTN"));
    }

    /**
     * Limits the picker to today through six days ahead; opened on a 10th of a month, the last
     * selectable day is the 16th.
     */
    private void initDatePicker() {
        Calendar newCalendar = Calendar.getInstance();
        int year = newCalendar.get(Calendar.YEAR);
        int month = newCalendar.get(Calendar.MONTH);
        int dayOfMonth = newCalendar.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH is zero-based, so one is added for display; month 2 shows as 3.
        dateTextView.setText(setDateFormat(year, month + 1, dayOfMonth));
        datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Only the day of month is compared. Within the seven-day window no other day
                // shares today's day number, so this amounts to "a day other than today".
                int currentDate = Calendar.getInstance().get(Calendar.DATE);
                if (dayOfMonth != currentDate){
                    wasDateChanged = true;
                } else {
                    wasDateChanged = false;
                }
                dateTextView.setText(setDateFormat(year, monthOfYear + 1, dayOfMonth));
                LogWs.getInstance().sendLoger("13", "13" , "Roaming purchase– step 3 –change date");
            }

        }, year, month, dayOfMonth);
        // The minimum has to be set before the calendar is moved forward six days on the next
        // line, because that add changes the same calendar.
        datePickerDialog.getDatePicker().setMinDate(newCalendar.getTimeInMillis());
        newCalendar.add(Calendar.DATE, 6);
        datePickerDialog.getDatePicker().setMaxDate(newCalendar.getTimeInMillis());
        // Passing a null listener means only the dialog's OnDateSetListener updates the text view.
        datePickerDialog.getDatePicker().init(year, month , dayOfMonth, null);
        datePickerDialog.setTitle("");
    }

    /**
     * No zero padding: day 5, month 3 give "5.3." followed by the year. getDate hands this exact
     * text to the purchase.
     */
    public String setDateFormat(int year, int month, int dayOfMonth) {
        return dayOfMonth + "." + month + "." + year;
    }

    /**
     * The subscriber already chosen in the flow wins. Otherwise the account's current subscriber
     * is used and stored in the interactor, so later stages see the same one.
     */
    private void initAutoComplete() {
        Subscriber currentSubscriber;
        roamingInteractor = ((RoamingFragment) getParentFragment()).getRoamingInteractor();
        // The subscriber already chosen in the roaming flow takes priority over the account's
        // current subscriber, which otherwise becomes the flow's subscriber.
        if (roamingInteractor.getCurrentSubscriber() != null){
            currentSubscriber = roamingInteractor.getCurrentSubscriber();
        } else {
            currentSubscriber = UserData.getInstance().getUser().getCurrentSubscriber();
            roamingInteractor.setCurrentSubscriber(currentSubscriber);
        }
        currentPhone = currentSubscriber.getPhoneNumberToString();
        subscriberAutocomplete.setText(currentSubscriber.getPhoneNumberToString());
        // Not editable, so the phone can only change by picking from the dropdown, which goes
        // through searchItemClicked.
        subscriberAutocomplete.setEditable(false);
        subscriberAutocomplete.setTextSize(getResources()
                .getDimension(R.dimen.medium_text_size));
        subscriberAutocomplete.setOnSearchListener(this);
        subscribers = UserData.getInstance().getUser().getSubscribersPhone();
        // With one subscriber there is nothing to choose, so the open arrow is hidden and no
        // adapter is set.
        if (subscribers.size() > 1){
            // Entries are reformatted with Utils.StringToPhoneNumber, so a picked value reaches
            // phoneNumberChanged in that format.
            subscribers = addHyphenToPhones(subscribers);
            subscriberAutocomplete.setAdapter(subscribers);
        } else {
            subscriberAutocomplete.hideOpenImage();
        }
    }

    /**
     * Returns a new list in the same order and leaves the given list as it is.
     */
    private ArrayList<String> addHyphenToPhones(ArrayList<String> subscribers) {
        ArrayList<String> newSubscribers = new ArrayList<>();
        for (String phone : subscribers) {
            newSubscribers.add(Utils.StringToPhoneNumber(phone));
        }

        return newSubscribers;
    }

    private void findViews(View view) {
        infoLayout = (ViewGroup) view.findViewById(R.id.info_layout);
        // Visible at start. phoneNumberChanged hides it after a change until subscriberChanged or
        // subscriberHasRoamingPopup() shows it again.
        infoLayout.setVisibility(View.VISIBLE);
        subscriberAutocomplete = (AppAutoComplete) view.findViewById(R.id.subscriber_spinner);
        dateTextView = (TextView) view.findViewById(R.id.date_textview);
        endButton = (TextView) view.findViewById(R.id.end_button);
        endButton.setOnClickListener(this);
        pickerImageView = (ImageView) view.findViewById(R.id.date_picker_button);
        pickerImageView.setOnClickListener(this);
        termsView = (TermsView) view.findViewById(R.id.terms_view);
        termsView.setOnTermsListener(this);
        subscriberTxtView = (TextView) view.findViewById(R.id.subscriber_title_textview);
        titleTextview = (TextView) view.findViewById(R.id.title_textview_email_dialog);
        dateTitleTextview = (TextView) view.findViewById(R.id.date_title_textview);
    }

    /**
     * Ties the purchase button only to the terms checkbox; debt and subscriber status are checked
     * again on click.
     */
    private void checkValidation(){
        if (!termsView.isCheck()) {
            Utils.disableView(endButton);
        } else {
            Utils.enableView(endButton);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.end_button:
                // The subscriber for currentPhone is looked up again here, so its status is
                // checked at click time rather than when it was chosen.
                if (UserData.getInstance().isInDebt() || !UserData.getInstance().getUser().getSubscriberByPhone(currentPhone).
                        getSubscriberStatus().equals("Active") || subscriberHasRoamingPopup){
                    DialogManager.userIsNotValidToThisService(null, Strings.getInstance().getString("cant_purchase_popup"));
                    return;
                }
                if (wasDateChanged){
                    AnalyticsInteractor.sendToAnalytics("Roaming", "Purchase", "שינוי תאריך", -1L);
                }
                if (wasSubscriberChanged){
                    AnalyticsInteractor.sendToAnalytics("Roaming", "Purchase", "שינוי מנוי", -1L);
                }
                if (subscriberHasRoamingPopup) {
                    return;
                }
                Subscriber mSubscriber;
                // An empty phone means none was taken from the subscriber, so the account's
                // current subscriber is used.
                if (currentPhone.equals("")){
                    mSubscriber = UserData.getInstance().getUser().getCurrentSubscriber();
                } else {
                    mSubscriber = UserData.getInstance().getUser().getSubscriberByPhone(currentPhone);
                }
                if (mSubscriber != null){
                    // A null or "0" blocking type lets the purchase go ahead. Any other value
                    // opens the blocking dialog, and the purchase then waits on the cancellation
                    // result.
                    if (mSubscriber.getRoamingBlockingType() != null && !mSubscriber.getRoamingBlockingType().equals("0")) {
                        handleRoamingBlocking(mSubscriber);
                        return;
                    }
                    ((RoamingFragment) getParentFragment()).purchase(getDate(), subscriberAutocomplete.getText());
                    wasEndPressed = true;
                }
                break;
            case R.id.date_picker_button:
                showDatePicker();
                break;
        }
    }

    /**
     * Shows the blocking dialog on the UI thread with text for types "1", "2" or "3"; any other
     * value gets no content set here. Confirm asks for the blocking to be cancelled on
     * currentPhone, while cancel or close only shows the red warning snackbar.
     */
    private void handleRoamingBlocking(Subscriber subscriber) {
        String blockType = subscriber.getRoamingBlockingType();
        if (!blockType.equals("")) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Strings strings = Strings.getInstance();
                    AppDialog dialog = new AppDialog(getActivity(), "");
                    if (blockType.equals("1")) {
                        dialog.setDialogContent(strings.getString("RoamingBlockedPopupRoamingBlocked"));
                    }
                    else if (blockType.equals("2")) {
                        dialog.setDialogContent(strings.getString("RoamingBlockedPopupCallsBlocked"));
                    }
                    else if (blockType.equals("3")) {
                        dialog.setDialogContent(strings.getString("RoamingBlockedPopupDoubleBlock"));
                    }
                    dialog.hideBaseCancelButton();
                    dialog.setConfirmButtonText(strings.getString("RoamingBlockedPopupConfirmBTN"));
                    dialog.setOnButtonClick(new BaseDialog.onExitDialogButton() {
                        @Override
                        public void confirmButtonClick() {
                            handleRoamingBlockCancel(currentPhone);
                        }

                        @Override
                        public void cancelButtonClick() {
                            showRoamingWaringSnackBar();
                        }

                        @Override
                        public void closeButtonClick() {
                            showRoamingWaringSnackBar();
                        }
                    });
                    dialog.show();
                }
            });
        }
    }

    /**
     * The loader stays up until BlockingCancelingRequestSucceed or BlockingCancelingRequestFailed
     * hides it.
     */
    private void handleRoamingBlockCancel(String phoneNumber) {
        AppLoader.showLoader();
        ((RoamingFragment) getParentFragment()).cancleRoamingBlocking(phoneNumber);
    }

    /**
     * Anchored to infoLayout, with a red background and start-aligned text, so the warning reads
     * in the layout's text direction.
     */
    public void showRoamingWaringSnackBar() {
        Strings strings = Strings.getInstance();
        Snackbar mSnackBar = Snackbar.make(infoLayout,strings.getString("RoamingBlockedSnackBarText") , Snackbar.LENGTH_LONG);
        Snackbar.SnackbarLayout snackbarView = (Snackbar.SnackbarLayout) mSnackBar.getView();
        snackbarView.setBackgroundColor(getResources().getColor(R.color.red_button));

        TextView textView = (TextView) snackbarView.findViewById(com.google.android.material.R.id.snackbar_text);
        textView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        mSnackBar.show();
    }

    private String getDate() {
        return dateTextView.getText().toString();
    }

    private void showDatePicker() {
        datePickerDialog.show();
    }

    @Override
    public void termsChecked(boolean terms) {
        checkValidation();
    }

    @Override
    public void hyperlinkClick() {
        openTermsOfUse();
    }

    /**
     * While the dropdown is open, back only closes it and shows the terms again; otherwise it
     * returns to the previous stage.
     */
    @Override
    public void onBackPress() {
        if (!wasEndPressed){
            if (subscriberAutocomplete != null && subscriberAutocomplete.isSearchMode()){
                subscriberAutocomplete.dismissDropDown();
                termsView.setVisibility(View.VISIBLE);
                return;
            }
            if (getParentFragment() != null) {
                ((RoamingFragment) getParentFragment()).goToPreviousStage();
            }
        }
    }

    @Override
    public void searchItemClicked(View parent, Object data) {
        phoneNumberChanged(data.toString());
    }

    public void searchButtonClicked(View parent, Object data) {

    }

    @Override
    public void valueIsValid(View parent, boolean data) {

    }

    /**
     * lastNumber is saved before currentPhone is overwritten, so a later rollback has the previous
     * phone.
     */
    private void phoneNumberChanged(String phone) {
        lastNumber = currentPhone;
        currentPhone = phone;
        // Without an activity the phones are still updated, but no popup, parent call or view
        // change follows.
        if (getActivity() == null){
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                termsView.setVisibility(View.VISIBLE);
            }
        });
        // Picking the same number again changes nothing.
        if (!lastNumber.equals(phone)){
            wasSubscriberChanged = true;
            // When the data-package status differs, nothing is committed until the user answers
            // the popup. Otherwise the new subscriber is stored and the parent is told at once.
            if (shouldShowPopUpToReturnUserToChoosePackages(phone)){
                DialogManager.showDataPoAlertForRoaming(this);
            } else {
                roamingInteractor.setCurrentSubscriber(UserData.getInstance().getUser().getSubscriberByPhone(phone));
                ((RoamingFragment) getParentFragment()).userPickSubscriber(phone);
            }
            if (getActivity() != null){
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        infoLayout.setVisibility(View.GONE);
                    }
                });
            }
        }
    }

    /**
     * Compares the flag stored on the current subscriber with the status computed for the new one.
     * A data user switching to a non-data subscriber gives true, so the popup is shown.
     */
    private boolean shouldShowPopUpToReturnUserToChoosePackages(String phone) {
        boolean currentSubscriberUseData = roamingInteractor.getCurrentSubscriber().isDataUser();
        boolean newSubscriberUseData = isDataPo(UserData.getInstance().getUser().getSubscriberByPhone(phone));
        return currentSubscriberUseData != newSubscriberUseData ;
    }

    @Override
    public void onClosePopUpDataPoError() {
        returnToPrevieusSubscriber();
    }

    /**
     * Setting swap success to false makes subscriberChanged take its rollback branch, which also
     * resets currentPhone to lastNumber.
     */
    private void returnToPrevieusSubscriber(){
        //set Subscriber if canceled
        roamingInteractor.setCurrentSubscriber(UserData.getInstance().getUser().getSubscriberByPhone(lastNumber));
        subscriberAutocomplete.setText(lastNumber);
        ((RoamingFragment) getParentFragment()).getRoamingInteractor().getStage3Interactor().getSwapInteractor().getLoginInteractor().setSwapPhoneRoamingSucess(false);
        subscriberChanged();
    }

    /**
     * Commits the new subscriber and recomputes its data flag on both the interactor and the
     * subscriber, so the next comparison in shouldShowPopUpToReturnUserToChoosePackages uses the
     * new status, then goes back through onBackPress.
     */
    @Override
    public void onConfirmPopUpDataPo() {
        roamingInteractor.setCurrentSubscriber(UserData.getInstance().getUser().getSubscriberByPhone(currentPhone));
        ((RoamingFragment) getParentFragment()).userPickSubscriber(currentPhone);
        roamingInteractor.setIsDataSubscriber(isDataPo(roamingInteractor.getCurrentSubscriber()));
        roamingInteractor.getCurrentSubscriber().setIsDataUser(isDataPo(roamingInteractor.getCurrentSubscriber()));
        currentPhone = lastNumber;
        onBackPress();
    }

    /**
     * True only when some entry in the account's PO list has the subscriber's phone and an
     * IsDataSubscriber of "1"; a null subscriber or no match gives false.
     */
    private boolean isDataPo(Subscriber subscriber){
        AccountSubScriberDetailsData subscriberDetailsData = AccountSubScriberDetailsData.getInstance();
        if (subscriber != null){
            for (SubscriberPODetails subPoDetails : subscriberDetailsData.getSubscriberPoList()) {
                if(subPoDetails.getPhoneNumber().equals(subscriber.getPhoneNumber())){
                    if (subPoDetails.getIsDataSubscriber().equals("1")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void dropDownButtonClicked(boolean open) {
        if (getActivity() == null){
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // INVISIBLE rather than GONE keeps the terms view's space, so the layout does not
                // shift while the list is open.
                if (open) {
                    termsView.setVisibility(View.VISIBLE);
                } else {
                    termsView.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Unlike phoneNumberChanged, this leaves lastNumber as it was and sets the flag that blocks
     * purchase when the subscriber already has a roaming package.
     */
    public void chooseSubscriber(String phone) {
        subscriberAutocomplete.setText(phone);
        currentPhone = phone;
        subscriberHasRoamingPopup = IsHasRoamingPacakge(phone);
    }

    private boolean IsHasRoamingPacakge(String phone) {
        UserData user = UserData.getInstance();
        Subscriber subscriber = user.getUser().getSubscriberByPhone(phone);
        // Any non-null roaming package counts, whatever it contains.
        if (subscriber.getRoamPackage() != null) {
            return true;
        }
        return false;
    }

    /**
     * Downloads the parent's catalog PDF as "packageTerms.pdf" with no extra headers; the result
     * comes back through fileDownloaded, which hides the loader shown here.
     */
    private void openTermsOfUse() {
        String documentPath = ((RoamingFragment) getParentFragment()).getCatalogPdfUrl();
        AppLoader.show();
        HashMap<String, String> map = new HashMap<>();
        DownloadFile downloadFile = new DownloadFile(documentPath, map);
        downloadFile.onFileDownloaded(this);
        downloadFile.download("packageTerms.pdf", 1);
        LogWs.getInstance().sendLoger("14", "14" , "Roaming purchase– step3 – enter PDF");
    }

    @Override
    public void fileDownloaded(File mFile) {
        AppLoader.hideAll();
        // A missing file or one that is not a PDF only hides the loader and shows nothing.
        if (mFile != null && DeviceUtils.isPdf(mFile)) {
            if (mFile != null && DeviceUtils.isPdf(mFile)) {
                ((RoamingFragment) getParentFragment()).showPackageTermsFile(mFile);
            }
        }
    }

    public void subscriberHasRoamingPopup() {
        // The flag is set before the activity check, so the purchase stays blocked even when the
        // views cannot be updated.
        subscriberHasRoamingPopup = true;
        if (getActivity() == null){
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                infoLayout.setVisibility(View.VISIBLE);
                termsView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * All changes run on the UI thread. After a successful swap currentPhone becomes the new
     * lastNumber; otherwise the text, currentPhone and the interactor's subscriber all return to
     * lastNumber.
     */
    public void subscriberChanged() {
        if (getActivity() == null){
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppLoader.hide();
                infoLayout.setVisibility(View.VISIBLE);
                subscriberHasRoamingPopup = false;
                termsView.setVisibility(View.VISIBLE);
                if (((RoamingFragment) getParentFragment()).getRoamingInteractor().getStage3Interactor().getSwapInteractor().getLoginInteractor().isSwapPhoneRoamingSuccess()){
                    subscriberAutocomplete.setText(currentPhone);
                    lastNumber = currentPhone;
                    roamingInteractor.setCurrentSubscriber(UserData.getInstance().getUser().getSubscriberByPhone(currentPhone));
                } else {
                    subscriberAutocomplete.setText(lastNumber);
                    currentPhone = lastNumber;
                    roamingInteractor.setCurrentSubscriber(UserData.getInstance().getUser().getSubscriberByPhone(lastNumber));
                }
            }
        });
    }

    @Override
    public void onSwapPhoneError() {
        // subscriberChanged reads the swap success flag, which decides whether the new phone is
        // kept or rolled back.
        subscriberChanged();
    }

    public void BlockingCancelingRequestSucceed() {
        // Waits 15 seconds (15000 ms) on the main looper before hiding the loader and purchasing,
        // so the loader from handleRoamingBlockCancel stays up for that time.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            AppLoader.hideAll();
            MainActivity.getInstance().getRomingServicesStatusManager().setChangedRomingServicesStatus(true,false);
            // A screen left in the meantime has no parent, and the purchase is not made.
            if (getParentFragment() != null)
                ((RoamingFragment) getParentFragment()).purchase(getDate(), subscriberAutocomplete.getText());
        }, TimeUnit.SECONDS.toMillis(15));
    }

    /**
     * Only hides the loader; no purchase is made and the dialog is not shown again.
     */
    public void BlockingCancelingRequestFailed() {
        AppLoader.hideAll();
    }

    /**
     * Shows the parent's web view and passes the method to the parent's showDebt.
     */
    @Override
    public void webViewOpen(String method) {
        ((RoamingFragment) getParentFragment()).getWebView().setVisibility(View.VISIBLE);
        ((RoamingFragment) getParentFragment()).showDebt(method);
    }

    private boolean subscriberHasRoaming(Subscriber subscriber) {
        return subscriber.isUserHaveRoaming();
    }

    /**
     * Looks at the account's current subscriber, not the one chosen on this screen.
     */
    private boolean isCurrentSubscriberHasRoaming() {
        Subscriber subscriber = UserData.getInstance().getUser().getCurrentSubscriber();
        return subscriberHasRoaming(subscriber);
    }
}
