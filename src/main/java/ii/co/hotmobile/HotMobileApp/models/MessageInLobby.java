package ii.co.hotmobile.HotMobileApp.models;

/**
 * Describes a lobby message: its id, headline, text, path, a benefit flag and its home-screen
 * order kept as a string. compareTo sorts messages by the numeric value of that string, which
 * orderValue works out. The setters let every field except the id change after construction, and
 * that includes the sort key, so resorting depends on the caller.
 */
public class MessageInLobby implements Comparable<MessageInLobby> {
    private String id;
    private String headline;
    private String message;
    private String orderInHomeScreen;
    private String path;
    /**
     * A plain flag, separate from the order and unused by compareTo.
     */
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
     * Orders ascending by the numeric order, e.g. this "3" against "1" gives 1. Equal orders
     * give 0. An order that fails to parse, including null or non-numeric text, sorts after
     * every numeric order and equal to other such orders.
     */
    @Override
    public int compareTo(MessageInLobby o) {
        return Long.compare(orderValue(this.getOrderInHomeScreen()), orderValue(o.orderInHomeScreen));
    }

    /**
     * Integer.parseInt gives an int that widens to long. Long.MAX_VALUE is larger than any int, so
     * every failed parse sorts after all parsed orders. Text beyond the int range, such as
     * "3000000000", also fails to parse and sorts last. A leading "+" or "-" parses, so "-1" sorts
     * first.
     */
    private static long orderValue(String order) {
        try {
            return Integer.parseInt(order);
        } catch (NumberFormatException e) {
            return Long.MAX_VALUE;
        }
    }
}
