/*
 * Lets the user pick the current course: it loads subject groups, each holding courses, from the
 * server and shows them through CourseselectAdapter's nested grids. The isSlected flag on the
 * shared beans records the chosen course; item clicks rewrite those flags across all groups and
 * rebind the list. The confirm button saves the selected course id through UserUtils and posts a
 * HomePageRefreshBean on EventBus. It then either closes the screen or, for an inactive course,
 * opens a full-screen dialog for activating a card. Activation posts the card number and closes
 * the screen on success, while skip closes it without activating.
 */
package com.galnovik.finance.courseselect;

import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnovik.finance.R;
import com.galnovik.finance.http.HttpManager;
import com.galnovik.finance.question.bean.HomePageRefreshBean;
import com.galnovik.finance.toolbar.BaseToolBarActivity;
import com.galnovik.finance.util.DisplayUtil;
import com.galnovik.finance.util.UserUtils;
import com.galnovik.mvparm.http.ResponseBean;
import com.galnovik.mvparm.http.interf.ICallBackData;
import com.galnovik.mvparm.util.ShowDialogUtils;
import com.galnovik.mvparm.util.ShowToast;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CourseselectActivity extends BaseToolBarActivity {


    private CourseselectAdapter courseselectAdapter;
    private TextView tv_courseslecte;
    private Dialog activateDialog;

    @Override
    protected int getContentView() {
        return R.layout.activity_courseselect;

    }

    @Override
    protected void initView() {
        setTitle("选择科目");
        RecyclerView rcv_courselect=(RecyclerView)findViewById(R.id.rcv_courselect);
        tv_courseslecte =(TextView)findViewById(R.id.tv_courseslecte);

        rcv_courselect.setLayoutManager(new LinearLayoutManager(this));

        courseselectAdapter = new CourseselectAdapter(this);

        courseselectAdapter.bindToRecyclerView(rcv_courselect);

    }

    @Override
    protected void initListener() {

        tv_courseslecte.setOnClickListener(onClickListener);
        courseselectAdapter.setOnItemClickListener(onItemClickListener);
    }

    @Override
    protected void initData() {
        getResData();
    }


    /**
     * Shows a progress dialog, then posts the user id and token to SecHomeChooseSubject; both
     * callbacks dismiss it, and an error only shows a toast, leaving the list as it was.
     */
    private void getResData(){

        ShowDialogUtils.getInstance().showProgressDialog(this, "正在加载中");

        Map<String,String> map = new HashMap<>();

        map.put("user_id", UserUtils.getUserUid());
        map.put("token", UserUtils.getUserToken());

        HttpManager.doPost(CourseSelectListBean.class, "SecHomeChooseSubject", map, new ICallBackData<CourseSelectListBean>() {
            @Override
            public void onSuccess(CourseSelectListBean courseSelectListBean) {

                List<CourseSelectListBean.ResultBean> dataList=courseSelectListBean.getResult();
                // An absent or empty result clears the list and returns before the selection
                // logic, which reads the first group.
                if(dataList == null || dataList.size() == 0) {
                    courseselectAdapter.setNewData(null);
                    ShowDialogUtils.getInstance().dismiss();
                    return ;
                }
                // 刷新数据,默认选中第一条数据

                boolean isSelected = false;

                // Marks every course whose id equals the saved UserUtils.getThId() value; break
                // leaves only the inner loop, so later groups are still searched. For example,
                // with saved id 12 and groups [[5,12],[7]], course 12 is marked and course 7 is
                // still checked.
                for ( CourseSelectListBean.ResultBean entity :dataList){
                    List<CourseSelectListBean.ResultBean.AccountListBean> accountListBeans = entity.getAccountListBeans();
                    for (CourseSelectListBean.ResultBean.AccountListBean accountListBean:accountListBeans){
                        if(accountListBean.getCourse_id() == UserUtils.getThId()){
                            accountListBean.setSlected(true);
                            isSelected = true;
                            break;
                        }
                    }
                }

                // With no saved match, the first course of the first group becomes the default, so
                // the confirm button has a selection to act on.
                if(!isSelected) {
                    CourseSelectListBean.ResultBean accountListBeans = dataList.get(0);
                    List<CourseSelectListBean.ResultBean.AccountListBean> accountListBeans1 = accountListBeans.getAccountListBeans();
                    accountListBeans1.get(0).setSlected(true);
                }


                courseselectAdapter.setNewData(dataList);
                ShowDialogUtils.getInstance().dismiss();
            }
            @Override
            public void onError(String s) {
                ShowDialogUtils.getInstance().dismiss();
                ShowToast.showToast(s);
            }
        });

    }
    /**
     * 按钮的监听
     */
    View.OnClickListener onClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Walks groups and courses in display order and acts on the first selected course
            // found; with nothing selected the click does nothing.
            List<CourseSelectListBean.ResultBean> data = courseselectAdapter.getData();

            for (CourseSelectListBean.ResultBean accountListBean:data){
                List<CourseSelectListBean.ResultBean.AccountListBean> accountListBeans = accountListBean.getAccountListBeans();
                for(CourseSelectListBean.ResultBean.AccountListBean bean:accountListBeans ){

                    if(bean.isSlected()){
                        int course_id = bean.getCourse_id();
                        // Resets the saved current-course info, stores the new id, then posts the
                        // refresh event, all before the activation check, so the choice is kept
                        // even if activation is later skipped.
                        UserUtils.saveCurrentCourseInfo(-1,"");
                        UserUtils.saveThId(course_id);
                        EventBus.getDefault().post(new HomePageRefreshBean()); // 发送刷新消息

                        if(!bean.getIs_active()){
                            //显示激活弹出框
                            showActivateDialog();
                        } else {
                             finish();
                        }
                        return;
                    }
                }
            }
        }
    };

    /**
     * RecycleView　的 onItemClick 监听
     */
    BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            // The adapter passed here is the nested AccountlistAdapter, since CourseselectAdapter
            // hands this listener to its grids, so position indexes courses within one group and
            // the cast to AccountListBean holds.
            CourseSelectListBean.ResultBean.AccountListBean accountListBean =(CourseSelectListBean.ResultBean.AccountListBean)adapter.getData().get(position);

            //找出旧的 selected , 设置为 false;  把最新的 position 设置为 true
            List<CourseSelectListBean.ResultBean> data = courseselectAdapter.getData();

            // Flags are matched by course id across every group, so only courses with the clicked
            // id stay selected and the previous choice in any other group is cleared.
            for(CourseSelectListBean.ResultBean bean : data){
                List<CourseSelectListBean.ResultBean.AccountListBean> accountListBeans = bean.getAccountListBeans();

                for(CourseSelectListBean.ResultBean.AccountListBean bean1: accountListBeans){
                    if(bean1.getCourse_id() == accountListBean.getCourse_id()){
                        bean1.setSlected(true);
                    }else{
                        bean1.setSlected(false);
                    }
                }
            }

            // Rebinding the same list makes every row rebuild its grid from the updated flags,
            // which is how the old highlight disappears.
            courseselectAdapter.setNewData(data);

        }
    };

    /**
     * 显示激活弹出框
     */
    private void showActivateDialog(){

        activateDialog = createActivateDialog();

        if (!activateDialog.isShowing())
            activateDialog.show();
    }

    /**
     * The dialog cannot be cancelled by back or an outside touch, so it closes only after
     * activation succeeds or skip is pressed; its window is stretched to the real screen size from
     * DisplayUtil.
     */
    private Dialog createActivateDialog(){

        final View view = LayoutInflater.from(this).inflate(R.layout.dialog_activate,null);
        final Dialog dialog = new Dialog(this,R.style.TranslucentNoTitle);
        dialog.setCancelable(false);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity= Gravity.CENTER;
        dialog.setContentView(view);

        initActivateDialogView(view);

        Window dialogWindow = dialog.getWindow();
        DisplayMetrics dm = DisplayUtil.getRealScreenSize(this);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.height = dm.heightPixels;
        lp.width = dm.widthPixels;
        dialogWindow.setAttributes(lp);

        return dialog;
    }

    private  void initActivateDialogView(View view){

        TextView tv_activate = (TextView)view.findViewById(R.id.tv_activate);
        TextView tv_skip = (TextView)view.findViewById(R.id.tv_skip);
        final EditText et_key_input = (EditText)view.findViewById(R.id.et_key_input);

        tv_activate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The key is trimmed, so input made only of spaces counts as empty and gets the
                // prompt toast instead of a request.
                String key = et_key_input.getText().toString().trim();
                if(TextUtils.isEmpty(key)){
                    ShowToast.showToast("请输入激活卡号");
                    return;
                } else {
                    startActivate(key);
                    return;
                }

            }
        });

        tv_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Skip only closes the dialog and the screen; the course chosen by the confirm
                // click stays saved.
                activateDialog.dismiss();
                finish();
            }
        });
    }

    /**
     * 开始激活
     */
    private void startActivate(String key){

        ShowDialogUtils.getInstance().showProgressDialog(this, "激活中,请稍后");

        Map<String,String> map = new HashMap<>();

        map.put("token",UserUtils.getUserToken());
        map.put("user_id",UserUtils.getUserUid());
        map.put("card_number",key);

        // On error only the progress dialog is dismissed, so the activation dialog stays open for
        // another key; on success both close and the screen finishes.
        HttpManager.doPost(ResponseBean.class, "ActivateCard", map, new ICallBackData<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean responseBean) {

                ShowDialogUtils.getInstance().dismiss();
                ShowToast.showToast("激活成功");
                activateDialog.dismiss();
                finish();
            }

            @Override
            public void onError(String s) {
                ShowDialogUtils.getInstance().dismiss();
                ShowToast.showToast(s);
            }
        });

    }
}
