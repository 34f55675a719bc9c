/*
 * Shows a list of chapter groups, each of which can expand to show its points, and starts a
 * web-based exercise for a tapped point in either exam mode or wrong-question mode, chosen by the
 * START_CHAPTER_TYPE_KEY extra. initView reads the launch extras and asks the presenter for the
 * list. The presenter answers through resultChapterList, which decides which group is open before
 * handing the data to the adapter. Group taps toggle the open group, tracked in nowOpenItemIndex
 * and pointId. Point taps store the chosen point and its remaining question count in UserUtils
 * before opening the web screen, and onRestart reloads the list, keeping the open group by its
 * index.
 */
package com.galnovik.finance.customize.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnovik.finance.R;
import com.galnovik.finance.chapteritem.ChapterClassifyListActivity;
import com.galnovik.finance.customize.model.ChapterListAdapter;
import com.galnovik.finance.customize.model.ChapterListBean;
import com.galnovik.finance.customize.model.CustomizeStartAcConstant;
import com.galnovik.finance.customize.presenter.ChapterListPresenter;
import com.galnovik.finance.customize.view.ChapterListFrView;
import com.galnovik.finance.recyclebin.RecycleBinActivity;
import com.galnovik.finance.toolbar.BaseToolBarActivity;
import com.galnovik.finance.util.UserUtils;
import com.galnovik.finance.view.DialogUtils;
import com.galnovik.finance.view.ShowLodingView;
import com.galnovik.finance.webprocess.ClientFinance;
import com.galnovik.mvparm.util.ShowDialogUtils;
import com.galnovik.mvparm.util.VerificationUtil;
import com.galnovik.mvparm.util.mvp.CreatePresenter;
import com.galnovik.mvparm.util.mvp.PresenterVariable;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

@CreatePresenter(presenter = ChapterListPresenter.class)
public class ChapterListActivity extends BaseToolBarActivity implements ChapterListFrView {

    private RecyclerView chapterList;

    @PresenterVariable
    private ChapterListPresenter presenter;

    private ChapterListAdapter chapterListAdapter;

    private ShowLodingView show_loading;

    private TextView chapter_totlenumber, btn_start_wrongtest;

    private int startType;

    /**
     * Point ID of the top-level group that was last tapped or restored; it is saved together with
     * the child point's ID when an exercise starts.
     */
    private String pointId;

    /**
     * Index of the expanded group, or -1 when none is open; resultChapterList uses it to reopen
     * the same row after a reload.
     */
    private int nowOpenItemIndex = -1;

    /**
     * Group ID passed in by the launcher and opened on the first load only; resultChapterList
     * clears it to empty so later reloads fall back to nowOpenItemIndex.
     */
    private String isSleectedDagangid;

    private String courseid;

