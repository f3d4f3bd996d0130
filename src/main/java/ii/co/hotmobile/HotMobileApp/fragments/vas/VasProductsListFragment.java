/*
 * Shows the user's VAS products and the recommended products as two stacked sections of VasView
 * rows. onCreateView gets VasMainFragment from the screen interactor, creates a
 * VasProductListInteractor with this fragment as its listener, sets the headings from Strings,
 * hides the section headers and starts loading, which shows the app loader. When both lists
 * arrive, my products are filled first and then the recommended ones, and the recommended step
 * hides the loader. Tapping a row opens either the owned-product screen or the recommended-product
 * screen through VasMainFragment, depending on the product's type.
 */
package ii.co.hotmobile.HotMobileApp.fragments.vas;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.fragments.AppFragment;
import ii.co.hotmobile.HotMobileApp.strings.StringName;
import ii.co.hotmobile.HotMobileApp.strings.Strings;
import ii.co.hotmobile.HotMobileApp.utils.AppLoader;

import java.util.ArrayList;
import java.util.Collections;

public class VasProductsListFragment extends AppFragment implements VasView.VasProductListener, VasProductListInteractor.VasProductsListener {

    private  TextView tvTitleOfRecommendProducsSection, tvTitleOfMyProducsSection, tvErrorForBusiness, tvDataUpdated;
    private ScrollView scrollView;
    private LinearLayout containerRecommendedProducts, containerMyProducts;
    private VasMainFragment vasMainFragment;
    private View dividerMyProduct, dividerRecommendedProduct;
    private VasProductListInteractor vasProductListInteractor;
    private VasView vasView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.vas_list_products_layout, container, false);

        // Fetched only here; onVasProductClick relies on it being set.
        vasMainFragment = MainActivity.getInstance().getScreenInteractor().getVasMainFragment();

        vasProductListInteractor = new VasProductListInteractor(this);

        findViews(view);
        setTheStrings();

        // Headers and dividers stay hidden until a list with items arrives, so a section without
        // items never shows a heading.
        setScreenInvisibleBeforeLoading();

        loadListOfProducts();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        MainActivity.getInstance().getScreenInteractor().setLastScreen(getClass().getName());
    }


    private void findViews(View view) {

        tvDataUpdated = (TextView) view.findViewById(R.id.tv_data_is_updated);
        scrollView = (ScrollView) view.findViewById(R.id.scrollView_mainContainer_vasMainLayout);
        tvTitleOfRecommendProducsSection = (TextView) view.findViewById(R.id.tv_headline_RecommendProduct_vasMainLayout);
        tvTitleOfMyProducsSection = (TextView) view.findViewById(R.id.tv_headline_MyProduct_vasMainLayout);
        containerRecommendedProducts = (LinearLayout) view.findViewById(R.id.LinearLayout_container_RecommendProduct_vasMainLayout);
        containerMyProducts = (LinearLayout) view.findViewById(R.id.LinearLayout_container_MyProduct_vasMainLayout);
        dividerMyProduct = view.findViewById(R.id.divider_MyProduct_vasMainLayout);
        dividerRecommendedProduct = view.findViewById(R.id.divider_RecommendProduct_vasMainLayout);
        tvErrorForBusiness = (TextView) view.findViewById(R.id.tv_errorForBusinessUser_vasMainLayout);
      }

    private void setTheStrings() {
        String txt_TitleOfRecomendation = Strings.getInstance().getString("Vas_first_title");
        tvTitleOfRecommendProducsSection.setText(txt_TitleOfRecomendation);

        String txt_TitleOfMyProducts = Strings.getInstance().getString("Vas_second_title");
        tvTitleOfMyProducsSection.setText(txt_TitleOfMyProducts);

        String txt_Error_bussiness = Strings.getInstance().getString("Vas_No_product");
        tvErrorForBusiness.setText(txt_Error_bussiness);


        String datesText = Strings.getInstance().getString(StringName.Vas_ProductsScreen_DisclaimerLBL);
        tvDataUpdated.setText(datesText);

    }


    private void loadListOfProducts() {
        vasProductListInteractor.getVasProducts();
    }


    @Override
    public void onVasProductClick(VasPacakge chosenVasProduct) {

        // A tap is ignored when there is no user or no current subscriber, since the phone number
        // passed on comes from that subscriber.
        if (UserData.getInstance().getUser() != null && UserData.getInstance().getUser().getCurrentSubscriber() != null) {

            String phoneNumber = UserData.getInstance().getUser().getCurrentSubscriber().getPhoneNumber();
            // isMyProduct is the type "1" test. Owned products go to the screen named
            // vasMyProductFragment and every other product to recomendedChosenProduct; both calls
            // pass false.
            if (chosenVasProduct.isMyProduct()) {
                vasMainFragment.goToVasFragment("vasMyProductFragment", chosenVasProduct, phoneNumber, false);
            }else {
                vasMainFragment.goToVasFragment("recomendedChosenProduct", chosenVasProduct, phoneNumber, false);
            }
        }

    }


    /**
     * Called after setMyProductsList. Both of its exits call onVasListsFinished, so the loader is
     * hidden whether or not any recommendations exist.
     */
    public void setRecommendedProductsList(ArrayList<VasPacakge> recommendedVasList) {
        // On a null or empty list, rows from an earlier load stay in the container, because
        // removeAllViews runs only on the non-empty path.
        if (recommendedVasList == null || recommendedVasList.size() == 0) {
            tvTitleOfRecommendProducsSection.setVisibility(View.GONE);
            dividerRecommendedProduct.setVisibility(View.GONE);
            onVasListsFinished();
            return;
        }

        containerRecommendedProducts.removeAllViews();
        tvTitleOfRecommendProducsSection.setVisibility(View.VISIBLE);
        dividerRecommendedProduct.setVisibility(View.VISIBLE);
        // Sorts the caller's list in place, by ascending order number through
        // VasPacakge.compareTo.
        Collections.sort(recommendedVasList);

        for (int i = 0; i < recommendedVasList.size(); i++) {
            // vasView keeps only the last row built, and every row gets this fragment as its click
            // listener.
            vasView = new VasView(MainActivity.getInstance());
            vasView.setVasProductListener(this);
            vasView.initViews(recommendedVasList.get(i));
            containerRecommendedProducts.addView(vasView);
        }
        onVasListsFinished();
    }

    public void setMyProductsList(ArrayList<VasPacakge> myVasList) {

        // The container is cleared before the empty check, so an empty result also removes rows
        // from an earlier load.
        containerMyProducts.removeAllViews();

        if (myVasList == null || myVasList.size() == 0) {

            tvTitleOfMyProducsSection.setVisibility(View.GONE);
            dividerMyProduct.setVisibility(View.GONE);

            // Only business users with no products see the error text, and it replaces the whole
            // scroll view, including any recommended section.
            if (UserData.getInstance().getUser().isBusinessUser())
                showErrorMessage();
            return;
        }

        tvTitleOfMyProducsSection.setVisibility(View.VISIBLE);
        dividerMyProduct.setVisibility(View.VISIBLE);
        Collections.sort(myVasList);
        for (int i = 0; i < myVasList.size(); i++) {
            vasView = new VasView(MainActivity.getInstance());
            vasView.setVasProductListener(this);
            vasView.initViews(myVasList.get(i));
            containerMyProducts.addView(vasView);
        }
    }

    /**
     * Called from both exits of setRecommendedProductsList; setMyProductsList does not call it.
     */
    public void onVasListsFinished() {
        AppLoader.hideAll();
    }

    private void showErrorMessage() {
        scrollView.setVisibility(View.GONE);
        tvErrorForBusiness.setVisibility(View.VISIBLE);

    }

    public void setScreenInvisibleBeforeLoading() {
        tvTitleOfMyProducsSection.setVisibility(View.GONE);
        dividerMyProduct.setVisibility(View.GONE);

        tvTitleOfRecommendProducsSection.setVisibility(View.GONE);
        dividerRecommendedProduct.setVisibility(View.GONE);
      }


    @Override
    public void onBackPress() {
       super.onBackPress();
    }

    /**
     * Order matters here: the my-products pass may hide the scroll view for business users before
     * the recommendations are added, and the recommended pass is the one that ends loading.
     */
    @Override
    public void onVasProductsReady(ArrayList<VasPacakge> myVasList, ArrayList<VasPacakge> vasList) {
            setMyProductsList(myVasList);
            setRecommendedProductsList(vasList);
    }
}
