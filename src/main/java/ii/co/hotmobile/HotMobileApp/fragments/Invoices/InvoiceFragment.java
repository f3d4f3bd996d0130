/*
 * Shows one invoice as a PDF and lets the user share it, save it to the device or have it sent by
 * mail. When the view is created, the fragment takes its Invoice from setInvoice or from the
 * arguments and asks InvoiceWs for the PDF as Base64 text. pdfDataReady decodes that text into the
 * cache directory through saveStringToFile, and fileDownloaded loads the result into the PDFView.
 * The field file keeps the decoded PDF, so a new view on the same instance shows it without
 * another request, while pdfData keeps the Base64 text that sharing and savePdf write out. A
 * second route, pdfUrlReady, downloads from a URL through DownloadFile and ends in the same
 * fileDownloaded callback.
 */
package ii.co.hotmobile.HotMobileApp.fragments.Invoices;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.google.android.material.snackbar.Snackbar;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.constants.Constants;
import ii.co.hotmobile.HotMobileApp.fragments.AppFragment;
import ii.co.hotmobile.HotMobileApp.interactors.AnalyticsInteractor;
import ii.co.hotmobile.HotMobileApp.manager.FileManager;
import ii.co.hotmobile.HotMobileApp.models.Invoice;
import ii.co.hotmobile.HotMobileApp.network.InvoiceWs;
import ii.co.hotmobile.HotMobileApp.parsers.InvoiceParser;
import ii.co.hotmobile.HotMobileApp.popups.AppDialog;
import ii.co.hotmobile.HotMobileApp.popups.DialogManager;
import ii.co.hotmobile.HotMobileApp.strings.StringName;
import ii.co.hotmobile.HotMobileApp.strings.Strings;
import ii.co.hotmobile.HotMobileApp.utils.AppLoader;
import ii.co.hotmobile.HotMobileApp.utils.DeviceUtils;
import ii.co.hotmobile.HotMobileApp.utils.DownloadFile;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Listens for view clicks, PDF load completion, DownloadFile results and InvoiceParser callbacks;
 * invoicesReady and loadComplete have empty bodies here.
 */
public class InvoiceFragment extends AppFragment implements View.OnClickListener, OnLoadCompleteListener, DownloadFile.onFileReady, InvoiceParser.invoiceListener {

