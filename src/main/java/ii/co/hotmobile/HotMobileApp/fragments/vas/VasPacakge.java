/*
 * Turns one VAS product JSON object from the server into the fields used by the product list,
 * detail and post-purchase screens. The constructor passes the grandfather title and offerID to
 * SoPackage and reads each screen's strings with optString, which falls back to null. Image URLs
 * are built by appending an image object's "android" path to the media server URL. The
 * "VasGradsonsArr" array is parsed into ExpandableElement objects, and each of them writes the
 * outer scroll-down guide flag as it is built, so that flag depends on parse order. compareTo
 * orders products by their order number for Collections.sort.
 */
package ii.co.hotmobile.HotMobileApp.fragments.vas;

import ii.co.hotmobile.HotMobileApp.constants.ServerFields;
import ii.co.hotmobile.HotMobileApp.models.SoPackage;
import ii.co.hotmobile.HotMobileApp.network.BaseConnector;
import ii.co.hotmobile.HotMobileApp.utils.Utils;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class VasPacakge extends SoPackage implements Comparable<VasPacakge> {
    

    private String id, offerID, type;
    private String title, subTitle, btnTextDescription, SmallIconUrl;
    /**
     * Parsed from grandfather_order_num and used by compareTo as the sort key.
     */
    private int orderNumProductsList;

    private String titleSeconedScreen, productFullImagUrl, commercialText;
    private String productPriceNormal, productPriceBusiness;// scond screen
    private String btnConfirmOrderSeconedScreen, successText;// scond screen
    private String btnThirdScreenActionUrl;
    private final String btnThirdScreenText;
    private String removeProductText, removeProductUnderlineText, removeProductDeepLink;
    private ArrayList<ExpandableElement> expandableVasElementsList;
    /**
     * Not read from JSON directly: each ExpandableElement constructor sets it, so it ends as the
     * last grandson's active flag, or false when there are none.
     */
    private boolean shoulsShowScrollDownGuides;


    public VasPacakge(JSONObject object) {

        // pass the title and the offer id to SoPackage
        super(object.optString(ServerFields.grandfather_title, null), object.optString("offerID", null));

        id = object.optString("id", null);
        offerID = object.optString("offerID", null);
        type = object.optString(ServerFields.grandfather_type, null);
        title = object.optString(ServerFields.grandfather_title, null);
        subTitle = object.optString(ServerFields.grandfather_description, null);
        btnTextDescription = object.optString(ServerFields.grandfather_btn_description, null);

        SmallIconUrl = getSmallIconUrl(object.optJSONObject(ServerFields.grandfather_image));
        // When the key is absent, optString returns null and parseInt throws
        // NumberFormatException, so the order number must be present and numeric for the object to
        // be built.
        orderNumProductsList = Integer.parseInt(object.optString(ServerFields.grandfather_order_num, null));


        // second screen properties
        titleSeconedScreen = object.optString(ServerFields.son_title, null);
        productFullImagUrl = getFullImageUrl(object.optJSONObject(ServerFields.son_image));
        commercialText = object.optString(ServerFields.son_description, null);
        productPriceNormal = object.optString(ServerFields.son_price_description, null);
        productPriceBusiness = object.optString(ServerFields.son_price_description_business, null);
        btnConfirmOrderSeconedScreen = object.optString(ServerFields.son_btn_description_commit_transaction, null);

        successText = object.optString(ServerFields.son_success_text, null);

        // third screen properties
        btnThirdScreenActionUrl = object.optString(ServerFields.son_btn_enter_product_url, null);
        btnThirdScreenText = object.optString(ServerFields.son_btn_enter_product_text, null);

        removeProductText = object.optString(ServerFields.son_footer_general_text, null);
        removeProductUnderlineText = object.optString(ServerFields.son_footer_remove_text, null);
        removeProductDeepLink = object.optString("son_footer_remove_deep_link", null);

        // an array of grandsons
        expandableVasElementsList = getExpanableElementsList(object.optJSONArray("VasGradsonsArr"));

    }

    /**
     * Always returns a list, empty when the array is absent, so callers can use size() without a
     * null check. Each entry is handed to ExpandableElement exactly as optJSONObject returns it.
     */
    private ArrayList<ExpandableElement> getExpanableElementsList(JSONArray jsonArray) {

        ArrayList<ExpandableElement> expandableElementArrayList = new ArrayList<>();

        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject vasGrandSonObject = jsonArray.optJSONObject(i);
                ExpandableElement newExpanableElement = new ExpandableElement(vasGrandSonObject);
                expandableElementArrayList.add(newExpanableElement);
            }
        }
        return expandableElementArrayList;
    }

    /**
     * Uses only the object under the first key the iterator returns and its "android" entry,
     * appended to the media server URL. A missing object gives null, which Picasso loads as no
     * image, whereas an empty path would make it throw.
     */
    private String getFullImageUrl(JSONObject son_or_grandfather_image_object) {
        String urlPostfix;
        if (son_or_grandfather_image_object == null) return null;
        Iterator<String> keys = son_or_grandfather_image_object.keys();
        JSONObject imageObj = son_or_grandfather_image_object.optJSONObject(keys.next());
        urlPostfix = imageObj.optString("android", null);
        if (urlPostfix == null) return null;
        return BaseConnector.getMediaServerUrl() + urlPostfix;
    }

    /**
     * isFieldTypedOk returns true for null, so this branch runs only for an image object that is
     * present. As in getFullImageUrl, only the first key's "android" path is used, but a missing
     * icon yields "" rather than null.
     */
    private String getSmallIconUrl(JSONObject son_or_grandfather_image_object) {
        String urlPostfix;
        if (!isFieldTypedOk(son_or_grandfather_image_object)) {
            Iterator<String> keys = son_or_grandfather_image_object.keys();
            JSONObject imageObj = son_or_grandfather_image_object.optJSONObject(keys.next());
            urlPostfix = imageObj.optString("android", null);
            if (urlPostfix != null) return BaseConnector.getMediaServerUrl() + urlPostfix;
        }

        // image may absent, the url will get the "" value
        return "";
    }


    public String getRemoveProductDeepLink() {
        return removeProductDeepLink;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }


    public String getCommercialText() {
        // Each "$" becomes a line break and the result is stored back into the field. Later calls
        // therefore return the converted text, and a second call changes nothing because no "$"
        // remains.
        if (commercialText != null) commercialText = commercialText.replace("$", "\n");
        return commercialText;
    }

    public String getProductPriceNormal() {
        // Does the same "$"-to-newline conversion, stored back, but without a null check, so the
        // price key must have been present in the JSON.
        productPriceNormal = productPriceNormal.replace("$", "\n");
        return productPriceNormal;
    }

    public String getProductPriceBusiness() {
        // Same as getProductPriceNormal, applied to the business price; it also expects a non-null
        // value.
        productPriceBusiness = productPriceBusiness.replace("$", "\n");
        return productPriceBusiness;
    }

    public String getSmallIconUrl() {
        return SmallIconUrl;
    }

    public String getProductFullImagUrl() {
        return productFullImagUrl;
    }

    public String getRemoveProductText() {
        return removeProductText;
    }

    public String getRemoveProductUnderlineText() {
        return removeProductUnderlineText;
    }

    public String getBtnConfirmOrderSeconedScreen() {
        return btnConfirmOrderSeconedScreen;
    }

    public String getBtnThirdScreenText() {
        return btnThirdScreenText;
    }

    public String getTitleSeconedScreen() {
        return titleSeconedScreen;
    }

    public String getSuccessText() {
        return successText;
    }

    public boolean isShoulsShowScrollDownGuides() {
        return shoulsShowScrollDownGuides;
    }

    public String getBtnThirdScreenActionUrl() {
        return btnThirdScreenActionUrl;
    }

    public String getOfferID() {
        return offerID;
    }

    public int getOrderNumProductsList() {
        return orderNumProductsList;
    }

    public String getBtnTextDescription() {
        return btnTextDescription;
    }

    public ArrayList<ExpandableElement> getExpandableVasElementsList() {
        return expandableVasElementsList;
    }

    public String getType() {
        return type;
    }

    public boolean isMyProduct() {
        // The same type "1" test as VasMyProductFragment.isMyVas; VasProductsListFragment uses it
        // to choose which screen a tap opens.
        return getType().equals("1");
    }

    @Override
    public int compareTo(VasPacakge vasPacakge) {

        int firstGrandMotherOrderNum = vasPacakge.getOrderNumProductsList();
        int secondGrandMotherOrderNum = getOrderNumProductsList();

        // Compares this product's order number with the other's, giving ascending order. With this
        // at 2 and the other at 5 the result is -1, so this product sorts first.
        int compre = Integer.compare(secondGrandMotherOrderNum, firstGrandMotherOrderNum);
        return compre;
    }

    /**
     * An inner, non-static class, so its constructor can write the enclosing product's
     * shoulsShowScrollDownGuides field.
     */
    public class ExpandableElement {

        // grandsons
        private String id, title, subTitle, line1, line2, line3, line4, line5, line6, line7, fullMessage;
        private boolean isActive;// will be the key to decide if should create the whole container scrolldown
        private int orderNum;

        private ExpandableElement(JSONObject son_grandfather) {

            id = son_grandfather.optString("id", null);
            title = son_grandfather.optString(ServerFields.grandson_title, null);
            subTitle = son_grandfather.optString(ServerFields.grandson_sub_title, null);
            isActive = Utils.parseBoolean(son_grandfather.optString(ServerFields.active, null));
            // Same rule as the outer order number: a missing or non-numeric "order_num" makes
            // parseInt throw, and then the whole product cannot be built.
            orderNum = Integer.parseInt(son_grandfather.optString("order_num", null));
            line1 = son_grandfather.optString(ServerFields.grandson_description1, null);
            line2 = son_grandfather.optString(ServerFields.grandson_description2, null);
            line3 = son_grandfather.optString(ServerFields.grandson_description3, null);
            line4 = son_grandfather.optString(ServerFields.grandson_description4, null);
            line5 = son_grandfather.optString(ServerFields.grandson_description5, null);
            line6 = son_grandfather.optString(ServerFields.grandson_description6, null);
            line7 = son_grandfather.optString(ServerFields.grandson_description7, null);
            // The seven description lines are joined once here, and getFullMessage() returns this
            // cached text.
            fullMessage = getFullMessage(new String[]{line1, line2, line3, line4, line5, line6, line7});

            // isActive() here is this element's own method. Each element overwrites the outer
            // flag: elements that are active, inactive, active leave it true, while an inactive
            // last element leaves it false.
            shoulsShowScrollDownGuides = isActive();
        }


        /**
         * Skips null and empty lines and ends each kept line with "\n". Lines "A", null, "B" give
         * "A\nB\n", and seven empty lines give "".
         */
        private String getFullMessage(String[] lineArr) {

            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < lineArr.length; i++) {

                if (lineArr[i] != null && !lineArr[i].isEmpty()) {
                    stringBuilder.append(lineArr[i] + "\n");
                }
            }
            return stringBuilder.toString();
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public int getOrderNum() {
            return orderNum;
        }


        public String getFullMessage() {
            return fullMessage;
        }

        public boolean isActive() {
            return isActive;
        }
    }

    /**
     * Returns true exactly when the object is null; getSmallIconUrl negates the result.
     */
    private boolean isFieldTypedOk(JSONObject son_or_grandfather_image_object) {
        return son_or_grandfather_image_object == null ? true : false;
    }
}
