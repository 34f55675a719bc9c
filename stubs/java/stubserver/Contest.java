// Stand-in for the app's server: the mock-exam contest tab (模考大赛, held on the web; only its results shown here)
// and the tips-bag video courses (锦囊) with what each user watched.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;


import stubserver.StubServer.Refusal;

class Contest {
    private final Store store;
    private final Mine mine;

    Contest(Store store, Mine mine) {
        this.store = store;
        this.mine = mine;
    }

    void register(Map<String, StubServer.Endpoint> endpoints) {
        endpoints.put("NewMokaoExamReportForm", this::mockReport);
        endpoints.put("GetSubjectVideos", this::videos);
        endpoints.put("RecordUserLearnedVideo", this::learned);
    }

    /**
     * The mock exams of the course's theme with the user's state (ModelTestDataBean); the page's site, description and
     * titles are those of the theme's current mock exam: the first not yet over, else the last.
     */
    private JsonObject mockReport(Map<String, String> form) throws Refusal {
        Store.User user = store.check(form);
        JsonObject theme = themeOf(form.get("course_id"));
        LocalDate today = LocalDate.now();
        List<Map<String, Object>> list = new ArrayList<>();
        JsonObject current = null;
        JsonObject last = null;
        for (JsonElement element : store.seed.getAsJsonArray("mock_exams")) {
            JsonObject mock = element.getAsJsonObject();
            if (mock.get("theme").getAsInt() != theme.get("id").getAsInt()) continue;
            int expire = expire(mock, today);
            if (current == null && expire != 2) current = mock;
            last = mock;
            int id = mock.get("id").getAsInt();
            Map<Integer, Float> scores = user.mockScores.get(id);
            float pass = mock.get("score_pass").getAsFloat();
            List<Map<String, Object>> subjects = new ArrayList<>();
            for (JsonElement course : theme.getAsJsonArray("courses")) {
                int courseId = course.getAsJsonObject().get("id").getAsInt();
                Float score = scores == null ? null : scores.get(courseId);
                Map<String, Object> subject = new LinkedHashMap<>();
                subject.put("ID", courseId);
                subject.put("Name", course.getAsJsonObject().get("name").getAsString());
                subject.put("Score", score == null ? 0f : score);
                subject.put("is_pass", score != null && score >= pass ? 1 : 0);
                subjects.add(subject);
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("MokaoID", id);
            item.put("MokaoName", mock.get("name").getAsString());
            item.put("MokaoDate", mock.get("description_time").getAsString());
            item.put("Paper_id", id);
            item.put("is_buy", user.bought.contains(id) ? 1 : 0);
            item.put("is_done", scores == null || scores.isEmpty() ? 0 : 1);
            item.put("is_expire", expire);
            item.put("is_use", mock.get("is_use").getAsBoolean() ? 1 : 2);
            item.put("target_url", mock.get("website_pc").getAsString());
            item.put("alert_message", mock.get("alert_message").getAsString());
            item.put("subList", subjects);
            list.add(item);
        }
        if (current == null) current = last;
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("card_title", theme.get("group").getAsString());
        result.put("card_title_two", theme.get("name").getAsString());
        result.put("card_title_three", current == null ? "" : current.get("alias").getAsString());
        result.put("MoKaoWebSite", current == null ? "" : current.get("website_pc").getAsString());
        result.put("MoKaoDescription", current == null ? ""
                : current.get("description").getAsString() + "。" + current.get("instruction").getAsString());
        result.put("MoKaoImageUrl", current == null ? "" : mine.image(current));
        result.put("MokaoList", list);
        JsonObject reply = StubServer.ok("", result);
        reply.addProperty("is_shenhe", 0);
        return reply;
    }

    /** The course's videos in seed order, take_number of them from offset_number; result_count = all of them. */
    private JsonObject videos(Map<String, String> form) throws Refusal {
        Store.User user = store.check(form);
        String courseId = form.get("course_id");
        themeOf(courseId);
        int take = Questions.take(form);
        int offset;
        try {
            offset = Integer.parseInt(form.get("offset_number"));
        } catch (NumberFormatException e) {
            throw new Refusal("参数格式不正确");
        }
        if (take < 0 || offset < 0) throw new Refusal("参数格式不正确");
        List<Map<String, Object>> result = new ArrayList<>();
        int count = 0;
        for (JsonElement element : store.seed.getAsJsonArray("videos")) {
            JsonObject video = element.getAsJsonObject();
            if (!video.get("course").getAsString().equals(courseId)) continue;
            if (count >= offset && result.size() < take) {
                int id = video.get("id").getAsInt();
                String name = "lesson-" + id + ".mp4";
                store.files.putIfAbsent(name, Questions.VIDEO);
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("VideoId", id);
                item.put("VideoName", video.get("name").getAsString());
                item.put("VideoTimeLength", video.get("length").getAsString());
                item.put("VideoUrl", store.filesUrl + name);
                item.put("IsLearned", user.learnedVideos.contains(id) ? 1 : 0);
                result.add(item);
            }
            count++;
        }
        JsonObject reply = StubServer.ok("", result);
        reply.addProperty("result_count", count);
        return reply;
    }

    /** Marks a seed video watched by the user. */
    private JsonObject learned(Map<String, String> form) throws Refusal {
        Store.User user = store.check(form);
        for (JsonElement element : store.seed.getAsJsonArray("videos")) {
            JsonObject video = element.getAsJsonObject();
            if (video.get("id").getAsString().equals(form.get("video_id"))) {
                user.learnedVideos.add(video.get("id").getAsInt());
                return StubServer.ok("提交成功", null);
            }
        }
        throw new Refusal("视频不存在");
    }

    /** 0 not started, 1 in progress, 2 over: today against the mock exam's start and end days. */
    private static int expire(JsonObject mock, LocalDate today) {
        if (today.isBefore(LocalDate.parse(mock.get("start_date").getAsString()))) return 0;
        return today.isAfter(LocalDate.parse(mock.get("end_date").getAsString())) ? 2 : 1;
    }

    /** The seed theme holding the course. */
    private JsonObject themeOf(String courseId) throws Refusal {
        for (JsonElement theme : store.seed.getAsJsonArray("themes")) {
            for (JsonElement course : theme.getAsJsonObject().getAsJsonArray("courses")) {
                if (course.getAsJsonObject().get("id").getAsString().equals(courseId)) return theme.getAsJsonObject();
            }
        }
        throw new Refusal("课程不存在");
    }
}
