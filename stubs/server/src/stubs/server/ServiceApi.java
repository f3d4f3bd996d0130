/*
 * Part of the stand-in server (see StandInServer): contact form, service centers' holiday status,
 * call screening, SIM swap, device repair, forms, general content (terms), the debt payment token,
 * the chat (open in the hours data.json holds, on the server's clock) and the report endpoints
 * (loger, campaignloger, logtransaction, PersoanlDataStorageStore).
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static stubs.server.Store.error;
import static stubs.server.Store.obj;
import static stubs.server.Store.str;

final class ServiceApi {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm");

    private final Store store;

    ServiceApi(Store store) {
        this.store = store;
    }

    void register(Map<String, StandInServer.Handler> h) {
        h.put("sendform", this::sendForm);
        h.put("getServiceCentersTypeHolidayStatus", this::holidayStatus);
        h.put("getSoList", this::callScreening);
        h.put("callsScreening", this::saveCallScreening);
        h.put("swapSim", this::swapSim);
        h.put("DeviceRepairStatus", this::deviceRepair);
        h.put("getFormList", r -> store.data.get("forms"));
        h.put("getFormByEmail", this::formByEmail);
        h.put("getGeneralContent", r -> store.data.get("generalContent"));
        h.put("getJWTTokenHandler", this::paymentToken);
        h.put("isChat", this::isChat);
        h.put("getChatEncryptedData", this::chatData);
        for (String report : new String[] {"loger", "campaignloger", "logtransaction", "PersoanlDataStorageStore"}) {
            h.put(report, r -> report(report, r));
        }
    }

    private JsonObject record(String type, StandInServer.Req r) {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        for (Map.Entry<String, String> p : new TreeMap<>(r.params).entrySet()) {
            if (!p.getKey().matches("appInstance|tokenSession|strictToken|content_text")) {
                o.addProperty(p.getKey(), p.getValue());
            }
        }
        store.outbox.add(o);
        return o;
    }

    // ---------------------------------------------------------------- reports

    private JsonElement report(String type, StandInServer.Req r) {
        if (type.equals("PersoanlDataStorageStore") && r.get("DataID").isEmpty()) {
            throw error(1080, "Report", "DataID is missing.");
        }
        if (type.matches("loger|campaignloger") && r.get("eventID").isEmpty()) {
            throw error(1080, "Report", "eventID is missing.");
        }
        if (r.get("param1").equals("RadioData")) {
            try {
                com.google.gson.JsonParser.parseString(r.get("param2"));
            } catch (RuntimeException e) {
                throw error(1081, "Report", "The radio data is not JSON.");
            }
        }
        record(type, r);
        return new JsonObject();
    }

    // ---------------------------------------------------------------- contact form

    private boolean knownSubject(String subject) {
        for (JsonElement e : store.data.getAsJsonObject("gd").getAsJsonArray("contact_main_subjectsArr")) {
            if (str(e.getAsJsonObject(), "title").equals(subject)) {
                return true;
            }
        }
        return false;
    }

    private JsonElement sendForm(StandInServer.Req r) {
        String[][] checks = {{"first_name", ".{1,15}"}, {"last_name", ".{1,20}"}, {"last_4_digits", "\\d{4}"},
                {"ssn", "\\d{9}"}, {"phone", "\\d{9,10}"}, {"message", "(?s).{1,10000}"}};
        for (String[] check : checks) {
            if (!r.get(check[0]).matches(check[1])) {
                throw error(1070, "Form", "Please check the field " + check[0] + ".");
            }
        }
        if (!Store.validEmail(r.get("eMail"))) {
            throw error(1070, "Form", store.translation("emailNotValidPopup_Message"));
        }
        if (!knownSubject(r.get("subject"))) {
            throw error(1071, "Form", "Please choose a subject.");
        }
        JsonObject sent = record("sendform", r);
        if (r.has("content_text")) {
            store.login(r);
            byte[] file;
            try {
                file = Base64.getMimeDecoder().decode(r.get("content_text"));
            } catch (IllegalArgumentException e) {
                file = new byte[0];
            }
            if (!r.get("fileType").toLowerCase().matches("\\.?(pdf|jpg|jpeg|png|docx|doc)") || file.length == 0
                    || file.length > 2 * 1024 * 1024) {
                store.outbox.remove(sent);
                throw error(1072, "Form", store.translation("Error_popup_fileIsNotSupported"));
            }
            sent.addProperty("attachmentBytes", file.length);
        }
        JsonObject o = new JsonObject();
        o.addProperty("case_number", store.orderId());
        return o;
    }

    // ---------------------------------------------------------------- service centers

    private JsonElement holidayStatus(StandInServer.Req r) {
        JsonObject groups = store.data.getAsJsonObject("gd").getAsJsonObject("service_center_matching");
        JsonObject closures = store.data.getAsJsonObject("serviceCenterClosures");
        LocalDateTime now = LocalDateTime.now();
        JsonObject o = new JsonObject();
        int i = 0;
        for (String key : new TreeMap<>(groups.asMap()).keySet()) {
            JsonObject group = groups.getAsJsonObject(key);
            JsonObject closure = obj(closures, key);
            JsonObject s = new JsonObject();
            s.addProperty("MyOrder", str(group, "MyOrder").isEmpty() ? String.valueOf(i + 1) : str(group, "MyOrder"));
            s.addProperty("obj_id", key);
            s.addProperty("title", str(group, "title"));
            if (closure.size() > 0) {
                LocalDateTime from = now.toLocalDate().atStartOfDay().plusDays(closure.get("fromDays").getAsLong());
                LocalDateTime to = now.toLocalDate().atStartOfDay().plusDays(closure.get("toDays").getAsLong());
                s.addProperty("is_present_close_text", !now.isBefore(from) && now.isBefore(to) ? "1" : "0");
                s.addProperty("Close_start_time", from.format(TIME));
                s.addProperty("Close_end_time", to.format(TIME));
                s.addProperty("Closed_text", str(closure, "text"));
            } else {
                s.addProperty("is_present_close_text", "0");
                s.addProperty("Close_start_time", "");
                s.addProperty("Close_end_time", "");
                s.addProperty("Closed_text", "");
            }
            o.add(String.valueOf(++i), s);
        }
        return o;
    }

    // ---------------------------------------------------------------- call screening

    private JsonElement callScreening(StandInServer.Req r) {
        JsonObject line = store.ownLine(store.login(r), Store.phone(r.get("phone")));
        JsonObject state = obj(line, "callScreening");
        String soId = str(store.data.getAsJsonObject("gd"), "CallsScreening");
        JsonObject o = new JsonObject();
        o.addProperty("retrieveSubscriberByFlagsHasCallScreening", String.valueOf(state.size() > 0));
        o.addProperty("retrieveSubscriberByFlagsCallScreeningSoId", soId);
        JsonArray offers = new JsonArray();
        if (state.size() > 0) {
            JsonObject extended = new JsonObject();
            extended.addProperty("access_code", str(state, "password"));
            JsonArray phones = state.getAsJsonArray("phones");
            for (int i = 0; i < phones.size(); i++) {
                extended.addProperty("msisdn" + (i + 1), phones.get(i).getAsString());
            }
            JsonObject offer = new JsonObject();
            offer.addProperty("offerId", soId);
            offer.addProperty("offerInstId", str(state, "offerInstId"));
            offer.addProperty("offerType", "SO");
            offer.add("extendedData", extended);
            offers.add(offer);
        }
        o.add("Offers", offers);
        return o;
    }

    private JsonElement saveCallScreening(StandInServer.Req r) {
        Store.Login l = store.login(r);
        JsonObject line = store.ownLine(l, Store.phone(r.get("phone")));
        store.strict(r, l);
        JsonObject state = obj(line, "callScreening");
        String password = r.get("Password");
        if (!password.matches("\\d{4,8}")) {
            throw error(1340, "Password", store.translation("CallScreening_invalid_password"));
        }
        List<String> phones = new ArrayList<>();
        for (String p : r.get("PhoneList").split(",")) {
            String phone = Store.phone(p);
            if (phone.isEmpty()) {
                continue;
            }
            if (!phone.matches("0\\d{8,9}") || phones.contains(phone)) {
                throw error(1341, "Phone", store.translation(phones.contains(phone)
                        ? "CallScreening_contact_already_added" : "CallScreening_invaild_phone"));
            }
            phones.add(phone);
        }
        if (phones.isEmpty() || phones.size() > 5) {
            throw error(1341, "Phone", store.translation("CallScreening_numbers_amount_description"));
        }
        String instance = r.get("OfferInstId");
        if (instance.equals("0") ? state.size() > 0 : !instance.equals(str(state, "offerInstId"))) {
            throw error(1342, "Offer", "The call screening subscription has changed meanwhile.");
        }
        JsonObject saved = new JsonObject();
        saved.addProperty("offerInstId", instance.equals("0") ? "CS" + store.orderId() : instance);
        saved.addProperty("password", password);
        JsonArray list = new JsonArray();
        phones.forEach(list::add);
        saved.add("phones", list);
        line.add("callScreening", saved);
        JsonObject o = new JsonObject();
        o.addProperty("ServiceOrderID", store.orderId());
        return o;
    }

    // ---------------------------------------------------------------- SIM, repair, forms, payment

    private JsonElement swapSim(StandInServer.Req r) {
        Store.Login l = store.login(r);
        JsonObject line = store.ownLine(l, Store.phone(r.get("phone")));
        store.strict(r, l);
        String sim = r.get("newSim");
        if (!sim.matches("89\\d{17}") || sim.equals(str(line, "sim"))) {
            throw error(1350, "SIM", store.translation("ChangeSim_Erorr_simNum_SeconedScreen"));
        }
        line.addProperty("sim", sim);
        JsonObject o = new JsonObject();
        o.addProperty("ServiceOrderID", store.orderId());
        return o;
    }

    private JsonElement deviceRepair(StandInServer.Req r) {
        JsonObject line = store.ownLine(store.login(r), Store.phone(r.get("phone")));
        return Store.copy(obj(line, "repair"));
    }

    private JsonElement formByEmail(StandInServer.Req r) {
        boolean known = false;
        for (Map.Entry<String, JsonElement> e : store.data.getAsJsonObject("forms").entrySet()) {
            known |= str(e.getValue().getAsJsonObject(), "formID").equals(r.get("formId"));
        }
        if (!known) {
            throw error(1090, "Form", "Unknown form.");
        }
        if (!Store.validEmail(r.get("mailTo"))) {
            throw error(1091, "Email", store.translation("emailNotValidPopup_Message"));
        }
        record("form", r);
        return new JsonObject();
    }

    private JsonElement paymentToken(StandInServer.Req r) {
        Store.Login l = store.login(r);
        store.ownLine(l, Store.phone(r.get("phone")));
        store.strict(r, l);
        l.guid = Store.random(32, "0123456789abcdef");
        JsonObject o = new JsonObject();
        o.addProperty("Guid", l.guid);
        return o;
    }

    // ---------------------------------------------------------------- chat

    private JsonElement isChat(StandInServer.Req r) {
        LocalDateTime now = LocalDateTime.ofInstant(Instant.ofEpochMilli(Store.now()), ZoneId.systemDefault());
        boolean open = false;
        for (JsonElement e : store.data.getAsJsonArray("chatHours")) {
            JsonObject hours = e.getAsJsonObject();
            open |= now.getDayOfWeek().getValue() == hours.get("day").getAsInt()
                    && !now.toLocalTime().isBefore(LocalTime.parse(str(hours, "from")))
                    && now.toLocalTime().isBefore(LocalTime.parse(str(hours, "to")));
        }
        JsonObject o = new JsonObject();
        o.addProperty("isChat", open);
        return o;
    }

    /** The session's subscriber, "phone~account", for the chat page. */
    private JsonElement chatData(StandInServer.Req r) {
        Store.Login l = store.login(r);
        JsonObject o = new JsonObject();
        o.addProperty("encryptedData", Crypto.encrypt(l.line + "~" + l.account));
        return o;
    }
}
