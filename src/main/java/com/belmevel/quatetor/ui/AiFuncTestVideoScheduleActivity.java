/*
 * Replays a stored result video as though it were being generated, but only when
 * UserManage.isDebugChannel() is true: initData feeds storyboard frames from the user bean into
 * onScheduleFinished once per second, while a second loop pushes progress values through
 * updateProgress. Most callbacks from VideoManage and the clip views reach the views through
 * runOnUiThread or through the main-looper handler created in initViews. That handler also carries
 * the step animator, the playback ticker and the delayed first-frame and seek tasks. The play
 * button and pausePlayback share the playing flag and progressTicker, and onPause always pauses.
 * Four test arguments are restored from aiFuncTestTargetArgMap under keys 0 to 3, and the four
 * listener classes write them back under the same keys.
 */
package com.belmevel.quatetor.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.airbnb.lottie.LottieAnimationView;
import com.belmevel.quatetor.manage.VideoManage;
import com.belmevel.quatetor.pop.PopVideoScript;
import com.belmevel.quatetor.widgets.QuateTorEffectProgressBar;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.entities.MivoViaTaskDetailEntity;
import com.belmevel.baselib.entities.StoryBoardImgBean;
import com.belmevel.baselib.entities.VideoScheduleBean;
import com.belmevel.baselib.manager.ActivityRegistry;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.HttpResult;
import com.belmevel.baselib.utils.ExecutorHolder;
import com.belmevel.baselib.utils.ImageLoader;
import com.belmevel.baselib.utils.ViewAnimatorHelper;
import com.belmevel.baselib.widgets.QuateTorVideoClipView;
import com.belmevel.baselib.widgets.QuateTorVideoLoadClipView;
import com.belmevel.baselib.widgets.QuateTorVideoView;

import app.lorrotor.HomeTab;
import app.async.UiTaskRunnable;
import app.dispatch.MultiTaskRunnable;
import app.dispatch.TaskRunnable;
import app.dispatch.VisibilityTask;
import bindings.AiFuncTestVideoScheduleBinding;
import com.belmevel.baselib.utils.ToastUtils;
import app.core.AppContext;
import callbacks.ScheduleListener;
import app.time.DurationLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 测试方法用
 */
