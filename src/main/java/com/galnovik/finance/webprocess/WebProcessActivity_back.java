/*
 * Hosts an AgentWeb view inside fl_webprocess, loading the URL passed as WEB_AC_KEY or a fixed
 * default page, and registers a ClientFinance bridge under the name ClientFinance so page script
 * can call back. The callback methods turn page results into bundles and move to the chapter list,
 * report or sprint-end screens. Lifecycle overrides forward pause, resume and destroy to the web
 * view, and the back key walks web history before leaving.
 */
package com.galnovik.finance.webprocess;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.galnovik.finance.R;
import com.galnovik.finance.answer.bean.SubmitSpurtTestPaperResultBean;
import com.galnovik.finance.chapteritem.ChapterClassifyListActivity;
import com.galnovik.finance.mondaytest.reportforms.ReportfInfoActivity;
import com.galnovik.finance.spurt.SpurtTextEndActivity;
import com.galnovik.finance.util.UserUtils;
import com.galnovik.mvparm.base.BaseMvpActivity;
import com.just.agentweb.AgentWeb;

public class WebProcessActivity_back extends BaseMvpActivity {
    private AgentWeb mAgentWeb;

    @Override
    protected void onPause() {
        // mAgentWeb is created only in initData, so this and the other lifecycle forwards depend
        // on initData having run first.
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_web_process_back;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && !TextUtils.isEmpty(bundle.getString("WEB_AC_KEY"))) {
            String url = bundle.getString("WEB_AC_KEY");
            // For this mode the current course name is added as a title query parameter, with
            // Uri.encode escaping it, e.g. A B becomes ?title=A%20B.
            if (UserUtils.getAnswerModel().equals("TabIntelligentLearnAITest")) {
                url += "?title=" + Uri.encode(UserUtils.getCurrentCourseName());
            }
            mAgentWeb = AgentWeb.with(this)
                    .setAgentWebParent((ViewGroup) findViewById(R.id.fl_webprocess), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                    .useDefaultIndicator()
                    .createAgentWeb()
                    .ready()
                    .go(url);
        } else {
            //WebView中初次加载的界面
            mAgentWeb = AgentWeb.with(this)
                    .setAgentWebParent((ViewGroup) findViewById(R.id.fl_webprocess), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                    .useDefaultIndicator()
                    .createAgentWeb()
                    .ready()
                    .go("https://items.example/ctks/#/");
        }
        // The bridge is passed this activity, so ClientFinance stores it in its
        // webProcessActivity_back field and routes every callback here.
        mAgentWeb.getJsInterfaceHolder().addJavaObject("ClientFinance", new ClientFinance(this));
    }

    @Override
    protected void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }


    public void chapterFindish(String objectId, String dataStr) {
        Bundle bundle=new Bundle();
        bundle.putString("Pointid", UserUtils.getKnowledgePint());
        bundle.putString("dagangid",UserUtils.getOutlinePint());
        jump(ChapterClassifyListActivity.class, bundle, true);
    }

    public void resultExaminationData(String jsonData) {
        Bundle bundle = new Bundle();
        // Integer.valueOf throws NumberFormatException if the page sends a paper id that is not a
        // plain integer.
        bundle.putInt("PaperID", Integer.valueOf(jsonData));
        bundle.putBoolean("isanswer", true);
        jump(ReportfInfoActivity.class, bundle, true);
    }

    public void resultSpurtExaminationData(SubmitSpurtTestPaperResultBean resultBean) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("SubmitSpurtTestPaperResultBean", resultBean.getResult());
        jump(SpurtTextEndActivity.class, bundle, true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Checking the repeat count handles only the first press event, so holding the key does
        // not run this more than once.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // In these two modes, once the web view has no history left, the page's backTo
            // function is called so the page handles leaving; other modes close the activity.
            if (UserUtils.getAnswerModel().equals("TabIntelligentLearnDaysMonths") || UserUtils.getAnswerModel().equals("NewDaysMonthsSprintPaper")) {
                if (!mAgentWeb.back()) {
                    mAgentWeb.getJsAccessEntrace().quickCallJs("backTo");
                }
            } else {
                if (!mAgentWeb.back()) {
                    finish();
                }
            }
            // Returning true consumes the back press, so the default back handling never runs
            // here.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
