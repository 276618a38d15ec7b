/*
 * Draws a thin rounded progress track with a gradient highlight running from its left end to the
 * current level, a soft border around that highlight, a small glowing oval at the head, and a
 * shadow wedge whose opacity pulses. A ValueAnimator sweeps alpha from 0 to 255 and back, one
 * second each way, and each step redraws the view with that alpha on the shadow paint.
 * setProgressValue turns a level into progressBarOffset, the head's distance from the left margin,
 * using the width recorded in onMeasure. onDraw rebuilds every shape from those two values on each
 * frame. The animator starts in the constructor, stops when the view is detached and restarts when
 * it is attached again.
 */
package com.belmevel.quatetor.widgets;

import app.guide.AiFuncUtils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.belmevel.quatetor.R;
import com.belmevel.baselib.manager.UserManage;

public class QuateTorEffectProgressBar extends View implements ValueAnimator.AnimatorUpdateListener {
    public final Context context;

    public Paint fillPaint;  // 进度条的底部背景
    public Paint glowPaint;
    public Paint shadowPaint;
    public Paint highlightPaint;

    public Paint borderPaint;  // 边框效果的画笔

    public RectF fillRect;     // 进度条的底部背景绘画区域
    public RectF glowRect;
    public RectF shadowRect;
    public RectF highlightRect;

    public RectF borderRect; // 边框的矩形区域

    public Path fillPath;      // 进度条的底部背景用椭圆
    public Path glowPath;
    public Path shadowPath;
    public Path highlightPath;

    public Path borderPath;  // 边框的路径

    // 进度条的四个边的开始点
    public final float topMargin;
    public final float bottomMargin;
    public final float leftMargin;
    public final float rightMargin;

    // 进度条的底部高度
    public final float renderHeight;
    // 圆的边距
    public final float renderMargin;

    public LinearGradient borderGradient, renderGradient;

    /**
     * Current animator value, from 0 to 255, applied to the shadow paint in onDraw.
     */
    public int alpha;

    private ValueAnimator mAnimator;

    public QuateTorEffectProgressBar(Context context) {
        this(context, null);
    }

    public QuateTorEffectProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuateTorEffectProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = (Context) AiFuncUtils.weakContext(context);

        this.topMargin = getDimen(R.dimen.dp_20);
        this.bottomMargin = getDimen(R.dimen.dp_20);
        this.leftMargin = getDimen(R.dimen.dp_20);
        this.rightMargin = getDimen(R.dimen.dp_20);

        this.renderHeight = getDimen(R.dimen.dp_2);
        // 渲染的圆形每个边的间距
        this.renderMargin = getDimen(R.dimen.dp_4);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(this.context.getColor(2131099712));
        fillPaint.setStyle(Paint.Style.FILL);
        fillRect = new RectF();
        fillPath = new Path();

        glowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        glowPaint.setColor(this.context.getColor(2131100986));
        glowPaint.setStyle(Paint.Style.FILL);
        // A shadow layer with radius 20 drawn around the head oval.
        glowPaint.setShadowLayer(20.0f, 0.5f, 0.5f, this.context.getColor(2131099825));

        glowRect = new RectF();
        glowPath = new Path();

        shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shadowPaint.setColor(this.context.getColor(2131099825));
        shadowPaint.setStyle(Paint.Style.FILL);
        // 添加阴影效果
        shadowPaint.setShadowLayer(16.0f, 0.5f, 0.5f, this.context.getColor(2131099825));
        // 创建 BlurMaskFilter 实例，并传入模糊半径
        BlurMaskFilter blurMaskFilter = new BlurMaskFilter(15.0f, BlurMaskFilter.Blur.NORMAL);
        shadowPaint.setMaskFilter(blurMaskFilter);

        shadowRect = new RectF();
        shadowPath = new Path();

        // 先初始化高亮画笔对象
        highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        highlightPaint.setStyle(Paint.Style.FILL);

        highlightRect = new RectF();
        highlightPath = new Path();

        // 初始化进度条的边框效果用的画笔
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setColor(this.context.getColor(2131099829));
        borderPaint.setStyle(Paint.Style.FILL);
        // 添加阴影效果
        borderPaint.setShadowLayer(10.0f, 0.5f, 0.5f, this.context.getColor(2131099829));

        // 创建 BlurMaskFilter 实例，并传入模糊半径
        BlurMaskFilter blurMaskFilter5 = new BlurMaskFilter(6.0f, BlurMaskFilter.Blur.NORMAL);
        borderPaint.setMaskFilter(blurMaskFilter5);

        borderRect = new RectF();
        borderPath = new Path();

        // The 0 to 255 range matches Paint's alpha range, so values feed setAlpha directly;
        // REVERSE combined with INFINITE repeats fades the shadow in and out continuously.
        mAnimator = ValueAnimator.ofInt(0, 255);
        mAnimator.setDuration(1000);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setRepeatMode(ValueAnimator.REVERSE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(this);
        mAnimator.start();
    }

    /**
     * Resolves a dimension resource id to pixels for the current display density.
     */
    public final float getDimen(int renderHeight) {
        return context.getResources().getDimension(renderHeight);
    }

