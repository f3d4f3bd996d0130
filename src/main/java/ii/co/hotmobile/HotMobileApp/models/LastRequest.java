/*
 * Keeps a URL, an int action and a key map together, with no setters. The map reference is stored
 * as given, so later changes by the caller show through getKeys.
 */
package ii.co.hotmobile.HotMobileApp.models;

import java.util.Map;

public class LastRequest {
    private String url;
    private int action;
    private Map<String, String> keys;

    public LastRequest(String url, int action, Map<String, String> keys) {
        this.url = url;
        this.action = action;
        this.keys = keys;
    }

    public String getUrl() {
        return url;
    }

    public int getAction() {
        return action;
    }

    public Map<String, String> getKeys() {
        return keys;
    }
}
