/*
 * Process-wide singleton holding three lists of integer error codes, for menu, registration and
 * silent-login handling, read from one JSON object by initAllLists. The getters return null until
 * initAllLists has run, and each later call replaces all three lists with new ones.
 */
package ii.co.hotmobile.HotMobileApp.models;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ErrorActionCodesModel {
    private static ErrorActionCodesModel instance = new ErrorActionCodesModel();

    private ArrayList<Integer> throwToMenuCodesList, throwToRegisterCodesList,
            throwToSilentLoginCodesList;

    public static ErrorActionCodesModel getInstance(){
        if (instance == null)
            instance = new ErrorActionCodesModel();
        return instance;
    }

    private ErrorActionCodesModel(){
    }

    /**
     * All three keys must be present as arrays: optJSONArray yields null for a missing key, and
     * the loop then fails on length().
     */
    public void initAllLists(JSONObject errorActionCodesJson){
        throwToMenuCodesList = initErrorCodesLists(throwToMenuCodesList,
                errorActionCodesJson.optJSONArray("throw_to_menu_errorArr"));
        throwToRegisterCodesList = initErrorCodesLists(throwToRegisterCodesList,
                errorActionCodesJson.optJSONArray("throw_to_registrationArr"));
        throwToSilentLoginCodesList = initErrorCodesLists(throwToSilentLoginCodesList,
                errorActionCodesJson.optJSONArray("throw_to_silentArr"));
    }

    /**
     * The incoming list is ignored and replaced by a new one; array entries that are not numbers
     * become 0 through optInt.
     */
    private ArrayList<Integer> initErrorCodesLists(ArrayList<Integer> codesList,
                                                   JSONArray errorActionCodesArray){
        codesList = new ArrayList<>();
        for (int i = 0; i < errorActionCodesArray.length(); i++){
            codesList.add(errorActionCodesArray.optInt(i));
        }
        return codesList;
    }

    public ArrayList<Integer> getThrowToMenuCodesList(){
        return throwToMenuCodesList;
    }

    public ArrayList<Integer> getThrowToRegisterCodesList(){
        return throwToRegisterCodesList;
    }

    public ArrayList<Integer> getThrowToSilentLoginCodesList(){
        return throwToSilentLoginCodesList;
    }

}