    /**
     * The head's horizontal distance from leftMargin; only setProgressValue sets it.
     */
    public float progressBarOffset;
    /**
     * Width from the last onMeasure; it is 0 until the view has been measured.
     */
    public float viewWidth;

    /**
     * Levels are clamped to UserManage.maxCountX × 100. The available travel is the track width
     * minus twice renderMargin, so at the maximum the head oval's right edge meets the track's
     * right end. With a 1000 px width, 40 px margins and an 8 px renderMargin, the travel is 904,
     * and half the max gives an offset of 452. The offset is computed only here from viewWidth; a
     * later measure does not recompute it.
     */
    public final void setProgressValue(float level) {
        float max = UserManage.maxCountX * 100;
        if (level >= max) level = max;
        // 内容到进度条边框的整体差距 renderMargin*2
        this.progressBarOffset = (viewWidth - ((leftMargin + rightMargin) + renderMargin * 2)) * (level / max); // 负责往右边移动
        postInvalidate();
        requestLayout();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec size is used as the width whatever the measure mode. The height is fixed at the
        // track height plus both margins, e.g. 2 dp + 20 dp + 20 dp = 42 dp.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 获取视图的测量大小
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        this.viewWidth = widthSize;
        // 设置视图的测量尺寸
        setMeasuredDimension(widthSize, (int) (renderHeight + topMargin + bottomMargin));
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // Only invalidates; the new alpha is applied to the shadow paint in onDraw.
        alpha = (int) animation.getAnimatedValue();
        postInvalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Base track: a flat oval renderHeight tall, between the left and right margins.
        fillRect.top = topMargin;
        fillRect.right = viewWidth - rightMargin;
        fillRect.left = leftMargin;
        fillRect.bottom = fillRect.top + renderHeight;
        fillPath.reset();
        fillPath.addOval(fillRect, Path.Direction.CCW);
        canvas.drawPath(fillPath, fillPaint);

        // 进度条的动态变化渲染调整
        glowRect.top = topMargin - renderMargin / 6;
        glowRect.bottom = fillRect.bottom + renderMargin / 6;
        glowRect.left = leftMargin + progressBarOffset;
        glowRect.right = glowRect.left + renderMargin * 2;
        glowPath.reset();
        glowPath.addOval(glowRect, Path.Direction.CCW);

        float dp4 = getDimen(R.dimen.dp_4);
        float dp8 = 2 * dp4;

        float margin2BottomWidth = dp4;

        // Shadow bounds run from x 0 to 4 dp past the head, and 8 dp above and below it. drawArc
        // with useCenter true fills an 80-degree wedge from −40 to 40 degrees, pointing right from
        // the rect's centre.
        shadowRect.top = glowRect.top - dp8;
        shadowRect.bottom = glowRect.bottom + dp8;
        shadowRect.left = 0;
        shadowRect.right = glowRect.right + margin2BottomWidth;

        // 阴影随动画改变透明度
        shadowPaint.setAlpha(alpha);
        canvas.drawArc(shadowRect, -40, 80, true, shadowPaint);

        // The highlight spans the track height from the track's left end to half a renderMargin
        // before the head's right edge, so it ends inside the head oval.
        highlightRect.top = fillRect.top;
        highlightRect.bottom = fillRect.bottom;
        highlightRect.left = fillRect.left;
        highlightRect.right = glowRect.right - renderMargin / 2;

        // The field is cleared right after the gradient is set on the paint, so each draw builds a
        // new gradient ending at the current highlight's right edge, and the colour ramp stretches
        // with progress.
        if (renderGradient == null) {
            renderGradient = new LinearGradient(
                    0, 0,
                    highlightRect.right, highlightRect.bottom,
                    context.getColor(2131099712),
                    context.getColor(2131100986),
                    Shader.TileMode.CLAMP
            );
            highlightPaint.setShader(renderGradient);
            renderGradient = null;
        }
        highlightPath.reset();
        highlightPath.addRoundRect(highlightRect, 300, 300, Path.Direction.CCW);

        // 绘制边框
        float shadowWidth = getDimen(R.dimen.dp_1);
        borderRect.top = highlightRect.top - shadowWidth;
        borderRect.bottom = highlightRect.bottom + shadowWidth;
        borderRect.left = highlightRect.left - shadowWidth;
        borderRect.right = highlightRect.right + shadowWidth;

        if (borderGradient == null) {
            borderGradient = new LinearGradient(
                    0, 0,
                    borderRect.right, borderRect.bottom,
                    context.getColor(2131100984),
                    context.getColor(2131099825),
                    Shader.TileMode.CLAMP
            );
            borderPaint.setShader(borderGradient);
            borderGradient = null;
        }
        borderPath.reset();
        borderPath.addRoundRect(borderRect, 20, 20, Path.Direction.CCW);

        canvas.drawPath(shadowPath, shadowPaint);
        // Drawing order sets the stacking: border first, then the head glow, and the highlight
        // last on top.
        canvas.drawPath(borderPath, borderPaint);
        canvas.drawPath(glowPath, glowPaint);
        canvas.drawPath(highlightPath, highlightPaint);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // isStarted skips a restart while the animator is still running, as on the first attach
        // after the constructor has started it.
        if (mAnimator != null && !mAnimator.isStarted()) {
            mAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling stops further update callbacks, so a detached view stops scheduling redraws.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
