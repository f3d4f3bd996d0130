/*
 * A ProgressBar subclass used as the ring in the circular gauge.
 */
package ii.co.hotmobile.HotMobileApp.poContainer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class CustomProgressBar extends ProgressBar{

    public CustomProgressBar (Context context) {
        super(context);
    }

    public CustomProgressBar (Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomProgressBar (Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * These synchronized overrides only delegate to the superclass.
     */
    @Override
    public synchronized void  setSecondaryProgress(int secondaryProgress) {
        super.setSecondaryProgress(secondaryProgress);
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
    }

    @Override
    protected synchronized void  onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed for both dimensions, so the bar measures as a square sized by
        // its width constraint.
        super.onMeasure(widthMeasureSpec,widthMeasureSpec);
    }
}
