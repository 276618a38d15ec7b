/*
 * Runs the dance-video maker screen: the user picks a picture, chooses one dance style from a
 * server-supplied list and submits a generation task. initViews posts the style-config request,
 * and its observer fills the adapter, selects the first style and only then calls initFromIntent
 * and applyInspirationStyle, because both index into the loaded style lists. Picking goes through
 * pickPictureFromAlbum or the guide popup, then onMediaSelected, then the restore activity. The
 * generate button passes a usage gate into compressAndGenerate, which saves a scaled PNG off the
 * UI thread, hops back for submitCompressed, and ends in handleSingResponse via the view model's
 * templateImg observer.
 */
package com.belmevel.libpicdance.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.lorrotor.HomeTab;
import app.core.AppContext;
import app.calrorix.DanceStyleResultCallback;
import app.calrorix.PermissionPopCallback;
import app.calrorix.PermissionResultCallback;
import app.calrorix.PictureResultCallback;
import androidx.activity.result.contract.ActivityResultContracts;
import app.dance.DanceHorizontalAdapter;
import app.db.DaoSessionFactory;
import databinding.ActivityAiPicDanceMakeBinding;
import app.dispatch.CallbackDispatcher;
import app.lifecycle.ViewModelFactory;
import app.guide.AiFuncUtils;
import app.json.JsonObjectWrapper;
import app.json.JsonParser;
import app.media.LocalMediaCallback;
import app.zaltarel.ZaltaRelManager;

import com.belmevel.quatetor.IApplication;
import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.entities.AiInspirationDetailEntity;
import com.belmevel.baselib.entities.CropOriginalBean;
import com.belmevel.baselib.entities.LocalPictureVideoResult;
import com.belmevel.baselib.entities.aipicdance.ZaltaRelRecordEntity;
import com.belmevel.baselib.manager.ActivityRegistry;
import com.belmevel.baselib.manager.GreenDaoMigrator;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.pop.PopCornerVideoPreview;
import com.belmevel.baselib.ui.AiZaltaRelRestoreActivity;
import com.belmevel.baselib.ui.SelectPictureActivity;
import com.belmevel.baselib.utils.ActionRouter;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.baselib.utils.DensityUtils;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.utils.FuncUsePermHelper;
import com.belmevel.baselib.utils.FunnelEventReporter;
import com.belmevel.baselib.utils.ImageCompressUtils;
import com.belmevel.baselib.utils.ImageLoader;
import com.belmevel.baselib.utils.PermissionUtils;
import com.belmevel.baselib.utils.AttributionHelper;
import com.belmevel.baselib.utils.ShowLimitGate;
import com.belmevel.baselib.utils.SpConfig;
import com.belmevel.baselib.widgets.QuateTorPointsView;
import com.belmevel.baselib.widgets.QuateTorTopBarView;
import com.belmevel.libpicdance.R;
import com.belmevel.libpicdance.entities.DanceStyleConfigEntity;
import com.belmevel.libpicdance.entities.DanceStyleNewConfigEntity;
import com.belmevel.libpicdance.entities.ZaltaRelHistoryEntity;
import com.belmevel.libpicdance.pop.PopChoicePicGuide;
import com.belmevel.libpicdance.pop.PopZaltaRelMakingRemind;
import com.belmevel.libpicdance.viewmodel.DanceStyleViewModel;
import com.belmevel.libpicdance.viewmodel.NoOpCallback;
import com.belmevel.libpicdance.viewmodel.StyleConfigCallback;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

import okhttp3.FormBody;

import org.greenrobot.greendao.AbstractDao;

