/*
 * Defines the callbacks that an answer screen's presenter uses to push state into its view. These
 * cover titles and counts, favourite status, the pager fragments, a timer, a blocking overlay,
 * exam and sprint mock results, and finishing the screen or continuing within a chapter.
 */
package com.galnovik.finance.answer.view;

import com.galnovik.finance.answer.bean.SubmitRjylResultBean;
import com.galnovik.finance.answer.bean.SubmitSpurtTestPaperResultBean;
import com.galnovik.finance.answer.ui.AnswerFragment;
import com.galnovik.finance.view.ShowLodingView;
import com.galnovik.mvparm.base.intef.IBaseView;

import java.util.ArrayList;

public interface BaseAnswerView extends IBaseView {
    void showTitle(String title);//展示标题  做题已做 共多少题
    void resultTotleCount(int count);//返回 总的题数
    void resultcollectHandle(boolean data);//返回 收藏与否
    /**
     * The fragments passed here become the pages of the answer pager.
     */
    void resultData(ArrayList<AnswerFragment> data);//返回 适配器所需要的数据
    void finishActivity();//结束页面
    void showTimer();//包含计时框   则显示



    void showBaffle(ShowLodingView.Status loading, String string);//显示阻挡层

    void resultExaminationData(SubmitRjylResultBean bean);//返回考试数据、

    void resultSpurtExaminationData(SubmitSpurtTestPaperResultBean bean);//返回冲刺模考数据
    void rxqhNext();//在章节内 继续练习
}
