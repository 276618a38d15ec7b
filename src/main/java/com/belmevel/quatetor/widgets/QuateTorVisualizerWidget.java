/*
 * Fills its area with a background color and gives itself a fallback size when the parent sets no
 * limit on an axis.
 */
package com.belmevel.quatetor.widgets;

import app.guide.AiFuncUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.belmevel.quatetor.R;

/**
 * 波形动画图
 */
public class QuateTorVisualizerWidget extends View {

	// 实例化画笔
	public Paint paint;
	public Context context;

	public QuateTorVisualizerWidget(Context context) {
		this(context, null);
	}

	public QuateTorVisualizerWidget(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public QuateTorVisualizerWidget(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		this.context = (Context) AiFuncUtils.weakContext(context);

		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		//画笔颜色
		paint.setColor(this.context.getColor(R.color.ai_box_visualizer_painter));
		paint.setStyle(Paint.Style.FILL_AND_STROKE);//填充内部和描边
		paint.setStrokeJoin(Paint.Join.ROUND);//连接处为圆角
		// The stroke width is the dp_2 dimension truncated to whole pixels.
		paint.setStrokeWidth((int) this.context.getResources().getDimension(R.dimen.dp_2));
	}

	@Override
	public final void onDraw(Canvas canvas) {
		// Each draw fills the whole canvas with ai_box_visualizer_play_bg_color.
		super.onDraw(canvas);
		//画布背景色
		canvas.drawColor(context.getColor(R.color.ai_box_visualizer_play_bg_color));
	}

	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);

		// EXACTLY and AT_MOST both take the full offered size. Only UNSPECIFIED falls back to
		// dp_300 for width or dp_60 for height, and each axis is decided separately.
		if (widthMode != MeasureSpec.EXACTLY && widthMode != MeasureSpec.AT_MOST) {
			width = (int) context.getResources().getDimension(R.dimen.dp_300);
		}
		if (heightMode != MeasureSpec.EXACTLY && heightMode != MeasureSpec.AT_MOST) {
			height = (int) context.getResources().getDimension(R.dimen.dp_60);
		}

		// Replaces the size that super.onMeasure just recorded.
		setMeasuredDimension(width, height);
	}

}
