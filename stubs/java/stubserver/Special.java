// Stand-in for the app's server: the special-breakthrough tab (专项突破) — the dashboard, the chapter list, the wrong
// collection with its re-practice and recycle bin, fast retrieval by tag/type/difficulty and the favourites list —
// and the study report (学习报告).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;


import stubserver.StubServer.Refusal;

class Special {
    /** the question types' names by type id (QuestTypeList) */
    private static final String[] TYPES = {"", "单选题", "多选题", "判断题", "综合题"};

    private final Store store;
    private final Questions questions;

    Special(Store store, Questions questions) {
        this.store = store;
        this.questions = questions;
    }

    void register(Map<String, StubServer.Endpoint> endpoints) {
        endpoints.put("NewSpecialBreakHome", this::home);
        endpoints.put("TabStudyReport", form -> StubServer.ok("", home(form).getAsJsonObject("result").get("ChanpterDetail")));
        endpoints.put("TabUserDefinedChapterList", this::chapterList);
        endpoints.put("NewSpecialBreakWrongCollectionExercise", this::wrongExercise);
        endpoints.put("NewCommitSpecialBreakWrongCollection", this::commitWrongExercise);
        endpoints.put("NewSpecialBreakRecyclebin", this::recycleBin);
        endpoints.put("NewSpecialBreakRecyclebinOp", this::recycleBinOp);
        endpoints.put("NewSpecialBreakQuickSearchGetWords", this::searchWords);
        endpoints.put("NewSpecialBreakQuickSearchStart", this::search);
        endpoints.put("NewSpecialBreakQuestStoreGetList", this::favorites);
    }

    /**
     * The dashboard, from the user's answers to the course's questions: TotalProcess = % of the questions answered
     * (TotalCompleteCount of TotalCount), DiligenceLevel = % of the last 7 days with answers, CorrectPercent = % of
     * answers right, WillScore = accuracy × answered share × 100, PointPercent = % answered per knowledge point,
     * AllreadyDoneCount = questions answered today; the course's tag count and today's hot words (the tags of today's
     * answers, most answered first, then the tags most used; at most 3); wrong-collection and favourite sizes and
     * today's additions. The study report (TabStudyReport) is its ChanpterDetail.
     */
    private JsonObject home(Map<String, String> form) throws Refusal {
        Store.User user = store.check(form);
        List<JsonObject> course = questions.courseQuestions(form.get("course_id"));
        Set<Integer> ids = ids(course);
        LocalDate today = LocalDate.now();
        Set<Integer> done = new HashSet<>();
        Set<Integer> doneToday = new HashSet<>();
        Set<LocalDate> days = new HashSet<>();
        Map<Integer, Integer> answersToday = new LinkedHashMap<>();
        int answers = 0;
        int right = 0;
        for (Store.Record record : user.records) {
            if (!ids.contains(record.questionId)) continue;
            answers++;
            if (record.right) right++;
            done.add(record.questionId);
            if (record.date.isAfter(today.minusDays(7))) days.add(record.date);
            if (record.date.equals(today)) {
                doneToday.add(record.questionId);
                answersToday.merge(record.questionId, 1, Integer::sum);
            }
        }
        float correct = answers == 0 ? 0 : (float) right / answers;
        float share = course.isEmpty() ? 0 : (float) done.size() / course.size();
        List<Map<String, Object>> points = new ArrayList<>();
        for (JsonObject point : points(form.get("course_id"))) {
            List<JsonObject> of = of(course, point);
            int pointDone = 0;
            for (JsonObject question : of) {
                if (done.contains(question.get("id").getAsInt())) pointDone++;
            }
            points.add(Map.of("FinishPercent", of.isEmpty() ? 0f : (float) Math.round(100f * pointDone / of.size())));
        }
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("TotalProcess", (float) Math.round(100 * share));
        detail.put("DiligenceLevel", (float) Math.round(100f * days.size() / 7));
        detail.put("CorrectPercent", (float) Math.round(100 * correct));
        detail.put("AllreadyDoneCount", doneToday.size());
        detail.put("TotalCompleteCount", done.size());
        detail.put("TotalCount", course.size());
        detail.put("WillScore", (float) Math.round(100 * correct * share));
        detail.put("PointPercent", points);

        Map<String, int[]> tags = new LinkedHashMap<>();
        for (JsonObject question : course) {
            for (JsonElement tag : question.getAsJsonArray("tags")) {
                int[] counts = tags.computeIfAbsent(tag.getAsString(), name -> new int[2]);
                counts[0] += answersToday.getOrDefault(question.get("id").getAsInt(), 0);
                counts[1]++;
            }
        }
        List<String> hot = new ArrayList<>(tags.keySet());
        hot.sort(Comparator.comparing((String tag) -> -tags.get(tag)[0]).thenComparing(tag -> -tags.get(tag)[1]));
        Map<String, Object> search = new LinkedHashMap<>();
        search.put("GrandTotalWrodCount", tags.size());
        search.put("TodayWords", String.join("、", hot.subList(0, Math.min(3, hot.size()))));

        Map<String, Object> wrong = new LinkedHashMap<>();
        wrong.put("NewWrongQuestCount", count(user.wrong, ids, null));
        wrong.put("TodayWrongQuestCount", count(user.wrong, ids, today));
        Map<String, Object> stored = new LinkedHashMap<>();
        stored.put("NewStoreCount", count(user.favorites, ids, null));
        stored.put("TodayStoreCount", count(user.favorites, ids, today));

        Map<String, Object> result = new LinkedHashMap<>();
        result.put("ChanpterDetail", detail);
        result.put("QuickSearch", search);
        result.put("WrongCollection", wrong);
        result.put("StoreCollection", stored);
        return StubServer.ok("", result);
    }

