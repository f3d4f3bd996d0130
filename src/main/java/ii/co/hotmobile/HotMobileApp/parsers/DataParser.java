/*
 * Parses server responses for personal-area usage, account and subscriber details, products,
 * roaming packages, discounts, notifications with benefits, and offer properties. doInBackground
 * picks one parse method from the response's action. That method reads the JSON, builds model
 * objects, stores most results on the UserData or AccountSubScriberDetailsData singletons, and
 * then reports to the DataInterface listener given to the constructor. Product parsing merges
 * entries that share a product type. Account parsing finds the current subscriber by comparing
 * normalized phone numbers. An optional roaming listener, once set, is also notified each time
 * products are stored on a subscriber.
 */
package ii.co.hotmobile.HotMobileApp.parsers;

import android.util.Log;

import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.constants.Constants;
import ii.co.hotmobile.HotMobileApp.constants.ServerFields;
import ii.co.hotmobile.HotMobileApp.data.AccountSubScriberDetailsData;
import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.interfaces.DataInterface;
import ii.co.hotmobile.HotMobileApp.models.Coupon;
import ii.co.hotmobile.HotMobileApp.models.DeviceInfo;
import ii.co.hotmobile.HotMobileApp.models.Message;
import ii.co.hotmobile.HotMobileApp.models.OfferProperty;
import ii.co.hotmobile.HotMobileApp.models.POItem;
import ii.co.hotmobile.HotMobileApp.models.PoPackageDetails;
import ii.co.hotmobile.HotMobileApp.models.Product;
import ii.co.hotmobile.HotMobileApp.models.ProductDetails;
import ii.co.hotmobile.HotMobileApp.models.RoamPackage;
import ii.co.hotmobile.HotMobileApp.models.Subscriber;
import ii.co.hotmobile.HotMobileApp.models.SubscriberPODetails;
import ii.co.hotmobile.HotMobileApp.models.SubscriberPackage;
import ii.co.hotmobile.HotMobileApp.models.User;
import ii.co.hotmobile.HotMobileApp.network.BaseConnector;
import ii.co.hotmobile.HotMobileApp.utils.AppLoader;
import ii.co.hotmobile.HotMobileApp.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each parse method reads the shared user state through UserData.getInstance(), so the user and
 * current subscriber set up there decide where results land.
 */
public class DataParser extends BaseParser {

	/**
	 * Receives every parse result; assigned once in the constructor.
	 */
	private DataInterface dataInterfaceListener;
	private static InvoiceParser.invoiceListener invoiceListener;
	/**
	 * Keeps the PO details matched in saveDetailsToUser. When a later call finds no phone match,
	 * the value from the earlier call stays and is stored again.
	 */
	private SubscriberPODetails subscriberPODetails;

	/**
	 * Whoever creates the parser passes itself as the listener; it must implement DataInterface
	 * for any result to be reported.
	 */
	public DataParser(Object listener) {
		registerInterfaces(listener);
	}

	/**
	 * A failed cast is only logged, so dataInterfaceListener stays unset.
	 */
	private void registerInterfaces(Object listener) {
		try {
			dataInterfaceListener = (DataInterface) listener;
		} catch (ClassCastException e) {
			Log.i("error", "cannot cast onContactUsListener");
		}
	}

	/**
	 * Only the first ResponseInfo is read. An action that matches no case is ignored, and the
	 * result is always null, so callers get their data through the listener and the singletons,
	 * not through the return value.
	 */
	@Override
	protected ParseInfo doInBackground(ResponseInfo... responseInfo) {
		ResponseInfo info = responseInfo[0];
		switch (info.getAction()) {

            case Constants.GET_PERSONAL_AREA_DATA:
                parsePersonalAreaData(info);
                break;

            case Constants.RETRIEVE_ACCOUNT_BY_FLAG:
                parseRetrieveAccount(info);
                break;

            case Constants.ACCOUNT_SUBSCRIBER_DETAIL:
                parseAccountSubscriberDetails(info);
                break;

            case Constants.GET_PERSONAL_AREA_DATA_PRODUCTS:
            // All three product actions share one parser; the action is passed on to the listener
            // so the caller can tell them apart.
            case Constants.GET_PERSONAL_AREA_DATA_PRODUCTS_For_Roaming_Swap:
            case Constants.GET_PERSONAL_AREA_DATA_All_PRODUCTS:
                parsePersonalAreaAllProducts(info);
                break;

            case Constants.GET_DISCOUNT:
                parseGetDiscount(info);
                break;

            // The PCRF details are written to the current subscriber, so without a logged-in user
            // the response is dropped and no callback is made.
            case Constants.RETRIVE_SUBS_PCRF_DETAILS:
                User user = UserData.getInstance().getUser();
                if(user != null){
                    Subscriber subscriber = user.getCurrentSubscriber();
                    parseRertrieveSubsPcrfDetails(info, subscriber);
                }
                break;

            case Constants.GET_NOTIFICATIONS_AND_BENEFITS:
                parseGetNotificationsAndBenefits(info);
                break;

            case Constants.GET_OFFER_PROPERTIES:
                parseGetOfferProperties(info);
                break;
		}
		return null;
	}

    /**
     * Builds OfferProperty objects from the values of the "data" object, whatever their keys are.
     * It keeps only the active ones and sorts them by OfferProperty's own ordering.
     */
    private void parseGetOfferProperties(ResponseInfo info) {
        JSONObject responseJsonObject = info.getResponse();
        JSONObject jsonObjectData = responseJsonObject.optJSONObject("data");

        ArrayList<OfferProperty> offerPropertiesList = new ArrayList<>();
        Iterator<String> keys  = jsonObjectData.keys();
        while (keys.hasNext()){
            String key = keys.next();
            JSONObject offerPropertyJSONObject = jsonObjectData.optJSONObject(key);
            OfferProperty offerProperty = new OfferProperty(offerPropertyJSONObject);
            if(offerProperty.isActive()){
                offerPropertiesList.add(offerProperty);
            }
        }

        // Sorting happens before storing, so readers of the subscriber's list get it already
        // ordered.
        Collections.sort(offerPropertiesList);

        // A missing user or subscriber throws NullPointerException before the callback, so in that
        // case the listener is never told.
        try {
            UserData.getInstance().getUser().getCurrentSubscriberWithAllDetails().setOfferPropertiesList(offerPropertiesList);
            dataInterfaceListener.onGetOfferPropertiesResponse();
        } catch (NullPointerException e){
            e.printStackTrace();
        }
    }

