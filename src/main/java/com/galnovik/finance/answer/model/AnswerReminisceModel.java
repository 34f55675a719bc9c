/*
 * Loads questions for review and practice screens. Most methods post the current user, course and
 * token, plus mode-specific filters, to a named endpoint; one replays a locally saved question set
 * instead. Every success path ends in sortOutFr, which wraps each question in an AnswerFragment
 * and passes the list and total count to the presenter, or shows the empty-exercise placeholder.
 * Request errors dismiss loading, toast the message and show it as the placeholder. Unlike the
 * exam model's version, this sortOutFr starts no timer.
 */
package com.galnovik.finance.answer.model;

import android.os.Handler;

import com.galnovik.finance.answer.bean.AnswerMutiBean;
import com.galnovik.finance.answer.presenter.BaseAnswerPresenter;
import com.galnovik.finance.answer.ui.AnswerFragment;
import com.galnovik.finance.http.HttpManager;
import com.galnovik.finance.util.UserUtils;
import com.galnovik.finance.view.ShowLodingView;
import com.galnovik.mvparm.base.BaseModel;
import com.galnovik.mvparm.http.interf.ICallBackData;
import com.galnovik.mvparm.util.ShowToast;
import com.galnovik.mvparm.util.VerificationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 回顾
 * 每日轻自查
 * 专项突破模块
 * 智能学习模块
 */
public class AnswerReminisceModel extends BaseModel<BaseAnswerPresenter>{

    /**
     * sortOutFr appends to this list without clearing it, so repeated loads on one instance
     * accumulate fragments from each result.
     */
    ArrayList<AnswerFragment> fragments = new ArrayList<>();

    /**
     * Built with the no-argument Handler constructor, so it posts to the Looper of the thread that
     * creates the model; only the delayed local reload uses it.
     */
    private Handler handler = new Handler();


    public AnswerReminisceModel(BaseAnswerPresenter mPresenter) {
        super(mPresenter);
    }

    //回顾入口
    /**
     * 每日自查
     */
   public void getReViewTabIntelligentLearnAITest() {
       // Loading is shown before the parameters are built; sortOutFr clears it on success and
       // onError clears it on failure.
       mPresenter.showLoding();
       Map<String, String> hashMap = new HashMap<>();
       hashMap.put("user_id",UserUtils.getUserUid());
       hashMap.put("course_id", UserUtils.getCurrentCourseId());
       // The question count and the year, month and day are all read from UserUtils, so they must
       // be stored there before this is called.
       hashMap.put("take_number",UserUtils.getQuestionNumber());
       hashMap.put("year",UserUtils.getYear());
       hashMap.put("month",UserUtils.getMonth());
       hashMap.put("day",UserUtils.getDay());

       hashMap.put("token",UserUtils.getUserToken());

       HttpManager.doPost(AnswerMutiBean.class, "ReViewTabIntelligentLearnAITest", hashMap, new ICallBackData<AnswerMutiBean>() {
           @Override
           public void onSuccess(AnswerMutiBean result) {
               sortOutFr(result);


           }

           @Override
           public void onError(String msg) {
               mPresenter.dissmiss();
               ShowToast.showToast(msg);
               mPresenter.showBaffle(ShowLodingView.Status.TEXTNULL,msg);
           }
       });
   }

