/*
 * Shows a vertical list of feature entries, each with a preview video and a checkbox, and a count
 * text that doubles as the continue button. createView builds the ListBinding2. initViews reads
 * that binding, so createView must have run first, then wires the adapter and scroll listener and
 * calls loadFunctionList. loadFunctionList picks the entry order from the user's attribution data,
 * rewrites remote video URLs to local files when allowed, and checks every entry.
 * playVisibleVideos starts muted looping playback for fully visible cards and records them in
 * activeVideoViews, which releaseVideos later stops and clears. adapter.checkedStates holds the
 * selection that updateSelectedCount and onItemClick share.
 */
package app.guide;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.belmevel.quatetor.R;
import com.belmevel.quatetor.ui.SwitchActionRunnable;
import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.quatetor.ui.fragments.TaskDispatchRunnable;
import com.belmevel.quatetor.ui.guide.GuideLoadEngineActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.entities.PlayGuideDataEntity;
import com.belmevel.baselib.entities.guidetest1158.AiSelectFuncEntity;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.utils.FunnelEventReporter;
import com.belmevel.baselib.utils.ShowLimitGate;

import app.base.BaseFragment;
import app.base.ViewHolder;
import app.core.AppContext;
import app.ui.adapter.AiFuncAdapter;
import app.ui.binding.ListBinding2;
import app.click.ClickGuard;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videoplayer.controller.BaseVideoController;
import xyz.doikki.videoplayer.player.BaseVideoView;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * Acts as the adapter's item-click listener through onItemClick and as the click listener of the
 * count text through onClick.
 */
public class AiSelectFragment2 extends BaseFragment<BasePresenter> implements ViewHolder.OnItemClickListener2 {
    public RecyclerView recyclerView;
    public AiFuncAdapter adapter;
    public TextView selectedCountView;

    /**
     * Set while playVisibleVideos walks the visible children, so a call arriving during a scan
     * returns at once instead of starting the same players twice.
     */
    public boolean scanning;
    /**
     * Video views started by playVisibleVideos; releaseVideos pauses, releases and empties them
     * when the list is refreshed or hidden.
     */
    public final ArrayList activeVideoViews = new ArrayList();
    public static final int INITIAL_STATE;
    /**
     * Assigned only by createView; initViews reads recyclerView and titleText from it.
     */
    public ListBinding2 binding;
    /**
     * Assigned in initViews before loadFunctionList runs, because loadFunctionList and onClick
     * call reportEvent on it.
     */
    public FunnelEventReporter statTracker;

