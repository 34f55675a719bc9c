// Stand-in for the app's server: the seed (stubs/server/seed.json) and everything users do, kept in memory.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class Store {
    static final Gson GSON = new Gson();
    private static final SecureRandom RANDOM = new SecureRandom();

    public static class User {
        public final int id;
        public final String phone;
        String password;
        public String token;
        /** themes this user may use; set only by a test's own call */
        public final Set<Integer> activeThemes = new HashSet<>();

        User(int id, String phone, String password) {
            this.id = id;
            this.phone = phone;
            this.password = password;
        }
    }

    final JsonObject seed;
    private final Map<Integer, User> users = new LinkedHashMap<>();
    /** the latest SMS code per "phone/type" */
    private final Map<String, String> codes = new HashMap<>();
    /** the account each WeChat sign-in code stands for */
    private final Map<String, User> wechat = new HashMap<>();

    Store(JsonObject seed) {
        this.seed = seed;
    }

    public static Store load(Path seedFile) throws IOException {
        return new Store(GSON.fromJson(new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8), JsonObject.class));
    }

    public synchronized User newUser(String phone, String password) {
        User user = new User(users.size() + 1, phone, password);
        users.put(user.id, user);
        return user;
    }

    User byPhone(String phone) {
        for (User user : users.values()) {
            if (user.phone != null && user.phone.equals(phone)) return user;
        }
        return null;
    }

    User byWechat(String code) {
        User user = wechat.get(code);
        if (user == null) {
            user = newUser(null, null);
            wechat.put(code, user);
        }
        return user;
    }

    /** A new token for the user: signing in again ends the older session. */
    public synchronized String signIn(User user) {
        user.token = UUID.randomUUID().toString().replace("-", "");
        return user.token;
    }

    /** The user named by the form's user_id, if the token is that user's. */
    User check(Map<String, String> form) throws StubServer.Refusal {
        User user = null;
        try {
            user = users.get(Integer.valueOf(form.get("user_id")));
        } catch (NumberFormatException ignored) {
        }
        if (user == null || user.token == null || !user.token.equals(form.get("token"))) {
            throw new StubServer.Refusal("登录已失效，请重新登录");
        }
        return user;
    }

    /** SMS gateway stand-in: a random 6-digit code, printed on the console. */
    String sendCode(String phone, String type) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        codes.put(phone + "/" + type, code);
        System.out.println("SMS " + phone + " " + code);
        return code;
    }

    /** Tests read the code as a user reads the SMS. */
    public synchronized String lastCode(String phone, String type) {
        return codes.get(phone + "/" + type);
    }

    public synchronized User user(String phone) {
        return byPhone(phone);
    }

    void useCode(String phone, String type, String code) throws StubServer.Refusal {
        if (code == null || !code.equals(codes.get(phone + "/" + type))) {
            throw new StubServer.Refusal("验证码错误");
        }
        codes.remove(phone + "/" + type);
    }
}
