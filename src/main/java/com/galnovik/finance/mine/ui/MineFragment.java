/*
 * The "mine" tab: it shows the avatar, nickname, app version, cache size and VIP badge, and links
 * to the profile, settings, data-record and about screens. MinePresenter is injected through the
 * annotations; each time the tab becomes visible it requests personal info, and resultPersonalInfo
 * toggles the VIP views. Changing the avatar runs camera or gallery, then onActivityResult, then
 * modifyPhoto, which compresses the image and uploads it through the presenter.
 * resultModifyHeadPhoto then saves the new address and posts RefreshPersonalInfo on EventBus, and
 * onMessageEvent redraws the avatar and name. Logout clears user data, finishes the tracked
 * activities and opens the login screen in a new task.
 */
package com.galnovik.finance.mine.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileUtils;
import com.galnovik.finance.R;
import com.galnovik.finance.base.MyApplication;
import com.galnovik.finance.common.Constant;
import com.galnovik.finance.event.Event;
import com.galnovik.finance.event.RefreshPersonalInfo;
import com.galnovik.finance.login.ui.LoginActivity;
import com.galnovik.finance.mine.model.PersonalInfoBean;
import com.galnovik.finance.mine.presenter.MinePresenter;
import com.galnovik.finance.mine.view.MinFrView;
import com.galnovik.finance.util.BitmapUtil;
import com.galnovik.finance.util.DataCleanUtils;
import com.galnovik.finance.util.UserUtils;
import com.galnovik.finance.view.DialogUtils;
import com.galnovik.mvparm.base.BaseMvpFragment;
import com.galnovik.mvparm.util.GlideUtils;
import com.galnovik.mvparm.util.ShowDialogUtils;
import com.galnovik.mvparm.util.mvp.CreatePresenter;
import com.galnovik.mvparm.util.mvp.PresenterVariable;
import com.bumptech.glide.request.RequestOptions;
import com.hjq.toast.ToastUtils;
import com.lzy.okgo.OkGo;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.bugly.beta.Beta;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Objects;
import java.util.Stack;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@CreatePresenter(presenter = MinePresenter.class)
public class MineFragment extends BaseMvpFragment implements MinFrView {
    /**
     * Request codes that onActivityResult uses to tell camera results from gallery results.
     */
    public static final int OPEN_CAMERA = 1;
    public static final int OPEN_GALLERY = 2;
    @PresenterVariable
    private MinePresenter presenter;
    private TextView user_name;
    private TextView tv_version;
    private TextView tv_catch;
    private RoundedImageView headPhoto;
    /**
     * The file the camera writes into; it is set in takePic and read back in onActivityResult, so
     * it must keep its value across the external activity.
     */
    private File takePic;
    /**
     * Built in initData and used by setPersonalInfo; the default head icon serves as both
     * placeholder and error image.
     */
    private RequestOptions requestOptions;
    private ImageView iv_viphg;
    private TextView activate_permission_vip;

    public static MineFragment newInstance() {
        Bundle args = new Bundle();
        MineFragment fragment = new MineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_mine;
    }


    @Override
    protected void initView() {
        headPhoto = findView(R.id.head_photo);
        iv_viphg = findView(R.id.iv_viphg);
        activate_permission_vip = findView(R.id.activate_permission_vip);
        user_name = findView(R.id.user_name);
        tv_version = findView(R.id.tv_version);
        tv_catch = findView(R.id.tv_catch);
        // Run after the views are found, because it changes the layout params of headPhoto and
        // iv_viphg.
        setRootViewTopMargin();

    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Reloaded on every visit, so the VIP state and cache size reflect changes made on other
        // screens.
        presenter.getPersonalInfo();
        getCatchData();

    }

