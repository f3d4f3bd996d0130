/*
 * Shows plan offers (POItem) as cards in a RecyclerView and reports taps back to a
 * PlansPackagesAdapterListener by row position. Each bind fills the title, price, per-month label,
 * bullet list and underlined terms link from the item and from localized strings in Strings. The
 * headline is visible only on items whose frame value is "Gradient". Both clickable views in a
 * card carry their holder as a tag, so one adapter-wide onClick can find the row. Join-plan taps
 * are throttled to one every two seconds, while terms taps are not throttled and also send a log
 * record.
 */
package ii.co.hotmobile.HotMobileApp.adapters;

import android.os.SystemClock;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.fragments.PlanChange.PlanChangeStage1Fragment;
import ii.co.hotmobile.HotMobileApp.interactors.LogWs;
import ii.co.hotmobile.HotMobileApp.models.POItem;
import ii.co.hotmobile.HotMobileApp.strings.Strings;

import java.util.ArrayList;

public class PlansPackagesAdapter extends RecyclerView.Adapter<PlansPackagesAdapter.ChangePlanHolder> implements View.OnClickListener {
    private ArrayList<POItem> items;
    private PlansPackagesAdapterListener listener;
    /**
     * Uptime in ms of the last accepted join-plan tap, shared by every card. It starts at 0, so
     * the first tap passes unless the device booted less than two seconds ago.
     */
    private long mLastClickTime;
    private boolean isUserConnected;
    /**
     * This field is static and reassigned by each constructor call, so all instances share it.
     * ChangePlanHolder reads it when a holder is created, which is always after an adapter exists.
     */
    static Strings strings;
    private PlanChangeStage1Fragment.SpeedyLinearLayoutManager linearLayoutManager;
    /**
     * Position of the most recently tapped row, overwritten on each click before it is dispatched.
     */
    private int pacakgePosition;

    /**
     * The list is kept by reference and not copied. Binding and getItemCount read it directly, and
     * its elements are cast to POItem when used.
     */
    public PlansPackagesAdapter(PlansPackagesAdapterListener listener, ArrayList items,boolean isUserConnected) {
        this.isUserConnected = isUserConnected;
        this.listener = listener;
        this.items = items;
        strings = Strings.getInstance();
    }

