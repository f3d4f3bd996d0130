/*
 * Lobby grid of self-service buttons built from the item list held by the GeneralDeclaration
 * singleton. The view starts hidden; refreshGridMenu clears both table rows and, unless the list
 * is empty, shows the view and rebuilds the buttons. Items alternate between two rows, even
 * indexes on top and odd below, forming columns of two. With more than six items a horizontal
 * progress bar follows the scroll position through the MyScrollEvent callback, and each button
 * click goes through this view's own GridActionMenuListener implementation to the main activity
 * and to an analytics event.
 */
package ii.co.hotmobile.HotMobileApp.views;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.application.AppController;
import ii.co.hotmobile.HotMobileApp.data.ActionMenuGridItem;
import ii.co.hotmobile.HotMobileApp.data.GeneralDeclaration;
import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.interfaces.GridActionMenuListener;
import ii.co.hotmobile.HotMobileApp.strings.StringName;
import ii.co.hotmobile.HotMobileApp.strings.Strings;
import ii.co.hotmobile.HotMobileApp.utils.Utils;

import java.util.ArrayList;

public class MyGridActionMenuView extends LinearLayout implements GridActionMenuListener, GridMenuHorizontalScroll.MyScrollEvent {

    /**DYNAMIC VARIABLES **/

    private GridActionMenuListener listener;
    private  ArrayList<ActionMenuGridItem> menuGridItemArrayList;

    /**GLOBAL VARIABLES **/

    private static final int ITEM_LIMIT = 6;

    /**VIEWS **/

    private TableLayout llTableContainer;
    private ProgressBar horizontalProgressBar;
    private GridMenuHorizontalScroll gridMenuHorizontalScroll;
    private TableRow firstTableRow , secondTableRow;

    /** LIFE - CYCLE **/

