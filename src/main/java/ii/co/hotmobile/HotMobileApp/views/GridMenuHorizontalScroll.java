/*
 * Extends HorizontalScrollView to report each scroll change to a registered MyScrollEvent, passing
 * the largest reachable offset and the current left offset.
 */
package ii.co.hotmobile.HotMobileApp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class GridMenuHorizontalScroll extends HorizontalScrollView {
    MyScrollEvent myScrollEvent;

    public GridMenuHorizontalScroll(Context context) {
        super(context);
    }

    public GridMenuHorizontalScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridMenuHorizontalScroll(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setMyScrollEvent(MyScrollEvent myScrollEvent) {
        this.myScrollEvent = myScrollEvent;
    }


    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // Largest offset is the first child's width minus the viewport width: 1200 - 400 = 800, so
        // l runs 0 to 800. The listener is called without a null check, so it must be set before
        // scrolling.
        int max = getChildAt(0).getWidth()-getWidth();
        myScrollEvent.onScrollChanged(max, l);
    }

    public interface MyScrollEvent {
        void onScrollChanged(int max, int l);
    }
}
