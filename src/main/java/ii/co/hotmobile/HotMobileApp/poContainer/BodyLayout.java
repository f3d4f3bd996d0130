/*
 * A RelativeLayout that reports each setVisibility call to an optional listener as a boolean,
 * which is true only for VISIBLE.
 */
package ii.co.hotmobile.HotMobileApp.poContainer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class BodyLayout extends RelativeLayout {
    private VisibilityInterface listener;

    public BodyLayout(Context context) {
        super(context);
    }

    public BodyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BodyLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (listener != null) {
            if (visibility == RelativeLayout.VISIBLE) {
                listener.visibilityChanged(true);
            } else {
                listener.visibilityChanged(false);
            }
        }
    }

    /**
     * Only one listener is kept; a later call replaces it, and passing null stops notifications.
     */
    public void setOnVisibilityListener(VisibilityInterface listener) {
        this.listener = listener;
    }

    /**
     * Package-private, so only classes in this package can implement it.
     */
    interface VisibilityInterface {
        void visibilityChanged(boolean visible);
    }

}
