/*
 * Shows a message dialog, with an optional title, inside the frame BaseDialog builds. The
 * constructors only store text, and nothing reaches the screen until onCreate. There,
 * setContentView wraps the warning layout and runs findViews, BaseDialog.onCreate wires the
 * buttons, and findViews runs again to fill in the message and title. So setDialogContent and
 * setTitleText take effect only when called before the dialog is shown.
 */
package ii.co.hotmobile.HotMobileApp.popups;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.interactors.LoginInteractor;

/**
 * Class to show generic content with title and content
 */

public class AppDialog extends BaseDialog {

    private TextView titleTextView;
    protected ViewGroup titleLayout;
    private String contactUsArea = "";
    private String message;
    private LoginInteractor loginInteractor;


    public AppDialog(Activity context, String message) {
        super(context);
        this.message = message;
    }

    public AppDialog(Activity context, String message, String title) {
        super(context);
        this.message = message;
        this.title = title;
    }

    public AppDialog(Activity context, String message, String title, boolean isShowIcon) {
        super(context);
        this.message = message;
        this.title = title;
        this.isShowIcon = isShowIcon;
    }

    public AppDialog(Context context, String message) {
        super(context);
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this has to come before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.warning_dialog_layout);
        // The base onCreate attaches listeners to the buttons that setContentView found, so it has
        // to run after that call.
        super.onCreate(savedInstanceState);
        findViews();
    }

    @Override
    protected void findViews() {
        super.findViews();
        titleLayout = findViewById(R.id.title_layout);
        titleTextView = findViewById(R.id.title_textview_email_dialog);
        TextView messageTextView = findViewById(R.id.delete_phone_textview);
        if (messageTextView != null) {
            // A message that contains the substring "null" anywhere is replaced entirely by the
            // fixed fallback text, so both "Error: null" and "null" show the fallback.
            if (message.contains("null")) {
                message = "\u05e0\u05d0 \u05dc\u05e4\u05e0\u05d5\u05ea \u05dc\u05e9\u05d9\u05e8\u05d5\u05ea \u05dc\u05e7\u05d5\u05d7\u05d5\u05ea";
            }
            messageTextView.setText(message);
        }

        // title starts as an empty string in BaseDialog, so the title row is made visible only
        // when a constructor or setTitleText supplied text.
        if (!title.isEmpty()) {
            titleLayout.setVisibility(View.VISIBLE);
            titleTextView.setVisibility(View.VISIBLE);
            titleTextView.setText(title);
        }
    }

    /**
     * Only clears the flag that BaseDialog.initDialog reads in onCreate, so it must be called
     * before show.
     */
    public void hideIcon() {
        isShowIcon = false;
    }

    @Override
    public void setTitleText(String title) {
        super.setTitleText(title);
    }

    /**
     * A null content is swapped for the same fallback text that findViews uses. The message is
     * only read at onCreate, so later calls do not change a dialog that is already showing.
     */
    public void setDialogContent(String content) {
        if (content == null) {
            content = "\u05e0\u05d0 \u05dc\u05e4\u05e0\u05d5\u05ea \u05dc\u05e9\u05d9\u05e8\u05d5\u05ea \u05dc\u05e7\u05d5\u05d7\u05d5\u05ea";
        }
        this.message = content;
    }

    /**
     * The interactor is stored only when isInnerWebPassFlow is true; otherwise any earlier value
     * is kept.
     */
    public void setLoginInteractor(LoginInteractor loginInteractor, boolean isInnerWebPassFlow) {
        if (isInnerWebPassFlow) {
            this.loginInteractor = loginInteractor;
        }
    }
}
