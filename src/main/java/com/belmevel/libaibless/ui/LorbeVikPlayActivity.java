/*
 * Plays the video of one history item and offers save, share and a more-options popup around it.
 * The item arrives as JSON in the launching intent. loadVideo either plays a local copy or asks
 * VideoManager to check the remote URL, whose answer arrives through onSuccess, onError2 or
 * onExpired. Once the player is prepared, startPlayback posts a progress ticker and a 5-second
 * controls task on one main-thread Handler. Pause, drag, completion and onPause remove those
 * posts. Playback errors and URL-check failures share one retry counter that allows three reloads
 * before the failure is reported and handed to the UI. adjustVideoLayout picks orientation and
 * view size from the video's aspect ratio.
 */
package com.belmevel.libaibless.ui;

import app.guide.ActionRunnable;
import app.guide.ViewActionTask;

import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.ViewModelProvider;

import databinding.AiBlessPlayBinding;

import com.belmevel.quatetor.ui.CaseDispatchRunnable;
import com.belmevel.quatetor.ui.SwitchActionRunnable;
import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.quatetor.ui.fragments.DispatchRunnable;
import com.belmevel.quatetor.ui.fragments.TaskDispatchRunnable;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.manager.VideoManager;
import com.belmevel.baselib.utils.ShareUtils;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.baselib.utils.PermissionUtils;
import com.belmevel.baselib.utils.SpConfig;
import com.belmevel.baselib.utils.StatusBarUtils;
import com.belmevel.baselib.utils.ViewAnimatorHelper;
import com.belmevel.baselib.widgets.QuateTorDownloadFailedPageViewV2;
import com.belmevel.baselib.widgets.QuateTorVideoSeekBar;
import com.belmevel.libaibless.R;
import com.belmevel.libaibless.entities.LorbeVikHistoryItemEntity;
import com.belmevel.libaibless.pop.PopBlessToolMore;

import compare.ImageCompareRunnable;

import java.util.Objects;

import app.lorbevik.listener.PlaybackLoadingObserver;
import app.lorbevik.listener.PlayVideoTask;
import app.lorbevik.listener.ProgressTicker;
import app.lorbevik.listener.ResumePlaybackTask;
import app.lorbevik.listener.SaveDoneObserver;
import app.lorbevik.listener.VideoUrlCallback;

import app.download.DownloadRetryListener;

import app.lifecycle.ViewModelFactory;
import app.viewmodel.DataViewModel;
import lorbevik.task.LorbeVikTaskHelper;
import app.core.AppContext;
import app.click.ClickGuard;

/**
 * Acts as its own listener for the seek bar, the VideoView's media callbacks, the failed-page
 * retry button, VideoManager's URL check and every clickable view, so all playback state lives in
 * the fields below.
 */
public class LorbeVikPlayActivity extends BaseBindActivity<BasePresenter> implements QuateTorVideoSeekBar.OnSeekBarDragClickListener, MediaPlayer.OnInfoListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, DownloadRetryListener, VideoManager.VideoPlayCallback {
   public static final int CONSTANT_ZERO = 0;
   /**
    * Video dimensions in pixels; 0 means not yet read, and adjustVideoLayout fills each from the
    * player only while it is still 0.
    */
   public int videoWidth;
   public int videoHeight;
   public QuateTorDownloadFailedPageViewV2 downloadFailedView;
   public PopBlessToolMore toolMorePop;
   /**
    * Reloads done since the last manual retry; onError2 and onError reload while it is below 3, so
    * the fourth consecutive failure is reported.
    */
   public int retryCount;
   public LorbeVikHistoryItemEntity historyItem;
   public LinearLayout saveLayout;
   public LinearLayout shareLayout;
   public ConstraintLayout topBar;
   public VideoView videoView;
   public QuateTorVideoSeekBar seekBar;
   public ConstraintLayout bottomTools;
   public ConstraintLayout fastProgressLayout;
   public ImageView playPauseImage;
   /**
    * Main-looper handler created in initViews; both the progress ticker and the controls task are
    * posted on it, so removeCallbacks here cancels them.
    */
   public Handler handler;
   public ResumePlaybackTask hideControlsRunnable;
   public ProgressTicker progressRunnable;
   /**
    * True between startPlayback and a pause, drag release, or onPause; it decides whether the play
    * button pauses or resumes and whether showControls rearms the 5-second timer.
    */
   public boolean isPlaying;
   public MediaPlayer mediaPlayer;
   /**
    * Position in milliseconds captured in onPause and restored in onResume when above 0.
    */
   public int pausedPosition;
   /**
    * Starts true in initViews; the full-screen click view toggles between hideControls and
    * showControls based on it.
    */
   public boolean controlsVisible;
   public DataViewModel viewModel;
   public ImageView closeImage;
   public ImageView moreImage;
   public AiBlessPlayBinding binding;
   public ProgressBar progressBar;
   public TextView tvProgress;
   public ImageView fastStateImage;
   public long savedPosition;

