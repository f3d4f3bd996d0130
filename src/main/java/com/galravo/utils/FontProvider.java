package com.galravo.utils;

import android.graphics.Typeface;

import com.galravo.cm.CmApp;

import java.util.HashMap;

/**
 * Typefaces from the module's assets (fonts/<name>-Regular.ttf), loaded once per name.
 */
public final class FontProvider {

	public static final FontProvider instance = new FontProvider();

	private final HashMap<String, Typeface> fonts = new HashMap<String, Typeface>();

	private FontProvider() {
	}

	/**
	 * A negative style means the font as it is; otherwise a Typeface style such as BOLD.
	 */
	public synchronized Typeface getTypeface(String name, int style) {
		Typeface base = fonts.get(name);
		if (base == null) {
			base = Typeface.createFromAsset(CmApp.context.getAssets(), "fonts/" + name + "-Regular.ttf");
			fonts.put(name, base);
		}
		return style < 0 ? base : Typeface.create(base, style);
	}
}
