/*
 * Volley image loader that runs the normal success handling and then saves each newly downloaded
 * bitmap to ImagesCache under its address, stamped with the current time.
 */
package ii.co.hotmobile.HotMobileApp.utils;

import android.graphics.Bitmap;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;

import ii.co.hotmobile.HotMobileApp.models.ImageFile;

public class AppImageLoader extends ImageLoader {

    public AppImageLoader(RequestQueue queue, ImageCache imageCache) {
        super(queue, imageCache);
    }

    @Override
    protected void onGetImageSuccess(String cacheKey, Bitmap response) {
        super.onGetImageSuccess(cacheKey, response);

        // Drops any prefix before the first "http", so a key that carries size markers ahead of
        // the address is reduced to the address itself; keys without "http" stay whole.
        int index = cacheKey.indexOf("http");

        if (index != -1) {
            cacheKey = cacheKey.substring(index);
        }

        if (ImagesCache.isExist(cacheKey).isEmpty()) {
            ImagesCache.saveBitmap(new ImageFile(response, cacheKey, System.currentTimeMillis()));
        }
    }
}
