/*
 * Backs a drop-down list of names with a filter that keeps only entries containing the typed text,
 * ignoring case. The full list is copied into mOriginalValues in the constructor, while namesList
 * holds the entries currently shown. getCount, getItem and getView read only namesList. Each
 * filter pass builds a new list from the full copy, and publishResults swaps it into namesList, so
 * clearing the text brings every entry back.
 */
package ii.co.hotmobile.HotMobileApp.fragments.UpdateUserInfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import ii.co.hotmobile.HotMobileApp.R;

import java.util.ArrayList;

public class UpdateAutoCompleteAdapter extends ArrayAdapter<String> implements Filterable {

        /**
         * Entries currently shown; each filter result replaces this list.
         */
        private ArrayList<String> namesList;
        private Context context;
        private ArrayFilter mFilter;
        /**
         * Unfiltered copy made in the constructor; every filter pass reads from it.
         */
        private ArrayList<String> mOriginalValues;


    public UpdateAutoCompleteAdapter(Context context, ArrayList<String> names) {
            super(context, R.layout.update_user_dropdown_layout ,names);
            this.namesList = names;
            this.context = context;
        mOriginalValues = new ArrayList<String>(names);
        }

        @Override
        public int getCount() {
            return namesList.size();
        }

        @Override
        public String getItem(int arg0) {
            return namesList.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            // The position doubles as the id, so an entry's id changes when filtering moves it.
            return arg0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            String item = getItem(position);
            MyViewHolder holder;
            View viewToUse = null;

            // This block exists so ListView starts recycling the views
            if (convertView == null) {
                // A new row inflates the row layout and keeps its TextView in a holder stored as
                // the tag. A recycled row reuses that holder, so findViewById is not repeated.
                holder = new MyViewHolder();
                // inflate the layout
                LayoutInflater inflater = LayoutInflater.from(context);
                viewToUse = inflater.inflate(R.layout.update_user_dropdown_layout, null,false);
                holder.nameTextView = (TextView) viewToUse.findViewById(R.id.tv_cityName_row);
                viewToUse.setTag(holder);
            } else {
                holder = (MyViewHolder) convertView.getTag();
                viewToUse = convertView;
            }

            holder.nameTextView.setText(item);

            return viewToUse;

        }


        @Override
        public Filter getFilter() {
            // Created on first use and reused after that.
            if (mFilter == null) {
                mFilter = new ArrayFilter();
            }
            return mFilter;
        }

    public class MyViewHolder {
            TextView nameTextView;
        }



    private class ArrayFilter extends Filter {

            private Object lock = new Object();


            @Override
            protected FilterResults performFiltering(CharSequence prefix) {
                // Filter runs this method on a background worker thread and publishResults on the
                // UI thread.
                FilterResults results = new FilterResults();

                if (mOriginalValues == null) {
                    synchronized (lock) {
                        mOriginalValues = new ArrayList<String>(namesList);
                    }
                }

                // A null or empty query returns a copy of the full list.
                if (prefix == null || prefix.length() == 0) {
                    ArrayList<String> list;
                    synchronized (lock) {
                        list = new ArrayList<String>(mOriginalValues);
                    }
                    results.values = list;
                    results.count = list.size();
                } else {
                    // The query is matched anywhere in an entry, not only at its start, and both
                    // sides are lowercased first. Example: the query "aviv" keeps "Tel Aviv".
                    String prefixString = prefix.toString().toLowerCase();

                    ArrayList<String> values = mOriginalValues;

                    final int count = values.size();
                    final ArrayList<String> newValues = new ArrayList<String>(count);

                    for (int i = 0; i < count; i++) {
                        final String value = values.get(i);
                        final String valueText = value.toLowerCase();

                        // Match against the whole value
                        if (valueText.contains(prefixString)) {
                            newValues.add(value);
                        }
                    }
                    results.values = newValues;
                    results.count = newValues.size();
                }

                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {

                //noinspection unchecked
                if(results.values!=null)
                    namesList = (ArrayList<String>) results.values;
                else
                    namesList = new ArrayList<String>();

                // An empty result calls notifyDataSetInvalidated instead of notifyDataSetChanged.
                if (results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }

            }
        }
    }
