/*
 * A ScrollView that can cap its own height: when maxHeight is positive, measuring is limited to at
 * most that many pixels, and otherwise the parent's constraints pass through unchanged. The cap
 * comes from the maxHeight XML attribute or from setMaxHeight, and a new value takes effect on the
 * next layout pass.
 */
package com.belmevel.baselib.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.belmevel.baselib.R;

public class MaxHeightScrollView extends ScrollView {
        
        /**
         * In pixels; 0 or less means no cap.
         */
        public int maxHeight;
        
        public MaxHeightScrollView(Context context) {
            super(context);
        }
        
        public MaxHeightScrollView(Context context, AttributeSet attrs) {
            super(context, attrs);
            if (attrs != null) {
                TypedArray a = context.obtainStyledAttributes(attrs, 
                    R.styleable.MaxHeightScrollView);
                maxHeight = a.getDimensionPixelSize(
                    R.styleable.MaxHeightScrollView_maxHeight, 0);
                a.recycle();
            }
        }
        
        public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
            if (attrs != null) {
                TypedArray a = context.obtainStyledAttributes(attrs, 
                    R.styleable.MaxHeightScrollView);
                maxHeight = a.getDimensionPixelSize(
                    R.styleable.MaxHeightScrollView_maxHeight, 0);
                a.recycle();
            }
        }

        @Override
        public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The replacement spec does not take the parent's mode or size into account; with
            // maxHeight 400 under an EXACTLY 300 spec, measuring runs with AT_MOST 400.
            int measuredHeight = heightMeasureSpec;
            if (maxHeight > 0) {
                measuredHeight = MeasureSpec.makeMeasureSpec(
                    maxHeight, MeasureSpec.AT_MOST);
            }
            super.onMeasure(widthMeasureSpec, measuredHeight);
        }
        
        public void setMaxHeight(int maxHeight) {
            this.maxHeight = maxHeight;
            // requestLayout triggers a new measure pass so the new cap is applied.
            requestLayout();
        }
        
        public int getMaxHeight() {
            return maxHeight;
        }
    }
