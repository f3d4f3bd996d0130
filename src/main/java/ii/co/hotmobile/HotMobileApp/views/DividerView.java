/*
 * An image view that styles itself as a divider line once it is inflated from XML.
 */
package ii.co.hotmobile.HotMobileApp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.utils.Utils;

public class DividerView extends AppCompatImageView {

    public DividerView(Context context) {
        super(context);
    }

    public DividerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DividerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        // onFinishInflate runs only for views inflated from XML, so instances built in code get
        // neither this background nor these params.
        super.onFinishInflate();
        setBackgroundResource(R.drawable.underline_non_active);
        int height = Utils.pxToDp(1);
        // Replaces any layout params from XML with full-width LinearLayout params, so the view is
        // meant to sit in a LinearLayout; the height comes from Utils.pxToDp(1).
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                height);
        setLayoutParams(params);
    }
}
