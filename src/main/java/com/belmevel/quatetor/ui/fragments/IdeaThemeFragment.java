/*
 * Shows a pull-to-refresh list of idea themes whose label equals the content of the
 * InspirationBean passed in the arguments, taken from InspirationManager's cached entity, shuffled
 * and capped at 10. createView inflates and binds the views, initData copies them into fields,
 * reads the bean and does the first load, and initViews wires the refresh and click listeners.
 * Tapping a theme fills the input of the InspirationFragment2 registered as
 * UserManage.inspirationCallback, and tapping the label button passes the bean's content to it.
 * Results reach the adapter through runnables posted to the activity's UI thread, not directly.
 */
package com.belmevel.quatetor.ui.fragments;

import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belmevel.quatetor.R;
import com.belmevel.quatetor.ui.ResultDispatchRunnable;
import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.entities.QuateTorIdeaThemeEntity;
import com.belmevel.baselib.entities.InspirationBean;
import com.belmevel.baselib.entities.InspirationEntity;
import com.belmevel.baselib.manager.InspirationManager;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.Contact;
import com.belmevel.baselib.widgets.QuateTorPrinterEditText;

import app.ui.adapter.IdeaThemeAdapter;
import app.base.BaseFragment;
import app.base.ViewHolder;
import app.ui.binding.PointsListBinding;
import callback.InspirationCallback;
import app.core.AppContext;
import app.dispatch.DispatchTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class IdeaThemeFragment extends BaseFragment<BasePresenter> implements SwipeRefreshLayout.OnRefreshListener, Contact.InspirationThemeListDataView, ViewHolder.OnItemClickListener {
    public static final int DEFAULT_STATE = 0;

    public InspirationBean inspirationBean;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public PointsListBinding binding;
    public IdeaThemeAdapter adapter;
    public Contact.IdeaHintScrollCallBack scrollCallback;
    public TextView themeButton;

    @Override
    public BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.fragment_points_list, container, false);
        // i always holds the ID being looked up, so the exception names the first missing view: if
        // view_two is absent, i is view_two when the throw is reached.
        int i = R.id.view_one;
        RecyclerView recyclerView = (RecyclerView) ViewFinder.findView(R.id.view_one, rootView);
        if (recyclerView != null) {
            i = R.id.view_two;
            SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) ViewFinder.findView(R.id.view_two, rootView);
            if (refreshLayout != null) {
                i = R.id.label_text;
                TextView textView = (TextView) ViewFinder.findView(R.id.label_text, rootView);
                if (textView != null) {
                    binding = new PointsListBinding((LinearLayoutCompat) rootView, recyclerView, refreshLayout, textView, 0);
                    return rootView;
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    @Override
    public void initData() {
        // initData runs before initViews (BaseFragment), and loadThemes below uses these views
        refreshLayout = (SwipeRefreshLayout) binding.viewTwo;
        recyclerView = (RecyclerView) binding.viewOne;
        themeButton = binding.labelText;
        Bundle bundle = getArguments();
        if (bundle == null) {
            // Without arguments there is no bean, so neither the first load nor the scroll
            // listener is set up.
            return;
        }
        // The typed getParcelable overload is only available from API 33; older releases use the
        // untyped one.
        inspirationBean = Build.VERSION.SDK_INT >= 33 ? bundle.getParcelable("KEY_BUNDLE_DATA", InspirationBean.class) : bundle.getParcelable("KEY_BUNDLE_DATA");
        bundle.getInt("KEY_INTEGER_DATA", DEFAULT_STATE);
        loadThemes();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // True while the list can still scroll down. The button is hidden then and shown
                // only once the bottom is reached.
                boolean scrollToBottom = recyclerView.canScrollVertically(1);
                themeButton.setVisibility(View.GONE);
                if(!scrollToBottom){
                    themeButton.setVisibility(View.VISIBLE);
                }
                // 检查是否有滑动 && 未点击过引导
                if (scrollCallback != null && dy != 0 && !UserManage.getUserBean().hideScrollHintImg) {
                    scrollCallback.onScroll();
                }
            }
        });
    }

    @Override
    public void onItemClick(ViewHolder holder, Object item, int position) {
        QuateTorIdeaThemeEntity themeEntity = (QuateTorIdeaThemeEntity) item;
        InspirationCallback callback = UserManage.inspirationCallback;
        Objects.toString(callback);
        // The registered callback is cast to InspirationFragment2, so whatever is registered there
        // must be that fragment.
        if (callback != null) {
            String content = themeEntity.content;
            InspirationFragment2 fragment2 = (InspirationFragment2) callback;
            QuateTorPrinterEditText inputEdit = fragment2.inputEdit;
            // While the input is still typing text out, the tap is ignored. Otherwise the content
            // replaces the text at once, the extra view is enabled and the cursor moves to the
            // end.
            if (!inputEdit.isTyping) {
                fragment2.generatedContent = content;
                inputEdit.setTextNow(content);
                fragment2.binding.extraView.setEnabled(true);
                fragment2.inputEdit.setSelection(content.length());
            }
        }
    }

    @Override
    public void initViews() {
        // The fragment itself is the click listener, so onClick has to check which view was
        // tapped.
        themeButton.setOnClickListener(this);

        refreshLayout.setOnRefreshListener(this);
        // 设置下拉刷新框架的背景色
        refreshLayout.setProgressBackgroundColorSchemeResource(R.color.quatetor_color_262626);
        // 设置下拉刷新图标的颜色主题
        refreshLayout.setColorSchemeResources(R.color.quatetor_color_FFFFFF);
        DisplayMetrics dm = AppContext.context.getResources().getDisplayMetrics();
        int w_screen = dm.widthPixels;
        int h_screen = dm.heightPixels;
        // Screens no larger than 1080 by 1920 pixels get the list height from the dp_200
        // dimension; larger screens keep the layout's height.
        if (w_screen <= 1080 && h_screen <= 1920) {
            ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
            layoutParams.height = (int) getResources().getDimension(R.dimen.dp_200);
            recyclerView.setLayoutParams(layoutParams);
        }
    }

    // 按当前标签筛选缓存的主题，打乱顺序后最多取 10 条
    public final void loadThemes() {
        // The spinner is switched on and off within this one call, because the filtering runs
        // synchronously on cached data.
        refreshLayout.setRefreshing(true);
        // Creates the shared manager lazily. With no cached entity yet, the list stays empty and
        // an empty result is still posted.
        if (InspirationManager.instance == null) {
            InspirationManager.instance = new InspirationManager();
        }
        InspirationManager manager = InspirationManager.instance;
        String content = inspirationBean.getContent();
        ArrayList<QuateTorIdeaThemeEntity> matched = new ArrayList<>();
        // themes starts as the same list as matched, so shuffling it shuffles matched. With 14
        // matches, subList keeps the first 10 of the shuffled order as a view of matched.
        List<QuateTorIdeaThemeEntity> themes = matched;
        InspirationEntity inspirationEntity = manager.inspirationEntity;
        if (inspirationEntity != null) {
            for (QuateTorIdeaThemeEntity themeEntity : inspirationEntity.contentList) {
                if (themeEntity.labelContent.equals(content)) {
                    matched.add(themeEntity);
                }
            }
            Collections.shuffle(themes);
            if (matched.size() > 10) {
                themes = matched.subList(0, 10);
            }
        }
        refreshLayout.setRefreshing(false);
        if (themes != null) {
            // The runnable receives this fragment, the code 2 and the themes, and runs on the UI
            // thread.
            fragmentActivity.runOnUiThread(new ResultDispatchRunnable(this, 2, themes));
        }
    }

    @Override
    public void onRefresh() {
        // Pulling to refresh reshuffles the same cached themes; no request is made here.
        loadThemes();
    }

    @Override
    public void onClick(View v) {
        if (v == themeButton) {
            InspirationCallback callback = UserManage.inspirationCallback;
            Objects.toString(callback);
            if (callback != null) {
                String content = inspirationBean.getContent();
                ((InspirationFragment2) callback).onInspirationClicked(v, content);
            }
        }
    }

    @Override
    public void initListener() {}

    @Override
    public void onInspirationThemeListResult(int code_NET, List<QuateTorIdeaThemeEntity> list, String msg) {
        // The spinner stops even when the list is null, in which case nothing is posted.
        refreshLayout.setRefreshing(false);
        if (list == null) {
            return;
        }
        // Posts the list with code 29 through DispatchTask, a different runnable from the one
        // loadThemes uses.
        fragmentActivity.runOnUiThread(new DispatchTask(this, 29, list));
    }

    @Override
    public final void refreshData() {
    }
}
