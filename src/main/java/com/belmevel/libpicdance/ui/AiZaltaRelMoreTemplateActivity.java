/*
 * Screen that lists dance-style templates grouped under tabs. initViews builds a horizontal tab
 * list and a two-column template grid. initData uses those adapters, so it needs initViews to have
 * run first. It parses the style config JSON and start tab from the intent, fills both lists and
 * plays previews again each time scrolling settles. playVisibleVideos starts muted, looping
 * players for fully visible cards and tracks them in playingVideos, which releaseVideoPlayers
 * stops and clears. onTap returns selectedStyle to the caller as the activity result.
 */
package com.belmevel.libpicdance.ui;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.imghistory.UiActionRunnable;
import app.ui.binding.ControlsBinding;
import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.pop.PopCornerVideoPreview;
import com.belmevel.baselib.utils.FunnelEventReporter;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.baselib.widgets.QuateTorTopBarView;
import com.belmevel.libpicdance.R;
import com.belmevel.libpicdance.entities.DanceStyleConfigEntity;
import com.belmevel.libpicdance.entities.DanceStyleNewConfigEntity;
import app.dance.StyleAdapter;
import app.dance.TabAdapter;
import app.calrorix.TemplateEdgeDecoration;
import app.calrorix.TemplateGridDecoration;
import app.guide.AiFuncUtils;
import app.json.JsonParser;

import java.util.ArrayList;

import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videoplayer.controller.BaseVideoController;
import xyz.doikki.videoplayer.player.BaseVideoView;
import xyz.doikki.videoplayer.player.VideoView;

public class AiZaltaRelMoreTemplateActivity extends BaseBindActivity<BasePresenter> implements PopCornerVideoPreview.ActionListener, TabAdapter.TabAdapterListener, StyleAdapter.StyleAdapterListener {

    public ControlsBinding binding;
    public TabAdapter tabAdapter;
    public StyleAdapter templateAdapter;

    public DanceStyleNewConfigEntity styleNewConfig;
    public PopCornerVideoPreview videoPreview;

    public DanceStyleConfigEntity selectedStyle;
    public final ArrayList<BaseVideoView> playingVideos = new ArrayList<>();
    public boolean isLoadingVideos;

