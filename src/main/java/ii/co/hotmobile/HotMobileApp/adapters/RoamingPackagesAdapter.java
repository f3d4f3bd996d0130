/*
 * Shows a mixed list of roaming offers: CssCatalog elements become package cards with a buy button
 * and a terms link, and every other element is cast to PackagePrice and shown as a rates card.
 * getItemViewType picks the layout from the element's class, and onBindViewHolder casts by the
 * same rule, so the two must stay in step. Buy taps are throttled to one every three seconds, sent
 * to analytics and to a PurchaseButtonInterface, and then show the global AppLoader. Terms taps go
 * to a separate packageTermsInterface, which must be set with setTermsListener before a terms link
 * is tapped.
 */
package ii.co.hotmobile.HotMobileApp.adapters;

import android.graphics.Typeface;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.fragments.roaming.RoamingStage2Fragment;
import ii.co.hotmobile.HotMobileApp.interactors.AnalyticsInteractor;
import ii.co.hotmobile.HotMobileApp.models.CssCatalog;
import ii.co.hotmobile.HotMobileApp.models.PackagePrice;
import ii.co.hotmobile.HotMobileApp.strings.Strings;
import ii.co.hotmobile.HotMobileApp.utils.AppLoader;
import ii.co.hotmobile.HotMobileApp.views.ExpandedHeader;
import ii.co.hotmobile.HotMobileApp.views.ExtraRoamingPackageView;

import java.util.ArrayList;

