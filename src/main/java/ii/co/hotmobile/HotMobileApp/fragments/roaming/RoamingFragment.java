/*
 * Runs a roaming-package purchase flow on one screen by swapping child fragments into a container:
 * stages 1 to 3, then an approval or denial page, with a step image showing progress. A
 * RoamingInteractor created in onCreate holds the current stage number and calls back through the
 * purchase-interface methods here. Those methods move to the UI thread and pass data or failures
 * on to the stage fragments. The child fragments call the public methods, which delegate to the
 * interactor. Terms content comes from a shared cache or a one-off request, and a PDF or web
 * overlay can cover the info layout until a back press closes it.
 */
package ii.co.hotmobile.HotMobileApp.fragments.roaming;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.constants.Constants;
import ii.co.hotmobile.HotMobileApp.data.GeneralDeclaration;
import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.enums.AnimationType;
import ii.co.hotmobile.HotMobileApp.interactors.roaming.RoamingInteractor;
import ii.co.hotmobile.HotMobileApp.interactors.roaming.Stage2Interactor;
import ii.co.hotmobile.HotMobileApp.models.Country;
import ii.co.hotmobile.HotMobileApp.models.CssCatalog;
import ii.co.hotmobile.HotMobileApp.models.GeneralContent;
import ii.co.hotmobile.HotMobileApp.models.RoamingPackageType;
import ii.co.hotmobile.HotMobileApp.network.GeneralContentWs;
import ii.co.hotmobile.HotMobileApp.parsers.GeneralContentParser;
import ii.co.hotmobile.HotMobileApp.popups.DialogManager;
import ii.co.hotmobile.HotMobileApp.strings.Strings;
import ii.co.hotmobile.HotMobileApp.utils.AppLoader;
import ii.co.hotmobile.HotMobileApp.utils.DeviceUtils;

import java.io.File;
import java.util.ArrayList;

public class RoamingFragment extends BaseRoamingFragment implements RoamingInteractor.RoamingPurchaseInterface, GeneralContentParser.onGeneralContentReady, OnLoadCompleteListener {

    /**
     * Holds the stored stage number: goToStage and setStage write it, while onBackPress,
     * goToNextStage and onCreateView read it.
     */
    private RoamingInteractor roamingInteractor;
    /**
     * The stage and result fragments are created once in initFragments, and the same instances are
     * replaced into the container on every visit.
     */
    private RoamingStage1Fragment stage1Fragment;
    private RoamingStage2Fragment stage2Fragment;
    private RoamingStage3Fragment stage3Fragment;
    private RoamingApprovalFragment approvalFragment;
    private RoamingDeniedFragment deniedFragment;
    /**
     * Set only by showRoamingPackage; once it is non-null, onBackPress hands every back press to
     * it.
     */
    private RoamingActiveFragment roamingActiveFragment;

    //views
    private ViewGroup progressLayout;
    private ImageView progressImageView;

    private TextView roamingTitle, roamingTitle1, roamingTitle2, roamingTitle3;
    /**
     * Set true in onCreate so that only the first onCreateView of this instance can launch the
     * interactor; later view recreations skip it.
     */
    private boolean callOnce;

    /**
     * Stays empty when there is no user or the user has no phone number.
     */
    private String mainPhoneNumber = "";
    private PDFView pdfView;
    private LinearLayout layoutInfo;
    private WebView webView;
    private CssCatalog choosenCatalog;

    /**
     * First item of the general content list; null while loading or when the list is empty.
     */
    GeneralContent generalContent;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        callOnce = true;

        // Created before initFragments, and therefore before any interactor callback or stage
        // navigation can reach it.
        roamingInteractor = new RoamingInteractor(this);
        initFragments();

