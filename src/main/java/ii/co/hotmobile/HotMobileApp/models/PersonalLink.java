/*
 * Holds one link entry's id, action id, category and title, set once by the constructor; five
 * static string codes sit alongside it.
 */
package ii.co.hotmobile.HotMobileApp.models;

public class PersonalLink {

    /**
     * These codes are public and not final, so any code can reassign them.
     */
    public static String UPDATE_PAYMENT = "1", DEBT_PAY = "2", FREEZE = "3", FREEZE_UPDATE = "4", GREEN_INVOICE = "7";
    private String id, actionId, category, title;

    public PersonalLink(String id, String actionId, String category, String title) {
        this.id = id;
        this.actionId = actionId;
        this.category = category;
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public String getCategory() {
        return category;
    }

    public String getActionId() {
        return actionId;
    }

    public String getTitle() {
        return title;
    }
}
