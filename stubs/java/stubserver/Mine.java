// Stand-in for the app's server: the "Mine" tab — profile, photo, phone, month cards and orders, settings, record clearing.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.StringJoiner;


import stubserver.StubServer.Refusal;

/**
 * Serves the profile, purchase, settings and record-clearing endpoints that register maps by name.
 * Each handler reads a form map and either answers through StubServer.ok or throws Refusal with a
 * message. Every handler except createOrder first resolves the user through store.check, while
 * createOrder looks the user up by user_id. Products, themes, setting groups and record kinds are
 * read from the Store's seed JSON. Profile fields, phone, photo and picture files, orders, setting
 * choices and record removals are written into the shared Store and its User objects, so later
 * reads reflect earlier submits.
 */
class Mine {
    /** SetPersonalInfo's form keys and the PersonalInfoBean fields they set */
    private static final Map<String, String> PROFILE_KEYS = Map.of("nickname", "nickname", "sex", "sex",
            "birthday", "birthday", "email", "email", "examadd", "district", "examtime", "exam_time");

    private final Store store;

    Mine(Store store) {
        this.store = store;
    }

    void register(Map<String, StubServer.Endpoint> endpoints) {
        endpoints.put("GetPersonalInfo", this::personalInfo);
        endpoints.put("SetPersonalInfo", this::setPersonalInfo);
        endpoints.put("SetPhoto", this::setPhoto);
        endpoints.put("SetPhone", this::setPhone);
        endpoints.put("GetMonthCard", this::monthCards);
        endpoints.put("GetMonthCardDetailTikuBuy", this::cardDetail);
        endpoints.put("GetMonthCardDetailMokaoBuy", this::mockDetail);
        endpoints.put("OrderCreate", this::createOrder);
        endpoints.put("NewUserCenterPersonalSettingGetItem", this::settings);
        endpoints.put("NewUserCenterPersonalSettingSubmit", this::submitSettings);
        endpoints.put("NewUserCenterClearRecordGetItem", this::recordItems);
        endpoints.put("NewUserCenterClearRecordSubmit", this::clearRecords);
    }

    private JsonObject personalInfo(Map<String, String> form) throws Refusal {
        Store.User user = store.check(form);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("is_vip", isVip(user));
        for (String key : List.of("photo", "nickname", "sex", "birthday", "email", "district", "exam_time")) {
            result.put(key, user.profile.getOrDefault(key, ""));
        }
        result.put("telphone", user.phone == null ? "" : user.phone);
        return StubServer.ok("", result);
    }

    /** Stores only the fields sent. */
    private JsonObject setPersonalInfo(Map<String, String> form) throws Refusal {
        Store.User user = store.check(form);
        for (Map.Entry<String, String> key : PROFILE_KEYS.entrySet()) {
            if (form.containsKey(key.getKey())) user.profile.put(key.getValue(), form.get(key.getKey()));
        }
        return StubServer.ok("修改成功", null);
    }

    /** The decoded JPEG becomes a file this server serves, and the profile photo its URL. */
    private JsonObject setPhoto(Map<String, String> form) throws Refusal {
        Store.User user = store.check(form);
        byte[] jpeg;
        try {
            jpeg = Base64.getDecoder().decode(form.getOrDefault("photo", "").replace(' ', '+').replaceAll("[\\r\\n]", ""));
        } catch (IllegalArgumentException e) {
            throw new Refusal("图片格式不正确");
        }
        if (jpeg.length < 4 || (jpeg[0] & 0xff) != 0xff || (jpeg[1] & 0xff) != 0xd8) throw new Refusal("图片格式不正确");
        String name = "photo-" + user.id + "-" + (store.files.size() + 1) + ".jpg";
        store.files.put(name, jpeg);
        user.profile.put("photo", store.filesUrl + name);
        return StubServer.ok("修改成功", Map.of("icon", store.filesUrl + name));
    }

