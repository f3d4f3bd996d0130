/*
 * Shows a scrollable list of regulation items with a finish button, and keeps the items' active
 * flags consistent when one of them is toggled. setData must be called before any toggle or click,
 * because it stores the listener and the list and builds the adapter. When the adapter reports an
 * item enabled or disabled, the view walks that item's open or close list of technical names and
 * switches matching items on or off in the shared list. It then refreshes the adapter later on the
 * view's queue and forwards the event to its own listener. The finish button hands the whole list,
 * with its current flags, back to the listener.
 */
package ii.co.hotmobile.HotMobileApp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.adapters.RegulationAdapter;
import ii.co.hotmobile.HotMobileApp.layouts.AppLinearLayout;
import ii.co.hotmobile.HotMobileApp.models.RegulationItem;
import ii.co.hotmobile.HotMobileApp.strings.StringName;
import ii.co.hotmobile.HotMobileApp.strings.Strings;

import java.util.ArrayList;

public class RegulationView extends AppLinearLayout implements View.OnClickListener, RegulationAdapter.RegulationItemListener {

    TextView endButton;
    TextView title;
    RecyclerView recyclerView;
    ArrayList<RegulationItem> regulationsArrayList = new ArrayList<>();
    RegulationAdapter regulationAdapter;
    Context context;
    RegulationViewListener listener;

    public RegulationView(Context context) {
        super(context);
        init();
    }

    public RegulationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RegulationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflates the layout into this view itself and takes both texts from the Strings singleton;
     * the finish handler reads listener and list only when pressed, so setData must have run by
     * then.
     */
    private void init() {
        View view = inflate(getContext(), R.layout.regulation_layout, this);

        recyclerView = view.findViewById(R.id.regulations_list);
        endButton = view.findViewById(R.id.end_button_RoamingFragment);
        title = view.findViewById(R.id.regulation_title);

        Strings strings = Strings.getInstance();
        title.setText(strings.getString("ChangePoThirdScreenMainTitle"));
        endButton.setText(strings.getString(StringName.MabalThirdStep_finish_btn));
        endButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.endButtonClicked(regulationsArrayList);
            }
        });
    }

    /**
     * Keeps the caller's list reference rather than a copy, so flags changed by checkOpenList and
     * checkCloseList show up in the caller's list and in the adapter built here.
     */
    public void setData(RegulationViewListener listener, ArrayList<RegulationItem> regulationsArrayList) {
        this.listener = listener;
        this.regulationsArrayList = regulationsArrayList;

        this.regulationAdapter = new RegulationAdapter(regulationsArrayList, this);
        setRecyclerView();
    }

    private void setRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setVisibility(VISIBLE);
        recyclerView.setAdapter(regulationAdapter);
        regulationAdapter.notifyDataSetChanged();

    }

    /**
     * For each name in the toggled item's open list, every item whose technical name equals it is
     * activated, and repeated names just set true again. An empty name ends the scan, so with
     * names ["A", "", "B"] only items named A are opened; position must be a valid index or get
     * throws.
     */
    public void checkOpenList(int position) {
        RegulationItem item = regulationsArrayList.get(position);
        for (String name : item.getTechnicalNamePerliminaryOpenList()) {
            if (name.equals(""))
                break;
            for (RegulationItem itemToOpen : regulationsArrayList) {
                if (itemToOpen.getTechnicalName().equals(name)) {
                    itemToOpen.setActive(true);
                }
            }
        }
    }

    /**
     * Same walk as checkOpenList but over the close list, setting matching items inactive.
     */
    public void checkCloseList(int position) {
        RegulationItem item = regulationsArrayList.get(position);
        for (String name : item.getTechnicalNamePerliminaryCloseList()) {
            if (name.equals(""))
                break;
            for (RegulationItem itemToOpen : regulationsArrayList) {
                if (itemToOpen.getTechnicalName().equals(name)) {
                    itemToOpen.setActive(false);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onRegulationEnabled(int position) {
        checkOpenList(position);
        regulationAdapter.setArray(regulationsArrayList);
        // Posting runs the full refresh on a later pass of the view's message queue instead of
        // inside the adapter's own callback.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                regulationAdapter.notifyDataSetChanged();
            }
        });
        // The listener hears of the toggle after the local flags change but before the posted
        // refresh runs.
        listener.onRegulationEnabled(position);
    }

    @Override
    public void onRegulationDisabled(int position) {
        checkCloseList(position);
        regulationAdapter.setArray(regulationsArrayList);
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                regulationAdapter.notifyDataSetChanged();
            }
        });
        listener.onRegulationDisabled(position);
    }

    @Override
    public void onInfoButtonClicked(int position) {
        listener.onInfoButtonClicked(position);
    }


    public interface RegulationViewListener {
        public void onRegulationEnabled(int position);

        public void onRegulationDisabled(int position);

        public void endButtonClicked(ArrayList<RegulationItem> regulationArray);

        public void onInfoButtonClicked(int position);
    }
}