public class AiZaltaRelMakeActivity extends BaseBindActivity<BasePresenter> implements DanceHorizontalAdapter.DanceAdapterListener, LocalMediaCallback, PopChoicePicGuide.ConfirmListener, PopCornerVideoPreview.ActionListener, PopZaltaRelMakingRemind.RemindListener {
    public ActivityAiPicDanceMakeBinding binding;
    public View disableClickView;
    public TextView bornButton;
    /**
     * Local path of the chosen picture; set to an empty string when the picture is cleared, which
     * is what makes the disabled overlay show its upload hint.
     */
    public String picturePath;
    /**
     * Decoded copy of the picture, replaced on each showPicture and compressAndGenerate and
     * recycled when the picture is cleared.
     */
    public Bitmap pictureBitmap;
    public QuateTorTopBarView topBar;
    public ActivityResultLauncher<android.content.Intent> albumPicker;
    public ActivityResultLauncher<android.content.Intent> restoreLauncher;
    public ActivityResultLauncher<String[]> permissionLauncher;
    public ActivityResultLauncher<PickVisualMediaRequest> settingsLauncher;
    public DanceStyleViewModel viewModel;
    /**
     * History record passed in the intent; when present it takes precedence over a plain
     * new-picture path in initFromIntent.
     */
    public ZaltaRelHistoryEntity historyEntity;
    public DanceHorizontalAdapter styleAdapter;
    public DanceStyleConfigEntity selectedStyle;
    public List<DanceStyleNewConfigEntity.ResultBean> styleGroups;
    public DanceStyleNewConfigEntity styleConfigResponse;
    public LinearLayout pictureAddLayout;
    public ImageView clearPictureButton;
    public ImageView picturePreview;
    public Group pictureGroup;
    public RecyclerView sameStyleRecycler;
    public FunnelEventReporter eventTracker;
    public PopCornerVideoPreview videoPreviewPopup;
    public DanceStyleConfigEntity defaultStyle;
    public PopZaltaRelMakingRemind makingRemindPopup;
    /**
     * Set on the first pause, so onResume refreshes the adapter only when returning to the screen,
     * not on the first resume.
     */
    public boolean paused = false;
    /**
     * Last picked media result, reused when the preview is tapped so the restore screen gets the
     * same data again.
     */
    public LocalPictureVideoResult restoreResult;
    /**
     * Report id from the intent; a positive value makes a successful submit post one report_task
     * call, after which it is reset to 0.
     */
    public int reportId;
    public PopChoicePicGuide choiceGuidePopup;
    /**
     * Parsed "make same" inspiration; it stays non-null only while the picture and style still
     * match it, which drives the same id sent on submit.
     */
    public AiInspirationDetailEntity.ResultBean inspirationDetail;

