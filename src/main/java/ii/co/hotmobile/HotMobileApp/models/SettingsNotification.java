/*
 * Holds two notification toggles, push and sound, and both start on. parcelJsonObject sets them
 * from a JSON reply whose "data" object carries "1" or another string for each toggle.
 * translateStringForToggle and translateBooleanForToggle convert between those strings and
 * booleans.
 */
package ii.co.hotmobile.HotMobileApp.models;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingsNotification {

    private  boolean isPushOn= true;
    private boolean isHasSound = true;

    public boolean isPushOn() {
        return isPushOn;
    }

    public boolean isHasSound() {
        return isHasSound;
    }

    public void setIsPushOn(boolean isPushOn) {
        this.isPushOn = isPushOn;
    }

    public void setIsHasSound(boolean isHasSound) {
        this.isHasSound = isHasSound;
    }

    /**
     * Both keys are read before either field changes. If the JSON is malformed or a key is
     * missing, the method returns false and leaves both toggles as they were.
     */
    public boolean parcelJsonObject(String data){
        JSONObject jObj = null;
        try {
            jObj = new JSONObject(data);
            String ispushOn =jObj.getJSONObject("data").getString("push_is_on");
            String isPushSound = jObj.getJSONObject("data").getString("push_sound");
            this.isPushOn=translateStringForToggle(ispushOn);
            this.isHasSound=translateStringForToggle(isPushSound);


            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Only "1" gives true, so values such as "true" or "0" give false. A null argument throws
     * NullPointerException in the switch.
     */
    public boolean translateStringForToggle(String isOn){
        switch (isOn){
            case "1":
                return true;
            default:
                return false;
        }
    }

    /**
     * Mirrors translateStringForToggle, so a value written by this method reads back unchanged.
     */
    public String translateBooleanForToggle(boolean isOn){
        if(isOn)
            return "1";
        return "0";
    }
}
