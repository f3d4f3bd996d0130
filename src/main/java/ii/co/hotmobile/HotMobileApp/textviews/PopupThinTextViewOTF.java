/*
 * Same setup as PopupThinTextView: a plain TextView with the popup text colour and the same
 * hot_thin.ttf asset, applied from every constructor.
 */
package ii.co.hotmobile.HotMobileApp.textviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import ii.co.hotmobile.HotMobileApp.R;

public class PopupThinTextViewOTF extends TextView {

    public PopupThinTextViewOTF(Context context) {
        super(context);
        init();
    }

    public PopupThinTextViewOTF(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PopupThinTextViewOTF(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Since it runs after the superclass constructor, a textColor or typeface set in layout XML
     * does not survive.
     */
    public void init() {

        setTextColor(getResources().getColor(R.color.popup_text_color));
        Typeface font = Typeface.createFromAsset(getContext().getAssets(), "fonts/hot_thin.ttf");
        setTypeface(font);
    }
}
