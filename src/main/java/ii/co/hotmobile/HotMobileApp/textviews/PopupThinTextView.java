/*
 * Plain TextView with the popup text colour and the hot_thin.ttf font, applied once from each
 * constructor.
 */
package ii.co.hotmobile.HotMobileApp.textviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import ii.co.hotmobile.HotMobileApp.R;

public class PopupThinTextView extends TextView {

	public PopupThinTextView(Context context) {
		super(context);
		init();
	}

	public PopupThinTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public PopupThinTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Runs after TextView has read the XML attributes, so any textColor or typeface from the
	 * layout is overwritten by these values.
	 */
	public void init() {

		setTextColor(getResources().getColor(R.color.popup_text_color));
		Typeface font = Typeface.createFromAsset(getContext().getAssets(), "fonts/hot_thin.ttf");
		setTypeface(font);
	}
}
