/*
 * Downloads a list of image URLs through the application's shared Volley image loader and hands
 * the collected bitmaps to one listener once every URL has finished. startDownloading issues one
 * request per URL, and each success or error callback advances a shared counter; when it equals
 * the URL count, the listener receives the list. Bitmaps are appended in completion order, and a
 * failed URL adds a null entry only when isToAddEmpty is set. The listener is read only at that
 * final callback, so it must be set before the last request completes.
 */
package ii.co.hotmobile.HotMobileApp.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

import ii.co.hotmobile.HotMobileApp.application.AppController;

import java.util.ArrayList;

public class AppDownloader {

    private boolean isToAddEmpty = false;

    private onBitmapReady listener;

    /**
     * Number of URLs that have finished, by success or error; it is compared with urls.size() to
     * detect completion.
     */
    private int counter = 0;

    private ArrayList<String> urls;

    private ArrayList<Bitmap> bitmaps;

    private Context mContext;

    public AppDownloader(ArrayList<String> urls) {
        this.urls = urls;
        mContext = AppController.getInstance().getApplicationContext();
        bitmaps = new ArrayList<>();
    }

    public AppDownloader(ArrayList<String> urls, boolean isToAddEmpty) {
        this(urls);
        this.isToAddEmpty = isToAddEmpty;
    }

    private void downloadImage(String url) {
        AppController.getInstance().getImageLoader().get(url, new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                // An immediate callback without a bitmap does not advance the counter; a cached
                // bitmap or a response for a finished request counts toward completion.
                if (!isImmediate || response.getBitmap() != null) {
                    counter++;
                    if (response.getBitmap() != null) {
                        bitmaps.add(response.getBitmap());
                    }
                }

                // With 3 URLs, the third finished callback makes counter 3 and fires the listener.
                // An empty URL list starts no request, so the listener is never called.
                if (counter == urls.size()) {
                    if (listener != null) {
                        listener.bitmapsIsReady(bitmaps);
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                counter++;

                if (isToAddEmpty) {
                    bitmaps.add(null);
                }

                if (counter == urls.size()) {
                    if (listener != null) {
                        listener.bitmapsIsReady(bitmaps);
                    }
                }
            }
        });
    }

    public void setOnBitmapReady(onBitmapReady listener) {
        this.listener = listener;
    }

    public void startDownloading() {
        for(String url : urls) {
            downloadImage(url);
        }
    }




    public static interface onBitmapReady {
        public void bitmapsIsReady(ArrayList<Bitmap> bitmaps);
    }
}
