/*
 * Builds the subscriber's personal area screen from the user held in the UserData singleton, and
 * can show package terms as a pdf in place of that screen. onViewCreated binds the views, fills
 * the headers, texts and banner, hides the slots, and then starts the mabal download through a new
 * PersonalAreaInteractor. The interactor answers through setVisibleSubscriberProducts. That method
 * fills the international operator view and then calls initAllDataInFragment, which fills the rest
 * of the screen on the UI thread and last asks ChangePlanInteractor about a pending plan change. A
 * pending change replaces the whole screen with a notice. The layoutInfo and pdfView pair are
 * switched together by switchToPdfView, by onBackPress, and by the pdf load and error callbacks.
 */
package ii.co.hotmobile.HotMobileApp.fragments;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.constants.Constants;
import ii.co.hotmobile.HotMobileApp.data.GeneralDeclaration;
import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.enums.PackageType;
import ii.co.hotmobile.HotMobileApp.fragments.Mabal.MabalPackage;
import ii.co.hotmobile.HotMobileApp.interactors.ChangePlanInteractor;
import ii.co.hotmobile.HotMobileApp.interactors.LoginInteractor;
import ii.co.hotmobile.HotMobileApp.interactors.PersonalAreaInteractor;
import ii.co.hotmobile.HotMobileApp.interactors.PersonalAreaInteractorListener;
import ii.co.hotmobile.HotMobileApp.models.Advertise;
import ii.co.hotmobile.HotMobileApp.models.DeviceInfo;
import ii.co.hotmobile.HotMobileApp.models.InternetPackage;
import ii.co.hotmobile.HotMobileApp.models.OptionMenu;
import ii.co.hotmobile.HotMobileApp.models.OptionMenuItem;
import ii.co.hotmobile.HotMobileApp.models.Product;
import ii.co.hotmobile.HotMobileApp.models.RoamPackage;
import ii.co.hotmobile.HotMobileApp.models.SideMenuItem;
import ii.co.hotmobile.HotMobileApp.models.Subscriber;
import ii.co.hotmobile.HotMobileApp.models.SubscriberPackage;
import ii.co.hotmobile.HotMobileApp.models.User;
import ii.co.hotmobile.HotMobileApp.strings.StringName;
import ii.co.hotmobile.HotMobileApp.strings.Strings;
import ii.co.hotmobile.HotMobileApp.utils.AppLoader;
import ii.co.hotmobile.HotMobileApp.utils.DeviceUtils;
import ii.co.hotmobile.HotMobileApp.utils.OptionsMenuLoader;
import ii.co.hotmobile.HotMobileApp.utils.Utils;
import ii.co.hotmobile.HotMobileApp.views.AdvertiseView;
import ii.co.hotmobile.HotMobileApp.views.CircularProgressBar;
import ii.co.hotmobile.HotMobileApp.views.ExpandedHeader;
import ii.co.hotmobile.HotMobileApp.views.InternationalOperatorView;
import ii.co.hotmobile.HotMobileApp.views.MySurfingView;
import ii.co.hotmobile.HotMobileApp.views.RoamingView;
import ii.co.hotmobile.HotMobileApp.views.SlotView;
import ii.co.hotmobile.HotMobileApp.textviews.AppMediumTextView;
import ii.co.hotmobile.HotMobileApp.views.textviews.CouponTextView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

/**
 * <h1>PersonalAreaFragment </h1>
 * Shows the current subscriber's personal area: package usage, internet, roaming,
 * international operator, device details and additional service slots.
 * Package terms can be shown inside the screen in a pdf view.
 */
