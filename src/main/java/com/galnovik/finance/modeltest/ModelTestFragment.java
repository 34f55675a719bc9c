/*
 * Shows the model-test screen: the user's avatar and VIP badge, three card titles, two horizontal
 * lists built from the same mock-exam list, a description and a website URL. Each time the
 * fragment becomes visible it asks ModelTestDataOperate, which it creates with itself as the
 * callback, for personal info and for model-test data, showing a progress dialog that the data
 * request dismisses. Results come back through the ModelTestCallback methods, which fill the views
 * and keep the website URL in a field that the copy and open-in-browser clicks read later.
 * Course-list and video-list results are accepted but do nothing here.
 */
package com.galnovik.finance.modeltest;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnovik.finance.R;
import com.galnovik.finance.event.RefreshPersonalInfo;
import com.galnovik.finance.home.ui.HomeActivity;
import com.galnovik.finance.home.view.HomeMsgDialog;
import com.galnovik.finance.jinnang.BrocadeBagBean;
import com.galnovik.finance.mine.model.PersonalInfoBean;
import com.galnovik.finance.qrcode.ui.QrCodeActivity;
import com.galnovik.finance.question.bean.CourseListBean;
import com.galnovik.finance.util.UserUtils;
import com.galnovik.finance.view.CustomLinearLayoutManager;
import com.galnovik.finance.view.DialogUtils;
import com.galnovik.mvparm.base.BaseMvpFragment;
import com.galnovik.mvparm.http.httpbean.ModelTestDataBean;
import com.galnovik.mvparm.util.GlideUtils;
import com.galnovik.mvparm.util.ShowDialogUtils;
import com.galnovik.mvparm.util.ShowToast;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.greenrobot.eventbus.EventBus;

public class ModelTestFragment extends BaseMvpFragment implements ModelTestCallback {

    private ImageView headPhoto;
    private ImageView iv_home_viphg;
    private TextView mTv_modletest_subhead;
    private TextView mTv_modletest_title;
    private TextView mTv_modletest_alias;
    private RelativeLayout mRl_modletest_situation;
    private View mView_lineone;
    private View mView_linetwo;
    private TextView mTv_modle_test_describe;
    private TextView mTv_modle_test_url;
    private ImageView mIv_modle_test_copy;
    private TextView mTv_modle_test_gotoliulanqi;
    /**
     * Website URL from the last model-test result; null until the first result arrives, which the
     * TextUtils.isEmpty checks in onClick also cover.
     */
    private String mokaoToatleUrl;
    private ModelTestDataOperate modelTestDataOperate;
    private ModleTestSituationAdapter modleTestSituationAdapter;
    private ModleTestDescribeAdapter modleTestDescribeAdapter;

    /**
     * Arguments are an empty Bundle; the fragment takes no parameters.
     */
    public static ModelTestFragment newInstance() {
        Bundle args = new Bundle();
        ModelTestFragment fragment = new ModelTestFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_model_test;
    }

