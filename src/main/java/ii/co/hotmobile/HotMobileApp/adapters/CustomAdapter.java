package ii.co.hotmobile.HotMobileApp.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import ii.co.hotmobile.HotMobileApp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A new row view is inflated on every call; convertView is never reused.
 */
public class CustomAdapter extends ArrayAdapter<String> {
    private List<String> items;

    public CustomAdapter(final Context context, 
            final int textViewResourceId,  final List<String> objects) {
        super(context, textViewResourceId, objects);

        // Rows and the count are read from this field, not from the base adapter's list.
        this.items = objects;
    }

    @Override
    public View getView(final int position, final View convertView,
                        final ViewGroup parent) {
        // create a new view of my layout and inflate it in the row
    	final View rowView = View.inflate(getContext(), R.layout.list_item, null);

        // Set text to each TextView of ListView item
        updateView(items.get(position), rowView);

        return rowView;
    }

    private void updateView(final String item, final View row) {
        ((TextView) row.findViewById(R.id.keyAlias)).setText(item);
    }

    @Override
    public int getCount() {
        // number of elements in the list
        return items.size();
    }
    /**
     * Replaces only the local list and calls no notify method. The base ArrayAdapter's list stays
     * as it was.
     */
    public void setItems(ArrayList<String> items){
        this.items= items;
    }

}
