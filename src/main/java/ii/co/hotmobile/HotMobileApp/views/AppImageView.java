/*
 * An ImageView that fetches its picture by URL through a Volley ImageLoader, or shows a locally
 * cached copy when that copy is current. The active request's ImageContainer is kept in the view
 * tag. loadImageIfNecessary, onDetachedFromWindow and the cache path read that tag to skip, cancel
 * or drop requests. Loading is retried on every layout pass, so a URL set before the view is
 * measured still loads. setImageBitmap is overridden so a registered onImageLoaded listener
 * receives every bitmap, null included, instead of the view drawing it.
 */
package ii.co.hotmobile.HotMobileApp.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageContainer;

import ii.co.hotmobile.HotMobileApp.application.AppController;
import ii.co.hotmobile.HotMobileApp.utils.ImagesCache;
import ii.co.hotmobile.HotMobileApp.utils.Utils;

public class AppImageView extends ImageView {
    /**
     * The URL wanted now; empty or null means no network image, and the cache path sets it to
     * null.
     */
    private String mUrl;
    private int mDefaultImageId;
    private int mErrorImageId;
    private ImageLoader mImageLoader;
    private onImageLoaded imageLoadedListener;

    public interface onImageLoaded{
        public void imageloaded(Bitmap bitmap);
    }

    public void setImageUrl(String url, ImageLoader imageLoader) {
        mUrl = url;
        this.mImageLoader = imageLoader;
        loadImageIfNecessary();
    }

    public void setDefaultImageResId(int defaultImage) {
        mDefaultImageId = defaultImage;
    }

    public void setErrorImageResId(int errorImage) {
        mErrorImageId = errorImage;
    }

    /**
     * Decides from the stored request whether a new one is needed. If the stored request has the
     * same URL, it returns at once. If the URL differs, the old request is cancelled and the
     * picture cleared before the new request.
     */
    private void loadImageIfNecessary() {
        int width = getWidth();
        int height = getHeight();

        if (TextUtils.isEmpty(mUrl)) {
            ImageContainer imageContainer = (ImageContainer) getTag();
            if (imageContainer != null) {
                imageContainer.cancelRequest();
                setImageBitmap((Bitmap) null);
            }
            return;
        }

        ImageContainer imageContainer = (ImageContainer) getTag();
        if (imageContainer != null && imageContainer.getRequestUrl() != null) {
            if (imageContainer.getRequestUrl().equals(mUrl)) {
                return;
            } else {
                imageContainer.cancelRequest();
                setImageBitmap((Bitmap) null);
            }
        }

        // Volley's listener shows mDefaultImageId while loading and mErrorImageId on failure, if
        // either is nonzero. It also delivers the bitmap through this class's setImageBitmap.
        imageContainer = mImageLoader.get(mUrl, ImageLoader.getImageListener(AppImageView.this, mDefaultImageId, mErrorImageId));
        setTag(imageContainer);

        // A memory-cache hit already carries the bitmap, so it is shown without waiting for the
        // listener.
        Bitmap bmp = imageContainer.getBitmap();
        if (bmp != null) setImageBitmap(bmp);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Safe to repeat on every layout, because an unchanged URL returns early without a new
        // request.
        loadImageIfNecessary();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling on detach stops a late response from setting a bitmap. Clearing the tag makes
        // a later layout request the image again.
        ImageContainer imageContainer = (ImageContainer) getTag();
        if (imageContainer != null) {
            imageContainer.cancelRequest();
            setImageBitmap(null);
            setTag(null);
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        invalidate();
    }

    public AppImageView(Context context) {
        super(context);
    }

    public AppImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * isExist gives a cached file name. The cached bitmap is used only when that name is non-empty
     * and isFileUpdated accepts it. Setting mUrl to null makes later layout passes take the
     * empty-URL branch, which leaves the cached bitmap in place.
     */
    public void setImageUrl(String imagePath) {
        if (imagePath != null) {
            String fileName = ImagesCache.isExist(imagePath);
            boolean isUpdated = isFileUpdated(fileName, imagePath);
            if (!fileName.isEmpty() && isUpdated) {
                ImageContainer imageContainer = (ImageContainer) getTag();
                if (imageContainer != null) {
                    imageContainer.cancelRequest();
                    setTag(null);
                }
                mUrl = null;
                setImageBitmap(ImagesCache.getBitmap(imagePath));
            } else {
                setImageUrl(imagePath, AppController.getInstance().getImageLoader());
            }
        }
    }

    /**
     * Compares timestamps parsed from both names. Example: cached 200 and server 150 gives true,
     * so the cache is used. Server 250 gives false, so the image is downloaded.
     */
    private boolean isFileUpdated(String fileName, String imagePath) {
        long cacheFileTimeStamp = Utils.getTimeStampFromFileName(fileName);
        long serverVersionTimeStamp = Utils.getTimeStampFromFileName(imagePath);
        return serverVersionTimeStamp <= cacheFileTimeStamp;
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        // A listener takes over display completely; the view itself draws nothing.
        if(imageLoadedListener != null){
            imageLoadedListener.imageloaded(bitmap);
        } else {
            super.setImageBitmap(bitmap);
        }
    }

    public void setOnImageLoadedListener(onImageLoaded listener){
        this.imageLoadedListener = listener;
    }
}
