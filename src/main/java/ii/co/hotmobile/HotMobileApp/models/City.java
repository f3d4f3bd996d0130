package ii.co.hotmobile.HotMobileApp.models;

/**
 * A city from the city list (GetCityList): its name and the code sent to get its streets.
 */
public class City extends UserLocation {
    private String cityName;
    private String cityCode;

    public City(String cityName, String cityCode) {
        this.cityName = cityName;
        this.cityCode = cityCode;
    }

    public String getCityName() { return cityName; }

    public String getCityCode() { return cityCode; }
}
