// Stand-in for the app's server: the home header's course list and the daily-practice tab — the dashboard with its
// calendar, each date's task (今日一练 / 补卡 / 回看) and the weak-point exercise; the intelligent-learning dashboard
// (金融智能) with its two month calendars and the weak-point reinforcement.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;


import stubserver.StubServer.Refusal;

class Daily {
    private final Store store;
    private final Questions questions;
    private final Exams exams;

    Daily(Store store, Questions questions, Exams exams) {
        this.store = store;
        this.questions = questions;
        this.exams = exams;
    }

    void register(Map<String, StubServer.Endpoint> endpoints) {
        endpoints.put("CourseList", this::courseList);
        endpoints.put("NewDaysMonthsHome", this::home);
        endpoints.put("TabIntelligentLearnAITest", this::aiTest);
        endpoints.put("CommitTabIntelligentLearnAITest", this::commitAiTest);
        endpoints.put("ReViewTabIntelligentLearnAITest", this::reviewAiTest);
        endpoints.put("NewDaysMonthsWeakReinforcementExercise", this::weakExercise);
        endpoints.put("NewCommitWeakReinforcementExercise", this::commitWeakExercise);
        endpoints.put("TabIntelligentLearn", this::intelligent);
        endpoints.put("TabIntelligentLearnAITestCalendar", form -> calendar(form, false));
        endpoints.put("TabIntelligentLearnDaysMonthsCalendar", form -> calendar(form, true));
        endpoints.put("TabIntelligentLearnWeakReinforcement", this::weakReinforcement);
        endpoints.put("RecordTabIntelligentLearnWeakReinforcement", this::recordWeakReinforcement);
    }

    /** The courses of the theme named by themeid; themeid "" means the user's first active theme, else the seed's first. */
    private JsonObject courseList(Map<String, String> form) throws Refusal {
        Store.User user = store.check(form);
        String themeId = form.getOrDefault("themeid", "");
        JsonArray themes = store.seed.getAsJsonArray("themes");
        JsonObject theme = themeId.isEmpty() ? themes.get(0).getAsJsonObject() : null;
        for (JsonElement element : themes) {
            JsonObject candidate = element.getAsJsonObject();
            if (themeId.isEmpty() ? user.activeThemes.contains(candidate.get("id").getAsInt())
                    : candidate.get("id").getAsString().equals(themeId)) {
                theme = candidate;
                break;
            }
        }
        if (theme == null) throw new Refusal("考试科目不存在");
        List<Map<String, Object>> courses = new ArrayList<>();
        for (JsonElement element : theme.getAsJsonArray("courses")) {
            Map<String, Object> course = new LinkedHashMap<>();
            course.put("course_id", element.getAsJsonObject().get("id").getAsInt());
            course.put("course_name", element.getAsJsonObject().get("name").getAsString());
            courses.add(course);
        }
        JsonObject reply = StubServer.ok("", courses);
        reply.addProperty("themeid", theme.get("id").getAsInt());
        return reply;
    }

    /** Today's and yesterday's task progress, days to the exam, the month's calendar up to today, weak-point counts. */
    private JsonObject home(Map<String, String> form) throws Refusal {
        Store.User user = store.check(form);
        List<JsonObject> course = questions.courseQuestions(form.get("course_id"));
        LocalDate today = LocalDate.now();
        YearMonth month = month(form);
        List<Map<String, Object>> calendar = new ArrayList<>();
        for (int day = 1; day <= month.lengthOfMonth() && !month.atDay(day).isAfter(today); day++) {
            int[] progress = progress(user, course, month.atDay(day));
            Map<String, Object> entry = day(day, progress);
            entry.put("TodayProcess", progress[1] == 0 ? 0 : 100 * progress[0] / progress[1]);
            calendar.add(entry);
        }
        int[] todayProgress = progress(user, course, today);
        int[] yesterdayProgress = progress(user, course, today.minusDays(1));
        Map<String, Object> task = new LinkedHashMap<>();
        task.put("YesterdayDone", yesterdayProgress[0]);
        task.put("YesterdayTotal", yesterdayProgress[1]);
        task.put("TodayDone", todayProgress[0]);
        task.put("TodayTotal", todayProgress[1]);
        task.put("DistanceDay", daysToExam(user, today));
        task.put("TodayTaskCalendar", calendar);
        Map<String, Object> sprint = Exams.sprintSummary(store, user, form.get("course_id"));
        Map<String, Object> weak = new LinkedHashMap<>();
        weak.put("YesterdayKnow", masteredOn(user, course, today.minusDays(1)));
        weak.put("TodayKnow", masteredOn(user, course, today));
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("TodayTask", task);
        result.put("SprintPaper", sprint);
        result.put("WeakReinforcement", weak);
        return StubServer.ok("", result);
    }

