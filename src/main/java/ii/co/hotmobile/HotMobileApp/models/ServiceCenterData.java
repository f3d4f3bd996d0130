/*
 * Holds one branch's contact details, opening hours, coordinates and address, all as strings.
 * Sorting uses a static mode shared by every instance. By default branches are ordered
 * alphabetically by city. After setUserLocation is given a location, they are ordered by distance
 * from that point. setUserLocation therefore has to be called before a sort for that sort to use
 * the user's position.
 */
package ii.co.hotmobile.HotMobileApp.models;

import android.location.Location;

import java.util.ArrayList;

public class ServiceCenterData implements Comparable<ServiceCenterData> {
    private String key;
    private String cityId;
    private String id;
    private String branch_id;
    private String accessibilityIcon;
    private String accessibilityText;
    private String wazeIcon;
    private String faxNumber;
    private ArrayList<String> phoneDialer;
    private ArrayList<String> phoneUi;
    private String openHoursSentence;
    private String openHoursText;
    private String address;
    private String title;
    private String latitude;
    private String longitude;
    private String notes;
    private String city;
    private String location;
    /**
     * Static, so one location and one mode apply to all instances at once. The location is kept
     * even after the mode switches back to alphabetical.
     */
    private static Location userLocation;
    private static boolean compareByAlphaBeit = true;

    public ServiceCenterData(String id, String branch_id, String accessibilityIcon, String accessibilityText,
                             String wazeIcon, String faxNumber, ArrayList<String> phoneUi, ArrayList<String> phoneDialer,
                             String openHoursSentence, String openHoursText, String notes, String latitude,
                             String longitude, String cityId, String title, String address,
                             String location, String city) {
        this.id = id;
        this.branch_id = branch_id;
        this.accessibilityIcon = accessibilityIcon;
        this.accessibilityText = accessibilityText;
        this.wazeIcon = wazeIcon;
        this.faxNumber = faxNumber;
        this.phoneDialer = phoneDialer;
        this.phoneUi = phoneUi;
        this.openHoursSentence = openHoursSentence;
        this.openHoursText = openHoursText;
        this.notes = notes;
        this.latitude = latitude;
        this.longitude = longitude;
        this.cityId = cityId;
        this.title = title;
        this.address = address;
        this.location = location;
        this.city = city;
    }


    public String getId() {
        return id;
    }
    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getTitle() {
        return title;
    }

    public String getOpenHoursSentence() {
        return openHoursSentence;
    }

    public String getOpenHoursText() {
        return openHoursText;
    }

    public String getAddress() {
        return address;
    }


    public String getNotes() {
        return notes;
    }

    public String getCity() {
        return city;
    }

    public String getLocation() {
        return location;
    }


    /**
     * A non-null location is stored and turns on distance mode. null only returns to alphabetical
     * mode and leaves the old location in place. Because of this, distance mode never runs with a
     * null location.
     */
    public static void setUserLocation(Location mLocation) {
        if (mLocation != null) {
            userLocation = mLocation;
            compareByAlphaBeit = false;
        } else {
            compareByAlphaBeit = true;
        }
    }

    @Override
    public int compareTo(ServiceCenterData obj) {
        int result;

        if (compareByAlphaBeit) {
            // Compares by UTF-16 code units, not by locale collation. A null city throws
            // NullPointerException.
            result = this.getCity().compareTo(obj.getCity());
        } else {
            // (dOther - dThis) * -1 equals dThis - dOther, so the nearer branch comes first. For
            // example, 120.7 m against 300.2 m gives -179.5, which is truncated to -179.
            // Differences under 1 m truncate to 0, so those branches compare as equal.
            result = (int) ((distance(userLocation, obj.getLatitude(), obj.getLongitude()) - distance(userLocation, this.getLatitude(), this.getLongitude())) * -1);
        }

        return result;
    }

    @Override
    public String toString() {
        // Returns only the city, prefixed by a single quote with no closing quote.
        return "city='" + city;
    }

    /**
     * Returns the distance in meters, calculated by Location.distanceTo. A non-numeric coordinate
     * gives 0, so that branch sorts as if it sat at the user's position and comes first. A null
     * coordinate throws NullPointerException, which is not caught here.
     */
    private double distance(Location LocA, String otherLatitude, String otherLongitude) {
        float result;

        try {
            double lat =  Double.parseDouble(otherLatitude);
            double lng =  Double.parseDouble(otherLongitude);
            // The provider name is only a label. The distance uses just the latitude and longitude
            // set on the next lines.
            Location LocB = new Location("gps");
            LocB.setLatitude(lat);
            LocB.setLongitude(lng);
            result = LocA.distanceTo(LocB);
        } catch (NumberFormatException e) {
            result = 0.0f;
        }

        return result;
    }

    public String getBranch_id() {
        return branch_id;
    }

    public void setBranch_id(String branch_id) {
        this.branch_id = branch_id;
    }

    public String getAccessibilityIcon() {
        return accessibilityIcon;
    }

    public void setAccessibilityIcon(String accessibilityIcon) {
        this.accessibilityIcon = accessibilityIcon;
    }

    public String getAccessibilityText() {
        return accessibilityText;
    }

    public void setAccessibilityText(String accessibilityText) {
        this.accessibilityText = accessibilityText;
    }

    public String getWazeIcon() {
        return wazeIcon;
    }

    public void setWazeIcon(String wazeIcon) {
        this.wazeIcon = wazeIcon;
    }

    public String getFaxNumber() {
        return faxNumber;
    }

    public void setFaxNumber(String faxNumber) {
        this.faxNumber = faxNumber;
    }

    public ArrayList<String> getPhoneDialer() {
        return phoneDialer;
    }

    public ArrayList<String> getPhoneUi() {
        return phoneUi;
    }
}
