/*
 * Renders a second-level toolbar with three icons and a title, all inflated from one layout.
 * onClick compares the tapped view with the binding's checkGroup, inputField and iconView fields.
 * These open the history pager, start MainActivity, or finish an activity. The host is a
 * ToolbarHost supplied by setOnToolBarToolClickListener or setOnMivoViaToolBarClickListener;
 * without one, history and new-talk taps are ignored. sourceType decides how history opens, and
 * the remaining setters change the title, scene key and icon visibility.
 */
package com.belmevel.quatetor.widgets;

import app.guide.AiFuncUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belmevel.quatetor.ui.QuateTorHistoryPagerActivityV2;
import com.belmevel.quatetor.ui.MainActivity;
import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.baselib.manager.UserManage;

import app.lorrotor.HomeTab;

import app.core.AppContext;

import app.ui.binding.GuideBinding;

/**
 * AI二级工具栏小部件
 * 提供返回按钮、页面标题和功能按钮
 */
public class QuateTorSecondLevelToolbar extends FrameLayout implements View.OnClickListener {
    /**
     * 工具栏宿主
     */
    public static class ToolbarHost {
        /**
         * Holds the value returned by AiFuncUtils.weakActivity; it is used as the start context
         * for MainActivity and as the activity finished on back.
         */
        public final Activity activity;

        public ToolbarHost (Activity toolbarActivity) {
            this.activity = (Activity) AiFuncUtils.weakActivity(toolbarActivity);
        }
    }

    /**
     * Null until a setter supplies a host; while null, back finishes this view's own context
     * instead.
     */
    public ToolbarHost listener;
    /**
     * Stored and returned unchanged by the scene-key accessors; nothing else in this class reads
     * it.
     */
    public String bindId;
    /**
     * 1 opens history with an explicit intent; any other value, including the default 0, goes
     * through QuateTorHistoryPagerActivityV2.launch.
     */
    public int sourceType;
    public final Context context;
    public GuideBinding binding;

    public QuateTorSecondLevelToolbar(Context ctx) {
        this(ctx, null);
    }

    public QuateTorSecondLevelToolbar(Context ctx, AttributeSet attrs) {
        this(ctx, attrs, 0);
    }

    public QuateTorSecondLevelToolbar(Context ctx, AttributeSet attrs, int styleRes) {
        super(ctx, attrs, styleRes);
        this.context = (Context) AiFuncUtils.weakContext(ctx);
        View rootView = LayoutInflater.from(context).inflate(2131558859, this, false);
        // 视图注入
        int resId = 2131362824;
        ImageView backKey = (ImageView) ViewFinder.findView(2131362824, rootView);
        if (backKey != null) {
            resId = 2131362878;
            ImageView menuKey = (ImageView) ViewFinder.findView(2131362878, rootView);
            if (menuKey != null) {
                resId = 2131362885;
                ImageView toolKey = (ImageView) ViewFinder.findView(2131362885, rootView);
                if (toolKey != null) {
                    resId = 2131364102;
                    TextView labelText = (TextView) ViewFinder.findView(2131364102, rootView);
                    if (labelText != null) {
                        resId = 2131364824;
                        View newTxt = ViewFinder.findView(2131364824, rootView);
                        if (newTxt != null) {
                            binding = new GuideBinding(
                                    (ConstraintLayout) rootView,
                                    backKey, menuKey, toolKey, labelText, newTxt, 1);
                            // 绑定按钮点击事件
                            toolKey.setOnClickListener(this);
                            ((ImageView)binding.inputField).setOnClickListener(this);
                            ((ImageView)binding.checkGroup).setOnClickListener(this);
                            addView(binding.getRoot());
                            return;
                        }
                    }
                }
            }
        }
        String resName = rootView.getResources().getResourceName(resId);
        throw new NullPointerException("Missing required view with ID: ".concat(resName));
    }

    @Override
    public final void onClick(View v) {
        // Views are matched by identity against the binding's fields, so only the three views
        // given this listener can reach a branch.
        if (v == ((ImageView) binding.checkGroup)) { // 工具按钮（历史记录）
            if (listener != null){
                if (sourceType == 1){
                    int defaultPage = QuateTorHistoryPagerActivityV2.defaultPage;
                    // The back time is marked before leaving for the history page.
                    UserManage.markBackTime();
                    // The intent starts from AppContext's current activity rather than the host's.
                    // Its extra tells the pager which home tab it came from.
                    Activity ctx = AppContext.getCurrentActivity();
                    Intent intent = new Intent(ctx, QuateTorHistoryPagerActivityV2.class);
                    intent.putExtra("KEY_PAGE_FROM", HomeTab.AI_MIX_VIDEO.id);
                    ctx.startActivity(intent);
                } else {
                    QuateTorHistoryPagerActivityV2.launch();
                }
            }
        }else if (v == ((ImageView) binding.inputField)) {
            if (listener != null) MainActivity.start(listener.activity);
        } else if (v == binding.iconView) { // back press
            // Without a host, context is cast to Activity, so a context that is not an Activity
            // throws ClassCastException here.
            if (listener == null) { ((Activity)context).finish();
            } else{
                listener.activity.finish();
            }
        }
    }

    /**
     * 获取页面标题文本
     * @return 标题字符串
     */
    public String getPageTitle() {
        return binding.labelText.getText().toString();
    }

    /**
     * 获取场景键
     * @return 场景键字符串
     */
    public String getSceneKey() {
        return bindId;
    }

    /**
     * 设置来源类型
     * @param type 来源类型
     */
    public void setBornType(int type) {
        sourceType = type;
    }

    /**
     * 设置新对话按钮可见性
     * @param visible 是否可见
     */
    public void setNewTalkVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden icon takes no layout space.
        if (visible) {
            ((ImageView)binding.inputField).setVisibility(VISIBLE);
        }else {
            ((ImageView)binding.inputField).setVisibility(GONE);
        }
    }

    /**
     * 设置 AI 视频工具栏点击监听器
     * @param activity Activity对象
     */
    public void setOnMivoViaToolBarClickListener(Activity activity) {
        setMainDir(context.getString(2131952109));
        // Sets the listener as a ToolbarActivityWrapper for the history and new-talk actions.
        listener = new ToolbarActivityWrapper(this, activity, activity);
    }

    /**
     * 设置场景键
     * @param key 场景键字符串
     */
    public void setSceneKey(String key) {
        this.bindId = key;
    }

    /**
     * 设置页面标题
     * @param title 标题字符串
     */
    public void setPageTitle(String title) {
        binding.labelText.setText(title);
    }

    /**
     * 设置工具按钮可见性
     * @param visible 是否可见
     */
    public void setToolVisible(boolean visible) {
        // The new-talk icon is hidden in both branches, so call setNewTalkVisible afterwards to
        // show it again.
        if (visible) {
            ((ImageView)binding.inputField).setVisibility(GONE);
            ((ImageView)binding.checkGroup).setVisibility(VISIBLE);
        }else {
            ((ImageView)binding.inputField).setVisibility(GONE);
            ((ImageView)binding.checkGroup).setVisibility(GONE);
        }
    }

    /**
     * 设置工具栏点击监听器
     * @param listener ToolbarHost 回调
     */
    public void setOnToolBarToolClickListener(ToolbarHost listener) {
        // Replaces any host set earlier, including one set by setOnMivoViaToolBarClickListener.
        this.listener = listener;
    }

    /**
     * 设置主目录名称（空实现）
     * @param dirName 目录名称字符串
     */
    public void setMainDir(String dirName) {
    }
}
