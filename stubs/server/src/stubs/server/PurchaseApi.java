/*
 * Part of the stand-in server (see StandInServer): roaming countries and catalogs, plans and plan
 * change (and a line's plan change still pending), the international-operator (mabal) offers, VAS
 * products, regulation forms, and the billing requests that add or remove an offer on a line
 * (AddOffer, DisconnectOffer...).
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubs.server.Store.arr;
import static stubs.server.Store.error;
import static stubs.server.Store.obj;
import static stubs.server.Store.str;

final class PurchaseApi {

    private static final String[] PO_KEYS = {"IsDataPO", "IsKosherPO", "id", "EditorNotes", "OfferID", "DisplayValueHeb",
            "ProductType", "ProductTypeDesc", "Volume", "ExtraMarketingText1", "ExtraMarketingText2", "ExtraMarketingText3",
            "ExtraMarketingText4", "ExtraMarketingText5", "ExtraMarketingText6", "ExtraMarketingText7", "DisplayOrder",
            "IsActive", "Price", "last_update", "IsgenericPO", "IssinglePO", "IsCouplePO", "SucessSetPOtext", "PDFURL"};
    private static final String[] REGULATION_KEYS = {"id", "RegulationFormID", "lang_id", "EditorNotes", "DisplayValueHeb",
            "IsBusiness", "IsKosher", "IsPrivate", "DisplayOrder", "last_update", "DisplayHelpIndication", "OpenwarningText",
            "ClosewarningText", "IsDisplayOpenwarningText", "IsDisplayClosewarningText", "offerID",
            "flagAddofferDisconnectOffer", "isReverseLogic", "TechnicalNamePerliminaryOpenList",
            "TechnicalNamePerliminaryCloseList", "ExtraMarketingHelpText1", "ExtraMarketingHelpText2",
            "ExtraMarketingHelpText3", "ExtraMarketingHelpText4"};

    private final Store store;
    private final AccountApi account;

    PurchaseApi(Store store) {
        this.store = store;
        this.account = new AccountApi(store);
    }

    void register(Map<String, StandInServer.Handler> h) {
        h.put("GetGioLocationList", r -> store.data.getAsJsonObject("roaming").get("countries"));
        h.put("getPackageType", r -> store.data.getAsJsonObject("roaming").get("packageTypes"));
        h.put("getOverSeasCatalogAnonymous", r -> catalog(r, null));
        h.put("getOverSeasCatalogAccount", r -> catalog(r, store.login(r)));
        h.put("GetPO", this::linesPlans);
        h.put("GetPOAnonymous", this::plansAnonymous);
        h.put("SetPO", this::setPlan);
        h.put("GetPendingRequest", this::pendingPlan);
        h.put("AddOffer", this::addOffer);
        h.put("DisconnectOffer", this::disconnect);
        h.put("DisconnectOfferbyOfferid", this::disconnect);
        h.put("getMabalOffers", this::mabalOffers);
        h.put("getvas", this::vas);
        h.put("GetRegulationForm", this::regulationForm);
        h.put("SetRegulationForm", this::setRegulation);
    }

    private Store.Login loginOrNull(StandInServer.Req r) {
        try {
            return store.login(r);
        } catch (StandInServer.ApiError e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- roaming

    private JsonElement catalog(StandInServer.Req r, Store.Login l) {
        JsonObject roaming = store.data.getAsJsonObject("roaming");
        String country = r.get("GioLocationID");
        JsonObject rates = obj(obj(roaming, "rates"), country);
        if (rates.size() == 0) {
            throw error(1320, "Country", store.translation("RoamingPackageEmptyProductTitle"));
        }
        boolean dataOnly = r.get("isdata").equals("1");
        boolean kosher = false;
        boolean business = false;
        if (l != null) {
            JsonObject line = store.ownLine(l, Store.phone(r.get("phone")));
            kosher = str(line, "isKosher").equals("Y");
            business = str(store.account(l.account), "accountCategory").equals("Business");
        }
        JsonArray packages = new JsonArray();
        List<String> ids = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : store.data.getAsJsonObject("offers").entrySet()) {
            JsonObject cat = obj(e.getValue().getAsJsonObject(), "catalog");
            boolean here = false;
            for (JsonElement c : arr(cat, "countries")) {
                here |= c.getAsString().equals(country);
            }
            if (!here || (dataOnly && !str(cat, "packageTypeId").equals("2"))
                    || (kosher && !str(cat, "isKosher").equals("1")) || (business && str(cat, "private").equals("1"))) {
                continue;
            }
            JsonObject p = Store.copy(cat);
            p.remove("countries");
            p.addProperty("offerID", e.getKey());
            packages.add(p);
            ids.add(e.getKey());
        }
        JsonObject price = Store.copy(rates);
        price.addProperty("offerIDList", String.join("~", ids));
        price.addProperty("offerIDListbusiness", business ? String.join("~", ids) : "");
        JsonObject o = new JsonObject();
        o.add("offerID", packages);
        o.add("GioLocationID", price);
        return o;
    }

    // ---------------------------------------------------------------- plans

    private JsonElement linesPlans(StandInServer.Req r) {
        Store.Login l = store.login(r);
        store.ownLine(l, Store.phone(r.get("phone")));
        JsonArray list = new JsonArray();
        for (String phone : store.phonesOf(l.account)) {
            JsonObject o = new JsonObject();
            o.addProperty("AccountSubscriberDetailMsisdn", Store.intl(phone));
            o.addProperty("CMSIsDataPO", str(store.plan(str(store.line(phone), "po")), "CMSIsDataPO"));
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("AccountSubscriberDetailSubscribersDetail", list);
        return o;
    }

    private JsonElement plansAnonymous(StandInServer.Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : account.plansForSale()) {
            JsonObject plan = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            for (String key : PO_KEYS) {
                o.addProperty(key, str(plan, "CMS" + key));
            }
            out.add(o);
        }
        return out;
    }

    private JsonElement setPlan(StandInServer.Req r) {
        Store.Login l = store.login(r);
        JsonObject line = store.ownLine(l, Store.phone(r.get("phone")));
        store.strict(r, l);
        canBuy(line, 1);
        JsonObject from = store.plan(str(line, "po"));
        JsonObject to = store.plan(r.get("Dest_po"));
        if (!r.get("Original_po").equals(str(line, "po"))) {
            throw error(1310, "Plan", "The line's plan has changed meanwhile.");
        }
        if (to == null || !str(to, "CMSIsPOForSale").equals("1") || r.get("Dest_po").equals(str(line, "po"))) {
            throw error(1311, "Plan", "This plan cannot be chosen.");
        }
        if (!str(to, "CMSIsDataPO").equals(str(from, "CMSIsDataPO"))
                || (str(line, "isKosher").equals("Y") && !str(to, "CMSIsKosherPO").equals("1"))) {
            throw error(1312, "Plan", store.translation("ChangePoFirstScreenNotValidUseSubTitle"));
        }
        line.addProperty("po", r.get("Dest_po"));
        line.addProperty("SOPromotionDesc", "");
        line.addProperty("SOPromotionEffDate", "");
        return order();
    }

    /** "1" while the line holds a plan change that has not taken effect yet (its "pendingPo"). */
    private JsonElement pendingPlan(StandInServer.Req r) {
        JsonObject line = store.ownLine(store.login(r), Store.phone(r.get("phone")));
        JsonObject o = new JsonObject();
        o.addProperty("setPOPending", str(line, "pendingPo").isEmpty() ? "0" : "1");
        return o;
    }

    private JsonObject order() {
        JsonObject o = new JsonObject();
        String id = store.orderId();
        o.addProperty("serviceOrderId", id);
        o.addProperty("ServiceOrderID", id);
        return o;
    }

    // ---------------------------------------------------------------- billing

    /** Purchases with a price need an active line and no open debt. */
    private void canBuy(JsonObject line, double price) {
        if (!str(line, "subscriberStatus").equals("Active")) {
            throw error(1304, "Status", store.translation("cant_purchase_popup"));
        }
        if (price > 0 && store.account(str(line, "account")).get("total_debt_to_pay").getAsDouble() > 0) {
            throw error(1303, "Debt", store.translation("cant_purchase_popup"));
        }
    }

    /** Days from today to the effective date ("2025-6-1", "2025-06-01" or "1.6.2025"). */
    private static int startOffset(String date) {
        String[] parts = date.trim().split("[-./]");
        try {
            boolean yearFirst = parts[0].length() == 4;
            LocalDate d = LocalDate.of(Integer.parseInt(parts[yearFirst ? 0 : 2]), Integer.parseInt(parts[1]),
                    Integer.parseInt(parts[yearFirst ? 2 : 0]));
            int days = (int) ChronoUnit.DAYS.between(LocalDate.now(), d);
            if (days < 0 || days > 365) {
                throw error(1307, "Date", "The start date must be today or later.");
            }
            return days;
        } catch (RuntimeException e) {
            if (e instanceof StandInServer.ApiError) {
                throw e;
            }
            throw error(1307, "Date", "Invalid start date.");
        }
    }

    private static List<String> ids(String list) {
        List<String> out = new ArrayList<>();
        for (String id : list.split("[,~]")) {
            if (!id.trim().isEmpty()) {
                out.add(id.trim());
            }
        }
        return out;
    }

    private static int days(JsonObject offer) {
        return offer.has("durationDays") ? offer.get("durationDays").getAsInt() : 365;
    }

    private JsonElement addOffer(StandInServer.Req r) {
        Store.Login l = store.login(r);
        JsonObject line = store.ownLine(l, Store.phone(r.get("phone")));
        store.strict(r, l);
        List<String> ids = ids(r.get("OfferIdList"));
        for (String key : new String[] {"PreliminarySo1", "PreliminarySo2", "PreliminarySo3"}) {
            ids.addAll(ids(r.get(key)));
        }
        if (ids.isEmpty()) {
            throw error(1305, "Offer", "No offer was chosen.");
        }
        int start = r.get("ImmidiatePurchase").equals("true") || r.get("EffectiveDate").isEmpty()
                ? 0 : startOffset(r.get("EffectiveDate"));
        int mode = Integer.parseInt(account.blockMode(line));
        for (String id : ids) {
            JsonObject offer = store.offer(id);
            if (offer == null) {
                throw error(1305, "Offer", "Unknown offer " + id + ".");
            }
            canBuy(line, str(offer, "CMSPrice").isEmpty() ? 0 : Double.parseDouble(str(offer, "CMSPrice")));
            if (store.held(line, id) != null) {
                throw error(1301, "Offer", "The line already has " + str(offer, "CMSDisplayValueHeb") + ".");
            }
            String type = str(offer, "CMSProductType");
            if (type.equals("SO5") && (mode & 1) != 0) {
                throw error(1302, "Blocked", store.translation("RoamingBlockedSnackBarText"));
            }
            if (offer.has("mabal") && (mode & 2) != 0) {
                throw error(1302, "Blocked", "Calls abroad are blocked on this line.");
            }
            if (type.equals("SO5")) {
                // An extra package may run beside one roaming package, not beside two.
                int overlapping = 0;
                for (JsonElement e : arr(line, "offers")) {
                    JsonObject held = e.getAsJsonObject();
                    JsonObject other = store.offer(str(held, "id"));
                    int from = held.get("start").getAsInt();
                    if (str(other, "CMSProductType").equals("SO5") && start < from + days(other) && from < start + days(offer)) {
                        overlapping++;
                    }
                }
                if (overlapping >= 2) {
                    throw error(1301, "Offer", store.translation("RoamingScreenSubscriberHavePackagePopupTitle"));
                }
            }
        }
        for (String id : ids) {
            JsonObject offer = store.offer(id);
            String group = str(offer, "group");
            if (!group.isEmpty()) {
                arr(line, "offers").asList().removeIf(e -> str(store.offer(str(e.getAsJsonObject(), "id")), "group").equals(group));
            }
            JsonObject held = new JsonObject();
            held.addProperty("id", id);
            held.addProperty("start", start);
            arr(line, "offers").add(held);
        }
        return order();
    }

    private JsonElement disconnect(StandInServer.Req r) {
        Store.Login l = store.login(r);
        JsonObject line = store.ownLine(l, Store.phone(r.get("phone")));
        store.strict(r, l);
        List<String> ids = ids(r.get("OfferIdList").replaceAll("[\\[\\]\"]", ""));
        if (ids.isEmpty()) {
            throw error(1306, "Offer", "No offer was chosen.");
        }
        JsonObject screening = obj(line, "callScreening");
        for (String id : ids) {
            if (store.held(line, id) == null && !id.equals(str(screening, "offerInstId"))) {
                throw error(1306, "Offer", "The line does not hold offer " + id + ".");
            }
        }
        for (String id : ids) {
            arr(line, "offers").asList().removeIf(e -> str(e.getAsJsonObject(), "id").equals(id));
            if (id.equals(str(screening, "offerInstId"))) {
                line.remove("callScreening");
            }
        }
        return order();
    }

    // ---------------------------------------------------------------- international operator and VAS

    private JsonElement mabalOffers(StandInServer.Req r) {
        Store.Login l = loginOrNull(r);
        JsonObject line = l == null ? null : store.ownLine(l, Store.phone(r.get("phone")));
        JsonArray records = new JsonArray();
        JsonObject offers = new JsonObject();
        String blocked = "";
        for (Map.Entry<String, JsonElement> e : store.data.getAsJsonObject("offers").entrySet()) {
            JsonObject offer = e.getValue().getAsJsonObject();
            JsonObject held = line == null ? null : store.held(line, e.getKey());
            if (held != null && str(offer, "blockMode").equals("2")) {
                blocked = e.getKey();
            }
            if (!offer.has("mabal")) {
                continue;
            }
            JsonObject item = Store.copy(offer);
            JsonObject mabal = item.remove("mabal").getAsJsonObject();
            mabal.entrySet().forEach(m -> item.add(m.getKey(), m.getValue()));
            item.addProperty("CDAMabalOfferDetailsOfferId", e.getKey());
            item.addProperty("CDAMabalOfferDetailsOfferDesc", str(offer, "CMSDisplayValueHeb"));
            offers.add(e.getKey(), item);
            if (held != null) {
                JsonObject rec = Store.copy(item);
                int quota = Integer.parseInt(str(mabal, "CDAMabalOfferDetailsQuataMin"));
                int used = held.has("used_min") ? held.get("used_min").getAsInt() : 0;
                rec.addProperty("CDAMabalOfferDetailsUsedMinutes", String.valueOf(used));
                rec.addProperty("CDAMabalOfferDetailsRemainMin", String.valueOf(Math.max(0, quota - used)));
                rec.addProperty("CDAMabalOfferDetailsoffersResetDate", resetDate());
                rec.addProperty("CDAMabalOfferDetailsisVisible", "1");
                records.add(rec);
            }
        }
        if (records.size() > 0) {
            records.add(totals(records));
        }
        JsonObject o = new JsonObject();
        o.add("recordDetails", records);
        o.addProperty("IntCallsBlocked", blocked);
        o.add("Offers", offers);
        return o;
    }

    /** The first of next month, in the ISO form the app reads the reset date in. */
    private static String resetDate() {
        return LocalDate.now().plusMonths(1).withDayOfMonth(1) + "T00:00:00+02:00";
    }

    /** The line's minutes over all its international plans, as one TOTAL_DESTINATIONS record. */
    private static JsonObject totals(JsonArray records) {
        int quota = 0;
        int used = 0;
        int left = 0;
        for (JsonElement e : records) {
            JsonObject rec = e.getAsJsonObject();
            quota += Integer.parseInt(str(rec, "CDAMabalOfferDetailsQuataMin"));
            used += Integer.parseInt(str(rec, "CDAMabalOfferDetailsUsedMinutes"));
            left += Integer.parseInt(str(rec, "CDAMabalOfferDetailsRemainMin"));
        }
        JsonObject total = new JsonObject();
        total.addProperty("CDAMabalOfferDetailsOfferType", "TOTAL_DESTINATIONS");
        total.addProperty("CDAMabalOfferDetailsOfferId", "");
        total.addProperty("CDAMabalOfferDetailsOfferDesc", "");
        total.addProperty("CDAMabalOfferDetailsQuataMin", String.valueOf(quota));
        total.addProperty("CDAMabalOfferDetailsRemainMin", String.valueOf(left));
        total.addProperty("CDAMabalOfferDetailsUsedMinutes", String.valueOf(used));
        total.addProperty("CDAMabalOfferDetailsoffersResetDate", resetDate());
        total.addProperty("CDAMabalOfferDetailsisVisible", "1");
        return total;
    }

    private JsonElement vas(StandInServer.Req r) {
        Store.Login l = store.login(r);
        if (!r.get("accountNumber").isEmpty() && !r.get("accountNumber").equals(l.account)) {
            throw error(1021, "Account", "This account does not belong to the signed-in number.");
        }
        JsonObject line = store.ownLine(l, Store.phone(r.get("phone")));
        JsonObject o = new JsonObject();
        for (String level : new String[] {"Subscriber", "Account"}) {
            JsonObject part = new JsonObject();
            part.add("Purchased", new JsonArray());
            part.add("SaleOffer", new JsonArray());
            o.add(level, part);
        }
        for (Map.Entry<String, JsonElement> e : store.data.getAsJsonObject("offers").entrySet()) {
            JsonObject offer = e.getValue().getAsJsonObject();
            if (!offer.has("vas")) {
                continue;
            }
            JsonObject item = Store.copy(offer.getAsJsonObject("vas"));
            boolean owned = store.held(line, e.getKey()) != null;
            item.addProperty("offerID", e.getKey());
            item.addProperty("grandfather_type", owned ? "1" : "0");
            o.getAsJsonObject(str(offer, "level").equals("Account") ? "Account" : "Subscriber")
                    .getAsJsonArray(owned ? "Purchased" : "SaleOffer").add(item);
        }
        return o;
    }

    // ---------------------------------------------------------------- regulation

    private String regulationValue(JsonObject line, JsonObject item) {
        if (str(item, "flagAddofferDisconnectOffer").equals("1")) {
            boolean held = store.held(line, str(item, "offerID")) != null;
            return String.valueOf(held != str(item, "isReverseLogic").equals("1"));
        }
        String saved = str(obj(line, "regulation"), str(item, "TechnicalName"));
        return saved.isEmpty() ? str(item, "default") : saved;
    }

    private JsonElement regulationForm(StandInServer.Req r) {
        Store.Login l = store.login(r);
        JsonObject line = store.ownLine(l, Store.phone(r.get("phone")));
        store.strict(r, l);
        JsonArray items = new JsonArray();
        for (JsonElement e : store.data.getAsJsonArray("regulations")) {
            JsonObject item = Store.copy(e.getAsJsonObject());
            for (String key : REGULATION_KEYS) {
                if (!item.has(key)) {
                    item.addProperty(key, "");
                }
            }
            for (int i = 1; i <= 8; i++) {
                for (String key : new String[] {"ExtraMarketingText" + i, "IsExtraMarketingText" + i + "bullet"}) {
                    if (!item.has(key)) {
                        item.addProperty(key, "");
                    }
                }
            }
            item.addProperty(str(item, "TechnicalName"), regulationValue(line, item));
            item.remove("default");
            items.add(item);
        }
        JsonArray preliminary = new JsonArray();
        if (r.has("offer")) {
            JsonObject offer = store.offer(r.get("offer"));
            if (offer == null || !offer.has("vas")) {
                throw error(1331, "Offer", "Unknown product.");
            }
            for (JsonElement name : arr(offer, "preliminary")) {
                for (JsonElement e : items) {
                    JsonObject item = e.getAsJsonObject();
                    if (str(item, "TechnicalName").equals(name.getAsString())) {
                        JsonObject p = new JsonObject();
                        p.addProperty("regulation_item_technical_name", name.getAsString());
                        p.addProperty("regulation_item_description", str(item, "DisplayValueHeb"));
                        // The state the product needs the regulation in (on), which the app
                        // sends back in SetRegulationForm once the popup is confirmed.
                        p.addProperty("status", "1");
                        preliminary.add(p);
                    }
                }
            }
        }
        JsonObject o = new JsonObject();
        o.add("categories_info", items);
        o.add("regulation_perliminary_items", preliminary);
        return o;
    }

    private JsonElement setRegulation(StandInServer.Req r) {
        Store.Login l = store.login(r);
        JsonObject line = store.ownLine(l, Store.phone(r.get("phone")));
        store.strict(r, l);
        JsonObject saved = obj(line, "regulation");
        line.add("regulation", saved);
        int changed = 0;
        for (JsonElement e : store.data.getAsJsonArray("regulations")) {
            String name = str(e.getAsJsonObject(), "TechnicalName");
            if (!r.has(name) || str(e.getAsJsonObject(), "flagAddofferDisconnectOffer").equals("1")) {
                continue;
            }
            String v = r.get(name);
            if (!v.matches("true|false|1|0")) {
                throw error(1332, "Regulation", "Unknown value for " + name + ".");
            }
            saved.addProperty(name, String.valueOf(v.equals("true") || v.equals("1")));
            changed++;
        }
        if (changed == 0) {
            throw error(1330, "Regulation", "Nothing to change.");
        }
        return new JsonObject();
    }
}
