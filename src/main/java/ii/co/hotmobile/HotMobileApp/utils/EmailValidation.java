package ii.co.hotmobile.HotMobileApp.utils;

/**
 * E-mail check used by the forms: non-empty and matching the platform e-mail pattern
 * (the same rule as Utils.isValidEmail).
 */
public class EmailValidation {

    public static boolean isValidEmail(String email) {
        return Utils.isValidEmail(email);
    }
}
