/*
 * A lobby widget that inflates a half-circle layout and exposes a HalfCircleProgress bar plus a
 * percentage text. Callers set the max and the progress, which is followed by an invalidate for a
 * redraw. They also set the percent text and its color band separately; nothing here ties the text
 * to the bar's value.
 */
package ii.co.hotmobile.HotMobileApp.poContainer;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.layouts.AppLinearLayout;
import ii.co.hotmobile.HotMobileApp.views.HalfCircleProgress;

public class SemiCircleProgressBarLobby extends AppLinearLayout {

    private HalfCircleProgress progressBar;
    private TextView tvPercentOfUse;
    private TextView semiTextview;

    private ProgressBarAnim anim;

    public SemiCircleProgressBarLobby(Context context) {
        super(context);

        init();
    }

    public SemiCircleProgressBarLobby(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public SemiCircleProgressBarLobby(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    private void init(){
        inflate(getContext(), R.layout.half_circle_progress_layout, this);

        progressBar = findViewById(R.id.half_progress_circular);
        tvPercentOfUse = findViewById(R.id.tv_percentOfUse_insideHalfCircle_progress_bar_lobby);
        semiTextview = findViewById(R.id.semi_textview);
    }

    public void setPercentText(double percentAmount){

        // Exact zero returns early with "0%" and skips formatting.
        if(percentAmount == 0.0){
            tvPercentOfUse.setText("0" + "%");
            return;
        }

        // Whole values lose the decimal part: 42.0 becomes "42%", while 42.5 stays "42.5%".
        String number = getNumberWithoutDecimalPointIfNeeded(percentAmount);

        number += "%";

        SpannableString spannableString = new SpannableString(number);

        int indexOfDotInBNumber = number.indexOf('.');

        if(indexOfDotInBNumber != -1){
            tvPercentOfUse.setText(spannableString);
        }else{
            tvPercentOfUse.setText(number);
        }
    }

    private String getNumberWithoutDecimalPointIfNeeded(double number){

        // A remainder of zero after dividing by 1.0 marks a whole number; the int cast then drops
        // the ".0" that String.valueOf(double) would add.
        if(number%1.0 == 0){
            return String.valueOf((int)number);
        }

        return String.valueOf(number);
    }

    public void setTextsColor(int progress){
        // Bands match the circular gauge: below 50, 50 to 79, and 80 and above.
        if(progress < 50){
            tvPercentOfUse.setTextColor(Color.GREEN);
        }else if(progress < 80){
            tvPercentOfUse.setTextColor(Color.YELLOW);
        }else{
            tvPercentOfUse.setTextColor(Color.RED);
        }
    }

    public void setProgress(double progress){
        progressBar.setProgress(progress);
        // Requests a redraw so the new value shows without waiting for another layout change.
        progressBar.invalidate();
    }

    public void setMax(int max){
        progressBar.setMax(max);
    }

    /**
     * Linearly interpolates the bar from one value to another over the animation's time,
     * truncating to int and redrawing on each frame.
     */
    private class ProgressBarAnim extends Animation {
        private HalfCircleProgress progressBar;
        private float from;
        private float  to;

        public ProgressBarAnim(HalfCircleProgress progressBar, float from, float to) {
            super();
            this.progressBar = progressBar;
            this.from = from;
            this.to = to;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            float value = from + (to - from) * interpolatedTime;
            progressBar.setProgress((int) value);
            progressBar.invalidate();
        }
    }
}
