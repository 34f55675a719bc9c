/*
 * Screen that inflates activity_web_process and routes finished flows to follow-up screens.
 * Chapter completion, paper reports and sprint results each pack a Bundle and hand it to jump. The
 * back key either forwards a backTo call string or finishes the screen, depending on the stored
 * answer mode. quickCallJs, concat and isJson together format a JavaScript call string, quoting
 * plain arguments and passing JSON text through raw. The lifecycle overrides only defer to the
 * base class or do nothing.
 */
package com.galnovik.finance.webprocess;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.galnovik.finance.R;
import com.galnovik.finance.answer.bean.SubmitSpurtTestPaperResultBean;
import com.galnovik.finance.chapteritem.ChapterClassifyListActivity;
import com.galnovik.finance.mondaytest.reportforms.ReportfInfoActivity;
import com.galnovik.finance.spurt.SpurtTextEndActivity;
import com.galnovik.finance.util.UserUtils;
import com.galnovik.mvparm.base.BaseMvpActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebProcessActivity extends BaseMvpActivity {

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_web_process;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        
    }

    @Override
    protected void onNewIntent(Intent intent) {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Both parameters are ignored; the knowledge point and outline ids are read from UserUtils
     * instead.
     */
    public void chapterFindish(String objectId, String dataStr) {
        Bundle bundle=new Bundle();
        bundle.putString("Pointid", UserUtils.getKnowledgePint());
        bundle.putString("dagangid",UserUtils.getOutlinePint());
        jump(ChapterClassifyListActivity.class, bundle, true);
    }

    public void resultExaminationData(String jsonData) {
        Bundle bundle = new Bundle();
        // jsonData must be a plain decimal integer such as "42"; anything else makes
        // Integer.valueOf throw NumberFormatException before the jump.
        bundle.putInt("PaperID", Integer.valueOf(jsonData));
        bundle.putBoolean("isanswer", true);
        jump(ReportfInfoActivity.class, bundle, true);
    }

    public void resultSpurtExaminationData(SubmitSpurtTestPaperResultBean resultBean) {
        Bundle bundle = new Bundle();
        // Only the nested result of the bean is passed on, under the key
        // SubmitSpurtTestPaperResultBean.
        bundle.putParcelable("SubmitSpurtTestPaperResultBean", resultBean.getResult());
        jump(SpurtTextEndActivity.class, bundle, true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press is handled here; auto-repeats from a held key fall through to
        // the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // In these two answer modes the press is turned into a backTo() call string instead of
            // closing the screen.
            if (UserUtils.getAnswerModel().equals("TabIntelligentLearnDaysMonths") || UserUtils.getAnswerModel().equals("NewDaysMonthsSprintPaper")) {
               quickCallJs("backTo");
            } else {
                finish();
            }
            // Returning true consumes the event, so the base class does not also act on it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds a string such as javascript:show("a" , {"k":1}); with no arguments it yields
     * javascript:backTo().
     */
    public void quickCallJs(String method, String... params) {
        StringBuilder url = new StringBuilder();
        url.append("javascript:").append(method);
        if (params == null || params.length == 0) {
            url.append("()");
        } else {
            url.append("(").append(concat(params)).append(")");
        }
    }

    /**
     * Joins arguments with " , ", wrapping non-JSON values in double quotes; for example "a" and
     * "[1]" give "a" , [1].
     */
    private String concat(String... params) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < params.length; i++) {
            String param = params[i];
            if (!isJson(param)) {
                sb.append("\"").append(param).append("\"");
            } else {
                sb.append(param);
            }

            if (i != params.length - 1) {
                sb.append(" , ");
            }
        }
        return sb.toString();
    }

    /**
     * Decides by parsing: text starting with [ must parse as a JSONArray, and anything else as a
     * JSONObject. Null, empty or unparsable text yields false, so "12" ends up quoted.
     */
    static boolean isJson(String content) {
        if (TextUtils.isEmpty(content)) return false;
        boolean isJsonObj = true;
        try {
            if (content.startsWith("[")) {
                // The parsed value is discarded; only whether parsing throws matters.
                JSONArray jsonArray = new JSONArray(content);
            } else {
                JSONObject jsonObject = new JSONObject(content);
            }
        } catch (JSONException e) {
            isJsonObj = false;
        }
        return isJsonObj;
    }
}
