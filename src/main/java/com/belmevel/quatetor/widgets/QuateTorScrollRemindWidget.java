/*
 * Inflates a layout holding one text view and keeps that text sliding across the screen in an
 * endless linear loop. The constructor binds the view and starts the animation. setScrollContent
 * swaps the text and restarts it. Each restart clears any earlier view animation before
 * ViewAnimatorHelper builds a new one.
 */
package com.belmevel.quatetor.widgets;

import app.guide.AiFuncUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.baselib.utils.ViewAnimatorHelper;

/**
 * AI滚动提醒小部件
 * 文本从右向左循环滚动显示
 */
public class QuateTorScrollRemindWidget extends FrameLayout {
    public Context context;
    public TextView scrollTextView;

    public QuateTorScrollRemindWidget(Context ctx) {
        this(ctx, null);
    }

    public QuateTorScrollRemindWidget(Context ctx, AttributeSet attrs) {
        this(ctx, attrs, 0);
    }

    /**
     * Example: on a screen 1080 pixels wide, the text moves from translationX 1080 to -1080 over
     * 15000 ms, which is 2160 pixels at about 144 pixels per second, and then repeats with no end
     * because repeatCount is -1.
     */
    public final void startScrolling(){
        // 启动文本从右向左的循环滚动动画
        final int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Cleared first so a restart does not stack on an animation already attached to the view.
        scrollTextView.clearAnimation();

        // 配置并启动 translationX 动画
        ViewAnimatorHelper animatorHelper = new ViewAnimatorHelper();
        animatorHelper.init(context);
        animatorHelper.target = scrollTextView;
        animatorHelper.repeatCount = -1; // 无限循环
        animatorHelper.interpolator = new LinearInterpolator();
        animatorHelper.addTranslationXAnimator(15000, screenWidth, -screenWidth);
        animatorHelper.startAnimation(0);
    }

    /**
     * Throws with the resource name if the text view is missing, since startScrolling depends on
     * it.
     */
    public QuateTorScrollRemindWidget(Context ctx, AttributeSet attrs, int styleRes) {
        super(ctx, attrs, styleRes);
        this.context = (Context) AiFuncUtils.weakContext(ctx);
        View rootView = LayoutInflater.from(context).inflate(2131558910, this, false);
        // 绑定滚动文本视图
        TextView content = (TextView) ViewFinder.findView(2131364632, rootView);
        if (content == null) {
            String resName = rootView.getResources().getResourceName(2131364632);
            throw new NullPointerException("Missing required view with ID: ".concat(resName));
        }
        ConstraintLayout layout = (ConstraintLayout) rootView;
        scrollTextView = content;
        addView(layout);
        // 启动文本从右向左的循环滚动动画
        startScrolling();
    }

    /**
     * 设置滚动文本内容
     * @param content 文本内容
     */
    public void setScrollContent(String content) {
        // Restarting makes the new text begin again from the right edge of the screen.
        scrollTextView.setText(content);
        startScrolling();
    }

}