public class PersonalAreaFragment extends AppFragment implements RoamingView.PdfOpenInterface, OnLoadCompleteListener,
        OnErrorListener, PersonalAreaInteractorListener, RoamingView.GoToRoamingListener,
        LoginInteractor.StrictLoginInterface, InternationalOperatorView.OnViewPdfFile, ChangePlanInteractor.PendingPORequestListener {

    /**
     * Log tag, used only by pendingRequestNotExists.
     */
    private static final String TAG = "PersonalAREA";
    /**
     * Created in code by findViews, not inflated, and moved into slotsLayout again on every fill
     * by addAditionalSlots. The same holds for couponTextView.
     */
    private VasTextView vasTextView;
    private TextView titleTextView, subTitleTextView;
    /**
     * Hidden while errorTextView shows a message (pendingRequestExists) and made visible again by
     * initAllDataInFragment.
     */
    private ScrollView mainLayout;
    private CouponTextView couponTextView;
    /**
     * pdf view for package terms files.
     */
    private PDFView pdfView;
    /**
     * layout of the personal info, hidden while the pdf view is shown.
     */
    private LinearLayout layoutInfo;

    private LinearLayout containerOfAll;
    private TextView tvTitlePlan;
    private TextView tvTitleInfoPlan;
    /**
     * Hidden by showProgressBar until the first fill. Every slot is inserted at getChildCount() -
     * 1, so the child that is last at fill time stays last.
     */
    private ViewGroup slotsLayout;
    private CircularProgressBar surfingProgressBar, smsProgressBar, voiceProgressBar;
    private SlotView usageView;
    private TextView tvDataIsUpdateFor, deviceTextView;
    private TextView errorTextView;

    private InternationalOperatorView internationalOperatorView;
    /**
     * Root view from onCreateView; setTheHeaders looks up device_textview in it after the devices
     * header has inflated its body.
     */
    private View view;
    private MySurfingView surfingView;
    /**
     * After updateRoamingSlot this holds the RoamingView built for the last roam package.
     * showHaveNoRoaming uses a local view instead.
     */
    private RoamingView roamingView;
    private AdvertiseView bannerImageView;
    /**
     * header is overwritten with a new ExpandedHeader for each product in addAditionalSlots.
     */
    private ExpandedHeader devicesHeader, roamingHeader, surfaceHeader, header, internationalHeader;

    /**
     * Replaced with a new interactor on each getMabalData call.
     */
    private PersonalAreaInteractor interactor;
    /**
     * Read from the "open_data_usage" argument. When true, setSurfingDetails opens the surfing
     * body once it is shown.
     */
    private boolean shouldOpenUsageData;
    private OptionMenuItem item;
    private boolean isUserWentTOBackground;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments returns null when the fragment was created without arguments, and the flag
        // then keeps its default of false.
        Bundle bundle = getArguments();
        if (bundle != null) {
            shouldOpenUsageData = bundle.getBoolean("open_data_usage", false);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view itself. The
        // root is kept in the field for setTheHeaders.
        view = inflater.inflate(R.layout.personal_info_layout, container, false);
        return view;
    }

    /**
     * Finds the views, sets headers, strings and banner, and starts downloading the mabal data.
     *
     * @param view
     * @param savedInstanceState
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Records on the shared GeneralDeclaration singleton that roaming actions now belong to
        // the personal area data products.
        GeneralDeclaration.getInstance().setActionForRoaming(Constants.GET_PERSONAL_AREA_DATA_PRODUCTS);
        // findViews must run first: the steps after it use the bound views, and setTheStrings uses
        // the coupon and vas slots it creates.
        findViews(view);
        setTheHeaders();
        setTheStrings();
        setTheBanner();
        showProgressBar();
        // Registers this fragment for strict login results, so onStrictLoginSuccess handles the
        // navigation that follows a strict login.
        MainActivity.getInstance().getScreenInteractor().getLoginInteractor().setOnStrictLoginListener(this);
        // Started last, so the interactor callback finds every view bound and every header body
        // added.
        getMabalData();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).showOptionsMenu();
        MainActivity.getInstance().getScreenInteractor().setLastScreen(getClass().getName());
        MainActivity.getInstance().getAppToolbar().showChangeSubscriberBtn();

    }

    @Override
    public void onStop() {
        super.onStop();
        ((MainActivity) getActivity()).hideOptionsMenu();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * findViews binds the layout views and creates the coupon and vas slots.
     */
    private void findViews(View view) {
        containerOfAll = (LinearLayout) view.findViewById(R.id.personalArea_Container_of_all);
        internationalHeader = (ExpandedHeader) view.findViewById(R.id.international_operator_header);
        surfingProgressBar = (CircularProgressBar) view.findViewById(R.id.surfing_progressbar);
        smsProgressBar = (CircularProgressBar) view.findViewById(R.id.sms_progressbar);
        voiceProgressBar = (CircularProgressBar) view.findViewById(R.id.voice_progressbar);
        usageView = (SlotView) view.findViewById(R.id.usage_layout);
        titleTextView = (TextView) view.findViewById(R.id.title_textview_email_dialog);
        subTitleTextView = (TextView) view.findViewById(R.id.subtitle_textview);
        surfaceHeader = (ExpandedHeader) view.findViewById(R.id.surface_header);
        roamingHeader = (ExpandedHeader) view.findViewById(R.id.flying_header);
        devicesHeader = (ExpandedHeader) view.findViewById(R.id.devices_header);

        bannerImageView = (AdvertiseView) view.findViewById(R.id.banner_imageview);
        tvTitlePlan = (TextView) view.findViewById(R.id.tv_title_plan_personalAreaFragment);
        tvTitleInfoPlan = (TextView) view.findViewById(R.id.tv_titleInfo_plan_personalAreaFragment);
        slotsLayout = (ViewGroup) view.findViewById(R.id.slots_layout);
        tvDataIsUpdateFor = (TextView) view.findViewById(R.id.tv_data_is_update_for_personalArea);
        errorTextView = (TextView) view.findViewById(R.id.error_textview);
        mainLayout = (ScrollView) view.findViewById(R.id.main_layout);
        layoutInfo = (LinearLayout) view.findViewById(R.id.layout_info);
        // Start state: info visible and pdf hidden. switchToPdfView and onBackPress keep exactly
        // one of the two visible.
        layoutInfo.setVisibility(View.VISIBLE);
        pdfView = (PDFView) view.findViewById(R.id.personal_area_pdf_view);
        pdfView.setVisibility(View.GONE);

        // The coupon slot opens the coupons screen through an app link path. addAditionalSlots
        // adds it to slotsLayout only for non-business users.
        couponTextView = new CouponTextView(getContext());
        couponTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.getInstance().getScreenInteractor().navigateToScreen("HotMobileApp://Coupons");
            }
        });

        // The vas slot opens the vas screen through an app link path. addAditionalSlots adds it
        // for every user.
        vasTextView = new VasTextView(getContext());
        vasTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.getInstance().getScreenInteractor().navigateToScreen("HotMobileApp://Vas");
            }
        });
    }

    /**
     * showProgressBar hides the slots while the data is being prepared.
     */
    private void showProgressBar() {
        // No spinner is shown here. Only the slot area is hidden until hideProgressBar runs in
        // initAllDataInFragment.
        slotsLayout.setVisibility(View.GONE);
    }

    /**
     * hideProgressBar shows the slots again once the data is ready.
     */
    private void hideProgressBar() {
        slotsLayout.setVisibility(View.VISIBLE);
    }

    public void getMabalData() {
        // This fragment is the listener, so the download result comes back through
        // setVisibleSubscriberProducts.
        interactor = new PersonalAreaInteractor(getContext(), this);
        interactor.downloadMabalProduct();
    }

    /**
     * setTheHeaders adds the bodies of the surfing, devices and international operator headers.
     */
    private void setTheHeaders() {
        internationalOperatorView = new InternationalOperatorView(getContext());
        // Gives the international operator view this fragment as its pdf listener, so its pdf
        // requests come back to this fragment's interface methods.
        internationalOperatorView.setPdfViewFileListner(this);

        surfingView = new MySurfingView(getContext());
        surfaceHeader.addBody(surfingView, "dataUsage");
        // device_layout must be inflated into the devices header before device_textview can be
        // found from the root view below.
        devicesHeader.addBody(R.layout.device_layout, "moreServices");
        internationalHeader.addBody(internationalOperatorView, "mabal");
        deviceTextView = (TextView) view.findViewById(R.id.device_textview);
        internationalOperatorView.setParentFragment(this);
    }

    /**
     * setTheStrings sets the texts shown on the screen.
     */
    private void setTheStrings() {
        Strings strings = Strings.getInstance();

        titleTextView.setText(strings.getString("PersonalArea_Title"));
        surfaceHeader.setText(strings.getString("PersonalArea_internet_title"));
        internationalHeader.setText(strings.getString(StringName.PersonalArea_mabal_package));
        roamingHeader.setText(strings.getString("PersonalArea_roaming_title"));
        devicesHeader.setText(strings.getString("PersonalArea_device_title"));
        couponTextView.getTitleTextView().setText(strings.getString("Coupons_title"));
        // A null family with BOLD keeps the default typeface and only makes the coupon title bold.
        couponTextView.getTitleTextView().setTypeface(null, Typeface.BOLD);
        couponTextView.getSubTitleTextView().setText(strings.getString("PersonalArea_benefits_subtitle"));
        tvDataIsUpdateFor.setText(strings.getString("PersonalArea_PackageAboutToEnd"));
        vasTextView.getTitleTextView().setText(strings.getString("PersonalAreaVasTittle"));
    }


    /**
     * Business users get the business banner and others the standard one; a null banner hides the
     * banner view. The catch swallows a NullPointerException, for example when getUser returns
     * null, and leaves the banner as inflated.
     */
    private void setTheBanner() {
        try {
            Advertise banner;
            GeneralDeclaration generalDeclaration = GeneralDeclaration.getInstance();
            if (UserData.getInstance().getUser().isBusinessUser()) {
                banner = generalDeclaration.getBannerUrlBusiness();
            } else {
                banner = generalDeclaration.getBannerUrl();
            }
            if (banner != null) {
                bannerImageView.updateFields(banner);
            } else {
                bannerImageView.setVisibility(View.GONE);
            }
        } catch (NullPointerException ex) {
            ex.getMessage();
        }

    }

    @Override
    public void optionsMenuClicked() {
        openTheSideMenu();
    }

    private void openTheSideMenu() {
        OptionMenu optionMenu;
        // Menu 1 is the default. Menu 3 replaces it for business or data users, and a null user
        // keeps menu 1. A null menu shows nothing.
        optionMenu = GeneralDeclaration.getInstance().getOptionMenuById(1);

        User user = UserData.getInstance().getUser();
        if (user != null) {
            if (user.isBusinessUser() || user.getCurrentSubscriber().isDataUser()) {
                optionMenu = GeneralDeclaration.getInstance().getOptionMenuById(3);
            }
        }
        if (optionMenu != null) {
            OptionsMenuLoader.showPopupMenu(0, 0, optionMenu, getActivity());
        }
    }

    /**
     * Fills the whole fragment with the current subscriber's data on the UI thread:
     * title, progress bars, device, surfing, roaming and additional slots, then asks whether the
     * line has a pending plan change.
     */
    public void initAllDataInFragment() {
        // isAdded guards against a callback that arrives after the fragment is detached, when
        // getActivity could be null.
        if (isAdded()) {
            // The fill is posted to the UI thread, so every view change below happens there,
            // whichever thread calls this method.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshFanMenu();
                    errorTextView.setVisibility(View.GONE);
                    mainLayout.setVisibility(View.VISIBLE);
                    hideProgressBar();
                    Subscriber currentSubscriber = UserData.getInstance().getUser().getCurrentSubscriber();
                    InternetPackage internetPackage = currentSubscriber.getInternetPackage();
                    SubscriberPackage subscriberPackage = currentSubscriber.getSubscriberPackage();
                    // With no subscriber package the fill is skipped, but the slots are still
                    // shown and the pending request is still asked.
                    if (subscriberPackage != null) {
                        setScreenTitle(subscriberPackage.getPackageTitle(),
                                subscriberPackage.getPackageSubtitle(),
                                subscriberPackage.getPackageEndDate());
                        String isExtra = subscriberPackage.getIsExtra();
                        PackageType packageType;
                        // PAU is checked first, so it wins over the isExtra flag. Otherwise an
                        // isExtra other than "1" gives ALI. isExtra "1" with a surfing base of
                        // exactly 9999.0 gives ALI_EXTRA_EXTRA; for example, isExtra "1" with a
                        // base of 20.0 gives ALI_EXTRA.
                        if (currentSubscriber.getPackageType().equals("PAU")) {
                            packageType = PackageType.PAY_YOU;
                        } else if (!isExtra.equals("1")) {
                            packageType = PackageType.ALI;
                        } else if (internetPackage.getSurfingPackageBase() == 9999.0) {
                            packageType = PackageType.ALI_EXTRA_EXTRA;
                        } else {
                            packageType = PackageType.ALI_EXTRA;
                        }
                        // Both surfing values are passed in: pcrfUsed feeds the ALI percentage and
                        // surfingPackageUsed feeds the PAY_YOU bar.
                        setProgressBars(packageType,
                                internetPackage.getPcrfUsed(),
                                currentSubscriber.getVoiceMinuteCounter(),
                                currentSubscriber.getSmsCounter(),
                                internetPackage.getSurfingPackageUsed());
                        DeviceInfo deviceInfo = currentSubscriber.getDeviceInfo();
                        setDeviceDetails(deviceInfo);
                        setSurfingDetails(currentSubscriber, internetPackage, packageType);
                        if (currentSubscriber.isUserHaveRoamingInPersonalArea()) {
                            updateRoamingSlot();
                        } else {
                            showHaveNoRoaming();
                        }
                        // Product slots are rebuilt on every fill, after the roaming slot.
                        addAditionalSlots();
                        // The loader is hidden only when a subscriber package exists. With no
                        // package it stays until a pending request answer hides it.
                        AppLoader.hide();
                    }
                    // Asked after the fill, which would hide the pending notice again.
                    new ChangePlanInteractor(PersonalAreaFragment.this, getContext())
                            .getPendingRequest(currentSubscriber.getPhoneNumber());
                }
            });
        }
    }

    private void dataFailed() {
        String unknownErrorMessage = Strings.getInstance().getString("Subscriber_NoData");
        errorTextView.setVisibility(View.VISIBLE);
        mainLayout.setVisibility(View.GONE);
        errorTextView.setText(unknownErrorMessage);
    }

    private void refreshFanMenu() {
        // Both the activity and its fan menu manager can be null, so each is checked before the
        // buttons are rebuilt.
        if ((MainActivity) getActivity() != null) {
            if (((MainActivity) getActivity()).getFanMenuManager() != null) {
                ((MainActivity) getActivity()).getFanMenuManager().rebuildButtonDataElement();
            }
        }
    }

    /**
     * if the subscriber doesnt have roaming at all, show the empty roaming slot.
     */
    private void showHaveNoRoaming() {
        // All previous roaming bodies are removed from the header before the empty roaming body is
        // added, so no view from an earlier roaming build is left next to it.
        RoamingView roamingView = new RoamingView(getContext(), (RoamingView.GoToRoamingListener) this);
        roamingHeader.removeViews();
        roamingHeader.addBody(roamingView, "");
        roamingHeader.setVisibility(View.VISIBLE);
        Strings strings = Strings.getInstance();
        roamingHeader.setText(strings.getString("RoamingPackageEmptyProductTitle"));
    }

    private void updateRoamingSlot() {

        // Removing earlier bodies keeps a repeated fill from stacking a second set of roaming
        // views. The header gets the same empty-product title that showHaveNoRoaming uses.
        roamingHeader.removeViews();
        roamingHeader.setVisibility(View.VISIBLE);
        roamingHeader.setText(Strings.getInstance().getString("RoamingPackageEmptyProductTitle"));
        Subscriber currentSubscriber = UserData.getInstance().getUser().getCurrentSubscriber();
        // One RoamingView is built per roam package, in list order, each added below the previous
        // one.
        ArrayList<RoamPackage> roamPackages = currentSubscriber.getRoamPackages(this.getClass().getName());

        for (int i = 0; i < roamPackages.size(); i++) {
            // The cast picks the RoamingView constructor that takes the pdf callback; the roaming
            // click listener is then set separately.
            roamingView = new RoamingView(getContext(), (RoamingView.PdfOpenInterface) this);
            roamingView.setRoamingListener(this);
            roamingView.updateFields(roamPackages.get(i));

            // The call text appears only when the list holds a single package of type "2".
            if (userHasOnlyRoamingPO(roamPackages, roamPackages.get(i))) {
                roamingView.getCallTextView().setVisibility(View.VISIBLE);
                roamingView.getCallTextView().setText(Strings.getInstance().getString("PersonalArea_roaming_discount_30_moked"));
            }

            // Only the last package view shows the new-package layout, customer service and
            // discount note, and it drops the divider. For example, with three packages this
            // applies to i = 2 only.
            if (isLastPackege(roamPackages, i)) {
                roamingView.getNewPackageLayout().setVisibility(View.VISIBLE);
                roamingView.getContainerOfCustomerServiec().setVisibility(View.VISIBLE);
                roamingView.getTvDisccountNote().setVisibility(View.VISIBLE);
                roamingView.getDivider().setVisibility(View.GONE);
                // When that last package has type "3" or "SO5", the view switches to call-to-order
                // mode. The new-package background is removed, the discount note is hidden again,
                // and the service center phone text is shown.
                if (useHas_SO_Product(roamPackages, i)) {
                    roamingView.setShouldCallToOrderRoaming(true);
                    roamingView.getNewPackageLayout().setBackground(null);
                    roamingView.getTvDisccountNote().setVisibility(View.GONE);
                    roamingView.getTvPhoneNum().setVisibility(View.VISIBLE);
                    String strRoamingScreenServiceCenterPhone1 = Strings.getInstance().getString("RoamingScreenServiceCenterPhone1");
                    roamingView.getTvPhoneNum().setText(strRoamingScreenServiceCenterPhone1);


                }
            }

            // Roaming bodies are added with the "overseas" tag.
            roamingHeader.addBodyOfRoaming(roamingView, "overseas");
        }
    }

    private boolean userHasOnlyRoamingPO(ArrayList<RoamPackage> roamPackages, RoamPackage roamPackage) {
        // Example: a list with types ["2"] gives true; ["2", "3"] gives false because the size is
        // not 1.
        return roamPackages.size() == 1 && roamPackage.getPackageType().equals("2");
    }

    private boolean useHas_SO_Product(ArrayList<RoamPackage> arrayListRoam, int i) {
        // Compares the package type at index i with exact strings, so case and spacing must match.
        return arrayListRoam.get(i).getPackageType().equals("3") || arrayListRoam.get(i).getPackageType().equals("SO5");
    }

    private ArrayList<RoamPackage> getFakeRoamingList() {

        ArrayList<RoamPackage> arrayList = new ArrayList<>();

        arrayList = sortRoamingListPOfirst(arrayList);

        return arrayList;
    }

    private ArrayList<RoamPackage> sortRoamingListPOfirst(ArrayList<RoamPackage> arrayListRoam) {

        for (int i = 0; i < arrayListRoam.size(); i++) {
            if (isPackageTypeIsPO(arrayListRoam.get(i).getPackageType())) {
                RoamPackage roamPackage = arrayListRoam.get(i);
                arrayListRoam.remove(i);
                arrayListRoam.add(0, roamPackage);
            }
        }

        return arrayListRoam;
    }

    private boolean isPackageTypeIsPO(String packageType) {
        // A null package type makes equals throw a NullPointerException here.
        return packageType.equals("2");

    }

    private boolean isLastPackege(ArrayList<RoamPackage> arrayList, int i) {
        // True only for index size - 1. An empty list has no index for which this is true.
        return i == arrayList.size() - 1;
    }

    /**
     * Rebuilds the product slots: earlier matching headers are removed, and one ExpandedHeader per
     * product, with the product's toString as white body text, is inserted before slotsLayout's
     * last child. The vas slot follows, then the coupon slot for non-business users. Example: with
     * 3 children, a product header goes in at index 2 and the old last child moves to index 3.
     */
    private void addAditionalSlots() {
        User user = UserData.getInstance().getUser();
        ArrayList<Product> productList = user.getCurrentSubscriber().getProducts();
        // Clears headers left by an earlier fill before new ones are added, so repeated fills do
        // not duplicate them.
        deletePrevieusMoreServicesSlot();
        if (productList != null) {
            for (int i = 0; i < productList.size(); i++) {
                Product product = productList.get(i);
                header = new ExpandedHeader(getContext());
                header.setText(product.getProductTypeDesc());
                AppMediumTextView textView = new AppMediumTextView(getContext());
                textView.setText(product.toString());
                textView.setTextColor(Color.WHITE);
                header.addBody(textView, "");
                int index = slotsLayout.getChildCount();
                if (isAdded()) {
                    if (header.getParent() != null) {
                        ((ViewGroup) header.getParent()).removeView(header);
                    }
                }
                slotsLayout.addView(header, index - 1);
            }
        }

        if (isAdded()) {
            // A View can have only one parent, and addView throws IllegalStateException for a
            // child that already has one, so the slot is detached first.
            if (vasTextView.getParent() != null) {
                ((ViewGroup) vasTextView.getParent()).removeView(vasTextView);
            }
        }
        slotsLayout.addView(vasTextView, slotsLayout.getChildCount() - 1);

        if (isAdded()) {
            if (couponTextView.getParent() != null) {
                ((ViewGroup) couponTextView.getParent()).removeView(couponTextView);
            }
        }
        // For business users the coupon slot was detached above and is not added back.
        if (!user.isBusinessUser()) {
            slotsLayout.addView(couponTextView, slotsLayout.getChildCount() - 1);
        }
    }


    private void deletePrevieusMoreServicesSlot() {
        // Removes every ExpandedHeader child whose text equals the fixed literal. Other children
        // are kept.
        for (int i = 0; i < slotsLayout.getChildCount(); i++) {
            View currentView = slotsLayout.getChildAt(i);
            if (currentView instanceof ExpandedHeader) {
                if (((ExpandedHeader) currentView).getText()
                        .equals("\u05e9\u05d9\u05e8\u05d5\u05ea\u05d9\u05dd \u05e0\u05d5\u05e1\u05e4\u05d9\u05dd")) {
                    slotsLayout.removeView(currentView);
                    // Removing a child shifts the later children down by one, so i is stepped back
                    // to check the child that moved into index i.
                    i--;
                }
            }
        }
    }

    private void setSurfingDetails(Subscriber currentSubscriber, InternetPackage internetPackage, PackageType packageType) {
        // Surfing is shown only for a non-kosher subscriber whose package size string is not
        // exactly "0.00". The comparison is between strings, so "0.00" hides it while "0" does
        // not.
        if (!currentSubscriber.isKosher() && !internetPackage.getSurfingPackageSize().equals("0.00")) {
            surfaceHeader.setVisibility(View.VISIBLE);
            surfingView.setVisibility(View.VISIBLE);
            surfingView.updateDetails(internetPackage, packageType);

            if (shouldOpenUsageData) {
                surfaceHeader.openBody();
            }
        } else {
            if (surfaceHeader != null) {
                surfaceHeader.setVisibility(View.GONE);
            }
        }
    }

    private void setProgressBars(PackageType packageType, String surfingUsed, String voiceCounter, String smsCounter, String
            surfingPackageUsed) {
        Subscriber currentSubscriber = UserData.getInstance().getUser().getCurrentSubscriber();
        String voice;
        String sms;
        Strings strings = Strings.getInstance();
        String gigaByte = strings.getString("gigabyte");

        // Kosher subscribers lose the sms and surfing bars and the surfing view, while the voice
        // bar is left as it is. The non-kosher branch brings back only the two bars;
        // setSurfingDetails decides on the surfing view.
        if (currentSubscriber.isKosher()) {
            smsProgressBar.setVisibility(View.GONE);
            surfingProgressBar.setVisibility(View.GONE);
            surfingView.setVisibility(View.GONE);
        } else {
            smsProgressBar.setVisibility(View.VISIBLE);
            surfingProgressBar.setVisibility(View.VISIBLE);
        }
        // ALI makes voice and sms unlimited and shows the surfing percentage. ALI_EXTRA makes only
        // surfing unlimited and adds the used amount. ALI_EXTRA_EXTRA makes voice and sms
        // unlimited and gives surfing just a label. PAY_YOU shows the counters. Any other type
        // changes no bar.
        switch (packageType) {
            case ALI:
                voiceProgressBar.setUnLimitMode();
                voice = strings.getString("PersonalArea_calls");
                voiceProgressBar.setText(voice);
                smsProgressBar.setUnLimitMode();
                sms = strings.getString("PersonalArea_sms");
                smsProgressBar.setText(sms);
                setSurfingProgress(surfingUsed);
                break;
            case ALI_EXTRA:
                String surfingTitle = strings.getString("PersonalArea_Ali_Extra_InnerText");
                String usedSurfing = currentSubscriber.getInternetPackage().getSurfingPackageUsed();
                // Example: a used value of "3.5" shows the title, a line break, then "3.5"
                // followed by the gigabyte string.
                surfingProgressBar.setText(surfingTitle + "\n" + usedSurfing + gigaByte);
                surfingProgressBar.setUnLimitMode();
                smsProgressBar.setText(strings.getString("PersonalArea_sms"));
                voiceProgressBar.setText(strings.getString("PersonalArea_calls"));

                break;
            case ALI_EXTRA_EXTRA:
                smsProgressBar.setUnLimitMode();
                voiceProgressBar.setUnLimitMode();
                smsProgressBar.setText(strings.getString("PersonalArea_sms"));
                voiceProgressBar.setText(strings.getString("PersonalArea_calls"));
                surfingProgressBar.setText(strings.getString("PersonalArea_internet"));
                break;
            case PAY_YOU:
                setPayYouProgressBar(surfingPackageUsed, voiceCounter, smsCounter);
                break;
            default:
                break;
        }


    }

    private void setPayYouProgressBar(String surfingUsed, String voiceCounter, String smsCounter) {
        Strings strings = Strings.getInstance();
        String sms;
        String voice;
        String precnet;
        String surfingTitle;
        String surfingNumber;

        sms = smsCounter;
        // Integer.parseInt throws NumberFormatException on a non-integer counter such as "12.5" or
        // "". Nothing here catches it.
        smsProgressBar.setProgress(Integer.parseInt(sms));
        smsProgressBar.setText(sms + "\n" + strings.getString("PersonalArea_sms"));

        voice = voiceCounter;
        voiceProgressBar.setProgress(Integer.parseInt(voice));
        String tvCalls = strings.getString("PersonalArea_calls");

        voiceProgressBar.setText(tvCalls + "\n" + voice + "\n"
                + strings.getString("PersonalArea_minutes"));

        // The "%" is stripped and the value parsed as a double, then truncated for the progress.
        // Example: "42.7%" gives the text "42.7" and a progress of 42.
        precnet = surfingUsed.replace("%", "");
        surfingProgressBar.setProgress((int) Double.parseDouble(precnet));

        surfingTitle = strings.getString("PersonalArea_internet") + "\n"
                + strings.getString("PersonalArea_PayYou_spent");

        surfingNumber = "\n" + precnet + strings.getString("gigabyte");

        surfingProgressBar.setText(surfingTitle + surfingNumber);

    }

    private void setSurfingProgress(String pcrfUsed) {
        Strings strings = Strings.getInstance();
        String packageHaveEnd = strings.getString("PersonalArea_internet");
        String spent = strings.getString("PersonalArea_spent");
        // The percentage is rounded before the int cast, so 63.5 gives 64. The raw pcrfUsed string
        // is still what the text shows.
        double prec = Math.round(Utils.getPrecentFromPcrf(pcrfUsed));
        surfingProgressBar.setProgress((int) prec);
        surfingProgressBar.setText(packageHaveEnd + "\n" + spent + "\n" + pcrfUsed);
    }

    private void setDeviceDetails(DeviceInfo deviceInfo) {
        // An empty device name hides the whole devices header.
        if (deviceInfo.getName().isEmpty()) {
            devicesHeader.setVisibility(View.GONE);
        } else {
            devicesHeader.setVisibility(View.VISIBLE);
            String deviceName;
            String deviceMonthPayments;
            String deviceOf;
            Strings strings = Strings.getInstance();
            deviceName = strings.getString("PersonalArea_device_device_name");
            deviceMonthPayments = strings.getString("PersonalArea_device_payment");

            deviceOf = strings.getString("PersonalArea_device_from");
            // The right-to-left marks around the device name keep the mixed-direction name in
            // place inside the line.
            deviceTextView.setText(deviceName + " \u200f" + deviceInfo.getName() + "\u200f\n" +

                    deviceMonthPayments + " " + deviceInfo.getPayments() + " " + deviceOf + " " + deviceInfo.getTotalPayment());
        }
    }


    /**
     * initAllDataInFragment passes the package title as subtitle and the package subtitle as
     * fullName. An empty fullName hides both plan lines.
     */
    private void setScreenTitle(String subtitle, String fullName, String endOfPackage) {
        Strings strings = Strings.getInstance();
        subTitleTextView.setText(subtitle);
        if (!fullName.isEmpty()) {
            String expired = strings.getString("PersonalArea_Subtitle_Expired");

            tvTitlePlan.setVisibility(View.VISIBLE);
            tvTitleInfoPlan.setVisibility(View.VISIBLE);
            tvTitlePlan.setText(fullName);
            // Example: the expired text, a space, then the package end date exactly as received.
            tvTitleInfoPlan.setText(expired + " " + endOfPackage);
        } else {
            tvTitlePlan.setVisibility(View.GONE);
            tvTitleInfoPlan.setVisibility(View.GONE);
        }
    }

    /**
     * This starts at page index 0, as showPdf and the stream loader do. If loading
     * throws, the info layout stays shown.
     */
    @Override
    public void showPackageTermsFile(File filePdf) {
        // A null file or a file that DeviceUtils.isPdf rejects is ignored, and the screen is left
        // unchanged.
        if (filePdf != null && DeviceUtils.isPdf(filePdf)) {
            try {
                pdfView.fromFile(filePdf)
                        .enableSwipe(true)
                        .defaultPage(0)
                        .onLoad(this)
                        .load();
                // The pdf view is shown right after load is started, before loadComplete runs.
                switchToPdfView(true);
                return;

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public void showPdf(File filePdf) {
        // Same load as showPackageTermsFile, but load errors go to onError, which brings the info
        // layout back.
        if (filePdf != null && DeviceUtils.isPdf(filePdf)) {
            pdfView.fromFile(filePdf)
                    .enableSwipe(true)
                    .defaultPage(0)
                    .onLoad(this)
                    .onError(new OnErrorListener() {
                        @Override
                        public void onError(Throwable t) {
                            PersonalAreaFragment.this.onError(t);
                        }
                    })
                    .load();
            switchToPdfView(true);
        }
    }

    @Override
    public void onBackPress() {
        // While a pdf is shown, back returns to the info layout instead of leaving the screen.
        if (pdfView.getVisibility() == View.VISIBLE) {
            layoutInfo.setVisibility(View.VISIBLE);
            pdfView.setVisibility(View.GONE);
        } else {
            super.onBackPress();
        }
    }


    @Override
    public void onGoToRoamingClick() {
        // The extra roaming flag is set on MainActivity before navigating to the roaming screen.
        MainActivity.getInstance().setUserClickedOnExtraRoamingPackage(true);
        ((MainActivity) getActivity()).navigateToScreen("HotMobileApp://Roaming");
    }

    @Override
    public void pendingRequestExists() {
        // Runs after the fill and covers it: the main layout is hidden and the pending plan notice
        // takes its place.
        AppLoader.hide();
        mainLayout.setVisibility(View.GONE);
        errorTextView.setVisibility(View.VISIBLE);
        errorTextView.setText(Strings.getInstance().getString("ChangePoMyPlanViewPendingInfoTitle"));
    }

    @Override
    public void pendingRequestNotExists() {
        // Only logs, and the filled screen stays as it is.
        Log.d(TAG, "pendingRequestNotExists: ");
    }

    @Override
    public void pendingRequestFailed() {
        // Only hides the loader, and the filled screen stays as it is.
        AppLoader.hide();
    }

    @Override
    public void setVisibleSubscriberProducts(ArrayList<MabalPackage> mabalPackageArrayList) {
        // A non-empty list labels the operator from the first package's getCDAMabalOfferDetailsPic
        // and passes the whole list to the view. A null or empty list clears the rows and shows
        // the no-remaining-minutes text. Both paths then fill the rest of the screen.
        if (mabalPackageArrayList != null && !mabalPackageArrayList.isEmpty()) {
            internationalOperatorView.setTvTextMabalType(Strings.getInstance().getString(StringName.PersonalArea_mabal_operator)
                    + ": " + mabalPackageArrayList.get(0).getCDAMabalOfferDetailsPic());
            internationalOperatorView.setContainerOfMabalModels(mabalPackageArrayList);
        } else {
            internationalOperatorView.getContainerOfTextviews().removeAllViews();
            internationalOperatorView.setTvTextMabalType(Strings.getInstance().getString(StringName.PersonalArea_mabal_no_remaining_minutes));
        }

        initAllDataInFragment();
    }

    public LinearLayout getContainerOfAll() {
        return containerOfAll;
    }


    public PDFView getPdfView() {
        return pdfView;
    }

    @Override
    public void onStrictLoginSuccess() {
        try {
            // A non-null option menu item means the strict login came from the dots menu, and its
            // path is opened. Otherwise the side menu item's path is opened. Any exception, for
            // example a null side menu item, is swallowed and nothing is opened.
            OptionMenuItem item = MainActivity.getInstance().getOptionMenuItem();
            if (isCameFromDotsMenu(item)) {
                MainActivity.getInstance().getScreenInteractor().navigateToScreen(item.getApplicationPath());
            } else {
                SideMenuItem sideMenuItem = MainActivity.getInstance().getSideMenuItem();
                MainActivity.getInstance().getScreenInteractor().navigateToScreen(sideMenuItem.getApplicationPath());
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    @Override
    public void onStrictLoginFailed() {

    }

    @Override
    public void showPdfFileFromStream(String pdfUrl) {
        // The loader shows and the pdf view is switched in before the download, and recycle drops
        // any document the view had loaded.
        AppLoader.show();
        switchToPdfView(true);
        pdfView.recycle();

        // The URL is opened on a new thread, because Android throws NetworkOnMainThreadException
        // for network access on the main thread.
        Runnable r = () -> {
            try {
                // A malformed URL also ends in the IOException branch, since MalformedURLException
                // extends IOException.
                InputStream inputStream = new URL(pdfUrl).openStream();
                pdfView.fromStream(inputStream)
                        .enableSwipe(true)
                        .defaultPage(0)
                        .onError(PersonalAreaFragment.this)
                        .onLoad(PersonalAreaFragment.this)
                        .load();
            } catch (IOException e) {
                e.printStackTrace();
                // Posting to the pdf view runs the loader and layout changes back on the UI
                // thread.
                pdfView.post(() -> {
                    AppLoader.hide();
                    switchToPdfView(false);
                });
            }
        };
        new Thread(r).start();
    }

    @Override
    public void loadComplete(int nbPages) {
        // Ends every load path: the loader is hidden and the pdf view is shown.
        AppLoader.hide();
        switchToPdfView(true);
    }

    @Override
    public void onError(Throwable t) {
        t.printStackTrace();
        // The stack trace is printed and the info layout is shown again in place of the pdf view.
        switchToPdfView(false);
    }

    private void switchToPdfView(boolean switchToPdf) {
        // true shows the pdf and hides the info layout; false does the reverse.
        if (switchToPdf) {
            pdfView.setVisibility(View.VISIBLE);
            layoutInfo.setVisibility(View.GONE);
        } else {
            pdfView.setVisibility(View.GONE);
            layoutInfo.setVisibility(View.VISIBLE);
        }
    }

    private boolean isCameFromDotsMenu(OptionMenuItem item) {
        // A non-null item is taken to mean the dots menu started the strict login.
        return item != null;
    }
}
