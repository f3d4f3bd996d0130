/*
 * Builds a plan summary card for the subscriber that UserData marks as current, as a LinearLayout
 * that inflates its own layout. refreshView stores the given product and caches the subscriber,
 * its full-detail record and its package details in fields. It then fills either a half-circle
 * roaming view or a full-circle regular plan view, and then the header texts. The building methods
 * and the click handlers all read these fields, and the more-details click reads product, which
 * only refreshView assigns. Renewal and expiry texts come from a day count between today and
 * either the product's expiration date or the bill end estimate.
 */
package ii.co.hotmobile.HotMobileApp.views;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.application.AppController;
import ii.co.hotmobile.HotMobileApp.data.GeneralDeclaration;
import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.layouts.AppLinearLayout;
import ii.co.hotmobile.HotMobileApp.models.InternetPackage;
import ii.co.hotmobile.HotMobileApp.models.OfferProperty;
import ii.co.hotmobile.HotMobileApp.models.PoPackageDetails;
import ii.co.hotmobile.HotMobileApp.models.Product;
import ii.co.hotmobile.HotMobileApp.models.Subscriber;
import ii.co.hotmobile.HotMobileApp.models.SubscriberPODetails;
import ii.co.hotmobile.HotMobileApp.poContainer.SemiCircleProgressBarLobby;
import ii.co.hotmobile.HotMobileApp.strings.StringName;
import ii.co.hotmobile.HotMobileApp.strings.Strings;
import ii.co.hotmobile.HotMobileApp.textviews.GradientTextView;
import ii.co.hotmobile.HotMobileApp.utils.Utils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Both constructors run the same init, so a card built from XML and one built in code get the same
 * layout, view references and listeners.
 */
public class MyPlanContainerView extends LinearLayout {

    private LinearLayout fullCircleContainer, halfCircleContainer;
    private RelativeLayout semiCircleProgresContainer;
    private AppLinearLayout containerOfBtnGoToUserDetails;
    private GradientTextView tvNameOfPlan, tvBtnMoreDetails;
    private ScrollView containerMainWithPackages;
    private TextView tvHeadline, subHeadline, subHeadline2, tvUsedData, dataIsCurrect_halfCircle, tvDataIsCurrect_FullCircle, tvOfferWillUpdateForFullCircle, initialTvAmount, tvTotalAmountOfPackage, tvAmountLeft, tvOfferWillUpdateOrStartInHalfCircule, tvBuyAnotherPackageBtn;
    private View divider;
    private SemiCircleProgressBarLobby halfProgressBar;
    private ImageView iconOfOverSeasSubscriber, ivIconOfPlan;
    private CirculeDataFullProgressBarLayout progressFullCircle;
    private RecyclerView recyclerViewOffers;
    private OfferPropertiesAdapter adapter;
    /**
     * Subscriber and product data cached by refreshView; null until refreshView has run at least
     * once.
     */
    private Subscriber subscriber;
    private SubscriberPODetails subscriberWithAllDetails;
    private PoPackageDetails packageDetails;
    private Product product ;

    public MyPlanContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyPlanContainerView(Context context) {
        super(context);
        init(context);
    }


    /**
     * findViews must run before setClicks, because setClicks attaches listeners to views that
     * findViews has looked up.
     */
    private void init(Context context) {
        inflate(context, R.layout.my_po_container_layout, this);
        findViews();
        setClicks();

    }

    /**
     * The current subscriber is fetched first because its phone number selects the full-detail
     * record. Both package builders and setTextViews read these fields, so they are assigned
     * before either builder runs.
     */
    public void refreshView(Product product){
        this.product = product;
        subscriber = UserData.getInstance().getUser().getCurrentSubscriber();
        subscriberWithAllDetails = UserData.getInstance().getUser().getSubscriberByPhoneWithFullDetails(subscriber.getPhoneNumber());
        packageDetails = subscriber.getPoPackageDetails();
        createContainerWithPackagesData();
        setTextViews();
    }

