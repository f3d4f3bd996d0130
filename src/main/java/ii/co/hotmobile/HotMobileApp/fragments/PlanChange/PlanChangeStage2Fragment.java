/*
 * Runs the second step of a plan change. It shows the current plan against the chosen one, lets
 * the user pick which subscriber line to swap from a spinner, checks a phone number and takes
 * consent to the terms before continuing. The host must call setData (and setChangePlanInteractor,
 * if used) before the view is created, because view setup reads those fields right away. A spinner
 * pick goes out through subscriberChanged, and the host answers through
 * onPlansListReceivedForSwap, setSubscriberInSpinner or onSwapPhoneError. The end button depends
 * on two flags, isPhoneValid and isConfirmBoxChecked, which termsChecked and onCheckPhone share.
 */
package ii.co.hotmobile.HotMobileApp.fragments.PlanChange;

import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.fragments.AppFragment;
import ii.co.hotmobile.HotMobileApp.fragments.Mabal.InternationalOperatorBaseInteractor;
import ii.co.hotmobile.HotMobileApp.fragments.Mabal.MyReceiptInteractor;
import ii.co.hotmobile.HotMobileApp.fragments.UpdateUserInfo.UpdatePhoneView;
import ii.co.hotmobile.HotMobileApp.interactors.AnalyticsInteractor;
import ii.co.hotmobile.HotMobileApp.interactors.ChangePlanInteractor;
import ii.co.hotmobile.HotMobileApp.interactors.LogWs;
import ii.co.hotmobile.HotMobileApp.interactors.ReceiptListener;
import ii.co.hotmobile.HotMobileApp.models.POItem;
import ii.co.hotmobile.HotMobileApp.models.Subscriber;
import ii.co.hotmobile.HotMobileApp.models.SubscriberPODetails;
import ii.co.hotmobile.HotMobileApp.popups.DialogManager;
import ii.co.hotmobile.HotMobileApp.popups.ErrorDialog;
import ii.co.hotmobile.HotMobileApp.strings.Strings;
import ii.co.hotmobile.HotMobileApp.utils.AppLoader;
import ii.co.hotmobile.HotMobileApp.utils.DownloadFile;
import ii.co.hotmobile.HotMobileApp.utils.Utils;
import ii.co.hotmobile.HotMobileApp.views.CustomSpinner;
import ii.co.hotmobile.HotMobileApp.views.EditDetailsView;
import ii.co.hotmobile.HotMobileApp.views.MabalTermsView;

import java.io.File;
import java.util.ArrayList;

/**
 * Acts as the callback target for error dialogs, PDF downloads, receipt choice, the terms checkbox
 * and phone validation, so these views report straight back into this fragment.
 */
public class PlanChangeStage2Fragment extends AppFragment implements ErrorDialog.ErrorDialogListener, DownloadFile.onFileReady, ReceiptListener, MabalTermsView.TermsInterface, UpdatePhoneView.UpdatePhoneListener {
    private POItem chosenPoItem;
    private EditDetailsView editDetailsView;
    private ImageButton openSpinner;
    private TextView endButton;
    private TextView chooseSubs;
    private TextView mainTitle;
    private TextView stage1Title;
    private TextView stage2Title;
    private TextView stage3Title;
    private TextView infoTextView;
    private TextView fromToText;
    private UpdatePhoneView updatePhoneView;
    private ChangePlanInteractor changePlanInteractor;
    private boolean firstTime = true;
    private Subscriber currentSubscriber;
    private CustomSpinner subscriberSpinner;
    /**
     * Phone numbers shown in the spinner. The adapter wraps this same list, so it is changed in
     * place and then refreshed with notifyDataSetChanged.
     */
    private ArrayList<String> subscribers = new ArrayList<>();
    private ArrayAdapter<String> dataAdapter;
    private PlanChangeStage2FragmentListener listener;
    private MyReceiptInteractor myReceiptInteractor;
    private boolean isPhoneValid;
    private boolean isConfirmBoxChecked;
    private SubscriberPODetails currentPODetails;
    private View spaceDivider;
    private ScrollView scrollView;
    private ArrayList<SubscriberPODetails> allSubscribersPO;
    private MabalTermsView termsViewCheckBox;
    /**
     * Stays empty until a subscriber is picked in the spinner. An empty value is reset again when
     * a swap is refused, and it decides whether the swap analytics event is sent.
     */
    private String swapSubscriberPhone = "";
    /**
     * The active subscriber's phone at the moment of the last spinner pick, kept so the spinner
     * can be rolled back when a swap fails or is refused.
     */
    private String lastSubscriber;
    private final static String SCREEN_NAME = "swapPO";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.plan_change2_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        Strings strings = Strings.getInstance();

