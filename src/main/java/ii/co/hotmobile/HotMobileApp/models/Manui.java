package ii.co.hotmobile.HotMobileApp.models;

import org.json.JSONObject;

import ii.co.hotmobile.HotMobileApp.constants.ServerFields;

/**
 * One subscriber ("manui") of the account, from an entry of subscriberList.subscribersDetail in
 * the personal info reply. The phone number is read from "msisdn"; it is null when the key is
 * absent or the entry is not an object.
 */
public class Manui {
    private String phoneNumber;

    public Manui(JSONObject subscriber) {
        if (subscriber != null) {
            phoneNumber = subscriber.optString(ServerFields.MSI_SDN, null);
        }
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