    /**
     * Looks up every child once and keeps the references, and sets the fixed bold and colour
     * styling of the two action texts.
     */
    private void findViews() {

        containerMainWithPackages = findViewById(R.id.container_Of_packagesWithStatus_MyPoContainer);
        tvNameOfPlan = findViewById(R.id.tv_PoName_MyPoContainer);
        tvNameOfPlan.setBold(true);
        tvHeadline = findViewById(R.id.tv_headline_MyPoContainer);
        subHeadline = findViewById(R.id.tv_subHeadline_MyPoContainer);
        subHeadline2 = findViewById(R.id.tv_subHeadline2_grayed_MyPoContainer);
        tvBtnMoreDetails = findViewById(R.id.tv_btn_GoTo_subscriberDetails_MyPoContainer);
        tvBtnMoreDetails.setTextColor(Color.GREEN);
        tvBtnMoreDetails.setBold(true);
        containerOfBtnGoToUserDetails = findViewById(R.id.container_GoTo_subscriberDetails_MyPoContainer);
        divider = findViewById(R.id.view_Divider_MyPoContainer);

        /*-----------------------------Full circle ---------------------------------------------------*/

        fullCircleContainer = findViewById(R.id.container_FullCircleContainer_MyPoContainer);
        progressFullCircle = findViewById(R.id.progress_fullCircule_MyPoContainer);
        recyclerViewOffers = findViewById(R.id.recyclerView_properties_MyPoContainer);
        tvOfferWillUpdateForFullCircle = findViewById(R.id.tv_offer_will_update_fullCircle_MyPoContainer);
        tvDataIsCurrect_FullCircle = findViewById(R.id.tv_data_is_correct_fullCircle_MyPoContainer);
        ivIconOfPlan = findViewById(R.id.iv_iconOfPlan_MyPoContainer);
        tvUsedData = findViewById(R.id.tv_dataUsed_Is_MyPoContainer);

       /* -----------------------------half circle------------------------------------------------------   */

        halfCircleContainer = findViewById(R.id.container_HalfCircleContainer_MyPoContainer);
        semiCircleProgresContainer = findViewById(R.id.roaming_view_layout_semi_progress_container_MyPoContainer);
        halfProgressBar = findViewById(R.id.semi_progressbar_Lobby);
        tvAmountLeft = findViewById(R.id.tv_amountLeftData_MyPoContainerView);
        // These two labels are searched only inside the semi-circle container's subtree rather
        // than the whole card.
        initialTvAmount = semiCircleProgresContainer.findViewById(R.id.tv_startUsage_HalfCircleProgressLayout);
        tvTotalAmountOfPackage = semiCircleProgresContainer.findViewById(R.id.tv_totalAmountOfPackage_HalfCircleProgressLayout);
        dataIsCurrect_halfCircle= findViewById(R.id.tv_data_is_correct_HalfCircle_MyPoContainer);
        iconOfOverSeasSubscriber = findViewById(R.id.icon_OverseasePO_MyPoContainer);
        tvOfferWillUpdateOrStartInHalfCircule = findViewById(R.id.tv_offer_will_update_or_start_halfCircle_MyPoContainer);
        tvBuyAnotherPackageBtn = findViewById(R.id.tv_btn_buyAnotherPackage_MyPoContainer);
        tvBuyAnotherPackageBtn.setTextColor(Color.RED);
    }

    /**
     * Roaming subscribers get the half-circle view and everyone else gets the full-circle view.
     * The roaming path never fills the offers list; it only hides it here for data subscribers.
     */
    private void createContainerWithPackagesData(){
        containerMainWithPackages.setVisibility(VISIBLE);
        if (subscriber.isOverSeasSubscriber()) {
            initOverSeasPackageInView();
            if(subscriberWithAllDetails.isDataSubscriber()){
                recyclerViewOffers.setVisibility(GONE);
            }
        } else {
            initNormalPackageInView();
        }
    }