    public void setListener(PlansPackagesAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the list reference and redraws every row with notifyDataSetChanged, without
     * item-level change animations.
     */
    public void setData(ArrayList<POItem> items){
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ChangePlanHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View _view = LayoutInflater.from(parent.getContext()).inflate(R.layout.plan_package_item, parent, false);

        return new ChangePlanHolder(_view);

    }

    @Override
    public void onBindViewHolder(@NonNull ChangePlanHolder holder, int position) {
        //set headline
        String helineText = strings.getString("ChangePoPlanDesciptionTitle");
        // Uses the localized headline when it is non-empty and a fixed Hebrew fallback otherwise.
        // The text is set even on cards where the headline ends up hidden below.
        holder.tvHeadline.setText(helineText.isEmpty() !=true ? helineText : "המשתלמת ביותר");
        holder.tvPlanTitle.setText(items.get(position).getDisplayValueHeb());
        holder.tvPriceNumber.setText(items.get(position).getPrice());

        //set "לחודש"
        holder.tvPerMonthText.setText(strings.getString("ChangePoFirstScreenTogglePerMonthTitle"));

        //set plan details bullets
        holder.tvBulletsPlanDetails.setText(getBulletsFromCatalog(items.get(position).getPackageDetail()));

        // set underline terms
        SpannableString content = new SpannableString("\u200f"+strings.getString("ChangePoFirstScreenToggleShowTermsTitle"));
        // The text starts with U+200F, a right-to-left mark, so the link lays out right to left.
        // The underline covers the whole string, including that mark.
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        holder.tvTerms.setText(content);
        // The adapter itself is the listener, and onClick recovers the row through the holder tag
        // set in ChangePlanHolder.
        holder.tvTerms.setOnClickListener(this);

        //set buttons click
        holder.btnSwitchPlan.setOnClickListener(this);

        //check if should show headline
        if(ShouldShowHeadLine(position)){
            holder.tvHeadline.setVisibility(View.VISIBLE);
        }else {
            // INVISIBLE rather than GONE keeps the headline's space in the layout.
            holder.tvHeadline.setVisibility(View.INVISIBLE);

        }

    }

    /**
     * Returns true only when the frame value equals "Gradient" exactly, case-sensitive. A null
     * value gives false without throwing.
     */
    private boolean ShouldShowHeadLine(int position) {
       return items.get(position).getSwapPOisBoldFrame() != null && items.get(position).getSwapPOisBoldFrame().equals("Gradient");
    }


    @Override
    public void onClick(View v) {
        // The position comes from the holder of the tapped view. Clicks on a row that has no
        // adapter position (RecyclerView.NO_POSITION) are ignored.
        pacakgePosition = ((ChangePlanHolder) v.getTag()).getAdapterPosition();
        if (pacakgePosition == RecyclerView.NO_POSITION) {
            return;
        }
        // Dispatches by view id; a view with any other id does nothing.
        switch (v.getId()) {
            case R.id.tv_btn_SwitchPlan_ChangePlanAdapter:
                // A join tap within 2000 ms of the last accepted one is dropped. Because the
                // timestamp is updated only on accepted taps, repeated quick taps do not extend
                // the wait.
                if (!checkIfButtonWasClickedBeforeLastTime()) {
                    listener.joinPlanClicked(pacakgePosition);
                }
                break;
            case R.id.tv_terms_ChangePlanAdapter:
                listener.onTermsClicked(pacakgePosition);
                // The log entry is sent after the listener call, once for every terms tap.
                LogWs.getInstance().sendLoger("20", "20", "Swap po-step1 – open PDF");
                break;

        }


    }

    /**
     * Returns true (drop the tap) when less than 2000 ms of SystemClock.elapsedRealtime have
     * passed since the last accepted tap; otherwise it stores the current time and returns false.
     * This clock keeps counting during sleep and ignores wall-clock changes. Example: last
     * accepted tap at 10000, a tap at 11500 gives 1500 < 2000 and is dropped, and a tap at 12100
     * is accepted and stored.
     */
    private boolean checkIfButtonWasClickedBeforeLastTime() {
        if (SystemClock.elapsedRealtime() - mLastClickTime < 2000){
            return true;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        return false;
    }

    public class ChangePlanHolder extends RecyclerView.ViewHolder {

        RelativeLayout containerMainBox;
        TextView tvHeadline, tvPriceNumber, tvPerMonthText, tvPlanTitle, tvBulletsPlanDetails, tvTerms,btnSwitchPlan;

        ChangePlanHolder(@NonNull View itemView) {
            super(itemView);
            containerMainBox = (RelativeLayout) itemView.findViewById(R.id.container_mainBox_ChangePlanAdapter);
            tvHeadline = (TextView) itemView.findViewById(R.id.tv_headline_ChangePlanAdapter);
            tvPriceNumber = (TextView) itemView.findViewById(R.id.tv_price_number_ChangePlanAdapter);
            tvPerMonthText = (TextView) itemView.findViewById(R.id.tv_perMonthText_ChangePlanAdapter);
            tvPlanTitle = (TextView) itemView.findViewById(R.id.tv_planTitle_ChangePlanAdapter);
            tvBulletsPlanDetails = (TextView) itemView.findViewById(R.id.tv_bullets_planDetails_ChangePlanAdapter);
            tvTerms = (TextView) itemView.findViewById(R.id.tv_terms_ChangePlanAdapter);
            btnSwitchPlan = (TextView) itemView.findViewById(R.id.tv_btn_SwitchPlan_ChangePlanAdapter);
            // Tagging both clickable views with their holder lets the shared onClick call
            // getAdapterPosition on the holder at tap time.
            tvTerms.setTag(this);
            btnSwitchPlan.setTag(this);

            // The button label is set once per holder, not on every bind, because it does not
            // depend on the item.
            btnSwitchPlan.setText(strings.getString("ChangePoFirstScreenToggleActionBtnTitle"));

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

        SpannableString content = new SpannableString(strings.getString("ChangePoFirstScreenToggleShowTermsTitle"));
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);

        return bullets;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Both callbacks receive the adapter position of the tapped card; the caller maps it back to
     * its own list.
     */
    public interface PlansPackagesAdapterListener {
        void joinPlanClicked(int itemPosition);

        void onTermsClicked(int itemPosition);

    }

    public void setLinearManager(PlanChangeStage1Fragment.SpeedyLinearLayoutManager linearLayoutManager) {
        this.linearLayoutManager = linearLayoutManager;
    }
}
