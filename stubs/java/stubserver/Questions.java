// Stand-in for the app's server: the question bank — chapter practice, grading and keeping answers, favourites.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;


import stubserver.StubServer.Refusal;

class Questions {
    /** the body served for a video explanation: an MP4 file-type box, enough for the player to be shown */
    static final byte[] VIDEO = "\0\0\0\u0018ftypisom\0\0\u0002\0isomiso2".getBytes(StandardCharsets.ISO_8859_1);

    /** A knowledge point of the seed's outline, with its section and chapter. */
    private static class Place {
        final JsonObject chapter;
        final JsonObject section;
        final JsonObject point;

        Place(JsonObject chapter, JsonObject section, JsonObject point) {
            this.chapter = chapter;
            this.section = section;
            this.point = point;
        }
    }

    private final Store store;
    /** every knowledge point of the seed, in outline order */
    private final List<Place> outline = new ArrayList<>();
    /** the seed's questions by id */
    private final Map<String, JsonObject> questions = new LinkedHashMap<>();

    Questions(Store store) {
        this.store = store;
        for (JsonElement chapter : store.seed.getAsJsonArray("chapters")) {
            for (JsonElement section : chapter.getAsJsonObject().getAsJsonArray("sections")) {
                for (JsonElement point : section.getAsJsonObject().getAsJsonArray("points")) {
                    outline.add(new Place(chapter.getAsJsonObject(), section.getAsJsonObject(), point.getAsJsonObject()));
                }
            }
        }
        for (JsonElement element : store.seed.getAsJsonArray("questions")) {
            questions.put(element.getAsJsonObject().get("id").getAsString(), element.getAsJsonObject());
        }
    }

    void register(Map<String, StubServer.Endpoint> endpoints) {
        endpoints.put("TabUserDefinedChapterExercise", this::chapterExercise);
        endpoints.put("CommitTabUserDefinedChapterExercise", this::commitChapterExercise);
        endpoints.put("NewSpecialBreakQuestStoreOp", this::storeOp);
        endpoints.put("TabUserDefinedWrongList", this::wrongList);
    }

    /**
     * A knowledge point's questions (at most take_number, filtered by tixing/nanyidu when given): with is_total "1"
     * all of them, otherwise those not practised since the point's last restart (is_start "1" restarts it first).
     */
    private JsonObject chapterExercise(Map<String, String> form) throws Refusal {
        Store.User user = store.check(form);
        List<Place> points = outline(form.get("course_id"));
        Place place = place(points, form);
        int take = take(form);
        List<JsonObject> all = questionsOf(place);
        if ("1".equals(form.get("is_start"))) {
            for (JsonObject question : all) user.practised.remove(question.get("id").getAsInt());
        }
        boolean total = "1".equals(form.get("is_total"));
        List<Map<String, Object>> result = new ArrayList<>();
        int count = 0;
        for (JsonObject question : all) {
            if (!total && user.practised.contains(question.get("id").getAsInt())) continue;
            if (!among(form.get("tixing"), question.get("type")) || !among(form.get("nanyidu"), question.get("level"))) continue;
            count++;
            if (result.size() < take) result.add(item(user, question));
        }
        int next = points.indexOf(place) + 1;
        Place following = next < points.size() ? points.get(next) : null;
        JsonObject reply = StubServer.ok("", result);
        reply.addProperty("total_count", count);
        reply.addProperty("next_p_id", following == null ? 0 : following.point.get("id").getAsInt());
        reply.addProperty("next_pp_id", following == null ? 0 : following.section.get("id").getAsInt());
        reply.addProperty("next_ppp_id", following == null ? 0 : following.chapter.get("id").getAsInt());
        return reply;
    }

    /** The user's wrong-collection questions of a knowledge point with the user's answers, reviewed in mode 2. */
    private JsonObject wrongList(Map<String, String> form) throws Refusal {
        Store.User user = store.check(form);
        int take = take(form);
        List<Map<String, Object>> result = new ArrayList<>();
        for (JsonObject question : questionsOf(place(outline(form.get("course_id")), form))) {
            if (user.wrong.containsKey(question.get("id").getAsInt()) && result.size() < take) result.add(item(user, question));
        }
        return StubServer.ok("", result);
    }

    /** The knowledge point named by zhishidian in the chapter named by dagang. */
    private static Place place(List<Place> points, Map<String, String> form) throws Refusal {
        for (Place candidate : points) {
            if (candidate.point.get("id").getAsString().equals(form.get("zhishidian"))
                    && candidate.chapter.get("id").getAsString().equals(form.get("dagang"))) return candidate;
        }
        throw new Refusal("0".equals(form.get("zhishidian")) ? "已是最后一个知识点" : "知识点不存在");
    }