    /**
     * Shows the half-circle section and hides the full-circle one; the roaming icon is shown in
     * both the future and the active case.
     */
    private void initOverSeasPackageInView() {

        halfCircleContainer.setVisibility(VISIBLE);
        fullCircleContainer.setVisibility(GONE);

            // A future product has no usage yet, so the whole arc, its totals, the remaining text
            // and the disclaimer are hidden, and only the icon stays visible.
            if (product.isFutue()) {
                halfProgressBar.setVisibility(GONE);
                tvTotalAmountOfPackage.setVisibility(GONE);
                tvAmountLeft.setVisibility(GONE);
                dataIsCurrect_halfCircle.setVisibility(GONE);
                semiCircleProgresContainer.setVisibility(GONE);
            } else {
                halfProgressBar.setVisibility(VISIBLE);
                tvTotalAmountOfPackage.setVisibility(VISIBLE);
                tvAmountLeft.setVisibility(VISIBLE);
                dataIsCurrect_halfCircle.setVisibility(VISIBLE);
                semiCircleProgresContainer.setVisibility(VISIBLE);

                String stringAmountGb, sign, packageAmountAndSign, packageUsed;


                /*checks if the package type is GB or MB */
                if (product.isGB()) {
                    stringAmountGb = product.getPackageVolumeGB();
                    sign = "GB";
                    packageAmountAndSign = product.getPackageVolumeGB() + sign;
                    packageUsed = product.getPackageUsedBytesGB();
                } else {
                    stringAmountGb = product.getVolume();

                    sign = "MB";
                    packageAmountAndSign = product.getVolume() + sign;
                    packageUsed = product.getPackageUsedByte();

                }

                // The arc is set only when both volume and usage text exist. The volume must be
                // integer text. The percent string loses its "%" sign, so "42%" gives 42.0 for the
                // label and 42 for the text colours.
                if(!stringAmountGb.isEmpty() && !packageUsed.isEmpty()){
                    int amountTargetPackage = Integer.parseInt(stringAmountGb);
                   double percentValue = Double.parseDouble(product.getPercentUsage().replace("%","").trim());
                    halfProgressBar.setPercentText(percentValue);
                    double usageSoFar = Double.parseDouble(packageUsed);
                    halfProgressBar.setMax(amountTargetPackage);
                    halfProgressBar.setProgress(usageSoFar);
                    halfProgressBar.setTextsColor((int)percentValue);
                }


                tvTotalAmountOfPackage.setText(packageAmountAndSign);

                String packageLeftUsage = Strings.getInstance().getString(StringName.NewLobby_Roaming_Details_UsageLeftLBL);


                // Remaining amount is volume minus used, rounded to at most two decimals through
                // DecimalFormat "0.##" and parsed back. For example, 10 with 3.456 used gives
                // 6.544, then "6.54", and this fills the "[0]" placeholder together with the unit.
                if (!packageUsed.isEmpty()) {

                    if(!stringAmountGb.isEmpty()){
                        DecimalFormat df = new DecimalFormat("0.##");
                        double numberSoFarUsed = Double.parseDouble(stringAmountGb);
                        double numberLeftUsage = numberSoFarUsed - Double.parseDouble(packageUsed);
                        String num = df.format(numberLeftUsage);
                        double showInTextView = Double.parseDouble(num);
                        tvAmountLeft.setText(packageLeftUsage.replace("[0]",Utils.getNumberWithoutDecimalPointIfNeeded(showInTextView) + sign));
                    }else{
                        // Usage is known but the volume is empty, so the remaining text shows zero
                        // in the current unit.
                        tvAmountLeft.setText(packageLeftUsage.replace("[0]","0" + sign));
                    }

                    // The arc's start label is always zero in the package unit, and it is set only
                    // when usage text exists.
                    String amountSoFarUsageInText = "0".concat(sign);
                    initialTvAmount.setText(amountSoFarUsageInText);
                }

                setRenewPackageDateIfExist(tvOfferWillUpdateOrStartInHalfCircule);

                String disClaimer = Strings.getInstance().getString(StringName.NewLobby_Roaming_Details_Disclaimer);
                dataIsCurrect_halfCircle.setText(disClaimer);
            }
            iconOfOverSeasSubscriber.setVisibility(VISIBLE);
    }

