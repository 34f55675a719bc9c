/*
 * Loads the options for clearing study records and submits the chosen time range and record types.
 * The load result goes to the DataRecordOptaionCallback given at construction, while the submit
 * only reports its outcome with a toast. Both requests close the ShowDialogUtils dialog whether
 * they succeed or fail.
 */
package com.galnovik.finance.mine.model;

import com.galnovik.finance.http.HttpManager;
import com.galnovik.finance.mine.presenter.DataRecordOptaionCallback;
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

public class DataRecordOptaion {
    private DataRecordOptaionCallback dataRecordOptaionCallback;

    public DataRecordOptaion(DataRecordOptaionCallback dataRecordOptaionCallback) {
        this.dataRecordOptaionCallback = dataRecordOptaionCallback;
    }

    public void getDataRecordData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", UserUtils.getUserUid());
        params.put("token", UserUtils.getUserToken());
        HttpManager.doPost(DataRecordAllSlecteBean.class, "NewUserCenterClearRecordGetItem", params, new ICallBackData<DataRecordAllSlecteBean>() {
            @Override
            public void onSuccess(DataRecordAllSlecteBean responseBean) {
                ShowDialogUtils.getInstance().dismiss();
                // The callback receives the whole bean, not only its result, so it has to unwrap
                // getResult itself.
                dataRecordOptaionCallback.resultDataRecordData(responseBean);
            }

            @Override
            public void onError(String message) {
                // On load failure the callback is not called; the server message is shown and the
                // dialog closed.
                ShowToast.showToast(message);
                ShowDialogUtils.getInstance().dismiss();
            }
        });
    }

    public void cleanRecrdData(String clearDateId, List<DataRecordAllSlecteBean.ResultBean.CleanDataType> types) {
        // model_list is a JSON array text of the selected type ids, e.g. types 3 and 7 selected
        // gives [{"id":"3"},{"id":"7"}]; with nothing selected it is "[]".
        JSONArray array = new JSONArray();

        for (DataRecordAllSlecteBean.ResultBean.CleanDataType type : types) {
            if (type.isSleceted()) {
                JSONObject json = new JSONObject();
                try {
                    json.put("id", type.getTypeId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The object is added even if the put failed, in which case the entry is an empty
                // object.
                array.put(json);
            }
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", UserUtils.getUserUid());
        params.put("token", UserUtils.getUserToken());
        params.put("clear_date_id", clearDateId);
        params.put("model_list", array.toString());

        HttpManager.doPost(ResponseBean.class, "NewUserCenterClearRecordSubmit", params, new ICallBackData<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean responseBean) {
                // After a successful clear a fixed toast is shown and no callback runs, so the
                // screen gets no fresh item list from this class.
                ShowToast.showToast("清理成功");
                ShowDialogUtils.getInstance().dismiss();
            }

            @Override
            public void onError(String message) {
                ShowToast.showToast(message);
                ShowDialogUtils.getInstance().dismiss();
            }
        });
    }

}
