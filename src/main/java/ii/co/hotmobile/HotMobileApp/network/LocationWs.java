/*
 * Looks up address data: the geo-location list, the city list, the streets of a city and the mikud
 * code of a specific address. Each request posts with its own action code. parseData then
 * dispatches on that code to a parser that builds model objects and calls the matching
 * LocationWsListener method. The listener is a public field that must be set before any reply
 * arrives. Failed or unparsable replies mostly produce no callback, although a mikud lookup always
 * calls back.
 */
package ii.co.hotmobile.HotMobileApp.network;

import android.content.Context;
import android.util.Log;

import ii.co.hotmobile.HotMobileApp.constants.Constants;
import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.models.City;
import ii.co.hotmobile.HotMobileApp.models.Country;
import ii.co.hotmobile.HotMobileApp.models.Street;
import ii.co.hotmobile.HotMobileApp.models.User;
import ii.co.hotmobile.HotMobileApp.parsers.ParseInfo;
import ii.co.hotmobile.HotMobileApp.parsers.ResponseInfo;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Address lookups: geo locations (action GET_GEO_LOCATION), cities (GET_CITY_LIST), streets of a
 * city (GET_STREET_BY_CITY) and the mikud code of an address (GET_MIKUD_CODE). Results go to
 * locationWsListener, which must be set before a reply arrives.
 */
public class LocationWs extends BaseWs implements BaseWs.onResponseReady {

    public LocationWs(Context context) {
        super(context);
        // Registers this object so that BaseWs delivers replies to parseData.
        registerListeners(this);
    }

    /**
     * The only lookup that needs no logged-in user: it sends just the app instance.
     */
    public void getGeoLocation() {

        final BaseConnector baseConnector = BaseConnector.getInstance();
        final String url = baseConnector.getBASE_URL() + "android/1.0/GetGioLocationList/";

        HashMap<String, String> params = new HashMap<>();
        params.put("appInstance", generateAppInstance());
        sendPostRequest(Constants.GET_GEO_LOCATION, url, params);
    }

    /**
     * Requires a logged-in user, since the current subscriber's phone is read without a null
     * check.
     */
    public void getCityList() {

        User user = UserData.getInstance().getUser();

        final BaseConnector baseConnector = BaseConnector.getInstance();
        final String url = baseConnector.getBASE_URL() + "android/1.0/GetCityList/";
        HashMap<String, String> params = new HashMap<>();
        params.put("appInstance", generateAppInstance());
        params.put("phone", user.getCurrentSubscriber().getPhoneNumber());
        sendPostRequest(Constants.GET_CITY_LIST, url, params);
    }

    public void getStreetByCity(String cityId) {

        User user = UserData.getInstance().getUser();

        final BaseConnector baseConnector = BaseConnector.getInstance();
        final String url = baseConnector.getBASE_URL() + "android/1.0/GetStreetByCity/";
        HashMap<String, String> params = new HashMap<>();
        params.put("appInstance", generateAppInstance());
        params.put("phone", user.getCurrentSubscriber().getPhoneNumber());
        // Street and mikud lookups also send the session token, while the city list does not.
        params.put("tokenSession", BaseConnector.getTokenSession());
        params.put("city_code", cityId);

        sendPostRequest(Constants.GET_STREET_BY_CITY, url, params);
    }

    public void getMikudCode(String cityCode, String streetCode, String buildingNumber) {
        User user = UserData.getInstance().getUser();

        final BaseConnector baseConnector = BaseConnector.getInstance();
        final String url = baseConnector.getBASE_URL() + "android/1.0/GetMikudCode/";
        HashMap<String, String> params = new HashMap<>();
        params.put("appInstance", generateAppInstance());
        params.put("tokenSession", BaseConnector.getTokenSession());
        params.put("phone", user.getCurrentSubscriber().getPhoneNumber());
        params.put("city_code", cityCode);
        params.put("street_code", streetCode);
        params.put("house_no", buildingNumber);

        sendPostRequest(Constants.GET_MIKUD_CODE, url, params);

    }

