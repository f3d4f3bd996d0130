package ii.co.hotmobile.HotMobileApp.views.fanMenu;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.squareup.picasso.Picasso;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.application.AppController;
import ii.co.hotmobile.HotMobileApp.constants.Constants;
import ii.co.hotmobile.HotMobileApp.data.FooterActionItem;
import ii.co.hotmobile.HotMobileApp.data.GeneralDeclaration;
import ii.co.hotmobile.HotMobileApp.interfaces.FanMenuEvent;
import ii.co.hotmobile.HotMobileApp.utils.MyFilterUserTypeManager;

import java.util.ArrayList;

/**
 * The floating fan button and its menu: the GD footer_action_menu items this user may see
 * (user_type), in order_num order, open above the button as icon-and-title rows (fan_menu_item).
 * A tap closes the menu and opens the item's link; the item of the screen on show wears its
 * selected image. The button shows only when there are items, and is disabled while the loader
 * is up.
 */
public class FanMenuManager implements FanMenuEvent {

    private final MainActivity activity;
    private final FloatingActionButton fanButton;
    private final LinearLayout itemsLayout;
    private final FanMenuAction fanMenuAction;
    private final ArrayList<FooterActionItem> items = new ArrayList<>();
    private String currentScreen = "";
    private boolean isOpen;
    private boolean isFirstTime;

    public FanMenuManager(MainActivity activity, RelativeLayout rootLayout, FloatingActionButton fanButton) {
        this.activity = activity;
        this.fanButton = fanButton;
        this.fanMenuAction = activity;

        itemsLayout = new LinearLayout(activity);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        itemsLayout.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ABOVE, fanButton.getId());
        params.addRule(RelativeLayout.ALIGN_RIGHT, fanButton.getId());
        rootLayout.addView(itemsLayout, params);

        fanButton.setOnClickListener(v -> {
            if (isOpen) {
                closeFanMenu();
            } else {
                openFanMenu();
            }
        });
        // The button keeps the layout's visibility until a screen or the lobby asks for it.
        loadItems();
        buildItemViews();
    }

    /**
     * True when the current user has at least one item to show.
     */
    public boolean shouldShowFanMenu() {
        return !items.isEmpty();
    }

    public void makeFadeInAnimation(View view) {
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1f).setDuration(500).withEndAction(() -> {
            // The first time the button appears, its menu opens once to show what it holds.
            if (isFirstTime) {
                isFirstTime = false;
                openFanMenu();
            }
        });
    }

    public void enableFanMenu() {
        fanButton.setEnabled(true);
    }

    public void disableFanMenu() {
        closeFanMenu();
        fanButton.setEnabled(false);
    }

    private void openFanMenu() {
        if (items.isEmpty() || !fanButton.isEnabled()) {
            return;
        }
        itemsLayout.bringToFront();
        itemsLayout.setVisibility(View.VISIBLE);
        isOpen = true;
    }

    @Override
    public void closeFanMenu() {
        itemsLayout.setVisibility(View.GONE);
        isOpen = false;
    }

    /**
     * Reads the stored first-time flag (true until the button has been presented once) and
     * stores false for next time.
     */
    @Override
    public void setIsFirstTime() {
        SharedPreferences prefs = AppController.getInstance().getSharedPreferences(Constants.APP_PREFERENCE, Context.MODE_PRIVATE);
        isFirstTime = prefs.getBoolean(Constants.FAN_MENU_IS_FIRST_TIME, true);
        prefs.edit().putBoolean(Constants.FAN_MENU_IS_FIRST_TIME, false).apply();
    }

    @Override
    public void showFanMenu() {
        fanButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideFanMenu() {
        closeFanMenu();
        fanButton.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(String nextFragment, String action, String subtitle) {
        closeFanMenu();
        fanMenuAction.onClickItemFanMenu(nextFragment);
    }

    /**
     * Called with the screen about to show: the menu closes, that screen's item is marked, and
     * the button shows if there is anything to offer.
     */
    @Override
    public void shouldShowFanMenu(String title) {
        currentScreen = title == null ? "" : title;
        closeFanMenu();
        buildItemViews();
        if (shouldShowFanMenu()) {
            showFanMenu();
        } else {
            hideFanMenu();
        }
    }

    /**
     * Reloads the items for the current user (after login, logout or a new GD).
     */
    @Override
    public void rebuildButtonDataElement() {
        loadItems();
        shouldShowFanMenu(currentScreen);
    }

    private void loadItems() {
        items.clear();
        MyFilterUserTypeManager filter = new MyFilterUserTypeManager();
        for (FooterActionItem item : GeneralDeclaration.getInstance().getFooterActionItemArrayList()) {
            if (filter.shouldShowItem(item.getUser_type())) {
                items.add(item);
            }
        }
    }

    private void buildItemViews() {
        itemsLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (final FooterActionItem item : items) {
            View row = inflater.inflate(R.layout.fan_menu_item, itemsLayout, false);
            ImageView icon = row.findViewById(R.id.item_icon_imageview);
            TextView name = row.findViewById(R.id.item_name_textview);
            name.setText(item.getNode_title());
            final String link = "external_link".equals(item.getLink_type()) ? item.getExternal_link() : item.getDeep_link();
            String image = link.equals(currentScreen) ? item.getSelectedImage() : item.getUnselectedImage();
            try {
                Picasso.get().load(image).into(icon);
            } catch (Exception e) {
                // An empty path or no image loader: the row keeps no icon.
                icon.setImageDrawable(null);
            }
            row.setOnClickListener(v -> onItemClick(link, item.getLink_type(), item.getNode_title()));
            itemsLayout.addView(row);
        }
    }

    public interface FanMenuAction {
        void onClickItemFanMenu(String elementPath);
    }
}