        if (UserData.getInstance() != null && UserData.getInstance().getUser() != null) {
            if (UserData.getInstance().getUser().getPhoneNumber() != null) {
                mainPhoneNumber = UserData.getInstance().getUser().getPhoneNumber();
                // The early return skips the loader hide, so that hide happens only when a user
                // exists without a phone number.
                return;
            }
            AppLoader.hideAll();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.roaming_fragment_layout, container, false);
        findViews(view);
        if (callOnce) {
            // Stage 0 means no flow has started and stage 4 means a previous flow ended; stages 1
            // to 3 mean a flow is under way, so it is not relaunched.
            if (roamingInteractor.getStage() == 0 || roamingInteractor.getStage() == 4) {
                // The roaming action is stored in the shared declaration before launch is called.
                GeneralDeclaration.getInstance().setActionForRoaming(Constants.GET_PERSONAL_AREA_DATA_PRODUCTS_For_Roaming_Swap);

                roamingInteractor.launch(false);
            }
            callOnce = false;
        }
        return view;
    }

    private void initFragments() {
        // Either fills generalContent at once from the cache or starts a request whose result
        // arrives in generalContentReady.
        getGeneralContent();

        if (stage1Fragment == null)
            stage1Fragment = new RoamingStage1Fragment();

        if (stage2Fragment == null)
            stage2Fragment = new RoamingStage2Fragment();

        if (stage3Fragment == null)
            stage3Fragment = new RoamingStage3Fragment();

        if (approvalFragment == null)
            approvalFragment = new RoamingApprovalFragment();

        if (deniedFragment == null)
            deniedFragment = new RoamingDeniedFragment();


    }

    private void findViews(View view) {
        progressLayout = view.findViewById(R.id.progress_layout);
        progressImageView = view.findViewById(R.id.progress_imageview);

        roamingTitle = view.findViewById(R.id.roaming__flying_title);

        roamingTitle1 = view.findViewById(R.id.stage1_title);
        roamingTitle2 = view.findViewById(R.id.stage2_title);
        roamingTitle3 = view.findViewById(R.id.stage3_title);

        Strings strings = Strings.getInstance();

        roamingTitle.setText(strings.getString("RoamingScreenMainTitle"));
        roamingTitle1.setText(strings.getString("RoamingStage1Title"));
        roamingTitle2.setText(strings.getString("RoamingStage2Title"));
        roamingTitle3.setText(strings.getString("RoamingStage3Title"));

        layoutInfo = view.findViewById(R.id.layout_info);
        // Start state is info shown and both overlays hidden; onBackPress reads these visibilities
        // to decide whether an overlay is open.
        layoutInfo.setVisibility(View.VISIBLE);

        pdfView = view.findViewById(R.id.pdf_view);
        pdfView.setVisibility(View.GONE);

        webView = view.findViewById(R.id.webview);
        webView.setVisibility(View.GONE);

    }

    public WebView getWebView() {
        return webView;
    }

    /**
     * The stage is stored before the fragment is chosen. For example, goToNextStage at stage 2
     * calls goToStage(3, FORWARD): stage3Fragment slides in and the step_3 image is shown. Stage 4
     * hides progress, drops the animation, and picks approval or denial from wasPurchaseSucceed.
     */
    private void goToStage(int stage, AnimationType animationType) {
        Fragment fragment = null;
        roamingInteractor.setStage(stage);

        switch (stage) {
            case 1:
                fragment = stage1Fragment;
                progressLayout.setVisibility(View.VISIBLE);
                progressImageView.setImageResource(R.drawable.step_1);
                break;
            case 2:
                fragment = stage2Fragment;
                progressLayout.setVisibility(View.VISIBLE);
                progressImageView.setImageResource(R.drawable.step_2);

                break;
            case 3:
                fragment = stage3Fragment;
                progressLayout.setVisibility(View.VISIBLE);
                progressImageView.setImageResource(R.drawable.step_3);
                break;
            case 4:
                progressLayout.setVisibility(View.GONE);
                animationType = AnimationType.NONE;
                if (roamingInteractor.wasPurchaseSucceed()) {
                    fragment = approvalFragment;
                    break;
                }
                fragment = deniedFragment;
                break;
        }

        goToFragment(fragment, animationType);

    }

    /**
     * Updates only the progress strip and swaps no fragment; setStage uses it when the stage
     * number changes without navigation.
     */
    private void setStageProgress(int stage) {
        switch (stage) {
            case 1:
                progressLayout.setVisibility(View.VISIBLE);
                progressImageView.setImageResource(R.drawable.step_1);
                break;
            case 2:
                progressLayout.setVisibility(View.VISIBLE);
                progressImageView.setImageResource(R.drawable.step_2);
                break;
            case 3:
                progressLayout.setVisibility(View.VISIBLE);
                progressImageView.setImageResource(R.drawable.step_3);
                break;
            case 4:
                progressLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * The transaction is posted to the main activity's UI thread, so AppLoader.hideAll below runs
     * on the calling thread right after posting, possibly before the swap happens.
     */
    private void goToFragment(final Fragment fragment, final AnimationType animType) {
        MainActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FragmentTransaction fTrans = getChildFragmentManager().beginTransaction();
                // Each replace is added to the back stack under the fragment's class name, so
                // goToPreviousStage can pop back to the prior child. The slide animations apply
                // only to enter and exit; pop animations are 0. commitAllowingStateLoss lets the
                // commit proceed even after state has been saved.
                if (animType == AnimationType.NONE)
                    fTrans.replace(R.id.childs_container, fragment).addToBackStack(fragment.getClass().getName()).commitAllowingStateLoss();
                else
                    fTrans.setCustomAnimations(R.anim.slide_in_animation, R.anim.slide_out_animation, 0, 0).replace(R.id.childs_container, fragment).addToBackStack(fragment.getClass().getName()).commitAllowingStateLoss();
            }
        });

        AppLoader.hideAll();
    }

    /**
     * Order matters: the active-package fragment gets the press first, then an open PDF or web
     * overlay is closed, and only then is the press routed by stage. Stage 4 leaves the screen,
     * and any stage outside 1 to 4 does nothing.
     */
    @Override
    public void onBackPress() {

        if (roamingActiveFragment != null) {
            roamingActiveFragment.onBackPress();
            return;
        }

        if (pdfView.getVisibility() == View.VISIBLE) {
            layoutInfo.setVisibility(View.VISIBLE);
            pdfView.setVisibility(View.GONE);
            return;
        } else if ((webView.getVisibility() == View.VISIBLE)) {
            layoutInfo.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            return;
        }


        int step = roamingInteractor.getStage();
        switch (step) {
            case 1:
                stage1Fragment.onBackPress(this);
                break;
            case 2:
                stage2Fragment.onBackPress(this);
                break;
            case 3:
                // Stage 3 handles back without a reference to this fragment, unlike stages 1 and
                // 2.
                stage3Fragment.onBackPress();
                break;
            case 4:
                superOnBack();
                break;
        }
    }

    /**
     * Pops only the child back stack and does not change the stored stage; callers that need the
     * number changed use setStage.
     */
    public void goToPreviousStage() {
        getChildFragmentManager().popBackStackImmediate();
    }

    /**
     * Exposes the base-class back behaviour so that stage children can leave the screen.
     */
    public void superOnBack() {
        super.onBackPress();
    }

    //API calls
    @Override
    public void countriesListReady() {
        // Skips the update when the fragment is detached; the countries are read from the UserData
        // singleton rather than passed in.
        if (getActivity() != null && isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    UserData instance = UserData.getInstance();
                    stage1Fragment.setTheCountriesDropDown(instance.getRoamingCountries());
                }
            });
            AppLoader.hideAll();
        }
    }

    @Override
    public void goForward() {
        goToNextStage();
    }

    public String getMainPhoneNumber() {
        return mainPhoneNumber;
    }

    @Override
    public void goBackward() {
        goToPreviousStage();
    }

    /**
     * Adds one to the stored stage, so from stage 3 the next call shows the stage 4 result page.
     */
    public void goToNextStage() {
        goToStage(roamingInteractor.getStage() + 1, AnimationType.FORWARD);
    }

    @Override
    public void showRoamingPackage() {
        // Without an activity nothing happens, including the fragment swap below.
        if (getActivity() == null)
            return;

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Strings strings = Strings.getInstance();
                roamingTitle.setText(strings.getString("RoamingScreenExistingPackageTitle"));
                progressLayout.setVisibility(View.GONE);

            }
        });

        // Created and shown on the calling thread; goToFragment posts its own transaction to the
        // UI thread.
        roamingActiveFragment = new RoamingActiveFragment();
        goToFragment(roamingActiveFragment, AnimationType.NONE);
    }

    @Override
    public void startPurchaseProgress() {
        // Starts the flow at stage 1 with no animation, only while attached.
        if (getActivity() != null && isAdded())
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    goToStage(1, AnimationType.NONE);
                }
            });
    }

    @Override
    public void roamingPackagesReady(final ArrayList<RoamingPackageType> roamingPackageTypes) {
        if (getActivity() != null && isAdded())
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    stage1Fragment.setPackages(roamingPackageTypes);
                }
            });
    }

    @Override
    public void showHasRoamingPopup(final String phoneNumber) {
        // Stage 3 is notified before the activity check, so it is notified even when the popup
        // cannot be shown.
        stage3Fragment.subscriberHasRoamingPopup();
        if (getActivity() == null)
            return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogManager.ShowSubscriberHasRoamingPopUp(phoneNumber, roamingInteractor, stage3Fragment);
            }
        });

    }

    @Override
    public void roamingPackagesFaied() {
        // This forward and those below run on whatever thread the interactor calls from, with no
        // hop to the UI thread.
        stage1Fragment.roamingPackagesFailed();
    }

    @Override
    public void roamingLocationFailed() {
        stage1Fragment.roamingLocationFailed();
    }

    @Override
    public void subscriberChanged() {
        stage3Fragment.subscriberChanged();
    }

    @Override
    public void BlockingCancelingRequestSucceed() {
        stage3Fragment.BlockingCancelingRequestSucceed();
    }

    @Override
    public void BlockingCancelingRequestFailed() {
        stage3Fragment.BlockingCancelingRequestFailed();
    }

    /**
     * Moves the progress image and stored stage together without swapping fragments.
     */
    public void setStage(int stage) {
        setStageProgress(stage);
        roamingInteractor.setStage(stage);
    }

    public void userPickPackage(CssCatalog choosenCatalog) {
        // Kept here so that children can read the choice later through getChoosenCatalog.
        this.choosenCatalog = choosenCatalog;
        roamingInteractor.packageChoosed(choosenCatalog);
    }

    public void userPickState(Country country, RoamingPackageType roamingPackageType) {
        roamingInteractor.packageAndStateChoosed(country, roamingPackageType);
    }

    public void initStage2interactor(Stage2Interactor.InfoReadyInterface callback) {
        // The callback replaces the stored stage-2 instance; anything that is not a
        // RoamingStage2Fragment throws ClassCastException here.
        stage2Fragment = (RoamingStage2Fragment) callback;
        roamingInteractor.initStage2Interactor(callback);
    }

    public void getStage2Data() {
        roamingInteractor.getStage2Data();
    }

    public void purchase(String state, String paymentNumber) {
        roamingInteractor.makePurchase(state, paymentNumber);
    }


    public void getStage1Data() {
        roamingInteractor.getDataForStage1();
    }

    public void userPickSubscriber(String number) {
        roamingInteractor.subscriberSwapPhone(number);
    }

    public String getRoamingServiceOrderId() {
        return roamingInteractor.getRoamingServiceOrderId();
    }

    public String getCatalogPrice() {
        return roamingInteractor.getCatalogPrice();
    }

    public String getCatalogCountry() {
        return roamingInteractor.getCatalogCountry();
    }

    public String getCatalogPdfUrl() {
        return roamingInteractor.getCatalogPdfUrl();
    }

    @Override
    public void generalContentReady(final boolean success, final ArrayList<GeneralContent> g) {

        if (getActivity() != null && isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (success) {
                        GeneralDeclaration.getInstance().setGeneralContent(g);
                        generalContent = getTheContent(g);
                    }
                }
            });
        }
    }

    /**
     * A null cache starts a request with a loader shown; a cached list, even an empty one, is used
     * directly.
     */
    private void getGeneralContent() {

        ArrayList<GeneralContent> content;

        content = GeneralDeclaration.getInstance().getGeneralContent();
        if (content == null) {
            GeneralContentWs generalContentWs = new GeneralContentWs(this);
            generalContentWs.setIsToShowLoader(true);
            generalContentWs.getGeneralContent();
        } else {
            GeneralContent generalContent = getTheContent(content);
            this.generalContent = generalContent;
        }
    }

    /**
     * For a list of three items this returns the first one; for an empty list it returns null.
     */
    private GeneralContent getTheContent(ArrayList<GeneralContent> list) {
        return list.size() > 0 ? list.get(0) : null;
    }

    public GeneralContent getGeneralContentTermsOfUse() {

        return generalContent;
    }

    public void showPackageTermsFile(File file) {
        // Null or non-PDF files are ignored silently.
        if (file == null || !((DeviceUtils.isPdf(file))))
            return;
        try {
            pdfView.fromFile(file)
                    .enableSwipe(true)
                    .defaultPage(0)
                    .onLoad(this)
                    .load();
            // The overlay is swapped only after load() returns, so a load that throws leaves the
            // info layout showing and only logs the error.
            layoutInfo.setVisibility(View.GONE);
            pdfView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            Log.e("RoamingFragment", "Failed to load package terms file", e);
        }
    }

    /**
     * Required because this fragment is the PDF load listener; it ignores the page count.
     */
    @Override
    public void loadComplete(int nbPages) {
    }

    /**
     * Enables JavaScript and sets a plain WebViewClient so that navigation stays inside the view.
     * Visibility is not changed here; the view stays hidden until a caller shows it through
     * getWebView.
     */
    public void showDebt(String eMidUrl) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setBackgroundColor(0xff000000);
        webView.loadUrl(eMidUrl);
    }

    public void cancleRoamingBlocking(String roamingNumber) {
        roamingInteractor.cancelRoamingBlocking(roamingNumber);
    }

    public CssCatalog getChoosenCatalog() {
        return choosenCatalog;
    }

    public RoamingStage1Fragment getStage1Fragment() {
        return stage1Fragment;
    }

    public RoamingStage2Fragment getStage2Fragment() {
        return stage2Fragment;
    }

    public RoamingInteractor getRoamingInteractor() {
        return roamingInteractor;
    }

    public RoamingStage3Fragment getStage3Fragment() {
        return stage3Fragment;
    }

    /**
     * Reaches the discount check through the stage-1 interactor rather than through the main
     * interactor.
     */
    public void checkIfHasDiscount() {
        roamingInteractor.getStage1Interactor().getCheckForDiscount();
    }

}