    static int take(Map<String, String> form) throws Refusal {
        try {
            return Integer.parseInt(form.get("take_number"));
        } catch (NumberFormatException e) {
            throw new Refusal("参数格式不正确");
        }
    }

    /** Grades and keeps each sent answer as a 章节练习 record; all are checked before any is kept. */
    private JsonObject commitChapterExercise(Map<String, String> form) throws Refusal {
        Store.User user = store.check(form);
        Map<JsonObject, Map<Integer, String>> sent = read(form.get("course_id"), form.get("answers"));
        for (Map.Entry<JsonObject, Map<Integer, String>> answer : sent.entrySet()) {
            answer(user, "2", answer.getKey(), answer.getValue());
            user.practised.add(answer.getKey().get("id").getAsInt());
        }
        return StubServer.ok("提交成功", null);
    }

    private JsonObject storeOp(Map<String, String> form) throws Refusal {
        Store.User user = store.check(form);
        JsonObject question = question(form.get("course_id"), form.get("id"));
        if ("1".equals(form.get("is_store"))) {
            user.favorites.putIfAbsent(question.get("id").getAsInt(), LocalDate.now());
            return StubServer.ok("收藏成功", null);
        }
        if ("0".equals(form.get("is_store"))) {
            user.favorites.remove(question.get("id").getAsInt());
            return StubServer.ok("取消收藏成功", null);
        }
        throw new Refusal("参数格式不正确");
    }

    /** The course's knowledge points in outline order; refused if the seed has no such course. */
    private List<Place> outline(String courseId) throws Refusal {
        boolean known = false;
        for (JsonElement theme : store.seed.getAsJsonArray("themes")) {
            for (JsonElement course : theme.getAsJsonObject().getAsJsonArray("courses")) {
                if (course.getAsJsonObject().get("id").getAsString().equals(courseId)) known = true;
            }
        }
        if (!known) throw new Refusal("课程不存在");
        List<Place> points = new ArrayList<>();
        for (Place place : outline) {
            if (place.chapter.get("course").getAsString().equals(courseId)) points.add(place);
        }
        return points;
    }

    /** The course's questions in outline order; refused if the seed has no such course. */
    List<JsonObject> courseQuestions(String courseId) throws Refusal {
        List<JsonObject> list = new ArrayList<>();
        for (Place place : outline(courseId)) list.addAll(questionsOf(place));
        return list;
    }

