/*
 * Binds each advert result item to a row of the question_ad_item layout. It loads the item's image
 * path into a rounded image view through GlideUtils.
 */
package com.galnovik.finance.question.adapter;

import android.content.Context;

import com.blankj.utilcode.util.SizeUtils;
import com.galnovik.finance.R;
import com.galnovik.finance.question.bean.HomeAdvertBean;
import com.galnovik.mvparm.util.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

public class HomeAdvertAdapter extends BaseQuickAdapter<HomeAdvertBean.ResultBean,BaseViewHolder> {

    /**
     * Kept so that convert can pass it to each image load call.
     */
    private final Context context;

    public HomeAdvertAdapter(Context context){
        super(R.layout.question_ad_item);
        this.context = context;
    }

    @Override protected void convert(BaseViewHolder helper, HomeAdvertBean.ResultBean item) {
        RoundedImageView roundedImageView = helper.getView(R.id.iv_home_advert_item);
        // The 16 dp radius is converted to pixels for the current screen density, so the rounded
        // corners keep the same size across devices.
        GlideUtils.loadAsBitmap(context, item.getImagePath(), roundedImageView, GlideUtils.getRoundRequestOptions(SizeUtils.dp2px(16)));
    }
}
