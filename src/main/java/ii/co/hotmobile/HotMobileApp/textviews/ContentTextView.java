/*
 * Text view configured in code from a size, a colour resource, a font asset path, the text and an
 * underline flag, or hidden when the text is empty.
 */
package ii.co.hotmobile.HotMobileApp.textviews;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

public class ContentTextView extends TextView {

    /**
     * Only this constructor calls init; views inflated from XML stay unstyled until init is called
     * on them.
     */
    public ContentTextView(Context context, int textSize, int color, String font, String text, boolean isUnderline) {
        super(context);
        init(textSize, color, font, text, isUnderline);
    }

    public ContentTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContentTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * text must not be null, since isEmpty is called on it; color is a resource id and textSize is
     * in sp. With empty text the view becomes GONE and none of the styling is applied.
     */
    public void init(int textSize, int color, String font, String text, boolean isUnderline) {
        if (!text.isEmpty()) {
            this.setGravity(Gravity.RIGHT);
            setTextColor(getResources().getColor(color));
            Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), font);
            setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            setTypeface(typeface);

            if (isUnderline) {
                SpannableString content = new SpannableString(text);
                content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
                setText(content);
            } else
                setText(text);

        } else
            this.setVisibility(GONE);
    }
}
