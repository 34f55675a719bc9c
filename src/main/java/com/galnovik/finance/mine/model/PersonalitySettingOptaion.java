/*
 * Loads, resets and submits the personal settings form, reporting through the
 * PersonalitySettingCallback given at construction. getAllSettingModle fetches the data and passes
 * its result to resultAllSettingModle. recoverAllData resets that same result object in place to
 * its defaults, without a request, and passes it to the same callback. submitUserSeeting turns the
 * current choices into JSON and posts them, calling submitFinish whether the request succeeds or
 * fails.
 */
package com.galnovik.finance.mine.model;

import com.galnovik.finance.http.HttpManager;
import com.galnovik.finance.mine.presenter.PersonalitySettingCallback;
import com.galnovik.finance.util.UserUtils;
import com.galnovik.mvparm.http.ResponseBean;
import com.galnovik.mvparm.http.interf.ICallBackData;
import com.galnovik.mvparm.util.ShowDialogUtils;
import com.galnovik.mvparm.util.ShowToast;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonalitySettingOptaion {
    private PersonalitySettingCallback personalitySettingCallback;

    public PersonalitySettingOptaion(PersonalitySettingCallback personalitySettingCallback) {
        this.personalitySettingCallback = personalitySettingCallback;
    }

    public void getAllSettingModle() {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", UserUtils.getUserUid());
        params.put("token", UserUtils.getUserToken());
        HttpManager.doPost(PersonalitySettingBean.class, "NewUserCenterPersonalSettingGetItem", params, new ICallBackData<PersonalitySettingBean>() {
            @Override
            public void onSuccess(PersonalitySettingBean responseBean) {
                ShowDialogUtils.getInstance().dismiss();
                // Passes only the result part, the same object type that recoverAllData later
                // takes and returns.
                personalitySettingCallback.resultAllSettingModle(responseBean.getResult());
            }

            @Override
            public void onError(String message) {
                ShowToast.showToast(message);
                ShowDialogUtils.getInstance().dismiss();
            }
        });

    }

    /**
     * Changes the given object in place, so any view already holding it sees the reset values too.
     * The target list, preference list, study date, choice list and every group's sub-item list
     * must all be non-null.
     */
    public void recoverAllData(PersonalitySettingBean.ResultBean response) {
        PersonalitySettingBean.ResultBean.TargetListBean TargetList = response.getTargetList();
        TargetList.setTarget_score(TargetList.getTarget_score_default());

        PersonalitySettingBean.ResultBean.PreferenceListBean PreferenceList = response.getPreferenceList();

        PersonalitySettingBean.ResultBean.PreferenceListBean.StudyDateBean studyDate = PreferenceList.getStudyDate();
        studyDate.setDuration(studyDate.getDuration_defaul());

        // Start and end come from getters that map -1 to 0, while the duration default above is
        // copied as is.
        studyDate.setStart_date(studyDate.getStart_date_default());
        studyDate.setEnd_date(studyDate.getEnd_date_default());

        List<PersonalitySettingBean.ResultBean.PreferenceListBean.UserChooseBean> chooseBeans = PreferenceList.getUserChoose();
        for (PersonalitySettingBean.ResultBean.PreferenceListBean.UserChooseBean bean : chooseBeans) {
            bean.setIs_choose_really(0);
            List<PersonalitySettingBean.ResultBean.PreferenceListBean.UserChooseBean.SubItemBean> subItemBeans = bean.getSub_item();
            for (PersonalitySettingBean.ResultBean.PreferenceListBean.UserChooseBean.SubItemBean item : subItemBeans) {
                // Each sub-item's selection becomes its default, e.g. is_default 1 makes it chosen
                // again, and its is_choose_really is cleared.
                item.setIs_choose(item.getIs_default());
                item.setIs_choose_really(0);
            }
        }

        // No request is made; the reset form goes straight back through the same callback as a
        // load.
        personalitySettingCallback.resultAllSettingModle(response);
    }

    public void submitUserSeeting(String targetScore, String startDate, String endDate, List<PersonalitySettingBean.ResultBean.PreferenceListBean.UserChooseBean> setCheckBeanList) {
        JSONArray array = new JSONArray();
        // Builds user_choose as [{"id":2,"sub_id":[{"id":11},{"id":14}]}, ...], with one entry per
        // group and only the sub-items whose is_choose is 1.
        for (PersonalitySettingBean.ResultBean.PreferenceListBean.UserChooseBean bean : setCheckBeanList) {
            JSONObject json = new JSONObject();
            try {
                json.put("id", bean.getId());
                List<PersonalitySettingBean.ResultBean.PreferenceListBean.UserChooseBean.SubItemBean> subList = bean.getSub_item();
                JSONArray jsa = new JSONArray();
                for (PersonalitySettingBean.ResultBean.PreferenceListBean.UserChooseBean.SubItemBean subBean : subList) {
                    if (subBean.getIs_choose() == 1) {
                        JSONObject json2 = new JSONObject();
                        json2.put("id", subBean.getId());
                        jsa.put(json2);
                    }
                }
                // A group with no chosen sub-item stops the whole submit: a toast is shown, the
                // dialog is closed, no request is sent and submitFinish is not called.
                if (jsa.length() == 0) {
                    ShowToast.showToast("请保证各项都选择后继续");
                    ShowDialogUtils.getInstance().dismiss();
                    return;
                }
                json.put("sub_id", jsa);
                array.put(json);
            } catch (JSONException e) {
                // If a put throws, that group is left out of the array and the loop moves on to
                // the next group.
                e.printStackTrace();
            }

        }
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", UserUtils.getUserUid());
        params.put("token", UserUtils.getUserToken());

        // The score and date strings are posted exactly as given, with no parsing or range check
        // here.
        params.put("target_score", targetScore);
        params.put("start_date", startDate);
        params.put("end_date", endDate);
        params.put("user_choose", array.toString());

        HttpManager.doPost(ResponseBean.class, "NewUserCenterPersonalSettingSubmit", params, new ICallBackData<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean responseBean) {
                ShowToast.showToast("提交成功");
                ShowDialogUtils.getInstance().dismiss();
                personalitySettingCallback.submitFinish();
            }

            @Override
            public void onError(String message) {
                ShowToast.showToast(message);
                ShowDialogUtils.getInstance().dismiss();
                // submitFinish also runs on failure, after the error toast, so the screen is told
                // the submit has ended either way.
                personalitySettingCallback.submitFinish();
            }
        });

    }
}
