/*
 * A checkbox with a terms sentence in which one phrase is a tappable link. init inflates
 * terms_view_layout, reads both texts from Strings and builds the link. Taps on the box toggle
 * isChecked, swap the box image and report the new state, while taps on the phrase call
 * hyperlinkClick on the listener set with setOnTermsListener. Until a listener is set, taps only
 * update the box.
 */
package ii.co.hotmobile.HotMobileApp.views;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.layouts.AppLinearLayout;
import ii.co.hotmobile.HotMobileApp.strings.Strings;

public class TermsView extends AppLinearLayout implements View.OnClickListener{

    private TextView termsTextView;
    private ImageView vImageView;
    /**
     * Starts unchecked; the first tap sets it to true.
     */
    boolean isChecked = false;

    public interface TermsInterface {
        public void hyperlinkClick();
        public void termsChecked(boolean  isChecked);
    }

    private TermsInterface listener;

    public TermsView(Context context) {
        super(context);
        init();
    }

    public TermsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TermsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init(){
        Strings strings = Strings.getInstance();
        inflate(getContext(), R.layout.terms_view_layout, this);
        vImageView = findViewById(R.id.v_imageview);
        vImageView.setOnClickListener(this);
        termsTextView = findViewById(R.id.terms_textview);
        String text = strings.getString("RoamingThirdVcDidReadPackageTerms");
        String stringToClick = strings.getString("RoamingThirdVcPackageTerms");
        setTheHyperLink(termsTextView, text, stringToClick);
    }

    @Override
    public void onClick(View v) {
        // The state is toggled before the image and the listener are updated, so the listener
        // always receives the new value.
        isChecked = !isChecked;
        setUserClick(isChecked);
        if (listener != null) {
            listener.termsChecked(isCheck());
        }
    }

    private void setUserClick(boolean isChecked) {
        vImageView.setImageResource(isChecked ? R.drawable.check_box_on : R.drawable.check_box_off);
    }

    /**
     * Makes the first occurrence of stringToAddLink inside s clickable, or shows s as plain text
     * when it does not occur.
     */
    private void setTheHyperLink(TextView t, String s, String stringToAddLink) {

        SpannableString hyperLinkString = new SpannableString(s);

        ClickableSpan CSpan = new ClickableSpan() {

            public void onClick(View view) {
                if (listener != null) {
                    listener.hyperlinkClick();
                }
            }

            // Link text is drawn in the app text color and underlined instead of the default link
            // style.
            public void updateDrawState(TextPaint textPaint) {
                super.updateDrawState(textPaint);
                textPaint.setColor(getContext().getResources().getColor(R.color.appTextColor));
                textPaint.setUnderlineText(true);
            }
        };

        int len = stringToAddLink.length();
        int indexOf = s.indexOf(stringToAddLink);

        if (indexOf != -1) {
            int start = 0 + indexOf;
            int end = start + len;
            // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the link.
            hyperLinkString.setSpan(CSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            t.setText(hyperLinkString);
            // The movement method is what routes taps to the ClickableSpan; the transparent
            // highlight hides the press highlight.
            t.setMovementMethod(LinkMovementMethod.getInstance());
            t.setHighlightColor(Color.TRANSPARENT);
        } else {
            t.setText(s);
        }
    }

    public void setOnTermsListener(TermsInterface l) {
        this.listener = l;
    }

    public boolean isCheck() {
        return isChecked;
    }
}
