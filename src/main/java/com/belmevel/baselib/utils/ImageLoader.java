/*
 * Wraps Glide requests that load a path or URL into an ImageView with a chosen look: center crop,
 * fit center sized by override, rounded corners, or optional placeholders. The disk cache strategy
 * is fixed per method or picked by a flag. Every method first runs the destroyed-activity guard
 * and then issues one independent request, and the methods share no state. loadBitmapScaledToWidth
 * differs by decoding to a Bitmap in a CustomTarget, then setting the view's width and scaling the
 * bitmap itself. loadImageCacheable and loadImageWithDefaultCache just fix the flags of
 * loadImageWithOptions and loadImageWithCacheFlag.
 */
package com.belmevel.baselib.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.belmevel.baselib.R;
import com.belmevel.baselib.widgets.QuateTorClipCornerImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.lang.ref.WeakReference;
import java.math.RoundingMode;

/**
 * Static Glide helpers. Each returns early for an Activity context that NetworkUtils reports destroyed or
 * unavailable, because Glide.with rejects a destroyed activity. Other contexts load without that
 * check.
 */
public final class ImageLoader {

    public static void loadTransformedImage(final Context context, final ImageView imageView, final Object path) {
        if (context instanceof Activity) {
            if (NetworkUtils.isActivityDestroyed((Activity)context)) {
                return;
            }
        }
        final RequestBuilder<Drawable> load = Glide.with(context).load(path);
        final CenterCrop transformation = new CenterCrop();
        // RESOURCE stores only the transformed image on disk. The same request reuses it, but
        // another size or transform fetches the source again.
        load.apply(new RequestOptions().transform(transformation)).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(imageView);
    }

    public static void loadClipCornerImage(final Context context, final QuateTorClipCornerImageView view, final String url, final int width, final int height) {
        if (context instanceof Activity) {
            if (NetworkUtils.isActivityDestroyed((Activity)context)) {
                return;
            }
        }
        // override decodes to width by height pixels, and optionalFitCenter fits the image inside
        // that box, skipping resource types it cannot transform rather than failing.
        final RequestOptions transform = new RequestOptions().override(width, height).optionalFitCenter();

        Glide.with(context).load(url).apply(transform).into(view);
    }

    /**
     * 将位图按比例缩放到 clipWidth 指定的高度，宽度超过 maxShowWidth 时改按最大宽度缩放
     */
    public static void loadBitmapScaledToWidth(final Context context, final ImageView imageView, final String src, final int clipWidth, final int maxShowWidth) {
        if (context instanceof Activity) {
            if (NetworkUtils.isActivityDestroyed((Activity)context)) {
                return;
            }
        }
        final RequestBuilder<Bitmap> builder = Glide.with(context).asBitmap().load(src);

      // Only onResourceReady handles the result; the other overrides do nothing.
      builder.diskCacheStrategy(DiskCacheStrategy.ALL).into(new CustomTarget<Bitmap>() {
            @Override
            public void onLoadCleared(final Drawable drawable) {
            }

            @Override
            public void onLoadStarted(final Drawable drawable) {
            }

            @Override
            public void onResourceReady(final Bitmap bitmap, final Transition<? super Bitmap> transition) {
                // Checked again because the activity may close while the load runs. In that case
                // the bitmap is left to Glide and never shown.
                if (context instanceof Activity && NetworkUtils.isActivityDestroyed((Activity)context)) {
                    return;
                }
                else {
                    final int width = bitmap.getWidth();
                    final int height = bitmap.getHeight();
                    // Width for a height of clipWidth, kept in proportion with BigDecimal and
                    // rounded half up to whole pixels. A 333 by 200 bitmap with clipWidth 100
                    // gives 33300 / 200 = 166.5, rounded to 167.
                    int width_after_clip = NetworkUtils.toBigDecimal(Integer.valueOf(width)).multiply(NetworkUtils.toBigDecimal(Integer.valueOf(clipWidth))).divide(NetworkUtils.toBigDecimal(Integer.valueOf(height)), 0, RoundingMode.HALF_UP).intValue();
                    int height_after_clip = clipWidth;
                    // Wider than maxShowWidth: the width is capped and the height recomputed from
                    // it. 400 by 200 with clipWidth 300 gives width 600; with maxShowWidth 500 the
                    // width becomes 500 and the height 200 * 500 / 400 = 250.
                    if (width_after_clip > maxShowWidth) {
                        width_after_clip = maxShowWidth;
                        // Only the layout width is changed. The view's height params stay as they
                        // are, and the bitmap carries the computed height.
                        imageView.getLayoutParams().width = width_after_clip;
                        height_after_clip = NetworkUtils.toBigDecimal(Integer.valueOf(height)).multiply(NetworkUtils.toBigDecimal(Integer.valueOf(width_after_clip))).divide(NetworkUtils.toBigDecimal(Integer.valueOf(width)), 0, RoundingMode.HALF_UP).intValue();
                    }
                    else {
                        imageView.getLayoutParams().width = width_after_clip;
                    }
                    // filter false scales without bilinear filtering.
                    final Bitmap clipped_bitmap = Bitmap.createScaledBitmap(new WeakReference<Bitmap>(bitmap).get(), width_after_clip, height_after_clip, false);
                    // requestLayout applies the new width before the scaled bitmap is set.
                    imageView.requestLayout();
                    imageView.setImageBitmap(clipped_bitmap);
                }
            }

            @Override
            public void onLoadFailed(final Drawable drawable) {
            }

            @Override
            public void onStart() {
            }
        });
    }


