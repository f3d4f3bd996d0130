/*
 * RecyclerView adapter that shows offer properties as square cells, each with an icon, two text
 * lines and a divider. Each cell is sized from the screen width when its holder is created, and
 * each bind fills it from the property at that position.
 */
package ii.co.hotmobile.HotMobileApp.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.models.OfferProperty;
import ii.co.hotmobile.HotMobileApp.utils.Utils;

import java.util.ArrayList;

public class OfferPropertiesAdapter extends RecyclerView.Adapter<OfferPropertiesAdapter.OffersViewHolder> {

    private Context context;
    private ArrayList<OfferProperty> list;


    public OfferPropertiesAdapter(Context context, ArrayList<OfferProperty> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public OffersViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching gives the row layout params, which the
        // holder resizes right away.
        View view = LayoutInflater.from(context).inflate(R.layout.offer_properties_row, parent, false);
        return new OffersViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OffersViewHolder holder, final int position) {

        // Binds from a new OfferProperty built from the list item, with its detail text overridden
        // before the two texts are read.
        OfferProperty op = new OfferProperty(list.get(position));
        op.overrideDetailsTextForOfferProperty();

        // Picasso loads the image into the icon asynchronously.
        Picasso.get().load(op.getImage()).into(holder.icon);
        String useAmount = op.getPromotionTextMain();
        String offerType =op.getPromotionTextSecondary();

        holder.offerType.setText(offerType);
        holder.useAmount.setText(useAmount);
        // Only the last cell hides its divider, so a list of three shows dividers on the first
        // two.
        int myLastItem = list.size()-1;
        if(position == myLastItem){
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class OffersViewHolder extends RecyclerView.ViewHolder {


        private ImageView icon;
        private TextView useAmount;
        private TextView offerType;
        private View divider;


        /**
         * Cells are square at the screen width divided by 3.5, and the divider is 70% of that
         * height: a 1080-pixel screen gives 308-pixel cells and a 216-pixel divider.
         */
        public OffersViewHolder(View itemView) {
            super(itemView);

            int width = Utils.getDisplayWidth(context);
            itemView.getLayoutParams().width = (int) (width / 3.5);
            itemView.getLayoutParams().height = (int) (width / 3.5);

            icon = itemView.findViewById(R.id.iv_icon_OfferPropertyRow);
            useAmount = itemView.findViewById(R.id.tv_amountOfUse_OfferPropertyRow);
            offerType = itemView.findViewById(R.id.tv_offerType_OfferPropertyRow);
            divider = itemView.findViewById(R.id.devider_whiteLine_OfferPropertyRow);
            int dividerWidth = (int) ((width / 3.5)*0.7);
            divider.getLayoutParams().height = dividerWidth;


        }
    }

}
