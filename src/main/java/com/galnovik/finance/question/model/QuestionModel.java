/*
 * Supplies the question screen's data to QuestionPresenter: two fixed tab titles with their
 * fragments, the course list and the personal info. The last two are fetched by POST requests that
 * carry the user id, token and theme id from UserUtils. Results come back through presenter
 * callbacks, not return values.
 */
package com.galnovik.finance.question.model;

import android.support.v4.app.Fragment;

import com.galnovik.finance.dailycontact.DailyContactFragment;
import com.galnovik.finance.http.HttpManager;
import com.galnovik.finance.mine.model.PersonalInfoBean;
import com.galnovik.finance.question.bean.CourseListBean;
import com.galnovik.finance.question.presenter.QuestionPresenter;
import com.galnovik.finance.special.SpecialbreakthroughFragment;
import com.galnovik.finance.util.UserUtils;
import com.galnovik.mvparm.base.BaseModel;
import com.galnovik.mvparm.http.interf.ICallBackData;
import com.galnovik.mvparm.util.ShowToast;

import java.util.ArrayList;
import java.util.HashMap;

public class QuestionModel extends BaseModel<QuestionPresenter> {


  public QuestionModel(QuestionPresenter mPresenter) {
    super(mPresenter);
  }

  public void getViewPageData() {
    // Titles and fragments are paired by index, so both lists must keep the same order and length.
    ArrayList<String> viewPageTitles = new ArrayList<>();
    viewPageTitles.add("日积月累");
    viewPageTitles.add("专项突破");
    ArrayList<Fragment> fragments = new ArrayList<>();
    fragments.add(new DailyContactFragment());
    fragments.add(new SpecialbreakthroughFragment());
    mPresenter.resultViewPageData(viewPageTitles, fragments);
  }
  public void getCourseList(){
    HashMap<String, String> map = new HashMap<>();
    map.put("user_id", UserUtils.getUserUid());
    map.put("token", UserUtils.getUserToken());
    // A stored theme id of -1 is sent as an empty string. Any other value is sent as its decimal
    // text, so 7 becomes "7".
    map.put("themeid", UserUtils.getThId()==-1?"" : String.valueOf(UserUtils.getThId()));
    HttpManager.doPost(CourseListBean.class, "CourseList", map,new
            ICallBackData<CourseListBean>(){
      @Override
      public void onSuccess(CourseListBean data) {
        // 保存接口返回的主题课程id
        UserUtils.saveThId(data.getThemeid());
        // The presenter is notified only after the returned theme id is saved, so later requests
        // built here already send that id.
        mPresenter.resultCourseListData(data);
      }

      @Override public void onError(String error) {
        // A failure only shows a toast, and the presenter gets no callback, so it is never told
        // that the list failed to load.
        ShowToast.showToast(error);
      }
    });
  }
  public void getPersonalInfo(){
    HashMap<String, String> map = new HashMap<>();
    map.put("user_id", UserUtils.getUserUid());
    map.put("token", UserUtils.getUserToken());
    map.put("themeid", UserUtils.getThId()==-1?"" :String.valueOf(UserUtils.getThId()));
    HttpManager.doPost(PersonalInfoBean.class, "GetPersonalInfo", map,new
            ICallBackData<PersonalInfoBean>(){
      @Override
      public void onSuccess(PersonalInfoBean data) {
        mPresenter.resultPersonalInfo(data);
      }

      @Override public void onError(String error) {
        // Unlike getCourseList, a failure is passed on as null, so resultPersonalInfo must handle
        // a null argument.
        mPresenter.resultPersonalInfo(null);
      }
    });
  }

}
