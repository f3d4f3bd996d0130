/*
 * A RelativeLayout that behaves like the stock one except that, once inflated from XML, it forces
 * right-to-left direction and ignores touches made while another window covers it.
 */
package ii.co.hotmobile.HotMobileApp.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import ii.co.hotmobile.HotMobileApp.application.AppController;

/**
 * Our class to override the RTL feature of layouts
 */
public class AppRelativeLayout extends RelativeLayout {

    public AppRelativeLayout(Context context) {
        super(context);
    }

    public AppRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * Called only for views inflated from XML, so instances built in code keep the inherited
     * direction.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setFilterTouchesWhenObscured(true);
        setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
    }

}
