/*
 * Previews style videos in a popup, with a MediaPlayer rendering onto a TextureView. Arrow buttons
 * step through the styles, and a separate button applies the current one. Switching styles
 * disables the arrows and runs a PreviewLoadTask on a background pool; either the player's
 * prepared callback or a failed setup in playSource turns them back on. The click handler and the
 * player callbacks share the prepared flag and audioOpenState, so taps before preparation do
 * nothing and each new source gets the chosen volume. The player is created and wired in
 * onViewCreated and released when the popup is dismissed.
 */
package com.belmevel.baselib.pop;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.belmevel.quatetor.ui.CaseDispatchRunnable;
import com.belmevel.quatetor.widgets.QuateTorMixVideoStyleWidget;
import com.belmevel.baselib.R;
import com.belmevel.baselib.utils.FileUtils;

import java.io.File;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;

import app.selection.StyleSelection;

import razerdp.basepopup.BasePopupWindow;

import app.core.AppContext;
import callback.VideoTextureListener;
import task.PreviewLoadTask;

public class PopSelectCornerVideoPreview extends BasePopupWindow implements View.OnClickListener {

    public final Context context;
    public ImageView closeButton;
    public TextureView textureView;
    public ImageView audioButton;
    public ImageView previousStyleButton;
    public ImageView nextStyleButton;
    public List<String> styleNames;
    public StyleSwitchListener styleListener;
    public ImageView playButton;
    public TextView makeSameButton;
    public ImageView videoFrame;
    public MediaPlayer mediaPlayer;
    /**
     * True only from onPrepared until the next bindPlayerListeners call. The play toggle checks it
     * before calling start.
     */
    public boolean prepared;
    /**
     * Starts true. The audio button flips it, and onPrepared applies it to each new source.
     */
    public boolean audioOpenState = true;
    public static final int DEFAULT_INDEX = 0;
    public int styleIndex;
    public FrameLayout loadingView;
    /**
     * While false, a prepared source waits for a tap on the frame, the texture or the play button
     * before it plays.
     */
    public boolean autoPlay = false;
    /**
     * The player callbacks and the failure path post their UI changes through this handler, so
     * views are only touched on the main thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());


    public PopSelectCornerVideoPreview(Context context) {
        super(context);
        setContentView(R.layout.pop_select_corner_video_preview);
        this.context = context;
        setBackgroundColor(context.getColor(R.color.color_trans_black_80));
    }

    /**
     * forward is true for the next arrow and false for the previous one. Each call submits the
     * task to a newly created cached pool.
     */
    public final void loadStyle(boolean forward) {
        // The arrows stay disabled while a load runs, so a second tap cannot start an overlapping
        // load.
        nextStyleButton.setEnabled(false);
        previousStyleButton.setEnabled(false);
        playButton.setVisibility(View.GONE);

        Executors.newCachedThreadPool().submit(new PreviewLoadTask(4, this, forward));
    }

