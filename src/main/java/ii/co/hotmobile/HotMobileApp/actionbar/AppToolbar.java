/*
 * A custom action bar that binds its child views once inflated and changes what it shows by the
 * user's connect mode in UserData. Guests see a connect button or a greeting. Connected users see
 * a two-line title with the phone number. Strict login shows the number plus the first name.
 * Clicks on its own views arrive in onClick, and clicks on the right-side RightMenuView arrive in
 * buttonClicked; both mostly forward to MainActivity. Tapping the title area opens the subscriber
 * chooser of a MyFastChangeSubscriberInteractor that this toolbar creates and links to itself.
 */
package ii.co.hotmobile.HotMobileApp.actionbar;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.application.AppController;
import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.enums.ButtonMode;
import ii.co.hotmobile.HotMobileApp.enums.ConnectMode;
import ii.co.hotmobile.HotMobileApp.interactors.ScreensInteractor;
import ii.co.hotmobile.HotMobileApp.models.User;
import ii.co.hotmobile.HotMobileApp.popups.DialogManager;
import ii.co.hotmobile.HotMobileApp.strings.StringName;
import ii.co.hotmobile.HotMobileApp.strings.Strings;
import ii.co.hotmobile.HotMobileApp.utils.AppLoader;
import ii.co.hotmobile.HotMobileApp.utils.Utils;
import ii.co.hotmobile.HotMobileApp.views.RightMenuView;

/**
 * Screen action bar
 */
public class AppToolbar extends LinearLayout implements View.OnClickListener, RightMenuView.onButtonClick{

    private TextView connectButton, tvGreeting;
    private RightMenuView sideMenuImageButton;
    private TextView tvHeadlineNumber, tvHeadLineName;
    private ImageButton optionsMenu;
    private ImageView btnChangeSubscriber;
    private ImageView iconImageView;
    /**
     * fullToolBar and initialToolbarLayout are alternatives; setInitialToolbar and setFullToolBar
     * each leave exactly one of them visible.
     */
    private RelativeLayout fullToolBar;
    private RelativeLayout initialToolbarLayout;
    private LinearLayout llContainerTitle;
    private MyFastChangeSubscriberInteractor changeSubscriberLobbyInteractor;

    public AppToolbar(Context context) {
        super(context);
    }

    public AppToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        // This runs once the XML children exist, so every lookup and listener below depends on
        // being done here rather than in the constructors.
        super.onFinishInflate();
        sideMenuImageButton = findViewById(R.id.side_menu_button);
        sideMenuImageButton.setOnButtonClick(this);
        connectButton = findViewById(R.id.connect_button_appToolBar);
        connectButton.setOnClickListener(this);
        tvHeadlineNumber = findViewById(R.id.title_subscriberNumber_appToolBar);
        tvHeadLineName = findViewById(R.id.title_subscriberName_appToolBar);
        // The name line starts hidden; only strict mode makes it visible.
        tvHeadLineName.setVisibility(View.GONE);
        optionsMenu = findViewById(R.id.options_menu_button);
        optionsMenu.setOnClickListener(this);

        iconImageView = findViewById(R.id.icon_imageview_appToolBar);
        iconImageView.setOnClickListener(this);

        fullToolBar = findViewById(R.id.full_toolbar_view);
        initialToolbarLayout = findViewById(R.id.initial_toolbar_layout);
        llContainerTitle = findViewById(R.id.ll_container_title_app_tool_bar);
        btnChangeSubscriber = findViewById(R.id.iv_btn_changeSubscriber_appToolBar);
        btnChangeSubscriber.setOnClickListener(this);
        // Hidden by default; showChangeSubscriberBtn below reveals it only for users with more
        // than one subscriber number.
        btnChangeSubscriber.setVisibility(View.GONE);
        // Enlarges the small change-subscriber icon's touch area through Utils.
        Utils.increaseTouchHitArea(btnChangeSubscriber, 100, 100, 50, 50);
        llContainerTitle.setOnClickListener(this);
        tvHeadlineNumber.setOnClickListener(this);

        tvGreeting = findViewById(R.id.tv_Greeting_appToolBar);
        showChangeSubscriberBtn();

