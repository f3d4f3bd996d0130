package ii.co.hotmobile.HotMobileApp.utils;

import android.os.Environment;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import ii.co.hotmobile.HotMobileApp.application.AppController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Downloads a file (a PDF as a rule) with Volley and writes it under a given name, overwriting
 * an older copy. The mode is the Volley request method (Request.Method.GET 0 or POST 1); the map
 * holds extra request headers and may be null. download keeps the file in the app's cache folder,
 * downloadPDFForm saves it to the device's public Downloads folder. The listener is called once
 * on the main thread with the written file, or with null when the URL is empty or the download
 * or the write failed.
 */
public class DownloadFile {

    private final String url;
    private final Map<String, String> headers;
    private onFileReady listener;

    public interface onFileReady {
        void fileDownloaded(File file);
    }

    public DownloadFile(String url, Map<String, String> headers) {
        this.url = url;
        this.headers = headers == null ? new HashMap<String, String>() : headers;
    }

    public void onFileDownloaded(onFileReady listener) {
        this.listener = listener;
    }

    public void download(String fileName, int mode) {
        start(new File(AppController.getInstance().getCacheDir(), fileName), mode);
    }

    public void downloadPDFForm(String fileName, int mode) {
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        folder.mkdirs();
        start(new File(folder, fileName), mode);
    }

    private void start(final File file, int mode) {
        if (url == null || url.isEmpty()) {
            deliver(null);
            return;
        }
        Request<File> request = new Request<File>(mode, url, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                deliver(null);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                return headers;
            }

            @Override
            protected Response<File> parseNetworkResponse(NetworkResponse response) {
                // Runs on Volley's network thread, so the file is written off the main thread.
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(response.data);
                } catch (IOException e) {
                    return Response.error(new VolleyError(e));
                }
                return Response.success(file, HttpHeaderParser.parseCacheHeaders(response));
            }

            @Override
            protected void deliverResponse(File response) {
                deliver(response);
            }
        };
        request.setShouldCache(false);
        AppController.getInstance().getRequestQueue().add(request);
    }

    private void deliver(File file) {
        if (listener != null) {
            listener.fileDownloaded(file);
        }
    }
}
