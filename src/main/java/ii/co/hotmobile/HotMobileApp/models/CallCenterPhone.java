/*
 * Holds one phone entry with its title, icon and a flag saying whether it is clickable; all four
 * values are final and set only by the constructor.
 */
package ii.co.hotmobile.HotMobileApp.models;

public class CallCenterPhone {

    private final String phone;
    private final String title;
    private final String icon;
    private final boolean isClickable;


    public CallCenterPhone(String phone, String title, String icon, boolean isClickable) {
        this.phone = phone;
        this.title = title;
        this.icon = icon;
        this.isClickable = isClickable;
    }

    public String getPhone() {
        return phone;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public boolean getIsClickable() {
        return isClickable;
    }
}
