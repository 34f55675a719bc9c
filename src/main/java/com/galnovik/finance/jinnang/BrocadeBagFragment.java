/*
 * Drives a home tab with a header (avatar, VIP badge, course title) and a paged list of videos.
 * Every request goes through ModelTestDataOperate, and its answers come back through the
 * ModelTestCallback methods here. Each time the tab becomes visible it fetches personal info and
 * the course list. The course-list result picks a course if none is saved and posts
 * HomePageRefreshBean. This fragment receives that event and reloads the video list from the first
 * page. Paging uses an offset that moves in steps of 10. Clicking an item plays the video full
 * screen and reports it as watched.
 */
package com.galnovik.finance.jinnang;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.JzvdStd;

import com.galnovik.finance.R;
import com.galnovik.finance.event.Event;
import com.galnovik.finance.event.RefreshPersonalInfo;
import com.galnovik.finance.home.ui.HomeActivity;
import com.galnovik.finance.http.HttpManager;
import com.galnovik.finance.mine.model.PersonalInfoBean;
import com.galnovik.finance.modeltest.ModelTestCallback;
import com.galnovik.finance.modeltest.ModelTestDataOperate;
import com.galnovik.finance.qrcode.ui.QrCodeActivity;
import com.galnovik.finance.question.bean.CourseListBean;
import com.galnovik.finance.question.bean.HomePageRefreshBean;
import com.galnovik.finance.util.UserUtils;
import com.galnovik.finance.view.CoursePopWindow;
import com.galnovik.mvparm.base.BaseMvpFragment;
import com.galnovik.mvparm.http.ResponseBean;
import com.galnovik.mvparm.http.httpbean.ModelTestDataBean;
import com.galnovik.mvparm.http.interf.ICallBackData;
import com.galnovik.mvparm.util.GlideUtils;
import com.galnovik.mvparm.util.ShowDialogUtils;
import com.galnovik.mvparm.util.ShowToast;
import com.galnovik.mvparm.util.VerificationUtil;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 锦囊
 */

