/*
 * Builds one menu grid entry from a server JSON object, copying its text fields and turning the
 * nested image object into a full media URL. Instances sort by their numeric order_num through
 * compareTo.
 */
package ii.co.hotmobile.HotMobileApp.data;

import ii.co.hotmobile.HotMobileApp.constants.ServerFields;
import ii.co.hotmobile.HotMobileApp.network.BaseConnector;

import org.json.JSONObject;

// Summary: Struct Of ActionMenu Item
public class ActionMenuGridItem implements Comparable<ActionMenuGridItem> {

    private String id;
    private String user_type;
    private String deep_link;
    private String external_link;
    private String personal_link;
    private String link_type;
    private String order_num;
    private String image;
    private String active;
    private String last_update;
    private String node_title;


    public ActionMenuGridItem(JSONObject jsonObject) {
        // id uses the one-argument optString, which yields "" when the key is absent. The other
        // fields below pass null as the fallback, so they stay null when missing.
        id = jsonObject.optString("id");
        user_type = jsonObject.optString(ServerFields.user_type, null);
        deep_link = jsonObject.optString(ServerFields.deep_link, null);
        external_link = jsonObject.optString(ServerFields.external_link, null);
        personal_link = jsonObject.optString(ServerFields.personal_link, null);
        link_type = jsonObject.optString(ServerFields.link_type, null);
        order_num = jsonObject.optString(ServerFields.order_num, null);
        // A missing or non-object image makes optJSONObject return null, and parseImage then
        // throws; the catch leaves image as "" instead of failing the whole item.
        try {
            image = parseImage(jsonObject.optJSONObject(ServerFields.image));
        } catch (Exception e) {
            image = "";
        }

        active = jsonObject.optString(ServerFields.active, null);
        last_update = jsonObject.optString("last_update", null);
        node_title = jsonObject.optString(ServerFields.node_title, null);

    }

    public String getId() {
        return id;
    }

    public String getUser_type() {
        return user_type;
    }

    public String getDeep_link() {
        return deep_link;
    }

    public String getExternal_link() {
        return external_link;
    }

    public String getPersonal_link() {
        return personal_link;
    }

    public String getLink_type() {
        return link_type;
    }

    public String getOrder_num() {
        return order_num;
    }

    public String getImage() {
        return image;
    }

    public String getActive() {
        return active;
    }

    public String getLast_update() {
        return last_update;
    }

    public String getNode_title() {
        return node_title;
    }

    private String parseImage(JSONObject jsonObject) {

        // Prefixes the android path with the media server base URL. For example,
        // {"android":"menu/a.png"} gives the base plus "menu/a.png", and with no android key the
        // result is the bare base URL.
        String path = jsonObject.optString(ServerFields.android,"");
        StringBuilder builder = new StringBuilder();
        builder.append(BaseConnector.getMediaServerUrl());
        builder.append(path);
        return builder.toString();
    }

    /**
     * order_num must be a decimal integer. parseInt throws NumberFormatException on null or on
     * other text, and the exception escapes any sort. Equal order numbers compare as 0.
     */
    @Override
    public int compareTo(ActionMenuGridItem another) {
        // Example: this order_num "10" against another "3" gives 10 > 3, so the result is 1 and
        // this item sorts after the other.
        int orderNum = Integer.parseInt(another.getOrder_num());
        int myOrderNum = Integer.parseInt(this.order_num);
        if (myOrderNum > orderNum)
            return 1;
        else if (myOrderNum == orderNum)
            return 0;
        else
            return -1;
    }
}
