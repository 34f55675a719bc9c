/*
 * Shows the user's activation and purchase options and runs an in-app purchase through the Alipay
 * SDK. On each resume the presenter reloads the permission data, which fills a card list and a
 * goods list and sets the VIP header. Tapping a list item asks the presenter for details, and the
 * answer opens a reused info dialog. That dialog calls back into onclickBuy, whose order result
 * reaches resultBuy and then zfbPay. zfbPay pays on a background thread and posts the status to
 * MyHandler, which reports it and refreshes the data after a success.
 */
package com.galnovik.finance.mine.ui;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.galnovik.finance.R;
import com.galnovik.finance.mine.adapter.ActivateCardPermissionAdapter;
import com.galnovik.finance.mine.adapter.ActivategoodsPermissionAdapter;
import com.galnovik.finance.mine.model.ActivateCardInfoBean;
import com.galnovik.finance.mine.model.ActivateMokaoInfoBean;
import com.galnovik.finance.mine.model.ActivatePermissionBean;
import com.galnovik.finance.mine.model.ZFBOrderBean;
import com.galnovik.finance.mine.presenter.ActivatePermissionPresenter;
import com.galnovik.finance.mine.presenter.OnClickBuyListener;
import com.galnovik.finance.mine.view.ActivatePermissionFrView;
import com.galnovik.finance.toolbar.BaseToolBarActivity;
import com.galnovik.finance.util.UserUtils;
import com.galnovik.finance.view.CustomLinearLayoutManager;
import com.galnovik.finance.view.DialogUtils;
import com.galnovik.mvparm.util.ShowDialogUtils;
import com.galnovik.mvparm.util.ShowToast;
import com.galnovik.mvparm.util.mvp.CreatePresenter;
import com.galnovik.mvparm.util.mvp.PresenterVariable;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@CreatePresenter(presenter = ActivatePermissionPresenter.class)
public class ActivatePermissionActivity extends BaseToolBarActivity implements ActivatePermissionFrView, OnClickBuyListener {
    private TextView tv_activate_user_name, tv_activate_expire_time,activate_btn;
    private ActivateCardPermissionAdapter activateCardPermissionAdapter;
    private ActivategoodsPermissionAdapter activategoodsPermissionAdapter;
    @PresenterVariable
    private ActivatePermissionPresenter presenter;
    private RelativeLayout rl_input_vipcard, rl_recycle_bin_empty;
    private EditText et_key_input;
    /**
     * Both info dialogs are created lazily on the first detail result and then reused, so the buy
     * listener is registered only once per dialog.
     */
    private MoKaoActicateInfoDialog moKaoActicateInfoDialog;
    private CardActicateInfoDialog cardActicateInfoDialog;

