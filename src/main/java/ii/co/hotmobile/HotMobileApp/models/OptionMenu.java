package ii.co.hotmobile.HotMobileApp.models;

import java.util.ArrayList;

public class OptionMenu {
    /**
     * The constructor accepts any int as the id; nothing here checks it against these constants.
     */
    public static final int PersonalArea = 1;
    public static final int PlanChange = 2;
    public static final int PersonalArea_Businees = 3;
    public static final int PlanChange_Businees = 4;

    private int id;
    private String title;
    private ArrayList<OptionMenuItem> items;

    public OptionMenu(int id, String title, ArrayList<OptionMenuItem> items) {
        this.id = id;
        this.title = title;
        this.items = items;
    }

    /**
     * Function to get the id of the option menu.
     *
     * @return the id, one of the menu constants of this class.
     */
    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the list itself, so changes made by callers affect this menu.
     */
    public ArrayList<OptionMenuItem> getItems() {
        return items;
    }

    public void setItems(ArrayList<OptionMenuItem> items) {
        this.items = items;
    }
}
