/*
 * A LinearLayout that inflates its own child layout and sets a bold font from the app assets on
 * the title view. Every constructor calls init, so the view is built the same way whether it is
 * created in code or from XML.
 */
package ii.co.hotmobile.HotMobileApp.fragments;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import ii.co.hotmobile.HotMobileApp.R;

class VasTextView extends LinearLayout {

    //**********************************************
    //******************* Fields *******************
    //**********************************************

    private TextView titleTextView;

    //**********************************************
    //**************** Constructors ****************
    //**********************************************

    public VasTextView(Context context) {
        super(context);
        init();
    }

    public VasTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    public VasTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){

        // Inflating with this view as root attaches the layout's views as children, so
        // findViewById below can find the title view.
        inflate(getContext(), R.layout.vas_text_view_layout, this);

        titleTextView = findViewById(R.id.header_layout_vasTextView);

        // The font file is loaded from the app assets each time init runs.
        Typeface font = Typeface.createFromAsset(getContext().getAssets(),"fonts/hotfont_bold_ttf.ttf");
        titleTextView.setTypeface(font);
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    /**
     * Only swaps the reference that getTitleTextView returns; the view shown in the layout stays
     * the same.
     */
    public void setTitleTextView(TextView titleTextView) {
        this.titleTextView = titleTextView;
    }
}
