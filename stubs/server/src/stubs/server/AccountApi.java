/*
 * Part of the stand-in server (see StandInServer): the lobby's data chain, the personal area,
 * invoices, messages, coupons and the account and subscriber details (EditDetails).
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.Locale;
import java.util.Map;

import static stubs.server.Store.arr;
import static stubs.server.Store.day;
import static stubs.server.Store.error;
import static stubs.server.Store.obj;
import static stubs.server.Store.str;

final class AccountApi {

    private final Store store;

    AccountApi(Store store) {
        this.store = store;
    }

    void register(Map<String, StandInServer.Handler> h) {
        h.put("getNotificationsAndBenefits", this::notificationsAndBenefits);
        h.put("getAllUserNotifications", this::allNotifications);
        h.put("deleteArrayUserNotifications", this::deleteNotifications);
        h.put("GetPersonalAreaData", this::personalAreaData);
        h.put("AccountSubscriberDetail", this::subscriberDetail);
        h.put("GetPersonalAreaDataAllProducts", this::products);
        h.put("GetPersonalAreaDataProducts", this::products);
        h.put("RetrieveAccountByFlags", this::products);
        h.put("RetrieveSubsPcrfDetails", this::roamingUsage);
        h.put("GetOfferProperties", this::offerProperties);
        h.put("getDiscount", this::discount);
        h.put("RetrieveAccountByFlagsQuestionnaire", this::questionnaire);
        h.put("AUCAccountGeneralUpdate", this::generalUpdate);
        h.put("CSSAccountInvoiceDetails", this::invoices);
        h.put("getCustomerInvoicePdfData", this::invoicePdfData);
        h.put("getCustomerInvoicePdf", this::invoicePdfUrl);
        h.put("InvoiceByMail", this::invoiceByMail);
        h.put("getCoupon", this::coupons);
        h.put("GetPersoanlInfo", this::personalInfo);
        h.put("GetContactPhoneNumber", this::contactPhone);
        h.put("SbUpSubsciberUpdatePS", this::subscriberContact);
        h.put("AccountUpdate", this::accountUpdate);
        h.put("GetCityList", r -> store.data.get("cities"));
        h.put("GetStreetByCity", this::streets);
        h.put("GetMikudCode", this::zipCode);
    }

    /** The signed-in session and the line named by "phone" (or "appUser"), checked to be its own. */
    private JsonObject line(StandInServer.Req r, Store.Login l) {
        String phone = r.has("phone") ? r.get("phone") : r.get("appUser");
        return store.ownLine(l, Store.phone(phone));
    }

    private void sameAccount(String given, Store.Login l) {
        if (!given.isEmpty() && !given.equals(l.account)) {
            throw error(1021, "Account", "This account does not belong to the signed-in number.");
        }
    }

    // ---------------------------------------------------------------- messages and coupons

    private JsonObject messages(JsonObject line) {
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> e : obj(line, "messages").entrySet()) {
            JsonObject m = Store.copy(e.getValue().getAsJsonObject());
            long when = Store.now() / 1000 - m.remove("daysAgo").getAsLong() * 86400;
            m.addProperty("unique_id", e.getKey());
            m.addProperty("datetime", String.valueOf(when));
            m.addProperty("phone", str(line, "phone"));
            out.add(e.getKey(), m);
        }
        return out;
    }

    /** The coupons this line gets: its own and the general ones. */
    private JsonObject couponsOf(JsonObject line) {
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> e : store.data.getAsJsonObject("coupons").entrySet()) {
            JsonObject c = e.getValue().getAsJsonObject();
            boolean mine = false;
            for (JsonElement p : arr(line, "coupons")) {
                mine |= p.getAsString().equals(e.getKey());
            }
            if (mine || str(c, "isGeneralCoupon").equals("1")) {
                JsonObject copy = Store.copy(c);
                copy.addProperty("id", e.getKey());
                out.add(e.getKey(), copy);
            }
        }
        return out;
    }

    private JsonElement notificationsAndBenefits(StandInServer.Req r) {
        JsonObject line = line(r, store.login(r));
        JsonObject o = new JsonObject();
        o.add("notificationsArr", messages(line));
        o.add("benefitsArr", couponsOf(line));
        return o;
    }

    private JsonElement allNotifications(StandInServer.Req r) {
        JsonObject o = new JsonObject();
        o.add("notificationsArr", messages(line(r, store.login(r))));
        return o;
    }

    private JsonElement deleteNotifications(StandInServer.Req r) {
        JsonObject line = line(r, store.login(r));
        JsonObject all = obj(line, "messages");
        int removed = 0;
        for (String id : r.get("uniqueIdStr").split(",")) {
            removed += all.remove(id.trim()) != null ? 1 : 0;
        }
        if (removed == 0) {
            throw error(1050, "Messages", "These messages were not found.");
        }
        JsonObject o = new JsonObject();
        o.addProperty("deleted", removed);
        return o;
    }

    private JsonElement coupons(StandInServer.Req r) {
        JsonObject out = couponsOf(line(r, store.login(r)));
        if (out.size() == 0) {
            throw error(165, "Coupons", store.translation("CouponsScreen_NoCouponsExists_Title"));
        }
        return out;
    }

    // ---------------------------------------------------------------- data chain

    private static String num(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    private JsonElement personalAreaData(StandInServer.Req r) {
        Store.Login l = store.login(r);
        sameAccount(r.get("account_number"), l);
        JsonObject line = line(r, l);
        JsonObject plan = store.plan(str(line, "po"));
        JsonObject usage = obj(line, "usage");
        double threshold = Double.parseDouble(str(plan, "CMSVolume"));
        for (String id : store.heldOffers(line)) {
            JsonObject offer = store.offer(id);
            if (str(offer, "CMSProductType").matches("SO1|SO2")) {
                threshold += Double.parseDouble(str(offer, "CMSVolume"));
            }
        }
        double used = Math.min(usage.get("used_gb").getAsDouble(), threshold);
        LocalDate today = LocalDate.now();
        JsonObject o = new JsonObject();
        o.addProperty("pcrfthreshold", num(threshold));
        o.addProperty("pcrfUsed", num(used));
        o.addProperty("pcrfLeft", num(threshold - used));
        o.addProperty("pcrfUsage", (threshold == 0 ? 0 : Math.round(used * 100 / threshold)) + "%");
        o.addProperty("pcrfLastResetDate", today.withDayOfMonth(1).format(Store.DAY));
        o.addProperty("bill_end_date_estimate", today.withDayOfMonth(today.lengthOfMonth()).format(Store.DAY));
        o.addProperty("CSSUsageDetailsSMSCounter", str(usage, "sms"));
        o.addProperty("CSSUsageDetailsVoiceCounter", str(usage, "voice"));
        o.addProperty("allOfferType", str(plan, "allOfferType"));
        o.addProperty("pcrfofferType", str(plan, "allOfferType"));
        o.addProperty("noLimit", str(plan, "noLimit").equals("1"));
        JsonArray invoices = arr(store.account(l.account), "invoices");
        JsonObject last = invoices.size() == 0 ? new JsonObject() : invoices.get(0).getAsJsonObject();
        o.addProperty("AccountInvoiceDetails_Last_Record_part_key",
                invoices.size() == 0 ? "" : "01." + monthKey(last));
        o.addProperty("AccountInvoiceDetails_Last_Amount_due", str(last, "amount_due"));
        return o;
    }

    /** "MM.yyyy" of an invoice, counted back from this month. */
    private static String monthKey(JsonObject invoice) {
        LocalDate m = LocalDate.now().minusMonths(invoice.get("monthsAgo").getAsLong());
        return String.format("%02d.%d", m.getMonthValue(), m.getYear());
    }

    /** One line as SubscribersDetail lists it: the line's fields and its plan's CMS fields. */
    private JsonObject subscriberEntry(String phone) {
        JsonObject line = store.line(phone);
        JsonObject plan = store.plan(str(line, "po"));
        JsonObject o = Store.copy(plan);
        o.remove("properties");
        o.addProperty("Msisdn", Store.intl(phone));
        o.addProperty("Status", str(line, "Status"));
        o.addProperty("statusReasonCode", str(line, "statusReasonCode"));
        o.addProperty("PO", str(line, "po"));
        o.addProperty("PODesc", str(plan, "CMSDisplayValueHeb"));
        o.addProperty("SOPromotionDesc", str(line, "SOPromotionDesc"));
        o.addProperty("SOPromotionEffDate", str(line, "SOPromotionEffDate"));
        o.addProperty("isExtra", str(plan, "isExtra"));
        o.addProperty("HSName", str(line, "HSName"));
        o.addProperty("installmentsLeft", line.get("installmentsLeft").getAsInt());
        o.addProperty("totalInstallments", line.get("totalInstallments").getAsInt());
        return o;
    }

    JsonArray plansForSale() {
        JsonArray out = new JsonArray();
        for (Map.Entry<String, JsonElement> e : store.data.getAsJsonObject("plans").entrySet()) {
            JsonObject plan = e.getValue().getAsJsonObject();
            if (str(plan, "CMSIsPOForSale").equals("1")) {
                JsonObject copy = Store.copy(plan);
                copy.remove("properties");
                out.add(copy);
            }
        }
        return out;
    }

    private JsonElement subscriberDetail(StandInServer.Req r) {
        Store.Login l = store.login(r);
        sameAccount(r.get("account_number"), l);
        line(r, l);
        JsonObject o = new JsonObject();
        JsonObject contact = new JsonObject();
        // An account with no receipt method on file gets none in its reply.
        if (store.account(l.account).has("BillDispatch")) {
            contact.addProperty("BillDispatch", str(store.account(l.account), "BillDispatch"));
        }
        o.add("AccountContact", contact);
        JsonArray list = new JsonArray();
        for (String phone : store.phonesOf(l.account)) {
            list.add(subscriberEntry(phone));
        }
        JsonObject subscribers = new JsonObject();
        subscribers.add("SubscribersDetail", list);
        o.add("SubscriberList", subscribers);
        o.add("POForSale", plansForSale());
        return o;
    }

    /** The roaming-block mode of a line: 1 roaming blocked, 2 calls abroad blocked, 3 both. */
    String blockMode(JsonObject line) {
        int mode = 0;
        for (String id : store.heldOffers(line)) {
            String m = str(store.offer(id), "blockMode");
            mode |= m.isEmpty() ? 0 : Integer.parseInt(m);
        }
        return String.valueOf(mode);
    }

    private String blockList(JsonObject line) {
        StringBuilder sb = new StringBuilder();
        for (String id : store.heldOffers(line)) {
            if (!str(store.offer(id), "blockMode").isEmpty()) {
                sb.append(sb.length() == 0 ? "" : ",").append(id);
            }
        }
        return sb.toString();
    }

    /** The offers the line holds, as the products lists show them. */
    JsonArray productsOf(JsonObject line) {
        JsonArray out = new JsonArray();
        JsonObject roaming = new JsonObject();
        roaming.addProperty("RetrieveSubscriberByFlagsBlockingMode", blockMode(line));
        roaming.addProperty("BlockingSOlist", blockList(line));
        roaming.addProperty("GetSubscriberRoamingDetailsCountryCode", str(line, "roaming_country"));
        for (JsonElement e : arr(line, "offers")) {
            JsonObject held = e.getAsJsonObject();
            JsonObject p = Store.copy(store.offer(str(held, "id")));
            for (String part : new String[] {"catalog", "vas", "mabal"}) {
                p.remove(part);
            }
            int start = held.get("start").getAsInt();
            int end = start + (p.has("durationDays") ? p.get("durationDays").getAsInt() : 365);
            boolean future = start > 0;
            p.addProperty("isFuture", String.valueOf(future));
            if (future) {
                p.addProperty("FindOfferInstanceByFilterActiveDt", day(start));
                p.addProperty("FindOfferInstanceByFilterInactiveDt", day(end));
            } else {
                p.addProperty("CSSCatalogPackageDuration", day(end));
            }
            p.add("RoamingDetails", roaming);
            out.add(p);
        }
        return out;
    }

    private JsonElement products(StandInServer.Req r) {
        Store.Login l = store.login(r);
        sameAccount(r.get("account_number"), l);
        return productsOf(line(r, l));
    }

    private JsonElement roamingUsage(StandInServer.Req r) {
        JsonObject line = line(r, store.login(r));
        JsonArray list = new JsonArray();
        for (JsonElement e : arr(line, "offers")) {
            JsonObject held = e.getAsJsonObject();
            JsonObject offer = store.offer(str(held, "id"));
            if (!str(offer, "CMSProductType").equals("SO5")) {
                continue;
            }
            int start = held.get("start").getAsInt();
            int days = offer.get("durationDays").getAsInt();
            double volume = Double.parseDouble(str(offer, "CMSVolume")) * 1024;
            double used = held.has("used_mb") ? held.get("used_mb").getAsDouble() : 0;
            JsonObject p = new JsonObject();
            p.addProperty("serviceID", str(held, "id"));
            p.addProperty("packageId", str(held, "id"));
            p.addProperty("packageName", str(offer, "CMSDisplayValueHeb"));
            // The app reads type "2" as the plan's own roaming (PO), any other as a package bought.
            p.addProperty("packageType", str(offer, "CMSIsPOOverSeasRoaming").equals("1") ? "2" : "1");
            p.addProperty("packageCompletelyUsed", String.valueOf(used >= volume));
            p.addProperty("packageUsedBytes", num(used));
            p.addProperty("packageVolume", num(volume));
            p.addProperty("packageUsedBytesGB", num(used / 1024));
            p.addProperty("packageVolumeGB", String.valueOf(Math.round(volume / 1024)));
            p.addProperty("isGB", volume % 1024 == 0);
            p.addProperty("percentUsed", String.valueOf(Math.round(used * 100 / volume)));
            p.addProperty("packageTermination", String.valueOf(Math.max(0, start + days)));
            // RoamPackage reads these two as "yyyyMMdd".
            p.addProperty("purchasedDate", LocalDate.now().plusDays(start).format(DateTimeFormatter.BASIC_ISO_DATE));
            p.addProperty("packageDuration", String.valueOf(days));
            p.addProperty("packageTerminationDate", LocalDate.now().plusDays(start + days).format(DateTimeFormatter.BASIC_ISO_DATE));
            p.addProperty("PDFURL", str(offer, "CMSPDFURL"));
            list.add(p);
        }
        JsonObject o = new JsonObject();
        o.add("RoamingDetails", list);
        return o;
    }

    private JsonElement offerProperties(StandInServer.Req r) {
        JsonObject line = line(r, store.login(r));
        if (!r.get("OfferID").equals(str(line, "po"))) {
            throw error(1030, "Offer", "This plan is not the line's plan.");
        }
        return obj(store.plan(str(line, "po")), "properties");
    }

    private JsonElement discount(StandInServer.Req r) {
        Store.Login l = store.login(r);
        line(r, l);
        JsonObject o = new JsonObject();
        String text = str(store.account(l.account), "discountText");
        if (!text.isEmpty()) {
            o.addProperty("offeridDiscountText", text);
        }
        return o;
    }

    // ---------------------------------------------------------------- receipt method and e-mail

    private JsonElement questionnaire(StandInServer.Req r) {
        Store.Login l = store.login(r);
        sameAccount(r.get("accountNumber"), l);
        JsonObject line = line(r, l);
        JsonObject account = store.account(l.account);
        JsonObject o = new JsonObject();
        o.addProperty("BillDispMeth", str(account, "BillDispatch"));
        o.addProperty("StatementToEmail", str(account, "email_address"));
        JsonArray ids = new JsonArray();
        store.heldOffers(line).forEach(ids::add);
        o.add("RetrieveAccountByFlagsOfferIDARR", ids);
        return o;
    }

    private static void receiptMethod(String method) {
        if (!method.matches("[235]")) {
            throw error(1060, "Receipt", "Unknown receipt method.");
        }
    }

    private JsonElement generalUpdate(StandInServer.Req r) {
        Store.Login l = store.login(r);
        sameAccount(r.get("account_number"), l);
        store.ownLine(l, Store.phone(r.get("phone_number")));
        store.strict(r, l);
        JsonObject account = store.account(l.account);
        String type = r.get("updateType");
        if (!type.matches("[123]")) {
            throw error(1061, "Update", "Unknown update type.");
        }
        String email = r.get("statementToEmail");
        if (!type.equals("2") && !Store.validEmail(email)) {
            throw error(1062, "Email", store.translation("emailNotValidPopup_Message"));
        }
        if (!type.equals("1")) {
            receiptMethod(r.get("billDispMeth"));
            account.addProperty("BillDispatch", r.get("billDispMeth"));
        }
        if (!type.equals("2")) {
            account.addProperty("email_address", email);
        }
        return new JsonObject();
    }

    // ---------------------------------------------------------------- invoices

    private JsonObject invoice(Store.Login l, String sequence) {
        for (JsonElement e : arr(store.account(l.account), "invoices")) {
            if (str(e.getAsJsonObject(), "invoiceSequence").equals(sequence)) {
                return e.getAsJsonObject();
            }
        }
        throw error(1040, "Invoice", store.translation("Invoices_NoInvoices"));
    }

    private JsonElement invoices(StandInServer.Req r) {
        Store.Login l = store.login(r);
        sameAccount(r.get("account_number"), l);
        line(r, l);
        store.strict(r, l);
        JsonArray list = new JsonArray();
        JsonArray all = arr(store.account(l.account), "invoices");
        for (int i = 0; i < all.size(); i++) {
            JsonObject inv = all.get(i).getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("record_part_key", "1." + monthKey(inv));
            o.addProperty("amount_due", inv.get("amount_due").getAsDouble());
            o.addProperty("IsLastInvoice", i == 0);
            o.addProperty("isrefund", inv.get("amount_due").getAsDouble() < 0);
            o.addProperty("invoiceSequence", str(inv, "invoiceSequence"));
            list.add(o);
        }
        if (list.size() == 0) {
            return JsonNull.INSTANCE;
        }
        JsonObject o = new JsonObject();
        o.add("InvoiceList", list);
        return o;
    }

    private byte[] invoicePdf(Store.Login l, JsonObject inv) {
        JsonObject account = store.account(l.account);
        return Pdf.make("Invoice " + str(inv, "invoiceSequence"),
                str(account, "first_name") + " " + str(account, "last_name") + ", account " + l.account,
                "Period " + monthKey(inv), "Amount due: " + str(inv, "amount_due") + " ILS");
    }

    private JsonElement invoicePdfData(StandInServer.Req r) {
        Store.Login l = store.login(r);
        line(r, l);
        store.strict(r, l);
        JsonObject o = new JsonObject();
        o.addProperty("pdf_data", Base64.getEncoder().encodeToString(invoicePdf(l, invoice(l, r.get("invoiceKey")))));
        return o;
    }

    private JsonElement invoicePdfUrl(StandInServer.Req r) {
        Store.Login l = store.login(r);
        line(r, l);
        store.strict(r, l);
        JsonObject inv = invoice(l, r.get("invoiceKey"));
        JsonObject o = new JsonObject();
        o.addProperty("pdf_url", "{host}/files/Invoice-" + str(inv, "invoiceSequence") + ".pdf");
        return o;
    }

    private JsonElement invoiceByMail(StandInServer.Req r) {
        Store.Login l = store.login(r);
        line(r, l);
        if (!Store.validEmail(r.get("mailTo"))) {
            throw error(1063, "Email", store.translation("emailNotValidPopup_Message"));
        }
        byte[] file;
        try {
            file = Base64.getMimeDecoder().decode(r.get("textContent"));
        } catch (IllegalArgumentException e) {
            file = new byte[0];
        }
        if (file.length < 4 || !new String(file, 0, 4).equals("%PDF")) {
            throw error(1064, "Invoice", "The invoice file is missing.");
        }
        JsonObject mail = new JsonObject();
        mail.addProperty("type", "invoice");
        mail.addProperty("to", r.get("mailTo"));
        mail.addProperty("phone", Store.phone(r.get("phone")));
        mail.addProperty("bytes", file.length);
        store.outbox.add(mail);
        return new JsonObject();
    }

    // ---------------------------------------------------------------- EditDetails

    private JsonElement personalInfo(StandInServer.Req r) {
        Store.Login l = store.login(r);
        sameAccount(r.get("accountNumber"), l);
        JsonObject line = line(r, l);
        store.strict(r, l);
        JsonObject account = store.account(l.account);
        JsonObject contact = new JsonObject();
        contact.addProperty("BillDispatch", str(account, "BillDispatch"));
        contact.addProperty("contactPersonPhone", str(account, "contactPersonPhone"));
        contact.addProperty("contactSms", str(account, "contactPersonPhone"));
        JsonArray subscribers = new JsonArray();
        for (String phone : store.phonesOf(l.account)) {
            JsonObject s = new JsonObject();
            s.addProperty("msisdn", phone);
            subscribers.add(s);
        }
        JsonObject list = new JsonObject();
        list.add("subscribersDetail", subscribers);
        JsonObject bySubscriber = new JsonObject();
        bySubscriber.addProperty("subscriber_contact_sms", str(line, "contact_sms"));
        JsonObject retrieve = new JsonObject();
        retrieve.addProperty("email_address", str(account, "email_address"));
        JsonObject detail = new JsonObject();
        detail.add("accountContact", contact);
        detail.add("accountAddress", Store.copy(obj(account, "address")));
        detail.add("subscriberList", list);
        detail.add("RetrieveByFlagsSubscriber", bySubscriber);
        detail.add("accountRetrieve", retrieve);
        JsonObject o = new JsonObject();
        o.add("AccountSubscriberDetail", detail);
        return o;
    }

    private JsonElement contactPhone(StandInServer.Req r) {
        Store.Login l = store.login(r);
        JsonObject line = line(r, l);
        JsonObject account = new JsonObject();
        account.addProperty("contactSms", str(store.account(l.account), "contactPersonPhone"));
        JsonObject bySubscriber = new JsonObject();
        bySubscriber.addProperty("subscriber_contact_sms", str(line, "contact_sms"));
        JsonObject o = new JsonObject();
        o.add("AccountSubscriberDetail", account);
        o.add("RetrieveByFlagsSubscriber", bySubscriber);
        return o;
    }

    private static String validPhone(String raw) {
        String phone = Store.phone(raw);
        if (!phone.matches("0\\d{8,9}")) {
            throw error(1065, "Phone", "Invalid phone number.");
        }
        return phone;
    }

    private JsonElement subscriberContact(StandInServer.Req r) {
        Store.Login l = store.login(r);
        JsonObject line = line(r, l);
        store.strict(r, l);
        line.addProperty("contact_sms", validPhone(r.get("subscriber_contact_sms")));
        return new JsonObject();
    }

    private JsonObject city(String name) {
        for (JsonElement e : store.data.getAsJsonArray("cities")) {
            if (str(e.getAsJsonObject(), "city_name").equals(name) || str(e.getAsJsonObject(), "city_code").equals(name)) {
                return e.getAsJsonObject();
            }
        }
        throw error(1066, "City", store.translation("PersonalArea_UpdateAccount_CityErrorTitle"));
    }

    private JsonObject street(JsonObject city, String name) {
        for (JsonElement e : arr(store.data.getAsJsonObject("streets"), str(city, "city_code"))) {
            if (str(e.getAsJsonObject(), "street_name").equals(name) || str(e.getAsJsonObject(), "street_code").equals(name)) {
                return e.getAsJsonObject();
            }
        }
        throw error(1067, "Street", store.translation("PersonalArea_UpdateAccount_StreetErrorTitle"));
    }

    private static String zip(JsonObject city, JsonObject street, String house) {
        if (!house.matches("\\d{1,4}")) {
            throw error(1068, "House", "Invalid house number.");
        }
        long n = Long.parseLong(str(city, "city_code")) / 1000 * 1_000_000 + Long.parseLong(str(street, "street_code")) * 1000
                + Long.parseLong(house) % 1000;
        return String.format("%07d", n % 10_000_000);
    }

    private JsonElement accountUpdate(StandInServer.Req r) {
        Store.Login l = store.login(r);
        sameAccount(r.get("accountId"), l);
        line(r, l);
        store.strict(r, l);
        JsonObject account = store.account(l.account);
        String contact = r.get("contact1Phone");
        String email = r.get("statementToEmail");
        if (!email.isEmpty() && !Store.validEmail(email)) {
            throw error(1062, "Email", store.translation("emailNotValidPopup_Message"));
        }
        receiptMethod(r.get("billDispMeth"));
        JsonObject address = null;
        if (r.has("billingCity")) {
            JsonObject city = city(r.get("billingCity"));
            JsonObject street = street(city, r.get("billingAddress1"));
            String house = r.get("billingAddress2");
            // The app leaves an empty house number out (a place without streets needs none) and
            // looks its zip code up with house "1".
            String zip = zip(city, street, house.isEmpty() ? "1" : house);
            if (!r.get("BillZip").isEmpty() && !r.get("BillZip").equals(zip)) {
                throw error(1069, "Zip", "The zip code does not match the address.");
            }
            address = new JsonObject();
            address.addProperty("city", str(city, "city_name"));
            address.addProperty("streetName", str(street, "street_name"));
            address.addProperty("building", house);
            address.addProperty("apartment", r.get("billingAddress3"));
            address.addProperty("notes", r.get("billingAddress4"));
            address.addProperty("zipCode", zip);
        }
        if (!contact.isEmpty()) {
            account.addProperty("contactPersonPhone", validPhone(contact));
        }
        if (!email.isEmpty()) {
            account.addProperty("email_address", email);
        }
        account.addProperty("BillDispatch", r.get("billDispMeth"));
        if (address != null) {
            account.add("address", address);
        }
        return new JsonObject();
    }

    private JsonElement streets(StandInServer.Req r) {
        return arr(store.data.getAsJsonObject("streets"), str(city(r.get("city_code")), "city_code"));
    }

    private JsonElement zipCode(StandInServer.Req r) {
        JsonObject city = city(r.get("city_code"));
        JsonObject o = new JsonObject();
        o.addProperty("mikud_code", zip(city, street(city, r.get("street_code")), r.get("house_no")));
        return o;
    }
}
