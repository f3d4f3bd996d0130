/*
 * Shows a roaming package screen in one of two layouts, picked by the constructor. The
 * GoToRoamingListener constructor inflates the empty-state layout, which has an order button and
 * an optional discount line. The PdfOpenInterface constructor inflates the package layout;
 * updateFields must then be called with a RoamPackage to fill the title, dates, usage gauge and
 * links. Taps go through one onClick switch that dials the phone field, forwards to
 * roamingListener, starts removal through RemoveSoManager or downloads the countries PDF, which
 * comes back through fileDownloaded. Views bound by the other constructor stay null.
 */
package ii.co.hotmobile.HotMobileApp.views;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.RemoveSo.RemoveSoManager;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.interactors.AnalyticsInteractor;
import ii.co.hotmobile.HotMobileApp.layouts.AppLinearLayout;
import ii.co.hotmobile.HotMobileApp.layouts.AppRelativeLayout;
import ii.co.hotmobile.HotMobileApp.models.RoamPackage;
import ii.co.hotmobile.HotMobileApp.strings.StringName;
import ii.co.hotmobile.HotMobileApp.strings.Strings;
import ii.co.hotmobile.HotMobileApp.utils.AppLoader;
import ii.co.hotmobile.HotMobileApp.utils.DeviceUtils;
import ii.co.hotmobile.HotMobileApp.utils.DownloadFile;
import ii.co.hotmobile.HotMobileApp.utils.Utils;

import java.io.File;
import java.util.HashMap;

/**
 * Displays the user's roaming package, or a prompt to order one when there is none.
 */
public class RoamingView extends AppLinearLayout implements View.OnClickListener, DownloadFile.onFileReady, OnLoadCompleteListener {

    /**
     * Package type code compared with getPackageType; a match switches the second line to the
     * renew-date text and keeps the removal link hidden.
     */
    private static final String PO_PACKAGE = "2";
    /**
     * Set from the package in updateFields and read by downloadPdf, so it is null until
     * updateFields has run.
     */
    String countriesPdfUrl;
    LinearLayout customerServiceLayout;
    LinearLayout newPackageLayout;
    private SemiCircleProgressBar semiCircleProgressBar;
    private TextView usedTextView;
    private TextView callButton;
    private TextView titleTextView;
    private TextView roamingTextView;
    private TextView callTextView;
    private TextView customerTextView;
    private TextView tvPhoneNum;
    private TextView toTextView;
    private TextView fromTextView;
    private TextView fromToTextView;
    private TextView countriesPdfTextView;
    private TextView countriesPdfTextView2;
    private LinearLayout layoutInfo;
    private PDFView pdfView;
    private ExtraRoamingPackageView extraRoamingPackageView;
    private RemoveSoManager removeSoManager;
    private TextView removeSoBtn1;
    private TextView removeSoBtn2;
    private GoToRoamingListener roamingListener;
    /**
     * Number passed to the dialer by the call button, by the onClick case for the phone text and
     * by the new-package row. updateFields sets it to the service-centre number, then to the
     * buy-more number for packages that show the usage gauge. It starts empty, so on the
     * empty-state layout an empty string reaches the dialer if shouldCallToOrderRoaming is set.
     */
    private String phone = "";
    private TextView tvDiscount;
    private LinearLayout containerOfCustomerServiec;
    private TextView tvDisccountNote;
    private View divider;
    private AppRelativeLayout infoContainer;
    /**
     * When true, call-button and phone-number taps in onClick open the dialer and log an analytics
     * event; when false they go to roamingListener. Starts false and changes only through its
     * setter.
     */
    private boolean shouldCallToOrderRoaming;
    /**
     * Receives downloaded PDFs; only the second constructor sets it, so it is null on an
     * empty-state view.
     */
    private PdfOpenInterface listener;
    Context context;

    /**
     * Empty-state constructor: only callButton and tvDiscount are bound here, so updateFields and
     * the package-layout getters cannot be used on a view built this way.
     */
    public RoamingView(Context context, GoToRoamingListener roamingListener) {
        super(context);
        this.roamingListener = roamingListener;
        View view = inflate(getContext(), R.layout.no_roaming_layout, this);
        final TextView noRoamingText = view.findViewById(R.id.no_roaming_textView);
        callButton = view.findViewById(R.id.call_button);
        tvDiscount = view.findViewById(R.id.tv_discount_No_RoamingView);
        shouldCallToOrderRoaming = false;
        callButton.setOnClickListener(this);
        Strings strings = Strings.getInstance();
        callButton.setText(strings.getString("RoamingPackageEmptyProductBuyBTN"));
        noRoamingText.setText(strings.getString("RoamingPackageEmptyProductSubTitle"));
        callButton.setBackgroundResource(R.drawable.white_frame_btn);
        // Must run after tvDiscount is bound just above, since it sets that view's text and
        // visibility.
        createDiscountText();
    }

