/*
 * Holds one repair-status record read from a JSON object. Each field is read with optString and a
 * null fallback, so a missing key leaves that field null. isUserHasDeviceInRepair treats a
 * non-null id as an existing repair, and toString lists all five fields.
 */
package ii.co.hotmobile.HotMobileApp.fragments.DeviceRepair;

import ii.co.hotmobile.HotMobileApp.constants.ServerFields;

import org.json.JSONObject;

public class DeviceRepairModel {


    //FIELDS
    private String id, status, phase, lastUpdate, phoneModel;


    public DeviceRepairModel(JSONObject jsonObject) {
        // The key is a literal here, while status, phase and model take their keys from
        // ServerFields.
        id = jsonObject.optString("id", null);
        status = jsonObject.optString(ServerFields.fix_status_remap, null);
        phase = jsonObject.optString(ServerFields.Phase, null);
        lastUpdate = jsonObject.optString("last_update", null);
        phoneModel = jsonObject.optString(ServerFields.model, null);
    }

    //GETTERS
    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public String getPhase() {
        return phase;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    public String getPhoneModel() {
        return phoneModel;
    }

    public boolean isUserHasDeviceInRepair() {
        // Only the id decides the result; the other fields may be null either way.
        if (getId() == null) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public String toString() {
        return "DeviceRepairModel{" +
                "id='" + id + '\'' +
                ", status='" + status + '\'' +
                ", phase='" + phase + '\'' +
                ", lastUpdate='" + lastUpdate + '\'' +
                ", phoneModel='" + phoneModel + '\'' +
                '}';
    }
}