    public static void loadImageCacheable(Context context, ImageView img, Comparable path) {
        // Cache on and no placeholder, which means DiskCacheStrategy.ALL with fit center.
        loadImageWithOptions(context, img, path, true, false);
    }
    /**
     * withPlaceholder adds R.mipmap.img_break to the request. withCache picks DiskCacheStrategy.ALL,
     * otherwise NONE.
     */
    public static void loadImageWithOptions(final Context context, final ImageView img, final Object path, final boolean withCache, final boolean withPlaceholder) {
        if (context instanceof Activity) {
            if (NetworkUtils.isActivityDestroyed((Activity)context)) {
                return;
            }
        }
        final RequestBuilder<Drawable> load = Glide.with(context).load(path);

        DiskCacheStrategy cacheStrategy;
        if (withCache) {
            cacheStrategy = DiskCacheStrategy.ALL;
        } else {
            cacheStrategy = DiskCacheStrategy.NONE;
        }

        if (withPlaceholder) {
            // optionalFitCenter is applied in both branches; only the placeholder differs.
            load.optionalFitCenter()
                    .placeholder(R.mipmap.img_break)
                    .diskCacheStrategy(cacheStrategy)
                    .into(img);
        } else {
            load.optionalFitCenter()
                    .diskCacheStrategy(cacheStrategy)
                    .into(img);
        }
    }
    public static void loadCenterCroppedImage(final Context context, final ImageView imageView, final Object path) {
        if (context instanceof Activity) {
            if (NetworkUtils.isActivityDestroyed((Activity)context)) {
                return;
            }
        }
        final RequestBuilder<Drawable> load = Glide.with(context).load(path);

        final DiskCacheStrategy cacheStrategy = DiskCacheStrategy.RESOURCE;

        // The center-cropped result is cached as RESOURCE, the same storage as
        // loadTransformedImage but through optionalCenterCrop.
        load.optionalCenterCrop()
                .diskCacheStrategy(cacheStrategy)
                .into(imageView);
    }

