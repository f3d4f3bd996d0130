package com.galravo.cm.Activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the wizard's two lists: items in the order added, shown as two-line rows.
 */
abstract class WizardListAdapter<T> extends BaseAdapter {
	private final Context context;
	private final List<T> items = new ArrayList<T>();

	WizardListAdapter(Context context) {
		this.context = context;
	}

	/** The two lines of an item's row. */
	abstract CharSequence[] describe(T item);

	final void addItem(T item) {
		if (item != null) {
			items.add(item);
			notifyDataSetChanged();
		}
	}

	/**
	 * An index outside the list (such as -1, nothing chosen) removes nothing.
	 */
	final void removeItem(int index) {
		if (index >= 0 && index < items.size()) {
			items.remove(index);
			notifyDataSetChanged();
		}
	}

	final List<T> getItems() {
		return new ArrayList<T>(items);
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final T getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
		CharSequence[] lines = describe(getItem(position));
		((TextView) row.findViewById(android.R.id.text1)).setText(lines[0]);
		((TextView) row.findViewById(android.R.id.text2)).setText(lines[1]);
		return row;
	}
}
