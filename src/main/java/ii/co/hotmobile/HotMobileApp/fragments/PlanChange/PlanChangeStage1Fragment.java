/*
 * Shows the first step of a plan change: the subscriber's current plan summary above a
 * horizontally paged list of plans they can switch to. The host must pass the plan list, the
 * subscriber's plan details and a callback listener through setPOsList before the view is built.
 * updateData can replace that data later. A null details object is treated as a guest. Taps on
 * plans, terms, the details button and the arrows go to that listener, to analytics, or to a terms
 * download whose result returns through fileDownloaded. The scroll position controls the arrow
 * buttons, both from the scroll listener and from SpeedyLinearLayoutManager.
 */
package ii.co.hotmobile.HotMobileApp.fragments.PlanChange;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.adapters.PlansPackagesAdapter;
import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.fragments.AppFragment;
import ii.co.hotmobile.HotMobileApp.interactors.AnalyticsInteractor;
import ii.co.hotmobile.HotMobileApp.interactors.LogWs;
import ii.co.hotmobile.HotMobileApp.models.POItem;
import ii.co.hotmobile.HotMobileApp.models.SubscriberPODetails;
import ii.co.hotmobile.HotMobileApp.popups.DialogManager;
import ii.co.hotmobile.HotMobileApp.strings.StringName;
import ii.co.hotmobile.HotMobileApp.strings.Strings;
import ii.co.hotmobile.HotMobileApp.utils.AppLoader;
import ii.co.hotmobile.HotMobileApp.utils.DownloadFile;
import ii.co.hotmobile.HotMobileApp.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Acts as the adapter's listener for join and terms taps, the downloader's callback and the click
 * handler for the header and arrow views, so every interaction ends up in one of its methods.
 */
public class PlanChangeStage1Fragment extends AppFragment implements PlansPackagesAdapter.PlansPackagesAdapterListener, DownloadFile.onFileReady, View.OnClickListener {

    /**
     * Callbacks to the hosting activity.
     */
    public interface PlanChangeStage1FragmentListener {
        /**
         * Receives the whole list and the index of the tapped plan, not just the chosen item.
         */
        void onPlanChosen(FragmentActivity activity, ArrayList<POItem> dataList, int plan);

        /**
         * Called only with a non-null file, after the loader has been hidden.
         */
        void showPackageTermsFile(File file);

        /**
         * Used when subscriber details exist; onConnectButtonClicked is used in the guest case.
         */
        void onPackageDetailsClicked();

        void onConnectButtonClicked();
    }

    /**
     * Set only by setPOsList; the click and download handlers dereference it without a null check.
     */
    private PlanChangeStage1FragmentListener listener;

    private PlansPackagesAdapter plansPackagesAdapter;
    /**
     * The plans shown by the adapter; plan ids from the adapter are used as indexes into this
     * list.
     */
    private ArrayList<POItem> posArrayList;
    /**
     * Kept so clicks and scroll callbacks can ask it for the last completely visible position.
     */
    private SpeedyLinearLayoutManager linearLayoutManager;
    private String planTitleText, detailsButtonText, planInfoText, plansAndDealsText;
    private TextView subscriberPersonalPlanDetails, subscriberPersonalPlanHeadline, btnMoreDetails, tvBenefitsForPaln;
    private ImageView btnArrowRight, btnArrowLeft;
    private TextView tvChooseYourPlan, stage1Title, stage2Title, stage3Title, errorTextView;
    private View subscriberPersonalPlan;
    private RecyclerView plansRecyclerView;
    private LinearLayout mainLayout;

    private Strings strings;