    /**
     * The course's chapters > sections > knowledge points. type_id 1: DoNumber = the point's questions practised since
     * its last restart (what chapter practice no longer serves), is_finish when all are; type_id 2: WrongCount (and
     * TotalNumber, DoNumber "0") = the point's questions in the wrong collection, only points, sections and chapters
     * with some. chapter_process = % of the chapter practised; QuestNumber and total_number count the chapter's and
     * the course's questions (type 2: wrong questions).
     */
    private JsonObject chapterList(Map<String, String> form) throws Refusal {
        Store.User user = store.check(form);
        boolean wrongView = "2".equals(form.get("type_id"));
        if (!wrongView && !"1".equals(form.get("type_id"))) throw new Refusal("参数格式不正确");
        String courseId = form.get("course_id");
        List<JsonObject> course = questions.courseQuestions(courseId);
        List<Map<String, Object>> chapters = new ArrayList<>();
        int courseNumber = 0;
        for (JsonElement chapterElement : store.seed.getAsJsonArray("chapters")) {
            JsonObject chapter = chapterElement.getAsJsonObject();
            if (!chapter.get("course").getAsString().equals(courseId)) continue;
            List<Map<String, Object>> sections = new ArrayList<>();
            int chapterTotal = 0;
            int chapterDone = 0;
            int chapterWrong = 0;
            for (JsonElement sectionElement : chapter.getAsJsonArray("sections")) {
                JsonObject section = sectionElement.getAsJsonObject();
                List<Map<String, Object>> points = new ArrayList<>();
                for (JsonElement pointElement : section.getAsJsonArray("points")) {
                    JsonObject point = pointElement.getAsJsonObject();
                    int total = 0;
                    int done = 0;
                    int wrong = 0;
                    for (JsonObject question : of(course, point)) {
                        total++;
                        if (user.practised.contains(question.get("id").getAsInt())) done++;
                        if (user.wrong.containsKey(question.get("id").getAsInt())) wrong++;
                    }
                    chapterTotal += total;
                    chapterDone += done;
                    chapterWrong += wrong;
                    if (wrongView && wrong == 0) continue;
                    Map<String, Object> entry = new LinkedHashMap<>();
                    entry.put("ParentID", section.get("id").getAsInt());
                    entry.put("PointID", point.get("id").getAsString());
                    entry.put("PointName", point.get("name").getAsString());
                    entry.put("WrongCount", String.valueOf(wrong));
                    entry.put("DoNumber", String.valueOf(wrongView ? 0 : done));
                    entry.put("TotalNumber", String.valueOf(wrongView ? wrong : total));
                    entry.put("is_finish", !wrongView && total > 0 && done == total ? 1 : 0);
                    points.add(entry);
                }
                if (points.isEmpty() && wrongView) continue;
                Map<String, Object> entry = new LinkedHashMap<>();
                entry.put("ParentID", chapter.get("id").getAsInt());
                entry.put("PointID", section.get("id").getAsString());
                entry.put("PointName", section.get("name").getAsString());
                entry.put("points", points);
                sections.add(entry);
            }
            if (wrongView && chapterWrong == 0) continue;
            int number = wrongView ? chapterWrong : chapterTotal;
            courseNumber += number;
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("PointID", chapter.get("id").getAsString());
            entry.put("PointTitle", chapter.get("title").getAsString());
            entry.put("PointName", chapter.get("name").getAsString());
            entry.put("QuestNumber", number);
            entry.put("chapter_process", chapterTotal == 0 ? 0f : 100f * chapterDone / chapterTotal);
            entry.put("points", sections);
            chapters.add(entry);
        }
        JsonObject reply = StubServer.ok("", chapters);
        reply.addProperty("total_number", courseNumber);
        return reply;
    }

