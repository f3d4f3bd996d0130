/*
 * Lists the current subscriber's active roaming packages as RoamingView rows inside a scroll view,
 * under a customer-service phone line that opens the dialer. onCreateView reads the user from
 * UserData, then findViews binds the static texts and createViews builds one row per package. Each
 * row calls back into this fragment, both to show a terms PDF and to start buying another package.
 * Showing a PDF swaps the scroll view for the PDFView. onBackPress undoes that swap first, and
 * only on a later back does it clear the user's extra-package flag and leave.
 */
package ii.co.hotmobile.HotMobileApp.fragments.roaming;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.layouts.AppLinearLayout;
import ii.co.hotmobile.HotMobileApp.models.RoamPackage;
import ii.co.hotmobile.HotMobileApp.models.User;
import ii.co.hotmobile.HotMobileApp.strings.Strings;
import ii.co.hotmobile.HotMobileApp.utils.DeviceUtils;
import ii.co.hotmobile.HotMobileApp.views.ExtraRoamingPackageView;
import ii.co.hotmobile.HotMobileApp.views.RoamingView;

import java.io.File;
import java.util.ArrayList;

public class RoamingActiveFragment extends BaseRoamingFragment implements RoamingView.PdfOpenInterface, RoamingView.GoToRoamingListener {


    private AppLinearLayout containerOfViews;
    private User user;
    private ExtraRoamingPackageView extraRoamingPackage;
    private RoamingView roamingView;
    private ScrollView scrollView;
    private PDFView pdfView;
    private LinearLayout serviceLayout;
    TextView tvPhoneNum;

