package com.belmevel.baselib.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.AppContext;

import java.lang.ref.WeakReference;

// 工具类：图片布局适配
public final class ImageLayoutUtil {
    /**
     * 将图片按照比例适配到容器布局中
     * @param container 容器布局
     * @param imageView 图片视图
     * @param bitmap 要适配的图片
     */
    public static void fitImageToLayout(ConstraintLayout container, ImageView imageView, Bitmap bitmap) {
        // 1. 获取ImageView的LayoutParams
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        
        // 2. 获取容器布局参数中的宽高
        ViewGroup.LayoutParams containerLp = container.getLayoutParams();
        // Non-positive LayoutParams values (MATCH_PARENT is -1, WRAP_CONTENT is -2) fall back to
        // the container's laid-out size.
        int containerMaxWidth = containerLp.width > 0 ? containerLp.width : container.getWidth();
        int containerMaxHeight = containerLp.height > 0 ? containerLp.height : container.getHeight();
        
        // 3. 计算图片原始比例
        int imgWidth = bitmap.getWidth();
        int imgHeight = bitmap.getHeight();
        // A zero-height bitmap makes the ratio infinite or NaN. Example: 1920×1080 gives 1.78, so
        // a 900 px container yields 900×506.
        float imgRatio = (float) imgWidth / imgHeight;
        
        // 4. 计算适配后的宽高（保持比例）
        int adaptWidth, adaptHeight;
        // Square images take the height branch, so they size to the container height.
        if (imgRatio > 1) { // 宽图
            adaptWidth = containerMaxWidth; // 用容器宽度
            adaptHeight = (int) (adaptWidth / imgRatio);
        } else { // 高图/方图
            adaptHeight = containerMaxHeight; // 用容器高度
            adaptWidth = (int) (adaptHeight * imgRatio);
        }
        
        // 5. 设置适配后的尺寸（避免拉伸）
        layoutParams.width = adaptWidth;
        layoutParams.height = adaptHeight;
        imageView.setLayoutParams(layoutParams);
    }
    public static void fitViewToAspect(ViewGroup container, View view, int aspectWidth, int aspectHeight,boolean isMaxShow) {
        ViewGroup.LayoutParams viewLp = view.getLayoutParams();
        ViewGroup.LayoutParams containerLp = container.getLayoutParams();
        
        // A non-positive width (MATCH_PARENT or WRAP_CONTENT) becomes 0; a non-positive height falls
        // back to the container's laid-out height, as in fitImageToLayout.
        int containerMaxWidth = containerLp.width > 0 ? containerLp.width : 0;
        int containerMaxHeight = containerLp.height > 0 ? containerLp.height : container.getHeight();
        
        // 目标比例（宽/高）
        float targetRatio = (float) aspectWidth / aspectHeight;
        int screenWidth = getDisplayMetrics().widthPixels;
        int adaptWidth, adaptHeight;
        
        if (targetRatio > 1) { // 横图
        
            // Exact float equality holds for 4:3 and its multiples, such as 8:6, since both
            // divisions round to the same float. Other landscape ratios fall to the width rule.
            if (targetRatio == 4f / 3) { // 4:3横图：最大显示时宽度为屏幕宽度，否则高度为容器高度
                if (isMaxShow) {
                    adaptWidth = screenWidth;
                    adaptHeight = (int) (adaptWidth / targetRatio);
                } else {
                    // Sized by container height, so a container not yet laid out gives 0×0.
                    adaptWidth = (int) (containerMaxHeight * targetRatio);
                    adaptHeight = containerMaxHeight;
                }
            } else { // 其他横图：宽度为容器宽度（未设置时为屏幕宽度），高度按比例
                adaptWidth = containerMaxWidth > 0 ? containerMaxWidth : screenWidth;
                // Example: 16:9 on a 1080 px wide screen with no container width gives 1080×607.
                adaptHeight = (int) (adaptWidth / targetRatio);
            }
        } else if (targetRatio == 1) { // 1:1正方形：最大显示时边长为屏幕宽度，否则为容器高度
            if (isMaxShow) {
                adaptWidth = screenWidth;
                adaptHeight = screenWidth;
            } else {
                adaptWidth = (int) (targetRatio * containerMaxHeight);
                adaptHeight = containerMaxHeight;
            }
        } else { // 竖图：高度为容器高度，宽度按比例
            // Portrait always follows container height, even when isMaxShow is true.
            adaptWidth =  (int) (targetRatio * containerMaxHeight);
            adaptHeight = containerMaxHeight;
        }
        
        viewLp.width = adaptWidth;
        viewLp.height =adaptHeight;
        view.setLayoutParams(viewLp);
    }
    public static int dpToPx(int dp) {
        // Adding 0.5 rounds to the nearest pixel, e.g. 10 dp at density 2.75 is 27.5, which
        // becomes 28.
        return (int) ((float) dp * getDisplayMetrics().density + 0.5f);
    }
    public static DisplayMetrics getDisplayMetrics() {
        // AppContext.context must be set before this runs, or getResources() throws
        // NullPointerException.
        Context context = (Context) new WeakReference<>(AppContext.context).get();
        return context.getResources().getDisplayMetrics();
    }
}
