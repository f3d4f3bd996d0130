/*
 * Holds a string-to-string translation map in one shared instance and persists it as a
 * Java-serialized HashMap named dictionary.hm in the app's files directory. loadDictionary and
 * saveDictionary build that path from the static context, which only getInstance(Context) sets, so
 * that call must come first. setTranslationArray replaces the map and writes it out,
 * loadDictionary reads it back, and getString looks keys up.
 */
package ii.co.hotmobile.HotMobileApp.strings;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

public class Strings {
    private static Strings instance = new Strings();
    private static Context context;
    private HashMap<String, String> translationArr;
    private final String FILE_NAME = "dictionary.hm";

    /**
     * Kept only in memory; the saved file holds just the map, so callers restore this through
     * setLastSaveTime.
     */
    private static long lastSaveTime;

    private Strings() {

    }

    public static Strings getInstance(Context context) {
        Strings.context = context;

        if (instance == null)
            instance = new Strings();

        return instance;
    }

    /**
     * On a missing or unreadable file, or an unknown serialized class, returns false and keeps the
     * current map.
     */
    public boolean loadDictionary() {
        boolean res = false;

        try (FileInputStream fileIn = new FileInputStream(context.getFilesDir() + "/"+ FILE_NAME)) {
            ObjectInputStream in = new ObjectInputStream(fileIn);
            HashMap<String, String> dictionary = (HashMap<String, String>) in.readObject();
            in.close();

            translationArr = dictionary;
            res = true;

        } catch (IOException | ClassNotFoundException e) {
        }

        return res;
    }

    private boolean saveDictionary() {
        boolean res = false;

        try {
            File file = new File(context.getFilesDir(), FILE_NAME);

            try (FileOutputStream fos = new FileOutputStream(file)) {
                ObjectOutputStream oos = new ObjectOutputStream(fos);
                oos.writeObject(translationArr);
                oos.close();
            }

            res = true;

        } catch (IOException e) {
        }

        return res;
    }

    public String getString(String key) {
        // Returns an empty string, never null, when no map is loaded yet or the key is absent.
        return translationArr != null && translationArr.get(key) != null ? translationArr.get(key) : "";
    }

    public void setTranslationArray(HashMap<String, String> translationArray, long lastSaveTime) {
        this.translationArr = translationArray;
        Strings.lastSaveTime = lastSaveTime;
        // The success flag is discarded, so a failed write leaves the new map in memory only.
        saveDictionary();
    }

    public static long getLastSaveTime() {
        return lastSaveTime;
    }

    public static void setLastSaveTime(long lastSaveTime) {
        Strings.lastSaveTime = lastSaveTime;
    }

    public static Strings getInstance() {
        return instance;
    }
}