    /** How many of the course's questions the user mastered on the date: answered right in the weak-point exercise, mastered still. */
    private static int masteredOn(Store.User user, List<JsonObject> course, LocalDate date) {
        int count = 0;
        for (JsonObject question : course) {
            int id = question.get("id").getAsInt();
            if (!user.mastered.contains(id)) continue;
            for (Store.Record record : user.records) {
                if (record.questionId == id && "3".equals(record.kind) && record.right && date.equals(record.date)) {
                    count++;
                    break;
                }
            }
        }
        return count;
    }

    /**
     * The date's task questions not yet answered as 每日一练 that day, in task order, so a second visit continues where
     * the user stopped; total_count is the task size. Tips stays 0: BaseAnswerModel would show info in a dialog and
     * ask again with is_continue=1, but the questions left are always served, so there is nothing to confirm.
     */
    private JsonObject aiTest(Map<String, String> form) throws Refusal {
        Store.User user = store.check(form);
        LocalDate date = date(form);
        List<JsonObject> task = task(user, questions.courseQuestions(form.get("course_id")), date);
        Set<Integer> done = doneOn(user, date);
        List<Map<String, Object>> result = new ArrayList<>();
        for (JsonObject question : task) {
            if (!done.contains(question.get("id").getAsInt())) result.add(questions.item(user, question));
        }
        JsonObject reply = StubServer.ok("", result);
        reply.addProperty("Tips", 0);
        reply.addProperty("total_count", task.size());
        return reply;
    }

    /** Grades and keeps each answer as a 每日一练 record dated the task's date; only that date's task questions. */
    private JsonObject commitAiTest(Map<String, String> form) throws Refusal {
        Store.User user = store.check(form);
        LocalDate date = date(form);
        List<JsonObject> task = task(user, questions.courseQuestions(form.get("course_id")), date);
        Map<JsonObject, Map<Integer, String>> sent = questions.read(form.get("course_id"), form.get("answers"));
        if (!task.containsAll(sent.keySet())) throw new Refusal("题目不在当日任务中");
        for (Map.Entry<JsonObject, Map<Integer, String>> answer : sent.entrySet()) {
            boolean right = questions.answer(user, "1", answer.getKey(), answer.getValue());
            user.records.set(user.records.size() - 1, new Store.Record("1", answer.getKey().get("id").getAsInt(), right, date));
        }
        return StubServer.ok("提交成功", null);
    }

    /** The date's task questions answered as 每日一练 that day (at most take_number), with the user's answers. */
    private JsonObject reviewAiTest(Map<String, String> form) throws Refusal {
        Store.User user = store.check(form);
        LocalDate date = date(form);
        int take = Questions.take(form);
        Set<Integer> done = doneOn(user, date);
        List<Map<String, Object>> result = new ArrayList<>();
        for (JsonObject question : task(user, questions.courseQuestions(form.get("course_id")), date)) {
            if (done.contains(question.get("id").getAsInt()) && result.size() < take) result.add(questions.item(user, question));
        }
        JsonObject reply = StubServer.ok("", result);
        reply.addProperty("total_count", result.size());
        return reply;
    }

    /** The course's questions in the user's wrong collection, in outline order, less those mastered since (is_continue: no effect). */
    private JsonObject weakExercise(Map<String, String> form) throws Refusal {
        Store.User user = store.check(form);
        List<Map<String, Object>> result = new ArrayList<>();
        for (JsonObject question : questions.courseQuestions(form.get("course_id"))) {
            int id = question.get("id").getAsInt();
            if (user.wrong.containsKey(id) && !user.mastered.contains(id)) result.add(questions.item(user, question));
        }
        JsonObject reply = StubServer.ok("", result);
        reply.addProperty("total_count", result.size());
        return reply;
    }

