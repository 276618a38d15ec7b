/*
 * Runs a screen where the user picks a photo and a singing template, then starts a make task for
 * that pair. initViews binds the views, registers the result launchers and builds two mode tabs.
 * initData creates the view model and observes two results: the template list and the make result.
 * It then fetches the list over the network, or parses a built-in list when offline. The shared
 * fields selectedEntity, picturePath and isSelfMode decide whether the born button is enabled and
 * which points are shown. A tap on the born button leads to goMakeRalriTra, which decodes,
 * rotates, scales and saves the photo in the background. The makeResult observer handles the task
 * outcome. History items and inspiration extras from the intent prefill the picture and template,
 * both after the list loads and in onNewIntent.
 */
package com.privatro.libaipicsing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.j_2;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dispatch.CallbackDispatcher2;
import app.dispatch.CalnoVikPhotoSavedListener;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.privatro.libaipicsing.entities.CalnoVikHistoryItemEntity;
import com.privatro.libaipicsing.entities.CalnoVikMkSameEntity;
import com.privatro.libaipicsing.pop.PopCalnoVikGuide;
import com.privatro.libaipicsing.pop.PopAudioIllegal;
import com.privatro.libaipicsing.viewModel.CalnoVikViewModel;
import com.privatro.libaipicsing.viewModel.MakeSameListCallback;
import com.privatro.libaipicsing.widgets.CalnoVikModePlayWidget;
import com.privatro.libaipicsing.widgets.CalnoVikModeUploadWidget;
import com.belmevel.quatetor.IApplication;
import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.entities.AiInspirationDetailEntity;
import com.belmevel.baselib.entities.CalnoVikSelfMode;
import com.belmevel.baselib.entities.CropOriginalBean;
import com.belmevel.baselib.entities.LocalPictureVideoResult;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.net.HttpResult;
import com.belmevel.baselib.pop.PopCornerVideoPreview;
import com.belmevel.baselib.ui.CalnoVikRestoreActivity;
import com.belmevel.baselib.ui.SelectPictureActivity;
import com.belmevel.baselib.utils.ActionRouter;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.utils.FuncUsePermHelper;
import com.belmevel.baselib.utils.FunnelEventReporter;
import com.belmevel.baselib.utils.ImageCompressUtils;
import com.belmevel.baselib.utils.ImageLayoutUtil;
import com.belmevel.baselib.utils.ImageLoader;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.baselib.utils.AttributionHelper;
import com.belmevel.baselib.utils.PermissionUtils;
import com.belmevel.baselib.utils.SpConfig;
import com.belmevel.baselib.widgets.QuateTorPointsView;
import com.belmevel.baselib.widgets.QuateTorTopBarView;

import app.core.AppContext;
import databinding.AiPicSingMakeBinding;
import app.lifecycle.ViewModelFactory;
import app.jsonutil.JsonUtils;
import app.ralritra.adapter.RalriTraMkSameAdapter;
import app.lorrotor.HomeTab;
import app.base.ViewHolder;
import app.calnovik.CalnoVikTaskManager;
import app.util.ListUtils;
import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

/**
 * Acts as the click, item-click, preview-popup, guide and upload-widget callback target at once,
 * so one instance receives every user action on this screen.
 */
public class CalnoVikMakeActivity extends BaseBindActivity<BasePresenter> implements PopCornerVideoPreview.ActionListener, ViewHolder.OnItemClickListener2, PopCalnoVikGuide.GuideCallback, CalnoVikModeUploadWidget.CustomModePointCallback {
    /**
     * The newType value for ordinary templates; filterSameList(-1) drops entries carrying it.
     */
    public static final int defaultModeType = 0;
    public AiPicSingMakeBinding binding;
    public ImageView closePictureButton;
    public ImageView picturePreview;
    public Group pictureGroup;
    public LinearLayout addPictureLayout;
    public TextView bornButton;
    /**
     * Launches the in-app picture selector in pickPicture; its result goes to the callback object
     * registered with it in initViews.
     */
    public ActivityResultLauncher selectPictureLauncher;
    /**
     * Launches CalnoVikRestoreActivity when the preview image is tapped.
     */
    public ActivityResultLauncher restoreLauncher;
    /**
     * Requests the album permissions when the system photo picker is not available.
     */
    public ActivityResultLauncher permissionLauncher;
    /**
     * Launches the system photo picker limited to images; its result goes through
     * CallbackDispatcher2.
     */
    public ActivityResultLauncher albumPermissionLauncher;
    public CalnoVikViewModel viewModel;
    /**
     * Full template list as received or parsed; the adapter may hold a filtered subset of it, so
     * adapter indexes do not map onto this list.
     */
    public List<CalnoVikMkSameEntity> sameEntities;
    public RecyclerView sameRecyclerView;
    public RalriTraMkSameAdapter adapter;
    public PopCornerVideoPreview videoPreviewPop;
    /**
     * Template that points and the make request use; set by list load, item taps, preview
     * confirmation and selectSameEntity, and null after selectSameEntity is given id 0 with no
     * match.
     */
    public CalnoVikMkSameEntity selectedEntity;
    /**
     * Read from the intent extra KEY_BUNDLE_DATA on each applyHistoryItem call; null when the
     * screen was not opened from history.
     */
    public CalnoVikHistoryItemEntity historyItem;
    /**
     * Local path of the chosen photo; an empty string means no photo, which keeps the born button
     * disabled.
     */
    public String picturePath;
    /**
     * Parsed from the inspirationParam extra; cleared when any make result arrives or when
     * goMakeRalriTra sees the picture or template changed.
     */
    public AiInspirationDetailEntity.ResultBean inspirationDetail;
    /**
     * Last decoded photo; recycled when the picture is closed and in releaseData.
     */
    public Bitmap bitmap;
    /**
     * Cached restore request; reused only while its restore path still equals picturePath.
     */
    public LocalPictureVideoResult localPictureResult;
    public PopCalnoVikGuide guidePop;
    public PopAudioIllegal audioIllegalPop;
    public TabLayout tabLayout;
    public ModeTabHelper modeTabHelper;
    /**
     * Tab titles in display order, index 0 for all templates and index 1 for upload.
     */
    public ArrayList tabNames;
    public FunnelEventReporter statistics;
    public QuateTorPointsView pointsView;
    public CalnoVikMkSameEntity pendingEntity; // 待确认选中的实体
    /**
     * True while the upload mode is active; filterSameList resets it to false, and in this mode
     * the born button also needs a saved self-mode config.
     */
    public boolean isSelfMode;
    /**
     * Overlay shown while the born button is disabled so taps land on it and can explain why.
     */
    public View disableMask;
    public QuateTorTopBarView topBar;

