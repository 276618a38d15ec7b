/*
 * Shows the page images of a presentation in a vertical list and offers actions on its .pptx file.
 * The "ToPreView" intent extra picks one of two modes. Preview mode shows a template, lets the
 * user play its video or pick it with "use template", and hands back its list position. Task mode
 * shows a generated presentation with download, share, open-in-another-app, play and a more menu.
 * Those task actions all work on one local file, pptDir/taskId.pptx. downloadState is shared
 * between the background download thread and the UI. That thread reports its result to handler as
 * message 101. initData reads binding, so it must run after inflateContentView has assigned it.
 */
package com.lorvozo.libaippt.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ppt.PowerPointImageAdapter;

import app.core.AppContext;

import binding.PptImageDetailBinding;

import app.ppt.callbacks.PowerPointImageFetchCallback;
import app.ppt.callbacks.PowerPointImageMenuCallback;

import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.manager.DownloadManager;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.utils.ShareUtils;
import com.lorvozo.libaippt.R;


import com.lorvozo.libaippt.entities.AiPPTTaskEntity;
import com.lorvozo.libaippt.entities.PowerPointTemplateEntity;
import com.lorvozo.libaippt.pop.PopPowerPointToolMore;


import app.dispatch.ActivityHolder;

import app.download.DownloadCallback;

import handlers.MessageHandlerCallback;

import http.HeadCheckCallback;
import http.HttpClientHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import app.callback.VideoDeleteCallback;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import androidx.activity.result.contract.ActivityResultContracts;

import app.imghistory.TaskDispatchRunnable;

/**
 * Screen for one presentation. The fields below are filled in initData from the launching intent,
 * and only one of templateBean and taskEntity is set, depending on the mode.
 */
public class PowerPointImageDetailActivity extends BaseBindActivity<BasePresenter> {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Assigned by inflateContentView and null before it runs, so every view access depends on
     * inflation having happened first.
     */
    public PptImageDetailBinding binding;
    /**
     * Folder for downloaded presentations, set at the start of initData. Every .pptx path here is
     * built as this folder plus taskId plus ".pptx".
     */
    public String pptDir;
    /**
     * Set only in preview mode and null in task mode, which is why the play handler checks it for
     * null.
     */
    public PowerPointTemplateEntity.ResultBean templateBean;
    /**
     * Set only in task mode. sharePpt, ensureDownloaded and downloadRunnable read its url without
     * a null check, and they are reached only from task-mode controls or initData's task branch.
     */
    public AiPPTTaskEntity taskEntity;
    public PowerPointImageAdapter imageAdapter;
    /**
     * Registered in initViews, before the activity starts, and used by the play button to open the
     * video screen.
     */
    public ActivityResultLauncher<Intent> videoLauncher;
    /**
     * Created on the first more-menu click and then reused. onActivityResult forwards a picked
     * image only once it exists.
     */
    public PopPowerPointToolMore toolMorePop;

