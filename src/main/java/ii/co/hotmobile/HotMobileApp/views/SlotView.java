/*
 * A container that can cover its content with a progress overlay of the same size. The
 * constructors inflate slot_layout, whose first child is the overlay. onFinishInflate takes the
 * XML content as the second child. showProgressBar hides the content and, after the next layout
 * pass, sizes the overlay to it; hideProgressBar reverses this.
 */
package ii.co.hotmobile.HotMobileApp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import ii.co.hotmobile.HotMobileApp.R;

public class SlotView extends RelativeLayout {

    private ViewGroup progressbar_layout,contentLayout;
    private ProgressBar progressBar;

    public SlotView(Context context) {
        super(context);
        init();
    }


    public SlotView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public SlotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    void init() {
        inflate(getContext(), R.layout.slot_layout, this);
        progressbar_layout = (ViewGroup) getChildAt(0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Both children are read again after XML inflation, which places the declared content
        // after the overlay that init added.
        progressbar_layout = (ViewGroup) getChildAt(0);
        contentLayout = (ViewGroup) getChildAt(1);

    }

    public void showProgressBar(){
        // A view built in code has content only once the caller adds it; without any, the
        // overlay alone is shown.
        if (contentLayout == null) {
            contentLayout = (ViewGroup) getChildAt(1);
        }
        if (contentLayout == null) {
            progressbar_layout.setVisibility(VISIBLE);
            return;
        }
        // INVISIBLE rather than GONE keeps the content measured, so the overlay can copy its size.
        contentLayout.setVisibility(INVISIBLE);
        contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so it runs only on the first layout pass
                // after each call.
                contentLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // If hideProgressBar ran before the layout pass, the content is visible again and
                // the overlay is not shown.
                if (contentLayout.getVisibility() != INVISIBLE) {
                    return;
                }
                int width =contentLayout.getMeasuredWidth();
                int height = contentLayout.getMeasuredHeight();
                // The overlay gets exactly the content's measured width and height, so it covers
                // the same area.
                LayoutParams params = new LayoutParams(width , height);
                progressbar_layout.setLayoutParams(params);
                progressbar_layout.setVisibility(VISIBLE);

            }
        });
    }

    public void hideProgressBar(){

        // GONE takes the overlay out of layout entirely; the content check covers views built in
        // code with no content child.
        progressbar_layout.setVisibility(GONE);
        if (contentLayout != null) {
            contentLayout.setVisibility(VISIBLE);
        }
    }



}
