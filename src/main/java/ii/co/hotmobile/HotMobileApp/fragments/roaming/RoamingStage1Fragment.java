/*
 * Runs the first roaming purchase step. Loading data arrives through setTheCountriesDropDown and
 * setPackages, which bind the lists and reveal the form only after both have been called. The user
 * picks a country from an autocomplete field or types its exact name, and picks a package type
 * only when two or more exist. Picks and text changes resolve the selection into country and
 * roamingPackageType, and these, plus each resume, re-check whether Continue may be enabled.
 * Continue stores the chosen country in GeneralDeclaration and hands country and package type to
 * the parent RoamingFragment, while the banner number opens the dialer.
 */
package ii.co.hotmobile.HotMobileApp.fragments.roaming;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.adapters.CountriesAdapter;
import ii.co.hotmobile.HotMobileApp.data.AccountSubScriberDetailsData;
import ii.co.hotmobile.HotMobileApp.data.GeneralDeclaration;
import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.interactors.AnalyticsInteractor;
import ii.co.hotmobile.HotMobileApp.interactors.DataInteractor;
import ii.co.hotmobile.HotMobileApp.interactors.LogWs;
import ii.co.hotmobile.HotMobileApp.models.Country;
import ii.co.hotmobile.HotMobileApp.models.RoamingPackageType;
import ii.co.hotmobile.HotMobileApp.strings.Strings;
import ii.co.hotmobile.HotMobileApp.utils.DeviceUtils;
import ii.co.hotmobile.HotMobileApp.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * First roaming step: the user picks a destination country and, when more than one exists, a
 * package type. Continue is enabled only once the typed country matches a loaded country name
 * and a package type is chosen.
 */
public class RoamingStage1Fragment extends BaseRoamingFragment {
    /**
     * Parent roaming fragment, resolved from getParentFragment in onCreateView only while still
     * null; the Continue handler hands the chosen country and package type to it.
     */
    private RoamingFragment roamingFragment;

    private ViewGroup infoLayout;
    private RelativeLayout packageLayout;
    private AutoCompleteTextView countryAutocomplete, packageAutoComplete;
    private TextView continueButton, customerNumberTv, customerTextView, packageTypeTitle, tvDiscount, titleTextview;
    private View customerView;
    private ViewGroup progressbarLayout;
    /**
     * isPackageChoose gates Continue together with the resolved country; isCountryChoose is set on
     * a dropdown pick of a country.
     */
    private boolean isCountryChoose = false, isPackageChoose = false;

