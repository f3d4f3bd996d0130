/*
 * Describes one lobby cell: its title, ordering, application path, notification count and an icon
 * image. The full constructor puts the media server URL in front of the image path and takes a
 * timestamp from the raw path. setImages checks AppImageCache with that timestamp and either reads
 * the cached bitmap or starts a Downloader. The Downloader's lobbyItemReady callback stores the
 * bitmap and saves it to the cache. compareTo sorts items by orderNum.
 */
package ii.co.hotmobile.HotMobileApp.models;

import android.content.Context;
import android.graphics.Bitmap;

import ii.co.hotmobile.HotMobileApp.network.BaseConnector;
import ii.co.hotmobile.HotMobileApp.utils.AppImageCache;
import ii.co.hotmobile.HotMobileApp.utils.Downloader;
import ii.co.hotmobile.HotMobileApp.utils.Utils;

public class LobbyItem implements Downloader.onLobbyItemReady,Comparable<LobbyItem> {
    private static final String LOBBY_ITEM = "lobbyItem";
    public static long SERVER_TIME;
    private int id;
    private String title;
    private int numberOfNotification;
    private int userType;
    private int orderNum;
    private String applicationPath;
    private String imageUrl;
    private String iconKey;
    private Bitmap image;
    private long timeStamp;

    /**
     * Constructor for menu items without icons and specific ordering.
     *
     * @param id Integer id of the menu item.
     * @param title String title to be displayed on the cell.
     */
    public LobbyItem(int id, String title) {
        // Leaves imageUrl, iconKey and image null, and orderNum, userType and timeStamp 0, so
        // these items sort as order 0.
        this.id = id;
        this.title = title;
    }

    public LobbyItem(Context context, int id, String title, String image_path, String applicationPath,
                     int userType, int orderNum, String iconKey) {
        this.id = id;
        this.title = title;
        // The stored URL is the media server URL followed by image_path.
        this.imageUrl = setImageUrl(image_path);
        this.applicationPath = applicationPath;
        this.userType = userType;
        this.orderNum = orderNum;
        this.iconKey = iconKey;
        // Read from image_path before the server prefix is added. The cache compares this value
        // for freshness in setImages and stores it with the bitmap in lobbyItemReady.
        this.timeStamp = Utils.getTimeStampFrommUrl(image_path);
    }

    /**
     * A fresh cache entry sets image at once. Otherwise image keeps its current value until the
     * download calls lobbyItemReady.
     */
    private void setImages(Context context) {
        if (AppImageCache.isUpdated(iconKey, timeStamp))
            this.image = AppImageCache.getImage(iconKey);
        else {
            Downloader downloader = new Downloader(context, this);
            downloader.downloadPic(imageUrl, imageUrl);
        }
    }

    private String setImageUrl(String imagePath) {
        return BaseConnector.getMediaServerUrl() + imagePath;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getNumberOfNotification() {
        return numberOfNotification;
    }

    public int getUserType() {
        return userType;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public String getApplicationPath() {
        return applicationPath;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getIconKey() {
        return iconKey;
    }

    public Bitmap getImage() {
        return image;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public void setNumberOfNotification(int numberOfNotification) {
        this.numberOfNotification = numberOfNotification;
    }

    @Override
    public void lobbyItemReady(String imageUrl, Bitmap bitmap) {
        // A null bitmap still replaces image but is not saved, so the next freshness check will
        // not find it.
        this.image = bitmap;
        if (bitmap != null)
            AppImageCache.saveImage(bitmap, imageUrl, timeStamp);
    }

    /**
     * Orders items by orderNum; items with equal orderNum compare as 0.
     */
    @Override
    public int compareTo(LobbyItem o) {
        return Integer.compare(orderNum, o.getOrderNum());
    }
}
