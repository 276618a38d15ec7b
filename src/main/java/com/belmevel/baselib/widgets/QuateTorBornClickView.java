/*
 * Combines a points display, a caption label and two tap targets from one inflated layout, and
 * forwards taps to an OnBornClickListener. The enabled target reports onBornClick and the disabled
 * one reports onDisableClick. The constructor reads android:text, falling back to "立即生成", and
 * looks up four required children. It throws NullPointerException naming the first one missing;
 * otherwise it wires the listeners, posts a BornClickTask to the main executor and adds the layout
 * root as its child.
 */
package com.belmevel.baselib.widgets;

import app.guide.AiFuncUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.baselib.R;

import java.util.concurrent.Executor;

import app.ui.binding.PointsCaptionBinding;
import task.BornClickTask;
import app.click.ClickGuard;

/**
 * 点数和生成按钮组合
 */
public class QuateTorBornClickView extends FrameLayout implements View.OnClickListener {
    public final Context context;
    public PointsCaptionBinding binding;
    public QuateTorPointsView pointsView;
    public TextView clickView;
    public View disableClickView;
    public String text;
    /**
     * May stay null. onClick then ignores the tap after the fast-click check.
     */
    public OnBornClickListener listener;

    /**
     * Dispatch is by view identity, so any other view that registers this listener is ignored.
     * ClickGuard.isFastClick is asked before the listener, so rapid repeats never reach it.
     */
    @Override
    public final void onClick(View v) {
        if (v == clickView) {
            if (ClickGuard.isFastClick(v)) return;
            if (listener == null) return;
            listener.onBornClick();
        } else if (v == disableClickView) {
            if (ClickGuard.isFastClick(v)) return;
            if (listener == null) return;
            listener.onDisableClick();
        }
    }

    /**
     * Implemented by the host to tell a tap on the active button (onBornClick) from one on the
     * disabled overlay (onDisableClick).
     */
    public interface OnBornClickListener {
        void onDisableClick();

        void onBornClick();
    }

    public void setOnBornClickListener(OnBornClickListener listener) {
        this.listener = listener;
    }

    public QuateTorBornClickView(Context context) {
        this(context, null);
    }

    public QuateTorBornClickView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuateTorBornClickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = (Context) AiFuncUtils.weakContext(context);
        // Attributes are read from the constructor argument, not from this.context.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.QuateTorBornClickView);
        text = typedArray.getString(R.styleable.QuateTorBornClickView_android_text);
        if (TextUtils.isEmpty(text)) text = "立即生成";
        // From API 31 TypedArray is AutoCloseable and close() releases it. Earlier releases only
        // offer recycle().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            typedArray.close();
        } else {
            typedArray.recycle();
        }

        LayoutInflater inflater = LayoutInflater.from(this.context);
        // Inflated with attachToRoot false. The root is therefore added explicitly with addView
        // once all children are found.
        View rootView = inflater.inflate(R.layout.layout_ai_box_born_click_view, this, false);

        // id always holds the ID of the lookup in progress, so the exception after the nested
        // checks names exactly the view that came back null.
        int id = R.id.ai_box_points;
        QuateTorPointsView quateTorPointsView = (QuateTorPointsView) ViewFinder.findView(id, rootView);
        if (quateTorPointsView != null) {
            id = R.id.tv_born_content;
            TextView textView = (TextView) ViewFinder.findView(id, rootView);
            if (textView != null) {
                id = R.id.view_click;
                TextView viewClick = (TextView) ViewFinder.findView(id, rootView);
                if (viewClick != null) {
                    id = R.id.view_disable_click;
                    View viewDisableClick = ViewFinder.findView(id, rootView);
                    if (viewDisableClick != null) {
                        // The binding keeps the root and the four children together. rootGroup is
                        // later read from it to attach the layout.
                        binding = new PointsCaptionBinding((ConstraintLayout) rootView, quateTorPointsView,
                                textView, viewClick, viewDisableClick);
                        clickView = viewClick;
                        pointsView = quateTorPointsView;
                        disableClickView = viewDisableClick;
                        textView.setText(text);
                        clickView.setOnClickListener(this);
                        disableClickView.setOnClickListener(this);

                        // ContextCompat's main executor posts to the main thread. The task
                        // therefore runs after this constructor has returned, even when the view
                        // is built on that thread.
                        Executor service = ContextCompat.getMainExecutor(this.context);
                        service.execute(new BornClickTask(1, this, false));

                        addView((ConstraintLayout) binding.rootGroup);
                        return;
                    }
                }
            }
        }
        // Reached only when one of the four lookups returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
