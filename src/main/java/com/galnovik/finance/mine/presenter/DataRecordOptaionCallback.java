/*
 * Callback through which a caller receives a DataRecordAllSlecteBean result.
 */
package com.galnovik.finance.mine.presenter;

import com.galnovik.finance.mine.model.DataRecordAllSlecteBean;

public interface DataRecordOptaionCallback {
    void resultDataRecordData(DataRecordAllSlecteBean dataRecordAllSlecteBean);
}
