package ii.co.hotmobile.HotMobileApp.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

import ii.co.hotmobile.HotMobileApp.application.AppController;

/**
 * Downloads one lobby item's picture through the shared image loader and hands it, under the
 * given name, to the item; a failed download hands over null.
 */
public class Downloader {

    private final onLobbyItemReady listener;

    public interface onLobbyItemReady {
        void lobbyItemReady(String imageUrl, Bitmap bitmap);
    }

    public Downloader(Context context, onLobbyItemReady listener) {
        this.listener = listener;
    }

    public void downloadPic(String url, final String name) {
        AppController.getInstance().getImageLoader().get(url, new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                // An immediate answer without a bitmap only means the download has started.
                if (!isImmediate || response.getBitmap() != null) {
                    listener.lobbyItemReady(name, response.getBitmap());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                listener.lobbyItemReady(name, null);
            }
        });
    }
}
