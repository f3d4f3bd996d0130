/*
 * Holds one offer entry. Its constructor copies twenty-six string values into CMS-prefixed fields
 * and collects the non-empty marketing texts into a list. Only the price, the display name and
 * that list can be read from outside; the remaining fields are stored but have no getters here.
 * Unlike POItem, the display order stays a string and no sort order is defined.
 */
package ii.co.hotmobile.HotMobileApp.models;

import java.util.ArrayList;

public class POItemAnonymous {
	/**
	 * Created at declaration, so it already exists when the constructor body appends to it. It is
	 * package-private, so classes in the same package can reach it directly.
	 */
	ArrayList<String> packageDetail = new ArrayList<>();
	private String CMSExtraMarketingText1;
	private String CMSExtraMarketingText2;
	private String CMSExtraMarketingText3;
	private String CMSExtraMarketingText4;
	private String CMSExtraMarketingText5;
	private String CMSExtraMarketingText6;
	private String CMSExtraMarketingText7;
	private String CMSOfferID;
	private String CMSid;
	private String CMSDisplayValueHeb;
	private String CMSProductType;
	private String CMSProductTypeDesc;
	private String CMSVolume;
	private String CMSEditorNotes;
	private String CMSDisplayOrder;
	private String CMSDisplayOrderType;
	private String CMSIsActive;
	private String CMSPrice;
	private String CMSlast_update;
	private String CMSIsgenericPO ;
	private String CMSIssinglePO;
	private String CMSIsCouplePO;
	private String CMSIsDataPO ;
	private String CMSIsKosherPO ;
	private String CMSPDFURL ;
	private String sucessSetPOtext;

	public POItemAnonymous(String id, String CMS_editorNotes, String CMS_offerID, String CMS_displayValueHeb, String CMS_productType,
						   String CMS_productTypeDesc, String CMS_Volume, String CMS_extraMarketingText1, String CMS_extraMarketingText2, String CMS_extraMarketingText3,
						   String CMS_extraMarketingText4, String CMS_extraMarketingText5, String CMS_extraMarketingText6, String CMS_extraMarketingText7,
						   String CMS_displayOrder, String CMS_displayOrderType, String CMS_isActive, String CMS_price, String CMS_last_update, String isgenericPO
			, String issinglePO, String isCouplePO, String isDataPO, String isKosherPO, String PDFURL, String sucessSetPOtext) {
		CMSid = id;
		CMSEditorNotes = CMS_editorNotes;
		CMSOfferID = CMS_offerID;
		CMSDisplayValueHeb = CMS_displayValueHeb;
		CMSProductType = CMS_productType;
		CMSProductTypeDesc = CMS_productTypeDesc;
		CMSVolume = CMS_Volume;
		CMSExtraMarketingText1 = CMS_extraMarketingText1;
		CMSExtraMarketingText2 = CMS_extraMarketingText2;
		CMSExtraMarketingText3 = CMS_extraMarketingText3;
		CMSExtraMarketingText4 = CMS_extraMarketingText4;
		CMSExtraMarketingText5 = CMS_extraMarketingText5;
		CMSExtraMarketingText6 = CMS_extraMarketingText6;
		CMSExtraMarketingText7 = CMS_extraMarketingText7;
		CMSDisplayOrder = CMS_displayOrder;
		CMSDisplayOrderType = CMS_displayOrderType;
		CMSIsActive = CMS_isActive;
		CMSPrice = CMS_price;
		CMSlast_update = CMS_last_update;
		CMSIsgenericPO = isgenericPO;
		CMSIssinglePO = issinglePO;
		CMSIsCouplePO = isCouplePO;
		CMSIsDataPO = isDataPO;
		CMSIsKosherPO =isKosherPO;
		CMSPDFURL = PDFURL;
		this.sucessSetPOtext = sucessSetPOtext;

		// Each marketing text must be non-null, because equals is called on it directly and a null
		// throws NullPointerException. Empty strings are skipped, and the rest keep their order
		// from 1 to 7.
		if (!CMS_extraMarketingText1.equals(""))
			packageDetail.add(CMS_extraMarketingText1);
		if (!CMS_extraMarketingText2.equals(""))
			packageDetail.add(CMS_extraMarketingText2);
		if (!CMS_extraMarketingText3.equals(""))
			packageDetail.add(CMS_extraMarketingText3);

		if (!CMS_extraMarketingText4.equals(""))
			packageDetail.add(CMS_extraMarketingText4);
		if (!CMS_extraMarketingText5.equals(""))
			packageDetail.add(CMS_extraMarketingText5);
		if (!CMS_extraMarketingText6.equals(""))
			packageDetail.add(CMS_extraMarketingText6);
		if (!CMS_extraMarketingText7.equals(""))
			packageDetail.add(CMS_extraMarketingText7);
	}

	public String getCMSPrice() {
		return CMSPrice;
	}

	public String getCMSDisplayValueHeb() {
		return CMSDisplayValueHeb;
	}

	/**
	 * Returns the live list, not a copy, so caller changes alter this object's details.
	 */
	public ArrayList<String> getPackageDetails(){
		return packageDetail;
	}
}
