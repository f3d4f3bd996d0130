/*
 * A tab inflated from XML that shows an icon and a title and swaps between off and on icon and
 * background resources as its selected state changes. A click on an unselected tab selects it and
 * reports it to the listener; deselecting the other tabs is left to that listener through
 * setSelected(false). setOnTabClick must be called before the first click, since onClick calls the
 * listener without a null check.
 */
package ii.co.hotmobile.HotMobileApp.tabs;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.layouts.AppLinearLayout;

public class AppTabLayout extends AppLinearLayout implements View.OnClickListener {

    private final ImageView iconImageView;
    private final TextView titleTextView;
    private final int iconIdOn, iconIdOff;
    private final int backgroundIdOn, backgroundIdOff;
    private onTabClicked clickListener;

    public AppTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The attributes you want to retrieve
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.AppTabLayout,
                0, 0);
        // Styleable indices 0 to 4 are read in order: off background, on background, off icon, on
        // icon, title; a missing resource gives 0.
        backgroundIdOff = a.getResourceId(0, 0);
        backgroundIdOn = a.getResourceId(1, 0);
        iconIdOff = a.getResourceId(2, 0);
        iconIdOn = a.getResourceId(3, 0);
        String text = a.getString(4);
        a.recycle();

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.tab_layout_service_center, this, true);
        iconImageView = findViewById(R.id.custom_imageview);
        iconImageView.setBackgroundResource(backgroundIdOff);
        iconImageView.setImageResource(iconIdOff);
        titleTextView = findViewById(R.id.custom_textview);
        titleTextView.setText(text);


    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs when this view is inflated from XML, so the click handler is attached only then and
        // not in the constructor.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A click on an already selected tab does nothing and does not notify the listener again.
        if (!isSelected()) {
            setSelected(true);
            clickListener.tabClicked(this);
        }
    }

    public void setTitle(String title) {
        titleTextView.setText(title);
    }

    public void setIconImageView(int resourceId) {
        iconImageView.setImageResource(resourceId);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Replaces any icon set through setIconImageView with the on or off icon.
        iconImageView.setImageResource(selected ? iconIdOn : iconIdOff);
        iconImageView.setBackgroundResource(selected ? backgroundIdOn : backgroundIdOff);
    }

    public void setOnTabClick(onTabClicked onTabClicked) {
        clickListener = onTabClicked;
    }

    public interface onTabClicked {
        void tabClicked(AppTabLayout came);
    }
}