public class RoamingPackagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and used by both onCreateViewHolder and
     * onBindViewHolder.
     */
    private final static int PACKAGE = 0;
    private final static int RATES = 1;
    /**
     * A raw list mixing CssCatalog and PackagePrice elements, held by reference.
     */
    private ArrayList items;
    private PurchaseButtonInterface listener;
    private boolean wasPressed = false;
    /**
     * Uptime in ms of the last accepted buy tap, shared by all cards, so an accepted tap on any
     * card blocks buy taps on every card for three seconds.
     */
    private long mLastClickTime;
    private int listSize;
    private packageTermsInterface packageTermsInterface;

    /**
     * The list must be non-null because its size is read here.
     */
    public RoamingPackagesAdapter(PurchaseButtonInterface listener, ArrayList items) {
        this.listener = listener;
        this.items = items;
        this.listSize = items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        switch (viewType) {
            case PACKAGE:
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.roaming_package_item_layout, parent, false);
                return new RoamingViewHolder(v);
            case RATES:
                View v2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.rates_item_layout, parent, false);
                return new RatesViewHolder(v2);
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);

        // The holder's view type comes from getItemViewType for this position, so the casts below
        // match the element's class.
        switch (holder.getItemViewType()) {
            case PACKAGE:
                final CssCatalog cssCatalog = (CssCatalog) item;

                final RoamingViewHolder roomingViewHolder = (RoamingViewHolder) holder;
                roomingViewHolder.titleTextView.setText(cssCatalog.getOfferTitle());
                roomingViewHolder.priceTextView.setText(cssCatalog.getPrice());
                roomingViewHolder.detailsTextView.setText(getBulletsFromCatalog(cssCatalog.getOffers()));

                roomingViewHolder.buyButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The throttle check runs first, so a dropped tap neither notifies the
                        // listener, sends analytics nor shows the loader.
                        if (checkIfUserPressOnceOnTheButton()) {
                            return;
                        }

                        if (listener != null) {

                            // The analytics label is the title text currently shown on the card.
                            AnalyticsInteractor.sendToAnalytics("Roaming", "Purchase", roomingViewHolder.titleTextView.getText().toString(), -1L);

                            listener.purchaseButtonClick(cssCatalog);
                        }
                        // The loader is shown for every accepted tap, even when no listener is
                        // set.
                        AppLoader.show();
                    }
                });

                if (shouldShowExtraRoamingView(cssCatalog)) {
                    roomingViewHolder.extraRoamingPackageView.setVisibility(View.VISIBLE);
                    roomingViewHolder.extraRoamingPackageView.setText(cssCatalog.getFamilyBenefitpromotiontextForSale());
                } else {
                    // GONE removes the banner's space, so cards without a promotion are shorter.
                    roomingViewHolder.extraRoamingPackageView.setVisibility(View.GONE);
                }
                break;
            case RATES:

                Strings strings = Strings.getInstance();

                final RatesViewHolder ratesViewHolder = (RatesViewHolder) holder;
                // The title is a fixed localized string; only the bullet text comes from the item.
                ratesViewHolder.titleTextView.setText(strings.getString("RoamingSecondVcNoPackageRates"));

                switch (holder.getItemViewType()) {
                    case RATES:
                        // Every element that is not a CssCatalog reaches this point and is cast to
                        // PackagePrice.
                        PackagePrice packagePrice = (PackagePrice) item;
                        ArrayList<String> details = packagePrice.getPrices();
                        for (int i = 0; i < details.size(); i++) {
                            ratesViewHolder.subTitleTextView.setText(getBulletsFromCatalog(details));
                        }
                        break;
                    default:
                        return;
                }
                break;
        }
    }

    /**
     * Shows the banner when the promotion text is non-empty and hides it when the text is empty.
     */
    private boolean shouldShowExtraRoamingView(CssCatalog cssCatalog) {
        if (cssCatalog.getFamilyBenefitpromotiontextForSale().isEmpty()) {
            return false;
        }

        return true;
    }

    /**
     * Returns true (drop the tap) when less than 3000 ms of SystemClock.elapsedRealtime have
     * passed since the last accepted tap; otherwise it stores the current time and returns false.
     * Example: last accepted tap at 50000, a tap at 52000 gives 2000 < 3000 and is dropped, and a
     * tap at 53500 is accepted and becomes the new reference.
     */
    private boolean checkIfUserPressOnceOnTheButton() {
        if (SystemClock.elapsedRealtime() - mLastClickTime < 3000) {
            return true;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        return false;
    }

    /**
     * Joins the details with a right-to-left mark and a bullet before each one and newlines
     * between them, with none after the last; an empty list gives "".
     */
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
        return items.size();
    }

    /**
     * Chooses the layout by runtime class: CssCatalog gives PACKAGE, and anything else, including
     * null, gives RATES.
     */
    @Override
    public int getItemViewType(int position) {
        Object o = items.get(position);
        if (o instanceof CssCatalog) {
            return PACKAGE;
        } else {
            return RATES;
        }
    }

    /**
     * Takes the stage-2 fragment type but stores it only as a packageTermsInterface.
     */
    public void setTermsListener(RoamingStage2Fragment termsInterface) {
        this.packageTermsInterface = termsInterface;
    }

    public interface PurchaseButtonInterface {
        void purchaseButtonClick(CssCatalog cssCatalog);
    }

    /**
     * Receives the PDF URL of the tapped package's terms.
     */
    public interface packageTermsInterface {
        void onPackageTermsClick(String pdfUrl);
    }

    public class RoamingViewHolder extends RecyclerView.ViewHolder {

        private TextView titleTextView;
        private TextView detailsTextView;
        private TextView buyButton;
        private TextView priceTextView;
        private TextView moreDetailsTextview;
        private final ExtraRoamingPackageView extraRoamingPackageView;

        public RoamingViewHolder(final View itemView) {
            super(itemView);
            titleTextView = (TextView) itemView.findViewById(R.id.title_textview_email_dialog);
            detailsTextView = (TextView) itemView.findViewById(R.id.details_textview);

            buyButton = (TextView) itemView.findViewById(R.id.buy_button);
            Strings strings = Strings.getInstance();
            buyButton.setText(strings.getString("RoamingCatalogItemPurchase"));
            priceTextView = (TextView) itemView.findViewById(R.id.price_textview);
            moreDetailsTextview = (TextView) itemView.findViewById(R.id.more_details_textview);
            // A null typeface with BOLD gives the default typeface in bold.
            moreDetailsTextview.setTypeface(null, Typeface.BOLD);

            SpannableString content = new SpannableString(strings.getString("RoamingCatalogItemCondition"));
            // The underline covers the full localized condition text.
            content.setSpan(new UnderlineSpan(), 0, strings.getString("RoamingCatalogItemCondition").length(), 0);
            moreDetailsTextview.setText(content);
            moreDetailsTextview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the position at tap time, so it matches the current list. The cast
                    // holds because only PACKAGE rows use this holder.
                    CssCatalog cssCatalog = (CssCatalog) items.get(getAdapterPosition());
                    packageTermsInterface.onPackageTermsClick(cssCatalog.getPdfUrl());
                }
            });

            extraRoamingPackageView = (ExtraRoamingPackageView) itemView.findViewById(R.id.extraRoamingPackage_view);
        }
    }


    public class RatesViewHolder extends RecyclerView.ViewHolder {

        private TextView titleTextView;
        private TextView subTitleTextView;
        private ExpandedHeader moreDetailsHeader;

        public RatesViewHolder(View itemView) {
            super(itemView);
            // Uses the same id as the package layout's title; each lookup searches only this
            // holder's own inflated row.
            titleTextView = (TextView) itemView.findViewById(R.id.title_textview_email_dialog);
            subTitleTextView = (TextView) itemView.findViewById(R.id.subtitle_textview);
        }

    }

}
