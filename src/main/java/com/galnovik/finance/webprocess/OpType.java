/*
 * Integer codes naming operation kinds; values run 1 to 9 and are declared out of numeric order.
 */
package com.galnovik.finance.webprocess;

public interface OpType {
    int OPTYPE_COLLECT = 1;
    int OPTYPE_WEEKLY = 2;
    int OPTYPE_SPRINT = 3;
    int OPTYPE_CHAPTER = 4;
    int OPTYPE_TODAY = 5;
    int OPTYPE_WEAK = 6;
    int OPTYPE_WRONG = 9;
    int OPTYPE_RECYCLE = 7;
    int OPTYPE_RETRIEVAL = 8;
}
