package ii.co.hotmobile.HotMobileApp.fragments.vas;

/**
 * One preliminary regulation item of a VAS purchase (GetRegulationForm's
 * regulation_perliminary_items): its technical name, the text shown to the user and its status
 * ("0" off). isRegulationSpecialItem is copied from the form item of the same technical name;
 * "1" marks an item handled by an offer, and it is "0" until copied.
 */
public class VasRegulationItem {

    private final String technicalName;
    private final String description;
    private final String status;
    private String isRegulationSpecialItem = "0";

    public VasRegulationItem(String technicalName, String description, String status) {
        this.technicalName = technicalName;
        this.description = description;
        this.status = status;
    }

    public String getTechnicalName() {
        return technicalName;
    }

    public String getDescription() {
        return description;
    }

    public String getStatus() {
        return status;
    }

    public String getIsRegulationSpecialItem() {
        return isRegulationSpecialItem;
    }

    public void setIsRegulationSpecialItem(String isRegulationSpecialItem) {
        this.isRegulationSpecialItem = isRegulationSpecialItem;
    }
}
