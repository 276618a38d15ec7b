/*
 * Shows a generated presentation in a WebView loaded by task id, either as a preview that offers
 * "use template" or with download, share and more-menu actions. The page reports its export result
 * through JsBridge, which sets downloadState and downloadUrl. onClick routes download and share
 * taps according to that state, asking the page to export again after a failure. downloadAndShare
 * fetches the .pptx into saveDir and hands it to a share sheet, and resolvePptxFile supplies the
 * local path for both it and hasLocalFile. Leaving by the close button or back key returns
 * RESULT_OK once certain states or isSetResult were reached. Static helpers launch the preview and
 * post a rename/modify request.
 */
package com.lorvozo.libaippt.ui;

import app.core.AppContext;
import app.download.DownloadCallback;
import app.ppt.callbacks.ChatActivityHolder;
import app.ppt.callbacks.PowerPointWebMenuCallback;
import app.ppt.callbacks.PowerPointWebMessageHandler;
import app.ppt.callbacks.PowerPointWebViewClient;
import app.ui.binding.PowerPointWebBinding;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.activity.result.ActivityResultLauncher;

import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.manager.DownloadManager;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.utils.ShareUtils;
import com.lorvozo.libaippt.R;
import com.lorvozo.libaippt.pop.PopPowerPointToolMore;

import java.io.File;
import java.io.IOException;

public class PowerPointWebActivity extends BaseBindActivity<BasePresenter> {
    /**
     * Assigned in inflateContentView and used by every handler afterwards.
     */
    public PowerPointWebBinding binding;
    /**
     * Used in the page URL, the local file name, the log parameters and the exportPPTX call. If
     * the TASKID extra is absent it becomes null, and string concatenation renders it as "null".
     */
    public String taskId = "";

    public static final int DEFAULT_STATE = 0;

    /**
     * This class writes only 0 (initial), 2 (export retried), 3 (URL received), 4 (export failed)
     * and 5 (download started). The values 1, 6 and 7 are only read here.
     */
    public int downloadState = DEFAULT_STATE;//当前生成状态
    /**
     * This boxed Boolean is unboxed in the `if` of initViews.
     */
    public Boolean previewMode = false;//是否是预览模式
    public String saveDir;
    public String downloadUrl = "";//生成的ppt下载地址
    public String pptName = "";
    public String pptId = "";
    public String userId;

    /**
     * Set when share or download is tapped, and cleared in onDestroy.
     */
    public boolean actionPending = false;

    /**
     * When true, closing or going back returns RESULT_OK whatever downloadState is.
     */
    public boolean isSetResult = false;
    public PopPowerPointToolMore moreMenu;

