/*
 * Centered text view in the app text colour using the hot_bold font.
 */
package ii.co.hotmobile.HotMobileApp.textviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;

import ii.co.hotmobile.HotMobileApp.R;

public class AppBoldTextView extends BaseTextView {
	public AppBoldTextView(Context context) {
		super(context);
		init();
	}

	public AppBoldTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public AppBoldTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}


	/**
	 * Runs twice per instance: once from the BaseTextView constructor by virtual dispatch and
	 * again from this constructor; each step only sets a property, so the second call leaves the
	 * same state.
	 */
	public void init() {
		super.init();
		this.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
		setTextColor(getResources().getColor(R.color.appTextColor));
		setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/hot_bold.ttf"));
	}
}
