/*
 * Shows a points count beside an icon, with a separate image that can spin as a loading indicator.
 * The constructor first sets resource-based defaults, then overrides each one from the XML
 * attributes. It then inflates the layout, checks that every required child exists, and applies
 * the icon size, text style, shadow and tint. setPointsCount and setPointsIconSize later update
 * the bound views, and startLoading hides the count and rotates the load image. On the debug
 * channel the root is never added, so nothing is drawn, although every field is still set.
 */
package com.belmevel.baselib.widgets;

import app.guide.AiFuncUtils;
import app.guide.DelayedTaskRunnable;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.baselib.R;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.ViewAnimatorHelper;

import app.ui.binding.VariantRootBinding;

public  class QuateTorPointsView extends FrameLayout {

    public final Context context;
    public VariantRootBinding binding;
    public int pointsCount;
    public int iconSize;
    public int iconRes;
    public int loadColor;
    public int textColor;
    /**
     * Text size in pixels, read as a dimension pixel size and applied with the pixel unit.
     */
    public int textSize;
    public Handler handler;
    /**
     * Shadow blur radius in pixels; it stays 0 unless the attribute is given, which leaves the
     * text without a shadow.
     */
    public float shadowRadius;
    public int shadowColor;
    public TextView countText;
    public ImageView tagImage;
    public ImageView loadImage;
    public boolean loading;

    public QuateTorPointsView(Context context) {
        this(context, null);
    }

    public QuateTorPointsView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Each default is assigned before the typed array is read, so every get call falls back to it
     * when the attribute is absent.
     */
    public QuateTorPointsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = (Context) AiFuncUtils.weakContext(context);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.QuateTorPointsView);
        this.pointsCount = 0;
        this.pointsCount = typedArray.getInt(R.styleable.QuateTorPointsView_pointsCount, 0);
        // getDimension returns pixels as a float, and the cast truncates toward zero, so 36.75
        // becomes 36.
        this.iconSize = (int)this.context.getResources().getDimension(R.dimen.dp_12);
        this.loadColor = context.getColor(R.color.color_white_FFF);
        this.iconRes = R.mipmap.points_imgs;
        this.textColor = this.context.getColor(R.color.color_white_FFF);
        this.textSize = (int)this.context.getResources().getDimension(R.dimen.dp_16);
        this.iconSize = typedArray.getDimensionPixelSize(R.styleable.QuateTorPointsView_pointsIconSize, iconSize);
        this.loadColor = typedArray.getColor(R.styleable.QuateTorPointsView_pointsLoadColor, loadColor);
        this.iconRes = typedArray.getResourceId(R.styleable.QuateTorPointsView_pointsIconRes, iconRes);
        textColor = typedArray.getColor(R.styleable.QuateTorPointsView_android_textColor, textColor);
        textSize = typedArray.getDimensionPixelSize(R.styleable.QuateTorPointsView_android_textSize, textSize);
        // The default is passed as an int because getDimensionPixelSize takes one; the int result
        // is widened back to float.
        shadowRadius = typedArray.getDimensionPixelSize(R.styleable.QuateTorPointsView_android_shadowRadius, (int)shadowRadius);
        shadowColor = typedArray.getColor(R.styleable.QuateTorPointsView_android_shadowColor, shadowColor);
        // Recycled once all attributes are read, so no typed-array reads may follow.
        typedArray.recycle();
        this.handler = new Handler(Looper.getMainLooper());
        View view = LayoutInflater.from(this.context).inflate(R.layout.layout_ai_box_points_view, this, false);
        // id is updated before each lookup so the exception below names the first missing child.
        int id = R.id.frame_points;
        FrameLayout frame_points = (FrameLayout) ViewFinder.findChildViewById(id, view);
        if(frame_points != null) {
            id = R.id.img_points_load;
            ImageView img_points_load = (ImageView) ViewFinder.findChildViewById(id, view);
            if (img_points_load != null) {
                id = R.id.img_points_tag;
                ImageView img_points_tag = (ImageView) ViewFinder.findChildViewById(id, view);
                if (img_points_tag != null) {
                    id = R.id.tv_points_count;
                    TextView textView = (TextView) ViewFinder.findChildViewById(id, view);
                    if (textView != null) {
                        binding = new VariantRootBinding((ConstraintLayout) view, img_points_load, img_points_tag, textView, 0);
                        loadImage = img_points_load;
                        tagImage = img_points_tag;
                        countText = textView;
                        // A shadow is drawn only for a positive radius, with zero offsets so it
                        // surrounds the text evenly.
                        if(shadowRadius>0) textView.setShadowLayer(shadowRadius, 0, 0, shadowColor);
                        // Forces the tag icon to a square of iconSize pixels, such as 36 by 36,
                        // whatever size the layout gives it.
                        ViewGroup.LayoutParams ivParams = img_points_tag.getLayoutParams();
                        ivParams.width = iconSize;
                        ivParams.height = iconSize;
                        img_points_tag.setLayoutParams(ivParams);
                        img_points_tag.setImageResource(iconRes);
                        // textSize is in pixels, so it is applied with the pixel unit.
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                        textView.setTextColor(textColor);
                        textView.setText(String.valueOf(pointsCount));
                        // The load image gets one tint color for every state.
                        ColorStateList colorStateList = ColorStateList.valueOf(loadColor);
                        img_points_load.setImageTintList(colorStateList);
                        if(!UserManage.isDebugChannel()) addView(binding.getRoot());
                        return;
                    }
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    private DisplayMetrics getDisplayMetrics() {
        return context.getResources().getDisplayMetrics();
    }

    /**
     * Updates the label at once and schedules a task on the main-thread handler one second later.
     */
    public void setPointsCount(int pointsCount) {
        this.pointsCount = pointsCount;
        countText.setText(String.valueOf(pointsCount));
        handler.postDelayed(new DelayedTaskRunnable(10, this), 1000);
    }

    /**
     * Sets loading, hides the count and starts a 1000 ms rotation from 0 to 360 degrees that
     * repeats without end; the linear interpolator keeps the spin speed constant. Each call builds
     * a new animator helper.
     */
    public final void startLoading() {
        loading = true;
        countText.setVisibility(GONE);
        ViewAnimatorHelper animator = new ViewAnimatorHelper();
        animator.init(context);
        animator.target = loadImage;
        animator.repeatCount = ValueAnimator.INFINITE; // 无限循环
        animator.addRotationAnimator(1000, 0f, 360f);
        animator.interpolator = new LinearInterpolator();
        animator.startAnimation(0);
    }

    /**
     * The size is in pixels. The existing layout params object is changed and applied again.
     */
    public void setPointsIconSize(int size) {
        this.iconSize = size;
        ViewGroup.LayoutParams ivParams = tagImage.getLayoutParams();
        ivParams.width = iconSize;
        ivParams.height = iconSize;
        // setLayoutParams requests a new layout, so the new size shows on the next layout pass.
        tagImage.setLayoutParams(ivParams);
    }
}
