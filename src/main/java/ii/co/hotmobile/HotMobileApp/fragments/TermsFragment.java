/*
 * Shows the terms acceptance screen: a title, a message whose link phrase opens the full terms of
 * use, an agreement checkbox and a confirm button. onCreateView inflates the layout, binds views
 * and listeners, fills in the texts and then matches the checkbox image and button state to
 * isChoose. Tapping the checkbox flips isChoose and updates both again, and the confirm button is
 * enabled only while the box is checked. Confirming is reported to MainActivity, and while this
 * screen is shown the side menu icon and connect button are hidden.
 */
package ii.co.hotmobile.HotMobileApp.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.strings.Strings;

public class TermsFragment extends AppFragment implements View.OnClickListener{

    private TextView    subTitleTextView;
    private TextView    messageTextView;
    private TextView    agreementTextView;
    private TextView    confirmButton;
    private ImageView   vImageView;

    /**
     * Checkbox state; it starts unchecked, so the confirm button starts disabled, and because it
     * lives on the fragment it keeps its value when the view is rebuilt.
     */
    private boolean     isChoose           = false;
    private boolean     isFromStrictLogin  = false;


    /*************************/
    /** initialization view **/
    /*************************/

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        getActivity().setTitle(getString(R.string.app_name));

        View view = inflater.inflate(R.layout.terms_condition_layout, container, false);

        findView(view);

        setTheStrings();

        // Runs last because it needs vImageView and confirmButton from findView.
        setTheFields();

        return view;
    }

    private void setTheFields(){

        if(isChoose){

            enableConfirmButton();

            vImageView.setImageResource(R.drawable.check_box_on);
        }
        else{

            disableConfirmButton();

            vImageView.setImageResource(R.drawable.check_box_off);
        }
    }

    /**********************/
    /****** Override ******/
    /**********************/

    @Override
    public void onResume() {

        // Assigned before super.onResume, so the flag is already false when the base resume runs.
        isToShowSideMenuIcon = false;

        super.onResume();

        ((MainActivity) getActivity()).hideSideMenuIcon();

        ((MainActivity) getActivity()).hideConnectButton();

        ((MainActivity) getActivity()).setInitialToolBar();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPress() {

        ((MainActivity) getActivity()).exitFromApp();
    }

    /**********************/
    /***** Set Strings ****/
    /**********************/

    private   void setTheStrings(){

        Strings strings = Strings.getInstance(getActivity());

        String  title           = strings.getString("Terms_Title");
        String  message         = strings.getString("Terms_Message");
        String  hyperLink       = strings.getString("Terms_HyperLink");
        String  agreementText   = strings.getString("Terms_Agreement_Text");
        String  buttonText      = strings.getString("Terms_Button");

        subTitleTextView.setText(title);
        messageTextView.setText(message);
        agreementTextView.setText(agreementText);
        confirmButton.setText(buttonText);

        // Replaces the message set above with a cleaned copy that may carry a clickable link.
        setTheHyperLink(messageTextView, message, hyperLink);
    }

    private void setTheHyperLink(final TextView messageTextView, String message, String hyperLink) {

        // Strips the characters - + . ^ : and comma from both strings so the link phrase matches
        // regardless of punctuation; for example the message "See the terms, here." becomes "See
        // the terms here" and the link "terms," becomes "terms", found at index 8 with end 13. The
        // message shown on screen therefore never contains these characters.
        String cleanMessage     = message.   replaceAll("[\\-\\+\\.\\^:,]", "");
        String cleanHyperLink   = hyperLink. replaceAll("[\\-\\+\\.\\^:,]", "");

        SpannableString spannableString = new SpannableString(cleanMessage);

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View textView) {

                // launch terms of use page
                ((MainActivity) getActivity()).showTermsOfUse(false);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // The link is drawn white and underlined.
                ds.setColor(Color.WHITE);
                ds.setUnderlineText(true);
            }
        };

        int startIndex = cleanMessage.indexOf(cleanHyperLink);
        int endIndex   = startIndex + cleanHyperLink.length();

        // When the phrase is not found, indexOf gives -1 and the cleaned text is shown without a
        // span, so endIndex goes unused.
        if (startIndex!=-1) {

            spannableString.setSpan(clickableSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            messageTextView.setText(spannableString);
            // LinkMovementMethod is what routes taps to the ClickableSpan, and the transparent
            // highlight hides the selection colour on tap.
            messageTextView.setMovementMethod(LinkMovementMethod.getInstance());
            messageTextView.setHighlightColor(Color.TRANSPARENT);

        } else {
            messageTextView.setText(cleanMessage);
        }
    }

    /**************************/
    /****** Find all views ****/
    /**************************/

    private void findView(View view) {

        subTitleTextView    = view.findViewById(R.id.subtitle_textview);
        messageTextView     = view.findViewById(R.id.message_textview);
        agreementTextView   = view.findViewById(R.id.agreement_textview);

        vImageView         = view.findViewById(R.id.v_imageview);
        vImageView.setOnClickListener(this);

        confirmButton      = view.findViewById(R.id.confirm_button);
        confirmButton.setOnClickListener(this);
    }

    /**************************/
    /********** Click *********/
    /**************************/

    @Override
    public void onClick(View view) {

        switch (view.getId()){

            case R.id.v_imageview:

                isChoose = !isChoose;

                setUserClick(isChoose);

                break;

            case R.id.confirm_button:

                ((MainActivity) getActivity()).TermsHasBeenConfirm();

                break;
        }
    }

    private void setUserClick(boolean click){

        // The image and the button are updated together so both always match the new isChoose
        // value.
        vImageView.setImageResource(click ? R.drawable.check_box_on : R.drawable.check_box_off);

        if(click){

            enableConfirmButton();
        }
        else{

            disableConfirmButton();
        }
    }

    private void enableConfirmButton(){

        confirmButton.setEnabled(true);
        confirmButton.setClickable(true);
        confirmButton.setAlpha(1);
    }

    private void disableConfirmButton(){

        confirmButton.setEnabled(false);
        confirmButton.setClickable(false);
        // Half alpha marks the disabled look, while setEnabled and setClickable set to false block
        // taps.
        confirmButton.setAlpha(0.5f);
    }
}
