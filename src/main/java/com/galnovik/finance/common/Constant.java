/*
 * Holds shared string constants used as keys and identifiers across the app, plus the storage
 * location for generated image files. Each key is a fixed literal, so readers and writers of the
 * same value must refer to the same constant. FINANCE_ROOT_DIR and obtainFileName work together:
 * the directory is fixed once, and each call appends a time-based file name to it.
 */
package com.galnovik.finance.common;

import android.os.Environment;

import java.io.File;

public class Constant {

    public static final String IS_TODAY = "isToday";

    public static final String NICK_NAME = "nickName";
    public static final String HEAD_PHOTO = "headPhoto";
    public static final String SEX = "sex";
    public static final String PHONE = "phone";
    public static final String EMAIL = "email";
    public static final String BIRTH = "birth";
    public static final String YEAR = "year";
    public static final String MONTH = "month";
    public static final String DAY = "day";

    public static final String TOKEN = "token";
    public static final String UID = "uId";

    public static final String QUESTION_NUMBER = "zxklQuestion";
    public static final String KNOWLEDGE_PINT = "KnowledgePint";
    public static final String OUTLINE = "OUTLINE";
    public static final String THE_ID = "THE_ID";
    public static final String RESTART_INDEX = "RESTART_INDEX";//重新开始的ID
    public static final String VOLUNTARILY_INDEX = "VOLUNTARILY_INDEX";
    public static final String RECENTLY_REPORT_NAME = "RECENTLY_REPORT_NAME";
    public static final String TYPE_MODEL = "typemodel";
    public static final String PAPER_ID = "paperId";
    public static final String COURSE_ID = "courseId";
    public static final String COURSE_NAME = "courseName";
    public static final String EXAMINATIONTYPE = "examinationtype";
    public static final String ANSWER_MODEL = "answerModel";

    public static final String EXAM_ADDRESS = "examAddress";
    public static final String EXAM_TIME = "examTime";

    public static final String SHOW_HOME_MSG_DATELONG = "SHOW_HOME_MSG_DATELONG";


    public static final String QUICK_SERCH_ALLDIFFCULTY_STR = "QUICK_SERCH_ALLDIFFCULTY_STR";
    public static final String QUICK_SERCH_ALLTAG_STR = "QUICK_SERCH_ALLTAG_STR";
    public static final String QUICK_SERCH_ALLTYPENAME_STR = "QUICK_SERCH_ALLTYPENAME_STR";

    /**
     * Evaluated once, when the class is first loaded, from the external storage root. It ends with
     * a separator so names can be appended directly; with a root of /sdcard the value is
     * /sdcard/finance/.
     */
    public static final String FINANCE_ROOT_DIR = Environment.getExternalStorageDirectory().toString()
            +File.separator + "finance"+File.separator;
    /**
     * Android's FileProvider resolves URIs by authority, so this string has to equal the authority
     * declared for the provider.
     */
    public static final String FINANCE_FILEPROVIDER_AUTHORITIES = "com.galnovik.finance.fileprovider";

    /**
     * Builds the path without creating the directory or the file. At millisecond 12345 it returns
     * FINANCE_ROOT_DIR + "12345.jpg", so two calls in the same millisecond return the same path.
     */
    public static String obtainFileName(){
        return FINANCE_ROOT_DIR + System.currentTimeMillis()+".jpg";
    }
}
