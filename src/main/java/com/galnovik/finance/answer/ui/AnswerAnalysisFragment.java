/*
 * Defines the answer-analysis page as a fragment that inflates its layout resource and leaves
 * view, listener and data setup empty.
 */
package com.galnovik.finance.answer.ui;

import com.galnovik.finance.R;
import com.galnovik.mvparm.base.BaseMvpFragment;

public class AnswerAnalysisFragment extends BaseMvpFragment {
    @Override
    protected int getContentView() {
        return R.layout.answer_analysis_fragment;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }
}
