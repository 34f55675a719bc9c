/*
 * Shows the result of a submitted exam. It reads a result bean and an elapsed-time string from the
 * launching intent, chooses a pass or fail icon and headline by comparing the score with the pass
 * mark, and fills in the right, wrong and unanswered counts. initData writes into the views bound
 * in initView, so initView must run first.
 */
package com.galnovik.finance.answer.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnovik.finance.R;
import com.galnovik.finance.answer.bean.SubmitRjylResultBean;
import com.galnovik.mvparm.base.BaseMvpActivity;

public class ShowExaminationActivity extends BaseMvpActivity {

    private ImageView img_status;
    private TextView tv_title;
    private TextView tv_answer;
    private TextView wrong_answer ;
    private TextView tv_not_answered;
    private TextView tv_time ;
    private TextView tv_score;
    private TextView tv_start;

    @Override
    protected void initView() {
        // Binds every result view once so that initData and the click listener can reach them
        // through these fields.
        img_status = (ImageView) findViewById(R.id.img_status);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_answer = (TextView) findViewById(R.id.tv_answer);
        wrong_answer =(TextView) findViewById(R.id.wrong_answer);
        tv_not_answered = (TextView) findViewById(R.id.tv_not_answered);
        tv_time =(TextView) findViewById(R.id.tv_time);
        tv_score = (TextView) findViewById(R.id.tv_score);
        tv_start = (TextView) findViewById(R.id.tv_start);
    }

    @Override
    protected void initListener() {
        // The start button only closes this screen, so the user goes back to the screen that
        // launched it.
        tv_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // Both extras are read by key, so the launching code must put them under "bean" and
        // "timer".
        SubmitRjylResultBean bean = getIntent().getParcelableExtra("bean");
        String timer = getIntent().getStringExtra("timer");
        String score = bean.getResult().getScore();
        String pass_mark = bean.getResult().getPass_mark();
        // Both strings are parsed as floats, so a score equal to the pass mark passes: "60"
        // against "60" passes, while "59.5" against "60" fails.
        if (Float.valueOf(score)>=Float.valueOf(pass_mark)){
            img_status.setImageResource(R.mipmap.ic_ks_success);
            tv_title.setText("恭喜，考试通过！");
        }else {
            img_status.setImageResource(R.mipmap.ic_ks_xx);
            tv_title.setText("考试未通过");
        }
        tv_answer.setText(bean.getResult().getRight_number());
        wrong_answer.setText(bean.getResult().getWrong_number());
        tv_not_answered.setText(bean.getResult().getNoanswer_number());
        tv_time.setText(timer);
        // The raw score string is shown with the points unit appended, so "85" is displayed as
        // "85分".
        tv_score.setText(score+"分");

    }

    @Override
    protected int getContentView() {
        return R.layout.examination_layout;
    }
}
