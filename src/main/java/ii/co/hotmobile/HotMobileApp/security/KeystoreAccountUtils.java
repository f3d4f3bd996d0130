package ii.co.hotmobile.HotMobileApp.security;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import ii.co.hotmobile.HotMobileApp.application.AppController;
import ii.co.hotmobile.HotMobileApp.manager.KeyStoreManager;
import ii.co.hotmobile.HotMobileApp.security.interfaces.AccountUtils;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Secured preferences: private preference files whose values are stored AES-encrypted (CBC,
 * random IV per value, Base64 of IV and cipher text) under a key made from the app's key material
 * (KeyStoreManager, kept by SecurityModule in the Android KeyStore). Keys stay readable. Values of
 * every type are encrypted as text and parsed back on reading; a value that cannot be decrypted
 * reads as absent. Every instance reaches the same files.
 */
public class KeystoreAccountUtils implements AccountUtils {

    private static final String SECURED_PREFS_NAME = "secured_prefs";

    private final SecretKeySpec key;

    public KeystoreAccountUtils() {
        try {
            byte[] material = KeyStoreManager.getInstance().launch().getBytes(StandardCharsets.UTF_8);
            key = new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(material), "AES");
        } catch (Exception e) {
            throw new IllegalStateException("The secured preferences key is not available", e);
        }
    }

    /**
     * The app's main secured preferences.
     */
    public SharedPreferences getGetScuredSharedPreference() {
        return getInstanceOfScuredPrefs(SECURED_PREFS_NAME);
    }

    public SharedPreferences getInstanceOfScuredPrefs(String name) {
        return new SecuredPreferences(AppController.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public void addValueToSecurePref(SharedPreferences preferences, String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void clearValueOfSecurePref(SharedPreferences preferences) {
        preferences.edit().clear().apply();
    }

    @Override
    public void clearValue() {
        clearValueOfSecurePref(getGetScuredSharedPreference());
    }

    @Override
    public void addValue(String key, String value) {
        addValueToSecurePref(getGetScuredSharedPreference(), key, value);
    }

    private String encrypt(String value) {
        try {
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
            byte[] cipherText = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
            byte[] result = new byte[iv.length + cipherText.length];
            System.arraycopy(iv, 0, result, 0, iv.length);
            System.arraycopy(cipherText, 0, result, iv.length, cipherText.length);
            return Base64.encodeToString(result, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The plain text of a stored value, or null when there is none or it cannot be decrypted.
     */
    private String decrypt(String stored) {
        if (stored == null) {
            return null;
        }
        try {
            byte[] data = Base64.decode(stored, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(data, 0, 16));
            return new String(cipher.doFinal(data, 16, data.length - 16), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    private class SecuredPreferences implements SharedPreferences {
        private final SharedPreferences preferences;

        SecuredPreferences(SharedPreferences preferences) {
            this.preferences = preferences;
        }

        private String read(String key) {
            try {
                return decrypt(preferences.getString(key, null));
            } catch (ClassCastException e) {
                return null;
            }
        }

        @Override
        public Map<String, ?> getAll() {
            Map<String, Object> values = new HashMap<>();
            for (String key : preferences.getAll().keySet()) {
                Set<String> set = getStringSet(key, null);
                values.put(key, set != null ? set : read(key));
            }
            return values;
        }

        @Override
        public String getString(String key, String defValue) {
            String value = read(key);
            return value != null ? value : defValue;
        }

        @Override
        public Set<String> getStringSet(String key, Set<String> defValues) {
            Set<String> stored;
            try {
                stored = preferences.getStringSet(key, null);
            } catch (ClassCastException e) {
                return defValues;
            }
            if (stored == null) {
                return defValues;
            }
            Set<String> values = new HashSet<>();
            for (String item : stored) {
                String value = decrypt(item);
                if (value != null) {
                    values.add(value);
                }
            }
            return values;
        }

        @Override
        public int getInt(String key, int defValue) {
            String value = read(key);
            try {
                return value != null ? Integer.parseInt(value) : defValue;
            } catch (NumberFormatException e) {
                return defValue;
            }
        }

        @Override
        public long getLong(String key, long defValue) {
            String value = read(key);
            try {
                return value != null ? Long.parseLong(value) : defValue;
            } catch (NumberFormatException e) {
                return defValue;
            }
        }

        @Override
        public float getFloat(String key, float defValue) {
            String value = read(key);
            try {
                return value != null ? Float.parseFloat(value) : defValue;
            } catch (NumberFormatException e) {
                return defValue;
            }
        }

        @Override
        public boolean getBoolean(String key, boolean defValue) {
            String value = read(key);
            return value != null ? Boolean.parseBoolean(value) : defValue;
        }

        @Override
        public boolean contains(String key) {
            return preferences.contains(key);
        }

        @Override
        public Editor edit() {
            return new SecuredEditor(preferences.edit());
        }

        @Override
        public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
            preferences.registerOnSharedPreferenceChangeListener(listener);
        }

        @Override
        public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
            preferences.unregisterOnSharedPreferenceChangeListener(listener);
        }
    }

    private class SecuredEditor implements SharedPreferences.Editor {
        private final SharedPreferences.Editor editor;

        SecuredEditor(SharedPreferences.Editor editor) {
            this.editor = editor;
        }

        private SharedPreferences.Editor put(String key, Object value) {
            if (value == null) {
                editor.remove(key);
            } else {
                editor.putString(key, encrypt(String.valueOf(value)));
            }
            return this;
        }

        @Override
        public SharedPreferences.Editor putString(String key, String value) {
            return put(key, value);
        }

        @Override
        public SharedPreferences.Editor putStringSet(String key, Set<String> values) {
            if (values == null) {
                editor.remove(key);
                return this;
            }
            Set<String> encrypted = new HashSet<>();
            for (String value : values) {
                encrypted.add(encrypt(value));
            }
            editor.putStringSet(key, encrypted);
            return this;
        }

        @Override
        public SharedPreferences.Editor putInt(String key, int value) {
            return put(key, value);
        }

        @Override
        public SharedPreferences.Editor putLong(String key, long value) {
            return put(key, value);
        }

        @Override
        public SharedPreferences.Editor putFloat(String key, float value) {
            return put(key, value);
        }

        @Override
        public SharedPreferences.Editor putBoolean(String key, boolean value) {
            return put(key, value);
        }

        @Override
        public SharedPreferences.Editor remove(String key) {
            editor.remove(key);
            return this;
        }

        @Override
        public SharedPreferences.Editor clear() {
            editor.clear();
            return this;
        }

        @Override
        public boolean commit() {
            return editor.commit();
        }

        @Override
        public void apply() {
            editor.apply();
        }
    }
}
