/*
 * Turns the quick-search selections into request strings and runs the quick-search request,
 * reporting both results through the FastretrievalRevertDataCallback given at construction.
 * getAllSlectedSearchStr joins the selected tags, question type IDs and difficulty IDs into
 * comma-separated strings and hands them back synchronously. Those strings have the shape
 * getSearchdata sends as tag_name, quest_type and quest_difficulty. getSearchdata answers
 * asynchronously and also closes the dialog held by ShowDialogUtils.
 */
package com.galnovik.finance.retrieval;

import com.galnovik.finance.answer.bean.AnswerMutiBean;
import com.galnovik.finance.http.HttpManager;
import com.galnovik.finance.util.UserUtils;
import com.galnovik.mvparm.http.httpbean.FastretrievalWordsBean;
import com.galnovik.mvparm.http.interf.ICallBackData;
import com.galnovik.mvparm.util.ShowDialogUtils;
import com.galnovik.mvparm.util.ShowToast;

import java.util.ArrayList;
import java.util.HashMap;

class FastretrievalRevertDataOperate {

    /**
     * Receives every result. It is set once in the constructor and never null-checked, so a null
     * callback fails at the first result.
     */
    private FastretrievalRevertDataCallback fastretrievalDataCallback;

    FastretrievalRevertDataOperate(FastretrievalRevertDataCallback fastretrievalDataCallback) {

        this.fastretrievalDataCallback = fastretrievalDataCallback;
    }

    /**
     * 获取所有 搜索的东西
     */
    public void getAllSlectedSearchStr(ArrayList<String> mTagSelectbeans, ArrayList<FastretrievalWordsBean.ResultBean.QuestTypeListBean> mTypebeans, ArrayList<FastretrievalWordsBean.ResultBean.QuestTypeListBean> mDiffcultybeans) {

        // Each item is appended with a trailing comma, and then the last character is dropped. For
        // tags ["a","b"] the builder holds "a,b," and ends as "a,b". An empty list leaves the
        // builder empty, so the delete is skipped and the result is the empty string.
        StringBuilder mTagStr = new StringBuilder();
        for (String mTagSelectbean : mTagSelectbeans) {
            mTagStr.append(mTagSelectbean).append(",");
        }
        if (mTagStr.length() != 0)
            mTagStr.deleteCharAt(mTagStr.length() - 1);

        StringBuilder mTypeStr = new StringBuilder();
        for (FastretrievalWordsBean.ResultBean.QuestTypeListBean mTypebean : mTypebeans) {
            mTypeStr.append(mTypebean.getID()).append(",");
        }
        if (mTypeStr.length() != 0)
            mTypeStr.deleteCharAt(mTypeStr.length() - 1);

        StringBuilder mDetailStr = new StringBuilder();
        for (FastretrievalWordsBean.ResultBean.QuestTypeListBean mDiffcultybean : mDiffcultybeans) {
            mDetailStr.append(mDiffcultybean.getID()).append(",");
        }
        if (mDetailStr.length() != 0)
            mDetailStr.deleteCharAt(mDetailStr.length() - 1);
        fastretrievalDataCallback.resultAllSlectedSearchStr(mTagStr.toString(),mTypeStr.toString(),mDetailStr.toString());
    }

    public void getSearchdata(String tagName, String typeid, String diffcultyid) {

        HashMap<String, String> mMaps = new HashMap<>();
        mMaps.put("user_id", UserUtils.getUserUid());
        mMaps.put("token", UserUtils.getUserToken());
        mMaps.put("course_id", UserUtils.getCurrentCourseId());
        // Asks for up to 1000 items from offset 0, so results arrive as a single page.
        mMaps.put("take_number", "1000");
        mMaps.put("offset_number", "0");
        mMaps.put("tag_name", tagName);
        mMaps.put("quest_type", typeid);
        mMaps.put("quest_difficulty", diffcultyid);
        HttpManager.doPost(AnswerMutiBean.class, "NewSpecialBreakQuickSearchStart", mMaps, new ICallBackData<AnswerMutiBean>() {
            @Override
            public void onSuccess(AnswerMutiBean response) {
                ShowDialogUtils.getInstance().dismiss();
                fastretrievalDataCallback.resultSearchdata(response);
            }

            @Override
            public void onError(String message) {
                ShowToast.showToast(message);
                ShowDialogUtils.getInstance().dismiss();
                // On failure the callback still fires, with null, so its handler must accept a
                // null response.
                fastretrievalDataCallback.resultSearchdata(null);
            }
        });
    }
}
