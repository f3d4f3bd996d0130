package ii.co.hotmobile.HotMobileApp.models;

/**
 * Holds one menu entry's title, application path and order. order is final, and there are no
 * setters, so an entry stays as it was built.
 */
public class OptionMenuItem {

    private String title;
    private String applicationPath;
    private final int order;

    public OptionMenuItem(String title, String applicationPath, int order) {
        this.title = title;
        this.applicationPath = applicationPath;
        this.order=order;
    }


    public String getTitle() {
        return title;
    }

    public String getApplicationPath() {
        return applicationPath;
    }


    public int getOrder() {
        return order;
    }
}