    @Override
    protected void initView() {
        // Created first, with this fragment as its callback, because onSupportVisible calls it on
        // every visit.
        modelTestDataOperate = new ModelTestDataOperate(this);
        headPhoto = (ImageView) findView(R.id.iv_head_photo);
        iv_home_viphg = (ImageView) findView(R.id.iv_home_viphg);
        mTv_modletest_subhead = (TextView) findView(R.id.tv_modletest_subhead);
        mTv_modletest_title = (TextView) findView(R.id.tv_modletest_title);
        mTv_modletest_alias = (TextView) findView(R.id.tv_modletest_alias);
        RecyclerView mRcv_modletest_situation = (RecyclerView) findView(R.id.rcv_modletest_situation);
        RecyclerView mRcv_modletest_describe = (RecyclerView) findView(R.id.rcv_modletest_describe);
        mRl_modletest_situation = (RelativeLayout) findView(R.id.rl_modletest_situation);
        mView_lineone = findView(R.id.view_lineone);
        mView_linetwo = findView(R.id.view_linetwo);
        mTv_modle_test_describe = (TextView) findView(R.id.tv_modle_test_describe);
        mTv_modle_test_url = (TextView) findView(R.id.tv_modle_test_url);
        mIv_modle_test_copy = (ImageView) findView(R.id.iv_modle_test_copy);
        mTv_modle_test_gotoliulanqi = (TextView) findView(R.id.tv_modle_test_gotoliulanqi);

        // Both lists scroll horizontally and each adapter is bound to its own RecyclerView.
        mRcv_modletest_situation.setLayoutManager(new CustomLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mRcv_modletest_describe.setLayoutManager(new CustomLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        modleTestSituationAdapter = new ModleTestSituationAdapter(getContext());
        modleTestSituationAdapter.bindToRecyclerView(mRcv_modletest_situation);
        modleTestDescribeAdapter = new ModleTestDescribeAdapter();
        modleTestDescribeAdapter.bindToRecyclerView(mRcv_modletest_describe);
    }

    @Override
    protected void initListener() {
        headPhoto.setOnClickListener(this);
        mIv_modle_test_copy.setOnClickListener(this);
        mTv_modle_test_gotoliulanqi.setOnClickListener(this);
        findView(R.id.iv_scan_code).setOnClickListener(this);
        // Only the describe list reacts to child clicks; the situation list has no listener.
        modleTestDescribeAdapter.setOnItemChildClickListener(onItemChildClickListener);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();

        // Runs on every visit, so the data is refetched each time the fragment is shown again.
        modelTestDataOperate.getPersonalInfo();
        // The dialog is shown just before the model-test request, whose success and error paths
        // both dismiss it; getPersonalInfo does not touch it.
        ShowDialogUtils.getInstance().showProgressDialog(getContext(), "正在加载");
        modelTestDataOperate.getModelTestData();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_head_photo:
                HomeActivity homeActivity = (HomeActivity) getActivity();
                // getActivity can be null once the fragment is detached, so the cast result is
                // checked before switching to fragment index 3.
                if (homeActivity != null)
                    homeActivity.showFragment(3, homeActivity.getPos());
                break;
            case R.id.iv_modle_test_copy:
                // Copies nothing until a model-test result has supplied a non-empty URL.
                if (!TextUtils.isEmpty(mokaoToatleUrl)) {
                    copyToClipboard(getContext(), mokaoToatleUrl);
                    ShowToast.showToast("已复制到剪贴板");
                }
                break;
            case R.id.tv_modle_test_gotoliulanqi:
                final DialogUtils dialogUtils = new DialogUtils(getActivity(), "继续", "放弃");
                dialogUtils.setTitile("      推荐使用PC端网页访问，\n是否仍然继续使用手机浏览器？");
                dialogUtils.setOncheck(new DialogUtils.oncheck() {
                    @Override
                    public void confirm() {
                        dialogUtils.dismiss();
                        // The URL is opened only after the user confirms in the dialog, and only
                        // when it is non-empty.
                        if (!TextUtils.isEmpty(mokaoToatleUrl))
                            startUri(mokaoToatleUrl);
                    }

                    @Override
                    public void cancel() {
                        dialogUtils.dismiss();
                    }
                });
                dialogUtils.show();
                break;

            case R.id.iv_scan_code:
                jump(QrCodeActivity.class, getActivity());
                break;
        }
    }

    @Override
    public void resultCourseListData(CourseListBean data) {

    }

    @Override
    public void resultVideoListData(BrocadeBagBean data) {

    }

    @Override
    public void resultPersonalInfo(PersonalInfoBean personalInfo) {
        // A null bean is how ModelTestDataOperate reports a failed request, so nothing is updated
        // then.
        if (personalInfo != null) {// 访问网络成功
            PersonalInfoBean.ResultBean result = personalInfo.getResult();
            // The VIP badge is shown when is_vip is true and removed from layout, not just hidden,
            // otherwise.
            int is_vip = result.getIs_vip() ? View.VISIBLE : View.GONE;
            iv_home_viphg.setVisibility(is_vip);
            UserUtils.savePersonalInfo(result.getPhoto(), result.getNickname(), result.getSex(), result.getBirthday(), result.getEmail(), result.getTelphone(), result.getDistrict(), result.getExam_time());
            EventBus.getDefault().post(new RefreshPersonalInfo());
            // setPersonalInfo reads the photo back from UserUtils rather than from result, so it
            // has to run after savePersonalInfo.
            setPersonalInfo();
        }
    }

    @Override
    public void resultModelTestData(ModelTestDataBean.ResultBean result) {
        mokaoToatleUrl = result.getMoKaoWebSite();
        mTv_modletest_subhead.setText(result.getCard_title());
        mTv_modletest_title.setText(result.getCard_title_two());
        mTv_modletest_alias.setText(result.getCard_title_three());
        // Both adapters receive the same list, so a position in the describe list indexes the same
        // exam entry as in the situation list.
        modleTestSituationAdapter.setNewData(result.getMokaoList());
        modleTestDescribeAdapter.setNewData(result.getMokaoList());
        // The new list contents have not been laid out yet, so measuring here would give the old
        // height; the listener waits for the next layout pass.
        mRl_modletest_situation.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing itself first makes the listener run once per result, since each result
                // adds a fresh one.
                mRl_modletest_situation.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int height = mRl_modletest_situation.getMeasuredHeight();
                RelativeLayout.LayoutParams oneparams = (RelativeLayout.LayoutParams) mView_lineone.getLayoutParams();
                RelativeLayout.LayoutParams twoparams = (RelativeLayout.LayoutParams) mView_linetwo.getLayoutParams();

                // Both divider lines are stretched to the measured height of the situation block
                // so they span it exactly.
                oneparams.height = height;
                twoparams.height = height;

                mView_lineone.setLayoutParams(oneparams);
                mView_linetwo.setLayoutParams(twoparams);
            }
        });
        mTv_modle_test_describe.setText(result.getMoKaoDescription());
        mTv_modle_test_url.setText(mokaoToatleUrl);
    }

    private void setPersonalInfo() {
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.user_default_icon)
                .error(R.mipmap.user_default_icon);
        GlideUtils.loadAsBitmap(getActivity(), UserUtils.getPersonInfo("headPhoto"), headPhoto, options);
    }

    private void copyToClipboard(Context context, String str) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces the current primary clip with the URL as plain text under the label "text".
        cmb.setPrimaryClip(ClipData.newPlainText("text", str));
    }

    private void startUri(String str) {
        // Hands the URL to whatever activity handles ACTION_VIEW for it, normally a browser.
        Uri uri = Uri.parse(str);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    /**
     * Shows the tapped exam entry's alert message in a dialog.
     */
    BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener=new BaseQuickAdapter.OnItemChildClickListener(){

        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // The position indexes the adapter's current data, which is the mokaoList set in
            // resultModelTestData.
            ModelTestDataBean.ResultBean.MokaoListBean mokaoListBean= (ModelTestDataBean.ResultBean.MokaoListBean) adapter.getData().get(position);
            HomeMsgDialog homeMsgDialog = new HomeMsgDialog(getActivity());
            homeMsgDialog.setBigMarginContentStr(mokaoListBean.getAlert_message());
            homeMsgDialog.show();
        }
    };
}
