package ii.co.hotmobile.HotMobileApp.utils;

import java.security.SecureRandom;

/**
 * Makes random strings of letters and digits of a fixed length, from a secure random source
 * (used for key material).
 */
public class RandomStringUtils {

    private static final String SYMBOLS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    private final SecureRandom random = new SecureRandom();
    private final int length;

    public RandomStringUtils(int length) {
        this.length = length;
    }

    public String nextString() {
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            builder.append(SYMBOLS.charAt(random.nextInt(SYMBOLS.length())));
        }
        return builder.toString();
    }
}
