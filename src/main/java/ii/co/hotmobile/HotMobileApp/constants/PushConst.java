/*
 * Holds the string keys of push-notification fields, such as message, URL, message id, sound and
 * transaction id. Each is used as an exact, case-sensitive key, and IS_APP_LOADED's value is
 * "appWasLoaded".
 */
package ii.co.hotmobile.HotMobileApp.constants;

// Summary: Server fields for PushNotification
public class PushConst {
    /** Notification Parametrs */
    public static final String IS_APP_LOADED="appWasLoaded";
    public static final String MESSAGE="message";
    public static final String MESSAGE_OBJECT="messageObject";
    public static final String URL="url";
    public static final String MSG_ID="msgId";
    public static final String SOUND="sound";
    public static final String APP_IS_OPEN="appIsOpen";
    public static final String TRANSACTION_ID="transaction_id";
}
