/*
 * Custom frame view that inflates a circular progress layout and can place a percentage label and
 * tick marks around the circle. A progress value in percent is turned into a rotation at 3.6
 * degrees per percent, so 100 maps to a full 360-degree turn. The label's container is rotated by
 * that angle while the text inside is rotated back by the same amount, so the text stays upright
 * as it travels around the ring.
 */
package ii.co.hotmobile.HotMobileApp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.utils.Utils;

public class InternetView extends FrameLayout {

    private CustomProgressBar circularProgressBar;
    private ViewGroup extentionLayout;
    private TextView extentionTextView;


    public InternetView(Context context) {
        super(context);
        init();
    }

    public InternetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public InternetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every constructor ends here, so the three fields are looked up right after the layout is
     * inflated into this frame and stay null if the layout lacks those ids.
     */
    private void init(){
        inflate(getContext(), R.layout.internet_progress_layout, this);
        circularProgressBar = findViewById(R.id.circular_progress);
        extentionLayout = findViewById(R.id.text_layout);
        extentionTextView = findViewById(R.id.extention_textview);
    }

    private void setExtention(int progress){
        int padding = Utils.dpToPx(18);
        circularProgressBar.setPadding(padding,padding,padding,padding);
        extentionLayout.setPadding(padding,padding,padding,padding);
        // For example, progress 25 gives 90 degrees, a quarter turn from the top.
        float angle = (float)(progress*3.6);
        extentionLayout.setRotation(angle);
        // The opposite rotation cancels the parent's turn so the percentage text reads level.
        extentionTextView.setRotation(-angle);
        extentionTextView.setText(progress + "%");
    }

    private void addLine(int progress){
        View view = new View(getContext());
        view.setBackgroundDrawable(getResources().getDrawable(R.drawable.indicator_layout));

        RelativeLayout mRelativeLayout = new RelativeLayout(getContext());
        mRelativeLayout.addView(view);
        addView(mRelativeLayout);
        // set our rotation value
        mRelativeLayout.setRotation((float)(progress*3.6));
        // The wrapper fills the whole frame, so its rotation pivots on the frame's centre; the
        // 20x80 pixel mark sits centred at the top with a 26 pixel top margin and sweeps around
        // the ring as the wrapper turns (sizes are raw pixels, not dp).
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        mRelativeLayout.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(20,80);
        params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params2.setMargins(0,26,0,0);
        view.setLayoutParams(params2);


    }
}
