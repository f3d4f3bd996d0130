package ii.co.hotmobile.HotMobileApp;

public final class BuildConfig {
    public static final String APPLICATION_ID = "ii.co.hotmobile.HotMobileApp";
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final int VERSION_CODE = 49;
    public static final String BUILD_TYPE = "release";
    public static final String VERSION_NAME = "1.87.26";
}
