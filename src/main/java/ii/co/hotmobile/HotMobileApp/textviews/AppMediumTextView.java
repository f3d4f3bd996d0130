/*
 * Medium-font text view whose text colour comes from the first AppMediumTextView styleable
 * attribute, defaulting to white.
 */
package ii.co.hotmobile.HotMobileApp.textviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;

import ii.co.hotmobile.HotMobileApp.R;

public class AppMediumTextView extends BaseTextView {

	private int color = Color.WHITE;

	public AppMediumTextView(Context context) {
		super(context);
		init();
	}

	public AppMediumTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AppMediumTextView);
		color = typedArray.getColor(0, color);
		typedArray.recycle();
		init();

	}

	public AppMediumTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AppMediumTextView);
		color = typedArray.getColor(0, color);
		typedArray.recycle();
		init();
	}

	/**
	 * The BaseTextView constructor calls this before the field initializer runs, so color is still
	 * 0 then; the constructors call it again once color holds white or the XML value, and that
	 * call sets the final colour.
	 */
	public void init() {
		super.init();
		setTextColor(color);
		setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/hot_medium.ttf"));
	}
}