    public RoamingActiveFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Read once per view creation, and must be set before createViews, which takes the package
        // list from this user's current subscriber.
        user = UserData.getInstance().getUser();
        View v = inflater.inflate(R.layout.roaming_active_layout, container, false);
        // findViews has to run first, because createViews adds rows to containerOfViews, which
        // findViews looks up.
        findViews(v);
        createViews(v);
        return v;
    }


    private void findViews(View view) {

        containerOfViews = (AppLinearLayout) view.findViewById(R.id.container_Of_RoamingPackages_roamingActiveLayout);
        scrollView = (ScrollView) view.findViewById(R.id.scrollView_main_container_RoamingPackages_roamingActiveLayout);
        pdfView = (PDFView) view.findViewById(R.id.pfdView_Roaming_roamingActiveLayout);
        serviceLayout = (LinearLayout) view.findViewById(R.id.customer_service_RoamingPackages_roamingActiveLayout);

        tvPhoneNum = view.findViewById(R.id.tv_phoneNumberHot_roaming);

        String title = Strings.getInstance().getString("RoamingServiceActionBannerTitle");
        final TextView customerTextView = (TextView) view.findViewById(R.id.customer_textview_RoamingPackages_roamingActiveLayout);
        // The click listener below captures this local, so a tap dials the number read here, not
        // one looked up at tap time.
        String phone = Strings.getInstance().getString("RoamingScreenServiceCenterPhone1");
        tvPhoneNum.setText(phone);
        tvPhoneNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceUtils.openTheDialer((Activity) getContext(),phone);
            }
        });
        customerTextView.setText(title);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen records it again as the last screen.
        MainActivity.getInstance().getScreenInteractor().setLastScreen(getClass().getName()); //set the last screen to this one.
    }

    private void createViews(View view) {

        // Row order follows this list's order, and an empty list leaves the container with no
        // rows.
        ArrayList<RoamPackage> roamPackages = user.getCurrentSubscriber().getRoamPackages(getClass().getName());

        for (int i = 0; i < roamPackages.size(); i++) {

            // A fresh row is made on each pass; the roamingView and extraRoamingPackage fields end
            // up holding only the last row's views.
            roamingView = new RoamingView(getContext(), (RoamingView.PdfOpenInterface) this);
            roamingView.setRoamingListener(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            roamingView.setLayoutParams(params);
            roamingView.updateFields(roamPackages.get(i));
            // Only the final index hides its divider; for example, with 3 packages, index 2 has no
            // divider and indexes 0 and 1 keep theirs.
            if (isLastPackege(roamPackages, i)) {
                roamingView.getDivider().setVisibility(View.GONE);
            }


            // Each row holds its own extra-package view, and a click on any of them goes to
            // onGoToRoamingClick.
            extraRoamingPackage = roamingView.findViewById(R.id.extraRoamingPackage_view);
            extraRoamingPackage.setBackgroundResource(R.drawable.gradient_backg_as_btn);
            extraRoamingPackage.setOnClickListener(v -> onGoToRoamingClick());

            // The view is visible only when the package's promotion text is non-null and
            // non-empty, for example hidden for "" and shown for any text.
            if (shoudShowExtraRoamingPackage(roamPackages.get(i))) {
                extraRoamingPackage.setVisibility(View.VISIBLE);
            } else {
                extraRoamingPackage.setVisibility(View.GONE);
            }

            containerOfViews.addView(roamingView);
        }
    }

    /** The extra package and the row's buy button both start the purchase of another package. */
    @Override
    public void onGoToRoamingClick() {
        // The flag is set on both MainActivity and the user before navigating; onBackPress later
        // resets only the user's copy to false.
        MainActivity.getInstance().setUserClickedOnExtraRoamingPackage(true);
        UserData.getInstance().getUser().setUserClickedOnExtraRoamingPackage(true);
        ((MainActivity) getActivity()).navigateToScreen("HotMobileApp://Roaming");
    }

    private boolean shoudShowExtraRoamingPackage(RoamPackage rp) {
        return rp.getCMSfamilyBenefitpromotiontextExistingProduct() != null &&
                !rp.getCMSfamilyBenefitpromotiontextExistingProduct().isEmpty();
    }

    private ArrayList<RoamPackage> getFilteredList(ArrayList<RoamPackage> roamPackages) {
        for (int i = 0; i < roamPackages.size(); i++) {
            if (roamPackages.get(i).getPackageType().equals("2")) {
                roamPackages.remove(i);
            }
        }
        return roamPackages;
    }

    private ArrayList<RoamPackage> getFakeRoamingList() {
        ArrayList<RoamPackage> roamPackages = new ArrayList<>();

        return roamPackages;
    }

    private boolean isListHasPO(ArrayList<RoamPackage> roamPackages, int i) {
        return roamPackages.get(i).getPackageType().equals("3");
    }

    /**
     * True only for the final index, size - 1.
     */
    private boolean isLastPackege(ArrayList<RoamPackage> roamPackages, int i) {
        return i == roamPackages.size() - 1;
    }

    @Override
    public void showPackageTermsFile(File file) {
        // A null file or one that DeviceUtils.isPdf rejects leaves the screen unchanged.
        boolean isFileReadyAndTypeOfPdf = file != null && DeviceUtils.isPdf(file);

        if (isFileReadyAndTypeOfPdf) {
            try {
                // Loading opens at page 0 with swiping on, and visibilities are swapped only when
                // load returns without throwing, so a failure keeps the list on screen.
                pdfView.fromFile(file)
                        .enableSwipe(true)
                        .defaultPage(0)
                        .load();
                scrollView.setVisibility(View.GONE);
                pdfView.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                Log.e("RoamingActiveFragment", "Failed to load terms PDF", e);
            }
        }
    }

    @Override
    public void onBackPress() {
        // When the PDF is open, back only closes it and returns to the list; back navigation runs
        // on a later press.
        if (pdfView.getVisibility() == View.VISIBLE) {
            scrollView.setVisibility(View.VISIBLE);
            pdfView.setVisibility(View.GONE);
        } else {
            // Guards against a missing user before resetting the flag that onGoToRoamingClick set.
            if (UserData.getInstance().getUser() != null) {
                UserData.getInstance().getUser().setUserClickedOnExtraRoamingPackage(false);
            }
            super.onBackPress();
        }
    }
}