    @Override
    public final View inflateContentView() {
        // Inflates the layout without a parent and builds the binding by hand, one required view
        // at a time.
        View rootView = getLayoutInflater().inflate(R.layout.activity_ai_pic_dance_make, null, false);
        // id always holds the id of the most recent lookup, so when a lookup returns null the
        // exception below names exactly the view that was missing, for example group_picture when
        // that Group is absent.
        int id = R.id.ai_points;
        QuateTorPointsView quateTorPointsView = ViewFinder.findView(id, rootView);
        if (quateTorPointsView != null) {
            id = R.id.ai_top_bar;
            QuateTorTopBarView quateTorTopBarView = ViewFinder.findView(id, rootView);
            if (quateTorTopBarView != null) {
                id = R.id.born_content;
                TextView textView = ViewFinder.findView(id, rootView);
                if (textView != null) {
                    id = R.id.container_bottom;
                    ConstraintLayout constraintLayout = ViewFinder.findView(id, rootView);
                    if (constraintLayout != null) {
                        id = R.id.container_upload;
                        ConstraintLayout constraintLayout2 = ViewFinder.findView(id, rootView);
                        if (constraintLayout2 != null) {
                            id = R.id.frame_data;
                            FrameLayout frameLayout = ViewFinder.findView(id, rootView);
                            if (frameLayout != null) {
                                id = R.id.group_picture;
                                Group group = ViewFinder.findView(id, rootView);
                                if (group != null) {
                                    id = R.id.img_pic_close;
                                    ImageView imageView = ViewFinder.findView(id, rootView);
                                    if (imageView != null) {
                                        id = R.id.img_picture;
                                        ImageView imageView2 = ViewFinder.findView(id, rootView);
                                        if (imageView2 != null) {
                                            id = R.id.linear_add_picture;
                                            LinearLayout linearLayout = ViewFinder.findView(id, rootView);
                                            if (linearLayout != null) {
                                                id = R.id.nest_scroll_view;
                                                NestedScrollView nestedScrollView = ViewFinder.findView(id, rootView);
                                                if (nestedScrollView != null) {
                                                    id = R.id.recycler_view_same;
                                                    RecyclerView recyclerView = ViewFinder.findView(id, rootView);
                                                    if (recyclerView != null) {
                                                        id = R.id.tv_click_born;
                                                        TextView textView1 = ViewFinder.findView(id, rootView);
                                                        if (textView1 != null) {
                                                            id = R.id.tv_illegal_remind;
                                                            TextView textView2 = ViewFinder.findView(id, rootView);
                                                            if (textView2 != null) {
                                                                id = R.id.tv_remind;
                                                                TextView textView5 = ViewFinder.findView(id, rootView);
                                                                if (textView5 != null) {
                                                                    id = R.id.tv_upload_pic;
                                                                    TextView textView6 = ViewFinder.findView(id, rootView);
                                                                    if (textView6 != null) {
                                                                        id = R.id.view_disable_click;
                                                                        View view = ViewFinder.findView(id, rootView);
                                                                        if (view != null) {
                                                                            // Reached only when all fifteen child views were
                                                                            // found; any null lookup falls through to the
                                                                            // exception instead.
                                                                            binding = new ActivityAiPicDanceMakeBinding((ConstraintLayout) rootView, quateTorPointsView, quateTorTopBarView, textView, constraintLayout, constraintLayout2, frameLayout, group, imageView, imageView2, linearLayout, nestedScrollView, recyclerView, textView1, textView2, view);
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
        // getResourceName turns the failed id into its readable resource name for the error
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public final void initViews() {
        // The view model carries two results: styleConfig for the style list and templateImg for
        // the submit response.
        this.viewModel = new ViewModelProvider(this, new ViewModelFactory()).get(DanceStyleViewModel.class);
        viewModel.styleConfig.observe(this, result -> {
            // A null result stands for a failed request, so only the network toast is shown and
            // nothing is bound.
            if (result == null) {
                Toast.makeText(AiZaltaRelMakeActivity.this, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
                return;
            }
            styleConfigResponse = result;
            int code = result.getCode();
            // Code 1 is the success case; any other code shows the server message, if any, and
            // reports the error with that code.
            if (code == 1) {
                styleGroups = result.getResult();
                // The style list is also published on ZaltaRelManager so other code can read the
                // same config.
                ZaltaRelManager.styleConfigs = styleGroups;

                String dir = FileUtils.getQuatetorDir(AppContext.getCurrentActivity(), "download_resources");
                // Walks every style in every group; when the cached file for a style's url passes
                // ShowLimitGate.isWithinLimit, its url is rewritten to the local file path so the
                // adapter plays the local copy.
                for (int i = 0; i < styleGroups.size(); i++) {
                    for (DanceStyleConfigEntity item : styleGroups.get(i).getStyleVOList()) {
                        String nameKey = FileUtils.buildParentAndNameKey(item.url);
                        File target = new File(dir, nameKey);
                        if (ShowLimitGate.isWithinLimit(target.getPath())) {
                            item.url = target.getPath();
                        } else if (item.url.startsWith("https")
                                || item.url.startsWith("http")) {
                            ShowLimitGate.getInstance();
                            FileUtils.buildParentAndNameKey(item.url);
                        }
                    }
                }

                // Marks the first style of the first group as chosen by default; this expects at
                // least one group with at least one style.
                styleGroups.get(0).getStyleVOList().get(0).choseState = true;
                selectedStyle = styleGroups.get(0).getStyleVOList().get(0);
                styleAdapter.setData(styleGroups);

                // Intent data is applied only after setData, because initFromIntent and
                // applyInspirationStyle read styleGroups and adapter.items.
                initFromIntent();
                applyInspirationStyle();
            } else {
                String msg = result.getMsg();
                if (!TextUtils.isEmpty(msg)) {
                    Toast.makeText(AiZaltaRelMakeActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
                UserManage.reportRequestErrorWithExtra("danceStyleConfig", msg, "&code=" + code);
            }
        });
        // The submit response arrives here as a JSON string and is handled by handleSingResponse.
        viewModel.templateImg.observe(this, this::handleSingResponse);
        DanceStyleViewModel model = viewModel;
        // Loading is shown before the request; StyleConfigCallback receives the model so it can
        // post the result back into styleConfig.
        model.loadingState.setValue(Boolean.TRUE);
        AppContext.getCurrentActivity();
        String param = AttributionHelper.getAcsParam();
        // The config request is a form POST carrying the fixed app code and the attribution
        // parameter.
        FormBody body = new FormBody.Builder().add("appCode", "quatetor").add("param", param).build();
        DataService.postEnqueue("https://server.example".concat("/papp/dancedristyleconfig"), body,
                new StyleConfigCallback(model));
    }

    @Override
    public final void releaseData() {
        // Returns at once when no bitmap was decoded, so the adapter cleanup below runs only after
        // a picture bitmap exists.
        if (pictureBitmap == null) return;
        pictureBitmap.recycle();
        if (styleAdapter != null) {
            // Releases the style previews before the items are cleared and the adapter is told to
            // redraw empty.
            styleAdapter.releaseVideos();
            styleAdapter.items.clear();
            styleAdapter.notifyDataChanged();
        }
    }

    @Override
    public final void initData() {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        eventTracker = FunnelEventReporter.getInstance();
        // Records the screen-entered step in both funnels, 1668 and 1669.
        eventTracker.reportFunnelStep(2, FunnelEventReporter.funnelId1668);
        eventTracker.reportEvent(2, FunnelEventReporter.funnelId1669);
        // Defaults to 0 when the caller passes no report id, which disables the task report after
        // submit.
        reportId = getIntent().getIntExtra("KEY_REPORT", 0);
        topBar = binding.topBar;
        pictureAddLayout = binding.pictureAddLayout;
        clearPictureButton = binding.clearPictureButton;
        picturePreview = binding.picturePreview;
        pictureGroup = binding.pictureGroup;
        bornButton = binding.bornButton;
        sameStyleRecycler = binding.sameStyleRecycler;
        disableClickView = binding.disableClickView;
        // All five views share this activity's onClick, which tells them apart by reference.
        pictureAddLayout.setOnClickListener(this);
        clearPictureButton.setOnClickListener(this);
        picturePreview.setOnClickListener(this);
        bornButton.setOnClickListener(this);
        disableClickView.setOnClickListener(this);

        topBar.historyStep = HomeTab.AI_PIC_DANCE.id;
        // registerForActivityResult must run before the activity reaches STARTED, so all four
        // launchers are registered during setup rather than in the click handlers that launch
        // them.
        albumPicker = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new DanceStyleResultCallback(this));
        restoreLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new PictureResultCallback(this));
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new PermissionResultCallback(this));
        // The photo-picker launcher forwards its result through CallbackDispatcher with code 25.
        settingsLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia(), new CallbackDispatcher(25, this));
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, "无法连接到网络", Toast.LENGTH_SHORT).show();
        }
        styleAdapter = new DanceHorizontalAdapter(this);
        // Sets up the style list layout before the adapter is attached; item animations are turned
        // off so selection changes redraw without animating.
        AiFuncUtils.setLinearLayout(1, sameStyleRecycler);
        styleAdapter.listener = this;
        sameStyleRecycler.setItemAnimator(null);
        sameStyleRecycler.setAdapter(styleAdapter);
        // The points counter is shown only to VIP users, filled from their stored points; others
        // have it hidden.
        if (UserManage.isVip()) {
            binding.pointsView.setPointsCount(UserManage.getUserBean().aiZaltaRelPoints);
            binding.pointsView.setVisibility(View.VISIBLE);
        } else {
            binding.pointsView.setVisibility(View.GONE);
        }
    }

    public final void initFromIntent() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, "无法连接到网络", Toast.LENGTH_SHORT).show();
        }
        Intent intent = getIntent();
        // From API 33 the typed getSerializableExtra is used; older versions fall back to the
        // untyped call and a cast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            historyEntity = intent.getSerializableExtra("KEY_BUNDLE_DATA", ZaltaRelHistoryEntity.class);
        } else {
            historyEntity = (ZaltaRelHistoryEntity) intent.getSerializableExtra("KEY_BUNDLE_DATA");
        }
        if (historyEntity != null) {
            // For a history record, the picture is read from the file stored under the record's
            // task id in the ai_pic_sing folder.
            String imgUrl = FileUtils.getPicPath(historyEntity.taskId, "ai_pic_sing");
            int oldStyleId = historyEntity.style_id;
            picturePath = imgUrl;
            showPicture(imgUrl);
        } else {
            // Without a history record, a plain picture path may arrive in KEY_NEW_DATA; the first
            // style of the first group is then selected in the adapter as well.
            String newData = intent.getStringExtra("KEY_NEW_DATA");
            if (!TextUtils.isEmpty(newData)) {
                picturePath = newData;
                showPicture(picturePath);
                // This indexes styleGroups, so it relies on the style config having loaded, which
                // the call order in initViews ensures.
                selectedStyle = styleGroups.get(0).getStyleVOList().get(0);
                styleAdapter.selectStyle(selectedStyle);
            }
        }
    }

    public final void applyInspirationStyle() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, "无法连接到网络", Toast.LENGTH_SHORT).show();
        }
        String inspirationParam = getIntent().getStringExtra("inspirationParam");
        // Without an inspiration parameter the method leaves the current picture and style as they
        // are.
        if (TextUtils.isEmpty(inspirationParam)) return;

        inspirationDetail = android.support.v4.media.AppHelper.fromJson(
                AiInspirationDetailEntity.ResultBean.class, inspirationParam);
        // The first of the inspiration's image paths becomes the working picture.
        picturePath = inspirationDetail.getThreeImgPhonePath().get(0);
        showPicture(picturePath);
        DanceHorizontalAdapter.FALSE_BOOLEAN = true;
        DanceHorizontalAdapter adapter = styleAdapter;
        // The inspiration's style is compared by numeric id with each style in the adapter.
        int styleId = NetworkUtils.toInt(inspirationDetail.getStyle());

        // 初始化返回值（兜底）
        int targetGroup = 0;
        // If no style matches, the first style of the first group is kept as the fallback
        // selection.
        int targetItem = 0;
        DanceStyleConfigEntity targetStyle = ((DanceStyleNewConfigEntity.ResultBean) adapter.items.get(0))
                .getStyleVOList().get(0);

        // 1. 遍历查找目标风格
        for (int g = 0; g < adapter.items.size(); g++) {
            // Every style's chosen flag is rewritten, so at most the matching ones stay marked; if
            // several share the id, the last one found sets the target. For example, id 7 at group
            // 1, index 2 gives targetGroup 1 and targetItem 2.
            List<DanceStyleConfigEntity> items = ((DanceStyleNewConfigEntity.ResultBean) adapter.items.get(g)).getStyleVOList();
            for (int i = 0; i < items.size(); i++) {
                DanceStyleConfigEntity style = items.get(i);
                if (style.id == styleId) {
                    style.choseState = true;
                    targetGroup = g;
                    targetItem = i;
                    targetStyle = style;
                } else {
                    style.choseState = false;
                }
            }
        }

        // 2. 更新适配器的选中位置
        if (adapter.selectedGroup == targetGroup) {
            // Inside the already selected group only that group is redrawn; moving to another
            // group needs a full refresh so the old group loses its highlight.
            adapter.selectedItem = targetItem;
            adapter.notifyItemUpdated(adapter.selectedGroup);
        } else {
            adapter.selectedGroup = targetGroup;
            adapter.selectedItem = targetItem;
            adapter.notifyDataChanged();
        }

        // selectedStyle is what compressAndGenerate and submitCompressed send, so it must follow
        // the adapter's selection.
        selectedStyle = targetStyle;
    }

    public final void showPicture(String path) {
        File f = new File(path);
        boolean fileExists = f.exists();
        // decodeFile returns null for a missing or unreadable file; in that case the preview is
        // loaded from the path instead of from a bitmap.
        pictureBitmap = BitmapFactory.decodeFile(path);
        if (pictureBitmap != null) {
            pictureBitmap.getWidth();
            pictureBitmap.getHeight();
        }
        if (pictureBitmap == null) {
            ImageLoader.loadImageWithCacheFlag(this, picturePreview, path, true);
        } else {
            // With a bitmap, the preview is first sized against the bottom container from the
            // bitmap's dimensions.
            DensityUtils.fitImageToLayout(binding.containerBottom, picturePreview, pictureBitmap);
            // A recycled bitmap cannot be drawn, so the path is used again as the image source.
            if (pictureBitmap.isRecycled()) {
                ImageLoader.loadImageWithCacheFlag(this, picturePreview, path, true);
            } else {
                ImageLoader.loadImageWithCacheFlag(this, picturePreview, pictureBitmap, true);
            }
        }
        // Switches the upload area to the picture view, enables the generate button and removes
        // the overlay that intercepts taps while no picture is set.
        pictureAddLayout.setVisibility(View.GONE);
        pictureGroup.setVisibility(View.VISIBLE);
        bornButton.setEnabled(true);
        disableClickView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == pictureAddLayout) {
            // isFastClick drops repeated taps so the guide or picker cannot open twice.
            if (NetworkUtils.isFastClick()) return;
            // When the hint flag is on, the guide popup is shown first and its confirm leads to
            // onGuideConfirmed, which opens the album.
            if (UserManage.zaltaRelHintOpen) {
                if (choiceGuidePopup == null) {
                    choiceGuidePopup = new PopChoicePicGuide(this);
                }
                choiceGuidePopup.confirmListener = this;
                choiceGuidePopup.showPopupWindow();
            } else {
                pickPictureFromAlbum();
            }
        } else if (v == clearPictureButton) {
            // Clearing also drops the pending report id, so a later submit with a new picture
            // posts no task report.
            reportId = 0;
            // An empty path makes a tap on the overlay show the "upload first" toast.
            picturePath = "";
            binding.nestScrollView.setVisibility(View.GONE);
            picturePreview.setImageResource(0);
            pictureAddLayout.setVisibility(View.VISIBLE);
            pictureGroup.setVisibility(View.GONE);
            if (pictureBitmap != null) {
                pictureBitmap.recycle();
            }
            bornButton.setEnabled(false);
            disableClickView.setVisibility(View.VISIBLE);
        } else if (v == picturePreview) {
            // With no earlier pick, a result carrying only the current path is built so the
            // restore screen can still open.
            if (restoreResult == null) {
                restoreResult = new LocalPictureVideoResult();
                restoreResult.filePath = picturePath;
            }
            Intent it = new Intent(this, AiZaltaRelRestoreActivity.class);
            it.putExtra("KEY_BUNDLE_DATA", restoreResult);
            restoreLauncher.launch(it);
        } else if (v == bornButton) {
            if (NetworkUtils.isFastClick()) return;
            if (inspirationDetail != null) {
                eventTracker.reportFunnelStep(4, FunnelEventReporter.funnelId1881);
            }
            // The WeakReference here is read back immediately, so context is simply this activity.
            Context context = new WeakReference<Context>(this).get();
            // True only when an inspiration is loaded and both its first picture and its style id
            // are still the current ones.
            boolean isSameContent = inspirationDetail != null
                    && picturePath.equals(inspirationDetail.getThreeImgPhonePath().get(0))
                    && styleAdapter.getSelectedStyle().id == Integer.parseInt(inspirationDetail.getStyle());
            // The gate applies when the user has no "same" uses left while repeating the
            // inspiration unchanged, or when the function permission check fails.
            if ((UserManage.getUserSameNum() <= 0 && isSameContent) || !FuncUsePermHelper.checkFuncUsePerm(HomeTab.AI_PIC_DANCE.id)) {
                // Users who should see the VIP gate are sent to the VIP center; otherwise
                // compressAndGenerate runs only when showFuncPermPopup returns false.
                if (UserManage.shouldShowVipGate()) {
                    ActionRouter.Navigator navigator = ActionRouter.getInstance().navigator;
                    Intent vipIntent = new Intent();
                    ((IApplication) navigator).jumpToVipCenter(this, vipIntent);
                } else if (!FuncUsePermHelper.showFuncPermPopup(new PermissionPopCallback(this))) {
                    compressAndGenerate();
                }
            } else {
                // Outside the gate, funnel step 5 is reported, and for inspirations also in funnel
                // 1881.
                eventTracker.reportFunnelStep(5, FunnelEventReporter.funnelId1668);
                if (inspirationDetail != null) {
                    eventTracker.reportFunnelStep(5, FunnelEventReporter.funnelId1881);
                }
            }
        } else if (v == disableClickView && TextUtils.isEmpty(picturePath)) {
            Toast.makeText(this, "请先上传图片", Toast.LENGTH_SHORT).show();
        }
    }

    public final void compressAndGenerate() {
        showLoading();
        // The picture is decoded again from its path, since the bitmap held earlier may have been
        // recycled by a clear.
        pictureBitmap = BitmapFactory.decodeFile(picturePath);
        if (inspirationDetail != null) {
            // Once the picture or the style differs from the inspiration, funnel 1883 gets steps 4
            // and 5 and the inspiration is dropped, so submitCompressed sends no same id.
            if (!picturePath.equals(inspirationDetail.getThreeImgPhonePath().get(0))
                    || styleAdapter.getSelectedStyle().id != Integer.parseInt(inspirationDetail.getStyle())) {
                eventTracker.reportFunnelStep(4, FunnelEventReporter.funnelId1883);
                eventTracker.reportFunnelStep(5, FunnelEventReporter.funnelId1883);
                inspirationDetail = null;
            }
        }
        // Any failure here, including a null bitmap, shows a toast and is reported under
        // goMakeRalriTra. The loading indicator shown above is hidden in that case.
        try {
            // The bitmap is scaled down to the allowed size before being written as a PNG.
            Bitmap scaledBitmap = ImageCompressUtils.scaleToMaxSize(pictureBitmap);
            String saveDir = FileUtils.getQuatetorDir(this, "ai_pic_sing");
            String outputPath = saveDir.concat("/compressed_normal_pic.png");
            // Falls back to the adapter's first style when none was selected yet.
            if (selectedStyle == null) {
                selectedStyle = ((DanceStyleNewConfigEntity.ResultBean) styleAdapter.items.get(0)).getStyleVOList().get(0);
            }
            // The PNG is saved asynchronously and its callback is moved back to the UI thread,
            // because submitCompressed touches views and the view model.
            FileUtils.saveBitmapPngAsync(scaledBitmap, path -> runOnUiThread(() -> submitCompressed(path)), outputPath);
        } catch (Exception e) {
            e.printStackTrace();
            hideLoading();
            Toast.makeText(this, "图片压缩失败，请更换图片或稍后重试", Toast.LENGTH_SHORT).show();
            UserManage.reportRequestFailure("goMakeRalriTra", "&msg=" + e.getMessage());
        }
    }

    private void handleSingResponse(String json) {
        // Loading is hidden first so every outcome below, success or failure, ends the spinner.
        hideLoading();
        if (TextUtils.isEmpty(json)) {
            Toast.makeText(this, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObjectWrapper obj = JsonParser.parse(json);
        Integer code = obj.getInteger("code");
        // Code 1 is a started task; the result field holds its task id.
        if (code == 1) {
            UserManage.recordOppoCollect();
            SharedPreferences sp = SpConfig.getPrefs();
            // Counts successful makes in preferences: the 1st sends event 7, the 5th sends event 8
            // and every make from the 10th on sends event 9. For example, a stored 4 becomes 5 and
            // sends event 8.
            int makeCount = sp.getInt("pic_dance_make_num", 0);
            makeCount++;
            if (makeCount == 1) {
                eventTracker.reportEvent(7, FunnelEventReporter.funnelId1669);
            }
            if (makeCount == 5) {
                eventTracker.reportEvent(8, FunnelEventReporter.funnelId1669);
            }
            if (makeCount >= 10) {
                eventTracker.reportEvent(9, FunnelEventReporter.funnelId1669);
            }
            // commit writes synchronously, so the new count is stored before the record is saved.
            sp.edit().putInt("pic_dance_make_num", makeCount).commit();
            String taskId = obj.getString("result");
            // The DAO session is created lazily on first use and kept in GreenDaoMigrator for
            // later callers.
            if (GreenDaoMigrator.daoSession == null) {
                GreenDaoMigrator.daoSession = DaoSessionFactory.create(
                        android.support.v4.media.DatabaseAccess.open(ActivityRegistry.getInstance().application));
            }
            // A record linking the task id to the local picture is saved so the history screen can
            // show the source picture.
            AbstractDao recordDao = GreenDaoMigrator.daoSession.zaltaRelRecordEntityDao;
            ZaltaRelRecordEntity record = new ZaltaRelRecordEntity();
            record.taskId = taskId;
            record.localImgPath = picturePath;
            recordDao.insert(record);
            CropOriginalBean sourcePic = new CropOriginalBean(taskId, picturePath);
            String sourceJson = JsonParser.toJson(sourcePic);
            // The task id and source path are also stored as JSON under
            // ai_pic_dance_source_pic_path, overwriting the previous entry.
            SpConfig.getPrefs().edit().putString("ai_pic_dance_source_pic_path", sourceJson).commit();
            if (reportId > 0) {
                // The report body carries the encrypted common parameters, the app code, the task
                // id and the report id under "id"; its response is ignored.
                FormBody reportBody = AiFuncUtils.addFormField(reportId,
                        android.support.v4.media.FormHelper.formOf("acsparam",
                                AttributionHelper.encryptAes(AttributionHelper.buildCommonParams(AppContext.getCurrentActivity())
                                        .toString()), "appCode", "quatetor").add("taskId", taskId), "id");
                DataService.postEnqueue("https://server.example".concat("/papp/img_to_video/report_task"),
                        reportBody, new NoOpCallback());
                reportId = 0;
            }
            // After a successful submit the user is taken straight to the history tab.
            onRemindConfirmed();
        } else {
            String errorMsg = obj.getString("msg");
            if (!TextUtils.isEmpty(errorMsg)) {
                // This server message for a dance task already running or queued opens the remind
                // popup, whose confirm also leads to history; any other message is shown as a
                // toast.
                if (errorMsg.equals("有跳舞的视频在运行或排队中,请稍后重试")) {
                    if (makingRemindPopup == null) {
                        makingRemindPopup = new PopZaltaRelMakingRemind(this);
                    }
                    makingRemindPopup.remindListener = this;
                    makingRemindPopup.showPopupWindow();
                } else {
                    Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
                }
            }
            // Each failed submit is reported with its message and code, even when no message was
            // returned.
            UserManage.reportRequestErrorWithExtra("danceStyleConfig", errorMsg, "&code=" + code);
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent replaces the stored intent so the two calls below read the new extras; they
        // expect the style list to be loaded already.
        setIntent(intent);
        initFromIntent();
        applyInspirationStyle();
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Preview videos are released while the screen is hidden; onResume redraws the adapter so
        // they can be rebuilt.
        paused = true;
        if (styleAdapter != null) {
            styleAdapter.releaseVideos();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (paused) {
            styleAdapter.notifyDataChanged();
        }
    }

    @Override
    public final void onTap() {
        // On tap, the preview popup is closed and both the adapter and selectedStyle go back to
        // defaultStyle.
        videoPreviewPopup.dismiss();
        styleAdapter.selectStyle(defaultStyle);
        selectedStyle = defaultStyle;
    }

    /** Submits the compressed picture with the chosen style; a "make same" inspiration sends its same id (type 3). */
    public final void submitCompressed(String path) {
        // An empty path means the PNG could not be saved, so loading ends with the
        // compression-failed toast.
        if (TextUtils.isEmpty(path)) {
            hideLoading();
            Toast.makeText(this, "图片压缩失败，请更换图片或稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        String sameId = inspirationDetail != null ? inspirationDetail.getSameId() : "";
        // A same id that converts to a number above zero sends type 3; anything else, including
        // the empty id used without an inspiration, sends type 0.
        int sameType = NetworkUtils.toInt(sameId) > 0 ? 3 : 0;
        viewModel.submitTask(path, selectedStyle.id, sameType, sameId == null ? "" : sameId);
    }

    /** The picture guide was confirmed: go on to the album. */
    public final void onGuideConfirmed() {
        pickPictureFromAlbum();
    }

    @Override
    public final void onRemindConfirmed() {
        // Opens the history screen for the dance tab; it serves both the remind popup and the
        // success path of handleSingResponse.
        ActionRouter.getInstance().openHistory(HomeTab.AI_PIC_DANCE.id);
    }

    @Override
    public final void onMediaSelected(LocalPictureVideoResult result, String apiCode) {
        // A null result and an empty path both end with the same toast and leave the current
        // picture unchanged.
        if (result == null) {
            Toast.makeText(this, "无法获取图片路径", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(result.filePath)) {
            Toast.makeText(this, "无法获取图片路径", Toast.LENGTH_SHORT).show();
            return;
        }
        // The result is kept so a later tap on the preview reopens the restore screen with the
        // same data.
        restoreResult = result;
        Intent it = new Intent(this, AiZaltaRelRestoreActivity.class);
        it.putExtra("KEY_BUNDLE_DATA", restoreResult);
        restoreLauncher.launch(it);
    }

    public final void pickPictureFromAlbum() {
        // Each album open records steps 3 and 4 of funnel 1668 and events 3 to 6 of funnel 1669.
        eventTracker.reportFunnelStep(3, FunnelEventReporter.funnelId1668);
        eventTracker.reportFunnelStep(4, FunnelEventReporter.funnelId1668);
        eventTracker.reportEvent(3, FunnelEventReporter.funnelId1669);
        eventTracker.reportEvent(4, FunnelEventReporter.funnelId1669);
        eventTracker.reportEvent(5, FunnelEventReporter.funnelId1669);
        eventTracker.reportEvent(6, FunnelEventReporter.funnelId1669);
        // States 1 and 2 open the in-app picture selector; state 3 asks for access; any other
        // state does nothing here.
        int permissionResult = PermissionUtils.getAlbumPermissionState(this);
        if (permissionResult != 1 && permissionResult != 2) {
            if (permissionResult == 3) {
                // If access was not denied before, the system photo picker is used where
                // supported, images only, else the runtime permission request; after a denial,
                // requestAlbumPermission runs with request code 1002.
                if (!SpConfig.isStorePermissionDenied()) {
                    if (PermissionUtils.useSystemPhotoPicker()) {
                        androidx.activity.result.PickVisualMediaRequest request = new androidx.activity.result.PickVisualMediaRequest.Builder().setMediaType(androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build();
                        settingsLauncher.launch(request);
                    } else {
                        UserManage.requestPermissions(this, permissionLauncher,
                                getString(com.belmevel.baselib.R.string.string_request_album_read_permission),
                                PermissionUtils.getAlbumPermissions());
                    }
                } else {
                    PermissionUtils.requestAlbumPermission(this, 1002,
                            getString(com.belmevel.baselib.R.string.string_request_album_read_permission));
                }
            }
        } else {
            int tabId = HomeTab.AI_PIC_DANCE.id;
            // The in-app selector is started with this activity as its callback, so the pick comes
            // back through onMediaSelected.
            SelectPictureActivity.start(AppContext.getCurrentActivity(), "", tabId, this);
        }
    }
}
