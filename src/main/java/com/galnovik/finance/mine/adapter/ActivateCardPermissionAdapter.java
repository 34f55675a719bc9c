/*
 * Binds each card entry of a permission list to one row, filling its name and description, then
 * choosing the price label and the action label by whether the card has been bought.
 */
package com.galnovik.finance.mine.adapter;

import android.widget.TextView;

import com.galnovik.finance.R;
import com.galnovik.finance.mine.model.ActivatePermissionBean;
import com.galnovik.mvparm.util.VerificationUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ActivateCardPermissionAdapter extends BaseQuickAdapter<ActivatePermissionBean.ResultBean.CardListBean, BaseViewHolder> {
    public ActivateCardPermissionAdapter() {
        super(R.layout.ad_activate_card_permission_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, ActivatePermissionBean.ResultBean.CardListBean item) {
        helper.setText(R.id.tv_activate_card_title, item.getName());
        helper.setText(R.id.tv_activate_card_subhead, item.getDescription());
        CharSequence builder;
        TextView activateCardPrice = helper.getView(R.id.tv_activate_card_price);
        // Only an is_buy value of 1 counts as bought; any other value takes the price branch.
        if (item.getIs_buy() == 1) {
            activateCardPrice.setText("已激活");
            // Both branches set the text size because recycled rows would otherwise keep the size
            // from an earlier item.
            activateCardPrice.setTextSize(23);
            builder = VerificationUtil.matcherSearchText(18, "去续费 ▶", "▶");
        } else {
            activateCardPrice.setTextSize(13);
            // For a price of 99 the text passed in is "99 元/年".
            activateCardPrice.setText(VerificationUtil.matcherSearchTextByNumber(item.getPrice() + " 元/年", 93));
            builder = VerificationUtil.matcherSearchText(18, "点击了解详情 ▶", "▶");
        }
        TextView nextTextView = helper.getView(R.id.tv_activate_card_next);
        // Both branches assign the builder, so this label is always set.
        nextTextView.setText(builder);
    }
}
