/*
 * Row model for a Mabal plan list: an instance either wraps the offer list or stands for one row,
 * and layoutType tells which kind of row. Type 0 rows carry row text and a divider flag, type 1
 * rows carry program info with more-details button text, and type 2 rows carry one plan offer with
 * its price and button text. getParseList, called on an instance built from the offer list, turns
 * that list into the full ordered row sequence, taking its labels from Strings.
 */
package ii.co.hotmobile.HotMobileApp.models;

import ii.co.hotmobile.HotMobileApp.fragments.Mabal.MabalPackage;
import ii.co.hotmobile.HotMobileApp.strings.StringName;
import ii.co.hotmobile.HotMobileApp.strings.Strings;

import java.util.ArrayList;
import java.util.Collections;

public class DialPackage {
    private String packageOffer;
    private String price;
    private String btnText;
    private String additionalDetails;
    private String row;
    private String moreDetails;
    private String programInfo;
    private String tvMoreDetailsBtn;
    private int layoutType;
    private ArrayList<MabalPackage> mabalOffersList;
    private boolean dividerAdded;

    /**
     * Sorts the caller's list in place by MabalPackage's natural order and keeps a reference to
     * it, so the caller sees the new order too.
     */
    public DialPackage(ArrayList<MabalPackage> mabalOffersList) {
        Collections.sort(mabalOffersList);
        this.mabalOffersList = mabalOffersList;
    }

    /**
     * Argument order is offer, additionalDetails, price, button text: additionalDetails comes
     * before price.
     */
    public DialPackage(String packageOffer, String additionalDetails,String price, String btnText,int layoutType) {
        this.packageOffer = packageOffer;
        this.price = price;
        this.btnText = btnText;
        this.additionalDetails = additionalDetails;
        this.moreDetails = moreDetails;
        this.tvMoreDetailsBtn =tvMoreDetailsBtn;
        this.layoutType = layoutType;
        this.dividerAdded = dividerAdded;
    }
    public DialPackage(String row,int layoutType, boolean dividerAdded) {
        this.row = row;
        this.dividerAdded = dividerAdded;
        this.layoutType = layoutType;
    }

    public DialPackage(String programInfo,String tvMoreDetailsBtn,int layoutType) {
        this.programInfo = programInfo;
        this.tvMoreDetailsBtn =tvMoreDetailsBtn;
        this.layoutType = layoutType;

    }

    /**
     * Needs mabalOffersList, so only instances made with the list constructor can call it. Five
     * fixed rows surround one type-2 row per offer, and only the plan-choice title row sets the
     * divider flag: with 3 offers the result has 8 rows, the offers at positions 3 to 5 in sorted
     * order, then the how-to-call and price-list rows.
     */
    public ArrayList<DialPackage> getParseList(){
        ArrayList<DialPackage> arrayList = new ArrayList<>();
       //My Programs
        arrayList.add(new DialPackage(Strings.getInstance().getString(StringName.MY_PROGRAMS),0,false));
        //The name program
        arrayList.add(new DialPackage("XXX"," XXX",1));
        //Choose your Mabal program
        arrayList.add(new DialPackage(Strings.getInstance().getString(StringName.MabalFirstStep_title),0,true));
        //List with package data
        for (int i =0;i<mabalOffersList.size();i++){
            // Each offer row takes its Hebrew display value and CMS price from the package, the
            // shared more-info text as additional details and the shared join-plan text as button
            // text.
            arrayList.add(new DialPackage(mabalOffersList.get(i).getCMSDisplayValueHeb(), Strings.getInstance().getString(StringName.MABAL_MORE_INFO),
                    mabalOffersList.get(i).getCMSPrice(),Strings.getInstance().getString(StringName.MABAL_JOIN_PLAN_BTN),2));
        }
        //How to call
        arrayList.add(new DialPackage(Strings.getInstance().getString(StringName.MabalFirstStep_how_to_call_btn),0,false));
        //Price List
        arrayList.add(new DialPackage(Strings.getInstance().getString(StringName.MabalFirstStep_price_list_btn),0,false));
        // A new list is built on each call from the current offer list.
        return arrayList;
    }


    public String getPackageOffer() {
        return packageOffer;
    }

    public String getPrice() {
        return price;
    }

    public String getBtnText() {
        return btnText;
    }
    public String getAdditionalDetails() {
        return additionalDetails;
    }

    public void setPackageOffer(String packageOffer) {
        this.packageOffer = packageOffer;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    public void setAdditionalDetails(String additionalDetails) {
        this.additionalDetails = additionalDetails;
    }

    public String getRow() {
        return row;
    }

    public void setRow(String row) {
        this.row = row;
    }

    public String getMoreDetails() {
        return moreDetails;
    }

    public void setMoreDetails(String moreDetails) {
        this.moreDetails = moreDetails;
    }

    public String getProgramInfo() {
        return programInfo;
    }

    public void setProgramInfo(String programInfo) {
        this.programInfo = programInfo;
    }

    public int getLayoutType() {
        return layoutType;
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    public String getTvMoreDetailsBtn() {
        return tvMoreDetailsBtn;
    }

    public void setTvMoreDetailsBtn(String tvMoreDetailsBtn) {
        this.tvMoreDetailsBtn = tvMoreDetailsBtn;
    }

    public boolean isDividerAdded() {
        return dividerAdded;
    }

    public void setDividerAdded(boolean dividerAdded) {
        this.dividerAdded = dividerAdded;
    }
}
