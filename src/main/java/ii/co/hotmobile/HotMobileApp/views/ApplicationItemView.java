/*
 * A list row showing an app icon, its name and a divider image, all set in one call to setItem.
 * The child views are found in onFinishInflate. The view must therefore come from inflating a
 * layout that contains them, and setItem before inflation finishes fails on null fields.
 * getItemName reads the name back from the text view, since no separate copy is stored.
 */
package ii.co.hotmobile.HotMobileApp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.layouts.AppLinearLayout;

public class ApplicationItemView extends AppLinearLayout
{
    private ImageView appImageView;

    private TextView appNameTextView;

    private ImageView dividerImageView;

    /**
     * Constructor.
     *
     * @param context The current context.
     */
    public ApplicationItemView(Context context) {
        super(context);
    }

    /**
     * Constructor.
     *
     * @param context The current context.
     * @param attrs The attributes set.
     */
    public ApplicationItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Constructor.
     *
     * @param context The current context.
     * @param attrs The attributes set.
     * @param defStyleAttr The def style attr.
     */
    public ApplicationItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate()
    {
        // The super call runs first so the inflated children are attached before they are looked
        // up.
        super.onFinishInflate();

        appImageView = findViewById(R.id.app_imageview);
        appNameTextView = findViewById(R.id.app_name_textview);
        dividerImageView = findViewById(R.id.divider_imageview);
    }

    private void setImage(int resId) {
        appImageView.setImageResource(resId);
    }

    private void setName(String name) {
        appNameTextView.setText(name);
    }

    /**
     * Both resId and dividerResId are drawable resource ids. The name is shown as given and later
     * returned by getItemName.
     */
    public void setItem(int resId, String name, int dividerResId) {
        setImage(resId);
        setName(name);
        setDivider(dividerResId);
    }

    /**
     * Returns whatever the text view currently holds, so text changed elsewhere is returned too.
     */
    public String getItemName() {
        return appNameTextView.getText().toString();
    }

    private void setDivider(int resId) {
        dividerImageView.setImageResource(resId);
    }
}
