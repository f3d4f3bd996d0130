/*
 * A TextView that, during construction, may rewrite its horizontal gravity and then applies the
 * same layout-driven size and Arial font handling as CustomButton. The gravity change runs first,
 * only when CmApp.debugFeatures is enabled and the text isn't horizontally centred. A flag keeps
 * it from running twice on one view.
 */
package com.galravo.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.galravo.cm.CmApp;
import com.galravo.cm.R;

public class CustomTextView extends TextView {
	/**
	 * Set once gravity has been rewritten, so that rewrite happens at most once per view.
	 */
	private boolean gravityFixed = false;

	public CustomTextView(Context context) {
		super(context);
		initAttributes(context, null);
	}

	public CustomTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(context, attrs);
	}

	public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttributes(context, attrs);
	}

	private boolean fixStartGravity() {
		int gravity = getGravity();
		
		if( !gravityFixed ) {
			int hGravity = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
			if( hGravity != Gravity.CENTER_HORIZONTAL && CmApp.debugFeatures.isEnabled() ) {
				// Build.VERSION.SDK is parsed from a string. Above API 13, the LEFT and RIGHT bits
				// are cleared and the gravity is marked relative to layout direction.
				if( Integer.parseInt(Build.VERSION.SDK) > 13 ) {
					gravity &= ~Gravity.LEFT;
					gravity &= ~Gravity.RIGHT;
					gravity |= Gravity.RELATIVE_LAYOUT_DIRECTION;
				}
				else {
					// On older APIs, LEFT becomes RIGHT. Any other non-centred value, including
					// RIGHT or no horizontal bits, becomes LEFT.
					if( hGravity == Gravity.LEFT )
						gravity = (gravity & ~Gravity.LEFT) | Gravity.RIGHT;
					else
						gravity = (gravity & ~Gravity.RIGHT) | Gravity.LEFT;

				}
				setGravity(gravity);
				gravityFixed = true;
				
				return true;
			}
		}
		
		return false;
	}

	private void applyCustomFont(Context context, AttributeSet attrs) {
		if (attrs != null) {
			// get the custom values...
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView);
			try {
				int fontStyle = a.getInt(R.styleable.CustomTextView_android_textStyle, -1);
				// string value from layout
				String fontSize = a.getString(R.styleable.CustomTextView_android_textSize);
				if (null == fontSize)
					throw new Exception("font size not found.");

				String normalizedFontSize = fontSize.replace("sp", "").replace("dp", "").replace("dip", "").replace("px", "");

				float itemsPx = Float.parseFloat(normalizedFontSize);
				itemsPx = StringUtils.scaleSize(itemsPx, context.getResources().getDisplayMetrics().densityDpi);

				setTextSize(TypedValue.COMPLEX_UNIT_DIP, itemsPx);

				setTypeface(FontProvider.instance.getTypeface("Arial", fontStyle));
			} catch (Exception e) {
				// Falls back to the regular asset font for a missing or unparseable size or a font
				// lookup failure, ignoring textStyle.
				setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Arial-Regular.ttf"));
			} finally {
				a.recycle();
			}

		}
	}
	private void initAttributes(Context context, AttributeSet attrs) {
		fixStartGravity();
		applyCustomFont( context, attrs );
	}

}
