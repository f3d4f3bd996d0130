package com.galravo.cm.Activities;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

/**
 * Styles the options menu's item views like the MenuView element of the menu_view layout: its
 * android:background and android:textColor are applied to every menu item view inflated.
 */
public final class MenuViewFactory implements LayoutInflater.Factory {
	private static final int[] ATTRS = {android.R.attr.background, android.R.attr.textColor};

	private final Context context;
	private final int background;
	private final int textColor;
	private final boolean hasTextColor;

	/**
	 * @param parser positioned on the MenuView element
	 */
	public MenuViewFactory(Context context, XmlResourceParser parser) {
		this.context = context;
		AttributeSet attrs = Xml.asAttributeSet(parser);
		TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
		background = a.getResourceId(0, 0);
		hasTextColor = a.hasValue(1);
		textColor = a.getColor(1, 0);
		a.recycle();
	}

	@Override
	public View onCreateView(String name, Context ctx, AttributeSet attrs) {
		if (!name.endsWith("MenuItemView")) {
			return null;
		}
		try {
			View view = LayoutInflater.from(context).createView(name, null, attrs);
			if (background != 0) {
				view.setBackgroundResource(background);
			}
			if (hasTextColor && view instanceof TextView) {
				((TextView) view).setTextColor(textColor);
			}
			return view;
		} catch (InflateException | ClassNotFoundException e) {
			return null;
		}
	}
}
