/*
 * A plain dialog base that sizes its window when it starts and inflates its content with the
 * context given at construction. onStart calls cropingDialogToBounderies every time the dialog
 * starts, and subclasses report button taps through the stored OnDialogButtonsClicked listener.
 */
package ii.co.hotmobile.HotMobileApp.popups;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import ii.co.hotmobile.HotMobileApp.R;

public class BasePopUp extends Dialog {
    private final String TAG = this.getClass().getName();
    /**
     * Null until setOnDialogButtonsClicked is called; subclasses read it directly.
     */
    protected OnDialogButtonsClicked onDialogButtonsClicked;
    private final Context context;


    public  BasePopUp(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onStart() {
        super.onStart();
        cropingDialogToBounderies();
    }

    //init the size of the boundaries of the pop-up
    private void cropingDialogToBounderies() {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(getWindow().getAttributes());
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getMetrics(metrics);
        // The width is 95% of the display width, truncated: 720 px gives 684 px. The height
        // follows the content.
        int width = (int)(metrics.widthPixels * 0.95);
        getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Unlike BaseDialog's transparent window, this window is filled with a fixed solid colour.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#424242")));
    }

    @Override
    public void setContentView(int layoutResID) {
        // A null root means the root element's layout_ attributes are dropped.
        View contentView = LayoutInflater.from(context).inflate(layoutResID,null);
        super.setContentView(contentView);
    }

    public void setOnDialogButtonsClicked(OnDialogButtonsClicked onDialogButtonsClicked) {
        this.onDialogButtonsClicked = onDialogButtonsClicked;
    }

    //handles the actions of the base pop up
    public interface OnDialogButtonsClicked {
        void actionButtonClicked();
        void closeButtonClicked();
    }
}
