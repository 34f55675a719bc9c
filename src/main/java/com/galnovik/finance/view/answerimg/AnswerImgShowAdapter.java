/*
 * Binds image URL strings into a list row's ImageView through GlideUtils, using a shared
 * placeholder and error image and caching every load on disk, for display in the answer image
 * strip.
 */
package com.galnovik.finance.view.answerimg;

import android.content.Context;
import android.widget.ImageView;

import com.galnovik.finance.R;
import com.galnovik.mvparm.util.GlideUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class AnswerImgShowAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private final Context context;

    public AnswerImgShowAdapter(Context context) {
        // Each row inflates the single item layout, whose image view the convert method below
        // fills.
        super(R.layout.ad_anserimg_show_item);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView target = helper.getView(R.id.iv_show_item);
        // The item string is the image address. fitCenter keeps the whole picture visible inside
        // the view, and DiskCacheStrategy.ALL lets rows that scroll back in reuse cached data.
        GlideUtils.load(context, item, target, new RequestOptions()
                .fitCenter()
                .placeholder(R.drawable.main_brand_place_holder)//加载成功之前占位图
                .error(R.drawable.main_brand_place_holder)//加载错误之后的错误图
                .diskCacheStrategy(DiskCacheStrategy.ALL));
    }
}