    // 0 downloading, 1 downloaded, 2 not downloaded or failed, 3 download queued
    public int downloadState = 2;
    /**
     * Copied from the "ToPreView" extra. True selects template preview mode and false selects task
     * mode.
     */
    public Boolean toPreview = Boolean.FALSE;
    /**
     * Comes from the "TASKID" extra and names the local file, for example task "42" maps to
     * pptDir/42.pptx.
     */
    public String taskId = "";
    public String pptName = "";
    public String entityId = "";
    /**
     * When true, closing by the close button or the back key sets RESULT_OK, so the caller can
     * tell that something changed.
     */
    public boolean needRefresh = false;
    /**
     * Receives the download result (what 101, obj the Boolean success) from downloadRunnable's
     * thread. The no-Looper Handler constructor binds it to the looper of the thread that builds
     * the activity.
     */
    public final Handler handler = new Handler(new MessageHandlerCallback(1, this));
    /**
     * Blocking download of taskEntity.url into pptDir/taskId.pptx. It is started with new Thread
     * from the open-in-another-app handler, and must not run on the UI thread because it executes
     * the call synchronously.
     */
    public Runnable downloadRunnable = new Runnable() {
        @Override
        public void run() {
            // With no URL it returns without touching downloadState and without posting a message.
            if (TextUtils.isEmpty(PowerPointImageDetailActivity.this.taskEntity.url)) {
                return;
            }
            // State 0 means a download is already running, so a second run does nothing. State 3
            // (queued) and state 2 both pass, and the run then marks itself as running.
            if (PowerPointImageDetailActivity.this.downloadState != 0) {
                PowerPointImageDetailActivity.this.downloadState = 0;
                String str = PowerPointImageDetailActivity.this.taskEntity.url;
                String str2 = PowerPointImageDetailActivity.this.taskId;
                boolean downloadPPTFile = false;
                // Used only as the context for error reports.
                Activity activity = AppContext.getCurrentActivity();
                OkHttpClient client = DataService.getOkHttpClient();
                Request request = new Request.Builder().url(str).build();
                // try-with-resources closes the response, and with it the body, on every exit
                // path.
                try (Response response = client.newCall(request).execute()) {
                    if (response.isSuccessful()) {
                        InputStream inputStream = response.body().byteStream();
                        // Same path that sharePpt, ensureDownloaded and the open handler look for,
                        // so a finished download is found by all of them.
                        File file = new File(PowerPointImageDetailActivity.this.pptDir, str2 + ".pptx");
                        // Creates the folder on first use, otherwise FileOutputStream would fail.
                        if (!file.getParentFile().exists()) {
                            file.getParentFile().mkdirs();
                        }
                        try (FileOutputStream outputStream = new FileOutputStream(file)) {
                            // Copies in 1 KB chunks until read returns -1 at end of stream.
                            byte[] buffer = new byte[1024];
                            int read;
                            while ((read = inputStream.read(buffer)) != -1) {
                                outputStream.write(buffer, 0, read);
                            }
                        }
                        inputStream.close();
                        System.out.println("文件下载成功: " + file.getAbsolutePath());
                        downloadPPTFile = true;
                    } else {
                        // A non-2xx status writes no file and is reported with the HTTP reason
                        // phrase. downloadPPTFile stays false.
                        UserManage.reportLogWithParam(activity, "download_ppt_error", "&message=" + response.message());
                    }
                } catch (IOException e) {
                    // Any IO failure, including a partial write, is reported and leaves
                    // downloadPPTFile false.
                    UserManage.reportLogWithParam(activity, "download_ppt_error", "&message=" + e);
                    e.printStackTrace();
                }
                // 1 on success and 2 on failure. State 2 lets the open handler start a new attempt
                // on the next tap.
                PowerPointImageDetailActivity.this.downloadState = downloadPPTFile ? 1 : 2;
                Log.e("PptImageDetail", downloadPPTFile
                        ? "下载成功 下载地址： " + PowerPointImageDetailActivity.this.pptDir + File.separator
                                + PowerPointImageDetailActivity.this.taskId + ".pptx"
                        : "下载失败");
                // The result goes to handler so that UI work happens on its thread rather than on
                // this worker thread.
                Message message = new Message();
                message.what = 101;
                message.obj = downloadPPTFile;
                PowerPointImageDetailActivity.this.handler.sendMessage(message);
            }
        }
    };

    /**
     * ensureDownloaded reports through this whether the local .pptx can be used now.
     */
    public interface FileReadyCallback {
        void onResult(boolean ready);
    }

    /**
     * Opens this screen in preview mode for a template. i10 is the template's position in the
     * caller's list, and the "use template" button hands it back. The result arrives through the
     * caller's launcher.
     */
    public static void startPreview(FragmentActivity fragmentActivity, int i10, PowerPointTemplateEntity.ResultBean resultBean,
            ActivityResultLauncher<Intent> launcher) {
        Intent intent = new Intent(fragmentActivity, PowerPointImageDetailActivity.class);
        intent.putExtra("ToPreView", true);
        intent.putExtra("TASKID", resultBean.getTaskId());
        intent.putExtra("POWERPOINTNAME", resultBean.getTemplateName());
        intent.putExtra("POWERPOINTITEM", resultBean);
        intent.putExtra("PREVIEWPOSITION", i10);
        launcher.launch(intent);
    }

