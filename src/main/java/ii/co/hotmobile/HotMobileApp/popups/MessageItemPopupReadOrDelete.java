/*
 * Shows a popup anchored to the bottom of the screen, holding read and delete buttons, without
 * dimming the screen behind it. The constructor runs init. onCreate inflates the layout and looks
 * up both buttons, and onStart reshapes the window each time the dialog becomes visible.
 */
package ii.co.hotmobile.HotMobileApp.popups;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import ii.co.hotmobile.HotMobileApp.R;

public class MessageItemPopupReadOrDelete extends Dialog{

    private Button btnRead;
    private Button btnDelete;

    @Override
    protected void onStart() {
        DisplayMetrics metrics = new DisplayMetrics();

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();

        // Copies the current attributes first, so applying the copy changes only gravity and the
        // dim flag and leaves every other window setting as it was.
        params.copyFrom(getWindow().getAttributes());
        params.gravity = Gravity.BOTTOM;
        // Clearing this flag leaves the content behind the popup undimmed.
        params.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getWindow().setAttributes(params);
        WindowManager wm = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getMetrics(metrics);
        // Width is 95% of the display, truncated to whole pixels, so a 1080-pixel-wide screen
        // gives 1026 pixels; height follows the content.
        int x = (int)(metrics.widthPixels * 0.95);



        getWindow().setLayout(x, ViewGroup.LayoutParams.WRAP_CONTENT);


        // Color 0 is fully transparent, so only the layout's own drawing shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));

        // Taps outside the popup do not close it.
        setCanceledOnTouchOutside(false);
    }

    public MessageItemPopupReadOrDelete(Context context) {
        super(context);
        init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.message_item_popup_read_delete);
        super.onCreate(savedInstanceState);
        findViews();
    }

    private void findViews(){
        btnRead = findViewById(R.id.btn_read);
        btnDelete = findViewById(R.id.btn_delete);
    }



    public void init(){

    }
}