    public static void loadImageWithPlaceholder(final Context context, final ImageView imageView, final String url) {
        if (context instanceof Activity) {
            if (NetworkUtils.isActivityDestroyed((Activity)context)) {
                return;
            }
        }

        final RequestBuilder<Drawable> request = Glide.with(context).load(url).placeholder(2131230912);
        // Center-crops the URL image and caches the transformed resource.
        request.optionalCenterCrop().diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(imageView);
    }
    /**
     * 加载圆角图片
     */
    public static void loadRoundedImage(final Activity activity, final ImageView img, final String url, final float roundRadius, final Drawable placeholder) {
        // True for any non-null activity, so this reduces to the destroyed check.
        if (activity instanceof Activity) {
            if (NetworkUtils.isActivityDestroyed(activity)) {
                return;
            }
        }
        RoundedCorners roundTransformation = new RoundedCorners((int)roundRadius);
        // FitCenter runs first and RoundedCorners second, so corners are cut on the fitted image.
        // The float radius is truncated, so 12.7 becomes 12.
        final MultiTransformation<Bitmap> transformation = new MultiTransformation<>(new FitCenter(), roundTransformation);
        RequestOptions options = new RequestOptions().transform(transformation);
        RequestOptions op = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        // The placeholder drawable shows until the rounded image is ready.
        Glide.with(activity).load(url).placeholder(placeholder).apply(options).into(img);
    }
    public static void loadRoundedCornerImage(Context context, final ImageView imageView, Object  path, final float radiusPx) {
        if (context instanceof Activity) {
            if (NetworkUtils.isActivityDestroyed((Activity)context)) {
                return;
            }
        }
        // The cast truncates radiusPx, so 8.9 gives an 8 pixel radius. RESOURCE caches the rounded
        // result.
        Glide.with(context).load(path).transform(new RoundedCorners((int)radiusPx)).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(imageView);
    }

    /**
     *
     * 加载圆角图片，有占位图
     */
    public static void loadRoundedCornerImageWithPlaceholder(final Context context, final ImageView imageView, final String url, final float roundRadius, final int placeholderId) {
        if (context instanceof Activity) {
            if (NetworkUtils.isActivityDestroyed((Activity)context)) {
                return;
            }
        }
        // Fits and then rounds, in the same order as loadRoundedImage, with a resource id as
        // placeholder.
        Glide.with(context).load(url).placeholder(placeholderId).transform(
                new FitCenter(),
                new RoundedCorners((int) roundRadius)
        ).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(imageView);

    }
    public static void loadImageWithDefaultCache(Context context, final ImageView imageView, Object path) {
        // Cache on, so loadImageWithCacheFlag picks RESOURCE.
        loadImageWithCacheFlag(context, imageView, path, true);
    }
    /**
     * Guards with isActivityClosed, where most Drawable loaders above use isActivityUnavailable.
     * withCache true picks DiskCacheStrategy.RESOURCE, false picks NONE.
     */
    public static void loadImageWithCacheFlag(final Context context, final ImageView imageView, final Object path, final boolean withCache) {
        if (context instanceof Activity) {
            if (NetworkUtils.isActivityDestroyed((Activity)context)) {
                return;
            }
        }
        DiskCacheStrategy cacheStrategy;
        final DiskCacheStrategy cacheFlagFalse = DiskCacheStrategy.NONE;
        if (withCache) {
            cacheStrategy = DiskCacheStrategy.RESOURCE;
        } else {
            cacheStrategy = cacheFlagFalse;
        }
        // No transformation or placeholder is added.
        Glide.with(context).load(path).diskCacheStrategy(cacheStrategy).into(imageView);
    }

    public static void loadImageSimple(Context context, ImageView imageView, String  path) {
        if (context instanceof Activity) {
            if (NetworkUtils.isActivityDestroyed((Activity)context)) {
                return;
            }
        }
        // Uses Glide's default options only.
        Glide.with(context).load(path).into(imageView);
    }
    public static void loadImageWithPlaceholderId(final Context context, final ImageView imageView, final int placeholderResId, final String  src) {
        if (context instanceof Activity) {
            if (NetworkUtils.isActivityDestroyed((Activity)context)) {
                return;
            }
        }
        // placeholderResId shows until src loads.
        Glide.with(context).load(src).placeholder(placeholderResId).into(imageView);
    }
}