    /** The course's questions in the user's wrong collection (the recycle bin's are not in it), in outline order, paged. */
    private JsonObject wrongExercise(Map<String, String> form) throws Refusal {
        Store.User user = store.check(form);
        return page(user, form, user.wrong.keySet());
    }

    /**
     * Grades and keeps each answer as a 错题 record; all must be in the wrong collection. Answered right, the question
     * leaves the collection for the recycle bin (with the day it was last answered wrong); wrong, it stays.
     */
    private JsonObject commitWrongExercise(Map<String, String> form) throws Refusal {
        Store.User user = store.check(form);
        Map<JsonObject, Map<Integer, String>> sent = questions.read(form.get("course_id"), form.get("answers"));
        for (JsonObject question : sent.keySet()) {
            if (!user.wrong.containsKey(question.get("id").getAsInt())) throw new Refusal("题目不在错题集中");
        }
        for (Map.Entry<JsonObject, Map<Integer, String>> answer : sent.entrySet()) {
            int id = answer.getKey().get("id").getAsInt();
            if (questions.answer(user, "3", answer.getKey(), answer.getValue())) {
                user.recycle.put(id, user.wrong.remove(id));
                user.mastered.remove(id);
            }
        }
        return StubServer.ok("提交成功", null);
    }

    /** The course's questions in the user's recycle bin, in outline order, paged. */
    private JsonObject recycleBin(Map<String, String> form) throws Refusal {
        Store.User user = store.check(form);
        return page(user, form, user.recycle.keySet());
    }

    /** op_type 1 puts the recycle bin's question back into the wrong collection as it was; 2 drops it for good. */
    private JsonObject recycleBinOp(Map<String, String> form) throws Refusal {
        Store.User user = store.check(form);
        int id = questions.question(form.get("course_id"), form.get("id")).get("id").getAsInt();
        if (!user.recycle.containsKey(id)) throw new Refusal("题目不在回收站中");
        if ("1".equals(form.get("op_type"))) {
            user.wrong.put(id, user.recycle.remove(id));
        } else if ("2".equals(form.get("op_type"))) {
            user.recycle.remove(id);
        } else {
            throw new Refusal("参数格式不正确");
        }
        return StubServer.ok("操作成功", null);
    }