    @Override
    protected void initListener() {
        findView(R.id.activate_permission).setOnClickListener(this);
        findView(R.id.logout_btn).setOnClickListener(this);
        findView(R.id.person_info).setOnClickListener(this);
        findView(R.id.data_record).setOnClickListener(this);
        findView(R.id.person_setting).setOnClickListener(this);
        findView(R.id.catch_info).setOnClickListener(this);
        findView(R.id.about_us).setOnClickListener(this);
        findView(R.id.version_info).setOnClickListener(this);
        findView(R.id.user_name).setOnClickListener(this);
        headPhoto.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        requestOptions = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.icon_head_modif)
                .error(R.mipmap.icon_head_modif);
        tv_version.setText("V" + AppUtils.getAppVersionName());
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus throws if the same subscriber registers twice, and onStart can run many times,
        // so registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registration lasts until onDestroy rather than onStop, so refresh events still arrive
        // while the tab is hidden.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event event) {
        // Only RefreshPersonalInfo triggers a redraw; other Event types are ignored.
        if (event instanceof RefreshPersonalInfo) {
            setPersonalInfo();
        }
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.about_us:
                jump(AboutUsActivity.class, getActivity());
                break;
            case R.id.activate_permission:
                jump(ActivatePermissionActivity.class, getActivity());
                break;
            case R.id.catch_info:
                // The size is read again after clearing, so the label shows the new total.
                DataCleanUtils.clearAllCache(MyApplication.getApplication());
                getCatchData();
                ToastUtils.show("清理完成");
                break;
            case R.id.data_record:
                jump(DataRecordActivity.class, getActivity());
                break;
            case R.id.head_photo:
            // A tap on the avatar falls through to the same profile screen as a tap on the name.
            case R.id.user_name:
                jump(PersonalInfoActivity.class, getActivity());
                break;
            case R.id.logout_btn:
                final DialogUtils dialogUtils = new DialogUtils(getActivity());
                dialogUtils.setTitile("是否退出");
                dialogUtils.setOncheck(new DialogUtils.oncheck() {
                    @Override
                    public void confirm() {
                        dialogUtils.dismiss();
                        // All OkGo requests in flight are cancelled before the stored user info is
                        // cleared.
                        OkGo.getInstance().cancelAll();

                        UserUtils.clearUserInfo();
                        Stack<WeakReference<Activity>> activities = MyApplication.getApplication().getActivities();
                        // Finishes every tracked activity, this fragment's host included, whose
                        // weak reference still points to a live instance; cleared references are
                        // skipped.
                        for (int i = 0; i < activities.size(); i++) {
                            if (activities.get(i) != null && activities.get(i).get() != null) {
                                activities.get(i).get().finish();
                            }

                        }

                        Intent intent = new Intent();
                        intent.setClass(MyApplication.getApplication(), LoginActivity.class);
                        // NEW_TASK is required because the login screen is started from the
                        // application context, not from an activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        MyApplication.getApplication().startActivity(intent);

                    }

                    @Override
                    public void cancel() {
                        dialogUtils.dismiss();
                    }
                });
                dialogUtils.show();

                break;
            case R.id.person_info:
                jump(PersonalInfoActivity.class, getActivity());
                break;
            case R.id.person_setting:
                jump(PersonalitySettingActivity.class, getActivity());
                break;