   //每日轻自查
    public void getReViewTabIntelligentLearnDaysMonths() {
        mPresenter.showLoding();
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("user_id",UserUtils.getUserUid());
        hashMap.put("course_id", UserUtils.getCurrentCourseId());
        // A fixed take_number of 10000 is sent, and the stored paper id selects the paper.
        hashMap.put("take_number","10000");
        hashMap.put("paper_id",UserUtils.getPaperId());
        hashMap.put("token",UserUtils.getUserToken());
        HttpManager.doPost(AnswerMutiBean.class, "NewReViewDaysMonthsWeekTest", hashMap, new ICallBackData<AnswerMutiBean>() {
            @Override
            public void onSuccess(AnswerMutiBean result) {
                // Within this model, only this method saves the test name, and it does so before
                // the fragments are built.
                UserUtils.savetestName(result.getTest_name());
                sortOutFr(result);

            }

            @Override
            public void onError(String msg) {
                mPresenter.dissmiss();
                ShowToast.showToast(msg);
                mPresenter.showBaffle(ShowLodingView.Status.TEXTNULL,msg);
            }
        });
    }
    //快速搜索
    public void getQuickSearchDetail() {
        mPresenter.showLoding();
        Map<String, String> params = new HashMap<>();
        params.put("user_id",UserUtils.getUserUid());
        // 用户授权码
        params.put("token",UserUtils.getUserToken());
        // 课程ID
        params.put("course_id",UserUtils.getCurrentCourseId());
        // 显示题目数量
        params.put("take_number","1000");
        // 返回偏移
        params.put("offset_number","0");
        // 用户输入关键词
        params.put("tag_name",UserUtils.getQuickSearchTagWord());
        // 题型选择
        params.put("quest_type",UserUtils.getQuickSearchTypeWord());
        // 难度选择
        params.put("quest_difficulty",UserUtils.getQuickSearchDiffcultyWord());
        // Paging is fixed to offset 0 and up to 1000 questions. The keyword, type and difficulty
        // are whatever the quick-search screen last stored in UserUtils.
        HttpManager.doPost(AnswerMutiBean.class, "NewSpecialBreakQuickSearchStart", params, new ICallBackData<AnswerMutiBean>() {
            @Override
            public void onSuccess(AnswerMutiBean result) {
                sortOutFr(result);
            }
            @Override
            public void onError(String msg) {
                mPresenter.dissmiss();
                ShowToast.showToast(msg);
                mPresenter.showBaffle(ShowLodingView.Status.TEXTNULL,msg);
            }
        });
    }
    //回收站
    public void getRecycleBinDetail() {
        mPresenter.showLoding();
        Map<String, String> params = new HashMap<>();
        params.put("user_id",UserUtils.getUserUid());
        // 用户授权码
        params.put("token",UserUtils.getUserToken());
        // 课程ID
        params.put("course_id", UserUtils.getCurrentCourseId());
        // 返回偏移
        params.put("offset_number","0");
        // 显示题目数量
        params.put("take_number","1000");
        // Uses the same fixed window as quick search: offset 0, up to 1000 questions.
        HttpManager.doPost(AnswerMutiBean.class, "NewSpecialBreakRecyclebin", params, new ICallBackData<AnswerMutiBean>() {
            @Override
            public void onSuccess(AnswerMutiBean result) {
                sortOutFr(result);
            }
            @Override
            public void onError(String msg) {
                mPresenter.dissmiss();
                ShowToast.showToast(msg);
                mPresenter.showBaffle(ShowLodingView.Status.TEXTNULL,msg);
            }
        });
    }
    //冲刺密卷试题回顾
    public void getReViewSpurtTest() {
        mPresenter.showLoding();
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("user_id",UserUtils.getUserUid());
        hashMap.put("course_id", UserUtils.getCurrentCourseId());
        hashMap.put("take_number","10000");
        hashMap.put("paper_id",UserUtils.getPaperId());
        hashMap.put("token",UserUtils.getUserToken());
        // Sends take_number 10000 with the stored paper id, like the daily light self-check.
        HttpManager.doPost(AnswerMutiBean.class, "ReViewNewDaysMonthsSprintPaper", hashMap, new ICallBackData<AnswerMutiBean>() {
            @Override
            public void onSuccess(AnswerMutiBean result) {
                sortOutFr(result);
            }

            @Override
            public void onError(String msg) {
                mPresenter.dissmiss();
                ShowToast.showToast(msg);
                mPresenter.showBaffle(ShowLodingView.Status.TEXTNULL,msg);
            }
        });
    }

