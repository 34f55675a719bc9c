/*
 * Entry screen with three tappable rows. Two of them open ChapterListActivity in exam or
 * wrong-question mode with the current course ID, and the third sets an examination type and opens
 * CreateTestActivity.
 */
package com.galnovik.finance.customize.ui;

import android.os.Bundle;
import android.view.View;

import com.galnovik.finance.R;
import com.galnovik.finance.createtest.CreateTestActivity;
import com.galnovik.finance.customize.model.CustomizeStartAcConstant;
import com.galnovik.finance.util.UserUtils;
import com.galnovik.mvparm.base.BaseMvpFragment;

public class CustomizeFragment extends BaseMvpFragment {

    @Override
    protected int getContentView() {
        return R.layout.fragment_customize;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {
        // All three rows send clicks to this fragment's onClick, which dispatches on the view ID.
        findView(R.id.rl_customize_chapterexam).setOnClickListener(this);
        findView(R.id.wrong_set).setOnClickListener(this);
        findView(R.id.re_zjlx).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Both ChapterListActivity launches put START_CHAPTER_TYPE_KEY, which that activity reads
        // with getInt to choose its mode. No group ID is passed, so no group opens on the first
        // load.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.rl_customize_chapterexam:
                bundle.putInt(CustomizeStartAcConstant.START_CHAPTER_TYPE_KEY, CustomizeStartAcConstant.START_CHAPTER_EXAM_TYPE);
                bundle.putString(CustomizeStartAcConstant.START_CHAPTER_TYPE_COUSERID_KEY, UserUtils.getCurrentCourseId());
                jump(ChapterListActivity.class, bundle, getActivity());
                break;
            case R.id.wrong_set:
                bundle.putInt(CustomizeStartAcConstant.START_CHAPTER_TYPE_KEY, CustomizeStartAcConstant.START_CHAPTER_WORING_TYPE);
                bundle.putString(CustomizeStartAcConstant.START_CHAPTER_TYPE_COUSERID_KEY, UserUtils.getCurrentCourseId());
                jump(ChapterListActivity.class, bundle, getActivity());
                break;
            case R.id.re_zjlx:
                UserUtils.setExaminationType(1);//章节练习
                jump(CreateTestActivity.class, getActivity());
                break;
        }
    }
}
