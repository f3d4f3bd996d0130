/*
 * Plain TextView, without BaseTextView's line spacing, that applies the popup text colour and the
 * hotfont_bold_ttf asset once from each constructor.
 */
package ii.co.hotmobile.HotMobileApp.textviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import ii.co.hotmobile.HotMobileApp.R;

public class PopupBoldTextView extends TextView {

    public PopupBoldTextView(Context context) {
        super(context);
        init();
    }

    public PopupBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PopupBoldTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Runs after the TextView constructor has applied any XML attributes, so the popup colour and
     * font here override a textColor or typeface set in the layout.
     */
    public void init() {
        setTextColor(getResources().getColor(R.color.popup_text_color));
        Typeface font = Typeface.createFromAsset(getContext().getAssets(), "fonts/hotfont_bold_ttf.ttf");
        setTypeface(font);
    }
}
