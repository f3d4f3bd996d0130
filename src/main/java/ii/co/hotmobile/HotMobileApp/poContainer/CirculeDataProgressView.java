/*
 * A circular usage gauge that inflates a layout holding a CustomProgressBar ring, a usage label
 * and an amount text, animates the ring up to a percentage and colors the amount text by band. The
 * ring's pixel size is copied into the shared width and height fields by one-shot layout listeners
 * and by onMeasure, and addIndicator uses those fields to size tick markers placed around the
 * ring. A marker asked for while the parent is hidden is queued in indicators. visibilityChanged
 * replays the queue once the nearest BodyLayout ancestor reports visible, and addIndicator
 * registers that listener itself, so the view must already be attached when it is called.
 */
package ii.co.hotmobile.HotMobileApp.poContainer;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.strings.StringName;
import ii.co.hotmobile.HotMobileApp.strings.Strings;
import ii.co.hotmobile.HotMobileApp.utils.Utils;
import ii.co.hotmobile.HotMobileApp.views.BodyLayout;
import ii.co.hotmobile.HotMobileApp.views.CustomProgressBar;

import java.util.ArrayList;

public class CirculeDataProgressView extends RelativeLayout implements BodyLayout.VisibilityInterface {

    private CustomProgressBar circuleDataProgressBar;
    private TextView tvUseText;
    private TextView tvUseAmount;
    private ProgressBarAnim anim;
    /**
     * Percentages of markers waiting for the parent to become visible; replayed and cleared in
     * visibilityChanged.
     */
    private ArrayList<Integer> indicators;
    private boolean isUnLimit = false;
    private String bottomText;
    private String innerText;

    /**
     * Last known pixel size of the ring; zero until a layout pass or measure reports a nonzero
     * width.
     */
    private int width = 0, height = 0;

    private ViewGroup progressLayout;

    public CirculeDataProgressView(Context context) {
        super(context);
        init();
    }

