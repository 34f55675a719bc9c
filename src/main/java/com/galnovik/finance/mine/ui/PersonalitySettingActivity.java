/*
 * Drives a settings screen that loads the user's exam and study preferences, lets the user adjust
 * them, and submits or restores them. initView must run before initData, because initData uses the
 * personalitySettingOptaion that initView creates. initData starts a load, and the answer arrives
 * in resultAllSettingModle, which fills the labels, seek bars and list and keeps the result. The
 * Next button submits what the labels and adapter currently hold, and submitFinish then reloads.
 * The recover button restores the kept result once the user confirms.
 */
package com.galnovik.finance.mine.ui;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galnovik.finance.R;
import com.galnovik.finance.mine.adapter.AlluserchooseAdapter;
import com.galnovik.finance.mine.model.PersonalitySettingBean;
import com.galnovik.finance.mine.model.PersonalitySettingOptaion;
import com.galnovik.finance.mine.presenter.PersonalitySettingCallback;
import com.galnovik.finance.toolbar.BaseToolBarActivity;
import com.galnovik.finance.view.CustomLinearLayoutManager;
import com.galnovik.finance.view.DialogUtils;
import com.galnovik.mvparm.util.ShowDialogUtils;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;

public class PersonalitySettingActivity extends BaseToolBarActivity implements PersonalitySettingCallback {
    private TextView mTv_exam_date;
    private TextView mTv_exam_distance_date;
    private TextView mTv_exam_target;
    private RangeSeekBar mRb_exam_target;
    private TextView tv_study_time_left;
    private TextView tv_study_time_right;
    private TextView mTv_study_time_duration;
    private RangeSeekBar mRb_study_time;
    private AlluserchooseAdapter alluserchooseAdapter;
    private TextView mTv_startnext;
    private TextView mTv_startrecover;

    /**
     * Created in initView; every load, submit and recover request goes through it, so it is null
     * until initView has run.
     */
    private PersonalitySettingOptaion personalitySettingOptaion;
    /**
     * Last settings loaded by resultAllSettingModle; it stays null until the first load returns,
     * and that null is what a confirmed recover would pass on.
     */
    private PersonalitySettingBean.ResultBean result;

