/*
 * Shows a recorded video's first frame, plays or pauses it on tap, and on tvClickBorn re-encodes
 * it with ffmpeg before uploading it. initData reads the intent extras and loads the first frame
 * on a background thread. initViews binds the views, sends their clicks to onClick and observes
 * the view model's result. For tvClickBorn, onClick shows a loading popup, deletes any old output,
 * and runs an FfmpegCommandTask on VideoManager's executor. The task's callback passes the written
 * path to submitCharacter, whose answer dismisses the popup and may finish the screen.
 */
package com.privatro.libaiperson.ui

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.VideoView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.click.ClickGuard
import com.privatro.libaiperson.RecordMeiyanVideoActivity
import com.belmevel.baselib.base.BaseBindActivity
import com.belmevel.baselib.base.BasePresenter
import com.belmevel.baselib.manager.FfmpegCommandTask
import com.belmevel.baselib.manager.UserManage
import com.belmevel.baselib.manager.VideoManager
import com.belmevel.baselib.pop.LoadingRobotPopView
import com.belmevel.baselib.utils.FileUtils
import com.belmevel.baselib.utils.FuncUsePermHelper
import com.belmevel.baselib.utils.FunnelEventReporter
import app.core.AppContext
import databinding.ActivityAiPersonCorrectBinding
import app.lorrotor.HomeTab
import app.lifecycle.ViewModelFactory
import razerdp.basepopup.BasePopupWindow
import viewmodel.AiPersonCorrectViewModel
import java.io.File
import java.lang.ref.WeakReference
import java.util.Locale
import java.util.concurrent.Executors

/**
 * Previews a recorded video. tvClickBorn re-encodes it with ffmpeg into a "compress_" copy in the
 * same folder and uploads that as the user's figure (/papp/submithumanfigure).
 */
class DallaVoCorrectActivity : BaseBindActivity<BasePresenter>() {
    private lateinit var imgPageClose: ImageView
    private lateinit var tvBackRecord: TextView
    private lateinit var videoView: VideoView
    lateinit var imgFirstFrame: ImageView
    lateinit var imgPlay: ImageView
    private lateinit var tvClickBorn: TextView
    /**
     * The popup's own dismiss listener sets this to null, so the ?. calls elsewhere do nothing
     * once it has closed.
     */
    private var loadingPopup: LoadingRobotPopView? = null
    private lateinit var viewModel: AiPersonCorrectViewModel
    /**
     * Comes from KEY_VIDEO_OPEN_EFFICTS. The video card is shown only when this flag and
     * UserManage.isShowGreet() are both true, and the flag is also passed to the ffmpeg task.
     */
    private var openEffects: Boolean = false
    private var previewBitmap: Bitmap? = null
    private var tracker: FunnelEventReporter? = null
    /**
     * This is true after a tap on the video has paused it. Starting playback from the frame or the
     * play icon sets it back to false.
     */
    private var paused = false
    /**
     * Holds the source file from KEY_VIDEO_URL. If that extra is missing, the value is null, and
     * neither the first-frame load nor the re-encode runs.
     */
    private var videoPath: String? = ""

    override fun initData() {
        videoPath = intent.getStringExtra("KEY_VIDEO_URL")
        openEffects = intent.getBooleanExtra("KEY_VIDEO_OPEN_EFFICTS", false)
        val takeVideoType = intent.getBooleanExtra("KEY_TAKE_VIDEO_TYPE", false)
        if (UserManage.isShowGreet() && openEffects) {
            viewBinding.cardVideo.visibility = View.VISIBLE
        } else {
            viewBinding.cardVideo.visibility = View.GONE
        }
        val videoManager = VideoManager.getInstance()
        // The first frame is read off the main thread. The bitmap is kept in previewBitmap and is
        // set on the view back on the UI thread.
        Executors.newCachedThreadPool().submit(Runnable {
            val path = videoPath ?: return@Runnable
            previewBitmap = videoManager.getFirstFrame(path)
            runOnUiThread {
                viewBinding.imgFirstFrame.setImageBitmap(previewBitmap)
            }
        })
    }

    override fun initViews() {
        tracker = FunnelEventReporter.getInstance()
        imgPageClose = viewBinding.imgPageClose
        tvBackRecord = viewBinding.tvBackRecord
        videoView = viewBinding.videoView
        imgFirstFrame = viewBinding.imgFirstFrame
        imgPlay = viewBinding.imgPlay
        tvClickBorn = viewBinding.tvClickBorn

        imgPageClose.setOnClickListener(this)
        tvBackRecord.setOnClickListener(this)
        imgFirstFrame.setOnClickListener(this)
        videoView.setOnClickListener(this)
        imgPlay.setOnClickListener(this)
        tvClickBorn.setOnClickListener(this)
        viewModel = ViewModelProvider(this, ViewModelFactory()).get(
            AiPersonCorrectViewModel::class.java
        )
        // Any answer to the upload closes the loading popup; a figure id (not "") closes the screen.
        viewModel.resultData.observe(this@DallaVoCorrectActivity, Observer {
            loadingPopup?.dismiss()
            if (!it.isNullOrEmpty()) {
                finish()
            }
        })
    }

    override fun initListener() {

    }

