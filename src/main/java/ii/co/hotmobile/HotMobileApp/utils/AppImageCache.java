package ii.co.hotmobile.HotMobileApp.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Static file cache in the app's internal files directory; setContext must be called before any
 * method that touches the directory.
 */
public class AppImageCache {

    private static Context context;

    /**
     *
     * The function get the name of a file and return the bitmap of it
     *
     * @param fileName
     * @return
     */
    public static Bitmap getImage(String fileName) {
        File file;
        FileInputStream fin = null;

        // The lookup ignores the time stamp part of names, so any stored version of this image
        // matches.
        if ((file = isExist(fileName)) == null) {
            return null;
        }

        try {
            fin = new FileInputStream(file);
        } catch(FileNotFoundException e) {
        }

        Bitmap bmp = BitmapFactory.decodeStream(fin);
        if (fin != null) {
            try {
                fin.close();
            } catch(IOException e) {
            }
        }
        return bmp;

    }

    /**
     *
     * the function get bitmap and name of the image and a timeStamp,
     * saves the image as PNG in the cache under the name without slashes
     * and returns true only if the file was written
     * @param bmp
     * @param fileName
     * @param timeStamp
     * @return
     */
    public static boolean saveImage(Bitmap bmp, String fileName, long timeStamp) {
        // Slashes are removed so a URL-like name becomes one flat file name instead of a path with
        // subfolders.
        File dest = getOutputMediaFile(fileName.replace("/", ""));
        try (FileOutputStream out = new FileOutputStream(dest)) {
            return bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch(IOException e) {
            return false;
        }
    }

    public static void setContext(Context context) {
        AppImageCache.context = context;
    }

    /**
     *
     * the function get a name of a file and checks if it is exist in the cache
     *
     * @param name
     * @return File - the image named file;
     */
    public static File isExist(String name) {

        // The directory is listed fresh on every lookup, so files saved since the last call are
        // found.
        ArrayList<File> files = new ArrayList<>(Arrays.asList(context.getFilesDir().listFiles()));

        for(File f : files) {
            String fileName = Utils.removeTimeStamp(f.getName());
            String myFileName = Utils.removeTimeStamp(name);

            // Both names go through the same byte conversion and trim, so surrounding whitespace
            // does not affect the match.
            fileName = new String(fileName.getBytes(), Charset.forName("US-ASCII")).trim();

            name = new String(myFileName.getBytes(), Charset.forName("US-ASCII")).trim();

            if (fileName.equals(name)) {
                return f;
            }
        }

        return null;
    }

    /**
     * True only when a cached file exists and the time stamp in its name is at least timeStamp; a
     * missing file counts as not updated.
     */
    public static boolean isUpdated(String name, long timeStamp) {
        if (isExist(name) == null) {
            return false;
        }

        return Utils.getTimeStampFromFileName(isExist(name).getName()) >= timeStamp;
    }

    /**
     * Builds the path only; the file is not created here.
     */
    public static File getOutputMediaFile(String name) {
        return new File(context.getFilesDir() + "/" + name);
    }

}