        // Created before refreshToolBar runs, so title taps always find an interactor to call.
        changeSubscriberLobbyInteractor = new MyFastChangeSubscriberInteractor();
        changeSubscriberLobbyInteractor.setAppToolbar(this);

        // Applies the current connect mode so the bar matches the user state from the start.
        refreshToolBar();
    }

    public void setConnectedUserTitle() {

    }

    public LinearLayout getLlContainerTitle() {
        return llContainerTitle;
    }

    /**
     * Set "G.Mo.." according to the period of day
     */
    private void setCorrectStringForTvGreeting() {
        Utils.PeriodOfDay period = Utils.getPeriodOfDay();

        // Each period of the day returned by Utils maps to its own localized greeting string.
        switch (period) {
            case MORNING:
                String morning = Strings.getInstance().getString(StringName.NavigationBar_GoodMorningLBL);
                tvGreeting.setText(morning);
                break;
            case NOON:
                String noon = Strings.getInstance().getString(StringName.NavigationBar_GoodNoonLBL);
                tvGreeting.setText(noon);
                break;
            case AFTERNOON:
                String afternoon = Strings.getInstance().getString(StringName.NavigationBar_GoodAfterNoonLBL);
                tvGreeting.setText(afternoon);
                break;
            case EVENING:
                String evening = Strings.getInstance().getString(StringName.NavigationBar_GoodEveningLBL);
                tvGreeting.setText(evening);
                break;
            case NIGHT:
                String night = Strings.getInstance().getString(StringName.NavigationBar_GoodNightLBL);
                tvGreeting.setText(night);
                break;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.side_menu_button:
                sideMenuButtonClicked();
                break;
            case R.id.options_menu_button:
                ((MainActivity) getContext()).optionsMenuButtonClicked();
                break;
            case R.id.connect_button_appToolBar:
                // The connect flow only starts when the internet is available; otherwise the
                // no-connection popup is shown instead.
                if (ScreensInteractor.getInstance(MainActivity.getInstance()).isInternetAvaliable()) {
                    ((MainActivity) getContext()).connectButtonClick();
                } else {
                    DialogManager.showPopupNoInternetConnection(MainActivity.getInstance());
                }
                break;
            case R.id.icon_imageview_appToolBar:
                // Tapping the logo always returns to the lobby.
                MainActivity.getInstance().backToLobby();
                break;
            case R.id.title_subscriberNumber_appToolBar:
            case R.id.ll_container_title_app_tool_bar:
            case R.id.iv_btn_changeSubscriber_appToolBar:
                // The title number, the title container and the change icon all open the
                // subscriber chooser, but not while the app loader is showing.
                if (!AppLoader.isLoaderShowing()) {
                    changeSubscriberLobbyInteractor.showSubscribers();
                }

                break;
        }
    }

    private void sideMenuButtonClicked() {
        DrawerLayout drawerLayout = ((MainActivity) getContext()).getDrawer();
        // Toggles the right-side drawer. Closing also scrolls the side menu list back to its first
        // item, so it reopens at the top.
        if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.closeDrawers();
            if (MainActivity.getInstance().getSideMenuFragment() != null) {
                MainActivity.getInstance().getSideMenuFragment().getItemsListView().scrollToPosition(0);
            }
        } else {
            drawerLayout.openDrawer(Gravity.RIGHT);
        }
        // The analytics event is sent on both opening and closing.
        sendFirebaseAnalytics();
    }

    private void sendFirebaseAnalytics() {
        Bundle params = new Bundle();

        // Logged-in users report their current subscriber's account type; everyone else reports
        // the fixed value "Unrecognized".
        if (MainActivity.getInstance().isUserLoggedIn()) {
            params.putString("profile_type", "" + UserData.getInstance().getUser().getCurrentSubscriber().getUserAccountType());
        } else {
            params.putString("profile_type", "Unrecognized");
        }

        AppController.getInstance().sendFirebaseAnalytics("side_Menu", params);
    }

    public void showConnectionButton(boolean show) {
        // Any mode other than NOT_CONNECTED counts as connected here, strict login included.
        boolean userIsNotConnected = UserData.getInstance().getUserConnectMode().equals(ConnectMode.NOT_CONNECTED);
        // The connect button is hidden first, and only the guest-outside-lobby branch shows it
        // again.
        connectButton.setVisibility(GONE);
        try {
            if (!userIsNotConnected) {
                tvGreeting.setVisibility(GONE);
                showTitle(true);
            } else if (MainActivity.getInstance().isUserInLobby()) {
                tvGreeting.setVisibility(VISIBLE);
                setCorrectStringForTvGreeting();
                showTitle(false);
            } else {
                connectButton.setVisibility(VISIBLE);
                tvGreeting.setVisibility(GONE);
                showTitle(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showOptionsMenu(boolean show) {
        optionsMenu.setVisibility(show ? VISIBLE : GONE);
        // The options menu and the logo swap places; INVISIBLE keeps the logo's space in the
        // layout.
        iconImageView.setVisibility(show ? View.INVISIBLE : VISIBLE);
    }

    public void showTitle(boolean show) {
        tvHeadlineNumber.setVisibility(show ? VISIBLE : GONE);
    }

    public void setActionBarTitle(String value) {
        // Setting a title always makes the title visible as well.
        showTitle(true);
        tvHeadlineNumber.setText(value);
    }

    public void showBackButton(boolean show) {
        if (show) {
            // Back mode shows the right-side button and hides it otherwise; both branches
            // recompute the connect button, greeting and title.
            showConnectionButton(false);
            sideMenuImageButton.show();
        } else {
            showConnectionButton(true);
            sideMenuImageButton.hide();
        }
    }

    public void setToolbarVisibility(boolean visible) {
        this.setVisibility(visible ? VISIBLE : GONE);
    }

    public void lockSideMenu() {
        // Both enabled and clickable are turned off so taps on the button are ignored.
        sideMenuImageButton.setEnabled(false);
        sideMenuImageButton.setClickable(false);
    }

    public void unlockSideMenu() {
        sideMenuImageButton.setEnabled(true);
        sideMenuImageButton.setClickable(true);
    }

    public void show(boolean hide) {
        // Passing true hides the right-side button with GONE, and passing false shows it.
        int visibility = hide ? View.GONE : View.VISIBLE;
        this.sideMenuImageButton.setVisibility(visibility);
    }

    public void hideSideMenuIcon() {
        this.sideMenuImageButton.hide();
    }

    public void showSideMenuIcon() {
        this.sideMenuImageButton.show();
    }


    /**
     * Check which mode is correct to use and set the correct data
     *
     * @param mode Connect mode (NOT_CONNECTED, CONNECTED, STRICT_LOG_IN)
     */
    public void changeMode(ConnectMode mode) {
        switch (mode) {
            case NOT_CONNECTED:
                changeActionBarToAnonymouseMode();
                break;
            case CONNECTED:
                // Only CONNECTED also checks whether the change-subscriber control should appear.
                changeActionBarToConnectMode();
                showChangeSubscriberBtn();
                break;
            case STRICT_LOG_IN:
                changeActionBarToStrictMode();
                break;
        }
    }

    /**
     * Change data to strict mode
     */
    private void changeActionBarToStrictMode() {

        User user = UserData.getInstance().getUser();

        // Without a user object the bar is left as it was.
        if (user != null) {
            setActionBarTitle(getStrictTitle(user));
            setStrictinTvName(user);

            showConnectionButton(false);
            showTitle(true);
        }
    }

    private void setStrictinTvName(User user) {
        tvHeadLineName.setVisibility(VISIBLE);
        // The string starts with the U+200F right-to-left mark, followed by the Action_bar_Title
        // string, a space and the user's first name.
        String desString = "\u200F" +
                Strings.getInstance().getString("Action_bar_Title") +
                " " + user.getFirstName();

        tvHeadLineName.setText(desString);
    }

    /**
     * Check user status and then set correct data in action bar
     */
    public void refreshToolBar() {
        UserData instance = UserData.getInstance();

        // The name line is cleared first, so it stays visible only when strict mode sets it again.
        tvHeadLineName.setVisibility(View.GONE);

        ConnectMode mode = instance.getUserConnectMode();

        changeMode(mode);
    }

    /**
     * If user is not connect then need set correct data for mode that user can see all in guest user mode (not connect user)
     */
    private void changeActionBarToAnonymouseMode() {
        // Guest display is settled by showConnectionButton: a greeting in the lobby, or a connect
        // button elsewhere.
        showConnectionButton(true);
    }

    /**
     * Set user data for user that is already connected
     */
    private void changeActionBarToConnectMode() {
        // The greeting is hidden before the user check, so it disappears even when no user is
        // loaded.
        tvGreeting.setVisibility(GONE);
        User user = UserData.getInstance().getUser();

        if (user != null) {
            setActionBarTitle(getConnectedUserNumber(user));
            showConnectionButton(false);
            showTitle(true);
        }
    }

    /**
     * Get the user data in string for action bar
     *
     * @return This is the user data in string for action bar
     */
    private String getConnectedUserNumber(User user) {
        Strings stringsManager = Strings.getInstance();
        // For a title string T and number N, the result is RLM + T + newline + N + RLM, giving a
        // two-line title. A missing user or subscriber yields an empty title.
        if (user != null && user.getCurrentSubscriber() != null) {
            String result = "\u200F" + stringsManager.getString("Action_bar_Title") + "\n" + user.getCurrentSubscriber().getPhoneNumberToString() + "\u200F";
            return result;
        } else {
            return "";
        }
    }

    private String getStrictTitle(User user) {
        // The caller must pass a user whose current subscriber is set. Only the number plus a
        // trailing right-to-left mark goes here, and the name goes to tvHeadLineName.
        String result = user.getCurrentSubscriber().getPhoneNumberToString() + "\u200F";
        return result;
    }

    @Override
    public void buttonClicked(ButtonMode mode) {
        // Callback from RightMenuView. SIDE_MENU toggles the drawer, and BACK goes through the
        // activity's normal back handling.
        switch (mode) {
            case SIDE_MENU:
                sideMenuButtonClicked();
                break;
            case BACK:
                MainActivity.getInstance().onBackPressed();
                break;
        }
    }

    public void showHotMobileIcon() {
        iconImageView.setVisibility(VISIBLE);
    }

    public void hideHotMobileIcon() {
        iconImageView.setVisibility(View.INVISIBLE);
    }

    public void setInitialToolbar() {
        // After this call only the initial layout is visible.
        fullToolBar.setVisibility(GONE);
        initialToolbarLayout.setVisibility(VISIBLE);
    }

    public void setFullToolBar() {
        // After this call only the full layout is visible.
        initialToolbarLayout.setVisibility(GONE);
        fullToolBar.setVisibility(VISIBLE);
    }

    public void changeRightButtonState(ButtonMode mode) {
        sideMenuImageButton.changeMode(mode);
    }

    public void dropDownSubscribersNumberList() {
        MainActivity.getInstance().showDropDownSubscribersList();
    }

    private boolean shouldShowBtnChangeSubscriber() {
        if (getContext().getClass().getName().equals("ii.co.hotmobile.HotMobileApp.activities.MainActivity")) {
            return true;
        } else if (MainActivity.getInstance() != null && MainActivity.getInstance().getCurrentFragment().equals("ii.co.hotmobile.HotMobileApp.fragments.PersonalAreaFragment")) {
            return true;
        } else {
            return false;
        }
    }

    public void showChangeSubscriberBtn() {
        if (UserData.getInstance().getUser() != null) {
            // The control is shown only when the user has more than one subscriber number;
            // otherwise nothing changes here, and hiding is left to hideChangeSubscriberBtn.
            if (UserData.getInstance().getUser().getSubscribersPhone() != null && UserData.getInstance().getUser().getSubscribersPhone().size() > 1) {
                btnChangeSubscriber.setVisibility(VISIBLE);
                // Restores the number's tap listener that hideChangeSubscriberBtn removes.
                tvHeadlineNumber.setOnClickListener(this);
                if (MainActivity.getInstance() != null) {
                    MainActivity.getInstance().getAutoCompleteTextViewSubscriberDropDownList().setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public void hideChangeSubscriberBtn() {
        btnChangeSubscriber.setVisibility(GONE);
        // Removing the listener stops the number itself from responding to taps until
        // showChangeSubscriberBtn runs again.
        tvHeadlineNumber.setOnClickListener(null);
        MainActivity.getInstance().getAutoCompleteTextViewSubscriberDropDownList().setVisibility(View.GONE);

    }

    public MyFastChangeSubscriberInteractor getChangeSubscriberLobbyInteractor() {
        return changeSubscriberLobbyInteractor;
    }
}
