package ii.co.hotmobile.HotMobileApp.models;

/**
 * One row of the contact-us list: its title and its icon's drawable resource.
 */
public class ContactUsItem {
    private String title;
    private int icon;

    public ContactUsItem(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }
}
