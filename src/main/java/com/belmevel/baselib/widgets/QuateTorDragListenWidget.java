/*
 * Plays an audio clip from a URL while auto-scrolling a horizontal strip at 30 pixels per second,
 * so the strip's scroll offset doubles as the playback position. startAudio creates and prepares
 * the player and crops the strip image to the clip length. onScrollChange turns each offset back
 * into a millisecond seek position and a remaining-time label. onTouch lets a horizontal drag
 * scrub that position, after which play() seeks there and resumes. All of this runs on one
 * main-looper handler, and play and pausePlayback do nothing until startAudio has created the
 * player.
 */
package com.belmevel.baselib.widgets;

import app.guide.AiFuncUtils;
import app.guide.ViewActionTask;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.baselib.R;
import com.belmevel.baselib.utils.AudioRecordUtils;
import com.belmevel.baselib.utils.NetworkUtils;

import java.io.IOException;

import app.ui.binding.CardItemBinding;
import listeners.PlayerCompletionListener;
import listeners.PlayerPreparedListener;

public class QuateTorDragListenWidget extends FrameLayout implements View.OnScrollChangeListener, AudioRecordUtils.DragListenTarget, View.OnTouchListener {

    public final Context context;
    public CardItemBinding binding;
    public DragPlayListener dragPlayListener;
    public QuateTorClipCornerImageView audioImageView;
    public LinearLayout audioBehaviorLayout;
    public TextView durationText;
    public QuateTorNoFlingHorScrollView scrollView;
    public int audioTrackImgRes;

    /**
     * Clip length in ms; still zero during the first startAudio call, which is what lets that call
     * set the label once.
     */
    public int duration;
    /**
     * Playback position in ms derived from the scroll offset; play() seeks to it.
     */
    public int seekPosition;
    public int scrollRange;
    public MediaPlayer player;
    public Handler handler;
    public float touchDownX;
    public float touchDownY;
    public Runnable scrollRunnable;

    public QuateTorDragListenWidget(Context context) {
        this(context, null);
    }

