/*
 * Success screen after a roaming purchase, filled from state held by the parent RoamingFragment:
 * the country, price, service order id and chosen catalog. onCreateView resolves that parent,
 * binds the texts through setTheStrings and shows an extra-package button when the chosen catalog
 * has promotion text. It also sends a purchase-finish analytics event. onResume schedules a check
 * one second later that shows a popup for two neighbouring countries, and onPause cancels that
 * check if it is still pending.
 */
package ii.co.hotmobile.HotMobileApp.fragments.roaming;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.interactors.AnalyticsInteractor;
import ii.co.hotmobile.HotMobileApp.popups.DialogManager;
import ii.co.hotmobile.HotMobileApp.strings.Strings;
import ii.co.hotmobile.HotMobileApp.views.ExtraRoamingPackageView;

public class RoamingApprovalFragment extends BaseRoamingFragment {

    private TextView approvalNumber, importantTitle, importantInfo1, importantInfo2, importantInfo3, approvalNumberText, purchaseSuccessText;

    /**
     * Must be the parent fragment and a RoamingFragment; every text and check on this screen reads
     * from it.
     */
    private RoamingFragment roamingFragment;
    private ExtraRoamingPackageView extraRoamingPackage;
    private Handler handler;


    public RoamingApprovalFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.roaming_approval_layout, container, false);

        // Resolved only once, so the cached parent is reused when the view is created again.
        if (roamingFragment == null) {
            roamingFragment = (RoamingFragment) this.getParentFragment();
        }
        approvalNumber = v.findViewById(R.id.approval_number);
        importantTitle = v.findViewById(R.id.important);
        importantInfo1 = v.findViewById(R.id.important_info1);
        importantInfo2 = v.findViewById(R.id.important_info2);
        importantInfo3 = v.findViewById(R.id.important_info3);
        approvalNumberText = v.findViewById(R.id.approval_number_text);
        purchaseSuccessText = v.findViewById(R.id.purchase_success_text);

        extraRoamingPackage = v.findViewById(R.id.extraRoamingPackage_view_AppruvalRoaming);
        extraRoamingPackage.setBackgroundResource(R.drawable.gradient_backg_as_btn);
        // Depends on roamingFragment being resolved above, since the check reads the parent's
        // chosen catalog.
        if (shouldShowExtraRoamingPackage()) {
            extraRoamingPackage.setVisibility(View.VISIBLE);
            extraRoamingPackage.setText(roamingFragment.getChoosenCatalog()
                    .getFamilyBenefitpromotiontextExistingProduct());
        } else {
            extraRoamingPackage.setVisibility(View.GONE);
        }
        // Unlike the same action on the active-packages screen, this click clears the back stack
        // before navigating to the Roaming screen.
        extraRoamingPackage.setOnClickListener(clickedView -> {
            MainActivity.getInstance().setUserClickedOnExtraRoamingPackage(true);
            UserData.getInstance().getUser().setUserClickedOnExtraRoamingPackage(true);
            ((MainActivity)getActivity()).clearBackStack();
            ((MainActivity) getActivity()).navigateToScreen("HotMobileApp://Roaming");
        });



        // Sent on each view creation, not once per purchase.
        AnalyticsInteractor.sendToAnalytics("Roaming", "Purchase Finish", "Finish ", -1L);

        setTheStrings();

        return v;
    }

    private boolean shouldShowExtraRoamingPackage() {
        // Expects the promotion text to be non-null; an empty string hides the button and any
        // other text shows it.
        return !roamingFragment.getChoosenCatalog().getFamilyBenefitpromotiontextExistingProduct().isEmpty();
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsInteractor.sendScreenName("Roaming Purchase Success");

        //extra layer in case Roaming is activated on Egypt or Jordan

        handler = new Handler();
        // The Handler is created on the main thread during onResume, and the check runs 1000 ms
        // later; it compares the parent's country with the two localized country names.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {

                Strings strings = Strings.getInstance();
                if (roamingFragment.getCatalogCountry().equals(strings.getString("RoamingScreenNeighboreCountryEgypt"))
                        ||
                        roamingFragment.getCatalogCountry().equals(strings.getString("RoamingScreenNeighboreCountryJordan"))) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogManager.showRoamingAfterSuccessPopUp(getActivity());
                        }
                    });


                }

            }
        }, 1000L);


    }

    @Override
    public void onPause() {
        // handler is only created in onResume, hence the null check; passing null removes every
        // pending callback, so the delayed popup check cannot run after pause.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onPause();
    }

    public void setTheStrings() {
        Strings strings = Strings.getInstance();

        String prchaseSuccessitNext = strings.getString("RoamingSuccesVcSuccessMessage");
        // Placeholder [0] becomes the country and [1] the price prefixed with the shekel sign; for
        // example, a price of 49 becomes "₪49".
        prchaseSuccessitNext = prchaseSuccessitNext.replace("[0]", roamingFragment.getCatalogCountry());
        prchaseSuccessitNext = prchaseSuccessitNext.replace("[1]", "\u20AA" + roamingFragment.getCatalogPrice());


        purchaseSuccessText.setText(prchaseSuccessitNext);
        importantInfo1.setText("\u2022 " + strings.getString("RoamingSuccessPleaseNoticeInfo1"));
        importantInfo2.setText("\u2022 " + strings.getString("RoamingSuccessPleaseNoticeInfo2"));
        importantInfo3.setText("\u2022 " + strings.getString("RoamingSuccessPleaseNoticeInfo3"));
        // The trailing space separates this label from the order id shown in approvalNumber.
        String purchaseID = strings.getString("RoamingSuccesVcPurchaseID") + " ";
        approvalNumberText.setText(purchaseID);
        importantTitle.setText(strings.getString("RoamingSuccesVcPleaseNoticeTitle"));
        approvalNumber.setText(roamingFragment.getRoamingServiceOrderId());
    }

    @Override
    public void onBackPress() {
        // Resets the extra-package flag to false on leaving, as the active-packages screen does.
        if (UserData.getInstance().getUser() != null) {
            UserData.getInstance().getUser().setUserClickedOnExtraRoamingPackage(false);
        }
        super.onBackPress();
    }
}