    public CirculeDataProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CirculeDataProgressView(Context context, AttributeSet attrs,
                                   int defStyle) {
        super(context, attrs, defStyle);
        context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.ProgressBar, 0, 0).recycle();
        init();
    }

    private void init() {
        indicators = new ArrayList<>();
        // Inflates into this view, so the findViewById calls below search the inflated children.
        inflate(getContext(), R.layout.cicule_data_layout, this);

        circuleDataProgressBar = findViewById(R.id.circule_data_progress_view);
        progressLayout = findViewById(R.id.progress_layout);

        tvUseText = findViewById(R.id.tv_subHeadline_use_progress_view);
        tvUseAmount = findViewById(R.id.tv_AmountOfUse_progress_view);

        Strings strings = Strings.getInstance();
        String useText = strings.getString(StringName.NewLobby_Roaming_Usage_UsageLBL);

        tvUseText.setText(useText);

        Drawable drawable = getResources().getDrawable(R.drawable.circular_progress_bar);
        circuleDataProgressBar.setProgressDrawable(drawable);

        // Must run after the ring is found, because it hooks the ring's own view tree observer.
        setItemsPostion();
    }

    public void setMainTextInCircule(String text){
        // Empty text leaves the amount unchanged; the text must otherwise be a number with an
        // optional percent sign, or parseDouble throws.
        if(!text.isEmpty()){

            String textWithoutDecimal = text.replace("%","");

            textWithoutDecimal = Utils.getNumberWithoutDecimalPointIfNeeded(Double.parseDouble(textWithoutDecimal));

            textWithoutDecimal += "%";

            SpannableString spannableString = new SpannableString(textWithoutDecimal);

            // The search runs on the formatted string, so it only finds a dot if Utils kept
            // decimals; for example "12.5%" gets 0..2 ("12") drawn at twice the size.
            int indexOfDotInBNumber = textWithoutDecimal.indexOf('.');

            if(indexOfDotInBNumber != -1){
                //if the text contains a decimal point, enlarge the integer part so the decimals look smaller
                RelativeSizeSpan beforePunctuationSizeSpan = new RelativeSizeSpan(2f);
                spannableString.setSpan(beforePunctuationSizeSpan, 0, indexOfDotInBNumber, 0);

                tvUseAmount.setText(spannableString);
            }else{
                // Whole numbers skip the span and use a fixed 40sp size instead.
                tvUseAmount.setTextSize(40);
                tvUseAmount.setText(textWithoutDecimal);
            }
        }
    }

    public void setRegularProgressTextInTheMiddleOfCircleForPersonalArea(String message){
        // The cast requires the amount text's parent in the inflated layout to be a LinearLayout,
        // otherwise it throws ClassCastException.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tvUseAmount.getLayoutParams();
        lp.topMargin = 0;
        tvUseAmount.setTextSize(10);
        tvUseAmount.setText(message);
        tvUseAmount.setTextColor(Color.WHITE);
        tvUseText.setVisibility(GONE);

    }

    private void setItemsPostion(){
        // Fires on the first global layout, then removes itself; the measuring listener it adds is
        // therefore only served on the following layout pass.
        circuleDataProgressBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                setTextViewInTheMiddle();
                circuleDataProgressBar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }
    private void setTextViewInTheMiddle() {

        circuleDataProgressBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                circuleDataProgressBar.getX();
                circuleDataProgressBar.getY();

                int w = circuleDataProgressBar.getMeasuredWidth();
                // A zero width means the ring has not been measured yet, so the previous size is
                // kept rather than overwritten.
                if (w != 0) {
                    width = w;
                    height = circuleDataProgressBar.getMeasuredHeight();
                }

                circuleDataProgressBar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec,heightMeasureSpec);

        // getWidth is the laid-out width and stays 0 before the first layout, so the very first
        // measure does not change the stored size.
        int w =(int)circuleDataProgressBar.getWidth();

        if(w != 0) {
            width = w;
            height = (int) circuleDataProgressBar.getMeasuredHeight();
        }
    }

    public void setProgress(int progress){
        // Animates from 0 to the target on every call, so a new value restarts the sweep from
        // empty.
        anim = new ProgressBarAnim(circuleDataProgressBar, 0, progress);
        // Duration grows 30 ms per percent: 50 takes 1500 ms, and 0 gives a zero-length animation.
        anim.setDuration(progress*30);
        circuleDataProgressBar.startAnimation(anim);
        // The color is applied at once, not when the animation ends.
        setColors(progress);
    }

    private void setColors(int progress){
        // Three bands: below 50, 50 to 79, and 80 and above each get their own color.
        if(progress < 50){
            tvUseAmount.setTextColor(Color.parseColor("#00ff54"));
        }else if(progress < 80){
            tvUseAmount.setTextColor(Color.parseColor("#ffba00"));
        }else{
            tvUseAmount.setTextColor(Color.parseColor("#fa0e1e"));
        }
    }

    public void addIndicator(Integer progress){
        // The parent must be attached. The listener goes to the nearest BodyLayout above.
        ViewGroup parent = (ViewGroup) getParent();

        // Registration is repeated on every call, so the nearest BodyLayout always points its
        // visibility listener at this view.
        registerVisibilityListener();

        //check if the view visible or not
        if(parent.getVisibility() == VISIBLE) {
            // Because progress is an Integer, this resolves to remove(Object) and drops the first
            // equal queued value, not the element at that index.
            indicators.remove(progress);

            RelativeLayout indicatorView = new RelativeLayout(getContext());
            View viewIndicator = new View(getContext());

            viewIndicator.setBackgroundDrawable(getResources().getDrawable(R.drawable.indicator_layout));
            indicatorView.addView(viewIndicator);

            progressLayout.addView(indicatorView);
            // 3.6 degrees per percent maps 0–100 onto a full turn, e.g. 25 becomes 90 degrees; the
            // rotation pivot defaults to the container's centre, so the marker swings around the
            // ring.
            indicatorView.setRotation((float) (progress * 3.6));

            if(width == 0) {
                // Fallback when no size has been captured yet: 5dp wide by 15dp tall.
                width = dpToPx(5);
                height = dpToPx(15);
            }

            // The container takes the ring's full size so that its centre matches the ring's
            // centre.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            indicatorView.setLayoutParams(lp);

            // The marker is a seventh of the height, one sixth of that wide, with a top margin of
            // a third of its height; a 210 px ring gives a 5×30 px marker 10 px from the top.
            int smallerViewHeight = height / 7;
            int smallerViewWidth = smallerViewHeight / 6;

            RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(smallerViewWidth, smallerViewHeight);
            lp2.addRule(RelativeLayout.CENTER_HORIZONTAL);
            lp2.setMargins(0, smallerViewHeight / 3, 0, 0);
            viewIndicator.setLayoutParams(lp2);

            int[] location = new int[2];
            viewIndicator.getLocationOnScreen(location);

        }else{
            // Hidden parent: queue the value so visibilityChanged can add it later.
            indicators.add(progress);
        }
    }

    public void setUnLimitMode(){
        // new Handler() binds to the calling thread's looper, so this must be called on a thread
        // that has one, such as the main thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                circuleDataProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.unlimit_progressbar));
                // 100 fills the bar only if its max is left at the ProgressBar default of 100.
                circuleDataProgressBar.setProgress(100);
            }
        }, 100);
    }

    public void registerVisibilityListener(){
        ViewParent parent = getParent();
        boolean isBodyLayout = parent instanceof BodyLayout;

        if(parent != null){
            // Climbs ancestors until a BodyLayout is found; if none exists, no listener is set and
            // queued markers are never replayed.
            while(!isBodyLayout && parent != null){
                parent = parent.getParent();
                isBodyLayout = parent instanceof BodyLayout;
            }

            if(parent != null) {
                ((BodyLayout) parent).setOnVisibilityListener(this);
            }
        }
    }

    private void alignProgressBarToTop(){
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) circuleDataProgressBar.getLayoutParams();
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        circuleDataProgressBar.setLayoutParams(lp);
    }

    @Override
    public void visibilityChanged(boolean isVisible) {
        if(isVisible) {
            Handler handler = new Handler();
            // The 100 ms delay runs the replay after the visibility change is handled, and
            // re-reads the ring size first.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (isUnLimit) {
                            setUnLimitMode();
                        }
                        width = circuleDataProgressBar.getMeasuredWidth();
                        height = circuleDataProgressBar.getMeasuredHeight();

                        // addIndicator changes the list, so work on a copy of the pending ones
                        ArrayList<Integer> pending = new ArrayList<>(indicators);
                        // Clearing before the replay lets any value whose parent is still hidden
                        // go back into the list through addIndicator's else branch.
                        indicators.clear();
                        for (Integer progress : pending) {
                            addIndicator(progress);
                        }
                    } catch (Exception e) { }
                }
            }, 100);
        }
    }

    public int dpToPx(int dp) {
        // Uses system display density and truncates, e.g. 5dp at density 3.0 gives 15 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public int pxToDp(int px) {
        return (int) (px / Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Drives the ring from one value to another for setProgress, interpolating linearly over the
     * animation's time.
     */
    class ProgressBarAnim extends Animation {
        private ProgressBar progressBar;
        private float from;
        private float  to;

        public ProgressBarAnim(ProgressBar progressBar, float from, float to) {
            super();
            this.progressBar = progressBar;
            this.from = from;
            this.to = to;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            // Linear interpolation: from 0 to 80 at interpolatedTime 0.5 gives 40; the int cast
            // truncates fractions.
            float value = from + (to - from) * interpolatedTime;
            progressBar.setProgress((int) value);
        }
    }
}
