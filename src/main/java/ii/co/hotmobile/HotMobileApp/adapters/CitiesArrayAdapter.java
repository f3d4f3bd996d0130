/*
 * Gives an ArrayAdapter the update_user_dropdown_layout row layout and keeps the caller's city
 * list in a private field of its own.
 */
package ii.co.hotmobile.HotMobileApp.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import ii.co.hotmobile.HotMobileApp.R;

import java.util.ArrayList;

public class CitiesArrayAdapter<T> extends ArrayAdapter {

    private ArrayList<T> cities;

    public CitiesArrayAdapter(Context context, ArrayList<T> cities) {
        super(context, R.layout.update_user_dropdown_layout);
        this.cities = cities;

    }
}
