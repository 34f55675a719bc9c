/*
 * Shows one question in a vertical list, built from a question bean passed in as a fragment
 * argument. initData picks the list items by question type through the presenter. For type 4, a
 * row of sub-question number views swaps the sub-question shown in list slot 1. The fragment
 * listens on EventBus only while it is visible, forwarding scroll events to the list and
 * done-state changes to isDone. The adapter calls submit() to start an upload through the
 * presenter, which is shown as a progress dialog.
 */
package com.galnovik.finance.answer.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.galnovik.finance.R;
import com.galnovik.finance.answer.adapter.AnswerMultipleLayoutAdapter;
import com.galnovik.finance.answer.bean.AnswerMutiBean;
import com.galnovik.finance.answer.bean.SubjectiveSingleSelectionBean;
import com.galnovik.finance.answer.bean.SubmitQuestionBean;
import com.galnovik.finance.answer.presenter.AnswerFragmentPresenter;
import com.galnovik.finance.answer.view.AnswerFrView;
import com.galnovik.finance.event.Event;
import com.galnovik.finance.event.MarkerIsDoneEvent;
import com.galnovik.finance.util.TouchScrollEvent;
import com.galnovik.finance.util.UserUtils;
import com.galnovik.finance.util.VerticalRecyclerlView;
import com.galnovik.mvparm.base.BaseMvpFragment;
import com.galnovik.mvparm.util.ShowDialogUtils;
import com.galnovik.mvparm.util.VerificationUtil;
import com.galnovik.mvparm.util.mvp.CreatePresenter;
import com.galnovik.mvparm.util.mvp.PresenterVariable;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@CreatePresenter(presenter = AnswerFragmentPresenter.class)
public class AnswerFragment extends BaseMvpFragment implements AnswerFrView, AnswerMultipleLayoutAdapter.submitQuestion {
    private VerticalRecyclerlView recyclerview;
    private AnswerMultipleLayoutAdapter adapter;
    /**
     * Question read from the arguments in initData; every later lookup uses it.
     */
    private AnswerMutiBean.ResultBean databean;
    private String quest_id;
    private int type;
    private boolean isDone;

    @PresenterVariable
    private AnswerFragmentPresenter presenter;

    /**
     * Zero-based index of the sub-question now in list slot 1; it starts at 0 because initData
     * loads sub-question 0.
     */
    private int subjectiveQuestionPos = 0;

    public AnswerMutiBean.ResultBean getDatabean() {
        return databean;
    }

    public int getType() {
        return type;
    }

    public boolean isDone() {
        return isDone;
    }

    public void setDone(boolean done) {
        isDone = done;
    }

    /**
     * The key "answerdata" must match the one initData reads back, or databean ends up null.
     */
    public static AnswerFragment newInstance(AnswerMutiBean.ResultBean data) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("answerdata", data);
        AnswerFragment fragment = new AnswerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_answer_layout;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void initView() {
        this.recyclerview = (VerticalRecyclerlView) findView(R.id.recyclerview);
        initAdapter();
    }

    private void initAdapter() {
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The adapter starts with no data; initData fills it through setNewData.
        adapter = new AnswerMultipleLayoutAdapter(null, getFragmentManager(), getContext());
        recyclerview.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        // Uses the adapter created in initView, so it must run after initView.
        adapter.setSubmitQuestion(this);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only sub-question number views carry this tag, and its value is 1-based: a tag
                // of 3 selects position 2.
                Object object = view.getTag(R.id.subjective_question_number_tag);
                if (object != null) {
                    int val = (int) object;
                    changeSubjectiveQuestion(val - 1, view);
                } else {
                    int id = view.getId();
                }
            }
        });
    }

    @Override
    protected void initData() {
        // When the problem model is 2, the question starts as done; a later MarkerIsDoneEvent can
        // still change this.
        if (UserUtils.getProblemModel() == 2)
            setDone(true);
        // This needs the "answerdata" argument set by newInstance; if it is missing, databean is
        // null and the next line throws a NullPointerException.
        this.databean = getArguments().getParcelable("answerdata");
        this.quest_id = String.valueOf(databean.getId());
        this.type = databean.getType();
        List<MultiItemEntity> list = new ArrayList<>();
        // Types 1–3 produce a single content item. Type 4 produces the stem at index 0 and
        // sub-question 0 at index 1. Any other type leaves the list empty.
        switch (type) {
            case 1:  //单选
                list.add(presenter.getQuestionContent(databean));
                adapter.setNewData(list);
                break;
            case 2:  //多选
                list.add(presenter.getQuestionContent(databean));
                adapter.setNewData(list);
                break;
            case 3:  // 判断
                list.add(presenter.getQuestionContent(databean));
                adapter.setNewData(list);
                break;
            case 4:  // 综合题
                list.add(presenter.getSubjectiveItemContent(databean));
                list.add(presenter.getSubjectiveQuestionContent(databean, 0));
                adapter.setNewData(list);
                // The sub-question list is loaded into the adapter only if it holds none yet, so
                // repeated initData calls don't replace it.
                if (VerificationUtil.getSize(adapter.getSubjectiveSingleSelectionBeans()) == 0)
                    adapter.setSubjectiveSingleSelectionBeans(presenter.getSubjectiveQuestions());
                break;
            default:
                break;
        }
    }

    /**
     * Label for the question type; an unknown type yields an empty string.
     */
    public String getTypeContent() {
        if (type == 1)
            return "单选题";
        if (type == 2)
            return "多选题";
        if (type == 3)
            return "判断题";
        if (type == 4)
            return "综合题";
        return "";
    }

    public String getQuestid() {
        return this.quest_id;
    }


    /**
     * Runs on the main thread because both branches touch views or state that the UI reads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event event) {
        if (event instanceof TouchScrollEvent) {
            recyclerview.getData((TouchScrollEvent) event);
        } else if (event instanceof MarkerIsDoneEvent) {
            setDone(((MarkerIsDoneEvent) event).isDone());
        }
    }

    /**
     * Swaps the sub-question in slot 1 and moves the selected highlight from the old number view
     * to the clicked one.
     */
    private void changeSubjectiveQuestion(int position, View view) {
        // Clicking the number already shown does nothing.
        if (position == subjectiveQuestionPos)
            return;

        adapter.getSubjectiveQuestionNumberView().setSelected(false);
        view.setSelected(true);
        adapter.setSubjectiveQuestionNumberView(view);

        subjectiveQuestionPos = position;
        // Relies on the type-4 layout, where slot 1 always holds the current sub-question.
        adapter.getData().remove(1);
        SubjectiveSingleSelectionBean subjectiveQuestionContent = presenter.getSubjectiveQuestionContent(databean, position);
        adapter.getData().add(1, subjectiveQuestionContent);
        // With the usual two items this refreshes from index 1 for a count of 1, which is just the
        // swapped sub-question.
        adapter.notifyItemRangeChanged(1, adapter.getData().size() - 1);
    }


    @Override
    public void submit() {
        presenter.submitQuestion();
    }

    @Override
    public void showLoading() {
        super.showLoading();
        // The progress dialog stays up until dismiss() closes it.
        ShowDialogUtils.getInstance().showProgressDialog(getActivity(), "正在上传");
    }

    public SubmitQuestionBean getAnswerBean() {
        // The user's answers are collected from the adapter at the moment of the call.
        return adapter.getUserAnswerData();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        ShowDialogUtils.getInstance().dismiss();
    }
}