    /** Grades and keeps each answer as a 错题 record; answered right, the question is mastered but stays in the collection. */
    private JsonObject commitWeakExercise(Map<String, String> form) throws Refusal {
        Store.User user = store.check(form);
        Map<JsonObject, Map<Integer, String>> sent = questions.read(form.get("course_id"), form.get("answers"));
        for (JsonObject question : sent.keySet()) {
            if (!user.wrong.containsKey(question.get("id").getAsInt())) throw new Refusal("题目不在错题集中");
        }
        for (Map.Entry<JsonObject, Map<Integer, String>> answer : sent.entrySet()) {
            if (questions.answer(user, "3", answer.getKey(), answer.getValue())) user.mastered.add(answer.getKey().get("id").getAsInt());
        }
        return StubServer.ok("提交成功", null);
    }

    /**
     * The intelligent-learning dashboard for today: the 今日一练 task (AITest), the 日进月累 weekly tests
     * (DaysMonths, see Exams.weekOn) and the weak-point reinforcement (its questions and those marked learnt).
     */
    private JsonObject intelligent(Map<String, String> form) throws Refusal {
        Store.User user = store.check(form);
        String courseId = form.get("course_id");
        LocalDate today = LocalDate.now();
        int[] aiTest = progress(user, questions.courseQuestions(courseId), today);
        int[] daysMonths = exams.weekOn(user, courseId, today);
        List<JsonObject> weak = weakPoints(user, courseId);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("Month", today.getMonthValue());
        result.put("Day", today.getDayOfMonth());
        result.put("AITest_Total", aiTest[1]);
        result.put("AITest_Done", aiTest[0]);
        result.put("DaysMonths_Total", daysMonths[1]);
        result.put("DaysMonths_Done", daysMonths[0]);
        result.put("DaysMonths_IsCommit", daysMonths[2]);
        result.put("WeakReinforcement_Total", weak.size());
        int learnt = 0;
        for (JsonObject question : weak) {
            if (learnt(user, question)) learnt++;
        }
        result.put("WeakReinforcement_Done", learnt);
        return StubServer.ok("", result);
    }

    /** Every day of year/month with its 今日一练 task (weekly false) or 日进月累 (weekly true) figures. */
    private JsonObject calendar(Map<String, String> form, boolean weekly) throws Refusal {
        Store.User user = store.check(form);
        List<JsonObject> course = questions.courseQuestions(form.get("course_id"));
        YearMonth month = month(form);
        List<Map<String, Object>> result = new ArrayList<>();
        for (int day = 1; day <= month.lengthOfMonth(); day++) {
            LocalDate date = month.atDay(day);
            result.add(day(day, weekly ? exams.weekOn(user, form.get("course_id"), date) : progress(user, course, date)));
        }
        JsonObject reply = StubServer.ok("", result);
        reply.addProperty("result_count", result.size());
        return reply;
    }

    private static Map<String, Object> day(int day, int[] figures) {
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("DayNumber", day);
        entry.put("TodayTask_IsDone", figures[2]);
        entry.put("TodayTask_TotalNumber", figures[1]);
        entry.put("TodayTask_DoneNumber", figures[0]);
        return entry;
    }

    /**
     * The weak-point reinforcement: the course's wrong-collection questions, those not yet learnt first (zhishidian
     * and dagang are whatever point the user last practised, so they narrow nothing), shown with the user's answers.
     */
    private JsonObject weakReinforcement(Map<String, String> form) throws Refusal {
        Store.User user = store.check(form);
        List<JsonObject> weak = weakPoints(user, form.get("course_id"));
        weak.sort(Comparator.comparing(question -> learnt(user, question)));
        List<Map<String, Object>> result = new ArrayList<>();
        for (JsonObject question : weak.subList(0, Math.min(weak.size(), Questions.take(form)))) {
            result.add(questions.item(user, question));
        }
        JsonObject reply = StubServer.ok("", result);
        reply.addProperty("total_count", result.size());
        return reply;
    }

