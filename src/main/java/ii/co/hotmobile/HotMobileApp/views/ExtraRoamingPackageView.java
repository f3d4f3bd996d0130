/*
 * Inflates a layout with a single TextView into this LinearLayout from every constructor and
 * exposes setText to fill it. The TextView is looked up only in init, which each constructor calls
 * before setText can be used.
 */
package ii.co.hotmobile.HotMobileApp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import ii.co.hotmobile.HotMobileApp.R;

public class ExtraRoamingPackageView extends LinearLayout {
    private TextView tv;
    public ExtraRoamingPackageView(Context context) {
        super(context);
        init();
    }

    public ExtraRoamingPackageView(Context context, AttributeSet attrs){
        super(context, attrs);
        init();
    }

    public ExtraRoamingPackageView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){


        inflate(getContext(), R.layout.extra_roaming_package_view_layout, this);
        tv =findViewById(R.id.tv_extraRoamingPackage_layout);


    }


    /**
     * Adds nothing beyond the superclass call; the layout is already inflated in init.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public void setText(String text){
        tv.setText(text);
    }


}