    public MyGridActionMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.action_menu__grid_layout, this);
        listener = this;
        findViews();
        menuGridItemArrayList = GeneralDeclaration.getInstance().getGridActionMenuItemsList();
        // Both branches leave the view GONE; it becomes visible only through refreshGridMenu. A
        // null list takes the else branch and still registers the scroll callback that drives the
        // progress bar.
        if (menuGridItemArrayList != null && menuGridItemArrayList.size() == 0){
            setVisibility(GONE);
        }else {
            /*NOTE: the MyGridActionMenuView implements GridMenuHorizontalScroll.MyScrollEvent in order to work
              MyGridActionMenuView with the horizontalProgressBar*/
            gridMenuHorizontalScroll.setMyScrollEvent(this);
            setVisibility(GONE);
        }
    }

    private void findViews() {
        TextView tvHeadline = findViewById(R.id.tv_headline_MyGridActionMenu);
        horizontalProgressBar = findViewById(R.id.horizontal_progress_bar_MyGridActionMenu);
        gridMenuHorizontalScroll = findViewById(R.id.scroll_MyGridActionMenu);
        firstTableRow = findViewById(R.id.first_row_MyGridActionMenu);
        secondTableRow = findViewById(R.id.second_row_MyGridActionMenu);
        llTableContainer = findViewById(R.id.ll_table_container_MyGridActionMenu);
        //Setting string
        tvHeadline.setText(Strings.getInstance().getString(StringName.NewLobby_SelfServiceActivities_TitleLBL));
        tvHeadline.setTypeface(Typeface.createFromAsset(getContext().getAssets(),"fonts/hotfont_bold_ttf.ttf"));
    }

    /** GROUND WORK**/

    public void refreshGridMenu(){
        // Rows are cleared first so repeated refreshes rebuild the grid instead of appending
        // duplicate buttons.
        deleteGridMenu();
        // A null list does not count as empty here, so the view is shown and buildGridMenu then
        // skips building because of its own null check.
        if (GeneralDeclaration.getInstance().getGridActionMenuItemsList() != null && GeneralDeclaration.getInstance().getGridActionMenuItemsList().size() == 0){
            setVisibility(GONE);
        }else {
            setVisibility(VISIBLE);
            buildGridMenu();
        }
    }

    private void deleteGridMenu(){
        firstTableRow.removeAllViews();
        secondTableRow.removeAllViews();
    }

    /**
     * setup layout parmas and progress bar at runtime.
     * Build buttons at runtime.
     */
    public void buildGridMenu() {
        // Re-read on every build so the field always reflects the singleton's current list.
        menuGridItemArrayList = GeneralDeclaration.getInstance().getGridActionMenuItemsList();
        if (menuGridItemArrayList != null) {
            int itemsNumber = menuGridItemArrayList.size();
            setTableLayoutParams(itemsNumber);
            buildSelfServiceButtons(itemsNumber);
            // The 200 ms delay lets the new rows be laid out before scrolling, so fullScroll
            // reaches the measured right edge.
            gridMenuHorizontalScroll.postDelayed(()-> gridMenuHorizontalScroll.fullScroll(HorizontalScrollView.FOCUS_RIGHT),200);
        }
    }

    /**
     * Set layout params at runtime.
     * Set progress bar visibility.
     * Set gravity for the container.
     *
     * @param amountOfItems items to show.
     */
    private void setTableLayoutParams(int amountOfItems){
        int gravity;
        // Exactly six items are centred with no bar; fewer are right-aligned with no bar; more
        // show the bar and give the scroll view a 10dp right margin.
        if (amountOfItems == ITEM_LIMIT){
            horizontalProgressBar.setVisibility(GONE);
            // Setting margins
            RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams)gridMenuHorizontalScroll.getLayoutParams();
            relativeLayoutParams.setMargins(0,0,0,0);
            // setting gravity of the button container.
            gravity = Gravity.CENTER;
        }else if (amountOfItems < ITEM_LIMIT) {
            horizontalProgressBar.setVisibility(GONE);
            // Setting margins
            RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams)gridMenuHorizontalScroll.getLayoutParams();
            relativeLayoutParams.setMargins(0,0,0,0);
            // setting gravity of the button container.
            gravity = Gravity.RIGHT;
        }else {
            horizontalProgressBar.setVisibility(VISIBLE);
            // Initial progress is 30% of the bar's maximum, e.g. max 100 gives 30, matching the
            // offset used in onScrollChanged.
            horizontalProgressBar.setProgress((int)(horizontalProgressBar.getMax() * 0.3));
            // Setting margins
            RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams)gridMenuHorizontalScroll.getLayoutParams();
            relativeLayoutParams.setMargins(0,0,Utils.dpToPx(10),0);
            // setting gravity of the button container.
            gravity = Gravity.RIGHT;
        }
        // The cast needs the table container to sit inside a FrameLayout, otherwise it throws
        // ClassCastException.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)llTableContainer.getLayoutParams();
        layoutParams.gravity = gravity;

    }

    private void buildSelfServiceButtons(int amountOfItems){
        // For example, a 1080 pixel wide display gives buttons 276 pixels wide.
        final int imageSize = (int) (Utils.getDisplayWidth(getContext()) / 3.9);
        // Setting width for buttons.
        for (int i = 0; i < amountOfItems; i++) {
            // The parent row is passed so the row's layout params are created, but attachToRoot is
            // false because the view is added to the matching row further down.
            View myRow = LayoutInflater.from(getContext()).inflate(R.layout.grid_anonynous_row, i % 2 == 0 ? firstTableRow : secondTableRow, false);
            myRow.getLayoutParams().width = imageSize;
            ImageView iconImageView = myRow.findViewById(R.id.iv_iconImage_GridAnonymous_row);
            TextView buttonText = myRow.findViewById(R.id.tv_iconText_GridAnonymous_row);
            buttonText.setTypeface(Typeface.createFromAsset(getContext().getAssets(),"fonts/hot_medium.ttf"));
            buttonText.setText(menuGridItemArrayList.get(i).getNode_title());
            // Picasso throws IllegalArgumentException for an image path it rejects; catching it
            // lets the loop go on building the remaining buttons, with that icon left unset.
            try {
                Picasso.get().load(menuGridItemArrayList.get(i).getImage()).into(iconImageView);
            }catch (IllegalArgumentException exception){
                exception.getMessage();
            }
            // Held in a local so the click lambda captures this exact item.
            ActionMenuGridItem itemData = menuGridItemArrayList.get(i);
            myRow.setOnClickListener(view -> listener.lobbyItemClicked(itemData));
            if (i % 2 == 0) {
                firstTableRow.addView(myRow);
            } else {
                secondTableRow.addView(myRow);
            }
        }
    }

    /** INTERFACES **/

    @Override
    public void lobbyItemClicked(ActionMenuGridItem item) {
        // Forwards the item to the MainActivity singleton, then logs the click.
        MainActivity.getInstance().onGridActionMenuItemClicked(item); //this -> MAIN-ACTIVITY
        sendFirebaseAnalytics(item); // Firebase analytics.
    }
    /** FIREBASE **/
    private void sendFirebaseAnalytics(ActionMenuGridItem item){
        // Analytics are sent only when a user is loaded, with the account type and the item title
        // under the p_Hp_SS_click event.
        if (UserData.getInstance().getUser() != null) {
            Bundle bundle = new Bundle();
            bundle.putString("profile_type", "" + UserData.getInstance().getUser().getCurrentSubscriber().getUserAccountType()); // user type
            bundle.putString("action_title", item.getNode_title()); // title of clicked item
            AppController.getInstance().sendFirebaseAnalytics("p_Hp_SS_click", bundle);
        }
    }
    @Override
    public void onScrollChanged(int maxScroll, int scrollX) {
        // Progress is 30% of max plus the distance still left to scroll; e.g. max 500 and scrollX
        // 200 gives 150 + 300 = 450, and at scrollX 0 the value exceeds max, which ProgressBar
        // clamps to max.
        horizontalProgressBar.setMax(maxScroll);
        int atRightSideProgress = (int)(maxScroll * 0.3);
        horizontalProgressBar.setProgress(atRightSideProgress + maxScroll - scrollX);
    }


}
