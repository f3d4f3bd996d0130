/*
 * Parses a footer icon entry from server JSON: its text fields, an unselected and a selected image
 * URL, and a nested map of ItemElement children. Both footer items and their children sort by
 * numeric order_num. getItemElementArrayList sorts the children in place each time it is read, so
 * callers see them in ascending order. Image URLs come from the shared parseImage, which
 * ItemElement also calls through its enclosing instance.
 */
package ii.co.hotmobile.HotMobileApp.data;

import ii.co.hotmobile.HotMobileApp.constants.ServerFields;
import ii.co.hotmobile.HotMobileApp.network.BaseConnector;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

// Summary: Struct Of Footer Icon Items
public class FooterActionItem implements Comparable<FooterActionItem> {

    private String id;
    private String editor_note;
    private String user_type;
    private String deep_link;
    private String external_link;
    private String personal_link;
    private String link_type;
    private String order_num;
    private String active;
    private String last_update;
    private String unselectedImage;
    private String selectedImage;
    private String node_title;
    private List<ItemElement> itemElementArrayList;

    public String getUnselectedImage() {
        return unselectedImage;
    }

    public String getSelectedImage() {
        return selectedImage;
    }

    public FooterActionItem(JSONObject jsonObject) {
        // Unlike ActionMenuGridItem, every text field uses the one-argument optString, so a
        // missing key becomes "" rather than null.
        id = jsonObject.optString("id");
        editor_note = jsonObject.optString(ServerFields.editor_note);
        user_type = jsonObject.optString(ServerFields.user_type);
        deep_link = jsonObject.optString(ServerFields.deep_link);
        external_link = jsonObject.optString(ServerFields.external_link);
        personal_link = jsonObject.optString(ServerFields.personal_link);
        link_type = jsonObject.optString(ServerFields.link_type);
        order_num = jsonObject.optString(ServerFields.order_num);
        active = jsonObject.optString(ServerFields.active);
        last_update = jsonObject.optString("last_update");
        node_title = jsonObject.optString(ServerFields.node_title);
        // image and selected_image must both be present as JSON objects. A missing one makes
        // optJSONObject return null, and parseImage then throws NullPointerException out of the
        // constructor.
        unselectedImage = parseImage(jsonObject.optJSONObject(ServerFields.image));
        selectedImage = parseImage(jsonObject.optJSONObject(ServerFields.selected_image));
        // A missing element map leaves the list null, and the getter passes that null through
        // unsorted.
        itemElementArrayList = getItemElementArrayList(jsonObject.optJSONObject(ServerFields.ItemElementsArr));

    }

    private List<ItemElement> getItemElementArrayList(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        List<ItemElement> itemElementArrayList = new ArrayList<ItemElement>();
        // JSONObject.keys gives no guaranteed order, so the list is built in arbitrary order and
        // only the getter's sort puts it in order. The keys themselves are discarded.
        Iterator<String> iterator = jsonObject.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            // Each value must be a JSON object; any other value gives null here, and the
            // ItemElement constructor then throws.
            JSONObject itemJsonObject = jsonObject.optJSONObject(key);
            ItemElement itemElement = new ItemElement(itemJsonObject);
            itemElementArrayList.add(itemElement);
        }

        return itemElementArrayList;
    }


    private String parseImage(JSONObject jsonObject) {
        String path;
        // Checks the nested object under key "3" first, then under "5", and otherwise reads
        // android straight from this object. For example, {"3":{"android":"x.png"},"5":{...}} uses
        // x.png, while {"android":"y.png"} uses y.png.
        if (jsonObject.has("3")) {
            path = jsonObject.optJSONObject("3").optString(ServerFields.android);
        } else if ((jsonObject.has("5"))) {
            path = jsonObject.optJSONObject("5").optString(ServerFields.android);
        } else {
            path = jsonObject.optString(ServerFields.android);
        }
        StringBuilder builder = new StringBuilder();

        // The path is appended directly after the media server URL with no separator added, and an
        // empty path leaves just the base URL.
        builder.append(BaseConnector.getMediaServerUrl());
        builder.append(path);
        return builder.toString();
    }

    public String getId() {
        return id;
    }

    public String getEditor_note() {
        return editor_note;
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

    public String getActive() {
        return active;
    }

    public String getLast_update() {
        return last_update;
    }

    public String getNode_title() {
        return node_title;
    }

    public List<ItemElement> getItemElementArrayList() {
        // Sorts the stored list itself, so each call reorders the same list any earlier caller
        // holds. compareTo throws if an element's order_num is not an integer.
        if (itemElementArrayList != null)
            Collections.sort(itemElementArrayList);
        return itemElementArrayList;
    }

    /**
     * A missing order_num is "", so parseInt throws NumberFormatException. Ties return 0.
     */
    @Override
    public int compareTo(FooterActionItem another) {
        // Example: this "2" against another "5" gives 2 < 5, so the result is -1 and this item
        // sorts first.
        int orderNum = Integer.parseInt(another.getOrder_num());
        int myOrderNum = Integer.parseInt(this.order_num);
        if (myOrderNum > orderNum)
            return 1;
        else if (myOrderNum < orderNum)
            return -1;
        else
            return 0;
    }

    /**
     * ItemElement is an inner class, so each one is tied to the FooterActionItem that created it
     * and reuses that instance's parseImage for its image.
     */
    public class ItemElement implements Comparable<ItemElement> {

        private String id;
        private String editor_note;
        private String user_type;
        private String deep_link;
        private String external_link;
        private String personal_link;
        private String link_type;
        private String order_num;
        private String active;
        private String last_update;
        private String element_title;
        private String node_id;
        private String image;

        public ItemElement(JSONObject jsonObject) {
            id = jsonObject.optString("id");
            editor_note = jsonObject.optString(ServerFields.editor_note);
            user_type = jsonObject.optString(ServerFields.user_type);
            deep_link = jsonObject.optString(ServerFields.deep_link);
            external_link = jsonObject.optString(ServerFields.external_link);
            personal_link = jsonObject.optString(ServerFields.personal_link);
            link_type = jsonObject.optString(ServerFields.link_type);
            order_num = jsonObject.optString(ServerFields.order_num);
            active = jsonObject.optString(ServerFields.active);
            last_update = jsonObject.optString("last_update");
            element_title = jsonObject.optString(ServerFields.element_title);
            node_id = jsonObject.optString(ServerFields.node_id);
            // An element's image object is required too: without it parseImage throws from this
            // constructor, which also aborts the enclosing FooterActionItem.
            image = parseImage(jsonObject.optJSONObject(ServerFields.image));
        }

        public String getId() {
            return id;
        }

        public String getEditor_note() {
            return editor_note;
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

        public String getActive() {
            return active;
        }

        public String getLast_update() {
            return last_update;
        }

        public String getElement_title() {
            return element_title;
        }

        public String getNode_id() {
            return node_id;
        }

        public String getImage() {
            return image;
        }

        /**
         * Orders by order_num, which must parse as an int; ties return 0.
         */
        @Override
        public int compareTo(ItemElement another) {
            // Example: two elements with "4" and "4" compare as 0, so a stable sort such as
            // Collections.sort keeps their map-iteration order.
            int orderNum = Integer.parseInt(another.getOrder_num());
            int myOrderNum = Integer.parseInt(this.order_num);
            if (myOrderNum > orderNum)
                return 1;
            else if (myOrderNum < orderNum)
                return -1;
            else
                return 0;
        }
    }
}