   @Override
   public final void onError2() {
      // Shares retryCount with onError, so URL-check failures and playback errors count toward the
      // same limit of three reloads.
      if(this.retryCount < 3) {
         ++this.retryCount;
         this.loadVideo();
         return;
      }
      this.reportFailure("checkUrlError");
   }

   @Override
   public final boolean onError(MediaPlayer mp, int what, int extra) {
      // Example: starting from retryCount 0, errors one to three each reload and raise the count
      // to 3, and the fourth error reaches reportFailure.
      if(this.retryCount < 3) {
         ++this.retryCount;
         this.loadVideo();
         // Returning true marks the error as handled, so the MediaPlayer does not go on to call
         // onCompletion and VideoView does not show its own error dialog.
         return true;
      }
      // The message carries the MediaPlayer error codes; what 1 and extra -1004 give
      // "onError_callback_msg_1:-1004".
      this.reportFailure("onError_callback_msg_" + what + ":" + extra);
      return true;
   }

   /**
    * Mirror of hideControls: the top and bottom bars slide back from their measured heights and
    * the play button fades in, each over 300 ms.
    */
   public final void showControls(boolean resumePlayback) {
      ViewAnimatorHelper animator = new ViewAnimatorHelper();
      animator.init(this);
      animator.target = this.topBar;
      animator.addTranslationYAnimator(0, -animator.target.getMeasuredHeight(), 0.1F);
      animator.startAnimation(300);
      animator = new ViewAnimatorHelper();
      animator.init(this);
      animator.target = this.bottomTools;
      animator.addTranslationYAnimator(0, (float)animator.target.getMeasuredHeight(), 0.0F);
      animator.startAnimation(300);
      animator = new ViewAnimatorHelper();
      animator.init(this);
      animator.target = this.playPauseImage;
      animator.addAlphaAnimator(0, 0.0F, 1.0F);
      animator.startAnimation(300);
      this.controlsVisible = true;
      // Only while playing is the delayed controls task rearmed; removing it first keeps a single
      // pending post, so each call restarts the full 5000 ms.
      if(this.isPlaying) {
         if(this.hideControlsRunnable == null) {
            this.hideControlsRunnable = new ResumePlaybackTask(this);
         }

         this.handler.removeCallbacks(this.hideControlsRunnable);
         this.handler.postDelayed(this.hideControlsRunnable, 5000L);
      }
   }

   @Override
   public final void onRetry() {
      // A manual retry from the failed page restores the full budget of three automatic reloads
      // before loading again.
      this.retryCount = 0;
      this.runOnUiThread(new CaseDispatchRunnable(24, this));
      this.loadVideo();
   }

