/*
 * Text view in the app text colour with the hotfont_bold_ttf asset, keeping BaseTextView's line
 * spacing through super.init.
 */
package ii.co.hotmobile.HotMobileApp.textviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import ii.co.hotmobile.HotMobileApp.R;

public class AppBoldTextViewOTF extends BaseTextView {

	public AppBoldTextViewOTF(Context context) {
		super(context);
		init();
	}

	public AppBoldTextViewOTF(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public AppBoldTextViewOTF(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	/**
	 * Called from both the BaseTextView constructor and this one, so it runs twice with the same
	 * result.
	 */
	public void init() {
		super.init();
		setTextColor(getResources().getColor(R.color.appTextColor));
		setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/hotfont_bold_ttf.ttf"));
	}
}
