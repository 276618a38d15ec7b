/*
 * Runs one UI-side job chosen by taskId. The jobs include downloading a video, sizing a video view
 * from a declared or probed frame size, falling back to built-in video styles after a failed
 * query, showing toasts and previews, hiding page elements in a WebView, and listing launcher apps
 * for a Handler. Others parse recorded-speech JSON, update a music title LiveData, or load a disc
 * cover. Cases 11 and 12 write the computed size into the view's params first. Only then do they
 * post a MessageRunnable through runOnUiThread with their own task code.
 */
package app.async;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Toast;

import com.privatro.libaipicsing.ui.CalnoVikPlayActivity;
import com.belmevel.quatetor.R;
import com.belmevel.quatetor.ui.AiFuncTestVideoScheduleActivity;
import com.belmevel.quatetor.ui.AiMixVideoScheduleActivity;
import com.belmevel.quatetor.ui.AmendFramesActivity;
import com.belmevel.quatetor.ui.MivoViaScheduleActivity;
import com.belmevel.quatetor.ui.RenewalResultActivity;
import com.belmevel.quatetor.ui.ScriptAnswerCallback;
import com.belmevel.quatetor.ui.boardchange.AiChangeBoardListActivityV2;
import com.belmevel.quatetor.ui.guide.GuideActivity;
import com.belmevel.quatetor.ui.fragments.AiDrawingFragment;
import com.belmevel.baselib.entities.AiPicDbDataEntity;
import com.belmevel.baselib.entities.AiStoryBoardEntity;
import com.belmevel.baselib.entities.LocalAppBean;
import com.belmevel.baselib.entities.VideoScheduleBean;
import com.belmevel.baselib.entities.VideoStyleEnum;
import com.belmevel.baselib.entities.aimixvideo.MixVideoScheduleEntity;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.manager.VideoManager;
import com.belmevel.baselib.ui.CalnoVikRestoreActivity;
import com.belmevel.baselib.ui.CalnoVikRestoreActivity.RunOnUiCallback;
import com.belmevel.baselib.utils.ImageLoader;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.baselib.utils.ViewAnimatorHelper;
import com.belmevel.libaibless.entities.LorbeVikVoiceBgmEntity;
import com.belmevel.libaibless.entities.AudioRecordTextEntity;
import com.belmevel.libaibless.ui.SoundRecordActivity;
import com.belmevel.libaibless.widgets.LorbeVikSettingWidget;
import com.belmevel.libaimusic.viewmodel.MusicRenameCallback;
import com.belmevel.libaimusic.widgets.BeltaRaDiscWidget;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;

import app.calnovik.callbacks.SaveVideoCallback;
import app.core.AppContext;
import app.renewal.RenewalFragment;
import app.ui.adapter.VideoStyleAdapter;


import messaging.MessageRunnable;

/**
 * Runs one of many unrelated jobs picked by taskId, casting target and payload to the types that
 * case expects. A mismatched pair throws ClassCastException. Any taskId without its own case falls
 * to the default branch, which needs an BeltaRaDiscWidget target and a String payload.
 */
public final class UiTaskRunnable implements Runnable {
    public final int taskId;
    public final Object target;
    public final Object payload;

