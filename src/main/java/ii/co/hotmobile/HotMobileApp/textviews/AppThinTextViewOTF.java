/*
 * Centered text view in the app text colour using the same hot_thin.ttf asset as AppThinTextView,
 * but extending the platform TextView instead of AppCompatTextView.
 */
package ii.co.hotmobile.HotMobileApp.textviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import ii.co.hotmobile.HotMobileApp.R;

public class AppThinTextViewOTF extends TextView {

	public AppThinTextViewOTF(Context context) {
		super(context);
		init();
	}

	public AppThinTextViewOTF(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public AppThinTextViewOTF(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Each constructor calls this exactly once; no superclass constructor reaches it because it is
	 * private.
	 */
	private void init() {
		this.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
		setTextColor(getResources().getColor(R.color.appTextColor));
		Typeface font = Typeface.createFromAsset(getContext().getAssets(), "fonts/hot_thin.ttf");
		setTypeface(font);
	}
}
