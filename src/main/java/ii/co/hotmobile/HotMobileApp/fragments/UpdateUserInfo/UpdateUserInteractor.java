/*
 * Connects the user-info and contact-phone screens to two web-service clients. Public methods
 * start requests for personal info, the city list, streets, the zip code and several saves, and
 * the listener callbacks pass the results to the fragment or the phone view. The fragment
 * constructor wires both services. The phone-view constructor wires only UserInfoWs, so the
 * location and fragment-facing flows need the fragment constructor. The personal-info response
 * must arrive before the city-list response, because the city lookup reads the stored model.
 */
package ii.co.hotmobile.HotMobileApp.fragments.UpdateUserInfo;

import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;

import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.models.City;
import ii.co.hotmobile.HotMobileApp.models.Country;
import ii.co.hotmobile.HotMobileApp.models.Manui;
import ii.co.hotmobile.HotMobileApp.models.PersonalInfoModel;
import ii.co.hotmobile.HotMobileApp.models.Street;
import ii.co.hotmobile.HotMobileApp.network.LocationWs;
import ii.co.hotmobile.HotMobileApp.network.UserInfoWs;
import ii.co.hotmobile.HotMobileApp.parsers.ResponseInfo;
import ii.co.hotmobile.HotMobileApp.utils.AppLoader;

import java.util.ArrayList;

public class UpdateUserInteractor implements UserInfoWs.UserInfoWsListener, LocationWs.LocationWsListener {
    private UpdateUserInfoFragment updateUserInfoFragment;
    private UserInfoWs userInfoWs;
    private LocationWs locationWs;
    private UpdatePhoneView updatePhoneView;
    /**
     * Set when a street request is sent and read when its response arrives. If two street requests
     * overlap, the most recent flag decides how both responses are shown.
     */
    private boolean isUserPressedOnEditButton;
    private ArrayList<Street> streetArrayList;
    private String mikud;
    /**
     * Stays null until onGetContactPhoneNumber runs with a phone view attached.
     */
    private String contactPhoneFromServer;
    private PersonalInfoModel personalInfoModel;
    private ArrayList<City> citiesList;
    private Street chosenstreet;
    private City chosenCity;
    private String subscriberContactSMS;

    /**
     * Registers this object as the listener on both clients, so every response comes back to the
     * callbacks below.
     */
    public UpdateUserInteractor(UpdateUserInfoFragment updateUserInfoFragment) {
        this.updateUserInfoFragment = updateUserInfoFragment;
        userInfoWs = new UserInfoWs(updateUserInfoFragment.getContext());
        locationWs = new LocationWs(updateUserInfoFragment.getContext());
        userInfoWs.setUserInfoWsListener(this);
        locationWs.setLocationWsListener(this);
    }

    /**
     * Leaves locationWs and updateUserInfoFragment null, so only the phone flow (contact number
     * and subscriber update) can be used from this instance.
     */
    public UpdateUserInteractor(UpdatePhoneView updatePhoneView) {
        this.updatePhoneView = updatePhoneView;
        userInfoWs = new UserInfoWs(updatePhoneView.getContext());
        userInfoWs.setUserInfoWsListener(this);
    }

    /*
     * Service calls for personal info model from user
     */
    public void getPersonalInfo() {
        AppLoader.show();
        userInfoWs.getPersoanlInfo(UserData.getInstance().getUser());
    }

    @Override
    public void onPersonalInfoResponse(PersonalInfoModel personalInfo) {
        updateUserInfoFragment.setPersonalInfoModel(personalInfo);
        personalInfoModel = personalInfo;
        addSubscribers(personalInfo.getManuimList());
        updateUserInfoFragment.showPage();
    }

    /*
     * Location service calls
     */
    public void getAllCities() {
        locationWs.getCityList();
    }

    @Override
    public void onGetGeoLocationResponse(ArrayList<Country> countryArrayList) {
    }

    @Override
    public void onGetGeoCityListResponse(ArrayList<City> cityArrayList) {
        // Stores the list before the street lookup, since handleCityCodeAndGetStreets searches
        // citiesList.
        citiesList = cityArrayList;
        updateUserInfoFragment.getUserInfoView().setCityArrayList(cityArrayList);
        handleCityCodeAndGetStreets(true);
        updateUserInfoFragment.getUserInfoView().enableAdrresViews();
    }

    /**
     * Finds the saved city by exact name and requests its streets. The first match wins. If no
     * city matches, no street request is sent and the view's street list is left as it was. For
     * example, a model city "A" with list entry ("A", code "7") leads to getStreetByCity("7").
     */
    public void handleCityCodeAndGetStreets(boolean isEditButtonPress) {
        String cityName = personalInfoModel.getCity();
        for (City city : citiesList) {
            if (cityName.equals(city.getCityName())) {
                callGetAllStreetsWithCityCode(city.getCityCode(), isEditButtonPress);
                break;
            }
        }
    }

