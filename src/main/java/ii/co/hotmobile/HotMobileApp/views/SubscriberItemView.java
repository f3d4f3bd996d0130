/*
 * A tile for one subscriber phone number that reports taps to a listener. The constructor looks up
 * the subscriber in the user data and builds the tile only when one is found, so for an unknown
 * number the view stays empty and cannot be clicked. Data subscribers get a different icon.
 * setSubscriberWidth sizes the tile to part of the screen width once the parent has been laid out.
 */
package ii.co.hotmobile.HotMobileApp.views;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.models.SubscriberPODetails;
import ii.co.hotmobile.HotMobileApp.strings.Strings;
import ii.co.hotmobile.HotMobileApp.utils.Utils;

public class SubscriberItemView extends LinearLayout implements View.OnClickListener{

    private TextView phoneTextView, extandTextView;
    private onItemClick listener;
    private String phoneNumber;
    private ImageView iv_subscriber;

    public SubscriberItemView(Context context, String phone) {
        super(context);
        init(phone);
    }

    public SubscriberItemView(Context context, AttributeSet attrs, String phone) {
        super(context, attrs);
        init(phone);
    }

    public SubscriberItemView(Context context, AttributeSet attrs, int defStyle, String phone) {
        super(context, attrs, defStyle);
        init(phone);
    }

    private void init(String phone) {
        this.phoneNumber = phone;
        // A null result leaves every child field null and the view with no children, so nothing
        // below may touch those fields in that case.
        SubscriberPODetails s = UserData.getInstance().getUser().getSubscriberByPhoneWithFullDetails(phone);
        if (s != null) {// Add Subscriber view only if subscriber is on list,
                        // else
                        // Don't add subscriber item.
            inflate(getContext(), R.layout.subscriber_item_layout, this);

            phoneTextView = findViewById(R.id.phone_textview);
            iv_subscriber = findViewById(R.id.iv_subscriberImage_MySubscriptionFragment);
            phoneTextView.setText(phone);

            extandTextView = findViewById(R.id.bottom_textview);
            // OR-ing in the flag adds the underline and keeps the paint flags already set.
            extandTextView.setPaintFlags(extandTextView.getPaintFlags()
                    | Paint.UNDERLINE_TEXT_FLAG);
            setImageSubscriber(s);
            setTheStrings();
            setOnClickListener(this);
        }
    }

    private void setImageSubscriber(SubscriberPODetails s) {
        // Only data subscribers change the image; others keep whatever the layout sets.
        if(s.isDataSubscriber()){
            iv_subscriber.setImageResource(R.drawable.mouse_icon);
        }

    }

    private void setTheStrings() {
        Strings s = Strings.getInstance();
        extandTextView.setText(s.getString("Subscriber_subscribers_details"));
    }

    public interface onItemClick {
        public void subscriberClicked(String phone);
    }

    @Override
    public void onClick(View v) {
        // The number passed on is the one given to the constructor, not the text shown.
        if (listener != null)
            listener.subscriberClicked(phoneNumber);
    }

    public void setOnItemClick(onItemClick l) {
        this.listener = l;
    }

    public void setSubscriberWidth(final ViewGroup parent){

        // The width is set from inside a layout callback on the parent, so it is applied after the
        // parent has been laid out.
        parent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){
            
            @Override
            public void onGlobalLayout() {
                try{
                    // One third-ish of the display: for a 1080-pixel display, 1080 / 3.2 = 337.5,
                    // truncated to 337; height fills the parent.
                    int width = (int)(Utils.getDisplayWidth(getContext()) / 3.2);
                    LinearLayout.LayoutParams lp = new LayoutParams(width,LayoutParams.MATCH_PARENT);
                    setLayoutParams(lp);
                    // The listener is removed only after the params are set; if a
                    // ClassCastException is thrown first, the catch leaves it registered and the
                    // same code runs again on the next layout pass.
                    parent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }catch(java.lang.ClassCastException e){
                }
            }
        });

    }

}