    /**
     * Reached from the card and mock-exam info dialogs, because this activity registers itself as
     * their buy listener; the order the presenter creates comes back in resultBuy.
     */
    @Override
    public void onclickBuy(String goodsId) {
        presenter.buy(goodsId);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_activate_permission;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        setTitle(getString(R.string.activate_permission_title));
        tv_activate_user_name = (TextView) findViewById(R.id.tv_activate_user_name);
        rl_input_vipcard = (RelativeLayout) findViewById(R.id.rl_input_vipcard);
        tv_activate_expire_time = (TextView) findViewById(R.id.tv_activate_expire_time);
        RecyclerView rcv_activate_card_list = (RecyclerView) findViewById(R.id.rcv_activate_card_list);
        RecyclerView rcv_activate_goods_list = (RecyclerView) findViewById(R.id.rcv_activate_goods_list);
        rl_recycle_bin_empty = (RelativeLayout) findViewById(R.id.rl_recycle_bin_empty);
        et_key_input = (EditText) findViewById(R.id.et_key_input);
        activate_btn = (TextView) findViewById(R.id.activate_btn);
        rcv_activate_card_list.setLayoutManager(new CustomLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rcv_activate_goods_list.setLayoutManager(new CustomLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        activateCardPermissionAdapter = new ActivateCardPermissionAdapter();
        activategoodsPermissionAdapter = new ActivategoodsPermissionAdapter();
        // The adapters start empty and get their rows only when resultActivatePermissionData calls
        // setNewData.
        activateCardPermissionAdapter.bindToRecyclerView(rcv_activate_card_list);
        activategoodsPermissionAdapter.bindToRecyclerView(rcv_activate_goods_list);
    }

    @Override
    protected void initListener() {
        activate_btn.setOnClickListener(onClickListener);
        activateCardPermissionAdapter.setOnItemClickListener(onCardActiveItemClickListener);
        activategoodsPermissionAdapter.setOnItemClickListener(onMoKaoItemClickListener);
        et_key_input.addTextChangedListener(textWatcher);
    }

    /**
     * Shows a progress dialog, takes the card row at the tapped position and requests its details,
     * which arrive in resultactivateCardInfo.
     */
    BaseQuickAdapter.OnItemClickListener onCardActiveItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            ShowDialogUtils.getInstance().showProgressDialog(ActivatePermissionActivity.this, "获取中,请稍后");
            ActivatePermissionBean.ResultBean.CardListBean cardListBean = (ActivatePermissionBean.ResultBean.CardListBean) adapter.getData().get(position);
            presenter.getactivateCardInfo(cardListBean.getId());
        }
    };
    BaseQuickAdapter.OnItemClickListener onMoKaoItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            ActivatePermissionBean.ResultBean.MokaoListBean mokaoListBean = (ActivatePermissionBean.ResultBean.MokaoListBean) adapter.getData().get(position);
            // Only items flagged as usable fetch details; any other item shows its alert_message,
            // parsed as HTML, in a one-button dialog whose confirm and cancel both just dismiss
            // it.
            if (mokaoListBean.getIs_use()) {
                ShowDialogUtils.getInstance().showProgressDialog(ActivatePermissionActivity.this, "获取中,请稍后");
                presenter.getactivateMokaoInfo(mokaoListBean.getId());
            } else {
                DialogUtils dialogUtils = new DialogUtils(ActivatePermissionActivity.this, "确定", true);
                dialogUtils.setTitile(Html.fromHtml(mokaoListBean.getAlert_message()));
                dialogUtils.setOncheck(new DialogUtils.oncheck() {
                    @Override
                    public void confirm() {
                        dialogUtils.dismiss();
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
    /**
     * Sends the trimmed key text to the presenter behind a progress dialog; the server reply is
     * shown by resultactivateKey.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            String keyName = et_key_input.getText().toString().trim();
            ShowDialogUtils.getInstance().showProgressDialog(ActivatePermissionActivity.this, "激活中,请稍后");
            presenter.activateKey(keyName);
        }
    };
/**
 * Reloading on every resume means the lists and VIP state also reflect changes made while another
 * screen was in front.
 */
@Override
    protected void onResume(){
        super.onResume();
        presenter.getActivatePermissionData();
    }
    @Override
    public void resultActivatePermissionData(ActivatePermissionBean activatePermissionBean) {
        // The account name comes from locally stored user info, not from the response.
        if (activatePermissionBean == null) return;
        tv_activate_user_name.setText("开通账号:" + UserUtils.getPersonInfo("nickName"));
        ActivatePermissionBean.ResultBean resultBean = activatePermissionBean.getResult();
        // A VIP sees the expiry time and has the key-entry row hidden; a non-VIP gets a blank
        // expiry line and a visible key input.
        tv_activate_expire_time.setText(resultBean.getIs_vip() ? "开通权限:" + resultBean.getExpire_time() : "");
        rl_input_vipcard.setVisibility(resultBean.getIs_vip()?View.GONE:View.VISIBLE);
        List<ActivatePermissionBean.ResultBean.CardListBean> cardList = resultBean.getCardList();
        activateCardPermissionAdapter.setNewData(cardList);
        List<ActivatePermissionBean.ResultBean.MokaoListBean> mokaoList = resultBean.getMokaoList();
        activategoodsPermissionAdapter.setNewData(mokaoList);
        // The empty placeholder shows only when both lists are empty, for example zero cards and
        // zero mock exams; one item in either list hides it.
        rl_recycle_bin_empty.setVisibility(cardList.size() == 0 && mokaoList.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void resultactivateCardInfo(ActivateCardInfoBean.ResultBean resultBean) {
        if (cardActicateInfoDialog == null) {
            cardActicateInfoDialog = new CardActicateInfoDialog(this);
            cardActicateInfoDialog.setOnClickBuyListener(this);
        }
        // Passes the card id along with the image URL so the dialog can hand that id to
        // onclickBuy.
        cardActicateInfoDialog.showImgUri(resultBean.getTiKuInfo().getCard_id(), resultBean.getTiKuInfo().getTiKuImgUrl());
    }

    @Override
    public void resultactivateMokaoInfo(ActivateMokaoInfoBean.ResultBean resultBean) {
        if (moKaoActicateInfoDialog == null) {
            moKaoActicateInfoDialog = new MoKaoActicateInfoDialog(this);
            moKaoActicateInfoDialog.setOnClickBuyListener(this);
        }
        moKaoActicateInfoDialog.showData(resultBean);
    }

    /**
     * Shows the activation message from the server in a one-button dialog; both dialog callbacks
     * only dismiss it.
     */
    @Override
    public void resultactivateKey(String message) {

        DialogUtils dialogUtils = new DialogUtils(ActivatePermissionActivity.this, "完成", true);
        dialogUtils.setTitile(message);
        dialogUtils.setOncheck(new DialogUtils.oncheck() {
            @Override
            public void confirm() {
                dialogUtils.dismiss();
            }
            @Override
            public void cancel() {
                dialogUtils.dismiss();
            }
        });
        dialogUtils.show();
    }

    /**
     * Created in a field initializer, which runs on the main thread, so handleMessage runs there
     * too and can touch views; zfbPay posts each payment status to it.
     */
    private Handler mHandler = new MyHandler(this);
    /**
     * MyHandler compares the status string from the payment result against these three constants.
     */
    public static final String PAY_SUCCESS = "9000";


    public static final String PAY_CANCEL = "6001";
    public static final String PAY_CONNECT_ERROR = "6002";

    /**
     * Static, holding the activity only weakly, so a pending payment message does not keep a
     * closed activity alive; it returns early if the activity is gone or finishing.
     */
    private static class MyHandler extends Handler {
        private WeakReference<ActivatePermissionActivity> activity;

        MyHandler(ActivatePermissionActivity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ActivatePermissionActivity activity = this.activity.get();
            if (activity == null || activity.isFinishing()) return;
            String statusCode = (String) msg.obj;
            final DialogUtils dialogUtils = new DialogUtils(activity, "完成", true);
            // Only a success reloads the permission data so new rights show at once; cancel gets
            // its own text, and a connection error or any other code gets the same pay_failed
            // text.
            if (PAY_SUCCESS.equals(statusCode)) {
                //支付成功
                dialogUtils.setTitile(activity.getString(R.string.pay_success));
                activity.presenter.getActivatePermissionData();
            } else if (PAY_CANCEL.equals(statusCode)) {
                //取消
                dialogUtils.setTitile(activity.getString(R.string.pay_cancel));
            } else if (PAY_CONNECT_ERROR.equals(statusCode)) {
                //网络连接出错
                dialogUtils.setTitile(activity.getString(R.string.pay_failed));
            } else {
                dialogUtils.setTitile(activity.getString(R.string.pay_failed));
            }
            dialogUtils.setOncheck(new DialogUtils.oncheck() {
                @Override
                public void confirm() {
                    dialogUtils.dismiss();
                }

                @Override
                public void cancel() {
                    dialogUtils.dismiss();
                }
            });
            dialogUtils.show();


        }
    }

    /**
     * Only restyles the button: empty text after trimming gets the not-clickable background and
     * color C3, anything else gets the clickable background and C1. The click listener stays
     * attached either way.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if(et_key_input.getText().toString().trim().length()==0){
                activate_btn.setBackgroundResource(R.drawable.shape_avtivate_btn_notcanclickbg);
                activate_btn.setTextColor(getResources().getColor(R.color.C3));
            }else{
                activate_btn.setBackgroundResource(R.drawable.shape_avtivate_btn_canclickbg);
                activate_btn.setTextColor(getResources().getColor(R.color.C1));
            }
        }
    };
    @Override
    public void resultBuy(ZFBOrderBean.ResultBean result) {
        if (result != null && result.getOrderString() != null) {
            String aliPayInfo = result.getOrderString();
            zfbPay(aliPayInfo);
        } else {
            ShowToast.showToast(getString(R.string.invalid_order_number));
        }
    }

    /**
     * 支付宝支付
     */
    public void zfbPay(String orderInfo) {
        // PayTask.payV2 blocks until the payment flow ends, so it runs off the main thread and
        // reports back only through mHandler.
        final String orderParam = orderInfo;
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(ActivatePermissionActivity.this);
            Map<String, String> result = alipay.payV2(orderParam, true);

            Message msg = new Message();
            // Only the resultStatus entry of the returned map is passed on; MyHandler casts it to
            // String.
            msg.obj = result.get("resultStatus");
            mHandler.sendMessage(msg);
        };

        // 在后台线程发起支付
        ExecutorService payExecutor = Executors.newSingleThreadExecutor();
        payExecutor.submit(payRunnable);
        payExecutor.shutdown();
    }
}
