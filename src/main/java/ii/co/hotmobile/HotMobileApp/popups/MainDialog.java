/*
 * Base dialog for these popups. Each time it starts, it resizes its window to 95 percent of the
 * screen width, with the height wrapping the content, and makes the window background transparent
 * so the layout's own background shows.
 */
package ii.co.hotmobile.HotMobileApp.popups;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class MainDialog extends Dialog {
    public MainDialog(Context context) {
        super(context);
        String name = this.getClass().getName();
    }

    public MainDialog(Context context, int themeResId) {
        super(context, themeResId);
        String name = this.getClass().getName();

    }

    @Override
    protected void onStart() {
        super.onStart();
        cropingDialogToBounderies();
    }

    private void cropingDialogToBounderies() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager.LayoutParams layoutParams =  new WindowManager.LayoutParams();
        layoutParams.copyFrom(getWindow().getAttributes());

        // The width comes from the default display's metrics, not from the parent view.
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(displayMetrics);

        // Dialog takes 95% of the screen width
        double screenWidth = (double)(displayMetrics.widthPixels) * .95;
        // Example: a display 1080 pixels wide gives 1026; the double product is truncated to an
        // int.
        int dialogWindowWidth = (int) (screenWidth);

        int dialogWindowHeight = WindowManager.LayoutParams.WRAP_CONTENT;

        getWindow().setLayout(dialogWindowWidth, dialogWindowHeight);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
