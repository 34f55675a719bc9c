/*
 * Static helpers that save and read app-wide state as key/value pairs through SharepreferenceUtil:
 * login identity, the current course, exam and paper settings, profile fields, quick-search words
 * and one collected answer bean. Most values come as a save/get pair that share one literal key,
 * and the getter falls back to a fixed default ("", 0, -1 or false) when nothing has been saved
 * yet. Several numeric ids are written as strings, so their getters hand back strings, with ""
 * meaning unset. clearUserInfo resets only the login keys and the home message date; course, exam
 * and profile values stay as they were.
 */
package com.galnovik.finance.util;

import android.text.TextUtils;

import com.galnovik.finance.answer.bean.AnswerMutiBean;
import com.galnovik.mvparm.view.hellocharts.util.SharepreferenceUtil;
import com.google.gson.Gson;

public class UserUtils {

    /**
     * The uid is stored as a decimal string, so 42 is read back by getUserUid as "42".
     */
    public static void saveUserInfo(int uid, String token) {
        SharepreferenceUtil.saveString("uId", String.valueOf(uid));
        SharepreferenceUtil.saveString("token", token);
    }

    /**
     * The keys are overwritten with "" rather than removed, so getUserUid and getUserToken return
     * the same "" as before any login. The home message date drops to 0, as if it had never been
     * shown.
     */
    public static void clearUserInfo() {
        SharepreferenceUtil.saveString("uId", "");
        SharepreferenceUtil.saveString("token", "");
        SharepreferenceUtil.saveLong("SHOW_HOME_MSG_DATELONG",0);
    }
    public static void saveHomeMsgShowDate(long dateLong) {
        SharepreferenceUtil.saveLong("SHOW_HOME_MSG_DATELONG", dateLong);
    }
    public static long getHomeMsgShowDate() {
        return SharepreferenceUtil.getlong("SHOW_HOME_MSG_DATELONG",0);
    }
    public static void saveCurrentCourseInfo(int courseId, String courseName) {
        // A courseId of -1 means no course and is stored as "", so getCurrentCourseId returns ""
        // both for -1 and for never set; 7 is stored as "7".
        SharepreferenceUtil.saveString("courseId", courseId == -1 ? "" : String.valueOf(courseId));
        SharepreferenceUtil.saveString("courseName", courseName);
    }

    public static String getUserUid() {
        return SharepreferenceUtil.getString("uId", "");
    }

    public static String getUserToken() {
        return SharepreferenceUtil.getString("token", "");
    }

    public static String getCurrentCourseId() {
        return SharepreferenceUtil.getString("courseId", "");
    }

    public static String getCurrentCourseName() {
        return SharepreferenceUtil.getString("courseName", "");
    }

    /**
     * Each part is stored under its own string key, so getYear, getMonth and getDay each return ""
     * until saveDate has run once.
     */
    public static void saveDate(int year, int month, int day) {
        SharepreferenceUtil.saveString("year", String.valueOf(year));
        SharepreferenceUtil.saveString("month", String.valueOf(month));
        SharepreferenceUtil.saveString("day", String.valueOf(day));
    }

    public static String getYear() {
        return SharepreferenceUtil.getString("year", "");
    }

    public static String getMonth() {
        return SharepreferenceUtil.getString("month", "");
    }

    public static String getDay() {
        return SharepreferenceUtil.getString("day", "");
    }

    //设置考试类型
    public static void setExaminationType(int i){
        SharepreferenceUtil.saveInt("examinationtype", i);
    }

    //获取考试类型
    public static int getExaminationType(){
       return SharepreferenceUtil.getInt("examinationtype",0);
    }

    /**
     * Stored as an int under "answerModel", a separate key from the "typemodel" string written by
     * setAnswerModel, so the two modes never overwrite each other.
     */
    public static void setProblemMode(int i){
        SharepreferenceUtil.saveInt("answerModel", i);
    }

    public static int getProblemModel(){
        return SharepreferenceUtil.getInt("answerModel",0);
    }

    //保存答题模式
    public static void setAnswerModel(String typeModel){
        SharepreferenceUtil.saveString("typemodel", typeModel);
    }
    public static String getAnswerModel(){
        return SharepreferenceUtil.getString("typemodel", "");
    }

    //每日一练今日一练专用
    public static void saveIsToday(boolean isToday) {
        SharepreferenceUtil.saveBoolean("isToday", isToday);
    }

    public static boolean isToday() {
        return SharepreferenceUtil.getBoolean("isToday", false);
    }