    /** The tags (first use order), question types and difficulty levels (seed levels) the course's questions have. */
    private JsonObject searchWords(Map<String, String> form) throws Refusal {
        store.check(form);
        List<JsonObject> course = questions.courseQuestions(form.get("course_id"));
        Set<String> tags = new LinkedHashSet<>();
        Set<Integer> types = new HashSet<>();
        Set<String> levels = new HashSet<>();
        for (JsonObject question : course) {
            question.getAsJsonArray("tags").forEach(tag -> tags.add(tag.getAsString()));
            types.add(question.get("type").getAsInt());
            levels.add(question.get("level").getAsString());
        }
        List<Map<String, Object>> tagList = new ArrayList<>();
        for (String tag : tags) tagList.add(Map.of("TagName", tag));
        List<Map<String, Object>> typeList = new ArrayList<>();
        for (int type = 1; type < TYPES.length; type++) {
            if (types.contains(type)) typeList.add(Map.of("ID", type, "Name", TYPES[type]));
        }
        List<Map<String, Object>> levelList = new ArrayList<>();
        for (JsonElement level : store.seed.getAsJsonArray("levels")) {
            String id = level.getAsJsonObject().get("id").getAsString();
            if (levels.contains(id)) levelList.add(Map.of("ID", Integer.parseInt(id), "Name", level.getAsJsonObject().get("name").getAsString()));
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("QuestTagList", tagList);
        result.put("QuestTypeList", typeList);
        result.put("QeustDifficultyList", levelList);
        return StubServer.ok("", result);
    }

    /** The course's questions having one of tag_name's tags, a quest_type type and a quest_difficulty level ("" = any), paged. */
    private JsonObject search(Map<String, String> form) throws Refusal {
        Store.User user = store.check(form);
        String tagNames = form.get("tag_name");
        Set<Integer> found = new HashSet<>();
        for (JsonObject question : questions.courseQuestions(form.get("course_id"))) {
            boolean tagged = tagNames == null || tagNames.isEmpty();
            for (JsonElement tag : question.getAsJsonArray("tags")) tagged |= Questions.among(tagNames, tag);
            if (tagged && Questions.among(form.get("quest_type"), question.get("type"))
                    && Questions.among(form.get("quest_difficulty"), question.get("level"))) found.add(question.get("id").getAsInt());
        }
        return page(user, form, found);
    }

    /** The course's questions among the user's favourites, in outline order, paged. */
    private JsonObject favorites(Map<String, String> form) throws Refusal {
        Store.User user = store.check(form);
        return page(user, form, user.favorites.keySet());
    }

    /** The course's questions among the ids, in outline order: take_number of them from offset_number; total_count = all. */
    private JsonObject page(Store.User user, Map<String, String> form, Set<Integer> ids) throws Refusal {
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
        for (JsonObject question : questions.courseQuestions(form.get("course_id"))) {
            if (!ids.contains(question.get("id").getAsInt())) continue;
            if (count >= offset && result.size() < take) result.add(questions.item(user, question));
            count++;
        }
        JsonObject reply = StubServer.ok("", result);
        reply.addProperty("total_count", count);
        return reply;
    }

    /** The course's knowledge points in outline order. */
    private List<JsonObject> points(String courseId) {
        List<JsonObject> points = new ArrayList<>();
        for (JsonElement chapter : store.seed.getAsJsonArray("chapters")) {
            if (!chapter.getAsJsonObject().get("course").getAsString().equals(courseId)) continue;
            for (JsonElement section : chapter.getAsJsonObject().getAsJsonArray("sections")) {
                section.getAsJsonObject().getAsJsonArray("points").forEach(point -> points.add(point.getAsJsonObject()));
            }
        }
        return points;
    }

    /** The point's questions among the course's. */
    private static List<JsonObject> of(List<JsonObject> course, JsonObject point) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject question : course) {
            if (question.get("point").getAsString().equals(point.get("id").getAsString())) list.add(question);
        }
        return list;
    }

    private static Set<Integer> ids(List<JsonObject> course) {
        Set<Integer> ids = new HashSet<>();
        for (JsonObject question : course) ids.add(question.get("id").getAsInt());
        return ids;
    }

    /** How many of the course's ids the map holds (dated the day, if given). */
    private static int count(Map<Integer, LocalDate> dated, Set<Integer> ids, LocalDate day) {
        int count = 0;
        for (Map.Entry<Integer, LocalDate> entry : dated.entrySet()) {
            if (ids.contains(entry.getKey()) && (day == null || day.equals(entry.getValue()))) count++;
        }
        return count;
    }
}
