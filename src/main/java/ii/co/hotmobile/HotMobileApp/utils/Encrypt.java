package ii.co.hotmobile.HotMobileApp.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the sensitive request values (phone, SMS token, ID, card digits, app instance) for the
 * server. Scheme: AES-128 in CBC mode with PKCS#5 padding, under the key SERVER_KEY shared with the
 * server (Base64 of 16 bytes); the text is taken as UTF-8 and a fresh random 16-byte IV is used
 * for each call. The result is Base64 (no line breaks) of IV followed by the cipher text. The
 * server decrypts by Base64-decoding, taking the first 16 bytes as the IV and AES-CBC-decrypting
 * the rest with the same key.
 */
public class Encrypt {

    private static final String SERVER_KEY = "lNtDHRiUtC0HBo475uZm/Q==";
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;

    public static String encrypt(String text) {
        try {
            byte[] iv = new byte[IV_LENGTH];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE,
                    new SecretKeySpec(Base64.decode(SERVER_KEY, Base64.DEFAULT), "AES"),
                    new IvParameterSpec(iv));
            byte[] cipherText = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            byte[] result = new byte[IV_LENGTH + cipherText.length];
            System.arraycopy(iv, 0, result, 0, IV_LENGTH);
            System.arraycopy(cipherText, 0, result, IV_LENGTH, cipherText.length);
            return Base64.encodeToString(result, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // AES/CBC/PKCS5Padding is available on every platform the app runs on.
            throw new IllegalStateException(e);
        }
    }
}
