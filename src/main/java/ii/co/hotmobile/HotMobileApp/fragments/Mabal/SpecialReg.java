/*
 * Holds a named entry with an offer list id and two flags fixed at construction, plus an isChanged
 * flag that starts false and is the only value that can change afterward.
 */
package ii.co.hotmobile.HotMobileApp.fragments.Mabal;

public class SpecialReg {
    private String name;
    private String offerListID;
    private boolean isReverse;
    private boolean isActive;
    private boolean isChanged;

    public SpecialReg(String name, String offerListID, boolean isReverse, boolean isActive) {
        this.name = name;
        this.offerListID = offerListID;
        this.isReverse = isReverse;
        this.isActive = isActive;
    }

    public String getName() {
        return name;
    }

    public String getOfferListID() {
        return offerListID;
    }

    public boolean isReverse() {
        return isReverse;
    }

    public boolean isActive() {
        return isActive;
    }

    public boolean isChanged() {
        return isChanged;
    }

    public void setChanged(boolean changed) {
        isChanged = changed;
    }
}
