/*
 * Drives a screen that loops a template's preview video and lets the user supply one image, a
 * left/right pair, or a dance image, then requests a generated video. initViews reads the template
 * from the intent, derives mode from its image lists, builds the player and registers observers on
 * two ViewModels. A make click passes network, image, permission and VIP gates before
 * startGenerate, which either posts a dance task or builds videoParam through submitVideoRequest.
 * Local images then go one at a time through compressAndCheckImage, whose save callbacks re-enter
 * checkAndSubmitImages until none are unchecked. After that, optional size and aspect checks run
 * before generateVideo, and LiveData observers turn the server replies into history navigation,
 * toasts or popups.
 */
package com.belmevel.quatetor.ui;

import com.belmevel.baselib.utils.ActionRouter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.ui.PlayerView;

import com.belmevel.baselib.utils.ActivityStack;
import com.belmevel.quatetor.IApplication;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.entities.AiInspirationBannerEntity;
import com.belmevel.baselib.entities.AiPicVideoTSEntity;
import com.belmevel.baselib.entities.ImgVideoSelectPicParam;
import com.belmevel.baselib.entities.LocalPictureVideoResult;
import com.belmevel.baselib.entities.aiimgvideo.AiImgVideoHistoryEntity;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.mgr.VideoCoverManager;
import com.belmevel.baselib.net.Contact;
import com.belmevel.baselib.presenters.ImgVideoHistoryPresenter;
import com.belmevel.baselib.ui.SelectPictureActivity;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.baselib.utils.ImageLayoutUtil;
import com.belmevel.baselib.utils.FunnelEventReporter;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.utils.ImageCompressUtils;
import com.belmevel.baselib.utils.ImageLoader;
import com.belmevel.baselib.utils.FuncUsePermHelper;
import com.belmevel.baselib.utils.PermissionUtils;
import com.belmevel.baselib.utils.SpConfig;
import com.belmevel.baselib.utils.StatusBarUtils;
import com.belmevel.baselib.widgets.QuateTorPointsView;
import com.belmevel.libimgvideo.entities.ImageToVideoPatam;
import com.belmevel.libimgvideo.entities.ImgCheckEntity;
import com.belmevel.libimgvideo.pop.PopVideoMakingRemind;
import com.belmevel.libpicdance.pop.PopZaltaRelMakingRemind;
import com.belmevel.libpicdance.viewmodel.DanceStyleViewModel;
import com.belmevel.libimgvideo.viewmodel.ImageToVideoViewModel;
import com.belmevel.quatetor.R;

import databinding.ActivityAiInspirationBannerVideoBinding;
import app.lorrotor.HomeTab;
import app.lorrotor.ImageLayout;
import imgcheck.ImgCheckCallback;
import app.json.JsonParser;
import jsonutil.JsonUtil;
import app.media.LocalMediaCallback;
import android.media.ExifInterface;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.media3.exoplayer.ExoPlayer;
import app.click.ClickGuard;

import java.io.File;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

public class AiInspirationBannerVideoActivity extends BaseBindActivity<BasePresenter> implements ImgCheckCallback, LocalMediaCallback, Contact.ImgVideoHistoryDataView, PopVideoMakingRemind.VideoMakingRemindListener {
    /**
     * Rebuilt by submitVideoRequest on every video request. checkAndSubmitImages and
     * nextUncheckedImage read its imgPathList, so they only work after submitVideoRequest has set
     * it.
     */
    public ImageToVideoPatam videoParam;
    /**
     * Both ViewModels come from initViews, which also registers the observers that handle their
     * results.
     */
    public ImageToVideoViewModel imgVideoViewModel;
    public DanceStyleViewModel zaltaRelViewModel;

    public String singleImagePath; // 单图模式
    public String leftImagePath; // 双图模式-左侧图
    public String rightImagePath; // 双图模式-右侧图
    /**
     * 1 is single image, 2 is the left/right pair and 3 is the dance flow, which reuses the single
     * picker and singleImagePath. initViews sets it from resultBean, and almost every click and
     * result handler branches on it.
     */
    public int mode = 1; // 默认是单图
    /**
     * Stored when a picker click stops to ask for storage permission, so that the permission
     * callback can reopen the same picker. The left picker also stores 1, and the callback turns
     * that into the left picker because mode is 2.
     */
    public int pendingPickType = 1; // 1=单图或左图  2=右图
    public PopVideoMakingRemind videoMakingRemindPop;
    public PopZaltaRelMakingRemind zaltaRelRemindPop;
    /**
     * Template passed in as the serializable extra "message". When it is null, initViews builds no
     * player and leaves mode at 1.
     */
    public AiInspirationBannerEntity.ResultBean resultBean;
    public ActivityAiInspirationBannerVideoBinding binding;
    /**
     * Its history query in startGenerate reports back through onImgVideoHistoryResult.
     */
    public ImgVideoHistoryPresenter pointsPresenter;
    /**
     * Registered in initViews and handed to UserManage.requestPermissions by
     * checkStoragePermission. Its result reopens the picker that triggered the request.
     */
    public androidx.activity.result.ActivityResultLauncher permissionLauncher;
    public FunnelEventReporter eventTracker;
    /**
     * Also decides what the player listener does on STATE_ENDED: restart from position 0 when
     * true, stop when false.
     */
    public boolean isMuted = true; // true 时以 0.5 音量播放，false 时音量为 0
    /**
     * Created only when resultBean is present. releaseData releases it and sets it back to null,
     * which is why every lifecycle and volume use checks for null first.
     */
    public ExoPlayer player;

    /**
     * Reply code that the observers and onImgVideoHistoryResult compare against. In the
     * generateResult and templateImg observers, a match leads to onConfirm.
     */
    public static final int defaultCode = 0;


