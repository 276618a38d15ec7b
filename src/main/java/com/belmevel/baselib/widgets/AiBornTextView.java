/*
 * Button-like view that reads text, enabled state, points count, icon size, text colour, text size
 * and background from XML. It inflates a layout of a points view, a content TextView and a
 * background TextView, and applies those values to them. The points view is shown only when
 * UserManage.isVip() is true at the moment setPoints runs. The enabled state is forwarded to the
 * background view, so a state-list background can change with it.
 */
package com.belmevel.baselib.widgets;

import app.guide.AiFuncUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.baselib.R;
import com.belmevel.baselib.manager.UserManage;

import app.ui.binding.PointsListBinding;

/**
 * 诞生按钮
 */
public class AiBornTextView extends FrameLayout {
    public String bornContent;
    public TextView contentView;
    public TextView backgroundView;
    public QuateTorPointsView pointsView;
    public Drawable background;
    public int points;
    public int pointsIconSize;
    public int textSize;
    public int textColor;
    public boolean enabled;


    public PointsListBinding binding;

    public AiBornTextView(Context context) {
        this(context, null);
    }

    public AiBornTextView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public AiBornTextView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        // This context is used for resources and inflation; the original context is used for the
        // attributes and the fallback drawable.
        Context viewContext = (Context) AiFuncUtils.weakContext(context);
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.AiBornTextView);
        bornContent = typedArray.getString(R.styleable.AiBornTextView_android_text);
        enabled = typedArray.getBoolean(R.styleable.AiBornTextView_android_enabled, true);

        points = 0;
        points = typedArray.getInt(R.styleable.AiBornTextView_pointsCount, points);
        // getDimension returns a float in pixels, and the int cast drops the fraction. The XML
        // attribute overrides this default when present.
        pointsIconSize = (int) viewContext.getResources().getDimension(R.dimen.dp_12);
        pointsIconSize = typedArray.getDimensionPixelSize(R.styleable.AiBornTextView_pointsIconSize, pointsIconSize);

        textColor = viewContext.getColor(R.color.color_F6F6F6);
        textColor = typedArray.getColor(R.styleable.AiBornTextView_android_textColor, textColor);

        textSize = (int) viewContext.getResources().getDimension(R.dimen.dp_15);
        textSize = typedArray.getDimensionPixelSize(R.styleable.AiBornTextView_android_textSize, textSize);

        background = typedArray.getDrawable(R.styleable.AiBornTextView_android_background);
        // Without a background attribute, the fallback selector drawable is used, so background is
        // not null when applied.
        if (background == null) {
            background = ContextCompat.getDrawable(context, R.drawable.selector_born_video_enabled_21dp);
        }

        // TypedArray implements AutoCloseable from API 31, and close() there releases it as
        // recycle() does on older versions.
        if (Build.VERSION.SDK_INT >= 31) {
            typedArray.close();
        } else {
            typedArray.recycle();
        }

        View layout_ai_born_text_view = LayoutInflater.from(viewContext).inflate(R.layout.layout_ai_born_text_view, this, false);
        // id of the view currently looked up, reported if it is missing
        int id = R.id.ai_points;
        // Each nested lookup first updates id, so if a lookup fails the exception below names the
        // first missing view.
        QuateTorPointsView boxPointsView = (QuateTorPointsView) ViewFinder.findChildViewById(id, layout_ai_born_text_view);
        if (boxPointsView != null) {
            id = R.id.tv_born_content;
            TextView textView = (TextView) ViewFinder.findChildViewById(id, layout_ai_born_text_view);
            if (textView != null) {
                id = R.id.view_background;
                TextView view_background = (TextView) ViewFinder.findChildViewById(id, layout_ai_born_text_view);
                if (view_background != null) {
                    binding = new PointsListBinding((ConstraintLayout) layout_ai_born_text_view, boxPointsView, textView, view_background);
                    pointsView = boxPointsView;
                    contentView = textView;
                    backgroundView = view_background;
                    // textSize is in pixels, so the pixel unit keeps it from being scaled again.
                    contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                    contentView.setTextColor(textColor);
                    backgroundView.setBackground(background);

                    // setPoints and setPointsIconSize dereference pointsView, so they must run
                    // after it is assigned above.
                    setPoints(this.points);
                    setPointsIconSize(pointsIconSize);

                    // Null or empty text leaves whatever text the layout defines.
                    if (!TextUtils.isEmpty(bornContent)) {
                        contentView.setText(bornContent);
                    }
                    addView(binding.selectRoot());
                    // setEnabled is overridden to touch backgroundView, so it is called only after
                    // that view is assigned.
                    setEnabled(enabled);
                    return;
                }
            }
        }
        String missingId = layout_ai_born_text_view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public void setBornContent(String content) {
        bornContent = content;
        contentView.setText(bornContent);
    }

    @Override
    public void setEnabled(boolean enable) {
        super.setEnabled(enable);
        enabled = enable;
        backgroundView.setEnabled(enable);
    }

    /**
     * The points value is stored even when hidden. A later change in VIP status shows up only when
     * setPoints is called again.
     */
    public void setPoints(int points) {
        this.points = points;
        if (UserManage.isVip()) {
            pointsView.setVisibility(VISIBLE);
            pointsView.setPointsCount(points);
        } else {
            pointsView.setVisibility(GONE);
        }
    }

    public void setPointsIconSize(int pointsIconSize) {
        this.pointsIconSize = pointsIconSize;
        // Forwards the size to the points view, which is assumed to be set by the constructor.
        pointsView.setPointsIconSize(pointsIconSize);
    }

}