    override fun onClick(v: View) {
        super.onClick(v)
        // Taps that ClickGuard rejects return here before any branch runs.
        if (ClickGuard.isFastClick(v)) return
        when (v) {
            imgPageClose -> finish()
            tvBackRecord -> {
                RecordMeiyanVideoActivity.start2(this)
                finish()
            }
            // Playback starts again from the path in the intent each time. The play icon hides
            // once the video is prepared and appears again when it completes.
            imgFirstFrame, imgPlay -> {
                videoView.isPlaying
                intent.getStringExtra("KEY_VIDEO_URL").let {
                    videoView.setVideoPath(it)
                    videoView.setOnPreparedListener {
                        imgPlay.visibility = View.GONE
                    }
                    videoView.setOnCompletionListener {
                        imgPlay.visibility = View.VISIBLE
                    }
                    videoView.start()
                    paused = false
                }
            }
            // A tap on the video switches between playing and paused, and the play icon is visible
            // only while the video is paused.
            videoView -> {
                if (paused) {
                    videoView.start()
                    imgPlay.visibility = View.GONE
                    paused = false
                } else {
                    imgPlay.visibility = View.VISIBLE
                    videoView.pause()
                    paused = true
                }
            }
            tvClickBorn -> {
                tracker?.run {
                    reportEvent(8, FunnelEventReporter.dallaVoFunnelId)
                }
                val currentContext: Context? = WeakReference<Context>(this).get()
                // When the permission helper returns true, the tap stops here, before any popup is
                // shown or any encoding starts.
                if (FuncUsePermHelper.checkFuncUsePerm(HomeTab.AI_PERSON.id)) {
                    return;
                }
                videoPath?.let { sourceFile ->
                    loadingPopup = LoadingRobotPopView(this@DallaVoCorrectActivity)
                    loadingPopup?.showPopupWindow()
                    loadingPopup?.setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
                        override fun onDismiss() {
                            loadingPopup = null
                        }
                    })
                    val videoManager = VideoManager.getInstance()
                    val effects: Boolean? = openEffects
                    // The task may report from a worker thread, so UI work is posted to the main
                    // thread. The written video is uploaded as the figure; its answer closes the screen.
                    val callback = FileUtils.OnFileWrittenListener { path ->
                        runOnUiThread {
                            // A null or empty path means there is no output to upload, so only the
                            // popup is closed.
                            if (!path.isNullOrEmpty()) {
                                viewModel.submitCharacter(path)
                            } else {
                                loadingPopup?.dismiss()
                            }
                        }
                    }
                    // The current activity is taken before encoding starts and is handed to the
                    // task.
                    val topActivity = AppContext.getCurrentActivity()
                    // The output keeps the source folder and prefixes the file name. For example,
                    // "/a/b/v.mp4" becomes "/a/b/compress_v.mp4" if getFileNameFromPath returns
                    // "v.mp4". With no separator, lastIndexOf gives -1 and the folder part becomes
                    // "".
                    val savePath = sourceFile.substring(0, sourceFile.lastIndexOf(File.separator) + 1) +
                            "compress_" + FileUtils.getFileNameFromPath(sourceFile)
                    val saveFile = File(savePath)
                    // Any output left by an earlier run is removed before encoding starts.
                    if (saveFile.exists()) {
                        saveFile.delete()
                    }
                    if (File(sourceFile).exists()) {
                        // Landscape videos are scaled to 960x540, portrait ones to 540x960
                        val bitmap = videoManager.getFirstFrame(sourceFile)
                        val width = bitmap.width
                        val height = bitmap.height
                        var targetWidth = 960
                        var targetHeight = 540
                        // Square frames count as portrait, so a 1080x1080 frame is scaled to
                        // 540x960.
                        if (width <= height) {
                            targetHeight = 960
                            targetWidth = 540
                        }
                        // The command re-encodes to H.264 main profile at a 2000k video bitrate,
                        // with AAC audio and yuv420p pixels. For a portrait source, the filter
                        // reads "scale=540:960".
                        val cmd = arrayOf(
                            "ffmpeg", "-i", sourceFile, "-b:v", "2000k", "-vf",
                            String.format(Locale.CHINA, "scale=%s:%s", targetWidth, targetHeight),
                            "-c:v", "libx264", "-profile:v", "main", "-preset",
                            "fast", "-c:a", "aac", "-pix_fmt", "yuv420p", savePath
                        )
                        val executor = videoManager.getExecutor()
                        // The manager keeps this executor for its later tasks.
                        videoManager.cachedPool = executor
                        // The task receives the source and save paths, the top activity and the
                        // effects flag. The value it passes to callback decides whether the video
                        // is uploaded or the popup is only dismissed.
                        executor.submit(
                            FfmpegCommandTask(
                                videoManager, cmd, callback, sourceFile, topActivity,
                                effects, savePath, saveFile
                            )
                        )
                    } else {
                        // When the source file is missing, nothing is encoded and the popup is
                        // closed at once.
                        loadingPopup?.dismiss()
                    }
                }
            }
        }
    }

    companion object {
        @JvmField
        val defaultFlag = 0

        @JvmStatic
        fun start(videoPath: String, openEffects: Boolean, takeVideoType: Boolean) {
            val currentActivity = AppContext.getCurrentActivity()
            val intent = Intent(
                currentActivity,
                DallaVoCorrectActivity::class.java
            )
            intent.putExtra("KEY_VIDEO_URL", videoPath)
            intent.putExtra("KEY_VIDEO_OPEN_EFFICTS", openEffects)
            intent.putExtra("KEY_TAKE_VIDEO_TYPE", takeVideoType)
            currentActivity.startActivity(intent)
        }
    }

    override fun createPresenter(): BasePresenter {
        return BasePresenter(this)
    }

    private lateinit var viewBinding: ActivityAiPersonCorrectBinding

    /**
     * viewBinding is assigned only here, while initData and initViews both read it. If either
     * reads it first, the lateinit access throws UninitializedPropertyAccessException.
     */
    override fun inflateContentView(): View {
        viewBinding = ActivityAiPersonCorrectBinding.inflate(layoutInflater)
        return viewBinding.root
    }
}
