/*
 * Shows a single coupon as a screen built in code. The coupon must be set with setCoupon before
 * onCreateView runs. The screen has a header title or image, free texts, numbered bullets, an
 * underlined terms link, an optional receipt-question form and a purchase button. Each "[BTN]"
 * bullet gets a button that copies the coupon code. The purchase button goes through a
 * strict-login check and then to whichActionTopPrefom, which can send the receipt choice and then
 * runs one coupon action through CouponsInteractor. The PDF view and the content container swap
 * visibility: showPdfFromFile hides the content and onBackPress restores it.
 */
package ii.co.hotmobile.HotMobileApp.fragments;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.github.barteksc.pdfviewer.PDFView;
import com.squareup.picasso.Picasso;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.interactors.CouponsInteractor;
import ii.co.hotmobile.HotMobileApp.interactors.LogWs;
import ii.co.hotmobile.HotMobileApp.interactors.LoginInteractor;
import ii.co.hotmobile.HotMobileApp.interactors.ScreenManager;
import ii.co.hotmobile.HotMobileApp.models.Coupon;
import ii.co.hotmobile.HotMobileApp.textviews.AppMediumTextView;
import ii.co.hotmobile.HotMobileApp.utils.Utils;
import ii.co.hotmobile.HotMobileApp.views.EditDetailsView;
import ii.co.hotmobile.HotMobileApp.views.textviews.PopupConfirmButton;

import java.io.File;

