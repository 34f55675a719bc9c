/*
 * Shows the details of one mock exam as a dialog and passes the exam's card id to a listener when
 * the user taps the sign-up button. Callers pass the data through showData, which calls show()
 * before storing the result. On first display, show() runs onCreate, which binds the views while
 * the result is still null. showData then fills the views through handleData. The click listener
 * reads thisDetail, which handleData sets, so taps before any data arrives only dismiss the
 * dialog.
 */
package com.galnovik.finance.mine.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnovik.finance.R;
import com.galnovik.finance.mine.model.ActivateMokaoInfoBean;
import com.galnovik.finance.mine.presenter.OnClickBuyListener;
import com.galnovik.mvparm.util.VerificationUtil;
import com.galnovik.mvparm.view.ratingstar.RatingStarView;

/**
 * 模考报名
 */
public class MoKaoActicateInfoDialog extends Dialog {
    private RelativeLayout mRl_dialog_mokao_title;
    private TextView mTv_mokaoinfo_dialog_subhead;
    private TextView mTv_mokaoinfo_dialog_title;
    private TextView mTv_mokaoinfo_dialog_alias;
    private TextView mTv_mokaoinfo_dialog_name;
    private TextView mTv_mokaoinfo_dialog_emphases;
    private TextView mTv_mokaoinfo_dialog_url;
    private TextView mTv_mokaoinfo_dialog_time;
    private TextView mTv_mokaoinfo_dialog_duration;
    private RatingStarView mMokaoinfo_dialog_star;
    private TextView mTv_mokaoinfo_dialog_qualified;
    private TextView mTv_mokaoinfo_dialog_price;
    private TextView mTv_mokaoinfo_dialog_abstract;
    private TextView mTv_mokaoinfo_dialog_explain;
    private TextView mTv_mokaoinfo_dialog_gotonext;
    private OnClickBuyListener onClickBuyListener;
    /**
     * Kept so onCreate can fill the views if a result was stored before the views were bound.
     */
    private ActivateMokaoInfoBean.ResultBean result;
    /**
     * Stays null until handleData runs; the click handler checks it for null before reading it.
     */
    private ActivateMokaoInfoBean.ResultBean.ThisDetailBean thisDetail;

    public OnClickBuyListener getOnClickBuyListener() {
        return onClickBuyListener;
    }

    public void setOnClickBuyListener(OnClickBuyListener onClickBuyListener) {
        this.onClickBuyListener = onClickBuyListener;
    }

    public MoKaoActicateInfoDialog(Context context) {
        super(context, R.style.transparent_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_mokao_activate_info);
        mRl_dialog_mokao_title = (RelativeLayout) findViewById(R.id.rl_dialog_mokao_title);
        mTv_mokaoinfo_dialog_subhead = (TextView) findViewById(R.id.tv_mokaoinfo_dialog_subhead);
        mTv_mokaoinfo_dialog_title = (TextView) findViewById(R.id.tv_mokaoinfo_dialog_title);
        mTv_mokaoinfo_dialog_alias = (TextView) findViewById(R.id.tv_mokaoinfo_dialog_alias);
        mTv_mokaoinfo_dialog_name = (TextView) findViewById(R.id.tv_mokaoinfo_dialog_name);
        mTv_mokaoinfo_dialog_emphases = (TextView) findViewById(R.id.tv_mokaoinfo_dialog_emphases);
        mTv_mokaoinfo_dialog_url = (TextView) findViewById(R.id.tv_mokaoinfo_dialog_url);
        mTv_mokaoinfo_dialog_time = (TextView) findViewById(R.id.tv_mokaoinfo_dialog_time);
        mTv_mokaoinfo_dialog_duration = (TextView) findViewById(R.id.tv_mokaoinfo_dialog_duration);
        mMokaoinfo_dialog_star = (RatingStarView) findViewById(R.id.mokaoinfo_dialog_star);
        // Sets the star count here, so the rating applied in handleData is shown against five
        // stars.
        mMokaoinfo_dialog_star.setStarNum(5);
        mTv_mokaoinfo_dialog_qualified = (TextView) findViewById(R.id.tv_mokaoinfo_dialog_qualified);
        mTv_mokaoinfo_dialog_price = (TextView) findViewById(R.id.tv_mokaoinfo_dialog_price);
        mTv_mokaoinfo_dialog_abstract = (TextView) findViewById(R.id.tv_mokaoinfo_dialog_abstract);
        mTv_mokaoinfo_dialog_explain = (TextView) findViewById(R.id.tv_mokaoinfo_dialog_explain);
        mTv_mokaoinfo_dialog_gotonext = (TextView) findViewById(R.id.tv_mokaoinfo_dialog_gotonext);
        // On a first showData call this is still null, because show() runs onCreate before
        // showData stores the result.
        if (result != null) {
            handleData(result);
        }
        // Wires the button after the views are filled, so a tap can read thisDetail only once it
        // has been set.
        mTv_mokaoinfo_dialog_gotonext.setOnClickListener(onClickListener);
    }