public class BrocadeBagFragment extends BaseMvpFragment implements
        ModelTestCallback, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {
    /**
     * The single request helper; built in initView with this fragment as its callback.
     */
    private ModelTestDataOperate modelTestDataOperate;
    private ImageView headPhoto;
    private TextView title;
    private ImageView tv_title_rightiv;
    /**
     * Created on the first title click and then reused, so its dismiss listener is attached only
     * once.
     */
    private CoursePopWindow coursePopWindow;
    /**
     * The latest course list. While it is null, a title click shows a toast instead of the popup.
     */
    private CourseListBean courseListBean;
    private ImageView iv_home_viphg;

    /**
     * 视频列表
     */
    private TextView tv_video_list_count;//共计多个
    private SwipeRefreshLayout srl_video_list;
    private RelativeLayout rl_recycle_bin_empty;
    private RecyclerView rcv_video_list;
    private BrocadeBagAdapter brocadeBagAdapter;
    /**
     * Offset of the most recently requested page; 0 means the first page. It is rolled back when a
     * later page fails.
     */
    private int current_offset_number;


    public static BrocadeBagFragment newInstance() {
        Bundle args = new Bundle();
        BrocadeBagFragment fragment = new BrocadeBagFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_brocade_bag;
    }

    @Override
    protected void initView() {
        modelTestDataOperate = new ModelTestDataOperate(this);
        headPhoto = (ImageView) findView(R.id.iv_head_photo);
        iv_home_viphg = (ImageView) findView(R.id.iv_home_viphg);
        title = (TextView) findView(R.id.tv_title);
        tv_title_rightiv = (ImageView) findView(R.id.tv_title_rightiv);
        // The title is filled only when a course is already saved. Otherwise resultCourseListData
        // sets it after picking one.
        if (!TextUtils.isEmpty(UserUtils.getCurrentCourseId())) {
            title.setText(UserUtils.getCurrentCourseName());
        }


        tv_video_list_count = (TextView) findView(R.id.tv_video_list_count);
        srl_video_list = (SwipeRefreshLayout) findView(R.id.srl_video_list);
        rl_recycle_bin_empty = (RelativeLayout) findView(R.id.rl_recycle_bin_empty);
        rcv_video_list = (RecyclerView) findView(R.id.rcv_video_list);
        rcv_video_list.setLayoutManager(new LinearLayoutManager(getContext()));
        brocadeBagAdapter = new BrocadeBagAdapter();
        // The adapter is bound to the list here because the load-more listener below is attached
        // using the same RecyclerView.
        brocadeBagAdapter.bindToRecyclerView(rcv_video_list);

    }

    @Override
    protected void initListener() {
        headPhoto.setOnClickListener(this);
        title.setOnClickListener(this);
        this.findView(R.id.iv_scan_code).setOnClickListener(this);


        srl_video_list.setOnRefreshListener(this);
        // When the list is scrolled to its end, the adapter calls onLoadMoreRequested.
        brocadeBagAdapter.setOnLoadMoreListener(this, rcv_video_list);
        brocadeBagAdapter.setOnItemClickListener(this);
    }


    @Override
    public void onStart() {
        super.onStart();
        // The check avoids the exception EventBus throws on a second registration, since onStart
        // runs on every start.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event event) {
        // RefreshPersonalInfo reloads the avatar, and HomePageRefreshBean restarts the video list
        // at offset 0.
        if (event instanceof RefreshPersonalInfo) {
            setPersonalInfo();
        } else if (event instanceof HomePageRefreshBean) {
            onRefresh();
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();

        // The course-list result always posts HomePageRefreshBean, so each time the tab becomes
        // visible the video list also reloads through onMessageEvent.
        modelTestDataOperate.getPersonalInfo();
        modelTestDataOperate.getCourseList();
        if (!TextUtils.isEmpty(UserUtils.getCurrentCourseName())) {
            title.setText(UserUtils.getCurrentCourseName());
        }
    }

    @Override
    protected void initData() {
        // The first load shows a progress dialog and requests page 0.
        ShowDialogUtils.getInstance().showProgressDialog(getContext(), "正在加载");
        onRefresh();

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            case R.id.iv_head_photo:
                // The cast assumes the host is a HomeActivity; the null check covers only a
                // detached fragment.
                HomeActivity activity = (HomeActivity) getActivity();
                if (activity != null) {
                    activity.showFragment(3, activity.getPos());
                }
                break;
            case R.id.tv_title:
                showCourseDialog();
                break;
            case R.id.iv_scan_code:
                jump(QrCodeActivity.class, getActivity());
                break;

        }
    }


    @Override
    public void resultModelTestData(ModelTestDataBean.ResultBean resultBean) {

    }

    @Override
    public void resultPersonalInfo(PersonalInfoBean personalInfoBean) {
        // Posting RefreshPersonalInfo reaches this fragment too, so setPersonalInfo runs twice:
        // once directly and once through onMessageEvent.
        if (personalInfoBean != null) {
            PersonalInfoBean.ResultBean resultBean = personalInfoBean.getResult();
            // The VIP badge follows the server flag on every fetch.
            iv_home_viphg.setVisibility(resultBean.getIs_vip()? View.VISIBLE:View.GONE);
            UserUtils.savePersonalInfo(resultBean.getPhoto(), resultBean.getNickname(), resultBean.getSex(),
                    resultBean.getBirthday(), resultBean.getEmail(), resultBean.getTelphone(), resultBean.getDistrict(),
                    resultBean.getExam_time());
            EventBus.getDefault().post(new RefreshPersonalInfo());
            setPersonalInfo();
        }
    }

    @Override
    public void resultCourseListData(CourseListBean courseListBean) {
        this.courseListBean = courseListBean;
        // The first course is picked only when none is saved, so a course the user chose is kept.
        // The refresh event below is posted even for an empty list.
        if (TextUtils.isEmpty(UserUtils.getCurrentCourseId()) && VerificationUtil.getSize(courseListBean.getResult()) > 0) {
            CourseListBean.ResultBean bean = courseListBean.getResult().get(0);
            UserUtils.saveCurrentCourseInfo(bean.getCourse_id(), bean.getCourse_name());
            title.setText(bean.getCourse_name());
        }
        //发消息刷新题目
        EventBus.getDefault().post(new HomePageRefreshBean());
    }

    private void setPersonalInfo() {
        // The avatar URL comes from the saved "headPhoto" value. The default icon is used while
        // loading and on error.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.user_default_icon)
                .error(R.mipmap.user_default_icon);
        GlideUtils.loadAsBitmap(getActivity(), UserUtils.getPersonInfo("headPhoto"), headPhoto, options);
    }

    /**
     * 显示课程情况
     */
    private void showCourseDialog() {
        if (courseListBean != null) {
            if (coursePopWindow == null) {
                coursePopWindow = new CoursePopWindow(getActivity());
                coursePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        tv_title_rightiv.setSelected(false);
                    }
                });
            }
            // The popup is anchored under the title line. The arrow stays selected while the popup
            // is open, and the dismiss listener above clears it.
            coursePopWindow.show(findView(R.id.home_title_line));
            tv_title_rightiv.setSelected(true);
            coursePopWindow.setShowData(title, courseListBean);
        } else {
            ShowToast.showToast("暂无课程信息");
        }
    }

    /**
     * 视频列表
     */
    @Override
    public void onRefresh() {
        // A pull-to-refresh, the first load and refresh events all restart from offset 0.
        current_offset_number = 0;
        modelTestDataOperate.getVideoListData(current_offset_number);

    }

    /**
     * 加载更多视频
     */
    @Override
    public void onLoadMoreRequested() {
        // The page size is 10, so successive loads request offsets 0, 10, 20 and so on.
        current_offset_number += 10;
        modelTestDataOperate.getVideoListData(current_offset_number);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void resultVideoListData(BrocadeBagBean brocadeBagBean) {
        // The refresh spinner is stopped on every outcome, including failure.
        srl_video_list.setRefreshing(false);
        if (brocadeBagBean == null) {
            // A null bean is a failed request. On the first page it shows the empty view. On a
            // later page the offset is rolled back, so the offset 20 falls to 10 and the next
            // retry asks for 20 again.
            if (current_offset_number == 0) {
                rl_recycle_bin_empty.setVisibility(View.VISIBLE);
            } else {
                current_offset_number -= 10;
                brocadeBagAdapter.loadMoreFail();
            }

            return;
        }
        // An empty result on the first page shows the empty view and the total and clears the
        // list. On a later page it marks the end of the data so no more loads are requested.
        if (brocadeBagBean.getResult() == null || brocadeBagBean.getResult().size() == 0) {
            if (current_offset_number == 0) {
                rl_recycle_bin_empty.setVisibility(View.VISIBLE);
                tv_video_list_count.setText("共" + brocadeBagBean.getResult_count() + "个");
                brocadeBagAdapter.setNewData(null);
            } else {
                brocadeBagAdapter.loadMoreEnd();
            }
            return;
        }
        rl_recycle_bin_empty.setVisibility(View.GONE);
        tv_video_list_count.setText("共" + brocadeBagBean.getResult_count() + "个");
        // The first page replaces the adapter data. Later pages are appended, and the load-more
        // state is reset so the next page can be requested.
        if (current_offset_number == 0) {
            brocadeBagAdapter.setNewData(brocadeBagBean.getResult());
        } else {
            brocadeBagAdapter.addData(brocadeBagBean.getResult());
            brocadeBagAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes the adapter's data directly. Playback starts before the watch
        // record is sent.
        BrocadeBagBean.ResultBean bean = brocadeBagAdapter.getData().get(position);


        JzvdStd.startFullscreen(getContext(), JzvdStd.class, bean.getVideoUrl(), bean.getVideoName());
        recordVideo(bean);
    }

    private void recordVideo(BrocadeBagBean.ResultBean bean) {
        // Sends the user id, token and video id to "RecordUserLearnedVideo". Success is ignored,
        // and an error only closes any progress dialog.
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", UserUtils.getUserUid());
        params.put("token", UserUtils.getUserToken());
        params.put("video_id", String.valueOf(bean.getVideoId()));

        HttpManager.doPost(ResponseBean.class, "RecordUserLearnedVideo", params, new ICallBackData<ResponseBean>() {
            @Override
            public void onError(String s) {
                ShowDialogUtils.getInstance().dismiss();
            }

            @Override
            public void onSuccess(ResponseBean responseBean) {
            }
        });
    }
}
