/*
 * Shows the scroll-to-bottom arrow when the user scrolls up while the settings panel is hidden. It
 * hides the arrow once the view cannot scroll down any further.
 */
package com.belmevel.quatetor.ui;

import android.view.View;

import androidx.core.widget.NestedScrollView;

/**
 * 页面滑动视图隐藏和显示
 */
public final class ScriptScrollListener implements NestedScrollView.OnScrollChangeListener {
    public final AiScriptAnswerActivity activity;

    public ScriptScrollListener(AiScriptAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        //向上滑动
        if (scrollY < oldScrollY) {
            if (activity.binding.settingsContainer.getVisibility() == View.GONE)
                activity.binding.scrollBottomIv.setVisibility(View.VISIBLE);
        }
        //滑动到底部检测滚动条是否到达最底部。
        if (!v.canScrollVertically(1)) {
            // This check runs after the upward-scroll case, so at the very bottom the arrow ends
            // up hidden.
            activity.binding.scrollBottomIv.setVisibility(View.GONE);
        }
    }
}
