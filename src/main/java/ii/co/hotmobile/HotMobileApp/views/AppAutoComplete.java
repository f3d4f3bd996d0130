package ii.co.hotmobile.HotMobileApp.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.adapters.SearchAdapter;
import ii.co.hotmobile.HotMobileApp.animations.HeaderAnimation;
import ii.co.hotmobile.HotMobileApp.layouts.AppRelativeLayout;
import ii.co.hotmobile.HotMobileApp.utils.Utils;

import java.util.ArrayList;

/**
 * Project: Hot mobile.
 * Package: ii.co.hotmobile.HotMobileApp.views.
 * Description: The auto complete view.
 */
public class AppAutoComplete extends AppRelativeLayout implements
        View.OnClickListener, TextView.OnEditorActionListener, SearchAdapter.onItemClick, SearchViewEditText.onBackPress,View.OnFocusChangeListener {
    /**
     * Raw list of selectable items. Matching, filtering and getItem all compare each item's
     * toString().
     */
    private ArrayList items;

    /**
     * The search adapter.
     */
    private SearchAdapter adapter;

    /**
     * The search recycler view.
     */
    private RecyclerView recyclerView;

    /**
     * The search edit text.
     */
    private SearchViewEditText searchEditText;

    /**
     * The search layout.
     */
    private LinearLayout searchLayout;

    /**
     * The search button.
     */
    private ImageButton searchButton;

    /**
     * The linear layout manager.
     */
    private LinearLayoutManager layoutManager;

    /**
     * The on search listener
     */
    private onSearchListener listener;

    /**
     * The threshold.
     */
    private int threshold = 1;

    /**
     * The action id to be preform search at.
     */
    int actionId = 0;

    /**
     * Check if is in search mode.
     */
    private boolean isSearchMode = false;

    /**
     * Kept together with the edit text hint set in setHint.
     */
    private String hint = "";

    /**
     * The interface that will notifies search changes.
     */
    public interface onSearchListener {
        /**
         * Be called by {@link AppAutoComplete}
         * when the search button is clicked.
         *
         * @param searchView The search view.
         * @param query      The search query.
         */
        public void searchButtonClicked(View searchView, Object query);

        /**
         * Be called by {@link AppAutoComplete}
         * when the search text is changed.
         *
         * @param valid states if the value in text field is menu item or not
         */
        public void valueIsValid(View searchView, boolean valid);

        /**
         * Be called by {@link AppAutoComplete}
         * when the search item in drop down is clicked.
         *
         * @param searchView The search view.
         * @param item       The search item.
         */
        public void searchItemClicked(View searchView, Object item);

        /**
         * Be called by {@link AppAutoComplete}
         * when the dropdown arrow is clicked.
         *
         * @param isInSearchMode is dropp down view visible and search mode is in mode
         */
        public void dropDownButtonClicked(boolean isInSearchMode);
    }

    /**
     * Constructor.
     *
     * @param context The current context.
     */
    public AppAutoComplete(Context context) {
        super(context);

        init();
    }

    /**
     * Constructor.
     *
     * @param context The current context.
     * @param attrs The attributes set.
     */
    public AppAutoComplete(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    /**
     * Constructor.
     *
     * @param context The current context.
     * @param attrs The attributes set.
     * @param defStyleAttr The def style attr.
     */
    public AppAutoComplete(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Init the search view.
     */
    private void init() {
        inflate(getContext(), R.layout.app_autocompletelayout, this);
        this.items = new ArrayList();
        recyclerView = findViewById(R.id.search_recyclerview);
        searchEditText = findViewById(R.id.search_edittext);
        searchLayout = findViewById(R.id.search_layout);
        searchEditText.setOnEditorActionListener(this);
        searchButton = findViewById(R.id.search_button);
        searchButton.setOnClickListener(this);
        this.setOnFocusChangeListener(this);
        searchEditText.setOnBackPressListener(this);
        searchEditText.addTextChangedListener(textWatcher);
    }

    /**
     * The text watcher for the edit text field.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Changes that insert two or more characters at once are skipped, so the drop down and
            // validity callback react only to typing or deleting. For example, typing "a" gives
            // count 1 and is handled, and deleting gives count 0. Setting the text to "abc" gives
            // count 3 and is ignored.
            if (!(count >= 2)) {
                // With the default threshold of 1, any non-empty text opens the drop down and an
                // empty field closes it.
                if (s.length() >= threshold)
                    showDropDown();
                else dismissDropDown();
                filterItems(s.toString());
                if (listener != null && items != null) {
                    // Reports whether the text exactly equals an item, so callers can tell a
                    // chosen item from free text.
                    boolean isValid = isItemsContains(s.toString());
                    listener.valueIsValid(AppAutoComplete.this, isValid);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Check if search items contains item.
     *
     * @param s The item.
     * @return True if contains item otherwise false.
     */
    private boolean isItemsContains(String s) {
        // Exact, case-sensitive match on toString(). An empty list returns false.
        for(Object item: items){
            if(item.toString().equals(s.toString()))
                return true;
        }
        return false;
    }

    /**
     * Filter items.
     *
     * @param s The s
     */
    private void filterItems(String s) {
        ArrayList list = new ArrayList();
        for (Object item : items) {
            // Case-sensitive prefix match. An empty string matches every item.
            if (item.toString().startsWith(s)) {
                list.add(item);
            }
        }
        // A new adapter is built only after setAdapter has created the first one. Until then,
        // filtering changes nothing on screen.
        if (adapter != null) {
            adapter = new SearchAdapter(list);
            adapter.setOnItemClick(AppAutoComplete.this);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onClick(View v) {
                // The search button toggles the drop down. A listener must be set before the first
                // click.
                if (isSearchMode) {
                    dismissDropDown();
                    listener.dropDownButtonClicked(true);
                } else {
                    Utils.closeKeyboard(searchEditText);
                    showDropDown();
                    listener.dropDownButtonClicked(false);
                }
    }

    /**
     * Set the search adapter.
     *
     * @param items The search items.
     */
    public void setAdapter(ArrayList items) {
        // Replaces the items used for filtering, validity checks and getItem. It also creates the
        // layout manager that onBackPress relies on.
        this.items = items;
        this.adapter = new SearchAdapter(items);
        adapter.setOnItemClick(this);
        recyclerView.setAdapter(adapter);
        this.layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Show the drop down layout.
     */
    public void showDropDown() {
        // A disabled view never opens the drop down. The expand animation runs only when the
        // layout was GONE, so repeated calls don't restart it.
        if(this.isEnabled()) {
            if (searchLayout.getVisibility() == GONE) {
                searchLayout.setVisibility(VISIBLE);
                HeaderAnimation.expand(searchLayout);
            }
            isSearchMode = true;
        }
    }

    /**
     * Hide the dropdown layout.
     */
    public void dismissDropDown() {
        // Collapse runs on every call, even when the layout is already hidden.
        isSearchMode = false;
        HeaderAnimation.collapse(searchLayout);
    }

    /**
     * Set the threshold for the auto complete view, the min amount of characters.
     *
     * @param threshold The threshold for the auto complete view.
     */
    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the IME action set through setKeyboardButton starts a search. Returning true
        // consumes every editor action, including ones that don't match.
        if (actionId == this.actionId) {
            Utils.closeKeyboard(v);
            dismissDropDown();
            makeSearch(v != null ? v.getText().toString() : "");
        }
        return true;
    }

    /**
     * Make search.
     *
     * @param query The search query.
     */
    private void makeSearch(String query) {
        Utils.closeKeyboard(searchButton);
        if (listener != null) {
            // An empty query closes the drop down instead of searching. Without a listener, the
            // only effect is that the keyboard closes.
            if (!(query.isEmpty())) {
                listener.searchButtonClicked(AppAutoComplete.this, query);
            } else {
                dismissDropDown();
            }
        }
    }

    @Override
    public void itemClicked(Object item) {
        // The listener is told before the text is replaced, so it still sees the previous text.
        if (listener != null) {
            listener.searchItemClicked(AppAutoComplete.this, item);
        }
        if (item instanceof String) {
            setText(item.toString());
        }
        Utils.closeKeyboard(searchEditText);
        // setText also dismisses the drop down. An item of two or more characters is skipped by
        // the text watcher, so no valueIsValid callback follows.
        setText(item.toString());
        dismissDropDown();
    }

    /**
     * Called when the search result is ready.
     *
     * @param items The search items.
     */
    public void resultReady(ArrayList items) {
        // Results are ignored until setAdapter has created an adapter.
        if (adapter != null) {
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
            showDropDown();
        }
    }

    /**
     * Be called when the back button is pressed.
     */
    @Override
    public void onBackPress() {
        // Back closes the drop down only when the list shows no item or is hidden. layoutManager
        // comes from setAdapter, so this must not run before setAdapter.
        if (isSearchMode) {
            Log.i("check","onBackPress");
            int firstItem = layoutManager.findFirstVisibleItemPosition();
            if (firstItem == -1 || recyclerView.getVisibility() == GONE) {
                dismissDropDown();
            }
        }
    }

    public void registerListener(Object listener) {
        // The object must implement onSearchListener, or the cast throws ClassCastException.
        this.listener = (onSearchListener) listener;
    }

    public void setHint(String hint) {
        this.hint = hint;
        searchEditText.setHint(hint);
    }

    public void setOnSearchListener(onSearchListener listener) {
        this.listener = listener;
        searchEditText.removeTextChangedListener(textWatcher);
        searchEditText.addTextChangedListener(textWatcher);
    }

    public void restoreSearchView() {
        // The empty text reaches the watcher with count 0. The drop down closes, all items are
        // refiltered and valueIsValid is reported.
        dismissDropDown();
        setText("");
    }

    public void setHintColor(int color) {
        searchEditText.setHintTextColor(color);
    }

    public boolean isSearchMode() {
        return isSearchMode;
    }

    public void showSearchIcon(boolean isVisible) {
        searchButton.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public void setText(String text) {
        // For one-character text the watcher may open the drop down. Dismissing afterwards leaves
        // it closed either way.
        searchEditText.setText(text);
        this.dismissDropDown();
    }

    @Override
    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
    }

    public void setEditable(boolean editable) {
        // Only the inner edit text changes. The view's own enabled state, which gates
        // showDropDown, is untouched.
        searchEditText.setEnabled(editable);
        searchEditText.setClickable(editable);
        searchEditText.setCursorVisible(editable);
    }

    public void setKeyboardType(int type){
        searchEditText.setInputType(type);
    }

    public void setKeyboardButton(int actionId){
        // The same value is both the IME option shown and the action id that onEditorAction
        // searches on.
        this.actionId = actionId;
        searchEditText.setImeOptions(actionId);
    }

    @Override
    public void onFocusChange(View v, boolean focused){
        Log.i("check","onFocusChange");
        // The focus listener is on this container, not on the edit text. Losing focus closes the
        // drop down.
        if(!focused){
            dismissDropDown();
        }
    }

    public void setTextScale(float scale){
        searchEditText.setTextScaleX(scale);
    }

    public String getText(){
        return searchEditText.getText().toString();
    }

    public Object getItem(){
        String searchText = searchEditText.getText().toString();
        // Returns the first item whose toString() equals the current text, or null for free text.
        for(Object item:items){
            if(item.toString().equals(searchText))
                return item;
        }
        return null;
    }

    public void hideOpenImage(){
        searchButton.setVisibility(GONE);
    }

    public void setTextSize(float size){
        // The size is in raw pixels, not scaled sp.
        searchEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
