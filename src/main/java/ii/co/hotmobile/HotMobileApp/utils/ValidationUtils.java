package ii.co.hotmobile.HotMobileApp.utils;

/**
 * Input rules of the login and form dialogs.
 * A phone number is typed with a dash after its prefix ("050-1234567"), so its field holds
 * PHONE_NUMBER_LENGTH characters. Without dashes it is either 10 digits starting with a
 * three-digit prefix of Utils.get3DigitsAreaList (mobile) or 9 digits starting with a two-digit
 * prefix of Utils.get2DigitsAreaList (landline). The SMS token is TOKEN_LENGTH digits, the ID
 * ID_LENGTH digits and the card part the last 4 digits.
 */
public class ValidationUtils {

    public static final int PHONE_NUMBER_LENGTH = 11;
    public static final int TOKEN_LENGTH = 6;
    public static final int ID_LENGTH = 9;
    private static final int CREDIT_LENGTH = 4;

    public static boolean isValidPhone(String phone) {
        String digits = phone.replace("-", "");
        if (!isDigits(digits)) {
            return false;
        }
        if (digits.length() == 10) {
            return Utils.get3DigitsAreaList().contains(digits.substring(0, 3));
        }
        if (digits.length() == 9) {
            return Utils.get2DigitsAreaList().contains(digits.substring(0, 2));
        }
        return false;
    }

    public static boolean isTokenValid(String token) {
        return token.length() == TOKEN_LENGTH && isDigits(token);
    }

    public static boolean isIdValid(String id) {
        return id.length() == ID_LENGTH && isDigits(id);
    }

    public static boolean isCreditValid(String creditDigits) {
        return creditDigits.length() == CREDIT_LENGTH && isDigits(creditDigits);
    }

    private static boolean isDigits(String text) {
        return !text.isEmpty() && Utils.isNumber(text);
    }
}
