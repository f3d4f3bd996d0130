package ii.co.hotmobile.HotMobileApp.parsers;

import ii.co.hotmobile.HotMobileApp.constants.Constants;
import ii.co.hotmobile.HotMobileApp.constants.ServerFields;
import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.interactors.AnalyticsInteractor;
import ii.co.hotmobile.HotMobileApp.interfaces.RoamingStage1Interface;
import ii.co.hotmobile.HotMobileApp.models.Country;
import ii.co.hotmobile.HotMobileApp.models.RoamingPackageType;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the roaming responses and reports the results to {@link RoamingStage1Interface}
 */

public class RoamingStage1Parser extends BaseParser {

    private final RoamingStage1Interface listener;

    public RoamingStage1Parser(RoamingStage1Interface listener) {
        this.listener = listener;
    }

    @Override
    protected ParseInfo doInBackground(ResponseInfo... params) {
        // Only the first ResponseInfo is read. An action other than GET_GEO_LOCATION,
        // GET_PACKAGE_TYPE or GET_DISCOUNT produces no listener call.
        ResponseInfo responseInfo = params[0];
        int action = responseInfo.getAction();
        switch (action) {
			// coverage destinations
            case Constants.GET_GEO_LOCATION:
                parseGetGeoLocation(responseInfo);
                break;
			
			// available package types
            case Constants.GET_PACKAGE_TYPE:
                parseGetPackageType(responseInfo);
                break;
			
			// discount text
			case Constants.GET_DISCOUNT:
				parseGetDiscount(responseInfo);
				break;
        }
        return null;
    }
	
	 
	/**************
	* Passes the discount text to the listener, or null when the request failed
	* @param responseInfo => the discount response
	**************/
	 private void parseGetDiscount(ResponseInfo responseInfo) {
        boolean isSuccess = responseInfo.isSuccess();
        if (isSuccess){
            JSONObject response = responseInfo.getResponse();
            JSONObject data = response.optJSONObject("data");
            // A missing discount field also yields null, so the listener cannot tell an absent
            // text from a failed request.
            String offeridDiscountText = data.optString(ServerFields.offeridDiscountText, null);
            listener.getDiscountResponse(offeridDiscountText);

        } else {
            listener.getDiscountResponse(null);
        }

    }



	 /**************
	* Handling the packages data, which in this case only includes the packages names and the packages types.
	* The results are saved and reported through the listener; on failure the error id is sent to analytics
	* @param responseInfo => the package type response
	**************/
    private void parseGetPackageType(ResponseInfo responseInfo) {
        ArrayList<RoamingPackageType> roamingPackageTypes = new ArrayList<>();
        boolean isSuccess = responseInfo.isSuccess();
        if (isSuccess) {
            try {
                JSONObject response = responseInfo.getResponse();
                JSONArray data = response.getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    JSONObject object = data.getJSONObject(i);
                    String packagename = object.getString("packagename");
                    String packagetype = object.getString("packagetype");
                    RoamingPackageType roamingPackageType = new RoamingPackageType(packagetype, packagename);
                    roamingPackageTypes.add(roamingPackageType);
                }
                // Saving is reached only if every entry parsed. On a parse error UserData keeps
                // whatever packages it held before.
                saveRoamingPackages(roamingPackageTypes);
            } catch (JSONException e) {
                throwJsonException(e);
            }
            // This is reached even after a parse error, so the listener is told the packages are
            // ready with true while nothing was saved.
            listener.roamingPackagesReady(isSuccess);
        } else {
            try {
                JSONObject response = responseInfo.getResponse();
                JSONObject err = response.getJSONObject("err");
                // The failure callback below fires even when "err" or its "id" cannot be read;
                // only the analytics event is skipped then.
                int id = err.getInt("id");

                AnalyticsInteractor.sendToAnalytics("Roaming", "Errors", String.valueOf(id), -1L);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            listener.roamingPackagesFailed();
        }
    }

	
	  /**********************
	*
	* Saving the packages in the {@link ii.co.hotmobile.HotMobileApp.data.UserData UserData} for later use
	* @param roamingPackageTypes => The list we got from the server's response
	*
	**********************/
    private void saveRoamingPackages(ArrayList<RoamingPackageType> roamingPackageTypes) {
        UserData userData = UserData.getInstance();
        userData.setRoamingPackageTypes(roamingPackageTypes);
    }



     /**********************
	* Handling Geo Location data, the list of countries a package can be selected for.
	* The results are saved and reported through the listener; on failure the error id is sent to analytics
	* @param responseInfo => the geo location response
	**********************/
    private void parseGetGeoLocation(ResponseInfo responseInfo) {
        ArrayList<Country> countries = new ArrayList<>();
        boolean isSuccess = responseInfo.isSuccess();
        if (isSuccess) {
            try {
                JSONObject response = responseInfo.getResponse();
                JSONArray data = response.getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    JSONObject object = data.getJSONObject(i);
                    String giolocationID = object.getString("GiolocationID");
                    String locationName = object.getString("locationName");
                    String countryCode = object.getString("countryCode");
                    Country country = new Country(giolocationID, locationName, countryCode);
                    countries.add(country);
                }
                // The countries are saved only if every entry parsed. After a parse error this
                // call leaves UserData unchanged while the partial list is still reported.
                saveCountriesToData(countries);
            } catch (JSONException e) {
                // parse errors are reported; the countries read so far are passed with false
                throwJsonException(e);
                isSuccess = false;
            }

            // isSuccess is false on this branch after a parse error.
            listener.countriesListReady(isSuccess, countries);

        } else {
            try {
                JSONObject response = responseInfo.getResponse();
                JSONObject err = response.getJSONObject("err");
                // If "err" or its "id" is missing, the analytics event is skipped, but
                // roamingLocationFailed is still called.
                int id = err.getInt("id");

                AnalyticsInteractor.sendToAnalytics("Roaming", "Errors", String.valueOf(id), -1L);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            listener.roamingLocationFailed();
        }

    }


	
	/**********************
	*
	* Saving the received countries in the {@link ii.co.hotmobile.HotMobileApp.data.UserData UserData} for later use
	* @param countries => The list we got from the server's response
	*
	**********************/
    private void saveCountriesToData(ArrayList<Country> countries) {
		UserData.getInstance().setRoamingCountries(countries);
    }
}
