/*
 * Plays one remote audio clip while scrolling a waveform image sideways at stepPx pixels per
 * second, and lets the user drag the waveform to choose where playback resumes. playAudio creates
 * and asynchronously prepares the MediaPlayer and crops the track image to the clip's length.
 * startAutoScroll posts a repeating 1px scroll on the main handler. onScrollChange turns the
 * offset into seekPosition and the remaining time, and stops at the end. onTouch resumes playback
 * when the finger lifts, and stopPlayback and pausePlayer rewind and pause. The listener is told
 * 0, 1 or 2 as these happen.
 */
package com.belmevel.quatetor.widgets;

import android.annotation.SuppressLint;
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

import androidx.annotation.DrawableRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.belmevel.quatetor.R;
import com.belmevel.baselib.utils.AudioRecordUtils;

import java.io.IOException;
import java.util.concurrent.Executor;

import bindings.DragListenBinding;
import androidx.core.util.Preconditions;
import devlog.DevLogger;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.quatetor.ui.ViewFinder;

/**
 * 音频嗅探抓取项 - 单条数据的呈现控件
 */
public class QuateTorDragListenWidget extends FrameLayout implements View.OnScrollChangeListener,
        AudioRecordUtils.DragListenTarget, View.OnTouchListener{
    /** Told of the play state: 0 drag, 1 play, 2 stop. */
    public interface DragPlayListener {
        /**
         * state is 0 while dragging, 1 when playback starts and 2 when it stops.
         */
        void onPlayStateCallBack(int state);
    }
    public Context context;
    public DragListenBinding binding;
    /**
     * Must be set before playAudio, which decodes this resource.
     */
    public int trackImgRes;                    //音频背景图
    public TextView timeText;                  //播放时长控件
    public LinearLayout waveform;              //音频波形
    public QuateTorNoFlingHorScrollView waveScroll;  //音频滑动控件
    public QuateTorClipCornerImageView trackImage;
    /**
     * Recorded on ACTION_DOWN and compared with each ACTION_MOVE to decide which way the finger is
     * going.
     */
    public float touchDownX;
    public float touchDownY;
    public DragPlayListener dragPlayListener;
    /**
     * Replaced by every startAutoScroll call; removing it from the handler ends the scroll loop.
     */
    public Runnable scrollRunnable;
    public float stepPx = 30f;                 //每秒钟对应的音频波形移动的像素数
    public MediaPlayer mediaPlayer;            //音频播放器
    public Handler handler;
    /**
     * Milliseconds derived from the scroll offset in onScrollChange and passed to seekTo by
     * startPlayback.
     */
    public int seekPosition;
    /**
     * Copied from position only by initDuration and used by onScrollChange to work out the
     * remaining time; it is 0 until then.
     */
    public int duration;
    /**
     * Set once the scroll offset is positive and cleared by stopPlayback; the completion listener
     * stops playback only while it is false.
     */
    public boolean isUserScrolling;
    /**
     * The last duration given to playAudio, in milliseconds, shown again whenever playback stops.
     */
    public int position;
    /**
     * Set by the prepared listener and cleared by pausePlayer, which prepares the player again;
     * startPlayback does nothing while it is false.
     */
    private boolean prepared;                  //播放器是否已准备完成

    public void setOnDragPlayListener(DragPlayListener listener){
        this.dragPlayListener = listener;
    }

    /**
     * 设置音频波形底图
     * @param imgRes 底图资源
     */
    public void setAudioTrackImgRes(@DrawableRes int imgRes) {
        this.trackImgRes = imgRes;
    }

    public QuateTorDragListenWidget(Context context) {
        this(context,null);
    }

    public QuateTorDragListenWidget(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public QuateTorDragListenWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = Preconditions.checkNotNull(context);
        handler = new Handler(Looper.getMainLooper());
        // Inflated without attaching so that it can be added once every required child has been
        // found.
        View view = LayoutInflater.from(this.context).inflate(R.layout.quate_tor_drag_listen_widget, QuateTorDragListenWidget.this, false);
        int id = R.id.audio_track_img;
        // id always holds the last child looked up, so the exception below names the first one
        // that is missing; pair_view is only checked, not kept.
        QuateTorClipCornerImageView audioTrackImg = ViewFinder.findChildViewById(id, view);
        if (audioTrackImg != null){
            id = R.id.drag_wave;
            LinearLayout dragWave = ViewFinder.findChildViewById(id, view);
            if (dragWave != null){
                id = R.id.drag_wave_scroll;
                QuateTorNoFlingHorScrollView dragWaveScroll = ViewFinder.findChildViewById(id, view);
                if (dragWaveScroll != null){
                    id = R.id.drag_time;
                    TextView dragTime = ViewFinder.findChildViewById(id, view);
                    if (dragTime != null){
                        id = R.id.pair_view;
                        View pairView = ViewFinder.findChildViewById(id, view);
                        if (pairView != null){
                            binding = new DragListenBinding((ConstraintLayout) view,audioTrackImg,dragWave,dragWaveScroll,dragTime);

                            this.waveScroll = dragWaveScroll;
                            this.timeText = dragTime;
                            this.waveform = dragWave;
                            this.trackImage = audioTrackImg;
                            // This widget receives the scroll view's touches and scroll changes,
                            // which drive seeking and the time label.
                            waveScroll.setOnTouchListener(this);
                            waveScroll.setOnScrollChangeListener(this);
                            addView(binding.root);
                            return;
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        boolean isInterceptedByCustomGestures = false;
        // Only the edge and mostly-vertical move cases return true; everything else returns false,
        // so the scroll view still scrolls with the finger.
        switch (event.getAction()){
            case MotionEvent.ACTION_UP:
                // Lifting the finger resumes playback from the seekPosition set while dragging.
                startPlayback();            //不可拖拽的好歹，就默认继续进行播放吧
                break;
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                touchDownY = event.getY();
                // Stops the 1px auto-scroll steps while the finger moves the waveform.
                handler.removeCallbacks(scrollRunnable);
                break;
            case MotionEvent.ACTION_MOVE:
                float x = event.getX();     //当前播放控件的触摸点 - x
                float y = event.getY();     //当前播放控件的触摸点 - y
                DevLogger.log("devlog MOVE x = " + x);
                DevLogger.log("devlog MOVE y = " + y);
                DevLogger.log("devlog MOVE getMeasuredWidth() = " + getMeasuredWidth());
                DevLogger.log("devlog MOVE getMeasuredHeight() = " + getMeasuredHeight());
                // Moves within 20px of either side edge are consumed and restart playback instead
                // of dragging.
                if (x > 20f && getMeasuredWidth() - x >20f){
                    //触摸到 View 的非边界位置上时，拖拽生效，滚动 ScrollView
                    float changeX = Math.abs(x - touchDownX);
                    // Example: dx 10 and dy 30 give a ratio of 0.33, so the move is consumed; dx
                    // 40 and dy 10 give 4, so it is reported as a drag. A pure horizontal move (dy
                    // 0) is also a drag.
                    float changeY = Math.abs(y - touchDownY);
                    if (changeY > 0){
                        isInterceptedByCustomGestures = (changeX / changeY)<=1;
                    }
                    if (isInterceptedByCustomGestures){
                        startPlayback();
                        // Consuming the event keeps the scroll view from scrolling for this move.
                        return true;
                    }
                }else {
                    startPlayback();
                    return true;
                }
                // State codes passed to the listener are 0 drag, 1 play and 2 stop.
                if (dragPlayListener != null){
                    //0：拖拽
                    dragPlayListener.onPlayStateCallBack(0);
                }
                break;
        }

        return false;
    }

    /**
     * Does nothing until playAudio has created the player and it is prepared. It seeks to the
     * position derived from the scroll offset and reports state 1 only if it was not already playing.
     */
    public final void startPlayback(){
        // seekTo runs on every call, even while already playing, so each release jumps to the
        // latest seekPosition.
        if (mediaPlayer != null && prepared){
            mediaPlayer.seekTo(seekPosition);
            if (!mediaPlayer.isPlaying()){
                mediaPlayer.start();
                if (dragPlayListener != null){
                    //1：播放
                    dragPlayListener.onPlayStateCallBack(1);
                }
            }
            // Starts a fresh scroll loop, replacing any loop already running.
            startAutoScroll();
        }
    }

    /**
     * 播放音频，并按时长裁剪音频波形底图
     *
     * @param duration 音频时长（毫秒）
     * @param url 音频地址
     */
    public final void playAudio(int duration, String url){
        DevLogger.log("audio source -> " + url);
        try {
            // The player is created and prepared asynchronously only on the first call, and plays
            // once prepared. Later calls reuse it and ignore url.
            if (mediaPlayer == null){
                // A MediaPlayer needs its data source set before prepareAsync, and start is legal
                // only after preparation completes.
                mediaPlayer = new MediaPlayer();
                AudioAttributes attributes = new AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .build();
                mediaPlayer.setAudioAttributes(attributes);
                mediaPlayer.setDataSource(context, Uri.parse(url));
                mediaPlayer.setVolume(1f, 1f);
                // Once prepared, playback and the scroll loop start together.
                mediaPlayer.setOnPreparedListener(player -> {
                    prepared = true;
                    player.start();
                    startAutoScroll();
                });
                // While the user has scrolled, reaching the end of the audio does not rewind the
                // view.
                mediaPlayer.setOnCompletionListener(player -> {
                    if (!isUserScrolling){
                        stopPlayback();
                    }
                });
                mediaPlayer.prepareAsync();
            }
            // On the first call this is still false because preparation has only just begun, so
            // the prepared listener does the start; later calls resume here.
            if (prepared){
                mediaPlayer.start();
                startAutoScroll();
            }
        } catch (IOException e) {
            e.printStackTrace();
            // The player is dropped so that the next call tries to create it again.
            if (mediaPlayer != null){
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
        // The label is set only on the first call, because position holds the duration afterwards.
        if (this.position == 0){
            String timeText = NetworkUtils.formatTime(duration);
            this.timeText.setText(timeText);
        }
        this.position = duration;

        //按时长和每秒步长计算应滚动的总像素
        float scrollDistance = (duration/1000f) * stepPx;
        // Example: 12000ms at 30px per second needs 360px; 12500ms gives 375px.
        int roll = (int) Math.ceil(scrollDistance);

        // The resource is decoded again on every call.
        Bitmap decodeBm = BitmapFactory.decodeResource(trackImage.context.getResources(), trackImgRes);
        trackImage.bitmap = decodeBm;

        int bitmapWidth = trackImage.bitmap.getWidth();     //获取原始位图宽度
        int bitmapHeight = trackImage.bitmap.getHeight();   //获取原始位图高度
        DevLogger.log("devlog bitmap 尺寸 - 宽度：" + bitmapWidth);

        //裁剪宽度为应走总长，高度与原始位图高度一致
        int outWidth = roll;
        // Example: with a 300px-wide image and roll 360 the crop stays 300px wide, and a shorter
        // clip gets a narrower image.
        int outHeight = bitmapHeight;
        if (outWidth >bitmapWidth){
            //如果 clip 尺寸大于原始位图宽度，那么就不继续裁剪了，使用原始位图宽度
            outWidth = bitmapWidth;
        }
        //创建裁剪后的位图
        Bitmap bitmap = Bitmap.createBitmap(trackImage.bitmap, 0, 0, outWidth, outHeight);
        // The image view's width now matches how far the clip scrolls.
        trackImage.setImageBitmap(bitmap);

        DevLogger.log("devlog bitmap 尺寸"+" - "+"clipped 宽度："+ bitmap.getWidth());

        DevLogger.log("devlog 根据每秒走的px值，制定应走总长 时间 = " + duration/1000f);
        DevLogger.log("devlog 根据每秒走的px值，制定步长 像素 = " + stepPx);
        DevLogger.log("devlog 根据每秒走的px值，制定应走总长 像素 = " + scrollDistance);
        DevLogger.log("devlog 根据每秒走的px值，波形图总长 像素 = " + trackImage.getMeasuredWidth());
    }

    /**
     * 实现自动滚动效果
     */
    public final void startAutoScroll() {
        // Removing the old runnable first keeps only one loop scrolling.
        if (scrollRunnable != null){
            handler.removeCallbacks(scrollRunnable);
        }
        scrollRunnable = new Runnable() {
            @Override
            public void run() {
                //播放时每次滚动 1px
                waveScroll.scrollBy(1,0);
                // The delay is 1000 / stepPx ms per pixel, so the waveform moves stepPx px per
                // second.
                int points = Math.round(1000f/stepPx);
                // Example: a stepPx of 30 rounds 33.3 down to 33ms, a little over 30px per second.
                handler.postDelayed(this,points);
            }
        };
        // The first step runs right away instead of after one delay.
        handler.post(scrollRunnable);
    }

    /**
     * Must run after playAudio has set position; until then duration is 0. It also starts
     * scrolling whether or not audio is playing, and the measured widths are only logged.
     */
    public final void initDuration(){
        duration = position;
        int bodyWidth = waveform.getMeasuredWidth();    //获取当前音频波形图的宽度
        int width = waveScroll.getMeasuredWidth();      //获取当前音频滑动栏控件的宽度
        int trackWidth = trackImage.getMeasuredWidth();         //获取音频图片控件的宽度
        DevLogger.log("devlog 音频波形图宽度 width = "+bodyWidth);
        DevLogger.log("devlog 音频滑动控件 width = "+width);
        DevLogger.log("devlog 音频图片控件 width = "+trackWidth);
        DevLogger.log("devlog 音频时长 duration = "+duration);
        startAutoScroll();
    }

    @Override
    public final void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (scrollX>0){
            isUserScrolling = true;
            // 计算停止点对应的时间
            int time = (int) ((scrollX / stepPx) * 1000);
            // Example: scrollX 90 at 30px per second gives 3000ms; with a 12000ms duration the
            // label shows 9000ms left.
            int timeTemp = duration-time;
            seekPosition = time;
            // While duration is still 0, any positive offset takes this branch.
            if (timeTemp<=0){
                stopPlayback();
                return;
            }
            //显示剩余时间
            String timeText = NetworkUtils.formatTime(timeTemp);
            this.timeText.setText(timeText);
        }
        // canScrollHorizontally(1) is false once no content remains to the right.
        if (!v.canScrollHorizontally(1)) {
            // 已经滚动到最右部，停止滑动
            stopPlayback();
        }
    }

    /**
     * 停止播放
     */
    public final void stopPlayback() {
        DevLogger.log("devlog 停止播放");
        // Clearing the flag lets the completion listener stop playback again.
        isUserScrolling = false;
        // The label goes back to the full length.
        String timeText = NetworkUtils.formatTime(position);
        this.timeText.setText(timeText);
        pausePlayer();
        handler.removeCallbacks(scrollRunnable);
        //回到一开始的位置
        waveScroll.scrollTo(0,0);
        if (dragPlayListener != null){
            //2：停止
            dragPlayListener.onPlayStateCallBack(2);
        }
    }


    public final void pausePlayer(){
        // When nothing is playing this returns early, so prepared keeps its value.
        if (mediaPlayer == null || !mediaPlayer.isPlaying()){
            return;
        }
        mediaPlayer.pause();
        // Blocks startPlayback until the player has been prepared again.
        prepared = false;
        // stop is queued on the main executor, so it runs after the current main-thread work
        // finishes. The player is then prepared again so that playback can resume.
        Executor executor = ContextCompat.getMainExecutor(context);
        MediaPlayer player = mediaPlayer;
        //在主线程中执行
        executor.execute(() -> {
            // If the player was released or replaced before this ran, the old instance is left
            // alone.
            if (player != mediaPlayer){
                return;
            }
            player.stop();
            // Replaces the first prepared listener, so preparing again only sets the flag and does
            // not restart playback or scrolling.
            player.setOnPreparedListener(p -> prepared = true);
            player.prepareAsync();
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Ends the scroll loop and releases the player, so neither keeps running after the view
        // leaves the window.
        handler.removeCallbacks(scrollRunnable);
        if (mediaPlayer != null){
            mediaPlayer.release();
            mediaPlayer = null;
            prepared = false;
        }
    }
}
