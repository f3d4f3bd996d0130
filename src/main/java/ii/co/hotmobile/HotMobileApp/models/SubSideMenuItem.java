/*
 * Child side menu entry parsed from string server fields, adding tile, node and image data to its
 * parent's fields. It passes parsed values to the parent constructor and also keeps its own
 * copies, which its getters read. Unlike the parent, it derives the application path for external
 * links as well as deep links. Its image becomes a full media-server address.
 */
package ii.co.hotmobile.HotMobileApp.models;

import ii.co.hotmobile.HotMobileApp.network.BaseConnector;

import org.json.JSONObject;

public class SubSideMenuItem extends SideMenuItem {
    private String id;
    private int userType;
    private String linkType;
    private String externalLink;
    private String personalLink;
    private int orderNum;
    private String graphicalElement;
    private String lastUpdate;
    private boolean isTile;
    private String elementTitle;
    private String nodeId;
    private String image;
    private String deepLink;
    private String applicationPath;
    private String active;

    public SubSideMenuItem(String id, String userType, String linkType,
                           String deepLink, String externalLink, String personalLink,
                           String orderNum, String graphicalElement,
                           String active, String lastUpdate, String isTile,String title,
                           String nodeId, JSONObject imgJsonObject) {
        // userType and orderNum are parsed with Integer.parseInt here and again below, so a null
        // or non-numeric string throws NumberFormatException before any field is set. The child
        // list is always null at this level.
        super(id,Integer.parseInt(userType),deepLink,externalLink,personalLink,linkType,Integer.parseInt(orderNum)
                ,graphicalElement,active,lastUpdate,title,null);
        this.id = id;
        this.userType=Integer.parseInt(userType);
        this.linkType = linkType;
        this.deepLink = deepLink;
        this.externalLink = externalLink;
        this.personalLink = personalLink;
        this.orderNum = Integer.parseInt(orderNum);
        this.graphicalElement = graphicalElement;
        this.active=active;
        this.lastUpdate = lastUpdate;
        this.isTile=getBooleanIsTile(isTile);
        this.elementTitle = title;
        this.nodeId = nodeId;
        this.image=getAndroidImage(imgJsonObject);
        // Must run after deepLink and externalLink are assigned, since the helper reads those
        // fields rather than taking them as parameters.
        applicationPath= setApplicationPathByLinkType(linkType);
    }

    private String setApplicationPathByLinkType(String linkType) {
        // Switching on a null linkType throws NullPointerException; an unknown type gives a null
        // path.
        switch (linkType){
            case "deep_link":
                return deepLink;
            case "external_link":
                return externalLink;
            default:
                return null;
        }
    }

    @Override
    public String getApplicationPath() {
        return applicationPath;
    }

    private boolean getBooleanIsTile(String isTile) {
        // Only the exact string "1" counts as a tile; "0", "true" or any other value gives false,
        // and null throws.
        return (isTile.equals("1"))?true:false;
    }
    public String getId() {
        return id;
    }

    public int getUserType() {
        return userType;
    }

    public String getLinkType() {
        return linkType;
    }

    public String getExternalLink() {
        return externalLink;
    }

    public String getPersonalLink() {
        return personalLink;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public String getGraphicalElement() {
        return graphicalElement;
    }

    public String getActive() {
        return active;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    public boolean isTile() {
        return isTile;
    }

    public String getElementTitle() {
        return elementTitle;
    }

    public String getNodeId() {
        return nodeId;
    }

    public String getImage() {
        return image;
    }

    public String getDeepLink() {
        return deepLink;
    }

    private String getAndroidImage(JSONObject imagesJsonObject) {
        // Returns null when the JSON is null or has no "android" key. Otherwise it prefixes the
        // media server URL, so a value "menu/a.png" becomes that base URL followed by
        // "menu/a.png".
        if(imagesJsonObject!=null && imagesJsonObject.optString("android", null) != null) {
            return BaseConnector.getMediaServerUrl() + imagesJsonObject.optString("android", null);
        }
        return null;
    }
}