    /**
     * Makes the list an accordion: the tapped group flips its selected flag and every other group
     * is cleared, so at most one is open. Example: group 2 is open and the user taps group 2, so
     * it closes and the index becomes -1; tapping group 4 instead closes 2, opens 4 and stores 4.
     * pointId takes the tapped group's ID even when that group is closing.
     */
    BaseQuickAdapter.OnItemClickListener chapterListItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            List<ChapterListBean.ResultBean> data = chapterListAdapter.getData();
            pointId = data.get(position).getPointID();
            for (int i = 0; i < data.size(); i++) {
                ChapterListBean.ResultBean resultBean = data.get(i);
                if (i == position) {
                    resultBean.setSelected(!resultBean.isSelected());
                    nowOpenItemIndex = (resultBean.isSelected()) ? position : -1;
                } else {
                    resultBean.setSelected(false);
                }
            }
            // Rebinds the whole modified list so the expanded and collapsed rows redraw, then
            // scrolls the tapped row to the top.
            chapterListAdapter.setNewData(data);
            moveToPosition(chapterList, position);
        }
    };

    BaseQuickAdapter.OnItemClickListener onChildItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            final ChapterListBean.ResultBean.PointsBean pointsBea = (ChapterListBean.ResultBean.PointsBean) adapter.getData().get(position);
            final Bundle bundle = new Bundle();
            // Exam mode with a finished point shows the two-choice dialog and returns early. An
            // unfinished exam point, and every tap in wrong-question mode, falls through to the
            // shared save-and-jump at the end.
            if (getIntent().getExtras().getInt(CustomizeStartAcConstant.START_CHAPTER_TYPE_KEY) == CustomizeStartAcConstant.START_CHAPTER_EXAM_TYPE) {
                if (pointsBea.getIs_finish()) {
                    //需要弹框，重做或者回看
                    final DialogUtils dialogUtils = new DialogUtils(ChapterListActivity.this, "重做", "回看");
                    dialogUtils.setTitile("本知识点题目已做完，是否重做？");
                    dialogUtils.setOncheck(new DialogUtils.oncheck() {
                        @Override
                        public void confirm() {
                            //如果已经做完了，重做
                            UserUtils.setProblemMode(0);
                            UserUtils.setAnswerModel("TabUserDefinedChapterExercise");
                            // The remaining count is total minus done, both parsed from strings;
                            // for example "20" and "15" save 5. Integer.valueOf throws
                            // NumberFormatException if either value is not numeric.
                            UserUtils.saveQuestionNumber(Integer.valueOf(pointsBea.getTotalNumber()) - Integer.valueOf(pointsBea.getDoNumber()));
                            UserUtils.saveCustomizePint(pointsBea.getPointID(), pointId);//设置当前的知识点ID
                            // The restart flag is "1" here and "0" in the unfinished branch below,
                            // so the same web screen is told whether to start over.
                            UserUtils.saveIsRestartIndex("1");
                            Bundle bundle1 = new Bundle();
                            bundle1.putString("WEB_AC_KEY", "https://items.example/ctks/#/last");
                            ClientFinance.jumpWebAc(ChapterListActivity.this, bundle1);
                            dialogUtils.dismiss();
                        }

                        @Override
                        public void cancel() {
                            // The second dialog button opens ChapterClassifyListActivity with the
                            // point and its group ID instead of the web screen.
                            Bundle bundle1 = new Bundle();
                            bundle1.putString("Pointid", pointsBea.getPointID());
                            bundle1.putString("dagangid", pointId);
                            jump(ChapterClassifyListActivity.class, bundle1, false);
                            dialogUtils.dismiss();
                        }
                    });
                    dialogUtils.show();
                    return;
                } else {
                    UserUtils.setProblemMode(0);
                    UserUtils.saveIsRestartIndex("0");
                    UserUtils.setAnswerModel("TabUserDefinedChapterExercise");
                    bundle.putString("WEB_AC_KEY", "https://items.example/ctks/#/last");
                }
            } else {
                // Wrong-question mode uses its own problem mode, answer model and web address.
                UserUtils.setProblemMode(2);
                UserUtils.setAnswerModel("TabUserDefinedWrongList");
                bundle.putString("WEB_AC_KEY", "https://items.example/ctks/#/");
            }
            // Shared tail for the non-dialog paths: it saves the remaining count and the
            // point/group IDs, then opens the web screen with the bundle built above.
            UserUtils.saveQuestionNumber(Integer.valueOf(pointsBea.getTotalNumber()) - Integer.valueOf(pointsBea.getDoNumber()));
            UserUtils.saveCustomizePint(pointsBea.getPointID(), pointId);
            ClientFinance.jumpWebAc(ChapterListActivity.this, bundle);
        }
    };

    @Override
    protected void initView() {
        // getExtras() must return a Bundle, so the launching Intent has to carry extras, as
        // CustomizeFragment supplies.
        startType = getIntent().getExtras().getInt(CustomizeStartAcConstant.START_CHAPTER_TYPE_KEY);
        isSleectedDagangid = getIntent().getExtras().getString(CustomizeStartAcConstant.START_CHAPTER_TYPE_DAGANGID_KEY);
        courseid = getIntent().getExtras().getString(CustomizeStartAcConstant.START_CHAPTER_TYPE_COUSERID_KEY);
        presenter.getChapterList(startType,courseid);
        disableDivider();
        show_loading = (ShowLodingView) findViewById(R.id.show_loading);
        chapter_totlenumber = (TextView) findViewById(R.id.chapter_totlenumber);
        chapterList = findViewById(R.id.chapter_list);
        btn_start_wrongtest = findViewById(R.id.btn_start_wrongtest);
        chapterList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The boolean tells the adapter whether the list is in wrong-question mode.
        chapterListAdapter = new ChapterListAdapter(this, (getIntent().getExtras().getInt(CustomizeStartAcConstant.START_CHAPTER_TYPE_KEY) == CustomizeStartAcConstant.START_CHAPTER_WORING_TYPE));
        chapterListAdapter.bindToRecyclerView(chapterList);
        // Exam mode hides the start button. Wrong-question mode adds the right toolbar text that
        // leads to the recycle bin through actionRight, shows the button and adds a footer.
        if (getIntent().getExtras().getInt(CustomizeStartAcConstant.START_CHAPTER_TYPE_KEY) == CustomizeStartAcConstant.START_CHAPTER_EXAM_TYPE) {
            setTitle(getString(R.string.ac_chapter_list_title));
            btn_start_wrongtest.setVisibility(View.GONE);
        } else {
            setTitle("错题汇总");
            setRightText("回收站");
            btn_start_wrongtest.setVisibility(View.VISIBLE);
            // The decor view is passed only so the footer gets layout params; attachToRoot is
            // false because the adapter adds the footer itself.
            chapterListAdapter.addFooterView(LayoutInflater.from(this).inflate(R.layout.layout_chapterlist_footview, (ViewGroup) getWindow().getDecorView(), false));
        }
    }


    @Override
    protected void initListener() {
        chapterListAdapter.setOnItemClickListener(chapterListItemClickListener);
        chapterListAdapter.setOnChildItemClickListener(onChildItemClickListener);
        btn_start_wrongtest.setOnClickListener(onClickListener);
    }

    @Override
    public void resultChapterList(ChapterListBean bean) {
        // Fills the total-questions line from a format string resource.
        VerificationUtil.setViewValue(chapter_totlenumber, String.format(getResources().getString(R.string.totle_problems_count), bean.getTotal_number()));
        List<ChapterListBean.ResultBean> result = bean.getResult();

        // First-load path: if a group ID was passed, the matching group is opened. Whether or not
        // a match is found, the ID is cleared, so it is applied only once.
        if(!TextUtils.isEmpty(isSleectedDagangid)&&result!=null&&result.size()>0){
            for(int i =0;i<result.size();i++){
                ChapterListBean.ResultBean bean1 =  result.get(i);
                if(bean1.getPointID().equals(isSleectedDagangid)){
                    bean1.setSelected(true);
                    pointId = bean1.getPointID();
                    nowOpenItemIndex=i;
                    chapterListAdapter.setNewData(result);
                    isSleectedDagangid="";
                    return;
                }
            }
            isSleectedDagangid="";
            chapterListAdapter.setNewData(result);
            return;
        }else {
            // Reload path: the group at the stored index is reopened if it is still in range. For
            // example, index 3 with five groups reopens the fourth group; with only three groups
            // none is marked open.
            if(result!=null&&nowOpenItemIndex!=-1&&result.size()>nowOpenItemIndex){
                ChapterListBean.ResultBean bean1 = bean.getResult().get(nowOpenItemIndex);
                bean1.setSelected(true);
                pointId = bean1.getPointID();
            }
        }
        chapterListAdapter.setNewData(result);
    }

    @Override
    public void showBaffle(ShowLodingView.Status status, String msg) {
        // Makes the status overlay visible and sets its state and message.
        show_loading.setVisibility(View.VISIBLE);
        show_loading.setStatus(status, msg);
    }

    @Override
    public void showLoading() {
        super.showLoading();
        ShowDialogUtils.getInstance().showProgressDialog(this, "正在加载中");
    }

    @Override
    public void dismiss() {
        super.dismiss();
        ShowDialogUtils.getInstance().dismiss();
    }

    /**
     * An offset of 0 puts the row at the top edge; the scroll is skipped if there is no layout
     * manager.
     */
    private void moveToPosition(RecyclerView recyclerView, int position) {
        LinearLayoutManager linearLayoutManager;
        linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        if (linearLayoutManager != null) {
            linearLayoutManager.scrollToPositionWithOffset(position, 0);
        }
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Shows a progress dialog and requests the list again whenever the activity comes back to
        // the foreground.
        ShowDialogUtils.getInstance().showProgressDialog(this, "数据获取中,请稍后");
        presenter.getChapterList(startType,courseid);
    }

    /**
     * The start button sets the answer model and problem mode, then opens the web screen without a
     * bundle.
     */
    View.OnClickListener onClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            UserUtils.setAnswerModel("NewSpecialBreakWrongCollectionExercise");
            UserUtils.setProblemMode(0);
            ClientFinance.jumpWebAc(ChapterListActivity.this, null);
        }
    };

    @Override
    protected void actionRight() {
        super.actionRight();
        // Opens the recycle bin; the right text that triggers this is only set in wrong-question
        // mode.
        jump(RecycleBinActivity.class);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_chapter_list;
    }

    @Override
    protected void initData() {

    }

}