    public QuateTorDragListenWidget(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Each lookup updates id before its null check, so the exception names the first missing
     * child; the binding is built and its root added only once all five are found.
     */
    public QuateTorDragListenWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = (Context) AiFuncUtils.weakContext(context);

        handler = new Handler(Looper.getMainLooper());
        View view = LayoutInflater.from(this.context).inflate(R.layout.widget_drag_listen_layout, this, false);
        int id = R.id.img_audio;
        QuateTorClipCornerImageView imageView = (QuateTorClipCornerImageView) ViewFinder.findChildViewById(id, view);
        if (imageView != null) {
            id = R.id.linear_audio_behavior;
            LinearLayout linear_audio_behavior = (LinearLayout) ViewFinder.findChildViewById(id, view);
            if (linear_audio_behavior != null) {
                id = R.id.scroll_hor_view;
                QuateTorNoFlingHorScrollView scrollHorView = (QuateTorNoFlingHorScrollView) ViewFinder.findChildViewById(id, view);
                if (scrollHorView != null) {
                    id = R.id.tv_bgm_duration;
                    TextView bgmDuration = (TextView) ViewFinder.findChildViewById(id, view);
                    if (bgmDuration != null) {
                        id = R.id.view_mask;
                        View view_mask = ViewFinder.findChildViewById(id, view);
                        if (view_mask != null) {
                            binding = new CardItemBinding((ConstraintLayout) view, imageView, linear_audio_behavior, scrollHorView, bgmDuration, view_mask, 1);
                            
                            scrollView = scrollHorView;
                            durationText = bgmDuration;
                            audioBehaviorLayout = linear_audio_behavior;
                            audioImageView = imageView;

                            scrollHorView.setOnTouchListener(this);
                            scrollView.setOnScrollChangeListener(this);

                            addView(binding.getRoot());
                            return;
                        }
                    }
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public void setAudioTrackImgRes(int audioTrackImgRes) {
        this.audioTrackImgRes = audioTrackImgRes;
    }

    /**
     * The player is created and synchronously prepared only on the first call; later calls reuse
     * it and just restart playback and scrolling.
     */
    public final void startAudio(final int duration, String url) {
        try {
            if(player == null) {
                player = new MediaPlayer();
                AudioAttributes audioAttributes = new AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .build();
                player.setAudioAttributes(audioAttributes);
                player.setDataSource(context, Uri.parse(url));
                player.prepare();
                player.setVolume(1f, 1f);
                player.setOnPreparedListener(new PlayerPreparedListener(this));
                player.setOnCompletionListener(new PlayerCompletionListener(this));
            }

            player.start();
            if(player!=null) {
                startScrolling();
            }
        } catch (IOException e) {
            // On an I/O failure the player is released and cleared, so the next call creates a
            // fresh one.
            e.printStackTrace();
            player.release();
            player = null;
        }

        // Tested before this.duration is assigned, so the full length is written only on the first
        // call.
        if(this.duration==0) {
            String time = NetworkUtils.formatTime(duration);
            durationText.setText(time);
        }
        this.duration = duration;
        scrollRange = duration; // the strip plays out (and stops) at the clip's end

        QuateTorClipCornerImageView imageView = audioImageView;
        int resource = audioTrackImgRes;
        // Strip pixels covered at 30 px per second, rounded up: 10000 ms gives 300 px, and 2500 ms
        // gives 75 px.
        int showLength = (int) Math.ceil(duration/1000f*30f);
        Bitmap bitmap = BitmapFactory.decodeResource(imageView.context.getResources() ,resource);
        imageView.clipBitmap = bitmap;
        int width = imageView.clipBitmap.getWidth();
        int height = imageView.clipBitmap.getHeight();
        // The crop cannot exceed the bitmap: with a 240 px wide image, the 300 px above becomes
        // 240.
        if(showLength > width) showLength = width;
        Bitmap showBitmap = Bitmap.createBitmap(imageView.clipBitmap, 0, 0,showLength, height);
        imageView.setImageBitmap(showBitmap);
        int measuredWidth = showBitmap.getWidth();
        int imageViewWidth = imageView.getMeasuredWidth();

    }

    /**
     * Seeks to the scrubbed position and reports state 1 only if playback was not already running,
     * then restarts the scroll chain either way.
     */
    public final void play() {
        if(player == null) return;
        player.seekTo(seekPosition);
        if (!player.isPlaying()) {
            player.start();
            if(dragPlayListener!=null) dragPlayListener.onStateChanged(1);
        }
        startScrolling();
    }

    /**
     * Because player becomes null, play and pausePlayback are no-ops until startAudio creates a
     * new one.
     */
    public final void release() {
        if(player == null) return;
        pausePlayback();
        scrollView.scrollTo(0, 0);
        player.release();
        player = null;
    }

    public final void pausePlayback() {
        if(player == null) return;
        player.pause();
        handler.post(new ViewActionTask(11, this));
    }

    public final void startScrolling() {
        // Without this removal each call would add another chain, and the strip would move faster
        // than 30 px per second, breaking the offset-to-time mapping.
        if(scrollRunnable != null) handler.removeCallbacks(scrollRunnable);

        scrollRunnable = new Runnable() {
            @Override
            public void run() {
                scrollView.scrollBy(3, 0);
                // Three pixels per 100 ms, or 30 px per second.
                handler.postDelayed(this, 100L);
            }
        };

        handler.post(scrollRunnable);
    }

    @Override
    public final void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // 检查是否已经到底部
        if (scrollX > 0) {
            // Inverts the scroll rate: scrollX 150 gives 150 / 30 * 1000 = 5000 ms.
            seekPosition = (int)(scrollX/ 30f*1000);
            final int left = scrollRange -seekPosition;
            // With scrollRange 10000 and seekPosition 5000, 5000 ms remain and are shown. At zero
            // or below, the strip has passed the clip's end: the label shows the full length,
            // playback pauses, the strip and seek position rewind, and state 2 is reported.
            if(left>0) {
                final String audioRemaining = NetworkUtils.formatTime(left);
                durationText.setText(audioRemaining);
            } else {
                final String audioRemaining = NetworkUtils.formatTime(duration);
                durationText.setText(audioRemaining);
                pausePlayback();
                scrollView.scrollTo(0, 0);
                seekPosition = 0;
                if(dragPlayListener!=null) dragPlayListener.onStateChanged(2);
                return;
            }
        }

        // Also resets when the strip can scroll no further right, even if the time-based check
        // above has not reached the end.
        if (!v.canScrollHorizontally(1)) {
            final String audioRemaining = NetworkUtils.formatTime(duration);
            durationText.setText(audioRemaining);

            pausePlayback();
            scrollView.scrollTo(0, 0);
            seekPosition = 0;
            if(dragPlayListener!=null) dragPlayListener.onStateChanged(2);
        }
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Returns false except where a move calls play(), so the scroll view still handles down,
        // up and horizontal drags itself.
        int action = event.getAction();
        // Lifting the finger resumes from the seekPosition the drag produced.
        if(action == MotionEvent.ACTION_UP) play();
        else if (action == MotionEvent.ACTION_DOWN) {
            touchDownX = event.getX();
            touchDownY = event.getY();
            // Stops auto-scrolling so only the finger moves the strip while it is down.
            handler.removeCallbacks(scrollRunnable);

        } else if(action == MotionEvent.ACTION_MOVE) {
            float x = event.getX();
            float y = event.getY();
            int width = this.getMeasuredWidth();
            int height = getMeasuredHeight();
            // Moves within 20 px of either side edge resume playback and consume the event instead
            // of scrubbing.
            if(x>20&&getMeasuredWidth()-x>20) {
                float offsetX = Math.abs(x - touchDownX);
                float offsetY = Math.abs(y - touchDownY);
                // A move with no vertical change counts as a drag. Otherwise a dx/dy ratio of at
                // most 1 resumes playback: dx 5 and dy 10 give 0.5 and play, while dx 30 and dy 10
                // give 3 and drag.
                if(offsetY>0)
                    if (offsetX/offsetY<=1){
                        play();
                        return true;
                    }
                // A horizontal drag reports state 0 and is left to the scroll view, whose scroll
                // changes update seekPosition.
                if(dragPlayListener!=null) dragPlayListener.onStateChanged(0);
            } else {
                play();
                return true;
            }
        }
        return false;
    }

    public void setOnDragPlayListener(DragPlayListener dragPlayListener){
        this.dragPlayListener = dragPlayListener;
    }

    public interface DragPlayListener {
        void onStateChanged(int state);
    }
}
