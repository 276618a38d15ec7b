/*
 * Loading indicator: an image view that shows a fixed loading drawable, tinted when android:tint
 * is set. The constructor starts a 0 to 360 rotation built by ViewAnimatorHelper, except on the
 * "myautotest" channel. The animation is cancelled on detach and started again on attach. The size
 * is taken from layout_width and layout_height when they are exact dimensions, otherwise from the
 * dp_30 resource, and onMeasure forces it.
 */
package com.belmevel.baselib.widgets;

import app.guide.AiFuncUtils;

import android.animation.AnimatorSet;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

import com.belmevel.baselib.R;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.baselib.utils.ViewAnimatorHelper;

public class QuateTorCircleBallLoadWidget extends AppCompatImageView {
    public final Context context;
    public int tintColor;
    /**
     * Stays null when startLoading returns early; the attach and detach hooks check for that.
     */
    public AnimatorSet animatorSet;
    public int width;
    public int height;

    public QuateTorCircleBallLoadWidget(Context context) {
        this(context, null);
    }

    public QuateTorCircleBallLoadWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuateTorCircleBallLoadWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = (Context) AiFuncUtils.weakContext(context);

        Handler handler = new Handler(Looper.getMainLooper());

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.QuateTorCircleBallLoadWidget);
        tintColor = 0;
        tintColor = typedArray.getColor(R.styleable.QuateTorCircleBallLoadWidget_android_tint, 0);
        width = (int) this.getResources().getDimension(R.dimen.dp_30);
        // getLayoutDimension returns negative values for match_parent (-1) and wrap_content (-2).
        // Such values fail the check below, so the view keeps the dp_30 size.
        int layoutWidth = typedArray.getLayoutDimension(R.styleable.QuateTorCircleBallLoadWidget_android_layout_width, width);
        width = layoutWidth >= 0 ? layoutWidth : width;
        height = (int) this.getResources().getDimension(R.dimen.dp_30);
        int layoutHeight = typedArray.getLayoutDimension(R.styleable.QuateTorCircleBallLoadWidget_android_layout_height, height);
        height = layoutHeight >= 0 ? layoutHeight : height;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            typedArray.close();
        } else {
            typedArray.recycle();
        }

        this.setImageResource(R.mipmap.looklook_loading_big);
        // 0 表示未设置着色，不透明的颜色值为负数
        if (tintColor != 0) {
            ColorStateList colorStateList = ColorStateList.valueOf(tintColor);
            this.setImageTintList(colorStateList);
        }

        startLoading();
    }

    public final void startLoading() {
        // The channel string is compared exactly. On a match no animator is built and animatorSet
        // stays null.
        if (NetworkUtils.getChannel().equals("myautotest")) return;
        ViewAnimatorHelper helper = new ViewAnimatorHelper();
        helper.init(context);
        helper.target = this;
        helper.repeatCount = -1;
        helper.addRotationAnimator(1000, 0, 360);
        helper.interpolator = new LinearInterpolator();
        animatorSet = helper.createAndStartAnimation(0);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // cancel on detach clears the started state, so reattaching starts the set again. A set
        // that is still running is left alone.
        if (animatorSet != null && !animatorSet.isStarted()) {
            animatorSet.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Whatever super measured is replaced by the fixed width and height, so parent constraints
        // such as match_parent do not change the size.
        setMeasuredDimension(width, height);
    }
}
