/*
 * Lobby card showing the current subscriber's call-filter and roaming statuses, with change links
 * that open deep-linked screens. Callers use setAndRefreshView, which shows the card only for
 * overseas subscribers. It then fills the labels in setTexts and the statuses in setView, which
 * calls updateCallFilterField and updateRoamingField. Each status depends on whether the
 * subscriber's product list holds an offer ID from GeneralDeclaration. The two progress-mode
 * methods gray a row out and disable its change link until the next refresh re-enables the links
 * and resets their colors.
 */
package ii.co.hotmobile.HotMobileApp.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.application.AppController;
import ii.co.hotmobile.HotMobileApp.data.GeneralDeclaration;
import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.models.Product;
import ii.co.hotmobile.HotMobileApp.models.User;
import ii.co.hotmobile.HotMobileApp.strings.StringName;
import ii.co.hotmobile.HotMobileApp.strings.Strings;
import ii.co.hotmobile.HotMobileApp.textviews.GradientTextView;

public class MyRoamingServicesComponentView extends LinearLayout {

    private TextView tvMainHeadLine;
    private LinearLayout containerOfCallFilter;
    private TextView tvFilterServiceHeadline;
    private TextView tv_isFilterActive;
    private ImageView imageCallFilterStatuse;
    private GradientTextView tvChangeBtn_filterService;
    private TextView tvRoamingService;
    private TextView tvIsRoamingActive;
    private GradientTextView tvBtn_ChangeRoamingStatus;
    private ImageView imageRoamingStatuse;
    private View viewDividerRoaming;
    private View viewDividerCallFilter;
    /**
     * Cached by setView from UserData and read by both update methods, so setView must set it
     * before they run.
     */
    private User user;

    public MyRoamingServicesComponentView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    public void init() {
        inflate(getContext(), R.layout.roaming_componenet_layout, this);
        findViews();
        setClicks();

    }


    private void findViews() {
        tvMainHeadLine = findViewById(R.id.tv_MainHeadline_RoamingComponent);
        containerOfCallFilter = findViewById(R.id.container_filterService_RoamingComponent);
        tvFilterServiceHeadline = findViewById(R.id.tv_filterService_RoamingComponent);
        // One medium typeface, loaded from assets, is shared by the headlines, the status labels
        // and the change links.
        Typeface typefaceMedium = Typeface.createFromAsset(getContext().getAssets(), "fonts/hot_medium.ttf");
        tvFilterServiceHeadline.setTextColor(getResources().getColor(R.color.dark));
        tvFilterServiceHeadline.setTypeface(typefaceMedium);
        tv_isFilterActive = findViewById(R.id.tv_isFilterActive_RoamingComponent);
        tv_isFilterActive.setTypeface(typefaceMedium);
        imageCallFilterStatuse = findViewById(R.id.iv_redOrGreen_isFilterServiceActive_RoamingComponent);
        tvRoamingService = findViewById(R.id.tv_RoamingService_RoamingComponent);
        tvRoamingService.setTextColor(getResources().getColor(R.color.dark));
        tvRoamingService.setTypeface(typefaceMedium);
        tvIsRoamingActive = findViewById(R.id.tv_isRoamingActive_RoamingComponent);
        tvIsRoamingActive.setTypeface(typefaceMedium);
        tvBtn_ChangeRoamingStatus = findViewById(R.id.tv_changeBtn_RoamingService_RoamingComponent);
        tvBtn_ChangeRoamingStatus.setTypeface(typefaceMedium);
        tvChangeBtn_filterService = findViewById(R.id.tv_changeBtn_FilterService_RoamingComponent);
        tvChangeBtn_filterService.setTypeface(typefaceMedium);
        imageRoamingStatuse = findViewById(R.id.iv_redOrGreen_isRoamingActive_RoamingComponent);
        viewDividerRoaming = findViewById(R.id.divider_Of_tvChange_Roaming_RoamingComponent);
        viewDividerCallFilter = findViewById(R.id.divider_Of_tvChange_callFilter_RoamingComponent);

    }

    /**
     * When UserData has no user, the card's visibility and contents stay as they were; a
     * non-overseas subscriber gets GONE and its fields are left untouched.
     */
    public void setAndRefreshView() {
        if (UserData.getInstance().getUser() != null) {
            boolean isOverSeasUser = UserData.getInstance().getUser().getCurrentSubscriber().isOverSeasSubscriber();
            if (isOverSeasUser) {
                // Texts run before setView because setTexts also makes both change links clickable
                // again after a progress mode.
                setTexts();
                setView();
                setVisibility(View.VISIBLE);
                return;
            }
            setVisibility(View.GONE);
        }

    }

