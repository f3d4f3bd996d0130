/*
 * Pairs a Bitmap with its file name and a package-private timeStamp, all set in the constructor.
 */
package ii.co.hotmobile.HotMobileApp.models;

import android.graphics.Bitmap;

public class ImageFile {
    public Bitmap bitmap;
    public String fileName;
    long timeStamp;

    public ImageFile(Bitmap bitmap, String fileName, long timeStamp) {
        this.bitmap = bitmap;
        this.fileName = fileName;
        this.timeStamp = timeStamp;
    }
}
