/*
 * Shows a popup for choosing background music for an image-to-video item and, on confirm, starts a
 * background task with the chosen track. The constructor inflates the layout, takes the
 * process-wide ManagedMediaPlayer (creating it if absent), sets up the list adapter and
 * asynchronously requests the music list, whose response goes to a MusicListCallback holding this
 * popup. onClick reads the adapter's selection and reaches the host screen through the pick
 * listener. onDismiss releases the shared player and clears the singleton, so the next popup
 * builds a fresh one.
 */
package com.belmevel.libimgvideo.pop;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dispatch.DeleteRemindListener;

import com.belmevel.quatetor.ui.fragments.MultiTaskRunnable;
import com.belmevel.baselib.entities.aiimgvideo.AiImgVideoHistoryEntity;
import com.belmevel.baselib.net.DataService;
import com.belmevel.libimgvideo.R;
import com.belmevel.libimgvideo.entities.VideoMusicBean;
import com.belmevel.libimgvideo.viewmodel.ImageToVideoViewModel;

import imgvideo.adapter.MusicTypeAdapter;

import app.mivovia.ManagedMediaPlayer;

import java.util.List;
import java.util.concurrent.Executors;

import app.music.MusicListCallback;
import app.imghistory.MusicPickCallbackImpl;

import okhttp3.FormBody;

import razerdp.basepopup.BasePopupWindow;

public class PopImgToVideoMusicBg extends BasePopupWindow implements View.OnClickListener {
    public static final int DEFAULT_INDEX = 0;
    public final Context context;
    public ImageView backButton;
    public RecyclerView musicList;
    public TextView makeVideoButton;
    public RelativeLayout loadingLayout;
    public RelativeLayout errorLayout;
    public List<VideoMusicBean.ResultBean> musicBeans;
    public final ManagedMediaPlayer musicManager;
    public final AiImgVideoHistoryEntity.ListDTO historyItem;
    public MusicTypeAdapter musicAdapter;
    /**
     * The constructor stores a MusicPickCallbackImpl here, and onClick casts it back to that type
     * to reach the host, so any other implementation assigned later would fail that cast.
     */
    public PopImgToVideoMusicBg.MusicPickListener pickListener;

    public interface MusicPickListener {
    }

    public PopImgToVideoMusicBg(Context context, AiImgVideoHistoryEntity.ListDTO historyItem, MusicPickCallbackImpl listener) {
        super(context);
        this.context = context;
        this.pickListener = listener;
        this.historyItem = historyItem;
        setBackPressEnable(true);
        setOutSideDismiss(true);
        setContentView(R.layout.pop_img_to_video_chose_music);
        // Double-checked locking on the class creates the shared player at most once; the inner
        // check stops a second player being made if another thread filled instance between the two
        // checks.
        if (ManagedMediaPlayer.instance == null) {
            synchronized (ManagedMediaPlayer.class) {
                if (ManagedMediaPlayer.instance == null) {
                    ManagedMediaPlayer.instance = new ManagedMediaPlayer(context);
                }
            }
        }
        musicManager = ManagedMediaPlayer.instance;
        // musicList is already used here, so onViewCreated must have bound it by the time
        // setContentView returns.
        LinearLayoutManager layoutManager = new LinearLayoutManager(app.core.AppContext.getCurrentActivity(), RecyclerView.VERTICAL, false);
        musicList.setLayoutManager(layoutManager);
        musicList.setItemAnimator(null);
        DeleteRemindListener remindListener = new DeleteRemindListener(13, PopImgToVideoMusicBg.this);
        musicAdapter = new MusicTypeAdapter(context, remindListener);
        musicList.setAdapter(musicAdapter);
        //获取背景音乐列表
        FormBody body = new FormBody.Builder()
                .add("acsparam", android.support.v4.media.AppHelper.acsParam(app.core.AppContext.context))
                .add("appCode", "quatetor")
                .build();
        DataService.getEnqueue("https://app.example/papp/backgroundmusic", body, new MusicListCallback(this));
    }


    @Override
    public final void onClick(View v) {
        if (v == backButton) {
            dismiss();
        } else if (v == makeVideoButton) {
            // While the loading or error layout is showing, there is no usable list, so the tap is
            // refused with a toast asking the user to pick music.
            if (errorLayout.getVisibility() == View.VISIBLE || loadingLayout.getVisibility() == View.VISIBLE) {
                Toast.makeText(context, "请选择背景音乐", Toast.LENGTH_SHORT).show();
                return;
            }
            //把视频背景音乐更换，
            VideoMusicBean.ResultBean.MusicListBean bean = musicAdapter.selectedMusic;
            // With no explicit choice, the first track of the first category is used; this needs
            // the adapter's first item to be a ResultBean with a non-empty music list, otherwise
            // the cast or get throws.
            if (bean == null) {
                List<VideoMusicBean.ResultBean.MusicListBean> musicList = ((VideoMusicBean.ResultBean) musicAdapter.items.get(DEFAULT_INDEX)).getMusicList();
                bean = musicList.get(DEFAULT_INDEX);
            }
            // With no listener nothing is started and the popup stays open.
            if (pickListener != null) {
                MusicPickCallbackImpl cb = (MusicPickCallbackImpl) pickListener;
                ImageToVideoViewModel viewModel = cb.host.imageToVideoViewModel;
                // Uses the local file when the host reports it playable, otherwise the entity's
                // remote video reference.
                String videoPath = cb.host.checkLocalVideoPlayable() ? cb.host.getVideoPath() : cb.host.videoEntity.video;
                int musicId = bean.getId();
                int id = cb.host.videoEntity.id;
                // Loading is flagged on the calling thread before the task starts; the task then
                // runs on a newly created cached pool while the popup closes.
                viewModel.loading.setValue(true);
                Executors.newCachedThreadPool().execute(new MultiTaskRunnable(viewModel, videoPath, id, musicId));
                dismiss();
            }
        }
    }

    @Override
    public final void onViewCreated(View v) {
        backButton = v.findViewById(R.id.tab_return_btn);
        musicList = v.findViewById(R.id.rv_music_list);
        loadingLayout = v.findViewById(R.id.rl_loading_animation);
        errorLayout = v.findViewById(R.id.rl_load_error_animation);
        musicList = v.findViewById(R.id.rv_music_list);
        makeVideoButton = v.findViewById(R.id.tv_make_video_btn);
        backButton.setOnClickListener(this);
        makeVideoButton.setOnClickListener(this);

    }

    @Override
    public final void onDismiss() {
        super.onDismiss();
        // Releases under the player's own lock and clears the static instance inside it, so a
        // later constructor sees null and creates a new player instead of reusing the released
        // one.
        ManagedMediaPlayer player = musicManager;
        synchronized (player) {
            player.releasePlayer();
            ManagedMediaPlayer.instance = null;
        }
    }
}