    /**
     * Null means a guest: the header shows guest texts, the details button connects, and the
     * adapter is built with isCustomer false.
     */
    private SubscriberPODetails subscriberPODetails;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        strings = Strings.getInstance();
        View v = inflater.inflate(R.layout.plan_change1_layout, container, false);
        findViews(v);
        // With no logged-in user the error check is skipped, which matters because
        // isErrorWithSubscriber dereferences the user. When the check shows the error, texts,
        // clicks and the list are not set up at all.
        if (UserData.getInstance().getUser() == null || !showErorrMsgIfExist(strings)) {
            setTheStrings(strings);
            setOnClicks();
            setThePlansInRecyclerView();
        }
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        MainActivity.getInstance().getScreenInteractor().setLastScreen(getClass().getName());
        // A plan with exactly one benefit keeps the link hidden, because the array must hold more
        // than one entry.
        if (shouldShowBenefitsLine(tvBenefitsForPaln, subscriberPODetails)) {
            tvBenefitsForPaln.setVisibility(View.VISIBLE);
        } else {
            tvBenefitsForPaln.setVisibility(View.GONE);
        }

        AnalyticsInteractor.sendScreenName("Change PO Stage 1");
    }

    private void findViews(View v) {
        mainLayout = v.findViewById(R.id.main_layout);
        errorTextView = v.findViewById(R.id.error_textview);

        stage1Title = v.findViewById(R.id.stage1_title);
        stage2Title = v.findViewById(R.id.stage2_title);
        stage3Title = v.findViewById(R.id.stage3_title);
        plansRecyclerView = v.findViewById(R.id.plans_recyclerview);
        // The headline, details, button and benefits views live inside this included layout, so
        // they are looked up on it, not on the root.
        subscriberPersonalPlan = v.findViewById(R.id.include_my_plan_planChange1);
        subscriberPersonalPlanHeadline = subscriberPersonalPlan.findViewById(R.id.tv_firstHeadLine_plan_package_first_row);
        subscriberPersonalPlanDetails = subscriberPersonalPlan.findViewById(R.id.tv_planDetails_plan_package_first_row);
        btnMoreDetails = subscriberPersonalPlan.findViewById(R.id.btn_details_plan_package_first_row);
        btnArrowLeft = v.findViewById(R.id.icon_btn_go_Left_planChange1);
        btnArrowRight = v.findViewById(R.id.icon_btn_go_Right_planChange1);
        tvChooseYourPlan = v.findViewById(R.id.tv_choose_your_plan_planChange1);
        tvBenefitsForPaln = subscriberPersonalPlan.findViewById(R.id.tv_BenefitsForPlan_ChangePlanStage1);
    }

    private void setTheStrings(Strings strings) {
        String chooseYourPlanText = Strings.getInstance().getString("ChangePoFirstScreenPlanTittle");
        // Falls back to the built-in Hebrew title when the string resource returns empty.
        tvChooseYourPlan.setText(chooseYourPlanText.isEmpty() ? "בחר תכנית חדשה:" : chooseYourPlanText);

        planTitleText = strings.getString("ChangePoMyPlanViewTitle");
        stage1Title.setText(strings.getString("ChangePoStageViewStage1Title"));
        stage2Title.setText(strings.getString("ChangePoStageViewStage2Title"));
        stage3Title.setText(strings.getString("ChangePoStageViewStage3Title"));

        setStringsOfUserDetails();
    }

    private void setStringsOfUserDetails() {
        // Guarded because it depends on the header views being found.
        if (isFindViewsAlreadyCalled()) {
            if (subscriberPODetails == null) {
                subscriberPersonalPlanHeadline.setText(planTitleText);

                planInfoText = strings.getString("ChangePoMyPlanViewGuestInfoTitle");
                subscriberPersonalPlanDetails.setText(planInfoText);

                detailsButtonText = strings.getString("ChangePoMyPlanViewGuestActionTitle");
                btnMoreDetails.setText(detailsButtonText);
            } else {
                subscriberPersonalPlanHeadline.setText(planTitleText);

                // For a customer the details text is the plan description followed by a newline.
                planInfoText = getUserPlanInfo(subscriberPODetails);
                subscriberPersonalPlanDetails.setText(planInfoText);

                detailsButtonText = strings.getString("ChangePoMyPlanViewUserActionTitle");
                btnMoreDetails.setText(detailsButtonText);
            }
        }
    }

    /**
     * Update recyclerview list and user details from activity.
     * @param subscriberPODetails The user details object.
     * @param posArrayList The packages list.
     */
    public void updateData(SubscriberPODetails subscriberPODetails, ArrayList<POItem> posArrayList) {
        AppLoader.hide();
        this.posArrayList = posArrayList;
        this.subscriberPODetails = subscriberPODetails;
        // Without an adapter, meaning the list was never built, or without subscriber details,
        // only the fields are stored. The header and list are then left unchanged.
        if (plansPackagesAdapter != null && subscriberPODetails != null) {
            detailsButtonText = Strings.getInstance().getString("ChangePoMyPlanViewUserActionTitle");
            plansPackagesAdapter.setData(posArrayList);

            Strings strings = Strings.getInstance();
            // setTheStrings below rebuilds planInfoText from getPODesc through
            // setStringsOfUserDetails, so the value set here does not reach the screen.
            planInfoText = this.subscriberPODetails.getCmsDisplayValueHeb();
            setTheStrings(strings);
        }
    }

    private boolean isFindViewsAlreadyCalled() {
        // The headline is assigned only in findViews, so a non-null value shows that the view
        // lookup has run.
        return subscriberPersonalPlanHeadline != null;
    }

    private void setOnClicks() {
        // The list starts at position 0, so the left arrow starts dimmed. It stays enabled until
        // setBtnArrowsAlpha first runs.
        btnArrowLeft.setAlpha(0.1f);
        btnMoreDetails.setOnClickListener(this);
        btnArrowLeft.setOnClickListener(this);
        btnArrowRight.setOnClickListener(this);

        createUnderLineText(tvBenefitsForPaln);
        tvBenefitsForPaln.setOnClickListener(this);
    }

    private void createUnderLineText(TextView tvBenefitsForPaln) {
        // The span's onClick does nothing and only styles the text white and underlined. Taps are
        // handled by the TextView's own click listener set in setOnClicks.
        tvBenefitsForPaln.setText(createUnderline(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.WHITE);
                ds.setUnderlineText(true);
            }
        }, Strings.getInstance().getString(StringName.ChangePO_Stage1_MyPlan_PoBenefitsBTN)));
    }

    private SpannableString createUnderline(ClickableSpan cs, String s) {
        SpannableString ss = new SpannableString(s);
        // The span covers the whole string, from index 0 to its length.
        ss.setSpan(cs, 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    private boolean showErorrMsgIfExist(Strings strings) {
        if (isErrorWithSubscriber()) {
            // Joins the title and subtitle with a comma and line break, then hides the main layout
            // so only the error is visible.
            errorTextView.setText(strings.getString("ChangePoFirstScreenNotValidUserTitle") + ",\n" +
                    strings.getString("ChangePoFirstScreenNotValidUseSubTitle"));
            errorTextView.setVisibility(View.VISIBLE);
            mainLayout.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    private boolean isErrorWithSubscriber() {
        // Requires a non-null user, which onCreateView ensures. It returns true only when details
        // exist and either the user's subscriber line is kosher or getIsDataSubscriber is "1".
        // With null details both sides reduce to false, so guests never see this error.
        return !(subscriberPODetails == null || !UserData.getInstance().getUser().getSubscriberByPhone(UserData.getInstance().getUser().getPhoneNumber()).isKosher()) ||
                !(subscriberPODetails == null || !subscriberPODetails.getIsDataSubscriber().equals("1"));
    }

    private void setThePlansInRecyclerView() {
        // With no list supplied through setPOsList, the list stays hidden and no adapter exists,
        // which also makes updateData skip its refresh.
        if (posArrayList != null) {
            boolean isCustomer = subscriberPODetails != null;
            plansPackagesAdapter = new PlansPackagesAdapter(this, posArrayList, isCustomer);
            plansPackagesAdapter.setListener(this);
            // The third argument turns on reverse layout, so positions run from the opposite edge
            // of the horizontal list.
            linearLayoutManager = new SpeedyLinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, true);
            plansRecyclerView.setLayoutManager(linearLayoutManager);
            plansRecyclerView.setVisibility(View.VISIBLE);
            // Snapping keeps one plan centred after a fling, so the last completely visible
            // position matches the plan on screen.
            new PagerSnapHelper().attachToRecyclerView(plansRecyclerView);
            plansRecyclerView.setAdapter(plansPackagesAdapter);
            plansPackagesAdapter.setLinearManager(linearLayoutManager);
            plansRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // This may return RecyclerView.NO_POSITION (-1) while no item is fully
                    // visible. setBtnArrowsAlpha then enables both arrows.
                    int lastVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                    setBtnArrowsAlpha(lastVisibleItemPosition);
                }
            });
        }
    }

    private ArrayList getFakeList(ArrayList<POItem> posArrayList) {
        ArrayList<POItem> listFakeData = new ArrayList<>();

        listFakeData.add(new POItem("לא משתלם בעליל 30GB", "נקודה למחשבה1", "", "",
                "", "", "נקודה למחשבה1", "נקודה למחשבה1", "30"));

        listFakeData.add(new POItem("לא משתלם בעליל 40GB", "נקודה למחשבה1",
                "נקודה למחשבה1נקודה למחשבה1 נקודה למחשבה1 נקודה למחשבה1 " +
                "נקודה למחשבה1 נקודה למחשבה1", "נקודה למחשבה1", "",
                "נקודה למחשבה1", "נקודה למחשבה1", "נקודה למחשבה1", "30"));

        listFakeData.add(new POItem("לא משתלם בעליל 50GB", "נקודה למחשבה1 נקודה למחשבה1 נקודה " +
                "למחשבה1 נקודה למחשבה1 נקודה למחשבה1", "נקודה למחשבה2",
                "נקודה למחשבה3", "נקודה למחשבה4", "נקודה למחשבה5",
                "נקודה למחשבה6", "נקודה למחשבה7", "30"));
        return listFakeData;
    }

    /**
     * Talk with the activity when the user click on details button.
     */
    public void detailsButtonClicked() {
        // Guests get the connect flow. Customers get their current plan details, plus an extra log
        // entry.
        if (subscriberPODetails == null) {
            listener.onConnectButtonClicked();
            AnalyticsInteractor.sendToAnalytics("Change PO",
                    "Connect", "", -1L);
        }else {
            listener.onPackageDetailsClicked();
            AnalyticsInteractor.sendToAnalytics("Change PO",
                    "Show Current PO Details", "", -1L);
            LogWs.getInstance().sendLoger("19","19","Swap po –step 1 – select owned PO – extra detail and move to personal area");
        }
    }

    /**
     * Set filed of plans list.
     *
     * @param posArrayList The packages list.
     */
    public void setPOsList(ArrayList<POItem> posArrayList, SubscriberPODetails subscriberPODetails, PlanChangeStage1FragmentListener listener) {
        // Only stores the values. onCreateView reads them, so this must run before the view is
        // created for the list to appear.
        this.listener = listener;
        this.subscriberPODetails = subscriberPODetails;
        this.posArrayList = posArrayList;
    }

    private boolean shouldShowBenefitsLine(TextView tvBenefitsForPlan, SubscriberPODetails subscriberPODetails) {
        return subscriberPODetails != null && subscriberPODetails.isHaveBenefits() && subscriberPODetails.getBenefits().length > 1;
    }

    /**
     * Talk with the activity when the user chose a plan.
     *
     * @param planId The position of the plan in the list.
     */
    @Override
    public void joinPlanClicked(int planId) {
        // Analytics is sent before the activity check, so a tap is recorded even when the fragment
        // has lost its activity and the listener is not called.
        AnalyticsInteractor.sendToAnalytics("Change PO",
                "Choose Destination PO", posArrayList.get(planId).getProductTypeDesc(), -1L);
        if (getActivity() == null) return;
        listener.onPlanChosen(getActivity(), posArrayList, planId);
    }

    private boolean isUserConnected(int planId) {
        return posArrayList.get(planId).getSwapFeetoPODescription() != null && !posArrayList.get(planId).getSwapFeetoPODescription().isEmpty();
    }

    private String getUserPlanInfo(SubscriberPODetails subscriberPODetails) {
        String planInfo = subscriberPODetails.getPODesc() + "\n";
        return planInfo + "";
    }

    @Override
    public void onTermsClicked(int planId) {
        AnalyticsInteractor.sendToAnalytics("Change PO",
                "Show Destination PO Terms", posArrayList.get(planId).getProductTypeDesc(), -1L);

        // The loader shown here is hidden by fileDownloaded. The PDF is fetched with an empty
        // header map under a fixed file name.
        AppLoader.show();
        String name = "packageTerms.pdf";
        DownloadFile dlf = new DownloadFile(posArrayList.get(planId).getPdfURL(), new HashMap<String, String>());
        dlf.onFileDownloaded(this);
        dlf.download(name, 1);
    }

    @Override
    public void fileDownloaded(File file) {
        // Hides the loader whether or not the download produced a file. A null file just shows
        // nothing.
        AppLoader.hideAll();
        if (file != null)
            listener.showPackageTermsFile(file);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_details_plan_package_first_row:
                detailsButtonClicked();
                break;
            case R.id.tv_BenefitsForPlan_ChangePlanStage1:
                DialogManager.showPlanBenefitsPopup(subscriberPODetails);
                break;
            case R.id.icon_btn_go_Left_planChange1:
                // When Utils.checkIfUserPressOnceOnTheButton returns true, the tap is ignored
                // before any scrolling.
                if (Utils.checkIfUserPressOnceOnTheButton()) break;
                // Scrolls one position lower than the last fully visible plan, and does nothing
                // when that position is 0 or lower.
                if (linearLayoutManager.findLastCompletelyVisibleItemPosition() > 0) {
                    plansRecyclerView.smoothScrollToPosition(linearLayoutManager.findLastCompletelyVisibleItemPosition() - 1);
                }
                break;
            case R.id.icon_btn_go_Right_planChange1:
                if (Utils.checkIfUserPressOnceOnTheButton()) break;
                // Scrolls one position higher than the last fully visible plan while that position
                // is below the list size.
                if (linearLayoutManager.findLastCompletelyVisibleItemPosition() < posArrayList.size()) {
                    plansRecyclerView.smoothScrollToPosition(linearLayoutManager.findLastCompletelyVisibleItemPosition() + 1);
                }
                break;
        }
    }

    private void setBtnArrowsAlpha(int position) {
        // Example with three plans: position 2 disables the right arrow, position 0 disables the
        // left one, and position 1 enables both. With one plan, position 0 disables both.
        if (position >= posArrayList.size() - 1) {
            btnArrowRight.setAlpha(0.1f);
            btnArrowRight.setEnabled(false);
        } else {
            btnArrowRight.setAlpha(1.0f);
            btnArrowRight.setEnabled(true);
        }
        if (position == 0) {
            btnArrowLeft.setAlpha(0.1f);
            btnArrowLeft.setEnabled(false);
        } else {
            btnArrowLeft.setAlpha(1.0f);
            btnArrowLeft.setEnabled(true);
        }
    }

    /**
     * Class of the plans list to handle the scroll animation.
     */
    public class SpeedyLinearLayoutManager extends LinearLayoutManager {

        /**
         * Used as the time in milliseconds to scroll one inch, before it is turned into a
         * per-pixel speed.
         */
        private static final float MILLISECONDS_PER_INCH = 100f;

        /**
         * An inner class rather than a static nested one, so smoothScrollToPosition can call the
         * fragment's setBtnArrowsAlpha.
         */
        public SpeedyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                           int position) {
            LinearSmoothScroller linearSmoothScroller =
                    new LinearSmoothScroller(recyclerView.getContext()) {
                        @Override
                        public PointF computeScrollVectorForPosition(int targetPosition) {
                            return super.computeScrollVectorForPosition(targetPosition);
                        }

                        // Sets the scroll speed relative to the screen density
                        @Override
                        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                            // Milliseconds per pixel: at 480 dpi, 100 / 480 ≈ 0.21 ms, so one inch
                            // of 480 pixels takes about 100 ms whatever the screen density.
                            return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
                        }
                    };
            // Updates the arrows for the target position at once, before the scroll animation
            // starts and before the scroll listener reports the new position.
            setBtnArrowsAlpha(position);
            linearSmoothScroller.setTargetPosition(position);
            startSmoothScroll(linearSmoothScroller);
        }

    }
}
