/*
 * Shows the user's stored profile, lets the user edit nickname, sex, birth date, email, exam
 * address and exam time, and uploads a new avatar. initView fills the views from
 * UserUtils.getPersonInfo. initData recolours the save button and posts MSG_LOAD_DATA, which makes
 * a background thread parse province.json from assets into three index-aligned picker lists; the
 * address picker opens only after MSG_LOAD_SUCCESS sets isLoaded. Every picker choice and text
 * edit calls modifSubmitState, which rebuilds modifyItems by comparing each field with its stored
 * value. Saving sends only the changed fields, then stores them and redisplays; finish posts
 * RefreshPersonalInfo when a save or avatar upload succeeded.
 */
package com.galnovik.finance.mine.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.galnovik.finance.R;
import com.galnovik.finance.base.MyApplication;
import com.galnovik.finance.common.Constant;
import com.galnovik.finance.event.RefreshPersonalInfo;
import com.galnovik.finance.http.HttpManager;
import com.galnovik.finance.mine.model.ModifyHeadPhotoBean;
import com.galnovik.finance.mine.model.PersonallCityBean;
import com.galnovik.finance.toolbar.BaseToolBarActivity;
import com.galnovik.finance.util.BitmapUtil;
import com.galnovik.finance.util.CalendarUtil;
import com.galnovik.finance.util.UserUtils;
import com.galnovik.mvparm.http.ResponseBean;
import com.galnovik.mvparm.http.interf.ICallBackData;
import com.galnovik.mvparm.util.DateUtils;
import com.galnovik.mvparm.util.GlideUtils;
import com.galnovik.mvparm.util.ShowDialogUtils;
import com.galnovik.mvparm.util.ShowToast;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

/**
 * 个人资料
 */
public class PersonalInfoActivity extends BaseToolBarActivity implements ViewTreeObserver.OnGlobalLayoutListener,TextWatcher{

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult; the
     * BIND_PHONE result only refreshes the phone row.
     */
    public static final int OPEN_CAMERA = 1;
    public static final int OPEN_GALLERY = 2;
    public static final int BIND_PHONE = 3;
    /**
     * What-codes for mHandler. They share values with the request codes, but they are only
     * compared inside handleMessage, so the two sets never meet.
     */
    private static final int MSG_LOAD_DATA = 1;
    private static final int MSG_LOAD_SUCCESS = 2;
    private static final int MSG_LOAD_FAILED = 3;
    //省市区选择器数据
    private List<PersonallCityBean> options1Items = new ArrayList<>();
    /**
     * options2Items.get(i) holds the city names of province i in options1Items, and
     * options3Items.get(i).get(c) holds the area names of city c. All three must stay
     * index-aligned, because showCityPicker indexes them with the same selected positions.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    /**
     * Worker that parses the city data; kept so that a repeated MSG_LOAD_DATA does not start a
     * second parse.
     */
    private Thread thread;
    private TextView saveModify;
    private ImageView headPhoto;
    private EditText nickName;
    private TextView sex;
    private TextView birth;
    private EditText email;
    private TextView phone;
    private TextView examAddress;
    private TextView examTime;
    /**
     * Built on the first sex click and reused after that.
     */
    private OptionsPickerView sexOptions;
    /**
     * Flags keyed nickName, sex, birth, email, examAddress and examTime; a flag is true when the
     * on-screen value differs from the stored one. isModify() creates and fills this map, and
     * initData reaches it through modifSubmitState before any user action.
     */
    private Map<String,Boolean> modifyItems;
    /**
     * Becomes true on the main thread once the city lists are built; onClick checks it before
     * showing the address picker.
     */
    private boolean isLoaded;
    /**
     * Set after a successful profile save or avatar upload and read by finish. It is separate from
     * the isModify() method, which only compares fields.
     */
    private boolean isModify;
    /**
     * Target file of the latest camera capture; onActivityResult reads it back when OPEN_CAMERA
     * returns.
     */
    private File takePic;
    private ImageView arrow;//箭头