   @Override
   public final void onDragRelease(long millis) {
      // Seeks both the VideoView and the prepared MediaPlayer; mode 2 is
      // MediaPlayer.SEEK_CLOSEST_SYNC, which lands on the nearest sync frame.
      NetworkUtils.recordSeekPosition(millis);
      this.videoView.seekTo((int)millis);
      this.mediaPlayer.seekTo(millis, 2);
      this.handler.post(this.progressRunnable);
      // isPlaying is cleared and then set again by startPlayback, which also reposts the ticker
      // and the 5-second controls task that onDragMove removed.
      this.isPlaying = false;
      this.videoView.start();
      this.startPlayback();
      this.videoView.getCurrentPosition();
      this.runOnUiThread(new SwitchActionRunnable(20, this));
   }

   @Override
   public final void onSuccess() {
      this.hideLoading();
      this.runOnUiThread(new Runnable() {
         @Override
         public final void run() {
            // Save and share are shown only once a playable source is confirmed.
            LorbeVikPlayActivity.this.shareLayout.setVisibility(View.VISIBLE);
            LorbeVikPlayActivity.this.saveLayout.setVisibility(View.VISIBLE);
            LorbeVikPlayActivity.this.videoView.setVideoURI(Uri.parse(LorbeVikPlayActivity.this.historyItem.videoUrl));
            // Info, error and prepared listeners are attached here for the remote path; the
            // completion listener was already set in loadVideo.
            LorbeVikPlayActivity.this.videoView.setOnInfoListener(LorbeVikPlayActivity.this);
            LorbeVikPlayActivity.this.videoView.setOnErrorListener(LorbeVikPlayActivity.this);
            LorbeVikPlayActivity.this.videoView.setOnPreparedListener(LorbeVikPlayActivity.this);
            LorbeVikPlayActivity.this.videoView.start();
         }
      });
   }

   // Sizes the video view and picks the screen orientation from the video's aspect ratio.
   public final void adjustVideoLayout() {
      Objects.toString(this.mediaPlayer);
      MediaPlayer player = this.mediaPlayer;
      if(player == null) {
         return;
      }

      // The size is cached after the first nonzero read, so later calls, such as from
      // onConfigurationChanged, reuse it.
      if(this.videoWidth == 0) {
         this.videoWidth = player.getVideoWidth();
      }

      if(this.videoHeight == 0) {
         this.videoHeight = this.mediaPlayer.getVideoHeight();
      }

      // Ratios are compared exactly as floats; 1920/1080 rounds to the same float as 1.7777778F,
      // and 1080/1920 is exactly 0.5625F, so only exact square, 16:9 and 9:16 sizes get the fixed
      // layouts.
      float ratio = (float)this.videoWidth / this.videoHeight;
      ViewGroup.LayoutParams params = this.videoView.getLayoutParams();
      if(ratio == 1.0F) {
         // Orientation 1 is ActivityInfo.SCREEN_ORIENTATION_PORTRAIT; a square video gets a 360dp
         // square.
         this.setRequestedOrientation(1);
         int size = (int)this.getResources().getDimension(com.belmevel.baselib.R.dimen.dp_360);
         params.width = size;
         params.height = size;
      } else if(ratio == 1.7777778F) {
         // Orientation 4 is SCREEN_ORIENTATION_SENSOR, so a 16:9 video may rotate; configuration
         // orientation 2 means landscape.
         this.setRequestedOrientation(4);
         int orientation = this.getResources().getConfiguration().orientation;
         float height360 = this.getResources().getDimension(com.belmevel.baselib.R.dimen.dp_360);
         float width640 = this.getResources().getDimension(com.belmevel.baselib.R.dimen.dp_640);
         float height202 = this.getResources().getDimension(com.belmevel.baselib.R.dimen.dp_202_5);
         if(orientation == 2) {
            params.width = (int)width640;
            params.height = (int)height360;
         } else {
            // -1 is LayoutParams.MATCH_PARENT; in portrait the width fills the screen and the
            // height is the 202.5dp dimension.
            params.width = -1;
            params.height = (int)height202;
         }
      } else if(ratio == 0.5625F) {
         this.setRequestedOrientation(1);
         int orientation = this.getResources().getConfiguration().orientation;
         float width202 = this.getResources().getDimension(com.belmevel.baselib.R.dimen.dp_202_5);
         float height640 = this.getResources().getDimension(com.belmevel.baselib.R.dimen.dp_640);
         DisplayMetrics metrics = new DisplayMetrics();
         ((WindowManager)this.getSystemService("window")).getDefaultDisplay().getMetrics(metrics);
         int widthPixels = metrics.widthPixels;
         if(widthPixels != 0) {
            // The height becomes the screen width scaled to 16:9; a 1080 px wide screen gives 1080
            // * 16 / 9 = 1920 px, replacing the 640dp fallback.
            height640 = (float)(widthPixels * 16) / 9.0F;
         }

         // In landscape a portrait video gets the 202.5dp width and the full height.
         if(orientation == 2) {
            params.width = (int)width202;
            params.height = -1;
         } else {
            params.width = -1;
            params.height = (int)height640;
         }
      } else {
         // Any other ratio is locked to portrait, fills the width and takes its height from
         // VideoManager.calcScale with the screen width and the cached video size.
         this.setRequestedOrientation(1);
         int oldWidth = params.width;
         params.width = -1;
         int widthPixels = this.getResources().getDisplayMetrics().widthPixels;
         VideoManager.getInstance();
         params.height = (int)VideoManager.calcScale(widthPixels, this.videoWidth, this.videoHeight);
      }

      this.videoView.setLayoutParams(params);
   }

