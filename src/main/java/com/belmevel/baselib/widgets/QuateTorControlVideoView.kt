/*
 * Provides a tap-to-play video widget with a cover image, a play icon and a volume control.
 * playVideo chooses the source, which is a local path, a cached download or a streamed URI, and
 * registers this view as prepared, completion and error listener. It starts at once only if the
 * user's saved hadIsVideoPlay flag is true. Taps toggle between startPlayback and pausePlayback
 * using playRequested, and both persist the flag through UserManage and notify
 * onVideoPlayedCallback. onPrepared hands the MediaPlayer to the volume control, applies the
 * volume and schedules progressTask on the main-thread handler.
 */
package com.belmevel.baselib.widgets

import android.content.Context
import android.media.MediaPlayer
import android.media.MediaPlayer.OnCompletionListener
import android.media.MediaPlayer.OnErrorListener
import android.media.MediaPlayer.OnPreparedListener
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.VideoView
import androidx.constraintlayout.widget.ConstraintLayout
import com.belmevel.quatetor.ui.CaseDispatchRunnable
import com.belmevel.quatetor.ui.ViewFinder
import com.belmevel.baselib.R
import com.belmevel.baselib.manager.UserManage
import com.belmevel.baselib.utils.FileUtils
import com.belmevel.baselib.utils.NetworkUtils
import com.belmevel.baselib.utils.ShowLimitGate
import databinding.AiBoxControlVideoViewBinding
import java.io.File

class QuateTorControlVideoView : FrameLayout, OnPreparedListener, OnCompletionListener, OnErrorListener, View.OnClickListener {
    val videoView: VideoView
    var mediaPlayer: MediaPlayer? = null
    /**
     * Set true by playVideo and startPlayback and false by pausePlayback. onClick uses it instead
     * of videoView.isPlaying to decide between pausing and starting.
     */
    private var playRequested = false
    @JvmField val firstFrameImage: ImageView
    @JvmField val playImage: ImageView
    /**
     * Every playVideo call sets this to true, and nothing in this class sets it back. onPrepared
     * reads it to choose volume 1.0 or 0.0.
     */
    private var audible = false
    private val volumeControl: QuateTorVolumeControl

    var onVideoPlayedCallback: OnVideoPlayedListener? = null
    /**
     * Bound to the main looper, so progressTask always runs on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val progressTask: CaseDispatchRunnable
    val viewBinding: AiBoxControlVideoViewBinding

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = DEFAULT_FLAGS) : super(context, attrs, defStyleAttr) {
        // The layout is inflated without attaching it, each required child is looked up, and a
        // missing one throws with its resource name. The root is added only at the end of the
        // constructor.
        val itemView: View = LayoutInflater.from(context).inflate(R.layout.layout_ai_box_control_video_view, this, false)
        val id = ViewFinder.findChildViewById<View>(R.id.ai_volume, itemView)
        if (id == null) {
            val name = itemView.getResources().getResourceName(R.id.ai_volume)
            throw NullPointerException("Missing required view with ID: $name")
        }
        val volumeControl = id as QuateTorVolumeControl
        val id2 = ViewFinder.findChildViewById<View>(R.id.img_first_frame, itemView)
        if (id2 == null) {
            val name = itemView.getResources().getResourceName(R.id.img_first_frame)
            throw NullPointerException("Missing required view with ID: $name")
        }
        val imgFirstFrame = id2 as ImageView
        val id3 = ViewFinder.findChildViewById<View>(R.id.img_play, itemView)
        if (id3 == null) {
            val name = itemView.getResources().getResourceName(R.id.img_play)
            throw NullPointerException("Missing required view with ID: $name")
        }
        val imgPlay = id3 as ImageView
        val id4 = ViewFinder.findChildViewById<View>(R.id.video_view, itemView)
        if (id4 == null) {
            val name = itemView.getResources().getResourceName(R.id.video_view)
            throw NullPointerException("Missing required view with ID: $name")
        }
        val videoViewS = id4 as VideoView
        val rootView = itemView as ConstraintLayout
        // The binding wraps the same view instances as the fields, so callers using viewBinding
        // and this class change the same views.
        this.viewBinding = AiBoxControlVideoViewBinding(rootView, volumeControl, imgFirstFrame, imgPlay, videoViewS)
        this.videoView = videoViewS
        this.firstFrameImage = imgFirstFrame
        this.playImage = imgPlay
        this.volumeControl = volumeControl
        // The task keeps a reference to this view and is only posted through handler.
        this.progressTask = CaseDispatchRunnable(23, this)
        firstFrameImage.setOnClickListener(this)
        videoView.setOnClickListener(this)
        addView(rootView)
    }

    /**
     * 视频是否正在播放中
     */
    @get:JvmName("getIsVideoPlay")
    val isVideoPlay: Boolean
        get() = this.videoView.isPlaying