    /**
     * Picks one of three displays: the unlimited icon for no-limit users, the pay-as-you-use icon
     * for non-data PAU subscribers, and otherwise a percentage circle. The try covers only the
     * branch choice and the visibility steps below it, so a NullPointerException there skips the
     * remaining steps, including showing the full-circle container.
     */
    private void initNormalPackageInView() {

        initRecyclerView();

        InternetPackage internetPackage = subscriber.getInternetPackage();

        String showUsageSoFar = Strings.getInstance().getString(StringName.NewLobby_Roaming_Usage_UsedSoFarLBL) + " ";

        // Default used text from the internet package; the no-limit branch overwrites it with the
        // package-details value with "%" removed.
        tvUsedData.setText(showUsageSoFar.replace("[0]",internetPackage.getSurfingPackageUsed()));


        try {
            if (UserData.getInstance().getUser().isUserHasNoLimitOffer() ) {
                progressFullCircle.setVisibility(GONE);
                ivIconOfPlan.setVisibility(VISIBLE);
                tvUsedData.setVisibility(VISIBLE);
                tvUsedData.setText(showUsageSoFar.replace("[0]",packageDetails.getSurfingPackageUsed().replace("%","")));
                int displayWidth = Utils.getDisplayWidth(getContext());
                int displayHeight = Utils.getDisplayHeight(getContext());

                // The icon is sized from the screen size: a 1080 px wide, 1920 px tall display
                // gives 432 px by 320 px.
                ivIconOfPlan.getLayoutParams().width = (int) (displayWidth / 2.5);
                ivIconOfPlan.getLayoutParams().height = displayHeight / 6;

                ivIconOfPlan.setImageResource(R.drawable.unlimited_background);

                ((LinearLayout.LayoutParams) recyclerViewOffers.getLayoutParams()).setMargins(0, Utils.dpToPx(20), 0, Utils.dpToPx(10));
                ((LinearLayout.LayoutParams) tvUsedData.getLayoutParams()).setMargins(0, Utils.dpToPx(-10), 0, Utils.dpToPx(5));
                ((LinearLayout.LayoutParams) ivIconOfPlan.getLayoutParams()).setMargins(0, 0, 0, 0);

            } else if (subscriber.getPackageType().equals("PAU") && !isDataSubscriber()) {
                // The pay-as-you-use layout hides the offers list and the percentage circle and
                // shows the icon with the used-so-far text below it.
                recyclerViewOffers.setVisibility(GONE);
                progressFullCircle.setVisibility(GONE);
                tvUsedData.setVisibility(VISIBLE);
                ivIconOfPlan.setVisibility(VISIBLE);
                ivIconOfPlan.setImageResource(R.drawable.pau_background);
                subHeadline.setVisibility(GONE);


                ((LinearLayout.LayoutParams) recyclerViewOffers.getLayoutParams()).setMargins(0, Utils.dpToPx(20), 0, Utils.dpToPx(10));
                ((LinearLayout.LayoutParams) tvUsedData.getLayoutParams()).setMargins(0, Utils.dpToPx(10), 0, Utils.dpToPx(20));
                ((LinearLayout.LayoutParams) ivIconOfPlan.getLayoutParams()).setMargins(0, Utils.dpToPx(30), 0, 0);

            } else {

                tvUsedData.setVisibility(GONE);
               // pcrfUsed like "73%" is stripped to 73.0 and truncated to 73 for the progress
               // value, while the circle label keeps the raw string with its sign.
               double amount = Double.valueOf(internetPackage.getPcrfUsed().replace("%", "").trim());
               int amountPercent = (int) amount;
                progressFullCircle.setProgress(amountPercent);
                progressFullCircle.setMainTextInCircule(internetPackage.getPcrfUsed());
                progressFullCircle.setVisibility(VISIBLE);

                ((LinearLayout.LayoutParams) recyclerViewOffers.getLayoutParams()).setMargins(0, Utils.dpToPx(10), 0, Utils.dpToPx(10));
                ((LinearLayout.LayoutParams) tvUsedData.getLayoutParams()).setMargins(0, 0, 0, Utils.dpToPx(5));
                ((LinearLayout.LayoutParams) ivIconOfPlan.getLayoutParams()).setMargins(0, 0, 0, 0);
                // initRecyclerView may already have shown the offers list, so data subscribers
                // have it hidden again at this point.
                if(isDataSubscriber()){
                    recyclerViewOffers.setVisibility(GONE);
                }

            }

            setRenewPackageDateIfExist(tvOfferWillUpdateForFullCircle);

            fullCircleContainer.setVisibility(VISIBLE);
            halfCircleContainer.setVisibility(GONE);
            iconOfOverSeasSubscriber.setVisibility(GONE);
            // A regular plan shows the divider and no buy button; showPurchaseBtn(false) leaves
            // the divider as set here.
            showDivider(true);
            showPurchaseBtn(false);



         }catch (NullPointerException nu){
            nu.printStackTrace();
            }
    }

    /**
     * Reads the current subscriber from UserData again and asks isDataUser, not the
     * isDataSubscriber flag of the full-detail record used in createContainerWithPackagesData.
     */
    private boolean isDataSubscriber() {
        return UserData.getInstance().getUser().getCurrentSubscriber().isDataUser();
    }

