/*
 * Groups a list of service-center entries under a key and an icon, which are both fixed by the
 * constructor. The title, order number, hours and close-text fields are filled later through
 * setters. compareTo orders groups in one of two modes chosen by this instance's flag: by the
 * numeric key, or by the numeric orderNum with missing values placed last.
 */
package ii.co.hotmobile.HotMobileApp.models;

import java.util.ArrayList;

public class ServiceCenter implements Comparable<ServiceCenter> {
    private String objID;
    private String title;
    private String orderNum;
    private String closedText;
    private String startTime;
    private String endTime;
    private String isPresentCloseText;
    private String key;
    private String icon;
    /**
     * Only the receiver's flag is read in compareTo. Every group in one sort should have the same
     * setting, or the order depends on which object is doing the comparing.
     */
    private boolean isSortByOrder = false;
    private boolean isShowOnce = false;
    private ArrayList<ServiceCenterData> serviceCenterData;

    /**
     * The title, orderNum, time and close-text fields are null until their setters are called.
     */
    public ServiceCenter(String key, ArrayList<ServiceCenterData> serviceCenterData, String icon) {
        this.icon = icon;
        this.serviceCenterData = serviceCenterData;
        this.key = key;
    }

    public String getObjID() {
        return objID;
    }

    public void setObjID(String objID) {
        this.objID = objID;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public ArrayList<ServiceCenterData> getServiceCenterData() {
        return serviceCenterData;
    }

    public void setServiceCenterData(ArrayList<ServiceCenterData> serviceCenterData) {
        this.serviceCenterData = serviceCenterData;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getClosedText() {
        return closedText;
    }

    public void setClosedText(String closedText) {
        this.closedText = closedText;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getIsPresentCloseText() {
        return isPresentCloseText;
    }

    public void setIsPresentCloseText(String isPresentCloseText) {
        this.isPresentCloseText = isPresentCloseText;
    }

    public String getKey() {
        return key;
    }

    public boolean isShowOnce() {
        return isShowOnce;
    }

    public void setShowOnce(boolean showOnce) {
        isShowOnce = showOnce;
    }


    @Override
    public int compareTo(ServiceCenter another) {
        int result;
        if (!isSortByOrder) {
            // Both keys must be integer strings. A null or non-numeric key throws
            // NumberFormatException.
            result = Integer.compare(Integer.parseInt(this.key), Integer.parseInt(another.key));
        } else {
            // In order mode, a missing orderNum sorts after any present one. A non-numeric
            // orderNum throws NumberFormatException.
            if (this.orderNum != null && another.orderNum != null)
                result = Integer.compare(Integer.parseInt(this.orderNum), Integer.parseInt(another.orderNum));
            else {
                // If this orderNum is null and the other is "3", Boolean.compare(true, false)
                // gives 1, so this group sorts later. If both are null the result is 0.
                result = Boolean.compare(this.orderNum == null, another.orderNum == null);
            }
        }
        return result;
    }

    public boolean isSortByOrder() {
        return isSortByOrder;
    }

    public void setSortByOrder(boolean sortByOrder) {
        isSortByOrder = sortByOrder;
    }
}
