/*
 * Draws the inherited progress bar only inside a pie-shaped wedge whose sweep follows a progress
 * value. setClipping rebuilds the wedge path and requests a redraw, and onDraw clips the canvas to
 * that path before the normal drawing. Until setClipping runs the path is empty, so nothing is
 * drawn.
 */
package ii.co.hotmobile.HotMobileApp.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ProgressBar;

/**
 * Semi progressBar view. Used to display semi progressBar image in the app.
 */

public class SemiProgressBarView extends ProgressBar {


    private float mPivotX;
    private float mPivotY;
    private Path mClippingPath;

    public SemiProgressBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initilizeImage();
    }

    public SemiProgressBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initilizeImage();
    }

    public SemiProgressBarView(Context context) {
        super(context);
        initilizeImage();
    }

    private void initilizeImage() {
        mClippingPath = new Path();
        mPivotX = getScreenGridUnit();
        mPivotY = 0;
        int width = (int) getScreenGridUnit();
        int height = (int) getScreenGridUnit();
    }

    /**
     * Returns one thirty-second of the screen width by integer division, e.g. 1080 px gives 33;
     * the context must be an Activity, or the cast throws.
     */
    private float getScreenGridUnit() {
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels / 32;
    }

    /**
     * The arc starts at 180 degrees, the left edge, and sweeps progress times 1.8 degrees
     * clockwise. So 50 gives 90 degrees, ending at the top, and 100 gives the whole upper half.
     * The rectangle is shifted right by one grid unit.
     */
    public void setClipping(float progress) {
        mClippingPath.reset();
        RectF bounds = new RectF(mPivotX, mPivotY, mPivotX + getWidth(), mPivotY + getHeight());
        mClippingPath.moveTo(bounds.centerX(), bounds.centerY());
        mClippingPath.addArc(bounds, 180, (progress * 180 / 100));
        mClippingPath.lineTo(bounds.centerX(), bounds.centerY());
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        canvas.clipPath(mClippingPath);
        super.onDraw(canvas);
    }
}