    private ImageButton searchCountryButton, searchPackageButton;
    private ArrayList<Country> countriesArray;
    private ArrayList<RoamingPackageType> packageTypesArray;
    private Strings strings;
    /**
     * Last picked names are kept so init can restore the field texts; empty means nothing picked
     * yet. phone holds the number the banner click dials.
     */
    private String lastChosenCountryName = "", lastChosenPackageName = "", phone = "";
    /**
     * Each becomes true when its list is delivered, even if the fragment is not attached then, and
     * the form replaces the spinner only once both are true.
     */
    private boolean isCountriesLoaded = false, isPackagesLoaded = false;
    private ArrayAdapter<String> packagesAdapter;
    private CountriesAdapter countriesAdapter;
    /**
     * Country resolved from the field text by exact name match; null while the text matches no
     * loaded country name.
     */
    private Country country;
    private RoamingPackageType roamingPackageType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.roaming_stage_1_layout, container, false);
        findViews(view);

        strings = Strings.getInstance();
        setTheStrings();

        if (roamingFragment == null) roamingFragment = (RoamingFragment) getParentFragment();
        setAutoCompleteListeners();

        ((RoamingFragment) getParentFragment()).setStage(1);

        // Continue starts disabled until a country resolves and a package type counts as chosen.
        Utils.disableView(continueButton);
        // Subscriber details are requested only for a logged-in user and only while no
        // AccountSubScriberDetailsData instance exists.
        if ((!isAnonymuse()) && isAccountSubscriberDetailsWasNotCalled()) {
            getAllSubscriberDetails();
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsInteractor.sendScreenName("Roaming Stage 1");
        MainActivity.getInstance().getScreenInteractor().setLastScreen(getClass().getName());
        // init runs on every resume, re-binding loaded lists and restoring remembered texts.
        init();
    }

    private void setAutoCompleteListeners() {
        searchCountryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the keyboard unless a completion is being applied, then opens the dropdown
                // list.
                if (!countryAutocomplete.isPerformingCompletion()) {
                    Utils.closeKeyboard(countryAutocomplete);
                }
                countryAutocomplete.performClick();
                countryAutocomplete.showDropDown();
            }
        });

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String countryName = countryAutocomplete.getText().toString();

                // Stores the loaded country whose name equals the field text; with duplicate names
                // the last match wins, and with no match nothing is stored.
                for (int i = 0; i < countriesArray.size(); i++)
                    if (countriesArray.get(i).getName().equals(countryName))
                        GeneralDeclaration.getInstance().setChosenRoamingCountry(countriesArray.get(i));

                // The parent receives the country and package type resolved earlier by picks and
                // text changes, not the result of the loop above.
                roamingFragment.userPickState(country, roamingPackageType);
                LogWs.getInstance().sendLoger("10", country.getName(), "Roaming purchase–step1- country selected");
            }
        });

        searchPackageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!packageAutoComplete.isPerformingCompletion()) {
                    Utils.closeKeyboard(packageAutoComplete);
                }
                packageAutoComplete.performClick();
                packageAutoComplete.showDropDown();
            }
        });

        packageAutoComplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                AnalyticsInteractor.sendToAnalytics("Roaming",
                        "Purchase", (String) packagesAdapter.getItem(i).toString(), -1L);

                // The picked display name is resolved back to its RoamingPackageType by first
                // exact name match before validation.
                isPackageChoose = true;
                lastChosenPackageName = packagesAdapter.getItem(i).toString();
                roamingPackageType = getPackageObjectByName(lastChosenPackageName);
                checkValidation();
                Utils.closeKeyboard(packageAutoComplete);
            }
        });
    }

    private void init() {
        if (countriesArray != null)
            setTheCountriesDropDown(countriesArray);

        if (packageTypesArray != null)
            setPackages(packageTypesArray);

        // Setting the country text does not fire the item listener, so validity is re-checked at
        // the end of init instead.
        if (!lastChosenCountryName.equals(""))
            countryAutocomplete.setText(lastChosenCountryName);

        // The package text is restored only when package types are loaded; in every other case,
        // including loaded types with nothing picked, the parent is asked to load stage 1 data.
        if ((!lastChosenPackageName.equals("")) && (packageTypesArray != null))
            packageAutoComplete.setText(lastChosenPackageName);
        else
            ((RoamingFragment) getParentFragment()).getStage1Data();

        checkIfCounrtyIsValid();
    }

    private void findViews(View view) {
        countryAutocomplete = (AutoCompleteTextView) view.findViewById(R.id.country_autocomplete);
        packageAutoComplete = (AutoCompleteTextView) view.findViewById(R.id.packages_autocomplete);
        continueButton = (TextView) view.findViewById(R.id.continue_button);
        packageLayout = (RelativeLayout) view.findViewById(R.id.packages_layout);
        infoLayout = (ViewGroup) view.findViewById(R.id.info_layout);
        progressbarLayout = (ViewGroup) view.findViewById(R.id.stage1_progressbar_layout);
        searchCountryButton = (ImageButton) view.findViewById(R.id.country_search_button);
        searchPackageButton = (ImageButton) view.findViewById(R.id.package_search_button);
        packageTypeTitle = (TextView) view.findViewById(R.id.package_type_title);
        customerTextView = (TextView) view.findViewById(R.id.customer_textview);
        customerNumberTv = (TextView) view.findViewById(R.id.customer_number_textview);
        titleTextview = (TextView) view.findViewById(R.id.title_textview_email_dialog);
        customerView = (View) view.findViewById(R.id.customer_view);
        tvDiscount = (TextView) view.findViewById(R.id.tv_discount_RoamingStage1);

        customerNumberTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsInteractor.sendToAnalytics("Roaming", "Clicked", "Banner", -1L);

                DeviceUtils.openTheDialer((Activity) getContext(), phone);

                LogWs.getInstance().sendLoger("9", "9", "Roaming purchase–step1-press at banner");

            }
        });
    }

    public void setTheStrings() {
        String title = strings.getString("RoamingServiceActionBannerTitle");
        customerTextView.setText(title);

        // This local phone shadows the field: the banner shows the RoamingServiceActionBannerPhone
        // text, while the banner click dials this.phone, set below from
        // RoamingScreenServiceCenterPhone1.
        String phone = strings.getString("RoamingServiceActionBannerPhone");
        customerNumberTv.setText(phone);

        String roamingFirstVcChooseDestination = strings.getString("RoamingFirstVcChooseDestination");
        titleTextview.setText(roamingFirstVcChooseDestination);

        String roamingFirstVcChoosePackage = strings.getString("RoamingFirstVcChoosePackage");
        packageTypeTitle.setText(roamingFirstVcChoosePackage);

        String roamingFirstVcShowPackagesBTN = strings.getString("RoamingFirstVcShowPackagesBTN");
        continueButton.setText(roamingFirstVcShowPackagesBTN);

        String roamingScreenServiceCenterPhone1 = strings.getString("RoamingScreenServiceCenterPhone1");
        this.phone = roamingScreenServiceCenterPhone1;

    }

    public void setTheCountriesDropDown(ArrayList<Country> countries) {
        // sort by name
        Collections.sort(countries, new Comparator<Country>() {
            @Override
            public int compare(Country countryModel, Country countryModel2) {
                return countryModel.getName().compareTo(countryModel2.getName());
            }
        });

        // The item listener is attached before the isAdded check, so it is set even when the rest
        // of the method returns early.
        if (countryAutocomplete != null) {
            countryAutocomplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                    AnalyticsInteractor.sendToAnalytics("Roaming",
                            "Purchase", countryAutocomplete.getText().toString(), -1L);

                    isCountryChoose = true;
                    // The picked text is remembered for init to restore and resolved to a Country
                    // by exact name.
                    lastChosenCountryName = countryAutocomplete.getText().toString();
                    country = getCountryObjectByName(countryAutocomplete.getText().toString());
                    checkValidation();
                    Utils.closeKeyboard(countryAutocomplete);
                    GeneralDeclaration.getInstance().setChosenRoamingCountry((Country) UserData.getInstance().getRoamingCountries().get(i));
                }
            });

        }


        // Marked loaded before the attach check, so a detached fragment still counts the countries
        // as delivered but keeps no copy of them.
        isCountriesLoaded = true;
        if (!isAdded())
            return;

        countriesArray = countries;


        String[] items = new String[countries.size()];

        for (int i = 0; i < countries.size(); i++) {

            items[i] = countries.get(i).getName();
        }


        countriesAdapter = new CountriesAdapter(this, getContext(), R.layout.auto_complete_item, countriesArray);
        countryAutocomplete.setAdapter(countriesAdapter);
        countryAutocomplete.dismissDropDown();

        showFields();
    }

    private boolean shouldShowDiscountTitle() {
        return UserData.getInstance().getUser() != null && UserData.getInstance().getUser().getCurrentSubscriber().getDiscountText() != null;

    }

    private void showFields() {
        if (isToShowData()) {
            progressbarLayout.setVisibility(View.GONE);
            infoLayout.setVisibility(View.VISIBLE);
        }
    }

    public void setPackages(ArrayList<RoamingPackageType> packageTypes) {
        isPackagesLoaded = true;
        if (!isAdded())
            return;

        packageTypesArray = packageTypes;

        // With no list or a single type, the picker is hidden and the package counts as chosen:
        // one type is selected automatically, while a null or empty list leaves roamingPackageType
        // unchanged, so validation then depends only on the country.
        if ((packageTypes == null) || (packageTypes.size() <= 1)) {
            packageLayout.setVisibility(View.GONE);
            packageAutoComplete.setVisibility(View.GONE);

            if (packageTypes != null && !packageTypes.isEmpty()) {
                roamingPackageType = packageTypes.get(0);
            }
            isPackageChoose = true;
        } else {
            packageTypeTitle.setVisibility(View.VISIBLE);
            packageLayout.setVisibility(View.VISIBLE);
            // Two or more types: their names feed a plain ArrayAdapter, and a pick goes through
            // the item listener set in setAutoCompleteListeners.
            String[] items = new String[packageTypesArray.size()];
            for (int i = 0; i < packageTypesArray.size(); i++) {
                items[i] = packageTypesArray.get(i).getPackageName();
            }

            packagesAdapter = new ArrayAdapter<String>(getContext(),
                    R.layout.auto_complete_item, items);
            packageAutoComplete.setAdapter(packagesAdapter);
            packageAutoComplete.dismissDropDown();

            showFields();
        }


        // Reached on both paths, so the form appears as soon as the countries have also been
        // delivered.
        showFields();

    }

    public void onTextChangeListener() {
        // Re-resolves the country on each text change; any text that is not an exact loaded name
        // sets country to null.
        country = getCountryObjectByName(countryAutocomplete.getText().toString());
        checkIfCounrtyIsValid();
    }

    /**
     * Each non-matching entry disables Continue right away, while the validation for a match is
     * posted to the UI thread and runs later, so a match always ends validated. An empty or
     * unloaded list leaves the button unchanged.
     */
    private void checkIfCounrtyIsValid() {
        if (countriesArray != null) {
            for (int i = 0; i < countriesArray.size(); i++) {
                // Example: for countries [A, B, C] and text B, A disables Continue, then B posts
                // the validation and ends the loop; text D disables it at each of the three
                // entries.
                if (countryAutocomplete.getText().toString().equals(countriesArray.get(i).getName())) {
                    MainActivity.getInstance().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            checkValidation();
                            Utils.closeKeyboard(countryAutocomplete);
                            countryAutocomplete.dismissDropDown();
                        }
                    });

                    break;
                } else {
                    Utils.disableView(continueButton);
                }
            }
        }
    }


    public void onBackPress(RoamingFragment roamingFragment) {
        // While the dropdown is applying a completion, back only closes it and stays on this
        // stage.
        if (countryAutocomplete != null && countryAutocomplete.isPerformingCompletion()) {
            countryAutocomplete.dismissDropDown();
            return;
        }
        // Otherwise, a logged-in user's extra-package flag is cleared before the parent's own back
        // handling runs.
        if (UserData.getInstance().getUser() != null) {
            UserData.getInstance().getUser().setUserClickedOnExtraRoamingPackage(false);
        }
        roamingFragment.superOnBack();
    }

    /**
     * Both are required: a country matching a loaded name, picked or typed, and isPackageChoose,
     * set by a click or by setPackages with at most one type.
     */
    public void checkValidation() {
        if (isValid()) {
            Utils.enableView(continueButton);
        } else {
            Utils.disableView(continueButton);
        }
    }

    /**
     * True only after both setTheCountriesDropDown and setPackages have run.
     */
    private boolean isToShowData() {
        return (isCountriesLoaded && isPackagesLoaded);
    }

    private boolean isValid() {
        return (country != null && isPackageChoose);
    }

    /**
     * Linear scan returning the first country whose name equals name exactly, or null when none
     * does.
     */
    Country getCountryObjectByName(String name) {

        for (Country c : countriesArray) {
            if (c.getName().equals(name))
                return c;
        }
        return null;
    }

    /**
     * Linear scan returning the first package type whose name equals name exactly, or null when
     * none does.
     */
    RoamingPackageType getPackageObjectByName(String name) {

        for (RoamingPackageType r : packageTypesArray) {
            if (r.getPackageName().equals(name))
                return r;
        }
        return null;
    }

    private void getAllSubscriberDetails() {
        new DataInteractor(MainActivity.getInstance()).getDataWs().getAccountSubscriberDetail();
    }

    /**
     * Load failures only hide the spinner; the loaded flags are not set here, so the form stays
     * hidden.
     */
    public void roamingPackagesFailed() {
        progressbarLayout.setVisibility(View.GONE);
    }

    public void roamingLocationFailed() {
        progressbarLayout.setVisibility(View.GONE);
    }

    private boolean isAnonymuse() {
        return UserData.getInstance().getUser() == null;
    }

    /**
     * On login, the parent is asked to check for a discount.
     */
    public void updateUserOnLoggedIn() {
        ((RoamingFragment) getParentFragment()).checkIfHasDiscount();
    }

    /**
     * True while no subscriber details object has been stored in AccountSubScriberDetailsData.
     */
    private boolean isAccountSubscriberDetailsWasNotCalled() {
        if (AccountSubScriberDetailsData.instance == null) {
            return true;
        } else {
            return false;
        }
    }
}
