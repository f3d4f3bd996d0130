package ii.co.hotmobile.HotMobileApp.models;

import android.util.Log;

import ii.co.hotmobile.HotMobileApp.constants.ServerFields;
import ii.co.hotmobile.HotMobileApp.network.BaseConnector;
import ii.co.hotmobile.HotMobileApp.strings.StringName;
import ii.co.hotmobile.HotMobileApp.strings.Strings;
import ii.co.hotmobile.HotMobileApp.utils.Utils;

import org.json.JSONObject;

/**
 * Describes one offer property, built from server JSON or copied from another, then adjusted for
 * display. The JSON constructor reads each field with an empty-string default, and takes useAmount
 * from the key named by the icon type. shouldOverrideDetailWithNoLimit and
 * overrideDetailsTextForOfferProperty then rewrite the main and secondary texts. Each call of the
 * override method works on the current texts, so calling it twice can swap them again. compareTo
 * sorts properties by order_num.
 */
public class OfferProperty implements Comparable<OfferProperty> {

    /**
     * Looked up from the Strings instance each time an object is built, including copies, since
     * the copy constructor does not copy it.
     */
    private final String noLimitTitleLabel = Strings.getInstance().getString(StringName.NewLobby_PO_OfferProperties_NoLimitTitleLBL);
    private String id, image, promotionTextMain, promotionTextSecondary, order_num, last_update, IconType;

    private String useAmount;
    private boolean active;


    public OfferProperty(OfferProperty offerProperty) {
        this.id = offerProperty.id;
        this.image = offerProperty.image;
        this.promotionTextMain = offerProperty.promotionTextMain;
        this.promotionTextSecondary = offerProperty.promotionTextSecondary;
        this.order_num = offerProperty.order_num;
        this.active = offerProperty.active;
        this.last_update = offerProperty.last_update;
        this.IconType = offerProperty.IconType;
        this.useAmount = offerProperty.useAmount;

    }

    public OfferProperty(JSONObject jsonObject) {
        try {
            this.id = jsonObject.optString("id", "");
            this.image = jsonObject.optString(ServerFields.image, "");
            this.promotionTextMain = jsonObject.optString(ServerFields.promotionTextMain, "");
            this.promotionTextSecondary = jsonObject.optString(ServerFields.promotionTextSecondary, "");
            this.order_num = jsonObject.optString(ServerFields.order_num, "");
            // Reads the flag as text first, so a missing key passes "" to Utils.parseBoolean.
            this.active = Utils.parseBoolean(jsonObject.optString(ServerFields.active, ""));
            this.last_update = jsonObject.optString("last_update", "");
            this.IconType = jsonObject.optString(ServerFields.IconType, "");
            // The amount is stored under a key named after the icon type
            this.useAmount = jsonObject.optString(IconType, "");

        } catch (NullPointerException e) {
            Log.i("error", "OfferProperty: " + e.getMessage());
        }
    }

    public boolean isActive() {
        return active;
    }

    /**
     * An empty order_num sorts last; any other value must be integer text, or Integer.parseInt
     * throws NumberFormatException. Ties give 0.
     */
    @Override
    public int compareTo(OfferProperty o) {
        return Integer.compare(orderValue(order_num), orderValue(o.getOrder_num()));
    }

    private static int orderValue(String orderNum) {
        // Example: "" against "2" compares MAX_VALUE with 2, which puts the empty one after.
        return orderNum.isEmpty() ? Integer.MAX_VALUE : Integer.parseInt(orderNum);
    }


    public String getId() {
        return id;
    }

    public String getImage() {
        // Adds the media server URL in front each time, so an empty image gives just the base URL.
        return BaseConnector.getMediaServerUrl() + image;
    }

    public String getPromotionTextMain() {
        return promotionTextMain;
    }

    public String getPromotionTextSecondary() {
        return promotionTextSecondary;
    }


    public String getOrder_num() {
        return order_num;
    }

    public String getLast_update() {
        return last_update;
    }

    public String getIconType() {
        return IconType;
    }

    /**
     * Trace: "pcrf_data_quota" returns true only for "9999". "call_minutes", "sms_quan" and
     * "mabal_minutes" return true for "99999", and also for "9999" through the break. Every other
     * type returns false.
     */
    public boolean shouldOverrideDetailWithNoLimit() {
        switch (getIconType()) {
            case "pcrf_data_quota":
                break;

            case "call_minutes":
            case "sms_quan":
            case "mabal_minutes":
                if (useAmount.equals("99999"))
                    return true;
                break;

            default:
                return false;
        }
        return useAmount.equals("9999");
    }

    /**
     * Branches are tried in order. With no limit, "mabal_minutes" puts the label in secondary, and
     * other types put it in main. An empty main takes the amount. Secondary "gb" in any case, with
     * main "Data" and amount "5", gives main "5gb" and secondary "Data". Any amount other than "y"
     * moves main to secondary and puts the amount in main, while "y" leaves both texts as they
     * are.
     */
    public void overrideDetailsTextForOfferProperty() {
        boolean removeTxtPrice = shouldOverrideDetailWithNoLimit();
        if (removeTxtPrice && IconType.equals("mabal_minutes")) {
            promotionTextSecondary = noLimitTitleLabel;
        } else if (removeTxtPrice) {
            promotionTextMain = noLimitTitleLabel;
        } else if (promotionTextMain.length() == 0) {
            promotionTextMain = useAmount;
        } else if (promotionTextSecondary.toLowerCase().equals("gb")) {
            String temp = promotionTextMain;
            // Keeps secondary's own letter case, so "GB" gives "5GB".
            promotionTextMain = useAmount + promotionTextSecondary;
            promotionTextSecondary = temp;
        } else if (!useAmount.toLowerCase().equals("y")) {
            promotionTextSecondary = promotionTextMain;
            promotionTextMain = useAmount;
        }
    }
}