    /**
     * Today is formatted as dd.MM.yyyy and parsed back, which drops the time of day so both dates
     * fall at midnight. Any parse failure, including a null destination, is caught and gives -1,
     * and the caller then hides the date text.
     */
    private int getNumOfDayesToRenewPackage() {

            String dateSource, dateDestination;
            String todayString = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(new Date());
            dateSource = todayString;

        // Roaming subscribers count down to the product's expiration date; all others count down
        // to the estimated bill end date.
        dateDestination = subscriber.isOverSeasSubscriber()?product.getExpirationDate():
                UserData.getInstance().getUser().getBillEndDateEstimate();


        int amountOfDayesToRenewPackage;

        Date datBeginAsDate, dateEndAsDate;

        // Create 2 calendar
        Calendar cal1 = new GregorianCalendar();
        Calendar cal2 = new GregorianCalendar();

        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
            datBeginAsDate = sdf.parse(dateSource);
            dateEndAsDate = sdf.parse(dateDestination);
            cal1.setTime(datBeginAsDate);
            cal2.setTime(dateEndAsDate);

            // The calendars are set from the parsed dates and read straight back, so daysBetween
            // gets the parsed instants unchanged. A destination five days ahead returns 5, and a
            // past date returns a negative count.
            amountOfDayesToRenewPackage = daysBetween(cal1.getTime(), cal2.getTime());
            return amountOfDayesToRenewPackage;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return  -1;
    }

    /**
     * A null or empty property list hides the list. Otherwise a new adapter and a horizontal
     * layout manager replace any previous ones on each refresh.
     */
    private void initRecyclerView() {

               ArrayList<OfferProperty> offerPropertiesList = subscriberWithAllDetails.getOfferPropertiesList();

            if (offerPropertiesList == null || offerPropertiesList.size() == 0) {
                recyclerViewOffers.setVisibility(GONE);
            } else {
                recyclerViewOffers.setVisibility(VISIBLE);
                adapter = new OfferPropertiesAdapter(getContext(), offerPropertiesList);
                recyclerViewOffers.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                recyclerViewOffers.setAdapter(adapter);

        }
    }


    /**
     * Zero or more days shows the text, so an end date of today still shows 0. For product type
     * "2" the placeholder gets the day count; for other types it gets the raw expiration date
     * string. A negative result hides the view instead.
     */
    private void setRenewPackageDateIfExist(TextView tvToPaste){

        int numOfDayesToRenewPackage = getNumOfDayesToRenewPackage();
        if(numOfDayesToRenewPackage >= 0 ){

            String titleShowRenewDate = isPOProduct (product.getProductType())?
                    Strings.getInstance().getString(StringName.NewLobby_PO_Details_PackageRenewDateLBL)+" ":
                    Strings.getInstance().getString(StringName.NewLobby_Roaming_Details_PackageTerminationDateLBL)+" ";

            String finalText = titleShowRenewDate.replace("[0]",isPOProduct (product.getProductType())?numOfDayesToRenewPackage+"":
                    product.getExpirationDate());
            tvToPaste.setText(finalText);
        }else{
            tvToPaste.setVisibility(GONE);
        }

    }

    /**
     * True only for the exact string "2"; a null type would throw here, since equals is called on
     * it.
     */
    private boolean isPOProduct (String productType){
       return productType.equals("2");
   }

    /**
     * Showing the buy button also hides the divider, while hiding the button leaves the divider's
     * visibility unchanged.
     */
    public  void showPurchaseBtn(boolean shouldShowBtn){
        tvBuyAnotherPackageBtn.setVisibility(shouldShowBtn?VISIBLE : GONE);
        if(shouldShowBtn){
            divider.setVisibility(GONE);
        }
    }

    public void showDivider(boolean shouldShowDivider){
        divider.setVisibility(shouldShowDivider ? VISIBLE:  GONE);
    }

    /**
     * The difference in time-zone offset between the two instants is added, so a daylight-saving
     * change does not shift the count. For two midnights three days apart across a one-hour
     * forward change, the raw gap is 71 h, plus 1 h gives 72 h, which is 3 days; without it,
     * truncation would give 2.
     */
    public int daysBetween(Date d1, Date d2) {
        long offsetGap = TimeZone.getDefault().getOffset(d2.getTime()) - TimeZone.getDefault().getOffset(d1.getTime());
        return (int) TimeUnit.DAYS.convert(d2.getTime() - d1.getTime() + offsetGap, TimeUnit.MILLISECONDS);
    }

