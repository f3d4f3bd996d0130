/*
 * Header button that swaps between a side-menu icon and a back icon with a 300 ms fade and
 * rotation, and reports each click together with the current mode. changeMode ignores a request
 * for the mode already set; otherwise it records the new mode and starts paired animations. For
 * BACK the whole view turns from 0 to -90 degrees while the back icon fades in and the side-menu
 * icon fades out, and SIDE_MENU plays the reverse. The back image is preset to 90 degrees, so
 * after the view's -90 turn it sits at a net 0. Clicks on the inflated root reach onClick, which
 * passes the mode to the listener from setOnButtonClick when one is set.
 */
package ii.co.hotmobile.HotMobileApp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.enums.ButtonMode;

public class RightMenuView extends RelativeLayout implements View.OnClickListener {
    private ImageButton sideMenuButton;
    private ImageButton backButton;
    /**
     * Read only while init builds the four animations, so changing it afterwards leaves their
     * durations at 300 ms.
     */
    private int durationMillis = 300;
    /**
     * Starts as SIDE_MENU, so a first changeMode(SIDE_MENU) returns at once and plays nothing.
     */
    private ButtonMode mode = ButtonMode.SIDE_MENU;

    private AnimationSet inAnimation;
    private RotateAnimation inRotationAnimation;
    private AnimationSet outAnimation;
    private RotateAnimation outRotateAnimation;

    public interface onButtonClick {
        public void buttonClicked(ButtonMode mode);
    }

    private onButtonClick listener;

    public RightMenuView(Context context) {
        super(context);
        init();
    }

    public RightMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RightMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        View rootView = inflate(getContext(), R.layout.action_bar_button_layout, this);
        backButton = findViewById(R.id.back_button_layout);
        sideMenuButton = findViewById(R.id.side_menu_image_button);
        backButton.setRotation(90);

        // Fill-after keeps each end state once an animation finishes, so a faded-out icon stays
        // transparent and the view stays turned; the rotations are started on this view directly
        // rather than added to the sets.
        inAnimation = new AnimationSet(true);
        inAnimation.setFillAfter(true);
        AlphaAnimation alphaIn = new AlphaAnimation(0f, 1f);
        alphaIn.setInterpolator(new LinearInterpolator());
        alphaIn.setFillAfter(true);
        alphaIn.setDuration(durationMillis);


        // Pivot values of 0.5 relative to self turn the view around its own centre.
        inRotationAnimation = new RotateAnimation(0f, -90f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        inRotationAnimation.setInterpolator(new LinearInterpolator());
        inRotationAnimation.setFillAfter(true);
        inRotationAnimation.setDuration(durationMillis);

        inAnimation.addAnimation(alphaIn);

        outAnimation = new AnimationSet(true);
        outAnimation.setFillAfter(true);
        AlphaAnimation alphaOut = new AlphaAnimation(1f, 0f);
        alphaOut.setInterpolator(new LinearInterpolator());
        alphaOut.setFillAfter(true);
        alphaOut.setDuration(durationMillis);

        outRotateAnimation = new RotateAnimation(-90f, 0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        outRotateAnimation.setInterpolator(new LinearInterpolator());
        outRotateAnimation.setFillAfter(true);
        outRotateAnimation.setDuration(durationMillis);

        outAnimation.addAnimation(alphaOut);

        rootView.setOnClickListener(this);
    }

    public void changeMode(ButtonMode mode) {
        if (mode == this.mode) {
            return;
        }

        this.mode = mode;
        switch (mode) {
            case SIDE_MENU:

                this.startAnimation(outRotateAnimation);

                backButton.startAnimation(outAnimation);
                sideMenuButton.startAnimation(inAnimation);
                break;
            case BACK:
                // Making the back icon visible and calling show first means a view hidden earlier
                // comes back for BACK; the SIDE_MENU branch does not call show.
                backButton.setVisibility(View.VISIBLE);
                show();

                this.startAnimation(inRotationAnimation);
                backButton.startAnimation(inAnimation);
                sideMenuButton.startAnimation(outAnimation);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.buttonClicked(mode);
        }
    }

    public void setOnButtonClick(onButtonClick listener) {
        this.listener = listener;
    }

    /**
     * Fades out and blocks clicks without touching mode or animations, so show restores the same
     * state.
     */
    public void hide() {
        setAlpha(0f);
        setEnabled(false);
        setClickable(false);
    }

    public void show() {
        setAlpha(1f);
        setEnabled(true);
        setClickable(true);
    }
}
