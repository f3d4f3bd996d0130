/*
 * A tab declared in XML with an image as its first child and a title as its second; each tap
 * toggles between active and inactive images and backgrounds. The constructors do no setup, so the
 * child fields exist only after onFinishInflate, and every other method needs that to have run.
 */
package ii.co.hotmobile.HotMobileApp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ii.co.hotmobile.HotMobileApp.R;

public class TroubleShootingTab extends LinearLayout implements View.OnClickListener {

    private ImageView imageView;
    private TextView textView;
    private boolean isActive = false;

    private int off_id;
    private int on_id;

    public TroubleShootingTab(Context context, AttributeSet attrs,int defStyle) {
        super(context, attrs, defStyle);

    }

    public TroubleShootingTab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TroubleShootingTab(Context context) {
        super(context);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The tab is made non-focusable both normally and in touch mode.
        setFocusable(false);
        setFocusableInTouchMode(false);

        // The children are taken by position and cast, so the XML must put the ImageView first and
        // the TextView second or these casts throw.
        imageView = (ImageView) getChildAt(0);
        textView = (TextView) getChildAt(1);

    }

    public void setText(String text) {
        textView.setText(text);
    }

    @Override
    public void onClick(View v)
    {
        // The state starts false, so the first tap calls enableTab.
        this.isActive = !isActive;
        if (isActive) {

            enableTab();
        } else {

            disableTab();
        }
    }

    public void setTitle(String title) {
        textView.setText(title);
    }

    /**
     * Both the image and the background change, so a tab's icon and frame always switch together.
     */
    public void disableTab() {
        imageView.setImageResource(off_id);
        imageView.setBackgroundResource(R.drawable.tab_bg_off);
    }

    public void enableTab() {
        imageView.setImageResource(on_id);
        imageView.setBackgroundResource(R.drawable.tab_bg_on);
    }
}
