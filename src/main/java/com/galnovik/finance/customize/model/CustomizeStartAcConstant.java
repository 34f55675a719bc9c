/*
 * Defines three string keys and two int type codes, 1 and 2, as interface constants.
 */
package com.galnovik.finance.customize.model;

public interface CustomizeStartAcConstant {
    String START_CHAPTER_TYPE_COUSERID_KEY = "START_CHAPTER_TYPE_COUSERID_KEY";
    String START_CHAPTER_TYPE_DAGANGID_KEY = "START_CHAPTER_TYPE_DAGANGID_KEY";
    String START_CHAPTER_TYPE_KEY = "START_CHAPTER_TYPE";
    int START_CHAPTER_EXAM_TYPE = 1;
    int START_CHAPTER_WORING_TYPE = 2;

}
