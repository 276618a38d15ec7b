/*
 * A popup that plays a looping video preview on a TextureView, with a still image (frameView)
 * covering it until the player is prepared. onViewCreated makes a first MediaPlayer, and each
 * loadVideo releases the current one and builds another. The new player is muted when audio is
 * off, gets the same listeners and is given a cached local file or the URL. On prepare, playback
 * starts only if autoPlay is true, and 200 ms later the still image is hidden on the UI thread.
 * Dismissing releases the player and clears the field, so onClick's null checks then skip the
 * audio toggle.
 */
package com.belmevel.baselib.pop;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.json.JsonParser;
import com.belmevel.baselib.R;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.utils.ImageLoader;
import app.core.AppContext;
import preview.PreviewSurfaceListener;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import razerdp.basepopup.BasePopupWindow;

public class PopCornerVideoPreview extends BasePopupWindow implements View.OnClickListener {

    public CardView dataCard;
    public ImageView closeView;
    public TextureView textureView;
    public ImageView frameView;
    public TextView makeSameView;
    public ImageView audioView;
    /**
     * Kept for image loading, the cache folder and setVideoSource; it is the same Context given to
     * the super constructor.
     */
    public final Context context;

    public MediaPlayer mediaPlayer;
    /**
     * Reset to false each time listeners are attached, and set to true only in onPrepared.
     */
    public boolean prepared;
    /**
     * Defaults to false, so a prepared video stays paused unless a caller turns this on before
     * preparation finishes.
     */
    public boolean autoPlay = false;

    public ActionListener actionListener;

    /**
     * Outlives a player: loadVideo reads it to mute a new player, so a muted state carries over to
     * the next video.
     */
    public boolean audioOn = true;


    public PopCornerVideoPreview(Context context) {
        super(context);
        setContentView(R.layout.pop_corner_video_preview);
        this.context = context;
        setBackgroundColor(context.getColor(R.color.color_trans_black_80));
    }

    public interface ActionListener {
        void onTap();
    }


    public final void loadVideo(Object imgUrl, String videoUrl) {
        // Views must already exist, since frameView is used at once; the still image is shown
        // again here to cover the gap until the new player is prepared.
        frameView.setVisibility(View.VISIBLE);
        ImageLoader.loadImageWithCacheFlag(context, frameView, imgUrl, true);
        try {
            // Any previous player is released before being replaced, so at most one player is held
            // in the field at a time.
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = new MediaPlayer();
            // Only muting is applied here; a new player is left at its default volume when audio
            // is on.
            if (!audioOn) {
                mediaPlayer.setVolume(0f, 0f);
            }
            initPlayerListeners();
            setVideoSource(videoUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void initPlayerListeners() {
        // Cleared before preparation starts, so prepared is never true for a player that has not
        // finished preparing.
        prepared = false;
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                prepared = true;
                // The mediaPlayer parameter here is the prepared instance itself, which hides the
                // field of the same name.
                if (!mediaPlayer.isPlaying() && autoPlay) {
                    mediaPlayer.start();
                }

                // A new Timer is made on each prepare. Its task runs on a background thread, so
                // the hide is posted to the current activity's UI thread about 200 ms after
                // preparation.
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        AppContext.getCurrentActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                frameView.setVisibility(View.GONE);
                            }
                        });
                    }
                }, 200);
            }
        });

        mediaPlayer.setOnErrorListener(new ErrorListener());

        mediaPlayer.setOnCompletionListener(new CompletionListener());
    }

    public final void setVideoSource(String url) {
        try {
            JsonParser gson = UserManage.gson;
            // The check is a substring test, so a value such as "clip?src=http" counts as online
            // even though it does not start with a scheme.
            boolean online = url.contains("https") || url.contains("http");
            if (online) {
                Context context = this.context;
                String fileDir = FileUtils.getQuatetorDir(context, "download_resources");
                String localName = FileUtils.buildParentAndNameKey(url);
                File tempFile = new File(fileDir, localName);
                // The cache path is download_resources in the app folder plus the key from
                // buildParentAndNameKey; a file that is already there is played locally.
                if (tempFile.exists()) {
                    String path = tempFile.getPath();
                    mediaPlayer.setDataSource(path);
                } else {
                    boolean fullUrl = (url.startsWith("https")) || (url.startsWith("http"));
                    if (fullUrl) {
                        FileUtils.downloadWithName(url, fileDir, new DownloadCallback());
                    }

                    // Streaming starts from the URL without waiting, so the current load never
                    // uses the file being downloaded.
                    mediaPlayer.setDataSource(url);
                }
            } else {
                mediaPlayer.setDataSource(url);
            }
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Restarts playback when the video ends, so it loops. */
    public static final class CompletionListener implements MediaPlayer.OnCompletionListener {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            mediaPlayer.start();
        }
    }

    /** Swallows playback errors. */
    public static final class ErrorListener implements MediaPlayer.OnErrorListener {
        @Override
        public boolean onError(MediaPlayer mediaPlayer, int errorCode, int infoCode) {
            // Returning true marks the error as handled, so MediaPlayer does not go on to call the
            // completion listener and the loop does not restart.
            return true;
        }
    }

    public static final class DownloadCallback implements FileUtils.OnFileWrittenListener {
        /**
         * Ignores the written path, so nothing in the current preview reacts when a download
         * finishes.
         */
        @Override
        public void onFileWritten(String fullPath) {

        }
    }


    @Override
    public final void onClick(View v) {
        if (v == closeView) {
            dismiss();
        } else if (v == makeSameView) {
            if (actionListener != null) {
                actionListener.onTap();
            }
        } else if (v == audioView) {
            // The icon and audioOn change only while a player exists; with no player (for example
            // after dismiss), a tap on the audio button does nothing.
            if (audioOn) {
                if (mediaPlayer != null) {
                    audioView.setImageResource(R.mipmap.pay_audio_close);
                    mediaPlayer.setVolume(0f, 0f);
                    audioOn = false;
                }

            } else {
                if (mediaPlayer != null) {
                    mediaPlayer.setVolume(1f, 1f);
                    audioView.setImageResource(R.mipmap.pay_audio);

                    audioOn = true;
                }
            }
        }
    }

    @Override
    public final void onDismiss() {
        super.onDismiss();
        // Setting the field to null after release keeps onClick and loadVideo from touching a
        // released player.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public final void onViewCreated(View contentView) {
        dataCard = (CardView) findViewById(R.id.card_data);
        closeView = (ImageView) findViewById(R.id.img_pop_close);
        textureView = (TextureView) findViewById(R.id.texture_view);
        frameView = (ImageView) findViewById(R.id.img_video_frame);
        audioView = contentView.findViewById(R.id.img_audio);
        makeSameView = (TextView) findViewById(R.id.tv_make_same);
        closeView.setOnClickListener(this);
        makeSameView.setOnClickListener(this);
        textureView.setOnClickListener(this);
        frameView.setOnClickListener(this);
        audioView.setOnClickListener(this);

        // A player exists as soon as r has run; onClick's null checks matter before that and after a dismiss.
        mediaPlayer = new MediaPlayer();
        // Debug channels get fixed button text, and other channels keep the text from the layout.
        if (UserManage.isDebugChannel()) {
            makeSameView.setText("做同款");
        }
        initPlayerListeners();

        // The surface listener receives this popup; how the player and the texture surface are
        // connected is handled there.
        textureView.setSurfaceTextureListener(new PreviewSurfaceListener(this));
    }

}