    public void showData(ActivateMokaoInfoBean.ResultBean result) {
        show();
        this.result = result;
        // The title view is non-null only after onCreate has bound the views; before that,
        // onCreate fills them from the stored result instead.
        if (mRl_dialog_mokao_title != null) {
            handleData(result);
        }
    }

    @SuppressLint("SetTextI18n")
    private void handleData(ActivateMokaoInfoBean.ResultBean result) {
        // Assumes getThisDetail() returns non-null; its fields drive every view below.
        thisDetail = result.getThisDetail();
        // An is_recommend value of exactly 1 picks the keynote look; any other value falls back to
        // the common look. INVISIBLE keeps the label's space in the layout.
        mRl_dialog_mokao_title.setBackgroundResource(thisDetail.getIs_recommend() == 1 ? R.mipmap.dialog_mokao_keynote_title : R.mipmap.dialog_mokao_common_title);
        mTv_mokaoinfo_dialog_emphases.setVisibility(thisDetail.getIs_recommend() == 1 ? View.VISIBLE : View.INVISIBLE);
        // The purchased state takes precedence over the recommended state, so a bought recommended
        // exam gets the purchased background.
        mTv_mokaoinfo_dialog_gotonext.setBackgroundResource(thisDetail.getIs_buy() == 1 ? R.drawable.shape_mokao_info_gotonext_btnbg_isbuy
                : thisDetail.getIs_recommend() == 1 ? R.drawable.shape_mokao_info_gotonext_btnbg_emphases : R.drawable.shape_mokao_info_gotonext_btnbg_custom);
        mTv_mokaoinfo_dialog_gotonext.setText(thisDetail.getIs_buy() == 1 ? "已报名" : "报名");
        mTv_mokaoinfo_dialog_subhead.setText(result.getCard_title());
        mTv_mokaoinfo_dialog_title.setText(result.getCard_title_two());
        mTv_mokaoinfo_dialog_alias.setText(result.getCard_title_three());
        mTv_mokaoinfo_dialog_name.setText(thisDetail.getCard_name());
        mTv_mokaoinfo_dialog_url.setText(thisDetail.getWebsite_pc());
        mTv_mokaoinfo_dialog_time.setText(thisDetail.getDate_description());
        mTv_mokaoinfo_dialog_duration.setText(thisDetail.getTime_long());
        mMokaoinfo_dialog_star.setRating(thisDetail.getDifficulty_count());
        // Pass and total scores are joined into one label; for example, 60 and 100 give "60分/
        // 科(满分100分)".
        mTv_mokaoinfo_dialog_qualified.setText(thisDetail.getScore_pass() + "分/ 科(满分"+thisDetail.getScore_total()+"分)");
        mTv_mokaoinfo_dialog_price.setText(thisDetail.getCost_price() + "元");
        // Passes the color, the full text with its prefix, and the prefix string to
        // VerificationUtil, which returns the styled text.
        CharSequence spannableStringBuilder = VerificationUtil.matcherSearchTextColor(getContext().getResources().getColor(R.color.C22), "简介: " + thisDetail.getCard_description(), "简介:");
        mTv_mokaoinfo_dialog_abstract.setText(spannableStringBuilder);
        mTv_mokaoinfo_dialog_explain.setText(thisDetail.getCard_instruction());
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // When the exam is already bought, the tap is ignored and the dialog stays open.
            if (thisDetail != null && thisDetail.getIs_buy() == 1) {
                return;
            }
            // Dismisses before calling back, so the listener runs with the dialog already closed;
            // with no detail or listener, the tap only closes it.
            MoKaoActicateInfoDialog.this.dismiss();
            if (onClickBuyListener != null && thisDetail != null) {
                onClickBuyListener.onclickBuy(thisDetail.getCard_id());
            }
        }
    };
}