    /**
     * Created on the main thread with the no-argument constructor, so messages posted by the
     * parsing thread are handled on the main thread and isLoaded is written there.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case MSG_LOAD_DATA:
                    // A second MSG_LOAD_DATA is ignored once a thread exists, even if that thread
                    // has finished.
                    if (thread == null) {//如果已创建就不再重新创建子线程了

                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 写子线程中的操作,解析省市区数据
                                initCityPickerJsonData();
                            }
                        });
                        thread.start();
                    }
                    break;

                case MSG_LOAD_SUCCESS:
                    isLoaded = true;
                    break;

                // No action on failure; isLoaded keeps its current value.
                case MSG_LOAD_FAILED:
                    break;
            }
        }
    };


    @Override
    protected int getContentView() {
        return R.layout.activity_personal_info;
    }

    @Override
    protected void initView() {
        // Reuses the toolbar's submit button as the save button, which is why it is made visible
        // here.
        setTitle("个人资料");
        saveModify = findViewById(R.id.btn_submits);
        saveModify.setVisibility(View.VISIBLE);
        saveModify.setText("保存");
        headPhoto = findViewById(R.id.iv_head_photo);
        nickName = findViewById(R.id.et_nick_name);
        sex = findViewById(R.id.tv_sex);
        birth = findViewById(R.id.tv_birth);
        email = findViewById(R.id.et_email);
        phone = findViewById(R.id.tv_phone);
        examAddress = findViewById(R.id.tv_exam_address);
        examTime = findViewById(R.id.tv_exam_time);
        arrow = findViewById(R.id.iv_arrow_6);
        // Cursors stay hidden until onGlobalLayout sees the keyboard open.
        setCursorVisible(false);
        setPersonalInfo();//赋值
    }

    @Override
    protected void initListener() {
        // Each click, on the save button or on a whole row, reaches onClick, which switches on the
        // view id.
        saveModify.setOnClickListener(this);
        findViewById(R.id.head_photo).setOnClickListener(this);
        findViewById(R.id.sex).setOnClickListener(this);
        findViewById(R.id.birth).setOnClickListener(this);
        findViewById(R.id.phone).setOnClickListener(this);
        findViewById(R.id.exam_address).setOnClickListener(this);
        findViewById(R.id.exam_time).setOnClickListener(this);

        // Both fields register the same callback, so it can run twice per layout pass; it only
        // sets cursor visibility, so repeating it is harmless.
        nickName.getViewTreeObserver().addOnGlobalLayoutListener(this);
        email.getViewTreeObserver().addOnGlobalLayoutListener(this);
        nickName.addTextChangedListener(this);
        email.addTextChangedListener(this);
    }

    @Override
    protected void initData() {
        // The first call builds modifyItems, and the save button starts in the unmodified style
        // because every field still equals its stored value.
        modifSubmitState();
        //加载城市选择器数据
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
    }

    @Override
    protected void actionLeft() {
        super.actionLeft();
        finish();
    }

    @Override
    public void finish() {
        // Other screens holding profile data get RefreshPersonalInfo only when something was
        // actually saved.
        if (isModify) {//修改了就更新个人信息
            EventBus.getDefault().post(new RefreshPersonalInfo());
        }
        super.finish();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.head_photo://点击头像
                showHeadPhotoSelectedDialog();
                break;
            case R.id.sex://点击性别
                showSexPickDialog();
                break;
            case R.id.birth://点击出生年月
                showTimePicker(birth);
                break;
            case R.id.exam_address://点击考试地点
                // Before the city data has loaded, the click does nothing and shows no message.
                if (isLoaded) {//城市选择器数据加载完毕才弹出地址选择器
                    showCityPicker();
                }
                break;
            case R.id.exam_time://点击考试时间
                showTimePicker(examTime);
                break;
            case R.id.phone://跳转绑定手机号续界面
                // The bind screen opens only while the stored phone is empty or equals the
                // placeholder text; once a number is bound, the row does nothing.
                if (TextUtils.isEmpty(UserUtils.getPersonInfo("phone")) || "请绑定手机".equals(UserUtils.getPersonInfo("phone"))) {
                    startActivityForResult(new Intent(this, BindPhoneActicity.class), BIND_PHONE);
                }
                break;
            case R.id.btn_submits://保存
                // Hides the keyboard first, so the progress dialog and toasts are not covered.
                KeyboardUtils.hideSoftInput(this);
                modifyPersonInfo();
                break;

        }
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera wrote into takePic through EXTRA_OUTPUT, so the result intent is not read;
        // the file itself is passed as a file Uri.
        if (requestCode == OPEN_CAMERA && resultCode == RESULT_OK) {//拍照
            modifyPhoto(Uri.fromFile(takePic));
        } else if (requestCode == OPEN_GALLERY && resultCode == RESULT_OK && null != data) {//相册
            modifyPhoto(data.getData());
        }else if (requestCode == BIND_PHONE && resultCode == RESULT_OK) {//绑定手机成功回来刷新下界面
            setPhone();
        }
    }


    /**解决EditText软键盘收缩冲突**/
    @Override
    public void onGlobalLayout() {
        // Measures how much of the root view sits below the visible frame. For example, with a
        // root height of 2000 px and a visible bottom of 1200 px, the difference is 800, which
        // counts as keyboard shown.
        Rect r = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        int screenHeight = getWindow().getDecorView().getRootView().getHeight();
        int heightDifference = screenHeight - r.bottom;
        boolean visible = heightDifference > 0;
        if (visible) {//键盘弹出
            setCursorVisible(true);
        } else {//键盘收缩
            setCursorVisible(false);
        }
    }

