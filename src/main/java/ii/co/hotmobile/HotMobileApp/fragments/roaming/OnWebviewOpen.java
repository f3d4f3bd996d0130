/*
 * Single-method callback contract for reporting that a web view is opening a given URL.
 */
package ii.co.hotmobile.HotMobileApp.fragments.roaming;

public interface OnWebviewOpen {
    void webViewOpen(String url);
}
