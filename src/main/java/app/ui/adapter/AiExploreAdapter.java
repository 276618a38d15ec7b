/*
 * Builds the list of AI feature cards shown on the explore screen and binds each card's text,
 * cover image or before/after slider, optional muted looping video and blessing overlay.
 * loadFunctions creates a fixed set of candidate entries, drops some based on user and channel
 * flags, and keeps only those whose funcId matches a server tab entry, in server order, before
 * passing them to setData. getItemViewType and getLayoutId work as a pair: blessing and assistant
 * entries get their own layouts, and every other entry uses the shared video layout. Each bind
 * attaches a new MutePreparedListener and LoopCompletionListener, which silence playback and
 * restart it when it ends.
 */
package app.ui.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.FragmentActivity;

import app.lorrotor.HomeTab;
import app.base.BaseRecyclerAdapter;
import app.base.ViewHolder;
import app.guide.AiFuncUtils;
import app.util.ListUtils;
import app.preview.compare.ImageCompareRunnable;
import com.belmevel.quatetor.R;
import com.belmevel.baselib.entities.QuateTorExploreEntity;
import com.belmevel.baselib.entities.AiExploreFunctionEntity;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.baselib.utils.ShowLimitGate;
import com.belmevel.baselib.widgets.AiComparisonImageView2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>Description: AI探索 </p>
 */
public final class AiExploreAdapter extends BaseRecyclerAdapter {


    /**
     * Used to resolve the download directory in loadFunctions and for the network check before
     * starting playback in bindItem.
     */
    public final Context context;
    /**
     * Main-looper handler passed to every MutePreparedListener, so its delayed task runs on the UI
     * thread.
     */
    public final Handler mainHandler;
    /**
     * Holds the server result most recently passed to loadFunctions.
     */
    public AiExploreFunctionEntity.ResultBean exploreResult;

