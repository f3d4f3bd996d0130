package com.galravo.utils;

import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

/**
 * Turns html text into text whose links call a listener instead of opening a browser.
 */
public final class LinkTextBuilder {

	public interface OnUrlClickListener {
		void onUrlClick(String url);
	}

	private LinkTextBuilder() {
	}

	public static CharSequence build(String html, final OnUrlClickListener listener) {
		Spanned spanned = Html.fromHtml(html == null ? "" : html);
		SpannableStringBuilder text = new SpannableStringBuilder(spanned);
		for (final URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
			int start = text.getSpanStart(span);
			int end = text.getSpanEnd(span);
			text.removeSpan(span);
			text.setSpan(new ClickableSpan() {
				@Override
				public void onClick(View widget) {
					if (listener != null) {
						listener.onUrlClick(span.getURL());
					}
				}
			}, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return text;
	}
}
