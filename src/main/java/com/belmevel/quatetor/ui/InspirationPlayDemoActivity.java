/*
 * Shows inspiration demo items in a two-column grid and plays the videos of the visible items. The
 * start method packs a title, a request title and a JSON bean string into Intent extras. initData
 * either parses that bean straight into the adapter or, when a title is given, requests the list
 * from the server. That server result goes through ResultCallback into ResultViewModel and is
 * observed by InspirationListObserver. initViews must run before initData, because initData uses
 * the adapter and view model it creates. Lifecycle callbacks release videos on pause and destroy,
 * and resume playback of visible items.
 */
package com.belmevel.quatetor.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.entities.InspirationDemoBean;
import com.belmevel.baselib.entities.InspirationListBean;
import com.belmevel.baselib.entities.PlayGuideDataEntity;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.utils.FunnelEventReporter;
import com.belmevel.quatetor.viewmodel.ResultCallback;
import com.belmevel.quatetor.viewmodel.ResultViewModel;
import app.ui.adapter.InspirationDemoAdapter;
import bindings.ActivityInspirationDemoBinding;
import app.lifecycle.ViewModelFactory;
import app.core.AppContext;

import java.util.List;

public class InspirationPlayDemoActivity extends BaseBindActivity<BasePresenter> implements InspirationDemoAdapter.ItemListener {

    /**
     * Assigned only in inflateContentView, and only after all five required child views are found.
     */
    public ActivityInspirationDemoBinding viewBinding;

    public static final int DEFAULT_VALUE = 0;

    public InspirationDemoAdapter adapter;

    public ResultViewModel viewModel;

    /**
     * The new screen is launched from AppContext's current activity. A non-empty title selects the
     * server path in initData; otherwise the bean JSON is parsed.
     */
    public static void start(String title, String requestTitle, String bean) {
        Activity activity = AppContext.getCurrentActivity();
        Intent intent = new Intent(activity, InspirationPlayDemoActivity.class);
        intent.putExtra("KEY_BUNDLE_TITLE", title);
        intent.putExtra("KEY_BUNDLE_REQUEST_TITLE", requestTitle);
        intent.putExtra("KEY_BUNDLE_BEAN", bean);
        activity.startActivity(intent);
    }

    public FunnelEventReporter utils;

    @Override
    public final void onDestroy() {
        // The adapter exists only after initViews, so it is checked before the videos are released
        // ahead of base teardown.
        if (adapter != null) {
            adapter.releaseAllVideos(viewBinding.rvInspirationList);
        }
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // 失去焦点，释放所有视频或暂停
        adapter.releaseAllVideos(viewBinding.rvInspirationList);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // 获得焦点，只播放当前可见 Item
        adapter.playVisibleVideos(viewBinding.rvInspirationList);
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final View inflateContentView() {
        // The layout is inflated with no parent and without attaching; its root is later cast to
        // ConstraintLayout.
        View view = getLayoutInflater().inflate(2131558511, null, false);
        // 逐个查找必需的子 View，缺失时报告对应的 ID
        int id = 2131362354;
        // Each step stores the next id before looking it up, so on failure id names the first
        // missing child. For example, a null RecyclerView leaves id holding the list's id when the
        // exception is built.
        ConstraintLayout layout = (ConstraintLayout) ViewFinder.findChildView(2131362354, view);
        if (layout != null) {
            id = 2131362885;
            ImageView backButton = (ImageView) ViewFinder.findChildView(2131362885, view);
            if (backButton != null) {
                id = 2131363622;
                RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildView(2131363622, view);
                if (recyclerView != null) {
                    id = 2131364640;
                    TextView titleView = (TextView) ViewFinder.findChildView(2131364640, view);
                    if (titleView != null) {
                        id = 2131364818;
                        View bottomView = ViewFinder.findChildView(2131364818, view);
                        if (bottomView != null) {
                            ConstraintLayout root = (ConstraintLayout) view;
                            viewBinding = new ActivityInspirationDemoBinding(root, layout, backButton, recyclerView,
                                    titleView, bottomView);
                            return root;
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its resource name for the error message.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    @Override
    public final void releaseData() {
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final void initData() {
        String title = getIntent().getStringExtra("KEY_BUNDLE_TITLE");
        String requestTitle = getIntent().getStringExtra("KEY_BUNDLE_REQUEST_TITLE");
        String json = getIntent().getStringExtra("KEY_BUNDLE_BEAN");
        // With an empty title the list comes from the JSON extra; if the JSON is also empty,
        // nothing is loaded.
        if (TextUtils.isEmpty(title)) {
            if (!TextUtils.isEmpty(json)) {
                // A null parse result leaves the adapter unchanged.
                InspirationListBean bean = android.support.v4.media.AppHelper.fromJson(InspirationListBean.class, json);
                if (bean != null) {
                    viewBinding.tvTitle.setText(bean.firstLevelName);
                    List<InspirationDemoBean> gameplayInfoInnerList = bean.gameplayInfoInnerList;
                    // The adapter takes the bean's list directly, and a full refresh follows.
                    adapter.items = gameplayInfoInnerList;
                    adapter.notifyDataSetChanged();
                    // Posting defers playback until after layout, so the visible item views exist.
                    viewBinding.rvInspirationList.post(() -> {
                        adapter.playVisibleVideos(viewBinding.rvInspirationList);
                    });
                }
            }

        } else {
            viewBinding.tvTitle.setText(title);
            // 按当前玩法引导数据请求玩法列表，无数据时使用 0
            PlayGuideDataEntity entity = UserManage.getPlayGuideDataEntity();
            // For example, firstLevelId 3, gameplayId 7 and requestTitle "x" give the query
            // "?firstLevelId=3&gameplayId=7&funName=x&ver=2". The response reaches the view model
            // through ResultCallback.
            DataService.getEnqueue("https://api.example/papp/ai_gameplay/list"
                            + (entity != null
                            ? "?firstLevelId=" + entity.firstLevelId + "&gameplayId=" + entity.gameplayId
                            + "&funName=" + requestTitle + "&ver=2"
                            : "?firstLevelId=0&gameplayId=0&funName=" + requestTitle + "&ver=2"),
                    new ResultCallback(viewModel));
        }
    }

    @Override
    public final void initViews() {
        utils = FunnelEventReporter.getInstance();
        // The activity itself handles the click, in onClick.
        viewBinding.backButton.setOnClickListener(this);
        GridLayoutManager ll = new GridLayoutManager(this, 2);
        viewBinding.rvInspirationList.setLayoutManager(ll);
        // The activity serves both as the adapter's context and as its item listener.
        adapter = new InspirationDemoAdapter(this, this);
        viewBinding.rvInspirationList.setAdapter(adapter);
        viewBinding.rvInspirationList.addOnScrollListener(new DemoScrollListener(this));
        // The provider scopes the view model to this activity; its result is observed below.
        viewModel = new ViewModelProvider(this, new ViewModelFactory()).get(ResultViewModel.class);
        viewModel.result.observe(this, new InspirationListObserver(this));
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // super runs first so the base class still handles the click; only the back button closes
        // the screen.
        if (view == viewBinding.backButton) {
            finish();
        }
    }
}
