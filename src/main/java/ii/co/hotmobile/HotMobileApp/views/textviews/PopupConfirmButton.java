package ii.co.hotmobile.HotMobileApp.views.textviews;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The popups' action button: a centred label in white, in the bold popup font. The background
 * comes from the layout, or from the code that builds it.
 */
public class PopupConfirmButton extends AppCompatTextView {

    public PopupConfirmButton(Context context) {
        super(context);
        init();
    }

    public PopupConfirmButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setClickable(true);
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/hotfont_bold_ttf.ttf"));
    }
}