    @Override
    public final void initData() {
        // The provider scopes the view model to this activity, so it outlives configuration
        // changes and the observers below reattach to it.
        viewModel = new ViewModelProvider(this, new ViewModelFactory()).get(CalnoVikViewModel.class);
        // LiveData calls this on the main thread once the list request completes; a null result is
        // ignored without feedback.
        viewModel.makeSameList.observe(this, new Observer<HttpResult<List<CalnoVikMkSameEntity>>>() {
            @Override
            public final void onChanged(HttpResult<List<CalnoVikMkSameEntity>> ret) {
                if (ret != null) {
                    // Code 1 means success; any other code only shows its message, and only if a
                    // message is present.
                    if (ret.code == 1) {
                        sameEntities = ret.result;
                        // 调试模式下在列表最前面加入调试模版
                        if (UserManage.isFuncTestMode()) {
                            // The test entry is inserted at index 0, so it becomes the default
                            // selection made a few lines below.
                            CalnoVikMkSameEntity item = new CalnoVikMkSameEntity();
                            item.type = 1;
                            item.singCover = UserManage.getUserBean().calnoVikFuncTestModeFramePath;
                            item.singName = "热门模版";
                            item.showUrl = UserManage.getUserBean().calnoVikFuncTestModeVideoPath;
                            sameEntities.add(0, item);
                        }
                        adapter.setData(sameEntities);
                        // 默认选择第一条数据
                        selectedEntity = sameEntities.get(0);
                        int pointsPerUnit;
                        if (selectedEntity.duraion != 0) {
                            // Integer division per unit of duration, for example 18 points over 18
                            // → 1, and 13 points over 10 → 1; a zero duration gives 0 instead of
                            // an ArithmeticException.
                            pointsPerUnit = selectedEntity.points / selectedEntity.duraion;
                        } else {
                            pointsPerUnit = 0;
                        }
                        CalnoVikModeUploadWidget uploadWidget = binding.aiModeUpload;
                        uploadWidget.pointsPerUnit = pointsPerUnit;
                        // Restores a previously saved upload-mode audio and its waveform image
                        // into the play widget, so the user sees the saved audio after the list
                        // reloads.
                        if (UserManage.getRalriTraSelfMode() != null) {
                            CalnoVikModePlayWidget playWidget = uploadWidget.playWidget;
                            CalnoVikSelfMode mode = UserManage.getRalriTraSelfMode();
                            playWidget.loadAudio(mode.audioPath);
                            ((ImageView) playWidget.binding.imageView).setImageResource(mode.audioWave);
                        }
                        // Replaces the adapter data with the entries whose newType is not the
                        // default, then selects the first of them; it does nothing when offline or
                        // when sameEntities is null.
                        filterSameList(-1);
                        // History and inspiration run after the adapter has data, because both
                        // call selectSameEntity, which looks the id up in the adapter's items.
                        applyHistoryItem();
                        applyInspiration();
                    } else if (ret.msg != null) {
                        Toast.makeText(CalnoVikMakeActivity.this, ret.msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        viewModel.makeResult.observe(this, new Observer<HttpResult<String>>() {
            @Override
            public final void onChanged(HttpResult<String> ret) {
                // Loading is hidden and the inspiration cleared before branching, so every
                // outcome, including a null result, leaves the screen idle.
                hideLoading();
                inspirationDetail = null;
                if (ret == null) {
                    Toast.makeText(CalnoVikMakeActivity.this, "任务开启失败，请稍后重试", Toast.LENGTH_SHORT).show();
                } else if (ret.code == 1) {
                    if (CalnoVikMakeActivity.this.isSelfMode) {
                        // A successful make consumes the saved self-mode config; onResume then
                        // resets the upload widget.
                        UserManage.setRalriTraSelfMode(null);
                    }
                    UserManage.refreshUserInfo();
                    // 埋点
                    int makeCount = SpConfig.getPrefs().getInt("ai_pic_sing_make_num", 0) + 1;
                    if (makeCount == 1)
                        statistics.reportEvent(5, FunnelEventReporter.FUNNEL_PIC_SING);
                    if (makeCount == 5)
                        statistics.reportEvent(6, FunnelEventReporter.FUNNEL_PIC_SING);
                    if (makeCount >= 10)
                        statistics.reportEvent(7, FunnelEventReporter.FUNNEL_PIC_SING);
                    // commit writes synchronously, so the next make reads the updated count even
                    // if the process ends right after.
                    SpConfig.getPrefs().edit().putInt("ai_pic_sing_make_num", makeCount).commit();
                    String taskId = ret.result;
                    String saveSingleDir = FileUtils.getQuatetorDir(CalnoVikMakeActivity.this, "ai_pic_sing");
                    // The copy is named after the task, for example taskId "abc" gives
                    // "pic_abc.png" inside the ai_pic_sing folder.
                    String sourceFileName = "pic_".concat(taskId.concat(".png"));
                    FileUtils.downloadToDir(picturePath, saveSingleDir, sourceFileName, null);
                    // Only the latest task's id and source path are kept, as JSON under a single
                    // key that each success overwrites.
                    CropOriginalBean bean = new CropOriginalBean(taskId, picturePath);
                    String infoJson = JsonUtils.toJson(bean);
                    SpConfig.getPrefs().edit().putString("ai_pic_sing_source_pic_path", infoJson).commit();
                    ActionRouter.getInstance().openHistory(HomeTab.AI_PIC_SING.id);
                } else {
                    if (ret.msg != null) {
                        String msg = ret.msg;
                        // Failure messages are classified by substrings: an image match shows a
                        // toast and the red remind text, an audio match shows a lazily created
                        // popup, and a message with both words triggers both.
                        if (msg.contains("敏感内容")) {
                            if (msg.contains("图片")) {
                                Toast.makeText(CalnoVikMakeActivity.this, msg, Toast.LENGTH_SHORT).show();
                                binding.tvIllegalRemind.setVisibility(View.VISIBLE);
                            }
                            if (msg.contains("音频")) {
                                if (audioIllegalPop == null) {
                                    audioIllegalPop = new PopAudioIllegal(CalnoVikMakeActivity.this);
                                }
                                audioIllegalPop.showPopupWindow();
                            }
                        } else {
                            Toast.makeText(CalnoVikMakeActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });
        // Three-column grid; item clicks come back through onItemClick.
        adapter = new RalriTraMkSameAdapter(this);
        adapter.setOnItemClickListener2(this);
        sameRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        sameRecyclerView.setAdapter(adapter);
        // Online path: posts the attribution parameter and app code as a form, with a callback
        // built around the view model that observes makeSameList.
        if (NetworkUtils.isConnected(this)) {
            CalnoVikViewModel model = viewModel;
            AppContext.getCurrentActivity();
            String param = AttributionHelper.getAcsParam();
            FormBody body = new FormBody.Builder().add("param", param).add("appCode", "quatetor").build();
            DataService.Companion.postEnqueue("https://api.example/papp/singstyleconfig", body,
                    new MakeSameListCallback(model));
        } else {
            // Offline path: a toast, then a built-in template list, so the grid is never empty
            // without a network.
            Toast.makeText(this, "无法连接到网络", Toast.LENGTH_SHORT).show();
            // Built-in list of 14 templates, each with id, name, cover, preview video, sort order,
            // duraion and points; in every entry points equals duraion, and none sets newType.
            String jsonStr = "[{\n" +
                    "\t\"id\": 2,\n" +
                    "\t\"singName\": \"七月七日晴\",\n" +
                    "\t\"singCover\": \"https://res.example/common/sing/show/七月七日晴.jpg\",\n" +
                    "\t\"showUrl\": \"https://res.example/common/sing/show/七月七日晴.mp4\",\n" +
                    "\t\"sort\": 1,\n" +
                    "\t\"duraion\": 10,\n" +
                    "\t\"points\": 10\n" +
                    "}, {\n" +
                    "\t\"id\": 3,\n" +
                    "\t\"singName\": \"唢呐表情舞\",\n" +
                    "\t\"singCover\": \"https://res.example/common/sing/show/唢呐表情舞.jpg\",\n" +
                    "\t\"showUrl\": \"https://res.example/common/sing/show/唢呐表情舞.mp4\",\n" +
                    "\t\"sort\": 2,\n" +
                    "\t\"duraion\": 9,\n" +
                    "\t\"points\": 9\n" +
                    "}, {\n" +
                    "\t\"id\": 4,\n" +
                    "\t\"singName\": \"苹果香\",\n" +
                    "\t\"singCover\": \"https://res.example/common/sing/show/苹果香.jpg\",\n" +
                    "\t\"showUrl\": \"https://res.example/common/sing/show/苹果香.mp4\",\n" +
                    "\t\"sort\": 3,\n" +
                    "\t\"duraion\": 18,\n" +
                    "\t\"points\": 18\n" +
                    "}, {\n" +
                    "\t\"id\": 8,\n" +
                    "\t\"singName\": \"你发财你必定发财\",\n" +
                    "\t\"singCover\": \"https://res.example/common/sing/show/你发财你必定发财.jpg\",\n" +
                    "\t\"showUrl\": \"https://res.example/common/sing/show/你发财你必定发财.mp4\",\n" +
                    "\t\"sort\": 4,\n" +
                    "\t\"duraion\": 22,\n" +
                    "\t\"points\": 22\n" +
                    "}, {\n" +
                    "\t\"id\": 6,\n" +
                    "\t\"singName\": \"好烦做猫真的好难\",\n" +
                    "\t\"singCover\": \"https://res.example/common/sing/show/好烦做猫真的好难.jpg\",\n" +
                    "\t\"showUrl\": \"https://res.example/common/sing/show/好烦做猫真的好难.mp4\",\n" +
                    "\t\"sort\": 5,\n" +
                    "\t\"duraion\": 13,\n" +
                    "\t\"points\": 13\n" +
                    "}, {\n" +
                    "\t\"id\": 9,\n" +
                    "\t\"singName\": \"你好运你必定好运\",\n" +
                    "\t\"singCover\": \"https://res.example/common/sing/show/你好运你必定好运.jpg\",\n" +
                    "\t\"showUrl\": \"https://res.example/common/sing/show/你好运你必定好运.mp4\",\n" +
                    "\t\"sort\": 6,\n" +
                    "\t\"duraion\": 12,\n" +
                    "\t\"points\": 12\n" +
                    "}, {\n" +
                    "\t\"id\": 7,\n" +
                    "\t\"singName\": \"老天保佑金山银山全都有\",\n" +
                    "\t\"singCover\": \"https://res.example/common/sing/show/老天保佑金山银山全都有.jpg\",\n" +
                    "\t\"showUrl\": \"https://res.example/common/sing/show/老天保佑金山银山全都有.mp4\",\n" +
                    "\t\"sort\": 7,\n" +
                    "\t\"duraion\": 14,\n" +
                    "\t\"points\": 14\n" +
                    "}, {\n" +
                    "\t\"id\": 5,\n" +
                    "\t\"singName\": \"卡车表情舞\",\n" +
                    "\t\"singCover\": \"https://res.example/common/sing/show/卡车表情舞.jpg\",\n" +
                    "\t\"showUrl\": \"https://res.example/common/sing/show/卡车表情舞.mp4\",\n" +
                    "\t\"sort\": 8,\n" +
                    "\t\"duraion\": 8,\n" +
                    "\t\"points\": 8\n" +
                    "}, {\n" +
                    "\t\"id\": 10,\n" +
                    "\t\"singName\": \"苹果香DJ版\",\n" +
                    "\t\"singCover\": \"https://res.example/common/sing/show/苹果香DJ版.jpg\",\n" +
                    "\t\"showUrl\": \"https://res.example/common/sing/show/苹果香DJ版.mp4\",\n" +
                    "\t\"sort\": 9,\n" +
                    "\t\"duraion\": 28,\n" +
                    "\t\"points\": 28\n" +
                    "}, {\n" +
                    "\t\"id\": 11,\n" +
                    "\t\"singName\": \"土鸡蛋\",\n" +
                    "\t\"singCover\": \"https://res.example/common/sing/show/土鸡蛋.jpg\",\n" +
                    "\t\"showUrl\": \"https://res.example/common/sing/show/土鸡蛋.mp4\",\n" +
                    "\t\"sort\": 10,\n" +
                    "\t\"duraion\": 8,\n" +
                    "\t\"points\": 8\n" +
                    "}, {\n" +
                    "\t\"id\": 12,\n" +
                    "\t\"singName\": \"我们是寨子的明星\",\n" +
                    "\t\"singCover\": \"https://res.example/common/sing/show/我们是寨子的明星.jpg\",\n" +
                    "\t\"showUrl\": \"https://res.example/common/sing/show/我们是寨子的明星.mp4\",\n" +
                    "\t\"sort\": 11,\n" +
                    "\t\"duraion\": 14,\n" +
                    "\t\"points\": 14\n" +
                    "}, {\n" +
                    "\t\"id\": 13,\n" +
                    "\t\"singName\": \"摇晃表情舞\",\n" +
                    "\t\"singCover\": \"https://res.example/common/sing/show/摇晃表情舞.jpg\",\n" +
                    "\t\"showUrl\": \"https://res.example/common/sing/show/摇晃表情舞.mp4\",\n" +
                    "\t\"sort\": 12,\n" +
                    "\t\"duraion\": 7,\n" +
                    "\t\"points\": 7\n" +
                    "}, {\n" +
                    "\t\"id\": 14,\n" +
                    "\t\"singName\": \"最近好像流行小猫说唱\",\n" +
                    "\t\"singCover\": \"https://res.example/common/sing/show/最近好像流行小猫说唱.jpg\",\n" +
                    "\t\"showUrl\": \"https://res.example/common/sing/show/最近好像流行小猫说唱.mp4\",\n" +
                    "\t\"sort\": 13,\n" +
                    "\t\"duraion\": 21,\n" +
                    "\t\"points\": 21\n" +
                    "}, {\n" +
                    "\t\"id\": 15,\n" +
                    "\t\"singName\": \"Dance Monkey\",\n" +
                    "\t\"singCover\": \"https://res.example/common/sing/show/DanceMonkey.jpg\",\n" +
                    "\t\"showUrl\": \"https://res.example/common/sing/show/DanceMonkey.mp4\",\n" +
                    "\t\"sort\": 14,\n" +
                    "\t\"duraion\": 13,\n" +
                    "\t\"points\": 13\n" +
                    "}]";
            // A TypeToken keeps the generic element type that erasure would lose, so Gson builds
            // CalnoVikMkSameEntity objects rather than maps.
            Type dataType = new com.google.gson.reflect.TypeToken<List<CalnoVikMkSameEntity>>() {}.getType();
            sameEntities = new com.google.gson.Gson().fromJson(jsonStr, dataType);
            adapter.setData(sameEntities);
            selectedEntity = sameEntities.get(0);
            // The offline path sets points directly and skips filterSameList, so the whole
            // built-in list stays visible.
            updatePoints(selectedEntity.points);
            // Marks the first entry as selected in the adapter and schedules the post-selection
            // runnable.
            selectSameEntity(selectedEntity.id);
            applyHistoryItem();
            applyInspiration();
        }
    }

    @Override
    public final void initViews() {
        new Handler(Looper.getMainLooper());
        // Entering the screen reports step 2 for both funnels; later steps are 3 on picking, 4 on
        // the born tap and 5 on submit or success.
        statistics = FunnelEventReporter.getInstance();
        statistics.reportEvent(2, FunnelEventReporter.FUNNEL_PIC_SING);
        statistics.reportEvent(2, FunnelEventReporter.FUNNEL_PIC_SING_MAKE);

        AiPicSingMakeBinding viewBinding = binding;
        topBar = viewBinding.aiTopBar;
        addPictureLayout = viewBinding.linearAddPicture;
        closePictureButton = viewBinding.imgPicClose;
        picturePreview = viewBinding.imgPicture;
        pictureGroup = viewBinding.groupPicture;
        tabLayout = viewBinding.tabLayout;
        sameRecyclerView = viewBinding.recyclerViewSame;
        bornButton = viewBinding.tvClickBorn;
        pointsView = viewBinding.aiPoints;
        disableMask = viewBinding.viewDisableClick;

        // Every clickable view routes to this activity's onClick, which tells them apart by
        // identity.
        viewBinding.aiModeUpload.setOnCustomModePointCallback(this);
        addPictureLayout.setOnClickListener(this);
        closePictureButton.setOnClickListener(this);
        picturePreview.setOnClickListener(this);
        bornButton.setOnClickListener(this);
        disableMask.setOnClickListener(this);

        // Lets the top bar's history entry open the tab for this feature.
        topBar.historyStep = HomeTab.AI_PIC_SING.id;

        // Launchers must be registered before the activity reaches STARTED, which is why this
        // happens in initViews and not on demand.
        restoreLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ImagePickResultCallback(this));
        selectPictureLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new RestoreResultCallback(this));
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new SelectPictureResultCallback(this));
        // The photo picker result is handed to CallbackDispatcher2 with selector 13 and this
        // activity.
        albumPermissionLauncher = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), (ActivityResultCallback) new CallbackDispatcher2(13, this));

        if (!NetworkUtils.isConnected(this)) Toast.makeText(this, "无法连接到网络", Toast.LENGTH_SHORT).show();

        // The order of tabNames fixes the tab indexes that applyHistoryItem and applyInspiration
        // select by position.
        tabNames = new ArrayList<>();
        tabNames.add("全部模版");
        tabNames.add("上传模版+");

        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < tabNames.size(); ++i) {
            String name = (String) tabNames.get(i);
            // Inflated without attaching, because setCustomView adds the view to the tab itself.
            View tabView = inflater.inflate(R.layout.layout_pic_sing_tab_mode, tabLayout, false);
            ((TextView) tabView.findViewById(R.id.tv_tab_name)).setText(name);
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setCustomView(tabView);
            tabLayout.addTab(tab);
        }
        // The first addTab already selected tab 0 before this listener existed, so the listener
        // never saw that event.
        modeTabHelper = new ModeTabHelper(this);
        tabLayout.addOnTabSelectedListener(modeTabHelper);
        // 默认选中第一个标签
        TabLayout.Tab firstTab = tabLayout.getTabAt(0);
        // Calling onTabSelected by hand applies the state for the first tab that the missed event
        // would have applied.
        modeTabHelper.onTabSelected(firstTab);
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View inflateContentView() {
        // Inflated without a parent; the root is later cast to ConstraintLayout and becomes the
        // binding's root.
        View view = getLayoutInflater().inflate(R.layout.activity_ai_pic_sing_make, null, false);
        // id always holds the last id looked up, so a failure names exactly the first missing
        // view.
        int id = R.id.ai_mode_upload;
        CalnoVikModeUploadWidget aiModeUpload = (CalnoVikModeUploadWidget) ViewFinder.findChildViewById(id, view);
        if (aiModeUpload != null) {
            id = R.id.ai_points;
            QuateTorPointsView aiPoints = (QuateTorPointsView) ViewFinder.findChildViewById(id, view);
            if (aiPoints != null) {
                id = R.id.ai_top_bar;
                QuateTorTopBarView aiTopBar = (QuateTorTopBarView) ViewFinder.findChildViewById(id, view);
                if (aiTopBar != null) {
                    id = R.id.app_bar_layout;
                    AppBarLayout appBarLayout = (AppBarLayout) ViewFinder.findChildViewById(id, view);
                    if (appBarLayout != null) {
                        id = R.id.born_content;
                        // Some views are only checked for presence and not kept, because the
                        // binding constructor does not take them.
                        if ((TextView) ViewFinder.findChildViewById(id, view) != null) {
                            id = R.id.collapse_layout;
                            CollapsingToolbarLayout collapseLayout = (CollapsingToolbarLayout) ViewFinder.findChildViewById(id, view);
                            if (collapseLayout != null) {
                                id = R.id.container_bottom;
                                if ((ConstraintLayout) ViewFinder.findChildViewById(id, view) != null) {
                                    id = R.id.container_upload;
                                    ConstraintLayout containerUpload = (ConstraintLayout) ViewFinder.findChildViewById(id, view);
                                    if (containerUpload != null) {
                                        id = R.id.container_upload_module;
                                        ConstraintLayout containerUploadModule = (ConstraintLayout) ViewFinder.findChildViewById(id, view);
                                        if (containerUploadModule != null) {
                                            id = R.id.coordinator;
                                            if ((CoordinatorLayout) ViewFinder.findChildViewById(id, view) != null) {
                                                id = R.id.frame_data;
                                                if ((FrameLayout) ViewFinder.findChildViewById(id, view) != null) {
                                                    id = R.id.group_picture;
                                                    Group groupPicture = (Group) ViewFinder.findChildViewById(id, view);
                                                    if (groupPicture != null) {
                                                        id = R.id.img_pic_close;
                                                        ImageView imgPicClose = (ImageView) ViewFinder.findChildViewById(id, view);
                                                        if (imgPicClose != null) {
                                                            id = R.id.img_picture;
                                                            ImageView imgPicture = (ImageView) ViewFinder.findChildViewById(id, view);
                                                            if (imgPicture != null) {
                                                                id = R.id.linear_add_picture;
                                                                LinearLayout linearAddPicture = (LinearLayout) ViewFinder.findChildViewById(id, view);
                                                                if (linearAddPicture != null) {
                                                                    id = R.id.nested_scroll_view;
                                                                    NestedScrollView nestedScrollView = (NestedScrollView) ViewFinder.findChildViewById(id, view);
                                                                    if (nestedScrollView != null) {
                                                                        id = R.id.recycler_view_same;
                                                                        RecyclerView recyclerViewSame = (RecyclerView) ViewFinder.findChildViewById(id, view);
                                                                        if (recyclerViewSame != null) {
                                                                            id = R.id.tab_layout;
                                                                            TabLayout tabLayoutView = (TabLayout) ViewFinder.findChildViewById(id, view);
                                                                            if (tabLayoutView != null) {
                                                                                id = R.id.tv_click_born;
                                                                                TextView tvClickBorn = (TextView) ViewFinder.findChildViewById(id, view);
                                                                                if (tvClickBorn != null) {
                                                                                    id = R.id.tv_illegal_remind;
                                                                                    TextView tvIllegalRemind = (TextView) ViewFinder.findChildViewById(id, view);
                                                                                    if (tvIllegalRemind != null) {
                                                                                        id = R.id.tv_remind;
                                                                                        if ((TextView) ViewFinder.findChildViewById(id, view) != null) {
                                                                                            id = R.id.tv_upload_pic;
                                                                                            if ((TextView) ViewFinder.findChildViewById(id, view) != null) {
                                                                                                id = R.id.view_disable_click;
                                                                                                View viewDisableClick = ViewFinder.findChildViewById(id, view);
                                                                                                if (viewDisableClick != null) {
                                                                                                    ConstraintLayout rootView = (ConstraintLayout) view;
                                                                                                    // Only reached when every required child exists; the
                                                                                                    // binding fields are what initViews reads
                                                                                                    // afterwards.
                                                                                                    binding = new AiPicSingMakeBinding(rootView, aiModeUpload, aiPoints, aiTopBar,
                                                                                                            appBarLayout, collapseLayout, containerUpload, containerUploadModule,
                                                                                                            groupPicture, imgPicClose, imgPicture, linearAddPicture, nestedScrollView,
                                                                                                            recyclerViewSame, tabLayoutView, tvClickBorn, tvIllegalRemind, viewDisableClick);
                                                                                                    return rootView;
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
        // For example a missing tab_layout yields a message ending in that resource's full name.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    /**
     * 更新合成按钮状态
     */
    public final void setBornEnabled(boolean enabled) {
        // The mask's visibility mirrors the button: hidden when enabled, shown when disabled so
        // its tap can explain a missing photo.
        bornButton.setEnabled(enabled);
        if (enabled) {
            disableMask.setVisibility(View.GONE);
        } else {
            disableMask.setVisibility(View.VISIBLE);
        }
    }

    public final void showPicture(String path) {
        File picFile = new File(path);
        boolean picIsExist = picFile.exists();
        // decodeFile returns null for a missing or undecodable file; that case falls back to
        // loading by path.
        bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            ImageLoader.loadImageWithCacheFlag(this, picturePreview, path, true);
        } else {
            // The preview is sized to the upload container from the bitmap's dimensions before the
            // image is loaded.
            ImageLayoutUtil.fitImageToLayout(binding.containerUpload, picturePreview, bitmap);
            // A recycled bitmap cannot be drawn, so the path is loaded instead.
            if (bitmap.isRecycled()) {
                ImageLoader.loadImageWithCacheFlag(this, picturePreview, path, true);
            } else {
                ImageLoader.loadImageWithCacheFlag(this, picturePreview, bitmap, true);
            }
        }
        addPictureLayout.setVisibility(View.GONE);
        pictureGroup.setVisibility(View.VISIBLE);
        // A shown photo enables making, except in upload mode, which also needs a saved self-mode
        // config.
        if (isSelfMode) {
            setBornEnabled(UserManage.getRalriTraSelfMode() != null);
        } else {
            setBornEnabled(true);
        }
    }

    public final void applyHistoryItem() {
        // Going offline only shows a toast; the history item is still applied.
        if (!NetworkUtils.isConnected(this)) {
            Toast.makeText(this, "无法连接到网络", Toast.LENGTH_SHORT).show();
        }
        String picValue;
        // From API 33 on the typed overload is used; older releases need the untyped call and a
        // cast.
        if (Build.VERSION.SDK_INT >= 33) {
            historyItem = getIntent().getSerializableExtra("KEY_BUNDLE_DATA", CalnoVikHistoryItemEntity.class);
        } else {
            historyItem = (CalnoVikHistoryItemEntity) getIntent().getSerializableExtra("KEY_BUNDLE_DATA");
        }
        CalnoVikHistoryItemEntity item = historyItem;
        // Without a history extra nothing changes, which is the normal case for a fresh launch.
        if (item == null) {
            return;
        } else {
            String taskId = item.taskId;
            boolean isDraw = item.getIsAiDrawFuncId();
            // By default the picture is the saved copy named after the task; items flagged by
            // getIsAiDrawFuncId use their videoPath instead.
            picValue = FileUtils.getPicPath(taskId, "ai_pic_sing");
            if (isDraw) {
                picValue = historyItem.videoPath;
            }
            int modelId = historyItem.singId;
            // Only a positive template id switches back to the all-templates tab; selectSameEntity
            // still runs with 0 and then returns without changes.
            if (modelId > 0) {
                tabLayout.selectTab(tabLayout.getTabAt(0));
            }
            picturePath = picValue;
            showPicture(picValue);
            selectSameEntity(modelId);
        }
    }

    public final void applyInspiration() {
        if (!NetworkUtils.isConnected(this)) {
            Toast.makeText(this, "无法连接到网络", Toast.LENGTH_SHORT).show();
        }
        String param = getIntent().getStringExtra("inspirationParam");
        // Missing or empty parameter means the screen was not opened from an inspiration.
        if (TextUtils.isEmpty(param)) {
            return;
        } else {
            // The first of the inspiration's images becomes the picture, and its style string is
            // parsed as the template id; a non-numeric style throws NumberFormatException.
            inspirationDetail = android.support.v4.media.AppHelper.fromJson(AiInspirationDetailEntity.ResultBean.class, param);
            tabLayout.selectTab(tabLayout.getTabAt(0), true);
            picturePath = inspirationDetail.getThreeImgPhonePath().get(0);
            showPicture(picturePath);
            selectSameEntity(Integer.parseInt(inspirationDetail.getStyle()));
        }
    }

    public final void updatePoints(int points) {
        // Born-button rule: a photo is always required, and in upload mode a saved self-mode
        // config is also required.
        boolean showPoints = UserManage.isShowPoints();
        if (isSelfMode) {
            if (UserManage.getRalriTraSelfMode() == null) {
                setBornEnabled(false);
            } else {
                setBornEnabled(!TextUtils.isEmpty(picturePath));
            }
        } else {
            setBornEnabled(!TextUtils.isEmpty(picturePath));
        }
        // When points are shown, the value is also written into the stored user bean, for example
        // points 13 shows 13 and saves ralriTraPoints = 13.
        if (showPoints) {
            pointsView.setVisibility(View.VISIBLE);
            pointsView.setPointsCount(points);
            UserManage.getUserBean().ralriTraPoints = points;
            UserManage.saveUserBean();
        } else {
            pointsView.setVisibility(View.GONE);
        }
    }

    //  选中 same 对象
    public final void selectSameEntity(int ralriTraId) {
        // selectById returns the matching entity or null.
        selectedEntity = adapter.selectById(ralriTraId);
        if (selectedEntity == null) {
            // Id 0 with no match returns at once, leaving selectedEntity null and the points
            // unchanged.
            if (ralriTraId == 0) {
                return;
            }
            // Any other unknown id falls back to the first adapter item, so a history or
            // inspiration template that no longer exists still leaves a selection.
            selectedEntity = (CalnoVikMkSameEntity) adapter.items.get(0);
        }
        int points = selectedEntity.points;
        int pointsPerUnit = selectedEntity.duraion != 0 ? points / selectedEntity.duraion : 0;
        pointsView.setPointsCount(points);
        updatePoints(points);
        // The runnable is posted to the RecyclerView, so it runs after the pending data and
        // selection changes have been queued.
        sameRecyclerView.post(new j_2(14, this));
    }

    // newType 为 -1 时保留 newType 不为 0 的模版，否则只保留该类型的模版
    public final void filterSameList(int newType) {
        ArrayList networkCallbacks = NetworkUtils.callbacks;
        // Reads connectivity straight from the system service; offline, or with no list yet, the
        // adapter keeps its current data.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService("connectivity")).getActiveNetworkInfo();
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()
                || activeNetworkInfo.getState() != NetworkInfo.State.CONNECTED)
            return;
        if (sameEntities == null)
            return;
        List<CalnoVikMkSameEntity> filterDatas = new ArrayList<CalnoVikMkSameEntity>();
        if (newType == -1) {
            for (int i = 0; i < sameEntities.size(); i++) {
                CalnoVikMkSameEntity item = sameEntities.get(i);
                // Example: entries with newType 0, 2 and 3 under -1 keep the 2 and 3; under 2 only
                // the first match with 2 stays.
                if (item.newType != defaultModeType) {
                    filterDatas.add(item);
                }
            }
        } else {
            for (int i = 0; i < sameEntities.size(); i++) {
                CalnoVikMkSameEntity item = sameEntities.get(i);
                if (item.newType == newType)
                    filterDatas.add(item);
            }
        }
        adapter.setData(filterDatas);
        // Filtering always leaves upload mode: it hides the upload module and shows the template
        // list again.
        isSelfMode = false;
        binding.containerUploadModule.setVisibility(View.GONE);
        binding.nestedScrollView.setVisibility(View.VISIBLE);
        sameRecyclerView.scrollTo(0, 0);
        binding.appBarLayout.setExpanded(true, true);
        AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) binding.collapseLayout.getLayoutParams();
        // 11 combines the AppBarLayout flags scroll (1), exitUntilCollapsed (2) and
        // enterAlwaysCollapsed (8).
        layoutParams.setScrollFlags(11);
        binding.collapseLayout.setLayoutParams(layoutParams);
        CalnoVikModeUploadWidget uploadWidget = binding.aiModeUpload;
        // The pause is posted to the widget's queue, so it runs after any pending playback start.
        uploadWidget.playWidget.post(uploadWidget.playWidget::pausePlayback);
        // The highlight is reset to the first row, because the old index points into the previous
        // list.
        if (adapter.selectedIndex != 0) {
            adapter.selectedIndex = 0;
            adapter.notifyDataChanged();
        }
        // The first filtered entry becomes the selection; an empty filter result makes get(0)
        // throw.
        selectedEntity = (CalnoVikMkSameEntity) adapter.items.get(0);
        updatePoints(selectedEntity.points);
    }

    public final void pickPicture() {
        statistics.reportEvent(3, FunnelEventReporter.FUNNEL_PIC_SING);
        statistics.reportEvent(3, FunnelEventReporter.FUNNEL_PIC_SING_MAKE);
        // States 1 and 2 open the in-app selector, and state 3 goes through the system picker or a
        // permission request; any other state does nothing.
        int status = PermissionUtils.getAlbumPermissionState(this);
        if (status == 1 || status == 2) {
            ActivityResultLauncher pickerLauncher = selectPictureLauncher;
            int funId = HomeTab.AI_PIC_SING.id;
            // The selector's static callback is cleared before launch, so only the launcher's
            // result callback receives the pick.
            SelectPictureActivity.callback = null;
            Activity activity = AppContext.getCurrentActivity();
            Intent intent = new Intent(activity, SelectPictureActivity.class);
            intent.putExtra("fun_key", funId);
            pickerLauncher.launch(intent);
        } else if (status == 3) {
            // After an earlier denial the user is sent to the permission settings dialog with
            // request code 1002 instead of being asked again.
            if (!SpConfig.isStorePermissionDenied()) {
                if (PermissionUtils.isPhotoPickerAvailable()) {
                    albumPermissionLauncher.launch(new PickVisualMediaRequest.Builder()
                            .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());
                } else {
                    UserManage.requestPermissions(this, this.permissionLauncher,
                            getString(com.belmevel.baselib.R.string.string_request_album_read_permission), PermissionUtils.getAlbumPermissions());
                }
            } else {
                PermissionUtils.showPermissionSettingDialog(this, 1002, getString(com.belmevel.baselib.R.string.string_request_album_read_permission));
            }
        }
    }

    @Override // ViewHolder.OnItemClickListener2
    public final void onItemClick(ViewHolder viewHolder, View view, Object entity, int position) {
        CalnoVikMkSameEntity mkSameEntity = (CalnoVikMkSameEntity) entity;
        // Each grid row has two tap targets: the mask opens a video preview, and the check area
        // selects the template at once.
        View viewMask = viewHolder.getView(R.id.view_mask);
        View viewClickCheck = viewHolder.getView(R.id.view_click_check);

        if (view == viewMask) {
            // 创建模版视频预览窗口
            if (videoPreviewPop == null) {
                videoPreviewPop = new PopCornerVideoPreview(this);
            }
            PopCornerVideoPreview popup = videoPreviewPop;
            ViewGroup.LayoutParams params = popup.dataCard.getLayoutParams();
            // The preview card is given a 3:4 shape, for example width 300 → height 400.
            params.height = (int) (params.width / 3.0f * 4.0f);
            popup.dataCard.setLayoutParams(params);
            videoPreviewPop.audioView.setVisibility(View.VISIBLE);
            videoPreviewPop.loadVideo(mkSameEntity.singCover, mkSameEntity.showUrl);
            PopCornerVideoPreview preview = videoPreviewPop;
            preview.actionListener = this;
            preview.showPopupWindow();
            // The tapped template only becomes selected when the user confirms in the popup
            // through onTap.
            pendingEntity = mkSameEntity;
        } else if (view == viewClickCheck) {
            // The adapter is redrawn only when the highlighted row actually changes.
            if (adapter.selectedIndex != position) {
                adapter.selectedIndex = position;
                adapter.notifyDataChanged();
            }
            selectedEntity = mkSameEntity;
            updatePoints(mkSameEntity.points);
        }
    }

    @Override // 视频预览浮窗回调
    public final void onTap() {
        videoPreviewPop.dismiss();
        // The return value is ignored here; selectedEntity is taken from pendingEntity, which
        // every mask tap sets before the popup shows.
        adapter.selectById(pendingEntity.id);
        updatePoints(pendingEntity.points);
        selectedEntity = pendingEntity;
    }

    @Override
    public void onClick(View v) {
        // The base handling runs first, then this screen's views are matched by identity.
        super.onClick(v);
        boolean sameInspiration = false;
        if (v == addPictureLayout) {
            if (!NetworkUtils.isConnected(this)) {
                Toast.makeText(this, "无法连接到网络", Toast.LENGTH_SHORT).show();
                return;
            }
            boolean isNotRemind;
            // On the debug channel the guide ignores the user's "don't remind again" setting.
            if (UserManage.isDebugChannel()) {
                isNotRemind = false;
            } else {
                isNotRemind = UserManage.getUserBean().isNotRemindAiPsGuide;
            }
            // The guide popup shows on every tap until the user's flag is set; its callback is
            // this activity.
            if (isNotRemind) {
                pickPicture();
            } else {
                if (guidePop == null) {
                    guidePop = new PopCalnoVikGuide(this);
                }
                guidePop.callback = this;
                guidePop.showPopupWindow();
            }
        } else if (v == closePictureButton) {
            // Resets to the no-photo state; the field keeps the recycled bitmap until the next
            // decode replaces it.
            picturePath = "";
            binding.tvIllegalRemind.setVisibility(View.GONE);
            picturePreview.setImageResource(0);
            addPictureLayout.setVisibility(View.VISIBLE);
            pictureGroup.setVisibility(View.GONE);
            if (bitmap != null) {
                bitmap.recycle();
            }
            setBornEnabled(false);
        } else if (v == picturePreview) {
            // The restore request object is built anew, from the picture path at the time of the
            // tap, unless it already belongs to the picture shown.
            if (localPictureResult == null || !TextUtils.equals(picturePath, localPictureResult.getRestoreFilePath())) {
                localPictureResult = new LocalPictureVideoResult();
                localPictureResult.filePath = picturePath;
                localPictureResult.isNotAddBlackStroke = true;
            }
            // The same restore request instance is passed when the picture has not changed, so its
            // state carries over between restore sessions.
            LocalPictureVideoResult result = localPictureResult;
            Intent intent = new Intent(this, CalnoVikRestoreActivity.class);
            intent.putExtra("KEY_BUNDLE_DATA", result);
            restoreLauncher.launch(intent);
        } else if (v == bornButton) {
            // Test mode skips the real request: it needs a configured test video, then opens
            // history and closes this screen.
            if (UserManage.isFuncTestMode()) {
                if (TextUtils.isEmpty(UserManage.getUserBean().calnoVikFuncTestVideoPath)) {
                    ListUtils.showToast("请先进行调试配置", 0);
                    return;
                }
                ActionRouter.getInstance().openHistory(HomeTab.AI_PIC_SING.id);
                finish();
                return;
            }
            statistics.reportEvent(4, FunnelEventReporter.FUNNEL_PIC_SING);
            statistics.reportEvent(4, FunnelEventReporter.FUNNEL_PIC_SING_MAKE);
            if (historyItem != null) {
                historyItem.getIsAiDrawFuncId();
            }
            if (!NetworkUtils.isConnected(this)) {
                Toast.makeText(this, "无法连接到网络", Toast.LENGTH_SHORT).show();
                return;
            }
            // 灵感点击合成
            if (inspirationDetail != null) {
                statistics.reportEvent(4, FunnelEventReporter.FUNNEL_INSPIRATION);
            }
            Context context = (Context) new WeakReference<>(this).get();
            // 同一张灵感图片且选中的是灵感对应的模版
            if (inspirationDetail != null && picturePath.equals(inspirationDetail.getThreeImgPhonePath().get(0))) {
                if (((CalnoVikMkSameEntity) adapter.items.get(adapter.selectedIndex)).id == Integer.parseInt(inspirationDetail.getStyle())) {
                    sameInspiration = true;
                }
            }
            // With Java precedence this reads as (no same-template uses left AND sameInspiration)
            // OR no permission for this feature.
            if (UserManage.getUserSameNum() <= 0 && sameInspiration || !FuncUsePermHelper.checkFuncUsePerm(HomeTab.AI_PIC_SING.id)) {
                // With the VIP gate, control goes to the app-level router callback; otherwise the
                // permission popup gets goMakeRalriTra, and a false return means no popup was
                // shown, so making starts at once.
                if (UserManage.shouldShowVipGate()) {
                    ActionRouter.Callback callback = ActionRouter.getInstance().callback;
                    Intent intent = new Intent();
                    ((IApplication) callback).redirect(this, intent);
                } else if (!FuncUsePermHelper.showFuncPermPopup(this::goMakeRalriTra)) {
                    goMakeRalriTra();
                }
            } else {
                // This branch only reports the submit step for the make funnel, and for the
                // inspiration funnel when one is present.
                statistics.reportEvent(5, FunnelEventReporter.FUNNEL_PIC_SING_MAKE);
                if (inspirationDetail != null) {
                    statistics.reportEvent(5, FunnelEventReporter.FUNNEL_INSPIRATION);
                }
                if (historyItem != null) {
                    historyItem.getIsAiDrawFuncId();
                }
            }
        } else if (v == disableMask && TextUtils.isEmpty(picturePath)) {
            Toast.makeText(this, "请先上传图片", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes the getIntent calls in both apply methods read the new extras instead of
        // the launch intent.
        setIntent(intent);
        applyHistoryItem();
        applyInspiration();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Audio preview stops whenever the screen leaves the foreground.
        binding.aiModeUpload.playWidget.pausePlayback();
    }

    @Override
    public final void onResume() {
        super.onResume();
        CalnoVikSelfMode config = UserManage.getRalriTraSelfMode();
        // The self-mode config can be cleared while away, for example by a successful make; the
        // upload widget is then reset, the button disabled and the points set to 0.
        if (isSelfMode && config == null) {
            binding.aiModeUpload.initViews();
            setBornEnabled(false);
            updatePoints(0);
        }
    }

    public final void goMakeRalriTra() {
        // The loading shown here is hidden by the makeResult observer.
        this.showLoading();
        this.bitmap = BitmapFactory.decodeFile(this.picturePath);
        // Decoded from the current path and turned upright from its EXIF data before scaling.
        this.bitmap = FileUtils.rotateBitmapByExif(this.picturePath, this.bitmap);
        // When the photo or highlighted template no longer matches the inspiration, the changed
        // funnel gets both steps and the inspiration is dropped, so it is not counted as an
        // unchanged inspiration make.
        if (this.inspirationDetail != null) {
            if (!this.picturePath.equals(this.inspirationDetail.getThreeImgPhonePath().get(0))
                    || ((CalnoVikMkSameEntity) this.adapter.items.get(this.adapter.selectedIndex)).id != Integer.parseInt(this.inspirationDetail.getStyle())) {
                this.statistics.reportEvent(4, FunnelEventReporter.FUNNEL_INSPIRATION_CHANGED);
                this.statistics.reportEvent(5, FunnelEventReporter.FUNNEL_INSPIRATION_CHANGED);
                this.inspirationDetail = null;
            }
        }
        try {
            Bitmap scaledBitmap = ImageCompressUtils.scaleToMaxSize(this.bitmap);
            // A fixed file name, so each make overwrites the previous compressed image.
            String imgPath = FileUtils.getQuatetorDir(this, "ai_pic_sing").concat("/compressed_normal_pic.png");
            // Saving runs in the background; CalnoVikPhotoSavedListener with selector 9 continues
            // the flow with this activity when the file is written.
            FileUtils.saveBitmapPngAsync(scaledBitmap, new CalnoVikPhotoSavedListener(9, this), imgPath);
        } catch (Exception e) {
            e.printStackTrace();
            // A failed scale or save shows a toast and reports the exception message under this
            // method's name.
            Toast.makeText(this, "图片压缩失败，请更换图片或稍后重试", Toast.LENGTH_SHORT).show();
            UserManage.reportRequestFailure("goMakeRalriTra", "&msg=" + e.getMessage());
        }
    }

    @Override
    public final void releaseData() {
        // Frees the last decoded bitmap when the activity releases its data; with none decoded
        // there is nothing to free.
        if (bitmap == null) {
            return;
        } else {
            bitmap.recycle();
        }
    }
}