    // *********************** 点击事件 ****************************
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == binding.ivBack) {// 返回按钮
            finish();

        } else if (v == binding.btnMake) {// 生成
            // Ignores a repeated tap on the make button within the 500 interval given here. The
            // picker buttons use the one-argument overload instead.
            if (ClickGuard.isFastClick(500, v)) {
                return;
            }

            // Network is checked before image validation, so an offline user gets the network
            // toast even when no image has been chosen.
            if (!NetworkUtils.isNetworkAvailable(this)) {
                Toast.makeText(this, "无法连接到网络", Toast.LENGTH_SHORT).show();
                return;
            }
            // Modes 1 and 3 both read singleImagePath. Mode 2 needs both sides, so a single
            // missing side is enough to stop the click.
            if (mode == 1 || mode == 3) {
                if (TextUtils.isEmpty(singleImagePath)) {
                    Toast.makeText(this, "请上传图片", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            if (mode == 2) {
                if (TextUtils.isEmpty(leftImagePath) || TextUtils.isEmpty(rightImagePath)) {
                    Toast.makeText(this, "请上传图片", Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            // These funnel steps are reported for both funnels on every click that passes
            // validation, before any gate can stop it. VIP users get one extra step.
            eventTracker.reportFunnelStep(5, FunnelEventReporter.funnelId1973);
            eventTracker.reportFunnelStep(5, FunnelEventReporter.funnelId1971);
            if (UserManage.isVip()) {
                eventTracker.reportFunnelStep(8, FunnelEventReporter.funnelId1973);
            }

            /*判断是否为同款制作页面跳转过来*/
            if (UserManage.isDebugChannel()) {
                // Debug-channel shortcut. If the preference already holds a record, it is
                // overwritten with a new one (modeType 3, current time, template title) and the
                // screen jumps to history without generating anything. commit writes
                // synchronously, so the record is stored before navigation starts.
                if (!TextUtils.isEmpty(SpConfig.getPrefs().getString("ts_pic_video_make_record", ""))) {// 已存在
                    AiPicVideoTSEntity entity = new AiPicVideoTSEntity();
                    entity.modeType = 3;
                    entity.addtime = NetworkUtils.getCurrentTime();
                    entity.title = resultBean.getTitle();
                    String json = JsonUtil.toJson(entity);

                    SpConfig.getPrefs().edit().putString("ts_pic_video_make_record", json).commit();

                    ActionRouter.getInstance().openHistory(HomeTab.AI_IMG_VIDEO.id);
                } else {// 不存在
                    // && binds tighter than ||, so this reads count > 0, or a local single/dance
                    // image, or mode 2 with at least one local side. Example: mode 2 with a
                    // template URL on the left and a gallery path on the right makes the last term
                    // true. With only template URLs and a count of 0, the permission check is
                    // skipped.
                    if (UserManage.getUserSameNum() > 0 || (mode == 1 || mode == 3) && !singleImagePath.startsWith("http") || mode == 2 && (!leftImagePath.startsWith("http") || !rightImagePath.startsWith("http"))) {
                        // Modes 1 and 2 are checked against AI_IMG_VIDEO and mode 3 against
                        // AI_PIC_DANCE, matching the function that onConfirm later opens.
                        if (mode == 1 || mode == 2) {
                            Context context = (Context) new WeakReference<>(this).get();
                            // A true result ends the click after reporting the two funnel steps. A
                            // false result falls through to the VIP gate and generation.
                            if (FuncUsePermHelper.checkFuncUsePerm(HomeTab.AI_IMG_VIDEO.id)) {
                                eventTracker.reportFunnelStep(6, FunnelEventReporter.funnelId1971);
                                eventTracker.reportFunnelStep(9, FunnelEventReporter.funnelId1973);
                                return;
                            }
                        } else {
                            Context context = (Context) new WeakReference<>(this).get();
                            if (FuncUsePermHelper.checkFuncUsePerm(HomeTab.AI_PIC_DANCE.id)) {
                                eventTracker.reportFunnelStep(6, FunnelEventReporter.funnelId1971);
                                eventTracker.reportFunnelStep(9, FunnelEventReporter.funnelId1973);
                                return;
                            }
                        }
                    }

                    // Sends the user off through the application's navigate callback, with an
                    // empty intent, and generation does not start.
                    if (UserManage.shouldShowVipGate()) {
                        ((IApplication) ActionRouter.getInstance().callback).navigate(this, new Intent());
                        return;
                    }
                    /*未登录*/
                    if (FuncUsePermHelper.showFuncPermPopup(() -> {
                        startGenerate();
                    })) {
                        return;
                    }
                    startGenerate();
                }
            } else {
                // Non-debug channel: the same gates in the same order as the branch above, without
                // the saved-record shortcut.
                if (UserManage.getUserSameNum() > 0 || (mode == 1 || mode == 3) && !singleImagePath.startsWith("http") || mode == 2 && (!leftImagePath.startsWith("http") || !rightImagePath.startsWith("http"))) {
                    if (mode == 1 || mode == 2) {
                        Context context = (Context) new WeakReference<>(this).get();
                        if (FuncUsePermHelper.checkFuncUsePerm(HomeTab.AI_IMG_VIDEO.id)) {
                            eventTracker.reportFunnelStep(6, FunnelEventReporter.funnelId1971);
                            eventTracker.reportFunnelStep(9, FunnelEventReporter.funnelId1973);
                            return;
                        }
                    } else {
                        Context context = (Context) new WeakReference<>(this).get();
                        if (FuncUsePermHelper.checkFuncUsePerm(HomeTab.AI_PIC_DANCE.id)) {
                            eventTracker.reportFunnelStep(6, FunnelEventReporter.funnelId1971);
                            eventTracker.reportFunnelStep(9, FunnelEventReporter.funnelId1973);
                            return;
                        }
                    }
                }

                if (UserManage.shouldShowVipGate()) {
                    ((IApplication) ActionRouter.getInstance().callback).navigate(this, new Intent());
                    return;
                }
                /*未登录*/
                if (FuncUsePermHelper.showFuncPermPopup(() -> {
                    startGenerate();
                })) {
                    return;
                }
                startGenerate();
            }
        } else if (v == binding.layoutPickSingle) {// 选择单图
            if (ClickGuard.isFastClick(v)) {
                return;
            }

            // True means a permission request or settings dialog has just been shown. The picker
            // type is saved, and the permission callback repeats this click once access is
            // granted.
            if (checkStoragePermission()) {
                pendingPickType = 1;
                return;
            }

            // The debug channel opens the picker without preset template photos and skips the
            // funnel reports below.
            if (UserManage.isDebugChannel()) {
                /*选择图片*/
                ImgVideoSelectPicParam selectPicParam = new ImgVideoSelectPicParam();
                selectPicParam.aiImgVideoTypeId = ImageLayout.Single.id;
                selectPicParam.isCrop = false;

                SelectPictureActivity.start(this, JsonUtil.toJson(selectPicParam), HomeTab.AI_IMG_VIDEO.id, this);
                return;
            }

            // 选中选择图片
            eventTracker.reportFunnelStep(4, FunnelEventReporter.funnelId1973);
            eventTracker.reportFunnelStep(4, FunnelEventReporter.funnelId1971);
            if (UserManage.isVip()) { // 会员
                eventTracker.reportFunnelStep(7, FunnelEventReporter.funnelId1973);
            }

            // Template images are offered in the picker only when a template exists and the
            // network is up. Mode 1 offers the first list and mode 3 the dance list; any other
            // mode passes an empty list.
            ArrayList<LocalPictureVideoResult> list = new ArrayList();
            if (resultBean != null) {
                if (NetworkUtils.isNetworkAvailable(this)) {
                    if (mode == 1) {
                        for (int j = 0; j < resultBean.getFirstImgList().size(); j++) {
                            LocalPictureVideoResult bean = new LocalPictureVideoResult();
                            bean.filePath = resultBean.getFirstImgList().get(j);
                            list.add(bean);
                        }
                    } else if (mode == 3) {
                        for (int j = 0; j < resultBean.getDanceImgList().size(); j++) {
                            LocalPictureVideoResult bean = new LocalPictureVideoResult();
                            bean.filePath = resultBean.getDanceImgList().get(j);
                            list.add(bean);
                        }
                    }
                }
            }

            /*选择图片*/
            ImgVideoSelectPicParam selectPicParam = new ImgVideoSelectPicParam();
            selectPicParam.aiImgVideoTypeId = ImageLayout.Single.id;
            selectPicParam.isCrop = false;

            // The picker is opened under AI_IMG_VIDEO for mode 1 and AI_PIC_DANCE otherwise.
            // onMediaSelected later parses its string argument as this ImgVideoSelectPicParam to
            // decide which slot to fill.
            SelectPictureActivity.startWithPhotos(this, JsonUtil.toJson(selectPicParam), mode == 1 ? HomeTab.AI_IMG_VIDEO.id : HomeTab.AI_PIC_DANCE.id, list, this);
        } else if (v == binding.layoutPickLeft) {// 选择左图
            if (ClickGuard.isFastClick(v)) {
                return;
            }

            // Stores 1 like the single picker. The permission callback maps 1 in mode 2 to the
            // left picker.
            if (checkStoragePermission()) {
                pendingPickType = 1;
                return;
            }

            // 选中选择图片
            eventTracker.reportFunnelStep(4, FunnelEventReporter.funnelId1973);
            eventTracker.reportFunnelStep(4, FunnelEventReporter.funnelId1971);
            if (UserManage.isVip()) { // 会员
                eventTracker.reportFunnelStep(7, FunnelEventReporter.funnelId1973);
            }

            /*选择图片*/
            ImgVideoSelectPicParam selectPicParam = new ImgVideoSelectPicParam();
            selectPicParam.aiImgVideoTypeId = ImageLayout.DoubleLeft.id;
            selectPicParam.isCrop = false;

            // With no right image, the picker offers the second list followed by the first. With a
            // template URL on the right, it offers only that image's partner from
            // findMatchingImage. With a local right image, it offers nothing.
            if (TextUtils.isEmpty(rightImagePath)) {
                ArrayList<LocalPictureVideoResult> list = new ArrayList();
                if (resultBean != null) {
                    if (NetworkUtils.isNetworkAvailable(this)) {
                        for (int j = 0; j < resultBean.getSecondImgList().size(); j++) {
                            LocalPictureVideoResult bean = new LocalPictureVideoResult();
                            bean.filePath = resultBean.getSecondImgList().get(j);
                            list.add(bean);
                        }

                        for (int j = 0; j < resultBean.getFirstImgList().size(); j++) {
                            LocalPictureVideoResult bean = new LocalPictureVideoResult();
                            bean.filePath = resultBean.getFirstImgList().get(j);
                            list.add(bean);
                        }
                    }
                }
                SelectPictureActivity.startWithPhotos(this, JsonUtil.toJson(selectPicParam), HomeTab.AI_IMG_VIDEO.id, list, this);
            } else {

                ArrayList<LocalPictureVideoResult> list = new ArrayList();
                if (rightImagePath.startsWith("http")) {
                    LocalPictureVideoResult bean = new LocalPictureVideoResult();
                    // Can be an empty string when no other template image shares the URL's folder
                    // prefix.
                    bean.filePath = findMatchingImage(rightImagePath);
                    list.add(bean);
                    SelectPictureActivity.startWithPhotos(this, JsonUtil.toJson(selectPicParam), HomeTab.AI_IMG_VIDEO.id, list, this);
                } else {
                    SelectPictureActivity.startWithPhotos(this, JsonUtil.toJson(selectPicParam), HomeTab.AI_IMG_VIDEO.id, list, this);
                }

            }

        } else if (v == binding.layoutPickRight) {// 选择右图
            if (ClickGuard.isFastClick(v)) {
                return;
            }

            if (checkStoragePermission()) {
                pendingPickType = 2;
                return;
            }

            // 选中选择图片
            eventTracker.reportFunnelStep(4, FunnelEventReporter.funnelId1973);
            eventTracker.reportFunnelStep(4, FunnelEventReporter.funnelId1971);
            if (UserManage.isVip()) { // 会员
                eventTracker.reportFunnelStep(7, FunnelEventReporter.funnelId1973);
            }

            /*选择图片*/
            ImgVideoSelectPicParam selectPicParam = new ImgVideoSelectPicParam();
            selectPicParam.aiImgVideoTypeId = ImageLayout.DoubleRight.id;
            selectPicParam.isCrop = false;

            // Mirror of the left-picker logic, with the roles of the two sides swapped.
            if (TextUtils.isEmpty(leftImagePath)) {
                ArrayList<LocalPictureVideoResult> list = new ArrayList();
                if (resultBean != null) {
                    if (NetworkUtils.isNetworkAvailable(this)) {
                        for (int j = 0; j < resultBean.getSecondImgList().size(); j++) {
                            LocalPictureVideoResult bean = new LocalPictureVideoResult();
                            bean.filePath = resultBean.getSecondImgList().get(j);
                            list.add(bean);
                        }

                        for (int j = 0; j < resultBean.getFirstImgList().size(); j++) {
                            LocalPictureVideoResult bean = new LocalPictureVideoResult();
                            bean.filePath = resultBean.getFirstImgList().get(j);
                            list.add(bean);
                        }
                    }
                }
                SelectPictureActivity.startWithPhotos(this, JsonUtil.toJson(selectPicParam), HomeTab.AI_IMG_VIDEO.id, list, this);
            } else {

                ArrayList<LocalPictureVideoResult> list = new ArrayList();
                if (leftImagePath.startsWith("http")) {
                    LocalPictureVideoResult bean = new LocalPictureVideoResult();
                    bean.filePath = findMatchingImage(leftImagePath);
                    list.add(bean);
                    SelectPictureActivity.startWithPhotos(this, JsonUtil.toJson(selectPicParam), HomeTab.AI_IMG_VIDEO.id, list, this);
                } else {
                    SelectPictureActivity.startWithPhotos(this, JsonUtil.toJson(selectPicParam), HomeTab.AI_IMG_VIDEO.id, list, this);
                }
            }

        } else if (v == binding.ivDeleteSingle) {// 删除单图
            // Paths are reset to an empty string rather than null, which the TextUtils.isEmpty
            // checks elsewhere treat as "no image". refreshPickerViews then shows the picker again
            // and greys out the make button.
            singleImagePath = "";
            binding.ivSingle.setImageResource(0);
            refreshPickerViews();
        } else if (v == binding.ivDeleteLeft) {// 删除左图
            leftImagePath = "";
            binding.ivLeft.setImageResource(0);
            refreshPickerViews();
        } else if (v == binding.ivDeleteRight) {// 删除右图
            rightImagePath = "";
            binding.ivRight.setImageResource(0);
            refreshPickerViews();
        } else if (v == binding.ivVolume) {// 声音开关
            // Taps are ignored unless the player exists and is currently playing.
            if (player != null && player.isPlaying()) {
                isMuted = !isMuted;
                binding.ivVolume.setImageResource(isMuted ? R.mipmap.ic_discover_mute : R.mipmap.ic_discover_open);
                if (isMuted) {
                    player.setVolume(0.5f);
                } else {
                    player.setVolume(0);
                }
            }
        }
    }

    // *********************** Activity回调 ****************************

    @Override
    public final void onPause() {
        // The cover is shown again while paused. It is hidden when the player reports
        // STATE_READY, or on resume when the player is already ready.
        super.onPause();
        if (player != null) {
            player.setPlayWhenReady(false);
            binding.ivCover.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // If the player is not ready yet, the cover stays visible until the STATE_READY listener
        // hides it.
        if (player != null) {
            player.setPlayWhenReady(true);
            if (player.getPlaybackState() == Player.STATE_READY) {
                binding.ivCover.setVisibility(View.GONE);
            }
        }
        // Refreshed on every resume, so point values changed on other screens are shown on return.
        // Mode 3 shows the user's aiZaltaRelPoints and the other modes show the template's
        // consumer points. The view is hidden when showing points is disabled or there is no
        // template.
        if (UserManage.isShowPoints() && resultBean != null) {
            if (mode == 3) {
                binding.pointsView.setPointsCount(UserManage.getUserBean().aiZaltaRelPoints);
            } else {
                binding.pointsView.setPointsCount(resultBean.getConsumerPoints());
            }
            binding.pointsView.setVisibility(View.VISIBLE);
        } else {
            binding.pointsView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void releaseData() {
        // The view is detached before the player is released so it does not keep a released
        // player. Nulling the field makes onPause, onResume and the volume toggle skip it
        // afterwards.
        binding.playerView.setPlayer(null);
        if (player != null) {
            player.release();
            player = null;
        }
    }

    // *********************** 界面初始化 ****************************

    @Override
    public final void initViews() {
        // Colour 0 is fully transparent. The status bar height measured below is used to size
        // statusBarSpace so the content starts underneath the bar.
        StatusBarUtils.setStatusBarColor(this, 0, false);
        eventTracker = FunnelEventReporter.getInstance();

        // Holds the status bar height returned by StatusBarUtils, whatever the variable name
        // suggests.
        int screenHeight = StatusBarUtils.getStatusBarHeight(this);

        binding.statusBarSpace.getLayoutParams().height = screenHeight;

        pointsPresenter = new ImgVideoHistoryPresenter(this);
        // May be null; the template-dependent setup further down checks for that.
        resultBean = (AiInspirationBannerEntity.ResultBean) getIntent().getSerializableExtra("message");
        eventTracker.reportFunnelStep(3, FunnelEventReporter.funnelId1973);
        eventTracker.reportFunnelStep(3, FunnelEventReporter.funnelId1971);

        /*同款拿出数据*/
        if (UserManage.isDebugChannel()) {
            binding.tvMake.setText("做同款");
            Bitmap bitmap = VideoCoverManager.getInstance().getVideoCover(resultBean.getCoverVideo2());
            resultBean.setCoverImg2(bitmap);
        }

        // 获取 ViewModel
        ViewModelProvider viewModelProvider = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory());
        imgVideoViewModel = viewModelProvider.get(ImageToVideoViewModel.class);
        zaltaRelViewModel = viewModelProvider.get(DanceStyleViewModel.class);
        // Reply to generateVideo. An unparseable reply shows a server-error toast, and defaultCode
        // opens history. Any other code is reported first. Code 112 shows the material-rejected
        // toast, a non-zero softType shows the server message, and anything else shows the
        // reminder popup whose listener opens history.
        imgVideoViewModel.generateResult.observe(this, json -> {// 本地图片提交接口回调
            BannerMakeResponse vipStyleMap = BannerMakeResponse.parse(json);
            if (vipStyleMap == null) {
                Toast.makeText(this, "服务器异常，请稍后重试", Toast.LENGTH_SHORT).show();
                return;
            }
            if (vipStyleMap.code == defaultCode) {
                onConfirm();
            } else {
                UserManage.reportRequestFailure("goMakeRalriTra", "&msg=" + vipStyleMap.message);
                if (vipStyleMap.code == 112) {
                    Toast.makeText(this, "图片素材不符合审核要求，请更换。", Toast.LENGTH_SHORT).show();
                } else {
                    if (vipStyleMap.softType != null && vipStyleMap.softType != 0) {
                        Toast.makeText(this, vipStyleMap.message, Toast.LENGTH_SHORT).show();
                    } else {
                        // The popup is created once and reused; its listener is set again on
                        // every show.
                        if (zaltaRelRemindPop == null) {
                            zaltaRelRemindPop = new PopZaltaRelMakingRemind(this);
                        }
                        zaltaRelRemindPop.remindListener = this::onConfirm;
                        zaltaRelRemindPop.showPopupWindow();
                    }
                }
            }
        });

        // Handled differently from generateResult. An unparseable reply is ignored silently, and
        // defaultCode only shows the once-per-day toast. Other codes are reported together with
        // mode and code; 112 and softType are handled as above. Anything else shows
        // PopVideoMakingRemind with this activity as its listener.
        imgVideoViewModel.submitResult.observe(this, json -> {// 生成请求接口回调
            BannerMakeResponse vipStyleMap = BannerMakeResponse.parse(json);
            if (vipStyleMap == null) {
                return;
            }
            if (vipStyleMap.code == defaultCode) {
                Toast.makeText(this, "免费版每天只有一次机会，请明天再来~", Toast.LENGTH_SHORT).show();
                return;
            }
            UserManage.reportRequestFailure("goMake", "$" + mode + "&code=" + vipStyleMap.code + "&msg=" + vipStyleMap.message);

            if (vipStyleMap.code == 112) {
                Toast.makeText(this, "图片素材不符合审核要求，请更换。", Toast.LENGTH_SHORT).show();
                return;
            }

            if (vipStyleMap.softType != null && vipStyleMap.softType != 0) {
                Toast.makeText(this, vipStyleMap.message, Toast.LENGTH_SHORT).show();
                return;
            }

            if (videoMakingRemindPop == null) {
                videoMakingRemindPop = new PopVideoMakingRemind(this);
            }
            videoMakingRemindPop.listener = this;
            videoMakingRemindPop.showPopupWindow();
        });

        // Reply to the dance submitTask. It follows the generateResult handling but adds a success
        // toast before onConfirm.
        zaltaRelViewModel.templateImg.observe(this, json -> {
            BannerMakeResponse vipStyleMap = BannerMakeResponse.parse(json);
            if (vipStyleMap == null) {
                Toast.makeText(this, "服务器异常，请稍后重试", Toast.LENGTH_SHORT).show();
                return;
            }
            if (vipStyleMap.code == defaultCode) {// 成功回调接口
                Toast.makeText(this, "生成成功", Toast.LENGTH_SHORT).show();
                onConfirm();
            } else {
                UserManage.reportRequestFailure("goMakeRalriTra", "&msg=" + vipStyleMap.message);
                if (vipStyleMap.code == 112) {
                    Toast.makeText(this, "图片素材不符合审核要求，请更换。", Toast.LENGTH_SHORT).show();
                } else {
                    if (vipStyleMap.softType != null && vipStyleMap.softType != 0) {
                        Toast.makeText(this, vipStyleMap.message, Toast.LENGTH_SHORT).show();
                    } else {
                        if (zaltaRelRemindPop == null) {
                            zaltaRelRemindPop = new PopZaltaRelMakingRemind(this);
                        }
                        zaltaRelRemindPop.remindListener = this::onConfirm;
                        zaltaRelRemindPop.showPopupWindow();
                    }
                }
            }
        });
        // 授权后重新打开发起授权的选图入口
        permissionLauncher = (androidx.activity.result.ActivityResultLauncher) registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(),
                result -> {
                    // Reopens the picker only when no requested permission was denied. A denial
                    // does nothing, and the user has to tap again.
                    if (!result.containsValue(false)) {
                        if (pendingPickType == 2) {
                            binding.layoutPickRight.performClick();
                        } else if (mode == 2) {
                            binding.layoutPickLeft.performClick();
                        } else {
                            binding.layoutPickSingle.performClick();
                        }
                    }
                }
        );

        if (resultBean != null) {

            // The debug channel always uses the single layout, whatever image lists the template
            // carries.
            if (UserManage.isDebugChannel()) {// 同款只有单图
                mode = 1;

                binding.layoutSingle.setVisibility(View.VISIBLE);
                binding.layoutDouble.setVisibility(View.GONE);

            } else {
                /*模式*/
                if (!resultBean.getFirstImgList().isEmpty() && resultBean.getSecondImgList().isEmpty()) {
                    mode = 1;// 单图
                } else if (!resultBean.getFirstImgList().isEmpty() && !resultBean.getSecondImgList().isEmpty()) {
                    mode = 2;// 双图
                } else {
                    mode = 3;// 图片舞蹈
                }

                if (mode == 1 || mode == 3) {
                    binding.layoutSingle.setVisibility(View.VISIBLE);
                    binding.layoutDouble.setVisibility(View.GONE);

                } else {
                    binding.layoutSingle.setVisibility(View.GONE);
                    binding.layoutDouble.setVisibility(View.VISIBLE);
                }
            }


            binding.tvTitle.setText(resultBean.getTitle());

            // The cover stays on top of the player view until the listener sees STATE_READY.
            ImageLoader.loadImageWithCacheFlag(this, binding.ivCover, resultBean.getCoverImg2(), false);

            // 初始化播放器
            this.player = new ExoPlayer.Builder(this).build();
            binding.playerView.setPlayer(this.player);

            MediaItem mediaItem = MediaItem.fromUri(resultBean.getCoverVideo2());
            player.setMediaItems(Collections.singletonList(mediaItem));
            player.setVolume(0.5f);
            // Repeat mode 1 is Player.REPEAT_MODE_ONE, which loops the single item.
            player.setRepeatMode(1); // 循环
            player.prepare();

            player.addListener(new Player.Listener() {
                @Override
                public void onPlaybackStateChanged(int state) {
                    // onPause shows the cover again, so each return to STATE_READY hides it here
                    // or in onResume.
                    if (state == Player.STATE_READY) {
                        binding.ivCover.setVisibility(View.GONE);
                    } else if (state == Player.STATE_ENDED) {
                        if (isMuted) {
                            player.seekTo(0);
                            player.play();
                        } else {
                            player.stop();
                        }
                    }
                }
            });
            // Playback begins once prepare reaches the ready state. onPause and onResume toggle
            // this flag afterwards.
            player.setPlayWhenReady(true);// 播放
        }
    }

    @Override
    public final void initData() {
        // onClick tells views apart by comparing v with binding fields, so only the views
        // registered here ever reach it.
        binding.ivBack.setOnClickListener(this);
        binding.btnMake.setOnClickListener(this);
        binding.layoutPickSingle.setOnClickListener(this);
        binding.layoutPickLeft.setOnClickListener(this);
        binding.layoutPickRight.setOnClickListener(this);
        binding.ivDeleteSingle.setOnClickListener(this);
        binding.ivDeleteLeft.setOnClickListener(this);
        binding.ivDeleteRight.setOnClickListener(this);
        binding.ivVolume.setOnClickListener(this);
    }

    // *********************** 业务逻辑 ****************************

    public final void startGenerate() {
        // Modes 1 and 2 take the video path below and mode 3 takes the dance path. Any other mode
        // value does nothing.
        if (mode != 1 && mode != 2) {
            if (mode == 3) {
                // Template URLs go to the dance ViewModel unchanged, together with the template's
                // dance style and sameId.
                if (singleImagePath.startsWith("http")) {
                    DanceStyleViewModel model = zaltaRelViewModel;
                    int danceStyleId = resultBean.getDanceStyleId();
                    model.submitTask(singleImagePath, danceStyleId, 2, resultBean.getSameId().toString());
                } else {
                    // Local images are scaled, saved as PNG to a fixed file name in the
                    // ai_pic_dance folder (each run overwrites the last), and the saved path is
                    // submitted on the UI thread. Exceptions thrown while scaling or starting the
                    // save show a toast and are reported. Anything that fails inside the
                    // asynchronous save is not caught here.
                    Bitmap bitmap = BitmapFactory.decodeFile(singleImagePath);
                    try {
                        Bitmap compressedBitmap = ImageCompressUtils.scaleToMaxSize(bitmap);
                        String savePath = FileUtils.getQuatetorDir(this, "ai_pic_dance").concat("/compressed_normal_pic.png");
                        // The ViewModel call is posted to the UI thread from the save callback.
                        FileUtils.saveBitmapPngAsync(compressedBitmap, path -> runOnUiThread(() ->
                                zaltaRelViewModel.submitTask(path, resultBean.getDanceStyleId(), 2,
                                        resultBean.getSameId().toString())), savePath);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(this, "图片压缩失败，请更换图片或稍后重试", Toast.LENGTH_SHORT).show();
                        UserManage.reportRequestFailure("goMakeRalriTra", "&msg=" + e.getMessage());
                    }
                }
            }
        } else {
            // A stored positive id means an earlier video may still be in progress. Its history is
            // queried first, and onImgVideoHistoryResult decides whether to show the reminder or
            // call submitVideoRequest.
            int makingVideoId = UserManage.getImgVideoBornInlineId();
            if (makingVideoId > 0) {
                pointsPresenter.loadImgVideoHistory(0, makingVideoId);
                return;
            }
            submitVideoRequest();
        }
    }

    // 公共图片校验压缩逻辑
    public final void compressAndCheckImage(ImgCheckEntity imgCheckEntity, ImgCheckCallback callback) {
        // The timestamp names the saved file, so each save writes a new "<millis>.jpg" in the
        // ai_img_video folder.
        long millis = System.currentTimeMillis();
        String savePath = FileUtils.getQuatetorDir(this, "ai_img_video");

        // 压缩图片
        Bitmap bitmap = BitmapFactory.decodeFile(imgCheckEntity.imgPath);
        boolean compressSuccess = false;

        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();

            // Scales the longest side down to 1024 and keeps the aspect ratio. For example,
            // 4000x3000 uses scale 0.256 and becomes 1024x768, and 3000x4000 becomes 768x1024. A
            // square 2000x2000 goes through the else branch and becomes 1024x1024.
            if (width > height) {
                if (width > 1024) {
                    float scale = 1024f / width;
                    bitmap = Bitmap.createScaledBitmap(bitmap, 1024, (int) (height * scale), true);
                    compressSuccess = true;
                }
            } else {
                if (height > 1024) {
                    float scale = 1024f / height;
                    bitmap = Bitmap.createScaledBitmap(bitmap, (int) (width * scale), 1024, true);
                    compressSuccess = true;
                }
            }
        }

        // Callback A follows a downscale and callback B a re-save at the original size. Both store
        // the returned path, mark the entity checked and call checkAndSubmitImages, which drives
        // the loop forward.
        if (compressSuccess) {
            File file = new File(savePath, millis + "." + "jpg");
            FileUtils.saveImage(bitmap, new ScaledImageSaveCallbackA(imgCheckEntity, callback), file.getPath());
        } else {
            if (bitmap != null) {
                File file = new File(savePath, millis + "." + "jpg");
                FileUtils.saveImage(bitmap, new ScaledImageSaveCallbackB(imgCheckEntity, callback), file.getPath());
            } else {
                // 无法读取图片，跳过压缩
                imgCheckEntity.isCheckImgSlideSize = true;
                callback.checkAndSubmitImages();
            }
        }
    }

    /**
     * Returns the first entity whose flag is still false, in list order, or null once every entity
     * is flagged or the list is empty. Each entity is therefore compressed once per request.
     */
    public final ImgCheckEntity nextUncheckedImage() {
        for (ImgCheckEntity entity : videoParam.imgPathList) {
            if (!entity.isCheckImgSlideSize) {
                return entity;
            }
        }
        return null;
    }

    @Override
    public final void checkAndSubmitImages() {
        // While an unchecked image remains, this only starts its compression and returns, and the
        // save callback calls back in. Once none remain, the checks below run and the request is
        // sent.
        ImgCheckEntity string = nextUncheckedImage();
        if (string != null) {
            compressAndCheckImage(string, this);
        } else {
            /*处理图片体积与尺寸校验*/
            if (UserManage.getUserBean().hailuoSwitch == 1) {
                boolean isNoEdit = true;
                // Limit in MB: 10 for single mode and 5 for the pair.
                int size = 5;
                if (mode == 1) {
                    size = 10;
                }
                try {
                    for (ImgCheckEntity imgCheckEntity : videoParam.imgPathList) {
                        // formatFileSize returns "number unit". The number is compared only when
                        // the unit is MB, so a size formatted in GB is never compared. Example:
                        // "12.3 MB" in mode 1 is at least 10, so the file is recompressed; "4.8
                        // MB" in mode 2 is left alone.
                        String s = Formatter.formatFileSize(this, new File(imgCheckEntity.imgPath).length());
                        String[] fileSplit = s.split(" ");
                        String unit = fileSplit[1];
                        if (NetworkUtils.toBigDecimal(fileSplit[0]).compareTo(new BigDecimal(size)) >= 0 && unit.equalsIgnoreCase("MB")) {// 只适配mb
                            String savePath = FileUtils.getQuatetorDir(this, "img") + "/" + System.currentTimeMillis() + "." + FileUtils.getFileExtension(imgCheckEntity.imgPath);

                            Bitmap targetBitmap = null;

                            String srcPath = imgCheckEntity.imgPath;
                            targetBitmap = BitmapFactory.decodeFile(srcPath);
                            if (targetBitmap != null) {
                                int w = targetBitmap.getWidth(), h = targetBitmap.getHeight();

                                Matrix matrix = new Matrix();
                                int degree;
                                // Standard EXIF orientation values 6, 3 and 8 map to 90, 180 and
                                // 270 degrees, and anything else to 0. The bitmap is rotated about
                                // its centre so the compressed copy comes out upright. If this
                                // fails, the unrotated bitmap is kept.
                                try {
                                    ExifInterface exifInterface = new ExifInterface(srcPath);
                                    degree = exifInterface.getAttributeInt("Orientation", 1);
                                    degree = switch (degree) {
                                        case 6 -> 90;
                                        case 3 -> 180;
                                        case 8 -> 270;
                                        default -> 0;
                                    };
                                    matrix.postRotate(degree, w / 2f, h / 2f);

                                    targetBitmap = Bitmap.createBitmap(targetBitmap, 0, 0, w, h, matrix, true);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            // 以原始尺寸压缩
                            ImageCompressUtils.compressAndSave(size * 1000, targetBitmap, savePath);

                            // The compressed copy is measured the same way. If it is still at or
                            // over the limit, the loop stops and the toast below is shown.
                            // Otherwise the entity now points at the compressed file.
                            String s2 = Formatter.formatFileSize(this, new File(savePath).length());

                            String[] fileSplit2 = s2.split(" ");

                            String unit2 = fileSplit2[1];
                            if (NetworkUtils.toBigDecimal(fileSplit2[0]).compareTo(new BigDecimal(size)) >= 0 && unit2.equalsIgnoreCase("MB")) {
                                isNoEdit = false;
                                break;
                            } else {
                                imgCheckEntity.imgPath = savePath;
                            }
                        }
                    }
                } catch (Exception e) {
                    // 读取体积出错时按通过处理
                }

                if (!isNoEdit) {
                    Toast.makeText(this, mode == 1 ? "图片体积超过10MB，请更换图片" : "图片体积超过5MB，请更换图片", Toast.LENGTH_SHORT).show();
                    return;
                }
//        若不符合尺寸要求则直接吐司提示用户更换图片并不进行下一步
                BigDecimal bigDecimal = null;
                int w = 0, h = 0;
                if (mode == 1) {// 单图
                    // The dimensions come from NetworkUtils.getImageSize with the preview view. A
                    // null result ends the request with a toast.
                    int[] whArr = NetworkUtils.getImageSize(this, binding.ivSingle, videoParam.imgPathList.get(0).imgPath);
                    if (whArr == null) {
                        Toast.makeText(this, "请更换图片后重试", Toast.LENGTH_SHORT).show();
                        return;
                    }


                    w = whArr[0] + 0;
                    h = whArr[1] + 0;

                } else if (mode == 2) {// 双图
                    // The pair is judged as one image: the left width plus the right width scaled
                    // to the left height, over double the left height. Example: left 600x800 and
                    // right 300x400 give 800*300/400 = 600, so w = 1200 and h = 1600, a ratio of
                    // 0.75, which passes.
                    if (videoParam.imgPathList.size() == 2) {
                        int[] whArr = NetworkUtils.getImageSize(this, binding.ivLeft, videoParam.imgPathList.get(0).imgPath);
                        if (whArr == null) {
                            Toast.makeText(this, "请更换左侧图片后重试", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        w = whArr[0] + 0;
                        h = whArr[1] + 0;

                        int[] whArr2 = NetworkUtils.getImageSize(this, binding.ivRight, videoParam.imgPathList.get(1).imgPath);
                        if (whArr2 == null) {
                            Toast.makeText(this, "请更换右侧图片后重试", Toast.LENGTH_SHORT).show();
                            return;
                        }


                        // A right image with height 0 is rejected before it can be used as a
                        // divisor.
                        if (NetworkUtils.toBigDecimal(whArr2[1]).compareTo(NetworkUtils.toBigDecimal(0)) == 0) {
                            Toast.makeText(this, "请更换右侧图片后重试", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        w = w + NetworkUtils.toBigDecimal(h).multiply(NetworkUtils.toBigDecimal(whArr2[0])).divide(NetworkUtils.toBigDecimal(whArr2[1]), 0, RoundingMode.HALF_UP).intValue();

                        h = h * 2;
                    }
                }

                // w/h is rounded half-up to two decimals and rejected at 2.5 or more, or at 0.4 or
                // less. Example: 1000x400 gives 2.50 and is rejected, while 1000x410 gives 2.44
                // and passes. When h stays 0, as in mode 2 without exactly two entries, the check
                // is skipped.
                if (h > 0) {
                    bigDecimal = NetworkUtils.toBigDecimal(w).divide(NetworkUtils.toBigDecimal(h), 2, RoundingMode.HALF_UP);

                    Objects.toString(bigDecimal);
                    if (bigDecimal.compareTo(NetworkUtils.toBigDecimal(2.5)) >= 0 || bigDecimal.compareTo(NetworkUtils.toBigDecimal(0.4)) <= 0) {
                        String err = mode == 1 ? "当前图拼尺寸不正确，请更换图片后再次生成" : "当前图片尺寸不正确，双图模式请选择尺寸为竖版的图片";
                        Toast.makeText(this, err, Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }
            // The reply arrives in the generateResult observer registered in initViews.
            imgVideoViewModel.generateVideo(videoParam);
        }
    }

    public final void submitVideoRequest() {

        /*1.画质清晰度
         * */
        videoParam = new ImageToVideoPatam();
        videoParam.videoType = mode;
        videoParam.isHD = 0;
        videoParam.aspectRatio = "";/*长宽比*/
        videoParam.isGuru = 0;

        // 100 divided by 100 at scale 1 always gives "1.0".
        videoParam.cfg = NetworkUtils.toBigDecimal(100).divide(NetworkUtils.toBigDecimal(100), 1, RoundingMode.HALF_UP).toString();

        videoParam.prompt = resultBean.getPrompt();/*提示词*/

        videoParam.videoMode = 1;
        videoParam.sameType = 2;
        videoParam.recommendId = 0;
        videoParam.newImgFlag = "";/*是否另图*/

        // If a required path is empty, a toast is shown and no entity is added for this mode.
        if (mode == 1) {// 单图
            if (TextUtils.isEmpty(singleImagePath)) {
                Toast.makeText(this, "请选择相册图片", Toast.LENGTH_SHORT).show();
            } else {
                ImgCheckEntity imgCheckEntity = new ImgCheckEntity();
                imgCheckEntity.imgPath = singleImagePath;
                videoParam.imgPathList.add(imgCheckEntity);
            }
        } else if (mode == 2) {
            if (TextUtils.isEmpty(leftImagePath) || TextUtils.isEmpty(rightImagePath)) {
                Toast.makeText(this, "请选择相册图片", Toast.LENGTH_SHORT).show();
            } else {
                ImgCheckEntity imgCheckEntity1 = new ImgCheckEntity();
                imgCheckEntity1.imgPath = leftImagePath;
                ImgCheckEntity imgCheckEntity2 = new ImgCheckEntity();
                imgCheckEntity2.imgPath = rightImagePath;
                videoParam.imgPathList.add(imgCheckEntity1);
                videoParam.imgPathList.add(imgCheckEntity2);
            }
        }

        if (!videoParam.imgPathList.isEmpty()) {
            if (mode == 1) {// 单图
                // Template URLs are sent straight away, skipping compression and checks, with the
                // template URL and sameId recorded on the request.
                if (videoParam.imgPathList.get(0).imgPath.startsWith("http")) {// 模版图片
                    videoParam.sameFirstTemplateImg = videoParam.imgPathList.get(0).imgPath;
                    videoParam.sameId2 = resultBean.getSameId();// 记录当前同款ID

                    imgVideoViewModel.generateVideo(videoParam);
                } else {
                    // 压缩并校验图片大小
                    compressAndCheckImage(nextUncheckedImage(), this);
                }
            } else if (mode == 2) {
                if (videoParam.imgPathList.get(0).imgPath.startsWith("http") && videoParam.imgPathList.get(1).imgPath.startsWith("http")) {// 模版图片
                    videoParam.sameFirstTemplateImg = videoParam.imgPathList.get(0).imgPath;
                    videoParam.sameSecondTemplateImg = videoParam.imgPathList.get(1).imgPath;
                    videoParam.sameId2 = resultBean.getSameId();// 记录当前同款ID
                    imgVideoViewModel.generateVideo(videoParam);
                } else if (videoParam.imgPathList.get(0).imgPath.startsWith("http") || videoParam.imgPathList.get(1).imgPath.startsWith("http")) {
                    // 一张模版图一张相册图：先把模版图下载到本地
                    int index = !videoParam.imgPathList.get(0).imgPath.startsWith("http") ? 1 : 0;
                    try {
                        String savePath = FileUtils.getQuatetorDir(this, "ai_same_image_to_movie");
                        savePath = savePath + "/prepare" + System.currentTimeMillis() + ".png";
                        // The download callback swaps the URL for the local file on the UI thread.
                        // Both entries are then local and unchecked, so checkAndSubmitImages
                        // compresses both before sending.
                        FileUtils.downloadToDir(videoParam.imgPathList.get(index).imgPath,
                                new File(savePath).getParent(), new File(savePath).getName(),
                                path -> runOnUiThread(() -> {
                                    videoParam.imgPathList.get(index).imgPath = path;
                                    checkAndSubmitImages();
                                }));
                    } catch (Exception e) {
                        // Only exceptions thrown while starting the download land here. The
                        // template side is cleared so the user can pick again.
                        Toast.makeText(this, "选取照片失败，请重新选择", Toast.LENGTH_SHORT).show();
                        if (index == 0) {
                            leftImagePath = "";
                            binding.ivLeft.setImageResource(0);
                            refreshPickerViews();
                        } else {
                            rightImagePath = "";
                            binding.ivRight.setImageResource(0);
                            refreshPickerViews();
                        }
                    }
                } else {
                    compressAndCheckImage(nextUncheckedImage(), this);
                }
            }
        }
    }

    @Override
    public final void onConfirm() {

        // Opens the history tab for the flow that was used: image-to-video for modes 1 and 2,
        // dance for mode 3.
        if (mode == 1 || mode == 2) {
            ActionRouter.getInstance().openHistory(HomeTab.AI_IMG_VIDEO.id);
        } else {
            ActionRouter.getInstance().openHistory(HomeTab.AI_PIC_DANCE.id);
        }
    }

    @Override
    public final void onMediaSelected(LocalPictureVideoResult item, String obj) {
        // Returns silently when there is no item or the item has neither a uri nor a filePath. An
        // item with only a uri gets the path toast below.
        if (item == null) return;
        if (item.uri == null && TextUtils.isEmpty(item.filePath)) return;

        ImgVideoSelectPicParam selectPicParam = new JsonParser().fromJson(ImgVideoSelectPicParam.class, obj);
        if (TextUtils.isEmpty(item.filePath)) {
            Toast.makeText(this, "无法获取图片路径", Toast.LENGTH_SHORT).show();
            return;
        }

        // The slot is chosen by the type id stored in the picker parameters. The three checks are
        // independent, so an unknown id leaves all paths as they were. Each image is loaded with
        // 213 dp and calcImageWidth() as its size arguments.
        if (NetworkUtils.toInt(selectPicParam.aiImgVideoTypeId) == ImageLayout.Single.id) {// 单图
            singleImagePath = item.filePath;
            ImageLoader.loadBitmapScaledToWidth(this, binding.ivSingle, singleImagePath,
                    ImageLayoutUtil.dpToPx(213),
                    calcImageWidth());

        }
        if (NetworkUtils.toInt(selectPicParam.aiImgVideoTypeId) == ImageLayout.DoubleLeft.id) {// 左图
            leftImagePath = item.filePath;
            ImageLoader.loadBitmapScaledToWidth(this, binding.ivLeft, leftImagePath,
                    ImageLayoutUtil.dpToPx(213),
                    calcImageWidth());

        }

        if (NetworkUtils.toInt(selectPicParam.aiImgVideoTypeId) == ImageLayout.DoubleRight.id) {// 右图
            rightImagePath = item.filePath;
            ImageLoader.loadBitmapScaledToWidth(this, binding.ivRight, rightImagePath,
                    ImageLayoutUtil.dpToPx(213),
                    calcImageWidth());
        }

        refreshPickerViews();
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final void onImgVideoHistoryResult(int code, AiImgVideoHistoryEntity entityList, int totalCount, String smg) {
        if (code == defaultCode) { // 获取视频列表接口回调
            runOnUiThread(() -> {
            });
        } else {
            // For codes other than defaultCode, the stored id is cleared and then set from the
            // first listed entry that is inline or born. A positive id shows the reminder popup;
            // otherwise the request is submitted.
            UserManage.setImgVideoBornInlineId(0);
            for (AiImgVideoHistoryEntity.ListDTO entity : entityList.list) {
                if (entity.getIsInline() || entity.getIsBorn()) {
                    UserManage.setImgVideoBornInlineId(entity.id);
                    break;
                }
            }

            if (UserManage.getImgVideoBornInlineId() > 0) {
                if (videoMakingRemindPop == null) {
                    videoMakingRemindPop = new PopVideoMakingRemind(this);
                }
                videoMakingRemindPop.listener = this;
                videoMakingRemindPop.showPopupWindow();
            } else {
                submitVideoRequest();
            }
        }
    }

    @Override
    public final void onDeleteResult(int i, String smg) {

    }

    @Override
    public final void onRetryResult(int i, int j, String t) {

    }

    // *********************** 公共方法 ****************************
    @Override
    public final View inflateContentView() {
        //findViewById->viewBind
        int id = 0;
        // Looks up each required child in turn, always keeping the id being looked up in id. When
        // any lookup returns null, the nesting falls through to the end, and the exception names
        // exactly that id. Some ids are only checked for presence and are not passed into the
        // binding.
        View inflate = getLayoutInflater().inflate(2131558429, null, false);
        id = 2131361925;
        QuateTorPointsView pointsView = (QuateTorPointsView) ViewFinder.findChildViewById(id, inflate);
        if (pointsView != null) {
            id = 2131362091;
            View btnMake = ViewFinder.findChildViewById(id, inflate);
            if (btnMake != null) {
                id = 2131362246;
                ConstraintLayout layoutDouble = (ConstraintLayout) ViewFinder.findChildViewById(id, inflate);
                if (layoutDouble != null) {
                    id = 2131362263;
                    ConstraintLayout layoutSingle = (ConstraintLayout) ViewFinder.findChildViewById(id, inflate);
                    if (layoutSingle != null) {
                        id = 2131362273;
                        if (ViewFinder.findChildViewById(id, inflate) != null) {
                            id = 2131362463;
                            ConstraintLayout layoutLeftPreview = (ConstraintLayout) ViewFinder.findChildViewById(id, inflate);
                            if (layoutLeftPreview != null) {
                                id = 2131362464;
                                ConstraintLayout layoutRightPreview = (ConstraintLayout) ViewFinder.findChildViewById(id, inflate);
                                if (layoutRightPreview != null) {
                                    id = 2131362469;
                                    TextView tvDoubleTip = (TextView) ViewFinder.findChildViewById(id, inflate);
                                    if (tvDoubleTip != null) {
                                        id = 2131362470;
                                        TextView tvDoubleSubTip = (TextView) ViewFinder.findChildViewById(id, inflate);
                                        if (tvDoubleSubTip != null) {
                                            id = 2131362792;
                                            ImageView ivCover = (ImageView) ViewFinder.findChildViewById(id, inflate);
                                            if (ivCover != null) {
                                                id = 2131362807;
                                                ImageView ivDeleteLeft = (ImageView) ViewFinder.findChildViewById(id, inflate);
                                                if (ivDeleteLeft != null) {
                                                    id = 2131362808;
                                                    ImageView ivDeleteRight = (ImageView) ViewFinder.findChildViewById(id, inflate);
                                                    if (ivDeleteRight != null) {
                                                        id = 2131362809;
                                                        ImageView ivLeft = (ImageView) ViewFinder.findChildViewById(id, inflate);
                                                        if (ivLeft != null) {
                                                            id = 2131362810;
                                                            ImageView ivRight = (ImageView) ViewFinder.findChildViewById(id, inflate);
                                                            if (ivRight != null) {
                                                                id = 2131362955;
                                                                ImageView ivBack = (ImageView) ViewFinder.findChildViewById(id, inflate);
                                                                if (ivBack != null) {
                                                                    id = 2131362978;
                                                                    ImageView ivDeleteSingle = (ImageView) ViewFinder.findChildViewById(id, inflate);
                                                                    if (ivDeleteSingle != null) {
                                                                        id = 2131362979;
                                                                        ImageView ivSingle = (ImageView) ViewFinder.findChildViewById(id, inflate);
                                                                        if (ivSingle != null) {
                                                                            id = 2131362986;
                                                                            ImageView ivVolume = (ImageView) ViewFinder.findChildViewById(id, inflate);
                                                                            if (ivVolume != null) {
                                                                                id = 2131363448;
                                                                                PlayerView playerView = (PlayerView) ViewFinder.findChildViewById(id, inflate);
                                                                                if (playerView != null) {
                                                                                    id = 2131363734;
                                                                                    if (ViewFinder.findChildViewById(id, inflate) != null) {
                                                                                        id = 2131363737;
                                                                                        ConstraintLayout layoutPickLeft = (ConstraintLayout) ViewFinder.findChildViewById(id, inflate);
                                                                                        if (layoutPickLeft != null) {
                                                                                            id = 2131363738;
                                                                                            ConstraintLayout layoutPickRight = (ConstraintLayout) ViewFinder.findChildViewById(id, inflate);
                                                                                            if (layoutPickRight != null) {
                                                                                                id = 2131363739;
                                                                                                if (ViewFinder.findChildViewById(id, inflate) != null) {
                                                                                                    id = 2131363740;
                                                                                                    if (ViewFinder.findChildViewById(id, inflate) != null) {
                                                                                                        id = 2131363745;
                                                                                                        ConstraintLayout layoutPickSingle = (ConstraintLayout) ViewFinder.findChildViewById(id, inflate);
                                                                                                        if (layoutPickSingle != null) {
                                                                                                            id = 2131363772;
                                                                                                            ConstraintLayout layoutSinglePreview = (ConstraintLayout) ViewFinder.findChildViewById(id, inflate);
                                                                                                            if (layoutSinglePreview != null) {
                                                                                                                id = 2131363774;
                                                                                                                TextView tvStatusTip = (TextView) ViewFinder.findChildViewById(id, inflate);
                                                                                                                if (tvStatusTip != null) {
                                                                                                                    id = 2131363792;
                                                                                                                    Space statusBarSpace = (Space) ViewFinder.findChildViewById(id, inflate);
                                                                                                                    if (statusBarSpace != null) {
                                                                                                                        id = 2131363984;
                                                                                                                        if (ViewFinder.findChildViewById(id, inflate) != null) {
                                                                                                                            id = 2131364311;
                                                                                                                            TextView tvTitle = (TextView) ViewFinder.findChildViewById(id, inflate);
                                                                                                                            if (tvTitle != null) {
                                                                                                                                id = 2131364598;
                                                                                                                                TextView tvMake = (TextView) ViewFinder.findChildViewById(id, inflate);
                                                                                                                                if (tvMake != null) {
                                                                                                                                    binding = new ActivityAiInspirationBannerVideoBinding(
                                                                                                                                            (ConstraintLayout) inflate,
                                                                                                                                            pointsView,
                                                                                                                                            btnMake,
                                                                                                                                            layoutDouble,
                                                                                                                                            layoutSingle,
                                                                                                                                            layoutLeftPreview,
                                                                                                                                            layoutRightPreview,
                                                                                                                                            tvDoubleTip,
                                                                                                                                            tvDoubleSubTip,
                                                                                                                                            ivCover,
                                                                                                                                            ivDeleteLeft,
                                                                                                                                            ivDeleteRight,
                                                                                                                                            ivLeft,
                                                                                                                                            ivRight,
                                                                                                                                            ivBack,
                                                                                                                                            ivDeleteSingle,
                                                                                                                                            ivSingle,
                                                                                                                                            ivVolume,
                                                                                                                                            playerView,
                                                                                                                                            layoutPickLeft,
                                                                                                                                            layoutPickRight,
                                                                                                                                            layoutPickSingle,
                                                                                                                                            layoutSinglePreview,
                                                                                                                                            tvStatusTip,
                                                                                                                                            statusBarSpace,
                                                                                                                                            tvTitle,
                                                                                                                                            tvMake
                                                                                                                                    );
                                                                                                                                    return (ConstraintLayout) inflate;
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
        String name = inflate.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    public final void refreshPickerViews() {
        // tvStatusTip is always hidden here.
        binding.tvStatusTip.setVisibility(View.GONE);

        // Modes 1 and 3 share the single slot: an empty path shows the picker and a grey button,
        // and a chosen image shows the preview and the active button.
        if (mode == 1 || mode == 3) {// 单图
            binding.tvStatusTip.setVisibility(View.GONE);

            if (TextUtils.isEmpty(singleImagePath)) {
                binding.layoutPickSingle.setVisibility(View.VISIBLE);
                binding.layoutSinglePreview.setVisibility(View.GONE);
                binding.btnMake.setBackgroundResource(R.drawable.bg_generate_home_color_gray);
            } else {
                binding.layoutPickSingle.setVisibility(View.GONE);
                binding.layoutSinglePreview.setVisibility(View.VISIBLE);
                binding.btnMake.setBackgroundResource(R.mipmap.icon_design_btn);
            }
        } else {
            // Each side toggles picker and preview on its own. The button turns active only in the
            // right branch and only when the left side is also set. Example: left empty and right
            // set sets grey in the left branch and never turns it active.
            binding.tvDoubleTip.setVisibility(View.GONE);
            binding.tvDoubleSubTip.setVisibility(View.GONE);

            if (TextUtils.isEmpty(leftImagePath)) {
                binding.layoutPickLeft.setVisibility(View.VISIBLE);
                binding.layoutLeftPreview.setVisibility(View.GONE);
                binding.btnMake.setBackgroundResource(R.drawable.bg_generate_home_color_gray);
            } else {
                binding.layoutPickLeft.setVisibility(View.GONE);
                binding.layoutLeftPreview.setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(rightImagePath)) {
                binding.layoutPickRight.setVisibility(View.VISIBLE);
                binding.layoutRightPreview.setVisibility(View.GONE);
                binding.btnMake.setBackgroundResource(R.drawable.bg_generate_home_color_gray);
            } else {
                binding.layoutPickRight.setVisibility(View.GONE);
                binding.layoutRightPreview.setVisibility(View.VISIBLE);

                if (!TextUtils.isEmpty(leftImagePath)) {
                    binding.btnMake.setBackgroundResource(R.mipmap.icon_design_btn);
                }
            }
        }

    }

    public final int calcImageWidth() {
        // Screen width of the top activity minus 32 dp. Mode 2 also subtracts 17 dp and halves the
        // rest. Example at density 3 on a 1080 px screen: 1080 - 96 = 984, then (984 - 51) / 2 =
        // 466 with integer division.
        int width = NetworkUtils.getScreenWidth(ActivityStack.getTopActivity()) - ImageLayoutUtil.dpToPx(32);
        if (mode == 2) {// 双图
            width = (width - ImageLayoutUtil.dpToPx(17)) / 2;
        }
        return width;
    }

    public final String findMatchingImage(String inputPath) {
        // Returns an empty string when the template or either list is missing, or when the input
        // contains no '/'.
        if (resultBean == null || resultBean.getFirstImgList() == null || resultBean.getSecondImgList() == null) {
            return "";
        }

        int lastSlash = inputPath.lastIndexOf('/');
        if (lastSlash == -1) return "";

        ArrayList<String> allImages = new ArrayList<>();
        allImages.addAll(resultBean.getFirstImgList());
        allImages.addAll(resultBean.getSecondImgList());

        // The folder prefix runs up to and including the last '/'. Both lists are scanned and the
        // last entry that contains the prefix but differs from the input wins. Example: for
        // ".../a/2.jpg" with ".../a/1.jpg" in the lists, the result is ".../a/1.jpg".
        String targetPrefix = inputPath.substring(0, lastSlash + 1);

        String matched = "";
        for (int i = 0; i < allImages.size(); i++) {
            if (allImages.get(i).contains(targetPrefix) && !allImages.get(i).equals(inputPath)) {
                matched = allImages.get(i);
            }
        }

        return matched;
    }

    /**
     * Returns true when the permission is missing, after starting a request or, once SpConfig
     * records a denial, showing the settings dialog with request code 1002. Returns false when
     * access is already granted. The permission check runs against the top activity.
     */
    public final boolean checkStoragePermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            // Android 12及以下版本，使用READ_EXTERNAL_STORAGE或WRITE_EXTERNAL_STORAGE权限
            if (ActivityStack.getTopActivity().checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                if (!SpConfig.isStorePermissionDenied()) {
                    UserManage.requestPermissions(ActivityStack.getTopActivity(), permissionLauncher, getString(R.string.user_permission_storage),
                            android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
                } else {
                    PermissionUtils.showSettingsDialog(this, 1002, "请开启手机存储权限，为您提供上传图片功能");
                }
                return true;
            }
        } else {
            // Android 13及以上版本，使用READ_MEDIA_IMAGES权限
            if (ActivityStack.getTopActivity().checkSelfPermission(android.Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_DENIED) {
                if (!SpConfig.isStorePermissionDenied()) {
                    UserManage.requestPermissions(ActivityStack.getTopActivity(), permissionLauncher, getString(R.string.user_permission_storage),
                            android.Manifest.permission.READ_MEDIA_IMAGES);
                } else {
                    PermissionUtils.showSettingsDialog(this, 1002, "请开启手机存储权限，为您提供上传图片功能");
                }
                return true;
            }
        }

        return false;
    }
}