    //保存paperId
    public static void savePaperId(int id) {
        // The int id is stored as text, and getPaperId returns "" until one has been saved.
        SharepreferenceUtil.saveString("paperId", String.valueOf(id));
    }

    public static String getPaperId() {
        return SharepreferenceUtil.getString("paperId", "");
    }

    //保存ExamId
    public static void saveExamId(int examid) {
        SharepreferenceUtil.saveString("examid", String.valueOf(examid));
    }
    public static void savetestName(String testName) {
        SharepreferenceUtil.saveString("testName", testName);
    }

    /**
     * Reads the "examid" key written by saveExamId and returns "" if it was never saved.
     */
    public static String getExamrId() {
        return SharepreferenceUtil.getString("examid", "");
    }
    public static String gettestName() {
        return SharepreferenceUtil.getString("testName", "");
    }

    //保存真题考题时间
    public static void saveExamTime(int time){
        SharepreferenceUtil.saveInt("saveExamTime", time);
    }

    public static int getExamTime(){
        return SharepreferenceUtil.getInt("saveExamTime",0);
    }

    //保存真题考题的题量
    public static void saveQuestionNumber(int number){
        // The count is stored as a string, so getQuestionNumber returns "" instead of 0 before the
        // first save.
        SharepreferenceUtil.saveString("zxklQuestion",String.valueOf(number));
    }

