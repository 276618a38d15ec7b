/*
 * Shows the storyboard boards of one video task and lets the user adjust a board's picture, make a
 * dynamic video for it, replace it with a local picture, and choose background music and voice
 * before requesting the composite video. initData takes the task id from the intent and registers
 * the screen with StoryboardModifyManager. onResume starts a reload through the view model, whose
 * promptResult observer stores the task detail, binds the bgm/voice widget and asks the presenter
 * for the boards, which arrive in onAiFrameListResult. Each edit and the generate button first
 * pass checkRunningTask, which blocks the action while a modify task runs on another board or
 * another video and shows that task's progress instead. Progress answers, from
 * StoryboardModifyManager or forwarded by ModifyProgressCallback, come back through
 * onQueryProgressSuccess and redraw the affected rows.
 */
package com.belmevel.quatetor.ui;

import app.db.DaoSessionFactory;

import com.belmevel.baselib.manager.GreenDaoMigrator;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.belmevel.quatetor.R;
import com.belmevel.quatetor.manage.StoryboardModifyManager;
import com.belmevel.quatetor.manage.ChangeReminderManage;
import com.belmevel.quatetor.manage.VideoManage;
import com.belmevel.quatetor.pop.AdjustCompletionListener;
import com.belmevel.quatetor.pop.AdjustPreparedListener;
import com.belmevel.quatetor.pop.DynamicCompletionListener;
import com.belmevel.quatetor.pop.DynamicPreparedListener;
import com.belmevel.quatetor.pop.PopAdjustPicDescribe;
import com.belmevel.quatetor.pop.PopAlreadyChangeReminder;
import com.belmevel.quatetor.pop.PopCreateDynamicDescribe;
import com.belmevel.quatetor.pop.PopFrameCreateDynamicDescribe;
import com.belmevel.quatetor.viewmodel.AiChangeBoardListViewModel;
import com.belmevel.quatetor.widgets.QuateTorBgmVoiceSelectWidget;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.entities.AiStoryBoardEntity;
import com.belmevel.baselib.entities.MivoViaTaskDetailEntity;
import com.belmevel.baselib.entities.BgmVoiceEntity;
import com.belmevel.baselib.entities.LocalPictureVideoResult;
import com.belmevel.baselib.entities.QueryModifyScheduleResult;
import com.belmevel.baselib.entities.StoryboardModifyTaskEntity;
import com.belmevel.baselib.entities.StoryboardPicChange;
import com.belmevel.baselib.manager.ActivityRegistry;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.Contact;
import com.belmevel.baselib.pop.PopNetworkRemind;
import com.belmevel.baselib.presenters.AiFrameListPresenter;
import com.belmevel.baselib.ui.SelectPictureActivity;
import com.belmevel.baselib.utils.FuncUsePermHelper;
import com.belmevel.baselib.utils.ImageLoader;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.baselib.utils.PermissionUtils;
import com.belmevel.baselib.utils.SpConfig;

import action.DescribeAction;
import adapter.ChangeBoardAdapter;
import app.core.AppContext;
import databinding.AiChangeBoardListBinding;
import enums.BoardStatus;
import app.lorrotor.HomeTab;
import com.belmevel.libaimusic.viewmodel.ViewModelFactory;
import jsonutil.JsonUtil;
import app.json.JsonObjectWrapper;
import app.json.JsonParser;
import app.lorrotor.ResultCode;
import com.belmevel.baselib.utils.ActionRouter;
import permission.PermissionResultCallback;
import app.base.ViewHolder;
import app.click.ClickGuard;
import app.guide.AiFuncUtils;
import app.media.LocalMediaCallback;
import com.belmevel.quatetor.viewmodel.ImageUploadTask;
import com.belmevel.quatetor.ui.ViewFinder;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;

public class AiChangeBoardListActivity extends BaseBindActivity implements Contact.AiFrameListDataView, ViewHolder.ItemChildClickListener, QuateTorBgmVoiceSelectWidget.OnBgmVoiceSelectListener, Contact.GenerateImgCallBack, LocalMediaCallback {
    /**
     * View binding built in inflateContentView; initViews reads every view reference the screen
     * uses from it.
     */
    public AiChangeBoardListBinding binding;
    public AiChangeBoardListViewModel viewModel;
    public TextView generateView;// 调整完毕，去生成按钮
    public ChangeBoardAdapter boardAdapter;
    public PopNetworkRemind networkRemind;

    /**
     * Id of the video task this screen shows. Each StoryboardModifyManager lookup, running-task
     * check and frame-list request is keyed on it.
     */
    public String videoTaskId;
    public ImageView backView;

    /**
     * Board of the last row child tap, set before the fast-click check. When it and the adapter
     * both exist, a reload keeps the adapter and scrolls back to this board.
     */
    public AiStoryBoardEntity clickedBoard;
    public QuateTorBgmVoiceSelectWidget bgmVoiceWidget;
    /**
     * Registered in initViews and handed to UserManage.requestPermissions when the storage
     * permission is missing.
     */
    public ActivityResultLauncher permissionLauncher;
    /**
     * Last visible-range task. It is reused while the first and last visible positions stay the
     * same and replaced when they change.
     */
    public VisibleItemsTask visibleItemsTask;
    /**
     * Task detail parsed by AiFrameListCallback. It supplies the default voice and bgm for
     * generation and the video size passed to AmendFramesActivity.
     */
    public MivoViaTaskDetailEntity videoTaskDetail;
    /**
     * Both stay null until the widget reports a choice; onClick then uses them in place of the
     * detail's values.
     */
    public BgmVoiceEntity selectedBgm, selectedVoice;// 选中的配乐bgm, 音色

    /**
     * Created on first use and reused for later taps, like the adjust popup below.
     */
    public PopFrameCreateDynamicDescribe dynamicDescribe;// 创建动态画面描述
    public PopAdjustPicDescribe adjustPicDescribe;// 调整画面描述
    /**
     * Board decoded back from the picker's tag in onMediaSelected.
     */
    public AiStoryBoardEntity pickedBoard;

    public RecyclerView recyclerView;

