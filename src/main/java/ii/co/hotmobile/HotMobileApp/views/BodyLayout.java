package ii.co.hotmobile.HotMobileApp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Relative layout that reports its visibility changes to an optional listener.
 */
public class BodyLayout extends RelativeLayout
{
    private VisibilityInterface listener;

    /**
     * Constructor.
     *
     * @param context The current context.
     */
    public BodyLayout(Context context) {
        super(context);
    }

    /**
     * Constructor.
     *
     * @param context The current context.
     * @param attrs The attributes set.
     */
    public BodyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Constructor.
     *
     * @param context The current context.
     * @param attrs The attributes set.
     * @param defStyleAttr The def style attr.
     */
    public BodyLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setVisibility(int visibility)
    {
        super.setVisibility(visibility);

        // The listener runs after the visibility is applied. INVISIBLE and GONE both report false.
        // It fires on every call, even when the value did not change.
        if(listener != null) {
            if (visibility == VISIBLE)
                listener.visibilityChanged(true);
                else listener.visibilityChanged(false);
        }
    }

    public void setOnVisibilityListener(VisibilityInterface listener) {
        this.listener = listener;
    }

    /**
     * Public, so the progress views of poContainer can listen as well.
     */
    public interface VisibilityInterface
    {
        public void visibilityChanged(final boolean isVisible);
    }
}
