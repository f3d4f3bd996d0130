/*
 * Shows one chosen VAS product and drives its purchase. The host sets the product, the optional
 * purchase phone and the display flags before the view is created, and onViewCreated then fills
 * the views and builds the regulation interactor from that state. Tapping join checks strict login
 * and debt, and may open the strict login popup, whose success callback resumes the same flow
 * before regulations are requested from the interactor. An empty regulation list goes straight to
 * the add-offer call, while a non-empty one opens the regulation popup, whose confirmation hands
 * back to the interactor. onAddOfferVasDone finally routes to the my-product screen through
 * VasMainFragment.
 */
package ii.co.hotmobile.HotMobileApp.fragments.vas;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.squareup.picasso.Picasso;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.enums.ConnectMode;
import ii.co.hotmobile.HotMobileApp.fragments.AppFragment;
import ii.co.hotmobile.HotMobileApp.interactors.LogWs;
import ii.co.hotmobile.HotMobileApp.interactors.LoginInteractor;
import ii.co.hotmobile.HotMobileApp.interactors.ScreenManager;
import ii.co.hotmobile.HotMobileApp.popups.DialogManager;
import ii.co.hotmobile.HotMobileApp.strings.StringName;
import ii.co.hotmobile.HotMobileApp.strings.Strings;
import ii.co.hotmobile.HotMobileApp.utils.AppLoader;
import ii.co.hotmobile.HotMobileApp.utils.Utils;

import java.util.ArrayList;

public class VasChosenProductFragment extends AppFragment implements LoginInteractor.StrictLoginInterface, VasRegulationPopUp.VasRegulationListener, VasWs.VasAddOfferListener {
    /**
     * The product shown and purchased; it must be set through setChosenProduct before
     * onViewCreated, since initViews and the interactor read it at once.
     */
    private VasPacakge vasProduct;
    private ImageView imageOfChosenProduct;
    private TextView tvTitle,tvCommercialText, tvPriceOfProduct, btnJoin, tvPurchaseForNumber;
    private LinearLayout containerScrollDownGuides;
    private View divider;
    private boolean isDirectlyFromOtherFeature, shouldHalfSCreen, shouldHideImage;
    /**
     * The number to buy for when the purchase is made for another subscriber; null means the
     * logged-in user's own number is used instead.
     */
    private String phoneForPurchasingSubscriber;
    private VasRegulationInteracto vasRegulationInteractor;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.recomended_product_chosen_layout,container,false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // findViews must run before initViews and the listeners, which all use the view fields it
        // fills.
        super.onViewCreated(view, savedInstanceState);
        findViews(view);
        initViews();
        setThelisteners();
        setVasRegulationInteractor();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The last-screen record is updated only on normal navigation, not when the screen was
        // entered from another feature.
        if(!isDirectlyFromOtherFeature){
            MainActivity.getInstance().getScreenInteractor().setLastScreen(getClass().getName());
        }

