/*
 * Medium-font text view in the popup text colour, built on BaseTextView.
 */
package ii.co.hotmobile.HotMobileApp.textviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import ii.co.hotmobile.HotMobileApp.R;

public class PopupMediumTextView extends BaseTextView {

	public PopupMediumTextView(Context context) {
		super(context);
		init();
	}

	public PopupMediumTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public PopupMediumTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Does not call super.init, so BaseTextView's extra line spacing never applies; it runs twice,
	 * from the base constructor and from this one.
	 */
	@Override
	public void init() {
		setTextColor(getResources().getColor(R.color.popup_text_color));
		Typeface font = Typeface.createFromAsset(getContext().getAssets(), "fonts/hot_medium.ttf");
		setTypeface(font);
	}
}
