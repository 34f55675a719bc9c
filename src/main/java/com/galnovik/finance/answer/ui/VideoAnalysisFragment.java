/*
 * Supplies only its layout, fragment_video_analysis, to the MVP base fragment; the view, data and
 * listener hooks do nothing.
 */
package com.galnovik.finance.answer.ui;

import com.galnovik.finance.R;
import com.galnovik.mvparm.base.BaseMvpFragment;

public class VideoAnalysisFragment extends BaseMvpFragment {
    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {


    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_video_analysis;
    }
}
