/*
 * Sends invoice requests for the logged-in subscriber: the invoice list, an invoice PDF, the PDF's
 * data, and a request to e-mail a PDF. Each method builds its parameters from the user's current
 * subscriber phone and strict token, then posts with its own action code. Every reply, whatever
 * the action, goes to a new InvoiceParser bound to the owning fragment. The action code carried by
 * the reply is what lets that parser tell the requests apart.
 */
package ii.co.hotmobile.HotMobileApp.network;

import androidx.fragment.app.Fragment;

import ii.co.hotmobile.HotMobileApp.constants.Constants;
import ii.co.hotmobile.HotMobileApp.constants.ParameterConst;
import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.models.User;
import ii.co.hotmobile.HotMobileApp.parsers.InvoiceParser;
import ii.co.hotmobile.HotMobileApp.parsers.ParseInfo;
import ii.co.hotmobile.HotMobileApp.parsers.ResponseInfo;
import ii.co.hotmobile.HotMobileApp.utils.AppLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * Invoice requests for the current user: the list (action GET_CUSTOMER_INVOICES), a PDF
 * (GET_CUSTOMER__INVOICE_PDF), e-mailing a PDF (SEND_CUSTOMER_INVOICES_PDF_TO_MAIL) and PDF data
 * (GET_CUSTOMER_INVOICE_PDF_DATA). Every reply goes to InvoiceParser with the owning fragment.
 */
public class InvoiceWs extends BaseWs implements BaseWs.onResponseReady {

    /**
     * The fragment that owns this request. It is handed to each InvoiceParser, and its context is
     * the one given to BaseWs.
     */
    private Fragment fragment;
    private BaseConnector baseConnector;

    public InvoiceWs(Fragment fragment) {
        super(fragment.getContext());
        this.fragment = fragment;
        // Set before any request is sent, so it applies to all requests made through this
        // instance.
        setIsToShowLoader(true);
        baseConnector = BaseConnector.getInstance();
        registerListeners(this);

    }

    /**
     * Requests the invoices list of the given account.
     */
    public void getCustomerInvoices(String accountNumber) {
        // Sends nothing when no user is logged in. Note that the account number comes from the
        // argument, not from the user object.
        User user = UserData.getInstance().getUser();
        if (user != null) {

            String url = baseConnector.getBASE_URL() + "android/1.0/CSSAccountInvoiceDetails/";
            Map<String, String> params = new HashMap<>();
            params.put("account_number", accountNumber);
            params.put("strictToken", user.getStrictToken());
            params.put("phone", user.getCurrentSubscriber().getPhoneNumber());
            params.put("appInstance", generateAppInstance());
            sendPostRequest(Constants.GET_CUSTOMER_INVOICES, url, params);
        }
    }

    /**
     * Requests the PDF of a specific invoice.
     *
     * @param position the invoice key
     */
    public void getCustomerInvoicePdf(String position) {
        // Unlike getCustomerInvoices there is no user check here, so a logged-in user is a
        // precondition.
        User user = UserData.getInstance().getUser();

        String url = baseConnector.getBASE_URL() + "android/1.0/getCustomerInvoicePdf/";
        Map<String, String> params = new HashMap<>();
        params.put("phone", user.getCurrentSubscriber().getPhoneNumber());
        params.put("invoiceKey", position);
        params.put("appInstance", generateAppInstance());
        params.put("strictToken", user.getStrictToken());
        sendPostRequest(Constants.GET_CUSTOMER__INVOICE_PDF, url, params);
    }

    public void sendCustomerInvoicesPdfToMail(String pdf, String email) {
        // Shows the loader explicitly, in addition to the loader setting made in the constructor.
        AppLoader.show();
        String url = baseConnector.getBASE_URL() + "android/1.0/InvoiceByMail/";
        Map<String, String> params = new HashMap<>();
        params.put("appInstance", generateAppInstance());
        params.put("mailTo", email);
        params.put("phone", UserData.getInstance().getUser().getCurrentSubscriber().getPhoneNumber());
        params.put("tokenSession", BaseConnector.getTokenSession());
        params.put("strictToken", UserData.getInstance().getUser().getStrictToken());
        // The PDF content travels as a request parameter under the ParameterConst.textContent key.
        params.put(ParameterConst.textContent, pdf);
        sendPostRequest(Constants.SEND_CUSTOMER_INVOICES_PDF_TO_MAIL, url, params);
    }

    @Override
    public void parseData(ResponseInfo responseInfo, ParseInfo parseInfo) {
        // A new parser is created for each reply, and it receives failed replies as well as
        // successful ones.
        new InvoiceParser(fragment).execute(responseInfo);
    }

    public void getCustomerInvoicePdfData(String invoiceKey) {
        // A missing user or subscriber raises a NullPointerException, which is caught and printed.
        // In that case no request is sent and the fragment gets no reply.
        try {
            User user = UserData.getInstance().getUser();
            String url = baseConnector.getBASE_URL() + "android/1.0/getCustomerInvoicePdfData";
            Map<String, String> map = new HashMap<>();
            map.put("phone", user.getCurrentSubscriber().getPhoneNumber());
            map.put("invoiceKey", invoiceKey);
            map.put("appInstance", generateAppInstance());
            map.put("strictToken", user.getStrictToken());
            sendPostRequest(Constants.GET_CUSTOMER_INVOICE_PDF_DATA, url, map);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
}
