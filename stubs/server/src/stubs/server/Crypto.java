/*
 * Part of the stand-in server (see StandInServer): reads the values the app sends through its
 * utils.Encrypt (phone, SMS code, ID, card digits, app instance) and encrypts the chat session's
 * data the same way: Base64 of a 16-byte IV followed by AES-128-CBC (PKCS#5) cipher text under the
 * key the app and its server share.
 */
package stubs.server;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class Crypto {

    private static final byte[] KEY = Base64.getDecoder().decode("lNtDHRiUtC0HBo475uZm/Q==");

    private Crypto() {
    }

    /** The plain value of one encrypted request value; "" when it does not decrypt. */
    static String decrypt(String value) {
        try {
            byte[] all = Base64.getMimeDecoder().decode(value);
            if (all.length < 32) {
                return "";
            }
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(Arrays.copyOf(all, 16)));
            return new String(cipher.doFinal(all, 16, all.length - 16), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return "";
        }
    }

    /** A value encrypted as the app's utils.Encrypt does, with a fresh random IV. */
    static String encrypt(String text) {
        try {
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(iv));
            byte[] sealed = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            byte[] all = Arrays.copyOf(iv, 16 + sealed.length);
            System.arraycopy(sealed, 0, all, 16, sealed.length);
            return Base64.getEncoder().encodeToString(all);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
