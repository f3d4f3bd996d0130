/*
 * Text view in the app text colour using the hotfont_medium_ttf asset, with BaseTextView's line
 * spacing kept via super.init.
 */
package ii.co.hotmobile.HotMobileApp.textviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import ii.co.hotmobile.HotMobileApp.R;

public class AppMediumTextViewOTF extends BaseTextView {

	public AppMediumTextViewOTF(Context context) {
		super(context);
		init();
	}


	public AppMediumTextViewOTF(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public AppMediumTextViewOTF(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	/**
	 * Runs from the BaseTextView constructor and again from each constructor here, reaching the
	 * same state both times.
	 */
	@Override
	public void init() {
		super.init();
		setTextColor(getContext().getResources().getColor(R.color.appTextColor));
		setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/hotfont_medium_ttf.ttf"));
	}
}
