/*
 * Top bar that inflates a constraint layout with a history icon, a close icon and a title. It sets
 * the title and the history icon's visibility from XML and handles clicks on both icons itself.
 * Close finishes the activity that AppContext reports as current. History opens through
 * ActionRouter when historyStep is above zero, and otherwise notifies the registered listener if
 * there is one. If any of the three views is missing from the layout, the constructor throws and
 * names the first one not found.
 */
package com.belmevel.baselib.widgets;

import app.guide.AiFuncUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.baselib.R;
import com.belmevel.baselib.utils.ActionRouter;

import app.core.AppContext;
import app.ui.binding.FourViewBinding;

public class QuateTorTopBarView extends FrameLayout implements View.OnClickListener {

    //历史工具的显示，默认显示
    public int historyToolVisible = View.VISIBLE;
    public int historyStep;
    public FourViewBinding binding;
    public ImageView closeButton;
    public TextView titleView;
    public ImageView historyButton;
    public OnHistorySkipListener historySkipListener;

    public QuateTorTopBarView(@NonNull Context context) {
        this(context, null);
    }

    public QuateTorTopBarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuateTorTopBarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Context wrappedContext = (Context) AiFuncUtils.weakContext(context);

        TypedArray typedArray = context.obtainStyledAttributes(
                attrs, R.styleable.QuateTorTopBarView
        );
        String pageTitle = typedArray.getString(R.styleable.QuateTorTopBarView_pageTitle);
        // The integer is passed straight to setVisibility, so the XML value must be one of the
        // View visibility constants.
        historyToolVisible = typedArray.getInt(R.styleable.QuateTorTopBarView_historyToolVisible, historyToolVisible);
        typedArray.recycle();

        LayoutInflater inflater = LayoutInflater.from(wrappedContext);
        View view = inflater.inflate(R.layout.layout_ai_box_top_bar_view, this, false);
        //依次查找布局中必须存在的控件，缺失时抛出异常
        int viewId = R.id.img_history;
        ImageView imgHistory = (ImageView) ViewFinder.findChildViewById(viewId, view);
        if (imgHistory != null) {
            viewId = R.id.img_page_close;
            ImageView imgPageClose = (ImageView) ViewFinder.findChildViewById(viewId, view);
            if (imgPageClose != null) {
                viewId = R.id.tv_page_title;
                TextView tvPageTitle = (TextView) ViewFinder.findChildViewById(viewId, view);
                if (tvPageTitle != null) {
                    // The three found views and the layout root are wrapped in a binding, whose
                    // root is added as this frame's child.
                    binding = new FourViewBinding((ConstraintLayout) view, imgHistory, imgPageClose, tvPageTitle, 2);
                    closeButton = imgPageClose;
                    titleView = tvPageTitle;
                    historyButton = imgHistory;
                    tvPageTitle.setText(pageTitle);
                    historyButton.setVisibility(historyToolVisible);
                    closeButton.setOnClickListener(this);
                    historyButton.setOnClickListener(this);
                    addView(binding.selectRoot());
                    return;
                }
            }
        }
        // This is reached only when one of the three lookups returned null.
        String resourceName = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onClick(View v) {
        if (v == closeButton) {
            //App页面关闭
            AppContext.getCurrentActivity().finish();
            return;
        }
        if (v == historyButton) {
            // historyStep starts at 0, so by default a history click goes to the listener path
            // instead of the router.
            if (historyStep > 0) {
                ActionRouter.getInstance().openHistory(historyStep);
                return;
            }
            // Without a listener, a history click with historyStep at 0 or below does nothing.
            if (historySkipListener == null) return;
            historySkipListener.onHistorySkip();
            return;
        }
    }

    public void setOnHistorySkipListener(OnHistorySkipListener historySkipListener) {
        this.historySkipListener = historySkipListener;
    }

    public interface OnHistorySkipListener {
        void onHistorySkip();
    }
}
