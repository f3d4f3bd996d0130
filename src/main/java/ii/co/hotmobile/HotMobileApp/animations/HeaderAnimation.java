package ii.co.hotmobile.HotMobileApp.animations;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Transformation;

/**
 * Opens a view by growing its height from 0 to its content height, and closes it by shrinking
 * it to 0 and then hiding it (GONE), at one dp per millisecond. A view that is not on screen
 * opens or closes at once.
 */
public class HeaderAnimation {

    public static void expand(final View view) {
        int parentWidth = view.getParent() instanceof View ? ((View) view.getParent()).getWidth() : 0;
        int widthSpec = parentWidth > 0
                ? View.MeasureSpec.makeMeasureSpec(parentWidth, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = view.getMeasuredHeight();
        if (!view.isAttachedToWindow() || targetHeight == 0) {
            // Nothing on screen to animate: open at once.
            view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            view.setVisibility(View.VISIBLE);
            return;
        }

        // A height of 0 would be skipped by the layout pass, so it starts at 1 px.
        view.getLayoutParams().height = 1;
        view.setVisibility(View.VISIBLE);
        android.view.animation.Animation animation = new android.view.animation.Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                view.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : Math.max(1, (int) (targetHeight * interpolatedTime));
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        animation.setDuration(durationFor(view, targetHeight));
        view.startAnimation(animation);
    }

    public static void collapse(final View view) {
        final int initialHeight = view.getMeasuredHeight();
        if (!view.isAttachedToWindow() || view.getVisibility() != View.VISIBLE || initialHeight == 0) {
            // Hidden, never laid out or not on screen: close at once.
            view.setVisibility(View.GONE);
            return;
        }
        android.view.animation.Animation animation = new android.view.animation.Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    view.setVisibility(View.GONE);
                    // Restored so that a later expand measures the content again.
                    view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    view.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    view.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        animation.setDuration(durationFor(view, initialHeight));
        view.startAnimation(animation);
    }

    private static long durationFor(View view, int heightPx) {
        return (long) (heightPx / view.getContext().getResources().getDisplayMetrics().density);
    }
}
