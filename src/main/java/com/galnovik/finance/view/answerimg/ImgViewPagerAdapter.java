/*
 * Pages through a list of image URLs, loading each into a PhotoView with Picasso. setData swaps in
 * the list and refreshes the pager. instantiateItem takes a page view from a one-slot cache or
 * inflates a new one, and destroyItem puts the removed view back into that cache. The same click
 * listener is attached to every page's image.
 */
package com.galnovik.finance.view.answerimg;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.galnovik.finance.R;
import com.squareup.picasso.Picasso;

import java.util.LinkedList;
import java.util.List;

public class ImgViewPagerAdapter extends PagerAdapter {

    // 复用已移除页面视图的缓存
    private LinkedList<View> mViewCache = new LinkedList<>();
    private Context mContext;
    private List<String> imgRes;

    private View.OnClickListener onClickListener;

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public ImgViewPagerAdapter(Context mContext) {
        this.mContext = mContext;
    }


    public void setData(List<String> imgRes) {
        this.imgRes = imgRes;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Before setData is called, or after it is given null, the pager has no pages.
        return imgRes == null ? 0 : imgRes.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as the key, so identity comparison is
        // enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view;
        ViewHolder holder;
        // With an empty cache a new page is inflated and its PhotoView is kept in a tag holder, so
        // a reused view needs no second lookup.
        if (mViewCache.size() == 0) {
            view = View.inflate(mContext, R.layout.layout_viewpager_imgs, null);
            holder = new ViewHolder();
            holder.iv_viewpager_guide = (PhotoView) view.findViewById(R.id.iv_viewpager_img);
            view.setTag(holder);
        } else {
            // A reused view already carries its holder from when it was first inflated.
            view = mViewCache.removeFirst();
            holder = (ViewHolder) view.getTag();
        }
        Picasso.get().
                load(imgRes.get(position)).
                error(R.drawable.main_brand_place_holder).
                placeholder(R.drawable.main_brand_place_holder).
                into(holder.iv_viewpager_guide);
        // The listener is set again on every bind, because a recycled view may still carry the one
        // from an earlier setOnClickListener call.
        holder.iv_viewpager_guide.setOnClickListener(onClickListener);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Clearing the cache before adding keeps at most one spare view. For example, destroying
        // two pages in a row keeps only the second.
        if (mViewCache.size() > 0) {
            //保证缓存数为1
            mViewCache.clear();
        }

        View view = (View) object;
        container.removeView(view);
        // The view is removed from the container before it is cached, so a later instantiateItem
        // can add it again without it having two parents.
        mViewCache.add(view);
    }

    final private class ViewHolder {
        private PhotoView iv_viewpager_guide;
    }
}