    public void callGetAllStreetsWithCityCode(String cityCode, boolean isUserPressedOnEditButton) {
       this.isUserPressedOnEditButton = isUserPressedOnEditButton;
        locationWs.getStreetByCity(cityCode);
    }

    @Override
    public void onGetStreetByCityResponse(ArrayList<Street> streetArrayList) {
        this.streetArrayList = streetArrayList;
        // True selects the edit-button setter; false selects the change-city setter.
        if (isUserPressedOnEditButton) {
            updateUserInfoFragment.getUserInfoView().setStreetsArrayListFromEditButtonFlow(streetArrayList);
        } else {
            updateUserInfoFragment.getUserInfoView().setStreetsArrayListFromChangeCityFlow(streetArrayList);
        }
    }

    public void getMikud(String city, String street, String housenum) {
        AppLoader.show();
        locationWs.getMikudCode(city, street, housenum);
    }

    @Override
    public void onGetMikudCode(String mikud) {
        this.mikud = mikud;
        updateUserInfoFragment.getUserInfoView().setZipCode(mikud);
    }

    /**
     * From personalInfo only the bill dispatch value is sent. The other arguments go to the
     * service in its own order, with city first, unlike this method's parameter order.
     */
    public void saveUserInfo(PersonalInfoModel personalInfo, String street, String houseNum, String city,
                             String userName, String userPhone, String subscriberNum, String mikud, String email, boolean userEmailSubscribe) {
        AppLoader.show();
        userInfoWs.saveAccountUpdate(city, street, personalInfo.getBillDispatch(), houseNum, userName, userPhone,
                subscriberNum, mikud, email, userEmailSubscribe);
    }

    @Override
    public void onAccountUpdate(ResponseInfo responseInfo) {
        // Only a successful result reloads the page; a failure does nothing here.
        if (responseInfo.isSuccess()) {
            updateUserInfoFragment.reloadPageWithNewData();
        }
    }

    public void saveSubscriberUpdate(String userPass, String subscriberPhone) {
        AppLoader.show();
        userInfoWs.saveSubscriberUpdatePS(userPass, subscriberPhone);
    }

    @Override
    public void onSubscriberUpdateResponse(ResponseInfo responseInfo) {
        // Exactly one of the two targets is set, depending on the constructor. The phone view is
        // told the result either way, while the fragment reloads only on success.
        if(updatePhoneView !=null){
            updatePhoneView.onContactPhoneUpdated(responseInfo.isSuccess());
        }
        else if(updateUserInfoFragment !=null && responseInfo.isSuccess()){
            updateUserInfoFragment.reloadPageWithNewData();
        }
    }

    public void saveBillDipMath(String userAmount) {
        AppLoader.show();
        userInfoWs.saveBillDispMath(userAmount);
    }

    @Override
    public void onBillDispMathResponse(ResponseInfo responseInfo) {
        if (responseInfo.isSuccess()) {
            updateUserInfoFragment.reloadPageWithNewData();
        }
    }

    public void getContactPhoneNumber() {
        userInfoWs.getContactPhoneNumber();
    }

    @Override
    public void onGetContactPhoneNumber(String mobilePhone, String extraPhone) {
        // Ignored for fragment-built instances. A non-empty extraPhone wins over mobilePhone; for
        // example extraPhone "" shows and stores mobilePhone.
        if (updatePhoneView != null) {
            if(extraPhone.isEmpty()) {
                updatePhoneView.setEdPhone(mobilePhone);
                contactPhoneFromServer = mobilePhone;
            }else{
                updatePhoneView.setEdPhone(extraPhone);
                contactPhoneFromServer = extraPhone;
            }
        }
    }

    /**
     * Adds a UI slot for each subscriber with a non-empty phone number, hiding the slot view while
     * the layout still has no children.
     */
    private void addSubscribers(ArrayList<Manui> manuimList) {
        for (Manui manui : manuimList) {

            if(manui.getPhoneNumber() !=null && !manui.getPhoneNumber().isEmpty()) {
                updateUserInfoFragment.addSubscriptionToUi(manui.getPhoneNumber());
            }

            if(updateUserInfoFragment.getSubscriberLayout().getChildCount() ==0){
                updateUserInfoFragment.getSubscribersSlotView().setVisibility(View.GONE);
            }
        }
        // Runs once, after the next layout pass, and then removes itself. After 100 ms it scrolls
        // the horizontal container by the full width of its content, so the view ends at the far
        // scroll position once the children are measured.
        updateUserInfoFragment.getSubscribersScrollView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int width = updateUserInfoFragment.getSubscriberLayout().getWidth();
                        updateUserInfoFragment.getSubscribersScrollView().setScrollX(width);
                    }
                }, 100L);
                updateUserInfoFragment.getSubscribersScrollView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }
    public void setSubscriberContactSMS(String subscriberContactSMS) {
        this.subscriberContactSMS = subscriberContactSMS;
    }

    public String getContactPhoneFromServer() {
        return contactPhoneFromServer;
    }
}