        // initViews must run first because it fills every view field and takes myReceiptInteractor
        // from editDetailsView. setTexts then reads currentPODetails and chosenPoItem, which
        // setData must already have set.
        initViews(view);
        setTexts(strings);
        getReceiptValueFromUser();
        setClicks();
        editDetailsView.setCurrentFragment(this);
        editDetailsView.setCurrentScreen(SCREEN_NAME);
        // The end button starts disabled and is enabled only once termsChecked and onCheckPhone
        // both report true.
        Utils.disableView(endButton);
        termsViewCheckBox.setOnTermsListener(this);
        updatePhoneView.setUpdatePhoneListener(this);
        LogWs.getInstance().sendLoger("22", "22", "Swap po purchase\u2013step2 \u2013enter screen");
    }


    private void initViews(View view) {
        scrollView = view.findViewById(R.id.scrollView_PlanChange2Fragment);
        termsViewCheckBox = view.findViewById(R.id.termsview_plan_change2);
        mainTitle = view.findViewById(R.id.plans_main_title);
        stage1Title = view.findViewById(R.id.stage1_title);
        stage2Title = view.findViewById(R.id.stage2_title);
        stage3Title = view.findViewById(R.id.stage3_title);
        chooseSubs = view.findViewById(R.id.subscriber_title_textview);
        infoTextView = view.findViewById(R.id.info_textview);
        editDetailsView = view.findViewById(R.id.edit_details_view_plan_change2);
        subscriberSpinner = view.findViewById(R.id.subscriber_spinner);
        fromToText = view.findViewById(R.id.from_to_package_text);
        endButton = view.findViewById(R.id.end_button);
        openSpinner = view.findViewById(R.id.subscriber_search_button);
        spaceDivider = view.findViewById(R.id.spaceDivider_PlanChaneg2);
        updatePhoneView = view.findViewById(R.id.updatePhoneView_plan_change2);
        // Runs once after the first layout, when the spinner has a real height. It moves the
        // dropdown down by that height so the list opens below the field, for example an offset of
        // 0 with a height of 48 becomes 48. Removing the listener keeps the offset from growing on
        // every later layout pass.
        subscriberSpinner.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        subscriberSpinner.setDropDownVerticalOffset(subscriberSpinner.getDropDownVerticalOffset() + subscriberSpinner.getHeight());
                        subscriberSpinner.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
        );
        myReceiptInteractor = editDetailsView.getReceiptManager();
    }

    @Override
    public void onStart() {
        super.onStart();
        // initAutoComplete must run before setCurrentUserAsFirstAdapter, which calls
        // notifyDataSetChanged on the dataAdapter created here.
        initAutoComplete();
        setCurrentUserAsFirstAdapter();
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsInteractor.sendScreenName("Change PO Stage 2");
        MainActivity.getInstance().getScreenInteractor().setLastScreen(getClass().getName());
    }

    private void getReceiptValueFromUser() {
        // Receipt values are requested only if a ChangePlanInteractor was injected through
        // setChangePlanInteractor. Otherwise nothing is loaded.
        if (changePlanInteractor != null) {
            changePlanInteractor.setMyReceiptInteractor(myReceiptInteractor);
            changePlanInteractor.getInvoiceValues();
        }

    }

    private void setTexts(Strings strings) {

        mainTitle.setText(strings.getString("ChangePoStageViewMainTitle"));
        infoTextView.setText(strings.getString("ChangePoSecondScreenChangePoInfoTitle1") + " " + currentPODetails.getCmsDisplayValueHeb() + " ");
        fromToText.setText(strings.getString("ChangePoSecondScreenChangePoInfoTitle2") + " " + chosenPoItem.getDisplayValueHeb());
        endButton.setText(strings.getString("ChangePoSecondScreenContinueBtnTitle"));
        stage1Title.setText(strings.getString("ChangePoStageViewStage1Title"));
        stage2Title.setText(strings.getString("ChangePoStageViewStage2Title"));
        stage3Title.setText(strings.getString("ChangePoStageViewStage3Title"));
        chooseSubs.setText(strings.getString("ChangePoSecondScreenChooseSubscriberTitle"));
    }


    /**
     * Only stores references. It has to be called before the view is created, since setTexts,
     * onStart and the click handlers dereference these fields.
     */
    public void setData(POItem chosenPoItem, Subscriber currentSubscriber, SubscriberPODetails currentPODetails, PlanChangeStage2FragmentListener listener, ArrayList<SubscriberPODetails> allSubscribersPO) {
        this.chosenPoItem = chosenPoItem;
        this.currentSubscriber = currentSubscriber;
        this.listener = listener;
        this.currentPODetails = currentPODetails;
        this.allSubscribersPO = allSubscribersPO;
    }

    private void initAutoComplete() {
        if (isAdded()) {
            dataAdapter = new ArrayAdapter<>(getActivity(),
                    R.layout.subscriber_spinner_collapsed, subscribers);
            //set the view for the Drop down list
            dataAdapter.setDropDownViewResource(R.layout.subscriber_spinner);
            //set the ArrayAdapter to the spinner
            subscriberSpinner.setAdapter(dataAdapter);
            dataAdapter.notifyDataSetChanged();
        }

        subscriberSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View view, int position, long id) {
                // Android spinners also report the initial selection after layout. Each report
                // stores the picked phone, records the active subscriber from UserData as the
                // fallback and asks the host to load that line's plan details.
                swapSubscriberPhone = subscribers.get(position);
                lastSubscriber = UserData.getInstance().getUser().getCurrentSubscriber().getPhoneNumber();
                listener.subscriberChanged(subscribers.get(position), lastSubscriber);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                getActivity();
            }
        });

    }

    /**
     * Looks for the phone in the spinner list, selects it and calls updateUI for each entry in
     * allSubscribersPO whose msisdn matches, so the last match decides currentPODetails. It stops
     * at the first matching spinner row, and an unknown phone changes nothing.
     */
    public void setSubscriberInSpinner(String phone, boolean fromSpinner) {
        for (int i = 0; i < subscribers.size(); i++) {
            if (subscribers.get(i).equals(phone)) {
                subscriberSpinner.setSelection(i);
                for (int j = 0; j < allSubscribersPO.size(); j++) {
                    if (phone.equals(allSubscribersPO.get(j).getMsisdn())) {
                        updateUI(allSubscribersPO.get(j), fromSpinner);
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onSwapPhoneError() {
        // Puts the spinner back on the subscriber that was active before the failed swap.
        setSubscriberInSpinner(lastSubscriber, true);
    }


    public void onBackPress(PlanChangeFragment parentFragment) {
        parentFragment.onBackPress();
    }

    @Override
    public void fileDownloaded(File file) {
        // The loader is hidden and the event logged whether or not the download succeeded. The
        // file is forwarded only when one exists.
        AppLoader.hideAll();
        if (file != null) {
            listener.showPackageTermsFile(file);
        }
        LogWs.getInstance().sendLoger("21", "21", "Swap po \u2013step 2-\u2013 open PDF");
    }


    public Subscriber getCurrentSubscriber() {
        return currentSubscriber;
    }

    /**
     * Refuses the swap when the logged-in user's own subscriber is kosher or the picked line's
     * details flag it as a data subscriber ("1"). In that case the spinner reverts to
     * lastSubscriber, the swap phone is cleared and a dialog appears. Otherwise the details are
     * adopted and the info text is refreshed.
     */
    public void onPlansListReceivedForSwap(SubscriberPODetails subscriberPoDetails) {
        Subscriber currenctSubscriber = UserData.getInstance().getUser().getSubscriberByPhone(UserData.getInstance().getUser().getPhoneNumber());
        if (currenctSubscriber.isKosher() || subscriberPoDetails.getIsDataSubscriber().equals("1")) {
            if (lastSubscriber != null) {
                setSubscriberInSpinner(lastSubscriber, true);
                currentSubscriber = UserData.getInstance().getUser().getSubscriberByPhone(lastSubscriber);
            }
            swapSubscriberPhone = "";
            // The dialog needs an attached activity. If the fragment is detached, the refusal is
            // applied silently.
            if (getActivity() == null) {
                return;
            }
            // The dialog is posted to the UI thread so it can be shown even if this callback
            // arrives on another thread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogManager.CantSwapPlanToKosherOrDataSubscriberDialog(getActivity());
                }
            });
        } else {
            currentPODetails = subscriberPoDetails;
            Strings strings = Strings.getInstance();
            try {
                // Any failure while setting the text is only printed, and currentPODetails has
                // already been replaced by then.
                infoTextView.setText(strings.getString("ChangePoSecondScreenChangePoInfoTitle1") + " " + currentPODetails.getCmsDisplayValueHeb() + " ");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Rebuilds the spinner list from allSubscribersPO and swaps the active subscriber into index 0
     * so it shows first. For example, [A, B, C] with C active becomes [C, B, A]. If the active
     * phone is missing, the order stays as it is.
     */
    private void setCurrentUserAsFirstAdapter() {
        subscribers.clear();
        for (int i = 0; i < allSubscribersPO.size(); i++) {
            subscribers.add(allSubscribersPO.get(i).getPhoneNumber());
        }
        // Move the current subscriber to the top of the list
        for (int i = 0; i < subscribers.size(); i++) {
            if (subscribers.get(i).equals(UserData.getInstance().getUser().getCurrentSubscriber().getPhoneNumber())) {
                String holdObject = subscribers.get(0);
                subscribers.set(0, UserData.getInstance().getUser().getCurrentSubscriber().getPhoneNumber());
                subscribers.set(i, holdObject);
                break;
            }
        }

        dataAdapter.notifyDataSetChanged();
    }

    /**
     * Replaces the shown plan details. When the user is in debt or the subscriber status is not
     * "Active", it shows the cannot-purchase dialog; otherwise nothing more happens.
     */
    public void updateUI(SubscriberPODetails details, boolean fromSpinner) {
        currentPODetails = details;
        Strings strings = Strings.getInstance();
        infoTextView.setText(strings.getString("ChangePoSecondScreenChangePoInfoTitle1") + " " + currentPODetails.getCmsDisplayValueHeb() + " ");
        if (!UserData.getInstance().isInDebt() && UserData.getInstance().getUser().getSubscriberStatus().equals("Active")) {
        } else {
            DialogManager.userIsNotValidToThisService(null, Strings.getInstance().getString("cant_purchase_popup"));
        }
    }


    @Override
    public void chooseReceipt(String receipt) {
        InternationalOperatorBaseInteractor.getInstance().setValueForReceipt(receipt);
    }


    private void setClicks() {
        endButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Eligibility is checked again at the moment of the click. On success the host is
                // notified first, then the typed phone is saved together with the swap phone. The
                // analytics event is sent only when a different subscriber was picked.
                if (!UserData.getInstance().isInDebt() && UserData.getInstance().getUser().getSubscriberStatus().equals("Active")) {
                    listener.changePlanButtonClicked(chosenPoItem, currentPODetails);
                    updatePhoneView.getUpdateUserInteractor().saveSubscriberUpdate(updatePhoneView.getEdPhone().getText().toString(), swapSubscriberPhone);
                    if (!swapSubscriberPhone.equals("")) {
                        AnalyticsInteractor.sendToAnalytics("Change PO", "Change Subscriber", "", -1L);
                    }
                } else {
                    DialogManager.userIsNotValidToThisService(null, Strings.getInstance().getString("cant_purchase_popup"));
                }
            }
        });

        openSpinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the keyboard before opening the dropdown, unless the spinner itself is
                // already pressed.
                if (!subscriberSpinner.isPressed()) {
                    Utils.closeKeyboard(subscriberSpinner);
                }
                subscriberSpinner.performClick();
            }
        });

        // When the phone field gains focus, the view scrolls it into sight and shows a spacer so
        // the keyboard does not cover it. Losing focus hides the keyboard and removes the spacer.
        updatePhoneView.getEdPhone().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    scrollToView(scrollView, updatePhoneView.getEdPhone());
                    spaceDivider.setVisibility(View.VISIBLE);
                } else {
                    Utils.hideSoftKeyboard(v);
                    updatePhoneView.getEdPhone().clearFocus();
                    spaceDivider.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void termsChecked(boolean isConfirmBoxChecked) {
        // The button is enabled only when both the box is checked and the phone is valid, and any
        // other combination disables it. The flag is saved after the check so onCheckPhone can use
        // it later.
        if (isConfirmBoxChecked) {
            if (isPhoneValid) {
                Utils.enableView(endButton);
            } else {
                Utils.disableView(endButton);
            }
        } else {
            Utils.disableView(endButton);
        }
        this.isConfirmBoxChecked = isConfirmBoxChecked;
    }

    @Override
    public void hyperlinkClick() {
        showPdfTerms();
    }

    private void showPdfTerms() {
        // Shows the loader and downloads the chosen plan's PDF as pdfTerms.pdf. The result comes
        // back through fileDownloaded, which hides the loader.
        String pdfUrl = chosenPoItem.getPdfURL();
        AppLoader.showLoader();
        DownloadFile downloadFile = new DownloadFile(pdfUrl, null);
        downloadFile.onFileDownloaded(this);
        downloadFile.download("pdfTerms.pdf", 1);
    }


    public void setChangePlanInteractor(ChangePlanInteractor changePlanInteractor) {
        this.changePlanInteractor = changePlanInteractor;
    }

    @Override
    public void onCheckPhone(boolean flag) {
        // Mirrors termsChecked: a valid phone enables the button only if the box is already
        // checked, and an invalid phone always disables it.
        isPhoneValid = flag;
        if (flag) {
            if (isConfirmBoxChecked) {
                Utils.enableView(endButton);
            }
        } else {
            Utils.disableView(endButton);
        }
    }

    public void scrollToView(ScrollView scrollView, View view) {
        // Get deepChild Offset
        Point childOffset = new Point();
        // The offset is collected across all nesting levels. The view then scrolls 160 px above
        // the field, so a field at y 900 scrolls to 740 and stays below the top of the screen.
        getDeepChildOffset(scrollView, view.getParent(), view, childOffset);
        // Scroll to child.
        scrollView.smoothScrollTo(0, childOffset.y - 160);
    }


    /**
     * Used to get deep child offset.
     * <p/>
     * 1. We need to scroll to child in scrollview, but the child may not the direct child to scrollview.
     * 2. So to get correct child position to scroll, we need to iterate through all of its parent views till the main parent.
     *
     * @param mainParent        The main parent.
     * @param parent            parent view to iterate over.
     * @param child             The view to find a position in the main parent.
     * @param accumulatedOffset Accumulated offset.
     */
    private void getDeepChildOffset(final ViewGroup mainParent, final ViewParent parent, final View child, final Point accumulatedOffset) {
        // Each call adds the child's left and top within its direct parent, then repeats with that
        // parent as the new child. For example, a field at top 40 inside a layout at top 600 gives
        // y 640. The cast expects every ancestor up to mainParent to be a ViewGroup.
        ViewGroup parentGroup = (ViewGroup) parent;
        accumulatedOffset.x += child.getLeft();
        accumulatedOffset.y += child.getTop();
        if (parentGroup.equals(mainParent)) {
            return;
        }
        getDeepChildOffset(mainParent, parentGroup.getParent(), parentGroup, accumulatedOffset);
    }

    @Override
    public void setNewUserEmail(String str) {
    }

    public UpdatePhoneView getUpdatePhoneView() {
        return updatePhoneView;
    }


    /**
     * Implemented by the host, which loads plan details for a picked line, carries out the plan
     * change and shows the downloaded terms file.
     */
    public interface PlanChangeStage2FragmentListener {
        void subscriberChanged(String subscriber, String lastSubscriber);

        void changePlanButtonClicked(POItem chosenPlan, SubscriberPODetails currentPODetails);

        void showPackageTermsFile(File file);
    }
}