    /**
     * Argument order differs from SecondaryTaskRunnable: here taskId sits between target and
     * payload.
     */
    public UiTaskRunnable(Object target, int taskId, Object payload) {
        this.taskId = taskId;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (taskId) {
            case 10: {
                CalnoVikPlayActivity videoPath = (CalnoVikPlayActivity) target;
                String downUrl = (String) payload;
                // The download is tied to the current activity from AppContext, not to target;
                // target only reaches SaveVideoCallback.
                NetworkUtils.downloadFile(AppContext.getCurrentActivity(), downUrl, new SaveVideoCallback(videoPath));
                return;
            }

            case 11: {
                AiFuncTestVideoScheduleActivity anInt = (AiFuncTestVideoScheduleActivity) target;
                VideoScheduleBean entity = (VideoScheduleBean) payload;
                String videoUrl = entity.videoUrl;
                // 1440x1080 is the fallback when videoSize is empty and no first frame could be
                // read. It gives a ratio of 1.33, so the landscape layout is used.
                int width = 1440;
                int height = 1080;
                String videoSize = entity.videoSize;
                if (TextUtils.isEmpty(videoSize)) {
                    VideoManager videoManager = VideoManager.getInstance();
                    Bitmap firstFrame = null;
                    // URLs starting with http go through loadFirstFrame. Anything else is treated
                    // as a local path for getFirstFrame.
                    if(videoUrl.startsWith("http")){
                        firstFrame = videoManager.loadFirstFrame(videoUrl);
                    }else{
                        firstFrame = videoManager.getFirstFrame(videoUrl);
                    }
                    if (firstFrame != null) {
                        width = firstFrame.getWidth();
                        height = firstFrame.getHeight();
                    }
                } else {
                    // videoSize is expected as width*height: 720*1280 gives width 720 and height
                    // 1280. The star is escaped because split takes a regex. A string without a
                    // star leaves split with one element, so split[1] throws
                    // ArrayIndexOutOfBoundsException.
                    String[] split = videoSize.split("\\*");
                    width = NetworkUtils.parseInt(split[0]);
                    height = NetworkUtils.parseInt(split[1]);
                }
                // Float division keeps the fraction: 1920/1080 gives about 1.78, while integer
                // division would give 1.
                float aspectRatio = (float) width / height;
                ViewGroup.LayoutParams layoutParams = anInt.videoView.getLayoutParams();
                int screenWidth = anInt.getResources().getDisplayMetrics().widthPixels;
                int targetHeight = (int) anInt.getResources().getDimension(R.dimen.dp_270);
                int computedWidth = -1, computedHeight = -1;
                // Only one side is computed; the other stays -1, which is
                // ViewGroup.LayoutParams.MATCH_PARENT. Landscape example: a 1080 px screen at
                // ratio 1.78 gives height 607 with width matching the parent. Portrait example: a
                // 0.5625 ratio with dp_270 at 810 px gives width 455 with height matching the
                // parent. A ratio of exactly 1 takes the portrait branch, so the width equals the
                // dp_270 height.
                if (aspectRatio > 1) {
                    // 横向,宽为最大值
                    computedHeight = (int) (screenWidth / aspectRatio);
                } else {
                    computedWidth = (int) (targetHeight * aspectRatio);
                }
                // The view's existing params object is changed in place before the UI-thread step
                // is posted.
                layoutParams.width = computedWidth;
                layoutParams.height = computedHeight;
                // Task code 3 picks this screen's MessageRunnable branch; case 12 posts the same
                // kind of runnable with code 5.
                anInt.runOnUiThread(new MessageRunnable(anInt, entity, videoUrl, 3));
                return;
            }

            case 12: {
                AiMixVideoScheduleActivity entity = (AiMixVideoScheduleActivity) target;
                MixVideoScheduleEntity mixVideoScheduleBean = (MixVideoScheduleEntity) payload;
                // Debug-channel builds read the URL from the entity. Other builds look up the
                // stored task by the activity's taskId and use its video path.
                String videoUrl = UserManage.isDebugChannel() ? mixVideoScheduleBean.videoUrl : UserManage.getTaskEntity(entity.taskId).getVideoPathUrl();
                int width = 1440;
                int height = 1080;
                String videoSize = mixVideoScheduleBean.videoSize;
                // Sizing follows case 11: the declared size first, then the first frame, then the
                // 1440x1080 default.
                if (TextUtils.isEmpty(videoSize)) {
                    VideoManager videoManager = VideoManager.getInstance();
                    Bitmap firstFrame = null;
                    if(videoUrl.startsWith("http")){
                        firstFrame = videoManager.loadFirstFrame(videoUrl);
                    }else{
                        firstFrame = videoManager.getFirstFrame(videoUrl);
                    }
                    if (firstFrame != null) {
                        width = firstFrame.getWidth();
                        height = firstFrame.getHeight();
                    }
                } else {
                    String[] split = videoSize.split("\\*");
                    width = NetworkUtils.parseInt(split[0]);
                    height = NetworkUtils.parseInt(split[1]);
                }
                float aspectRatio = (float) width / height;
                ViewGroup.LayoutParams layoutParams = entity.videoView.getLayoutParams();
                int screenWidth = entity.getResources().getDisplayMetrics().widthPixels;
                int targetHeight = (int) entity.getResources().getDimension(R.dimen.dp_270);
                int computedWidth = -1, computedHeight = -1;
                if (aspectRatio > 1) {
                    // 横向,宽为最大值
                    computedHeight = (int) (screenWidth / aspectRatio);
                } else {
                    computedWidth = (int) (targetHeight * aspectRatio);
                }
                layoutParams.width = computedWidth;
                layoutParams.height = computedHeight;
                entity.runOnUiThread(new MessageRunnable(entity, mixVideoScheduleBean, videoUrl, 5));
                return;
            }

            case 13: {
                ScriptAnswerCallback videoListActivity = (ScriptAnswerCallback) target;
                IOException iOException = (IOException) payload;

                Objects.toString(iOException);
                // The failure is reported under query_video_style with the exception message. The
                // visibility changes below then swap the loading indicator for the style list.
                UserManage.reportRequestFailure("query_video_style", iOException.getMessage());
                // Fall back to the built-in style list when the query fails
                videoListActivity.activity.binding.loadingLottie.setVisibility(View.GONE);
                videoListActivity.activity.binding.loadingTipTv.setVisibility(View.GONE);
                videoListActivity.activity.binding.styleTitleTv.setVisibility(View.VISIBLE);
                videoListActivity.activity.binding.videoStyleRv.setVisibility(View.VISIBLE);
                videoListActivity.activity.binding.generateVideoTv.setVisibility(View.VISIBLE);
                videoListActivity.activity.videoStyleAdapter.setItems(VideoStyleEnum.getVideoStyleList());
                VideoStyleAdapter videoStyleAdapter = videoListActivity.activity.videoStyleAdapter;
                // Position 0 is preselected in the freshly set built-in list before
                // notifyDataChanged redraws it.
                videoStyleAdapter.selectedPosition = 0;
                videoStyleAdapter.notifyDataChanged();
                return;
            }

            case 14: {
                MivoViaScheduleActivity entity = (MivoViaScheduleActivity) target;
                VideoScheduleBean scheduleBean = (VideoScheduleBean) payload;
                // Loading is hidden first. A step is then posted to the UI thread, and the clip
                // view gets the schedule.
                entity.hideLoading();
                entity.runOnUiThread(new androidx.activity.m_2(19, entity));
                entity.clipView.bindSchedule(scheduleBean);
                // The activity itself is registered, so seeks in the clip view call back into it.
                entity.clipView.setOnVideoSeekCallback(entity);
                return;
            }

            case 15: { // AmendFramesActivity only, posted by CaseDispatchUiRunnable case 0
                AmendFramesActivity imgPath = (AmendFramesActivity) target;
                String assetPath = (String) payload;
                imgPath.showNetworkRemind(assetPath);
                return;
            }
            case 16: {
                RenewalResultActivity context3 = (RenewalResultActivity) target;
                String currentPhotoPath = (String) payload;

                Toast.makeText(context3, currentPhotoPath, Toast.LENGTH_SHORT).show();
                return;
            }

            case 17: {
                AiChangeBoardListActivityV2 activity2 = (AiChangeBoardListActivityV2) target;
                AiStoryBoardEntity entity2 = (AiStoryBoardEntity) payload;
                // The preview is sized from the entity first. Then the video view is shown, and
                // the two views found by resource id, the second layout and the image view are
                // hidden.
                activity2.adjustPreviewSize(entity2);
                // 预览视频
                activity2.videoView.setVisibility(View.VISIBLE);
                activity2.findViewById(2131361956).setVisibility(View.GONE);
                activity2.findViewById(2131363222).setVisibility(View.GONE);
                activity2.binding.secondLayout.setVisibility(View.GONE);
                activity2.imageView.setVisibility(View.GONE);

                String decooutUrl = entity2.imgUrl;
                String videoUrl = entity2.videoUrl;
                // A non-empty videoUrl is always played. Otherwise imgUrl is played only if it
                // contains .mp4, so a plain image URL leaves the video view visible with nothing
                // playing.
                if (TextUtils.isEmpty(videoUrl)) {
                    if (decooutUrl.contains(".mp4")) {
                        activity2.videoView.play(decooutUrl, true, true, false, null);
                    }
                } else {
                    activity2.videoView.play(videoUrl, true, true, false, null);
                }
                return;
            }

            case 18: {
                AiDrawingFragment drawingFragment = (AiDrawingFragment) target;
                AiPicDbDataEntity aiPicDataBean = (AiPicDbDataEntity) payload;
                drawingFragment.notifyEntityAdded(aiPicDataBean);
                return;
            }

            case 19: {
                GuideActivity.LoadCallback drawingFragment = (GuideActivity.LoadCallback) target;
                // Works on the activity held by the callback; the payload is not read in this
                // case.
                drawingFragment.activity.hideLoading();
                drawingFragment.activity.showFallbackUi();

                return;
            }

            case 20: {
                RenewalFragment fragment = (RenewalFragment) target;
                String PAY_PARAMS = (String) payload;
                Toast.makeText(fragment.activity, PAY_PARAMS, Toast.LENGTH_SHORT).show();
                // The toast shows the payload before markRenewed updates the fragment.
                fragment.markRenewed();
                return;
            }

            case 21: {
                Activity activity = (Activity) target;
                String userId = (String) payload;
                Toast.makeText(activity, userId, Toast.LENGTH_SHORT).show();
                return;
            }

            case 22: {
                RunOnUiCallback runOnUiCallback = (RunOnUiCallback) target;
                String path = (String) payload;
                // Only the activity reachable from the callback is used; the payload is the photo
                // path for initPhotoView.
                CalnoVikRestoreActivity activity1 = runOnUiCallback.activity;
                activity1.initPhotoView(path);
                return;
            }

            case 23: {
                // Only the payload is read; target is never cast here, so it may be any object or
                // null.
                WebView webView = (WebView) payload;
                // Hide the page's title bar and footers
                final String code = "javascript:document.getElementById('workbench-titlebar').style.visibility='hidden';" + "javascript:document.querySelector('div.sc-page-footer').style.display = 'none';" + "javascript:document.querySelector('p.css-163z5cp').style.display = 'none';";
                // The three statements run as one script in the page, and the null callback
                // discards the result. If an element is missing, its statement throws a TypeError
                // and the statements after it do not run.
                webView.evaluateJavascript(code, null);
                return;
            }

            case 24: {
                Context context = (Context) target;
                Handler handler = (Handler) payload;
                // localAppList is shared static state. Locking on it makes the clear-and-refill
                // one step for any other code that also synchronizes on this list.
                ArrayList<LocalAppBean> a = NetworkUtils.localAppList;
                ArrayList<LocalAppBean> localAppBeans;
                // Collect all launchable apps, then post the de-duplicated list to the handler
                synchronized (a) {
                    PackageManager pm = context.getPackageManager();
                    Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
                    mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                    // Matches activities that handle MAIN with the LAUNCHER category. An app with
                    // several such activities adds one bean per activity.
                    List<ResolveInfo> pkgAppsList = pm.queryIntentActivities(mainIntent, 0);
                    a.clear();
                    pkgAppsList.size();
                    for (ResolveInfo resolveInfo : pkgAppsList) {
                        String pkg = resolveInfo.activityInfo.packageName;
                        // A failing label lookup skips only that app; the loop goes on with the
                        // rest.
                        try {
                            String name = resolveInfo.loadLabel(pm).toString();
                            LocalAppBean localAppBean = new LocalAppBean(name, pkg, "");
                            NetworkUtils.localAppList.add(localAppBean);
                        } catch (Exception e) {
                            e.printStackTrace();
                            e.getMessage();
                        }
                    }
                    // LinkedHashSet drops duplicates as judged by LocalAppBean's equals and
                    // hashCode, and keeps first-seen order.
                    LinkedHashSet<LocalAppBean> hashSet = new LinkedHashSet<>(NetworkUtils.localAppList);
                    // The copy is taken inside the lock, so the list sent to the handler is a
                    // snapshot that later refills of localAppList do not change.
                    localAppBeans = new ArrayList<>(hashSet);
                }
                for(LocalAppBean localAppBean: localAppBeans){
                    String appName = localAppBean.appName;
                }
                Objects.toString(handler);
                // With a null handler the shared list is still rebuilt but nothing is sent;
                // otherwise the message carries what = 1 and the snapshot as obj.
                if(handler != null){
                    Message message = Message.obtain();
                    message.obj = localAppBeans;
                    message.what = 1;
                    handler.sendMessage(message);
                }
                return;
            }

            case 25: {
                SoundRecordActivity recordText1 = (SoundRecordActivity) target;
                String context5 = (String) payload;
                // A null or empty payload leaves recordText and the text view as they were.
                // Otherwise the JSON becomes an AudioRecordTextEntity, and its result text is
                // shown.
                if (!TextUtils.isEmpty(context5)) {
                    recordText1.recordText = android.support.v4.media.AppHelper.fromJson(AudioRecordTextEntity.class, context5);
                    String text = recordText1.recordText.getResult().getText();
                    recordText1.binding.tvRecordText.setText(text);
                }
                return;
            }

            case 26: {
                LorbeVikSettingWidget audioBgmBean2 = (LorbeVikSettingWidget) target;
                LorbeVikVoiceBgmEntity.TimbresDTO timbresDTO = (LorbeVikVoiceBgmEntity.TimbresDTO) payload;
                // The previous selection is cleared before showVoice receives the new timbre.
                audioBgmBean2.selectedTimbre = null;
                audioBgmBean2.showVoice(timbresDTO);
                return;
            }

            case 28: {
                MusicRenameCallback bean = (MusicRenameCallback) target;
                String data = (String) payload;

                // LiveData.setValue notifies active observers at once and must run on the main
                // thread.
                bean.viewModel.musicTitleLiveData.setValue(data);

                return;
            }

            // Task 27 and any other unmatched id land here, so target must be a BeltaRaDiscWidget
            // and payload a String.
            default:
                BeltaRaDiscWidget bean = (BeltaRaDiscWidget) target;
                String plancoverUrl = (String) payload;
                // The cover goes into discImage, while defaultDiscImage gets an alpha animation
                // from 1.0 to 0.0 with duration argument 200.
                ImageLoader.loadImageWithCacheFlag(bean.context, bean.discImage, plancoverUrl, true);
                ViewAnimatorHelper viewAnimatorHelper = new ViewAnimatorHelper();
                viewAnimatorHelper.init(bean.context);
                viewAnimatorHelper.target = bean.defaultDiscImage;
                viewAnimatorHelper.addAlphaAnimator(200, 1.0f, 0.0f);
                viewAnimatorHelper.startAnimation(0);
        }
    }
}
