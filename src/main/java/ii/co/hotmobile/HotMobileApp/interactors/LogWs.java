/*
 * Sends log events to the server as POST requests through BaseWs. A single instance is built on
 * MainActivity.getInstance() when the class loads, and it registers itself to receive responses.
 * Each sender builds a map with an event ID, three free parameters and, when a user is logged in,
 * the account and phone. Replies for action LOGER are routed to pasreLoger.
 */
package ii.co.hotmobile.HotMobileApp.interactors;

import android.content.Context;

import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.constants.Constants;
import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.models.User;
import ii.co.hotmobile.HotMobileApp.network.BaseConnector;
import ii.co.hotmobile.HotMobileApp.network.BaseWs;
import ii.co.hotmobile.HotMobileApp.parsers.ParseInfo;
import ii.co.hotmobile.HotMobileApp.parsers.ResponseInfo;

import java.util.HashMap;
import java.util.Map;

public class LogWs extends BaseWs implements BaseWs.onResponseReady {



	/**
	 * Because creation is eager, MainActivity's instance is read the first time LogWs is touched.
	 */
	private static LogWs ourInstance = new LogWs(MainActivity.getInstance());

	public static LogWs getInstance() {
		return ourInstance;
	}

	private LogWs(Context context) {
		super(context);
		super.registerListeners(this);
	}


	/**
	 * param3 joins both values, so "a" and "b" give "a - b". No token session is sent, and the
	 * request uses action CAMPAIGN_LOGER.
	 */
	public void sendCampaignloger(String fragName, String action, String param1, String param2) {

		String baseUrl = BaseConnector.getInstance().getBASE_URL() + "android/1.0/campaignloger/";

		Map<String, String> params = new HashMap<>();
		params.put("eventID", "6");
		params.put("param1", fragName);
		params.put("param2", action);
		params.put("param3", param1 + " - " + param2);
		User user = UserData.getInstance().getUser();
		if (user != null) {
			params.put("accountNumber", user.getAccountNumber());
			params.put("phone", user.getCurrentSubscriber().getPhoneNumber());
		}

		sendPostRequest(Constants.CAMPAIGN_LOGER, baseUrl, params);
	}

		/**
		 * Any exception while building or sending is caught and printed, so it is not passed to
		 * the caller.
		 */
		public void sendLoger(String fragName, String action, String param1) {
			try {
				String baseUrl = BaseConnector.getInstance().getBASE_URL() + "android/1.0/" + Constants.LOGER_URL;

				Map<String, String> params = new HashMap<>();
				params.put("eventID", "6");
				params.put("param1", fragName);
				params.put("param2", action);
				params.put("param3", param1);
				User user = UserData.getInstance().getUser();
				// This phone value is sent when no user is logged in; the token session and
				// account number are added only when there is a user.
				String phone = "12345";
				if (user != null) {
					params.put("tokenSession", BaseConnector.getTokenSession());
					params.put("accountNumber", user.getAccountNumber());
					phone = user.getCurrentSubscriber().getPhoneNumber();
				}
				params.put("phone", phone);

				sendPostRequest(Constants.LOGER, baseUrl, params);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Builds the same request as sendLoger, but with event ID 444 and all three parameters
		 * taken as given.
		 */
		public void sendLogerOfRadioData(String param1, String param2, String param3) {
			try {
				String baseUrl = BaseConnector.getInstance().getBASE_URL() + "android/1.0/" + Constants.LOGER_URL;

				Map<String, String> params = new HashMap<>();
				params.put("eventID", "444");
				params.put("param1", param1);
				params.put("param2", param2);
				params.put("param3", param3);
				User user = UserData.getInstance().getUser();
				String phone = "12345";
				if (user != null) {
					params.put("tokenSession", BaseConnector.getTokenSession());
					params.put("accountNumber", user.getAccountNumber());
					phone = user.getCurrentSubscriber().getPhoneNumber();
				}
				params.put("phone", phone);

				sendPostRequest(Constants.LOGER, baseUrl, params);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Only action LOGER is routed; other actions are ignored.
		 */
		@Override
		public void parseData(ResponseInfo responseInfo, ParseInfo parseInfo) {
			switch (responseInfo.getAction()) {
				case Constants.LOGER:
					pasreLoger(responseInfo);
					break;

			}
		}

	private void pasreLoger(ResponseInfo responseInfo) {
	}
}