    @Override
    public void parseData(ResponseInfo responseInfo, ParseInfo parseInfo) {

        // A null parseInfo only logs and drops the reply. With a non-null parseInfo, each parser
        // checks success on its own, except the mikud parser.
        if (parseInfo != null) {
            switch (responseInfo.getAction()) {

                case Constants.GET_GEO_LOCATION:
                    parseGetGeoLocation(responseInfo);
                    break;
                case Constants.GET_CITY_LIST:
                    parseGetCityList(responseInfo);
                    break;
                case Constants.GET_STREET_BY_CITY:
                    parseGetStreetByCity(responseInfo);
                    break;
                case Constants.GET_MIKUD_CODE:
                    parseGetMikudCode(responseInfo);
                    break;
            }

        } else {
            Log.d("liri", "parseData: error ");
        }

    }

    /**
     * Builds a Street for each element of the data array. On a failed reply the listener is not
     * called.
     */
    private void parseGetStreetByCity(ResponseInfo responseInfo) {
        ArrayList<Street> streetArrayList = new ArrayList<>();
        if (responseInfo.isSuccess()) {
            JSONObject response = responseInfo.getResponse();
            JSONArray jsonArray = response.optJSONArray("data");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject streetObj = jsonArray.optJSONObject(i);
                String streetName = streetObj.optString("street_name");
                String street_code = streetObj.optString("street_code");
                Street street = new Street(streetName, street_code);
                streetArrayList.add(street);
            }
            // The list goes to the listener even when it is empty.
            locationWsListener.onGetStreetByCityResponse(streetArrayList);
        }
    }

    /**
     * Same shape as the street parser, reading city_name and city_code into City objects.
     */
    private void parseGetCityList(ResponseInfo responseInfo) {
        ArrayList<City> cityArrayList = new ArrayList<>();
        if (responseInfo.isSuccess()) {
            JSONObject response = responseInfo.getResponse();
            JSONArray jsonArray = response.optJSONArray("data");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject cityObj = jsonArray.optJSONObject(i);
                String cityName = cityObj.optString("city_name");
                String cityId = cityObj.optString("city_code");
                City city = new City(cityName, cityId);

                cityArrayList.add(city);
            }
            // City results are delivered through onGetGeoCityListResponse, and geo locations
            // through the separate onGetGeoLocationResponse.
            locationWsListener.onGetGeoCityListResponse(cityArrayList);
        }
    }

    /**
     * Does not check isSuccess: whenever the reply has no data object or no mikud_code, the
     * listener receives null instead of a code.
     */
    private void parseGetMikudCode(ResponseInfo responseInfo) {
        String mikudCode;
        JSONObject response = responseInfo.getResponse();
        JSONObject data = response.optJSONObject("data");


        // For example, a data object of {"mikud_code":"123"} yields "123", while a reply without
        // data yields null.
        mikudCode = data != null ? data.optString("mikud_code", null) : null;

        locationWsListener.onGetMikudCode(mikudCode);
    }

    private void parseGetGeoLocation(ResponseInfo info) {

        ArrayList<Country> countries = new ArrayList<>();

        if (info.isSuccess()) {
            try {

                JSONObject jsonObject = info.getResponse();
                // Unlike the city and street parsers, this uses getJSONArray, so a missing data
                // array throws into the catch.
                JSONArray jsonArray = jsonObject.getJSONArray("data");

                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject json = jsonArray.getJSONObject(i);

                    // A missing field becomes null here, because of the explicit null fallback.
                    String geoLocationId = json.optString("GiolocationID", null);
                    String geoLocationName = json.optString("locationName", null);
                    String geoLocationValue = json.optString("countryCode", null);

                    Country country = new Country(geoLocationId, geoLocationName, geoLocationValue);
                    countries.add(country);
                }
                // This call sits inside the try, so a JSONException on any element means no
                // callback at all, with no partial list.
                locationWsListener.onGetGeoLocationResponse(countries);

            } catch (JSONException e) {

                e.printStackTrace();
            }
        }
    }


    /**
     * Callback set for the four lookups. Each method matches one action handled in parseData.
     */
    public interface LocationWsListener {
        void onGetGeoLocationResponse(ArrayList<Country> geoLocations);

        void onGetGeoCityListResponse(ArrayList<City> cities);

        void onGetStreetByCityResponse(ArrayList<Street> streets);

        void onGetMikudCode(String mikudCode);

    }

    public void setLocationWsListener(LocationWsListener locationWsListener) {
        this.locationWsListener = locationWsListener;
    }

    /**
     * Public and unchecked: a reply that arrives while this is null fails when a parser calls it.
     */
    public LocationWsListener locationWsListener;


}
