package ii.co.hotmobile.HotMobileApp.parsers;

/**
 * The outcome of a server response's envelope (see LaunchParser.isResponseSucceed): the success
 * flag, the optional message, the action it answers and, on failure, the "err" object's id,
 * content (error message), reason and hide flag. The id is 0 until setId is called and the
 * message is never null.
 */
public class ParseInfo {

    private boolean success;
    private String message;
    private int action;
    private String status;
    private boolean isHide;
    private int id;
    private String errorMessage;
    private String reason;

    public ParseInfo(boolean success, String message, int action, String status, boolean isHide) {
        this.success = success;
        this.message = message == null ? "" : message;
        this.action = action;
        this.status = status;
        this.isHide = isHide;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public int getAction() {
        return action;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setIsHide(boolean isHide) {
        this.isHide = isHide;
    }
}
