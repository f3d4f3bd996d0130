/*
 * Shows a titleless list of menu items at a screen position the caller chooses, and reports the
 * tapped item to a listener. The constructor pins the window's top-left corner to the given
 * coordinates. onCreate builds the list from the OptionMenu's items through OptionsMenuAdapter.
 * onItemClick stores the selection, sends an analytics event, notifies the listener and closes the
 * dialog. The listener can be set through registerListener or setOnOptionItemClickListener, and
 * whichever is called last wins.
 */
package ii.co.hotmobile.HotMobileApp.popups;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.adapters.OptionsMenuAdapter;
import ii.co.hotmobile.HotMobileApp.interactors.AnalyticsInteractor;
import ii.co.hotmobile.HotMobileApp.models.OptionMenu;
import ii.co.hotmobile.HotMobileApp.models.OptionMenuItem;

import java.util.ArrayList;

public class OptionMenuDialog extends Dialog implements AdapterView.OnItemClickListener{

    private onOptionMenuClick itemClickListener;
    private final OptionMenu optionMenu;
    private ListView listView;
    private ArrayList<OptionMenuItem> items;
    private OptionMenuItem selectedPosition;

    public interface onOptionMenuClick{
        void onItemClicked(OptionMenuItem item);
    }

    /**
     * Lets a caller such as a fragment pass itself without casting first; a null argument casts
     * cleanly and clears the listener.
     */
    public void registerListener(Object object){
        try {
            itemClickListener = (onOptionMenuClick) object;
        } catch (ClassCastException e) {
            // The object doesn't implement the interface; the listener is left unchanged
        }
    }

    public OptionMenuDialog(Context context, int layoutXLeft, int layoutYTop, OptionMenu optionMenu){
        super(context);
        // Changes the window's existing attribute object in place; with TOP|LEFT gravity, x and y
        // are pixel offsets from the top-left corner.
        WindowManager.LayoutParams wmlp = this.getWindow().getAttributes();
        wmlp.gravity = Gravity.TOP | Gravity.LEFT;
        wmlp.x = layoutXLeft;   //x position
        wmlp.y = layoutYTop;
        this.optionMenu = optionMenu;
    }

    public OptionMenuDialog(Fragment context, int layoutXLeft, int layoutYTop, OptionMenu optionMenu){
        this(context.getContext(), layoutXLeft, layoutYTop, optionMenu);
    }

    public OptionMenu getOptionMenu(){
        return this.optionMenu;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Sets the top-left gravity again when the dialog starts, matching what the constructor
        // set.
        getWindow().getAttributes().gravity = Gravity.TOP | Gravity.LEFT;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.option_menu_layout);
        findViews();
        // onItemClick indexes this same list by the tapped row position, so the adapter must be
        // built from it for rows and items to line up.
        items = optionMenu.getItems();
        listView.setAdapter(new OptionsMenuAdapter(getContext(), R.layout.options_menu_item, items));
        listView.setOnItemClickListener(this);

    }

    private void findViews(){
        listView = findViewById(R.id.option_menu_listview);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The selection is stored even when no listener is set, so getSelectedPosition reflects
        // the last tap either way.
        selectedPosition = items.get(position);
        if(itemClickListener != null){
            // Analytics is sent only when a listener exists. The item with this title gets its own
            // purchase event, and every other item is logged under one shared event labelled with
            // its title.
            if(items.get(position).getTitle().equals("ChangePoOptionsMenuTitle"))
                AnalyticsInteractor.sendToAnalytics("Purchase New PO", "Clicked", "", -1L);
            else
                AnalyticsInteractor.sendToAnalytics("3 DOTS <Personal Area - Subscriber>", "Clicked", items.get(position).getTitle(), -1L);


            itemClickListener.onItemClicked(items.get(position));
        }
        // The dialog closes after every tap, whether or not a listener is set.
        dismiss();
    }

    public void setOnOptionItemClickListener(onOptionMenuClick listener) {
        this.itemClickListener = listener;
    }

    public OptionMenuItem getSelectedPosition() {
        return selectedPosition;
    }
}