public class CouponItemFragment extends AppFragment implements View.OnClickListener, LoginInteractor.StrictLoginInterface {
    private static final String SCREEN_NAME = "GetCoupons";
    private ImageView imageView;
    private TextView tvTitle;
    /**
     * Must be set before onCreateView, because every builder method and click handler reads it
     * without a null check.
     */
    private Coupon coupon;
    private LinearLayout containerOfViews,linearLayoutContainer;
    private TextView tvTerms;
    private PopupConfirmButton bottomBtn;
    private PDFView pdfView;
    private EditDetailsView editDetailsView;
    /**
     * Created only for questionnaire coupons in handleReceipt. For other coupons it stays null.
     */
    private CouponFragmentInteractor couponFragmentInteractor;
    private CouponsInteractor couponsInteractor;



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.coupon_fragment, container, false);
        // findViews has to run first, because setTheStrings and the listener setup below use the
        // fields it fills.
        findViews(v);
        setTheStrings();
        // Created hidden for every coupon. handleReceipt makes it visible and adds it to the
        // layout only when IsQuestionnaire is "1".
        editDetailsView = new EditDetailsView(getContext());
        editDetailsView.setVisibility(View.GONE);
        editDetailsView.setCurrentScreen(SCREEN_NAME);

        bottomBtn.setOnClickListener(this);

        // The value "1" means the header is an image, so the title is hidden and Picasso loads
        // getHeaderImage into the image view.
        if (coupon.getUseHeaderTextOfImage().equals("1")) {
            tvTitle.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            Picasso.get().load(coupon.getHeaderImage()).into(imageView);
        }

        tvTerms.setOnClickListener(this);

        // The texts and bullets are appended before handleReceipt runs, so the receipt form, when
        // present, ends up below them.
        addTextAndBulletToLayout(linearLayoutContainer);
        linearLayoutContainer.invalidate();

        handleReceipt();
        // Created with no listener. whichActionTopPrefom uses it only to start the coupon's
        // action.
        couponsInteractor = new CouponsInteractor(getActivity(),null);
        return v;
    }

    private void findViews(View v) {
        imageView = v.findViewById(R.id.iv_image);
        tvTitle = v.findViewById(R.id.tv_title);
        containerOfViews = v.findViewById(R.id.containerOfViews);
        tvTerms = v.findViewById(R.id.tv_terms);
        pdfView = v.findViewById(R.id.pfdView_Coupon);
        bottomBtn = v.findViewById(R.id.btnCoupon);
        linearLayoutContainer = v.findViewById(R.id.container);
    }

    private void setTheStrings() {
        tvTitle.setText(coupon.getHeader());
        // The value "0" hides the purchase button. Any other value shows it with the coupon's
        // button text.
        if (coupon.getHasPurchaseBTN().equals("0")){
            bottomBtn.setVisibility(View.GONE);
        }else {
            bottomBtn.setText(coupon.getPurchaseBtnText());
        }
        setTvTermsText();
    }

    private void setTvTermsText() {
        SpannableString content = new SpannableString(coupon.getPdfUrlText());
        // The underline covers the whole link text, from index 0 to its length.
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        tvTerms.setText(content);
    }

    private void handleReceipt(){
        if (coupon.getIsQuestionnaire().equals("1")){
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            editDetailsView.setLayoutParams(lp);
            editDetailsView.setVisibility(View.VISIBLE);
            // The request for the saved receipt value goes out before the receipt manager is
            // attached on the next lines, so the reply is forwarded only if it arrives after that
            // point.
            couponFragmentInteractor = new CouponFragmentInteractor(this);
            couponFragmentInteractor.getReceiptValueFromServer();

            couponFragmentInteractor.setMyReceiptInteractor(editDetailsView.getReceiptManager());
            editDetailsView.setCurrentFragment(this);
            linearLayoutContainer.addView(editDetailsView);

        }
    }


    private void addTextAndBulletToLayout(ViewGroup contanerOfAllContent) {
        // add the texts to the layout
        for (String str : coupon.getTexts()) {
            // Null and empty strings are skipped, so no blank rows are added.
            if (str != null && !str.equals("")) {

                AppMediumTextView textView = new AppMediumTextView(getContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                lp.topMargin = 15;
                lp.bottomMargin = 15;
                lp.leftMargin = 20;
                lp.rightMargin = 20;

                textView.setTextColor(Color.parseColor("#ffffff"));
                textView.setLayoutParams(lp);
                textView.setGravity(Gravity.RIGHT);
                textView.setTextSize(18);
                textView.setText(str);


                contanerOfAllContent.addView(textView);
            }
        }

        // add the bullet header and the numbered bullet texts

        AppMediumTextView textView = new AppMediumTextView(getContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setTextColor(Color.parseColor("#ffffff"));
        textView.setTextSize(22);
        lp.topMargin = 15;
        lp.bottomMargin = 15;
        lp.leftMargin = 20;
        lp.rightMargin = 20;
        textView.setLayoutParams(lp);
        // The bullet header is added even when no bullet text follows it.
        textView.setText(coupon.getBulletHeader());

        contanerOfAllContent.addView(textView);
        // The numbering counts only non-empty bullets, so ["a", "", "b"] becomes "1.a" and "2.b".
        int bulletPointNumber = 1;
        for (String str : coupon.getBulletNumbers()) {
            if (str != null && !str.equals("")) {
                AppMediumTextView bulletText = new AppMediumTextView(getContext());
                LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                bulletText.setTextColor(Color.parseColor("#ffffff"));
                bulletText.setLayoutParams(llp);
                llp.topMargin = 15;
                llp.bottomMargin = 15;
                llp.leftMargin = 20;
                llp.rightMargin = 20;
                bulletText.setTextSize(18);
                Boolean shouldSetButton = false;

                // The "[BTN]" marker is removed from the shown text, so "Copy [BTN]code" shows as
                // "1.Copy code". A copy-code button is then added directly under that bullet.
                if (str.contains("[BTN]")){
                    shouldSetButton = true;
                    bulletText.setText(bulletPointNumber+"."+str.replace("[BTN]",""));
                }else {
                    bulletText.setText(bulletPointNumber+"."+str);
                }

                contanerOfAllContent.addView(bulletText);

                if (shouldSetButton){
                    setupCouponBtn(contanerOfAllContent);
                }
                bulletPointNumber++;
            }

        }


    }

    private void setupCouponBtn(ViewGroup contanerOfAllContent) {
        LinearLayout.LayoutParams lp = setupCouponBtnLayout();

        PopupConfirmButton button = new PopupConfirmButton(getActivity());
        button.setTextColor(Color.parseColor("#ffffff"));
        button.setPadding(10, 10, 10, 10);
        button.setGravity(Gravity.CENTER);
        button.setBackground(ContextCompat.getDrawable(MainActivity.getInstance(), R.drawable.red_button_style));
        button.setLayoutParams(lp);
        // Both arms of the IsGeneralCoupon test produce the same value: the generic coupon number
        // if it is non-empty, otherwise the fixed unavailable-coupon text. The button shows that
        // value.
        String couponCodeForCopy = coupon.getIsGeneralCoupon().equals("1") ? !coupon.getGenericCouponNumber().isEmpty() ? coupon.getGenericCouponNumber() : "קופון לא זמין" : !coupon.getGenericCouponNumber().isEmpty() ? coupon.getGenericCouponNumber() : "קופון לא זמין";
        button.setText(couponCodeForCopy);
        contanerOfAllContent.addView(button);

        //add click listener to copy the given coupon code
        button.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // Copies exactly the text shown on the button, including the fallback text when
                // there is no number.
                ClipboardManager clipboard = (ClipboardManager) MainActivity.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("label", couponCodeForCopy);
                clipboard.setPrimaryClip(clip);
            }
        });
    }

    private LinearLayout.LayoutParams setupCouponBtnLayout(){
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Centers the button horizontally inside the vertical container.
        lp.gravity = Gravity.CENTER;
        return lp;
    }

    public Coupon getCoupon() {
        return coupon;
    }

    public void setCoupon(Coupon coupon) {
        this.coupon = coupon;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The purchase button never runs the action directly; it always goes through the
            // strict-login check first.
            case R.id.btnCoupon:
                checkIfNeedStrictLogin();
            break;
            case R.id.tv_terms:
                // The URL is stored on the TermsOfServiceFragment singleton before navigating, so
                // the terms screen opens this coupon's PDF. A campaign log entry with code "1" is
                // then sent.
                TermsOfServiceFragment.getInstance().setUrl(coupon.getPDFURL());
                MainActivity.getInstance().getScreenInteractor().navigateToScreen("HotMobileApp://TermsFragment");
                LogWs.getInstance().sendCampaignloger("1", coupon.getTreatmentCode(), coupon.getHeader(), coupon.getOfferCode());
                break;
        }
    }

    public void whichActionTopPrefom() {
        // A user in debt who is not allowed into the coupons screen gets nothing: no update is
        // sent and no action runs.
        if (ScreenManager.getInstance().isUserInDebtAndNotAlowedToEnterScreen("HotMobileApp://Coupons"))
            return;
        Utils.setIsUsetWentToWebScreen(true);

        // The receipt choice is sent before the action runs. The interactor is non-null here
        // because handleReceipt created it under this same condition.
        if (coupon.getIsQuestionnaire().equals("1"))
            getCouponFragmentInteractor().sendUpdateToServer(editDetailsView.getValueForReceipt(),null,editDetailsView.getUpdateType());

        // The order sets precedence. An external URL ("1") wins, then a deep link ("2"), then
        // purchase mode "1" to add the offer or "2" to remove it. For example, UseExternalUrl "0"
        // with SoPurchaseMode "2" removes the offer, and no match runs no action.
        if (coupon.getUseExternalUrl().equals("1")) {
            couponsInteractor.useExternalWebSiteURL(coupon.getExternalWebSiteURL());
        } else if (coupon.getUseExternalUrl().equals("2")) {
            couponsInteractor.useDeepLink(coupon.getDeepLink());
        } else if (coupon.getSoPurchaseMode().equals("1")) {
            couponsInteractor.addOffer(coupon);
        } else if (coupon.getSoPurchaseMode().equals("2")) {
            couponsInteractor.removeOffer(coupon);
        }
    }

    @Override
    public void onStrictLoginSuccess() {
        whichActionTopPrefom();
    }

    @Override
    public void onStrictLoginFailed() {

    }

    public void checkIfNeedStrictLogin()
    {
        // "1" asks for strict login unless the user is already in a restricted login. "0" runs the
        // action straight away. Any other value does nothing.
        switch (coupon.getIsStrictLogin())
        {
            case "1":
                if (!MainActivity.getInstance().getScreenInteractor().isRestrictedLogin())
                {
                    // The listener is registered before the popup is shown, so a successful login
                    // calls back into this fragment.
                    MainActivity.getInstance().getScreenInteractor().getLoginInteractor().setOnStrictLoginListener(this);
                    MainActivity.getInstance().getScreenInteractor().getLoginInteractor().showStrictLoginPopup(false,SCREEN_NAME);
                }
                else
                {
                    whichActionTopPrefom();
                }
                break;
            case "0":
                whichActionTopPrefom();
                break;
        }
    }

    public void showPdfFromFile(File fileFromUrl){
        // Opens the PDF on its first page with swiping enabled, then hides the coupon content
        // behind it.
        pdfView.fromFile(fileFromUrl).enableSwipe(true).defaultPage(0).load();
        containerOfViews.setVisibility(View.GONE);
        pdfView.setVisibility(View.VISIBLE);
    }


    public CouponsInteractor getCouponsInteractor() {
        return couponsInteractor;
    }

    public CouponFragmentInteractor getCouponFragmentInteractor() {
        return couponFragmentInteractor;
    }

    @Override
    public void onBackPress() {
        super.onBackPress();
        // Runs after the base back handling and always returns from PDF mode to the coupon
        // content.
        containerOfViews.setVisibility(View.VISIBLE);
        pdfView.setVisibility(View.GONE);
    }
}
