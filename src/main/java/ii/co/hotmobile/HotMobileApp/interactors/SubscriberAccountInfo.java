/*
 * Holds billing details parsed once from an account JSON object and exposes them through plain
 * getters and setters.
 */
package ii.co.hotmobile.HotMobileApp.interactors;

import org.json.JSONArray;
import org.json.JSONObject;

public class SubscriberAccountInfo {


    private String valueForReceipt;
    private String StatementToEmail;
    private JSONArray RetrieveAccountByFlagsOfferIDARR;

    /**
     * Missing keys leave fields null: the string lookups fall back to null, and optJSONArray
     * returns null when the key is absent or not an array.
     */
    public SubscriberAccountInfo(JSONObject jsonObject){
        valueForReceipt = jsonObject.optString("BillDispMeth",null);
        StatementToEmail = jsonObject.optString("StatementToEmail",null);
        RetrieveAccountByFlagsOfferIDARR = jsonObject.optJSONArray("RetrieveAccountByFlagsOfferIDARR");
    }
    public String getValueForReceipt() {
        return valueForReceipt;
    }

    public void setValueForReceipt(String valueForReceipt) {
        this.valueForReceipt = valueForReceipt;
    }

    /**
     * Returns the StatementToEmail value read from the JSON.
     */
    public String getEmailFromServer() {
        return StatementToEmail;
    }

    public void setStatementToEmail(String statementToEmail) {
        StatementToEmail = statementToEmail;
    }

    public JSONArray getRetrieveAccountByFlagsOfferIDARR() {
        return RetrieveAccountByFlagsOfferIDARR;
    }

    public void setRetrieveAccountByFlagsOfferIDARR(JSONArray retrieveAccountByFlagsOfferIDARR) {
        RetrieveAccountByFlagsOfferIDARR = retrieveAccountByFlagsOfferIDARR;
    }




}