    /**
     * Shows the loading indicator, then posts ids, title and type to the modify endpoint.
     * PowerPointImageFetchCallback receives the response together with the type and title.
     */
    public static void postModify(PowerPointImageDetailActivity powerPointImageDetailActivity, String str, String str2, String str3) {
        powerPointImageDetailActivity.showLoading();
        FormBody body = new FormBody.Builder()
                .add("acsparam", android.support.v4.media.AppHelper.acsParam(AppContext.context))
                .add("appCode", "quatetor")
                .add("ids", str)
                .add("title", str2)
                .add("type", str3)
                .build();
        DataService.postEnqueue("https://app.service.example/papp/ai_ppt/modify", body,
                new PowerPointImageFetchCallback(powerPointImageDetailActivity, str3, str2));
    }

    /**
     * z10 is true for the share button and false for the download button. The choice between
     * sharing at once, deleting and re-downloading, or downloading first depends on z10, on
     * tvDownload's label as set by initData, and on whether the file exists.
     */
    public final void sharePpt(final boolean z10) {
        if (TextUtils.isEmpty(this.taskEntity.url)) {
            return;
        }
        String charSequence = this.binding.tvDownload.getText().toString();
        final String str = this.pptDir + File.separator + (this.taskId + ".pptx");
        File file = new File(str);
        // Only the download button with a label other than "下载" enters here. With "重新下载" and an
        // existing file it deletes the file first, so the download below fetches a fresh copy.
        if (!z10 && !"下载".equals(charSequence)) {
            if ("重新下载".equals(charSequence) && file.exists()) {
                Log.d("PptImageDetail", "sharePPT_delete=" + file.delete());
            }
        } else if (file.exists()) {
            // Share button, or download button still labeled "下载". If the file is already there it
            // is shared at once, for example tapping share after an earlier download. Otherwise
            // the code falls through and downloads.
            ShareUtils.shareFile(this, str, "application/vnd.ms-powerpoint");
            return;
        }
        // Every path that reaches here downloads again, to the same path as str, and shares in
        // onDownloadSuccess.
        Toast.makeText(AppContext.getCurrentActivity(), AppContext.getCurrentActivity().getString(R.string.string_ppt_load_save_share_hint), Toast.LENGTH_SHORT).show();
        String str2 = this.pptDir;
        File file2 = new File(str2, this.taskId + ".pptx");
        UserManage.reportLogWithParam(AppContext.getCurrentActivity(), "sharePPT",
                "&isLoadVideo=0&taskId=" + this.taskId);
        // DownloadManager callbacks wrap all view changes in runOnUiThread, so they are written to
        // be safe on any thread.
        DownloadManager.getInstance().download(this.taskEntity.url, file2.getPath(), new DownloadCallback() {

            @Override
            public void onDownloadFail() {
                Log.d("PptImageDetail", "onDownLoadFail");
                UserManage.reportLogWithParam(AppContext.getCurrentActivity(), "sharePPT",
                        "&onDownLoadFail=1&taskId=" + PowerPointImageDetailActivity.this.taskId);
                PowerPointImageDetailActivity.this.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // Failure restores the share/save row and hides the progress area, so the
                        // user can tap again.
                        PowerPointImageDetailActivity.this.binding.cShareSave.setVisibility(View.VISIBLE);
                        PowerPointImageDetailActivity.this.binding.cDownloadView.setVisibility(View.GONE);
                        Toast.makeText(AppContext.getCurrentActivity(), "PPT下载失败,请重新点击分享或保存下载", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onDownloadSuccess(String filePath) {
                Log.d("PptImageDetail", "onDownLoadSuccess");
                UserManage.reportLogWithParam(AppContext.getCurrentActivity(), "sharePPT",
                        "&onDownLoadSuccess=1&taskId=" + PowerPointImageDetailActivity.this.taskId);
                PowerPointImageDetailActivity.this.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        PowerPointImageDetailActivity.this.binding.cShareSave.setVisibility(View.VISIBLE);
                        PowerPointImageDetailActivity.this.binding.cDownloadView.setVisibility(View.GONE);
                    }
                });
                // Shares from str, which names the same file as file2.getPath(), and uses the
                // current activity as the context.
                ShareUtils.shareFile(AppContext.getCurrentActivity(), str, "application/vnd.ms-powerpoint");
            }

            @Override
            public void onDownloadProgress(final int i10) {
                Log.d("PptImageDetail", "onDownLoadProgress");
                PowerPointImageDetailActivity.this.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // INVISIBLE rather than GONE keeps the row's space, so the layout does not
                        // shift while the progress area is shown.
                        PowerPointImageDetailActivity.this.binding.cShareSave.setVisibility(View.INVISIBLE);
                        PowerPointImageDetailActivity.this.binding.cDownloadView.setVisibility(View.VISIBLE);
                        PowerPointImageDetailActivity.this.binding.tvDownloadProgress
                                .setText(i10 + "% 下载中...\n完成后可保存/分享");
                        PowerPointImageDetailActivity.this.binding.pProgressbar.setProgress(i10);
                    }
                });
            }
        });
    }

    /**
     * Routes a picked image back to the more menu's report popup.
     */
    @Override
    public final void onActivityResult(int i10, int i11, Intent intent) {
        PopPowerPointToolMore popPowerPointToolMore;
        super.onActivityResult(i10, i11, intent);
        // i11 == -1 is RESULT_OK and 1001 is the request code this handler accepts. Nothing
        // happens if the popup was never created.
        if (i11 == -1 && i10 == 1001 && (popPowerPointToolMore = this.toolMorePop) != null) {
            popPowerPointToolMore.getReportPop().handlePickedImage(intent);
        }
    }

    /**
     * Dispatches on which bound view was tapped. Only views given this listener in initData can
     * reach here.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == this.binding.tvShare) {
            sharePpt(true);
        } else if (view == this.binding.tvDownload) {
            sharePpt(false);
        } else {
            if (view == this.binding.imgClosePage) {
                // Sets RESULT_OK without data only when needRefresh is true. Otherwise the default
                // result stands.
                if (this.needRefresh) {
                    setResult(RESULT_OK);
                }
                finish();
            } else if (view == this.binding.tvOtherAppOpen) {
                // Opens the local .pptx in another app once ensureDownloaded reports it is ready.
                // If it is not ready, a background download is started at most once.
                ensureDownloaded(new FileReadyCallback() {

                    @Override
                    public void onResult(boolean z10) {
                        if (z10) {
                            File file = new File(PowerPointImageDetailActivity.this.pptDir + File.separator + (PowerPointImageDetailActivity.this.taskId + ".pptx"));
                            // The authority is the package name plus ".fileprovider". The file
                            // must sit under a path that provider exposes, or getUriForFile
                            // throws.
                            Uri uriForFile = FileProvider.getUriForFile(PowerPointImageDetailActivity.this,
                                    PowerPointImageDetailActivity.this.getPackageName() + ".fileprovider", file);
                            Intent intent = new Intent("android.intent.action.VIEW");
                            intent.setDataAndType(uriForFile,
                                    "application/vnd.openxmlformats-officedocument.presentationml.presentation");
                            // 1 is FLAG_GRANT_READ_URI_PERMISSION, which lets the chosen app read
                            // the content URI.
                            intent.addFlags(1);
                            // Shows the chooser only if some app can handle the .pptx MIME type.
                            // Otherwise it shows a toast.
                            if (intent.resolveActivity(PowerPointImageDetailActivity.this.getPackageManager()) != null) {
                                PowerPointImageDetailActivity.this.startActivity(Intent.createChooser(intent, "选择打开ppt的软件"));
                                return;
                            }
                            Toast.makeText(PowerPointImageDetailActivity.this, "没有找到合适的应用来打开该文件", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        PowerPointImageDetailActivity powerPointImageDetailActivity = PowerPointImageDetailActivity.this;
                        int i10 = powerPointImageDetailActivity.downloadState;
                        // Only state 2 starts a thread. Setting 3 before the thread runs makes a
                        // quick second tap only toast. For example, tap 1 moves 2 to 3 and starts
                        // the thread, which sets 0; tap 2 sees 0 and only toasts.
                        if (i10 == 2) {
                            powerPointImageDetailActivity.downloadState = 3;
                            new Thread(PowerPointImageDetailActivity.this.downloadRunnable).start();
                        }
                        Toast.makeText(PowerPointImageDetailActivity.this, "文件下载中,请耐心等待下载完成", Toast.LENGTH_SHORT).show();
                    }
                });
            } else if (view == this.binding.tvPlay) {
                // Reached only in preview mode, since initData hides tvPlay in task mode. A
                // missing template or an empty video URL gives a toast instead of opening the
                // player.
                PowerPointTemplateEntity.ResultBean resultBean = this.templateBean;
                if (resultBean == null || TextUtils.isEmpty(resultBean.getVideoUrl())) {
                    Toast.makeText(this, "文件加载异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    return;
                }
                String videoUrl = this.templateBean.getVideoUrl();
                ActivityResultLauncher<Intent> launcher = this.videoLauncher;
                Intent intent = new Intent(this, PowerPointPlayVideoActivity.class);
                intent.putExtra("VIDEO_URL", videoUrl);
                launcher.launch(intent);
            } else if (view == this.binding.imgMoreMenu) {
                // The popup is reused, but its id, name and callback are reassigned before every
                // show, so it always sees the current taskId and pptName.
                if (this.toolMorePop == null) {
                    this.toolMorePop = new PopPowerPointToolMore(this);
                }
                PopPowerPointToolMore popPowerPointToolMore = this.toolMorePop;
                popPowerPointToolMore.reportId = this.taskId;
                popPowerPointToolMore.currentName = this.pptName;
                popPowerPointToolMore.menuChangeCallback = new PowerPointImageMenuCallback(this);
                popPowerPointToolMore.showPopupWindow(this.binding.imgMoreMenu);
            } else if (view == this.binding.tvUseTemplate) {
                // Hands the caller back the position from startPreview (0 if the extra is absent)
                // with isUseTemplate true, then closes.
                int intExtra = getIntent().getIntExtra("PREVIEWPOSITION", 0);
                Intent intent2 = new Intent();
                intent2.putExtra("isUseTemplate", true);
                intent2.putExtra("position", intExtra);
                setResult(RESULT_OK, intent2);
                finish();
            } else if (view == this.binding.tvDownloadPlay) {
                // Passes the remote URL and title to the show screen, so playing needs no local
                // file.
                AiPPTTaskEntity aiPPTTaskEntity = this.taskEntity;
                String str = aiPPTTaskEntity.url;
                String str2 = aiPPTTaskEntity.title;
                Intent intent3 = new Intent(this, AiPPTShowActivity.class);
                intent3.putExtra("ppt_oss_url", str);
                intent3.putExtra("ppt_name", str2);
                startActivity(intent3);
            }
        }
    }

    @Override
    public final boolean onKeyDown(int i10, KeyEvent keyEvent) {
        // 4 is KEYCODE_BACK. The result is set before super handles the key, which can finish the
        // activity.
        if (i10 == 4 && this.needRefresh) {
            setResult(RESULT_OK);
        }
        return super.onKeyDown(i10, keyEvent);
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View inflateContentView() {
        // Inflates without a parent and looks up every required child by id. The first one missing
        // aborts the whole binding.
        View view = getLayoutInflater().inflate(R.layout.activity_show_ppt_image_layout, null, false);
        int id = R.id.c_download_view;
        // A labeled block: any break jumps to the throw below. id always holds the most recent id
        // looked up, so the exception names exactly the missing view.
        missingView:
        {
            ConstraintLayout cDownloadView = (ConstraintLayout) ViewFinder.findChildViewById(id, view);
            if (cDownloadView == null) {
                break missingView;
            }
            id = R.id.c_master_m;
            ConstraintLayout cMasterM = (ConstraintLayout) ViewFinder.findChildViewById(id, view);
            if (cMasterM == null) {
                break missingView;
            }
            id = R.id.c_share_save;
            ConstraintLayout cShareSave = (ConstraintLayout) ViewFinder.findChildViewById(id, view);
            if (cShareSave == null) {
                break missingView;
            }
            id = R.id.img_close_page;
            ImageView imgClosePage = (ImageView) ViewFinder.findChildViewById(id, view);
            if (imgClosePage == null) {
                break missingView;
            }
            id = R.id.img_more_menu;
            ImageView imgMoreMenu = (ImageView) ViewFinder.findChildViewById(id, view);
            if (imgMoreMenu == null) {
                break missingView;
            }
            id = R.id.img_trumpet;
            ImageView imgTrumpet = (ImageView) ViewFinder.findChildViewById(id, view);
            if (imgTrumpet == null) {
                break missingView;
            }
            id = R.id.linear_video_tools;
            LinearLayout linearVideoTools = (LinearLayout) ViewFinder.findChildViewById(id, view);
            if (linearVideoTools == null) {
                break missingView;
            }
            id = R.id.make_ppt_btn_view;
            ConstraintLayout makePptBtnView = (ConstraintLayout) ViewFinder.findChildViewById(id, view);
            if (makePptBtnView == null) {
                break missingView;
            }
            id = R.id.p_progressbar;
            ProgressBar pProgressbar = (ProgressBar) ViewFinder.findChildViewById(id, view);
            if (pProgressbar == null) {
                break missingView;
            }
            id = R.id.rl_dynamic_play_tip;
            RelativeLayout rlDynamicPlayTip = (RelativeLayout) ViewFinder.findChildViewById(id, view);
            if (rlDynamicPlayTip == null) {
                break missingView;
            }
            id = R.id.rl_web_top_layout;
            RelativeLayout rlWebTopLayout = (RelativeLayout) ViewFinder.findChildViewById(id, view);
            if (rlWebTopLayout == null) {
                break missingView;
            }
            id = R.id.rv_detail_list;
            RecyclerView rvDetailList = (RecyclerView) ViewFinder.findChildViewById(id, view);
            if (rvDetailList == null) {
                break missingView;
            }
            id = R.id.tv_download;
            TextView tvDownload = (TextView) ViewFinder.findChildViewById(id, view);
            if (tvDownload == null) {
                break missingView;
            }
            id = R.id.tv_download_play;
            TextView tvDownloadPlay = (TextView) ViewFinder.findChildViewById(id, view);
            if (tvDownloadPlay == null) {
                break missingView;
            }
            id = R.id.tv_download_progress;
            TextView tvDownloadProgress = (TextView) ViewFinder.findChildViewById(id, view);
            if (tvDownloadProgress == null) {
                break missingView;
            }
            id = R.id.tv_other_app_open;
            TextView tvOtherAppOpen = (TextView) ViewFinder.findChildViewById(id, view);
            if (tvOtherAppOpen == null) {
                break missingView;
            }
            id = R.id.tv_play;
            TextView tvPlay = (TextView) ViewFinder.findChildViewById(id, view);
            if (tvPlay == null) {
                break missingView;
            }
            id = R.id.tv_power_point_name;
            TextView tvPowerPointName = (TextView) ViewFinder.findChildViewById(id, view);
            if (tvPowerPointName == null) {
                break missingView;
            }
            id = R.id.tv_share;
            TextView tvShare = (TextView) ViewFinder.findChildViewById(id, view);
            if (tvShare == null) {
                break missingView;
            }
            id = R.id.tv_trumpet_content;
            TextView tvTrumpetContent = (TextView) ViewFinder.findChildViewById(id, view);
            if (tvTrumpetContent == null) {
                break missingView;
            }
            id = R.id.tv_use_template;
            TextView tvUseTemplate = (TextView) ViewFinder.findChildViewById(id, view);
            if (tvUseTemplate == null) {
                break missingView;
            }
            id = R.id.v_h;
            View vH = ViewFinder.findChildViewById(id, view);
            if (vH == null) {
                break missingView;
            }
            // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
            ConstraintLayout rootView = (ConstraintLayout) view;
            this.binding = new PptImageDetailBinding(rootView, cDownloadView, cMasterM, cShareSave, imgClosePage,
                    imgMoreMenu, imgTrumpet, linearVideoTools, makePptBtnView, pProgressbar, rlDynamicPlayTip,
                    rlWebTopLayout, rvDetailList, tvDownload, tvDownloadPlay, tvDownloadProgress, tvOtherAppOpen,
                    tvPlay, tvPowerPointName, tvShare, tvTrumpetContent, tvUseTemplate, vH);
            return rootView;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final void initViews() {
        // AndroidX requires registerForActivityResult to be called before the activity reaches
        // STARTED. Registering later, for example from a click, throws IllegalStateException.
        // The player screen sets no result, so nothing is done with it.
        this.videoLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        });
    }

    @Override
    public final void releaseData() {
        // A null token removes every queued message and callback, including a pending 101 download
        // result, so none is handled after release.
        this.handler.removeCallbacksAndMessages(null);
    }

    @Override
    public final void initData() {
        // Set first, because every local path built later in this method and in ensureDownloaded
        // uses it.
        this.pptDir = FileUtils.getQuatetorDir(this, "ai_ppt");
        UserManage.getUserCode();
        this.binding.rvDetailList.setLayoutManager(new LinearLayoutManager(this));
        this.imageAdapter = new PowerPointImageAdapter(this);
        this.binding.rvDetailList.setAdapter(this.imageAdapter);
        this.binding.tvShare.setOnClickListener(this);
        this.binding.imgMoreMenu.setOnClickListener(this);
        this.binding.tvDownload.setOnClickListener(this);
        this.binding.imgClosePage.setOnClickListener(this);
        this.binding.tvUseTemplate.setOnClickListener(this);
        this.binding.tvPlay.setOnClickListener(this);
        this.binding.tvOtherAppOpen.setOnClickListener(this);
        this.binding.tvDownloadPlay.setOnClickListener(this);
        this.toPreview = Boolean.valueOf(getIntent().getBooleanExtra("ToPreView", false));
        this.taskId = getIntent().getStringExtra("TASKID");
        this.pptName = getIntent().getStringExtra("POWERPOINTNAME");
        this.binding.tvPowerPointName.setText(this.pptName);
        // Preview mode hides all task controls and shows "use template". The intent must carry a
        // PowerPointTemplateEntity.ResultBean under "POWERPOINTITEM", otherwise the cast fails or
        // getV is called on null.
        if (this.toPreview.booleanValue()) {
            this.binding.tvDownload.setVisibility(View.GONE);
            this.binding.tvShare.setVisibility(View.GONE);
            this.binding.tvDownloadPlay.setVisibility(View.GONE);
            this.binding.tvOtherAppOpen.setVisibility(View.GONE);
            this.binding.imgMoreMenu.setVisibility(View.GONE);
            this.binding.tvUseTemplate.setVisibility(View.VISIBLE);
            PowerPointTemplateEntity.ResultBean resultBean = (PowerPointTemplateEntity.ResultBean) getIntent()
                    .getSerializableExtra("POWERPOINTITEM");
            this.templateBean = resultBean;
            int i10 = 8;
            // 0 is View.VISIBLE and 8 is View.GONE. The play button and the dynamic tip show only
            // when the template's v is 1.
            this.binding.tvPlay.setVisibility(resultBean.getV() == 1 ? 0 : 8);
            RelativeLayout relativeLayout = this.binding.rlDynamicPlayTip;
            if (this.templateBean.getV() == 1) {
                i10 = 0;
            }
            relativeLayout.setVisibility(i10);
            this.binding.tvTrumpetContent.setText(getString(R.string.ppt_my_dynamic_review));
            this.imageAdapter.setData(this.templateBean.getTemplateImgUrls());
        } else {
            // Task mode expects an AiPPTTaskEntity under the same "POWERPOINTITEM" key.
            int i11 = 8;
            this.binding.tvUseTemplate.setVisibility(View.GONE);
            this.binding.tvPlay.setVisibility(View.GONE);
            this.binding.tvDownload.setVisibility(View.VISIBLE);
            this.binding.tvShare.setVisibility(View.VISIBLE);
            this.binding.imgMoreMenu.setVisibility(View.VISIBLE);
            AiPPTTaskEntity aiPPTTaskEntity = (AiPPTTaskEntity) getIntent()
                    .getSerializableExtra("POWERPOINTITEM");
            this.taskEntity = aiPPTTaskEntity;
            // Same 0/8 visibility rule, keyed on the task's v. i11 starts at 8 and becomes 0 when
            // v is 1, so open-in-another-app and the tip share one visibility, for example v = 2
            // leaves both GONE.
            this.binding.tvDownloadPlay.setVisibility(aiPPTTaskEntity.v == 1 ? 0 : 8);
            PptImageDetailBinding pptImageDetailBinding = this.binding;
            TextView otherAppOpenView = pptImageDetailBinding.tvOtherAppOpen;
            if (this.taskEntity.v == 1) {
                i11 = 0;
            }
            otherAppOpenView.setVisibility(i11);
            RelativeLayout relativeLayout2 = this.binding.rlDynamicPlayTip;
            if (this.taskEntity.v == 1) {
                i11 = 0;
            }
            relativeLayout2.setVisibility(i11);
            this.binding.tvTrumpetContent.setText(getString(R.string.ppt_my_dynamic_create));
            this.binding.tvTrumpetContent.setSelected(true);
            // String form of the task id, for example id 7 gives "7".
            this.entityId = "" + this.taskEntity.id + "";
            this.imageAdapter.setData(this.taskEntity.pptImgList);
            // Checks the local file as soon as the task screen opens.
            ensureDownloaded(new ActivityHolder(24, this));
        }
        // This label is the state that sharePpt reads later. "重新下载" marks an existing local copy,
        // which the download button deletes and fetches again, while "下载" marks that none exists
        // yet.
        String str3 = this.pptDir + File.separator + (this.taskId + ".pptx");
        if (android.support.v4.media.AppHelper.fileExists(str3)) {
            this.binding.tvDownload.setText("重新下载");
        } else {
            this.binding.tvDownload.setText("下载");
        }
    }

    /**
     * Builds the same pptDir/taskId.pptx path and wraps the caller's callback together with that
     * file. The wrapper handles both branches below.
     */
    public final void ensureDownloaded(final FileReadyCallback fileReadyCallback) {
        final File file = new File(this.pptDir + File.separator + (this.taskId + ".pptx"));
        String str = this.taskEntity.url;
        VideoDeleteCallback videoDeleteCallback = new VideoDeleteCallback(this, fileReadyCallback, file, 3);
        OkHttpClient okHttpClient = HttpClientHolder.client;
        // With no local file, the wrapped callback is dispatched on HttpClientHolder.mainHandler
        // without any network call.
        if (!file.exists()) {
            HttpClientHolder.mainHandler.post(new TaskDispatchRunnable(4, videoDeleteCallback));
            return;
        }
        // A local copy exists: check it against the remote file with a HEAD request
        okHttpClient
                .newCall(new Request.Builder().url(str).head().build())
                .enqueue(new HeadCheckCallback(videoDeleteCallback, file));
    }
}
