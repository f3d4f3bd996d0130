/*
 * Handles invoice responses in doInBackground: the invoice list, a PDF link, raw PDF data and the
 * result of sending invoices by mail. doInBackground routes each action to its own method. The
 * three data methods read from the data object, clear the success flag on the ResponseInfo when
 * parsing fails, and then pass that flag and the value to the shared listener. The mail result is
 * handled on the UI thread instead. The listener is a static field set by the constructor, so the
 * fragment of the most recently constructed parser receives every callback.
 */
package ii.co.hotmobile.HotMobileApp.parsers;

import android.util.Log;

import androidx.fragment.app.Fragment;

import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.constants.Constants;
import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.models.Invoice;
import ii.co.hotmobile.HotMobileApp.models.User;
import ii.co.hotmobile.HotMobileApp.utils.AppLoader;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InvoiceParser extends BaseParser{
    public interface  invoiceListener
    {
        void invoicesReady(boolean status, ArrayList<Invoice> invoices);
        void pdfUrlReady(boolean status ,String urlKey);
        void pdfDataReady(boolean status ,String urlKey);
    }

private static invoiceListener invoiceListener;


public InvoiceParser(Fragment fragment)
{
        registerInterfaces(fragment);

        }

private void registerInterfaces(Fragment fragment)
        {
        try


        {
        // If the fragment does not implement invoiceListener, the cast fails, only a log line is
        // written, and the static listener keeps its previous value.
        invoiceListener = (InvoiceParser.invoiceListener) fragment;
        }
        catch (ClassCastException e)
        {
        Log.i("error", "cannot cast onContactUsListener");
        }
        }

@Override
protected ParseInfo doInBackground(ResponseInfo... params)
        {
        // Only the first ResponseInfo passed in is used.
        ResponseInfo info = params[0];
        // The four invoice actions are handled; any other action is ignored. Nothing is returned
        // as ParseInfo.
        switch (info.getAction())
        {case Constants.GET_CUSTOMER_INVOICES:parseGetCustomerInvoices(info);break;
        case Constants.GET_CUSTOMER__INVOICE_PDF:parseGetCustomerInvoiceToPfd(info);break;
        case Constants.GET_CUSTOMER_INVOICE_PDF_DATA:parseGetCustomerInvoiceToPfdData(info);break;
        case Constants.SEND_CUSTOMER_INVOICES_PDF_TO_MAIL:parseSendInvoiceToMail( info);break;

        }
        return null;
        }

    /**
     * Hides the loader and, when the send succeeded, shows the sent-to-mail screen.
     */
    private void parseSendInvoiceToMail(ResponseInfo info) {
        // This runs on the parser's worker thread; the screen change belongs to the UI thread.
        MainActivity.getInstance().runOnUiThread(() -> {
            AppLoader.hide();
            if (info.isSuccess()) {
                MainActivity.getInstance().getScreenInteractor().navigateToScreen("HotMobileApp://Success_sent_to_mail");
            }
        });
    }

    private void parseGetCustomerInvoiceToPfdData(ResponseInfo info) {
        String pdfUrl = "";
        if (info.isSuccess())
        {
            // restartStrictTokenTimer runs before the field is read, so it runs on any successful
            // response, even when pdf_data turns out to be missing.
            try{restartStrictTokenTimer();
                pdfUrl = (info.getResponse()
                .getJSONObject("data")
                .getString("pdf_data"));

        }
        catch (JSONException e)
        {
            // Clearing the success flag makes the listener below receive false with an empty
            // string.
            info.setSeccsess(false);
        }
        }
        // Unlike the mail result, this callback runs on the same thread as doInBackground.
        invoiceListener.pdfDataReady(info.isSuccess(), pdfUrl);

        }

private void parseGetCustomerInvoiceToPfd(ResponseInfo info) {
        String pdfUrl = "";
        if (info.isSuccess())
        {
            try
        {
            restartStrictTokenTimer();
                // Same flow as the PDF data case, but it reads pdf_url.
                pdfUrl = info.getResponse()
                .getJSONObject("data")
                .getString("pdf_url");

        }
        catch (JSONException e)
        {
                Log.i("error", "error while parsing parseGetCustomerInvoiceToPfd " + e.getMessage());
                info.setSeccsess(false);
        }
        }
        invoiceListener.pdfUrlReady(info.isSuccess(), pdfUrl);

        }

private void parseGetCustomerInvoices(ResponseInfo info) {
        ArrayList<Invoice> invoices = new ArrayList<>();
        if (info.isSuccess())
        {

        try
        {
            // isNull is true both for an absent data key and for an explicit JSON null; either way
            // the status is false and the list is empty.
            if (info.getResponse().isNull("data")){
                info.setSeccsess(false);
            }
            else{
                restartStrictTokenTimer();
                JSONArray InvoiceList = info.getResponse()
                        .getJSONObject("data")
                        .getJSONArray("InvoiceList");

                // Each entry must carry all five fields. getDouble also accepts numeric strings,
                // so "12.5" and 12.5 both give 12.5.
                for (int i = 0;i< InvoiceList.length();i++)
                {

                    JSONObject jsonObject = InvoiceList.getJSONObject(i);


                    String record_part_key = jsonObject.getString("record_part_key");
                    double amount_due = jsonObject.getDouble("amount_due");
                    boolean IsLastInvoice = jsonObject.getBoolean("IsLastInvoice");
                    boolean isrefund= jsonObject.getBoolean("isrefund");
                    String  invoiceSequence = jsonObject.getString("invoiceSequence");

                    invoices.add(new Invoice(record_part_key, amount_due, isrefund, IsLastInvoice, invoiceSequence));

                }
                // The user's invoices are replaced only after the whole list parses. A
                // JSONException mid-list leaves them as they were, and the listener gets the
                // partial list with status false.
                addInvoicesToUser(invoices);
            }
        }
        catch (JSONException e)
        {
            Log.i("error", "error parsing parseGetCustomerInvoices " + e.getMessage());
            info.setSeccsess(false);
        }
        }
        invoiceListener.invoicesReady(info.isSuccess(),invoices);

        }
private static void addInvoicesToUser(ArrayList<Invoice> invoices)
        {


        // Replaces the invoices of the user held by UserData with this list.
        User user = UserData.getInstance().getUser();

        user.setInvoices(invoices);
    }

    }
