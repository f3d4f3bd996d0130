/*
 * A Button that, when inflated with attributes, sets its text size and an Arial typeface from the
 * layout's textStyle and textSize. It falls back to the Arial-Regular asset if anything in that
 * path fails. When created from code with no attributes, it keeps the default size and font.
 */
package com.galravo.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.Button;

import com.galravo.cm.R;

public class CustomButton extends Button {

    public CustomButton(Context context) {
        super(context);
        applyCustomFont(context, null);
    }

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(context, attrs);
    }

    public CustomButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyCustomFont(context, attrs);
    }

    private void applyCustomFont(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = null;
            try {
                // get the custom values...
                a = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView);
                // -1 when textStyle is absent. The value is passed as-is to FontProvider.
                int fontStyle = a.getInt(R.styleable.CustomTextView_android_textStyle, -1);
                // string value from layout
                String fontSize = a.getString(R.styleable.CustomTextView_android_textSize);
                if (null == fontSize)
                    throw new Exception("font size not found.");

                // Strips the unit suffix, so "14sp" becomes "14". Any other unit leaves letters
                // behind, which makes parseFloat throw.
                String normalizedFontSize = fontSize.replace("sp", "").replace("dp", "").replace("dip", "").replace("px", "");

                float itemsPx = Float.parseFloat(normalizedFontSize);
                itemsPx = StringUtils.scaleSize(itemsPx, context.getResources().getDisplayMetrics().densityDpi);

                // The scaled number is applied as dip, whatever unit the layout used.
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, itemsPx);

                setTypeface(FontProvider.instance.getTypeface("Arial", fontStyle));
            } catch (Exception e) {
                setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Arial-Regular.ttf"));
            } finally {
                // The null check covers an exception thrown from obtainStyledAttributes itself.
                if (a != null)
                    a.recycle();
            }

        }
    }
}
