/*
 * A location holding a street's name and code; the code can be replaced after construction while
 * the name stays fixed.
 */
package ii.co.hotmobile.HotMobileApp.models;

public class Street extends UserLocation {
    private String streetName;
    private String streetCode;
    public Street(String streetName, String streetCode) {
        this.streetName = streetName;
        this.streetCode = streetCode;
    }

    public String getStreetName() { return streetName; }

    public String getStreetCode() { return streetCode; }

    public void setStreetCode(String streetCode) {
        this.streetCode = streetCode;
    }
}
