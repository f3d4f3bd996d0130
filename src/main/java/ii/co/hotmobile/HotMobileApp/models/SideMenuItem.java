/*
 * Holds one side menu entry built from server values, with optional child entries and an expanded
 * flag that callers change after construction. Items sort by their order number through compareTo,
 * so a list of them can be ordered with Collections.sort. The application path is derived once, in
 * the constructor.
 */
package ii.co.hotmobile.HotMobileApp.models;

import java.util.ArrayList;

public class SideMenuItem implements Comparable<SideMenuItem> {
    /**
     * Static and public, so one value is shared by every instance and may be written from
     * anywhere; nothing in this class reads it.
     */
    public static long SERVER_TIME = 0;

    private String id;
    private String title;
    private String externalLink;
    private String deepLink;
    private String personalLink;
    private String linkType;
    private int orderNum;
    private String graphicalElement;
    private String lastUpdate;
    private int userType;
    private String active;
    /**
     * SubSideMenuItem passes null here, so this list may be null.
     */
    private ArrayList<SubSideMenuItem> subSideMenuItemsList;
    private boolean isExpanded;
    private String applicationPath;


    public SideMenuItem(String id, int userType, String deepLink, String externalLink, String personalLink,
                        String linkType, int orderNum, String graphicalElement, String active,
                        String lastUpdate, String title,ArrayList<SubSideMenuItem> subSideMenuItemsList) {
        this.id = id;
        this.userType=userType;
        this.deepLink=deepLink;
        this.externalLink = externalLink;
        this.personalLink = personalLink;
        this.linkType = linkType;
        this.orderNum = orderNum;
        this.graphicalElement = graphicalElement;
        this.active = active;
        this.lastUpdate = lastUpdate;
        this.title = title;
        this.subSideMenuItemsList=subSideMenuItemsList;
        // Only a "deep_link" type fills the path, by copying the deep link; any other type, or
        // null, leaves it null. The null check runs first so equals is never called on null.
        if(linkType != null && linkType.equals("deep_link"))
            applicationPath = deepLink;
    }


    private boolean getTheBoolean(String num) {
        return (num.equals("1")) ? true : false;
    }

    public ArrayList<SubSideMenuItem> getSubSideMenuItemsList() {
        return subSideMenuItemsList;
    }

    public void setSubSideMenuItemsList(ArrayList<SubSideMenuItem> subSideMenuItemsList) {
        this.subSideMenuItemsList = subSideMenuItemsList;
    }

    public String getTitle() {
        return title;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public int getUserType() {
        return userType;
    }

    public String getId() {
        return id;
    }

    public String getApplicationPath() {
        return applicationPath;
    }

    public boolean isExpanaded() {
        return isExpanded;
    }

    public void setExpanaded(boolean expanaded) {
        isExpanded = expanaded;
    }

    /**
     * Sorts ascending by orderNum. Equal orderNum values compare as equal.
     */
    @Override
    public int compareTo(SideMenuItem o) {
        return Integer.compare(orderNum, o.getOrderNum());
    }
}
