package ii.co.hotmobile.HotMobileApp.views.textviews;

import android.content.Context;
import android.util.AttributeSet;

import ii.co.hotmobile.HotMobileApp.textviews.BaseTextView;

/**
 * The app's plain text view (BaseTextView line spacing), used for underlined links in the login
 * dialogs.
 */
public class AppTextView extends BaseTextView {

    public AppTextView(Context context) {
        super(context);
    }

    public AppTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Shows the whole text underlined.
     */
    public void setUnderLineText(String text) {
        setUnderlineText(text);
    }
}
