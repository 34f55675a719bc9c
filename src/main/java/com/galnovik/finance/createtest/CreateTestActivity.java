/*
 * Shows an exam introduction screen and, when the start button is tapped, creates an exam on the
 * server in one of three modes chosen by the stored examination type (0, 1 or 2). initData
 * requests the introduction for that mode, setInfo fills four text views from the reply, and
 * onClick posts the matching create request. On success, each create method stores the returned
 * paper id, a problem mode of 1 and an answer-model name through UserUtils, then opens the web
 * answering screen and closes this one. The fields type, paperId and total_time carry state from
 * the load step to the create step, so a create relies on a load having finished first.
 */
package com.galnovik.finance.createtest;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.galnovik.finance.R;
import com.galnovik.finance.http.HttpManager;
import com.galnovik.finance.toolbar.BaseToolBarActivity;
import com.galnovik.finance.util.UserUtils;
import com.galnovik.finance.webprocess.ClientFinance;
import com.galnovik.mvparm.http.interf.ICallBackData;
import com.galnovik.mvparm.util.ShowDialogUtils;
import com.galnovik.mvparm.util.ShowToast;

import java.util.HashMap;
import java.util.Map;

public class CreateTestActivity extends BaseToolBarActivity {


    /**
     * Read once in initData and reused by onClick. Any value other than 0, 1 or 2 loads nothing
     * and leaves the start button without effect.
     */
    private int type;
    /**
     * Set only for type 2, from the launching intent. createSpurtExam sends it again as paper_id.
     */
    private int paperId;
    /**
     * Filled by setInfo from the introduction reply and read only by createSpurtExam. It stays 0
     * if start is tapped before the load returns.
     */
    private int total_time;    //总的考试时间

    @Override
    protected int getContentView() {
        return R.layout.activity_create_test;
    }

    @Override
    protected void initView() {
        disableDivider();
    }

    @Override
    protected void initListener() {
        // The activity is its own click listener, and onClick routes the tap by id.
        findViewById(R.id.tv_start).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        type = UserUtils.getExaminationType();
        if (0 == type) {
            getTestInfo();
        } else if (1 == type) {
            getTestPaperInfo();
        } else if (2==type){
            // Type 2 needs the launching intent to carry extras. Bundle.getInt gives 0 when
            // PaperID is absent, and PaperName becomes the toolbar title.
            paperId = getIntent().getExtras().getInt("PaperID");
            setTitle(getIntent().getExtras().getString("PaperName"));
            getSpurtExam(paperId);
        }
    }

    @Override
    protected void actionLeft() {
        super.actionLeft();
        // After the base class handles the left toolbar action, the screen closes without creating
        // an exam.
        finish();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Uses the same type-to-request mapping as initData, so each mode creates the kind of exam
        // it just introduced.
        if (v.getId() == R.id.tv_start){
            if (0 == type) {
                createTest();
            } else if (1 == type) {
                createTestPaper();
            } else if (2==type){
                createSpurtExam();
            }
        }
    }


    /**
     * 设置考试详情
     */
    private void setInfo(TestInfoBean.ResultBean result) {

        TextView tv_course_name = (TextView) findViewById(R.id.tv_course_name);
        TextView tv_time = (TextView) findViewById(R.id.tv_time);
        TextView tv_ok_rule = (TextView) findViewById(R.id.tv_ok_rule);
        TextView tv_tip = (TextView) findViewById(R.id.tv_tip);
        // Each line is Html markup with a grey label and a black value. Server values are
        // concatenated directly into the markup.
        tv_course_name.setText(Html.fromHtml("<font color='#666666'>考试科目：</font><font color='#000000'>" + result.getName() + "</font>"));
        // Kept in a field so the sprint create request can save the exam duration later.
        total_time = result.getTotal_time();
        tv_time.setText(Html.fromHtml("<font color='#666666'>考试时间：</font><font color='#000000'>" + total_time + "分钟</font>"));
        tv_ok_rule.setText(Html.fromHtml("<font color='#666666'>合格标准：</font><font color='#000000'>满分" + result.getFull_mark() + "分，及格" + result.getPass_mark() + "分</font>"));
        // Shows how many mock exams the user has taken and the best score, with both numbers
        // rendered larger by the big tag.
        tv_tip.setText(Html.fromHtml("<font color='#333333'>你已参加过</font><font color='#000000'><big> " + result.getTimes() + " </big></font><font color='#333333'>次模拟考试，最好成绩</font><font color='#000000'><big> " + result.getHigh_score() + " </big></font><font color='#333333'>分，继续加油哦！</font>"));

    }