    /**改变输入框是否显示光标**/
    private void setCursorVisible(boolean cursorVisible){
        // Only the two free-text fields get cursor handling; the other rows are picker-driven
        // TextViews.
        nickName.setCursorVisible(cursorVisible);
        email.setCursorVisible(cursorVisible);
    }

    /**邮箱输入不正确还原为最初的邮箱值**/
    private boolean checkEmailFormat(){
        // Returns true when saving must stop: the email was changed and fails RegexUtils.isEmail.
        // setText then restores the stored value, which also fires the text watcher and recomputes
        // every flag.
        Boolean emailM = modifyItems.get("email");
        if (!RegexUtils.isEmail(email.getText().toString()) && emailM != null && emailM) {
            ShowToast.showToast("不正确的邮箱格式");
            email.setText(UserUtils.getPersonInfo("email"));
            modifyItems.put("email",false);
            return true;
        }else {
            return false;
        }
    }

    /**设置个人信息**/
    private void setPersonalInfo() {
        // The same placeholder and error image are used again after a successful upload, so the
        // avatar looks the same on both paths.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.icon_head_modif)
                .error(R.mipmap.icon_head_modif);
        // Loads the stored headPhoto value; the placeholder shows while it loads and on error.
        GlideUtils.loadAsBitmap(this,UserUtils.getPersonInfo("headPhoto"),headPhoto,options);
        nickName.setText(UserUtils.getPersonInfo("nickName"));
        // Places the cursor at the end of the prefilled text.
        nickName.setSelection(nickName.getText().toString().length());
        sex.setText(UserUtils.getPersonInfo("sex"));
        birth.setText(UserUtils.getPersonInfo("birth"));
        email.setText(UserUtils.getPersonInfo("email"));
        email.setSelection(email.getText().toString().length());
        setPhone();
        examAddress.setText(UserUtils.getPersonInfo("examAddress"));
        examTime.setText(UserUtils.getPersonInfo("examTime"));
    }

