/*
 * Lists RegulationItem entries, each row with a name, bullet details, an on/off switch and an info
 * button shown only when the item asks for help. User actions are reported to a
 * RegulationItemListener. Toggling a switch first writes the new state into the item, so a later
 * rebind of that row restores what the user chose. Every bind also hides the global AppLoader if
 * it is showing.
 */
package ii.co.hotmobile.HotMobileApp.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.models.RegulationItem;
import ii.co.hotmobile.HotMobileApp.utils.AppLoader;

import java.util.ArrayList;

public class RegulationAdapter extends RecyclerView.Adapter<RegulationAdapter.ViewHolder> {

    private ArrayList<RegulationItem> regulationItemArrayList;
    private RegulationItemListener listener;

    /**
     * Holds only the most recently created holder and is overwritten by each onCreateViewHolder
     * call.
     */
    ViewHolder viewHolder;

    public void setListener(RegulationItemListener listener) {
        this.listener = listener;
    }

    /**
     * Swaps the list reference without notifying, so the caller must trigger a refresh for the new
     * list to appear.
     */
    public void setArray(ArrayList<RegulationItem> regulationItemArrayList) {
        this.regulationItemArrayList = regulationItemArrayList;
    }

    /**
     * The list is raw-typed and kept by reference; its elements are used as RegulationItem.
     */
    public RegulationAdapter(ArrayList regulationItemArrayList, RegulationItemListener listener) {
        this.listener = listener;
        this.regulationItemArrayList = regulationItemArrayList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.regulation_list_item, parent, false);
        viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.regulationName.setText(regulationItemArrayList.get(position).getDisplayValueHeb());
        holder.regulationDetails.setText(getBulletsFromCatalog(regulationItemArrayList.get(position).getItemDetails()));


        // The old listener is detached before setChecked, so restoring the stored state on a
        // recycled row fires neither a previous row's callback nor the listener attached below.
        holder.toggleButton.setOnCheckedChangeListener(null);
        holder.toggleButton.setChecked(regulationItemArrayList.get(position).isActive());
        holder.toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Updates the item at the bound position, then passes the holder's current adapter
                // position to the listener.
                if (isChecked) {
                    regulationItemArrayList.get(position).setActive(true);
                    listener.onRegulationEnabled(holder.getAdapterPosition());
                } else {
                    regulationItemArrayList.get(position).setActive(false);
                    listener.onRegulationDisabled(holder.getAdapterPosition());
                }
            }
        });

        // INVISIBLE keeps the button's space in the layout whether or not help is offered.
        if(regulationItemArrayList.get(position).getDisplayHelpIndication())
            holder.infoButton.setVisibility(View.VISIBLE);
        else
            holder.infoButton.setVisibility(View.INVISIBLE);


        holder.infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position captured when the row was bound.
                listener.onInfoButtonClicked(position);
            }
        });

        // The check runs on every bind, so the first row to be shown hides the loader.
        if(AppLoader.isLoaderShowing()){
            AppLoader.hide();
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView regulationDetails;
        TextView regulationName;
        Switch toggleButton;
        ImageButton infoButton;


        ViewHolder(View itemView) {
            super(itemView);
            regulationDetails = (TextView) itemView.findViewById(R.id.regulation_details);
            regulationName = (TextView) itemView.findViewById(R.id.regulation_name);
            toggleButton = (Switch) itemView.findViewById(R.id.toggle_button);
            infoButton = (ImageButton) itemView.findViewById(R.id.info);
        }

    }

    public String getBulletsFromCatalog(ArrayList<String> details) {
        String bullets = "";

        for (int i = 0; i < details.size(); i++) {
            bullets += "\u200F• " + details.get(i);

            if (i != details.size() - 1) {
                bullets += "\n";
            }
        }
        return bullets;
    }

    @Override
    public int getItemCount() {
        return regulationItemArrayList.size();
    }

    public interface RegulationItemListener {
        void onRegulationEnabled(int position);

        void onRegulationDisabled(int position);

        void onInfoButtonClicked(int position);
    }

}