        // A regulation popup that is still showing is closed each time this screen resumes.
        if(DialogManager.getVasRegulationPopUp() != null){
            if (DialogManager.getVasRegulationPopUp().isShowing()){
                DialogManager.getVasRegulationPopUp().dismiss();
            }
        }
    }

    private void setVasRegulationInteractor() {
            // The interactor is bound to one number for its lifetime: the purchase phone if set,
            // else the user's own; a phone set after onViewCreated is not picked up here.
            if(phoneForPurchasingSubscriber != null){
                vasRegulationInteractor = new VasRegulationInteracto(this,vasProduct,phoneForPurchasingSubscriber);
            }
            else {
                vasRegulationInteractor = new VasRegulationInteracto(this,vasProduct, UserData.getInstance().getUser().getPhoneNumber());
            }

    }

    private void findViews(View view) {
        tvTitle = (TextView)view.findViewById(R.id.tv_title_VasRecomendedProductChosen);
        tvCommercialText = (TextView)view.findViewById(R.id.tv_commercialText_VasRecomendedProductChosen);
        tvPriceOfProduct = (TextView)view.findViewById(R.id.tv_price_ProductDetails_VasRecomendedProductChosen);
        imageOfChosenProduct = (ImageView) view.findViewById(R.id.iv_VasImg_VasRecomendedProductChosen);
        btnJoin = (TextView)view.findViewById(R.id.tv_btn_join_VasRecomendedProductChosen);
        containerScrollDownGuides = (LinearLayout) view.findViewById(R.id.container_of_expanadableVasElements);
        tvPurchaseForNumber = view.findViewById(R.id.tv_purchaseForNumber_VasRecomendedProductChosen);
        divider = view.findViewById(R.id.divider_title_VasRecomendedProductChosen);

    }

    private void initViews() {
        setTheStrings();
        // Picasso loads the full product image asynchronously into the image view.
        Picasso.get().load(vasProduct.getProductFullImagUrl()).into(imageOfChosenProduct);
        // One expandable guide view is added per element in the product's list, in list order.
        if (vasProduct.isShoulsShowScrollDownGuides()){
            for (int i = 0; i < vasProduct.getExpandableVasElementsList().size(); i++) {
                VasExapanableElementView vasGuides = new VasExapanableElementView(getContext());
                vasGuides.setTheStringsByProduct(vasProduct.getExpandableVasElementsList().get(i));
                containerScrollDownGuides.addView(vasGuides);
            }
        }
        if (isDirectlyFromOtherFeature){
            // The label is prefixed with a newline and the phone is appended after it, so the text
            // reads as a line break, then the label, then the number.
            tvPurchaseForNumber.setText("\n" + Strings.getInstance().getString(StringName.VasPurchaseScreen_PurchaseToNumber));
            tvPurchaseForNumber.append(phoneForPurchasingSubscriber);
            tvPurchaseForNumber.setVisibility(View.VISIBLE);
        }
        else {
            // INVISIBLE rather than GONE keeps the line's space in the layout.
            tvPurchaseForNumber.setVisibility(View.INVISIBLE);
        }
        // Half-screen mode hides the title, its divider and the image, leaving the price, the
        // commercial text and the join button.
        if (shouldHalfSCreen){
                                tvTitle.setVisibility(View.GONE);
                                divider.setVisibility(View.GONE);
                                imageOfChosenProduct.setVisibility(View.GONE);
        }

    }

    private void setTheStrings() {
        Utils.shouldShowText(tvTitle,vasProduct.getTitleSeconedScreen());
        // Business users see the business price and everyone else sees the normal price; each text
        // passes through Utils.shouldShowText.
        if(UserData.getInstance().getUser().isBusinessUser()){
            Utils.shouldShowText(tvPriceOfProduct,vasProduct.getProductPriceBusiness());
        }
        else{
            Utils.shouldShowText(tvPriceOfProduct,vasProduct.getProductPriceNormal());
        }

        Utils.shouldShowText(tvCommercialText,vasProduct.getCommercialText());
        Utils.shouldShowText(btnJoin,vasProduct.getBtnConfirmOrderSeconedScreen());
    }

    private void setThelisteners() {
        btnJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap is logged with the product title before any login or debt check runs.
                LogWs.getInstance().sendLoger("29",vasProduct.getTitle(),"vas_entry_add");
                if (isUserInStrictLogin()){
                    if(canPurchaseRecommendedProducts()){
                        LogWs.getInstance().sendLoger("30",vasProduct.getTitle(),"vas_strict_login_OK");
                        getRegulationsForVas();
                    }
                    else { // in debt
                        // When the user is in debt while already strictly logged in, the
                        // ScreenManager debt popup is used; after a fresh strict login,
                        // onStrictLoginSuccess shows a different popup.
                        ScreenManager.getInstance().isToShowDebtPopUp();
                    }
                }
                else {
                    MainActivity.getInstance().getScreenInteractor().getLoginInteractor().showStrictLoginPopup(false,"VAS");
                    // Registers this fragment so that onStrictLoginSuccess or onStrictLoginFailed
                    // continues the flow after the popup closes.
                    MainActivity.getInstance().getScreenInteractor().getLoginInteractor().setOnStrictLoginListener(VasChosenProductFragment.this);
                }
            }
        });
    }

    private void getRegulationsForVas() {

            vasRegulationInteractor.getVasRegulation(vasProduct);
            }

    @Override
    public void onStrictLoginSuccess() {
        // Hides every loader left by the login call before either branch runs.
        AppLoader.hideAll();
        if (canPurchaseRecommendedProducts()){
            LogWs.getInstance().sendLoger("30",vasProduct.getTitle(),"vas_strict_login_OK");
            getRegulationsForVas();
        }
        else { // in debt
            DialogManager.showUserCantPurchasPopUp();
        }

    }

    private boolean canPurchaseRecommendedProducts() {
        return !UserData.getInstance().isInDebt();
    }

    @Override
    public void onStrictLoginFailed() {
        AppLoader.hideAll();

    }

    /**
     * Receives the regulation list for the product. With nothing to confirm, the add-offer request
     * starts at once under a loader; otherwise the popup asks the user first.
     */
    public void setVasRegulationItems(ArrayList<VasRegulationItem> regulationItemsList) {
        if (isUserConfirmedAllRegulations(regulationItemsList)){
            LogWs.getInstance().sendLoger("31",vasProduct.getTitle(),"vas_regulation_form_OK");
            AppLoader.show();
            vasRegulationInteractor.callAddOfferVas();
        }
        else{
            showRegulationPopup(regulationItemsList);
        }
    }

    private boolean isUserConfirmedAllRegulations(ArrayList<VasRegulationItem> regulationItems) {
        // A null or empty list counts as all confirmed, and any item at all returns false; for
        // example, a list of two items leads to the popup.
        if (regulationItems == null ||regulationItems.size() == 0){
            return true;
        }
        return false;

    }

    private void showRegulationPopup(ArrayList<VasRegulationItem> regulationItems) {
        DialogManager.showVasRegulationPopup(this,regulationItems);
    }

    private boolean isUserInStrictLogin() {
        return UserData.getInstance().getUserConnectMode() == ConnectMode.STRICT_LOG_IN;
    }

    @Override
    public void onVasRegulationConfirmedClick() {
        // Closes the popup before handing control back to the interactor's setVasRegulations.
        DialogManager.getVasRegulationPopUp().dismiss();
        vasRegulationInteractor.setVasRegulations();
    }
    public void setChosenProduct(VasPacakge productByName) {
        this.vasProduct = productByName;
    }

    @Override
    public void onAddOfferVasDone() {
        // When ScreenManager reports the user as in debt and barred from the VAS screen, this
        // returns before hiding the loader or navigating.
        if(ScreenManager.getInstance().isUserInDebtAndNotAlowedToEnterScreen("HotMobileApp://Vas")){
            return;
        }
        AppLoader.hide();
        // A purchase for another number opens the my-product screen in other-feature mode with
        // that number; otherwise the user's own number is passed with the flag false.
        if(phoneForPurchasingSubscriber != null){
            MainActivity.getInstance().getScreenInteractor().getVasMainFragment().goToVasFragment(VasMainFragment.VAS_MY_PRODUCT,vasProduct,phoneForPurchasingSubscriber,true);
        }
        else {
            MainActivity.getInstance().getScreenInteractor().getVasMainFragment().goToVasFragment(VasMainFragment.VAS_MY_PRODUCT,vasProduct,UserData.getInstance().getUser().getPhoneNumber(),false);
        }
        LogWs.getInstance().sendLoger("32",vasProduct.getTitle(),"vas_success_screen");


    }

    public void setPhoneForPurchasing(String phoneNumber) {
        this.phoneForPurchasingSubscriber = phoneNumber;
    }

    public void isUserComeDirectlyFromOtherFeatuer(boolean isUserComeDirectlyFromOtherFeatuer) {
        this.isDirectlyFromOtherFeature = isUserComeDirectlyFromOtherFeatuer;
    }

    /**
     * True hides the title, divider and image in initViews, so it must be set before the view is
     * created.
     */
    public void hideFirstHalfOfScreen(boolean shouldShowView) {
        this.shouldHalfSCreen = shouldShowView;

    }


}
