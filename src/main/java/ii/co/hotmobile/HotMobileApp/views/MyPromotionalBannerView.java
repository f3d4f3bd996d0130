/*
 * Shows one promotional banner and reports taps on it. setBannerItemView chooses the link path and
 * loads the image, and a tap hands that path to the listener from setListener, so a listener must
 * be set before the banner is tapped.
 */
package ii.co.hotmobile.HotMobileApp.views;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.parsers.Banner;
import ii.co.hotmobile.HotMobileApp.utils.Utils;

public class MyPromotionalBannerView extends LinearLayout {

    //UI
    private ImageView imageViewBanner;

    //Listener
    private PromotionalBannerListener listener;

    private String path;


    public MyPromotionalBannerView(Context context) {
        super(context);
        init();

    }

    private void init() {
        inflate(getContext(), R.layout.promotional_banner_layout, this);
        findViews();
        setClicks();
    }

    private void setClicks() {
        // The path is read when the tap happens, so the value from the latest setBannerItemView
        // call is sent; before any call it is null.
        imageViewBanner.setOnClickListener(v -> listener.onPromotionalBannerLink(path));
    }

    private void findViews() {
        imageViewBanner = findViewById(R.id.iv_banner_PromotionalBannerView);
    }

    public void setBannerItemView(Banner banner) {
        // A non-null, non-empty application path wins; otherwise the external URL is used, even if
        // it is null.
        if (banner.getApplication_path() != null && !banner.getApplication_path().isEmpty()) {
            this.path = banner.getApplication_path();
        }else{
            this.path = banner.getUrl_external();
        }
        setImageInsideImageView(banner);
    }

    private void setImageInsideImageView(Banner advertisement) {
        // Loading is skipped when the image is null or the literal text "null", leaving whatever
        // the ImageView already shows.
        if (advertisement.getImage() != null && !advertisement.getImage().equals("null")) {
            Utils.setImageByWidthRatio(getContext(), imageViewBanner, advertisement);

        }
    }

    public void setListener(PromotionalBannerListener listener) {
        this.listener = listener;
    }

    public interface PromotionalBannerListener {
        public void onPromotionalBannerLink(String path);
    }

}
