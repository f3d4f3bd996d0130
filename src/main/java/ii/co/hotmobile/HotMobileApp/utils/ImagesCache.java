package ii.co.hotmobile.HotMobileApp.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import ii.co.hotmobile.HotMobileApp.models.ImageFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Disk cache of downloaded images in the app's cache folder "images". An image is stored under
 * its URL, with "/" replaced by "_", so the "?t=" time stamp of the URL stays in the file name;
 * a lookup ignores that stamp and gives back the stored name, which callers compare with the
 * stamp they want. init must run before any other call.
 */
public class ImagesCache {

    private static File directory;

    public static void init(Context context) {
        directory = new File(context.getCacheDir(), "images");
        directory.mkdirs();
    }

    /**
     * The stored file name of the image at this path, whatever its time stamp, or "" when none is
     * stored.
     */
    public static String isExist(String path) {
        String wanted = toFileName(Utils.removeTimeStamp(path));
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                if (Utils.removeTimeStamp(file.getName()).equals(wanted)) {
                    return file.getName();
                }
            }
        }
        return "";
    }

    /**
     * The stored image of this path, or null when none is stored or it cannot be read.
     */
    public static Bitmap getBitmap(String path) {
        String fileName = isExist(path);
        if (fileName.isEmpty()) {
            return null;
        }
        return BitmapFactory.decodeFile(new File(directory, fileName).getPath());
    }

    /**
     * Stores the image under its file name, replacing any stored version of the same path.
     */
    public static void saveBitmap(ImageFile imageFile) {
        String oldName = isExist(imageFile.fileName);
        if (!oldName.isEmpty()) {
            new File(directory, oldName).delete();
        }
        File file = new File(directory, toFileName(imageFile.fileName));
        try (FileOutputStream out = new FileOutputStream(file)) {
            imageFile.bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            file.delete();
        }
    }

    private static String toFileName(String path) {
        return path.replace('/', '_');
    }
}