    /**
     * Parses two keyed objects from "data", notificationsArr and benefitsArr, each in its own try
     * block so a failure in one does not stop the other. Either result is null when the server
     * sends JSON null for it.
     */
    private void parseGetNotificationsAndBenefits(ResponseInfo info) {
        JSONObject responseJsonObject = info.getResponse();
        JSONObject jsonObjectData = responseJsonObject.optJSONObject("data");

        ArrayList<Message> notificationsArr = null;
        try {
            // A JSON null makes optString return "null". A missing key gives "", so that case
            // falls to the else branch. There optJSONObject returns null, keys() throws, and the
            // empty list created on the next line is what reaches the listener.
            if(Objects.requireNonNull(responseJsonObject.optJSONObject("data")).optString("notificationsArr").equals("null")){
                notificationsArr = null;
            } else {
                // Parse messages array
                notificationsArr = new ArrayList<>();
                JSONObject messagesJsonObject = jsonObjectData.optJSONObject("notificationsArr");
                Iterator<String> keys = messagesJsonObject.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    JSONObject messageJSONObject = messagesJsonObject.optJSONObject(key);

                    // Parse key values
                    String messageUniqueId = messageJSONObject.optString("unique_id");
                    String messageOfferCode = messageJSONObject.optString("offer_code");
                    String messageText = messageJSONObject.optString("message");
                    String messageDate = messageJSONObject.optString("datetime");
                    String messagePhoneNumber = messageJSONObject.optString("phone");
                    String messageTreatmentCode = messageJSONObject.optString("treatment_code");
					String messageFooterText = messageJSONObject.optString("footer_text");
					String messageSound = messageJSONObject.optString("sound");
					String messageUrl = messageJSONObject.optString("url");
					String messageSubProcessDesc = messageJSONObject.optString("sub_process_desc");
					String messageBtnTitle = messageJSONObject.optString("btn_title");
					String messageApplicationPath = messageJSONObject.optString("application_path");
					String messageImage = messageJSONObject.optString("image");
					String messageOrderNum = messageJSONObject.optString("order_num");
					String strIsHomeScreen = messageJSONObject.optString(ServerFields.is_home_screen);
					boolean isHomeScreen = Utils.parseBoolean(strIsHomeScreen);
					String homeScreenOrder = messageJSONObject.optString(ServerFields.home_screen_order);

					// The image path is appended to the media server base URL unconditionally, so
					// an empty "image" yields just the base URL.
					messageImage = BaseConnector.getMediaServerUrl() + messageImage;

                    Message message = new Message(messageUniqueId, messageOfferCode, messageText, messageDate, messagePhoneNumber, messageTreatmentCode, messageFooterText,
                            messageSound, messageUrl, messageSubProcessDesc, messageBtnTitle, messageApplicationPath, messageImage, messageOrderNum, isHomeScreen,
							homeScreenOrder);
                    notificationsArr.add(message);
                }
            }
        } catch (Exception e) {
        	// The exception is swallowed. Messages parsed before the failing entry stay in the
        	// list and are still delivered.
        	String msg = e.getMessage();
        }
        // Parse benefits array
        ArrayList<Coupon> benefitsArr = null;
        try {
			if(responseJsonObject.optJSONObject("data").optString(ServerFields.benefitsArr).equals("null")){
			    benefitsArr = null;
			} else {
                benefitsArr = new ArrayList<>();
                JSONObject benefitsJsonObject = jsonObjectData.optJSONObject(ServerFields.benefitsArr);
                Iterator<String> keys = benefitsJsonObject.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    JSONObject benefitJSONObject = benefitsJsonObject.optJSONObject(key);

                    // Parse key values
                    String benefitId = benefitJSONObject.optString("id");
                    String benefitCampaignId = benefitJSONObject.optString("CampaignID");
                    String benefitHeaderImage = benefitJSONObject.optString("Header_image");
                    String benefitLastUpdate = benefitJSONObject.optString("last_update");
                    String benefitPdfUrl = benefitJSONObject.optString("PDFURL");
                    String header = benefitJSONObject.optString("Header");
                    String secondary_header = benefitJSONObject.optString("Secondary_header");
                    String benefitUseHeaderTextOfImage = benefitJSONObject.optString("Use_header_text_of_image");
                    String param1 = benefitJSONObject.optString("param1");
                    String isQuestionnaire = benefitJSONObject.optString("isQuestionnaire");
                    ArrayList<String> textsArray = new ArrayList<>();
                    // Reads Text1 through Text7 in order. Missing fields are kept as empty
                    // strings, so the list always has seven entries and positions match field
                    // numbers.
                    for (int i = 1; i <= 7; i++) {
                        String couponTextField = "Text" + i;
                        String couponTextValue = benefitJSONObject
                                .optString(couponTextField);
                        textsArray.add(couponTextValue);
                    }
                    String bulletHeader = benefitJSONObject.optString("bulletHeader");
                    ArrayList<String> bulletsArray = new ArrayList<>();
                    // The same fixed-slot approach as the texts, giving five bullet entries from
                    // bulletNumber1 to bulletNumber5.
                    for (int i = 1; i <= 5; i++) {
                        String couponBulletField = "bulletNumber" + i;
                        String couponBulletValue = benefitJSONObject
                                .optString(couponBulletField);
                        bulletsArray.add(couponBulletValue);
                    }
					String couponMoreText = benefitJSONObject.optString(ServerFields.Text1);
					// These optional fields use a null fallback, so the Coupon can tell an absent
					// field from an empty one.
					String couponPdfUrlText = benefitJSONObject.optString("PDFURL_text", null);
					String couponHasPurchaseBtn = benefitJSONObject.optString("HasPurchaseBTN", null);
					String couponExternalWebSiteUrl = benefitJSONObject.optString("ExternalWebSiteURL", null);
					String couponDisplayOrder = benefitJSONObject.optString("DisplayOrder", null);
					String couponIsGeneralCoupon = benefitJSONObject.optString("isGeneralCoupon", null);
					String couponIsActive = benefitJSONObject.optString("isActive", null);
					String couponBenefitEndTime = benefitJSONObject.optString("benefit_end_time", null);
					String couponNumberText = benefitJSONObject.optString("coupon_number_text", null);
					String couponDeepLink = benefitJSONObject.optString("deep_link", null);
					String couponUseExternalUrl = benefitJSONObject.optString("use_external_url", null);
					String couponPurchaseBtnText = benefitJSONObject.optString("PurchaseBTN_text", null);
					String couponIsStrictLogin = benefitJSONObject.optString("is_strict_login", null);
					String couponSoPurchaseMode = benefitJSONObject.optString("so_purchase_mode", null);
					String couponSoNumber = benefitJSONObject.optString("so_number", null);
					String couponGenericCouponNumber = benefitJSONObject.optString("generic_coupon_number", null);
					String couponTreatmentCode = benefitJSONObject.optString("treatment_code", null);
					String couponOfferCode = benefitJSONObject.optString("offer_code", null);
					String strIsHomeScreen = benefitJSONObject.optString(ServerFields.is_home_screen);
					boolean isHomeScreen = Utils.parseBoolean(strIsHomeScreen);
					String homeScreenOrder = benefitJSONObject.optString(ServerFields.home_screen_order);

					benefitHeaderImage = BaseConnector.getMediaServerUrl() + benefitHeaderImage;

                    Coupon coupon = new Coupon(benefitId, benefitCampaignId, benefitHeaderImage,
                            benefitLastUpdate, benefitPdfUrl, header, secondary_header,
                            benefitUseHeaderTextOfImage, textsArray, bulletHeader, bulletsArray,
							couponPdfUrlText, couponHasPurchaseBtn, couponExternalWebSiteUrl, couponDisplayOrder,
							couponIsGeneralCoupon, couponIsActive, couponBenefitEndTime, couponNumberText,
							couponDeepLink, couponUseExternalUrl, couponPurchaseBtnText, couponIsStrictLogin,
							couponSoPurchaseMode, couponSoNumber, couponGenericCouponNumber, param1,
							isQuestionnaire, couponTreatmentCode, couponOfferCode, isHomeScreen, homeScreenOrder,
							couponMoreText);
                    benefitsArr.add(coupon);
                }

                // Coupons are ordered by Coupon's natural ordering before delivery. An exception
                // before this point leaves whatever was parsed, unsorted.
                Collections.sort(benefitsArr);
			}
        } catch (Exception e) {
			e.printStackTrace();
        }
        // Always called, even when one or both parses failed, so the UI is told once per response.
        dataInterfaceListener.onNotificationsAndBenefitsResponse(
                notificationsArr, benefitsArr);
    }

    // Parse the discount
	private void parseGetDiscount(ResponseInfo info) {

		// The listener is notified on both branches. Only a successful response with a non-null
		// discount text changes the current subscriber.
		if (info.isSuccess()) {
			JSONObject responseJsonObject = info.getResponse();
			JSONObject jsonObjectData = responseJsonObject.optJSONObject("data");
			String offeridDiscountText = jsonObjectData.optString(ServerFields.offeridDiscountText, null);
			if(offeridDiscountText != null){
				UserData.getInstance()
						.getUser()
						.getCurrentSubscriber()
						.setGetDiscount(offeridDiscountText);
			}
			dataInterfaceListener.onDiscountResponse();
		} else {
			dataInterfaceListener.onDiscountResponse();
		}
	}

	/**
	 * Builds the roaming packages of the given subscriber from the "RoamingDetails" array, puts
	 * PO-type packages first, and stores the list on that subscriber.
	 */
	private void parseRertrieveSubsPcrfDetails(ResponseInfo info,
											   Subscriber subscriber) {

		if (info.isSuccess()) {
			ArrayList<RoamPackage> roamingPackageArrayList = new ArrayList<RoamPackage>();

			RoamPackage roamingPackage;
			JSONObject responseJsonObject = info.getResponse();
			JSONObject jsonObjectData = responseJsonObject.optJSONObject("data");
			// With no "data" object nothing is stored and the listener is not called, even though
			// the response counts as a success.
			if(jsonObjectData != null){
				JSONArray jsonObjectRoamingDetails = jsonObjectData.optJSONArray("RoamingDetails");
				// The null check in the loop condition turns a missing "RoamingDetails" into an
				// empty list rather than an exception.
				for (int i = 0; jsonObjectRoamingDetails != null && i < jsonObjectRoamingDetails.length(); i++) {
					JSONObject jsonObject = jsonObjectRoamingDetails.optJSONObject(i);
					String serviceID = jsonObject.optString("serviceID", null);
					String packageId = jsonObject.optString(ServerFields.packageId, null);
					String packageName = jsonObject.optString("packageName", null);

					String packageType = jsonObject.optString("packageType", null);
					String packageCompletelyUsed = jsonObject.optString("packageCompletelyUsed", null);
					String packageUsedBytes = jsonObject.optString("packageUsedBytes", null);
					String packageVolume = jsonObject.optString("packageVolume", null);
					String percentUsed = jsonObject.optString("percentUsed", null);

					String packageTermination = jsonObject.optString("packageTermination", null);
					String purchasedDate = jsonObject.optString("purchasedDate", null);
					String packageDuration = jsonObject.optString("packageDuration", null);
					String packageTerminationDate = jsonObject.optString("packageTerminationDate", null);
                    String packageUsedBytesGb = jsonObject.optString("packageUsedBytesGB", "");
                    String packageVolumeGb = jsonObject.optString("packageVolumeGB", "");
                    boolean isGb = jsonObject.optBoolean("isGB", false);
					String pdfUrl = jsonObject.optString("PDFURL", "");
                    // Every package carries the phone number of the subscriber it belongs to.
                    String phoneNumber = subscriber.getPhoneNumber();
					String familyBenefitpromotionTextForSale = jsonObject.optString("familyBenefitpromotiontextForSale", "");
					String familyBenefitpromotionTextExistingProduct = jsonObject.optString("familyBenefitpromotiontextExistingProduct", "");

					roamingPackage = new RoamPackage(serviceID, packageName,
							packageType, packageCompletelyUsed,
							packageUsedBytes, packageVolume, percentUsed,
							packageTermination, purchasedDate, packageDuration,
							packageTerminationDate, phoneNumber, pdfUrl,
							familyBenefitpromotionTextForSale, familyBenefitpromotionTextExistingProduct,
							packageId, packageUsedBytesGb, packageVolumeGb, isGb);
					roamingPackageArrayList.add(roamingPackage);
				}
				// Move PO packages to the front of the list
				for (int i = 0; i < roamingPackageArrayList.size(); i++) {
					if (isPackageTypeIsPO(roamingPackageArrayList.get(i)
							.getPackageType())) {

						RoamPackage tempRoampackage = roamingPackageArrayList.get(i);
						roamingPackageArrayList.remove(i);
						roamingPackageArrayList.add(0, tempRoampackage);

					}

				}
				subscriber.setrRoamingPackageArrayList(roamingPackageArrayList);
				dataInterfaceListener.RertrieveRoamingPcrfSubscriberDetails(info.isSuccess());
			}
		} else {
			// A failed response clears the subscriber's roaming list and sends no callback.
			subscriber.setrRoamingPackageArrayList(null);
		}

	}

	/**
	 * A package counts as PO only for type "2". A null packType is not PO.
	 */
	private boolean isPackageTypeIsPO(String packType) {

		return "2".equals(packType);
	}

	// Parse subscriber personal area all products
	private void parsePersonalAreaAllProducts(ResponseInfo info) {

		ArrayList<Product> products = new ArrayList<>();
		ArrayList<Product> allProducts = new ArrayList<>();
		String isOverSeasCountryCode = null;
		if (info.isSuccess()) {
			JSONArray jsonArray = info.getResponse().optJSONArray("data");

			// An empty array skips both the loop and the country-code lookup, so
			// isOverSeasCountryCode stays null.
			if (jsonArray.length() != 0) {
				for (int i = 0; i < jsonArray.length(); i++) {
					Product product = parseProductObject(jsonArray
							.optJSONObject(i));
					if (product != null) {
						product = parseRoamingDetails(product,
								jsonArray.optJSONObject(i));
					}

					// The first product of a type is the same object in both lists, so details
					// merged into it also show in allProducts. Example: types A, A, B give
					// products [A with two details, B] and allProducts with three entries.
					if (product != null && !joinToExistProduct(products, product)) {
						products.add(product);
					}
					if (product != null) {
						allProducts.add(product);
					}
				}

				// The overseas country code is taken only from the first entry's RoamingDetails
				// and applies to the whole subscriber.
				JSONObject jsonObject = jsonArray.optJSONObject(0);
				JSONObject jsonObjectRoamingDetails = jsonObject.optJSONObject("RoamingDetails");
				isOverSeasCountryCode = jsonObjectRoamingDetails.optString(ServerFields.GetSubscriberRoamingDetailsCountryCode, "");
			}
		}
		// Runs on failure too, so the subscriber then gets two empty lists and a null country
		// code.
		addProductsToSubscriber(products, allProducts, (String) info.getRequestParams().get("phone"), isOverSeasCountryCode);
		dataInterfaceListener.onPersonalAreaDataProducts(
				info.isSuccess(),
				products,
				allProducts,
				info.getAction(),
				(String) info.getRequestParams().get("phone"));
	}

	/**
	 * Compares the new product's type with each kept product. On the first match the new details
	 * are appended to that product, and true means the caller must not add the new product itself.
	 */
	private boolean joinToExistProduct(ArrayList<Product> products,
									   Product product) {
		for(Product myProduct : products){
			if(myProduct.getProductType().equals(product.getProductType())){
				myProduct.getProductDetailses().addAll(product.getProductDetailses());
				return true;
			}
		}
		return false;
	}

	// Parse product JSONObject
	private Product parseProductObject(JSONObject jsonObjectProduct) {
		Product product;
		ProductDetails productDetails;

		String cmsOfferID = jsonObjectProduct.optString("CMSOfferID");
		String cmsDisplayValueHeb = jsonObjectProduct.optString("CMSDisplayValueHeb");
		String cmsProductTypeDesc = jsonObjectProduct.optString("CMSProductTypeDesc");
		String cmsProductType = jsonObjectProduct.optString("CMSProductType");
		String cmsVolume = jsonObjectProduct.optString("CMSVolume");
		String cmsExtraMarketingText1 = jsonObjectProduct.optString("CMSExtraMarketingText1");
		String cmsExtraMarketingText2 = jsonObjectProduct.optString("CMSExtraMarketingText2");
		String cmsExtraMarketingText3 = jsonObjectProduct.optString("CMSExtraMarketingText3");
		String cmsExtraMarketingText4 = jsonObjectProduct.optString("CMSExtraMarketingText4");
		String cmsDisplayOrder = jsonObjectProduct.optString("CMSDisplayOrder");
		String cmsDisplayOrderType = jsonObjectProduct.optString("CMSDisplayOrderType");
		String cmsIsPOOverSeasRoaming = jsonObjectProduct.optString("CMSIsPOOverSeasRoaming");
		String familyBenefitPromotionTextForSale = jsonObjectProduct.optString(ServerFields.CMSfamilyBenefitpromotiontextForSale, "");
		String familyBenefitPromotionTextExistingProduct = jsonObjectProduct.optString(ServerFields.CMSfamilyBenefitpromotiontextExistingProduct, "");
		String cmsPrice = jsonObjectProduct.optString("CMSPrice", "");

		productDetails = new ProductDetails(cmsExtraMarketingText1,
				cmsExtraMarketingText2, cmsExtraMarketingText3,
				cmsExtraMarketingText4, cmsDisplayValueHeb,
				cmsDisplayOrderType.equals("") ? 0 : Integer
						.parseInt(cmsDisplayOrderType));

        // Starts from "0" and is replaced by the CMSIsActive string read from the product.
        String cmsIsActiveStr = "0";
		if(jsonObjectProduct.optString("CMSIsActive") != null){
            cmsIsActiveStr = jsonObjectProduct.optString("CMSIsActive");
        } else {
            cmsIsActiveStr = "0";
        }

		product = new Product(
				cmsDisplayValueHeb,
				cmsOfferID,
				cmsProductTypeDesc,
				cmsProductType,
				cmsVolume,
				cmsPrice,
				!cmsDisplayOrder.equals("") ? Integer.parseInt(cmsDisplayOrder)
						: 0,
				productDetails,
				familyBenefitPromotionTextForSale,
				familyBenefitPromotionTextExistingProduct,
				cmsIsActiveStr);

		if (cmsProductType.equals("")) {
			return null;
		}

		return product;
	}

	/**
	 * Adds future or duration data and blocking data to the product. It returns the same product
	 * whether or not the update succeeded.
	 */
	private Product parseRoamingDetails(Product product, JSONObject jsonObject) {
		String findOfferInstanceByFilterActiveDt = "";
		String findOfferInstanceByFilterInactiveDt = "";
		String cmsPdfUrl = "";
		try {
			// getString throws when a key is missing, so isFuture and the RoamingDetails fields
			// are required, and any JSONException skips updateRoamingDetails.
			String isFuture = jsonObject.getString("isFuture");
			String CSSCatalogPackageDuration = "";
			String isFutureValue = "false";
			if (isFuture != null) {
				isFutureValue = jsonObject.getString("isFuture");
				// A future package needs both FindOfferInstanceByFilter dates. Any other value
				// needs CSSCatalogPackageDuration.
				if (isFutureValue.equals("true")) {

					findOfferInstanceByFilterInactiveDt = jsonObject.getString("FindOfferInstanceByFilterInactiveDt");
					findOfferInstanceByFilterActiveDt = jsonObject.getString("FindOfferInstanceByFilterActiveDt");
				} else {

					CSSCatalogPackageDuration = jsonObject.getString("CSSCatalogPackageDuration");
				}
			}

			// CMSPDFURL is optional and stays "" when absent.
			if (jsonObject.has("CMSPDFURL")) {
				cmsPdfUrl = jsonObject.getString("CMSPDFURL");
			}

			JSONObject roamingDetailsJSONObject = jsonObject.getJSONObject("RoamingDetails");
			String retrieveSubscriberByFlagsBlockingMode = roamingDetailsJSONObject.getString("RetrieveSubscriberByFlagsBlockingMode");
			String blockingSoList = roamingDetailsJSONObject.getString("BlockingSOlist");
			String isOverSeasCountryCode = roamingDetailsJSONObject.getString(ServerFields.GetSubscriberRoamingDetailsCountryCode);
			// Future packages pass their inactive date in place of the package duration
			product.updateRoamingDetails(
					Boolean.parseBoolean(isFutureValue),
					isFutureValue.equals("true") ? findOfferInstanceByFilterInactiveDt : CSSCatalogPackageDuration,
					findOfferInstanceByFilterActiveDt,
					cmsPdfUrl,
					retrieveSubscriberByFlagsBlockingMode,
					blockingSoList,
					isOverSeasCountryCode);
			return product;
		} catch (JSONException e) {
			String msg = e.getMessage();
			// The error is passed to throwJsonException and the product comes back without the
			// roaming update. The caller still keeps it.
			throwJsonException(e);
			return product;
		}

	}

	// Parse account and subscriber details
	private void parseAccountSubscriberDetails(ResponseInfo info) {
		AccountSubScriberDetailsData accountData = AccountSubScriberDetailsData.getInstance();
		ArrayList<String> subsPhones = new ArrayList<String>();
		JSONObject responseJsonObject = info.getResponse();
		DeviceInfo deviceInfo = null;
		SubscriberPackage subscriberPackage = null;
		if (info.isSuccess()) {
			JSONObject jsonObjectData = responseJsonObject.optJSONObject("data");

			String billDispatchFlag = jsonObjectData.optJSONObject("AccountContact").optString("BillDispatch", "0");
			// A missing BillDispatch counts as 0, as hasGreenInvoice below reads it. A present one
			// must be a numeric string, or parseInt throws before anything is stored and before
			// the listener is called.
			accountData.setBillDispatch(Integer.parseInt(billDispatchFlag));

			JSONArray subscriberDetailsList = jsonObjectData.optJSONObject("SubscriberList").optJSONArray("SubscribersDetail");
			JSONArray POForSaleList = jsonObjectData.optJSONArray("POForSale");
			// Subscribers with status "60" are excluded here, and only active, priced POs are kept
			// for sale.
			ArrayList<SubscriberPODetails> subscribersPoList = createSubscribers(subscriberDetailsList);
			accountData.setSubscriberPoList(subscribersPoList);
			ArrayList<POItem> poForSaleList = getPOForSaleList(POForSaleList);
			accountData.setPoForSale(poForSaleList);

			JSONObject accountJsonObjectData = info.getResponse().optJSONObject("data");
			// Reads the same BillDispatch value again as an int. optInt gives 0 when it is missing
			// or not numeric.
			int hasGreenInvoice = accountJsonObjectData.optJSONObject("AccountContact").optInt("BillDispatch");
			JSONArray subscribersDetailArray = accountJsonObjectData.optJSONObject("SubscriberList").optJSONArray("SubscribersDetail");
			// With no subscribers, the phone list stays empty and device and package stay null,
			// and these empty values are still saved to the user.
			if (subscribersDetailArray.length() > 0) {
				subsPhones = getSubscriberList(subscribersDetailArray);
				JSONObject currentSubscriberJsonObject = getSubscriberFromList(subscribersDetailArray);
				// Null when no entry's Msisdn matches the current subscriber's phone, in which
				// case device and package are left null.
				if (currentSubscriberJsonObject != null) {
					deviceInfo = parseSubscriberDetails(currentSubscriberJsonObject);
					subscriberPackage = parseSubscriberDetailsToAccountDetails(currentSubscriberJsonObject);
				}
			}
			// A failure while saving is only printed, so the listener below is still called.
			try {
				saveDetailsToUser(accountData.getSubscriberPoList(),
						accountData.getPoForSaleList(), subscriberPackage, deviceInfo, hasGreenInvoice, subsPhones);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		dataInterfaceListener.onAccountSubscriberDetails(info.isSuccess(), subscriberPackage, deviceInfo);
	}

	/**
	 * Returns an empty SubscriberPackage from the no-argument constructor when any of PO, PODesc,
	 * SOPromotionDesc, SOPromotionEffDate or isExtra is missing. CMSIsPOOverSeasRoaming alone is
	 * optional and becomes null.
	 */
	private SubscriberPackage parseSubscriberDetailsToAccountDetails(
			JSONObject currentSubscriberJsonObject) {
		SubscriberPackage subscriberPackage = new SubscriberPackage();
		String accountNumber = "";
		String accountCMSPackageName = "";
		String accountSOPromotionDesc = "";
		String accountSOPromotionEffDate = "";
		String accountIsExtra = "";
		String accountIsPOOversSeasRoaming = "";

		try {
			accountNumber = currentSubscriberJsonObject.getString("PO");
			accountCMSPackageName = currentSubscriberJsonObject.getString("PODesc");
			accountSOPromotionDesc = currentSubscriberJsonObject.getString("SOPromotionDesc");
			accountSOPromotionEffDate = currentSubscriberJsonObject.getString("SOPromotionEffDate");
			accountIsExtra = currentSubscriberJsonObject.getString("isExtra");
			String cmsIsOverseasCountriesRoamingPO = "CMSIsPOOverSeasRoaming";
			accountIsPOOversSeasRoaming = currentSubscriberJsonObject.optString(cmsIsOverseasCountriesRoamingPO, null);
			return new SubscriberPackage(accountNumber, accountCMSPackageName, accountSOPromotionDesc, accountSOPromotionEffDate, accountIsExtra, accountIsPOOversSeasRoaming);
		} catch (JSONException e) {
			String msg = e.getMessage();
			return subscriberPackage;
		}

	}

	/**
	 * Falls back to DeviceInfo("", 0, 0) when HSName is missing or either instalment count is
	 * missing or not an int.
	 */
	private DeviceInfo parseSubscriberDetails(JSONObject currentSubscriberJsonObject) {
		DeviceInfo deviceInfo = new DeviceInfo("", 0, 0);
		String deviceHEName = "";
		int deviceInstalmentLeft = 0;
		int deviceInstalmentTotal = 0;

		try {
			deviceHEName = currentSubscriberJsonObject.getString("HSName");
			deviceInstalmentLeft = currentSubscriberJsonObject.getInt("installmentsLeft");
			deviceInstalmentTotal = currentSubscriberJsonObject.getInt("totalInstallments");
			return new DeviceInfo(deviceHEName, deviceInstalmentLeft, deviceInstalmentTotal);
		} catch (JSONException e) {
			String msg = e.getMessage();
			return deviceInfo;
		}
	}

	/**
	 * Returns the first entry whose Msisdn, after conversion to the local prefix, equals the
	 * current subscriber's phone. A JSONException ends the scan early and returns null.
	 */
	private JSONObject getSubscriberFromList(JSONArray subscribersDetailArray) {
		JSONObject jsonObject;
		JSONObject result = null;
		String msisdn;
		// Read before the loop, so a missing user or current subscriber throws here rather than
		// returning null.
		String currentPhoneNumber = UserData.getInstance().getUser().getCurrentSubscriber().getPhoneNumber();
		try {
			for (int i = 0; i < subscribersDetailArray.length(); i++) {
				jsonObject = subscribersDetailArray.getJSONObject(i);
				msisdn = jsonObject.getString("Msisdn");
				msisdn = Utils.replacePrefixToLocalPrefix(msisdn);
				if (msisdn.equals(currentPhoneNumber)) {
					return jsonObject;
				}
			}

		} catch (JSONException e) {
		}
		return result;
	}

	/**
	 * Collects normalized phone numbers of subscribers whose Status is not "60". Example: statuses
	 * "10", "60", "10" give two phones. On a JSONException the phones gathered so far are
	 * returned.
	 */
	private ArrayList<String> getSubscriberList(JSONArray subscribersDetailArray) {
		ArrayList<String> phones = new ArrayList<String>();
		JSONObject jsonObject;
		String msisdn;
		String status;
		try {
			for (int i = 0; i < subscribersDetailArray.length(); i++) {
				jsonObject = subscribersDetailArray.getJSONObject(i);
				status = jsonObject.getString("Status");
				msisdn = jsonObject.getString("Msisdn");
				msisdn = Utils.replacePrefixToLocalPrefix(msisdn);
				if (!status.equals("60")) {
					phones.add(msisdn);
				}
			}

		} catch (JSONException e) {
		}

		return phones;
	}

	// Parse personal data
	private void parsePersonalAreaData(ResponseInfo info) {


		String voiceCalls = "";
		String sms = "";
		String packageType = "";

		if (info.isSuccess()) {
			JSONObject data;
			try {
				data = info.getResponse().getJSONObject("data");

			String PCRFUsage = data.getString("pcrfUsage");
			String PCRFThreshold = data.getString("pcrfthreshold");
			String PCRFUsageUsed = data.getString("pcrfUsed");
			String balance = data.getString("pcrfLeft");
			String lastReset = data.getString("pcrfLastResetDate");

			sms = data.getString("CSSUsageDetailsSMSCounter");
			voiceCalls = data.getString("CSSUsageDetailsVoiceCounter");
			String lastRecordPartKey = data.getString(ServerFields.AccountInvoiceDetails_Last_Record_part_key);
			String lastAmountDue = data.getString(ServerFields.AccountInvoiceDetails_Last_Amount_due);
			packageType = data.getString(ServerFields.allOfferType);
			boolean noLimit = data.optBoolean(ServerFields.noLimit);
			String billEndDateEstimate = data.getString(ServerFields.bill_end_date_estimate);
			// Only ALI, PALI, PAU and DATA are accepted from the offer type field. Any other
			// value, including "", is replaced by pcrfofferType.
			if (!packageType.equals("ALI") && !packageType.equals("PALI") && !packageType.equals("PAU") && !packageType.equals("DATA")) {
				// Get the package type from pcrf instead
				packageType = data.getString("pcrfofferType");
			}

			// The same five PCRF values go both to the internet package and to a new
			// PoPackageDetails on the current subscriber.
			savePoPackageDetailsToSubscriber(PCRFThreshold, PCRFUsageUsed, lastReset, PCRFUsage, balance);
			saveVoicesAndSmsToUser(sms, voiceCalls, packageType);
			saveInvoiceLobbyInfoToUser(lastRecordPartKey, lastAmountDue, noLimit, billEndDateEstimate);
			} catch (JSONException e) {
				packageType = "";
				throwJsonException(e);
			}
		}

		dataInterfaceListener.onPersonalAreaData(info.isSuccess(), null, sms, voiceCalls, packageType);
	}

	/**
	 * Does nothing when there is no user. Otherwise it copies the last invoice month, amount due,
	 * no-limit flag and estimated end date onto the user.
	 */
	private void saveInvoiceLobbyInfoToUser(String lastRecordPartKey, String lastAmountDue, boolean noLimit, String billEndDateEstimate) {
		User user = UserData.getInstance().getUser();
		if(user != null){
			user.setInvoiceMonth(lastRecordPartKey);
			user.setInvoiceCurrentAmount(lastAmountDue);
			user.setIsUserHasNoLimitOffer(noLimit);
			user.setEndOfferDateEstimate(billEndDateEstimate);
		}
	}

	/**
	 * Writes only when both a user and a current subscriber exist.
	 */
	private void saveVoicesAndSmsToUser(String sms, String voiceCalls, String packageType){
		User user = UserData.getInstance().getUser();
		if(user != null){
			Subscriber currentSubscriber = user.getCurrentSubscriber();
			if(currentSubscriber != null){
				currentSubscriber.setSmsCounter(sms);
				currentSubscriber.setVoiceMinuteCounter(voiceCalls);
				currentSubscriber.setPackageType(packageType);
			}
		}
	}

	/**
	 * Expects the current subscriber to already hold an internet package, since init is called on
	 * it directly.
	 */
	private void savePoPackageDetailsToSubscriber(String PCRFThreshold, String PCRFUsageUsed, String lastReset, String PCRFUsage, String balance){
		User user = UserData.getInstance().getUser();
		if(user != null){
			Subscriber currentSubscriber = user.getCurrentSubscriber();
			if(currentSubscriber != null){
				currentSubscriber.getInternetPackage().init(PCRFThreshold, PCRFUsageUsed, lastReset, PCRFUsage, balance);
				currentSubscriber.setPoPackageDetails(new PoPackageDetails(PCRFThreshold, PCRFUsageUsed, lastReset, PCRFUsage, balance));
			}
		}
	}

	// Parse retrieve account details
	private void parseRetrieveAccount(ResponseInfo info) {
		ArrayList<Product> products = new ArrayList<>();
		JSONObject jsonObject;
		JSONArray jsonArray;
		if (info.isSuccess()) {
			try {
				jsonArray = (JSONArray) info.getResponse().getJSONArray(
						"data");

				for (int i = 0; i < jsonArray.length(); i++) {
					jsonObject = jsonArray.getJSONObject(i);

					Product product = parseProductObject(jsonObject);
					if (product != null && !joinToExistProduct(products, product)) {
						products.add(product);
					}
				}

				// Reached only when the whole array parsed. On a JSONException the user keeps its
				// old products, but the listener still gets the entries parsed before the error.
				saveProductsToUser(products);
			} catch (JSONException e) {
				throwJsonException(e);
			}
		}
		dataInterfaceListener.onRetrieveAccount(info.isSuccess(), products);
	}

	// Save account details
	private void saveDetailsToUser(ArrayList<SubscriberPODetails> subscribersPoList, ArrayList<POItem> poForSaleList,
								   SubscriberPackage subscriberPackage, DeviceInfo deviceInfo, int billDispatch, ArrayList<String> subsPhones) {
		// Needs a user with a current subscriber. Failures here reach the caller's catch block, so
		// some fields may already have been set when an exception stops the method.
		User user = UserData.getInstance().getUser();
		Subscriber currentSub = user.getCurrentSubscriber();
		Subscriber currentSubscriberDetails = user.getCurrentSubscriber();
		currentSubscriberDetails.setSubscriberDetailsCalled(true);
		user.getCurrentSubscriber().setPackage(subscriberPackage);
		user.getCurrentSubscriber().setDevicesInfo(deviceInfo);
		user.setHasGreenInvoice(billDispatch);
		user.setSubscribersPhone(subsPhones);

		if (UserData.getInstance().getUser() != null) {
			if (subscribersPoList != null) {
				// Stops at the first PO entry whose phone equals the current subscriber's phone.
				for (int i = 0; i < subscribersPoList.size(); i++) {
					if (currentSub.getPhoneNumber().equals(
							subscribersPoList.get(i).getPhoneNumber())) {
						subscriberPODetails = subscribersPoList.get(i);
						break;
					}
				}
			}

			UserData.getInstance().getUser()
					.setUserSubscribersList(subscribersPoList);
			// isIsDataUser is true only when the subscriber's full details report "1" in the
			// data-subscriber field. Any other value clears it.
			if (UserData.getInstance().getUser()
					.getSubscriberByPhoneWithFullDetails(currentSub.getPhoneNumber())
					.getIsDataSubscriber().equals("1")) {
				currentSubscriberDetails.setIsDataUser(true);
			} else {
				currentSubscriberDetails.setIsDataUser(false);
			}
			UserData.getInstance().getUser()
					.setSubscriberPoDetails(subscriberPODetails);
		}
	}

	// Save products to user model
	private void saveProductsToUser(ArrayList<Product> products) {
		// Without a user the products are dropped silently.
		final User user = UserData.getInstance().getUser();
		if (user != null) {
			user.setProducts(products);
		}

	}

	/**
	 * Stores both product lists and the overseas code on the subscriber found by phone. A missing
	 * user or subscriber is caught and printed, and after that the roaming listener, if set, is
	 * still notified.
	 */
	private void addProductsToSubscriber(ArrayList<Product> products,
										 ArrayList<Product> allProducts, String phone, String isOverSeasCountryCode) {
		final User user = UserData.getInstance().getUser();
		try {
			Subscriber subscriber = user.getSubscriberByPhone(phone);
			subscriber.setIsOverSeasSubscriber(isOverSeasCountryCode);
			subscriber.setAllProductsList(allProducts);
			subscriber.setProducts(products);

		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		if (isUserOnSeconedRoamingStage()) {
			responeForHasRoamingListener.onResponeForHasRoaming();
		}
	}

	/**
	 * True whenever a roaming listener has been registered on this parser.
	 */
	private boolean isUserOnSeconedRoamingStage() {
		return responeForHasRoamingListener != null;
	}

	private void hideLoader() {
		MainActivity.getInstance().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				AppLoader.hide();
			}
		});
	}

	// create subscriber list from the json array
	private ArrayList<SubscriberPODetails> createSubscribers(JSONArray array) {
		ArrayList<SubscriberPODetails> subscriberPOs = new ArrayList<SubscriberPODetails>();
		SubscriberPODetails subscriberPO;
		JSONObject jsonObject;
		for (int i = 0; i < array.length(); i++) {
			jsonObject = array.optJSONObject(i);
			String msisdn = jsonObject.optString("Msisdn", null);
			msisdn = Utils.replacePrefixToLocalPrefix(msisdn);
			String po = jsonObject.optString("PO", null);
			String podesc = jsonObject.optString("PODesc", null);
			String sopromotiondesc = jsonObject.optString("SOPromotionDesc", null);
			String sopromotionefective = jsonObject.optString("SOPromotionEffDate", null);
			String hname = jsonObject.optString("HSName", null);
			String totalinstan = jsonObject.optString("totalInstallments", null);
			String installLeft = jsonObject.optString("installmentsLeft", null);
			String status = jsonObject.optString("Status", null);
			String isextra = jsonObject.optString("isExtra", null);
			String statusResonCode = jsonObject.optString("statusReasonCode", null);
			String cms_id = jsonObject.optString("CMSid");
			String cms_editor_notes = jsonObject.optString("CMSEditorNotes");
			String cms_offer_id = jsonObject.optString("CMSOfferID");
			String cms_display_value_heb = jsonObject.optString("CMSDisplayValueHeb");
			String cms_product_type = jsonObject.optString("CMSProductType");
			String cms_product_type_desc = jsonObject.optString("CMSProductTypeDesc");
			String cms_volume = jsonObject.optString("CMSVolume");
			String cms_extra_marketing_text1 = jsonObject.optString("CMSExtraMarketingText1");
			String cms_extra_marketing_text2 = jsonObject.optString("CMSExtraMarketingText2");
			String cms_extra_marketing_text3 = jsonObject.optString("CMSExtraMarketingText3");
			String cms_extra_marketing_text4 = jsonObject.optString("CMSExtraMarketingText4");
			String cms_extra_marketing_text5 = jsonObject.optString("CMSExtraMarketingText5");
			String cms_extra_marketing_text6 = jsonObject.optString("CMSExtraMarketingText6");
			String cms_extra_marketing_text7 = jsonObject.optString("CMSExtraMarketingText7");
			String cms_display_order = jsonObject.optString("CMSDisplayOrder");
			String cms_display_order_type = jsonObject.optString("CMSDisplayOrderType");
			String cms_is_active = jsonObject.optString("CMSIsActive");
			String cms_price = jsonObject.optString("CMSPrice");
			String cms_last_update = jsonObject.optString("CMSlast_update");
			String cms_is_generic_po = jsonObject.optString("CMSIsgenericPO");
			String cms_is_single_po = jsonObject.optString("CMSIssinglePO");
			String cms_is_couple_po = jsonObject.optString("CMSIsCouplePO");
			String cms_data_data_po = jsonObject.optString("CMSIsDataPO");
			String cms_sucess_set_po_text = jsonObject.optString("CMSSucessSetPOtext");
			String cms_pdf_url = jsonObject.optString("CMSPDFURL");
			String cmsSwapFeetoPODescription = jsonObject.optString("CMSswapFeetoPODescription");
			String cmsSwapFeePrice = jsonObject.optString("CMSswapFeePrice");
			String cmsIsPOOverseasRoaming = jsonObject.optString("CMSIsPOOverSeasRoaming");
			String cmsIsPOForSale = jsonObject.optString("CMSIsPOForSale");
			String cmsIsBenefit = jsonObject.optString("CMSisBenefit");
			// A missing CMSCMSBenefitList gives an empty benefits array.
			JSONArray cmsBenefitsJsonArray = jsonObject.optJSONArray("CMSCMSBenefitList");
			// getBenefits always receives an array, so the benefits field is never null.
			String[] cmsBenefitsArray = getBenefits(cmsBenefitsJsonArray != null ? cmsBenefitsJsonArray : new JSONArray());

			subscriberPO = new SubscriberPODetails(msisdn, po, podesc,
					sopromotiondesc, sopromotionefective, hname,
					totalinstan, installLeft, status, isextra,
					statusResonCode, cms_id, cms_editor_notes, cms_offer_id,
					cms_display_value_heb, cms_product_type,
					cms_product_type_desc, cms_volume,
					cms_extra_marketing_text1, cms_extra_marketing_text2,
					cms_extra_marketing_text3, cms_extra_marketing_text4,
					cms_extra_marketing_text5, cms_extra_marketing_text6,
					cms_extra_marketing_text7, cms_display_order,
					cms_display_order_type, cms_is_active, cms_price,
					cms_last_update, cms_is_generic_po, cms_is_single_po,
					cms_is_couple_po, cms_data_data_po,
					cms_sucess_set_po_text, cms_pdf_url, cmsSwapFeetoPODescription, cmsSwapFeePrice,
					cmsIsPOOverseasRoaming, cmsIsPOForSale, cmsIsBenefit, cmsBenefitsArray);
			if (status != null && !status.equals("60")) {
				subscriberPOs.add(subscriberPO);

			}
		}
		return subscriberPOs;
	}

	// Create POForSale list
	private ArrayList<POItem> getPOForSaleList(JSONArray POForSaleList) {
		JSONObject jsonObject;
		ArrayList<POItem> POForSale = new ArrayList<>();
		POItem poItem;
		for (int i = 0; i < POForSaleList.length(); i++) {
			jsonObject = POForSaleList.optJSONObject(i);
			String cms_id = jsonObject.optString("CMSid", null);
			String cms_editor_notes = jsonObject.optString("CMSEditorNotes", null);
			String cms_offer_id = jsonObject.optString("CMSOfferID", null);
			String cms_display_value_heb = jsonObject.optString("CMSDisplayValueHeb", null);
			String cms_product_type = jsonObject.optString("CMSProductType", null);
			String cms_product_type_desc = jsonObject.optString("CMSProductTypeDesc", null);
			String cms_volume = jsonObject.optString("CMSVolume", null);
			String cms_extra_marketing_text1 = jsonObject.optString("CMSExtraMarketingText1", null);
			String cms_extra_marketing_text2 = jsonObject.optString("CMSExtraMarketingText2", null);
			String cms_extra_marketing_text3 = jsonObject.optString("CMSExtraMarketingText3", null);
			String cms_extra_marketing_text4 = jsonObject.optString("CMSExtraMarketingText4", null);
			String cms_extra_marketing_text5 = jsonObject.optString("CMSExtraMarketingText5", null);
			String cms_extra_marketing_text6 = jsonObject.optString("CMSExtraMarketingText6", null);
			String cms_extra_marketing_text7 = jsonObject.optString("CMSExtraMarketingText7", null);
			String cms_display_order = jsonObject.optString("CMSDisplayOrder", null);
			String cms_display_order_type = jsonObject.optString("CMSDisplayOrderType", null);
			String cms_is_active = jsonObject.optString("CMSIsActive", null);
			String cms_price = jsonObject.optString("CMSPrice", "");
			String cms_last_update = jsonObject.optString("CMSlast_update", null);
			String cms_pdf_url = jsonObject.optString("CMSPDFURL", null);
			String cms_is_generic_po = jsonObject.optString("CMSIsgenericPO", null);
			String cms_is_single_po = jsonObject.optString("CMSIssinglePO", null);
			String cms_is_couple_po = jsonObject.optString("CMSIsCouplePO", null);
			String cms_data_data_po = jsonObject.optString("CMSIsDataPO", null);
			String cms_is_kosher_po = jsonObject.optString("CMSIsKosherPO", null);
			String cms_sucess_set_po_text = jsonObject.optString("CMSSucessSetPOtext", null);
			String cms_swap_fee_to_po_description = jsonObject.optString("CMSswapFeetoPODescription", null);
			String cms_swap_fee_price = jsonObject.optString("CMSswapFeePrice", null);
			String cms_swap_po_promotion_text = jsonObject.optString("CMSSwapPOPromotionText", null);
			String cms_swap_po_is_bold_frame = jsonObject.optString("CMSSwapPOisBoldFrame", null);
			String cmsIsPOForSale = jsonObject.optString("CMSIsPOForSale", null);
			String cmsIsPOOversSeasRoaming = jsonObject.optString("CMSIsPOOverSeasRoaming", null);
			poItem = new POItem(cms_id, cms_editor_notes, cms_offer_id,
					cms_display_value_heb, cms_product_type,
					cms_product_type_desc, cms_volume,
					cms_extra_marketing_text1, cms_extra_marketing_text2,
					cms_extra_marketing_text3, cms_extra_marketing_text4,
					cms_extra_marketing_text5, cms_extra_marketing_text6,
					cms_extra_marketing_text7, cms_display_order,
					cms_display_order_type, cms_is_active, cms_price,
					cms_last_update, cms_pdf_url, cms_is_generic_po,
					cms_is_single_po, cms_is_couple_po, cms_data_data_po,
					cms_is_kosher_po, cms_sucess_set_po_text,
					cms_swap_fee_to_po_description, cms_swap_fee_price,
					cms_swap_po_promotion_text, cms_swap_po_is_bold_frame,
					cmsIsPOForSale, cmsIsPOOversSeasRoaming);
			// Example: three items with (active, price) of ("1", "30"), ("0", "20") and ("1", "")
			// keep only the first.
			if ("1".equals(poItem.getIsActive()) && !poItem.getPrice().isEmpty()) {
				POForSale.add(poItem);
			}
		}

		Collections.sort(POForSale);

		return POForSale;
	}

	/*************************** ResponeForHasRoaming Interface ***************************/

	private ResponeForHasRoamingListener responeForHasRoamingListener;

	/**
	 * The listener stays registered until replaced. While it is set, every product parse that
	 * reaches addProductsToSubscriber triggers it.
	 */
	public void setHasRoamingListener(
			ResponeForHasRoamingListener responeForHasRoamingListener) {
		this.responeForHasRoamingListener = responeForHasRoamingListener;
	}

	/**
	 * Called after products and the overseas code have been stored on the subscriber.
	 */
	public interface ResponeForHasRoamingListener {
		public abstract void onResponeForHasRoaming();
	}

    /**
     * Copies each element of the array as a string, in order, into an array of the same length. An
     * empty JSON array gives an empty array.
     */
    private String[] getBenefits(JSONArray array) {
        String[] benefitsArray = new String[array.length()];
        for (int i = 0; i < array.length(); i++) {
            String benefit = array.optString(i);
            benefitsArray[i] = benefit;
        }
        return benefitsArray;
    }

}
