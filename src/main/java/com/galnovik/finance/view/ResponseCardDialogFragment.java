/*
 * Shows an answer sheet as a bottom dialog fragment. The question beans from the arguments are
 * grouped by type. An outer adapter draws one row per group with a title and a six-column grid,
 * and an inner adapter draws each question number styled by its current and answered state.
 * Tapping a number posts a zero-based PageTurningEvent on the default EventBus and closes the
 * dialog. Create it with newInstance so that the list is stored under the "responseCard" key that
 * onCreateView reads.
 */
package com.galnovik.finance.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.galnovik.finance.R;
import com.galnovik.finance.base.MyApplication;
import com.galnovik.finance.event.PageTurningEvent;
import com.galnovik.finance.view.reportcolumn.CustomGrildeLayoutManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ResponseCardDialogFragment extends DialogFragment implements View.OnClickListener {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_reponse_card,container,false);
        Dialog dialog = getDialog();
        // Removes the title bar; onCreate already requests STYLE_NO_TITLE through setStyle.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        if (window != null){
            WindowManager.LayoutParams wlp = window.getAttributes();
            // A transparent window background lets the layout's own shapes show at the edges.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            wlp.gravity = Gravity.BOTTOM;
        }
        RecyclerView response_card_list = view.findViewById(R.id.response_card_list);
        response_card_list.setLayoutManager(new LinearLayoutManager(getContext()));
        ResponseCardAdapter mAdapter = new ResponseCardAdapter(R.layout.ad_report_info_listitem_one,getContext());
        Bundle arguments = getArguments();
        if (arguments != null) {
            ArrayList<ResponseCardBean> responseCardBeans = arguments.getParcelableArrayList("responseCard");
            List<ArrayList<ResponseCardBean>> responseCardBeanList = new ArrayList<>();
            ArrayList<ResponseCardBean> selectedList = new ArrayList<>();
            ArrayList<ResponseCardBean> judgeList = new ArrayList<>();
            ArrayList<ResponseCardBean> fillList = new ArrayList<>();
            ArrayList<ResponseCardBean> caseList = new ArrayList<>();
            // Types 1, 2 and 3 get their own groups; every other value, including 4 and 0, goes to
            // the case group.
            for (ResponseCardBean cardBean : responseCardBeans) {
                if (cardBean.getType() == 1) {
                    selectedList.add(cardBean);
                } else if (cardBean.getType() == 2) {
                    judgeList.add(cardBean);
                } else if (cardBean.getType() == 3) {
                    fillList.add(cardBean);
                } else {
                    caseList.add(cardBean);
                }
            }
            // Adding the groups in a fixed order makes outer rows 0 to 3 always select, judge,
            // fill and case, and empty groups still produce a row.
            responseCardBeanList.add(selectedList);
            responseCardBeanList.add(judgeList);
            responseCardBeanList.add(fillList);
            responseCardBeanList.add(caseList);
            mAdapter.setNewData(responseCardBeanList);
        }

        // This listener is handed to every inner adapter in convert, so adapter and position here
        // refer to the inner per-type list, which makes the cast to ResponseCardBean valid.
        mAdapter.setOnItemChildStartInfoClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, final View view, int position) {
                ResponseCardBean cardBean = (ResponseCardBean) adapter.getData().get(position);
                // Question numbers are shown starting at 1 and pages are indexed from 0, so
                // question 5 posts page 4.
                EventBus.getDefault().post(new PageTurningEvent(cardBean.getQuestionNumber() - 1));
                dismiss();
            }
        });
        // Attaches the adapter to the list so it can create and bind rows.
        mAdapter.bindToRecyclerView(response_card_list);
        view.findViewById(R.id.close).setOnClickListener(this);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate because the style has to be in place before the fragment creates its
        // dialog.
        setStyle(STYLE_NO_TITLE, R.style.bottom_dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        if (window != null) {
            // Applied in onStart, after the dialog is shown, so the window spans the full width
            // and wraps the sheet's height.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

    }

    @Override
    public void onClick(View v) {
        // Only the close button is registered with this listener.
        switch (v.getId()) {
            case R.id.close:
                dismiss();
                break;
        }
    }

    private class ResponseCardAdapter extends BaseQuickAdapter<ArrayList<ResponseCardBean>, BaseViewHolder> {
        private final Context context;
        /**
         * Kept here and not set through the base listener, because the outer rows are not
         * clickable; each inner grid receives it instead.
         */
        private OnItemChildClickListener onItemChildStartInfoClickListener;

        public void setOnItemChildStartInfoClickListener(OnItemChildClickListener onItemChildStartInfoClickListener) {
            this.onItemChildStartInfoClickListener = onItemChildStartInfoClickListener;
        }

        ResponseCardAdapter(int layoutResId, Context context) {
            super(layoutResId);
            this.context = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, ArrayList<ResponseCardBean> item) {
            // The row title comes from the first bean's QuestType; an empty group leaves the title
            // text unchanged.
            if (item != null && item.size() > 0)
                helper.<TextView>getView(R.id.tv_report_info_list_itemtitle).setText(item.get(0).getQuestType());
            RecyclerView rcv = helper.getView(R.id.rcv_report_info_item);
            // Each bind creates a new six-column layout manager and inner adapter for the row's
            // grid.
            rcv.setLayoutManager(new CustomGrildeLayoutManager(context, 6));
            ResponseCardAdapterTwo adapterTwo = new ResponseCardAdapterTwo();
            adapterTwo.bindToRecyclerView(rcv);
            adapterTwo.setNewData(item);
            // Set on every inner adapter so a tap in any group reaches the same handler.
            adapterTwo.setOnItemChildClickListener(onItemChildStartInfoClickListener);
        }
    }

    /**
     * 每个题类型的题号
     */
    private class ResponseCardAdapterTwo extends BaseQuickAdapter<ResponseCardBean, BaseViewHolder> {
        ResponseCardAdapterTwo() {
            super(R.layout.ad_report_info_listitem);
        }

        @Override
        protected void convert(BaseViewHolder helper, ResponseCardBean item) {
            TextView questionNumberTv = helper.getView(R.id.tv_report_info_list_itemcount);
            // Current page has priority over answered, and answered over the default, so a
            // question that is both current and answered shows the current-page background.
            questionNumberTv.setBackground(item.isCurrentPage ? getResources().getDrawable(R.drawable.drawable_report_circle_isnow_sharp) : item.isDone ? getResources().getDrawable(R.drawable.drawable_report_circle_isselected_sharp) : getResources().getDrawable(R.drawable.drawable_report_circle_sharp));
            // Current and answered questions share color C23 and differ only in background; all
            // others use column_333333.
            questionNumberTv.setTextColor(item.isCurrentPage ? MyApplication.getApplication().getResources().getColor(R.color.C23) : item.isDone ? MyApplication.getApplication().getResources().getColor(R.color.C23) : MyApplication.getApplication().getResources().getColor(R.color.column_333333));
            questionNumberTv.setText(String.valueOf(item.getQuestionNumber()));
            // The item layout's type icon is never used in this grid.
            helper.setVisible(R.id.ic_report_info_list_itemtype, false);
            // Registers the number as a child-click target, which fires the inner adapter's
            // OnItemChildClickListener.
            helper.addOnClickListener(R.id.tv_report_info_list_itemcount);
        }
    }

    /**
     * The key used here must match the one that onCreateView reads.
     */
    public static ResponseCardDialogFragment newInstance(ArrayList<ResponseCardBean> responseCardBeans) {
        Bundle args = new Bundle();
        args.putParcelableArrayList("responseCard",responseCardBeans);
        ResponseCardDialogFragment fragment = new ResponseCardDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * One cell of the sheet: its type picks the group, and isCurrentPage and isDone pick the
     * styling.
     */
    public static class ResponseCardBean implements Parcelable {
        //题目类型 1选择2判断3填空4案例
        private int type;
        //题目类型s
        private String QuestType;
        //是否在当前页
        private boolean isCurrentPage;
        //题号
        private int questionNumber;
        //是否作答
        private boolean isDone;

        public ResponseCardBean() {
        }

        public ResponseCardBean(Parcel in) {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {

        }

        /**
         * Lets Bundle.getParcelableArrayList rebuild beans through the constructor that takes a
         * Parcel.
         */
        public static final Parcelable.Creator<ResponseCardBean> CREATOR = new Parcelable.Creator<ResponseCardBean>() {
            @Override
            public ResponseCardBean createFromParcel(Parcel source) {
                return new ResponseCardBean(source);
            }

            @Override
            public ResponseCardBean[] newArray(int size) {
                return new ResponseCardBean[size];
            }
        };

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getQuestType() {
            return QuestType;
        }

        public void setQuestType(String questType) {
            QuestType = questType;
        }

        public boolean isCurrentPage() {
            return isCurrentPage;
        }

        public void setCurrentPage(boolean currentPage) {
            isCurrentPage = currentPage;
        }

        public int getQuestionNumber() {
            return questionNumber;
        }

        public void setQuestionNumber(int questionNumber) {
            this.questionNumber = questionNumber;
        }

        public boolean isDone() {
            return isDone;
        }

        public void setDone(boolean done) {
            isDone = done;
        }
    }
}
