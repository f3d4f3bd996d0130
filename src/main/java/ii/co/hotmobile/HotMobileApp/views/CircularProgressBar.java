/*
 * Draws a progress ring whose fill animates up from zero, with a text label over the ring and
 * optional marker views rotated to percentage positions around it. Markers need the enclosing body
 * layout to be visible. addIndicator either draws a marker at once or queues its value in
 * indicators, and visibilityChanged replays the queue once that layout reports it is visible. The
 * width and height fields cache the ring's last non-zero size. onMeasure, the layout listeners and
 * visibilityChanged write them, and addIndicator and addText size their rotated wrappers from
 * them.
 */
package ii.co.hotmobile.HotMobileApp.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.utils.Utils;

import java.util.ArrayList;

public class CircularProgressBar extends RelativeLayout implements BodyLayout.VisibilityInterface {


    /**
     * Shown in the centre label; only the three-argument constructor sets it, so the other
     * constructors pass null to setInnerText.
     */
    private String innerText;
    private String bottomText;
    private TextView textView;
    private CustomProgressBar progressBar;
    private ViewGroup progressLayout;
    private boolean isUnLimit = false;
    /**
     * Last known ring size in pixels; zero means not measured yet, and addIndicator then uses
     * fixed dp sizes instead.
     */
    private int width = 0;
    private int height = 0;
    /**
     * Marker percentages waiting for the body layout to become visible.
     */
    private ArrayList<Integer> indicators;
    private ProgressBarAnim anim;

