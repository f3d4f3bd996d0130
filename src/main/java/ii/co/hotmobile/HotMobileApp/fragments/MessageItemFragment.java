/*
 * Shows one Message, which must be supplied through setMessage before the view is created, because
 * onCreateView reads it at once. It fills the title, content, date, image and footer views. The
 * action button stays visible only when both the title and the application path are non-empty, and
 * a tap navigates through MainActivity to that path.
 */
package ii.co.hotmobile.HotMobileApp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.models.Message;

public class MessageItemFragment extends AppFragment implements View.OnClickListener {
    private Message message;
    private TextView tvTitleMessage, tvContent, tvDate, tvFotter;
    private TextView footerTextView;
    private Button btnSend;
    private ImageView ivAdds;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.message_item, container, false);
        addOptionsMenu();
        findViews(view);

        // An empty sub-process description hides the title view instead of leaving a blank line.
        if (!message.getSubProcessDesc().isEmpty()){
            tvTitleMessage.setText(message.getSubProcessDesc());
        }
        else {
            tvTitleMessage.setVisibility(View.GONE);
        }

        tvContent.setText(message.getMessage());
        tvDate.setText(message.getDateTime());

        // Any exception thrown by the load call, such as one for an image path Picasso rejects, is
        // swallowed so the screen still opens without the image.
        try {
            Picasso.get().load(message.getImage()).into(ivAdds);
        }catch (Exception e){

        }
        btnSend.setText(message.getTitle());
        btnSend.setOnClickListener(this);
        // The button text is set before this check; the button is hidden if either the title or
        // the path is empty.
        if (message.getTitle().isEmpty()||message.getApplicationPath().isEmpty())
        {
            btnSend.setVisibility(View.GONE);
        }
        // With an empty footer text, footerTextView keeps whatever the layout gives it.
        if (!message.getFooterText().isEmpty())
        {
            footerTextView.setText(message.getFooterText());
        }

        return view;
    }

    private void findViews(View view) {
        tvTitleMessage = (TextView) view.findViewById(R.id.title_textview_email_dialog);
        tvContent = (TextView) view.findViewById(R.id.content_textview);
        tvDate = (TextView) view.findViewById(R.id.date_textview);
        tvFotter = (TextView) view.findViewById(R.id.fotter_textview);
        btnSend = (Button) view.findViewById(R.id.continue_button);
        ivAdds = (ImageView) view.findViewById(R.id.iv_adds);
        footerTextView = (TextView) view.findViewById(R.id.footerTextView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The options menu is hidden on every resume, including a return to this screen.
        MainActivity.getInstance().hideOptionsMenu();
    }

    @Override
    public void optionsMenuClicked() {

    }


    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.continue_button:

                // Reached only while the button is visible, which requires a non-empty application
                // path.
                MainActivity.getInstance().navigateToScreen(message.getApplicationPath());

                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPress() {
        super.onBackPress();

    }
}
