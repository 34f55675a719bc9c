// Stand-in for the app's server: accounts, SMS codes, WeChat sign-in, subjects and activation cards.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer.Refusal;

class Accounts {
    private final Store store;

    Accounts(Store store) {
        this.store = store;
    }

    void register(Map<String, StubServer.Endpoint> endpoints) {
        endpoints.put("GetCode", this::getCode);
        endpoints.put("Register", this::registerUser);
        endpoints.put("Login", this::login);
        endpoints.put("LoginByCode", this::loginByCode);
        endpoints.put("wxAPPGet_access_token", this::wechatLogin);
        endpoints.put("SecHomeChooseSubject", this::chooseSubject);
        endpoints.put("ActivateCard", this::activateCard);
    }

    private JsonObject getCode(Map<String, String> form) throws Refusal {
        String phone = form.get("phone");
        String type = form.get("type");
        if (phone == null || !phone.matches("1\\d{10}")) throw new Refusal("手机号格式不正确");
        if (!"1".equals(type) && !"2".equals(type) && !"4".equals(type)) throw new Refusal("验证码类型错误");
        store.sendCode(phone, type);
        return StubServer.ok("验证码已发送", null);
    }

    private JsonObject registerUser(Map<String, String> form) throws Refusal {
        String phone = form.get("phone");
        if (store.byPhone(phone) != null) throw new Refusal("该手机号已注册");
        store.useCode(phone, "1", form.get("code"));
        String password = form.get("password");
        if (password == null || password.isEmpty()) throw new Refusal("请输入密码");
        Store.User user = store.newUser(phone, password);
        JsonObject reply = StubServer.ok("注册成功", null);
        reply.addProperty("user_id", user.id);
        reply.addProperty("token", store.signIn(user));
        return reply;
    }

    private JsonObject login(Map<String, String> form) throws Refusal {
        Store.User user = store.byPhone(form.get("username"));
        if (user == null) throw new Refusal("该手机号未注册");
        if (user.password == null || !user.password.equals(form.get("password"))) throw new Refusal("密码错误");
        return signedIn(user);
    }

    private JsonObject loginByCode(Map<String, String> form) throws Refusal {
        Store.User user = store.byPhone(form.get("phone"));
        if (user == null) throw new Refusal("该手机号未注册");
        store.useCode(user.phone, "2", form.get("code"));
        return signedIn(user);
    }

    /** Sign-in stand-in: the account tied to the given authorization code, made on its first use. */
    private JsonObject wechatLogin(Map<String, String> form) throws Refusal {
        String code = form.get("code");
        if (code == null || code.isEmpty()) throw new Refusal("微信授权失败");
        return signedIn(store.byWechat(code));
    }

    private JsonObject signedIn(Store.User user) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("user_id", user.id);
        result.put("token", store.signIn(user));
        return StubServer.ok("登录成功", result);
    }

    /** The seed's themes by group, each marked active or not for this user. */
    private JsonObject chooseSubject(Map<String, String> form) throws Refusal {
        Store.User user = store.check(form);
        Map<String, List<Map<String, Object>>> groups = new LinkedHashMap<>();
        for (JsonElement element : store.seed.getAsJsonArray("themes")) {
            JsonObject theme = element.getAsJsonObject();
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("course_id", theme.get("id").getAsInt());
            item.put("course_name", theme.get("name").getAsString());
            item.put("is_active", user.activeThemes.contains(theme.get("id").getAsInt()));
            groups.computeIfAbsent(theme.get("group").getAsString(), k -> new ArrayList<>()).add(item);
        }
        List<Map<String, Object>> result = new ArrayList<>();
        for (Map.Entry<String, List<Map<String, Object>>> group : groups.entrySet()) {
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("accountName", group.getKey());
            entry.put("accountListBeans", group.getValue());
            result.add(entry);
        }
        return StubServer.ok("", result);
    }

    /** Licence stand-in: no card number is valid. */
    private JsonObject activateCard(Map<String, String> form) throws Refusal {
        store.check(form);
        throw new Refusal("激活卡号无效");
    }
}