    /**
     * Copies only the left thumb into the target label, cut to an int (85.7 shows "85"). Submit
     * reads that label, so the label, not the seek bar, is the value sent.
     */
    OnRangeChangedListener onExamTargetRangeChangedListener = new OnRangeChangedListener() {
        @Override
        public void onRangeChanged(RangeSeekBar rangeSeekBar, float leftValue, float rightValue, boolean isFromUser) {
            mTv_exam_target.setText(String.valueOf((int)leftValue));
        }

        @Override
        public void onStartTrackingTouch(RangeSeekBar rangeSeekBar, boolean isLeft) {

        }

        @Override
        public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

        }
    };

    /**
     * Updates the start and end labels and the duration from the two thumbs. Each value is cut to
     * an int before subtracting, so 8.6 and 21.2 show "8", "21" and "13h".
     */
    OnRangeChangedListener onStudyTimeRangeChangedListener = new OnRangeChangedListener() {
        @SuppressLint("SetTextI18n")
        @Override
        public void onRangeChanged(RangeSeekBar rangeSeekBar, float leftValue, float rightValue, boolean isFromUser) {
            tv_study_time_left.setText(String.valueOf((int)leftValue));
            tv_study_time_right.setText(String.valueOf((int)rightValue));
            mTv_study_time_duration.setText(((int)rightValue-(int)leftValue)+"h");

        }

        @Override
        public void onStartTrackingTouch(RangeSeekBar rangeSeekBar, boolean isLeft) {

        }

        @Override
        public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

        }
    };

    /**
     * Shared by both buttons. Any id other than tv_startnext is treated as recover, which holds
     * because initListener registers only these two views.
     */
    View.OnClickListener onClickListener=new View.OnClickListener(){

        @Override
        public void onClick(View v) {
            if(v.getId()==R.id.tv_startnext){
                ShowDialogUtils.getInstance().showProgressDialog(PersonalitySettingActivity.this,"请稍候...");
                // Sends the text shown in the labels, trimming the two time labels, plus the
                // adapter's current list of choices. The target label is not trimmed.
                personalitySettingOptaion.submitUserSeeting(mTv_exam_target.getText().toString(),tv_study_time_left.getText().toString().trim(),tv_study_time_right.getText().toString().trim(),alluserchooseAdapter.getData());
            }else{
                // Recover asks for confirmation first. Both answers dismiss the dialog, and only
                // confirm restores the kept result.
                final DialogUtils dialogUtils = new DialogUtils(PersonalitySettingActivity.this);
                dialogUtils.setTitile("是否恢复默认设置");
                dialogUtils.setOncheck(new DialogUtils.oncheck() {
                    @Override
                    public void confirm() {
                        dialogUtils.dismiss();
                        personalitySettingOptaion.recoverAllData(result);
                    }

                    @Override
                    public void cancel() {
                        dialogUtils.dismiss();
                    }
                });
                dialogUtils.show();
            }
        }
    };

    @Override
    protected void initView() {
        setTitle("个性设置");
        personalitySettingOptaion=new PersonalitySettingOptaion(this);
        mTv_exam_date = (TextView) findViewById(R.id.tv_exam_date);
        mTv_exam_distance_date = (TextView) findViewById(R.id.tv_exam_distance_date);
        mTv_exam_target = (TextView) findViewById(R.id.tv_exam_target);
        mRb_exam_target = (RangeSeekBar) findViewById(R.id.rb_exam_target);
        tv_study_time_left = (TextView) findViewById(R.id.tv_study_time_left);
        tv_study_time_right = (TextView) findViewById(R.id.tv_study_time_right);
        mTv_study_time_duration = (TextView) findViewById(R.id.tv_study_time_duration);
        mRb_study_time = (RangeSeekBar) findViewById(R.id.rb_study_time);
        RecyclerView mRcv_alluserchoose = (RecyclerView) findViewById(R.id.rcv_alluserchoose);
        mRcv_alluserchoose.setLayoutManager(new CustomLinearLayoutManager(this));
        mTv_startnext = (TextView) findViewById(R.id.tv_startnext);
        mTv_startrecover = (TextView) findViewById(R.id.tv_startrecover);
        alluserchooseAdapter=new AlluserchooseAdapter(this);
        // The adapter is attached with no rows; they arrive later through setNewData when the load
        // returns.
        alluserchooseAdapter.bindToRecyclerView(mRcv_alluserchoose);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_personality_setting;
    }

    @Override
    protected void initListener() {
        mRb_exam_target.setOnRangeChangedListener(onExamTargetRangeChangedListener);
        mRb_study_time.setOnRangeChangedListener(onStudyTimeRangeChangedListener);
        mTv_startnext.setOnClickListener(onClickListener);
        mTv_startrecover.setOnClickListener(onClickListener);
    }

    @Override
    protected void initData() {
        // Also called by submitFinish, so each submit shows the progress dialog again and reloads.
        ShowDialogUtils.getInstance().showProgressDialog(this,"请稍候...");
        personalitySettingOptaion.getAllSettingModle();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void resultAllSettingModle(PersonalitySettingBean.ResultBean result) {
        this.result=result;
        PersonalitySettingBean.ResultBean.TargetListBean targetList = result.getTargetList();
        mTv_exam_date.setText(targetList.getExam_date());
        mTv_exam_distance_date.setText(String.valueOf(targetList.getLeft_day()));
        // A target score of 0 counts as unset and falls back to the default; with target 0 and
        // default 60, both the label and the seek bar get 60. The label shows the int-cut value,
        // while the bar gets the float.
        float target_score_default = targetList.getTarget_score() == 0? targetList.getTarget_score_default():targetList.getTarget_score();
        mTv_exam_target.setText(String.valueOf((int)target_score_default));
        mRb_exam_target.setValue(target_score_default);

        PersonalitySettingBean.ResultBean.PreferenceListBean preferenceList = result.getPreferenceList();
        PersonalitySettingBean.ResultBean.PreferenceListBean.StudyDateBean studyDate = preferenceList.getStudyDate();

        // For start and end, -1 means unset. With start -1, default 9 and end 22, the labels show
        // "9" and "22" and the bar is set to 9 to 22.
        int start_date = studyDate.getStart_date() == -1? studyDate.getStart_date_default():studyDate.getStart_date();
        int end_date = studyDate.getEnd_date() == -1? studyDate.getEnd_date_default():studyDate.getEnd_date();
        tv_study_time_left.setText(String.valueOf(start_date));
        tv_study_time_right.setText(String.valueOf(end_date));
        // Duration uses 0 as its unset mark. It is taken from the data, not computed from start
        // and end as the seek bar listener does.
        mTv_study_time_duration.setText((studyDate.getDuration() == 0?studyDate.getDuration_defaul():studyDate.getDuration())+"h");
        mRb_study_time.setValue(start_date,end_date);

        // Replaces the whole list of choices with the loaded one.
        alluserchooseAdapter.setNewData(preferenceList.getUserChoose());
    }

    @Override
    public void submitFinish() {
        initData();
    }
}
