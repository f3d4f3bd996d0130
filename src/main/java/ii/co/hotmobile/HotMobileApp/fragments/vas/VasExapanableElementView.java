/*
 * A collapsible guide row that inflates its layout into itself, shows a title and subtitle, and
 * reveals or hides the full message on each tap.
 */
package ii.co.hotmobile.HotMobileApp.fragments.vas;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ii.co.hotmobile.HotMobileApp.R;

public class VasExapanableElementView  extends LinearLayout implements View.OnClickListener {

    private TextView tvTitle,tvSubTitle,tvMainMessage;
    private ImageView ivArrow;
    private LinearLayout expandableContainer;
    /**
     * False on creation, which matches the container that init hides.
     */
    private boolean isExpanded;

    public VasExapanableElementView(Context context) {
        super(context);
        init();
    }

    public VasExapanableElementView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VasExapanableElementView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Every constructor calls this, so the child views exist before setTheStringsByProduct runs;
     * the whole row, not just the arrow, is the click target.
     */
    public void init(){
        inflate(getContext(),R.layout.vas_expandable_element_view,this);
        tvTitle = findViewById(R.id.tv_element_title_VasExapanableElementView);
        tvSubTitle = findViewById(R.id.tv_element_subTitle_VasExapanableElementView);
        tvMainMessage = findViewById(R.id.tv_mainText_VasExapanableElementView);
        ivArrow = findViewById(R.id.scrollDown_Arrow_VasExapanableElementView);
        expandableContainer = findViewById(R.id.linear_expandable_container_VasExapanableElementView);
        expandableContainer.setVisibility(View.GONE);
        setOnClickListener(this);
    }
    public void setTheStringsByProduct(VasPacakge.ExpandableElement expandableElement){
        tvTitle.setText(expandableElement.getTitle());
        tvSubTitle.setText(expandableElement.getSubTitle());
        tvMainMessage.setText(expandableElement.getFullMessage());
    }

    @Override
    public void onClick(View v) {
        // Each tap flips the state, and the container visibility and the arrow drawable follow it;
        // for example, the first tap shows the message with the up arrow.
        isExpanded = !isExpanded;
        expandableContainer.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
        ivArrow.setImageResource(isExpanded ? R.drawable.arrow_up : R.drawable.arrow_down);
    }
}