    @Override
    public final View inflateContentView() {
        // Each required child is looked up in turn, and id keeps the ID of the last lookup tried.
        View view = getLayoutInflater().inflate(R.layout.activity_ai_pic_dance_more_template, null, false);
        int id = R.id.ai_top_bar;
        QuateTorTopBarView topBar = (QuateTorTopBarView) ViewFinder.findChildViewById(id, view);
        if (topBar != null) {
            id = R.id.recycler_template_list;
            RecyclerView templateList = (RecyclerView) ViewFinder.findChildViewById(id, view);
            if (templateList != null) {
                id = R.id.recycler_template_tab;
                RecyclerView templateTab = (RecyclerView) ViewFinder.findChildViewById(id, view);
                if (templateTab != null) {
                    return (binding = new ControlsBinding((ConstraintLayout) view, topBar, templateList, templateTab, 3)).getRoot();
                }
            }
        }
        // At this point id is the first view that was missing; for example, a missing template
        // grid reports R.id.recycler_template_list.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final void initData() {
        Intent intent = getIntent();
        String params = intent.getStringExtra("params");
        // The position defaults to 0, the first tab, and the same index picks both the highlighted
        // tab and the grid contents.
        int position = intent.getIntExtra("position", 0);
        Object parsed = null;
        if (params != null) {
            parsed = new JsonParser().fromJson(DanceStyleNewConfigEntity.class, params);
        }
        styleNewConfig = (DanceStyleNewConfigEntity) parsed;
        tabAdapter.setData(styleNewConfig.getResult());
        tabAdapter.selectedIndex = position;
        tabAdapter.notifyDataSetChanged();
        templateAdapter.setData(styleNewConfig.getResult().get(position).getStyleVOList());
        ((RecyclerView) binding.secondControl).postDelayed(new UiActionRunnable(1, this), 500L);
        ((RecyclerView) binding.secondControl).addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // INITIAL_VALUE is 0, the idle scroll state, so previews are refreshed only once a
                // scroll has stopped.
                if (newState == INITIAL_VALUE) {
                    playVisibleVideos();
                }
            }
        });
    }

    @Override
    public final void initViews() {
        Handler handler = new Handler(Looper.getMainLooper());
        FunnelEventReporter.getInstance();
        // Without a network the screen only shows a toast; setup still goes on.
        if (!NetworkUtils.isNetworkConnected(AiZaltaRelMoreTemplateActivity.this)) {
            Toast.makeText(AiZaltaRelMoreTemplateActivity.this, "无法连接到网络", Toast.LENGTH_SHORT).show();
        }

        // 设置 tab 列表
        tabAdapter = new TabAdapter(this);
        tabAdapter.listener = this;
        // thirdControl hosts the tabs and secondControl hosts the template grid.
        AiFuncUtils.setLinearLayout(RecyclerView.HORIZONTAL, (RecyclerView) binding.thirdControl);
        ((RecyclerView) binding.thirdControl).addItemDecoration(new TemplateEdgeDecoration(this));
        ((RecyclerView) binding.thirdControl).setAdapter(tabAdapter);

        // 设置下部分列表
        templateAdapter = new StyleAdapter(this);
        templateAdapter.listener = this;
        GridLayoutManager gLayoutManager = new GridLayoutManager(this, 2);
        ((RecyclerView) binding.secondControl).setLayoutManager(gLayoutManager);
        ((RecyclerView) binding.secondControl).addItemDecoration(new TemplateGridDecoration(this));
        ((RecyclerView) binding.secondControl).setItemAnimator(null);
        ((RecyclerView) binding.secondControl).setAdapter(templateAdapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    /**
     * Serves as the idle scroll state and as the start index of the child loop.
     */
    public static final int INITIAL_VALUE = 0;

    public final void playVisibleVideos() {
        // Skips the pass while the flag marks an earlier pass as still running.
        if (isLoadingVideos) return;
        int childCount = ((RecyclerView) binding.secondControl).getChildCount();
        isLoadingVideos = true;
        // 遍历所有可见项并开始播放视频
        for (int i = INITIAL_VALUE; i < childCount; i++) {
            View view = ((RecyclerView) binding.secondControl).getChildAt(i);
            if (view == null) continue;
            StyleAdapter.StyleHolder holder = (StyleAdapter.StyleHolder) view.getTag();
            // A child with no holder tag ends the whole pass, not just that item.
            if (holder == null) return;
            // 是否在显示区域内
            Rect rect = new Rect();
            // 获取显示区域的rect，左上右下
            holder.cardView.getLocalVisibleRect(rect);
            int cardViewHeight = holder.cardView.getHeight();
            BaseVideoView videoView = holder.videoView;
            // A card plays only when it is fully on screen: with a height of 400, a visible rect
            // of 0 to 400 plays, while 0 to 250 is paused and released.
            if (rect.top == 0 && rect.bottom == cardViewHeight) {
                // A new controller is attached on every pass, even for a card that was already
                // playing.
                BaseVideoController controller = new StandardVideoController(this);
                videoView.setVideoController(controller);
                // holder.position must be a valid index into templateAdapter.items, because it
                // selects the URL.
                videoView.setUrl(((DanceStyleConfigEntity) templateAdapter.items.get(holder.position)).url);
                controller.addControlComponent(holder.playerView, true);
                videoView.setScreenScaleType(VideoView.SCREEN_SCALE_CENTER_CROP);
                videoView.setMute(true);
                videoView.setLooping(true);
                videoView.start();
                // Only started players are recorded; views that are paused in the else branch stay
                // in the list if they were added before.
                playingVideos.add(videoView);
            } else {
                videoView.pause();
                videoView.release();
            }
        }
        isLoadingVideos = false;
    }

    @Override
    public final void releaseData() {
        // Stops every tracked preview player when the base activity releases its data.
        releaseVideoPlayers();
    }

    @Override
    public final void onTap() {
        videoPreview.dismiss();
        Intent intent = new Intent();
        // Returns whatever selectedStyle holds at that moment, under KEY_DANCE_STYLE_DATA with
        // RESULT_OK.
        intent.putExtra("KEY_DANCE_STYLE_DATA", selectedStyle);
        setResult(RESULT_OK, intent);
        finish();
    }

    public final void releaseVideoPlayers() {
        if (playingVideos == null || playingVideos.isEmpty()) return;
        // Each tracked view is cast to VideoView, so only VideoView instances may be added to
        // playingVideos.
        for (int i = 0; i < playingVideos.size(); i++) {
            ((VideoView) playingVideos.get(i)).pause();
            ((VideoView) playingVideos.get(i)).release();
        }
        // Clearing the list ensures a later call does not release the same players again.
        playingVideos.clear();
    }
}
