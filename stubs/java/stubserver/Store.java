// Stand-in for the app's server: the seed (stubs/server/seed.json) and everything users do, kept in memory.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

public class Store {
    static final Gson GSON = new Gson();
    private static final SecureRandom RANDOM = new SecureRandom();

    public static class User {
        public final int id;
        /** changed by SetPhone */
        public String phone;
        String password;
        public String token;
        /** themes this user may use; set only by a test's own call */
        public final Set<Integer> activeThemes = new HashSet<>();
        /** VIP until this day (inclusive), null if never; set only by a test's own call */
        public LocalDate vipUntil;
        /** ids of the seed's month cards and mock-exam products bought; set only by a test's own call */
        public final Set<Integer> bought = new HashSet<>();
        /** profile by PersonalInfoBean field name: nickname, sex, birthday, email, district, exam_time, photo */
        public final Map<String, String> profile = new HashMap<>();
        /** personality settings: 0 / -1 until the user submits them */
        public float targetScore;
        public int studyStart = -1;
        public int studyEnd = -1;
        /** personality-setting group id to the chosen item ids, for the groups the user submitted */
        public final Map<Integer, Set<Integer>> choices = new HashMap<>();
        /** what the user answered; the answer endpoints append to it, NewUserCenterClearRecordSubmit removes */
        public final List<Record> records = new ArrayList<>();
        /** the last answer per question id: the chosen option letters in option order ("" none); a composite's
         *  sub-questions under their own ids, and the composite under its id as those letters joined by "," */
        public final Map<Integer, String> answers = new HashMap<>();
        /** questions answered in chapter practice since their knowledge point was last restarted (is_start=1) */
        public final Set<Integer> practised = new HashSet<>();
        /** the wrong-question collection: question id to the day it was last answered wrong (any answer endpoint) */
        public final Map<Integer, LocalDate> wrong = new LinkedHashMap<>();
        /** wrong-collection questions answered right in the weak-point exercise since they were last answered wrong;
         *  they stay in the collection but leave that exercise */
        public final Set<Integer> mastered = new HashSet<>();
        /** wrong-collection questions marked learnt in the weak-point reinforcement
         *  (RecordTabIntelligentLearnWeakReinforcement): question id to the day */
        public final Map<Integer, LocalDate> reinforced = new HashMap<>();
        /** favourites (NewSpecialBreakQuestStoreOp): question id to the day it was added */
        public final Map<Integer, LocalDate> favorites = new LinkedHashMap<>();
        /** the recycle bin: questions answered right in the wrong-collection re-practice (NewCommitSpecialBreakWrongCollection),
         *  moved out of `wrong` with their date there (the day last answered wrong); restore moves them back */
        public final Map<Integer, LocalDate> recycle = new LinkedHashMap<>();
        /** mock-exam sittings (the contest is held on the web): seed mock_exams id to course id to the score;
         *  set only by a test's own call */
        public final Map<Integer, Map<Integer, Float>> mockScores = new HashMap<>();
        /** ids of the seed's videos the user watched (RecordUserLearnedVideo) */
        public final Set<Integer> learnedVideos = new HashSet<>();

        User(int id, String phone, String password) {
            this.id = id;
            this.phone = phone;
            this.password = password;
        }
    }

    /** One answer: kind = the id of a seed "record_kinds" entry (每日一练, 章节练习, …). */
    public static class Record {
        public final String kind;
        public final int questionId;
        public final boolean right;
        public final LocalDate date;

        public Record(String kind, int questionId, boolean right, LocalDate date) {
            this.kind = kind;
            this.questionId = questionId;
            this.right = right;
            this.date = date;
        }
    }

    /**
     * One sitting of a paper (sprint paper, weekly test or custom paper): made by a Create endpoint or the paper's
     * load, handed in by its Commit endpoint.
     */
    public static class Exam {
        public final int id;
        public final int userId;
        /** the seed record_kinds id its answers are kept as: "5" sprint paper, "6" weekly test or custom paper */
        public final String kind;
        public final int paperId;
        final long started = System.currentTimeMillis();
        /** 0 while open; once handed in, its place among all hand-ins (1, 2, …), so the latest is the largest */
        public int handedIn;
        /** the day it was handed in */
        public LocalDate handedOn;
        /** the answers handed in, kept as User.answers keeps them, and the ids of the questions answered right */
        public final Map<Integer, String> answers = new HashMap<>();
        public final Set<Integer> right = new HashSet<>();
        public float score;
        /** minutes used */
        public int costTime;

        Exam(int id, int userId, String kind, int paperId) {
            this.id = id;
            this.userId = userId;
            this.kind = kind;
            this.paperId = paperId;
        }
    }

    /** An Alipay order made by OrderCreate for a month card or mock-exam product. */
    public static class Order {
        public final String outTradeNo;
        public final int userId;
        public final int itemId;
        public final double price;

        Order(String outTradeNo, int userId, int itemId, double price) {
            this.outTradeNo = outTradeNo;
            this.userId = userId;
            this.itemId = itemId;
            this.price = price;
        }
    }

    public final JsonObject seed;
    public final List<Order> orders = new ArrayList<>();
    /** every sitting by exam id (Exams) */
    public final Map<Integer, Exam> exams = new LinkedHashMap<>();
    /** custom papers made by TabUserDefinedTestPaperCreate: paper id (from 10001) to its question ids */
    public final Map<Integer, List<Integer>> customPapers = new LinkedHashMap<>();
    /** files served under filesUrl (StubServer.FILES): uploaded photos, drawn card images and question charts, videos */
    final Map<String, byte[]> files = new HashMap<>();
    String filesUrl;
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
        User user = byId(form.get("user_id"));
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

    /** Keeps a drawn picture as a PNG file of this server. */
    void putPicture(String name, BufferedImage image) throws StubServer.Refusal {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new StubServer.Refusal("图片生成失败");
        }
        files.put(name, out.toByteArray());
    }

    /** Tests read the code as a user reads the SMS. */
    public synchronized String lastCode(String phone, String type) {
        return codes.get(phone + "/" + type);
    }

    public synchronized User user(String phone) {
        return byPhone(phone);
    }

    /** Everyone's answers count in a question's right percent. */
    Collection<User> users() {
        return users.values();
    }

    User byId(String id) {
        try {
            return users.get(Integer.valueOf(id));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    void useCode(String phone, String type, String code) throws StubServer.Refusal {
        if (code == null || !code.equals(codes.get(phone + "/" + type))) {
            throw new StubServer.Refusal("验证码错误");
        }
        codes.remove(phone + "/" + type);
    }
}
