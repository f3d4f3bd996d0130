/*
 * Picks its font from the text on every setText: text made only of Basic Latin characters gets
 * din_pro_medium, anything else gets hot_medium. Line spacing comes from BaseTextView, and the app
 * text colour is applied only when the view is inflated from XML.
 */
package ii.co.hotmobile.HotMobileApp.textviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import ii.co.hotmobile.HotMobileApp.R;

public class LobbyTextView extends BaseTextView {
	public LobbyTextView(Context context) {
		super(context);
	}

	public LobbyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LobbyTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		setTextColor(getContext().getResources().getColor(R.color.appTextColor));
		// notice: we don't set the font here, as there's no text yet!
	}

	/**
	 * TextView routes its other setText overloads through this one, so each text change reselects
	 * the font.
	 */
	@Override
	public void setText(CharSequence text, TextView.BufferType type) {
		super.setText(text, type);
		if(isInEnglish(text)){
			setFontToEnglish();
		}else{
			setHebrewFont();
		}
	}



	private void setHebrewFont() {

		setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/hot_medium.ttf"));
	}

	private void setFontToEnglish() {
		Typeface font = Typeface.createFromAsset(getContext().getAssets(), "fonts/din_pro_medium.ttf");
		setTypeface(font);
	}

	/**
	 * Null and empty text count as English; one character outside U+0000 to U+007F, such as é,
	 * switches the whole string to hot_medium.
	 */
	private boolean isInEnglish(CharSequence text) {
		if (text == null) {
			return true;
		}
		char[] array = text.toString().toCharArray();
		for (char a:array
			 ) {
			if (Character.UnicodeBlock.of( a ) != Character.UnicodeBlock.BASIC_LATIN) {
				return false;
			}
		}
		return  true;
	}
}
