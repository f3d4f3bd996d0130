/*
 * Drives the first screen of the international-operator package flow: a RecyclerView that mixes
 * plain text rows, a split row about the user's current plan, and offer cards. The rows come from
 * a DialPackage built over the MabalResponse products, and each row's layout type picks its view
 * holder. Offer cards are matched back to MabalResponse products by position minus 3. User actions
 * go back to the hosting InternationalOperatorStage1Fragment and its interactor: PDF downloads,
 * login or plan details, and package selection. Package selection also sets a flag that can be
 * read through getCameFromBtnSwitchPacage.
 */
package ii.co.hotmobile.HotMobileApp.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.fragments.Mabal.InternationalOperatorBaseInteractor;
import ii.co.hotmobile.HotMobileApp.fragments.Mabal.InternationalOperatorStage1Fragment;
import ii.co.hotmobile.HotMobileApp.fragments.Mabal.MabalPackage;
import ii.co.hotmobile.HotMobileApp.fragments.Mabal.MabalResponse;
import ii.co.hotmobile.HotMobileApp.interactors.LogWs;
import ii.co.hotmobile.HotMobileApp.models.DialPackage;
import ii.co.hotmobile.HotMobileApp.popups.DialogManager;
import ii.co.hotmobile.HotMobileApp.strings.StringName;
import ii.co.hotmobile.HotMobileApp.strings.Strings;

import java.util.ArrayList;