    /**赋值手机框**/
    private void setPhone(){
        // The arrow is hidden once a phone is stored and is never shown again by this screen.
        if (!TextUtils.isEmpty(UserUtils.getPersonInfo("phone"))) {//如果有手机号不让修改
            arrow.setVisibility(View.GONE);
        }
        phone.setText(UserUtils.getPersonInfo("phone"));
    }

    /**
     * 弹出选择头像dialog对话框
     */
    private void showHeadPhotoSelectedDialog() {
        // Looks the dialog up by tag and creates it, with its callbacks, only when none is found.
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager != null) {
            HeadPhotoSelectedDialogFragment headPhotoSelectedDialogFragment = (HeadPhotoSelectedDialogFragment) fragmentManager.findFragmentByTag("headPhotoSelected");
            if (headPhotoSelectedDialogFragment == null) {
                headPhotoSelectedDialogFragment = HeadPhotoSelectedDialogFragment.newInstance();
                headPhotoSelectedDialogFragment.setCallBack(new HeadPhotoSelectedDialogFragment.CallBack() {
                    @Override
                    public void toTakePic() {//拍照
                        takePic();

                    }

                    @Override
                    public void toObtainFormGallery() {//从图库选取
                        obtainFormGallery();
                    }
                });
            }
            headPhotoSelectedDialogFragment.show(fragmentManager, "headPhotoSelected");
        }
    }

    /*** 弹出性别选择器*/
    private void showSexPickDialog() {
        if (sexOptions == null) {
            final List<String> sexList = new ArrayList<>();
            sexList.add("男");
            sexList.add("女");
            sexOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    // options1 is the index in sexList, so 0 gives 男 and 1 gives 女.
                    String tx = sexList.get(options1);
                    sex.setText(tx);
                    modifSubmitState();
                }
            })
                    .setContentTextSize(20)
                    .setSubmitColor(MyApplication.getApplication().getResources().getColor(R.color.C19))
                    .setCancelColor(MyApplication.getApplication().getResources().getColor(R.color.C19))
                    .build();
            sexOptions.setPicker(sexList);//添加数据
        }
        //默认选中当前性别
        sexOptions.setSelectOptions(sex.getText().toString().equals("男") ? 0 : 1);
        sexOptions.show();
    }


    /**
     * 拍照
     */
    private void takePic() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //系统拍照图片输出文件夹不存在则创建
        FileUtils.createOrExistsDir(new File(Constant.FINANCE_ROOT_DIR));
        //系统拍照输出文件
        takePic = new File(Constant.obtainFileName());
        // The camera app gets a FileProvider content Uri; the authority must match the provider
        // declared for the app.
        Uri uri = FileProvider.getUriForFile(this, Constant.FINANCE_FILEPROVIDER_AUTHORITIES, takePic);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, OPEN_CAMERA);
    }

    /**
     * 从本地图库选取
     */
    private void obtainFormGallery() {
        // Lets the user pick one image from the shared external image store.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, OPEN_GALLERY);
    }

    private void modifyPhoto(Uri uri) {
        // Guards against the gallery returning no data Uri.
        if (null == uri) return;
        //图片压缩后转为base64上传服务器
        File file = new File(BitmapUtil.compressImage(BitmapUtil.getRealFilePath(this, uri)));
        // Both upload callbacks dismiss this dialog.
        ShowDialogUtils.getInstance().showProgressDialog(this, "请稍候...");
        requestModifyPhoto(file);
    }

    /**
     * 上传头像
     */
    public void requestModifyPhoto(final File file) {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", UserUtils.getUserUid());
        params.put("token", UserUtils.getUserToken());
        // The image is sent inline as a Base64 string in the form parameters.
        params.put("photo", BitmapUtil.getBase64StringFromFile(file));
        HttpManager.doPost(ModifyHeadPhotoBean.class, "SetPhoto", params, new ICallBackData<ModifyHeadPhotoBean>() {

            @Override
            public void onSuccess(ModifyHeadPhotoBean bean) {
                // Once the activity is finishing, the callback returns before touching any UI.
                if (isFinishing()) return;
                ShowDialogUtils.getInstance().dismiss();
                ShowToast.showToast("修改成功");
                if (FileUtils.deleteFile(file)) {
                    Log.e("mx", "图片临时文件已删除");
                }
                // Stores the server's new icon URL, so a later setPersonalInfo shows the new
                // avatar.
                UserUtils.savePersonalInfo("headPhoto",bean.getResult().getIcon());//修改头像后保存内存
                GlideUtils.loadAsBitmap(PersonalInfoActivity.this, bean.getResult().getIcon(), headPhoto,
                        new RequestOptions().centerCrop().placeholder(R.mipmap.icon_head_modif).error(R.mipmap.icon_head_modif));
                // Makes finish post RefreshPersonalInfo.
                isModify = true;

            }

            @Override
            public void onError(String errorMsg) {
                if (isFinishing()) return;
                ShowDialogUtils.getInstance().dismiss();
                ShowToast.showToast(errorMsg);
                if (FileUtils.deleteFile(file)) {
                    Log.e("mx", "图片临时文件已删除");
                }

            }
        });
    }

    /**修改个人信息**/
    private void modifyPersonInfo(){
        // isModify() rebuilds the flags first; checkEmailFormat, bundleModifyArgs and
        // saveModifyInfo all read those fresh flags, so this call must come first.
        if (!isModify()) {//没有修改
            return;
        }else {
            // A changed but invalid email cancels the whole save, not just the email field.
            if (checkEmailFormat()) return;
        }
        ShowDialogUtils.getInstance().showProgressDialog(this, "请稍候...");
        HashMap<String,String> map = new HashMap<>();
        map.put("user_id", UserUtils.getUserUid());
        map.put("token", UserUtils.getUserToken());
        // Adds only the changed fields, using server keys that differ from the local keys, such as
        // nickname, birthday, examadd and examtime.
        bundleModifyArgs(map);
        HttpManager.doPost(ResponseBean.class, "SetPersonalInfo", map, new ICallBackData<ResponseBean>() {

            @Override
            public void onSuccess(ResponseBean responseBean) {
                if (isFinishing()) return;

                ShowToast.showToast("修改成功");
                ShowDialogUtils.getInstance().dismiss();
                // Saving comes before setPersonalInfo because that method reloads the views from
                // stored values; in the reverse order the edits would be replaced by the old
                // values.
                saveModifyInfo();
                setPersonalInfo();
                isModify = true;


            }

            @Override
            public void onError(String errorMsg) {
                if (isFinishing()) return;
                ShowDialogUtils.getInstance().dismiss();
                ShowToast.showToast(errorMsg);
                // On error, the views are reset to the stored values, discarding the edits.
                setPersonalInfo();//提交失败重新设置页面数据
            }
        });

    }

    /**是否修改了信息**/
    private boolean isModify(){
        if (modifyItems == null) {
            // Capacity 6 matches the six tracked fields.
            modifyItems = new HashMap<>(6);
        }
        modifyItems.put("nickName", !TextUtils.equals(nickName.getText().toString(), UserUtils.getPersonInfo("nickName")));
        modifyItems.put("sex", !TextUtils.equals(sex.getText().toString(), UserUtils.getPersonInfo("sex")));
        modifyItems.put("birth", !TextUtils.equals(birth.getText().toString(), UserUtils.getPersonInfo("birth")));
        modifyItems.put("email", !TextUtils.equals(email.getText().toString(), UserUtils.getPersonInfo("email")));
        modifyItems.put("examAddress", !TextUtils.equals(examAddress.getText().toString(), UserUtils.getPersonInfo("examAddress")));
        modifyItems.put("examTime", !TextUtils.equals(examTime.getText().toString(), UserUtils.getPersonInfo("examTime")));
        // True if any field differs; for example, only changing sex makes this true while the
        // other five flags stay false.
        return modifyItems.containsValue(true);
    }

    /**打包修改信息参数**/
    private void bundleModifyArgs(HashMap<String,String> map){
        // Reads the flags computed by the isModify() call at the start of modifyPersonInfo.
        Boolean nickNameM = modifyItems.get("nickName");
        Boolean sexM = modifyItems.get("sex");
        Boolean birthM = modifyItems.get("birth");
        Boolean emailM = modifyItems.get("email");
        Boolean examAddressM = modifyItems.get("examAddress");
        Boolean examTimeM = modifyItems.get("examTime");
        if (nickNameM != null && nickNameM) {
            map.put("nickname", nickName.getText().toString());
        }
        if (sexM != null && sexM) {
            map.put("sex", sex.getText().toString());
        }
        if (birthM != null && birthM) {
            map.put("birthday", birth.getText().toString());
        }
        if (emailM !=null && emailM) {
            map.put("email", email.getText().toString());
        }
        if (examAddressM != null && examAddressM) {
            map.put("examadd", examAddress.getText().toString());
        }
        if (examTimeM !=null && examTimeM) {
            map.put("examtime", examTime.getText().toString());
        }
    }

    /**保存修改的信息**/
    private void saveModifyInfo(){
        // Each stored field's flag is cleared, so a second save without new edits sends nothing.
        Boolean nickNameM = modifyItems.get("nickName");
        Boolean sexM = modifyItems.get("sex");
        Boolean birthM = modifyItems.get("birth");
        Boolean emailM = modifyItems.get("email");
        Boolean examAddressM = modifyItems.get("examAddress");
        Boolean examTimeM = modifyItems.get("examTime");
        if (nickNameM !=null && nickNameM) {
            UserUtils.savePersonalInfo("nickName", nickName.getText().toString());
            modifyItems.put("nickName",false);
        }
        if (sexM != null && sexM) {
            UserUtils.savePersonalInfo("sex", sex.getText().toString());
            modifyItems.put("sex",false);
        }
        if (birthM != null && birthM) {
            UserUtils.savePersonalInfo("birth", birth.getText().toString());
            modifyItems.put("birth",false);
        }
        if (emailM != null && emailM) {
            UserUtils.savePersonalInfo("email", email.getText().toString());
            modifyItems.put("email",false);
        }
        if (examAddressM != null && examAddressM) {
            UserUtils.savePersonalInfo("examAddress", examAddress.getText().toString());
            modifyItems.put("examAddress",false);
        }
        if (examTimeM != null && examTimeM) {
            UserUtils.savePersonalInfo("examTime", examTime.getText().toString());
            modifyItems.put("examTime",false);
        }
    }

    /**选择时间**/
    private void showTimePicker(final TextView textView) {
        // Defaults to today. Calendar months are 0-based, so 1 is subtracted from the month.
        int year = CalendarUtil.getYear();
        int month = CalendarUtil.getMonth() - 1;
        int day = CalendarUtil.getCurrentDayOfMonth();
        try {
            // Preselects the date already shown. For example, 1995-07-14 gives 1995, 6 and 14.
            // Text such as 2001 sets the year and then throws at inits[1]; the exception is
            // caught, and today's month and day are kept.
            String[] inits = textView.getText().toString().split("-");
            year = Integer.parseInt(inits[0]);
            month = Integer.parseInt(inits[1]) - 1;
            day = Integer.parseInt(inits[2]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //初始化日历，然后设置默认选中时间
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.set(year, month, day);
        //初始化起始日期
        Calendar startDate = Calendar.getInstance();
        // The lower bound is January 1990, on the same day number as the preselected date; for
        // example, day 14 gives 14 January 1990.
        startDate.set(1990, 0, day);
        //初始化结束日期
        Calendar endDate = Calendar.getInstance();
        // The upper bound is 31 December 2050.
        endDate.set(2050, 11, 31);

        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The picker can reopen at this date only if this string splits on "-" into year,
                // month and day.
                textView.setText(DateUtils.DateToStr(date));
                modifSubmitState();
            }
        })
                .setRangDate(startDate, endDate)
                .setDate(selectedDate)
                .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))
                .setSubmitColor(MyApplication.getApplication().getResources().getColor(R.color.C19))
                .setCancelColor(MyApplication.getApplication().getResources().getColor(R.color.C19))
                .build();
        pvTime.show();
    }

    /**改变保存按钮颜色**/
    private void modifSubmitState(){
        // Compares all six fields with their stored values and switches the save button between
        // its changed and unchanged backgrounds.
        if (isModify()) {
            saveModify.setBackgroundResource(R.drawable.shape_continue_bg);
        } else {
            saveModify.setBackgroundResource(R.drawable.shape_personal_nomodif_bg);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        modifSubmitState();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
    /**弹出地址选择器**/
    private void showCityPicker() {
        // A new picker is built on each click; the lists it shows are filled once by the parsing
        // thread.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = (options1Items.size() > 0 ?
                        options1Items.get(options1).getPickerViewText() : "")
                        + (options2Items.size() > 0 &&
                        options2Items.get(options1).size() > 0 ?
                        options2Items.get(options1)
                                .get(option2) : "")
                        + (options2Items.size() > 0 &&
                        options3Items.get(options1).size() > 0 &&
                        options3Items.get(options1).get(option2).size() > 0 ?
                        options3Items.get(options1).get(option2)
                                .get(options3) : "");


                examAddress.setText(tx);
                modifSubmitState();
            }
        })
                .setSubmitColor(MyApplication.getApplication().getResources().getColor(R.color.C19))
                .setCancelColor(MyApplication.getApplication().getResources().getColor(R.color.C19))
                .build();

        // Supplies the three linked levels; each level's list follows the selection above it.
        pvOptions.setPicker(options1Items, options2Items, options3Items);//添加数据源
        pvOptions.show();
    }


    private void initCityPickerJsonData() {//解析数据
        // Reads the asset as one string; getJson returns whatever was read, possibly "" if opening
        // fails.
        String JsonData = getJson(this, "province.json");//获取assets目录下的json文件数据

        ArrayList<PersonallCityBean> jsonBean = parseData(JsonData);//用Gson 转成实体


        /**
         * 添加省份数据
         */
        options1Items = jsonBean;
        // For each province, builds its city-name list and a parallel list of per-city area lists,
        // keeping index c aligned across both.
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> cityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String cityName = jsonBean.get(i).getCityList().get(c).getName();
                cityList.add(cityName);
                ArrayList<String> areaList = new ArrayList<>();//该城市的所有地区列表
                areaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());//添加该城市所有地区数据
                province_AreaList.add(areaList);//添加该省所有地区数据
            }
            options2Items.add(cityList);
            options3Items.add(province_AreaList);
        }
        // Hands control back to the main thread, where isLoaded is set.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);//城市数据数据加载完成

    }

    /**
     * Converts each array element separately with Gson. On any exception it returns the elements
     * converted so far, possibly none, and posts MSG_LOAD_FAILED.
     */
    public ArrayList<PersonallCityBean> parseData(String result) {//Gson 解析
        ArrayList<PersonallCityBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                PersonallCityBean entity = gson.fromJson(data.optJSONObject(i).toString(), PersonallCityBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }

    /**
     * Joins the lines without newlines, which leaves JSON meaning unchanged; on IOException it
     * returns what was read so far.
     */
    public String getJson(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        // try-with-resources closes the reader and the asset stream even if reading fails.
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)))) {
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending messages, so nothing queued is handled after destruction.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
