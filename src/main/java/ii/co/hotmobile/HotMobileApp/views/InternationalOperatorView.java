/*
 * Shows an international-calling section: four buttons plus a container that
 * setContainerOfMabalModels fills with one text block per MabalPackage, chosen by its offer type
 * and, for "Russia", by its product type. init inflates the layout and hides the purchase button
 * for business users. It then sets strings, the container reference and listeners, in that order.
 * The two PDF buttons go through the OnViewPdfFile listener, which setPdfViewFileListner must
 * supply before they are clicked; fileDownloaded hands the file to the fragment given in
 * setParentFragment. Package lines carry clickable spans that open a package popup, and most also
 * get a link that starts removal through RemoveSoManager.
 */
package ii.co.hotmobile.HotMobileApp.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.RemoveSo.RemoveSoManager;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.fragments.Mabal.MabalPackage;
import ii.co.hotmobile.HotMobileApp.fragments.PersonalAreaFragment;
import ii.co.hotmobile.HotMobileApp.popups.DialogManager;
import ii.co.hotmobile.HotMobileApp.strings.StringName;
import ii.co.hotmobile.HotMobileApp.strings.Strings;
import ii.co.hotmobile.HotMobileApp.textviews.AppMediumTextView;
import ii.co.hotmobile.HotMobileApp.utils.AppLoader;
import ii.co.hotmobile.HotMobileApp.utils.DownloadFile;
import ii.co.hotmobile.HotMobileApp.utils.Utils;

import java.io.File;
import java.util.ArrayList;

public class InternationalOperatorView extends LinearLayout implements View.OnClickListener, DownloadFile.onFileReady {

    private Button btnHowToDial;
    private Button btnCodeState;
    private Button btnPriceOutsidePackage;
    private Button btnPurchasingInternationalPackages;
    private TextView tvOperatorType;
    private TextView tvUpdateTime;
    private LinearLayout containerOfTextviews;
    /**
     * Recreated on each setContainerOfMabalModels call and shared by every package line and
     * minutes line, so AddMinutsOfPackageToContainer needs that call to have run first.
     */
    private LayoutParams tvParams;
    /**
     * Values of getCMSProductType that pick the Russia sub-branch: "1" for the minutes bank, "2"
     * for the low-budget plan.
     */
    public final String RUSSIA_MINUTS_BANK = "1";
    public final String RUSSIA_LOW_BUDGET = "2";
    /**
     * Set only through setParentFragment; fileDownloaded dereferences it.
     */
    private PersonalAreaFragment personalAreaFragment;

    public InternationalOperatorView(Context context) {
        super(context);
        init();
    }

    public InternationalOperatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public InternationalOperatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {

        inflate(getContext(), R.layout.inernational_operator_layout, this);
        btnHowToDial = findViewById(R.id.btn_how_to_dial_international_operator_layout);
        btnCodeState = findViewById(R.id.btn_code_state_international_operator_layout);
        btnPriceOutsidePackage = findViewById(R.id.btn_price_outside_package_international_operator_layout);
        btnPurchasingInternationalPackages = findViewById(R.id.btn_purchasing_packages_international_operator_layout);
        tvOperatorType = findViewById(R.id.tv_mabal_Type_internationalOperator_layout);
        tvUpdateTime = findViewById(R.id.tv_relevent_time_for_international_operator_layout);
        //hide Purchasing international packages button for business user
        if (UserData.getInstance().getUser().isBusinessUser()){
            // INVISIBLE keeps the button's space in the layout, unlike GONE.
            btnPurchasingInternationalPackages.setVisibility(INVISIBLE);
        }
        // These steps use the views found above, so they must follow the findViewById calls.
        setTheStrings();
        initContainerOfTextViews();
        setTheListeners();
    }

    private void setTheListeners() {
        // Loaded from the app assets on each init and applied to all four buttons.
        Typeface font = Typeface.createFromAsset(this.getContext().getAssets(), "fonts/hot_medium.ttf");
        btnHowToDial.setOnClickListener(this);
        btnCodeState.setOnClickListener(this);
        btnPriceOutsidePackage.setOnClickListener(this);
        btnPurchasingInternationalPackages.setOnClickListener(this);

        btnHowToDial.setTypeface(font);
        btnCodeState.setTypeface(font);
        btnPriceOutsidePackage.setTypeface(font);
        btnPurchasingInternationalPackages.setTypeface(font);
    }

