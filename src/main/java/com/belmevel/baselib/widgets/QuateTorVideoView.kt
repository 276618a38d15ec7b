/*
 * Plays preview and task videos in a view that restarts itself on completion. play covers generic
 * sources: it skips remote URLs while offline unless a cache file is accepted, plays the cached
 * copy when present, and otherwise streams and downloads into download_resources for later calls.
 * playTaskVideo uses the task entity's saved videoPath as its cache and stores a finished
 * download's path back through GreenDao. loadCover fills imgFirstFrame and caches remote covers in
 * ai_video_clip. onPrepared keeps the MediaPlayer for seekTo, applies the sound setting and may
 * schedule progressTask. reset clears state before a new source.
 */
package com.belmevel.baselib.widgets

import android.content.Context
import android.media.MediaPlayer
import android.media.MediaPlayer.OnCompletionListener
import android.media.MediaPlayer.OnErrorListener
import android.media.MediaPlayer.OnInfoListener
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
import com.belmevel.quatetor.ui.ViewFinder
import com.belmevel.baselib.R
import com.belmevel.baselib.manager.ActivityRegistry
import com.belmevel.baselib.manager.DownloadManager
import com.belmevel.baselib.manager.GreenDaoMigrator
import com.belmevel.baselib.manager.UserManage
import com.belmevel.baselib.utils.FileUtils
import com.belmevel.baselib.utils.ImageLayoutUtil
import com.belmevel.baselib.utils.ImageLoader
import com.belmevel.baselib.utils.NetworkUtils
import com.belmevel.baselib.utils.ShowLimitGate
import databinding.AiBoxVideoViewBinding
import com.belmevel.baselib.db.greendao.DaoMaster
import app.download.DownloadCallback
import java.io.File
import app.guide.ViewActionTask

