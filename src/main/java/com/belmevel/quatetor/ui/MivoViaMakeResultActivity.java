/*
 * Shows the outcome of one video-making task: it resolves the task from the "taskID" extra,
 * queries its mix schedule, and switches between a loading panel and a result panel. initViews
 * relies on the binding that inflateContentView builds, wires clicks on its views, and creates the
 * view model whose result is observed. initData then starts the schedule query, whose callback
 * feeds that view model. Clicks route through onClick to play, edit, history, storyboard change,
 * save or feedback actions, and selectedTab stops the same feedback choice from being sent twice.
 * ResultMessageHandler reacts to one message code on the main looper and hands the task to
 * MakeResultUpdater.
 */
package com.belmevel.quatetor.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import com.airbnb.lottie.LottieAnimationView;
import com.belmevel.quatetor.R;
import com.belmevel.quatetor.manage.ExternalOpenManager;
import com.belmevel.quatetor.manage.StoryboardModifyManager;
import com.belmevel.quatetor.manage.VideoManage;
import com.belmevel.quatetor.pop.PopWatchProgressWindow;
import com.belmevel.quatetor.ui.boardchange.AiChangeBoardListActivityV2;
import com.belmevel.quatetor.viewmodel.MixScheduleCallback;
import com.belmevel.quatetor.viewmodel.MixScheduleViewModel;
import com.belmevel.quatetor.widgets.QuateTorSecondLevelToolbar;
import com.belmevel.quatetor.widgets.ToolbarActivityWrapper;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.entities.StoryboardPictureEntity;
import com.belmevel.baselib.entities.TaskEntity;
import com.belmevel.baselib.entities.aimixvideo.MixVideoScheduleEntity;
import com.belmevel.baselib.manager.DownloadManager;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.utils.DialogHelper;
import com.belmevel.baselib.utils.FileUtils;

