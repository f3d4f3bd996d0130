package ii.co.hotmobile.HotMobileApp.models;

/**
 * A roaming destination: the geo-location id sent to the server, the name shown to the user and
 * the country code. Countries sort by name.
 */
public class Country implements Comparable<Country> {
    private String id;
    private String name;
    private String countryCode;

    public Country(String id, String name, String countryCode) {
        this.id = id;
        this.name = name;
        this.countryCode = countryCode;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public int compareTo(Country other) {
        return name.compareTo(other.name);
    }
}
