/*
 * Shows a usage percentage inside a full-circle progress view, together with a caption, and
 * colours the percentage by how full the circle is. init inflates the layout, fills the caption
 * from the shared string table and starts a two-pass layout listener. That listener caches the
 * circle's size in width and height, which onMeasure also updates. Callers set the fill with
 * setProgress or setUnLimitMode. They set the text with setMainTextInCircule or with the compact
 * personal-area variant.
 */
package ii.co.hotmobile.HotMobileApp.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.strings.StringName;
import ii.co.hotmobile.HotMobileApp.strings.Strings;
import ii.co.hotmobile.HotMobileApp.utils.Utils;

import java.util.ArrayList;

public class CirculeDataFullProgressBarLayout extends RelativeLayout {

    private TextView tvUseText;
    private TextView tvUseAmount;
    private FullCircleProgress circuleDataProgressBar;
    private ViewGroup progressLayout;
    private String innerText;
    private String bottomText;
    private boolean isUnLimit = false;
    private int width = 0;
    private int height = 0;
    private ArrayList<Integer> indicators;

    public CirculeDataFullProgressBarLayout(Context context) {
        super(context);
        init();
    }

    public CirculeDataFullProgressBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CirculeDataFullProgressBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are obtained and recycled without reading any value.
        context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.ProgressBar, 0, 0).recycle();
        init();
    }

    private void init() {
        indicators = new ArrayList<>();
        inflate(getContext(), R.layout.cicule_data_full_progress_layout, this);
        circuleDataProgressBar = findViewById(R.id.circule_data_progress_view);
        progressLayout = findViewById(R.id.progress_layout);
        tvUseText = findViewById(R.id.tv_subHeadline_use_progress_view);
        tvUseAmount = findViewById(R.id.tv_AmountOfUse_progress_view);
        String tvUseTextString = Strings.getInstance().getString(StringName.NewLobby_Roaming_Usage_UsageLBL);
        tvUseText.setText(tvUseTextString);



        setItemsPostion();
    }


    /**
     * Expects a numeric string, with or without a percent sign; an empty string changes nothing,
     * and a non-numeric one makes parseDouble throw NumberFormatException.
     */
    public void setMainTextInCircule(String amount) {

        if (!amount.isEmpty()) {
            double num = Double.parseDouble(amount.replace("%", ""));
            amount = Utils.getNumberWithoutDecimalPointIfNeeded(num);
            // The percent sign is added back after the number is reformatted.
            amount += "%";
            SpannableString s = new SpannableString(amount);
            int dotIndex = amount.indexOf('.');
            if (dotIndex != -1) {
                // When the text has a decimal point, only the part before it is drawn at twice the
                // size: for "12.5%" the "12" is enlarged and ".5%" keeps the current size.
                s.setSpan(new RelativeSizeSpan(2f), 0, dotIndex, 0);
                tvUseAmount.setText(s);
            } else {
                // Whole numbers get a fixed 40 sp size (setTextSize(float) takes scaled pixels)
                // instead of the span. That size stays in effect for later calls, including ones
                // that take the span branch.
                tvUseAmount.setTextSize(40);
                tvUseAmount.setText(amount);
            }
        }
    }

    public void setRegularProgressTextInTheMiddleOfCircleForPersonalArea(String amount) {

        ((LinearLayout.LayoutParams)tvUseAmount.getLayoutParams()).topMargin = 0;
        // 10 sp white text with the usage caption hidden, for the compact personal-area display.
        tvUseAmount.setTextSize( 10);
        tvUseAmount.setText(amount);
        tvUseAmount.setTextColor(Color.WHITE);
        tvUseText.setVisibility(View.GONE);

    }

    private void setItemsPostion() {
        // The first layout pass registers a second one-shot listener, so the size is cached one
        // pass later.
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
                float x = circuleDataProgressBar.getX();
                float y = circuleDataProgressBar.getY();
                int w = circuleDataProgressBar.getMeasuredWidth();
                // Zero width keeps the previously cached size.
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
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = circuleDataProgressBar.getWidth();
        if (w != 0) {
            width = w;
            height = circuleDataProgressBar.getMeasuredHeight();
        }
    }

    public void setProgress(int progressText){
        // The same int goes to the circle view unchanged and also picks the text colour.
        circuleDataProgressBar.setProgress(progressText);
        setColors(progressText);
    }

    private void setColors(int progress){
        // Three bands: below 50 gets the first colour, 50 to 79 the second, and 80 and above the
        // third. Negative values fall in the first band.
        if(progress<50){
            tvUseAmount.setTextColor(Color.parseColor("#00ff54"));


        } else if (progress<80) {
            tvUseAmount.setTextColor(Color.parseColor("#ffba00"));
        } else {
            tvUseAmount.setTextColor(Color.parseColor("#fa0e1e"));
        }
    }

    /**
     * fill the progress completely in unlimit mode
     */
    public void setUnLimitMode() {
        // The maximum is set before the progress so that the progress equals the maximum.
        circuleDataProgressBar.setMax(100f);
        circuleDataProgressBar.setProgress(100f);
    }

    private void alignProgressBarToTop(){
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) circuleDataProgressBar.getLayoutParams();
        param.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        circuleDataProgressBar.setLayoutParams(param);
    }

    public int dpToPx(int dp) {
        // Uses the system display density rather than this view's context, and truncates: at
        // density 2.0, 5 dp is 10 px and pxToDp(3) is 1.
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) ((float) dp * density);
    }

    public int pxToDp(int px) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) ((float) px / density);
    }

}
