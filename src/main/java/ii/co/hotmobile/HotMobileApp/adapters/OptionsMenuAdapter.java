/*
 * Shows OptionMenuItem objects as rows in a list, with each row showing only the item's title in
 * the options_menu_item layout. getView reuses the recycled row when one is passed in and inflates
 * a new one otherwise. It then reads the item at that position from the same list reference that
 * was given to the constructor.
 */
package ii.co.hotmobile.HotMobileApp.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.models.OptionMenuItem;

import java.util.List;

public class OptionsMenuAdapter extends ArrayAdapter<OptionMenuItem> {

    private final List<OptionMenuItem> itemsList;

    public OptionsMenuAdapter(@NonNull Context context, int resource, @NonNull List<OptionMenuItem> objects) {
        super(context, resource, objects);
        this.itemsList = objects;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View view;

        if (convertView == null) {
            // The row is inflated with no parent, so the layout params on the XML root are not
            // applied and the list view sizes the row itself.
            view = View.inflate(parent.getContext(), R.layout.options_menu_item, null);
        } else {
            view = convertView;
        }

        TextView textView = view.findViewById(R.id.option_menu_textview);
        OptionMenuItem value = itemsList.get(position);
        textView.setText(value.getTitle());

        return view;
    }
}
