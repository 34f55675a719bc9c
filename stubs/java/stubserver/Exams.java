// Stand-in for the app's server: the papers — sprint papers (冲刺六套), weekly tests (每周一测) and custom papers
// (自定义模考): list, introduction, create, the paper, hand-in with grading, report and review.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer.Refusal;

class Exams {
    /** the report's five difficulty levels (ReportInfoBean) and the seed level each is taken from: 入门 and 简单 from
     *  1 简单, 中等 from 2 适中, 进阶 and 复杂 from 3 困难 */
    private static final String[][] RADAR = {{"RuMen", "1"}, {"JianDan", "1"}, {"ZhongDeng", "2"}, {"JinJie", "3"}, {"FuZa", "3"}};
    /** custom paper ids start here, above the seed's paper ids */
    private static final int CUSTOM_FIRST = 10001;

    /** A paper: a seed sprint paper ("5") or weekly test ("6", week true), or a user's custom paper ("6"). */
    private static class Paper {
        final int id;
        final String kind;
        final boolean week;
        final String name;
        final int totalTime;
        final float fullMark;
        final float passMark;
        final List<JsonObject> questions;
        /** the seed entry; null for a custom paper */
        final JsonObject seed;

        Paper(int id, String kind, boolean week, String name, int totalTime, float fullMark, float passMark,
              List<JsonObject> questions, JsonObject seed) {
            this.id = id;
            this.kind = kind;
            this.week = week;
            this.name = name;
            this.totalTime = totalTime;
            this.fullMark = fullMark;
            this.passMark = passMark;
            this.questions = questions;
            this.seed = seed;
        }
    }

    private final Store store;
    private final Questions questions;

    Exams(Store store, Questions questions) {
        this.store = store;
        this.questions = questions;
    }

    void register(Map<String, StubServer.Endpoint> endpoints) {
        endpoints.put("NewDaysMonthsSprintPaperReportForm", this::sprintList);
        endpoints.put("NewDaysMonthsSprintPaperIntroduction", this::sprintIntroduction);
        endpoints.put("NewDaysMonthsSprintPaperCreate", this::sprintCreate);
        endpoints.put("NewDaysMonthsSprintPaper", this::sprintPaper);
        endpoints.put("CommitNewDaysMonthsSprintPaper", this::commitSprint);
        endpoints.put("ReViewNewDaysMonthsSprintPaper", this::reviewSprint);
        endpoints.put("NewDaysMonthsWeekTestReportForm", this::weekReportForm);
        endpoints.put("NewDaysMonthsWeekTestReportList", this::weekReportList);
        endpoints.put("TabIntelligentLearnDaysMonthsIntroduction", this::weekIntroduction);
        endpoints.put("TabIntelligentLearnDaysMonthsCreate", this::weekCreate);
        endpoints.put("TabIntelligentLearnDaysMonths", this::weekPaper);
        endpoints.put("CommitTabIntelligentLearnDaysMonths", this::commitWeek);
        endpoints.put("NewDaysMonthsWeekTestReportEachTest", this::report);
        endpoints.put("NewReViewDaysMonthsWeekTest", this::reviewTest);
        endpoints.put("TabUserDefinedTestPaperIntroduction", this::customIntroduction);
        endpoints.put("TabUserDefinedTestPaperCreate", this::customCreate);
        endpoints.put("TabUserDefinedTestPaper", this::customPaper);
        endpoints.put("CommitTabUserDefinedTestPaper", this::commitCustom);
    }

    // ---- sprint papers ----

    /** The course's sprint papers, each with done and the score of the user's last hand-in. */
    private JsonObject sprintList(Map<String, String> form) throws Refusal {
        Store.User user = store.check(form);
        List<Map<String, Object>> result = new ArrayList<>();
        for (Paper paper : papers("sprint_papers", form.get("course_id"))) {
            Store.Exam last = last(user, paper);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("is_done", last == null ? 0 : 1);
            item.put("OrderNo", paper.seed.get("OrderNo").getAsInt());
            item.put("PaperId", paper.id);
            item.put("PaperName", paper.name);
            item.put("Score", last == null ? 0 : last.score);
            result.add(item);
        }
        JsonObject reply = StubServer.ok("", result);
        reply.addProperty("resultCount", result.size());
        return reply;
    }

