/*
 * A list row view for one VAS product that inflates its own layout in every constructor and finds
 * its child views. initViews fills the title, subtitle and button text. It also loads the small
 * icon with Picasso, or hides the icon when the URL is empty. Tapping the details button logs the
 * event, plays the click sound and passes the product to the listener, which must be set with
 * setVasProductListener first.
 */
package ii.co.hotmobile.HotMobileApp.fragments.vas;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SoundEffectConstants;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.interactors.LogWs;
import ii.co.hotmobile.HotMobileApp.utils.Utils;

public class VasView extends LinearLayout {

    /**
     * Receives the product whose details button was tapped.
     */
    interface VasProductListener {
        void onVasProductClick(VasPacakge vasProduct);
    }

    private TextView tvTitleOfProduct;
    private TextView tvsubTitleOfProduct;
    private ImageView iconRecommendProduct;
    private TextView btnMoreDetailsRecommendProducts;

  private  VasProductListener listener;




    public VasView(Context context) {
        super(context);
        init();
    }

    public VasView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public VasView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * Inflates the row layout into this view and finds its children, so initViews can be called
     * right after construction.
     */
    public void init() {
        inflate(getContext(), R.layout.vas_products_layout_row, this);
        findViews();

    }


    private void findViews() {
        tvTitleOfProduct = findViewById(R.id.tv_title_RecommendProduct_vasMainLayout);
        tvsubTitleOfProduct = findViewById(R.id.tv_subTitle_RecommendProduct_vasMainLayout);
        iconRecommendProduct = findViewById(R.id.iv_icon_RecommendProduct_vasMainLayout);
        btnMoreDetailsRecommendProducts = findViewById(R.id.tvBtn_moreDetails_RecommendProduct_vasMainLayout);
    }





    public void initViews(final VasPacakge vasProduct){

        setTheStrings(vasProduct);

        btnMoreDetailsRecommendProducts.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The logged text is the title as currently shown in the view, not read from the
                // product.
                LogWs.getInstance().sendLoger("28",tvTitleOfProduct.getText().toString(),"vas_entry_product");
                view.playSoundEffect(SoundEffectConstants.CLICK);
                // The listener must have been set before the click, since it is called without a
                // null check.
                listener.onVasProductClick(vasProduct);
            }
        });


        if(isUrlCorrect(vasProduct)){
            Picasso.get().load(vasProduct.getSmallIconUrl()).into(iconRecommendProduct);
        }else{
            // INVISIBLE rather than GONE keeps the icon's space, so rows without icons keep the
            // same layout.
            iconRecommendProduct.setVisibility(INVISIBLE);
        }




    }

    /**
     * Only an empty string counts as incorrect. A null URL would throw, and a malformed one still
     * goes to Picasso.
     */
    private boolean isUrlCorrect(VasPacakge vasProduct) {
        return !vasProduct.getSmallIconUrl().isEmpty();
    }


    private void setTheStrings(VasPacakge vasProduct) {
        Utils.shouldShowText(tvTitleOfProduct, vasProduct.getTitle());
        Utils.shouldShowText(tvsubTitleOfProduct, vasProduct.getSubTitle());
        Utils.shouldShowText(btnMoreDetailsRecommendProducts, vasProduct.getBtnTextDescription());
    }

    public void setVasProductListener(VasProductListener listener){
        this.listener=listener;
    }
}
