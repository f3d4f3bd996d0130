/*
 * Supplies country names to an AdapterView and filters them by a typed query. originalItems holds
 * the full list. filteredItems, which starts as a copy of it, feeds getCount, getItem and getView.
 * The Filter builds a new filtered list in performFiltering, which Android runs on a worker
 * thread. publishResults then swaps that list in on the UI thread. Each filtering run also calls
 * the fragment's onTextChangeListener.
 */
package ii.co.hotmobile.HotMobileApp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import ii.co.hotmobile.HotMobileApp.fragments.roaming.RoamingStage1Fragment;
import ii.co.hotmobile.HotMobileApp.models.Country;

import java.util.ArrayList;
import java.util.Collections;

public class CountriesAdapter extends BaseAdapter implements Filterable {
    private Context context;
    private int layoutResource;
    private ArrayList<Country> originalItems;
    private ArrayList<Country> filteredItems;
    private final RoamingStage1Fragment roamingStage1Fragment;
    public CountriesAdapter(RoamingStage1Fragment roamingStage1Fragment, Context context, int layoutResource, ArrayList<Country> itemsToAdapt) {
        this.context = context;
        this.roamingStage1Fragment = roamingStage1Fragment;
        this.layoutResource = layoutResource;
        this.originalItems = itemsToAdapt;
        // The copy means the adapter shows every country before any filter runs.
        this.filteredItems = new ArrayList<>(this.originalItems);
    }


    @Override
    public int getCount() {
        // filteredItems is null if a filter run published null values, and the count then reads as
        // 0.
        if (filteredItems != null)
            return filteredItems.size();
        return 0;
    }

    @Override
    public String getItem(int position) {
        // Items are exposed as name strings, not Country objects.
        return filteredItems.get(position).getName();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal the current position, so the same country gets a different id after filtering.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        String todoItem = getItem(position);

        View rowView = convertView;

        // A recycled row is reused, and a new one is inflated only when none is offered.
        if (rowView == null) {
            rowView = layoutInflater.inflate(layoutResource, parent, false);
        }

        // The cast needs the root of layoutResource to be a TextView, otherwise this throws
        // ClassCastException.
        TextView adapterRowText = (TextView) rowView;
        adapterRowText.setText(todoItem);

        return rowView;
    }

    @Override
    public Filter getFilter() {

        Filter filter = new Filter() {
            @Override
            protected Filter.FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();

                if (constraint != null && constraint.length() != 0) {
                    // Names starting with the query come first, then names containing it
                    final String filterValue = constraint.toString().toLowerCase();
                    // Filtering works on a copy of originalItems, so it never changes the master
                    // list.
                    ArrayList<Country> allItems = new ArrayList<>(originalItems);
                    ArrayList<Country> filteredItems = new ArrayList<>();

                    for (Country item : allItems) {
                        // toLowerCase uses the default locale on both sides. For example, the
                        // query "ge" puts Georgia and Germany in the prefix group.
                        if (item.getName().toLowerCase().startsWith(filterValue)) {
                            filteredItems.add(item);
                        }
                    }
                    // prefixCount marks where the prefix group ends and the substring group begins
                    // in the same list.
                    int prefixCount = filteredItems.size();
                    for (Country item : allItems) {
                        // Items already taken as prefix matches are skipped, as judged by
                        // Country.equals. With "ge", Algeria joins only here.
                        if (item.getName().toLowerCase().contains(filterValue) && !filteredItems.contains(item)) {
                            filteredItems.add(item);
                        }
                    }
                    // Each group is sorted by Country's natural order on its own, so prefix matches
                    // still come before substring matches.
                    Collections.sort(filteredItems.subList(0, prefixCount));
                    Collections.sort(filteredItems.subList(prefixCount, filteredItems.size()));
                    filterResults.values = filteredItems;
                    filterResults.count = filteredItems.size();
                } else {
                    // A null or empty query publishes a copy of every country.
                    ArrayList<Country> allItems = new ArrayList<>(originalItems);
                    filterResults.values = allItems;
                    filterResults.count = allItems.size();
                }
                // This runs inside performFiltering, so the fragment callback runs on the filter's
                // worker thread, not the UI thread.
                roamingStage1Fragment.onTextChangeListener();
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
                // When the count is 0 the list is still swapped in, but observers are told the
                // data is invalid instead of changed.
                filteredItems = (ArrayList<Country>) results.values;
                if (results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
        return filter;
    }
}
