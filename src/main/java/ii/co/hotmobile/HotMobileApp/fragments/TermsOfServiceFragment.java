/*
 * Downloads a terms of service PDF from url and shows it in a PDFView. The shared instance from
 * getInstance must have setUrl called before its view is created, since onCreateView starts the
 * download with that url and empty headers. The app loader is shown during the download;
 * fileDownloaded hides it and loads the file from page 0 with swiping on.
 */
package ii.co.hotmobile.HotMobileApp.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.utils.AppLoader;
import ii.co.hotmobile.HotMobileApp.utils.DownloadFile;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class TermsOfServiceFragment extends AppFragment implements DownloadFile.onFileReady, OnLoadCompleteListener {

    //**********************************************
    //******************* Fields *******************
    //**********************************************

    private PDFView pdfView;
    private LinearLayout container;
    private String               url;
    private ProgressDialog pDialog;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Single static instance, created on the first getInstance call and reused after, so the url
     * set on it persists between showings.
     */
    private static TermsOfServiceFragment termsOfServiceFragment;

    public static TermsOfServiceFragment getInstance(){

        if(termsOfServiceFragment==null){

            termsOfServiceFragment = new TermsOfServiceFragment();
        }
        return termsOfServiceFragment;
    }

    //**********************************************
    //************ View Initialization *************
    //**********************************************

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.terms_of_service_fragment_layout, container, false);

        pdfView  = view.findViewById(R.id.pdf_view);

        AppLoader.show();

        Map<String,String> headers = new HashMap<String, String>();

        DownloadFile downloadFile = new DownloadFile(url,headers);

        // The callback is registered before the download starts so that fileDownloaded reaches
        // this fragment.
        downloadFile.onFileDownloaded(this);

        downloadFile.download("termsOfService.pdf",0);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that a download finishing after the view is gone is ignored in
        // fileDownloaded.
        pdfView = null;
    }

    @Override
    public void fileDownloaded(File file) {

        // The loader is hidden before the null check so it does not stay up when the view was
        // already destroyed.
        AppLoader.hide();

        if (pdfView == null) {
            return;
        }

        pdfView.fromFile(file)
                .enableSwipe(true)
                .defaultPage(0)
                .onLoad(TermsOfServiceFragment.this)
                .load();
    }

    @Override
    public void loadComplete(int nbPages) {

    }
}