    /**
     * Package-layout constructor; roamingListener stays null here, so setRoamingListener must be
     * called before the extra-package banner, or the call button with shouldCallToOrderRoaming
     * false, is tapped.
     */
    public RoamingView(Context context, PdfOpenInterface listen) {
        super(context);
        listener = listen;
        this.context=context;
        init();
    }

    /**
     * Shows the current subscriber's discount text when a user is loaded and the text is non-null;
     * in every other case the line is set to GONE so it takes no space in the layout.
     */
    private void createDiscountText() {
        if (UserData.getInstance().getUser() != null) {
            String discountText = UserData.getInstance().getUser().getCurrentSubscriber().getDiscountText();
            if (discountText != null) {
                tvDiscount.setVisibility(VISIBLE);
                tvDiscount.setText(discountText);
            } else
                tvDiscount.setVisibility(GONE);
        } else
            tvDiscount.setVisibility(GONE);
    }

    private void init() {
        View view = inflate(getContext(), R.layout.roaming_layout, this);
        semiCircleProgressBar = findViewById(R.id.semi_progressbar);
        usedTextView = findViewById(R.id.semi_textview);
        callButton = findViewById(R.id.call_button);
        titleTextView = findViewById(R.id.title_textview_email_dialog);
        roamingTextView = findViewById(R.id.roaming_textview);
        callTextView = findViewById(R.id.call_textview);
        tvPhoneNum = findViewById(R.id.tv_phoneNumberHot_roaming);
        customerTextView = findViewById(R.id.customer_textview);
        toTextView = findViewById(R.id.to_textview);
        tvDisccountNote = findViewById(R.id.tv_discountText_RoamingView);
        fromTextView = findViewById(R.id.from_textview);
        customerServiceLayout = findViewById(R.id.customer_service_layout);
        fromToTextView = findViewById(R.id.from_to_textview);
        countriesPdfTextView = findViewById(R.id.countries_pdf_url_textview);
        countriesPdfTextView2 = view.findViewById(R.id.countries_pdf_url_textview2);
        layoutInfo = view.findViewById(R.id.layout_info);
        pdfView = view.findViewById(R.id.personal_area_pdf_view);
        divider = findViewById(R.id.divider_betweenPackages_RoamingView);
        customerServiceLayout = findViewById(R.id.customer_service_layout);
        containerOfCustomerServiec = findViewById(R.id.container_Of_RoamingPackages_roamingView);

        newPackageLayout = findViewById(R.id.new_package_layout);
        newPackageLayout.setOnClickListener(this);

        extraRoamingPackageView = findViewById(R.id.extraRoamingPackage_view);
        infoContainer = findViewById(R.id.info_container);
        removeSoBtn1 = findViewById(R.id.removeSo_btn1_roaming);
        removeSoBtn2 = findViewById(R.id.removeSo_btn2_RoamingLayout);
        extraRoamingPackageView.setOnClickListener(this);
        newPackageLayout.setOnClickListener(this);
        callButton.setOnClickListener(this);
        countriesPdfTextView2.setOnClickListener(this);
        countriesPdfTextView.setOnClickListener(this);
        tvPhoneNum.setOnClickListener(this);
        // Only the info block starts visible; the discount note, customer service block, PDF view,
        // new-package row and its container stay hidden until code using the getters below changes
        // them.
        tvDisccountNote.setVisibility(GONE);
        layoutInfo.setVisibility(VISIBLE);
        customerServiceLayout.setVisibility(GONE);
        pdfView.setVisibility(GONE);
        newPackageLayout.setVisibility(GONE);
        containerOfCustomerServiec.setVisibility(GONE);
        TextView customerRoamingTextView = view.findViewById(R.id.customer_textview_RoamingPackages_roamingView);
        Strings strings = Strings.getInstance();
        // Captured by the listener below, so later changes to the phone field do not change what
        // this number dials.
        final String phone = strings.getString("RoamingScreenServiceCenterPhone1");
        tvPhoneNum.setText(phone);
        // Replaces the listener registered for tvPhoneNum a few lines above, so taps on the number
        // dial the captured service-centre number directly and do not pass through onClick.
        tvPhoneNum.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceUtils.openTheDialer((Activity) getContext(),phone);
            }
        });
        customerRoamingTextView.setText(strings.getString("RoamingServiceActionBannerTitle"));

    }

    public LinearLayout getCustomerServiceLayout() {
        return customerServiceLayout;
    }

    private RoamPackage getFakePackage() {
        return null;
    }

    /**
     * Shows the app loader, then downloads countriesPdfUrl with an empty header map into
     * packageCountries.pdf; this view registers itself as the callback, and fileDownloaded hides
     * the loader again.
     */
    private void downloadPdf() {
        AppLoader.show();
        HashMap< String,String > headers = new HashMap< String, String >();
        DownloadFile downloadFile = new DownloadFile(countriesPdfUrl,headers);
        downloadFile.onFileDownloaded(this);
        downloadFile.download("packageCountries.pdf",1);
    }

    @Override
    public void fileDownloaded(File filesPath) {
        AppLoader.hideAll();
        // Only a non-null file that DeviceUtils recognises as a PDF is passed on; any exception
        // from the listener is logged and swallowed so the view keeps running.
        if (filesPath!=null && DeviceUtils.isPdf(filesPath)){
        try {
                listener.showPackageTermsFile(filesPath);
            } catch (Exception e) {
                Log.d("roaming_debug", "Load terms PDF failed");
                String e1 = e.getMessage();
            }
        }
    }



    /**
     * Fills the package layout from roamingPackage and can be called again for a new package,
     * because both removal buttons are hidden and the banner visibility is recomputed on each
     * call. Needs the PdfOpenInterface constructor, and getPackageVolume and getPackageType must
     * be non-null because equals is called on them.
     */
    public void updateFields(RoamPackage roamingPackage) {
        Strings strings = Strings.getInstance();
        phone=strings.getString("RoamingScreenServiceCenterPhone1");
        String str_countriesPdfTextView = strings.getString("RoamingPackageCountriesList");
        tvDisccountNote.setText(strings.getString("PersonalArea_roaming_discount_oninvoice"));
        countriesPdfUrl = roamingPackage.getCountriesPdfUrl();
        // One underlined label is built here and reused by whichever countries link the chosen
        // branch shows.
        SpannableString content = new SpannableString(str_countriesPdfTextView);
        content.setSpan(new UnderlineSpan(), 0, str_countriesPdfTextView.length(), 0);
        extraRoamingPackageView.setText(roamingPackage.getCMSfamilyBenefitpromotiontextExistingProduct());
        extraRoamingPackageView.setBackgroundResource(R.drawable.gradient_backg_as_btn);
        // A new manager is made on every call so the removal buttons act on the package passed in
        // last.
        removeSoManager = new RemoveSoManager(roamingPackage, "HotMobileApp://Roaming");
        removeSoBtn1.setVisibility(GONE);
        removeSoBtn2.setVisibility(GONE);


        if (shouldShowExtraRoamingPackageView(roamingPackage)) {
            extraRoamingPackageView.setVisibility(VISIBLE);
        } else {
            extraRoamingPackageView.setVisibility(GONE);
        }

        // Future packages, and those whose volume string is "-1", get a dates-only card: gauge and
        // usage text hidden, start and validity lines shown, and the second countries link used
        // instead of the first.
        if (roamingPackage.isFuture() || roamingPackage.getPackageVolume().equals("-1")) {
            // shouldShowRemoveSoLink also requires a non-future package, so in this branch the
            // plain removal button appears only for a current package with volume "-1" whose type
            // is not "2".
            if (shouldShowRemoveSoLink(roamingPackage)) {
                createRemoveSoBtnStyle1();
            }
            callButton.setText(strings.getString("PersonalArea_roaming_BuyMore_Button"));
            semiCircleProgressBar.setVisibility(GONE);
            fromToTextView.setVisibility(VISIBLE);
            titleTextView.setText(roamingPackage.getPackageName());
            // The validity template's [0] token receives the termination date; it becomes the
            // second line, under the start label, a dash and the purchase date.
            String validity = strings.getString("PersonalArea_roaming_Validate").replace("[0]", "" + roamingPackage.getPackageTerminationDate());
            fromToTextView.setText(strings.getString("RoamingPackageStartDate") + "-" + roamingPackage.getPurchasedDate()+ "\n" + validity);
            countriesPdfTextView.setVisibility(View.GONE);
            roamingTextView.setVisibility(GONE);
            countriesPdfTextView2.setText(content);
            countriesPdfTextView2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    downloadPdf();
                }
            });
            countriesPdfTextView2.setVisibility(VISIBLE);
            usedTextView.setVisibility(GONE);
        } else {

            if (shouldShowRemoveSoLink(roamingPackage)) {
                createRemoveSoBtnStyle2();
            }
            String used = strings.getString("PersonalArea_roaming_UsageText");
            // Tokens [0] to [3] of the usage template receive used bytes, volume, percent used and
            // termination date, in that order.
            String changedUsed = used.replace("[0]", "" + roamingPackage.getPackageUsedBytes())
                    .replace("[1]", roamingPackage.getPackageVolume())
                    .replace("[2]", "" + roamingPackage.getPercentUsed())
                    .replace("[3]", "" + roamingPackage.getPackageTerminationDate());
            // Appends a second line with the renew-date text for type "2" packages or the validity
            // text otherwise. The next replace puts the termination date into that line's [0],
            // since the first line's [0] was already filled.
            changedUsed += "\n";
            changedUsed+= (roamingPackage.getPackageType().equals(PO_PACKAGE)) ? strings.getString(StringName.PO_Roaming_renew_date) :
                    strings.getString("PersonalArea_roaming_Validate");
            changedUsed = changedUsed.replace("[0]", "" + roamingPackage.getPackageTerminationDate());
            String callStr = strings.getString("PersonalArea_roaming_BuyMore_Phone");
            // From here on the dialer gets the buy-more number instead of the service-centre
            // number set at the top.
            phone = callStr;
            countriesPdfUrl = roamingPackage.getCountriesPdfUrl();
            titleTextView.setText(roamingPackage.getPackageName());
            roamingTextView.setText(changedUsed);

            callButton.setText(strings.getString("PersonalArea_roaming_BuyMore_Button"));

            String customerServiceString = strings.getString("PersonalArea_roaming_BuyMore_CustomerService");
            customerTextView.setText(customerServiceString);
            fromTextView.setText("0" + " " + strings.getString("Roaming_MB"));
            toTextView.setText(roamingPackage.getPackageVolume() + " " +
                    strings.getString("Roaming_MB"));

            // The gauge gets the converted percent truncated to an int, while the label shows the
            // double as formatted by Utils. For example, 42.7 gives the gauge 42, which
            // SemiCircleProgressBar animates to 21.
            double precentFromPcrf = Utils.getPrecentFromPcrf(roamingPackage.getPercentUsed());
            semiCircleProgressBar.setProgress((int) precentFromPcrf);

            String spentText = strings.getString("PersonalArea_spent");
            String percentFormatted = Utils.getNumberWithoutDecimalPointIfNeeded(precentFromPcrf);
            usedTextView.setText(spentText + "\n" + percentFormatted + "%");

            countriesPdfTextView.setText(content);
            countriesPdfTextView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    downloadPdf();
                }
            });
            countriesPdfTextView.setVisibility(View.VISIBLE);

        }
    }





    /**
     * True only for packages that are neither future nor of type "2"; both branches of
     * updateFields use it to decide whether to show a removal button.
     */
    private boolean shouldShowRemoveSoLink(RoamPackage roamingPackage) {
        return !roamingPackage.isFuture() && !roamingPackage.getPackageType().equals(PO_PACKAGE);
    }

    /**
     * Plain-text removal button for the dates-only card; taps go to onClick, which starts
     * RemoveSoManager.
     */
    private void createRemoveSoBtnStyle1() {
        final String btnText = Strings.getInstance().getString(StringName.PersonalArea_Roaming_RemoveSO_BTN);
        removeSoBtn1.setVisibility(VISIBLE);
        removeSoBtn1.setText(btnText);
        removeSoBtn1.setOnClickListener(this);
    }

    /**
     * Underlined removal link for the usage card; the span covers the whole label.
     */
    private void createRemoveSoBtnStyle2() {
        final String btnText = Strings.getInstance().getString(StringName.PersonalArea_Roaming_RemoveSO_BTN);
        SpannableString content = new SpannableString(btnText);
        content.setSpan(new UnderlineSpan(), 0, btnText.length(), 0);
        removeSoBtn2.setVisibility(VISIBLE);
        removeSoBtn2.setText(content);
        removeSoBtn2.setOnClickListener(this);
    }

    /**
     * Reads the class name of the second fragment in MainActivity's fragment manager and checks it
     * for PersonalArea; there must be at least two fragments, or get(1) throws.
     */
    private boolean isUserCameFromPersonalArea(){
        String stackKey =((Fragment)MainActivity.getInstance().getSupportFragmentManager().getFragments().get(1)).getClass().getName();
        return  stackKey.contains("PersonalArea");
    }

    private boolean shouldShowExtraRoamingPackageView(RoamPackage roamingPackage) {
        return roamingPackage.getCMSfamilyBenefitpromotiontextExistingProduct()!= null
                && !roamingPackage.getCMSfamilyBenefitpromotiontextExistingProduct().isEmpty();
    }

    @Override
    public void onClick(View view) {
        // Views are told apart by id; the two removal buttons share one case.
        switch (view.getId()) {
            case R.id.call_button:{
                if(shouldCallToOrderRoaming) {
                    AnalyticsInteractor.sendToAnalytics("Roaming With Pack", "Clicked", "call", -1L);
                    DeviceUtils.openTheDialer((Activity) getContext(), phone);
                    }
                else{
                    roamingListener.onGoToRoamingClick();
                }
                break;
            }
            case R.id.tv_phoneNumberHot_roaming: {
                if(shouldCallToOrderRoaming){
                    AnalyticsInteractor.sendToAnalytics("Roaming With Pack", "Clicked", "call", -1L);
                    DeviceUtils.openTheDialer((Activity) getContext(), phone);
                }
                else{
                    roamingListener.onGoToRoamingClick();}
                break;
            }

            case R.id.extraRoamingPackage_view: {
                roamingListener.onGoToRoamingClick();
                // Forwards to roamingListener first, then flags on MainActivity that the banner
                // started the tap.
                MainActivity.getInstance().setUserClickedOnExtraRoamingPackage(true);
                break;
            }
            case R.id.new_package_layout: {
                DeviceUtils.openTheDialer((Activity) getContext(), phone);
                break;
            }
            case R.id.removeSo_btn1_roaming:
            case R.id.removeSo_btn2_RoamingLayout: {
                // removeSoManager is set by updateFields, which is also the only place these
                // buttons are made visible.
                removeSoManager.RemoveSoProcess();
                break;
            }
            case R.id.countries_pdf_url_textview: {
                downloadPdf();
                break;
            }
            case R.id.countries_pdf_url_textview2: {
                downloadPdf();
                break;
            }
        }


    }

    /**
     * Restores the info block when the PDF view is showing; does nothing otherwise.
     */
    public void onBackPress() {
        if (pdfView.getVisibility() == VISIBLE) {
            layoutInfo.setVisibility(VISIBLE);
            pdfView.setVisibility(GONE);
        }
    }
    public boolean isPdf() {
        return pdfView.getVisibility() == VISIBLE;
    }

    /**
     * Required by OnLoadCompleteListener; nothing is done once a load completes.
     */
    @Override
    public void loadComplete(int nbPages) {
    }

    public void setShouldCallToOrderRoaming(boolean shouldCallToOrderRoaming) {
        this.shouldCallToOrderRoaming = shouldCallToOrderRoaming;
    }

    /**
     * Getters from here expose package-layout views so outside code can show or hide them; on the
     * empty-state layout they return null.
     */
    public LinearLayout getNewPackageLayout() {
        return newPackageLayout;
    }

    public LinearLayout getContainerOfCustomerServiec() {
        return containerOfCustomerServiec;
    }

    public TextView getCountriesPdfTextView() {
        return countriesPdfTextView;
    }

    /**
     * Implemented by the holder of this view to display the downloaded countries PDF.
     */
    public interface PdfOpenInterface {
        void showPackageTermsFile(File file);
    }


    /**
     * Notified when the extra-package banner, or the call button or phone number with
     * shouldCallToOrderRoaming false, is tapped.
     */
    public interface GoToRoamingListener {
        void onGoToRoamingClick();
    }

    public TextView getRoamingTextView() {
        return roamingTextView;
    }

    public View getDivider() {
        return divider;
    }

    public TextView getTvDisccountNote() {
        return tvDisccountNote;
    }

    public TextView getCallTextView() {
        return callTextView;
    }

    public void setRoamingListener(GoToRoamingListener roamingListener) {
        this.roamingListener = roamingListener;
    }

    public TextView getTvPhoneNum() {
        return tvPhoneNum;
    }

}
