/*
 * Wraps any subclass layout in a shared dialog shell with title, separator, close, confirm and
 * cancel controls, sizes the window when it starts, and routes button taps to an optional
 * onExitDialogButton listener. A subclass must call setContentView before super.onCreate.
 * setContentView inflates the shell, nests the subclass layout and runs the overridable findViews;
 * onCreate then attaches listeners and applies the stored texts and flags through initDialog. Most
 * setters only record a value for initDialog, so they must run before show. Methods that touch
 * views directly need setContentView to have run first.
 */
package ii.co.hotmobile.HotMobileApp.popups;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.utils.Utils;
import ii.co.hotmobile.HotMobileApp.views.textviews.PopupConfirmButton;

public class BaseDialog extends MainDialog implements View.OnTouchListener {

    /**
     * Optional; each callback is skipped while this is null.
     */
    protected onExitDialogButton listener;
    private View blackVoidView;
    PopupConfirmButton btnFacialRecognitionLogin;
    PopupConfirmButton btnFingerPrintLogin;
    PopupConfirmButton btnPinLogin;
    private TextView cancelButton;
    private String cancelButtonText;
    private ImageButton closeButton;
    protected TextView confirmButton;
    private String confirmButtonText;
    private LinearLayout containerOfSmartLogin;
    private LinearLayout contentLayout;
    private LinearLayout newContentView;
    private ScrollView mainBaseView;
    private View seperatorView;
    protected TextView titleTextView;
    TextView tvTitleSmartLogin;

    /**
     * The subclass layout as inflated in setContentView; makeDialogFullScreen moves this same view
     * into another container.
     */
    private View view;
    private boolean showCancelButton = true;
    private boolean showOkButton = true;
    private boolean isDismissable = true;
    /**
     * Set by the confirm tap and cleared nowhere here, so once confirm has been pressed, no later
     * dismissal calls the listener's closeButtonClick.
     */
    private boolean confirmPressed = false;
    /**
     * Read once by initDialog; it is package visible so subclasses such as AppDialog can set it in
     * their constructors.
     */
    boolean isShowIcon = true;
    /**
     * Starts empty, so initDialog writes to the title view only if a title was set.
     */
    protected String title = "";


    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void setContentView(int layoutResID) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated with a null parent, so the shell's root layout params are ignored; its
        // content_layout then receives the subclass layout.
        RelativeLayout newView = (RelativeLayout) inflater.inflate(R.layout.base_dialog_layout, null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        newView.setOnTouchListener(this);
        contentLayout = newView.findViewById(R.id.content_layout);
        view = inflater.inflate(layoutResID, null);
        contentLayout.addView(view);
        super.setContentView(newView);
        // Touches outside the window do not dismiss the dialog.
        setCanceledOnTouchOutside(false);
        // Dispatches to the subclass override, so the subclass's lookups and any setup they do
        // happen here, before onCreate wires the listeners.
        findViews();
        // Decided once, from the layout visibility of the smart-login container; a later
        // showSmartLoginArea call does not revisit the black void view.
        checkIfNeedToShowExtraVoid();
        // Registers this dialog with the main activity whenever that instance exists; this happens
        // every time setContentView runs.
        if (MainActivity.getInstance() != null) {
            MainActivity.getInstance().setCurrentDialog(this);
        }
        // Looked up last; cleanBaseDialog depends on this view.
        mainBaseView = findViewById(R.id.mainView_baseDialog);
    }

    protected void findViews() {
        closeButton = findViewById(R.id.close_button);
        confirmButton = findViewById(R.id.confirm_button);
        cancelButton = findViewById(R.id.cancel_button);
        titleTextView = findViewById(R.id.title_textview);
        seperatorView = findViewById(R.id.seperator_view);
        containerOfSmartLogin = findViewById(R.id.container_new_smart_login);
        tvTitleSmartLogin = findViewById(R.id.tv_titleSmartLogin_new_smart_login);
        btnFingerPrintLogin = findViewById(R.id.btn_fingerPrintRecognition_new_smart_login);
        btnPinLogin = findViewById(R.id.btn_pinLogin_new_smart_login);
        blackVoidView = findViewById(R.id.void_black);

    }

