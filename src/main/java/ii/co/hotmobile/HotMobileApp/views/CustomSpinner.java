/*
 * A spinner whose dropdown popup gets a fixed height at construction, set through reflection on
 * the platform Spinner's private mPopup field. If that field is missing, inaccessible or not a
 * ListPopupWindow, the spinner keeps its default popup height. setSelection only forwards to the
 * superclass.
 */
package ii.co.hotmobile.HotMobileApp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListPopupWindow;
import android.widget.Spinner;

import androidx.appcompat.widget.AppCompatSpinner;

import java.lang.reflect.Field;

public class CustomSpinner extends AppCompatSpinner {

    public CustomSpinner(Context context) {
        super(context);
        init();
    }

    public CustomSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    // limits the dropdown popup height through the private mPopup field
    private void init() {
        try {
            Field popup = Spinner.class.getDeclaredField("mPopup");
            popup.setAccessible(true);
            ListPopupWindow popupWindow = (ListPopupWindow) popup.get(this);
            // ListPopupWindow heights are in pixels, so 320 covers a different on-screen size at
            // each screen density.
            popupWindow.setHeight(320);
        } catch (NoClassDefFoundError | ClassCastException | NoSuchFieldException | IllegalAccessException e) {
            // silently fail...
        }


    }


    @Override
    public void setSelection(int position) {
        super.setSelection(position);
    }
}