            case R.id.version_info:
                Beta.checkUpgrade();
                break;
            default:
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera result's Intent is not used; the photo is found through the takePic file. A
        // gallery result supplies its URI in data.
        if (requestCode == OPEN_CAMERA) {
            if (resultCode == Activity.RESULT_OK) {
                modifyPhoto(Uri.fromFile(takePic));
            }
        } else if (requestCode == OPEN_GALLERY) {
            if (resultCode == Activity.RESULT_OK && data != null)
                modifyPhoto(data.getData());
        }
    }

    private void setPersonalInfo() {
        // The avatar and nickname come from the values cached under "headPhoto" and "nickName" in
        // UserUtils, not from a presenter result.
        GlideUtils.loadAsBitmap(getContext(), UserUtils.getPersonInfo("headPhoto"), headPhoto, requestOptions);
        user_name.setText(UserUtils.getPersonInfo("nickName"));


    }

    private void setRootViewTopMargin() {

        RelativeLayout.LayoutParams headPhotoParams = (RelativeLayout.LayoutParams) headPhoto.getLayoutParams();
        RelativeLayout.LayoutParams iv_viphgParams = (RelativeLayout.LayoutParams) iv_viphg.getLayoutParams();
        // The offset stays 0 if the system dimen is missing; a 72-pixel status bar moves both
        // views down by 72 pixels.
        int statusBarHeight = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        // The offset is added to the existing margin, so the spacing defined in XML is kept below
        // the status bar.
        headPhotoParams.topMargin += statusBarHeight;
        iv_viphgParams.topMargin += statusBarHeight;
    }

    private void showHeadPhotoSelectedDialog() {
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager == null) return;
        // The tag lookup reuses a dialog that is already attached; the callback is set only on a
        // newly created instance.
        HeadPhotoSelectedDialogFragment fragment = (HeadPhotoSelectedDialogFragment) fragmentManager.findFragmentByTag("headPhotoSelected");
        if (fragment == null) {
            fragment = HeadPhotoSelectedDialogFragment.newInstance();
            fragment.setCallBack(new HeadPhotoSelectedDialogFragment.CallBack() {
                @Override
                public void toTakePic() {
                    takePic();
                }

                @Override
                public void toObtainFormGallery() {
                    obtainFormGallery();
                }
            });
        }
        fragment.show(fragmentManager, "headPhotoSelected");
    }

    @Override
    public void resultPersonalInfo(PersonalInfoBean result) {
        PersonalInfoBean.ResultBean resultBean = result.getResult();
        // The avatar badge and the activate-permission label both follow the same VIP flag.
        iv_viphg.setVisibility(resultBean.getIs_vip() ? View.VISIBLE : View.GONE);
        activate_permission_vip.setVisibility(resultBean.getIs_vip() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void resultModifyHeadPhoto(String headPhoto) {
        // Saved before the post, so setPersonalInfo, run by the event handler, reads the new photo
        // address.
        UserUtils.savePersonalInfo("headPhoto", headPhoto);
        EventBus.getDefault().post(new RefreshPersonalInfo());

    }

    /**
     * 拍照获取
     */
    private void takePic() {

        Intent takePicIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The directory is created first because the capture file is placed inside it.
        FileUtils.createOrExistsDir(new File(Constant.FINANCE_ROOT_DIR));
        takePic = new File(Constant.obtainFileName());
        // The camera app receives a FileProvider content URI for the file; requireNonNull throws
        // if the fragment is detached from its activity.
        takePicIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(Objects.requireNonNull(getActivity()),
                Constant.FINANCE_FILEPROVIDER_AUTHORITIES
                , takePic));
        startActivityForResult(takePicIntent, OPEN_CAMERA);
    }

    /**
     * 从存储设备选择照片
     */
    private void obtainFormGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, OPEN_GALLERY);
    }

    /**
     * 修改头像
     */
    private void modifyPhoto(Uri uri) {
        // A missing URI, for example when the gallery returns no data URI, ends the flow without a
        // request.
        if (uri == null) return;
        // The URI is resolved to a file path, the image is compressed, and the compressed file is
        // what gets uploaded.
        String realFilePath = BitmapUtil.getRealFilePath(getActivity(), uri);
        File file = new File(BitmapUtil.compressImage(realFilePath));
        ShowDialogUtils.getInstance().showProgressDialog(getActivity(), "请稍候...");
        presenter.requestModifyHeadPhoto(file);
    }

    private void getCatchData() {
        // Any failure while measuring the cache is only logged, and the label keeps its previous
        // text.
        try {
            String totalCacheSize = DataCleanUtils.getTotalCacheSize(MyApplication.getApplication());
            tv_catch.setText(totalCacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