public class InternationalOperatorStage1Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Set to true when any offer's confirm button is clicked. Nothing in this class sets it back
     * to false.
     */
    private boolean btnFromSwitchPackage = false;


    private Context context;
    /**
     * Static, so all instances share it. Each constructor call reassigns it from the Strings
     * singleton.
     */
    private static Strings strings;
    private MabalResponse mabalResponse;
    /**
     * The rows actually shown. The count, view types and row texts all come from this list, not
     * from the raw product list.
     */
    private ArrayList<DialPackage> offersListAfterParse;
    private DialPackage dialPackage = null;
    @NonNull
    private InternationalOperatorStage1Fragment fragment1;

    public InternationalOperatorStage1Adapter(Context context, @NonNull MabalResponse mabalResponse, InternationalOperatorStage1Fragment fragment1) {
        // The row list is derived from the products for sale. mabalResponse is kept as well,
        // because offer cards look up their MabalPackage in it.
        dialPackage = new DialPackage(mabalResponse.getMabalProductsForSaleList());
        offersListAfterParse = dialPackage.getParseList();
        this.mabalResponse = mabalResponse;
        this.context = context;
        this.fragment1 = fragment1;
        strings = Strings.getInstance();
    }

    /**
     * Replaces the response and rebuilds the rows the same way the constructor does. It then
     * refreshes the whole list, since any position or type may have changed.
     */
    public void setMabalResponse(MabalResponse mabalResponse) {
        this.mabalResponse = mabalResponse;
        dialPackage = new DialPackage(mabalResponse.getMabalProductsForSaleList());
        offersListAfterParse = dialPackage.getParseList();
        this.notifyDataSetChanged();
    }

    /**
     * Returns the seven CMS product texts in order, empty ones included; getBulletsFromCatalog
     * drops the empty ones later.
     */
    private ArrayList<String> getListFromMabalProductList(MabalPackage mp) {

        ArrayList<String> listForBullets = new ArrayList<>();
        listForBullets.add(mp.getCMSproductText1());
        listForBullets.add(mp.getCMSproductText2());
        listForBullets.add(mp.getCMSproductText3());
        listForBullets.add(mp.getCMSproductText4());
        listForBullets.add(mp.getCMSproductText5());
        listForBullets.add(mp.getCMSproductText6());
        listForBullets.add(mp.getCMSproductText7());


        return listForBullets;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // These codes must match what the parsed rows return from getLayoutType: 0 is a plain row,
        // 1 the current-plan split row, 2 an offer card.
        final int VIEW_TYPE_ROW = 0;
        final int VIEW_TYPE_SPLIT = 1;
        final int VIEW_TYPE_INFO = 2;

        switch (viewType) {

            case VIEW_TYPE_ROW:
                view = LayoutInflater.from(context).inflate(R.layout.internationa_operator_f1__row, parent, false);
                return new RowViewHolder(view);

            case VIEW_TYPE_SPLIT:
                view = LayoutInflater.from(context).inflate(R.layout.internationa_operator_f1_split_row, parent, false);
                return new SplitRowViewHolder(view);


            case VIEW_TYPE_INFO:
                view = LayoutInflater.from(context).inflate(R.layout.internationa_operator_f1_info_row, parent, false);
                return new InfoViewHolder(view);

            default:
                return null;
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        final int VIEW_TYPE_ROW = 0;
        final int VIEW_TYPE_SPLIT = 1;
        final int VIEW_TYPE_INFO = 2;

        // The holder's type is the one getItemViewType took from the parsed row at this position,
        // so each cast below matches the holder created for it.
        switch (holder.getItemViewType()) {

            case VIEW_TYPE_ROW:
                RowViewHolder rvh = (RowViewHolder) holder;
                rvh.tvRow.setText(offersListAfterParse.get(position).getRow());
                rvh.divider.setVisibility(offersListAfterParse.get(position).isDividerAdded() ? View.VISIBLE : View.GONE);

                if (position > 2) {
                    //underlined, bigger text for the rows from index 3 on
                    rvh.tvRow.setTextSize(20);
                    rvh.tvRow.setPaintFlags(rvh.tvRow.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    // The larger size and underline set above are never undone in this method.
                    // These holders are therefore kept out of the recycle pool, so the styling
                    // cannot reach rows 0 to 2, which stay recyclable.
                    rvh.setIsRecyclable(false);
                } else {
                    rvh.setIsRecyclable(true);
                }
                if (position == offersListAfterParse.size() - 2) {
                    //second-to-last row - how to dial - opens the how to dial popup
                    rvh.tvRow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            DialogManager.showHowToDialPopUp(MainActivity.getInstance());
                        }
                    });
                }
                if (position == offersListAfterParse.size() - 1) {

                    //last row - rates with and without mabal - opens the rates PDF file
                    rvh.tvRow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String termName = strings.getString(StringName.MabalFirstStep_rates_without_mabal_btn);
                            // The localized button label is passed as the file name, whereas offer
                            // cards pass their own CMS PDF name.
                            fragment1.getInteractor1().downloadPdfFile(termName, 0);
                        }
                    });
                }
                break;


            case VIEW_TYPE_SPLIT:
                SplitRowViewHolder svh = (SplitRowViewHolder) holder;
                // Logged-in users see their current package title and a button to their plan
                // details; others see a login prompt and a login button. Both branches set a click
                // listener, so a reused holder never keeps the other branch's action.
                if (UserData.getInstance().isConnected()) {
                    String currMabalPlan = UserData.getInstance().getUser().getCurrentSubscriber().getPoPackageForMabal().getPackageTitle();
                    // A null package title is shown as empty text.
                    svh.tvProgramName.setText(currMabalPlan != null ? currMabalPlan : "");
                    svh.tvBtnDetails.setText(Strings.getInstance().getString(StringName.MABAL_MY_PLAN_VIEW_SHOW_MY_SUBSCRIPTION));
                    svh.tvBtnDetails.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            fragment1.showMoreDetails();
                        }
                    });
                } else {
                    svh.tvProgramName.setText(Strings.getInstance().getString(StringName.MABAL_MY_PLAN_VIEW_LOGIN_TO_SHOW_PLAN));
                    svh.tvBtnDetails.setText(Strings.getInstance().getString(StringName.MABAL_MY_PLAN_VIEW_LOGIN_BTN_TITLE));
                    svh.tvBtnDetails.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            fragment1.getInteractor1().makeActionOnBtnClickFromAdapter();
                        }
                    });

                }
                break;

            case VIEW_TYPE_INFO:
                // Every bind resets the card to collapsed: open icon, tag "plus", details cleared
                // and hidden, terms hidden. A reused holder may still show another offer expanded.
                final InfoViewHolder ivh = (InfoViewHolder) holder;

                ivh.tvOffer.setText(offersListAfterParse.get(position).getPackageOffer());
                ivh.tvPrice.setText(offersListAfterParse.get(position).getPrice().trim());
                ivh.tvConfirmBtn.setText(offersListAfterParse.get(position).getBtnText().trim());
                ivh.tvAdditionalDetails.setText(offersListAfterParse.get(position).getAdditionalDetails());
                ivh.tvAdditionalDetails.setPaintFlags(ivh.tvAdditionalDetails.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);// set text view as underlined
                ivh.tvMonthText.setText(Strings.getInstance().getString(StringName.MABAL_FOR_MONTH));

                // The terms label starts with a right-to-left mark and is underlined over its
                // whole length, mark included.
                SpannableString content = new SpannableString("‏" + strings.getString("ChangePoFirstScreenToggleShowTermsTitle"));

                content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
                ivh.terms.setText(content);
                ivh.plus.setImageResource(R.drawable.open);
                ivh.tvDetails.setVisibility(View.GONE);
                ivh.tvDetails.setText("");
                ivh.plus.setTag("plus");
                ivh.terms.setVisibility(View.GONE);
                // Offer cards map to products by position minus 3; for example, the card at
                // position 5 binds product index 2. The terms and confirm listeners both use this
                // product.
                final MabalPackage mabalProduct = mabalResponse.getMabalProductsForSaleList().get(position - 3);

                ivh.terms.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String termName = mabalProduct.getCMSofferPDF();
                        fragment1.getInteractor1().downloadPdfFile(termName, 0);
                    }
                });

                // Selecting a package sets the flag, hands the action to the fragment's
                // interactor, stores the chosen product on the shared base interactor for the
                // swap, and logs event 8 with the offer id.
                ivh.tvConfirmBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        btnFromSwitchPackage = true;
                        fragment1.getInteractor1().makeActionOnBtnClickFromAdapter();
                        InternationalOperatorBaseInteractor.getInstance().setMabalProductForSwap(mabalProduct);

                        LogWs.getInstance().sendLoger("8", mabalProduct.getCMSOfferID(), "Mabal select the package");
                    }
                });

                ivh.plus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The view tag holds the toggle state, and "plus" means collapsed.
                        // Expanding builds the bullet text from the product's CMS texts at click
                        // time and shows the terms link. Collapsing only hides the details; their
                        // text stays until the next bind clears it.
                        if (String.valueOf(ivh.plus.getTag()).equals("plus")) {
                            ivh.plus.setImageResource(R.drawable.minus);
                            ivh.tvDetails.setVisibility(View.VISIBLE);
                            ivh.tvDetails.setText(getBulletsFromCatalog(getListFromMabalProductList(mabalResponse.getMabalProductsForSaleList().get(position - 3))));
                            ivh.plus.setTag("minus");
                            ivh.terms.setVisibility(View.VISIBLE);
                        } else {

                            ivh.plus.setImageResource(R.drawable.open);
                            ivh.tvDetails.setVisibility(View.GONE);
                            ivh.plus.setTag("plus");
                            ivh.terms.setVisibility(View.GONE);
                        }

                    }
                });

                break;


        }

    }

    /**
     * Joins the non-empty entries into bullet lines, each starting with a right-to-left mark and
     * "• ". For entries A, "", B the result is two lines, A then B; only A is followed by a
     * newline, because B is at the last index. An empty list, or one with only empty entries,
     * returns an empty string.
     */
    public String getBulletsFromCatalog(ArrayList<String> catalogList) {
        final String FINAL_BULLET = "‏"; // right-to-left mark

        String details = "";
        for (int i = 0; i < catalogList.size(); i++) {
            if (!catalogList.get(i).equals("")) {
                details = details + FINAL_BULLET + "• " + catalogList.get(i);// add bullets points and description
                if (i != catalogList.size() - 1)
                    details += "\n";// new line after every bullet except the last
            }
        }

        SpannableString content = new SpannableString(strings.getString("ChangePoFirstScreenToggleShowTermsTitle"));
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);

        return details;


    }


    @Override
    public int getItemCount() {
        return offersListAfterParse.size();
    }


    /**
     * Each parsed row chooses its own layout, so text rows, the split row and offer cards appear
     * in whatever order the DialPackage list holds them.
     */
    @Override
    public int getItemViewType(int position) {
        return offersListAfterParse.get(position).getLayoutType();
    }


    /**
     * Holds the views of one offer card; the tag on plus records whether the card is expanded.
     */
    public class InfoViewHolder extends RecyclerView.ViewHolder {
        private TextView tvOffer, tvPrice, tvConfirmBtn, tvDetails, terms, tvAdditionalDetails, tvMonthText;
        ImageView plus;

        public InfoViewHolder(@NonNull View itemView) {
            super(itemView);
            terms = itemView.findViewById(R.id.tv_packageTerms_international_row);
            plus = itemView.findViewById(R.id.plus_international_row);
            tvDetails = itemView.findViewById(R.id.tv_details_bullets_international_row);
            tvMonthText = itemView.findViewById(R.id.for_month_text);
            tvOffer = itemView.findViewById(R.id.tv_offer_international_operator_list_row);
            tvPrice = itemView.findViewById(R.id.tv_price_international_operator_list_row);
            tvConfirmBtn = itemView.findViewById(R.id.tv_btn_changePlan_international_operator_list_row);
            tvAdditionalDetails = itemView.findViewById(R.id.tv_additionalDetails_international_operator_list_row);


        }
    }

    public class RowViewHolder extends RecyclerView.ViewHolder {
        private TextView tvRow;
        private View divider;

        public RowViewHolder(@NonNull View itemView) {
            super(itemView);

            tvRow = itemView.findViewById(R.id.tv_row_row);
            divider = itemView.findViewById(R.id.divider_international_row);

        }
    }

    public class SplitRowViewHolder extends RecyclerView.ViewHolder {
        private TextView tvBtnDetails, tvProgramName;

        public SplitRowViewHolder(@NonNull View itemView) {
            super(itemView);
            tvBtnDetails = itemView.findViewById(R.id.tvBtnDetails);
            tvProgramName = itemView.findViewById(R.id.tvProgramName);
        }
    }

    /**
     * Reports whether a package confirm button has been clicked on this adapter instance.
     */
    public boolean getCameFromBtnSwitchPacage() {
        return btnFromSwitchPackage;
    }
}