    private void setTheStrings() {
        tvUpdateTime.setText(Strings.getInstance().getString(StringName.MABAL_PERSONAL_AREA_MABAL_DISCALIMER));
        btnHowToDial.setText(Strings.getInstance().getString(StringName.PersonalArea_mabal_how_to_call));
        btnCodeState.setText(Strings.getInstance().getString(StringName.PersonalArea_mabal_country_code));
        btnPriceOutsidePackage.setText(Strings.getInstance().getString(StringName.PersonalArea_mabal_price_list));
        btnPurchasingInternationalPackages.setText(Strings.getInstance().getString(StringName.PersonalArea_mabal_buy_package_btn));
    }

    /**
     * Wraps the whole text, from index 0 to its length, in one underline span.
     */
    private SpannableString createUnderLineText(String text) {

        SpannableString contentT = new SpannableString(text);
        contentT.setSpan(new UnderlineSpan(), 0, text.length(), 0);
        return contentT;

    }

    private void initContainerOfTextViews() {
        containerOfTextviews = findViewById(R.id.container_of_tv_mabal_models_international_operator_layout);
    }

    /***
     * Set visibility of this view
     *
     * @param visibility visible :0  ,Gone : 8
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);

    }

    @Override
    public void onClick(View view) {
        // Routes by the clicked button's id: country codes and out-of-package prices open PDF
        // links read from the strings store through onViewPdfFile, dialing help opens a popup on
        // the main activity, and purchasing navigates to the international operator deep link.
        switch (view.getId()) {
            case R.id.btn_code_state_international_operator_layout:
                onViewPdfFile.showPdfFileFromStream(Strings.getInstance().getString(StringName.PersonalArea_mabal_country_code_url));
                break;
            case R.id.btn_how_to_dial_international_operator_layout:
                DialogManager.showHowToDialPopUp(MainActivity.getInstance());
                break;
            case R.id.btn_price_outside_package_international_operator_layout:
                onViewPdfFile.showPdfFileFromStream(Strings.getInstance().getString(StringName.PersonalArea_mabal_rates_without_Package_url));
                break;
            case R.id.btn_purchasing_packages_international_operator_layout:
                MainActivity.getInstance().navigateToScreen("HotMobileApp://InternationalOperator");
                break;
            default:
                break;

        }

    }

    /**
     * Set list of mabal products in container
     */
    public void setContainerOfMabalModels(final ArrayList<MabalPackage> subscriberMabalProductsList) {

        // Built before the loop because the package lines, the totals lines and the Russia
        // branches all reuse these params.
        tvParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        containerOfTextviews.setVisibility(VISIBLE);
        // Clearing first makes each call replace the previous list rather than append to it; an
        // empty list leaves the container shown but empty.
        containerOfTextviews.removeAllViews();

        // loop on data, build text view and add to parent
        for (int i = 0; i < subscriberMabalProductsList.size(); i++) {
            AppMediumTextView tvModel = new AppMediumTextView(getContext());
            tvModel.setGravity(Gravity.RIGHT);
            tvModel.setLayoutParams(tvParams);
            tvModel.setPadding(15,0,15,0);

            final MabalPackage mp = subscriberMabalProductsList.get(i);

            ClickableSpan clickSpan;
            String finalText="";
            String text2="";
            MabalPackage currentMabalPackage;
            // The quota fills the "@" placeholder in package lines and the "#" placeholder in the
            // remaining-minutes line of the totals block.
            final String quota= mp.getCDAMabalOfferDetailsQuataMin();
            // mabal discount item type properties
            final String role = mp.getCDAMabalOfferDetailsOfferType();
            // A switch on a String throws if role is null; a type matching no case adds nothing
            // here, and only the totals check after the switch can add views for it.
            switch (role) {
                case "PO"://add simple text
                    // A leading blank line separates blocks; "@" becomes the quota and "#" the
                    // localized program label, so a template "# - @" with quota "100" yields
                    // "<program label> - 100".
                    tvModel.setText((" \n" + Strings.getInstance().getString(StringName.PersonalArea_mabal_package_name_and_minutes)).replace("@", quota).replace("#", Strings.getInstance().getString(StringName.YOUR_PROGRAM)));
                    containerOfTextviews.addView(tvModel);
                    break;
                case "TOTAL_DESTINATIONS" :
                    // add text view
                    tvModel.setText(totalDestination(subscriberMabalProductsList, quota, i, tvModel));
                    break;
                case "SO":
                    String productsGroup = mp.getCMSDisplayValueHeb();
                    // Here "#" is the package display name and "@" the quota; the display name is
                    // then made the clickable, underlined part.
                    finalText = ("\n" + Strings.getInstance().getString(StringName.PersonalArea_mabal_package_name_and_minutes)).replace("#", productsGroup).replace("@", quota);
                    // A final copy of the loop index so the anonymous span can capture it.
                    final int finalI = i;
                    clickSpan = new ClickableSpan() {
                        @Override
                        public void onClick(View textView) {
                            showMabalDialogWithIndex(subscriberMabalProductsList.get(finalI));
                        }

                        // Drawn white, bold and underlined, replacing the default link look.
                        @Override
                        public void updateDrawState(TextPaint ds) {// override updateDrawState
                            super.updateDrawState(ds);
                            ds.setColor(Color.WHITE);
                            ds.setTypeface(Typeface.DEFAULT_BOLD);
                            ds.setUnderlineText(true);
                        }
                    };
                    // LinkMovementMethod is what lets the ClickableSpan receive taps.
                    tvModel.setMovementMethod(LinkMovementMethod.getInstance());
                    tvModel.setText(Utils.makeUnderscoreText(finalText, mp.getCMSDisplayValueHeb(), clickSpan));

                    containerOfTextviews.addView(tvModel);
                    // Within this case the offer type is "SO", so the remove link is added after
                    // the line.
                    if (!mp.getCDAMabalOfferDetailsOfferType().equals("PO") && !mp.getCDAMabalOfferDetailsOfferType().equals("TOTAL_DESTINATIONS")) {
                        AppMediumTextView removeSoView = createRemoveSoText(subscriberMabalProductsList,i,mp);
                        containerOfTextviews.addView(removeSoView);
                    }
                    break;
                case "Russia":
                    currentMabalPackage = subscriberMabalProductsList.get(i);
                    // Russia offers branch on product type; a type other than "1" or "2" adds
                    // nothing.
                    switch (currentMabalPackage.getCMSProductType()) {
                        case RUSSIA_MINUTS_BANK:
                            String name = mp.getCDAMabalOfferDetailsOfferDesc();

                            finalText = Strings.getInstance().getString(StringName.PersonalArea_mabal_package_name_and_minutes).replace("#", name).replace("@", quota);
                            final int finalBank = i;

                            clickSpan = new ClickableSpan() {

                                @Override
                                public void onClick(View textView) {
                                    showMabalDialogWithIndex(subscriberMabalProductsList.get(finalBank));
                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {// override updateDrawState
                                    super.updateDrawState(ds);
                                    ds.setColor(Color.WHITE);
                                    ds.setTypeface(Typeface.DEFAULT_BOLD);
                                    ds.setUnderlineText(true);
                                }
                            };

                            tvModel.setMovementMethod(LinkMovementMethod.getInstance());
                            //get cms value and delete - "
                            String text1 = currentMabalPackage.getCMSDisplayValueHeb().replace('\"', ' ').replace("-", "").trim();
                            tvModel.setText(Utils.makeUnderscoreText(finalText, text1, clickSpan));
                            // Sets a right-to-left direction and a white color on this line.
                            tvModel.setTextDirection(View.TEXT_DIRECTION_RTL);
                            tvModel.setTextColor(Color.WHITE);
                            tvModel.setPadding(15, 0, 15, 0);
                            tvModel.setLayoutParams(tvParams);
                            containerOfTextviews.addView(tvModel);
                            if (!mp.getCDAMabalOfferDetailsOfferType().equals("PO") && !mp.getCDAMabalOfferDetailsOfferType().equals("TOTAL_DESTINATIONS")) {
                                AppMediumTextView removeSoView = createRemoveSoText(subscriberMabalProductsList,i,mp);
                                containerOfTextviews.addView(removeSoView);
                            }
                            // The minutes bank also shows the four-line totals block as its own
                            // text view below its remove link.
                            String destinations = totalDestination(subscriberMabalProductsList, quota, i, tvModel);
                            AddMinutsOfPackageToContainer(destinations);

                            break;

                        case RUSSIA_LOW_BUDGET:
                            String openToName = mp.getCMSDisplayValueHeb();
                            // "#" becomes the display name and "@" the quota text from the CMS.
                            String text = " \n"+Strings.getInstance().getString(StringName.PersonalArea_mabal_call_price_text);
                            text2 = text.replace("#", openToName).replace("@", mp.getCMSQUATA_MIN_text());
                            final int finalLow = i;
                            clickSpan = new ClickableSpan() {

                                @Override
                                public void onClick(View textView) {
                                    showMabalDialogWithIndex(subscriberMabalProductsList.get(finalLow));
                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {// override updateDrawState
                                    super.updateDrawState(ds);
                                    ds.setColor(Color.WHITE);
                                    ds.setTypeface(Typeface.DEFAULT_BOLD);
                                    ds.setUnderlineText(true);
                                }
                            };
                            // The second line reports used minutes and the third the call price;
                            // all three are joined in one view with the display name clickable.
                            text = "\n"+Strings.getInstance().getString(StringName.PersonalArea_total_minutes);
                            text1= text.replace("#",mp.getCDAMabalOfferDetailsUsedMinutes());
                            String text3 = "\n"+Strings.getInstance().getString(StringName.PersonalArea_call_price);
                            text3=text3.replace("#",mp.getCMSQUATA_MIN_text());

                            tvModel.setMovementMethod(LinkMovementMethod.getInstance());
                            tvModel.setText(Utils.makeUnderscoreText(text2+text1+text3, mp.getCMSDisplayValueHeb(), clickSpan));

                            containerOfTextviews.addView(tvModel);
                            if (!mp.getCDAMabalOfferDetailsOfferType().equals("PO") && !mp.getCDAMabalOfferDetailsOfferType().equals("TOTAL_DESTINATIONS")) {
                                AppMediumTextView removeSoView = createRemoveSoText(subscriberMabalProductsList,i,mp);
                                containerOfTextviews.addView(removeSoView);

                            }

                            break;
                        default:
                            break;
                    }
                    break;
            }
            // if program has total destination add it.
            if(mp.getCDAMabalOfferDetailsOfferType().equals("TOTAL_DESTINATIONS")) {
                String totalRemainMinsDesc = totalDestination(subscriberMabalProductsList, quota, i, tvModel);
                AddMinutsOfPackageToContainer(totalRemainMinsDesc);
                View divider = createDividerLine();

                containerOfTextviews.addView(divider);
            }
        }
    }
    /**
     * Add total of minutes to show in ui
     */
    private void AddMinutsOfPackageToContainer(String remaingMinsText) {
        // Same cleanup as the Russia name: quotes become spaces, hyphens are removed, and trimming
        // also drops the newline the totals text starts with.
        remaingMinsText = remaingMinsText.replace('\"',' ').replace("-","").trim();
        // A plain TextView, white and right-aligned, using the shared params.
        TextView tvRemainMinutesForPackage = new TextView(getContext());
        tvRemainMinutesForPackage.setTextColor(Color.WHITE);
        tvRemainMinutesForPackage.setGravity(Gravity.RIGHT);
        tvRemainMinutesForPackage.setLayoutParams(tvParams);
        tvRemainMinutesForPackage.setText(remaingMinsText);
        containerOfTextviews.addView(tvRemainMinutesForPackage);

    }
    /**
     * View a line to show on devider between product and program
     * @return divider line
     */
    private View createDividerLine() {
        // Built on the main activity instance rather than on this view's context.
        View v = new View(MainActivity.getInstance());
        v.setBackgroundColor(Color.parseColor("#80FFFFFF"));
        // A fixed 600px by 3px line, centered, with 50px above and below.
        LinearLayout.LayoutParams params = new LayoutParams(600, 3);
        params.gravity= Gravity.CENTER;
        params.setMargins(0, 50, 0, 50);
        v.setLayoutParams(params);
        return v;
    }

    /**
     * Return a clickable text view to click on
     * @return remove so text
     */
    private AppMediumTextView createRemoveSoText (ArrayList<MabalPackage> subscriberMabalProductsList,int i,MabalPackage mp) {
        AppMediumTextView removeSoView = new AppMediumTextView(MainActivity.getInstance());
        String produtText = Strings.getInstance().getString(StringName.PersonalArea_MABAL_RemoveSO_BTN);
        SpannableString productToRemove = new SpannableString(produtText);
        productToRemove.setSpan(new UnderlineSpan(), 0, produtText.length(), 0);
        removeSoView.setText(productToRemove);
        LayoutParams removeSoViewparams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The last package gets a 60px bottom margin instead of 20 to leave space at the end of
        // the list; with three packages, only index 2 qualifies.
        if (isFinalPackage(subscriberMabalProductsList, i)) {
            removeSoViewparams.setMargins(0, 20, 0, 60);
        } else {
            removeSoViewparams.setMargins(0, 20, 0, 20);
        }
        removeSoView.setLayoutParams(removeSoViewparams);
        // Each link gets its own listener bound to its package.
        removeSoView.setOnClickListener(removeSO(mp));
        return removeSoView;
    }

    private boolean isFinalPackage(ArrayList<MabalPackage> subscriberMabalProductsList, int index) {
        // Compares against the last position; an empty list gives -1, which no loop index reaches.
        return index == subscriberMabalProductsList.size() - 1;

    }

    /**
     * On Click Listener that starts the remove so process
     *
     * @param subscriberMabalProduct package passed to the so manager
     * @return event
     */
    private OnClickListener removeSO(final MabalPackage subscriberMabalProduct) {

        return new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Creates a new manager on each tap, given the package and the deep link to return
                // to.
                RemoveSoManager removeSoManager = new RemoveSoManager(subscriberMabalProduct, "HotMobileApp://InternationalOperator");
                removeSoManager.RemoveSoProcess();
            }
        };
    }