    /**
     * Messages sent to this handler are processed by PowerPointWebMessageHandler as its
     * Handler.Callback.
     */
    public final Handler handler = new Handler(new PowerPointWebMessageHandler(this));

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View inflateContentView() {
        // Uses the same lookup chain as the video screen. The v_h view must exist but is not
        // stored.
        View inflate = getLayoutInflater().inflate(R.layout.activity_show_ppt_webview_layout, null, false);
        int id = R.id.c_download_view;
        ConstraintLayout downloadLayout = (ConstraintLayout) ViewFinder.findChildViewById(id, inflate);
        if (downloadLayout != null) {
            id = R.id.c_master_m;
            ConstraintLayout masterLayout = (ConstraintLayout) ViewFinder.findChildViewById(id, inflate);
            if (masterLayout != null) {
                id = R.id.c_share_save;
                ConstraintLayout shareSaveLayout = (ConstraintLayout) ViewFinder.findChildViewById(id, inflate);
                if (shareSaveLayout != null) {
                    id = R.id.img_close_page;
                    ImageView closeButton = (ImageView) ViewFinder.findChildViewById(id, inflate);
                    if (closeButton != null) {
                        id = R.id.img_more_menu;
                        ImageView moreMenuButton = (ImageView) ViewFinder.findChildViewById(id, inflate);
                        if (moreMenuButton != null) {
                            id = R.id.make_ppt_btn_view;
                            ConstraintLayout makePptButtonLayout = (ConstraintLayout) ViewFinder.findChildViewById(id, inflate);
                            if (makePptButtonLayout != null) {
                                id = R.id.p_progressbar;
                                ProgressBar progressBar = (ProgressBar) ViewFinder.findChildViewById(id, inflate);
                                if (progressBar != null) {
                                    id = R.id.ppt_webview;
                                    WebView webView = (WebView) ViewFinder.findChildViewById(id, inflate);
                                    if (webView != null) {
                                        id = R.id.rl_web_top_layout;
                                        RelativeLayout webTopLayout = (RelativeLayout) ViewFinder.findChildViewById(id, inflate);
                                        if (webTopLayout != null) {
                                            id = R.id.tv_download;
                                            TextView downloadText = (TextView) ViewFinder.findChildViewById(id, inflate);
                                            if (downloadText != null) {
                                                id = R.id.tv_download_progress;
                                                TextView downloadProgressText = (TextView) ViewFinder.findChildViewById(id, inflate);
                                                if (downloadProgressText != null) {
                                                    id = R.id.tv_power_point_name;
                                                    TextView pptNameText = (TextView) ViewFinder.findChildViewById(id, inflate);
                                                    if (pptNameText != null) {
                                                        id = R.id.tv_share;
                                                        TextView shareText = (TextView) ViewFinder.findChildViewById(id, inflate);
                                                        if (shareText != null) {
                                                            id = R.id.tv_use_template;
                                                            TextView useTemplateText = (TextView) ViewFinder.findChildViewById(id, inflate);
                                                            if (useTemplateText != null) {
                                                                id = R.id.v_h;
                                                                if (ViewFinder.findChildViewById(id, inflate) != null) {
                                                                    ConstraintLayout root = (ConstraintLayout) inflate;
                                                                    binding = new PowerPointWebBinding(root, downloadLayout,
                                                                            masterLayout, shareSaveLayout, closeButton,
                                                                            moreMenuButton, makePptButtonLayout, progressBar,
                                                                            webView, webTopLayout, downloadText,
                                                                            downloadProgressText, pptNameText, shareText,
                                                                            useTemplateText);
                                                                    return root;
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
        // `id` holds the first ID whose lookup failed, and its resource name is reported.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
    }

    @Override
    public final void initViews() {
        // 初始化基本配置
        previewMode = getIntent().getBooleanExtra("ToPreView", false);
        taskId = getIntent().getStringExtra("TASKID");
        pptName = getIntent().getStringExtra("POWERPOINTNAME");

        binding.pptNameText.setText(pptName);
        // Preview mode offers only "use template". pptId is read only in the full mode.
        if (previewMode) {
            binding.downloadText.setVisibility(View.GONE);
            binding.shareText.setVisibility(View.GONE);
            binding.useTemplateText.setVisibility(View.VISIBLE);
            binding.moreMenuButton.setVisibility(View.GONE);
        } else {
            binding.downloadText.setVisibility(View.VISIBLE);
            binding.shareText.setVisibility(View.VISIBLE);
            binding.useTemplateText.setVisibility(View.GONE);
            binding.moreMenuButton.setVisibility(View.VISIBLE);
            pptId = getIntent().getStringExtra("POWERPOINTID");
        }

        // The directory that resolvePptxFile resolves `<taskId>.pptx` against.
        saveDir = FileUtils.getQuatetorDir(this, "ai_ppt");
        userId = UserManage.getUserCode();

        // 初始化WebView
        WebView webView = binding.webView;
        // 设置滚动条样式
        webView.setScrollbarFadingEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setHorizontalScrollBarEnabled(false);


        // 获取WebView的设置对象
        webView.getSettings().setDisplayZoomControls(false);
        WebSettings webSettings = webView.getSettings();

        // 基本功能设置
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // 视口和缩放设置
        webSettings.setUseWideViewPort(true);        // 使用宽视口
        webSettings.setLoadWithOverviewMode(true);   // 自适应显示
        webSettings.setSupportZoom(true);            // 支持缩放
        webSettings.setBuiltInZoomControls(true);    // 启用内置缩放
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);

        // 缓存设置
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // 布局算法
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);

        // 其他设置
        webSettings.setAllowFileAccess(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        // The page can call JsBridge's methods through the global name "AndroidInterface".
        binding.webView.addJavascriptInterface(new JsBridge(), "AndroidInterface");

        binding.webView.setWebViewClient(new PowerPointWebViewClient(this));

        binding.shareText.setOnClickListener(this);
        binding.moreMenuButton.setOnClickListener(this);
        binding.downloadText.setOnClickListener(this);
        binding.closeButton.setOnClickListener(this);
        binding.useTemplateText.setOnClickListener(this);

        // The page is keyed by taskId alone.
        binding.webView.loadUrl("https://ppt.example/?taskId=" + taskId);

        // The label doubles as state: downloadAndShare reads it back to decide whether to reuse
        // the existing file or to delete and fetch it again.
        if (hasLocalFile()) {
            binding.downloadText.setText("重新下载");
        } else {
            binding.downloadText.setText("下载");
        }
    }

    @Override
    public final void initData() {

    }

    @Override
    public final void releaseData() {

    }

    public final class JsBridge {

        @JavascriptInterface
        public void downloadSuccess(String location) {
            // State 3 together with downloadUrl lets the next share or download tap start the
            // fetch. State 3 also counts toward RESULT_OK on exit.
            downloadState = 3;
            downloadUrl = location;
            Log.e("wdc", "web转URL成功，开始下载");
        }

        @JavascriptInterface
        public void downloadFaile() {
            // State 4 makes the next share or download tap call exportPPTX in the page again.
            downloadState = 4;
            UserManage.reportLogWithParam(PowerPointWebActivity.this, "download_ppt_error", "&message=web_change_url_error");
            Log.e("wdc", "web转URL失败");
        }
    }

    /**
     * Returns false when the path was rejected or the file does not exist.
     */
    public final Boolean hasLocalFile() {
        File file = resolvePptxFile();
        return file != null && file.exists();
    }

    /**
     * Builds saveDir/taskId.pptx and returns it only if its canonical path lies inside saveDir,
     * returning null otherwise or on IOException. For example, with saveDir "/d/ai_ppt" and taskId
     * "../x", the canonical path "/d/x.pptx" does not start with "/d/ai_ppt/", so the result is
     * null.
     */
    private File resolvePptxFile() {
        File file = new File(saveDir + File.separator + taskId + ".pptx");
        try {
            String basePath = new File(saveDir + File.separator).getCanonicalPath();
            // getCanonicalPath drops the trailing separator, so one is appended. Without it, a
            // sibling such as "/d/ai_ppt2/a.pptx" would pass the prefix test.
            if (!basePath.endsWith(File.separator)) {
                basePath = basePath + File.separator;
            }
            if (file.getCanonicalPath().startsWith(basePath)) {
                return file;
            }
        } catch (IOException e) {
            Log.d("wdc", "resolvePptxFile error=" + e.getMessage());
        }
        return null;
    }

    /**
     * 分享ppt
     */
    public final void downloadAndShare(boolean isShare) {

        String downloadText = binding.downloadText.getText().toString();

        // When the path is rejected, nothing happens and the user gets no message.
        File pptxFile = resolvePptxFile();
        if (pptxFile == null) {
            return;
        }

        // Sharing, or the plain "下载" label, reuses an existing file and shares it without
        // downloading. With the "重新下载" label and isShare false, any existing file is deleted and
        // fetched again from downloadUrl.
        if (isShare || "下载".equals(downloadText)) {
            if (pptxFile.exists()) {
                ShareUtils.shareFile(this, pptxFile.getPath(), "application/vnd.ms-powerpoint");
                Log.d("wdc", "sharePPT_存在直接分享");
                return;
            }
        } else if ("重新下载".equals(downloadText)) {
            if (pptxFile.exists()) {
                boolean delete = pptxFile.delete();
                Log.d("wdc", "sharePPT_delete=" + delete);
            }
        }
        // Without a URL from JsBridge there is nothing to fetch, so the method returns.
        if (TextUtils.isEmpty(downloadUrl)) {
            Log.d("wdc", "sharePPT=" + downloadUrl);
            return;
        }
        // State 5 marks a download in progress, and it counts toward RESULT_OK on exit.
        downloadState = 5;
        Toast.makeText(AppContext.getCurrentActivity(), AppContext.getCurrentActivity().getString(R.string.string_ppt_load_save_share_hint), Toast.LENGTH_SHORT).show();
        File file = pptxFile;
        UserManage.reportLogWithParam(AppContext.getCurrentActivity(), "sharePPT", "&isLoadVideo=0&taskId=" + taskId);
        // The callbacks change views only through runOnUiThread, whatever thread DownloadManager
        // calls them on.
        DownloadManager.getInstance().download(downloadUrl, file.getPath(), new DownloadCallback() {
            @Override
            public void onDownloadProgress(int progress) {
                Log.d("wdc", "onDownLoadProgress");
                runOnUiThread(() -> {
                    binding.shareSaveLayout.setVisibility(View.INVISIBLE);
                    binding.downloadLayout.setVisibility(View.VISIBLE);
                    // The percentage is used as given: for example, 40 shows "40% 下载中…" and sets
                    // the bar to 40.
                    binding.downloadProgressText.setText(progress + "% 下载中...\n完成后可保存/分享");
                    binding.progressBar.setProgress(progress);
                });
            }

            @Override
            public void onDownloadSuccess(String file) {
                Log.d("wdc", "onDownLoadSuccess");
                UserManage.reportLogWithParam(AppContext.getCurrentActivity(), "sharePPT", "&onDownLoadSuccess=1&taskId=" + taskId);
                runOnUiThread(() -> {
                    binding.shareSaveLayout.setVisibility(View.VISIBLE);
                    binding.downloadLayout.setVisibility(View.GONE);
                });
                // Shares the path computed before the download, and ignores the callback's string
                // argument.
                ShareUtils.shareFile(AppContext.getCurrentActivity(), pptxFile.getPath(), "application/vnd.ms-powerpoint");
            }

            @Override
            public void onDownloadFail() {
                Log.d("wdc", "onDownLoadFail");
                UserManage.reportLogWithParam(AppContext.getCurrentActivity(), "sharePPT", "&onDownLoadFail=1&taskId=" + taskId);
                runOnUiThread(() -> {
                    binding.shareSaveLayout.setVisibility(View.VISIBLE);
                    binding.downloadLayout.setVisibility(View.GONE);
                    Toast.makeText(AppContext.getCurrentActivity(), "PPT下载失败,请重新点击分享或保存下载", Toast.LENGTH_SHORT).show();
                });
            }
        });
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 1001 is forwarded, and only when the more-menu
        // popup has been created.
        if (resultCode == RESULT_OK && requestCode == 1001 && moreMenu != null) {
            moreMenu.getReportPop().handlePickedImage(data);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Share checks its cases in order. State 0 shows a wait message. State 1 with a local file
        // shares it at once. State 6 downloads or shares. State 4 moves to state 2, asks the page
        // to export, and returns. Any other case needs a non-empty downloadUrl.
        if (view == binding.shareText) {
            actionPending = true;
            if (downloadState == DEFAULT_STATE) {
                Toast.makeText(this, "文件加载中,请耐心等待", Toast.LENGTH_SHORT).show();
                return;
            } else if (downloadState == 1) {
                if (hasLocalFile()) {
                    downloadAndShare(true);
                    return;
                }
            }
            if(downloadState == 6){
                downloadAndShare(true);
                return;
            }else if(downloadState == 4){
                Log.e("wdc", "重试web 转 url");
                //调用web "anyThing" 异步等待 web 生成 地址，当前或下次访问
                downloadState = 2;
                // taskId and userId are placed inside single-quoted JavaScript string arguments.
                // The call's return value is discarded because the callback is null.
                binding.webView.evaluateJavascript("javascript:exportPPTX('" + taskId + "','" + userId + "')", null);
                return;
            }
            if (TextUtils.isEmpty(downloadUrl)) {
                Toast.makeText(this, "文件加载中,请耐心等待", Toast.LENGTH_SHORT).show();
                return;
            }
            downloadAndShare(true);
        } else if (view == binding.downloadText) {
            // Same routing as share, except downloadAndShare receives false, so the label decides
            // between reuse and a fresh download.
            actionPending = true;
            if (downloadState == DEFAULT_STATE) {
                Toast.makeText(this, "文件加载中,请耐心等待", Toast.LENGTH_SHORT).show();
                return;
            } else if (downloadState == 1) {
                if (hasLocalFile()) {
                    downloadAndShare(false);
                    return;
                }
            }
            if(downloadState == 6){
                downloadAndShare(false);
                return;
            }else if(downloadState == 4){
                Log.e("wdc", "重试web 转 url");
                //调用web "anyThing" 异步等待 web 生成 地址，当前或下次访问
                downloadState = 2;
                binding.webView.evaluateJavascript("javascript:exportPPTX('" + taskId + "','" + userId + "')", null);
            }
            if (TextUtils.isEmpty(downloadUrl)) {
                Toast.makeText(this, "文件加载中,请耐心等待", Toast.LENGTH_SHORT).show();
                return;
            }
            downloadAndShare(false);
        } else if (view == binding.closeButton) {
            // Tells the caller to refresh once a URL was received, a download started, state 6 or
            // 7 was reached, or isSetResult is set.
            if (downloadState == 3 || downloadState == 5 || downloadState == 6 || downloadState == 7 || isSetResult) {
                setResult(RESULT_OK);
            }
            finish();
        } else if (view == binding.moreMenuButton) {
            // The popup is created once and reused, and its task id, name and callback are
            // refreshed before each showing.
            if (moreMenu == null) {
                moreMenu = new PopPowerPointToolMore(this);
            }
            moreMenu.reportId = taskId;
            moreMenu.currentName = pptName;
            moreMenu.menuChangeCallback = new PowerPointWebMenuCallback(this);
            moreMenu.showPopupWindow(binding.moreMenuButton);
        } else if (view == binding.useTemplateText) {
            // Hands the template's list position back to the caller, defaulting to 0 when the
            // extra is absent.
            int position = getIntent().getIntExtra("PREVIEWPOSITION", 0);
            Intent intent = new Intent();
            intent.putExtra("isUseTemplate", true);
            intent.putExtra("position", position);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public final void onResume() {
        // pauseTimers and resumeTimers act on every WebView in the process, not only this one.
        binding.webView.resumeTimers();
        super.onResume();
    }

    @Override
    public final void onDestroy() {
        // Loading a blank page first stops the presentation's content before the WebView is
        // destroyed.
        binding.webView.loadUrl("about:blank");  // 清除页面
        binding.webView.destroy();
        actionPending = false;
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        binding.webView.pauseTimers();
        super.onPause();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key follows the same RESULT_OK rule as the close button, and the superclass
        // still handles the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (downloadState == 3 || downloadState == 5 || downloadState == 6 || downloadState == 7 || isSetResult) {
                setResult(RESULT_OK);
            }
            // 处理返回键事件
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Launching through the caller's ActivityResultLauncher lets the "use template" result with
     * its position reach that caller. The intent carries no POWERPOINTID, so pptId stays empty.
     */
    public static void startPreview(FragmentActivity context, String taskId, int position, String pptName, ActivityResultLauncher<Intent> launcher) {
        final Intent intent = new Intent(context, PowerPointWebActivity.class);
        intent.putExtra("ToPreView", true);
        intent.putExtra("TASKID", taskId);
        intent.putExtra("POWERPOINTNAME", pptName);
        intent.putExtra("PREVIEWPOSITION", position);
        launcher.launch(intent);
    }

    /**
     * Shows the loading UI, then posts the form asynchronously. ChatActivityHolder receives the
     * response together with the type and title it was sent with.
     */
    public static void submitModify(PowerPointWebActivity context, String taskId, String title, String type) {
        context.showLoading();
        DataService.postEnqueue("https://app.example/papp/ai_ppt/modify",
                android.support.v4.media.FormHelper
                        .formOf("acsparam", android.support.v4.media.AppHelper.acsParam(AppContext.context), "appCode", "quatetor")
                        .add("ids", taskId)
                        .add("title", title)
                        .add("type", type)
                        .build(), new ChatActivityHolder(context, type, title));
    }
}