    static {
        INITIAL_STATE = 0;
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.fragment_aiselect2, container, false);
        int idVideoPlayer = R.id.video_player;
        // Required views are checked in order: video player, recycler, count text, then textView.
        // idVideoPlayer ends up holding the id of the first one missing so the exception can name
        // it.
        LottieAnimationView videoPlayer = (LottieAnimationView) ViewFinder.findChildView(R.id.video_player, rootView);
        if (videoPlayer != null) {
            int idRecyclerView = R.id.recyclerView;
            RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildView(R.id.recyclerView, rootView);
            if (recyclerView != null) {
                int idSelectAiBtn = R.id.selectedCountView;
                TextView selectAiBtn = (TextView) ViewFinder.findChildView(R.id.selectedCountView, rootView);
                if (selectAiBtn != null) {
                    int idTextView = R.id.textView;
                    // textView is only checked for presence; it is not handed to the binding.
                    if ((TextView) ViewFinder.findChildView(R.id.textView, rootView) != null) {
                        ConstraintLayout layout = (ConstraintLayout) rootView;
                        binding = new ListBinding2(layout, videoPlayer, recyclerView, selectAiBtn, 0);
                        return layout;
                    }
                     // Example: if the player and recycler exist but the count text is missing,
                     // idVideoPlayer becomes R.id.selectedCountView and the message names that
                     // resource.
                     idVideoPlayer = idTextView;
                } else {
                    idVideoPlayer = idSelectAiBtn;
                }
            } else {
                idVideoPlayer = idRecyclerView;
            }
        }
        // Any missing required view ends here; getResourceName turns the stored id into its
        // readable resource name for the message.
        String missingId = "Missing required view with ID: ".concat(rootView.getResources().getResourceName(idVideoPlayer));
        throw new NullPointerException(missingId);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Rebinds the rows on return so checkboxes and players match the adapter's current state.
        adapter.notifyDataChanged();
    }

    @Override
    public final void initData() {
    }

    /** Fills the list; needs the adapter and the list view that initViews sets up. */
    public final void loadFunctionList() {
        // All thirteen candidate entries are built first; the branches below choose which of them
        // go into list and in what order.
        List<AiSelectFuncEntity> list = new ArrayList<>();
        int greetVideoId = 2131755338;
        AiSelectFuncEntity greetVideo = new AiSelectFuncEntity("图生视频","https://media.example/app/inrto_video/intro_list/Test/test_sigle_i2v.mp4",greetVideoId);
        int tyVideoId = 2131755336;
        AiSelectFuncEntity tyVideo = new AiSelectFuncEntity("图生视频-双图","https://media.example/app/inrto_video/intro_list/Test/test_double_i2v.mp4",tyVideoId);
        int cnjf = 2131755693;
        AiSelectFuncEntity cnjfVideo = new AiSelectFuncEntity("新春祝福","https://media.example/app/inrto_video/intro_list/Test/test_newyear.mp4",cnjf);
        int threeImgSwitch = 2131755695;
        AiSelectFuncEntity threeImgBg = new AiSelectFuncEntity("图生视频-三图融合", "https://video.example/app/inrto_video/intro_list/Test/i2v_triple.mp4", threeImgSwitch);
        int specialEffectsId = 2131755326;
        AiSelectFuncEntity specialEffects = new AiSelectFuncEntity("特效变身", "https://media.example/app/inrto_video/intro_list/Test/test_AIeffects.mp4", specialEffectsId);
        int housePenId = 2131755334;
        AiSelectFuncEntity housePen = new AiSelectFuncEntity("一键成片", "https://media.example/app/inrto_video/intro_list/Test/test_t2v.mp4", housePenId);
        int reDrawId = 2131755331;
        AiSelectFuncEntity reDraw = new AiSelectFuncEntity("重绘增强", "https://media.example/app/inrto_video/intro_list/Test/test_redraw.mp4", reDrawId);
        int aiDanceId = 2131755323;
        AiSelectFuncEntity aiDance = new AiSelectFuncEntity("照片跳舞", "https://media.example/app/inrto_video/intro_list/Test/test_dance.mp4", aiDanceId);
        int lipId = 2131755553;
        AiSelectFuncEntity lip = new AiSelectFuncEntity("照片唱歌", "https://media.example/app/inrto_video/intro_list/Test/lip.mp4", lipId);
        int avatarId = 2131755330;
        AiSelectFuncEntity avatar = new AiSelectFuncEntity("口播视频", "https://media.example/app/inrto_video/intro_list/Test/test_avatar.mp4", avatarId);
        int aiPaintId = 2131755325;
        AiSelectFuncEntity aiPaint = new AiSelectFuncEntity("AI绘图", "https://media.example/app/inrto_video/intro_list/Test/test_t2i.mp4", aiPaintId);
        int aiPPTId = 2131755332;
        AiSelectFuncEntity aiPPT = new AiSelectFuncEntity("一键PPT", "https://media.example/app/inrto_video/intro_list/Test/test_AIPPT.mp4", aiPPTId);
        int beltaRaId = 2131755328;
        AiSelectFuncEntity beltaRa = new AiSelectFuncEntity("一键成曲", "https://media.example/app/inrto_video/intro_list/Test/test_music.mp4", beltaRaId);

        // Paid users with attribution type 2, 3, 4, 5, 6, 9, 10, 11, 12, 13 or 14 get a fixed
        // order and a funnel event for that type. Example: type 3 and paid gives ten entries, from
        // cnjfVideo through aiPPT, with beltaRa last. Type 5 and paid gives twelve entries and no
        // beltaRa.
        boolean isPaid = UserManage.isAttributionWayPaid();
        int type = UserManage.getUserBean().attributionAdType;
        if (type == 5 && isPaid) {
            // Entries are passed in groups of four to AiFuncUtils.addFunctionEntities; any
            // list.add calls after a group extend the same list.
            AiFuncUtils.addFunctionEntities(list, cnjfVideo, greetVideo, tyVideo, threeImgBg);
            AiFuncUtils.addFunctionEntities(list, specialEffects, housePen, reDraw, aiDance);
            AiFuncUtils.addFunctionEntities(list, lip, avatar, aiPaint, aiPPT);
            statTracker.reportEvent(5, FunnelEventReporter.AI_SELECT_AD_TYPE_5);
        } else if (type == 3 && isPaid) {
            AiFuncUtils.addFunctionEntities(list, cnjfVideo, specialEffects, housePen,reDraw);
            AiFuncUtils.addFunctionEntities(list, aiDance, lip, avatar,aiPaint);
            list.add(aiPPT);
            list.add(beltaRa);
            statTracker.reportEvent(5, FunnelEventReporter.AI_SELECT_AD_TYPE_3);
        } else if (type == 4 && isPaid) {
            AiFuncUtils.addFunctionEntities(list, cnjfVideo, greetVideo, tyVideo,threeImgBg);
            AiFuncUtils.addFunctionEntities(list, specialEffects, housePen, reDraw,aiDance);
            AiFuncUtils.addFunctionEntities(list, lip, avatar, aiPPT,aiPaint);
            list.add(beltaRa);
            statTracker.reportEvent(3, FunnelEventReporter.AI_SELECT_AD_TYPE_4);
        } else if (type == 6 && isPaid) {
            AiFuncUtils.addFunctionEntities(list, cnjfVideo, greetVideo, tyVideo,threeImgBg);
            AiFuncUtils.addFunctionEntities(list, specialEffects, housePen, reDraw,aiDance);
            AiFuncUtils.addFunctionEntities(list, lip, avatar, aiPaint, beltaRa);
            statTracker.reportEvent(5, FunnelEventReporter.AI_SELECT_AD_TYPE_6);
        } else if (type == 2 && isPaid) {
            AiFuncUtils.addFunctionEntities(list, cnjfVideo, greetVideo, tyVideo,threeImgBg);
            AiFuncUtils.addFunctionEntities(list, specialEffects, housePen, reDraw,aiDance);
            AiFuncUtils.addFunctionEntities(list, lip, avatar, aiPPT, beltaRa);
            statTracker.reportEvent(5, FunnelEventReporter.AI_SELECT_AD_TYPE_2);
        } else if (type == 9 && isPaid) {
            AiFuncUtils.addFunctionEntities(list, cnjfVideo, greetVideo, tyVideo,threeImgBg);
            AiFuncUtils.addFunctionEntities(list, specialEffects, housePen, reDraw,lip);
            AiFuncUtils.addFunctionEntities(list, avatar, aiPPT, aiPaint,beltaRa);
            statTracker.reportEvent(3, FunnelEventReporter.AI_SELECT_AD_TYPE_9);
        } else if (type == 10 && isPaid) {
            AiFuncUtils.addFunctionEntities(list, cnjfVideo, greetVideo, tyVideo,threeImgBg);
            AiFuncUtils.addFunctionEntities(list, specialEffects, housePen, reDraw,aiDance);
            AiFuncUtils.addFunctionEntities(list, lip, aiPPT,aiPaint, beltaRa);
            statTracker.reportEvent(3, FunnelEventReporter.AI_SELECT_AD_TYPE_10);
        } else if (type == 11 && isPaid) {
            AiFuncUtils.addFunctionEntities(list, cnjfVideo, greetVideo, tyVideo,threeImgBg);
            AiFuncUtils.addFunctionEntities(list, specialEffects, housePen, aiDance,lip);
            AiFuncUtils.addFunctionEntities(list, avatar, aiPPT,aiPaint, beltaRa);
            statTracker.reportEvent(4, FunnelEventReporter.AI_SELECT_AD_TYPE_11);
        }else if (type == 12 && isPaid) {
            AiFuncUtils.addFunctionEntities(list, cnjfVideo, greetVideo, tyVideo,threeImgBg);
            AiFuncUtils.addFunctionEntities(list, specialEffects, reDraw, housePen,aiDance);
            AiFuncUtils.addFunctionEntities(list, avatar, aiPPT,aiPaint, beltaRa);
            statTracker.reportEvent(3, FunnelEventReporter.AI_SELECT_AD_TYPE_12);
        }else if (type == 13 && isPaid) {
            AiFuncUtils.addFunctionEntities(list, greetVideo, tyVideo,threeImgBg,specialEffects);
            AiFuncUtils.addFunctionEntities(list, reDraw, aiDance, lip,avatar);
            list.add(aiPPT);
            list.add(aiPaint);
            list.add(beltaRa);
            statTracker.reportEvent(5, FunnelEventReporter.AI_SELECT_AD_TYPE_13);
        }else if (type == 14 && isPaid) {
            AiFuncUtils.addFunctionEntities(list, greetVideo, tyVideo,threeImgBg,specialEffects);
            AiFuncUtils.addFunctionEntities(list, reDraw, aiDance, lip,avatar);
            list.add(aiPPT);
            list.add(aiPaint);
            list.add(beltaRa);
            // For type 14 the event is reported only when isAttributionAdType14 also holds, while
            // the list is built either way.
            if(UserManage.isAttributionAdType14()) {
                statTracker.reportEvent(5, FunnelEventReporter.AI_SELECT_AD_TYPE_14);
            }
        } else if(UserManage.shouldShowPlayGuide()){
            AiFuncUtils.addFunctionEntities(list, cnjfVideo, greetVideo,tyVideo,threeImgBg);
            AiFuncUtils.addFunctionEntities(list, specialEffects, reDraw, aiDance,lip);
            AiFuncUtils.addFunctionEntities(list, avatar, aiPPT,aiPaint, beltaRa);
        }else if(UserManage.isAttributionNotOrganic()){
            AiFuncUtils.addFunctionEntities(list, cnjfVideo, specialEffects, housePen,reDraw);
            AiFuncUtils.addFunctionEntities(list, aiDance, lip, avatar,aiPaint);
            list.add(aiPPT);
            list.add(beltaRa);
        }else{
            AiFuncUtils.addFunctionEntities(list, cnjfVideo, greetVideo, tyVideo,threeImgBg);
            AiFuncUtils.addFunctionEntities(list, specialEffects, reDraw, aiDance,lip);
            AiFuncUtils.addFunctionEntities(list, avatar, aiPPT,aiPaint, beltaRa);
        }

        // Removal runs after any branch by object identity. When the branch never added the entry,
        // as with cnjfVideo for types 13 and 14, the call changes nothing.
        if (!UserManage.isShowGreet()) {
            list.remove(cnjfVideo);
        }

        // Same rule for the three-image entry, which branch 3 and the non-organic branch never
        // add.
        if (!UserManage.isThreeImgSwitchOn()) {
            list.remove(threeImgBg);
        }

        // The current activity supplies the context used to resolve the download_resources
        // directory.
        Context context = AppContext.getCurrentActivity();
        // size is read after the removals, and the loop only edits entries in place, so it stays
        // valid.
        int size = list.size();
        String downDir = FileUtils.getQuatetorDir(context, "download_resources");

        for (int i = 0; i < size; i++) {
            AiSelectFuncEntity entity = list.get(i);
            // Since "https" also starts with "http", this accepts any URL beginning with http;
            // local paths are left alone.
            if (entity.videoUrl.startsWith("https") || entity.videoUrl.startsWith("http")) {
                // The local file name is derived from the URL's parent and name. When
                // ShowLimitGate.isWithinLimit accepts that path, the entity plays from disk;
                // otherwise it keeps its remote URL.
                String name = FileUtils.buildParentAndNameKey(entity.videoUrl);
                File file = new File(downDir, name);
                if (ShowLimitGate.isWithinLimit(file.getPath())) {
                    entity.videoUrl = file.getPath();
                }else{
                    ShowLimitGate.getInstance();
                    FileUtils.buildParentAndNameKey(entity.videoUrl);
                }
            }
        }

        // The show event is reported once per load, after the entries have been chosen and
        // rewritten.
        statTracker.reportEvent(5, FunnelEventReporter.AI_SELECT_SHOW);
        adapter.setItems(list);

        // 默认全部选中
        List<AiSelectFuncEntity> items = adapter.getItems();
        // Keys are positions 0 to n-1, all set to true, so every entry starts selected. Ten items
        // make the count text show 10.
        for (int i = 0; i < items.size(); i++) {
            adapter.checkedStates.put(i, Boolean.TRUE);
        }
        adapter.notifyDataChanged();
        // The runnable is posted to the list's queue, so it runs later on the UI thread, after the
        // newly set items have had a chance to be laid out.
        recyclerView.post(new TaskDispatchRunnable(4, this));
        updateSelectedCount();
    }

    @Override
    public final void refreshData() {
        // Refreshing only stops the preview players; the list contents and checked states stay as
        // they are.
        releaseVideos();
    }

    @Override
    public final void initViews() {
        statTracker = FunnelEventReporter.getInstance();
        // Play-guide users get the guide event reported twice, with 5 and 6 as the first argument.
        if(UserManage.shouldShowPlayGuide()){
            statTracker.reportEvent(5, FunnelEventReporter.AI_SELECT_GUIDE);
            statTracker.reportEvent(6, FunnelEventReporter.AI_SELECT_GUIDE);
        }
        if(UserManage.isAttributionNotOrganic()){
            statTracker.reportEvent(5, FunnelEventReporter.AI_SELECT_NON_ORGANIC);
        }
        recyclerView = binding.recyclerView;
        selectedCountView = binding.titleText;
        // The adapter must exist before loadFunctionList, which fills it and writes its
        // checkedStates.
        adapter = new AiFuncAdapter(activity);
        adapter.setOnItemClickListener2(this);
        AiFuncUtils.setLinearLayout(androidx.recyclerview.widget.RecyclerView.VERTICAL,recyclerView);
        recyclerView.setAdapter(adapter);
        // Previews are rescanned only when scrolling settles; 0 is RecyclerView.SCROLL_STATE_IDLE.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                if (newState == 0) {
                    playVisibleVideos();
                }

            }
        });
        // Tapping the count text routes to onClick, which continues the flow.
        selectedCountView.setOnClickListener(this);
        // Runs last because it needs recyclerView, adapter, selectedCountView and statTracker, all
        // set just above.
        loadFunctionList();
    }
    /**
     * 播放视图区域内的视频
     */
    public final void playVisibleVideos() {
        // Guards cover a call before initViews, a scan already in progress and an empty list. Each
        // returns without touching any player.
        if (recyclerView == null) {
            return;
        }

        if (scanning) {
            return;
        }
        if (adapter == null) {
            return;
        }
        if (adapter.getItems().isEmpty()) {
            return;
        }

        // Only attached children are scanned, so rows recycled off screen are not visited.
        int visibleItemCount = recyclerView.getChildCount();

        // The flag is cleared on both exits, the early return for a missing tag and the normal
        // end.
        scanning = true;
        for (int i = 0; i < visibleItemCount; i++) {
            View childView = recyclerView.getChildAt(i);
            if (childView != null) {
                // The holder comes from the row's tag, which this code expects every bound row to
                // carry.
                AiFuncAdapter.FuncViewHolder holder = (AiFuncAdapter.FuncViewHolder)childView.getTag();

                // A missing tag ends the whole scan, so rows after it are neither started nor
                // paused this round.
                if (holder == null) {
                    // 出现这种情况说明tag丢了，那么就不玩了
                    scanning = false;
                    return;
                }

                // getLocalVisibleRect fills bounds with the card's visible part in its own
                // coordinates. A card counts as fully visible only when top is 0 and bottom equals
                // its height. Example: a 400-pixel card with 100 pixels clipped at the top has top
                // 100, so it is paused and released.
                Rect bounds = new Rect();
                holder.cardView.getLocalVisibleRect(bounds);
                int height = holder.cardView.getHeight();

                BaseVideoView videoView = holder.videoView;
                if (bounds.top == 0 && bounds.bottom == height) {
                    // A new controller is created every time a card is found fully visible, and
                    // the URL is read from the adapter item at holder.position.
                    BaseVideoController controller = new StandardVideoController(context);
                    // 设置控制器
                    videoView.setVideoController(controller);
                    // 设置播放地址
                    videoView.setUrl(((AiSelectFuncEntity) adapter.getItems().get(holder.position)).videoUrl);
                    // 添加控制层组件
                    controller.addControlComponent(holder.playerView,true);
                    // 设置缩放类型
                    videoView.setScreenScaleType(5);
                    // 设置静音
                    videoView.setMute(true);
                    // 设置循环播放
                    videoView.setLooping(true);
                    // 开始播放
                    videoView.start();

                    // Recorded so releaseVideos can stop this player when the list is refreshed or
                    // hidden.
                    activeVideoViews.add(videoView);
                } else {
                    // Partly visible cards are paused and released but stay in activeVideoViews
                    // until releaseVideos clears it.
                    videoView.pause();
                    videoView.release();
                }
            }
        }
        scanning = false;
    }

    public final void releaseVideos() {
        if (activeVideoViews == null || activeVideoViews.isEmpty()) {
            return;
        }

        // Each recorded view is paused then released. The clear that follows keeps the next call
        // from touching them again.
        for (int i = 0; i < activeVideoViews.size(); i++) {
            ((VideoView)activeVideoViews.get(i)).pause();
            ((VideoView)activeVideoViews.get(i)).release();
        }

        activeVideoViews.clear();
    }

    /**
     * Counts only entries whose stored value is true, skipping null keys and values. Example:
     * {0:true, 1:false, 2:true} gives 2, which is formatted into R.string.select_ai_text.
     */
    public final void updateSelectedCount() {
        int selectedCount = 0;
        Set<Integer> s = adapter.checkedStates.keySet();
        for (Integer itemPosition : s) {
            if (itemPosition == null) {
                continue;
            }

            Boolean checked = adapter.checkedStates.get(itemPosition);

            if (checked == null) {
                continue;
            }

            if (checked) {
                ++selectedCount;
            }
        }

        selectedCountView.setText(getString(R.string.select_ai_text, selectedCount));
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final void onHiddenChanged(boolean delay) {
        // The flag is true when the fragment becomes hidden. Then the list is hidden and its
        // players released; otherwise the list is shown again and a SwitchActionRunnable is posted
        // on it.
        if (delay) {
            recyclerView.setVisibility(View.GONE);
            releaseVideos();
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.post(new SwitchActionRunnable(6, this));
        }

    }

    @Override
    public final void onItemClick(ViewHolder itemView, View subView, Object item, int position) {
        AiSelectFuncEntity entity = (AiSelectFuncEntity)item;
        View itemClickView = itemView.getView(R.id.view_check_area);
        CheckBox checkbox =(CheckBox)  itemView.getView(R.id.cb_select);
        // Only a tap on view_check_area toggles selection; clicks on other child views are ignored.
        if (subView == itemClickView) {
            // The checkbox is toggled first and its new state is stored at this position, so
            // updateSelectedCount sees the change. Example: tapping a checked row stores false and
            // lowers the count by one.
            checkbox.setChecked(!checkbox.isChecked());
            adapter.checkedStates.put(position, checkbox.isChecked());
            updateSelectedCount();
        }
    }

    @Override
    public final void onClick(View v) {
        // ClickGuard.isFastClick drops rapid repeat taps on the same view before any event or
        // navigation happens.
        if (ClickGuard.isFastClick(v)) {
            return;
        }
        // Only the count text is handled here; other views that forward clicks are ignored.
        if(v==selectedCountView) {
            if (UserManage.isAttributionNotOrganic()) {
                statTracker.reportEvent(6, FunnelEventReporter.AI_SELECT_NON_ORGANIC);
            }
            // For play-guide users the choice goes to UserManage.actionHandler: 5 when guide data
            // with a non-empty guideVideoUrl exists, otherwise 4. Nothing happens if no handler is
            // set.
            if (UserManage.shouldShowPlayGuide()){
                if (UserManage.actionHandler != null) {
                    PlayGuideDataEntity guideDataEntity;
                    boolean b = UserManage.shouldShowPlayGuide() && (guideDataEntity = UserManage.getPlayGuideDataEntity()) != null && !TextUtils.isEmpty(guideDataEntity.guideVideoUrl);
                    if (b ){
                        UserManage.actionHandler.onAction(5);
                    }else {
                        UserManage.actionHandler.onAction(4);
                    }
                }
            }else{
                // Other users open GuideLoadEngineActivity, and the activity that AppContext
                // reports as current is then finished.
                Intent intent = new Intent(activity, GuideLoadEngineActivity.class);
                activity.startActivity(intent);
                AppContext.getCurrentActivity().finish();
            }
        }
    }
}
