/*
 * Lets the user pick one local picture from a four-column grid and hands it back to the feature
 * that asked for it. start and startWithPhotos store the callback in a static field and pass the
 * parameter value, function key and optional extra photos as extras, which initViews reads before
 * wiring the adapter and click handlers. On the first onResume, loadPictures points the shared
 * TaskDispatcher's handler at messageHandler, clears its pending list and submits the load on its
 * executor. Results come back as message 0 or 1 on the main thread, where pendingTasks becomes the
 * grid's list. A chosen picture goes through submitSelection, which notifies the callback or sets
 * an activity result depending on the function key, then finishes; releaseData detaches the
 * handler.
 */
package com.belmevel.baselib.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.quatetor.ui.SwitchActionRunnable;
import com.belmevel.baselib.R;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.entities.ImgVideoSelectPicParam;
import com.belmevel.baselib.entities.LocalPictureVideoResult;
import com.belmevel.baselib.pop.PopFuncUsePerm;
import com.belmevel.baselib.pop.PopTopReminder;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.utils.FuncUsePermHelper;
import com.belmevel.baselib.utils.PermissionUtils;
import com.belmevel.baselib.utils.TaskDispatcher;
import com.belmevel.baselib.utils.NetworkUtils;

import app.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import app.lorrotor.PicFunction;
import app.lorrotor.HomeTab;

import app.media.LocalMediaCallback;
import app.json.JsonConverter;
import app.cropper.ui.LocalMediaAdapter;
import app.viewholder.CalnoVikViewHolder;
import app.task.SelectPictureResultCallback;
import app.click.ClickGuard;

