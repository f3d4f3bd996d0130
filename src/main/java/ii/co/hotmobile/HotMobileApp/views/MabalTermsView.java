/*
 * Terms-agreement row: an image acts as a checkbox and a text view shows the agreement text with
 * one clickable phrase inside it. Clicking the image flips isChecked, swaps the checkbox drawable,
 * then reports the new state to the listener; clicking the phrase calls the listener's
 * hyperlinkClick instead. Both strings come from the Strings singleton at construction, and the
 * listener can be attached later because each callback checks it for null first.
 */
package ii.co.hotmobile.HotMobileApp.views;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.layouts.AppLinearLayout;
import ii.co.hotmobile.HotMobileApp.strings.StringName;
import ii.co.hotmobile.HotMobileApp.strings.Strings;

public class MabalTermsView extends AppLinearLayout implements View.OnClickListener {

    /** VIEWS **/
    private TextView termsTextView;
    private ImageView vImageView;

    /** MEMBERS **/
    boolean isChecked = false;
    /**
     * Stays null until setOnTermsListener is called; clicks before then still toggle the checkbox
     * but notify no one.
     */
    private MabalTermsView.TermsInterface listener;

    /** LIFE CYCLE **/

    public MabalTermsView(Context context) {
        super(context);
        init();
    }

    public MabalTermsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MabalTermsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        Strings stringObj = Strings.getInstance();
        inflate(getContext(), R.layout.terms_view_layout, this);
        vImageView = findViewById(R.id.v_imageview);
        vImageView.setOnClickListener(this);
        termsTextView = findViewById(R.id.terms_textview);
        // The package-detail string is the phrase searched for inside the agreement text and made
        // clickable.
        setTheHyperLink(termsTextView ,stringObj.getString(StringName.MabalSecondStep_agreement_text),
                stringObj.getString(StringName.MabalSecondStep_package_detail));
    }

    @Override
    public void onClick(View v) {
        // State starts false, so the first click checks the box; the drawable is swapped before
        // the listener runs so the screen already matches the reported value.
        isChecked = !isChecked;
        setUserClick(isChecked);
        if (listener != null){
            listener.termsChecked(isCheck());
        }
    }

    /** GROUND WORK **/

    private void setUserClick(boolean isChecked) {
        if (isChecked){
            vImageView.setImageResource(R.drawable.check_box_on);
        }else{
            vImageView.setImageResource(R.drawable.check_box_off);
        }
    }

    /**
     * Only the first occurrence of the phrase is linked, since indexOf returns the earliest match;
     * if the phrase is absent the text is shown plain with no link.
     */
    private void setTheHyperLink(TextView textView, String textToInsert, final String hyperLink){
        SpannableString spannableString = new SpannableString(textToInsert);
        ClickableSpan span = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (listener != null){
                    listener.hyperlinkClick();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // The link is drawn in the app text colour with an underline rather than the
                // default link colour.
                ds.setColor(getContext().getResources().getColor(R.color.appTextColor));
                ds.setUnderlineText(true);
            }
        };

        int spanStart = textToInsert.indexOf(hyperLink);
        // Despite its name this is the phrase length, not an end index; the span runs from start
        // to start plus length, e.g. start 10 and length 5 covers characters 10 to 14.
        int endStart = hyperLink.length();
        if (spanStart != -1){ // if there's hypelink in the text
            spannableString.setSpan(span,spanStart,spanStart+endStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spannableString);
            textView.setMovementMethod(LinkMovementMethod.getInstance()); // this way allows the user to touch textview to open the hyper link..
            // A transparent highlight hides the coloured flash that LinkMovementMethod would show
            // on touch.
            textView.setHighlightColor(Color.TRANSPARENT);
        }else{  // else just  set the text to the textview.
            textView.setText(textToInsert);
        }
    }

    /** GETTERS - SETTERS **/

    public void setOnTermsListener(TermsInterface listener){
        this.listener = listener;
    }

    /**
     * Reflects only user clicks; there is no setter, so the box always starts unchecked.
     */
    public boolean isCheck(){
        return this.isChecked;
    }

    /** INTERFACES **/

    public interface TermsInterface{
        void hyperlinkClick();
        void termsChecked(boolean isCheck);
    }
}