    /**
     * 重做本地保存的试题，延迟500毫秒后加载
     */
    public void getReViewCollectTest() {
        // Loading is shown at once; 500 ms later the locally saved set is read on the handler's
        // thread. No request is made, so there is no error branch, and a saved bean that fails
        // sortOutFr's checks ends in the empty-exercise placeholder.
        mPresenter.showLoding();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AnswerMutiBean answerMutiBean = UserUtils.getCollectTest();
                // The mode is set before sortOutFr, so it is already stored when the fragments are
                // created and handed to the presenter.
                UserUtils.setProblemMode( 2);
                sortOutFr(answerMutiBean);
                mPresenter.dissmiss();
            }
        },500);
    }

    //错题集合重做
    public void getTabUserDefinedWrongList() {
        mPresenter.showLoding();
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("user_id",UserUtils.getUserUid());
        hashMap.put("course_id", UserUtils.getCurrentCourseId());
        hashMap.put("take_number","1000");
        // The knowledge-point and outline filters and the date fields come from stored selections,
        // and take_number is fixed at 1000.
        hashMap.put("zhishidian",UserUtils.getKnowledgePint());
        hashMap.put("dagang",UserUtils.getOutlinePint());
        hashMap.put("year",UserUtils.getYear());
        hashMap.put("month",UserUtils.getMonth());
        hashMap.put("day",UserUtils.getDay());

        hashMap.put("token",UserUtils.getUserToken());

        HttpManager.doPost(AnswerMutiBean.class, "TabUserDefinedWrongList", hashMap, new ICallBackData<AnswerMutiBean>() {
            @Override
            public void onSuccess(AnswerMutiBean result) {
                sortOutFr(result);
            }

            @Override
            public void onError(String msg) {
                mPresenter.dissmiss();
                ShowToast.showToast(msg);
                mPresenter.showBaffle(ShowLodingView.Status.TEXTNULL,msg);
            }
        });
    }

    //弱项强化
    public void getTabIntelligentLearnWeakReinforcement() {
        mPresenter.showLoding();
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("user_id",UserUtils.getUserUid());
        hashMap.put("course_id", UserUtils.getCurrentCourseId());
        hashMap.put("token", UserUtils.getUserToken());
        // Uses the same knowledge-point and outline filters as the wrong-question list, but with
        // take_number 10000 and the type and difficulty keys sent blank.
        hashMap.put("zhishidian",UserUtils.getKnowledgePint());
        hashMap.put("dagang",UserUtils.getOutlinePint());
        hashMap.put("take_number","10000");
        hashMap.put("tixing","");
        hashMap.put("nanyidu","");

        HttpManager.doPost(AnswerMutiBean.class, "TabIntelligentLearnWeakReinforcement", hashMap, new ICallBackData<AnswerMutiBean>() {
            @Override
            public void onSuccess(AnswerMutiBean result) {
                sortOutFr(result);
            }

            @Override
            public void onError(String msg) {
                mPresenter.dissmiss();
                ShowToast.showToast(msg);
                mPresenter.showBaffle(ShowLodingView.Status.TEXTNULL,msg);
            }
        });
    }

    /**
     * Runs the same checks as the exam model's version. For example, 4 questions on an empty list
     * add 4 fragments, dismiss loading, then report the list and the server total. A null bean, or
     * a null or empty question list, dismisses loading and shows the empty-exercise placeholder.
     */
    public void sortOutFr(AnswerMutiBean result){
        if (VerificationUtil.noEmpty(result)){
            if (VerificationUtil.noEmpty(result.getResult())&&result.getResult().size()>0){
                for (int i = 0; i < result.getResult().size(); i++) {
                    // Fragments are added in the order the server or the saved set returned the
                    // questions.
                    fragments.add(AnswerFragment.newInstance(result.getResult().get(i)));
                }
                mPresenter.dissmiss();
                mPresenter.resultData(fragments);
                mPresenter.resultTotleCount(result.getTotal_count());
            }else {
                mPresenter.dissmiss();
                mPresenter.showBaffle(ShowLodingView.Status.TEXTNULL,"习题为空");
            }
        }else {
            mPresenter.dissmiss();
            mPresenter.showBaffle(ShowLodingView.Status.TEXTNULL,"习题为空");
        }
    }

}
