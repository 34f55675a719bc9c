/*
 * Static helpers that load images from a URL string, a File or a Uri through Glide into an
 * ImageView, a view background or a fixed-size target. Overloads without an options argument pass
 * getDefaultOptions() to the overload that takes one, so caller-supplied RequestOptions replace
 * the defaults rather than merge with them. The Context and Fragment variants differ only in what
 * Glide.with binds the request lifecycle to. ImageView loads add a cross-fade, while the
 * fixed-size and bitmap loads set the result with no transition.
 */
package com.galnovik.mvparm.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import com.galnovik.mvparm.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;

/**
 * Usage: GlideUtils.load(getActivity(), url, imageView);
 */

public class GlideUtils {
    /**
     * A new RequestOptions is built on every call, so a caller may chain further settings onto the
     * result without changing the defaults seen by other loads.
     */
    public static RequestOptions getDefaultOptions() {
        @SuppressLint("CheckResult")
        RequestOptions options = new RequestOptions().centerCrop()
                .placeholder(R.drawable.main_brand_place_holder)
                .error(R.drawable.main_brand_place_holder)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        return options;
    }


    public static void load(Context context, String url, ImageView imageView) {
        load(context, url, imageView, getDefaultOptions());
    }

    public static void loadFillet(Context context, String url, ImageView imageView) {
        load(context, url, imageView, getDefaultOptions());
    }

    /**
     * into(imageView) starts the request and, per Glide, replaces any earlier request still
     * pending on the same view, so a recycled list cell shows only its latest image.
     */
    public static void load(Context context, String uri, ImageView imageView, RequestOptions options) {
        Glide.with(context).load(uri).apply(options).transition(DrawableTransitionOptions.withCrossFade()).into(imageView);
    }

    /**
     * Sets the loaded drawable as the view's background, for views that are not ImageViews; the
     * target is given no size, so Glide loads the image at its original size.
     */
    public static void loadView(Context context, String uri, final View view) {
        RequestOptions options = getDefaultOptions();
        Glide.with(context).load(uri).apply(options).transition(DrawableTransitionOptions.withCrossFade()).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                view.setBackground(resource);
            }
        });
    }

    /**
     * Returns options holding only a RoundedCorners transform with a radius in pixels; it carries
     * none of the default placeholder or cache settings, so passing it to a load overload applies
     * rounding alone.
     */
    public static RequestOptions getRoundRequestOptions(int roundingRadius) {
        return RequestOptions.bitmapTransform(new RoundedCorners(roundingRadius));
    }


    /**
     * Binding to the fragment lets Glide pause and clear the request along with the fragment's
     * lifecycle.
     */
    public static void load(Fragment fragment, String url, ImageView imageView) {
        load(fragment, url, imageView, getDefaultOptions());
    }

    public static void load(Fragment fragment, String uri, ImageView imageView, RequestOptions options) {
        Glide.with(fragment).load(uri).apply(options).transition(DrawableTransitionOptions.withCrossFade()).into(imageView);
    }


    public static void load(Context context, File file, ImageView imageView) {
        load(context, file, imageView, getDefaultOptions());
    }

    public static void load(Context context, File file, ImageView imageView, RequestOptions options) {
        Glide.with(context).load(file).apply(options).transition(DrawableTransitionOptions.withCrossFade()).into(imageView);
    }

    public static void load(Fragment fragment, File file, ImageView imageView) {
        load(fragment, file, imageView, getDefaultOptions());
    }

    public static void load(Fragment fragment, File file, ImageView imageView, RequestOptions options) {
        Glide.with(fragment).load(file).apply(options).transition(DrawableTransitionOptions.withCrossFade()).into(imageView);
    }

    public static void load(Context context, Uri uri, ImageView imageView) {
        load(context, uri, imageView, getDefaultOptions());
    }

    public static void load(Context context, Uri uri, ImageView imageView, RequestOptions options) {
        Glide.with(context).load(uri).apply(options).transition(DrawableTransitionOptions.withCrossFade()).into(imageView);
    }

    public static void load(Fragment fragment, Uri uri, ImageView imageView) {
        load(fragment, uri, imageView, getDefaultOptions());
    }

    public static void load(Fragment fragment, Uri uri, ImageView imageView, RequestOptions options) {
        Glide.with(fragment).load(uri).apply(options).transition(DrawableTransitionOptions.withCrossFade()).into(imageView);
    }

    /**
     * The w and h given to the target fix the decode size: for example, 200 and 100 produce a 200
     * by 100 pixel drawable whatever the ImageView measures. The result is set directly, without a
     * cross-fade.
     */
    public static void load(Context context, String url, final int w, final int h, final ImageView imageView) {
        RequestOptions options = getDefaultOptions();
        Glide.with(context).load(url).apply(options).into(new SimpleTarget<Drawable>(w, h) {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                imageView.setImageDrawable(resource);
            }
        });
    }

    public static void load(Context context, Uri uri, final int w, final int h, final ImageView imageView) {
        RequestOptions options = getDefaultOptions();
        Glide.with(context).load(uri).apply(options).into(new SimpleTarget<Drawable>(w, h) {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                imageView.setImageDrawable(resource);
            }
        });
    }

    /**
     * asBitmap decodes to a static Bitmap, so an animated image shows a single frame, and no
     * transition is applied.
     */
    public static void loadAsBitmap(Context context, String url, ImageView imageView) {
        Glide.with(context).asBitmap().load(url).apply(getDefaultOptions()).into(imageView);
    }

    public static void loadAsBitmap(Context context, String url, ImageView imageView, RequestOptions options) {
        Glide.with(context).asBitmap().load(url).apply(options).into(imageView);
    }


}
