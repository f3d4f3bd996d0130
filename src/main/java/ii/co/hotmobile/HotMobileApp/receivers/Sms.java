package ii.co.hotmobile.HotMobileApp.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.utils.ValidationUtils;

/**
 * Listens for incoming SMS while the login token popup waits (MainActivity registers it then).
 * The first run of exactly TOKEN_LENGTH digits in a message is handed to MainActivity.smsIn,
 * which fills the popup and confirms it; a message with no such run is ignored.
 */
public class Sms extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Telephony.Sms.Intents.SMS_RECEIVED_ACTION.equals(intent.getAction())) {
            return;
        }
        SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
        if (messages == null) {
            return;
        }
        StringBuilder body = new StringBuilder();
        for (SmsMessage message : messages) {
            if (message != null && message.getMessageBody() != null) {
                body.append(message.getMessageBody());
            }
        }
        String token = findToken(body.toString());
        if (token != null && MainActivity.getInstance() != null) {
            MainActivity.getInstance().smsIn(token);
        }
    }

    private static String findToken(String body) {
        Matcher matcher = Pattern.compile("(?<!\\d)\\d{" + ValidationUtils.TOKEN_LENGTH + "}(?!\\d)").matcher(body);
        return matcher.find() ? matcher.group() : null;
    }
}
