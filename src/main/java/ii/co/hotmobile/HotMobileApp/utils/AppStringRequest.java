/*
 * String request that always decodes the response body as UTF-8, ignoring any charset in the
 * headers, and keeps Volley's cache entry built from the response headers. If UTF-8 decoding is
 * unavailable, it falls back to the standard StringRequest parsing.
 */
package ii.co.hotmobile.HotMobileApp.utils;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;

public class AppStringRequest extends StringRequest {

    public AppStringRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            String utf_string = new String(response.data, "UTF-8");
            return Response.success(new String(utf_string), HttpHeaderParser.parseCacheHeaders(response));
        }
        catch (UnsupportedEncodingException uee) {
            return super.parseNetworkResponse(response);
        }
    }
}