    private JsonObject sprintIntroduction(Map<String, String> form) throws Refusal {
        Store.User user = store.check(form);
        return StubServer.ok("", info(user, form.get("course_id"), sprint(form.get("course_id"), form.get("paper_id"))));
    }

    /** A new sitting of the paper; the reply's paper_id is the paper's, the sitting's exam_id comes with the paper. */
    private JsonObject sprintCreate(Map<String, String> form) throws Refusal {
        Store.User user = store.check(form);
        Paper paper = sprint(form.get("course_id"), form.get("paper_id"));
        create(user, paper);
        return StubServer.ok("", Map.of("paper_id", paper.id));
    }

    private JsonObject sprintPaper(Map<String, String> form) throws Refusal {
        Store.User user = store.check(form);
        return paperReply(user, sprint(form.get("course_id"), form.get("paper_id")));
    }

    /**
     * Grades and hands in a sprint sitting: total_time is the minutes left, so cost_time = the paper's time − it;
     * beyond_percent = share of the other users' best scores on the paper that this score beats.
     */
    private JsonObject commitSprint(Map<String, String> form) throws Refusal {
        Store.User user = store.check(form);
        Store.Exam exam = open(user, form.get("exam_id"), "5");
        Paper paper = sprint(form.get("course_id"), String.valueOf(exam.paperId));
        int left;
        try {
            left = Integer.parseInt(form.getOrDefault("total_time", "0"));
        } catch (NumberFormatException e) {
            throw new Refusal("参数格式不正确");
        }
        handIn(user, exam, paper, form.get("course_id"), form.get("answers"));
        exam.costTime = Math.max(0, Math.min(paper.totalTime, paper.totalTime - left));
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("beyond_percent", Math.round(beyond(user, paper, exam.score)));
        result.put("cost_time", exam.costTime);
        result.put("paper_id", paper.id);
        result.put("exam_id", exam.id);
        result.put("score", exam.score);
        result.put("total_score", paper.fullMark);
        result.put("DanList", grid(paper, exam, 1));
        result.put("DuoList", grid(paper, exam, 2));
        result.put("PanList", grid(paper, exam, 3));
        result.put("fenxi_list", grid(paper, exam, 4));
        return StubServer.ok("交卷成功", result);
    }

    private JsonObject reviewSprint(Map<String, String> form) throws Refusal {
        Store.User user = store.check(form);
        return reviewReply(user, sprint(form.get("course_id"), form.get("paper_id")), Questions.take(form));
    }

    // ---- weekly tests ----