    /**
     * Bundle key under which newInstance stores the Invoice and getInvoiceUrl reads it back.
     */
    private static final String INVOICE = "invoice";
    private final String SEND_TO_MAIL = "sendToMail";
    private final String DOWNLOAD_TO_DEVICE = "downloadToDevice";
    /**
     * Last PDF written or downloaded. When it is non-null, getInvoiceUrl shows it again without a
     * request, and sendInvoiceToMail encodes it. setInvoice clears it.
     */
    private File file;
    private View view;
    private PDFView pdfView;
    private String url;
    private String pdfUrl = "";
    private Invoice invoice;
    private InvoiceWs invoiceWs;
    private RelativeLayout containerOfLayout;
    private TextView shareTextView;
    /**
     * Base64 PDF text as received. saveStringToFile fills it, and sharePdf and savePdf write it
     * out; it stays empty until data has arrived.
     */
    public String pdfData = "";
    private TextView titleTextView;
    private TextView downloadTextView, tvSendToMail;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.invoice_layout, container, false);

        // Views must be bound before setTheStrings and getInvoiceUrl, because both touch them;
        // with a cached file, getInvoiceUrl loads the PDFView at once.
        findView(view);

        setTheStrings();

        getInvoiceUrl();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        MainActivity.getInstance().getScreenInteractor().setLastScreen(getClass().getName());
    }

    private void findView(View view) {
        containerOfLayout = view.findViewById(R.id.container_invoice_layout);
        pdfView = view.findViewById(R.id.pdf_view);

        titleTextView = view.findViewById(R.id.title_textview_email_dialog);
        downloadTextView = view.findViewById(R.id.tv_downloadToDevice_InvoiceFragment);
        shareTextView = view.findViewById(R.id.share_textview);
        tvSendToMail = view.findViewById(R.id.tv_SendToMail_InvoiceFragment);

        shareTextView.setOnClickListener(this);
        tvSendToMail.setOnClickListener(this);
    }

    private void getInvoiceUrl() {

        // A null file means nothing has been fetched for the current invoice, so a request is
        // made; otherwise the cached file is shown directly.
        if(file == null){
            invoiceWs = new InvoiceWs(this);
            // An Invoice given through setInvoice takes precedence over the one in the arguments.
            if (invoice == null) {
                invoice = (Invoice) getArguments().getSerializable(INVOICE);
            }
            // The reply arrives in pdfDataReady.
            invoiceWs.getCustomerInvoicePdfData(invoice.getInvoiceSequence());
        }else {
            fileDownloaded(file);
        }
    }

    private void setTheStrings() {
        Strings strings = Strings.getInstance();

        String invoiceTitle = strings.getString("Invoice_Title");
        titleTextView.setText(invoiceTitle);

        String saveToDevice = strings.getString("Invoice_saveToDeviceButton");
        downloadTextView.setText(saveToDevice);
        // Only the download button gets its listener here; share and mail listeners are set in
        // findView.
        downloadTextView.setOnClickListener(this);

        String downloadPdfFileInvoiceSendToMail = strings.getString(StringName.LastInvoiceScreen_SendToEmailBTN);
        tvSendToMail.setText(downloadPdfFileInvoiceSendToMail);

        String saveFileInvoiceLinkBTN = strings.getString(StringName.LastInvoiceScreen_SaveToDeviceBTN);
        // This replaces the text set from Invoice_saveToDeviceButton above, so the
        // LastInvoiceScreen key is the one that shows.
        downloadTextView.setText(saveFileInvoiceLinkBTN);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels a pending request so its reply is not handled after the fragment is paused.
        if (invoiceWs != null) {
            invoiceWs.cancelRequest();
        }
    }

    private void downloadPdf(String pdfUrl) {
        // The loader shown here is hidden in fileDownloaded, which DownloadFile calls through the
        // onFileReady listener registered below.
        this.url = pdfUrl;

        AppLoader.show();

        HashMap<String, String> map = new HashMap<>();

        DownloadFile download = new DownloadFile(pdfUrl, map);

        download.onFileDownloaded(this);

        download.download("invoice.pdf", 1);
    }

    public InvoiceFragment() {
    }

    /**
     * Analytics are sent when the fragment is built, not when it is displayed. The label is the
     * month plus a refund suffix when isRefund is true.
     */
    public static InvoiceFragment newInstance(Invoice invoice) {
        InvoiceFragment f = new InvoiceFragment();

        Bundle args = new Bundle();
        args.putSerializable(INVOICE, invoice);
        f.setArguments(args);

        String invoiceLabel = "חשבונית "+invoice.getMonth()+(invoice.isRefund()?"/"+"זיכוי ":"");
        AnalyticsInteractor.sendToAnalytics("Personal Area - Invoice","Clicked",invoiceLabel, -1L);
        return f;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_downloadToDevice_InvoiceFragment: {
                downloadInvoice();
            }
            break;

            case R.id.tv_SendToMail_InvoiceFragment : {
                // Passes this fragment to the send-to-mail popup.
                DialogManager.shoeSendToMyMailPoup(MainActivity.getInstance(), this);
                break;
            }

            case R.id.share_textview: {
                sharePdf();
                break;
            }
        }
    }

    private void sharePdf() {
        FileManager fileManager = new FileManager(getActivity());

        // Spaces are removed from the date string, so "a b" gives "ab.pdf".
        String fileNameWithOutSpaces = invoice.getDateStr().replace(" ", "") + ".pdf";

        // Writes pdfData to the root of external storage. A null result means nothing is shared.
        File fileToShare = fileManager.convertStringToFile(pdfData, Environment.getExternalStorageDirectory(), fileNameWithOutSpaces);

        if (fileToShare != null) {
            // A content Uri from the app's FileProvider, with read access granted to the receiver.
            Uri path = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".fileprovider", fileToShare);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("application/pdf");
            intent.putExtra(Intent.EXTRA_STREAM, path);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            getActivity().startActivity(intent);
        }
    }


    /**
     * Copies in 1024-byte chunks until read returns -1 at end of file.
     */
    public void copy(File src, File dst) throws IOException {
        InputStream in = new FileInputStream(src);
        OutputStream out = new FileOutputStream(dst);

        // Transfer bytes from in to out
        byte[] buf = new byte[1024];
        int len;
        while ((len = in.read(buf)) > 0) {
            out.write(buf, 0, len);
        }
        in.close();
        out.close();
    }


    public void downloadInvoice() {
        // Without write permission it only asks; the save happens on a later tap once the
        // permission is granted.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            askForPermission();
        } else {
            downloadPdf();
        }
    }


    private void downloadPdf() {

        Strings strings = Strings.getInstance();

        // Name is the localized prefix, a space, the date without spaces and ".pdf".
        // FileManager.saveFile receives only this name.
        String fileName = strings.getString(StringName.LastInvoiceScreen_SaveInvoiceFileName) + " " + invoice.getDateStr().replace(" ", "") + ".pdf";
        File downloadFolder = Environment.getExternalStoragePublicDirectory("downloads");
        FileManager fileManager = new FileManager(getActivity());

        fileManager.saveFile(fileName);

    }


    /**
     * Decodes Base64 text into folder/mFilename, then either displays the file or shows the save
     * snackbar. Errors are printed and the current value of file is returned; if decoding throws,
     * that is the previously saved file.
     */
    public File saveStringToFile(String string, File folder, String mFilename, boolean needToOpen) {
        try {
            // pdfData is set before decoding, so it holds the text even when decoding fails.
            pdfData = string;
            byte[] mfile = Base64.decode(string, Base64.DEFAULT);

            file = new File(folder, mFilename);

            if (!file.exists()) {
                // mkdir creates only the last missing directory level, not a whole chain.
                file.getParentFile().mkdir();
            }

            // try-with-resources closes the stream even if the write throws.
            try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {
                bos.write(mfile);
                bos.flush();
            }

            if (needToOpen) {
                fileDownloaded(file);
            }else {
                showSaveSnackBar(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    private void askForPermission() {
        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Constants.WRITE_PERMISSION);
    }

    @Override
    public void fileDownloaded(File file) {
        // Callbacks can arrive after the fragment is detached, when getActivity and the views are
        // no longer usable.
        if (isAdded()) {
            this.file = file;
            AppLoader.hideAll();
            // Anything that is null or not recognised as a PDF sends the user back and shows the
            // no-invoice dialog.
            if (file != null && DeviceUtils.isPdf(file)) {
                try {
                    pdfView.fromFile(file)
                            .enableSwipe(true)
                            .defaultPage(0)
                            .enableDoubletap(true)
                            .onLoad(this)
                            .load();
                } catch (Exception e) {
                }
            } else {
                ((MainActivity) getActivity()).backToPreviousScreen();
                showErrorDialog();
            }
        }
    }

    private void showErrorDialog() {
        AppDialog dialog = new AppDialog(getActivity(), getResources().getString(R.string.no_invoice));
        // The dialog offers no cancel button but can be dismissed.
        dialog.hideBaseCancelButton();
        dialog.setIsDismissable(true);
        dialog.show();
    }

    @Override
    public void pdfUrlReady(final boolean pdfUrlReady, final String pdfUrlString) {

        if (isAdded()) {
            // The body is posted to the UI thread because it starts a download that shows the
            // loader.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (pdfUrlReady) {
                        // An empty URL is ignored, so no loader or download starts.
                        if (!pdfUrlString.isEmpty()) {
                            pdfUrl = pdfUrlString;
                            downloadPdf(pdfUrl);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void invoicesReady(boolean b, ArrayList<Invoice> invoices) {

    }

    @Override
    public void loadComplete(int nbPages) {
    }

    @Override
    public void pdfDataReady(final boolean success, final String data) {
        // The loader is hidden before the isAdded check, so it goes away even when the fragment
        // has left.
        AppLoader.hideAll();
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (success){
                        if (!data.isEmpty()) {
                            // Each fetch overwrites the same cache file named "file". needToOpen
                            // is true, so it is displayed rather than announced.
                            saveStringToFile(data, getActivity().getCacheDir(), "file", true);
                        }
                    }
                }
            });
        }
    }

    private void showSaveSnackBar(boolean success) {

        Strings strings = Strings.getInstance();

        // The success text comes from Strings; the failure text is a fixed literal.
        String message = success ? strings.getString("Invoice_saveToDevice_Success"): "ההורדה נכשלה";

        try {
            Snackbar snack = Snackbar.make(containerOfLayout, message, Snackbar.LENGTH_LONG);
            View view = snack.getView();
            TextView tv = (TextView) view.findViewById(com.google.android.material.R.id.snackbar_text);
            // Centres the text of the Snackbar's built-in message view.
            tv.setGravity(Gravity.CENTER_HORIZONTAL);
            snack.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setInvoice(Invoice invoice) {
        // Clearing file makes the next getInvoiceUrl fetch the new invoice instead of showing the
        // old PDF.
        file = null;
        this.invoice = invoice;
    }

    public void savePdf(Uri uri) {
        File file = new File(uri.toString());
        FileManager fileManager = new FileManager(getActivity());

        // Writes the Base64 pdfData to the chosen uri; FileManager reports the outcome, which is
        // shown as a snackbar.
        fileManager.writeFileContent(uri,pdfData, new FileManager.FileInterface() {
            @Override
            public void onFileSaved(boolean isSaved) {
                showSaveSnackBar(isSaved);
            }
        });
    }

    public void sendInvoiceToMail(final String email) {

        // A fresh InvoiceWs replaces the old one, so onPause now cancels this mail request.
        invoiceWs = new InvoiceWs(this);

        String fileBinary = encodeFileToBase64String();

        // With no file loaded nothing is sent and no message appears.
        if (fileBinary != null) {
            invoiceWs.sendCustomerInvoicesPdfToMail(fileBinary, email);
        }
    }

    /**
     * Reads the whole cached PDF into memory. Returns null when there is no file or the read
     * fails.
     */
    private String encodeFileToBase64String() {

        if (file == null) {
            return null;
        }
        try {
            return Base64.encodeToString(Files.readAllBytes(file.toPath()), Base64.DEFAULT);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

}
