package ii.co.hotmobile.HotMobileApp.views.textviews;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The app's edit text, with a cap on the number of characters that can be entered.
 */
public class AppEditText extends AppCompatEditText {

    public AppEditText(Context context) {
        super(context);
    }

    public AppEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Replaces any filters with one length limit; it counts every character, a dash included,
     * and also applies to text set from code.
     */
    public void setMaxCharacters(int maxCharacters) {
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxCharacters)});
    }
}