    public static String getQuestionNumber(){
      return SharepreferenceUtil.getString("zxklQuestion","");
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so no null is ever stored. headPhoto, nickName
     * and email fall back to "". sex, birth, examAddress and examTime fall back to the "please
     * select" placeholder, and phone falls back to a "please bind phone" prompt. Each field then
     * goes through the two-argument overload.
     */
    public static void savePersonalInfo(String headPhoto, String nickName, String sex, String birth, String email, String phone, String examAddress, String examTime) {
        savePersonalInfo("headPhoto", TextUtils.isEmpty(headPhoto) ? "" : headPhoto);
        savePersonalInfo("nickName", TextUtils.isEmpty(nickName) ? "" : nickName);
        savePersonalInfo("sex", TextUtils.isEmpty(sex) ? "请选择" : sex);
        savePersonalInfo("birth", TextUtils.isEmpty(birth) ? "请选择" : birth);
        savePersonalInfo("email", TextUtils.isEmpty(email) ? "" : email);
        savePersonalInfo("phone", TextUtils.isEmpty(phone) ? "请绑定手机" : phone);
        savePersonalInfo("examAddress", TextUtils.isEmpty(examAddress) ? "请选择" : examAddress);
        savePersonalInfo("examTime", TextUtils.isEmpty(examTime) ? "请选择" : examTime);
    }

    /**
     * Each case writes under a key spelled the same as model. An unknown model matches no case,
     * and nothing is saved. This overload applies no placeholder, so a null or empty str is
     * written as given.
     */
    public static void savePersonalInfo(String model, String str) {
        switch (model) {
            case "headPhoto":
                SharepreferenceUtil.saveString("headPhoto", str);
                break;
            case "nickName":
                SharepreferenceUtil.saveString("nickName", str);
                break;
            case "sex":
                SharepreferenceUtil.saveString("sex", str);
                break;
            case "birth":
                SharepreferenceUtil.saveString("birth", str);
                break;
            case "email":
                SharepreferenceUtil.saveString("email", str);
                break;
            case "phone":
                SharepreferenceUtil.saveString("phone", str);
                break;
            case "examAddress":
                SharepreferenceUtil.saveString("examAddress", str);
                break;
            case "examTime":
                SharepreferenceUtil.saveString("examTime", str);
                break;
        }
    }

    /**
     * An unknown key returns the initial "". A field that was never saved also returns "" and not
     * the placeholder that savePersonalInfo would substitute.
     */
    public static String getPersonInfo(String key) {
        String str = "";
        switch (key) {
            case "headPhoto":
                str = SharepreferenceUtil.getString("headPhoto", "");
                break;
            case "nickName":
                str = SharepreferenceUtil.getString("nickName", "");
                break;
            case "sex":
                str = SharepreferenceUtil.getString("sex", "");
                break;
            case "birth":
                str = SharepreferenceUtil.getString("birth", "");
                break;
            case "email":
                str = SharepreferenceUtil.getString("email", "");
                break;
            case "phone":
                str = SharepreferenceUtil.getString("phone", "");
                break;
            case "examAddress":
                str = SharepreferenceUtil.getString("examAddress", "");
                break;
            case "examTime":
                str = SharepreferenceUtil.getString("examTime", "");
                break;
        }
        return str;
    }


    //设置知识点和大纲
    public static void saveCustomizePint(String knowledgePint, String outline) {
        // The two strings go to the keys "KnowledgePint" and "OUTLINE", which getKnowledgePint and
        // getOutlinePint read back separately.
        SharepreferenceUtil.saveString("KnowledgePint", knowledgePint);
        SharepreferenceUtil.saveString("OUTLINE", outline);
    }

    public static String getKnowledgePint() {
        return SharepreferenceUtil.getString("KnowledgePint", "");
    }

    public static String getOutlinePint() {
        return SharepreferenceUtil.getString("OUTLINE", "");
    }

    //设置随意考index
    public static void savevoluntarilyIndex(int index) {
        SharepreferenceUtil.saveInt("VOLUNTARILY_INDEX", index);
    }

    public static int getvoluntarilyIndex() {
        // The default is -1, not 0, so a caller can tell "no index saved" from a saved first index
        // of 0.
        return SharepreferenceUtil.getInt("VOLUNTARILY_INDEX", -1);
    }

    //设置重新考试index
    public static void saveIsRestartIndex(String index) {
        SharepreferenceUtil.saveString("RESTART_INDEX", index);
    }

    public static String getIsRestartIndex() {
        return SharepreferenceUtil.getString("RESTART_INDEX", "");
    }

    //设置上次考试试卷名
    public static void saverecentlyname(String name) {
        SharepreferenceUtil.saveString("RECENTLY_REPORT_NAME", name);
    }

    public static String getrecentlyname() {
        return SharepreferenceUtil.getString("RECENTLY_REPORT_NAME", "");
    }

    //设置快搜词
    public static void saveQuickWord(String tagWord,String typeWord,String difficultyWord) {
        // The three words are saved independently, and each getter below reads just one of them
        // back, with "" if unset.
        SharepreferenceUtil.saveString("QUICK_SERCH_ALLTAG_STR", tagWord);
        SharepreferenceUtil.saveString("QUICK_SERCH_ALLTYPENAME_STR", typeWord);
        SharepreferenceUtil.saveString("QUICK_SERCH_ALLDIFFCULTY_STR",difficultyWord);
    }
    //获取 快搜 标签
    public static String getQuickSearchTagWord(){
        return SharepreferenceUtil.getString("QUICK_SERCH_ALLTAG_STR","");
    }
    //获取 快搜 合计题型
    public static String getQuickSearchTypeWord(){
        return SharepreferenceUtil.getString("QUICK_SERCH_ALLTYPENAME_STR","");
    }
    //获取 快搜 合计难度
    public static String getQuickSearchDiffcultyWord(){
        return SharepreferenceUtil.getString("QUICK_SERCH_ALLDIFFCULTY_STR","");
    }

    //设置错题收藏
    public static void saveCollectTest(AnswerMutiBean answerMutiBean){
        // The whole bean is serialized to JSON with Gson, and the next save replaces the previous
        // one.
        SharepreferenceUtil.saveString("saveCollectTest",new Gson().toJson(answerMutiBean));
    }

    public static AnswerMutiBean getCollectTest(){
        // Before any save the stored value is "", and Gson's fromJson returns null for empty
        // input, so callers get null rather than an empty bean.
        return new Gson().fromJson(SharepreferenceUtil.getString("saveCollectTest",""),AnswerMutiBean.class);
    }


    //保存每日选做题／统计分析 thId值
    public static void saveThId(int i){
        SharepreferenceUtil.saveInt("THE_ID", i);
    }

    public static int getThId(){
       // The default is -1, so an unsaved id is distinguishable from any id of 0 or more.
       return SharepreferenceUtil.getInt("THE_ID",-1);
    }

    //保存交卷开关状态
    public static void saveTestAcIsShow(boolean isShow){
     SharepreferenceUtil.saveBoolean("testAcIsShow",isShow);
    }

    public static boolean getTestAcIsShow(){
      return SharepreferenceUtil.getBoolean("testAcIsShow",false);
    }

    //记录答题数
    public static void saveResultNuber(int number){
        SharepreferenceUtil.saveInt("resultNuber", number);
    }
    public static int getResultNuber(){
        // Returns 0 until saveResultNuber has been called.
        return SharepreferenceUtil.getInt("resultNuber",0);
    }
}