    private void setView() {

        user = UserData.getInstance().getUser();
        String filterActive = Strings.getInstance().getString(StringName.NewLobby_RoamingServices_CallScreeningActiveLBL);
        String filterInActive = Strings.getInstance().getString(StringName.NewLobby_RoamingServices_CallScreeningInactiveLBL);
        String roamingStatuseActive = Strings.getInstance().getString(StringName.NewLobby_RoamingServices_RoamingStatusActiveLBL);
        String roamingStatuseInActive = Strings.getInstance().getString(StringName.NewLobby_RoamingServices_RoamingStatusInactiveLBL);
        String productIDRoaming = GeneralDeclaration.getInstance().getRoamingProductId();
        String productIDFilter = GeneralDeclaration.getInstance().getCallFilterProductID();
        // The row is shown again on every refresh because updateCallFilterField hides it for data
        // users. When the product list is null the method returns here, so both statuses keep
        // their previous display.
        containerOfCallFilter.setVisibility(VISIBLE);
        if (user.getCurrentSubscriber().getAllProductsList() == null) return;

        updateCallFilterField(filterActive, filterInActive, productIDFilter);
        updateRoamingField(roamingStatuseActive, roamingStatuseInActive, productIDRoaming);

    }

    private void updateCallFilterField(String filterActive, String filterInActive, String productIDFilter) {

        // Data users get no call-filter row, and its status is not updated.
        if (user.getCurrentSubscriber().isDataUser()) {
            containerOfCallFilter.setVisibility(GONE);
        } else {
            /** Make call filter field always alive. **/

            tv_isFilterActive.setAlpha(1f);
            // Restores the divider gradient and the link colors that setCallFilterOnProgressMode
            // replaces with gray.
            viewDividerCallFilter.setAlpha(1f);
            viewDividerCallFilter.setBackground(getResources().getDrawable(R.drawable.gradient_backg));
            tvChangeBtn_filterService.setGradientColorInHex("#fe0000", "#ff4bd6");

            // With no products the status defaults to inactive, because the loop below has nothing
            // to scan.
            if (user.getCurrentSubscriber().getAllProductsList().size() == 0 || user.getCurrentSubscriber().getAllProductsList() == null) {
                imageCallFilterStatuse.setImageResource(R.drawable.red_but);
                tv_isFilterActive.setText(filterInActive);
                tv_isFilterActive.setTextColor(Color.RED);
            }

            // The scan shows active and returns at the first offer ID equal to the call-filter
            // product ID; every other pass sets inactive. So offers [A, F] with filter ID F end
            // active, and [A, B] end inactive.
            for (int i = 0; i < user.getCurrentSubscriber().getAllProductsList().size(); i++) {
                Product product = user.getCurrentSubscriber().getAllProductsList().get(i);
                if (product.getOfferId().equals(productIDFilter)) {
                    imageCallFilterStatuse.setImageResource(R.drawable.green_but);
                    tv_isFilterActive.setText(filterActive);
                    tv_isFilterActive.setTextColor(Color.parseColor("#00B30A"));
                    return;
                } else {
                    imageCallFilterStatuse.setImageResource(R.drawable.red_but);
                    tv_isFilterActive.setText(filterInActive);
                    tv_isFilterActive.setTextColor(Color.RED);
                }


            }

        }

    }

    /**
     * Roaming uses the opposite mapping to the call filter: holding the roaming product offer
     * shows inactive with the red icon, and lacking it shows active with the green icon.
     */
    private void updateRoamingField(String roamingStatuseActive, String roamingStatuseInActive, String productIDRoaming) {


        //Make roaming always alive.
        tvBtn_ChangeRoamingStatus.setAlpha(1f);
        // Resets the divider gradient and the link colors that setRoamingOnProgressMode grays out.
        viewDividerRoaming.setAlpha(1f);
        viewDividerRoaming.setBackground(getResources().getDrawable(R.drawable.gradient_backg));
        tvBtn_ChangeRoamingStatus.setGradientColorInHex("#fe0000", "#ff4bd6");

        // An empty list holds no roaming offer, so active is shown. Calling isEmpty here depends
        // on setView having already returned for a null list.
        if (user.getCurrentSubscriber().getAllProductsList().isEmpty()) {
            imageRoamingStatuse.setImageResource(R.drawable.green_but);
            tvIsRoamingActive.setText(roamingStatuseActive);
            tvIsRoamingActive.setTextColor(Color.parseColor("#00B30A"));
        }


        // Same first-match scan as the call filter: offers [A, R] with roaming ID R end inactive
        // and return, while [A, B] end active.
        for (int i = 0; i < user.getCurrentSubscriber().getAllProductsList().size(); i++) {
            Product product = user.getCurrentSubscriber().getAllProductsList().get(i);
            if (product.getOfferId().equals(productIDRoaming)) {
                imageRoamingStatuse.setImageResource(R.drawable.red_but);
                tvIsRoamingActive.setText(roamingStatuseInActive);
                tvIsRoamingActive.setTextColor(Color.RED);
                return;
            } else {
                imageRoamingStatuse.setImageResource(R.drawable.green_but);
                tvIsRoamingActive.setText(roamingStatuseActive);
                tvIsRoamingActive.setTextColor(Color.parseColor("#00B30A"));
            }


        }

    }


