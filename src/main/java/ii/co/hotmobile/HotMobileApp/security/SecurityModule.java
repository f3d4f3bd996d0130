package ii.co.hotmobile.HotMobileApp.security;

import android.content.Context;
import android.content.SharedPreferences;
import android.security.KeyPairGeneratorSpec;
import android.util.Base64;

import ii.co.hotmobile.HotMobileApp.application.AppController;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.Security;
import java.util.Calendar;

import javax.crypto.Cipher;
import javax.security.auth.x500.X500Principal;

/**
 * Keeps the app's key material (see KeyStoreManager) in the private preferences
 * "security_module", wrapped by an RSA key pair that the Android KeyStore generates and holds
 * under KEY_ALIAS, so the material is readable only on this device. Where the AndroidKeyStore
 * provider is absent (a plain JVM such as the Robolectric host) the material is kept unwrapped in
 * the same preferences.
 */
public class SecurityModule {

    private static final String ANDROID_KEY_STORE = "AndroidKeyStore";
    private static final String KEY_ALIAS = "app_key_material";
    private static final String PREFS_NAME = "security_module";
    private static final String DATA_KEY = "data";
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    /**
     * Stores the key material, replacing any stored before.
     */
    public static void StoreMyData(String data) throws KeyStoreException {
        String stored = data;
        if (isKeyStoreAvailable()) {
            try {
                Cipher cipher = Cipher.getInstance(TRANSFORMATION);
                cipher.init(Cipher.ENCRYPT_MODE, getKeyEntry().getCertificate().getPublicKey());
                stored = Base64.encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
            } catch (GeneralSecurityException | IOException e) {
                throw new KeyStoreException(e);
            }
        }
        getPreferences().edit().putString(DATA_KEY, stored).commit();
    }

    /**
     * The stored key material, or "" when none is stored yet.
     */
    public static String GetMyData() throws KeyStoreException {
        String stored = getPreferences().getString(DATA_KEY, "");
        if (stored.isEmpty() || !isKeyStoreAvailable()) {
            return stored;
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, getKeyEntry().getPrivateKey());
            return new String(cipher.doFinal(Base64.decode(stored, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IOException e) {
            throw new KeyStoreException(e);
        }
    }

    private static boolean isKeyStoreAvailable() {
        return Security.getProvider(ANDROID_KEY_STORE) != null;
    }

    private static SharedPreferences getPreferences() {
        return AppController.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The key pair under KEY_ALIAS, generated on first use.
     */
    private static KeyStore.PrivateKeyEntry getKeyEntry() throws GeneralSecurityException, IOException {
        KeyStore keyStore = KeyStore.getInstance(ANDROID_KEY_STORE);
        keyStore.load(null);
        if (!keyStore.containsAlias(KEY_ALIAS)) {
            Calendar start = Calendar.getInstance();
            Calendar end = Calendar.getInstance();
            end.add(Calendar.YEAR, 30);
            KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(AppController.getInstance())
                    .setAlias(KEY_ALIAS)
                    .setSubject(new X500Principal("CN=" + KEY_ALIAS))
                    .setSerialNumber(BigInteger.ONE)
                    .setStartDate(start.getTime())
                    .setEndDate(end.getTime())
                    .build();
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", ANDROID_KEY_STORE);
            generator.initialize(spec);
            generator.generateKeyPair();
        }
        return (KeyStore.PrivateKeyEntry) keyStore.getEntry(KEY_ALIAS, null);
    }
}
