/*
 * A full-screen loading overlay that centers a rounded 82dp backing square and a 120dp looping
 * Lottie animation on the activity's content frame and swallows touches under it. show casts the
 * stored context to Activity, loads and starts the animation, and adds this view to
 * android.R.id.content with a 200 ms fade-in. hide fades it out and removes it from the group
 * recorded in groupMap for the same context, so hide only has an effect after show has run.
 */
package com.belmevel.baselib.widgets;

import app.guide.AiFuncUtils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.belmevel.baselib.R;

import java.util.HashMap;

import com.belmevel.baselib.utils.ImageLayoutUtil;

public class LoadingView extends FrameLayout {
    public View maskView;
    public Context context;
    public LottieAnimationView lottieView;
    /**
     * Maps the context to the group the overlay was added to; hide removes the view only when an
     * entry exists.
     */
    public HashMap<Context, ViewGroup> groupMap;

    public LoadingView(@androidx.annotation.NonNull Context context) {
        this(context, null);
    }

    public LoadingView(@androidx.annotation.NonNull Context context, @androidx.annotation.Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(@androidx.annotation.NonNull Context context, @androidx.annotation.Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = java.util.Objects.requireNonNull(context);

        Handler mainHandler = new Handler(Looper.getMainLooper());

        groupMap = new HashMap<>();
        maskView = new View(this.context);
        lottieView = new LottieAnimationView(this.context);

        // 设置圆角矩形背景
        Drawable background = ContextCompat.getDrawable(this.context, R.drawable.shape_comment_tag_corner_10dp);
        maskView.setBackground(background);

        // 设置视图大小（固定尺寸）
        maskView.setLayoutParams(new FrameLayout.LayoutParams(ImageLayoutUtil.dpToPx(82), ImageLayoutUtil.dpToPx(82)));
        lottieView.setLayoutParams(new FrameLayout.LayoutParams(ImageLayoutUtil.dpToPx(120), ImageLayoutUtil.dpToPx(120)));

        // 设置阴影效果
        maskView.setElevation(10);
        lottieView.setElevation(10);

        // 添加视图到布局
        this.addView(maskView);
        this.addView(lottieView);
    }

    // 禁用手势
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Returning true consumes every touch, so views under the full-screen overlay receive
        // none.
        return true;
    }

    public final void hide() {
        ViewGroup group = groupMap.get(context);

        // The fade-out is started and the view is removed from its group in the same call, right
        // after.
        Animation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(200);
        startAnimation(alphaAnimation);

        if (null != group) {
            group.removeView(this);
        }
    }

    public final void show() {
        // The cast throws ClassCastException if the view was built with a context that is not an
        // Activity, such as the application context.
        Activity activity = (Activity) this.context;
        View activityDecorView = activity.getWindow().getDecorView();

        ViewGroup parentGroup = (ViewGroup)
                activityDecorView.findViewById(android.R.id.content);

        LottieAnimationView lav = this.lottieView;
        Context context = this.context;
        // The asset name is produced by formatting the string resource with the word loading.
        String fileName = (context != null) ? context.getString(R.string.format_lottie_name_anim_json, "loading") : null;

        if (lav != null) {
            lav.setAnimation(fileName);
        }
        if (lav != null) {
            // INFINITE makes the animation loop with no set end.
            lav.setRepeatCount(LottieDrawable.INFINITE);
        }
        if (lav != null) {
            lav.clearAnimation();
        }

        if (lav == null) {
            throw new NullPointerException("请调用 lottie(LottieAnimationView) 以配置您的 LottieAnimationView");
        }
        lav.playAnimation();

        // Sized to the full display in pixels and centered, so the overlay covers the screen.
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(this.context.getResources().getDisplayMetrics().widthPixels, this.context.getResources().getDisplayMetrics().heightPixels, Gravity.CENTER);

        ViewGroup oldGroup = groupMap.get(this.context);

        ViewGroup group = parentGroup;
        if (oldGroup != null) {
            group = oldGroup;
        }

        // Removing first lets show be called again without adding this view twice, which addView
        // rejects for a view that already has a parent.
        parentGroup.removeView(this);

        Animation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(200);
        startAnimation(alphaAnimation);

        parentGroup.addView(this, param);
        // The stored group prefers an earlier entry for this context over the current content
        // frame.
        groupMap.put(this.context, group);
    }
    /**
     * Replaces FrameLayout's placement so every child is centered by its measured size; in a
     * 1080-pixel-wide overlay a 300-pixel child starts at 540 - 150 = 390.
     */
    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (int i = 0; i < this.getChildCount(); i++) {
            View child = getChildAt(i);
            int childLeft = this.getMeasuredWidth() / 2 - child.getMeasuredWidth() / 2;
            int childTop = this.getMeasuredHeight() / 2 - child.getMeasuredHeight() / 2;

            if (child instanceof LottieAnimationView) {
                child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
            } else {
                child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
            }
        }
    }
}
