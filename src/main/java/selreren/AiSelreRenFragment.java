/*
 * Runs the image-enhance screen: it shows an animated comparison of two bundled images and a
 * points badge, and reacts to taps on the upload area. A tap passes a fast-click guard, funnel
 * reporting, a network check and a usage gate, then pickImage chooses the in-app gallery, the
 * system photo picker or a permission request according to the album permission state.
 * compressImage shrinks large images and hands them to uploadImage, which copies the file into the
 * ai_pic_enhance folder, records uploadedPath and submits it to ImageAuditUploader. The helper
 * callbacks in this package read the public fields (statsManager, uploadedPath,
 * videoAnalysisPopup), so those fields act as shared state.
 */
package selreren;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.lifecycle.ViewModelProvider;

import app.lorrotor.HomeTab;
import app.calnovik.callbacks.PlaybackRunnable;
import app.async.SecondaryTaskRunnable;
import app.base.BaseFragment;
import app.click.ClickGuard;
import app.dispatch.ActivityHolder;
import app.dispatch.ResultDispatcher;
import app.guide.AiFuncUtils;
import app.guide.ViewActionTask;
import app.lifecycle.ImageAuditUploader;
import app.lifecycle.ViewModelFactory;
import app.media.LocalMediaCallback;
import app.ui.binding.CompareBinding;

import com.belmevel.quatetor.IApplication;
import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.quatetor.ui.fragments.DispatchRunnable;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.entities.LocalPictureVideoResult;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.pop.PopVideoAnalysis;
import com.belmevel.baselib.ui.SelectPictureActivity;
import com.belmevel.baselib.utils.ActionRouter;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.utils.FuncUsePermHelper;
import com.belmevel.baselib.utils.FunnelEventReporter;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.baselib.utils.PermissionUtils;
import com.belmevel.baselib.utils.SpConfig;
import com.belmevel.baselib.widgets.QuateTorPointsView;
import com.belmevel.baselib.widgets.AiComparisonImageView;
import com.belmevel.libaipicenhance.R;
import com.belmevel.libaipicenhance.viewmodel.AiSelreRenViewModel;

import java.io.File;
import java.util.concurrent.Executors;

/**
 * AI 图片增强 Fragment。
 *
 * <p>页面上方 AiComparisonImageView 轮播展示原图与增强图的对比，
 * 下方 QuateTorPointsView 展示积分。用户选择图片后，经"压缩→转存→上传"提交增强任务。
 */
public class AiSelreRenFragment extends BaseFragment<BasePresenter> implements LocalMediaCallback {
    /**
     * The view whose clicks onClick handles; onClick ignores any other view.
     */
    public View uploadView;

    /**
     * Path of the copy most recently submitted for upload, set inside uploadImage's file-written
     * callback; EnhanceTaskCallback reads it after a successful submit.
     */
    public String uploadedPath;

    public QuateTorPointsView pointsView;

    public CompareBinding binding;

    /**
     * EnhanceTaskCallback dismisses this popup on every result it receives, whether success,
     * server error or null.
     */
    public PopVideoAnalysis videoAnalysisPopup;

    /**
     * Its result goes to PermissionResultCallback, which calls pickImage again once the album
     * state becomes 1 or 2.
     */
    public ActivityResultLauncher albumPermissionLauncher;

    /**
     * Launches the system photo picker for images only; its result is delivered to an
     * ActivityHolder built with 22 and this fragment.
     */
    public ActivityResultLauncher pickImageLauncher;

    public AiSelreRenViewModel enhanceViewModel;

    /**
     * Its uploadResult LiveData is observed in initViews and fed by uploadImage.
     */
    public ImageAuditUploader taskViewModel;

    public FunnelEventReporter statsManager;

    public final static int MODE_NONE = 0;

