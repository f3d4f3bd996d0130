/*
 * Lists the signed-in user's invoices and opens one in the invoice screen when tapped. The list
 * comes from the User held by UserData. If the user has no invoices yet, getInvoices requests them
 * by account number, and invoicesReady later builds the list or shows the empty message.
 * setTheRecycler always reads the invoices stored on the user, not the list passed to the
 * callback. Without a user, setFields returns to the lobby.
 */
package ii.co.hotmobile.HotMobileApp.fragments.Invoices;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.adapters.InvoiceAdapter;
import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.fragments.AppFragment;
import ii.co.hotmobile.HotMobileApp.models.Invoice;
import ii.co.hotmobile.HotMobileApp.models.User;
import ii.co.hotmobile.HotMobileApp.network.InvoiceWs;
import ii.co.hotmobile.HotMobileApp.parsers.InvoiceParser;
import ii.co.hotmobile.HotMobileApp.strings.Strings;
import ii.co.hotmobile.HotMobileApp.utils.AppLoader;

import java.util.ArrayList;

public class InvoicesFragment extends AppFragment implements InvoiceAdapter.OnInvoiceClick, InvoiceParser.invoiceListener {

    private RecyclerView invoiceRecyclerView;
    private InvoiceAdapter adapter;
    private TextView noInvoiceTextView;
    private TextView userTextView;
    private InvoiceWs invoiceWs;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.invoices_layout, container, false);

        findViews(view);
        setFields();

        // True when the user already holds invoices. Otherwise a request is in flight (or no user
        // exists), and the list is built in invoicesReady.
        if(getInvoices()){
            setTheRecycler();
        }


        setTheStrings();
        return view;
    }

    private boolean getInvoices(){
        invoiceWs = new InvoiceWs(this);
        UserData userData = UserData.getInstance();
        User user = userData.getUser();
        // With no user no request is made, and the empty list stays as it is.
        if(user == null || user.getInvoices() == null){
            if (user != null) {
                invoiceWs.getCustomerInvoices(user.getAccountNumber());
            }
            return false;
        }else {
            return true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records a deep-link style screen name rather than the class name.
        MainActivity.getInstance().getScreenInteractor().setLastScreen("HotMobileApp://Invoices");
    }

    private void setTheStrings() {
        Strings strings = Strings.getInstance();

        String noInvoiceString = strings.getString("Invoices_NoInvoices");
        noInvoiceTextView.setText(noInvoiceString);
    }

    private void setTheRecycler() {
        UserData userData = UserData.getInstance();
        User user = userData.getUser();
        if(user != null){
            ArrayList<Invoice> invoices = user.getInvoices();
            adapter = new InvoiceAdapter(invoices);
            adapter.setOnInvoiceClick(this);
            invoiceRecyclerView.setAdapter(adapter);

            LinearLayoutManager manager = new LinearLayoutManager(getActivity());
            invoiceRecyclerView.setLayoutManager(manager);
        }
        else {
            // The user was cleared, so the screen is left instead of showing an empty list.
            getActivity().onBackPressed();
        }
    }

    private void setFields() {
        UserData userData = UserData.getInstance();
        User user = userData.getUser();
        if(user == null){
            ((MainActivity) getActivity()).backToLobby();
            return;
        }else {
            String text = Strings.getInstance().getString("Invoices_Title");
            // Shows the localized title, a space, then the account number.
            userTextView.setText(text + " " + user.getAccountNumber());
        }
    }

    private void findViews(View view) {
        userTextView = view.findViewById(R.id.user_name_textview);
        invoiceRecyclerView = view.findViewById(R.id.invoice_recyclerview);
        noInvoiceTextView = view.findViewById(R.id.no_invoices_textview);
    }

    @Override
    public void invoiceClicked(Invoice invoice) {
        ((MainActivity) getActivity()).goToInvoiceScreen(invoice);
    }

    @Override
    public void invoicesReady(boolean success, ArrayList<Invoice> invoices) {

        if(isAdded()){
            // Hides the loader before posting, while the fragment is still attached.
            AppLoader.hideAll();
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // On success the user is expected to hold the new invoices, because
                    // setTheRecycler reads them from UserData.
                    if (success){
                        setTheRecycler();
                    }else {
                        showNoInvoicesMessage();
                    }
                }
            });

        }
    }

    private void showNoInvoicesMessage() {
        // Swaps the list for the empty-state text; the list is hidden with GONE, so it takes no
        // space.
        noInvoiceTextView.setVisibility(View.VISIBLE);
        invoiceRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void pdfUrlReady(boolean b, String pdfUrl) {

    }

    @Override
    public void pdfDataReady(boolean success, String data) {
        isAdded();
    }
}
