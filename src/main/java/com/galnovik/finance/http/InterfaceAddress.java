/*
 * Holds the server action names that HttpManager appends to ROOT_URL, plus full web page addresses
 * built from a separate web root. Each API constant is a bare action name rather than a URL, so it
 * only forms a complete address after resultUrl in HttpManager prefixes ROOT_URL to it. The web
 * constants at the end already contain their own root and end in a hash-fragment route, so passing
 * them through resultUrl would put ROOT_URL in front of a complete address. All values are
 * compile-time or class-load constants, so nothing here changes while the program runs.
 */
package com.galnovik.finance.http;

/**
 * Every member is static and final, so the class carries no state and none of its values needs an
 * instance.
 */
public class InterfaceAddress {


    /**
     * Read once, when the class is first initialised, from the system property finance.root_url,
     * with the given default used when the property is absent; since the field is static final,
     * setting the property after that moment has no effect, so it must be supplied at JVM start,
     * for example with a -D option. It is package-private, so only classes in this package, such
     * as HttpManager, can read it. Because resultUrl concatenates without a separator, any value
     * supplied must end with a slash.
     */
    static final String ROOT_URL = System.getProperty("finance.root_url", "https://203.0.113.1:8003/api/CJ/");
    /********************************通用部分**************************************/

    /**
     * 微信登陆
     */
    public static final String WECHAT_LOGIN = "wxAPPGet_access_token";

    /*获取验证码*/
    public static final String OBTAIN_CHECK_CODE = "GetCode";

    /*验证码登陆*/
    public static final String LOGIN_BY_CODE = "LoginByCode";

    /*密码登陆*/
    public static final String LOGIN_BY_PASSWORD = "Login";

    /*注册*/
    public static final String REGISTER = "Register";

    /*修改密码*/
     public static final String MODIFY_PASSWORD = "ResetPassword";


    /********************************首页广告部分**************************************/

    /**
     * 获取首页广告信息
     */
    public static final String GET_HOME_ADVERT = "MessageHome";

    /**
     * 取得广告内容
     */
    public static final String GET_HOME_MSGCONTENT = "GetMessageContent";

     /********************************智能学习测试首页部分**************************************/

    /**
     * 获取科目信息
     */
    public static final String GET_COURSE_LIST = "CourseList";

    /**
     * 智能学习
     */
    public static final String INTELLIGENT_LEARNING = "TabIntelligentLearn";


    /********************************课程视频部分**************************************/

    /**
     * 取课程列表
     */
    public static final String GET_VIDEO_LIST = "GetSubjectVideos";

    /**
     * 存储已学课程ID
     */
    public static final String RECORD_USER_VIDEO = "RecordUserLearnedVideo";

    /********************************激活专区部分**************************************/

    /**
     * 获取科目列表
     */
    public static final String GET_ACCOUNT_LIST = "SecHomeChooseSubject";

    /**
     * 生成订单
     */
    public static final String ORDER_CREATE = "OrderCreate";

    /**
     * 查询激活码列表
     */
    public static final String GET_ACTIVATE_CARD_INFO = "GetMonthCardDetailTikuBuy";

    /**
     * 查询模考激活码列表
     */
    public static final String GET_ACTIVATE_MOKAO_INFO = "GetMonthCardDetailMokaoBuy";
    /**
     * 执行激活
     */
    public static final String ACTIVATE_CARD = "ActivateCard";

    /**
     * 执行购买
     */
    public static final String USER_BUY = "ActivateUserBuy";

    /********************************个人资料（登录注册呀啥的）部分**************************************/

    /**
     * 获取个人信息
     */
    public static final String GET_PERSONAL_INFO = "GetPersonalInfo";

    /**
     * 绑定手机号
     */
    public static final String BIND_PHONE = "SetPhone";

    /**
     * 修改个人信息
     */
    public static final String MODIFY_PERSONAL_INFO = "SetPersonalInfo";

    /**
     * 修改头像
     */
    public static final String MODIFY_HEAD_PHOTO = "SetPhoto";

    /**
     * 检测版本信息
     */
    public static final String GET_VERSION = "GetVersion";

    /********************************智能学习部分**************************************/

    /**
     * 强化训练
     */
    public static final String STRONG = "TabIntelligentLearnWeakReinforcement";

    /**
     * 获取日月预科（模拟）测试
     */
    public static final String GET_TABINTELLIGENTLEARNDAYSMONTHS = "TabIntelligentLearnDaysMonths";

