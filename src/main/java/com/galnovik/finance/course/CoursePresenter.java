/*
 * Fetches the current user's course list and personal info by posting user id, token and stored
 * theme id through HttpManager, then passes each result to the CoursePresenterCallback given at
 * construction. A successful course list also saves its theme id through UserUtils, which both
 * requests read back when building their parameters.
 */
package com.galnovik.finance.course;

import com.galnovik.finance.http.HttpManager;
import com.galnovik.finance.mine.model.PersonalInfoBean;
import com.galnovik.finance.question.bean.CourseListBean;
import com.galnovik.finance.util.UserUtils;
import com.galnovik.mvparm.http.interf.ICallBackData;
import com.galnovik.mvparm.util.ShowToast;

import java.util.HashMap;

class CoursePresenter {
    private CoursePresenterCallback coursePresenterCallback;

    CoursePresenter(CoursePresenterCallback callback) {
        this.coursePresenterCallback = callback;
    }

    public void getCourseList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", UserUtils.getUserUid());
        map.put("token", UserUtils.getUserToken());
        // A stored theme id of -1 is sent as an empty string; any other value, such as 7, is sent
        // as "7".
        map.put("themeid", UserUtils.getThId() == -1 ? "" : String.valueOf(UserUtils.getThId()));
        HttpManager.doPost(CourseListBean.class, "CourseList", map, new ICallBackData<CourseListBean>() {
            @Override
            public void onSuccess(CourseListBean courseListBean) {
                // The theme id is saved before the callback runs, so getThId already returns the
                // server's value inside resultCourseListData.
                UserUtils.saveThId(courseListBean.getThemeid());
                coursePresenterCallback.resultCourseListData(courseListBean);
            }

            @Override
            public void onError(String errorMessage) {
                // The callback is never told about this failure; only a toast is shown.
                ShowToast.showToast(errorMessage);
            }
        });
    }

    public void getPersonalInfo() {
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", UserUtils.getUserUid());
        map.put("token", UserUtils.getUserToken());
        map.put("themeid", UserUtils.getThId() == -1 ? "" : String.valueOf(UserUtils.getThId()));
        HttpManager.doPost(PersonalInfoBean.class, "GetPersonalInfo", map, new ICallBackData<PersonalInfoBean>() {
            @Override
            public void onSuccess(PersonalInfoBean personalInfoBean) {
                coursePresenterCallback.resultPersonalInfo(personalInfoBean);
            }

            @Override
            public void onError(String errorMessage) {
                // Failure reaches the callback as null, so implementations must check for null.
                coursePresenterCallback.resultPersonalInfo(null);
            }
        });
    }
}