    private JsonObject setPhone(Map<String, String> form) throws Refusal {
        Store.User user = store.check(form);
        String phone = form.get("phone");
        if (phone == null || !phone.matches("1\\d{10}")) throw new Refusal("手机号格式不正确");
        store.useCode(phone, "4", form.get("code"));
        Store.User owner = store.byPhone(phone);
        if (owner != null && owner != user) throw new Refusal("该手机号已被其他账号绑定");
        user.phone = phone;
        return StubServer.ok("绑定成功", null);
    }

    /** The theme's month cards and mock-exam products (all themes when themeid is ""), marked bought or not. */
    private JsonObject monthCards(Map<String, String> form) throws Refusal {
        Store.User user = store.check(form);
        String theme = form.getOrDefault("themeid", "");
        if (!theme.isEmpty() && find(store.seed.getAsJsonArray("themes"), theme) == null) throw new Refusal("考试科目不存在");
        List<Map<String, Object>> cards = new ArrayList<>();
        for (JsonObject card : ofTheme("month_cards", theme)) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", card.get("id").getAsInt());
            item.put("name", card.get("name").getAsString());
            item.put("description", card.get("description").getAsString());
            item.put("price", card.get("price").getAsDouble());
            item.put("is_buy", bought(user, card));
            cards.add(item);
        }
        List<Map<String, Object>> mocks = new ArrayList<>();
        for (JsonObject mock : ofTheme("mock_exams", theme)) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", mock.get("id").getAsInt());
            item.put("is_use", mock.get("is_use").getAsBoolean());
            item.put("alert_message", mock.get("alert_message").getAsString());
            item.put("name", mock.get("name").getAsString());
            item.put("description", mock.get("description").getAsString());
            item.put("description_time", mock.get("description_time").getAsString());
            item.put("price", mock.get("price").getAsDouble());
            item.put("is_buy", bought(user, mock));
            item.put("is_recommend", mock.get("is_recommend").getAsInt());
            item.put("StarCount", mock.get("stars").getAsInt());
            mocks.add(item);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("is_vip", isVip(user));
        result.put("expire_time", user.vipUntil == null ? "" : user.vipUntil.toString());
        result.put("cardList", cards);
        result.put("mokaoList", mocks);
        return StubServer.ok("", result);
    }

    /** A question-bank card: its image and price, and the first mock-exam product of its theme. */
    private JsonObject cardDetail(Map<String, String> form) throws Refusal {
        Store.User user = store.check(form);
        JsonObject card = find(store.seed.getAsJsonArray("month_cards"), form.get("card_id"));
        if (card == null) throw new Refusal("题库卡不存在");
        Map<String, Object> tiku = new LinkedHashMap<>();
        tiku.put("TiKuImgUrl", image(card));
        tiku.put("TiKuPrice", card.get("price").getAsDouble());
        tiku.put("card_id", card.get("id").getAsString());
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("TiKuInfo", tiku);
        List<JsonObject> mocks = ofTheme("mock_exams", card.get("theme").getAsString());
        if (!mocks.isEmpty()) result.put("MokaoOne", summary(mocks.get(0), user));
        JsonObject reply = StubServer.ok("", result);
        reply.addProperty("is_shenhe", 0);
        return reply;
    }

    /** A mock-exam product in full, and the next product of its theme in short. */
    private JsonObject mockDetail(Map<String, String> form) throws Refusal {
        Store.User user = store.check(form);
        JsonObject mock = find(store.seed.getAsJsonArray("mock_exams"), form.get("card_id"));
        if (mock == null) throw new Refusal("模考不存在");
        JsonObject theme = find(store.seed.getAsJsonArray("themes"), mock.get("theme").getAsString());
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("card_id", mock.get("id").getAsString());
        detail.put("card_name", mock.get("name").getAsString());
        detail.put("website_pc", mock.get("website_pc").getAsString());
        detail.put("start_date", mock.get("start_date").getAsString());
        detail.put("end_date", mock.get("end_date").getAsString());
        detail.put("date_description", mock.get("description_time").getAsString());
        detail.put("time_long", mock.get("time_long").getAsString());
        detail.put("difficulty_count", mock.get("stars").getAsInt());
        detail.put("score_total", mock.get("score_total").getAsFloat());
        detail.put("score_pass", mock.get("score_pass").getAsFloat());
        detail.put("cost_price", (int) Math.round(mock.get("price").getAsDouble()));
        detail.put("card_description", mock.get("description").getAsString());
        detail.put("card_instruction", mock.get("instruction").getAsString());
        detail.put("image_url", image(mock));
        detail.put("is_recommend", mock.get("is_recommend").getAsInt());
        detail.put("is_buy", bought(user, mock));
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("card_title", theme.get("group").getAsString());
        result.put("card_title_two", theme.get("name").getAsString());
        result.put("card_title_three", mock.get("alias").getAsString());
        result.put("ThisDetail", detail);
        List<JsonObject> mocks = ofTheme("mock_exams", theme.get("id").getAsString());
        int next = mocks.indexOf(mock) + 1;
        if (next < mocks.size()) result.put("NextDetail", summary(mocks.get(next), user));
        JsonObject reply = StubServer.ok("", result);
        reply.addProperty("is_shenhe", 0);
        return reply;
    }

    /** An unpaid Alipay order for a seed card or product at its price; paying is a test's own call. */
    private JsonObject createOrder(Map<String, String> form) throws Refusal {
        Store.User user = store.byId(form.get("user_id"));
        if (user == null) throw new Refusal("用户不存在");
        JsonObject item = find(store.seed.getAsJsonArray("month_cards"), form.get("monthcard_id"));
        if (item == null) {
            item = find(store.seed.getAsJsonArray("mock_exams"), form.get("monthcard_id"));
            if (item == null) throw new Refusal("商品不存在");
        }
        double price = item.get("price").getAsDouble();
        String tradeNo = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss"))
                + String.format("%05d", store.orders.size() + 1);
        store.orders.add(new Store.Order(tradeNo, user.id, item.get("id").getAsInt(), price));
        JsonObject alipay = store.seed.getAsJsonObject("alipay");
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("partner", alipay.get("partner").getAsString());
        fields.put("seller_id", alipay.get("seller_id").getAsString());
        fields.put("out_trade_no", tradeNo);
        fields.put("subject", item.get("name").getAsString());
        fields.put("body", item.get("description").getAsString());
        fields.put("total_fee", String.format(Locale.ROOT, "%.2f", price));
        fields.put("notify_url", alipay.get("notify_url").getAsString());
        fields.put("service", "mobile.securitypay.pay");
        fields.put("payment_type", "1");
        fields.put("_input_charset", "utf-8");
        fields.put("it_b_pay", "30m");
        StringJoiner order = new StringJoiner("&");
        fields.forEach((key, value) -> order.add(key + "=\"" + value + "\""));
        return StubServer.ok("", Map.of("orderString", order.toString()));
    }

    /** The seed's setting groups and defaults; the user's submitted values where there are any. */
    private JsonObject settings(Map<String, String> form) throws Refusal {
        Store.User user = store.check(form);
        JsonObject seed = store.seed.getAsJsonObject("personal_setting");
        String exam = user.profile.getOrDefault("exam_time", "");
        Map<String, Object> target = new LinkedHashMap<>();
        target.put("target_score", user.targetScore);
        target.put("target_score_default", seed.get("target_score_default").getAsFloat());
        target.put("exam_date", exam);
        target.put("left_day", exam.isEmpty() ? 0 : Math.max(0, ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(exam))));
        int startDefault = seed.get("start_date_default").getAsInt();
        int endDefault = seed.get("end_date_default").getAsInt();
        Map<String, Object> study = new LinkedHashMap<>();
        study.put("start_date", user.studyStart);
        study.put("end_date", user.studyEnd);
        study.put("duration", user.studyStart < 0 ? 0 : user.studyEnd - user.studyStart);
        study.put("start_date_default", startDefault);
        study.put("end_date_default", endDefault);
        study.put("duration_defaul", endDefault - startDefault);
        List<Map<String, Object>> groups = new ArrayList<>();
        for (JsonElement element : seed.getAsJsonArray("groups")) {
            JsonObject group = element.getAsJsonObject();
            Set<Integer> chosen = user.choices.get(group.get("id").getAsInt());
            List<Map<String, Object>> items = new ArrayList<>();
            for (JsonElement itemElement : group.getAsJsonArray("items")) {
                JsonObject seedItem = itemElement.getAsJsonObject();
                int isDefault = seedItem.get("default").getAsInt();
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", seedItem.get("id").getAsInt());
                item.put("name", seedItem.get("name").getAsString());
                item.put("is_default", isDefault);
                item.put("is_choose", chosen == null ? isDefault : chosen.contains(seedItem.get("id").getAsInt()) ? 1 : 0);
                item.put("is_choose_really", chosen == null ? 0 : 1);
                items.add(item);
            }
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("id", group.get("id").getAsInt());
            entry.put("name", group.get("name").getAsString());
            entry.put("type", group.get("type").getAsInt());
            entry.put("is_choose_really", chosen == null ? 0 : 1);
            entry.put("sub_item", items);
            groups.add(entry);
        }
        Map<String, Object> preference = new LinkedHashMap<>();
        preference.put("StudyDate", study);
        preference.put("UserChoose", groups);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("TargetList", target);
        result.put("PreferenceList", preference);
        return StubServer.ok("", result);
    }

    /** Target score 0-100, study hours start < end within 0-24, and per sent group its chosen items. */
    private JsonObject submitSettings(Map<String, String> form) throws Refusal {
        Store.User user = store.check(form);
        float target;
        int start;
        int end;
        try {
            target = Float.parseFloat(form.get("target_score"));
            start = Integer.parseInt(form.get("start_date"));
            end = Integer.parseInt(form.get("end_date"));
        } catch (NullPointerException | NumberFormatException e) {
            throw new Refusal("参数格式不正确");
        }
        if (!(target >= 0 && target <= 100)) throw new Refusal("目标分数应在0-100之间");
        if (start < 0 || end > 24 || start >= end) throw new Refusal("每日学习时间不正确");
        JsonArray seedGroups = store.seed.getAsJsonObject("personal_setting").getAsJsonArray("groups");
        Map<Integer, Set<Integer>> choices = new HashMap<>();
        for (JsonObject chosen : objects(form.get("user_choose"))) {
            JsonObject group = find(seedGroups, chosen.get("id").getAsString());
            if (group == null) throw new Refusal("设置项不存在");
            Set<Integer> items = new HashSet<>();
            for (JsonObject sub : objects(String.valueOf(chosen.get("sub_id")))) {
                JsonObject item = find(group.getAsJsonArray("items"), sub.get("id").getAsString());
                if (item == null) throw new Refusal("设置项不存在");
                items.add(item.get("id").getAsInt());
            }
            if (items.isEmpty()) throw new Refusal("请保证各项都选择后继续");
            if (group.get("type").getAsInt() == 1 && items.size() > 1) throw new Refusal(group.get("name").getAsString() + "只能选一项");
            choices.put(group.get("id").getAsInt(), items);
        }
        user.targetScore = target;
        user.studyStart = start;
        user.studyEnd = end;
        user.choices.putAll(choices);
        return StubServer.ok("提交成功", null);
    }

    private JsonObject recordItems(Map<String, String> form) throws Refusal {
        store.check(form);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("TimeList", idNames(store.seed.getAsJsonArray("record_times")));
        result.put("ModelList", idNames(store.seed.getAsJsonArray("record_kinds")));
        return StubServer.ok("", result);
    }

    /** Removes the user's records of the chosen kinds within the chosen time range ("" = all time). */
    private JsonObject clearRecords(Map<String, String> form) throws Refusal {
        Store.User user = store.check(form);
        String timeId = form.getOrDefault("clear_date_id", "");
        JsonObject time = find(store.seed.getAsJsonArray("record_times"), timeId);
        if (time == null && !timeId.isEmpty()) throw new Refusal("清除时间范围不存在");
        Set<String> kinds = new HashSet<>();
        for (JsonObject kind : objects(form.get("model_list"))) {
            if (find(store.seed.getAsJsonArray("record_kinds"), kind.get("id").getAsString()) == null) throw new Refusal("记录类型不存在");
            kinds.add(kind.get("id").getAsString());
        }
        if (kinds.isEmpty()) throw new Refusal("请选择要清除的记录");
        int days = time == null ? 0 : time.get("days").getAsInt();
        LocalDate after = LocalDate.now().minusDays(days);
        int before = user.records.size();
        user.records.removeIf(record -> kinds.contains(record.kind) && (days == 0 || record.date.isAfter(after)));
        return StubServer.ok("已清除" + (before - user.records.size()) + "条记录", null);
    }

    private static boolean isVip(Store.User user) {
        return user.vipUntil != null && !user.vipUntil.isBefore(LocalDate.now());
    }

    private static int bought(Store.User user, JsonObject item) {
        return user.bought.contains(item.get("id").getAsInt()) ? 1 : 0;
    }

    /** The seed's items of a list (month_cards, mock_exams) for the theme, or of all themes when theme is "". */
    private List<JsonObject> ofTheme(String list, String theme) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement element : store.seed.getAsJsonArray(list)) {
            JsonObject item = element.getAsJsonObject();
            if (theme.isEmpty() || item.get("theme").getAsString().equals(theme)) items.add(item);
        }
        return items;
    }

    /** A mock-exam product in short (ActivateCardInfoBean.MokaoOne, ActivateMokaoInfoBean.NextDetail). */
    private Map<String, Object> summary(JsonObject mock, Store.User user) {
        JsonObject theme = find(store.seed.getAsJsonArray("themes"), mock.get("theme").getAsString());
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", mock.get("id").getAsInt());
        item.put("name", mock.get("name").getAsString());
        item.put("description", mock.get("description").getAsString());
        item.put("description_time", mock.get("description_time").getAsString());
        item.put("sub_count", theme.getAsJsonArray("courses").size());
        item.put("price", mock.get("price").getAsDouble());
        item.put("theme_id", mock.get("theme").getAsInt());
        item.put("monthcard_type", 2);
        item.put("product_id", mock.get("id").getAsString());
        item.put("is_buy", bought(user, mock));
        item.put("is_recommend", mock.get("is_recommend").getAsInt());
        item.put("StarCount", mock.get("stars").getAsInt());
        item.put("StartDate", mock.get("start_date").getAsString());
        item.put("EndDate", mock.get("end_date").getAsString());
        return item;
    }

    /** The URL of a picture drawn for a seed card or product: a colour by its id, a bar for each 10 yuan of its price. */
    String image(JsonObject item) throws Refusal {
        String name = "card-" + item.get("id").getAsString() + ".png";
        if (!store.files.containsKey(name)) {
            BufferedImage image = new BufferedImage(600, 340, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(Color.getHSBColor(item.get("id").getAsInt() * 0.17f, 0.6f, 0.85f));
            g.fillRect(0, 0, 600, 340);
            g.setColor(Color.WHITE);
            int bars = Math.min(20, (int) Math.ceil(item.get("price").getAsDouble() / 10));
            for (int i = 0; i < bars; i++) g.fillRect(40 + i * 26, 260, 16, 40);
            g.dispose();
            store.putPicture(name, image);
        }
        return store.filesUrl + name;
    }

    /** The seed array's element with this "id", or null. */
    private static JsonObject find(JsonArray array, String id) {
        for (JsonElement element : array) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) return element.getAsJsonObject();
        }
        return null;
    }

    /** A form field holding a JSON array of objects that each have an "id", e.g. [{"id":1,"sub_id":[...]}]. */
    private static List<JsonObject> objects(String json) throws Refusal {
        List<JsonObject> list = new ArrayList<>();
        try {
            for (JsonElement element : Store.GSON.fromJson(json, JsonArray.class)) {
                if (!element.getAsJsonObject().get("id").isJsonPrimitive()) throw new IllegalStateException();
                list.add(element.getAsJsonObject());
            }
        } catch (RuntimeException e) {
            throw new Refusal("参数格式不正确");
        }
        return list;
    }

    private static List<Map<String, Object>> idNames(JsonArray array) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement element : array) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", element.getAsJsonObject().get("id").getAsString());
            item.put("name", element.getAsJsonObject().get("name").getAsString());
            list.add(item);
        }
        return list;
    }
}