    private void setTexts() {
        String mainHeadLineText = Strings.getInstance().getString(StringName.NewLobby_RoamingServices_TitleLBL);
        tvMainHeadLine.setText(mainHeadLineText);

        String filterServiceHeadLineText = Strings.getInstance().getString(StringName.NewLobby_RoamingServices_CallScreeningTitleLBL);
        tvFilterServiceHeadline.setText(filterServiceHeadLineText);

        // Both change links get the same hard-coded label, and their clickability is restored here
        // after any progress mode.
        tvChangeBtn_filterService.setText("לשינוי >");
        tvBtn_ChangeRoamingStatus.setText("לשינוי >");
        tvBtn_ChangeRoamingStatus.setClickable(true);
        tvChangeBtn_filterService.setClickable(true);

        String roamingServiceText = Strings.getInstance().getString(StringName.NewLobby_RoamingServices_RoamingStatusTitleLBL);
        tvRoamingService.setText(roamingServiceText);


    }

    private void setClicks() {

        tvChangeBtn_filterService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The target screen is looked up by key in the deep-link map, and the tap is then
                // logged to analytics.
                MainActivity.getInstance().getScreenInteractor().navigateToScreen(GeneralDeclaration.getInstance().getDeepLinksHashMap().get(GeneralDeclaration.DeepLinksKeys.CALL_FILTER_LOBBY));
                sendFireBaseAnalytics("hp_call_filtering_change");
            }
        });

        tvBtn_ChangeRoamingStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.getInstance().getScreenInteractor().navigateToScreen(GeneralDeclaration.getInstance().getDeepLinksHashMap().get(GeneralDeclaration.DeepLinksKeys.CHANGE_ROAMING_STATUS_LOBBY));
                sendFireBaseAnalytics("hp_roming_status_change");

            }
        });


    }

    private void sendFireBaseAnalytics(String nameOfEvent) {
        Bundle params = new Bundle();
        // String concatenation turns the account type into text, giving "null" when it is null.
        // This reads the current user again, so UserData must still hold one at tap time.
        params.putString("profile_type", "" + UserData.getInstance().getUser().getCurrentSubscriber().getAccountType());
        AppController.getInstance().sendFirebaseAnalytics(nameOfEvent, params);
    }

    public ImageView getImageCallFilterStatuse() {
        return imageCallFilterStatuse;
    }

    public ImageView getImageRoamingStatuse() {
        return imageRoamingStatuse;
    }

    public TextView getTv_isFilterActive() {
        return tv_isFilterActive;
    }

    public TextView getTvIsRoamingActive() {
        return tvIsRoamingActive;
    }

    /**
     * Marks the call-filter row as in progress with a gray icon, a hard-coded label and a gray
     * divider, and disables its change link. The next setAndRefreshView restores the colors and
     * text unless the subscriber is a data user or the product list is null.
     */
    public void setCallFilterOnProgressMode() {

        getImageCallFilterStatuse().setImageResource(R.drawable.gray_but);
        getTv_isFilterActive().setText("בטיפול");
        getTv_isFilterActive().setTextColor(Color.GRAY);
        viewDividerCallFilter.setBackgroundColor(Color.GRAY);
        tvChangeBtn_filterService.setClickable(false);
        tvChangeBtn_filterService.setGradientColorInHex("#474747", "#474747");
    }

    /**
     * Roaming counterpart of setCallFilterOnProgressMode. The next setAndRefreshView with a
     * non-null product list restores the colors and text, and setTexts re-enables the link.
     */
    public void setRoamingOnProgressMode() {

        getImageRoamingStatuse().setImageResource(R.drawable.gray_but);
        getTvIsRoamingActive().setText("בטיפול");
        getTvIsRoamingActive().setTextColor(Color.GRAY);
        viewDividerRoaming.setBackgroundColor(Color.GRAY);
        tvBtn_ChangeRoamingStatus.setClickable(false);
        tvBtn_ChangeRoamingStatus.setGradientColorInHex("#474747", "#474747");
    }
}
