/*
 * Binds each MokaoListBean to one row of ad_activate_goods_permission_item, showing its name,
 * description, time text, price and star rating. Its is_buy and is_recommend flags choose the
 * row's three backgrounds and its status label, and bought takes precedence over recommended.
 */
package com.galnovik.finance.mine.adapter;

import android.text.SpannableStringBuilder;
import android.widget.TextView;

import com.galnovik.finance.R;
import com.galnovik.finance.mine.model.ActivatePermissionBean;
import com.galnovik.mvparm.util.VerificationUtil;
import com.galnovik.mvparm.view.ratingstar.RatingStarView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ActivategoodsPermissionAdapter extends BaseQuickAdapter<ActivatePermissionBean.ResultBean.MokaoListBean, BaseViewHolder> {


    public ActivategoodsPermissionAdapter() {
        super(R.layout.ad_activate_goods_permission_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, ActivatePermissionBean.ResultBean.MokaoListBean item) {
        helper.setText(R.id.activate_permission_goods_title, item.getName());
        helper.setText(R.id.activate_permission_goods_subhead, item.getDescription());
        helper.setText(R.id.activate_permission_goods_time, item.getDescription_time());
        // Each of these three backgrounds checks is_buy first, then is_recommend, so an item with
        // both set to 1 gets the bought style; any value other than 1 counts as unset.
        helper.setBackgroundRes(R.id.rl_activate_permission_goods, item.getIs_buy() == 1 ? R.mipmap.dr_isbuy_goods : item.getIs_recommend() == 1 ? R.mipmap.dr_important_goods : R.mipmap.dr_general_goods);
        helper.setBackgroundRes(R.id.rl_activate_permission_goods_star, item.getIs_buy() == 1 ? R.drawable.shape_activate_isbuy_start_bg : item.getIs_recommend() == 1 ? R.drawable.shape_activate_start_emphase_bg : R.drawable.shape_activate_start_bg);
        helper.setBackgroundRes(R.id.activate_permission_goods_status, item.getIs_buy() == 1 ? R.drawable.shape_activate_goto_signed : item.getIs_recommend() == 1 ? R.drawable.shape_activate_goto_emphase : R.drawable.shape_activate_goto_enlist);
        // Only is_buy decides the label, so a recommended but unbought item still reads 去报名.
        helper.setText(R.id.activate_permission_goods_status, item.getIs_buy() == 1 ? "已报名" : "去报名");
        // The price and its 元 suffix go to VerificationUtil together with 63, and the returned
        // builder is set on the price view as is.
        SpannableStringBuilder builder = VerificationUtil.matcherSearchTextByNumber(item.getPrice() + " 元", 63);
        TextView priceTextView = helper.getView(R.id.activate_permission_goods_price);
        priceTextView.setText(builder);
        RatingStarView star = helper.getView(R.id.activate_permission_goods_star);
        // The star count is fixed at 5 before the rating is applied, so every item's rating is
        // drawn against five stars.
        star.setStarNum(5);
        star.setRating(item.getStarCount());
    }

}