    /**
     *  called from inner when item clicked.
     */
    private void showMabalDialogWithIndex(MabalPackage mp) {
        DialogManager.showMabalPackgePopup(mp);
    }
    /**
     * call to create a date formatted to dd.mm.yyyy
     *
     * @param s date string starting with year, month and day
     * @return a new date set in the correct format
     */
    private String getParseDate(String s) {
        // Expects at least 10 characters, with the year at 0-3, the month at 5-6 and the day at
        // 8-9; the characters at 4 and 7 are skipped, and a shorter string makes substring throw.
        String year = s.substring(0, 4);
        String month = s.substring(5, 7);
        String day = s.substring(8, 10);
        return new String(day + "." + month + "." + year);

    }

    @Override
    public void fileDownloaded(File file) {
        // Hides the loading indicator before handing the file to the fragment for display.
        AppLoader.hide();
        personalAreaFragment.showPdf(file);
    }
    public void setParentFragment(PersonalAreaFragment personalAreaFragment){
        this.personalAreaFragment=personalAreaFragment;
    }

    /**
     * Implemented by the host screen to open a PDF from a link; this view calls it for the two PDF
     * buttons.
     */
    public interface OnViewPdfFile {
         void showPdfFileFromStream(String pdfLink);
    }
    public OnViewPdfFile onViewPdfFile;

