/*
 * Sends a finished exercise's answers to the server, with one method per practice mode. Each
 * method builds a string map from the user id, current course, token and the answers read from the
 * shared GetAllTheQuestions instance, adds any mode-specific fields, and posts it to a named
 * endpoint through HttpManager. On success the stored answers are cleared and
 * MarkerIsDoneEvent(true) goes to the default EventBus. On error the message is toasted and
 * MarkerIsDoneEvent(false) is posted, so listeners hear the outcome either way. Answers must
 * already be in GetAllTheQuestions when a submit method is called, because they are read at that
 * moment.
 */
package com.galnovik.finance.answer.model;

import android.util.Log;

import com.galnovik.finance.answer.presenter.AnswerFragmentPresenter;
import com.galnovik.finance.answer.utils.GetAllTheQuestions;
import com.galnovik.finance.answer.utils.TimeUtils;
import com.galnovik.finance.event.MarkerIsDoneEvent;
import com.galnovik.finance.http.HttpManager;
import com.galnovik.finance.util.UserUtils;
import com.galnovik.mvparm.base.BaseModel;
import com.galnovik.mvparm.http.ResponseBean;
import com.galnovik.mvparm.http.interf.ICallBackData;
import com.galnovik.mvparm.util.ShowToast;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SubmitModel extends BaseModel<AnswerFragmentPresenter> {

    /**
     * The presenter is handed to BaseModel. None of the submit methods below call back into it:
     * they report only through EventBus and toasts.
     */
    public SubmitModel(AnswerFragmentPresenter presenter) {
        super(presenter);
    }


    /**
     * 智能学习 AI测试--完成测试提交服务器
     */
    public void submitCommitTabIntelligentLearnAITest() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("user_id", UserUtils.getUserUid());
        map.put("course_id", UserUtils.getCurrentCourseId());
        // The answers are read once, here. They are cleared only in onSuccess, so after a failed
        // post they stay in the store and can be sent again.
        map.put("answers", GetAllTheQuestions.getInstance().getQuestionsData());
        map.put("token", UserUtils.getUserToken());
        // Of the four submit methods, only the AI test call sends the year, month and day, each
        // taken as a string from UserUtils.
        map.put("year", UserUtils.getYear());
        map.put("month", UserUtils.getMonth());
        map.put("day", UserUtils.getDay());
        // HashMap iteration order is unspecified, so the logged pairs may not come out in the
        // order they were put.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            // keep the session token out of the log
            if ("token".equals(entry.getKey())) {
                continue;
            }
            Log.e("ts", "key：" + entry.getKey() + "    value：" + entry.getValue());
        }
        // The endpoint name picks the server action. The response is parsed as a ResponseBean, but
        // its content is not read: only the choice of callback matters.
        HttpManager.doPost(ResponseBean.class, "CommitTabIntelligentLearnAITest", map, new ICallBackData<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean responseBean) {
                // The store is cleared before the event is posted, so the answers are already gone
                // by the time the success event is out.
                GetAllTheQuestions.getInstance().clearData();
                EventBus.getDefault().post(new MarkerIsDoneEvent(true));
            }

            @Override
            public void onError(String responseBean) {
                // Despite its name, the onError argument is a message string, and it is shown to
                // the user as a toast.
                ShowToast.showToast(responseBean);
                EventBus.getDefault().post(new MarkerIsDoneEvent(false));
            }
        });
    }


    /**
     * 弱项练习提交答案
     */
    public void submitWeakreinTest() {
        // This is the weak-reinforcement submit: the same four base fields as the AI test, but no
        // date fields.
        Map<String, String> map = new HashMap<String, String>();
        map.put("user_id", UserUtils.getUserUid());
        map.put("course_id", UserUtils.getCurrentCourseId());
        map.put("answers", GetAllTheQuestions.getInstance().getQuestionsData());
        map.put("token", UserUtils.getUserToken());
        HttpManager.doPost(ResponseBean.class, "NewCommitWeakReinforcementExercise", map, new ICallBackData<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean responseBean) {
                GetAllTheQuestions.getInstance().clearData();
                EventBus.getDefault().post(new MarkerIsDoneEvent(true));
            }

            @Override
            public void onError(String responseBean) {
                ShowToast.showToast(responseBean);
                EventBus.getDefault().post(new MarkerIsDoneEvent(false));
            }
        });
    }

    /**
     * 错题汇总--提交错题
     */
    public void submitWrongTest() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("user_id", UserUtils.getUserUid());
        map.put("course_id", UserUtils.getCurrentCourseId());
        map.put("answers", GetAllTheQuestions.getInstance().getQuestionsData());
        map.put("token", UserUtils.getUserToken());
        // The wrong-question collection submit sends only the four base fields, to its own
        // endpoint.
        HttpManager.doPost(ResponseBean.class, "NewCommitSpecialBreakWrongCollection", map, new ICallBackData<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean responseBean) {
                GetAllTheQuestions.getInstance().clearData();
                EventBus.getDefault().post(new MarkerIsDoneEvent(true));
            }

            @Override
            public void onError(String responseBean) {
                ShowToast.showToast(responseBean);
                EventBus.getDefault().post(new MarkerIsDoneEvent(false));
            }
        });
    }

    /**
     * 自定义章节提交答案
     */
    public void submitCommitTabUserDefinedChapterExercise() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("user_id", UserUtils.getUserUid());
        map.put("course_id", UserUtils.getCurrentCourseId());
        map.put("answers", GetAllTheQuestions.getInstance().getQuestionsData());
        map.put("token", UserUtils.getUserToken());
        // "speed" is the TimeUtils singleton's timer value as a decimal string: a timer value of
        // 125, for example, is sent as "125".
        map.put("speed", String.valueOf(TimeUtils.getInstance().getTimer()));
        HttpManager.doPost(ResponseBean.class, "CommitTabUserDefinedChapterExercise", map, new ICallBackData<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean responseBean) {
                GetAllTheQuestions.getInstance().clearData();
                EventBus.getDefault().post(new MarkerIsDoneEvent(true));
            }

            @Override
            public void onError(String responseBean) {
                ShowToast.showToast(responseBean);
                EventBus.getDefault().post(new MarkerIsDoneEvent(false));
            }
        });
    }

}