    /**
     * 详情  刷题
     */
    private void getTestInfo() {
        ShowDialogUtils.getInstance().showProgressDialog(this, "请稍候...");
        Map<String, String> map = new HashMap<>();
        // When UserUtils.isToday() is true, the three date fields are sent as empty strings;
        // otherwise the stored year, month and day are sent. createTest applies the same rule, so
        // the introduction and the created exam refer to the same day.
        if(UserUtils.isToday()){
            map.put("year","");
            map.put("month","");
            map.put("day","");
        }else{
            map.put("year", UserUtils.getYear());
            map.put("month", UserUtils.getMonth());
            map.put("day", UserUtils.getDay());
        }

        map.put("user_id", UserUtils.getUserUid());
        map.put("course_id", UserUtils.getCurrentCourseId());
        map.put("token", UserUtils.getUserToken());
        HttpManager.doPost(TestInfoBean.class, "TabIntelligentLearnDaysMonthsIntroduction", map, new ICallBackData<TestInfoBean>() {
            @Override
            public void onSuccess(TestInfoBean bean) {
                // The reply arrives asynchronously. Returning when the activity is already
                // finishing avoids touching the dialog or views of a closed screen.
                if (isFinishing())
                    return;
                ShowDialogUtils.getInstance().dismiss();
                setInfo(bean.getResult());
                // Saves the question count from the reply for use after this screen.
                UserUtils.saveQuestionNumber(bean.getResult().getTotal_num());
            }

            @Override
            public void onError(String msg) {
                if (isFinishing())
                    return;
                ShowDialogUtils.getInstance().dismiss();
                ShowToast.showToast(msg);
                // A failed introduction closes the screen, because there is nothing to start.
                finish();
            }
        });
    }
    /**
     * 详情  模考
     */
    private void getTestPaperInfo() {
        ShowDialogUtils.getInstance().showProgressDialog(this, "请稍候...");
        Map<String, String> map = new HashMap<>();
        map.put("user_id", UserUtils.getUserUid());
        map.put("course_id", UserUtils.getCurrentCourseId());
        map.put("token", UserUtils.getUserToken());
        // Mock-exam introduction for type 1, sent without any date fields.
        HttpManager.doPost(TestInfoBean.class, "TabUserDefinedTestPaperIntroduction", map, new ICallBackData<TestInfoBean>() {
            @Override
            public void onSuccess(TestInfoBean bean) {
                ShowDialogUtils.getInstance().dismiss();
                UserUtils.saveQuestionNumber(bean.getResult().getTotal_num());
                setInfo(bean.getResult());
            }

            @Override
            public void onError(String msg) {
                ShowDialogUtils.getInstance().dismiss();
                ShowToast.showToast(msg);
                finish();
            }
        });
    }
    /**
     * 请求 网络接口 创建考试
     */
    private void createTest() {
        ShowDialogUtils.getInstance().showProgressDialog(this, "请稍候...");
        Map<String, String> map = new HashMap<>();
        if(UserUtils.isToday()){
            map.put("year","");
            map.put("month","");
            map.put("day","");
        }else{
            map.put("year", UserUtils.getYear());
            map.put("month", UserUtils.getMonth());
            map.put("day", UserUtils.getDay());
        }
        map.put("user_id", UserUtils.getUserUid());
        map.put("course_id", UserUtils.getCurrentCourseId());
        map.put("token", UserUtils.getUserToken());
        HttpManager.doPost(CreateTestBean.class, "TabIntelligentLearnDaysMonthsCreate", map, new ICallBackData<CreateTestBean>() {
            @Override
            public void onSuccess(CreateTestBean bean) {
                if (isFinishing())
                    return;
                ShowDialogUtils.getInstance().dismiss();
                // The new paper id and mode settings are stored before jumpWebAc, so they are
                // already in place when the next screen opens.
                UserUtils.savePaperId(bean.getResult().getPaper_id());
                UserUtils.setProblemMode(1);
                // The answer-model name matches the prefix of the endpoint that created the paper,
                // here TabIntelligentLearnDaysMonths.
                UserUtils.setAnswerModel("TabIntelligentLearnDaysMonths");
                ClientFinance.jumpWebAc(CreateTestActivity.this, null);
                finish();
            }

            @Override
            public void onError(String msg) {
                if (isFinishing())
                    return;
                ShowDialogUtils.getInstance().dismiss();
                // A failed create only shows the message. The screen stays open, so the user can
                // tap start again.
                ShowToast.showToast(msg);
            }
        });
    }
    /**
     * 请求 网络接口 创建模考
     */
    private void createTestPaper() {
        ShowDialogUtils.getInstance().showProgressDialog(this, "请稍候...");
        Map<String, String> map = new HashMap<>();
        map.put("user_id", UserUtils.getUserUid());
        map.put("course_id", UserUtils.getCurrentCourseId());
        map.put("token", UserUtils.getUserToken());
        HttpManager.doPost(CreateTestBean.class, "TabUserDefinedTestPaperCreate", map, new ICallBackData<CreateTestBean>() {
            @Override
            public void onSuccess(CreateTestBean bean) {
                ShowDialogUtils.getInstance().dismiss();
                UserUtils.savePaperId(bean.getResult().getPaper_id());
                UserUtils.setProblemMode(1);
                // The answer-model name for type 1 mirrors the TabUserDefinedTestPaper endpoints.
                UserUtils.setAnswerModel("TabUserDefinedTestPaper");
                ClientFinance.jumpWebAc(CreateTestActivity.this, null);
                finish();
            }

            @Override
            public void onError(String msg) {
                ShowDialogUtils.getInstance().dismiss();
                ShowToast.showToast(msg);
            }
        });
    }

