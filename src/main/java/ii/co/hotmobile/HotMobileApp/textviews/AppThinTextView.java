/*
 * Centered thin-font text view in the app text colour, built on AppCompatTextView directly rather
 * than BaseTextView, so no extra line spacing is added.
 */
package ii.co.hotmobile.HotMobileApp.textviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import ii.co.hotmobile.HotMobileApp.R;

public class AppThinTextView extends AppCompatTextView {

	public AppThinTextView(Context context) {
		super(context);
		init();
	}

	public AppThinTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public AppThinTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Private, so it is not an override; each constructor calls it once after the superclass is
	 * built.
	 */
	private void init() {
		this.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
		setTextColor(getResources().getColor(R.color.appTextColor));
		Typeface font = Typeface.createFromAsset(getContext().getAssets(), "fonts/hot_thin.ttf");
		setTypeface(font);
	}
}
