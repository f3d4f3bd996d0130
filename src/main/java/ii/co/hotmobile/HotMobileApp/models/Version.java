/*
 * Holds the result of a version check: the validation state, an app store URL and a message. All
 * three are set once in the constructor and only read afterwards, since the class has no setters.
 */
package ii.co.hotmobile.HotMobileApp.models;

import ii.co.hotmobile.HotMobileApp.enums.VersionValidation;

public class Version {


    private VersionValidation versionState;
    private String appStoreUrl;
    private String message;


    public Version(VersionValidation versionState, String appStoreUrl, String message) {
        this.versionState = versionState;
        this.appStoreUrl = appStoreUrl;
        this.message = message;


    }

    public VersionValidation getVersionState() {
        return versionState;
    }

    public String getAppStoreUrl() {
        return appStoreUrl;
    }

    public String getMessage() {
        return message;
    }


}