    /**
     * The deep-link map is fetched once here and captured by both listeners.
     */
    private void setClicks() {


        Map<GeneralDeclaration.DeepLinksKeys, String> deepLinksHashMap = GeneralDeclaration.getInstance().getDeepLinksHashMap();
        tvBtnMoreDetails.setOnClickListener(v -> {

            // Future products open the future-package screen and all others open the user-details
            // screen; the analytics event is sent in both cases, after navigation is requested.
            if (product.isFutue()) {
                MainActivity.getInstance().navigateToScreen(deepLinksHashMap.get(GeneralDeclaration.DeepLinksKeys.ROAMING_FUTURE_PACKAGE_LOBBY));
            } else {
                MainActivity.getInstance().navigateToScreen(deepLinksHashMap.get(GeneralDeclaration.DeepLinksKeys.MORE_USER_DETAILS_LOBBY));
            }

            sendFireBaseAnalytics();
        });


        tvBuyAnotherPackageBtn.setOnClickListener(v -> {
            // Navigation happens only when Utils.checkIfUserPressOnceOnTheButton returns false.
            // The extra-package flag is set on MainActivity before the navigation call.
            if(!Utils.checkIfUserPressOnceOnTheButton()){
                MainActivity.getInstance().setUserClickedOnExtraRoamingPackage(true);
                MainActivity.getInstance().getScreenInteractor().navigateToScreen(deepLinksHashMap.get(GeneralDeclaration.DeepLinksKeys.BUY_MORE_PACKAGE_LOBBY));
            }

        });
    }

    /**
     * The account type is turned into a string by concatenation and sent as the profile_type
     * parameter of the analytics event.
     */
    private void sendFireBaseAnalytics() {
        Bundle bundle = new Bundle();
        String user_type_String = "" + UserData.getInstance().getUser().getCurrentSubscriber().getUserAccountType();
        bundle.putString("profile_type", user_type_String);
        AppController.getInstance().sendFirebaseAnalytics("mor_info_hp (po)", bundle);
    }

    /**
     * The header depends only on whether the subscriber is roaming. A future product takes the
     * future layout even for a non-roaming subscriber, and only non-future, non-roaming plans
     * reach the no-limit or regular choice.
     */
    private void setTextViews(){
        Strings strings = Strings.getInstance();
        String dataIsCurrect = strings.getString(StringName.NewLobby_PO_Details_DisclaimerLBL);
        tvDataIsCurrect_FullCircle.setText(dataIsCurrect);
        String btnMoreDetails = strings.getString(StringName.NewLobby_PO_Details_SubscriberDetailsBTN) + " >";
        tvBtnMoreDetails.setText(btnMoreDetails);

        String header;
          if(subscriber.isOverSeasSubscriber()) {
              header = strings.getString(StringName.NewLobby_Roaming_Header_RoamingPackageLBL);
        }else{
             header = strings.getString(StringName.NewLobby_PO_Header_MyPlanLBL);
        }

        if(subscriber.isOverSeasSubscriber()&&!product.isFutue()){
            overSeasSubscriber(header);
        }else if(product.isFutue()){
            isFuturePackage(header);
        }else{
            if(UserData.getInstance().getUser().isUserHasNoLimitOffer()){
                noLimitPackage(header);
            }else{
                regularPackage(header);
            }

        }
    }

    /**
     * The plan name comes from the subscriber package title and the subheadline from the no-limits
     * label. The grey second subheadline is shown only when the disclaimer text is non-empty.
     */
    private void noLimitPackage(String header){
        Strings strings = Strings.getInstance();
        String noLimitsPackage = strings.getString(StringName.NewLobby_PO_Header_NoLimitsLBL);
        String nameOfPlan =  subscriber.getSubscriberPackage().getPackageTitle();

        subHeadline2.setVisibility(VISIBLE);
        String disclaimerText = strings.getString(StringName.NewLobby_PO_Header_DisclaimerLBL);
        if(!disclaimerText.equals("")){
            subHeadline2.setText(disclaimerText);
        }else{
            subHeadline2.setVisibility(GONE);
        }
        tvNameOfPlan.setTextSize(27);
        tvNameOfPlan.setText(nameOfPlan);
        tvNameOfPlan.setGradientColorInHex("#fe0000","#ff4bd6");
        subHeadline.setText(noLimitsPackage);
        tvHeadline.setText(header);
    }

