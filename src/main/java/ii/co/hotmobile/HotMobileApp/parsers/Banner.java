/*
 * Holds one banner read from a server JSON object, keeping each field as the string the server
 * sent and building a full image URL from the media server base. Banners sort in ascending order
 * of their numeric order number.
 */
package ii.co.hotmobile.HotMobileApp.parsers;

import ii.co.hotmobile.HotMobileApp.constants.ServerFields;
import ii.co.hotmobile.HotMobileApp.network.BaseConnector;

import org.json.JSONObject;

public class Banner implements Comparable<Banner> {

	private String title;
	private String editor_note;
	private String application_path;
	private String url_external;
	private String url_type;
	private String from_ts;
	private String until_ts;
	private String order_num;
	private String bannerType;
	private String image;
	private String offer_user_type;

	public Banner(JSONObject obj) {
		super();
		title = obj.optString("title");
		editor_note = obj.optString(ServerFields.editor_note);
		application_path = obj.optString("application_path");
		url_external = obj.optString("url_external");
		url_type = obj.optString(ServerFields.url_type);
		from_ts = obj.optString(ServerFields.from_ts);
		until_ts = obj.optString(ServerFields.until_ts);
		order_num = obj.optString(ServerFields.order_num);
		bannerType = obj.optString(ServerFields.bannerType);
		// Stays null when the images object is absent; otherwise the android entry is appended to
		// the media server base URL.
		image = parseimage(obj.optJSONObject(ServerFields.imagesArr));
		offer_user_type = obj.optString(ServerFields.offer_user_type);
	}

	private String parseimage(JSONObject imagesJSON) {
		if (imagesJSON == null)
			return null;
		return BaseConnector.getMediaServerUrl() + imagesJSON.optString(ServerFields.android);
	}

	public String getOffer_user_type() {
		return offer_user_type;
	}
	
	public String getTitle() {
		return title;
	}

	public String getEditor_note() {
		return editor_note;
	}

	public String getApplication_path() {
		return application_path;
	}

	public String getUrl_external() {
		return url_external;
	}

	public String getUrl_type() {
		return url_type;
	}

	public String getFrom_ts() {
		return from_ts;
	}

	public String getUntil_ts() {
		return until_ts;
	}

	public String getOrder_num() {
		return order_num;
	}

	public String getBannerType() {
		return bannerType;
	}
	
	/**
	 * The match is exact and case-sensitive, and a missing banner type reads as an empty string,
	 * which never matches.
	 */
	public boolean isMainBanner() {
		return getBannerType().equals("mainBanner");
	}
	
	public String getImage() {
		return image;
	}

	@Override
	public int compareTo(Banner banner) {
		// Both order numbers are parsed on every comparison, so an empty or non-numeric value
		// throws NumberFormatException. For example, this order 2 against order 5 returns -1,
		// placing this banner first.
		if (Integer.parseInt(banner.getOrder_num()) <  Integer.parseInt(this.order_num))
			return 1;
		else if (Integer.parseInt(banner.getOrder_num()) == Integer.parseInt(this.order_num))
			return 0;
		else
			return -1;
	}
}