    /** The point's questions in seed order. */
    private List<JsonObject> questionsOf(Place place) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject question : questions.values()) {
            if (question.get("point").getAsString().equals(place.point.get("id").getAsString())) list.add(question);
        }
        return list;
    }

    private Place placeOf(JsonObject question) {
        for (Place place : outline) {
            if (place.point.get("id").getAsString().equals(question.get("point").getAsString())) return place;
        }
        throw new IllegalStateException("seed question " + question.get("id") + " has no knowledge point");
    }

    /** The seed question with this id in the course; refused if there is none. */
    JsonObject question(String courseId, String id) throws Refusal {
        JsonObject question = questions.get(id);
        if (question == null || !placeOf(question).chapter.get("course").getAsString().equals(courseId)) {
            throw new Refusal("题目不存在");
        }
        return question;
    }

    /**
     * The answers JSON as the app sends it ([{"type":t,"id":"q","user_answer_array":[{"quest_id":"sub","user_answer":"AC"}]}],
     * true/false answers as the option's content) as option letters by question id: a composite's per sub-question.
     */
    Map<JsonObject, Map<Integer, String>> read(String courseId, String json) throws Refusal {
        Map<JsonObject, Map<Integer, String>> sent = new LinkedHashMap<>();
        try {
            for (JsonElement element : Store.GSON.fromJson(json, JsonArray.class)) {
                JsonObject question = question(courseId, element.getAsJsonObject().get("id").getAsString());
                JsonArray answers = element.getAsJsonObject().getAsJsonArray("user_answer_array");
                Map<Integer, String> letters = new LinkedHashMap<>();
                if (question.get("type").getAsInt() != 4) {
                    String answer = answers.size() == 0 ? "" : answers.get(0).getAsJsonObject().get("user_answer").getAsString();
                    letters.put(question.get("id").getAsInt(), letters(question, answer));
                } else {
                    for (JsonElement sub : question.getAsJsonArray("subs")) letters.put(sub.getAsJsonObject().get("id").getAsInt(), "");
                    for (JsonElement answer : answers) {
                        JsonObject sub = sub(question, answer.getAsJsonObject().get("quest_id").getAsInt());
                        if (sub == null) throw new Refusal("题目不存在");
                        letters.put(sub.get("id").getAsInt(), letters(sub, answer.getAsJsonObject().get("user_answer").getAsString()));
                    }
                }
                sent.put(question, letters);
            }
        } catch (RuntimeException e) {
            throw new Refusal("参数格式不正确");
        }
        if (sent.isEmpty()) throw new Refusal("参数格式不正确");
        return sent;
    }

    /**
     * Keeps one graded answer of the user: the last answer, a record of the kind (seed record_kinds), and the question
     * in the wrong collection, no longer mastered nor in the recycle bin, when the answer is wrong (a composite is right when every
     * sub-question is). Returns right.
     */
    boolean answer(Store.User user, String kind, JsonObject question, Map<Integer, String> letters) {
        int id = question.get("id").getAsInt();
        if (question.get("type").getAsInt() == 4) {
            List<String> parts = new ArrayList<>();
            for (JsonElement sub : question.getAsJsonArray("subs")) {
                String answer = letters.get(sub.getAsJsonObject().get("id").getAsInt());
                user.answers.put(sub.getAsJsonObject().get("id").getAsInt(), answer);
                parts.add(answer);
            }
            user.answers.put(id, String.join(",", parts));
        } else {
            user.answers.put(id, letters.get(id));
        }
        boolean right = right(user, question);
        user.records.add(new Store.Record(kind, id, right, LocalDate.now()));
        if (!right) {
            user.wrong.put(id, LocalDate.now());
            user.mastered.remove(id);
            user.recycle.remove(id);
        }
        return right;
    }

    /** Whether the user's last answer to the question is right (false if never answered). */
    private static boolean right(Store.User user, JsonObject question) {
        if (question.get("type").getAsInt() != 4) {
            return key(question).equals(user.answers.get(question.get("id").getAsInt()));
        }
        for (JsonElement sub : question.getAsJsonArray("subs")) {
            if (!key(sub.getAsJsonObject()).equals(user.answers.get(sub.getAsJsonObject().get("id").getAsInt()))) return false;
        }
        return user.answers.containsKey(question.get("id").getAsInt());
    }

    /** The right option letters of a question or sub-question, in option order. */
    static String key(JsonObject question) {
        try {
            return letters(question, question.get("answer").getAsString());
        } catch (Refusal e) {
            throw new IllegalStateException("seed question " + question.get("id") + " has a bad answer");
        }
    }

    /** The option letters an answer names, in option order; a true/false answer may be the option's content. */
    private static String letters(JsonObject question, String answer) throws Refusal {
        boolean trueFalse = question.has("type") && question.get("type").getAsInt() == 3;
        Set<String> chosen = new HashSet<>();
        for (char letter : answer.toCharArray()) chosen.add(String.valueOf(letter));
        StringBuilder letters = new StringBuilder();
        for (JsonElement element : question.getAsJsonArray("options")) {
            String id = element.getAsJsonObject().get("id").getAsString();
            if (trueFalse && element.getAsJsonObject().get("content").getAsString().equals(answer)) return id;
            if (chosen.remove(id)) letters.append(id);
        }
        if (!chosen.isEmpty()) throw new Refusal("答案选项不存在");
        return letters.toString();
    }

    private static JsonObject sub(JsonObject question, int id) {
        for (JsonElement sub : question.getAsJsonArray("subs")) {
            if (sub.getAsJsonObject().get("id").getAsInt() == id) return sub.getAsJsonObject();
        }
        return null;
    }

    /** Whether a filter ("" or absent = any, else ids joined by ",") admits the value. */
    static boolean among(String filter, JsonElement value) {
        return filter == null || filter.isEmpty() || Arrays.asList(filter.split(",")).contains(value.getAsString());
    }

    /** A question as AnswerMutiBean.ResultBean, with this user's answer, counts and favourite. */
    Map<String, Object> item(Store.User user, JsonObject question) throws Refusal {
        int id = question.get("id").getAsInt();
        Place place = placeOf(question);
        List<JsonElement> chapterPoints = new ArrayList<>();
        for (JsonElement section : place.chapter.getAsJsonArray("sections")) {
            section.getAsJsonObject().getAsJsonArray("points").forEach(chapterPoints::add);
        }
        int done = 0;
        int wrong = 0;
        for (Store.Record record : user.records) {
            if (record.questionId != id) continue;
            done++;
            if (!record.right) wrong++;
        }
        int all = 0;
        int right = 0;
        for (Store.User other : store.users()) {
            for (Store.Record record : other.records) {
                if (record.questionId != id) continue;
                all++;
                if (record.right) right++;
            }
        }
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", id);
        item.put("course_id", place.chapter.get("course").getAsInt());
        item.put("type", question.get("type").getAsInt());
        item.put("content", question.get("content").getAsString());
        item.put("explain", question.get("explain").getAsString());
        item.put("level", levelName(question.get("level").getAsString()));
        item.put("chapter_name", place.chapter.get("title").getAsString() + " " + place.chapter.get("name").getAsString());
        item.put("is_last_point", chapterPoints.get(chapterPoints.size() - 1).equals(place.point) ? 1 : 0);
        item.put("OrderNo", questionsOf(place).indexOf(question) + 1);
        item.put("imgUrl", imgUrl(question.has("chart") ? List.of(chart(question)) : List.of()));
        item.put("video_explain", videos(question));
        item.put("user_answer", user.answers.getOrDefault(id, ""));
        item.put("is_answered", user.answers.containsKey(id) ? 1 : 0);
        item.put("is_right", right(user, question) ? 1 : 0);
        item.put("is_favorite", user.favorites.containsKey(id) ? 1 : 0);
        item.put("UserDoneCount", done);
        item.put("UserDoWrongCount", wrong);
        item.put("right_percent", all == 0 ? 0 : Math.round(100f * right / all));
        item.put("answer_array", question.has("subs") ? List.of() : options(question));
        List<Map<String, Object>> subs = new ArrayList<>();
        if (question.has("subs")) {
            for (JsonElement element : question.getAsJsonArray("subs")) {
                JsonObject sub = element.getAsJsonObject();
                Map<String, Object> entry = new LinkedHashMap<>();
                entry.put("parent_id", id);
                entry.put("id", sub.get("id").getAsInt());
                entry.put("type", 1);
                entry.put("content", sub.get("content").getAsString());
                entry.put("user_answer", user.answers.getOrDefault(sub.get("id").getAsInt(), ""));
                entry.put("explain", sub.get("explain").getAsString());
                entry.put("answer_array", options(sub));
                entry.put("imgUrl", imgUrl(List.of()));
                subs.add(entry);
            }
        }
        item.put("sub_array", subs);
        return item;
    }

    private static List<Map<String, Object>> options(JsonObject question) {
        String key = key(question);
        List<Map<String, Object>> options = new ArrayList<>();
        for (JsonElement element : question.getAsJsonArray("options")) {
            JsonObject option = element.getAsJsonObject();
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("parent_id", question.get("id").getAsInt());
            entry.put("id", option.get("id").getAsString());
            entry.put("content", option.get("content").getAsString());
            entry.put("is_right", key.contains(option.get("id").getAsString()) ? "1" : "0");
            entry.put("analysis", option.get("analysis").getAsString());
            entry.put("imgpath", List.of());
            options.add(entry);
        }
        return options;
    }

    private static Map<String, Object> imgUrl(List<String> contentImages) {
        Map<String, Object> imgUrl = new LinkedHashMap<>();
        imgUrl.put("content_img", contentImages);
        imgUrl.put("explain_img", List.of());
        return imgUrl;
    }

    private String levelName(String level) {
        for (JsonElement element : store.seed.getAsJsonArray("levels")) {
            if (element.getAsJsonObject().get("id").getAsString().equals(level)) return element.getAsJsonObject().get("name").getAsString();
        }
        return level;
    }

    /** The question's video explanation (seed "video" = its title), served as a file of this server. */
    private List<Map<String, Object>> videos(JsonObject question) {
        if (!question.has("video")) return List.of();
        String name = "video-" + question.get("id").getAsString() + ".mp4";
        store.files.putIfAbsent(name, VIDEO);
        Map<String, Object> video = new LinkedHashMap<>();
        video.put("id", question.get("id").getAsString());
        video.put("quest_id", question.get("id").getAsString());
        video.put("text_content", question.get("video").getAsString());
        video.put("video_url", store.filesUrl + name);
        return List.of(video);
    }

    /** The URL of the question's chart (seed "chart" = the values): a bar per value on a white ground. */
    private String chart(JsonObject question) throws Refusal {
        String name = "chart-" + question.get("id").getAsString() + ".png";
        if (!store.files.containsKey(name)) {
            JsonArray values = question.getAsJsonArray("chart");
            double max = 0;
            for (JsonElement value : values) max = Math.max(max, value.getAsDouble());
            BufferedImage image = new BufferedImage(480, 300, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, 480, 300);
            g.setColor(Color.GRAY);
            g.fillRect(40, 260, 420, 2);
            g.setColor(new Color(0x3d7be0));
            int width = 420 / values.size();
            for (int i = 0; i < values.size(); i++) {
                int height = (int) Math.round(values.get(i).getAsDouble() / max * 220);
                g.fillRect(40 + i * width + width / 4, 260 - height, width / 2, height);
            }
            g.dispose();
            store.putPicture(name, image);
        }
        return store.filesUrl + name;
    }
}
