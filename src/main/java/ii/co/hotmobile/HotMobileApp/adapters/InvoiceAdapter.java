/*
 * Lists invoices in a RecyclerView, one card per Invoice, each with a fixed localized title and a
 * line of text that differs for refunds and regular bills. Clicking a card sends an analytics
 * event and passes the invoice to the OnInvoiceClick listener, but only when one has been set
 * through setOnInvoiceClick.
 */
package ii.co.hotmobile.HotMobileApp.adapters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.interactors.AnalyticsInteractor;
import ii.co.hotmobile.HotMobileApp.models.Invoice;
import ii.co.hotmobile.HotMobileApp.strings.Strings;
import ii.co.hotmobile.HotMobileApp.utils.Utils;
import ii.co.hotmobile.HotMobileApp.viewholders.InvoiceViewHolder;

import java.util.ArrayList;

public class InvoiceAdapter extends RecyclerView.Adapter<InvoiceViewHolder> {

    private ArrayList<Invoice> invoices;
    private OnInvoiceClick clickListener;

    /**
     * The list is used as given and may be null, in which case getItemCount reports 0.
     */
    public InvoiceAdapter(ArrayList<Invoice> invoices) {
        this.invoices = invoices;

    }

    @NonNull
    @Override
    public InvoiceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.invoices_item_layout, parent, false);
        return new InvoiceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull InvoiceViewHolder holder, final int position) {
        final Invoice invoice = invoices.get(position);

        final Strings strings = Strings.getInstance();
        holder.titleTextView.setText(strings.getString("Invoices_slotTitle"));

        final String currency = strings.getString("currency");

        // A refund reads as the sentence, the record key, then the amount followed by the
        // currency. The amount part and the full text go to Utils.paintText with a green color.
        if (invoice.isRefund()) {

            final String sentence = strings.getString("Invoices_slotRefundText");
            final String part1 = invoice.getRecordPartKey();
            final String amountRtl = invoice.getAmount_due() + "‏ " + currency + "‏";

            String strFinal = sentence + " " + part1 + " " + amountRtl;
            final int COLOR = Color.parseColor("#5B8E28");

            Utils.paintText(holder.dateTextView, amountRtl, strFinal, COLOR);
        } else {
            // A regular bill puts the currency before the amount. For example, month "05" and
            // amount "120" give "<sentence> 05: <currency>120".
            final String sentence = strings.getString("Invoices_slotText") + " " + invoice.getMonth() + ":";
            final String amountRtl = sentence + " " + currency + invoice.getAmount_due();
            holder.dateTextView.setText(amountRtl);
        }

        holder.mainlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the click does nothing, not even the analytics event.
                if (clickListener != null) {

                    // The event label is a fixed word, the month and, for refunds, an added
                    // suffix.
                    AnalyticsInteractor.sendToAnalytics("Personal Area - Invoice",
                            "Clicked",
                            "חשבונית " + invoice.getMonth() + (invoice.isRefund() ? "/זיכוי " : ""),
                            -1L);
                    clickListener.invoiceClicked(invoices.get(position));
                }
            }
        });
    }

    private String setRtl(String s) {
        if (s.contains("-"))
            s = s.replace("-", "") + "-";
        return s;
    }

    @Override
    public int getItemCount() {
        if (invoices != null)
            return invoices.size();
        return 0;
    }

    /**
     * Replaces any earlier listener; setting null turns clicks off.
     */
    public void setOnInvoiceClick(OnInvoiceClick clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnInvoiceClick {
        public void invoiceClicked(Invoice data);
    }
}
