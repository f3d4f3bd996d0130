package ii.co.hotmobile.HotMobileApp.views.textviews;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import ii.co.hotmobile.HotMobileApp.R;

/**
 * The coupons slot of the personal area: a title line above a subtitle line
 * (coupons_text_view_layout).
 */
public class CouponTextView extends LinearLayout {

    private TextView titleTextView;
    private TextView subTitleTextView;

    public CouponTextView(Context context) {
        super(context);
        inflate(context, R.layout.coupons_text_view_layout, this);
        titleTextView = findViewById(R.id.title_textview_email_dialog);
        subTitleTextView = findViewById(R.id.subTitle_coupons_TextView);
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public TextView getSubTitleTextView() {
        return subTitleTextView;
    }
}
