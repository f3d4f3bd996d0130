package com.galravo.cm.Activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galravo.cm.Data.SmartWifiAP;
import com.galravo.cm.Data.WifiAPList;

/**
 * Rows of access points: the SSID, then the security, the signal of the last scan and whether
 * the handset already knows the network. Items are the SmartWifiAP objects.
 */
final class ApListAdapter extends BaseAdapter {
	private final Context context;
	private WifiAPList apList = new WifiAPList();

	ApListAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Shows a copy of the list; null empties it. Call on the UI thread.
	 */
	void setApList(WifiAPList list) {
		apList = (list == null) ? new WifiAPList() : new WifiAPList(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return apList.size();
	}

	@Override
	public SmartWifiAP getItem(int position) {
		return apList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
		SmartWifiAP ap = getItem(position);
		((TextView) row.findViewById(android.R.id.text1)).setText(ap.getSSID());
		StringBuilder details = new StringBuilder(String.valueOf(ap.getSecurityProtocol()));
		if (ap.getScanResult() != null) {
			details.append(", ").append(ap.getScanResult().level).append(" dBm");
		}
		if (ap.getSourceType() == SmartWifiAP.SourceType.HANDSET_CONFIG) {
			details.append(", saved");
		}
		((TextView) row.findViewById(android.R.id.text2)).setText(details);
		return row;
	}
}
