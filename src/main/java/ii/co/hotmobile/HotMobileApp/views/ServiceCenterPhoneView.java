/*
 * A list row for one call-center phone number, built from XML: onFinishInflate finds the child
 * views by id, and updateFields then fills them from a CallCenterPhone. For clickable numbers the
 * row gets a framed background and opens the dialer on tap. For right-to-left mode it hides the
 * title, moves the frame to the right edge and drops its side padding.
 */
package ii.co.hotmobile.HotMobileApp.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.layouts.AppRelativeLayout;
import ii.co.hotmobile.HotMobileApp.models.CallCenterPhone;
import ii.co.hotmobile.HotMobileApp.utils.DeviceUtils;

public class ServiceCenterPhoneView extends AppRelativeLayout{

    private TextView itemNameTextView;
    private TextView phoneTextView;
    private LinearLayout borderLayout;
    private ImageView dividerImageView;
    private AppImageView iconImageView;

    public ServiceCenterPhoneView(Context context) {
        super(context);
    }

    public ServiceCenterPhoneView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ServiceCenterPhoneView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        itemNameTextView = findViewById(R.id.name_textview);
        phoneTextView = findViewById(R.id.phone_textview);
        borderLayout = findViewById(R.id.border_layout);
        dividerImageView = findViewById(R.id.divider_imageview);
    }

    public void updateFields(final Activity activity, final CallCenterPhone phone, boolean isRightToLeft) {
        // A clickable row is framed and has its divider hidden; a plain row has its background
        // cleared (resource 0) and shows the divider.
        final boolean isClickble = phone.getIsClickable();
        borderLayout.setBackgroundResource(isClickble ? R.drawable.form_fields_style : 0);
        dividerImageView.setVisibility(isClickble ? INVISIBLE : VISIBLE);
        itemNameTextView.setVisibility(isRightToLeft ? GONE : VISIBLE);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)borderLayout.getLayoutParams();
        // The rule goes onto the existing params object, and it takes effect only once the params
        // are set again below.
        lp.addRule(isRightToLeft ? RelativeLayout.ALIGN_PARENT_RIGHT : RelativeLayout.ALIGN_PARENT_LEFT);
        if (isRightToLeft) {
            // Only the left and right padding are zeroed; top and bottom are kept.
            borderLayout.setPadding(0, borderLayout.getPaddingTop(), 0, borderLayout.getPaddingBottom());
        }
        borderLayout.setLayoutParams(lp);
        itemNameTextView.setText(phone.getTitle());
        phoneTextView.setText(phone.getPhone());
        // The listener is attached only for clickable rows, so a plain row does nothing on tap.
        if (phone.getIsClickable()) {
            borderLayout.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    String phoneNumber = phone.getPhone();
                    // Any plus signs anywhere in the number are merged into one leading plus, e.g.
                    // "050+123" becomes "+050123", before it is passed to the dialer.
                    if (phoneNumber.contains("+")) {
                        phoneNumber = "+" + (phoneNumber.replace("+", ""));
                    }
                    DeviceUtils.openTheDialer(activity, phoneNumber);
                }
            });
        }
    }
}