class QuateTorVideoView : FrameLayout, OnPreparedListener, OnCompletionListener, OnErrorListener,
    OnInfoListener {

    /**
     * True only after play autostarts, and reset clears it. While true, the next play or
     * playTaskVideo pauses the current video before switching source.
     */
    private var started = false
    /**
     * Read by onPrepared to decide whether progressTask is posted. playTaskVideo always turns it
     * off.
     */
    private var progressEnabled = false
    /**
     * Read by onPrepared to choose volume 1.0 or 0.0.
     */
    private var soundEnabled = false
    val videoView: VideoView
    var mediaPlayer: MediaPlayer? = null

    /**
     * Holds the source last passed to play or playTaskVideo. It is updated even when the offline
     * gate returns early.
     */
    var pathOrUrl = ""
    /**
     * play sets this for every http URL, even before the file exists. playTaskVideo sets it only
     * from a saved task path or a finished download.
     */
    var videoFilePath = ""

    val imgFirstFrame: ImageView
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Nothing in this class changes it, so onCompletion restarts whenever the network is
     * available.
     */
    private var looping = true
    private val progressTask: ViewActionTask

    val viewBinding: AiBoxVideoViewBinding

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = NO_FLAGS) : super(context, attrs, defStyleAttr) {
        // The layout is inflated without attaching it, and a missing child throws with its
        // resource name. The root is added last.
        val itemView: View = LayoutInflater.from(context).inflate(R.layout.layout_ai_camera_video_view, this, false)
        val id = ViewFinder.findChildViewById<View>(R.id.img_first_frame, itemView)
        if (id == null) {
            val name = itemView.getResources().getResourceName(R.id.img_first_frame)
            throw NullPointerException("Missing required view with ID: $name")
        } else {
            val id2 = ViewFinder.findChildViewById<View>(R.id.video_view, itemView)
            if (id2 == null) {
                val name = itemView.getResources().getResourceName(R.id.video_view)
                throw NullPointerException("Missing required view with ID: $name")
            } else {
                val rootView = itemView as ConstraintLayout
                this.viewBinding = AiBoxVideoViewBinding(rootView, id as ImageView, id2 as VideoView)
                this.videoView = id2
                this.imgFirstFrame = id
                // The task keeps a reference to this view and runs only through the main-looper
                // handler.
                this.progressTask = ViewActionTask(12, this)
                addView(rootView)
            }
        }
    }

    /**
     * 在播放新的资源之前，需要重置这个视频对象
     * */
    fun reset() {
        // Shows an empty cover on the dark background color until loadCover or the video replaces
        // it.
        this.imgFirstFrame.visibility = View.VISIBLE
        this.imgFirstFrame.setImageResource(0)
        this.imgFirstFrame.setBackgroundColor(this.context.getColor(R.color.color_121212))
        this.videoView.setVideoURI(null)
        this.videoView.stopPlayback()
        // Until the next onPrepared, seekTo falls back to VideoView.seekTo. Clearing started means
        // the next play does not pause first.
        this.mediaPlayer = null
        this.started = false
    }

    /**
     * @param sURI 可为本地路径或网络地址
     * @param showDownloadingIndicator 该视频播放 是否需要 进度显示功能
     * */
    fun play(sURI: String, showDownloadingIndicator: Boolean = true, autoPlay: Boolean = true, withSound: Boolean = false, callback: OnCompletionListener? = null) {
        // 停止前一个视频的加载进度
        handler.removeCallbacks(progressTask)
        // These are recorded before the offline gate, so they reflect this call even when it
        // returns early.
        pathOrUrl = sURI
        this.progressEnabled = showDownloadingIndicator
        soundEnabled = withSound
        // Cleared until onPrepared for the new source, so seekTo uses VideoView meanwhile.
        mediaPlayer = null
        // Example: offline with an https URL whose cache file is not accepted, it returns and the
        // previous video is left as it was.
        if (!NetworkUtils.isNetworkAvailable(this.context) && sURI.startsWith("http")
            && !ShowLimitGate.isWithinLimit(File(FileUtils.getQuatetorDir(this.context, "download_resources"), FileUtils.buildParentAndNameKey(sURI)).path)) {
            return
        }
        val videoView1 = this.videoView
        // An empty string gets past the gate because it has no http prefix, and it only stops
        // current playback.
        if (sURI.isEmpty()) {
            if (videoView1.isPlaying) {
                videoView1.stopPlayback()
            }
            return
        }
        if (started) {
            videoView1.pause()
        } else if (videoView1.isPlaying) {
            videoView1.start()
        }

        if (sURI.startsWith("https") || sURI.startsWith("http")) {
            val videoSaveDir = FileUtils.getQuatetorDir(videoView1.context, "download_resources")
            val videoFileName = FileUtils.buildParentAndNameKey(sURI)
            this.videoFilePath = File(videoSaveDir, videoFileName).path
            // If the cached file is not accepted, the URL is streamed and also downloaded to the
            // same path with a listener that ignores every result. A later call for this URL can
            // then find the file.
            if (ShowLimitGate.isWithinLimit(this.videoFilePath)) {
                videoView1.setVideoPath(this.videoFilePath)
            } else {
                videoView1.setVideoURI(Uri.parse(sURI))
                DownloadManager.getInstance().download(sURI, "$videoSaveDir/$videoFileName", NoOpDownloadListener())
            }
        } else {
            videoView1.setVideoPath(sURI)
        }

        videoView1.setOnPreparedListener(this)
        // A caller's listener replaces this view's onCompletion, so the built-in restart does not
        // happen.
        videoView1.setOnCompletionListener(callback ?: this)
        videoView1.setOnErrorListener(this)

        // With autoPlay false the source is only set and prepared. started stays false until
        // something starts it.
        if (autoPlay) {
            videoView1.start()
            started = true
        }
    }

    /**
     * Remote covers are looked up in ai_video_clip. If the file is missing, a download starts with
     * an ignoring listener and the URL is loaded meanwhile. Non-string or non-http covers go
     * straight to ImageLoader.
     */
    fun loadCover(cover: Any) {
        this.imgFirstFrame.visibility = View.VISIBLE
        if (cover is String && cover.startsWith("http")) {
            val videoSaveDir = FileUtils.getQuatetorDir(this.context, "ai_video_clip")
            val videoFileName = FileUtils.buildParentAndNameKey(cover)
            val file = File(videoSaveDir, videoFileName)
            if (file.exists()) {
                ImageLoader.loadImageWithCacheFlag(this.context, this.imgFirstFrame, file, true)
            } else {
                DownloadManager.getInstance().download(cover, "$videoSaveDir/$videoFileName", NoOpClipDownloadListener())
                ImageLoader.loadImageWithCacheFlag(this.context, this.imgFirstFrame, cover, true)
            }
        } else {
            ImageLoader.loadImageWithCacheFlag(this.context, this.imgFirstFrame, cover, true)
        }
    }

    /**
     * 任务制作完成会下载相应的视频文件到本地，并且保存地址到用户的任务实体里
     * 重启app时，只需要根据videoPath检查是否存在这个文件，如果忽略此步骤，文件的下载地址很可能已过期
     *
     * @param sURI   任务制作完成的成片地址，可为本地路径或网络地址
     * @param taskId 相应的任务Id
     */
    fun playTaskVideo(sURI: String?, taskId: String, callback: OnCompletionListener?, completionInfo: OnInfoListener?) {
        // Unlike play, sound is always on and the progress indicator is always off. The cache is
        // the task entity's videoPath rather than the URL-derived file, and start is not called
        // for the new source.
        handler.removeCallbacks(progressTask)
        this.pathOrUrl = sURI.orEmpty()
        this.progressEnabled = false
        this.soundEnabled = true
        this.mediaPlayer = null
        // Example: offline with an http URL and an empty or missing task videoPath, it returns
        // before touching the player.
        if (!NetworkUtils.isNetworkAvailable(context) && sURI.orEmpty().startsWith("http")
            && !(!TextUtils.isEmpty(UserManage.getTaskEntity(taskId).videoPath) && android.support.v4.media.AppHelper.fileExists(UserManage.getTaskEntity(taskId).videoPath))) {
            return
        }

        val videoView = this.videoView
        if (sURI.isNullOrEmpty()) {
            if (videoView.isPlaying) {
                videoView.stopPlayback()
            }
            return
        }
        if (started) {
            videoView.pause()
        } else if (videoView.isPlaying) {
            videoView.start()
        }
        if (sURI.startsWith("https") || sURI.startsWith("http")) {
            val videoSaveDir = FileUtils.getQuatetorDir(videoView.getContext(), "download_resources")
            val videoFileName = FileUtils.buildParentAndNameKey(sURI)
            val userTask = UserManage.getTaskEntity(taskId)
            val videoPath = UserManage.getTaskEntity(taskId).videoPath
            // The task's saved file is used only if it still exists. Otherwise the URL is streamed
            // and downloaded.
            if (!TextUtils.isEmpty(videoPath) && android.support.v4.media.AppHelper.fileExists(videoPath)) {
                this.videoFilePath = userTask.videoPath
                videoView.setVideoPath(this.videoFilePath)
            } else {
                videoView.setVideoURI(Uri.parse(sURI))
                DownloadManager.getInstance().download(sURI, "$videoSaveDir/$videoFileName", object : DownloadCallback {
                    override fun onDownloadFail() {

                    }

                    // Persisting the downloaded path on the task lets a later launch play the
                    // local file instead of the remote address.
                    override fun onDownloadSuccess(outPath: String) {
                        videoFilePath = outPath
                        userTask.videoPath = outPath
                        // The GreenDao session is opened from the application's database only if
                        // none exists, so the update can run regardless of whether other code
                        // opened the database first.
                        if (null == GreenDaoMigrator.daoSession) {
                            GreenDaoMigrator.daoSession = DaoMaster(
                                android.support.v4.media.DatabaseAccess.open(ActivityRegistry.getInstance().application)).newSession()
                        }
                        GreenDaoMigrator.daoSession.taskEntityDao.update(userTask)
                    }

                    override fun onDownloadProgress(progress: Int) {

                    }
                })
            }
        } else {
            videoView.setVideoPath(sURI)
        }

        videoView.setOnPreparedListener(this)
        // Caller listeners replace this view's onCompletion and onInfo when given.
        videoView.setOnCompletionListener(callback ?: this)
        videoView.setOnInfoListener(completionInfo ?: this)
        videoView.setOnErrorListener(this)
    }

    @get:JvmName("getIsVideoPlay")
    val isVideoPlay: Boolean
        get() = this.videoView.isPlaying

    fun attachToContainer(containerView: ConstraintLayout, id: Int, playType: Int) {
        ImageLayoutUtil.fitViewToAspect(containerView, this, id, playType, true)
    }

    /**
     * Before onPrepared, VideoView.seekTo is used. After it, the MediaPlayer seeks with
     * SEEK_CLOSEST to the exact frame, so seekTo(1500) lands at 1.5 s rather than at the nearest
     * sync frame.
     */
    fun seekTo(duration: Int) {
        if (null == mediaPlayer) {
            videoView.seekTo(duration)
        } else {
            mediaPlayer?.seekTo(duration.toLong(), MediaPlayer.SEEK_CLOSEST)
        }
    }

    /**
     * If the video is already playing, it calls resume and then start. Otherwise it posts
     * progressTask 400 ms out before starting, without removing one already pending.
     */
    fun resumePlayback() {
        if (this.isVideoPlay) {// 视频正在播放中
            videoView.resume()
        } else {
            handler.postDelayed(progressTask, 400)
        }
        videoView.start()
    }

    /**
     * Restarts from the beginning only while looping and online. Offline, even a local file stays
     * stopped at its end.
     */
    override fun onCompletion(mp: MediaPlayer?) {
        if (!looping) {
            return
        }
        if (!NetworkUtils.isNetworkAvailable(context)) {
            return
        }
        videoView.start()
    }

    /**
     * Returning true marks the error as handled, so VideoView shows no dialog and skips
     * onCompletion.
     */
    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        UserManage.reportRequestErrorWithExtra("QuateTorVideoView-onError", "QuateTorVideoView onError intercept", "&what=$what")
        return true
    }

    /**
     * Example: playSilently leaves progressEnabled true and soundEnabled false, so volume is 0 and
     * progressTask is posted 400 ms later.
     */
    override fun onPrepared(mp: MediaPlayer?) {
        this.mediaPlayer = mp
        val volume = if (soundEnabled) 1.0f else 0.0f
        this.mediaPlayer?.setVolume(volume, volume)
        if (progressEnabled) {
            handler.postDelayed(progressTask, 400)
        }
    }

    /**
     * Returning true marks every info event as handled, with no other action.
     */
    override fun onInfo(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        return true
    }

    /**
     * 有声播放
     */
    fun playWithSound(pathOrUrl: String) {
        // The progress indicator and autoplay keep their default of true.
        play(pathOrUrl, withSound = true)
    }

    /**
     * 无声播放
     */
    fun playSilently(pathOrUrl: String) {
        play(pathOrUrl)
    }

    companion object {
        private const val NO_FLAGS = 0
    }

    /**
     * Ignores every download result. The only effect of the download is the file it leaves at the
     * cache path.
     */
    class NoOpDownloadListener : DownloadCallback {
        override fun onDownloadFail() {

        }

        override fun onDownloadSuccess(outPath: String) {

        }

        override fun onDownloadProgress(progress: Int) {

        }
    }

    /**
     * Used for cover downloads, and likewise ignores every result. Only the saved file in
     * ai_video_clip matters to loadCover.
     */
    class NoOpClipDownloadListener : DownloadCallback {
        override fun onDownloadFail() {

        }

        override fun onDownloadSuccess(outPath: String) {

        }

        override fun onDownloadProgress(progress: Int) {

        }
    }
}
