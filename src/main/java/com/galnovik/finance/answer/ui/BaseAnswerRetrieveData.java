/*
 * Toolbar activity base that stores the launching intent's "datamodel" extra in initData for
 * subclasses to read.
 */
package com.galnovik.finance.answer.ui;

import com.galnovik.finance.toolbar.BaseToolBarActivity;

public abstract class BaseAnswerRetrieveData extends BaseToolBarActivity {
    /**
     * 数据模式
     */
    private String datamodel;

    public String getDatamodel() {
        return datamodel;
    }

    @Override
    protected void initData() {
        // Null if the extra is absent, or if an overriding initData skips super.
        datamodel = getIntent().getStringExtra("datamodel");
    }
}