    /** Marks a weak point (quest_id) learnt today. */
    private JsonObject recordWeakReinforcement(Map<String, String> form) throws Refusal {
        Store.User user = store.check(form);
        JsonObject question = questions.question(form.get("course_id"), form.get("quest_id"));
        if (!user.wrong.containsKey(question.get("id").getAsInt())) throw new Refusal("题目不在错题集中");
        user.reinforced.put(question.get("id").getAsInt(), LocalDate.now());
        return StubServer.ok("", null);
    }

    /** The course's wrong-collection questions in outline order. */
    private List<JsonObject> weakPoints(Store.User user, String courseId) throws Refusal {
        List<JsonObject> weak = new ArrayList<>();
        for (JsonObject question : questions.courseQuestions(courseId)) {
            if (user.wrong.containsKey(question.get("id").getAsInt())) weak.add(question);
        }
        return weak;
    }

    /** Whether the weak point was marked learnt since it was last answered wrong. */
    private static boolean learnt(Store.User user, JsonObject question) {
        int id = question.get("id").getAsInt();
        LocalDate learnt = user.reinforced.get(id);
        return learnt != null && !learnt.isBefore(user.wrong.get(id));
    }

    /**
     * A date's task: the first daily_task (seed) questions of the course in outline order among those the user had not
     * answered before that date, keeping those answered as 每日一练 on it (so making up an earlier day later leaves
     * this day's task and progress as they were).
     */
    private List<JsonObject> task(Store.User user, List<JsonObject> course, LocalDate date) {
        int size = store.seed.get("daily_task").getAsInt();
        Set<Integer> before = new HashSet<>();
        for (Store.Record record : user.records) {
            if (record.date.isBefore(date)) before.add(record.questionId);
        }
        Set<Integer> done = doneOn(user, date);
        List<JsonObject> task = new ArrayList<>();
        for (JsonObject question : course) {
            int id = question.get("id").getAsInt();
            if (task.size() < size && (done.contains(id) || !before.contains(id))) task.add(question);
        }
        return task;
    }

    /** The ids of the questions the user answered as 每日一练 on the date. */
    private static Set<Integer> doneOn(Store.User user, LocalDate date) {
        Set<Integer> done = new HashSet<>();
        for (Store.Record record : user.records) {
            if (record.kind.equals("1") && record.date.equals(date)) done.add(record.questionId);
        }
        return done;
    }

    /** {done, total, done == total > 0 ? 1 : 0} of the date's task. */
    private int[] progress(Store.User user, List<JsonObject> course, LocalDate date) {
        Set<Integer> done = doneOn(user, date);
        int count = 0;
        List<JsonObject> task = task(user, course, date);
        for (JsonObject question : task) {
            if (done.contains(question.get("id").getAsInt())) count++;
        }
        return new int[] {count, task.size(), count == task.size() && count > 0 ? 1 : 0};
    }

    /** Days from today to the profile's exam_time (yyyy-MM-dd as the app's picker writes it); 0 if none or past. */
    private static long daysToExam(Store.User user, LocalDate today) {
        try {
            return Math.max(0, ChronoUnit.DAYS.between(today, LocalDate.parse(user.profile.getOrDefault("exam_time", ""))));
        } catch (DateTimeException e) {
            return 0;
        }
    }

    /** The month of year/month; "" or "0" (the calendar's values before it first shows a month) mean this month. */
    private static YearMonth month(Map<String, String> form) throws Refusal {
        String year = form.getOrDefault("year", "");
        if (year.isEmpty() || year.equals("0")) return YearMonth.now();
        try {
            return YearMonth.of(Integer.parseInt(year), Integer.parseInt(form.getOrDefault("month", "")));
        } catch (NumberFormatException | DateTimeException e) {
            throw new Refusal("参数格式不正确");
        }
    }

    /** The task's date from year/month/day, all "" meaning today; refused if malformed or after today. */
    private static LocalDate date(Map<String, String> form) throws Refusal {
        String year = form.getOrDefault("year", "");
        String month = form.getOrDefault("month", "");
        String day = form.getOrDefault("day", "");
        if (year.isEmpty() && month.isEmpty() && day.isEmpty()) return LocalDate.now();
        LocalDate date;
        try {
            date = LocalDate.of(Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(day));
        } catch (NumberFormatException | DateTimeException e) {
            throw new Refusal("参数格式不正确");
        }
        if (date.isAfter(LocalDate.now())) throw new Refusal("该日期的任务尚未开始");
        return date;
    }
}
