package ii.co.hotmobile.HotMobileApp.models;

public class MessageInLobby implements Comparable<MessageInLobby> {
    private String id;
    private String headline;
    private String message;
    /**
     * The order is kept as text and parsed only when comparing.
     */
    private String orderInHomeScreen;
    private String path;
    private boolean isBenefit;

    public MessageInLobby(String id, String headline, String message, String orderInHomeScreen,
                          String path, boolean isBenefit) {
        this.id = id;
        this.headline = headline;
        this.message = message;
        this.orderInHomeScreen = orderInHomeScreen;
        this.path = path;
        this.isBenefit = isBenefit;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isBenefit() {
        return isBenefit;
    }

    public void setBenefit(boolean benefit) {
        isBenefit = benefit;
    }

    public void setOrderInHomeScreen(String orderInHomeScreen) {
        this.orderInHomeScreen = orderInHomeScreen;
    }

    public String getOrderInHomeScreen() {
        return orderInHomeScreen;
    }

    public String getPath() {
        return path;
    }

    public String getHeadline() {
        return headline;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns 1 only when the other order is strictly smaller, e.g. this "3" against "1". Equal
     * orders give -1. Any parse failure, including null or non-numeric text on either side, also
     * gives -1. It never returns 0.
     */
    @Override
    public int compareTo(MessageInLobby o) {
        try {
            if (Integer.parseInt(o.orderInHomeScreen) < Integer.parseInt(this.getOrderInHomeScreen())) {
                return 1;
            } else {
                return -1;
            }
        } catch (Exception e) {
            return -1;
        }
    }
}