    /**
     * 请求 网络接口 冲刺试卷详情
     */
    private void getSpurtExam(int paperId) {
        ShowDialogUtils.getInstance().showProgressDialog(this, "请稍候...");
        Map<String, String> map = new HashMap<>();
        map.put("user_id", UserUtils.getUserUid());
        map.put("course_id", UserUtils.getCurrentCourseId());
        // The sprint introduction is per paper, so the id from the intent is sent along with the
        // user, course and token.
        map.put("paper_id",String.valueOf(paperId));
        map.put("token", UserUtils.getUserToken());
        HttpManager.doPost(TestInfoBean.class, "NewDaysMonthsSprintPaperIntroduction", map, new ICallBackData<TestInfoBean>() {
            @Override
            public void onSuccess(TestInfoBean bean) {
                ShowDialogUtils.getInstance().dismiss();
                UserUtils.saveQuestionNumber(bean.getResult().getTotal_num());
                setInfo(bean.getResult());
            }

            @Override
            public void onError(String msg) {
                ShowDialogUtils.getInstance().dismiss();
                ShowToast.showToast(msg);
                finish();
            }
        });
    }

    /**
     * Creates the sprint paper for type 2. Unlike the other two create methods, it also stores the
     * exam duration.
     */
    private void createSpurtExam() {
        ShowDialogUtils.getInstance().showProgressDialog(this, "请稍候...");
        Map<String, String> map = new HashMap<>();
        map.put("user_id", UserUtils.getUserUid());
        map.put("course_id", UserUtils.getCurrentCourseId());
        map.put("token", UserUtils.getUserToken());
        map.put("paper_id",String.valueOf(paperId));
        HttpManager.doPost(CreateTestBean.class, "NewDaysMonthsSprintPaperCreate", map, new ICallBackData<CreateTestBean>() {
            @Override
            public void onSuccess(CreateTestBean bean) {
                ShowDialogUtils.getInstance().dismiss();
                UserUtils.savePaperId(bean.getResult().getPaper_id());
                UserUtils.setProblemMode(1);
                UserUtils.setAnswerModel("NewDaysMonthsSprintPaper");
                // total_time is the minute count shown by setInfo, for example 90 for a 90-minute
                // paper. It is 0 if the introduction never arrived.
                UserUtils.saveExamTime(total_time);
                ClientFinance.jumpWebAc(CreateTestActivity.this, null);
                finish();
            }

            @Override
            public void onError(String msg) {
                ShowDialogUtils.getInstance().dismiss();
                ShowToast.showToast(msg);
            }
        });
    }

}