public class SelectPictureActivity extends BaseBindActivity<BasePresenter> implements ViewHolder.OnItemClickListener, ViewHolder.OnItemClickListener2, LocalMediaAdapter.OnMediaActionListener {
    /**
     * Extra key under which submitSelection puts selectedPicture in the result intent, for the
     * function keys that answer through setResult.
     */
    private static final String KEY_BUNDLE_DATA = "KEY_BUNDLE_DATA";
    private static final String PARAM_KEY = "param_key";
    private static final String FUNCTION_KEY = "fun_key";
    /**
     * Read from the only_show_oneself_pics extra in initViews. When true, message 1 drops the
     * loaded pictures so only otherPhotos are shown.
     */
    public Boolean onlyOwnPictures;
    public CalnoVikViewHolder binding;
    public PopTopReminder reminderPopup;//提示
    public TextView confirmView;// 修正选择按钮
    public String paramValue;
    public LocalMediaAdapter adapter;
    /**
     * After a load message this is the same list object as TaskDispatcher.pendingTasks, so adding
     * the placeholder here also changes the dispatcher's list.
     */
    public List<LocalPictureVideoResult> pictures;
    /**
     * submitSelection reads this without a null check, so a picture must be chosen before it runs.
     */
    public LocalPictureVideoResult selectedPicture; // 选中的
    /**
     * Compared against HomeTab ids in submitSelection; it defaults to 0 when the extra is absent.
     */
    public int funKey;
    /**
     * Static so start can hand it over outside the intent; each start call replaces it, and
     * nothing in this class clears it on finish.
     */
    public static LocalMediaCallback callback;
    public ActivityResultLauncher permissionLauncher;
    /**
     * Set only by startWithPhotos; with start it is null and message 1 appends nothing.
     */
    public ArrayList otherPhotos;
    /**
     * Keeps later resumes, such as returning from settings, from starting another load.
     */
    public boolean dataLoaded = false; // 标记是否已加载数据
    /**
     * Main-looper handler that TaskDispatcher posts load results to. What 0 and 1 rebuild the
     * grid, and any other what only hides the loading view.
     */
    public final Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            hideLoading();
            switch (msg.what) {
                case 0:
                    // Message 0 refreshes the grid only when media access is limited, appending a
                    // placeholder flagged isAddDoor as the last entry.
                    if (PermissionUtils.isMediaAccessLimited()) {
                        TaskDispatcher taskDispatcher =TaskDispatcher.getInstance(SelectPictureActivity.this);
                        pictures = taskDispatcher.pendingTasks;
                        LocalPictureVideoResult picture = new LocalPictureVideoResult();
                        picture.isAddDoor = true;
                        pictures .add(picture);

                        adapter.setData(pictures);
                        ((RecyclerView) binding.playView).scrollToPosition(pictures.size()-1);
                    }
                    break;
                case 1:
                    try {
                        TaskDispatcher taskDispatcher =TaskDispatcher.getInstance(SelectPictureActivity.this);
                        pictures = taskDispatcher.pendingTasks;
                        // For example, 20 loaded pictures plus 2 other photos give 2 entries when
                        // this is true, or 3 with the placeholder, and 22 or 23 when it is false.
                        if (onlyOwnPictures){
                            pictures.clear();
                        }
                        if (otherPhotos!=null){
                          pictures.addAll(otherPhotos);
                        }
                        if (PermissionUtils.isMediaAccessLimited()) {
                            LocalPictureVideoResult picture = new LocalPictureVideoResult();
                            picture.isAddDoor = true;
                            pictures .add(picture);
                        }
                        ((RecyclerView) binding.playView).post(()->{
                            adapter.setData(pictures);
                            adapter.notifyDataSetChanged();
                            ((RecyclerView) binding.playView).scrollToPosition(pictures.size()-1);
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * Replaces the static callback, then passes the parameter value and function key as extras; no
     * other_photos extra is set.
     */
    public static void start(Activity activity, String paramValue, int funcKey, LocalMediaCallback start) {
        callback = start;
        Intent intent = new Intent(activity, SelectPictureActivity.class);
        intent.putExtra(PARAM_KEY, paramValue);
        intent.putExtra(FUNCTION_KEY, funcKey);
        activity.startActivity(intent);
    }

    /**
     * Same as start, but it also passes photos under other_photos for message 1 to append;
     * putParcelableArrayListExtra needs Parcelable elements.
     */
    public static void startWithPhotos(Activity activity, String paramValue, int funcKey, ArrayList photos, LocalMediaCallback start) {
        callback = start;
        Intent intent = new Intent(activity, SelectPictureActivity.class);
        intent.putExtra(PARAM_KEY, paramValue);
        intent.putExtra(FUNCTION_KEY, funcKey);
        intent.putParcelableArrayListExtra("other_photos",photos);
        activity.startActivity(intent);
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View inflateContentView() {
        View view = getLayoutInflater().inflate(R.layout.activity_select_picture, null, false);
        // 逐个查找必需的子控件，缺失时抛出异常
        int id = R.id.c_hint_open_permission;
        // id is reassigned before every lookup, so when a lookup fails id names the view that was
        // not found.
        LinearLayoutCompat hintOpenPermission = (LinearLayoutCompat) ViewFinder.findChildViewById(id, view);
        if (hintOpenPermission != null) {
            id = R.id.img_page_close;
            ImageView pageClose = (ImageView) ViewFinder.findChildViewById(id, view);
            if (pageClose != null) {
                id = R.id.recycler_view_picture;
                RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(id, view);
                if (recyclerView != null) {
                    id = R.id.tv_correct_select;
                    TextView correctSelect = (TextView) ViewFinder.findChildViewById(id, view);
                    if (correctSelect != null) {
                        id = R.id.tv_title;
                        TextView title = (TextView) ViewFinder.findChildViewById(id, view);
                        if (title != null) {
                            id = R.id.view_bottom_bg;
                            View bottomBg = ViewFinder.findChildViewById(id, view);
                            if (bottomBg != null) {
                                id = R.id.view_status_bar;
                                View statusBar = ViewFinder.findChildViewById(id, view);
                                if (statusBar != null) {
                                    id = R.id.view_top_bg;
                                    View topBg = ViewFinder.findChildViewById(id, view);
                                    if (topBg != null) {
                                        // binding is assigned only here, and initViews,
                                        // messageHandler and onClick all read it.
                                        binding = new CalnoVikViewHolder((ConstraintLayout) view, hintOpenPermission, pageClose,
                                                recyclerView, correctSelect, title, bottomBg, statusBar, topBg);
                                        return binding.getRootLayout();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id still holds the lookup that returned null. For example, a missing
        // recycler_view_picture puts that resource name in the exception message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initViews() {
        Intent intent = getIntent();
        // A missing param_key extra leaves paramValue null, and it is passed on to the callback as
        // it is.
        paramValue = intent.getStringExtra(PARAM_KEY);
        funKey = intent.getIntExtra(FUNCTION_KEY, 0);
        otherPhotos = getIntent().getParcelableArrayListExtra("other_photos");
        // Neither start method in this class sets only_show_oneself_pics, so launches through them
        // read false.
        onlyOwnPictures = getIntent().getBooleanExtra("only_show_oneself_pics",false);
        adapter = new LocalMediaAdapter(this, 0, this);
        ((RecyclerView) binding.playView).setLayoutManager(new GridLayoutManager(this, 4));
        ((RecyclerView) binding.playView).setAdapter(adapter);
        // This activity also serves as the adapter's media action listener, so taps return through
        // the two onItemClick overloads and onAddMoreClick.
        adapter.setOnItemClickListener(SelectPictureActivity.this);
        adapter.setOnItemClickListener2(SelectPictureActivity.this);
        binding.coverView.setOnClickListener(this);
        confirmView = binding.titleText;
        // Confirm stays disabled until a picture is checked in onItemClick (the row-view variant).
        confirmView.setEnabled(false);
        binding.actionView.setOnClickListener(this);
        ((LinearLayoutCompat) binding.containerView).setOnClickListener(this);
        // 获取 Activity Result API 的注册器
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new SelectPictureResultCallback(this));
    }

    @Override
    public final void initData() {
    }

    @Override
    public final void releaseData() {
        // The handler is cleared only if it still points at this instance's handler, so another
        // instance that took over the shared dispatcher keeps its results. Queued messages are
        // then dropped so none arrive after release.
        TaskDispatcher taskDispatcher = TaskDispatcher.getInstance(SelectPictureActivity.this);
        if (taskDispatcher.handler == messageHandler) {
            taskDispatcher.handler = null;
        }
        messageHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Sets the handler before submitting so results have a target, and clears pendingTasks so a
     * reload does not add to the previous list.
     */
    public final void loadPictures() {
        showLoading();
        TaskDispatcher taskDispatcher = TaskDispatcher.getInstance(SelectPictureActivity.this);
        taskDispatcher.handler = messageHandler;
        taskDispatcher.pendingTasks.clear();
        // A live executor is shut down and swapped for a fresh cached pool before the new task
        // goes in. shutdown does not interrupt tasks already running.
        if (!taskDispatcher.executor.isShutdown()) {
            taskDispatcher.executor.shutdown();
            taskDispatcher.executor = Executors.newCachedThreadPool();
        }
        taskDispatcher.executor.submit(new SwitchActionRunnable(16, taskDispatcher));
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Rechecked on every resume, so the permission hint row appears or hides after the user
        // returns from settings.
        if (PermissionUtils.isMediaAccessLimited()) {
            ((LinearLayoutCompat) binding.containerView).setVisibility(View.VISIBLE);
        } else {
            ((LinearLayoutCompat) binding.containerView).setVisibility(View.GONE);
        }

        // 仅在数据未加载时加载数据
        if (!dataLoaded) {
            // The flag is set before the load starts, so a resume during loading does not start a
            // second one.
            dataLoaded = true;
            loadPictures();   // 开线程在后台 拿数据，不阻塞主线程
        }
    }

    /**
     * 提交确定
     */
    public final void submitSelection() {
        // Dispatches by funKey. Most keys notify the static callback with the picture and
        // paramValue and then finish, while AI_PIC_SING and unmatched keys return the picture in a
        // RESULT_OK intent instead.
        if (funKey == HomeTab.AI_INSPIRATION.id) {
            // A remote path starting with http is delivered at once, skipping the name checks
            // below.
            if (selectedPicture.filePath.startsWith("http")) {
                if (callback != null) {
                    callback.onMediaSelected(selectedPicture, paramValue);
                }
                finish();
                return;
            }
            // ZaltaRel, RalriTra and any other value all end in the same callback and finish.
            if (PicFunction.ZaltaRel.matchesName(paramValue)){
                if (callback != null) {
                    callback.onMediaSelected(selectedPicture, paramValue);
                }
                finish();
            } else if (PicFunction.RalriTra.matchesName(paramValue)){
                if (callback != null) {
                    callback.onMediaSelected(selectedPicture, paramValue);
                }
                finish();
            }else {
                if (callback != null) {
                    callback.onMediaSelected(selectedPicture, paramValue);
                }
                finish();
            }
        } else if (funKey==HomeTab.AI_PIC_SING.id) {
            // AI_PIC_SING answers through setResult under KEY_BUNDLE_DATA, not through the
            // callback.
            Intent intent = new Intent();
            intent.putExtra(KEY_BUNDLE_DATA, selectedPicture);
            setResult(RESULT_OK, intent);
            finish();

        } else if (funKey == HomeTab.AI_PIC_DANCE.id || funKey == HomeTab.AI_BLESSING.id) {

            if (callback != null) {
                callback.onMediaSelected(selectedPicture, paramValue);
            }
            finish();

        } else if (funKey == HomeTab.AI_IMG_VIDEO.id) {
            // paramValue is parsed as JSON. If the conversion returns null, nothing is delivered
            // and the activity stays open.
            ImgVideoSelectPicParam  selectPicParam = new JsonConverter().fromJson(ImgVideoSelectPicParam.class, paramValue);
            if (selectPicParam!=null){
                if (callback != null) {
                    callback.onMediaSelected(selectedPicture, paramValue);
                }
                finish();
            }
        } else if ((funKey == HomeTab.AI_PIC_MOSAIC.id) || funKey == HomeTab.AI_PIC_ENHANCE.id || funKey == HomeTab.AI_CHAT.id){
            if (funKey == HomeTab.AI_PIC_ENHANCE.id){//高清修复
                // When showFuncPermPopup returns true the method returns here, and delivery waits
                // for the popup's onConfirm2. When it returns false, delivery falls through and
                // happens at once.
                if(FuncUsePermHelper.showFuncPermPopup(new PopFuncUsePerm.FuncUsePermListener() {
                    @Override
                    public void onConfirm2() {
                        if (callback != null) {
                            callback.onMediaSelected(selectedPicture, paramValue);
                        }
                        finish();
                    }
                })){
                    return;
                }
            }
            if (callback != null) {
                callback.onMediaSelected(selectedPicture, paramValue);
            }
            finish();
        } else if (funKey == HomeTab.AI_DRAWING.id) {
            if (callback != null) {
                callback.onMediaSelected(selectedPicture, paramValue);
            }
            finish();
        }else if (funKey == HomeTab.AI_VIDEO.id) {// AI 视频
            if (callback != null) {
                callback.onMediaSelected(selectedPicture, paramValue);
            }
            finish();
        }else {
            // Unmatched function keys, including the default 0, return the picture as a result.
            Intent intent = new Intent();
            intent.putExtra(KEY_BUNDLE_DATA, selectedPicture);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onItemClick(ViewHolder holder, Object obj, int pos) {
        // A whole-tile tap selects and submits at once, without the network check the confirm
        // button applies.
        LocalPictureVideoResult picture = (LocalPictureVideoResult) obj;
        // The extension is the text after the last dot, compared case-insensitively, so photo.GIF
        // is rejected; a name with no dot is compared as a whole.
        String[] split = FileUtils.getFileNameFromPath(picture.filePath).split("\\.");
        if (split[split.length - 1].equalsIgnoreCase("gif")) {
            Toast.makeText(SelectPictureActivity.this, "暂不支持上传gif格式的素材", Toast.LENGTH_SHORT).show();
            return;
        }

        selectedPicture = picture;
        submitSelection();
    }

    /**
     * 列表 内部点击事件
     */
    @Override
    public void onItemClick(ViewHolder holder, View view, Object obj, int pos) {
        LocalPictureVideoResult picture = (LocalPictureVideoResult) obj;
        // Only taps on the check view select; taps on other views in the row do nothing here.
        if (view == holder.getView(R.id.view_click_check)){
            String[] split = FileUtils.getFileNameFromPath(picture.filePath).split("\\.");
            if (split[split.length - 1].equalsIgnoreCase("gif")) {
                Toast.makeText(SelectPictureActivity.this, "暂不支持上传gif格式的素材", Toast.LENGTH_SHORT).show();
            } else {
                confirmView.setText(R.string.string_tjyc_correct_select);
                confirmView.setEnabled(true);
                confirmView.setOnClickListener(SelectPictureActivity.this);
                selectedPicture = picture; //赋值
                Formatter.formatFileSize(this, picture.size);
                // The old index is refreshed before selectedIndex moves, so both tiles redraw. For
                // example, moving from 3 to 7 notifies 3 and then 7.
                adapter.notifyItemChanged(adapter.selectedIndex);
                adapter.selectedIndex = pos;
                adapter.notifyItemChanged(pos);
            }
        }
    }

    /**
     * 权限提示
     */
    @Override
    public void onAddMoreClick() {
        // Keeps a second reminder from stacking while one is still visible.
        if (reminderPopup != null && reminderPopup.isShowing()) {
            return;
        }
        reminderPopup = new PopTopReminder(this);
        String content = getString(R.string.string_request_album_read_permission);
        reminderPopup.messageText.setText(content);
        reminderPopup.showPopupWindow();
        // Runs 300 ms after the popup shows. Only API 34 and above launch the media permission
        // request; lower versions just show a toast about granting storage access in settings.
        messageHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
               if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE){
                   permissionLauncher.launch(PermissionUtils.getMediaPermissions());
               }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                   Toast.makeText(SelectPictureActivity.this, "请去设置中授予存储权限", Toast.LENGTH_SHORT).show();
               }else {
                   Toast.makeText(SelectPictureActivity.this, "请去设置中授予存储权限", Toast.LENGTH_SHORT).show();
               }
            }
        }, 300);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Fast repeat taps are dropped after super.onClick has already run.
        if (ClickGuard.isFastClick(v)) {
            return; // 如果连续点击速度过快，直接返回
        }
        if (v == confirmView) {
            // Confirm needs a network connection; without one a toast is shown and the selection
            // is kept.
            if (!NetworkUtils.isNetworkConnected(this)) {
                Toast.makeText(SelectPictureActivity.this, "无法连接到网络", Toast.LENGTH_SHORT).show();
                return;
            }
            submitSelection(); // 提交选择
        } else if (v == binding.coverView) {
            finish();
        } else if (v == binding.containerView) {
            // Opens this app's system details page, addressed by a package URI, where the user can
            // change media access.
            Intent perSetting = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            perSetting.setData(Uri.fromParts("package", getPackageName(), null));
            startActivity(perSetting);
        }
    }


}