   public final void saveVideo() {
      // Below API 29 both storage permissions are needed; -1 is PackageManager.PERMISSION_DENIED.
      if(Build.VERSION.SDK_INT < 29 && (this.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == -1 || this.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == -1)) {
         // Request code 1002 matches onRequestPermissionsResult; after a recorded denial, a tip
         // asking the user to enable storage for saving videos is shown instead of a new system
         // request.
         if(!SpConfig.isStorePermissionDenied()) {
            ActivityCompat.requestPermissions(this, PermissionUtils.storagePermissions, 1002);
         } else {
            PermissionUtils.showPermissionTip(this, 1002, "请开启手机存储权限，为您提供保存视频到手机功能");
         }
         return;
      }

      this.showLoading();
      // An existing local file for the task is handed on at once; otherwise the item is downloaded
      // and VideoUrlCallback receives the result.
      if(LorbeVikTaskHelper.isVideoReady(LorbeVikTaskHelper.videoPathFor(this.historyItem.taskId))) {
         String path = LorbeVikTaskHelper.videoPathFor(this.historyItem.taskId);
         AppContext.getCurrentActivity().runOnUiThread(new ActionRunnable(this, 5, path));
      } else {
         LorbeVikTaskHelper.downloadVideo(this.historyItem, new VideoUrlCallback(this));
      }
   }

   public final void startPlayback() {
      this.playPauseImage.setVisibility(View.VISIBLE);
      // Shows the icon for the playing state and sets the seek bar's total from the VideoView's
      // duration.
      this.playPauseImage.setImageResource(com.belmevel.baselib.R.mipmap.fullscreen_video_stop);
      this.seekBar.setTotalTime((long)this.videoView.getDuration());
      this.seekBar.setOnSeekBarDragClickListener(this);
      if(this.hideControlsRunnable == null) {
         this.hideControlsRunnable = new ResumePlaybackTask(this);
      }

      // Removing before posting keeps exactly one pending controls task, so every call restarts
      // its 5000 ms delay.
      this.handler.removeCallbacks(this.hideControlsRunnable);
      this.handler.postDelayed(this.hideControlsRunnable, 5000L);
      if(this.progressRunnable == null) {
         this.progressRunnable = new ProgressTicker(this);
      }

      // The ticker is posted immediately; the same instance is reused across calls, so it can be
      // removed later by reference.
      this.handler.post(this.progressRunnable);
      this.isPlaying = true;
      // Runs after the player is known, which lets adjustVideoLayout read the video size.
      this.adjustVideoLayout();
   }

