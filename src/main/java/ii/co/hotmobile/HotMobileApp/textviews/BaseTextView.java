/*
 * Adds 10 pixels of extra line spacing and offers an underlining text setter; subclasses hook into
 * construction by overriding init.
 */
package ii.co.hotmobile.HotMobileApp.textviews;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class BaseTextView extends AppCompatTextView {

	public BaseTextView(Context context) {
		super(context);
		init();
	}

	public BaseTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public BaseTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}


	/**
	 * Runs from every constructor, so a subclass override executes before that subclass's fields
	 * are initialized and drops this spacing unless it calls super.init.
	 */
	public void init() {
		this.setLineSpacing(10, (float) 1);
	}

	public void setUnderlineText(String textValue) {
		SpannableString content = new SpannableString(textValue);
		// The span covers the whole string, from index 0 to its length.
		content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
		this.setText(content);
	}
}
