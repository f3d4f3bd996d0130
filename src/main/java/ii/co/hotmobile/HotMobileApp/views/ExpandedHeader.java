/*
 * A collapsible section: clicking the header row flips isOpen and animates the body open or closed
 * through HeaderAnimation, switching the header icon each time. The body's content is supplied by
 * the addBody variants, which also store the title that openBody sends to LogWs, so content should
 * be added before the section is opened. Every header click also sends an analytics event labeled
 * with the displayed title.
 */
package ii.co.hotmobile.HotMobileApp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.animations.HeaderAnimation;
import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.interactors.AnalyticsInteractor;
import ii.co.hotmobile.HotMobileApp.interactors.LogWs;
import ii.co.hotmobile.HotMobileApp.layouts.AppLinearLayout;
import ii.co.hotmobile.HotMobileApp.textviews.AppMediumTextView;

public class ExpandedHeader extends AppLinearLayout implements View.OnClickListener{

    private DividerView dividerView;
    private String text;
    private ImageView iconImageView;
    /**
     * Tracks whether the body is open; openBody and closeBody set it directly, so calling them in
     * code keeps it in step with clicks.
     */
    private boolean isOpen = false;
    private ViewGroup headerLayout;
    private ViewGroup bodyLayout;
    private AppMediumTextView titleTextView;
    private LinearLayout contentLayout;
    private String featureTitle;
    private boolean isRemoved;

    public ExpandedHeader(Context context) {
        super(context);
        init();
    }

    public ExpandedHeader(Context context, AttributeSet attrs){
        super(context, attrs);
        init();
    }

    public ExpandedHeader(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        inflate(getContext(), R.layout.expanded_header_layout, this);
        iconImageView = findViewById(R.id.icon_imageview);
        headerLayout = findViewById(R.id.header_layout);
        headerLayout.setOnClickListener(this);
        titleTextView = findViewById(R.id.title_textview_email_dialog);
        bodyLayout = findViewById(R.id.body_layout);
        contentLayout = findViewById(R.id.content_layout);
        dividerView = findViewById(R.id.divider_view);
    }

    public void  setText(String text){
        this.text = text;
        titleTextView.setText(text);
    }

    public void hideDivider(){
        dividerView.setVisibility(GONE);
    }

    public void setTitleTextSize(int sp){
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    public boolean isOpen(){
        return isOpen;
    }

    @Override
    public void onClick(View view) {
        // Analytics uses the title shown in the header, not featureTitle.
        AnalyticsInteractor.sendToAnalytics("Personal Area -" + UserData.getInstance().getUserType(), "Clicked",titleTextView.getText().toString(),-1L);

        isOpen = !isOpen;
        if (isOpen){
            openBody();
        }
        else{
            closeBody();
        }

    }

    public void closeBody() {
        isOpen = false;
        iconImageView.setImageResource(R.drawable.open);
        HeaderAnimation.collapse(bodyLayout);
    }

    public void openBody() {
        isOpen = true;
        iconImageView.setImageResource(R.drawable.minus);
        HeaderAnimation.expand(bodyLayout);
        LogWs.getInstance().sendLoger("3", featureTitle, "Subscriber Personal area plus expend");
    }

    /**
     * Clears any previous content first, so this overload always leaves exactly one child,
     * stretched to full width.
     */
    public void addBody(View view, String title){
        contentLayout.removeAllViews();
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        contentLayout.addView(view);
        featureTitle = title;
    }

    /**
     * Inflates with contentLayout's params but without attaching, then appends it; unlike the View
     * overload, existing content is not cleared.
     */
    public void addBody(int id, String title){

        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(id,contentLayout,false);

       contentLayout.addView(view);
        featureTitle = title;

    }

    /**
     * Appends without clearing, so repeated calls stack several views in the body.
     */
    public void addBodyOfRoaming(View view,String title){
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        featureTitle = title;
        contentLayout.addView(view);

    }

    public void removeViews(){
        contentLayout.removeAllViews();
    }

    public LinearLayout getContentLayout(){
        return contentLayout;
    }

    public String getText() {
        return text;
    }



}
