/*
 * Plain TextView given the popup text colour and the hotfont_medium_ttf asset, unlike
 * PopupMediumTextView, which uses hot_medium.ttf and extends BaseTextView.
 */
package ii.co.hotmobile.HotMobileApp.textviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import ii.co.hotmobile.HotMobileApp.R;

public class PopupMediumTextViewOTF extends TextView {

    public PopupMediumTextViewOTF(Context context) {
        super(context);
        init();
    }

    public PopupMediumTextViewOTF(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PopupMediumTextViewOTF(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Runs once per constructor after the superclass has applied XML attributes, so a colour and
     * typeface set in the layout are replaced.
     */
    public void init() {
        setTextColor(getResources().getColor(R.color.popup_text_color));
        Typeface font = Typeface.createFromAsset(getContext().getAssets(), "fonts/hotfont_medium_ttf.ttf");
        setTypeface(font);
    }
}
