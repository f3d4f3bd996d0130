package ii.co.hotmobile.HotMobileApp.fingerprint;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/**
 * Prepares a fingerprint authentication: the device's FingerprintManager and a crypto object
 * (an AES cipher whose key lives in the Android keystore and needs the user's authentication).
 * Where the device has no fingerprint hardware, no enrolled finger or no Android keystore, the
 * crypto object is null and callers show no fingerprint dialog.
 */
public class MyFingerPrintManager {

    private static final String KEY_NAME = "smartLoginFingerprintKey";
    private static final String KEYSTORE = "AndroidKeyStore";

    private final FingerprintManager fingerprintManager;
    private final FingerprintHandler handler;
    private FingerprintManager.CryptoObject cryptoObject;

    public MyFingerPrintManager(Context context) {
        handler = new FingerprintHandler();
        fingerprintManager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
        try {
            if (fingerprintManager != null && fingerprintManager.isHardwareDetected()
                    && fingerprintManager.hasEnrolledFingerprints()) {
                cryptoObject = new FingerprintManager.CryptoObject(createCipher());
            }
        } catch (Exception e) {
            // No usable keystore or fingerprint service: fingerprint login is not offered.
            cryptoObject = null;
        }
    }

    private Cipher createCipher() throws Exception {
        KeyStore keyStore = KeyStore.getInstance(KEYSTORE);
        keyStore.load(null);
        KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEYSTORE);
        keyGenerator.init(new KeyGenParameterSpec.Builder(KEY_NAME,
                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                .setUserAuthenticationRequired(true)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                .build());
        keyGenerator.generateKey();
        SecretKey key = (SecretKey) keyStore.getKey(KEY_NAME, null);
        Cipher cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
                + KeyProperties.BLOCK_MODE_CBC + "/" + KeyProperties.ENCRYPTION_PADDING_PKCS7);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return cipher;
    }

    public FingerprintManager.CryptoObject getCryptoObject() {
        return cryptoObject;
    }

    public FingerprintHandler getHandler() {
        return handler;
    }

    public FingerprintManager getFingerprintManager() {
        return fingerprintManager;
    }
}
