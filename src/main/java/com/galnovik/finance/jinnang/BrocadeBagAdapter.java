/*
 * Fills each ad_brocade_bag_item row from one brocade-bag video entry, showing its name and
 * duration. The name view is marked selected when the entry is learned.
 */
package com.galnovik.finance.jinnang;

import com.galnovik.finance.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 视频列表
 */

public class BrocadeBagAdapter extends BaseQuickAdapter<BrocadeBagBean.ResultBean, BaseViewHolder> {

    public BrocadeBagAdapter() {
        super(R.layout.ad_brocade_bag_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, BrocadeBagBean.ResultBean item) {
        helper.setText(R.id.tv_video_name, item.getVideoName());
        helper.setText(R.id.tv_video_dution, item.getVideoTimeLength());
        // IsLearned 0未学，1已学
        helper.getView(R.id.tv_video_name).setSelected(item.getIsLearned()==1);
    }


}
