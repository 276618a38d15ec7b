package com.belmevel.baselib.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.belmevel.baselib.R;
import com.belmevel.baselib.widgets.QuateTorClipCornerImageView;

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
        final com.bumptech.glide.RequestBuilder<Drawable> load = com.bumptech.glide.Glide.with(context).m(path);
        final yg.b_2 transformation = new yg.b_2();
        load.u(new t7.e_2().p(transformation, true)).d(d7.l_2.d).into(imageView);
    }

    public static void loadClipCornerImage(final Context context, final QuateTorClipCornerImageView view, final String url, final int width, final int height) {
        if (context instanceof Activity) {
            if (NetworkUtils.isActivityDestroyed((Activity)context)) {
                return;
            }
        }
        final t7.e_2 transform = (t7.e_2) new t7.e_2().h(width, height).r(k7.j_2.c, new k7.f_2());

        com.bumptech.glide.Glide.with(context).m(url).u(transform).into(view);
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
        final com.bumptech.glide.RequestBuilder<Bitmap> builder = com.bumptech.glide.Glide.with(context).k();
        builder.F = src;
        builder.H = true;

      // Only b handles the result; the other overrides do nothing.
      builder.d(d7.l_2.a).into(new u7.c_2<Bitmap>() {
            @Override
            public void g(final Drawable drawable) {
            }

            @Override
            public void i(final Drawable drawable) {
            }

            @Override
            public void b(final Object o) {
                final Bitmap bitmap = (Bitmap)o;
                // Checked again because the activity may close while the load runs. In that case
                // the bitmap is recycled and never shown.
                if (context instanceof Activity && NetworkUtils.isActivityDestroyed((Activity)context)) {
                    bitmap.recycle();
                }
                else {
                    final int width = bitmap.getWidth();
                    final int height = bitmap.getHeight();
                    // Scales so the height becomes clipWidth, rounding HALF_UP. A 400x200 bitmap
                    // with clipWidth 100 gives a width of 200.
                    int width_after_clip = NetworkUtils.toBigDecimal(Integer.valueOf(width)).multiply(NetworkUtils.toBigDecimal(Integer.valueOf(clipWidth))).divide(NetworkUtils.toBigDecimal(Integer.valueOf(height)), 0, RoundingMode.HALF_UP).intValue();
                    int height_after_clip = clipWidth;
                    // When too wide, the width is capped and the height is recomputed from the
                    // original ratio. With maxShowWidth 150, the same bitmap becomes 150x75.
                    if (width_after_clip > maxShowWidth) {
                        width_after_clip = maxShowWidth;
                        // The view's layout width is set in both branches; requestLayout below
                        // makes the new width take effect before the bitmap is shown.
                        imageView.getLayoutParams().width = width_after_clip;
                        height_after_clip = NetworkUtils.toBigDecimal(Integer.valueOf(height)).multiply(NetworkUtils.toBigDecimal(Integer.valueOf(width_after_clip))).divide(NetworkUtils.toBigDecimal(Integer.valueOf(width)), 0, RoundingMode.HALF_UP).intValue();
                    }
                    else {
                        imageView.getLayoutParams().width = width_after_clip;
                    }
                    // Filtering is off, so scaling uses nearest-pixel sampling.
                    final Bitmap clipped_bitmap = Bitmap.createScaledBitmap(new WeakReference<Bitmap>(bitmap).get(), width_after_clip, height_after_clip, false);
                    imageView.requestLayout();
                    imageView.setImageBitmap(clipped_bitmap);
                }
            }

            @Override
            public void e(final Drawable drawable) {
            }

            @Override
            public void onStart() {
            }
        });
    }


    /**
     * Caching on, no placeholder.
     */
    public static void loadImageCacheable(Context context, ImageView img, Comparable path) {
        loadImageWithOptions(context, img, path, true, false);
    }
    /**
     * withPlaceholder adds R.mipmap.img_break to the request. withCache picks d7.l_2.a, otherwise
     * d7.l_2.b.
     */
    public static void loadImageWithOptions(final Context context, final ImageView img, final Object path, final boolean withCache, final boolean withPlaceholder) {
        if (context instanceof Activity) {
            if (NetworkUtils.isActivityDestroyed((Activity)context)) {
                return;
            }
        }
        final com.bumptech.glide.RequestBuilder<Drawable> load = com.bumptech.glide.Glide.with(context).m(path);

        d7.l_2 cacheStrategy;
        if (withCache) {
            cacheStrategy = d7.l_2.a;
        } else {
            cacheStrategy = d7.l_2.b;
        }

        if (withPlaceholder) {
            load.r(k7.j_2.c, new k7.f_2())
                    .i(R.mipmap.img_break)
                    .d(cacheStrategy)
                    .into(img);
        } else {
            load.r(k7.j_2.c, new k7.f_2())
                    .d(cacheStrategy)
                    .into(img);
        }
    }
    public static void loadCenterCroppedImage(final Context context, final ImageView imageView, final Object path) {
        if (context instanceof Activity) {
            if (NetworkUtils.isActivityDestroyed((Activity)context)) {
                return;
            }
        }
        final com.bumptech.glide.RequestBuilder<Drawable> load = com.bumptech.glide.Glide.with(context).m(path);

        final d7.l_2 cacheStrategy = d7.l_2.d;

        load.r(k7.j_2.b, new k7.h())
                .d(cacheStrategy)
                .into(imageView);
    }

    public static void loadImageWithPlaceholder(final Context context, final ImageView imageView, final String url) {
        if (context instanceof Activity) {
            if (NetworkUtils.isActivityDestroyed((Activity)context)) {
                return;
            }
        }

        final com.bumptech.glide.RequestBuilder<Drawable> request = com.bumptech.glide.Glide.with(context).m(url).i(2131230912);
        request.r(k7.j_2.b, new k7.h()).d(d7.l_2.d).into(imageView);
    }
    /**
     * 加载圆角图片
     */
    public static void loadRoundedImage(final Activity activity, final ImageView img, final String url, final float roundRadius, final Drawable placeholder) {
        if (activity instanceof Activity) {
            if (NetworkUtils.isActivityDestroyed(activity)) {
                return;
            }
        }
        // The radius is cast to int, dropping the fraction: 12.9f becomes 12.
        k7.v_2 roundTransformation = new k7.v_2((int)roundRadius);
        final a7.g_2 transformation = new a7.g_2<>(new k7.f_2(), roundTransformation);
        t7.e_2 options = new t7.e_2().p(transformation, true);
        t7.e_2 op = new t7.e_2().d(d7.l_2.d);
        com.bumptech.glide.Glide.with(activity).m(url).j(placeholder).u(options).into(img);
    }
    public static void loadRoundedCornerImage(Context context, final ImageView imageView, Object  path, final float radiusPx) {
        if (context instanceof Activity) {
            if (NetworkUtils.isActivityDestroyed((Activity)context)) {
                return;
            }
        }
        // Same truncation of radiusPx: 7.5f becomes 7.
        com.bumptech.glide.Glide.with(context).m(path).p(new k7.v_2((int)radiusPx), true).d(d7.l_2.d).into(imageView);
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
        com.bumptech.glide.Glide.with(context).m(url).i(placeholderId).s(
                new k7.f_2(),
                new k7.v_2((int) roundRadius)
        ).d(d7.l_2.d).into(imageView);

    }
    /**
     * Same as loadImageWithCacheFlag with withCache set to true.
     */
    public static void loadImageWithDefaultCache(Context context, final ImageView imageView, Object path) {
        loadImageWithCacheFlag(context, imageView, path, true);
    }
    /**
     * Guards with isActivityClosed, where most Drawable loaders above use isActivityUnavailable.
     * withCache true picks d7.l_2.d, false picks d7.l_2.b.
     */
    public static void loadImageWithCacheFlag(final Context context, final ImageView imageView, final Object path, final boolean withCache) {
        if (context instanceof Activity) {
            if (NetworkUtils.isActivityDestroyed((Activity)context)) {
                return;
            }
        }
        d7.l_2 cacheStrategy;
        final d7.l_2 cacheFlagFalse = d7.l_2.b;
        if (withCache) {
            cacheStrategy = d7.l_2.d;
        } else {
            cacheStrategy = cacheFlagFalse;
        }
        com.bumptech.glide.Glide.with(context).m(path).d(cacheStrategy).into(imageView);
    }

    public static void loadImageSimple(Context context, ImageView imageView, String  path) {
        if (context instanceof Activity) {
            if (NetworkUtils.isActivityDestroyed((Activity)context)) {
                return;
            }
        }
        com.bumptech.glide.Glide.with(context).n(path).into(imageView);
    }
    public static void loadImageWithPlaceholderId(final Context context, final ImageView imageView, final int placeholderResId, final String  src) {
        if (context instanceof Activity) {
            if (NetworkUtils.isActivityDestroyed((Activity)context)) {
                return;
            }
        }
        com.bumptech.glide.Glide.with(context).n(src).i(placeholderResId).into(imageView);
    }
}
