/*
 * Wraps a ProgressBar from semi_progressbar_layout and animates it to half of a given percentage.
 * After the first layout pass, a one-shot listener fixes the bar's width to its measured width,
 * centres it with 25 dp side margins and sets both progress values to 50. setProgress then starts
 * a ProgressBarAnim that moves the bar from 0 to its target on each animation frame.
 */
package ii.co.hotmobile.HotMobileApp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.layouts.AppLinearLayout;
import ii.co.hotmobile.HotMobileApp.utils.Utils;

public class SemiCircleProgressBar extends AppLinearLayout {

    private ProgressBar progressBar;
    private ProgressBarAnim anim;

    public SemiCircleProgressBar(Context context) {
        super(context);
        init();
    }

    public SemiCircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SemiCircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.semi_progressbar_layout, this);
        progressBar = findViewById(R.id.progressbar);

        // The width is known only after layout, so the listener waits for it and then removes
        // itself so the params are not rebuilt on later passes.
        progressBar.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int navigationBarHeight = progressBar.getWidth();
                        android.widget.RelativeLayout.LayoutParams lp =
                                new android.widget.RelativeLayout.LayoutParams(navigationBarHeight, LayoutParams.WRAP_CONTENT);
                        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        int margin = Utils.dpToPx(25);
                        lp.setMargins(margin, 0, margin, 0);
                        progressBar.setLayoutParams(lp);
                        progressBar.setSecondaryProgress(50);
                        progressBar.setProgress(50);
                        progressBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
    }

    /**
     * Set progress bar progress.
     *
     * @param progress - Progress percentage;
     */
    public void setProgress(int progress) {
        // Negative values are ignored. The target is half the value by integer division, and the
        // animation runs 30 ms per step: 85 gives a target of 42 and 1260 ms. A value of 0 or 1
        // gives a target of 0 and zero duration.
        if (progress >= 0) {
            int startAt = 0;
            int finishAt = progress / 2;
            anim = new ProgressBarAnim(progressBar, startAt, finishAt);
            anim.setDuration(finishAt * 30);
            progressBar.startAnimation(anim);
        }
    }

    class ProgressBarAnim extends Animation {
        private ProgressBar progressBar;
        private float from;
        private float to;

        public ProgressBarAnim(ProgressBar progressBar, float from, float to) {
            super();
            this.progressBar = progressBar;
            this.from = from;
            this.to = to;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            // Linear interpolation from start to target; the cast drops the fraction, so with a
            // target of 42 at half time the bar is set to 21.
            float value = from + (to - from) * interpolatedTime;
            progressBar.setProgress((int) value);
        }
    }

}