    /**
     * Inflates the layout and looks up each child view in a fixed order. Each step runs only if
     * the previous view was found, so the first missing view stops the chain. When all views
     * exist, they are wrapped in the binding and the root, cast to ConstraintLayout, becomes the
     * content view.
     */
    @Override
    public final View inflateContentView() {
        View view = getLayoutInflater().inflate(2131558436, null, false);
        // missingId is set to each id just before that id is looked up, so when a lookup fails it
        // still names the view that was not found.
        int missingId = 2131361905;
        QuateTorBgmVoiceSelectWidget widget = (QuateTorBgmVoiceSelectWidget) ViewFinder.find(2131361905, view);
        if (widget != null) {
            missingId = 2131362322;
            ConstraintLayout firstLayout = (ConstraintLayout) ViewFinder.find(2131362322, view);
            if (firstLayout != null) {
                missingId = 2131362325;
                ConstraintLayout secondLayout = (ConstraintLayout) ViewFinder.find(2131362325, view);
                if (secondLayout != null) {
                    missingId = 2131362906;
                    ImageView imageView = (ImageView) ViewFinder.find(2131362906, view);
                    if (imageView != null) {
                        missingId = 2131363131;
                        LinearLayout linearLayout = (LinearLayout) ViewFinder.find(2131363131, view);
                        if (linearLayout != null) {
                            missingId = 2131363257;
                            LottieAnimationView lottieView = (LottieAnimationView) ViewFinder.find(2131363257, view);
                            if (lottieView != null) {
                                missingId = 2131363531;
                                RecyclerView listView = (RecyclerView) ViewFinder.find(2131363531, view);
                                if (listView != null) {
                                    missingId = 2131364143;
                                    TextView firstText = (TextView) ViewFinder.find(2131364143, view);
                                    if (firstText != null) {
                                        missingId = 2131364333;
                                        TextView secondText = (TextView) ViewFinder.find(2131364333, view);
                                        if (secondText != null) {
                                            missingId = 2131364412;
                                            TextView thirdText = (TextView) ViewFinder.find(2131364412, view);
                                            if (thirdText != null) {
                                                missingId = 2131364420;
                                                TextView fourthText = (TextView) ViewFinder.find(2131364420, view);
                                                if (fourthText != null) {
                                                    missingId = 2131364851;
                                                    View lineView = ViewFinder.find(2131364851, view);
                                                    if (lineView != null) {
                                                        ConstraintLayout root = (ConstraintLayout) view;
                                                        binding = new AiChangeBoardListBinding(root, widget, firstLayout, secondLayout, imageView, linearLayout,
                                                                lottieView, listView, firstText, secondText, thirdText, fourthText, lineView);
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
        // Reached only when a lookup returned null; the message carries the resource name of
        // missingId. For example, if the list view is absent, every view before it was found and
        // missingId holds the list view's id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    /**
     * The presenter is built with this screen as its data view, so the frame-list answers it makes
     * for this view land in onAiFrameListResult.
     */
    @Override
    public final BasePresenter createPresenter() {
        return new AiFrameListPresenter(this);
    }

    @Override
    public final void onFailure(int code, String message) {

    }

    /**
     * Fills the list from the presenter's answer. statusCode -1 shows the network popup, which is
     * created once with a retry action and shown again on each such answer. 0 returns with no
     * change, and any other code is treated as a usable list.
     */
    @Override
    public final void onAiFrameListResult(int statusCode, List<AiStoryBoardEntity> entities, String error) {
        hideLoading();
        if (statusCode == -1) {
            if (networkRemind == null) {
                networkRemind = new PopNetworkRemind(this);
                networkRemind.callback = new NetworkRetryAction(this);
            }
            networkRemind.showPopupWindow();
            return;
        } else if (statusCode == 0) {// ErrCode 未成功
            return;
        }
        // An empty list swaps the content for the empty layout, whose back button is handled by
        // onClick and finishes the screen.
        if (entities.isEmpty()) {
            binding.contentLayout.setVisibility(View.GONE);
            binding.emptyLayout.setVisibility(View.VISIBLE);
            binding.emptyBack.setOnClickListener(this);
        } else {
            // For each board, a stored change-fail mark equal to its id is cleared; for example, a
            // stored "12" is cleared when board 12 is read.
            for (int i = 0; i < entities.size(); i++) {
                AiStoryBoardEntity entity = entities.get(i);
                int id = entity.id;
                if (SpConfig.getPrefs().getString("fen_jing_video_change_fail", "").equals("" + id)) {
                    UserManage.clearVideoChangeFail(id);//清除标记
                }
                // The first board in either generating status that has a valid task starts one
                // progress query, with this screen as callback. The break ends the whole loop, so
                // boards after it are neither polled nor checked for a change-fail mark.
                int statueTemp = StoryboardModifyManager.getBoardStatus(entity.sort, videoTaskId);
                if (statueTemp == BoardStatus.KL_Generating.id || statueTemp == BoardStatus.Generating.id) {
                    StoryboardModifyTaskEntity task = StoryboardModifyManager.findValidTask(entity.sort, videoTaskId);
                    if (task != null) {
                        StoryboardModifyManager.queryModifySchedule(task.taskId, this);
                        break;
                    }
                }
            }

            // With an adapter and a clicked board, only the data is swapped and the list scrolls
            // to the clicked board's sort, clamped to the last index; for example, sort 7 in a
            // list of 5 goes to position 4. Otherwise a new adapter is made and attached, even if
            // an old one exists.
            if (boardAdapter != null && clickedBoard != null) {
                boardAdapter.setData(entities);
                recyclerView.smoothScrollToPosition(Math.min(clickedBoard.sort, entities.size() - 1));
            } else {
                boardAdapter = new ChangeBoardAdapter(this, videoTaskId);
                recyclerView.setAdapter(boardAdapter);
                AiFuncUtils.setLinearLayout(1, recyclerView);
                boardAdapter.setData(entities);
            }

            // Set after both branches, so a new or a reused adapter reports child taps to
            // onItemChildClick.
            boardAdapter.childClickListener = this;
            // runOnUiThread runs the task at once when already on the main thread and posts it
            // otherwise.
            runOnUiThread(new androidx.activity.BoardRowsRefreshTask(28, this));
        }
    }

    /**
     * Called through StoryboardModifyManager's callback when a board's generation succeeds. A sort
     * not in the list gives -1 and is ignored. Otherwise the adapter's own entity gets the new
     * modifyType, is written back at its position, and its row is redrawn.
     */
    @Override
    public final void onGenerateSuccess(int sort, int modifyType) {
        int position = boardAdapter.indexOfSort(sort);
        if (position > -1) {
            AiStoryBoardEntity board = boardAdapter.getBySort(sort);
            board.modifyType = modifyType;
            boardAdapter.items.set(position, board);
            boardAdapter.notifyItemUpdated(position);
        }
    }

    @Override
    public final void initData() {
        // Read once here; onResume, onClick and every running-task check reuse this value.
        videoTaskId = getIntent().getStringExtra("KEY_BUNDLE_DATA");
        // This screen registers itself so that generation results from StoryboardModifyManager reach it.
        StoryboardModifyManager.callback = this;
    }

    /**
     * The registration is cleared only when it still points at this screen, so a screen that
     * registered after this one keeps receiving results.
     */
    @Override
    public final void releaseData() {
        if (StoryboardModifyManager.callback == this) {
            StoryboardModifyManager.callback = null;
        }
        // This removes every pending callback and message on the shared StoryboardModifyManager handler,
        // not only ones posted from this screen.
        Handler handler = StoryboardModifyManager.handler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Wires the binding's views, registers the permission launcher and the view model observers,
     * and adds the scroll listener. All three observers are bound to this screen's lifecycle.
     */
    @Override
    public final void initViews() {
        backView = binding.ivBack;
        recyclerView = binding.recyclerView;
        generateView = binding.tvGenerate;
        bgmVoiceWidget = binding.bgmVoiceWidget;
        bgmVoiceWidget.setOnBgmVoiceSelectListener(this);
        backView.setOnClickListener(this);
        generateView.setOnClickListener(this);

        PermissionResultCallback callback = new PermissionResultCallback();
        // registerForActivityResult has to be called before the activity is started, so the
        // launcher is made here during setup and not on the tap that needs it.
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), callback);

        // The loading observer drives the spinner, promptResult carries the task detail that leads
        // to the frame list, and composeResult carries the picture upload answer.
        viewModel = new ViewModelProvider(this, new ViewModelFactory()).get(AiChangeBoardListViewModel.class);
        viewModel.loading.observe(this, new LoadingObserver(this));
        viewModel.promptResult.observe(this, new AiFrameListCallback(this));
        viewModel.composeResult.observe(this, new UploadResultObserver(this));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrollStateChanged(RecyclerView recycle, int newState) {
                // State 0 is RecyclerView.SCROLL_STATE_IDLE, so the work runs once per stop and
                // not during drags or flings. The list must also be visible, shown and have a
                // visible rectangle on screen, or nothing runs.
                if (newState == 0) {
                    AiChangeBoardListActivity activity = AiChangeBoardListActivity.this;
                    // 停止滚动后，对屏幕内可见的条目执行任务
                    if (recycle != null && recycle.getVisibility() == View.VISIBLE && recycle.isShown()
                            && recycle.getGlobalVisibleRect(new Rect())) {
                        try {
                            // Defaults to {0, 0} when the layout manager is not linear, so in that
                            // case only row 0 is refreshed.
                            int[] range = new int[2];
                            RecyclerView.LayoutManager layoutManager = recycle.getLayoutManager();
                            if (layoutManager instanceof LinearLayoutManager) {
                                LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
                                // Either position can be -1 when nothing is laid out;
                                // VisibleItemsTask clamps the start at 0.
                                range = new int[]{manager.findFirstVisibleItemPosition(), manager.findLastVisibleItemPosition()};
                            }
                            if (range.length >= 2) {
                                int first = range[0];
                                int last = range[1];
                                // A new task is made only when the range moved. For example, going
                                // from rows 2–5 to 3–6 replaces it, while stopping again on 3–6
                                // reuses it.
                                if (activity.visibleItemsTask == null || activity.visibleItemsTask.first != first || activity.visibleItemsTask.last != last) {
                                    activity.visibleItemsTask = new VisibleItemsTask(activity, first, last);
                                }
                                // The visible-item task runs on the UI thread. A failure to run
                                // it is only printed.
                                activity.runOnUiThread(activity.visibleItemsTask);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }
        });
    }

    /**
     * Reloads on every resume, so the boards are read again after returning from the picker or
     * AmendFramesActivity. NetworkRetryAction starts the same reload.
     */
    @Override
    public final void onResume() {
        super.onResume();
        viewModel.loadFrameList(videoTaskId);
    }

    /**
     * The back arrow and the empty-layout back button finish the screen; the generate button sends
     * the composite-video request.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == backView || view == binding.emptyBack) {
            finish();
        } else if (view == generateView) {
            // The sort of this video's task is passed with isMsgTips false. Any valid task of this
            // video, or the current task of another video, therefore blocks generation and shows
            // its progress instead.
            if (checkRunningTask(StoryboardModifyManager.getTaskSort(videoTaskId), false)) {
                return;
            }
            // The button is disabled before the fast-click check and stays disabled while the
            // request runs. GenerateVideoCallback re-enables it on failure, and a success finishes
            // the screen.
            generateView.setEnabled(false);
            if (ClickGuard.isFastClick(generateView)) {
                generateView.setEnabled(true);
                return;
            }
            // Voice settings start from the task detail and are replaced as a group by a selected
            // voice. For example, a detail timbre "5" with no selection gives 5, while a selected
            // voice with id 9 gives 9 plus that voice's emotion, pitch and speed.
            String speechEmotion = videoTaskDetail.speechEmotion;
            String speechPitch = videoTaskDetail.speechPitch;
            String speechSpeed = videoTaskDetail.speechSpeed;
            int timbreId = NetworkUtils.toInt(videoTaskDetail.timbreId);
            if (selectedVoice != null) {
                speechEmotion = selectedVoice.speechEmotion;
                speechPitch = selectedVoice.speechPitch;
                speechSpeed = selectedVoice.speechSpeed;
                timbreId = selectedVoice.id;
            }
            // The bgm id follows the same rule: the detail's backgroundSoundId unless a bgm was
            // selected in the widget.
            int bgm = NetworkUtils.toInt(videoTaskDetail.backgroundSoundId);
            if (selectedBgm != null) {
                bgm = selectedBgm.id;
            }
            VideoManage.createVideo(videoTaskId, bgm, timbreId, speechEmotion, speechPitch, speechSpeed, new GenerateVideoCallback(this));
        }
    }

    /**
     * Handles taps on three child views of a row. The close view leads to adjusting the picture,
     * the points view to the dynamic-video popup, and the shoot view to replacing the picture with
     * a local one.
     */
    @Override
    public final void onItemChildClick(ViewHolder adapter, View view, Object object, int position) {
        AiStoryBoardEntity data = (AiStoryBoardEntity) object;
        View finalElement = adapter.getView(R.id.view_change_item_close_ll);
        View pointsDetail = adapter.getView(R.id.view_change_item_points);
        View shoot = adapter.getView(R.id.view_change_item_generate_shoot);
        // Set before the fast-click check, so even a tap that is then ignored moves the scroll
        // target for the next reload.
        clickedBoard = data;
        // The close view is passed to the fast-click guard whichever of the three child views was
        // tapped.
        if (ClickGuard.isFastClick(finalElement)) {
            return;
        }
        if (view == finalElement) {// 调整画面
            ChangeReminderManage manage = ChangeReminderManage.getInstance();
            // The status is read before checkRunningTask. isMsgTips true skips task rows on this
            // same board, so only a task on another board of this video, or the current task of
            // another video, blocks the adjustment.
            int status = StoryboardModifyManager.getBoardStatus(data.sort, videoTaskId);
            if (checkRunningTask(data.sort, true)) {
                return;
            }
            // A board that was already adjusted asks for confirmation first. The plain Adjusted
            // status keeps the reminder's own text, while KL_Adjusted replaces it with the
            // again-tip string. Both confirm into showAdjustPicDescribe with the same row
            // position.
            if (status == BoardStatus.Adjusted.id || status == BoardStatus.KL_Adjusted.id) {
                AdjustAgainAction callback = new AdjustAgainAction(this, data, position);
                if (status == BoardStatus.Adjusted.id) {
                    Activity activity = AppContext.getCurrentActivity();
                    PopAlreadyChangeReminder reminder = new PopAlreadyChangeReminder(activity);
                    // The reminder is kept on the ChangeReminderManage singleton and built on the
                    // activity that AppContext reports as current.
                    manage.reminder = reminder;
                    reminder.onConfirm = callback;
                    reminder.showPopupWindow();
                } else {
                    String message = getString(R.string.ai_change_board_again_tip);
                    Activity activity = AppContext.getCurrentActivity();
                    manage.reminder = new PopAlreadyChangeReminder(activity);
                    manage.reminder.tvContent.setText(message);
                    PopAlreadyChangeReminder reminder = manage.reminder;
                    reminder.onConfirm = callback;
                    reminder.showPopupWindow();
                }
            } else {
                showAdjustPicDescribe(data, position);
            }
        } else if (view == pointsDetail) {
            // With isMsgTips false, a valid task on this very board also blocks the dynamic popup.
            if (checkRunningTask(data.sort, false)) {
                return;
            }
            if (dynamicDescribe == null) {
                dynamicDescribe = new PopFrameCreateDynamicDescribe(this);
            }
            // Because the popup is reused, every field set below is set again on each open; the
            // confirm text goes back to the default before the video branch may change it.
            PopFrameCreateDynamicDescribe describe = dynamicDescribe;
            describe.modifyType = data.modifyType;
            String imgUrl = data.imgUrl;
            String videoUrl = data.videoUrl;
            describe.tvConfirm.setText("确定");
            // A board without a video url is shown as a picture whatever its modifyType. With a
            // url, a modifyType above 1 plays the video and offers regeneration.
            if (TextUtils.isEmpty(videoUrl)) {
                describe.modifyType = 1;
            }
            if (describe.modifyType > 1) {
                describe.ivPicture.setVisibility(View.GONE);
                describe.videoView.setVisibility(View.VISIBLE);
                describe.videoGroup.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(videoUrl)) {
                    Toast.makeText(describe.getContext(), "视频链接有误，请重新生成", Toast.LENGTH_SHORT).show();
                } else {
                    describe.videoView.setVideoURI(Uri.parse(videoUrl));
                    describe.videoView.setOnCompletionListener(new DynamicCompletionListener(describe));
                    describe.videoView.setOnPreparedListener(new DynamicPreparedListener(describe));
                    describe.videoView.start();
                    describe.tvConfirm.setText("重新生成");
                }
            } else {
                describe.videoGroup.setVisibility(View.GONE);
                describe.videoView.setVisibility(View.GONE);
                describe.ivPicture.setVisibility(View.VISIBLE);
                ImageLoader.loadImageWithCacheFlag(describe.getContext(), describe.ivPicture, imgUrl, true);
            }
            // The popup takes the board's description, storyboard text and keLingPrePointValue.
            // Its confirm is a DescribeAction built with this screen, the constant 3 and the
            // board.
            describe.inputEditText.setText(data.description);
            describe.tvStoryboard.setText(data.storyboard);
            describe.pointsView.setPointsCount(data.keLingPrePointValue);
            dynamicDescribe.onConfirm = new DescribeAction(this, 3, data);
            dynamicDescribe.showPopupWindow();
        } else if (view == shoot) {// 选择我的图片
            boolean isGo = false;
            // From API 33 (TIRAMISU) the check is READ_MEDIA_IMAGES. Below it,
            // WRITE_EXTERNAL_STORAGE is checked and both read and write storage are requested. -1
            // is PackageManager.PERMISSION_DENIED.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (AppContext.getCurrentActivity().checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) == -1) {
                    // When the stored flag says storage was denied before, a dialog is shown
                    // instead of a new request.
                    if (!SpConfig.isStorePermissionDenied()) {
                        UserManage.requestPermissions(AppContext.getCurrentActivity(), permissionLauncher, getString(R.string.permission_storage_set), Manifest.permission.READ_MEDIA_IMAGES);
                    } else {
                        PermissionUtils.showPermissionDialog(this, 1002, "请开启手机存储权限，为您提供上传图片功能");
                    }
                } else {
                    isGo = true;
                }
            } else {
                if (AppContext.getCurrentActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == -1) {
                    if (!SpConfig.isStorePermissionDenied()) {
                        UserManage.requestPermissions(AppContext.getCurrentActivity(), permissionLauncher, getString(R.string.permission_storage_set), Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    } else {
                        PermissionUtils.showPermissionDialog(this, 1002, "请开启手机存储权限，为您提供上传图片功能");
                    }
                } else {
                    isGo = true;
                }
            }
            // Only a tap made while the permission is already held continues; a tap that triggered
            // a request or the dialog ends here.
            if (!isGo) {
                return;
            }
            ChangeReminderManage manage = ChangeReminderManage.getInstance();
            int status = StoryboardModifyManager.getBoardStatus(data.sort, videoTaskId);
            // Same running-task rule as the dynamic popup: any valid task of this video blocks,
            // this board included.
            if (checkRunningTask(data.sort, false)) {
                return;
            }
            // An adjusted board needs the reminder's confirmation before ReplacePictureAction
            // opens the picker; the return stops the picker from also opening directly below.
            if (status == BoardStatus.Adjusted.id || status == BoardStatus.KL_Adjusted.id) {
                ReplacePictureAction callback = new ReplacePictureAction(this, data);
                if (status == BoardStatus.Adjusted.id) {
                    Activity activity = AppContext.getCurrentActivity();
                    PopAlreadyChangeReminder reminder = new PopAlreadyChangeReminder(activity);
                    manage.reminder = reminder;
                    reminder.onConfirm = callback;
                    reminder.showPopupWindow();
                } else {
                    String message = getString(R.string.ai_change_board_again_tip);
                    Activity activity = AppContext.getCurrentActivity();
                    manage.reminder = new PopAlreadyChangeReminder(activity);
                    manage.reminder.tvContent.setText(message);
                    PopAlreadyChangeReminder reminder = manage.reminder;
                    reminder.onConfirm = callback;
                    reminder.showPopupWindow();
                }
                return;
            }
            // The board travels to the picker as JSON and comes back as tagId in onMediaSelected.
            SelectPictureActivity.start(this, JsonUtil.toJson(data), HomeTab.AI_VIDEO.id, this);
        }
    }

    /**
     * Handles the picker's result. tagId is the board JSON sent to the picker, decoded here to
     * find the board's sort, and the loading flag is set before the upload starts.
     */
    @Override
    public final void onMediaSelected(LocalPictureVideoResult localPictureVideoResult, String tagId) {
        AiStoryBoardEntity entity = pickedBoard = androidx.activity.h.fromJson(AiStoryBoardEntity.class, tagId);
        AiChangeBoardListViewModel model = viewModel;
        model.loading.setValue(Boolean.TRUE);
        // The upload runs on a thread from a new cached pool, keeping it off the main thread. It
        // gets the view model, the picked file path, the board's sort and the task id.
        Executors.newCachedThreadPool().execute(new ImageUploadTask(model, localPictureVideoResult.filePath, entity.sort, videoTaskId));
    }

    /**
     * Keeps the chosen bgm for the next generate tap and re-enables the button with its ready
     * text.
     */
    @Override
    public final void onBgmSelected(BgmVoiceEntity entity) {// 返回配乐
        selectedBgm = entity;
        generateView.setEnabled(true);
        generateView.setText("调整完毕，去生成");
    }

    /**
     * Same for the voice: onClick uses this selection in place of the detail's voice settings.
     */
    @Override
    public final void onVoiceSelected(BgmVoiceEntity entity) {
        selectedVoice = entity;
        generateView.setEnabled(true);
        generateView.setText("调整完毕，去生成");
    }

    /**
     * Takes a progress answer for a modify task. For modifyType 1 the board's row is simply
     * redrawn. For other types, DynamicResultRunnable applies the first image item's status and
     * video url on the main thread. The row-refresh task is posted whatever isSuccess is.
     */
    @Override
    public final void onQueryProgressSuccess(boolean isSuccess, StoryboardModifyTaskEntity task, List<QueryModifyScheduleResult.ImgItemBean> imgItemBeanList) {
        if (isSuccess) {
            if (task.modifyType == 1) {
                int position = boardAdapter.indexOfSort(task.storyboardSort);
                boardAdapter.notifyItemUpdated(position);
            } else {
                // get(0) needs at least one image item whenever the task's modifyType is not 1.
                QueryModifyScheduleResult.ImgItemBean imgItemBean = imgItemBeanList.get(0);
                int status = imgItemBean.status;
                String videoUrl = imgItemBean.videoUrl;
                AiStoryBoardEntity data = boardAdapter.getBySort(task.storyboardSort);
                int position = boardAdapter.indexOfSort(task.storyboardSort);
                runOnUiThread(new DynamicResultRunnable(this, data, status, videoUrl, imgItemBean, position));
            }

        }
        runOnUiThread(new androidx.activity.BoardRowsRefreshTask(28, this));
    }

    /**
     * Decides whether a modify task blocks the action on board sort; if so, it starts showing that
     * task's progress and returns true. It fills a StoryboardPicChange whose status is 0 when
     * free. Status 1 means the manager's current task belongs to another video. Status 2 means a
     * valid task of this video exists on another board, or on any board when isMsgTips is false.
     */
    public final boolean checkRunningTask(int sort, boolean isMsgTips) {
        // 其他页面或本页面存在任务
        String taskId = videoTaskId;
        StoryboardPicChange result = new StoryboardPicChange();
        StoryboardModifyTaskEntity current = StoryboardModifyManager.getCurrentTask();
        if (current != null && !TextUtils.isEmpty(current.videoTaskId)) {
            if (current.videoTaskId.equals(taskId)) {
                // The DAO session is created on the shared GreenDaoMigrator field from the
                // application's database when it has not been opened yet.
                if (GreenDaoMigrator.daoSession == null) {
                    GreenDaoMigrator.daoSession = DaoSessionFactory.create(android.support.v4.media.DatabaseAccess.open(ActivityRegistry.getInstance().application));
                }
                // 本页面中正在修改的分镜序号，0 表示没有
                int createSort = 0;
                // Rows are scanned in load order and the first valid row of this video wins. For
                // example, with isMsgTips true, sort 3 and valid rows on boards 3 and 5, board 3
                // is skipped and createSort becomes 5; with isMsgTips false it would be 3.
                for (StoryboardModifyTaskEntity task : GreenDaoMigrator.daoSession.storyboardModifyTaskEntityDao.loadAll()) {
                    if (TextUtils.isEmpty(task.videoTaskId) || !task.videoTaskId.equals(taskId) || !task.isValid) {
                        continue;
                    }
                    if (isMsgTips && task.storyboardSort == sort) {
                        continue;
                    }
                    createSort = task.storyboardSort;
                    break;
                }
                if (createSort == 0) {
                    result.status = 0;
                } else {
                    result.status = 2;
                    result.mainCreateSort = createSort;
                    // The modify type comes from the manager's current task, not from the row that
                    // supplied createSort.
                    result.mainModifyType = current.modifyType;
                }
            } else {
                // For another video, its sort, ids and modify type are copied so that the other
                // video's boards can be fetched below.
                result.status = 1;
                result.otherSort = StoryboardModifyManager.getTaskSort(current.videoTaskId);
                result.otherVideoId = current.videoId;
                result.otherVideoTaskId = current.videoTaskId;
                result.otherModifyType = current.modifyType;
            }
        } else {
            result.status = 0;
        }
        int status = result.status;
        // Status 2 logs the block, finds the blocking board in this list and asks for its
        // progress. ModifyProgressCallback shows the reminder and passes the answer back to this
        // screen.
        if (status == 2) {
            UserManage.reportLogWithParam(AppContext.context, "changeBoard", "&status=" + status + "&detail=otherBoardChange&sort=" + result.mainCreateSort);
            AiStoryBoardEntity data = boardAdapter.getBySort(result.mainCreateSort);
            int mainCreateSort = result.mainCreateSort;
            int mainModifyType = result.mainModifyType;
            ChangeReminderManage manage = ChangeReminderManage.getInstance();
            manage.queryProgress(videoTaskId, mainCreateSort, new ModifyProgressCallback(this, mainModifyType, data, manage));
            return true;
        } else if (status == 1) {
            UserManage.reportLogWithParam(AppContext.context, "changeBoard", "&status=" + status + "&detail=otherVideoChange&sort=" + result.otherSort + "&taskId=" + result.otherVideoTaskId);
            ((AiFrameListPresenter) getPresenter()).getAiFrameList(result.otherVideoTaskId, new Contact.AiFrameListDataView() {
                @Override
                public final Context getViewContext() {
                    return AiChangeBoardListActivity.this;
                }

                @Override
                public final void hideLoading() {
                    AiChangeBoardListActivity.this.hideLoading();
                }

                @Override
                public final void onAiFrameListResult(int statusCode, List<AiStoryBoardEntity> entities, String error) {
                    JsonUtil.toJson(entities);
                    // statusCode 1 is the success answer here. An empty list marks the current
                    // task invalid, saves it and logs the cleanup.
                    if (statusCode == 1) {
                        if (entities == null || entities.size() <= 0) {
                            StoryboardModifyTaskEntity task = StoryboardModifyManager.getCurrentTask();
                            if (task != null) {
                                task.isValid = false;
                                if (GreenDaoMigrator.daoSession == null) {
                                    GreenDaoMigrator.daoSession = DaoSessionFactory.create(android.support.v4.media.DatabaseAccess.open(ActivityRegistry.getInstance().application));
                                }
                                GreenDaoMigrator.daoSession.storyboardModifyTaskEntityDao.update(task);
                            }
                            UserManage.reportLogWithParam(AppContext.context, "changeBoard", "&clean=1" + "&status=" + status + "&detail=otherVideoChange&sort=" + result.otherSort + "&taskId=" + result.otherVideoTaskId);
                        } else {
                            // Otherwise the board with the recorded sort is looked up and its
                            // progress queried; a list without that sort leads to nothing being
                            // shown.
                            for (int i = 0; i < entities.size(); i++) {
                                AiStoryBoardEntity data = entities.get(i);
                                int otherSort = result.otherSort;
                                if (data.sort == otherSort) {
                                    ChangeReminderManage manage = ChangeReminderManage.getInstance();
                                    manage.queryProgress(result.otherVideoTaskId, otherSort, new ModifyProgressCallback(AiChangeBoardListActivity.this, result.otherModifyType, data, manage));
                                    return;
                                }
                            }
                        }
                    } else if (!TextUtils.isEmpty(error)) {
                        AiChangeBoardListActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public final void run() {
                                Toast.makeText(AiChangeBoardListActivity.this, error, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }

                @Override
                public final void showLoading() {
                    AiChangeBoardListActivity.this.showLoading();
                }
            });
            return true;
        }
        return false;
    }

    /**
     * Opens the adjust flow for a board. The sort argument is the row position, passed on 1-based.
     * When FuncUsePermHelper.checkFuncUsePerm returns true, nothing opens.
     */
    public final void showAdjustPicDescribe(AiStoryBoardEntity data, int sort) {
        if (FuncUsePermHelper.checkFuncUsePerm(HomeTab.AI_VIDEO.id)) {
            return;
        }
        int status = StoryboardModifyManager.getBoardStatus(data.sort, videoTaskId);
        // A board that is generating or at the choose-picture step goes straight to
        // AmendFramesActivity; for example, row 0 is passed as 1.
        if (status == BoardStatus.Generating.id || status == BoardStatus.ChoosePic.id) {
            AmendFramesActivity.start(this, videoTaskId, data, sort + 1, videoTaskDetail.videoSize);
        } else {
            // The popup is created once and reused, so the board, the confirm text and modifyType
            // are set again on every open.
            if (adjustPicDescribe == null) {
                adjustPicDescribe = new PopAdjustPicDescribe(this);
            }
            PopAdjustPicDescribe describe = adjustPicDescribe;
            describe.board = data;
            describe.tvConfirm.setText("确定");
            describe.modifyType = data.modifyType;
            String imgUrl = data.imgUrl;
            String videoUrl = data.videoUrl;
            // Same display rule as the dynamic popup: no video url forces picture mode, and
            // otherwise a modifyType above 1 plays the video.
            if (TextUtils.isEmpty(videoUrl)) {
                describe.modifyType = 1;
            }
            if (describe.modifyType > 1) {
                describe.ivPicture.setVisibility(View.GONE);
                describe.videoView.setVisibility(View.VISIBLE);
                describe.videoGroup.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(videoUrl)) {
                    Toast.makeText(describe.getContext(), "视频链接有误，请重新生成", Toast.LENGTH_SHORT).show();
                } else {
                    describe.videoView.setVideoURI(Uri.parse(videoUrl));
                    describe.videoView.setOnCompletionListener(new AdjustCompletionListener(describe));
                    describe.videoView.setOnPreparedListener(new AdjustPreparedListener(describe));
                    describe.videoView.start();
                    describe.tvConfirm.setText("重新生成");
                }
            } else {
                describe.videoGroup.setVisibility(View.GONE);
                describe.videoView.setVisibility(View.GONE);
                describe.ivPicture.setVisibility(View.VISIBLE);
                ImageLoader.loadImageWithCacheFlag(describe.getContext(), describe.ivPicture, imgUrl, true);
            }
            // The board's screenDescription is shown for editing. The storyboard narration gets a
            // label prefix, and prePointValue is shown in the points view.
            describe.inputEdit.setText(data.screenDescription);
            describe.tvStoryboard.setText("画面旁白：\n" + data.storyboard);
            describe.pointsView.setPointsCount(data.prePointValue);
            // Confirming hands the edited text, the board and the same row position to
            // AdjustConfirmAction.
            adjustPicDescribe.onConfirm = new AdjustConfirmAction(this, data, sort);
            adjustPicDescribe.showPopupWindow();
        }
    }

    /** Shows or hides the loading state as the view model says. */
    public static final class LoadingObserver implements Observer<Boolean> {
        public final AiChangeBoardListActivity activity;

        public LoadingObserver(AiChangeBoardListActivity activity) {
            this.activity = activity;
        }

        /**
         * The Boolean is unboxed here: true shows the loading state and false hides it.
         */
        @Override
        public void onChanged(Boolean loading) {
            if (loading) {
                activity.showLoading();
            } else {
                activity.hideLoading();
            }
        }
    }

    /** The task detail answer: keeps the detail, binds the bgm/voice widget, then loads the boards. */
    public static final class AiFrameListCallback implements Observer<String> {
        public final AiChangeBoardListActivity activity;

        public AiFrameListCallback(AiChangeBoardListActivity activity) {
            this.activity = activity;
        }

        /**
         * Empty json shows a network toast and keeps the screen. A code other than 1 shows msg if
         * there is one and finishes the screen.
         */
        @Override
        public void onChanged(String json) {
            if (TextUtils.isEmpty(json)) {
                Toast.makeText(activity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
                return;
            }
            JsonObjectWrapper wrapper = JsonParser.parse(json);
            if (wrapper.getInteger("code") != 1) {
                String msg = wrapper.getString("msg");
                if (!TextUtils.isEmpty(msg)) {
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                }
                activity.finish();
                return;
            }
            // The "result" object becomes the task detail before the frame list is requested, so
            // the detail is already set by the time onAiFrameListResult fills the list.
            activity.videoTaskDetail = android.support.v4.media.AppHelper.fromJson(MivoViaTaskDetailEntity.class, wrapper.getString("result"));
            activity.bgmVoiceWidget.bindTaskDetail(activity.videoTaskDetail);
            ((AiFrameListPresenter) activity.getPresenter()).getAiFrameList(activity.videoTaskId, activity);
        }
    }

    /** The answer of the picture upload: success reloads the boards, a failure shows its message. */
    public static final class UploadResultObserver implements Observer<String> {
        public final AiChangeBoardListActivity activity;

        public UploadResultObserver(AiChangeBoardListActivity activity) {
            this.activity = activity;
        }

        /**
         * Empty json shows a network toast. Code 1 reloads the boards through the presenter into
         * onAiFrameListResult. Any other code shows msg and reports the request error with the
         * code.
         */
        @Override
        public void onChanged(String json) {
            if (TextUtils.isEmpty(json)) {
                Toast.makeText(activity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
                return;
            }
            JsonObjectWrapper wrapper = JsonParser.parse(json);
            Integer code = wrapper.getInteger("code");
            if (code == 1) {
                ((AiFrameListPresenter) activity.getPresenter()).getAiFrameList(activity.videoTaskId, activity);
            } else {
                String msg = wrapper.getString("msg");
                if (!TextUtils.isEmpty(msg)) {
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                }
                UserManage.reportRequestErrorWithExtra("uploadCommit", msg, "&code=" + code);
            }
        }
    }

    /** Retry of the network popup: closes it and loads the task again. */
    public static final class NetworkRetryAction implements PopNetworkRemind.Callback2 {
        public final AiChangeBoardListActivity activity;

        public NetworkRetryAction(AiChangeBoardListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClose() {
        }

        /**
         * Dismisses the popup and starts the same reload as onResume.
         */
        @Override
        public void onRetry() {
            activity.networkRemind.dismiss();
            activity.viewModel.loadFrameList(activity.videoTaskId);
        }
    }

    /** Redraws the rows that were visible when scrolling stopped. */
    public static final class VisibleItemsTask implements Runnable {
        public final AiChangeBoardListActivity activity;
        public final int first;
        public final int last;

        public VisibleItemsTask(AiChangeBoardListActivity activity, int first, int last) {
            this.activity = activity;
            this.first = first;
            this.last = last;
        }

        /**
         * The loop starts at first clamped to 0 and stops after last or at the adapter's last
         * item. For example, first -1 and last 3 with 2 items redraws rows 0 and 1. A null adapter
         * redraws nothing.
         */
        @Override
        public void run() {
            ChangeBoardAdapter adapter = activity.boardAdapter;
            for (int i = Math.max(first, 0); adapter != null && i <= last && i < adapter.items.size(); i++) {
                adapter.notifyItemUpdated(i);
            }
        }
    }

    /** Answer of the composite-video request: opens its progress, or lets the user try again. */
    public static final class GenerateVideoCallback implements Contact.CompositeVideoCallBack {
        public final AiChangeBoardListActivity activity;

        public GenerateVideoCallback(AiChangeBoardListActivity activity) {
            this.activity = activity;
        }

        /**
         * Closes any open schedule screen through ActivityRegistry, opens the schedule for the
         * returned json and finishes this screen.
         */
        @Override
        public void onSuccess(String json) {
            ActivityRegistry.getInstance().finishScheduleActivity();
            ActionRouter.getInstance().openSchedule(json);
            activity.finish();
        }

        /**
         * The UI work runs on the main thread. The button is re-enabled, a network-error code gets
         * the network message and any other code a generic failure text.
         */
        @Override
        public void onFailure(int code) {
            activity.runOnUiThread(() -> {
                activity.generateView.setEnabled(true);
                Toast.makeText(activity, code == ResultCode.NetworkError.code ? "无法连接到网络，请检查网络连接" : "视频合成失败，请重试", Toast.LENGTH_SHORT).show();
            });
        }
    }

    /** Confirm of the "already changed" reminder before adjusting a board again. */
    public static final class AdjustAgainAction implements PopAlreadyChangeReminder.ConfirmListener {
        public final AiChangeBoardListActivity activity;
        public final AiStoryBoardEntity data;
        public final int position;

        public AdjustAgainAction(AiChangeBoardListActivity activity, AiStoryBoardEntity data, int position) {
            this.activity = activity;
            this.data = data;
            this.position = position;
        }

        /**
         * Opens the adjust popup or screen for the same board and row position once the reminder
         * is confirmed.
         */
        @Override
        public void onConfirm() {
            activity.showAdjustPicDescribe(data, position);
        }
    }

    /** Confirm of the "already changed" reminder before replacing a board's picture: opens the picker. */
    public static final class ReplacePictureAction implements PopAlreadyChangeReminder.ConfirmListener {
        public final AiChangeBoardListActivity activity;
        public final AiStoryBoardEntity data;

        public ReplacePictureAction(AiChangeBoardListActivity activity, AiStoryBoardEntity data) {
            this.activity = activity;
            this.data = data;
        }

        /**
         * Sends the board as JSON to the picker, so onMediaSelected can decode it the same way as
         * a direct pick.
         */
        @Override
        public void onConfirm() {
            SelectPictureActivity.start(activity, JsonUtil.toJson(data), HomeTab.AI_VIDEO.id, activity);
        }
    }

    /** Confirm of the adjust popup: a new description is kept on the board, then the pictures are made. */
    public static final class AdjustConfirmAction implements PopCreateDynamicDescribe.DescribeListener {
        public final AiChangeBoardListActivity activity;
        public final AiStoryBoardEntity data;
        public final int position;

        public AdjustConfirmAction(AiChangeBoardListActivity activity, AiStoryBoardEntity data, int position) {
            this.activity = activity;
            this.data = data;
            this.position = position;
        }

        /**
         * A non-empty text that differs from the current screenDescription replaces it and sets
         * isChangeDes; empty or unchanged text leaves both as they were. The board then opens in
         * AmendFramesActivity at position + 1.
         */
        @Override
        public void onConfirm(String content) {
            if (!TextUtils.isEmpty(content) && !content.equals(data.screenDescription)) {
                data.screenDescription = content;
                data.isChangeDes = true;
            }
            AmendFramesActivity.start(activity, activity.videoTaskId, data, position + 1, activity.videoTaskDetail.videoSize);
        }
    }

    /** Shows the end of a board's dynamic-video task: a finished video goes into its row, a failure is told. */
    public static final class DynamicResultRunnable implements Runnable {
        public final AiChangeBoardListActivity activity;
        public final AiStoryBoardEntity data;
        public final int status;
        public final String videoUrl;
        public final QueryModifyScheduleResult.ImgItemBean item;
        public final int position;

        public DynamicResultRunnable(AiChangeBoardListActivity activity, AiStoryBoardEntity data, int status, String videoUrl, QueryModifyScheduleResult.ImgItemBean item, int position) {
            this.activity = activity;
            this.data = data;
            this.status = status;
            this.videoUrl = videoUrl;
            this.item = item;
            this.position = position;
        }

        /**
         * A null board or negative position does nothing. Status 4 stores the video url and sets
         * modifyType 2 on the board at its position, and statuses 2 and 3 show a failure toast.
         * The row is redrawn in every case that passes the first check.
         */
        @Override
        public void run() {
            if (data == null || position < 0) {
                return;
            }
            if (status == 4) {
                data.videoUrl = videoUrl;
                data.modifyType = 2;
                activity.boardAdapter.items.set(position, data);
            } else if (status == 2 || status == 3) {
                Toast.makeText(activity, "动态画面生成失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }
            activity.boardAdapter.notifyItemUpdated(position);
        }
    }

    /** Progress of the board whose modify task blocks the tap: told once in a reminder, and passed on to this page. */
    public static final class ModifyProgressCallback implements Contact.GenerateImgCallBack {
        public final AiChangeBoardListActivity activity;
        public final int modifyType;
        public final AiStoryBoardEntity data;
        public final ChangeReminderManage manage;
        /**
         * Makes sure the reminder is shown once per callback instance, even if progress is
         * reported more than once.
         */
        public boolean shown;

        public ModifyProgressCallback(AiChangeBoardListActivity activity, int modifyType, AiStoryBoardEntity data, ChangeReminderManage manage) {
            this.activity = activity;
            this.modifyType = modifyType;
            this.data = data;
            this.manage = manage;
        }

        @Override
        public void onGenerateSuccess(int sort, int modifyType) {
        }

        /**
         * The sort comes from the stored board, or from the task when the board was not found in
         * the list. modifyType 2 selects the video-generation message and any other the adjusting
         * one; for example, sort 4 with type 2 puts 4 into the video message.
         */
        @Override
        public void onQueryProgressSuccess(boolean isSuccess, StoryboardModifyTaskEntity task, List<QueryModifyScheduleResult.ImgItemBean> imgs) {
            if (!shown) {
                shown = true;
                int sort = data != null ? data.sort : task.storyboardSort;
                String text = String.format(Locale.getDefault(), modifyType == 2 ? "第%s幕视频画面正在生成中，请稍后再试" : "第%s幕画面正在调整中，请稍后再试", sort);
                activity.runOnUiThread(() -> {
                    manage.reminder = new PopAlreadyChangeReminder(activity);
                    manage.reminder.tvContent.setText(text);
                    manage.reminder.showPopupWindow();
                });
            }
            // Only answers for this screen's video are passed to onQueryProgressSuccess; progress
            // of another video's task only shows the reminder.
            if (activity.videoTaskId.equals(task.videoTaskId)) {
                activity.onQueryProgressSuccess(isSuccess, task, imgs);
            }
        }

        @Override
        public void onFailure(int type, String msg) {
        }
    }
}