    public CircularProgressBar(Context context) {
        super(context);
        init();
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircularProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.ProgressBar, 0, 0);
        // Both strings are read from the same attribute index before init() runs, so init's
        // setInnerText shows the value read here.
        innerText = a.getString(1);
        bottomText = a.getString(1);
        a.recycle();
        init();
    }

    private void init() {
        indicators = new ArrayList<>();
        // Inflation must come before the lookups below, which find children of the inflated
        // layout.
        inflate(getContext(), R.layout.circular_progressbar_layout, this);
        progressBar = findViewById(R.id.full_progressbar);
        textView = findViewById(R.id.progressbar_textview_amount_progress_view);
        progressLayout = findViewById(R.id.progress_layout);
        setInnerText(innerText);
    }

    private void setItemsPostion() {
        // One-shot listener: on the first layout pass it registers a second one-shot listener, so
        // centring happens on the pass after that.
        progressBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                setTextViewInTheMiddle();
                progressBar.getViewTreeObserver().removeGlobalOnLayoutListener(this);

            }
        });
    }

    /**
     * Centres the label over the ring using the cached size, keeping the previous size when the
     * ring reports zero width.
     */
    private void setTextViewInTheMiddle() {
        progressBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                float x = progressBar.getX();
                float y = progressBar.getY();
                int w = progressBar.getMeasuredWidth();
                if (w != 0) {
                    width = w;
                    height = progressBar.getMeasuredHeight();
                }
                int textWidth = textView.getWidth();
                int textHeiht = textView.getHeight();
                // Integer halves: with x 10, width 200 and text width 60, the label's left edge
                // becomes 10 + 100 - 30 = 80.
                float newX = x + width / 2 - textWidth / 2;
                float newY = y + height / 2 - textHeiht / 2;
                textView.setX(newX);
                textView.setY(newY);
                // Removing itself stops this from running again on later layout passes.
                progressBar.getViewTreeObserver().removeGlobalOnLayoutListener(this);

            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Reads the ring's width from its last layout rather than from this pass's measurement,
        // and keeps the old cached size while that width is zero.
        int w = progressBar.getWidth();
        if (w != 0) {
            width = w;
            height = progressBar.getMeasuredHeight();
        }
    }

    private void setInnerText(String text) {
        textView.setText(text);
    }

    public void setText(String text){
        textView.setText(text);
    }

    public void setProgress(int progress){

        // Always animates from 0, so a repeated call restarts the fill from empty rather than from
        // the current value.
        anim = new ProgressBarAnim(progressBar, 0, progress);
        // Duration grows 30 ms per unit: a progress of 50 takes 1500 ms, and 0 finishes at once.
        anim.setDuration(progress*30);
        progressBar.startAnimation(anim);
    }

    /**
     * Takes a percentage, where each unit is 3.6 degrees of the circle.
     */
    public void addIndicator(Integer progress) {
        ViewGroup parent = ((ViewGroup) getParent());
        // Walks up by view id and needs an ancestor with id body_layout that is a BodyLayout,
        // because the cast below depends on it.
        while (parent.getId() != R.id.body_layout) {
            parent = (ViewGroup) parent.getParent();
        }
        ((BodyLayout) parent).setOnVisibilityListener(this);
        // Subscribes this view so queued markers are drawn once the body layout reports it is
        // visible.
        if (parent.getVisibility() == View.VISIBLE) {
            // The argument is an Integer, so this removes that value from the queue rather than
            // the element at that index.
            indicators.remove(progress);
            RelativeLayout relativeLayout = new RelativeLayout(getContext());
            View view = new View(getContext());
            view.setBackgroundDrawable(getResources().getDrawable(R.drawable.indicator_layout));
            relativeLayout.addView(view);
            progressLayout.addView(relativeLayout);
            // Rotation pivots on the wrapper's centre by default, and the wrapper is sized like
            // the ring, so the marker circles the ring's centre: 25 gives 90 degrees, a quarter
            // turn.
            relativeLayout.setRotation((float) (progress * 3.6));
            // Fallback when the ring has not been measured: a 5 dp by 15 dp wrapper.
            if (width == 0) {
                width = Utils.dpToPx(5);
                height = Utils.dpToPx(15);
            }
            LayoutParams params = new LayoutParams(width, height);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            relativeLayout.setLayoutParams(params);
            // The marker's length is a seventh of the ring height and its width a sixth of that
            // length. A 210 px ring gives a marker 5 px wide and 30 px long, pushed 10 px down
            // from the top.
            int iWwidth = height / 7;
            int iHeight = iWwidth / 6;
            LayoutParams innerParam = new LayoutParams(iHeight, iWwidth);
            innerParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
            innerParam.setMargins(0, iWwidth / 3, 0, 0);
            view.setLayoutParams(innerParam);
            int[] pos = new int[2];
            view.getLocationOnScreen(pos);

        } else {
            // parent not visible yet: keep the indicator until it becomes visible
            indicators.add(progress);
        }

    }

    /**
     * Places a text label at a percentage position the same way addIndicator places a marker; the
     * ancestor walk stops only at an ancestor with id internet_progress_layout.
     */
    private void addText(String text, int progress) {
        ViewGroup parent = ((ViewGroup) getParent());
        while (parent.getId() != R.id.internet_progress_layout) {
            parent = (ViewGroup) parent.getParent();
        }
        RelativeLayout relativeLayout = new RelativeLayout(getContext());
        // The wrapper is 100 px taller than the cached ring height.
        RelativeLayout.LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height+100);
        relativeLayout.setLayoutParams(layoutParams);
        TextView view = new TextView(getContext());
        view.setTextColor(Color.WHITE);
        view.setText(text);
        relativeLayout.addView(view);
        progressLayout.addView(relativeLayout);
        // Turning the text back by the same angle its wrapper turns keeps the text upright while
        // it moves around the ring.
        view.setRotation((float) (progress * 3.6*(-1)));
        relativeLayout.setRotation((float) (progress*3.6));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP,8);
        LayoutParams innerParam = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        innerParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        view.setLayoutParams(innerParam);
    }

    /**
     * set the progress drawable in unlimit mode
     */
    public void setUnLimitMode() {
        // new Handler() binds to the calling thread's looper, so this needs a thread with a
        // looper, and the drawable changes about 100 ms after the call.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.unlimit_progressbar));
                // 100 fills the bar when its maximum is ProgressBar's default of 100.
                progressBar.setProgress(100);
            }
        }, 100);
    }

    /**
     * Walks ViewParent links by type instead of by id, and does nothing if the view is detached or
     * has no BodyLayout ancestor.
     */
    public void registerVisibilityListener(){

        ViewParent parent  = getParent();
        boolean isBodyLayout = (parent instanceof BodyLayout);
        if(parent!=null){
            while(!isBodyLayout && parent != null){
                parent = parent.getParent();
                isBodyLayout = (parent instanceof BodyLayout);
            }
            if(parent!=null){
                ((BodyLayout) parent).setOnVisibilityListener(this);
            }
        }
    }

    private void alignProgressBarToTop() {
        // The cast needs the ring's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) progressBar.getLayoutParams();
        param.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        progressBar.setLayoutParams(param);
    }

    @Override
    public void visibilityChanged(boolean isVisible) {
        // Only becoming visible matters; a hide event leaves queued markers in place.
        if(isVisible){
            // Sizes are read 100 ms after the event rather than at once, and if the ring still
            // measures zero, addIndicator uses its dp fallback.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (isUnLimit) {
                            setUnLimitMode();
                        }
                        width = progressBar.getMeasuredWidth();
                        height = progressBar.getMeasuredHeight();
                        // addIndicator removes from indicators, so iterate over a copy
                        for (Integer p : new ArrayList<>(indicators)) {
                            addIndicator(p);
                        }
                    }catch ( Exception e){

                    }
                }
            }, 100);

        }
    }

    public TextView getTextView() {
        return textView;
    }

    /**
     * Sets the bar's progress on each frame, moving linearly with interpolated time between two
     * values.
     */
    class ProgressBarAnim extends Animation{
        private ProgressBar progressBar;
        private float from;
        private  float  to;

        public ProgressBarAnim(ProgressBar progressBar, float from, float to) {
            this.progressBar = progressBar;
            this.from = from;
            this.to = to;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t)
        {
            super.applyTransformation(interpolatedTime, t);
            // Linear step truncated to int: going from 0 to 80, time 0.5 sets progress 40.
            float value = from + (to - from) * interpolatedTime;
            progressBar.setProgress((int) value);
        }
    }


}
