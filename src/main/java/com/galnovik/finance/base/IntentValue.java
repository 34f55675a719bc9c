/*
 * String constants used as keys for data passed between screens.
 */
package com.galnovik.finance.base;

public class IntentValue {

    //所有数据装载  class
    public static final String INTENT_ALLPAGE_DATAMODEL = "datamodel";
    public static final String INTENT_BASEANSWER_DATA_FR ="answerdata";

}