import app.ui.binding.MivoViaMakeResultBinding;
import app.core.AppContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MivoViaMakeResultActivity extends BaseBindActivity<BasePresenter> {

  /** Opens the result of the history row videoId (by its task id). */
  public static void start(android.app.Activity activity, long videoId) {
    // When no history row has this id, the extra is put as null, so the lookup in initViews is
    // made with a null id.
    com.belmevel.baselib.entities.VideoListEntity video =
        com.belmevel.baselib.manager.GreenDaoMigrator.getDaoSession().videoListEntityDao.load(videoId);
    Intent intent = new Intent(activity, MivoViaMakeResultActivity.class);
    intent.putExtra("taskID", video == null ? null : video.taskId);
    activity.startActivity(intent);
  }

  public static final int NO_STATE = 0;

  public MivoViaMakeResultBinding binding;
  public MixScheduleViewModel viewModel;
  public TaskEntity task;
  public MixVideoScheduleEntity schedule;
  public ArrayList items;
  public int selectedTab = 0;
  /**
   * Bound to the main looper, so handleMessage runs on the UI thread whichever thread posts the
   * message.
   */
  public ResultMessageHandler messageHandler = new ResultMessageHandler(Looper.getMainLooper());

  public PopWatchProgressWindow watchProgressPopup;

  public ArrayList imageItems;

  public HashMap<Integer, Runnable> pendingTasks;

  public String taskId;
  public boolean resultLoaded;

  @Override
  public final BasePresenter createPresenter() {
    return new BasePresenter(this);
  }

  @Override
  public final View inflateContentView() {
    // Each lookup below sets id before it is tried, so a failed lookup breaks out of the block
    // with id still naming the view that was not found.
    View rootView = getLayoutInflater().inflate(2131558487, null, false);
    int id;
    missingId:
    {
      id = 2131361925;
      QuateTorSecondLevelToolbar toolbar = (QuateTorSecondLevelToolbar) ViewFinder.findChildViewById(id, rootView);
      if (toolbar == null) {
        break missingId;
      }
      id = 2131362064;
      ImageView tabIconOne = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (tabIconOne == null) {
        break missingId;
      }
      id = 2131362078;
      ImageView tabIconTwo = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (tabIconTwo == null) {
        break missingId;
      }
      id = 2131362104;
      ConstraintLayout topLayout = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (topLayout == null) {
        break missingId;
      }
      id = 2131362162;
      // Some views are only checked for presence and never passed to the binding, so a layout
      // without them still fails here.
      if ((CardView) ViewFinder.findChildViewById(id, rootView) == null) {
        break missingId;
      }
      id = 2131362166;
      if ((CardView) ViewFinder.findChildViewById(id, rootView) == null) {
        break missingId;
      }
      id = 2131362167;
      CardView firstCard = (CardView) ViewFinder.findChildViewById(id, rootView);
      if (firstCard == null) {
        break missingId;
      }
      id = 2131362168;
      CardView secondCard = (CardView) ViewFinder.findChildViewById(id, rootView);
      if (secondCard == null) {
        break missingId;
      }
      id = 2131362321;
      LinearLayoutCompat loadingPanel = (LinearLayoutCompat) ViewFinder.findChildViewById(id, rootView);
      if (loadingPanel == null) {
        break missingId;
      }
      id = 2131362328;
      LinearLayoutCompat resultPanel = (LinearLayoutCompat) ViewFinder.findChildViewById(id, rootView);
      if (resultPanel == null) {
        break missingId;
      }
      id = 2131362359;
      if ((ConstraintLayout) ViewFinder.findChildViewById(id, rootView) == null) {
        break missingId;
      }
      id = 2131362380;
      ConstraintLayout middleLayout = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (middleLayout == null) {
        break missingId;
      }
      id = 2131362523;
      TextView titleText = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (titleText == null) {
        break missingId;
      }
      id = 2131362582;
      ConstraintLayout bottomLayout = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (bottomLayout == null) {
        break missingId;
      }
      id = 2131362586;
      ConstraintLayout actionLayout = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (actionLayout == null) {
        break missingId;
      }
      id = 2131362775;
      if ((ImageView) ViewFinder.findChildViewById(id, rootView) == null) {
        break missingId;
      }
      id = 2131363153;
      if ((LinearLayout) ViewFinder.findChildViewById(id, rootView) == null) {
        break missingId;
      }
      id = 2131363235;
      if ((LottieAnimationView) ViewFinder.findChildViewById(id, rootView) == null) {
        break missingId;
      }
      id = 2131363236;
      if ((LottieAnimationView) ViewFinder.findChildViewById(id, rootView) == null) {
        break missingId;
      }
      id = 2131363246;
      LinearLayout progressLayout = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (progressLayout == null) {
        break missingId;
      }
      id = 2131363381;
      ProgressBar progressBar = (ProgressBar) ViewFinder.findChildViewById(id, rootView);
      if (progressBar == null) {
        break missingId;
      }
      id = 2131363678;
      if ((ScrollView) ViewFinder.findChildViewById(id, rootView) == null) {
        break missingId;
      }
      id = 2131364029;
      ConstraintLayout editLayout = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (editLayout == null) {
        break missingId;
      }
      id = 2131364039;
      if ((TextView) ViewFinder.findChildViewById(id, rootView) == null) {
        break missingId;
      }
      id = 2131364071;
      TextView watchProgressText = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (watchProgressText == null) {
        break missingId;
      }
      id = 2131364072;
      TextView saveButton = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (saveButton == null) {
        break missingId;
      }
      id = 2131364164;
      TextView infoText = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (infoText == null) {
        break missingId;
      }
      id = 2131364182;
      TextView statusText = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (statusText == null) {
        break missingId;
      }
      id = 2131364218;
      TextView historyButton = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (historyButton == null) {
        break missingId;
      }
      id = 2131364470;
      TextView editButton = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (editButton == null) {
        break missingId;
      }
      id = 2131364513;
      if ((TextView) ViewFinder.findChildViewById(id, rootView) == null) {
        break missingId;
      }
      id = 2131364532;
      TextView changeBoardButton = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (changeBoardButton == null) {
        break missingId;
      }
      id = 2131364623;
      if ((TextView) ViewFinder.findChildViewById(id, rootView) == null) {
        break missingId;
      }
      id = 2131364624;
      TextView tipText = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tipText == null) {
        break missingId;
      }
      id = 2131364631;
      if ((TextView) ViewFinder.findChildViewById(id, rootView) == null) {
        break missingId;
      }
      id = 2131364640;
      TextView descText = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (descText == null) {
        break missingId;
      }
      id = 2131364717;
      ImageView playButton = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (playButton == null) {
        break missingId;
      }
      id = 2131364720;
      if ((ConstraintLayout) ViewFinder.findChildViewById(id, rootView) == null) {
        break missingId;
      }
      id = 2131364722;
      if ((ImageView) ViewFinder.findChildViewById(id, rootView) == null) {
        break missingId;
      }
      id = 2131364749;
      if (ViewFinder.findChildViewById(id, rootView) == null) {
        break missingId;
      }
      id = 2131364807;
      if (ViewFinder.findChildViewById(id, rootView) == null) {
        break missingId;
      }
      id = 2131364835;
      if (ViewFinder.findChildViewById(id, rootView) == null) {
        break missingId;
      }
      // Reached only when every lookup above found its view.
      ConstraintLayout root = (ConstraintLayout) rootView;
      binding = new MivoViaMakeResultBinding(root, toolbar, tabIconOne, tabIconTwo,
          topLayout, firstCard, secondCard, loadingPanel, resultPanel,
          middleLayout, titleText, bottomLayout, actionLayout,
          progressLayout, progressBar, editLayout, watchProgressText, saveButton,
          infoText, statusText, historyButton, editButton, changeBoardButton,
          tipText, descText, playButton);
      return root;
    }
    // Reached only through a break, so the exception message carries the resource name of the
    // first view that was missing.
    String message = "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(message);
  }

  @Override
  public final void initViews() {
    Intent intent = getIntent();
    String id = intent.getStringExtra("taskID");
    // The id is stored even when no task is found, but the activity then finishes before any
    // listener or view model is set up.
    TaskEntity task = UserManage.getTaskEntity(id);
    taskId = id;
    this.task = task;
    if (task == null) {
      finish();
      return;
    }
    binding.playButton.setOnClickListener(this);
    QuateTorSecondLevelToolbar toolbar = binding.toolbar;
    toolbar.setMainDir(toolbar.context.getString(R.string.videoing));
    toolbar.listener = new ToolbarActivityWrapper(toolbar, this, this);
    binding.editLayout.setOnClickListener(this);
    binding.historyButton.setOnClickListener(this);
    binding.saveButton.setOnClickListener(this);
    binding.tabIconOne.setOnClickListener(this);
    binding.tabIconTwo.setOnClickListener(this);
    binding.watchProgressText.setOnClickListener(this);
    binding.editButton.setOnClickListener(this);
    binding.changeBoardButton.setOnClickListener(this);
    binding.toolbar.setNewTalkVisible(false);

    binding.toolbar.setBornType(1);

    // Going through ViewModelProvider returns the same view model for this activity across
    // configuration changes instead of a new one each time.
    viewModel =
        new ViewModelProvider(this, new com.belmevel.libaimusic.viewmodel.ViewModelFactory())
            .get(MixScheduleViewModel.class);
    // The observer is registered before initData starts the query, so the result that
    // MixScheduleCallback delivers to the view model reaches the screen.
    viewModel.result.observe(this, new VideoMakeResultObserver(this));
  }

  @Override
  public final void releaseData() {}

  @Override
  public final void initData() {
    if (task == null) {
      finish();
      return;
    }
    if (task.schedule == null) {
      // A missing schedule is written back into the task entity as "0" before it is passed to the
      // query.
      task.schedule = String.valueOf(0);
    }
    MixScheduleViewModel viewModel = this.viewModel;
    TaskEntity task = this.task;
    // Uses this.viewModel, so it depends on initViews having created the view model.
    DataService.queryMixSchedule(task.schedule, task.taskID, new MixScheduleCallback(viewModel));
  }

  @Override
  public final void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Replacing the stored intent makes later getIntent calls return this one.
    setIntent(intent);

    taskId = intent.getStringExtra("taskID");

    task = UserManage.getTaskEntity(taskId);

    if (task == null) {
      finish();
      return;
    }

    // Reruns the schedule query for the new task; the observer registered in initViews keeps
    // handling results.
    initData();
  }

  @Override
  public final void onResume() {
    super.onResume();
  }

  @Override
  public void onClick(View v) {
    super.onClick(v);
    MivoViaMakeResultBinding b = binding;
    if (v == b.playButton) {
      String taskId = task.taskID;
      Intent intent = new Intent(this, MivoViaPlayActivity.class);
      intent.putExtra("taskId", taskId);
      startActivity(intent);
    } else if (v == b.editLayout || v == b.editButton) {
      if (UserManage.isDebugChannel()) {
        MainActivity.start(this);
      } else {
        AiScriptAnswerActivity.start(this, task.taskID);
      }
    } else if (v == b.historyButton) {
      QuateTorHistoryPagerActivityV2.launch();
    } else if (v == b.changeBoardButton) {
      AiChangeBoardListActivityV2.start(this, task.taskID);
    } else if (v == b.saveButton) {
      if (!TextUtils.isEmpty(taskId)) {
        // The task is looked up again by taskId rather than taken from the task field, so a video
        // path stored after the screen opened is seen here.
        TaskEntity task = UserManage.getTaskEntity(taskId);
        if (task != null) {
          if (!TextUtils.isEmpty(task.videoPath)
              && VideoManage.isVideoDurationValid(task.taskID, task.videoDuration * 1000 + "")) {
            ExternalOpenManager.getInstance().openWithOtherApp(task.videoPath);
          } else {
            Toast.makeText(AppContext.getCurrentActivity(), AppContext.getCurrentActivity().getString(R.string.video_need_redownload), Toast.LENGTH_SHORT).show();
            // The current time in the file name makes each retry a new file, for example
            // video_42_<millis>.mp4 for task id 42.
            final String videoPath =
                FileUtils.getQuatetorDir(AppContext.context, "video")
                    + "/video_"
                    + task.id
                    + "_"
                    + System.currentTimeMillis()
                    + ".mp4";
            DownloadManager.getInstance()
                .download(
                    task.videoUrl,
                    videoPath,
                    new MivoViaResultDownloadCallback(this));
          }
        }
      }
    } else if (v == b.tabIconTwo) {
      // Once selectedTab is 2 the dialog is not opened again.
      if (selectedTab == 2) {
        return;
      }
      DialogHelper.showFeedbackOptions(2, (result, confirm) -> {
				// Feedback is not posted for a task with an empty id.
				String id = task.taskID;
				if (TextUtils.isEmpty(id)) {
					return;
				}
				if (confirm) {
					// selectedTab changes only on confirm, but the feedback below is posted
					// whether or not the dialog was confirmed.
					selectedTab = 2;
				}
				BasePresenter.postVideoFeedback(result, "2", "2", id);
			});
    } else if (v == b.tabIconOne) {
      if (selectedTab == 1) {
        return;
      }
      // selectedTab is set before the null check, so with no task the tab still counts as chosen
      // and the icons still switch, but nothing is posted.
      selectedTab = 1;
      if (task != null) {
        showLoading();
        BasePresenter.postVideoFeedback("", "1", "2", task.taskID);
      }
      b.tabIconTwo.setImageDrawable(getDrawable(R.drawable.yishenchengchenggong));
      b.tabIconTwo.setVisibility(View.GONE);
      b.tabIconOne.setImageDrawable(getDrawable(R.drawable.yihoutai));
      b.tabIconOne.setVisibility(View.VISIBLE);
    } else if (v == b.watchProgressText) {
      // The popup is created once and reused on later clicks.
      if (watchProgressPopup == null) {
        watchProgressPopup = new PopWatchProgressWindow(AppContext.getCurrentActivity());
      }
      watchProgressPopup.showAt(v);
    }
  }

  class ResultMessageHandler extends Handler {
    public ResultMessageHandler(Looper mainLooper) {
      super(mainLooper);
    }

    @Override
    public final void handleMessage(Message msg) {
      super.handleMessage(msg);
      // Every other message code is ignored.
      if (msg.what == 4011006) {
        MivoViaMakeResultActivity activity = MivoViaMakeResultActivity.this;
        // String.valueOf turns a null obj into the text "null", which is then used as the task id.
        String taskId = String.valueOf(msg.obj);
        // The history button is hidden before the lookup, so it stays hidden even when no task
        // matches.
        activity.binding.historyButton.setVisibility(View.GONE);
        TaskEntity task = UserManage.getTaskEntity(taskId);
        if (task == null) {
          return;
        }
        // runOnUiThread runs the updater at once, because this handler already runs on the main
        // thread.
        activity.runOnUiThread(new MakeResultUpdater(activity, task));
      }
    }
  }

  /**
   * Swaps the panels so that only the result panel is visible.
   */
  public final void showContentState() {
    binding.loadingPanel.setVisibility(View.GONE);
    binding.resultPanel.setVisibility(View.VISIBLE);
  }

  public final void refreshStoryboardState() {
    boolean hasStatusOne = false;
    List<StoryboardPictureEntity> pictureEntities = StoryboardModifyManager.getPicturesByTask(taskId);
    // Stops at the first picture with status 1; for statuses 0, 0, 1 the result panel is shown,
    // and an empty list leaves the loading panel visible.
    for(StoryboardPictureEntity item : pictureEntities){
      if(item.status == 1){
        hasStatusOne = true;
        break;
      }
    }

    // The loading panel is shown only while no picture has status 1.
    if(!hasStatusOne){
      binding.loadingPanel.setVisibility(View.VISIBLE);
      binding.resultPanel.setVisibility(View.GONE);
    }else{
      showContentState();
    }
  }
}