    public AiExploreAdapter(FragmentActivity activity) {
        super(activity);

        context = (Context) AiFuncUtils.weakFragmentActivity(activity);

        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * result is dereferenced without a check, so a null result, or a null tab list, throws
     * NullPointerException before setData runs and leaves the old items in place.
     */
    public void loadFunctions(AiExploreFunctionEntity.ResultBean result) {

        this.exploreResult = result;

        // entityList holds every candidate card; boxEntities is the filtered output in server
        // order that becomes the adapter data.
        List<QuateTorExploreEntity> entityList = new ArrayList<>();
        List<QuateTorExploreEntity> boxEntities = new ArrayList<>();


        // Each entry takes its id and title from HomeTab and carries a button label, an optional
        // subtitle (empty for some), a cover drawable and a video path; every path built here is
        // empty, so the local-file loop below skips all of them.
        QuateTorExploreEntity musicBoxEntity = new QuateTorExploreEntity();
        musicBoxEntity.funcId = HomeTab.AI_MUSIC.id;
        musicBoxEntity.projectName = HomeTab.AI_MUSIC.name;
        musicBoxEntity.funcName = "开始写歌";
        musicBoxEntity.explainMessage = "一行灵感生成原创歌曲";
        musicBoxEntity.videoFirstFrame = R.drawable.explore_ai_music;
        musicBoxEntity.funcVideoPath = "";


        QuateTorExploreEntity muscleBoxEntity = new QuateTorExploreEntity();
        muscleBoxEntity.funcId = HomeTab.AI_MUSCLE.id;
        muscleBoxEntity.projectName = HomeTab.AI_MUSCLE.name;
        muscleBoxEntity.funcName = "立即创作";
        muscleBoxEntity.explainMessage = "";
        muscleBoxEntity.videoFirstFrame = R.drawable.musical_picture;
        muscleBoxEntity.funcVideoPath = "";


        QuateTorExploreEntity pptBoxEntity = new QuateTorExploreEntity();
        pptBoxEntity.funcId = HomeTab.AI_PPT_FILE.id;
        pptBoxEntity.projectName = HomeTab.AI_PPT_FILE.name;
        pptBoxEntity.funcName = "开始生成";
        pptBoxEntity.explainMessage = "一键生成动态PPT";
        pptBoxEntity.videoFirstFrame = R.drawable.cl_ppt;
        pptBoxEntity.funcVideoPath = "";


        QuateTorExploreEntity aiAssistantBoxEntity = new QuateTorExploreEntity();
        aiAssistantBoxEntity.funcId = HomeTab.AI_ASSISTANT.id;
        aiAssistantBoxEntity.projectName = HomeTab.AI_ASSISTANT.name;
        aiAssistantBoxEntity.funcName = "开始使用";
        aiAssistantBoxEntity.explainMessage = "性能对标GPT4o正式版";
        aiAssistantBoxEntity.videoFirstFrame = R.drawable.cl_ai_assistant;
        aiAssistantBoxEntity.funcVideoPath = "";

        QuateTorExploreEntity danceBoxEntity = new QuateTorExploreEntity();
        danceBoxEntity.funcId = HomeTab.AI_PIC_DANCE.id;
        danceBoxEntity.projectName = HomeTab.AI_PIC_DANCE.name;
        danceBoxEntity.funcName = "生成视频";
        danceBoxEntity.explainMessage = "一键让照片跳热舞";
        danceBoxEntity.videoFirstFrame = R.drawable.cl_picture_ai_dance;
        danceBoxEntity.funcVideoPath = "";

        QuateTorExploreEntity rankListBoxEntity = new QuateTorExploreEntity();
        rankListBoxEntity.funcId = HomeTab.AI_PERSON.id;
        rankListBoxEntity.projectName = HomeTab.AI_PERSON.name;
        rankListBoxEntity.funcName = "生成视频";
        rankListBoxEntity.explainMessage = "";
        rankListBoxEntity.videoFirstFrame = R.drawable.explore_ai_person;
        rankListBoxEntity.funcVideoPath = "";


        QuateTorExploreEntity singBoxEntity = new QuateTorExploreEntity();
        singBoxEntity.funcId = HomeTab.AI_PIC_SING.id;
        singBoxEntity.projectName = HomeTab.AI_PIC_SING.name;
        singBoxEntity.funcName = "生成视频";
        singBoxEntity.explainMessage = "宠物萌娃开口唱歌";
        singBoxEntity.videoFirstFrame = R.drawable.cl_picture_ai_sing;
        singBoxEntity.funcVideoPath = "";


        QuateTorExploreEntity daltaDorBoxEntity = new QuateTorExploreEntity();
        daltaDorBoxEntity.funcId = HomeTab.AI_PIC_MOSAIC.id;
        daltaDorBoxEntity.projectName = HomeTab.AI_PIC_MOSAIC.name;
        daltaDorBoxEntity.funcName = "生成图片";
        daltaDorBoxEntity.explainMessage = "";
        daltaDorBoxEntity.videoFirstFrame = R.drawable.create_mosaic;
        daltaDorBoxEntity.funcVideoPath = "";


        QuateTorExploreEntity selreRenBoxEntity = new QuateTorExploreEntity();
        selreRenBoxEntity.funcId = HomeTab.AI_PIC_ENHANCE.id;
        selreRenBoxEntity.projectName = HomeTab.AI_PIC_ENHANCE.name;
        selreRenBoxEntity.funcName = "生成图片";
        selreRenBoxEntity.explainMessage = "让任何照片细节清晰可见";
        // This cover is never displayed, because bindItem hides coverView for AI_PIC_ENHANCE and
        // shows the comparison slider instead.
        selreRenBoxEntity.videoFirstFrame = R.drawable.explore_ai_person;
        selreRenBoxEntity.funcVideoPath = "";


        QuateTorExploreEntity blessingBoxEntity = new QuateTorExploreEntity();
        blessingBoxEntity.funcId = HomeTab.AI_BLESSING.id;
        blessingBoxEntity.projectName = HomeTab.AI_BLESSING.name;
        blessingBoxEntity.funcName = "生成视频";
        blessingBoxEntity.explainMessage = "";
        blessingBoxEntity.videoFirstFrame = R.drawable.ai_blessing;
        blessingBoxEntity.funcVideoPath = "";

        // Output order comes from the server list below, so this candidate order matters only when
        // more than one candidate shares a funcId.
        ListUtils.addAll(entityList, blessingBoxEntity, rankListBoxEntity, danceBoxEntity, singBoxEntity);
        ListUtils.addAll(entityList, musicBoxEntity, daltaDorBoxEntity, selreRenBoxEntity, pptBoxEntity);

        entityList.add(muscleBoxEntity);
        entityList.add(aiAssistantBoxEntity);

        // The same greet flag also governs the blessing overlay in bindItem, so the overlay and
        // this entry are turned off together.
        if (!UserManage.isShowGreet()) {
            entityList.remove(blessingBoxEntity);
        }

        if ("toutiao".equals(UserManage.getUmChannel())) {
            entityList.remove(muscleBoxEntity);
        }

        // keep only the functions enabled by the server, in the server's tab order
        for (int i = 0; i < result.getAiFunctionTabVOList().size(); i++) {
            // Example: server aiTypes [AI_PPT_FILE, AI_MUSIC, an id with no candidate] give [ppt,
            // music]; the unknown id adds nothing, and an id listed twice by the server adds the
            // same entity twice.
            for (int j = 0; j < entityList.size(); j++) {
                if (result.getAiFunctionTabVOList().get(i).getAiType() == entityList.get(j).funcId) {
                    boxEntities.add(entityList.get(j));
                }
            }
        }

        // Candidate local copies live under this directory, keyed by the parent-and-name key built
        // from each video URL.
        String parentPath = FileUtils.getQuatetorDir(context, "download_resources");
        for (QuateTorExploreEntity entity : boxEntities) {

            // Entries without a video path keep only their static cover image.
            if (TextUtils.isEmpty(entity.funcVideoPath)) {
                continue;
            }
            String parentAndName = FileUtils.buildParentAndNameKey(entity.funcVideoPath);
            File file = new File(parentPath, parentAndName);

            // When the gate accepts the local file path, the entry's path is replaced with it so
            // bindItem plays that file; otherwise the entry keeps its original path.
            if (!ShowLimitGate.isWithinLimit(file.getPath())) {
                if (entity.funcVideoPath.startsWith("https") || entity.funcVideoPath.startsWith("http")) {
                    ShowLimitGate.getInstance();
                    FileUtils.buildParentAndNameKey(entity.funcVideoPath);
                }
            } else {
                entity.funcVideoPath = file.getPath();
            }
        }
        // Replaces the adapter items with the filtered list, which may be empty if the server
        // enables none of the candidates.
        setData(boxEntities);
    }


    /**
     * Paired with getItemViewType: the blessing and assistant ids select their own layouts, and
     * any other type falls through to the video layout.
     */
    @Override
    public int getLayoutId(int viewType) {
        if (viewType == HomeTab.AI_BLESSING.id) {
            return R.layout.cl_rank_list;
        } else if (viewType == HomeTab.AI_ASSISTANT.id) {
            return R.layout.cl_ai_assistant;
        } else {
            return R.layout.cl_ai_func_video;
        }
    }

    /**
     * Example: a dance entry at position 3 returns 3, which getLayoutId sends to the video layout;
     * a blessing entry at any position returns AI_BLESSING.id.
     */
    @Override
    public int getItemViewType(int position) {
        int type = position;
        int funcId = ((QuateTorExploreEntity) getItems().get(position)).funcId;
        if (funcId == HomeTab.AI_BLESSING.id) {
            type = HomeTab.AI_BLESSING.id;
        } else if (funcId == HomeTab.AI_ASSISTANT.id) {
            type = HomeTab.AI_ASSISTANT.id;
        }
        return type;
    }

    @Override
    public void bindItem(final ViewHolder holder, final Object objT, int position) {


        QuateTorExploreEntity entity = (QuateTorExploreEntity) objT;

        // Keeps this holder out of the recycled pool, so a VideoView with attached listeners and a
        // pending slide runnable is not reused for another entry.
        holder.setIsRecyclable(false);
        FrameLayout blessingUserLayout = holder.getView(R.id.blessing_layer);

        VideoView videoView = holder.getView(R.id.explore_video_view);
        ImageView coverView = holder.getView(R.id.explore_video_cover);
        TextView messageView = holder.getView(R.id.explore_video_message);
        TextView projectView = holder.getView(R.id.explore_video_project_name);
        TextView funcNameView = holder.getView(R.id.explore_video_func_name);
        AiComparisonImageView2 imageSeekBar = holder.getView(R.id.image_seek_bar);
        TextView hotView = holder.getView(R.id.ai_assistant_hot);

        projectView.setText(entity.projectName);
        funcNameView.setText(entity.funcName);
        messageView.setText(entity.explainMessage);
        // The "hot" badge appears only on the assistant card and is hidden on all others.
        if (entity.funcId == HomeTab.AI_ASSISTANT.id) {
            hotView.setVisibility(View.VISIBLE);
        } else {
            hotView.setVisibility(View.GONE);

        }

        // Each bind sets the path again and attaches fresh listener instances; cards without a
        // path show only the static cover.
        if (!TextUtils.isEmpty(entity.funcVideoPath)) {

            String coverPath = entity.funcVideoPath;
            MutePreparedListener preparedListener = new MutePreparedListener(this, coverView);
            LoopCompletionListener completionListener = new LoopCompletionListener(videoView);
            videoView.setVideoPath(coverPath);
            videoView.setOnPreparedListener(preparedListener);
            videoView.setOnCompletionListener(completionListener);

            // Playback starts only when the view is idle and a network is available, and this
            // check applies even when the path was replaced with a local file.
            if (!videoView.isPlaying() && NetworkUtils.isNetworkAvailable(context)) {
                videoView.start();
            }
        }

        // The enhance card swaps the cover for a before/after slider that starts sliding 150 ms
        // after every bind.
        if (entity.funcId == HomeTab.AI_PIC_ENHANCE.id) {
            coverView.setVisibility(View.GONE);
            imageSeekBar.setVisibility(View.VISIBLE);

            imageSeekBar.setImageResources(R.drawable.ai_enhance_before, R.drawable.ai_enhance_after);
            // The runnable is created once per slider view and reused by later binds.
            if (imageSeekBar.autoSlideRunnable == null) {
                imageSeekBar.autoSlideRunnable = new ImageCompareRunnable(imageSeekBar);
            }
            imageSeekBar.slideHandler.postDelayed(imageSeekBar.autoSlideRunnable, 150);
        } else {
            imageSeekBar.setVisibility(View.GONE);
            coverView.setVisibility(View.VISIBLE);
            coverView.setImageResource(entity.videoFirstFrame);
        }

        // && binds tighter than ||, so the overlay shows only for AI_PERSON or AI_BLESSING entries
        // and only while greet is enabled.
        if (entity.funcId != HomeTab.AI_PERSON.id && entity.funcId != HomeTab.AI_BLESSING.id || !UserManage.isShowGreet()) {
            blessingUserLayout.setVisibility(View.GONE);
        } else {
            blessingUserLayout.setVisibility(View.VISIBLE);
        }
        bindClickListener(holder, objT, position);
    }

    @Override
    public int[] getSpacing() {
        return new int[0];
    }

    /**
     * 解决视频播放有声音
     */
    public static final class MutePreparedListener implements MediaPlayer.OnPreparedListener {

        public final ImageView coverView;
        public final Handler handler;

        public MutePreparedListener(AiExploreAdapter adapter, ImageView coverView) {
            this.coverView = coverView;
            this.handler = adapter.mainHandler;
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            // Zero on both channels mutes the audio while the video still plays.
            mp.setVolume(0, 0);
            // Hands this listener to a task that runs on the main thread 500 ms after the player
            // is prepared.
            handler.postDelayed(new androidx.activity.m_2(13, this), 500);
        }
    }

    /**
     * Restarts the same VideoView each time playback ends, so the preview loops until the view
     * goes away.
     */
    public static final class LoopCompletionListener implements MediaPlayer.OnCompletionListener {

        public final VideoView videoView;

        public LoopCompletionListener(VideoView videoView) {
            this.videoView = videoView;
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            videoView.start();

        }
    }

}
