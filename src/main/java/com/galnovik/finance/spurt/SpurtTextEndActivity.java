/*
 * Shows the outcome of a submitted sprint paper, which arrives as a parcelable in the intent
 * extras. initView finds the views and binds the report adapter. initListener attaches the click
 * handlers and relies on that adapter, so it must run after initView. initData fills the score
 * arc, the total, the percentile text and four question lists. Both click handlers store the paper
 * id, mode 2 and the answer model name in UserUtils, then open the web activity. A single-question
 * click also stores that question's id.
 */
package com.galnovik.finance.spurt;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import com.galnovik.finance.R;
import com.galnovik.finance.answer.bean.SubmitSpurtTestPaperResultBean;
import com.galnovik.finance.mondaytest.reportforms.ReportInfoListAdapterOne;
import com.galnovik.finance.toolbar.BaseToolBarActivity;
import com.galnovik.finance.util.UserUtils;
import com.galnovik.finance.view.CustomLinearLayoutManager;
import com.galnovik.finance.view.TextEndColorArcProgressBar;
import com.galnovik.finance.webprocess.ClientFinance;
import com.galnovik.mvparm.http.httpbean.ReportInfoBean;
import com.galnovik.mvparm.util.VerificationUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

// 冲刺六套结束页
public class SpurtTextEndActivity extends BaseToolBarActivity {

    private TextEndColorArcProgressBar mCpb_spurt_test_end;
    private TextView mTv_spurt_test_totlescore;
    private TextView mTv_spurt_test_beyond_percent;
    private TextView tv_spurt_test_report_view_parsing;

    private ReportInfoListAdapterOne reportInfoListAdapter;
    /**
     * Set in initData; both click handlers read its paper id from it.
     */
    private SubmitSpurtTestPaperResultBean.ResultBean resultBean;

    @Override
    protected int getContentView() {
        return R.layout.activity_spurt_text_end;
    }

    @Override
    protected void initView() {
        setTitle("考试结果");

        mCpb_spurt_test_end = (TextEndColorArcProgressBar) findViewById(R.id.cpb_spurt_test_end);
        mTv_spurt_test_totlescore = (TextView) findViewById(R.id.tv_spurt_test_totlescore);
        mTv_spurt_test_beyond_percent = (TextView) findViewById(R.id.tv_spurt_test_beyond_percent);
        tv_spurt_test_report_view_parsing = (TextView) findViewById(R.id.tv_spurt_test_report_view_parsing);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rcv_spurt_test_report_info_list);
        CustomLinearLayoutManager customLinearLayoutManager = new CustomLinearLayoutManager(this);
        recyclerView.setLayoutManager(customLinearLayoutManager);
        reportInfoListAdapter = new ReportInfoListAdapterOne(this);
        reportInfoListAdapter.bindToRecyclerView(recyclerView);
    }

    @Override
    protected void initListener() {
        reportInfoListAdapter.setOnItemChildStartInfoClickListener(onItemChildStartInfoClickListener);
        tv_spurt_test_report_view_parsing.setOnClickListener(onClickListener);
    }

    @Override
    protected void initData() {
        Bundle extras = getIntent().getExtras();
        // The starting intent must carry the bean under this key, or the lines that follow throw.
        resultBean = extras.getParcelable("SubmitSpurtTestPaperResultBean");
        mCpb_spurt_test_end.setCurrentValues(resultBean.getScore());
        // A cost time of 12 shows "用时12分钟".
        mCpb_spurt_test_end.setUnit("用时" + resultBean.getCost_time() + "分钟");
        // A total score of 80 gives the text "总分 80 分", styled through VerificationUtil.
        SpannableStringBuilder ssb = VerificationUtil.setNumColor("总分 " + resultBean.getTotal_score() + " 分", getResources().getColor(R.color.C22),46);
        mTv_spurt_test_totlescore.setText(ssb);
        mTv_spurt_test_beyond_percent.setText("恭喜你完成考试，已打败" + resultBean.getBeyond_percent() + "%的小伙伴，愿更上一层楼哦！");

        // The four lists go in a fixed order: danList, duoList, panList, fenxi_list. The adapter
        // receives one item per list.
        List<List<ReportInfoBean.ResultBean.RespondenceBean>> andList = new ArrayList<>();
        andList.add(resultBean.getDanList());
        andList.add(resultBean.getDuoList());
        andList.add(resultBean.getPanList());
        andList.add(resultBean.getFenxi_list());
        reportInfoListAdapter.setNewData(andList);
    }

    // 点击单题跳转回看
    BaseQuickAdapter.OnItemChildClickListener onItemChildStartInfoClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // The clicked item is treated as a single question entry, and its question id selects
            // which question to open.
            ReportInfoBean.ResultBean.RespondenceBean respondenceBean = (ReportInfoBean.ResultBean.RespondenceBean) adapter.getData().get(position);
            // State is saved before the jump, in the same form the view-parsing handler uses, plus
            // this question's index.
            UserUtils.savevoluntarilyIndex(respondenceBean.getQuestID());
            UserUtils.savePaperId(resultBean.getPaperId());
            UserUtils.setProblemMode(2);
            UserUtils.setAnswerModel("ReViewNewDaysMonthsSprintPaper");
            ClientFinance.jumpWebAc(SpurtTextEndActivity.this, null);
        }
    };

    // 查看解析
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Unlike the single-question click, no question index is saved here.
            UserUtils.savePaperId(resultBean.getPaperId());
            UserUtils.setProblemMode(2);
            UserUtils.setAnswerModel("ReViewNewDaysMonthsSprintPaper");
            ClientFinance.jumpWebAc(SpurtTextEndActivity.this, null);
        }
    };
}
