package ii.co.hotmobile.HotMobileApp.models;

import org.json.JSONObject;

import ii.co.hotmobile.HotMobileApp.constants.ServerFields;

/**
 * The account's contact details from the personal info reply's "accountRetrieve" section. The
 * section is required, like the others; a missing "email_address" gives an empty e-mail.
 */
public class AccountRetriveContact {
    private String emailAddress;

    public AccountRetriveContact(JSONObject accountRetrieve) {
        emailAddress = accountRetrieve.optString(ServerFields.EMAIL_ADDRESS, "");
    }

    public String getEmailAddress() {
        return emailAddress;
    }
}