    /** The current weekly test (the first the user has not done, else the last) with the user's figures over all of them. */
    private JsonObject weekReportForm(Map<String, String> form) throws Refusal {
        Store.User user = store.check(form);
        List<Paper> tests = papers("week_tests", form.get("course_id"));
        if (tests.isEmpty()) throw new Refusal("本课程暂无每周一测");
        Paper current = current(user, tests);
        if (current == null) current = tests.get(tests.size() - 1);
        Store.Exam latest = null;
        float best = 0;
        int joined = 0;
        for (Paper test : tests) {
            Store.Exam last = last(user, test);
            if (last == null) continue;
            joined++;
            best = Math.max(best, best(user, test));
            if (latest == null || last.handedIn > latest.handedIn) latest = last;
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Paper test : tests) {
            Store.Exam last = last(user, test);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("CorrcetNunber", last == null ? 0 : last.right.size());
            item.put("DoneNumber", last == null ? 0 : answered(test, last));
            item.put("MonthName", test.seed.get("MonthName").getAsString());
            item.put("MonthNumber", test.seed.get("MonthNumber").getAsInt());
            item.put("WeekName", test.seed.get("WeekName").getAsString());
            item.put("WeekNumber", test.seed.get("WeekNumber").getAsInt());
            item.put("is_lastdo", last != null && last == latest ? 1 : 0);
            list.add(item);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("BestScore", best);
        result.put("CourseName", courseName(form.get("course_id")));
        result.put("JoinCount", joined);
        result.put("PaperID", current.id);
        result.put("QuestCount", current.questions.size());
        result.put("TotalScore", current.fullMark);
        result.put("is_done", last(user, current) == null ? 0 : 1);
        result.put("ReportFormList", list);
        return StubServer.ok("", result);
    }

    private JsonObject weekReportList(Map<String, String> form) throws Refusal {
        Store.User user = store.check(form);
        List<Map<String, Object>> result = new ArrayList<>();
        for (Paper test : papers("week_tests", form.get("course_id"))) {
            Store.Exam last = last(user, test);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("is_done", last == null ? 0 : 1);
            item.put("MonthNumber", test.seed.get("MonthNumber").getAsInt());
            item.put("MonthName", test.seed.get("MonthName").getAsString());
            item.put("WeekNumber", test.seed.get("WeekNumber").getAsInt());
            item.put("WeekName", test.seed.get("WeekName").getAsString());
            item.put("WeekScore", last == null ? 0 : last.score);
            item.put("PaperID", test.id);
            result.add(item);
        }
        JsonObject reply = StubServer.ok("", result);
        reply.addProperty("resultCount", result.size());
        return reply;
    }

    /** The current weekly test's introduction (year/month/day: the seed's tests carry no dates, so they pick nothing). */
    private JsonObject weekIntroduction(Map<String, String> form) throws Refusal {
        Store.User user = store.check(form);
        List<Paper> tests = papers("week_tests", form.get("course_id"));
        if (tests.isEmpty()) throw new Refusal("本课程暂无每周一测");
        Paper current = current(user, tests);
        return StubServer.ok("", info(user, form.get("course_id"), current == null ? tests.get(tests.size() - 1) : current));
    }

    /** A new sitting of the current weekly test; refused when every test is done (a weekly test is taken once). */
    private JsonObject weekCreate(Map<String, String> form) throws Refusal {
        Store.User user = store.check(form);
        Paper current = current(user, papers("week_tests", form.get("course_id")));
        if (current == null) throw new Refusal("本周测试已完成");
        create(user, current);
        return StubServer.ok("", Map.of("paper_id", current.id));
    }

    private JsonObject weekPaper(Map<String, String> form) throws Refusal {
        Store.User user = store.check(form);
        Paper paper = test(user, form.get("course_id"), form.get("paper_id"));
        if (!paper.week) throw new Refusal("试卷不存在");
        if (last(user, paper) != null) throw new Refusal("该测试已完成");
        return paperReply(user, paper);
    }

    private JsonObject commitWeek(Map<String, String> form) throws Refusal {
        Store.User user = store.check(form);
        Store.Exam exam = open(user, form.get("exam_id"), "6");
        Paper paper = test(user, form.get("course_id"), String.valueOf(exam.paperId));
        if (!paper.week) throw new Refusal("考试不存在");
        return commitTest(user, exam, paper, form);
    }

    /**
     * The report of the user's last hand-in of a weekly test or custom paper: the radar's five levels = % of the points
     * of that level's questions earned (see RADAR), WeekScore, BeyondPercent as the sprint's, PassPercent = % of the users
     * who handed the paper in whose best reaches the pass mark, Process = % answered, Accuracy = % of those right,
     * Memorization / Understanding = % right of the single and true/false / the multiple and composite questions,
     * Speed = % of the time limit left; the grids per type (IsRight 1 right, 0 wrong, 2 not answered).
     */
    private JsonObject report(Map<String, String> form) throws Refusal {
        Store.User user = store.check(form);
        Paper paper = test(user, form.get("course_id"), form.get("paper_id"));
        Store.Exam exam = last(user, paper);
        if (exam == null) throw new Refusal("尚未完成该测试");
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("test_name", paper.name);
        for (String[] level : RADAR) {
            float full = 0;
            float earned = 0;
            for (JsonObject question : paper.questions) {
                if (!question.get("level").getAsString().equals(level[1])) continue;
                full += points(question);
                earned += earned(question, exam.answers);
            }
            result.put(level[0], percent(earned, full));
        }
        float share = exam.score / paper.fullMark;
        result.put("TipsWord", share >= 0.9f ? "成绩优秀，继续保持！" : exam.score >= paper.passMark ? "成绩合格，再巩固一下薄弱环节吧！" : "未达到及格线，建议加强练习。");
        result.put("WeekScore", exam.score);
        result.put("BeyondPercent", beyond(user, paper, exam.score));
        Map<Integer, Float> bests = bests(paper);
        int passed = 0;
        for (float best : bests.values()) {
            if (best >= paper.passMark) passed++;
        }
        result.put("PassPercent", percent(passed, bests.size()));
        int memory = 0;
        int memoryRight = 0;
        for (JsonObject question : paper.questions) {
            int type = question.get("type").getAsInt();
            if (type == 1 || type == 3) {
                memory++;
                if (exam.right.contains(question.get("id").getAsInt())) memoryRight++;
            }
        }
        int answered = answered(paper, exam);
        result.put("Process", percent(answered, paper.questions.size()));
        result.put("Memorization", percent(memoryRight, memory));
        result.put("Understanding", percent(exam.right.size() - memoryRight, paper.questions.size() - memory));
        result.put("Speed", percent(Math.max(0, paper.totalTime - exam.costTime), paper.totalTime));
        result.put("Accuracy", percent(exam.right.size(), answered));
        result.put("DanList", grid(paper, exam, 1));
        result.put("DuoList", grid(paper, exam, 2));
        result.put("PanList", grid(paper, exam, 3));
        return StubServer.ok("", result);
    }

    /** The weekly test or custom paper with the user's answers of the last hand-in. */
    private JsonObject reviewTest(Map<String, String> form) throws Refusal {
        Store.User user = store.check(form);
        return reviewReply(user, test(user, form.get("course_id"), form.get("paper_id")), Questions.take(form));
    }

    // ---- custom papers ----

    /** The introduction of the custom paper Create would make now, with the user's custom papers of the course so far. */
    private JsonObject customIntroduction(Map<String, String> form) throws Refusal {
        Store.User user = store.check(form);
        List<Integer> ids = pick(user, form.get("course_id"));
        Paper paper = custom(0, ids, form.get("course_id"));
        Map<String, Object> info = info(user, form.get("course_id"), paper);
        int times = 0;
        float best = 0;
        for (Map.Entry<Integer, List<Integer>> made : store.customPapers.entrySet()) {
            Paper old = ownCustom(user, form.get("course_id"), made.getKey());
            if (old == null) continue;
            for (Store.Exam exam : handed(user, old)) {
                times++;
                best = Math.max(best, exam.score);
            }
        }
        info.put("times", times);
        info.put("high_score", mark(best));
        return StubServer.ok("", info);
    }

    /** A new custom paper of the course's questions the user did least (ties in outline order), with a sitting. */
    private JsonObject customCreate(Map<String, String> form) throws Refusal {
        Store.User user = store.check(form);
        List<Integer> ids = pick(user, form.get("course_id"));
        if (ids.isEmpty()) throw new Refusal("本课程暂无题目");
        int id = CUSTOM_FIRST + store.customPapers.size();
        store.customPapers.put(id, ids);
        create(user, custom(id, ids, form.get("course_id")));
        return StubServer.ok("", Map.of("paper_id", id));
    }

    private JsonObject customPaper(Map<String, String> form) throws Refusal {
        Store.User user = store.check(form);
        Paper paper = test(user, form.get("course_id"), form.get("paper_id"));
        if (paper.week) throw new Refusal("试卷不存在");
        return paperReply(user, paper);
    }

    /** Hands in a custom paper (total_time, the app's seconds on the last question, is not used: time is the stand-in's clock). */
    private JsonObject commitCustom(Map<String, String> form) throws Refusal {
        Store.User user = store.check(form);
        Store.Exam exam = open(user, form.get("exam_id"), "6");
        Paper paper = test(user, form.get("course_id"), String.valueOf(exam.paperId));
        if (paper.week) throw new Refusal("考试不存在");
        return commitTest(user, exam, paper, form);
    }

    // ---- shared ----

    /** SubmitRjylResultBean of a weekly test or custom paper; minutes used by the stand-in's clock. */
    private JsonObject commitTest(Store.User user, Store.Exam exam, Paper paper, Map<String, String> form) throws Refusal {
        handIn(user, exam, paper, form.get("course_id"), form.get("answers"));
        exam.costTime = (int) ((System.currentTimeMillis() - exam.started + 59999) / 60000);
        int answered = answered(paper, exam);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("exam_id", String.valueOf(exam.id));
        result.put("pass_mark", mark(paper.passMark));
        result.put("right_number", String.valueOf(exam.right.size()));
        result.put("wrong_number", String.valueOf(answered - exam.right.size()));
        result.put("score", mark(exam.score));
        result.put("noanswer_number", String.valueOf(paper.questions.size() - answered));
        return StubServer.ok("交卷成功", result);
    }

    /** The paper's questions with no answers shown, and the user's open sitting of it (made if there is none). */
    private JsonObject paperReply(Store.User user, Paper paper) throws Refusal {
        Store.Exam exam = null;
        for (Store.Exam candidate : store.exams.values()) {
            if (candidate.userId == user.id && candidate.paperId == paper.id && candidate.handedIn == 0) exam = candidate;
        }
        if (exam == null) exam = create(user, paper);
        JsonObject reply = StubServer.ok("", items(user, paper, null, Integer.MAX_VALUE));
        reply.addProperty("exam_id", exam.id);
        reply.addProperty("PaperID", paper.id);
        reply.addProperty("test_name", paper.name);
        reply.addProperty("total_count", paper.questions.size());
        return reply;
    }

    private JsonObject reviewReply(Store.User user, Paper paper, int take) throws Refusal {
        Store.Exam exam = last(user, paper);
        if (exam == null) throw new Refusal("尚未完成该试卷");
        List<Map<String, Object>> result = items(user, paper, exam, take);
        JsonObject reply = StubServer.ok("", result);
        reply.addProperty("exam_id", exam.id);
        reply.addProperty("PaperID", paper.id);
        reply.addProperty("test_name", paper.name);
        reply.addProperty("total_count", result.size());
        return reply;
    }

    /** The paper's questions (at most take) as AnswerMutiBean items numbered in paper order, with the sitting's answers (none if null). */
    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> items(Store.User user, Paper paper, Store.Exam exam, int take) throws Refusal {
        Map<Integer, String> answers = exam == null ? Map.of() : exam.answers;
        List<Map<String, Object>> result = new ArrayList<>();
        for (JsonObject question : paper.questions) {
            if (result.size() >= take) break;
            int id = question.get("id").getAsInt();
            Map<String, Object> item = questions.item(user, question);
            item.put("OrderNo", result.size() + 1);
            item.put("user_answer", answers.getOrDefault(id, ""));
            item.put("is_answered", answers.containsKey(id) ? 1 : 0);
            item.put("is_right", exam != null && exam.right.contains(id) ? 1 : 0);
            for (Map<String, Object> sub : (List<Map<String, Object>>) item.get("sub_array")) {
                sub.put("user_answer", answers.getOrDefault((Integer) sub.get("id"), ""));
            }
            result.add(item);
        }
        return result;
    }

    /**
     * Grades the answers sent for the sitting and hands it in: each answered question is kept by Questions.answer as a
     * record of the sitting's kind; unanswered ones score nothing and are not kept.
     */
    private void handIn(Store.User user, Store.Exam exam, Paper paper, String courseId, String json) throws Refusal {
        Map<JsonObject, Map<Integer, String>> sent = sent(courseId, json);
        if (!paper.questions.containsAll(sent.keySet())) throw new Refusal("题目不在试卷中");
        float score = 0;
        for (JsonObject question : paper.questions) {
            Map<Integer, String> letters = sent.get(question);
            if (letters == null || String.join("", letters.values()).isEmpty()) continue;
            int id = question.get("id").getAsInt();
            if (questions.answer(user, exam.kind, question, letters)) exam.right.add(id);
            exam.answers.putAll(letters);
            exam.answers.put(id, user.answers.get(id));
            score += earned(question, letters);
        }
        exam.score = score;
        int order = 0;
        for (Store.Exam other : store.exams.values()) order = Math.max(order, other.handedIn);
        exam.handedIn = order + 1;
        exam.handedOn = LocalDate.now();
    }

    /** The answers JSON as Questions.read takes it, leaving out empty entries (nothing chosen); none sent is no answers. */
    private Map<JsonObject, Map<Integer, String>> sent(String courseId, String json) throws Refusal {
        JsonArray kept = new JsonArray();
        try {
            JsonArray all = Store.GSON.fromJson(json == null ? "[]" : json, JsonArray.class);
            for (JsonElement element : all == null ? new JsonArray() : all) {
                if (element == null || !element.isJsonObject()) continue;
                JsonElement answers = element.getAsJsonObject().get("user_answer_array");
                if (answers != null && answers.isJsonArray() && answers.getAsJsonArray().size() > 0) kept.add(element);
            }
        } catch (RuntimeException e) {
            throw new Refusal("参数格式不正确");
        }
        return kept.size() == 0 ? new LinkedHashMap<>() : questions.read(courseId, kept.toString());
    }

    /** The user's sitting with this id and kind, not yet handed in. */
    private Store.Exam open(Store.User user, String examId, String kind) throws Refusal {
        Store.Exam exam;
        try {
            exam = store.exams.get(Integer.valueOf(examId));
        } catch (NumberFormatException e) {
            exam = null;
        }
        if (exam == null || exam.userId != user.id || !exam.kind.equals(kind)) throw new Refusal("考试不存在");
        if (exam.handedIn > 0) throw new Refusal("试卷已提交，请勿重复交卷");
        return exam;
    }

    private Store.Exam create(Store.User user, Paper paper) {
        Store.Exam exam = new Store.Exam(store.exams.size() + 1, user.id, paper.kind, paper.id);
        store.exams.put(exam.id, exam);
        return exam;
    }

    /** The user's hand-ins of the paper, in hand-in order. */
    private List<Store.Exam> handed(Store.User user, Paper paper) {
        List<Store.Exam> list = new ArrayList<>();
        for (Store.Exam exam : store.exams.values()) {
            if (exam.userId == user.id && exam.paperId == paper.id && exam.handedIn > 0) list.add(exam);
        }
        list.sort(Comparator.comparingInt(exam -> exam.handedIn));
        return list;
    }

    private Store.Exam last(Store.User user, Paper paper) {
        List<Store.Exam> list = handed(user, paper);
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    private float best(Store.User user, Paper paper) {
        float best = 0;
        for (Store.Exam exam : handed(user, paper)) best = Math.max(best, exam.score);
        return best;
    }

    /** Every user's best score on the paper, by user id, for those who handed it in. */
    private Map<Integer, Float> bests(Paper paper) {
        Map<Integer, Float> bests = new HashMap<>();
        for (Store.Exam exam : store.exams.values()) {
            if (exam.paperId == paper.id && exam.handedIn > 0) bests.merge(exam.userId, exam.score, Math::max);
        }
        return bests;
    }

    /** % of the other users' best scores on the paper below this score (0 when no one else handed it in). */
    private float beyond(Store.User user, Paper paper, float score) {
        Map<Integer, Float> bests = bests(paper);
        bests.remove(user.id);
        int beaten = 0;
        for (float best : bests.values()) {
            if (score > best) beaten++;
        }
        return percent(beaten, bests.size());
    }

    /**
     * A date's 日进月累 (the weekly tests) as {done, total, handed in}: a weekly test handed in that day gives its
     * questions answered and its size; else the current test's size (0 when all are done) and nothing done.
     */
    int[] weekOn(Store.User user, String courseId, LocalDate date) throws Refusal {
        List<Paper> tests = papers("week_tests", courseId);
        for (Paper test : tests) {
            for (Store.Exam exam : handed(user, test)) {
                if (date.equals(exam.handedOn)) return new int[] {answered(test, exam), test.questions.size(), 1};
            }
        }
        Paper current = current(user, tests);
        return new int[] {0, current == null ? 0 : current.questions.size(), 0};
    }

    /** The first of the tests the user has not handed in, or null. */
    private Paper current(Store.User user, List<Paper> tests) {
        for (Paper test : tests) {
            if (last(user, test) == null) return test;
        }
        return null;
    }

    /** The grid of the paper's questions of one type: OrderNo in paper order, IsRight 1 right, 0 wrong, 2 not answered. */
    private static List<Map<String, Object>> grid(Paper paper, Store.Exam exam, int type) {
        List<Map<String, Object>> grid = new ArrayList<>();
        for (int i = 0; i < paper.questions.size(); i++) {
            JsonObject question = paper.questions.get(i);
            if (question.get("type").getAsInt() != type) continue;
            int id = question.get("id").getAsInt();
            Map<String, Object> cell = new LinkedHashMap<>();
            cell.put("OrderNo", i + 1);
            cell.put("QuestID", id);
            cell.put("QuestType", type);
            cell.put("IsRight", !exam.answers.containsKey(id) ? 2 : exam.right.contains(id) ? 1 : 0);
            grid.add(cell);
        }
        return grid;
    }

    private static int answered(Paper paper, Store.Exam exam) {
        int count = 0;
        for (JsonObject question : paper.questions) {
            if (exam.answers.containsKey(question.get("id").getAsInt())) count++;
        }
        return count;
    }

    /** TestInfoBean.result: name is the course (shown as 考试科目); times and high_score from the user's hand-ins. */
    private Map<String, Object> info(Store.User user, String courseId, Paper paper) throws Refusal {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("name", courseName(courseId));
        info.put("total_time", paper.totalTime);
        info.put("full_mark", mark(paper.fullMark));
        info.put("pass_mark", mark(paper.passMark));
        info.put("times", handed(user, paper).size());
        info.put("high_score", mark(best(user, paper)));
        info.put("total_num", paper.questions.size());
        return info;
    }

    // ---- papers and scores ----

    /** The seed's papers under key ("sprint_papers" / "week_tests") of the course, in seed order. */
    private List<Paper> papers(String key, String courseId) throws Refusal {
        questions.courseQuestions(courseId);
        List<Paper> list = new ArrayList<>();
        for (JsonElement element : store.seed.getAsJsonArray(key)) {
            JsonObject seed = element.getAsJsonObject();
            if (!seed.get("course").getAsString().equals(courseId)) continue;
            List<JsonObject> paperQuestions = new ArrayList<>();
            for (JsonElement id : seed.getAsJsonArray("questions")) paperQuestions.add(questions.question(courseId, id.getAsString()));
            float full = full(paperQuestions);
            if (full != seed.get("full_mark").getAsFloat()) {
                throw new IllegalStateException("seed paper " + seed.get("id") + " full_mark is not its questions' " + full);
            }
            list.add(new Paper(seed.get("id").getAsInt(), key.equals("sprint_papers") ? "5" : "6", key.equals("week_tests"),
                    seed.get("name").getAsString(), seed.get("total_time").getAsInt(), full, seed.get("pass_mark").getAsFloat(),
                    paperQuestions, seed));
        }
        return list;
    }

    private Paper sprint(String courseId, String paperId) throws Refusal {
        for (Paper paper : papers("sprint_papers", courseId)) {
            if (String.valueOf(paper.id).equals(paperId)) return paper;
        }
        throw new Refusal("试卷不存在");
    }

    /** A weekly test of the course or one of the user's custom papers of the course. */
    private Paper test(Store.User user, String courseId, String paperId) throws Refusal {
        for (Paper paper : papers("week_tests", courseId)) {
            if (String.valueOf(paper.id).equals(paperId)) return paper;
        }
        Paper paper = null;
        try {
            paper = ownCustom(user, courseId, Integer.parseInt(paperId));
        } catch (NumberFormatException e) {
            // not a paper id
        }
        if (paper == null) throw new Refusal("试卷不存在");
        return paper;
    }

    /** The custom paper with this id if it is the user's and of the course, else null. */
    private Paper ownCustom(Store.User user, String courseId, int id) throws Refusal {
        List<Integer> ids = store.customPapers.get(id);
        if (ids == null) return null;
        boolean own = false;
        for (Store.Exam exam : store.exams.values()) {
            if (exam.paperId == id && exam.userId == user.id) own = true;
        }
        try {
            return own ? custom(id, ids, courseId) : null;
        } catch (Refusal other) {
            return null;
        }
    }

    /** A custom paper of these questions: seed custom_paper's name and time, pass mark = pass_percent of the full mark. */
    private Paper custom(int id, List<Integer> ids, String courseId) throws Refusal {
        JsonObject rule = store.seed.getAsJsonObject("custom_paper");
        List<JsonObject> paperQuestions = new ArrayList<>();
        for (int question : ids) paperQuestions.add(questions.question(courseId, String.valueOf(question)));
        float full = full(paperQuestions);
        return new Paper(id, "6", false, rule.get("name").getAsString(), rule.get("total_time").getAsInt(), full,
                Math.round(full * rule.get("pass_percent").getAsFloat() / 100), paperQuestions, null);
    }

    /** The first custom_paper.size of the course's questions by how often the user answered them, least first, ties in outline order. */
    private List<Integer> pick(Store.User user, String courseId) throws Refusal {
        List<JsonObject> course = new ArrayList<>(questions.courseQuestions(courseId));
        Map<Integer, Integer> done = new HashMap<>();
        for (Store.Record record : user.records) done.merge(record.questionId, 1, Integer::sum);
        course.sort(Comparator.comparingInt(question -> done.getOrDefault(question.get("id").getAsInt(), 0)));
        List<Integer> ids = new ArrayList<>();
        for (JsonObject question : course) {
            if (ids.size() < store.seed.getAsJsonObject("custom_paper").get("size").getAsInt()) ids.add(question.get("id").getAsInt());
        }
        return ids;
    }

    /** A question's points: seed question_scores by type, a composite's per sub-question. */
    private float points(JsonObject question) {
        float each = store.seed.getAsJsonObject("question_scores").get(question.get("type").getAsString()).getAsFloat();
        return question.get("type").getAsInt() == 4 ? each * question.getAsJsonArray("subs").size() : each;
    }

    private float full(List<JsonObject> paperQuestions) {
        float full = 0;
        for (JsonObject question : paperQuestions) full += points(question);
        return full;
    }

    /** Points earned by the answers (letters by question or sub-question id): a composite's per right sub-question. */
    private float earned(JsonObject question, Map<Integer, String> answers) {
        float each = store.seed.getAsJsonObject("question_scores").get(question.get("type").getAsString()).getAsFloat();
        if (question.get("type").getAsInt() != 4) {
            return Questions.key(question).equals(answers.get(question.get("id").getAsInt())) ? each : 0;
        }
        float earned = 0;
        for (JsonElement sub : question.getAsJsonArray("subs")) {
            if (Questions.key(sub.getAsJsonObject()).equals(answers.get(sub.getAsJsonObject().get("id").getAsInt()))) earned += each;
        }
        return earned;
    }

    private String courseName(String courseId) throws Refusal {
        for (JsonElement theme : store.seed.getAsJsonArray("themes")) {
            for (JsonElement course : theme.getAsJsonObject().getAsJsonArray("courses")) {
                if (course.getAsJsonObject().get("id").getAsString().equals(courseId)) return course.getAsJsonObject().get("name").getAsString();
            }
        }
        throw new Refusal("课程不存在");
    }

    private static float percent(float part, float whole) {
        return whole == 0 ? 0 : Math.round(100 * part / whole);
    }

    /** A mark as the app shows it: whole numbers without ".0". */
    private static String mark(float mark) {
        return mark == (int) mark ? String.valueOf((int) mark) : String.valueOf(mark);
    }

    /**
     * The daily dashboard's SprintPaper (DailyContactBean): the course's sprint papers handed in / all, and the
     * OrderNo and score (as the bean's string) of the last hand-in (0 if none).
     */
    static Map<String, Object> sprintSummary(Store store, Store.User user, String courseId) {
        int total = 0;
        int done = 0;
        Store.Exam last = null;
        int lastOrder = 0;
        for (JsonElement element : store.seed.getAsJsonArray("sprint_papers")) {
            JsonObject paper = element.getAsJsonObject();
            if (!paper.get("course").getAsString().equals(courseId)) continue;
            total++;
            boolean handed = false;
            for (Store.Exam exam : store.exams.values()) {
                if (exam.userId != user.id || exam.paperId != paper.get("id").getAsInt() || exam.handedIn == 0) continue;
                handed = true;
                if (last == null || exam.handedIn > last.handedIn) {
                    last = exam;
                    lastOrder = paper.get("OrderNo").getAsInt();
                }
            }
            if (handed) done++;
        }
        Map<String, Object> sprint = new LinkedHashMap<>();
        sprint.put("PaperDone", done);
        sprint.put("PaperTotal", total);
        sprint.put("PaperCount", lastOrder);
        sprint.put("PaperDoneScore", mark(last == null ? 0 : last.score));
        return sprint;
    }
}