   @Override
   public final void onDragMove(long millis) {
      this.runOnUiThread(new ImageCompareRunnable(3, millis, this));
      // Both posted tasks are cancelled during a drag so neither the ticker nor the controls timer
      // acts mid-drag; onDragRelease reposts them.
      this.handler.removeCallbacks(this.progressRunnable);
      this.handler.removeCallbacks(this.hideControlsRunnable);
   }

   @Override
   public final BasePresenter createPresenter() {
      return new BasePresenter(this);
   }

   @Override
   public final View inflateContentView() {
      // Sensor orientation is requested before inflation; in landscape adjustVideoLayout returns
      // at once while no player has been prepared.
      this.setRequestedOrientation(4);
      Configuration configuration = this.getResources().getConfiguration();
      if(configuration.orientation == 2) {
         this.getResources().updateConfiguration(configuration, this.getResources().getDisplayMetrics());
         this.adjustVideoLayout();
      }

      View root = this.getLayoutInflater().inflate(R.layout.activity_ai_bless_play, null, false);
      // id is updated before each lookup, so when one is missing the code falls through with id
      // naming the first missing view.
      int id = R.id.ai_box_video_seek_bar;
      QuateTorVideoSeekBar videoSeekBar = (QuateTorVideoSeekBar)ViewFinder.findChildViewById(id, root);
      if(videoSeekBar != null) {
         id = R.id.ai_download_failed_view;
         QuateTorDownloadFailedPageViewV2 failedPageView = (QuateTorDownloadFailedPageViewV2)ViewFinder.findChildViewById(id, root);
         if(failedPageView != null) {
            id = R.id.container_bottom_tools;
            ConstraintLayout bottomToolsLayout = (ConstraintLayout)ViewFinder.findChildViewById(id, root);
            if(bottomToolsLayout != null) {
               id = R.id.container_fast_progress;
               ConstraintLayout fastProgress = (ConstraintLayout)ViewFinder.findChildViewById(id, root);
               if(fastProgress != null) {
                  id = R.id.container_top_bar;
                  ConstraintLayout topBarLayout = (ConstraintLayout)ViewFinder.findChildViewById(id, root);
                  if(topBarLayout != null) {
                     id = R.id.img_fast_state;
                     ImageView fastState = (ImageView)ViewFinder.findChildViewById(id, root);
                     if(fastState != null) {
                        id = R.id.img_page_close;
                        ImageView pageClose = (ImageView)ViewFinder.findChildViewById(id, root);
                        if(pageClose != null) {
                           id = R.id.img_tool_more;
                           ImageView toolMore = (ImageView)ViewFinder.findChildViewById(id, root);
                           if(toolMore != null) {
                              id = R.id.img_video_resume;
                              ImageView videoResume = (ImageView)ViewFinder.findChildViewById(id, root);
                              if(videoResume != null) {
                                 id = R.id.linear_make_same;
                                 LinearLayout makeSame = (LinearLayout)ViewFinder.findChildViewById(id, root);
                                 if(makeSame != null) {
                                    id = R.id.linear_save;
                                    LinearLayout save = (LinearLayout)ViewFinder.findChildViewById(id, root);
                                    if(save != null) {
                                       id = R.id.linear_share;
                                       LinearLayout share = (LinearLayout)ViewFinder.findChildViewById(id, root);
                                       if(share != null) {
                                          id = R.id.progress_video_bar;
                                          ProgressBar videoProgressBar = (ProgressBar)ViewFinder.findChildViewById(id, root);
                                          if(videoProgressBar != null) {
                                             id = R.id.tv_video_progress;
                                             TextView videoProgressText = (TextView)ViewFinder.findChildViewById(id, root);
                                             if(videoProgressText != null) {
                                                id = R.id.tv_video_title;
                                                TextView videoTitleText = (TextView)ViewFinder.findChildViewById(id, root);
                                                if(videoTitleText != null) {
                                                   id = R.id.video_view;
                                                   VideoView video = (VideoView)ViewFinder.findChildViewById(id, root);
                                                   if(video != null) {
                                                      id = R.id.view_click;
                                                      View click = ViewFinder.findChildViewById(id, root);
                                                      if(click != null) {
                                                         id = R.id.view_status_bar;
                                                         View statusBar = ViewFinder.findChildViewById(id, root);
                                                         if(statusBar != null) {
                                                            // Every required view was found, so the binding is
                                                            // built and its root becomes the content view.
                                                            this.binding = new AiBlessPlayBinding((ConstraintLayout)root, videoSeekBar, failedPageView, bottomToolsLayout, fastProgress, topBarLayout, fastState, pageClose, toolMore, videoResume, makeSame, save, share, videoProgressBar, videoProgressText, videoTitleText, video, click, statusBar);
                                                            return this.binding.getRoot();
                                                         }
                                                      }
                                                   }
                                                }
                                             }
                                          }
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      String resourceName = root.getResources().getResourceName(id);
      // The exception names the missing view's resource, for example the seek bar when
      // ai_box_video_seek_bar is absent.
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @Override
   public final void releaseData() {
   }

   @Override
   public final void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // -1 is Activity.RESULT_OK; request 1001 is routed to the report popup inside the current
      // more-options popup, if one exists.
      if(resultCode == -1 && requestCode == 1001 && this.toolMorePop != null && this.toolMorePop.illegalReportPop != null) {
         this.toolMorePop.illegalReportPop.handlePickedImage(data);
      }

   }

   /** Reads the history item the page shows; called from initData. */
   public final void readIntentData() {
      // The item must arrive as a JSON string under KEY_BUNDLE_DATA; loadVideo, saveVideo and
      // onClick all read historyItem afterwards.
      this.historyItem = android.support.v4.media.AppHelper.fromJson(LorbeVikHistoryItemEntity.class, this.getIntent().getStringExtra("KEY_BUNDLE_DATA"));
   }

   @Override
   public final void initViews() {
      StatusBarUtils.setStatusBarColor(this, 0, false);
      this.getWindow().setNavigationBarColor(this.getColor(com.belmevel.baselib.R.color.color_black_000));
      int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
      // Sizes the spacer view to the status bar height so the top bar sits below it.
      this.binding.viewStatusBar.getLayoutParams().height = statusBarHeight;
      this.handler = new Handler(Looper.getMainLooper());
      this.viewModel = new ViewModelProvider(this, new ViewModelFactory()).get(DataViewModel.class);
      // Loading and result data from the view model are observed with this activity as lifecycle
      // owner.
      this.viewModel.loading.observe(this, new PlaybackLoadingObserver(this));
      this.viewModel.resultData.observe(this, new SaveDoneObserver(this));
      this.topBar = this.binding.topBar;
      TextView titleText = this.binding.titleText;
      this.closeImage = this.binding.closeImage;
      this.moreImage = this.binding.moreImage;
      this.videoView = this.binding.videoView;
      this.playPauseImage = this.binding.playPauseImage;
      this.fastProgressLayout = this.binding.fastProgressLayout;
      this.bottomTools = this.binding.bottomTools;
      this.seekBar = this.binding.seekBar;
      this.shareLayout = this.binding.shareLayout;
      this.saveLayout = this.binding.saveLayout;
      this.fastStateImage = this.binding.fastStateImage;
      this.tvProgress = this.binding.progressText;
      this.progressBar = this.binding.progressBar;
      this.downloadFailedView = this.binding.downloadFailedView;
      // Every clickable view routes to onClick, which tells them apart by reference.
      this.closeImage.setOnClickListener(this);
      this.moreImage.setOnClickListener(this);
      this.binding.viewClick.setOnClickListener(this);
      this.playPauseImage.setOnClickListener(this);
      this.shareLayout.setOnClickListener(this);
      this.saveLayout.setOnClickListener(this);
      this.binding.makeSameLayout.setOnClickListener(this);
      this.downloadFailedView.setOnDownloadRetryClickListener(this);
      this.controlsVisible = true;
   }

   @Override
   public final void initData() {
      // Must run before the first onResume, because loadVideo reads historyItem.
      readIntentData();
   }

   @Override
   public final void onCompletion(MediaPlayer mp) {
      // Stops the progress ticker at the end of the video before handing the completion to the UI
      // thread.
      this.handler.removeCallbacks(this.progressRunnable);
      this.runOnUiThread(new TaskDispatchRunnable(21, this));
   }

   @Override
   public void onClick(View view) {
      super.onClick(view);
      // Rapid repeated clicks on the same view are dropped.
      if(ClickGuard.isFastClick(view)) {
         return;
      }

      if(view == this.closeImage) {
         this.finish();
      } else if(view == this.moreImage) {
         // A new popup is built on each tap and kept in toolMorePop so onActivityResult can
         // forward a picked image to it.
         PopBlessToolMore more = new PopBlessToolMore(this);
         this.toolMorePop = more;
         LorbeVikHistoryItemEntity item = this.historyItem;
         more.itemId = item.id;
         more.reportTarget = item.taskId;
         more.viewModel = this.viewModel;
         more.showPopupWindow(this.moreImage);
      } else if(view == this.shareLayout) {
         if(this.historyItem != null) {
            if(LorbeVikTaskHelper.isVideoReady(LorbeVikTaskHelper.videoPathFor(this.historyItem.taskId))) {
               ShareUtils.shareFile(this, LorbeVikTaskHelper.videoPathFor(this.historyItem.taskId), "video/*");
            } else {
               LorbeVikTaskHelper.downloadVideo(this.historyItem, new LorbeVikTaskHelper.VideoDownloadListener() {
                  @Override
                  public final void onDownloaded(String path) {
                     // The share opens only when the returned path differs from the item's remote
                     // URL.
                     if(!LorbeVikPlayActivity.this.historyItem.videoUrl.equals(path)) {
                        ShareUtils.shareFile(AppContext.getCurrentActivity(), LorbeVikTaskHelper.videoPathFor(LorbeVikPlayActivity.this.historyItem.taskId), "video/*");
                     }

                  }
               });
            }
         }
      } else if(view == this.saveLayout) {
         this.saveVideo();
      } else if(view == this.playPauseImage) {
         if(this.isPlaying) {
            // Pausing cancels both posted tasks so neither fires while stopped; resuming goes
            // through startPlayback, which reposts them.
            this.videoView.pause();
            this.playPauseImage.setImageResource(com.belmevel.baselib.R.mipmap.fullscreen_video_play);
            this.handler.removeCallbacks(this.progressRunnable);
            this.handler.removeCallbacks(this.hideControlsRunnable);
            this.isPlaying = false;
         } else {
            this.videoView.start();
            this.startPlayback();
         }
      } else if(view == this.binding.viewClick) {
         if(this.controlsVisible) {
            this.hideControls();
         } else {
            this.showControls(true);
         }
      } else if(view == this.binding.makeSameLayout) {
         Toast.makeText(this, "功能暂未接入", Toast.LENGTH_SHORT).show();
      }
   }

   @Override
   public final void onExpired() {
      this.hideLoading();
      this.runOnUiThread(new ViewActionTask(13, this));
   }

   public final void loadVideo() {
      // Without a network the failure is reported at once, without showing loading.
      if(NetworkUtils.isNoNetwork()) {
         this.reportFailure("no_network");
         return;
      }

      this.showLoading();
      // The play button stays hidden until startPlayback shows it again.
      this.playPauseImage.setVisibility(View.GONE);
      // Set here so completion is handled for both the local and the remote source.
      this.videoView.setOnCompletionListener(this);
      // A local copy of the video is played directly. Otherwise the remote URL is checked first,
      // and VideoManager answers through onSuccess, onError2 or onExpired.
      if(!LorbeVikTaskHelper.isVideoReady(LorbeVikTaskHelper.videoPathFor(this.historyItem.taskId))) {
         String videoUrl = this.historyItem.videoUrl;
         VideoManager.getInstance();
         VideoManager.checkVideoUrl(videoUrl, this);
      } else {
         String path = LorbeVikTaskHelper.videoPathFor(this.historyItem.taskId);
         this.runOnUiThread(new PlayVideoTask(this, path));
      }
   }

   @Override
   public final void onConfigurationChanged(Configuration newConfig) {
      super.onConfigurationChanged(newConfig);
      // Re-sizes the video view for the new orientation using the cached dimensions.
      this.adjustVideoLayout();
   }

   @Override
   public final boolean onInfo(MediaPlayer mp, int what, int extra) {
      // 701 and 702 are MediaPlayer.MEDIA_INFO_BUFFERING_START and MEDIA_INFO_BUFFERING_END, so
      // loading is shown while the stream buffers.
      if(what == 701) {
         this.showLoading();
      } else if(what == 702) {
         this.hideLoading();
      }

      return true;
   }

   public final void hideControls() {
      ViewAnimatorHelper animator = new ViewAnimatorHelper();
      animator.init(this);
      animator.target = this.topBar;
      // Slides the top bar up and the bottom bar down by their measured heights and fades the play
      // button out, each over 300 ms.
      animator.addTranslationYAnimator(0, 0.0F, -animator.target.getMeasuredHeight());
      animator.startAnimation(300);
      animator = new ViewAnimatorHelper();
      animator.init(this);
      animator.target = this.bottomTools;
      animator.addTranslationYAnimator(0, 0.0F, (float)animator.target.getMeasuredHeight());
      animator.startAnimation(300);
      animator = new ViewAnimatorHelper();
      animator.init(this);
      animator.target = this.playPauseImage;
      animator.addAlphaAnimator(0, 1.0F, 0.0F);
      animator.startAnimation(300);
      this.playPauseImage.setVisibility(View.GONE);
      this.controlsVisible = false;
   }

   public final void reportFailure(String message) {
      // Every failure is reported under "downFailed" with the reason appended; no network gives
      // "&msg=no_network".
      UserManage.reportRequestFailure("downFailed", "&msg=" + message);
      this.hideLoading();
      this.runOnUiThread(new DispatchRunnable(10, this));
   }

   @Override
   public final void onPause() {
      super.onPause();
      // The position is saved before pausing so onResume can seek back to it.
      this.pausedPosition = this.videoView.getCurrentPosition();
      this.videoView.pause();
      this.playPauseImage.setImageResource(com.belmevel.baselib.R.mipmap.fullscreen_video_play);
      // Both posted tasks are removed so neither runs while the activity is paused.
      this.handler.removeCallbacks(this.progressRunnable);
      this.handler.removeCallbacks(this.hideControlsRunnable);
      this.isPlaying = false;
   }

   @Override
   public final void onPrepared(MediaPlayer mp) {
      // A non-null player marks playback as loaded; onResume, adjustVideoLayout and onDragRelease
      // depend on it.
      this.mediaPlayer = mp;
      this.hideLoading();
      this.startPlayback();
   }

   @Override
   public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      if(requestCode == 1002) {
         // 0 is PERMISSION_GRANTED; the denial is recorded only when both permissions are refused,
         // and otherwise saveVideo runs its own check again.
         if(this.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != 0 && this.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") != 0) {
            SpConfig.markStorePermissionDenied();
         } else {
            this.saveVideo();
         }
      }

   }

   @Override
   public final void onResume() {
      super.onResume();
      // No prepared player yet, as on first start, means the video has to be loaded; otherwise
      // playback resumes.
      if(this.mediaPlayer == null) {
         this.loadVideo();
         return;
      }

      // A saved position of 0 skips the seek, and playback restarts from where the VideoView
      // already is.
      if(this.pausedPosition > 0) {
         this.videoView.seekTo(this.pausedPosition);
      }

      this.videoView.start();
      this.startPlayback();
   }
}