    // 创建轻量 BasePresenter
    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    // 加载布局并创建视图绑定
    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        View inflate = inflater.inflate(R.layout.fragment_ai_pic_enhance, container, false);
        // i always holds the ID of the lookup just attempted, so when a lookup returns null the
        // exception names that first missing view.
        int i = R.id.ai_auto_comparison;
        AiComparisonImageView aiAutoComparison = (AiComparisonImageView) ViewFinder.findChildViewById(i, inflate);
        if (aiAutoComparison != null) {
            i = R.id.ai_box_points;
            QuateTorPointsView quateTorPoints = (QuateTorPointsView) ViewFinder.findChildViewById(i, inflate);
            if (quateTorPoints != null) {
                i = R.id.tv_remind;
                TextView tvRemind = (TextView) ViewFinder.findChildViewById(i, inflate);
                if (tvRemind != null) {
                    i = R.id.tv_test_enhance;
                    TextView tvTestEnhance = (TextView) ViewFinder.findChildViewById(i, inflate);
                    if (tvTestEnhance != null) {
                        i = R.id.tv_upload_tag;
                        TextView tvUploadTag = (TextView) ViewFinder.findChildViewById(i, inflate);
                        if (tvUploadTag != null) {
                            i = R.id.view_bottom_bg;
                            View viewBottomBg = ViewFinder.findChildViewById(i, inflate);
                            if (viewBottomBg != null) {
                                i = R.id.view_click_upload;
                                View viewClickUpload = ViewFinder.findChildViewById(i, inflate);
                                if (viewClickUpload != null) {
                                    // binding is assigned only when all seven child views were
                                    // found; onStart, onStop and initViews dereference it without
                                    // a null check.
                                    return (binding = new CompareBinding((ConstraintLayout) inflate,
                                            aiAutoComparison, quateTorPoints, tvRemind, tvTestEnhance,
                                            tvUploadTag, viewBottomBg, viewClickUpload)).getRoot();
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, with i still holding that view's ID.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    /**
     * 配置对比控件显示效果图/原图并启动轮播动画
     */
    @Override
    public final void onStart() {
        super.onStart();
        int normalRes = R.mipmap.img_pic_enhance_normal;
        int effectRes = R.mipmap.img_pic_enhance_effect;

        ((AiComparisonImageView) binding.compareView).setImageResources(effectRes, normalRes);
        AiComparisonImageView aiComparisonImageView = (AiComparisonImageView) binding.compareView;
        // The runnable is created once and reused, so the instance posted here is the same one
        // onStop later removes.
        if (aiComparisonImageView.imageSource == null) {
            aiComparisonImageView.imageSource = new PlaybackRunnable(aiComparisonImageView);
        }
        // The first animation step starts 150 ms after the fragment becomes visible.
        aiComparisonImageView.mainHandler.postDelayed(aiComparisonImageView.imageSource, 150);
    }

    // 移除轮播 Runnable，停止动画
    @Override
    public final void onStop() {
        super.onStop();
        AiComparisonImageView aiComparisonImageView = (AiComparisonImageView) binding.compareView;
        // Removes any pending run of the same runnable so the animation stops while the fragment
        // is not visible.
        aiComparisonImageView.mainHandler.removeCallbacks(aiComparisonImageView.imageSource);
    }

    // 获取 FunnelEventReporter；绑定上传区点击；初始化两个 ViewModel；注册两个 Launcher；上报埋点
    @Override
    public final void initViews() {
        new Handler(Looper.getMainLooper());
        statsManager = FunnelEventReporter.getInstance();
        // After this, taps on this view reach onClick through the fragment's OnClickListener.
        uploadView = binding.secondImage;
        pointsView = (QuateTorPointsView) binding.pointsView;
        ((TextView) binding.infoText).setVisibility(View.GONE);
        uploadView.setOnClickListener(this);
        // The ViewModels are scoped to the activity, while the observers follow this fragment's
        // view lifecycle, so results are delivered while the view exists.
        ViewModelProvider provider = new ViewModelProvider(activity, new ViewModelFactory());
        enhanceViewModel = provider.get(AiSelreRenViewModel.class);
        enhanceViewModel.enhanceResult.observe(getViewLifecycleOwner(), new EnhanceTaskCallback(this));
        taskViewModel = provider.get(ImageAuditUploader.class);
        taskViewModel.uploadResult.observe(getViewLifecycleOwner(), new ResultDispatcher(6, this));
        // The Activity Result API requires registration before the fragment reaches STARTED, or it
        // throws, so both launchers must be registered during this setup and not in a click
        // handler.
        albumPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
                new PermissionResultCallback(this));
        pickImageLauncher = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), (ActivityResultCallback) new ActivityHolder(22, this));
        // Step 2 marks entry into the screen on both funnels; onClick reports step 3 and the usage
        // branch reports step 4.
        statsManager.reportEvent(2, FunnelEventReporter.mainFunnel);
        statsManager.reportEvent(2, FunnelEventReporter.entryFunnel);
    }

    // 解码 Bitmap 并按 EXIF 旋转。长边超过 1024 时缩放后异步写入文件再上传，否则直接上传原图
    public final void compressImage(String str) {
        // Taken before decoding so the output file name reflects when compression started.
        long currentTimeMillis = System.currentTimeMillis();
        String aiAdDirectory = FileUtils.getQuatetorDir(this.activity, "ai_pic_enhance");
        // BitmapFactory.decodeFile returns null for an unreadable file; then z stays false and the
        // original path is uploaded unchanged.
        Bitmap rotateBitmapByExif = FileUtils.rotateBitmapByExif(str, BitmapFactory.decodeFile(str));
        boolean z = false;
        if (rotateBitmapByExif != null) {
            int width = rotateBitmapByExif.getWidth();
            int height = rotateBitmapByExif.getHeight();
            // Landscape case: for example 4000x3000 becomes 1024 x (1024/4000*3000) = 1024x768. An
            // image whose long side is at most 1024 is left as is.
            if (width > height) {
                if (width > 1024) {
                    rotateBitmapByExif = Bitmap.createScaledBitmap(rotateBitmapByExif, 1024, (int) (((float) 1024 / width) * height), true);
                    z = true;
                }
            } else if (height > 1024) {
                // Portrait and square case: 3000x4000 becomes 768x1024, and 2000x2000 falls here
                // and becomes 1024x1024.
                rotateBitmapByExif = Bitmap.createScaledBitmap(rotateBitmapByExif, (int) (((float) 1024 / height) * width), 1024, true);
                z = true;
            }
        }
        // z is true only when a scaled bitmap was created, so only then is a new JPEG written.
        if (z) {
            // 以时间戳命名输出的 jpg 文件
            String str2 = currentTimeMillis + "." + "jpg";
            String path = new File(aiAdDirectory, str2).getPath();
            final String finalStr = str;
            // The JPEG is written asynchronously; the upload continues in the listener, not after
            // this call returns.
            FileUtils.saveBitmapJpegAsync(rotateBitmapByExif, new FileUtils.OnFileWrittenListener() {
                @Override
                public final void onFileWritten(String str) {
                    // An empty path from the writer means the save failed, so the original,
                    // unscaled file is uploaded instead.
                    if (!str.isEmpty()) {
                        AiSelreRenFragment.this.uploadImage(str);
                    } else {
                        AiSelreRenFragment.this.uploadImage(finalStr);
                    }
                }
            }, path);

        } else {
            // No scaling was needed (or decoding failed), so the caller's file goes straight to
            // the copy-and-upload step.
            uploadImage(str);
        }
    }

    // 根据相册权限状态选图：状态 1/2 直接打开选图页；状态 3 时按记录引导去设置页、使用系统图片选择器或申请权限
    public final void pickImage() {
        // States 1 and 2 open the in-app picker; state 3 has three sub-paths; any other value
        // returns without doing anything.
        int permState = PermissionUtils.getAlbumPermissionState(this.activity);
        if (permState == 1 || permState == 2) {
            // This fragment is passed as the LocalMediaCallback, so the chosen item comes back
            // through onMediaSelected.
            SelectPictureActivity.start(this.activity, "", HomeTab.AI_PIC_ENHANCE.id, this);
            return;
        }
        if (permState != 3) {
            return;
        }
        // The denied flag is set by PermissionResultCallback, so after one refusal later taps send
        // the user to the system settings page with request code 1002 instead of asking again.
        if (SpConfig.isStorePermissionDenied()) {
            Context context = this.activity;
            PermissionUtils.openPermissionSettings(context, 1002,
                    context.getString(com.belmevel.baselib.R.string.string_request_album_read_permission));
            return;
        }
        // The photo-picker path and the permission-request path return through different
        // launchers: pickImageLauncher and albumPermissionLauncher respectively.
        if (PermissionUtils.usePhotoPicker()) {
            PickVisualMediaRequest request = new PickVisualMediaRequest.Builder()
                    .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build();
            pickImageLauncher.launch(request);
        } else {
            FragmentActivity fragmentActivity = this.activity;
            // On return, PermissionResultCallback re-reads the state and calls pickImage again if
            // access was granted.
            UserManage.requestPermissions(fragmentActivity, albumPermissionLauncher,
                    fragmentActivity.getString(com.belmevel.baselib.R.string.string_request_album_read_permission),
                    PermissionUtils.getAlbumPermissions());
        }
    }

    // 将文件转存到 ai_pic_enhance 目录，成功后提交上传
    public final void uploadImage(String str) {
        String str2 = FileUtils.getQuatetorDir(activity, "ai_pic_enhance");
        final String name = new File(str).getName();
        // The UI-thread task is queued before the copy starts, so it runs even when the copy later
        // fails.
        activity.runOnUiThread(new DispatchRunnable(20, this));
        // The copy keeps the source file name and goes into the same ai_pic_enhance folder that
        // compressImage writes to.
        FileUtils.downloadToDir(str, str2, name, new FileUtils.OnFileWrittenListener() {
            @Override
            public final void onFileWritten(String str) {
                // An empty path ends the flow silently: uploadedPath is not updated and nothing is
                // submitted.
                if (!TextUtils.isEmpty(str)) {
                    File file = new File(str);
                    file.length();
                    // Here this is the anonymous listener, not the fragment, so ViewActionTask
                    // receives the listener object.
                    AiSelreRenFragment.this.activity.runOnUiThread(new ViewActionTask(15, this));
                    AiSelreRenFragment fragment = AiSelreRenFragment.this;
                    fragment.uploadedPath = str;
                    // The result arrives through uploadResult, which initViews connects to a
                    // ResultDispatcher.
                    fragment.taskViewModel.uploadImage(str);
                }
            }
        });
    }

    // 图库选图回调；在线程池中处理所选图片
    @Override
    public final void onMediaSelected(LocalPictureVideoResult localPictureVideoResult, String str) {
        // A null result or a null URI is ignored without any message to the user.
        if (localPictureVideoResult == null) {
            return;
        }
        Uri uri = localPictureVideoResult.uri;
        if (uri == null) {
            return;
        }
        if (TextUtils.isEmpty(localPictureVideoResult.filePath)) {
            // A result with a URI but no file path is rejected here, so the background task only
            // runs when filePath is non-empty.
            Toast.makeText(activity, "无法获取图片路径", Toast.LENGTH_SHORT).show();
        } else {
            // Each selection creates a new cached thread pool and submits one
            // SecondaryTaskRunnable holding this fragment, the URI, the result and 6.
            Executors.newCachedThreadPool().submit(new SecondaryTaskRunnable(this, uri, localPictureVideoResult, 6));
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // This runs on every resume, so the VIP point count is refreshed each time; for non-VIP
        // users the view's visibility is left unchanged.
        if (UserManage.isVip()) {
            pointsView.setPointsCount(UserManage.getUserBean().imgEnhanceConsumerPoints);
            pointsView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 上传区点击。检查网络与功能使用权限后选图
     */
    @Override
    public final void onClick(View v) {
        if (v == uploadView) {
            // The guard runs before any reporting, so rapid repeat taps are neither counted in the
            // funnel nor acted on.
            if (ClickGuard.isFastClick(v)) {
                return;
            }
            statsManager.reportEvent(3, FunnelEventReporter.mainFunnel);
            statsManager.reportEvent(3, FunnelEventReporter.entryFunnel);
            // When the device is offline the tap is counted as step 3 but goes no further.
            if (!NetworkUtils.isNetworkConnected(this.activity)) {
                Toast.makeText(this.activity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
                return;
            }
            Context context = (Context) AiFuncUtils.weakFragmentActivity(this.activity);
            // Exactly one branch runs: a true check only reports step 4, a required VIP gate opens
            // the VIP page, and only otherwise does pickImage run.
            if (FuncUsePermHelper.checkFuncUsePerm(HomeTab.AI_PIC_ENHANCE.id)) {
                statsManager.reportEvent(4, FunnelEventReporter.entryFunnel);
            } else if (UserManage.shouldShowVipGate()) {
                ActionRouter.AppCallback appCallback = ActionRouter.getInstance().appCallback;
                FragmentActivity fragmentActivity = this.activity;
                Intent intent = new Intent();
                ((IApplication) appCallback).openVipPage(fragmentActivity, intent);
            } else {
                pickImage();
            }
        }
    }
}
