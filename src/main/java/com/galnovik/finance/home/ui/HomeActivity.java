/*
 * Hosts five tab fragments in one container and switches between them by hiding and showing them
 * rather than replacing them. initListener sends each bottom tab's clicks to onClick. initData
 * creates the fragments, reuses any that were restored under their tag, and shows only the one at
 * pos. onClick maps a tab id to its index and calls showFragment, which keeps pos, fragment
 * visibility and the tabs' selected state in step. TABS and fragments share indices, so their
 * orders must match.
 */
package com.galnovik.finance.home.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.galnovik.finance.R;
import com.galnovik.finance.course.CourseFragment;
import com.galnovik.finance.jinnang.BrocadeBagFragment;
import com.galnovik.finance.mine.ui.MineFragment;
import com.galnovik.finance.modeltest.ModelTestFragment;
import com.galnovik.finance.question.ui.QuestionBankFragment;
import com.galnovik.mvparm.base.BaseMvpActivity;

/**
 * 首页：底部各个 tab 的 fragment 在这里切换，第 3 个是“我的”
 */
public class HomeActivity extends BaseMvpActivity {
    //底部按钮，与 fragments 的下标对应
    private static final int[] TABS = {R.id.tab_question_bank, R.id.tab_course, R.id.tab_model_test, R.id.tab_mine, R.id.tab_brocade_bag};
    /**
     * Filled in initData; index i here matches TABS[i] and the fragment tag String.valueOf(i).
     */
    private Fragment[] fragments;
    //当前显示的 tab
    private int pos;

    @Override
    protected int getContentView() {
        return R.layout.activity_home;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initListener() {
        for (int tab : TABS) {
            findViewById(tab).setOnClickListener(this);
        }
    }

    @Override
    protected void initData() {
        // New instances are made on every call, but the loop below swaps in any fragment restored
        // under the same tag, so only the missing ones are added.
        fragments = new Fragment[]{QuestionBankFragment.newInstance(), CourseFragment.newInstance(),
                ModelTestFragment.newInstance(), MineFragment.newInstance(), BrocadeBagFragment.newInstance()};
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            //重建时（旋转、进程恢复）沿用恢复出来的 fragment，不再重复添加
            Fragment restored = getSupportFragmentManager().findFragmentByTag(String.valueOf(i));
            if (restored != null) fragments[i] = restored;
            else transaction.add(R.id.fl_home_content, fragments[i], String.valueOf(i));
            // Every fragment stays attached and all but pos are hidden, so a later tab switch only
            // needs hide and show.
            if (i != pos) transaction.hide(fragments[i]);
            else transaction.show(fragments[i]);
        }
        transaction.commit();
        findViewById(TABS[pos]).setSelected(true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        for (int i = 0; i < TABS.length; i++) {
            // Tapping the tab already shown passes the same index twice; hide and then show of one
            // fragment in a single transaction leaves it visible.
            if (TABS[i] == v.getId()) showFragment(i, pos);
        }
    }

    /**
     * 显示第 index 个 tab，隐藏 fromPos 的
     */
    public void showFragment(int index, int fromPos) {
        getSupportFragmentManager().beginTransaction().hide(fragments[fromPos]).show(fragments[index]).commit();
        findViewById(TABS[fromPos]).setSelected(false);
        findViewById(TABS[index]).setSelected(true);
        // Set last, so the next switch hides this fragment.
        pos = index;
    }

    public int getPos() {
        return pos;
    }
}