    /**
     * Prepare text for total  destinations
     */
    private String totalDestination(ArrayList<MabalPackage> subscriberMabalProductsList, String quota, int i, TextView tvModel) {
        // Builds four lines, each starting with a newline and each filling its template's "#":
        // remaining minutes from the quota, used minutes, remaining minutes from the package, and
        // the renewal date reformatted by getParseDate.
        String text1 = ("\n" + (Strings.getInstance().getString(StringName.PersonalArea_mabal_total_remaining_minutes)).replace("#", quota));
        MabalPackage mp = subscriberMabalProductsList.get(i);
        String text2 = ("\n" + (Strings.getInstance().getString(StringName.PersonalArea_mabal_total_minutes_used)).replace("#", mp.getCDAMabalOfferDetailsUsedMinutes()));
        String remainingMinsextvalue = ("\n" + (Strings.getInstance().getString(StringName.PersonalArea_remaining_minutes)).replace("#", subscriberMabalProductsList.get(i).getCDAMabalOfferDetailsRemainMin()));
        String text4 = "\n" + (Strings.getInstance().getString(StringName.PersonalArea_mabal_pakage_renew_date)).replace("#", getParseDate(subscriberMabalProductsList.get(i).getCDAMabalOfferDetailsoffersResetDate()));
        return text1 + text2 + remainingMinsextvalue + text4;
    }
    public LinearLayout getContainerOfTextviews() {
        return containerOfTextviews;
    }

    public void setTvTextMabalType(String financeTypName) {
        tvOperatorType.setText(financeTypName);
    }
    public void setPdfViewFileListner(OnViewPdfFile pdfViewFileListner){
        this.onViewPdfFile = pdfViewFileListner;
    }
}
