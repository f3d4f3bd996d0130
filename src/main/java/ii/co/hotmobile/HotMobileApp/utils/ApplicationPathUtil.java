package ii.co.hotmobile.HotMobileApp.utils;

public class ApplicationPathUtil {

    /**
     * the function get a path and cut the parameters of it
     *
     * @param applicationPath
     * @return
     */
    public static String cutParameters(String applicationPath) {
        // Null or empty input is returned unchanged.
        if (applicationPath != null && !applicationPath.isEmpty()) {
            int indexOfParameters;
            // Example: "page?id=5" becomes "page".
            if ((indexOfParameters = applicationPath.indexOf("?")) != -1) {
                applicationPath = applicationPath.substring(0, indexOfParameters);
            }
        }

        return applicationPath;
    }

    /**
     * the function get a path and return a parameters string
     *
     * @param applicationPath
     * @return
     */

    public static String getParameter(String applicationPath) {
        int indexOfParameters;
        // Without "?" the whole path is returned, not an empty string; "page?id=5" gives "id=5". A
        // null path throws NullPointerException.
        if ((indexOfParameters = applicationPath.indexOf("?")) == -1)
            return applicationPath;
        else {
            return applicationPath.substring(indexOfParameters+1, applicationPath.length());
        }
    }
}