    private void isFuturePackage(String header){
        Strings strings = Strings.getInstance();
        // The volume is always given in GB here. If the template has no "[0]" placeholder, nothing
        // is replaced and the check below appends "GB"; otherwise the text already contains it.
        String packageVolumeTxt = strings.getString(StringName.NewLobby_Roaming_Header_PackageVolumeLBL).replace("[0]",product.getPackageVolumeGB() + "GB");
        String title = product.getTitle();
        String btnTitle = strings.getString(StringName.NewLobby_Roaming_Details_BuyNewPackageBTN) + " >";
        tvBuyAnotherPackageBtn.setText(btnTitle);
        String subHeadlineText = !packageVolumeTxt.toLowerCase().contains("gb")?packageVolumeTxt + "GB":packageVolumeTxt;

        String packageStartDate = strings.getString(StringName.NewLobby_Roaming_Details_PackageStartDateLBL);
        // The start-date line reuses the half-circle text view that the active roaming case fills
        // with the renewal date.
        tvOfferWillUpdateOrStartInHalfCircule.setText(packageStartDate.replace("[0]",product.getStartDate()));
        tvOfferWillUpdateOrStartInHalfCircule.setTextSize(16);

        tvNameOfPlan.setText(title);
        tvNameOfPlan.setGradientColorInHex("#fe0000","#ff4bd6");
        subHeadline.setText(subHeadlineText);
        tvHeadline.setText(header);
    }

    /**
     * The package size loses any ".00", so "20.00" becomes "20". Quotes are stripped from the
     * title, and a title containing "gb data" in any case is laid out left to right, while all
     * others are laid out right to left.
     */
    private void regularPackage(String header){
        Strings strings = Strings.getInstance();
        String packageVolumeTxt = strings.getString(StringName.NewLobby_PO_Header_PackageVolumeLBL).replace("[0]",packageDetails.getSurfingPackageSize().replace(".00",""));
        String title = subscriberWithAllDetails.getCmsDisplayValueHeb().replace("\"","");
        String lowerTitle = title.toLowerCase();
        if (lowerTitle.contains("gb data")){
            tvNameOfPlan.setTextDirection(View.TEXT_DIRECTION_LTR);
        }else{
            tvNameOfPlan.setTextDirection(View.TEXT_DIRECTION_RTL);
        }
        tvNameOfPlan.setText(title);
        tvNameOfPlan.setGradientColorInHex("#fe0000","#ff4bd6");
        subHeadline.setText(packageVolumeTxt);
        tvHeadline.setText(header);
    }

    /**
     * Unlike the other header builders, the plan name shows the volume text and the subheadline
     * shows the product title. setTextViews reaches this method only for non-future products, so
     * the extra "GB" suffix is empty there.
     */
    private void overSeasSubscriber(String header){
        Strings strings = Strings.getInstance();
        String packageVolumeTxt = strings.getString(StringName.NewLobby_Roaming_Header_PackageVolumeLBL);
        String packageVolumeVal = product.isGB()?product.getPackageVolumeGB()+"GB" : product.getVolume()+"MB" ;
        String packageVolumeTxtReplaced = packageVolumeTxt.replace("[0]",packageVolumeVal+(!product.isFutue()?"":"GB"));
        String subHeadlineText = product.getTitle();
        String btnTitle = strings.getString(StringName.NewLobby_Roaming_Details_BuyNewPackageBTN) + " >";
        tvBuyAnotherPackageBtn.setText(btnTitle);
        tvNameOfPlan.setText(packageVolumeTxtReplaced);
        tvNameOfPlan.setGradientColorInHex("#fe0000","#ff4bd6");
        subHeadline.setText(subHeadlineText);
        tvHeadline.setText(header);
    }

    /**
     * Shows or hides the whole container of the details button, not just its text.
     */
    public void shouldShowMoreDetailsBtn(boolean shouldShow){
        containerOfBtnGoToUserDetails.setVisibility(shouldShow?VISIBLE:GONE);
    }

    public TextView getDataIsCurrect_halfCircle() {
        return dataIsCurrect_halfCircle;
    }

}