    fun playVideo(sURI: String) {
        this.volumeControl.setImageResource(R.mipmap.pay_audio)
        // Removes a pending progressTask from the previous source, so only the one posted by the
        // next onPrepared or startPlayback runs.
        handler.removeCallbacks(this.progressTask)
        audible = true
        // Without a network only a local path or a cached copy plays.
        if (NetworkUtils.isNetworkAvailable(this.context) || !sURI.startsWith("http")
            || ShowLimitGate.isWithinLimit(File(FileUtils.getQuatetorDir(this.context, "download_resources"), FileUtils.buildParentAndNameKey(sURI)).path)) {
            // Example: offline with an http URL and no accepted cache file, this whole block is
            // skipped. Nothing plays and no listeners change, but the volume icon and audible were
            // already updated above.
            val videoView1: VideoView = this.videoView
            // An empty string passes the gate above because it has no http prefix. It only stops
            // current playback.
            if (TextUtils.isEmpty(sURI)) {
                if (videoView1.isPlaying) {
                    videoView1.stopPlayback()
                }
                return
            }
            // If a play was already requested, the current video is paused before its source is
            // replaced.
            if (playRequested) {
                videoView1.pause()
            } else if (videoView1.isPlaying) {
                videoView1.start()
            }
            if (sURI.startsWith("https") || sURI.startsWith("http")) {
                val i = FileUtils.getQuatetorDir(videoView1.context, "download_resources")
                val videoFileName = FileUtils.buildParentAndNameKey(sURI)
                val file = File(i, videoFileName)
                // The cached copy under download_resources is preferred over streaming. This path
                // is the same one the network gate checked, and unlike QuateTorVideoView no
                // download is started here.
                if (ShowLimitGate.isWithinLimit(file.path)) {
                    videoView1.setVideoPath(file.path)
                } else {
                    videoView1.setVideoURI(Uri.parse(sURI))
                }
            } else {
                videoView1.setVideoPath(sURI)
            }
            // The listeners are set after the source, so onPrepared for this source reaches this
            // view.
            videoView1.setOnPreparedListener(this)
            videoView1.setOnCompletionListener(this)
            videoView1.setOnErrorListener(this)
            // The saved preference decides autostart. After the user last paused, only the cover
            // and play icon appear, and playback waits for a tap.
            if (UserManage.getUserBean().hadIsVideoPlay) {
                videoView1.start()
                if (null != onVideoPlayedCallback) {
                    onVideoPlayedCallback!!.onPlayStateChanged(true)
                }
            } else {
                firstFrameImage.visibility = View.VISIBLE
                playImage.visibility = View.VISIBLE
            }
            // This is set even when nothing started. A first tap on the video then goes to
            // pausePlayback, while a tap on the cover always starts.
            playRequested = true
        }
    }

    /**
     * Saves hadIsVideoPlay as false, so later playVideo calls show the cover instead of starting.
     * A pending progressTask is not removed here.
     */
    fun pausePlayback() {
        this.videoView.pause()
        playImage.visibility = View.VISIBLE
        playRequested = false
        UserManage.getUserBean().hadIsVideoPlay = false
        UserManage.saveUserBean()
        if (null != onVideoPlayedCallback) {
            onVideoPlayedCallback!!.onPlayStateChanged(false)
        }
    }

    /**
     * A tap on the cover always starts playback. A tap on the video toggles according to
     * playRequested.
     */
    override fun onClick(view: View) {
        if (view == firstFrameImage) {
            startPlayback(this)
        } else if (view == videoView) {
            if (playRequested) {
                pausePlayback()
            } else {
                startPlayback(this)
            }
        }
    }

    /**
     * Rewinds and shows the overlays. playRequested stays true, so the next tap on the video calls
     * pausePlayback.
     */
    override fun onCompletion(mp: MediaPlayer?) {
        videoView.seekTo(0)
        firstFrameImage.visibility = View.VISIBLE
        playImage.visibility = View.VISIBLE
    }

    /**
     * Returning true marks the error as handled, so VideoView shows no error dialog and does not
     * call onCompletion for this error.
     */
    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        UserManage.reportRequestErrorWithExtra("QuateTorVideoView-onError", "QuateTorVideoView onError intercept", "&what=" + what)
        return true
    }

    /**
     * Runs once per prepared source. With audible true, both channels get 1.0.
     */
    override fun onPrepared(mp: MediaPlayer?) {
        this.mediaPlayer = mp
        this.volumeControl.player = this.mediaPlayer
        val volume = if (audible) 1.0f else 0.0f
        if (null != this.mediaPlayer) {
            this.mediaPlayer!!.setVolume(volume, volume)
        }
        // The first progressTask runs 400 ms after preparation.
        handler.postDelayed(this.progressTask, 400)
    }

    /**
     * Receives true when playVideo autostarts or startPlayback starts a stopped video, and false
     * from pausePlayback.
     */
    interface OnVideoPlayedListener {
        fun onPlayStateChanged(flag: Boolean)
    }

    companion object {
        private const val DEFAULT_FLAGS = 0

        /**
         * Start playing video logic
         */
        private fun startPlayback(videoPlayerView: QuateTorControlVideoView) {
            // Removing before posting keeps at most one progressTask queued, due 400 ms from now.
            videoPlayerView.handler.removeCallbacks(videoPlayerView.progressTask)
            videoPlayerView.handler.postDelayed(videoPlayerView.progressTask, 400)
            videoPlayerView.playRequested = true
            videoPlayerView.playImage.visibility = View.GONE
            // When the video is already playing, it only calls resume and leaves the saved flag
            // and callback alone. Otherwise start also records hadIsVideoPlay as true, so later
            // playVideo calls autostart.
            if (videoPlayerView.isVideoPlay) {
                videoPlayerView.videoView.resume()
            } else {
                videoPlayerView.videoView.start()
                UserManage.getUserBean().hadIsVideoPlay = true
                UserManage.saveUserBean()
                if (null != videoPlayerView.onVideoPlayedCallback) {
                    videoPlayerView.onVideoPlayedCallback!!.onPlayStateChanged(true)
                }
            }
        }
    }
}