    /**
     * 获取记忆宫殿测试
     */
    public static final String GET_TABINTELLIGENTLEARNAITEST = "TabIntelligentLearnAITest";

    /**
     * 提交日月预科（模拟）测试
     */
    public static final String GET_COMMITTABINTELLIGENTLEARNDAYSMONTHS = "CommitTabIntelligentLearnDaysMonths";

    /**
     * 提交记忆宫殿测试
     */
    public static final String GET_COMMITTABINTELLIGENTLEARNAITEST = "CommitTabIntelligentLearnAITest";

    /**
     * 获取记忆宫殿回顾测试
     */
    public static final String GET_REVIEWTABINTELLIGENTLEARNAITEST = "ReViewTabIntelligentLearnAITest";

    /**
     * 强化训练记录
     */
    public static final String GET_RECORDTABINTELLIGENTLEARNWEAKREINFORCEMENT = "RecordTabIntelligentLearnWeakReinforcement";

    /**
     * A relative action name like its neighbours, joined straight onto ROOT_URL by
     * HttpManager.resultUrl with no slash added. It shares the NewDaysMonths prefix with the
     * weak-reinforcement constants that follow it.
     */
    public static final String NEWDAYS_MONTGSHOME = "NewDaysMonthsHome";

    /**
     * 获取薄弱强化练习
     */
    public static final String GET_WEAKREIN_TEST = "NewDaysMonthsWeakReinforcementExercise";

    /**
     * 提交薄弱强化练习
     */
    public static final String GET_WEAKREIN_TEST_SUBMIT = "NewCommitWeakReinforcementExercise";


    /********************************考点特训部分**************************************/

    /**
     * 考点特训首页
     */
    public static final String NEWSPECIAL_BREAKHOME = "NewSpecialBreakHome";

    /**
     * 输入单词的结果展示
     */
    public static final String GET_QUICK_SEARCH_WORDS = "NewSpecialBreakQuickSearchGetWords";

    /**
     * 搜索单词之后的结果展示
     */
    public static final String GET_QUICK_SEARCH_DETAIL = "NewSpecialBreakQuickSearchStart";

    /**
     * 收藏页面的数据展示(收藏的题目以及类似题目)
     */
    public static final String GET_COLLECT_TEST_SUBMIT = "NewSpecialBreakQuestStoreGetList";

    /**
     * 提交收藏练习数据
     */
    public static final String COLLECT_HANDLE_TEST = "NewSpecialBreakQuestStoreOp";

    /**
     * 点击按钮开始测试的动作
     */
    public static final String GET_WRONG_TEST = "NewSpecialBreakWrongCollectionExercise";

    /**
     * 提交错题测试数据
     */
    public static final String GET_WRONG_TEST_SUBMIT = "NewCommitSpecialBreakWrongCollection";

    /**
     * 进行测试动作
     */
    public static final String GET_RECYCLEBIN_ALLDATA = "NewSpecialBreakRecyclebin";

    /**
     * 选择试题类型，提交
     */
    public static final String OPTION_RECYCLEBIN_ALLDATA = "NewSpecialBreakRecyclebinOp";

    /**
     * 获取进行测试的信息(每日冲刺的科目的学科，每个科目完成度情况)
     */
    public static final String GET_SPURT_TEST = "NewDaysMonthsSprintPaper";

    /**
     * 获取每日冲刺（又名天天SuperMan）的测试信息
     */
    public static final String GET_SPURT_TEST_INFO = "NewDaysMonthsSprintPaperIntroduction";

    /**
     * 点击开始测试的时候，提交的数据
     */
    public static final String CREAT_SPURT_TEST = "NewDaysMonthsSprintPaperCreate";


    /**
     * 提交每日冲刺的测试信息
     */
    public static final String SUBMIT_SPURT_TEST = "CommitNewDaysMonthsSprintPaper";

    /**
     * 回顾试卷
     */
    public static final String REVIEW_SPURT_TEST = "ReViewNewDaysMonthsSprintPaper";


    /**
     * 获取每日冲刺的报告列表
     */
    public static final String GET_SPURT_REPORT_LIST = "NewDaysMonthsSprintPaperReportForm";

    /**
     * 获取当前用户的个性化设置
     */
    public static final String GET_PERSIONALITY_SEETING = "NewUserCenterPersonalSettingGetItem";

