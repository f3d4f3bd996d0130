package ii.co.hotmobile.HotMobileApp.viewholders;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ii.co.hotmobile.HotMobileApp.R;

/**
 * Project: Hot mobile.
 * Package: ii.co.hotmobile.HotMobileApp.viewholders.
 * Description: View holder for Invoice cell.
 */
public class InvoiceViewHolder extends RecyclerView.ViewHolder
{
    /**
     * The date text view.
     */
    public TextView dateTextView;

    /**
     * The title text view.
     */
    public TextView titleTextView;

    /**
     * The main layout.
     */
    public RelativeLayout mainlayout;

    /**
     * The constructor for the view holder.
     *
     * @param view The view holder view.
     */
    public InvoiceViewHolder(View view) {
        super(view);

        // Views are looked up once when the holder is made, so binding does not search the
        // hierarchy again. The cell layout must contain these ids, including
        // title_textview_email_dialog, or the fields are null.
        dateTextView = (TextView) view.findViewById(R.id.date_textview);
        titleTextView = (TextView) view.findViewById(R.id.title_textview_email_dialog);
        mainlayout = (RelativeLayout) view.findViewById(R.id.main_layout);
    }
}