    @Override
    protected void onStart() {
        super.onStart();

        //init the size of the pop up window
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(getWindow().getAttributes());
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getMetrics(metrics);
        // The window width is 95% of the display width, truncated: a 1080 px display gives 1026
        // px. The height follows the content.
        int width = (int) (metrics.widthPixels * 0.95);
        getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent window background leaves the shell layout to draw the dialog's background.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The stored texts and flags are applied here, so they depend on the views found during
        // setContentView.
        super.onCreate(savedInstanceState);
        setListeners();
        initDialog();
    }

    /**
     * init the pop up fields
     */
    private void initDialog() {
        // A text that was never set stays null, which a TextView shows as empty.
        confirmButton.setText(confirmButtonText);
        cancelButton.setText(cancelButtonText);
        cancelButton.setVisibility(showCancelButton ? View.VISIBLE : View.GONE);
        confirmButton.setVisibility(showOkButton ? View.VISIBLE : View.GONE);

        // When the dialog is not dismissable, the close button keeps its layout visibility and
        // gets no click handler here.
        if (isDismissable) {
            closeButton = findViewById(R.id.close_button);
            closeButton.setVisibility(View.VISIBLE);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    closeButtonClick();
                }
            });
        }
        // isShowIcon true hides the title view and false shows it; the separator is hidden in both
        // cases.
        if (isShowIcon) {
            showIcon();
        } else {
            hideIcon();
        }
        if (!title.isEmpty()) {
            titleTextView.setText(title);
        }
    }

    /**
     * Default close action; a subclass can override it, and the resulting dismiss still reaches
     * the dismiss listener.
     */
    protected void closeButtonClick() {
        dismiss();
    }

    //setting click listeners
    private void setListeners() {
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Every dismissal before a confirm tap, whether from close, cancel or elsewhere,
                // reports closeButtonClick to the listener.
                if (!confirmPressed && listener != null) {
                    listener.closeButtonClick();
                }
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // confirmButtonClick runs before dismiss, so confirmPressed is already true when
                // the dismiss listener checks it. A dialog that is not dismissable stays open.
                confirmButtonClick();
                if (isDismissable)
                    dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelButtonClick();
            }
        });
    }

    /**
     * handles the cancel button click
     */
    protected void cancelButtonClick() {
        // With isDismissable true, a cancel tap produces two callbacks: cancelButtonClick here,
        // then closeButtonClick from the dismiss listener, because confirmPressed is still false.
        if (listener != null) {
            listener.cancelButtonClick();
        }

        if (isDismissable) {
            dismiss();
        }
    }

    //confirm button click
    protected void confirmButtonClick() {
        // Set before the listener call so that the dismiss which follows skips closeButtonClick;
        // an override that does not call super leaves it false.
        confirmPressed = true;
        if (listener != null)
            listener.confirmButtonClick();
    }



    void enableContinueButton() {
        confirmButton.setAlpha(1.0f);
        confirmButton.setEnabled(true);
        confirmButton.setClickable(true);
    }

    /**
     * Dims confirm to half opacity and blocks taps on it; enableContinueButton reverses all three
     * changes.
     */
    void disableContinueButton() {
        confirmButton.setAlpha(0.5f);
        confirmButton.setEnabled(false);
        confirmButton.setClickable(false);
    }

    private void hideIcon() {
        seperatorView.setVisibility(View.GONE);
        titleTextView.setVisibility(View.VISIBLE);
    }

    private void showIcon() {
        seperatorView.setVisibility(View.GONE);
        titleTextView.setVisibility(View.GONE);
    }

    public void  hideTitleAndIcon(){
        titleTextView.setVisibility(View.GONE);
    }

    public void showSmartLoginArea() {
        containerOfSmartLogin.setVisibility(View.VISIBLE);
        // The fingerprint button appears only when Utils reports fingerprint support; the PIN
        // button is always shown.
        btnFingerPrintLogin.setVisibility(Utils.isFingerPrintAuthSupport() ? View.VISIBLE : View.GONE);
        btnPinLogin.setVisibility(View.VISIBLE);

    }

    private boolean isFacialAuthSupport() {
        return false;
    }

    public TextView getTvTitleSmartLogin() {
        return tvTitleSmartLogin;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Every branch returns false, so this listener never consumes a touch and the shell's
        // normal touch handling continues.
        float positionX;
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                positionX = motionEvent.getX();
                return false;
            }

            case MotionEvent.ACTION_UP: {
                positionX = motionEvent.getX();
                return false;
            }
        }
        return false;
    }

    private void checkIfNeedToShowExtraVoid() {
        // The black void view is shown exactly when the smart-login area is gone.
        if (containerOfSmartLogin.getVisibility() == View.GONE) {
            blackVoidView.setVisibility(View.VISIBLE);
        } else {
            blackVoidView.setVisibility(View.GONE);
        }
    }

    public void makeDialogFullScreen() {
        // onStart resets the window to 95% width every time the dialog starts, so the full-screen
        // size holds only when this runs after show.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        newContentView = findViewById(R.id.newContentView);
        newContentView.setVisibility(View.VISIBLE);
        // A view can have only one parent, so it is detached from content_layout first; otherwise
        // addView would throw.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }

        newContentView.addView(view);
    }


    public void setOnButtonClick(onExitDialogButton onActionButtonClick) {
        listener = onActionButtonClick;
    }

    public PopupConfirmButton getBtnPinLogin() {
        return btnPinLogin;
    }
    public PopupConfirmButton getBtnFingerPrintLogin() {
        return btnFingerPrintLogin;
    }

    /**
     * This setter and the ones below it, up to setIsDismissable, only store values that initDialog
     * reads in onCreate; calling them after show changes nothing on screen.
     */
    public void setConfirmButtonText(String confirmButtonText) {
        this.confirmButtonText = confirmButtonText;
    }

    public void setCancelButtonText(String cancelButtonText) {
        this.cancelButtonText = cancelButtonText;
    }

    public void hideBaseCancelButton() {
        showCancelButton = false;
    }

    public void hideOkButton() {
        showOkButton = false;
    }

    public void setTitleText(String title) {
        this.title = title;
    }

    public void setIsDismissable(boolean dismissable) {
        isDismissable = dismissable;
    }

    /**
     * Unlike the setters above, this and the methods below act on views directly, so
     * setContentView must have run first.
     */
    public void hideDivider() {
        seperatorView.setVisibility(View.GONE);
    }

    public void removeCancelBtn() {
        cancelButton.setVisibility(View.GONE);
    }

    public void removeOkBtn() {
        confirmButton.setVisibility(View.GONE);
    }

    protected void cleanBaseDialog() {
        mainBaseView.setVisibility(View.GONE);
    }

    public void setIsToShowIcon(boolean isShowIcon) {
        this.isShowIcon = isShowIcon;
    }

    public void hideTitle() {
        titleTextView.setVisibility(View.GONE);
    }

    private void showTitle() {
        titleTextView.setVisibility(View.VISIBLE);
    }

    /**
     * INVISIBLE keeps the button's space in the layout, unlike the GONE used elsewhere.
     */
    public void hideCloseButton() {
        closeButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Callbacks for the dialog buttons; closeButtonClick fires through the dismiss listener for
     * any dismissal that was not preceded by a confirm tap.
     */
    public interface onExitDialogButton {

        void confirmButtonClick();

        void cancelButtonClick();

        void closeButtonClick();
    }

}