public class AiFuncTestVideoScheduleActivity extends BaseBindActivity<BasePresenter> implements VideoManage.VideoScheduleListener,
        VideoManage.VideoProgressListener, VideoManage.TaskDetailCallback, QuateTorVideoClipView.VideoSeekCallback, QuateTorVideoLoadClipView.BoardSelectListener,  ScheduleListener {

    public ImageView backButton;

    public PopVideoScript scriptPopup;
    public ImageView playButton;
    public ImageView statusIcon;
    public ImageView spinnerView;
    public TextView hintText;
    public TextView titleText;

    public Group loadingGroup;
    /**
     * True while the play button has started playback. onClick toggles it and pausePlayback forces
     * it false, so the first tap after onPause resumes playback.
     */
    public boolean playing;
    public Group storyboardGroup;
    public QuateTorVideoView videoView;
    public TextView timeText;
    /**
     * Position returned through onActivityResult. It comes from an int extra, so it only ever
     * holds whole numbers.
     */
    public float currentSeconds;
    public View generatingHint;
    public View generatingOverlay;

    public QuateTorEffectProgressBar effectProgressBar;
    public Handler handler;

    public ImageView openPlayerButton;
    public TextView scriptText, statusText;
    public QuateTorVideoClipView progressClipView;
    public QuateTorVideoLoadClipView loadClipView;
    public TextView pendingText;
    /**
     * Posted in initViews and removed in onProgressChanged once real progress arrives.
     */
    public ViewWidthAnimator stepAnimator;
    public Group readyGroup;
    public View progressContainer;
    public EditText firstArgInput;
    public EditText secondArgInput;
    public CheckBox firstArgCheck;
    public CheckBox secondArgCheck;


    public ImageView moreButton;
    public AiFuncTestVideoScheduleBinding binding;
    /**
     * Created on the first play tap and then reused. It is removed from the handler before each
     * post and on pause, so these paths never queue a second copy.
     */
    public PeriodicRefreshRunnable progressTicker;
    /**
     * Default for the returned duration extra; only values above it trigger a replay and seek.
     */
    public static final int NO_ACTION = 0;

    /**
     * Starts from whatever AppContext.getCurrentActivity() returns. The task id travels under
     * KEY_TASK_ID and is read back in initData.
     */
    public static void launch(String taskId) {
        Activity activity = AppContext.getCurrentActivity();
        Intent intent = new Intent(activity, AiFuncTestVideoScheduleActivity.class);
        intent.putExtra("KEY_TASK_ID", taskId);
        activity.startActivity(intent);
    }

    /**
     * Task id from the launch intent, used for the script popup's like state, the player hand-off
     * and the video path lookup.
     */
    public String taskId;

    @Override
    public final void initData() {
        taskId = getIntent().getStringExtra("KEY_TASK_ID");
        // The simulated run happens only on this channel; otherwise initData just stores the task
        // id.
        if (UserManage.isDebugChannel()) {
            VideoScheduleBean scheduleBean = new VideoScheduleBean();
            HashMap<Integer, String> aiFuncTestResultVideoMap = UserManage.getUserBean().aiFuncTestResultVideoMap;
            HashMap<Integer, String> mivoViaFuncTestFrameMap = UserManage.getUserBean().mivoViaFuncTestFrameMap;
            HashMap<Integer, String> aiFuncTestFrameScriptMap = UserManage.getUserBean().aiFuncTestFrameScriptMap;
            List<StoryBoardImgBean> scheduleBeans = new ArrayList<>();

            // Key 3000 of the result video map holds the video used for every frame; without it
            // the run stops after a toast.
            String result = aiFuncTestResultVideoMap.get(3000);
            if (TextUtils.isEmpty(result)) {
                Toast.makeText(AiFuncTestVideoScheduleActivity.this, "请初始化需要展示的视频文件", Toast.LENGTH_SHORT).show();
                return;
            }

            // Builds the storyboard one frame per tick, 1000 ms apart, and republishes the growing
            // bean after each frame so the screen fills in step by step.
            handler.post(new Runnable() {
                // Next frame key and also the insert position; it always equals the list size, so
                // add(index, ...) appends.
                int index = 0;

                @Override
                public void run() {
                    int totalSize = mivoViaFuncTestFrameMap.size();

                    // An empty frame map makes index 0 equal to the size at once, so the run
                    // finishes with no frames and the division below is never reached.
                    if (index == totalSize) {
                        //全部解析完进行后续操作
                        if (!scheduleBeans.isEmpty()) {
                            scheduleBean.scheduleImgUrl = scheduleBeans.get(0).imgUrl;
                        }
                        // isOver moves from "1", set on every frame tick, to "2" here after the
                        // last frame; scheduleImgUrl stays unset when no frame was added.
                        scheduleBean.isOver = String.valueOf(2);
                        onScheduleFinished(scheduleBean);

                        // One second after the final bean is published, a MultiTaskRunnable with
                        // code 25 receives it.
                        handler.postDelayed(new MultiTaskRunnable(AiFuncTestVideoScheduleActivity.this, 25, scheduleBean), 1000);
                        return;
                    }
                    int key = index;
                    // Frames are read by keys 0 to size-1: the subtitle comes from the script map
                    // and the image from the frame map.
                    String value = aiFuncTestFrameScriptMap.get(key);

                    String value1 = mivoViaFuncTestFrameMap.get(index);

                    StoryBoardImgBean imgBean = new StoryBoardImgBean();
                    int frameTime = UserManage.getUserBean().aiFuncTestFrameTime;

                    // Spreads 136000 across the frames, so 4 frames give 34000 each and 3 give
                    // 45333. A non-zero aiFuncTestFrameTime replaces this value for every frame.
                    int i = (int) (136 * 1000 / (long) totalSize);
                    imgBean.imgUrl = value1;
                    imgBean.duration = frameTime == 0 ? i : frameTime;
                    imgBean.subtitle = value;
                    imgBean.videoUrl = result;
                    scheduleBeans.add(index, imgBean);

                    // Every tick rewrites the same header fields on the shared bean, with duration
                    // fixed at "136".
                    String aiFuncTestVideoSize = UserManage.getUserBean().aiFuncTestVideoSize;
                    scheduleBean.videoUrl = result;
                    scheduleBean.videoSize = aiFuncTestVideoSize;
                    scheduleBean.isOver = String.valueOf(1);
                    scheduleBean.duration = String.valueOf(136);

                    scheduleBean.totalStoryboardNum = totalSize;
                    scheduleBean.storyboardImgListResps = scheduleBeans;

                    // The same bean object is published on every tick; onScheduleFinished hands it
                    // to DispatchRunnable on the UI thread.
                    onScheduleFinished(scheduleBean);
                    index++;
                    handler.postDelayed(this, 1000);
                }
            });

            //传递进度
            handler.post(new Runnable() {
                float progress = 0;

                @Override
                public void run() {
                    // Reports progress times UserManage.maxCountX every 30 ms. The value at 100 is
                    // still reported before the loop stops, so 101 updates go out over roughly
                    // three seconds.
                    updateProgress(String.valueOf(progress * UserManage.maxCountX));
                    if (progress >= 100) {
                        return;
                    }
                    progress++;

                    handler.postDelayed(this, 30);
                }
            });

        }

    }

    @Override
    public final void releaseData() {
        // Clears the static callback held by UserManage when this screen releases its data.
        UserManage.callbackV = null;
    }

    @Override
    public final void initViews() {
        // Main-looper handler shared by every task this screen posts; it must exist before
        // anything is posted to it.
        handler = new Handler(Looper.getMainLooper());
        ActivityRegistry.getInstance().register(this);
        backButton = binding.backButton;
        scriptText = binding.scriptText;
        moreButton = binding.moreButton;
        statusIcon = binding.statusIcon;

        progressContainer = binding.progressContainer;
        readyGroup = binding.readyGroup;
        pendingText = binding.pendingText;
        spinnerView = binding.spinnerView;
        effectProgressBar = binding.effectProgressBar;
        titleText = binding.titleText;
        hintText = binding.hintText;
        loadingGroup = binding.loadingGroup;
        storyboardGroup = binding.storyboardGroup;
        videoView = binding.videoView;
        timeText = binding.timeText;
        statusText = binding.statusText;
        playButton = binding.playButton;
        generatingOverlay = binding.generatingOverlay;
        openPlayerButton = binding.openPlayerButton;
        generatingHint = binding.generatingHint;
        progressClipView = binding.progressClipView;
        loadClipView = binding.loadClipView;
        firstArgInput = binding.firstArgInput;
        secondArgInput = binding.secondArgInput;
        firstArgCheck = binding.firstArgCheck;
        secondArgCheck = binding.secondArgCheck;
        // The list order fixes the map keys: 0 and 1 are the text inputs, 2 and 3 the check boxes.
        // These match the keys the four listeners write.
        ArrayList<View> arrayList = new ArrayList<>();
        arrayList.add(firstArgInput);
        arrayList.add(secondArgInput);
        arrayList.add(firstArgCheck);
        arrayList.add(secondArgCheck);
        HashMap<Integer, String> aiFuncTestTargetArgMap = UserManage.getUserBean().aiFuncTestTargetArgMap;
        for (int i = 0; i < arrayList.size(); i++) {
            String value = aiFuncTestTargetArgMap.get(i);
            View view = arrayList.get(i);
            // A missing key gives null, and parseBoolean(null) is false, so an unset check box
            // starts unchecked.
            if (view instanceof EditText) {
                ((EditText) view).setText(value);
            } else if (view instanceof CheckBox) {
                ((CheckBox) view).setChecked(Boolean.parseBoolean(value));
            }
        }
        // Listeners are attached only after the values are restored, so restoring them does not
        // trigger a save back to the user bean.
        firstArgInput.addTextChangedListener(new FirstArgTextWatcher(aiFuncTestTargetArgMap));
        secondArgInput.addTextChangedListener(new SecondArgTextWatcher(aiFuncTestTargetArgMap));
        firstArgCheck.setOnCheckedChangeListener(new FirstArgCheckListener(aiFuncTestTargetArgMap));
        secondArgCheck.setOnCheckedChangeListener(new SecondArgCheckListener(aiFuncTestTargetArgMap));
        backButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        generatingOverlay.setOnClickListener(this);
        openPlayerButton.setOnClickListener(this);
        generatingHint.setOnClickListener(this);
        // The back gesture leads to the same history screen as the back button.
        getOnBackPressedDispatcher().addCallback(new androidx.activity.OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                openHistory();
            }
        });
        runOnUiThread(new FuncTestResetRunnable(this, 0));

        // Initial ready state: the progress container and ready group are visible and the pending
        // text is hidden until onProgressChanged swaps them.
        readyGroup.setVisibility(View.VISIBLE);
        pendingText.setVisibility(View.GONE);
        statusIcon.setImageResource(2131755054);
        progressContainer.setVisibility(View.VISIBLE);

        //旋转
        ViewAnimatorHelper rotateAnimator = new ViewAnimatorHelper();
        rotateAnimator.init(this);
        rotateAnimator.target =spinnerView;
        rotateAnimator.repeatCount= -1;
        // 禁用加速减速，保持匀速
        rotateAnimator.interpolator =new LinearInterpolator();
        // One 0-to-360 turn every 2000 ms, repeated as repeatCount -1 requests.
        rotateAnimator.addRotationAnimator(2000, 0f, 360f);
        rotateAnimator.startAnimation(0);

        stepAnimator = new ViewWidthAnimator(this, new int[]{25, 19, 13, 6, 0});
        // Any earlier copy is removed before posting so only one instance runs.
        handler.removeCallbacks(stepAnimator);
        handler.post(stepAnimator);


    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first, then this screen's own views are matched by identity.
        super.onClick(v);
        if (v == backButton) {
            openHistory();
        } else if (v == moreButton) {

        } else if (v == playButton) {
            // Flips the shared flag. When it becomes true, the video resumes, the clip strip
            // scrolls and the ticker starts; when false, everything goes through pausePlayback.
            playing = !playing;
            if (playing) {
                ImageLoader.loadImageWithCacheFlag(this, playButton, 2131755565, true);
                videoView.resumePlayback();
                QuateTorVideoClipView clipView = progressClipView;
                // Scrolls the whole strip width at video speed: a totalSeconds of 10 at 50 pixels
                // per second moves 500 px over 10000 ms.
                clipView.recyclerView.smoothScrollBy((int) (clipView.totalSeconds * clipView.pixelsPerSecond), 0, new LinearInterpolator(), clipView.totalSeconds * 1000);
                updateTimeText();
                // The ticker is created once, then unqueued and reposted so a second tap cannot
                // stack copies.
                if (progressTicker == null) {
                    progressTicker = new PeriodicRefreshRunnable(this);
                }
                handler.removeCallbacks(progressTicker);
                handler.post(progressTicker);
            } else {
                pausePlayback();
            }
        } else if (v == generatingOverlay || v == generatingHint) {
            // Both generation placeholders only show a toast.
            Toast.makeText(AiFuncTestVideoScheduleActivity.this, "视频生成中，请稍候", Toast.LENGTH_SHORT).show();
        } else if (v == openPlayerButton) {
            // Hands the current playback position and the task id to the full player.
            MivoViaPlayActivity.startForTask(videoView.getVideoView().getCurrentPosition(), taskId);
        }
    }

    /**
     * Reverts the play icon, pauses the inner video view, nudges the clip strip and stops the
     * ticker. It is called from the play toggle and from onPause.
     */
    public final void pausePlayback() {
        ImageLoader.loadImageWithCacheFlag(this, playButton, 2131755564, true);
        videoView.getVideoView().pause();
        progressClipView.nudgeTouch();
        handler.removeCallbacks(progressTicker);
        playing = false;
    }

    @Override
    public final void onTaskDetailResult(int code, HttpResult<MivoViaTaskDetailEntity> response) {
        // Result delivery is not tied to the main thread, so all view work is posted to it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Code 1 is the only success path. Any other code hides the script button and
                // shows the response message when one is present.
                if (code == 1) {
                    MivoViaTaskDetailEntity detail = response.result;
                    String script = detail.script;
                    // Preview shows at most 50 characters without line breaks
                    scriptText.setText(!TextUtils.isEmpty(script)
                            ? script.length() > 50 ? script.substring(0, 50).replaceAll("\n", "")
                            : script.replaceAll("\n", "") : "");
                    // Newlines are removed after the cut, so a 50-character slice containing line
                    // breaks shows fewer than 50 characters. The detail view gets the full script.
                    binding.scriptDetailText.setText(detail.script);
                    binding.scriptButton.setVisibility(View.VISIBLE);
                    binding.scriptButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String fullScript = detail.script;
                            int scriptLikeOrDislike = detail.scriptLikeOrDislike;
                            // The popup is built once: its like state and text are set only at
                            // creation, so later taps reuse the values from the first detail.
                            if (scriptPopup == null) {
                                PopVideoScript popup = new PopVideoScript(AiFuncTestVideoScheduleActivity.this);
                                scriptPopup = popup;
                                popup.likeView.setState(scriptLikeOrDislike, taskId);
                                popup.contentText.setText(fullScript);
                            }
                            scriptPopup.showPopupWindow();
                        }
                    });
                    return;
                }
                binding.scriptButton.setVisibility(View.GONE);
                // A null response skips the toast.
                if (response != null) {
                    String msg = response.msg;
                    if (!TextUtils.isEmpty(msg)) {
                        ToastUtils.show(msg, 0);
                    }
                }
            }
        });
    }

    @Override
    public final void onProgressChanged(VideoScheduleBean scheduleBean) {
        // Publishes the bean on the UI thread and hands it to a background UiTaskRunnable with
        // code 11. It then switches the screen from the ready state to the pending state.
        runOnUiThread(new DispatchRunnable(this, 0, scheduleBean));

        ExecutorHolder.getInstance().getExecutor().submit(new UiTaskRunnable(this, 11, scheduleBean));

        // These view calls run directly, not through runOnUiThread, so this callback must be
        // invoked on the main thread.
        handler.removeCallbacks(stepAnimator);
        readyGroup.setVisibility(View.GONE);
        pendingText.setVisibility(View.VISIBLE);
        statusIcon.setImageResource(2131755696);
        progressContainer.setVisibility(View.GONE);

        binding.scriptButton.setVisibility(View.VISIBLE);
        binding.scriptButton.setOnClickListener(new FuncTestScriptClickListener(this));
    }

    @Override
    public final void onProgressStatus(boolean succeeded) {
        runOnUiThread(new VisibilityTask( 3,this, succeeded));
    }

    @Override
    public final void onScheduleFinished(VideoScheduleBean scheduleBean) {
        // initData calls this once per frame tick with the same bean instance.
        runOnUiThread(new DispatchRunnable(this, 0, scheduleBean));
    }

    @Override
    public final void updateProgress(String message) {
        runOnUiThread(new TaskRunnable(this, 19, message));
    }

    @Override
    public final View inflateContentView() {
        // Inflated without a parent; every listed child is looked up before the binding is built.
        View root = getLayoutInflater().inflate(2131558441, null, false);
        // Every required child must be present, otherwise the missing id is reported
        int id;
        // id is assigned before each lookup so that, after a break, it names the view that was not
        // found.
        missingId:
        {
            id = 2131361911;
            QuateTorEffectProgressBar progressBar = (QuateTorEffectProgressBar) ViewFinder.find(id, root);
            if (progressBar == null) {
                break missingId;
            }
            id = 2131361942;
            QuateTorVideoClipView clipView = (QuateTorVideoClipView) ViewFinder.find(id, root);
            if (clipView == null) {
                break missingId;
            }
            id = 2131361957;
            QuateTorVideoLoadClipView loadClip = (QuateTorVideoLoadClipView) ViewFinder.find(id, root);
            if (loadClip == null) {
                break missingId;
            }
            id = 2131362002;
            QuateTorVideoView boxVideoView = (QuateTorVideoView) ViewFinder.find(id, root);
            if (boxVideoView == null) {
                break missingId;
            }
            id = 2131362184;
            CheckBox secondCheckBox = (CheckBox) ViewFinder.find(id, root);
            if (secondCheckBox == null) {
                break missingId;
            }
            id = 2131362193;
            CheckBox firstCheckBox = (CheckBox) ViewFinder.find(id, root);
            if (firstCheckBox == null) {
                break missingId;
            }
            id = 2131362321;
            // Some views are only checked for presence and are not passed to the binding.
            if ((ConstraintLayout) ViewFinder.find(id, root) == null) {
                break missingId;
            }
            id = 2131362322;
            ConstraintLayout containerLayout = (ConstraintLayout) ViewFinder.find(id, root);
            if (containerLayout == null) {
                break missingId;
            }
            id = 2131362327;
            ConstraintLayout contentLayout = (ConstraintLayout) ViewFinder.find(id, root);
            if (contentLayout == null) {
                break missingId;
            }
            id = 2131362340;
            if ((ConstraintLayout) ViewFinder.find(id, root) == null) {
                break missingId;
            }
            id = 2131362350;
            ConstraintLayout scriptLayout = (ConstraintLayout) ViewFinder.find(id, root);
            if (scriptLayout == null) {
                break missingId;
            }
            id = 2131362357;
            if ((ConstraintLayout) ViewFinder.find(id, root) == null) {
                break missingId;
            }
            id = 2131362492;
            EditText firstEdit = (EditText) ViewFinder.find(id, root);
            if (firstEdit == null) {
                break missingId;
            }
            id = 2131362507;
            EditText secondEdit = (EditText) ViewFinder.find(id, root);
            if (secondEdit == null) {
                break missingId;
            }
            id = 2131362617;
            if ((FrameLayout) ViewFinder.find(id, root) == null) {
                break missingId;
            }
            id = 2131362623;
            if ((FrameLayout) ViewFinder.find(id, root) == null) {
                break missingId;
            }
            id = 2131362631;
            if ((FrameLayout) ViewFinder.find(id, root) == null) {
                break missingId;
            }
            id = 2131362661;
            Group extraGroup = (Group) ViewFinder.find(id, root);
            if (extraGroup == null) {
                break missingId;
            }
            id = 2131362672;
            Group readyGroupView = (Group) ViewFinder.find(id, root);
            if (readyGroupView == null) {
                break missingId;
            }
            id = 2131362673;
            Group storyboardGroupView = (Group) ViewFinder.find(id, root);
            if (storyboardGroupView == null) {
                break missingId;
            }
            id = 2131362677;
            Group loadingGroupView = (Group) ViewFinder.find(id, root);
            if (loadingGroupView == null) {
                break missingId;
            }
            id = 2131362803;
            ImageView headerImage = (ImageView) ViewFinder.find(id, root);
            if (headerImage == null) {
                break missingId;
            }
            id = 2131362815;
            ImageView openPlayerImage = (ImageView) ViewFinder.find(id, root);
            if (openPlayerImage == null) {
                break missingId;
            }
            id = 2131362855;
            if ((ImageView) ViewFinder.find(id, root) == null) {
                break missingId;
            }
            id = 2131362885;
            ImageView backImage = (ImageView) ViewFinder.find(id, root);
            if (backImage == null) {
                break missingId;
            }
            id = 2131362935;
            ImageView spinnerImage = (ImageView) ViewFinder.find(id, root);
            if (spinnerImage == null) {
                break missingId;
            }
            id = 2131362969;
            if ((ImageView) ViewFinder.find(id, root) == null) {
                break missingId;
            }
            id = 2131362970;
            if ((ImageView) ViewFinder.find(id, root) == null) {
                break missingId;
            }
            id = 2131362971;
            ImageView statusImage = (ImageView) ViewFinder.find(id, root);
            if (statusImage == null) {
                break missingId;
            }
            id = 2131363005;
            ImageView moreImage = (ImageView) ViewFinder.find(id, root);
            if (moreImage == null) {
                break missingId;
            }
            id = 2131363025;
            ImageView playImage = (ImageView) ViewFinder.find(id, root);
            if (playImage == null) {
                break missingId;
            }
            id = 2131363099;
            if ((LinearLayoutCompat) ViewFinder.find(id, root) == null) {
                break missingId;
            }
            id = 2131363113;
            if ((LinearLayoutCompat) ViewFinder.find(id, root) == null) {
                break missingId;
            }
            id = 2131363138;
            if ((LinearLayoutCompat) ViewFinder.find(id, root) == null) {
                break missingId;
            }
            id = 2131363164;
            if ((LinearLayoutCompat) ViewFinder.find(id, root) == null) {
                break missingId;
            }
            id = 2131363221;
            LottieAnimationView loadingAnimation = (LottieAnimationView) ViewFinder.find(id, root);
            if (loadingAnimation == null) {
                break missingId;
            }
            id = 2131363231;
            if ((LottieAnimationView) ViewFinder.find(id, root) == null) {
                break missingId;
            }
            id = 2131363781;
            if ((TextView) ViewFinder.find(id, root) == null) {
                break missingId;
            }
            id = 2131363782;
            if ((TextView) ViewFinder.find(id, root) == null) {
                break missingId;
            }
            id = 2131363783;
            if ((TextView) ViewFinder.find(id, root) == null) {
                break missingId;
            }
            id = 2131363784;
            if ((ConstraintLayout) ViewFinder.find(id, root) == null) {
                break missingId;
            }
            id = 2131364019;
            TextView hintView = (TextView) ViewFinder.find(id, root);
            if (hintView == null) {
                break missingId;
            }
            id = 2131364027;
            if ((TextView) ViewFinder.find(id, root) == null) {
                break missingId;
            }
            id = 2131364309;
            if ((TextView) ViewFinder.find(id, root) == null) {
                break missingId;
            }
            id = 2131364394;
            TextView scriptView = (TextView) ViewFinder.find(id, root);
            if (scriptView == null) {
                break missingId;
            }
            id = 2131364441;
            TextView titleView = (TextView) ViewFinder.find(id, root);
            if (titleView == null) {
                break missingId;
            }
            id = 2131364513;
            TextView scriptDetailView = (TextView) ViewFinder.find(id, root);
            if (scriptDetailView == null) {
                break missingId;
            }
            id = 2131364544;
            TextView pendingView = (TextView) ViewFinder.find(id, root);
            if (pendingView == null) {
                break missingId;
            }
            id = 2131364579;
            if ((TextView) ViewFinder.find(id, root) == null) {
                break missingId;
            }
            id = 2131364630;
            TextView statusView = (TextView) ViewFinder.find(id, root);
            if (statusView == null) {
                break missingId;
            }
            id = 2131364639;
            TextView timeView = (TextView) ViewFinder.find(id, root);
            if (timeView == null) {
                break missingId;
            }
            id = 2131364774;
            View generatingHintView = ViewFinder.find(id, root);
            if (generatingHintView == null) {
                break missingId;
            }
            id = 2131364787;
            if (ViewFinder.find(id, root) == null) {
                break missingId;
            }
            id = 2131364802;
            View generatingOverlayView = ViewFinder.find(id, root);
            if (generatingOverlayView == null) {
                break missingId;
            }
            id = 2131364806;
            if (ViewFinder.find(id, root) == null) {
                break missingId;
            }
            id = 2131364807;
            if (ViewFinder.find(id, root) == null) {
                break missingId;
            }
            id = 2131364817;
            if (ViewFinder.find(id, root) == null) {
                break missingId;
            }
            id = 2131364819;
            View progressContainerView = ViewFinder.find(id, root);
            if (progressContainerView == null) {
                break missingId;
            }
            id = 2131364824;
            if (ViewFinder.find(id, root) == null) {
                break missingId;
            }
            // Reached only when every lookup succeeded; the root is cast to ConstraintLayout for
            // the binding.
            ConstraintLayout rootLayout = (ConstraintLayout) root;
            binding = new AiFuncTestVideoScheduleBinding(rootLayout, progressBar, clipView, loadClip,
                    boxVideoView, secondCheckBox, firstCheckBox, containerLayout, contentLayout,
                    scriptLayout, firstEdit, secondEdit, extraGroup, readyGroupView,
                    storyboardGroupView, loadingGroupView, headerImage, openPlayerImage, backImage,
                    spinnerImage, statusImage, moreImage, playImage, loadingAnimation,
                    hintView, scriptView, titleView, scriptDetailView, pendingView,
                    statusView, timeView, generatingHintView, generatingOverlayView, progressContainerView);
            return rootLayout;
        }
        // Throws with the resource name of the first missing id, so a layout missing any listed
        // child fails at inflation.
        String message = "Missing required view with ID: ".concat(root.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs FuncTestFirstFrameRunnable 200 ms after each resume.
        handler.postDelayed(new FuncTestFirstFrameRunnable(this, 0), 200);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Leaving the foreground always stops playback and the ticker.
        pausePlayback();
    }

    public final void openHistory() {
        // Records the back time, opens the history pager with HomeTab.AI_VIDEO as its source page,
        // and finishes this screen.
        UserManage.markBackTime();
        Activity currentActivity = AppContext.getCurrentActivity();
        Intent intent = new Intent(currentActivity, QuateTorHistoryPagerActivity.class);
        intent.putExtra("KEY_PAGE_FROM", HomeTab.AI_VIDEO.id);
        currentActivity.startActivity(intent);
        finish();
    }

    public final void updateTimeText() {
        // Integer division by 1000 drops the remainder, so a position of 65432 gives 65 before
        // formatting.
        String s = DurationLogger.format(videoView.getVideoView().getCurrentPosition() / 1000);
        timeText.setText(s);
    }

    @Override
    public final void onSeek(float newSeconds) {
        // Seek callbacks are forwarded to SeekPositionRunnable on the UI thread.
        runOnUiThread(new SeekPositionRunnable(this, newSeconds));
    }


    @Override
    public final void onBoardSelected(StoryBoardImgBean storyboardImgBean) {
        // A non-empty image url shows the video view with that image as its first frame. An empty
        // url hides the video and shows the storyboard group.
        if (!TextUtils.isEmpty(storyboardImgBean.imgUrl)) {
            storyboardGroup.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
            videoView.getImgFirstFrame().setVisibility(View.VISIBLE);
            String imgUrl = storyboardImgBean.imgUrl;
            ImageLoader.loadImageWithCacheFlag(AiFuncTestVideoScheduleActivity.this,videoView.getImgFirstFrame(), imgUrl, true);


        } else {
            storyboardGroup.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        // Only the request code checked here is handled; a missing data intent or a duration of 0
        // or less does nothing.
        if (requestCode == 20250314){
            if (data == null){
                return;
            }
            int theDuration = data.getIntExtra("KEY_BUNDLE_DATA", NO_ACTION);
            if (theDuration >NO_ACTION) {
                currentSeconds =  theDuration ;
                //更新对应的播放
                String result = UserManage.getTaskEntity(taskId).getVideoPathUrl();
                // Restarts the task's video from its stored path, then seeks 100 ms later so the
                // seek comes after playback has been started.
                videoView.playTaskVideo(result,taskId, new MediaCompletionDispatcher(this, 0), null);
                handler.postDelayed(new SeekPositionRunnable(this, theDuration), 100);
            }
        }
    }


}