    /**
     * 提交当前用户的个性化设置
     */
    public static final String SUBMIT_PERSIONALITY_SEETING = "NewUserCenterPersonalSettingSubmit";

    /**
     * 显示所有记录
     */
    public static final String GET_ALLDATA_RECORD = "NewUserCenterClearRecordGetItem";
    /**
     * 一键清除记录
     */
    public static final String CLEAN_DATA_RECORD = "NewUserCenterClearRecordSubmit";

    /*********************************************模考大赛***********************/

    /**
     * 获取学习报告URL地址
     */
    public static final String GET_REPORT_DATA = "TabStudyReport";

    /**
     * 获取模考列表信息
     */
    public static final String GET_MONTH_CARD_LIST = "GetMonthCard";

    /**
     * 获取日历数据（AI模考）
     */
    public static final String GET_CALENDAR_DATA_ZNKX = "TabIntelligentLearnAITestCalendar";

    /**
     * 获取日历数据（一周三练）
     */
    public static final String GET_CALENDAR_DATA_RJYL = "TabIntelligentLearnDaysMonthsCalendar";

    /**
     * 获取当前模考的介绍
     */
    public static final String GET_TEST_INFO = "TabIntelligentLearnDaysMonthsIntroduction";

    /*创建试卷信息*/
    public static  final String CREATE_TEST= "TabIntelligentLearnDaysMonthsCreate";

    /*获取模考报告信息*/
    public static  final String GET_MODEL_TEST_DATA = "NewMokaoExamReportForm";

    /*获取报告列表*/
    public static  final String GET_REPORT_LIST = "NewDaysMonthsWeekTestReportList";

    /*获取报告统计信息*/
    public static  final String GET_REPORT_STATISTICS = "NewDaysMonthsWeekTestReportForm";

    /*回顾模考*/
    public static  final String REVIEW_MZYC = "NewReViewDaysMonthsWeekTest";

    /*获取报告详细信息*/
    public static  final String GET_REPORT_INFO = "NewDaysMonthsWeekTestReportEachTest";

    /*个人题库任务列表*/
    public static  final String GET_TABUSERDEFINEDTESTPAPER = "TabUserDefinedTestPaper";

    /*个人题库任务回顾*/
    public static  final String REVIEW_RJYL = "ReViewTabIntelligentLearnDaysMonths";

    /*个人题库任务生成列表*/
    public static  final String GET_TABUSERDEFINEDTESTPAPERCREATE = "TabUserDefinedTestPaperCreate";

    /*个人题库任务生成列表提交数据*/
    public static  final String GET_TABUSERDEFINEDTESTPAPERINTRODUCTION = "TabUserDefinedTestPaperIntroduction";

    /*个人题库提交试卷*/
    public static  final String GET_COMMITTABUSERDEFINEDTESTPAPER = "CommitTabUserDefinedTestPaper";

    /*错题库列表*/
    public static  final String GET_TABUSERDEFINEDWRONGLIST = "TabUserDefinedWrongList";

    /*错题库列表提交*/
    public static  final String GET_TABUSERDEFINEDCHAPTEREXERCISE = "TabUserDefinedChapterExercise";

    /*错题库提交结果*/
    public static  final String GET_COMMITTABUSERDEFINEDCHAPTEREXERCISE = "CommitTabUserDefinedChapterExercise";

    /*章节列表*/
    public static  final String GET_CHAPTER_LIST = "TabUserDefinedChapterList";


    /**
     * The string is identical to the constant's own identifier and has none of the action-name or
     * URL form of the constants around it, so it is not suited for HttpManager's doGet, doPost or
     * doPostCatch, which would turn it into a path under ROOT_URL.
     */
    public static final String WEB_AC_KEY = "WEB_AC_KEY";

    /********************************WEB网页部分的**************************************/
    /**
     * 显示根地址
     */
    private static final String ROOT_WEBURL = "https://items.example/ctks/";
    /**
     * 章节练习RUL地址
     */
    public static final String WEB_ZHANGJIELIANXI = ROOT_WEBURL + "#/last";
    /**
     * 每日一练URL地址
     */
    public static final String WEB_MEIRIYILIAN = ROOT_WEBURL + "#/work";
    /**
     * 公用模块的地址
     */
    public static final String COMMON_WEBURL = ROOT_WEBURL + "#/";
}