    public final void bindPlayerListeners() {
        // Reset here so that a tap cannot start a source that is still preparing.
        prepared = false;
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                loadingView.setVisibility(View.GONE);
                nextStyleButton.setEnabled(true);
                previousStyleButton.setEnabled(true);
                // Every newly prepared source follows audioOpenState.
                float volume = audioOpenState ? 1f : 0f;
                mp.setVolume(volume, volume);
                prepared = true;
                if (!mp.isPlaying()) {
                    // Playback starts by itself only when autoPlay is set; otherwise the
                    // play-button path in onClick starts it.
                    if (autoPlay) {
                        mp.start();
                    }
                }
                // The cover image stays up for 200 ms after preparation and is then hidden. The
                // timer cancels itself so its thread ends after that single run.
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        timer.cancel();
                        // The hide is posted through whichever activity is current when the timer
                        // fires.
                        Activity activity = AppContext.getCurrentActivity();
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                videoFrame.setVisibility(View.GONE);
                            }
                        });
                    }
                }, 200);
            }
        });

        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener and Replay does not restart a failed player.
                mainHandler.post(new CaseDispatchRunnable(19, PopSelectCornerVideoPreview.this));
                return true;
            }
        });

        // Completion restarts playback, so a preview loops until it is paused or the popup is
        // dismissed.
        mediaPlayer.setOnCompletionListener(new Replay());
    }

    /**
     * MediaPlayer only accepts setDataSource in its idle state, so the player must be new or reset
     * before each call; otherwise the exception lands in the catch below.
     */
    public final void playSource(String source) {
        try {
            // This test uses contains, while the download check below uses startsWith. For
            // example, a local path such as "/videos/http_clip.mp4" takes this branch, and if no
            // cached copy exists it is played directly without any download.
            if (source.contains("https") || source.contains("http")) {
                // 1、定义期望的缓存目录和文件名
                String downloadDir = FileUtils.getQuatetorDir(context, "download_resources");
                // The cache file name is derived from the source by FileUtils, so the same source
                // always maps to the same cached file.
                String fileName = FileUtils.buildParentAndNameKey(source);

                // 2. 检查本地缓存中是否存在该文件
                File cachedFile = new File(downloadDir, fileName);
                if (cachedFile.exists()) {
                    mediaPlayer.setDataSource(cachedFile.getPath());
                } else {
                    // 3. 不存在，则开始下载
                    if (source.startsWith("https") || source.startsWith("http")) {
                        // The download runs alongside streaming. This playback uses the remote
                        // URL, and a later call for the same source finds the cached file.
                        FileUtils.downloadWithName(source, downloadDir, new SilentDownloadListener());
                    }
                    mediaPlayer.setDataSource(source);
                }
            } else {
                mediaPlayer.setDataSource(source);
            }

            // Prepare runs asynchronously and onPrepared does the UI work. If anything above
            // throws, no prepare is requested and the loading state is cleared.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            // Posted through the main handler so the views change on the main thread, whichever
            // thread called playSource. It restores the loading view and the arrows that loadStyle
            // disabled.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    loadingView.setVisibility(View.GONE);
                    nextStyleButton.setEnabled(true);
                    previousStyleButton.setEnabled(true);
                }
            });
        }
    }

    @Override
    public final void onClick(View v) {
        if (v == closeButton) {
            dismiss();
        } else if (v == makeSameButton) {
            dismiss();
            StyleSwitchListener listener = styleListener;
            if (listener != null) {
                // The listener is used as a StyleSelection. Its owner widget's adapter takes the
                // selection's index as selected and refreshes, so the list shows this style as
                // chosen.
                StyleSelection selection = (StyleSelection) listener;
                QuateTorMixVideoStyleWidget widget = (QuateTorMixVideoStyleWidget) selection.owner;
                int index = selection.index;
                QuateTorMixVideoStyleWidget.SubTagAdapter adapter = widget.subTagAdapter;
                adapter.selectedIndex = index;
                adapter.notifyDataChanged();
            }
        } else if (v == videoFrame || v == textureView || v == playButton) {
            // A playing video is paused and the play button shown. A paused video resumes only
            // once it is prepared.
            if (mediaPlayer.isPlaying()) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
                playButton.setVisibility(View.VISIBLE);
            } else if (prepared) {
                mediaPlayer.start();
                playButton.setVisibility(View.GONE);
            }
        } else if (v == previousStyleButton) {
            // The loading view shown here is hidden again in onPrepared or in the playSource
            // failure path.
            loadingView.setVisibility(View.VISIBLE);
            loadStyle(false);
        } else if (v == nextStyleButton) {
            loadingView.setVisibility(View.VISIBLE);
            loadStyle(true);
        } else if (v == audioButton) {
            if (audioOpenState) {
                // Volume and icon change only when a player exists. With no player, the tap leaves
                // audioOpenState unchanged.
                if (mediaPlayer != null) {
                    audioButton.setImageResource(R.mipmap.pay_audio_close);
                    mediaPlayer.setVolume(0f, 0f);
                    audioOpenState = false;
                }
            } else {
                if (mediaPlayer != null) {
                    mediaPlayer.setVolume(1f, 1f);
                    audioButton.setImageResource(R.mipmap.pay_audio);
                    audioOpenState = true;
                }
            }
        }
    }

    @Override
    public final void onDismiss() {
        super.onDismiss();
        // Releasing the player when the popup closes also stops any playback that is still
        // running.
        if (mediaPlayer != null) mediaPlayer.release();
    }

    @Override
    public final void onViewCreated(View contentView) {
        CardView mCard = findViewById(R.id.card_data);

        loadingView = findViewById(R.id.frame_loading);
        closeButton = findViewById(R.id.img_pop_close);
        textureView = findViewById(R.id.texture_view);
        previousStyleButton = findViewById(R.id.img_previous_style);
        nextStyleButton = findViewById(R.id.img_next_style);
        videoFrame = findViewById(R.id.img_video_frame);
        playButton = findViewById(R.id.play_btn);
        audioButton = contentView.findViewById(R.id.img_audio);
        makeSameButton = findViewById(R.id.tv_make_same);


        closeButton.setOnClickListener(this);
        makeSameButton.setOnClickListener(this);
        textureView.setOnClickListener(this);
        playButton.setOnClickListener(this);
        videoFrame.setOnClickListener(this);
        audioButton.setOnClickListener(this);
        previousStyleButton.setOnClickListener(this);
        nextStyleButton.setOnClickListener(this);


        // The player and its listeners are in place before VideoTextureListener is attached; that
        // listener receives this popup.
        mediaPlayer = new MediaPlayer();
        bindPlayerListeners();
        VideoTextureListener videoTextureListener = new VideoTextureListener(this);
        textureView.setSurfaceTextureListener(videoTextureListener);
    }

    public interface StyleSwitchListener {
    }
}
