/*
 * Builds form-style POST requests for the model-test screen and passes each parsed response to the
 * one ModelTestCallback given at construction. Every request starts from the stored user id and
 * token in UserUtils, adds either the theme id or the current course id, and posts to a named
 * endpoint through HttpManager.doPost. Error handling differs per request: some report null to the
 * callback, one only shows a toast, and two dismiss the shared ShowDialogUtils progress dialog on
 * both success and failure.
 */
package com.galnovik.finance.modeltest;

import com.galnovik.finance.http.HttpManager;
import com.galnovik.finance.jinnang.BrocadeBagBean;
import com.galnovik.finance.mine.model.PersonalInfoBean;
import com.galnovik.finance.question.bean.CourseListBean;
import com.galnovik.finance.util.UserUtils;
import com.galnovik.mvparm.http.httpbean.ModelTestDataBean;
import com.galnovik.mvparm.http.interf.ICallBackData;
import com.galnovik.mvparm.util.ShowDialogUtils;
import com.galnovik.mvparm.util.ShowToast;

import java.util.HashMap;

public class ModelTestDataOperate {
    /**
     * Receiver of every result; set once in the constructor and called without a null check.
     */
    private ModelTestCallback mondatTestOperateCallback;

    public ModelTestDataOperate(ModelTestCallback mondatTestOperateCallback) {
        this.mondatTestOperateCallback = mondatTestOperateCallback;
    }

    public void getPersonalInfo() {
        String userUid = UserUtils.getUserUid();
        String userToken = UserUtils.getUserToken();
        int thId = UserUtils.getThId();

        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", userUid);
        map.put("token", userToken);
        // A theme id of -1 means none is stored and is sent as an empty string; a stored 7 is sent
        // as "7".
        map.put("themeid", thId == -1 ? "" : String.valueOf(thId));

        HttpManager.doPost(PersonalInfoBean.class, "GetPersonalInfo", map, new ICallBackData<PersonalInfoBean>() {
            @Override
            public void onSuccess(PersonalInfoBean data) {
                // The bean is passed through unchanged; the receiver reads its result part itself.
                mondatTestOperateCallback.resultPersonalInfo(data);
            }

            @Override
            public void onError(String error) {
                // Failure is reported as null, so resultPersonalInfo must treat null as an error
                // rather than as data.
                mondatTestOperateCallback.resultPersonalInfo(null);
            }
        });
    }

    public void getCourseList() {
        String userUid = UserUtils.getUserUid();
        String userToken = UserUtils.getUserToken();
        int thId = UserUtils.getThId();

        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", userUid);
        map.put("token", userToken);
        map.put("themeid", thId == -1 ? "" : String.valueOf(thId));

        HttpManager.doPost(CourseListBean.class, "CourseList", map, new ICallBackData<CourseListBean>() {
            @Override
            public void onSuccess(CourseListBean data) {
                // The returned theme id is saved before the callback runs, so later
                // getPersonalInfo and getCourseList calls send it as themeid.
                UserUtils.saveThId(data.getThemeid());
                mondatTestOperateCallback.resultCourseListData(data);
            }

            @Override
            public void onError(String error) {
                // On error the callback is never called; only the error text is shown as a toast.
                ShowToast.showToast(error);
            }
        });
    }

    public void getModelTestData() {
        String userUid = UserUtils.getUserUid();
        String userToken = UserUtils.getUserToken();
        String useCourseId = UserUtils.getCurrentCourseId();

        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", userUid);
        map.put("token", userToken);
        // Unlike the two requests above, this one is keyed by the current course id and sends no
        // theme id.
        map.put("course_id", useCourseId);

        HttpManager.doPost(ModelTestDataBean.class, "NewMokaoExamReportForm", map, new ICallBackData<ModelTestDataBean>() {
            @Override
            public void onSuccess(ModelTestDataBean data) {
                // The dialog is dismissed on both outcomes; on success only the result part of the
                // bean reaches the callback.
                ShowDialogUtils.getInstance().dismiss();
                mondatTestOperateCallback.resultModelTestData(data.getResult());
            }

            @Override
            public void onError(String error) {
                ShowDialogUtils.getInstance().dismiss();
                ShowToast.showToast(error);
            }
        });
    }

    public void getVideoListData(int pageIndex) {
        String userUid = UserUtils.getUserUid();
        String userToken = UserUtils.getUserToken();
        String currentCourseId = UserUtils.getCurrentCourseId();

        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", userUid);
        map.put("token", userToken);
        map.put("course_id", currentCourseId);
        // Pages hold 10 items, but offset_number is the raw pageIndex and is not multiplied by the
        // page size, so pageIndex 2 is sent as "2".
        map.put("take_number", "10");
        map.put("offset_number", String.valueOf(pageIndex));

        HttpManager.doPost(BrocadeBagBean.class, "GetSubjectVideos", map, new ICallBackData<BrocadeBagBean>() {
            @Override
            public void onSuccess(BrocadeBagBean data) {
                ShowDialogUtils.getInstance().dismiss();
                mondatTestOperateCallback.resultVideoListData(data);
            }

            @Override
            public void onError(String error) {
                ShowDialogUtils.getInstance().dismiss();
                ShowToast.showToast(error);
                // Failure also reports null after the toast, unlike getModelTestData, which
                // reports nothing on error.
                mondatTestOperateCallback.resultVideoListData(null);
            }
        });
    }
}
