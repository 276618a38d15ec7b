/*
 * Shows the edit history of one storyboard frame and lets the user select an entry, regenerate it,
 * or submit it as the frame's modification. initData reads a task id and a serialized storyboard
 * entity from the launching Intent, and loadHistory posts a form request whose callback feeds the
 * view model, which initViews observes through ChangeBoardHistoryObserver. Selecting a list item
 * stores it in curHistoryData, and the regenerate and modify buttons act on that entry. Results
 * and progress from StoryboardPictureManageV2 return through onModifyResult, onStatusChanged and
 * onItemUpdated, most of which reload the history. initViews reads the binding that only
 * inflateContentView assigns, and initData uses the views that initViews caches, so the three must
 * run in that order.
 */
package com.belmevel.quatetor.ui.boardchange;

import app.guide.AiFuncUtils;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import bindings.ActivityAiChangeBoardHistoryBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.privatro.libaipicsing.ActionRunnable;
import com.belmevel.quatetor.manage.IndexedRequestCallback;
import com.belmevel.quatetor.manage.StoryboardPictureManageV2;
import com.belmevel.quatetor.ui.ResultDispatchRunnable;
import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.quatetor.viewmodel.AiBoardHistoryViewModel;
import com.belmevel.quatetor.viewmodel.BoardHistoryRequestCallback;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.entities.AiStoryBoardEntity;
import com.belmevel.baselib.entities.AiStoryBoardHistoryEntity;
import com.belmevel.baselib.entities.QueryModifyScheduleResult;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.utils.AttributionHelper;
import com.belmevel.baselib.utils.ImageLayoutUtil;
import com.belmevel.baselib.utils.ImageLoader;
import com.belmevel.baselib.widgets.QuateTorCircleBallLoadWidget;
import com.belmevel.baselib.widgets.QuateTorTopBarView;
import com.belmevel.baselib.widgets.QuateTorVideoView;

import app.boardchange.callbacks.ChangeBoardHistoryObserver;
import app.base.ViewHolder;
import app.lifecycle.ViewModelFactory;
import app.ui.adapter.StoryBoardHistoryAdapter;

import delays.DelayedRunnable;

import includes.IncludedLayoutBinding;

import okhttp3.FormBody;

public class AiChangeBoardHistoryActivity extends BaseBindActivity<BasePresenter>
        implements ViewHolder.OnItemClickListener2, StoryboardPictureManageV2.StoryboardCallback {

    public static final int DEFAULT_INDEX = 0;

    /**
     * Assigned only inside inflateContentView, once every required child view has been found; it
     * stays null before that.
     */
    public ActivityAiChangeBoardHistoryBinding binding;
    public QuateTorVideoView videoView;
    public ImageView imageView;
    public RecyclerView recyclerView;
    public StoryBoardHistoryAdapter adapter;
    /**
     * Read from the Intent in initData and sent with every history, regenerate and modify request.
     */
    public String taskId;
    public String screenDescription;
    /**
     * Copied from the entity in initData. It identifies the frame in history requests and in
     * regenerate or modify requests.
     */
    public int sort;
    public AiBoardHistoryViewModel viewModel;
    /**
     * Set when the user taps an entry in onItemClick. The regenerate and modify branches of
     * onClick read its fields, and onItemUpdated compares incoming progress against it.
     */
    public AiStoryBoardHistoryEntity curHistoryData;
    public AiStoryBoardEntity entity;

    @Override
    public final void initViews() {
        ActivityAiChangeBoardHistoryBinding viewBinding = binding;
        videoView = viewBinding.videoView;
        imageView = viewBinding.coverImage;
        recyclerView = viewBinding.recyclerView;
        // This is a static field, so whichever instance ran initViews last receives the manager's
        // callbacks.
        StoryboardPictureManageV2.callback = this;
        // All three buttons share the activity as listener, and onClick tells them apart by
        // comparing view references.
        viewBinding.regenerateButton.setOnClickListener(this);
        binding.backButton.setOnClickListener(this);
        binding.modifyButton.setOnClickListener(this);

        // 初始化 ViewModel
        viewModel = new ViewModelProvider(this, new ViewModelFactory()).get(AiBoardHistoryViewModel.class);

        // 观察数据变化
        viewModel.historyLiveData.observe(this, new ChangeBoardHistoryObserver(this));
    }

    @Override
    public final void initData() {
        taskId = getIntent().getStringExtra("KEY_TASK_ID");
        // API 33 and later use the typed getSerializableExtra overload. Older versions use the
        // untyped one with a cast.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU){
            entity = getIntent().getSerializableExtra("KEY_BUNDLE_DATA", AiStoryBoardEntity.class);
        } else {
            entity = (AiStoryBoardEntity) getIntent().getSerializableExtra("KEY_BUNDLE_DATA");
        }

        // Without the entity there is no sort value and no frame size, so only the empty layout is
        // shown and no request is sent.
        if (entity == null) {
            showEmptyView();
            return;
        }

        sort = entity.sort;
        screenDescription = entity.screenDescription;
        // The adapter receives the entity's modifyTaskId and reports item clicks back through
        // onItemClick.
        adapter = new StoryBoardHistoryAdapter(this, entity.modifyTaskId);
        adapter.setOnItemClickListener2(this);
        recyclerView.setAdapter(adapter);

        // The request is asynchronous. Its result reaches the list later through the view model,
        // so the layout sizing below does not wait for it.
        loadHistory();

        int videoWidth = 0;
        int videoHeight = 0;
        if (entity != null) {
            videoWidth = entity.originalWidth;
            videoHeight = entity.originalHeight;
        }

        // The video view and the cover image are both sized inside contentLayout from the entity's
        // originalWidth and originalHeight. For example, 1080 by 1920 gives both previews the same
        // portrait proportions.
        videoView.attachToContainer(binding.contentLayout, videoWidth, videoHeight);
        ImageLayoutUtil.fitViewToAspect(binding.contentLayout, imageView, videoWidth, videoHeight, true);
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final void releaseData() {

    }

    @Override
    public final View inflateContentView() {
        // The view is inflated without a parent and without attaching, and it becomes the returned
        // content view.
        View rootView = getLayoutInflater().inflate(2131558436, null, false);
        // Tracks the id of the view being looked up, for the error message below
        int missingId = 2131361935;
        // Each required child is looked up in turn. missingId is updated just before each lookup,
        // so the first lookup that returns null drops out of the nesting to the throw below,
        // carrying that view's id.
        QuateTorTopBarView topBarView = (QuateTorTopBarView) ViewFinder.findChildViewById(2131361935, rootView);
        if (topBarView != null) {
            missingId = 2131361937;
            QuateTorVideoView videoView = (QuateTorVideoView) ViewFinder.findChildViewById(2131361937, rootView);
            if (videoView != null) {
                missingId = 2131361956;
                QuateTorCircleBallLoadWidget loadWidget = (QuateTorCircleBallLoadWidget) ViewFinder.findChildViewById(2131361956, rootView);
                if (loadWidget != null) {
                    missingId = 2131362322;
                    ConstraintLayout firstLayout = (ConstraintLayout) ViewFinder.findChildViewById(2131362322, rootView);
                    if (firstLayout != null) {
                        missingId = 2131362325;
                        View includedView = ViewFinder.findChildViewById(2131362325, rootView);
                        if (includedView != null) {
                            // The included layout gets its own binding before the remaining
                            // lookups continue.
                            IncludedLayoutBinding includedBinding = IncludedLayoutBinding.bind(includedView);
                            missingId = 2131362326;
                            ConstraintLayout secondLayout = (ConstraintLayout) ViewFinder.findChildViewById(2131362326, rootView);
                            if (secondLayout != null) {
                                missingId = 2131362630;
                                ConstraintLayout thirdLayout = (ConstraintLayout) ViewFinder.findChildViewById(2131362630, rootView);
                                if (thirdLayout != null) {
                                    missingId = 2131362745;
                                    ImageView imageView = (ImageView) ViewFinder.findChildViewById(2131362745, rootView);
                                    if (imageView != null) {
                                        missingId = 2131363119;
                                        LinearLayoutCompat firstLinearLayout = (LinearLayoutCompat) ViewFinder.findChildViewById(2131363119, rootView);
                                        if (firstLinearLayout != null) {
                                            missingId = 2131363120;
                                            LinearLayoutCompat secondLinearLayout = (LinearLayoutCompat) ViewFinder.findChildViewById(2131363120, rootView);
                                            if (secondLinearLayout != null) {
                                                missingId = 2131363222;
                                                LottieAnimationView firstLottieView = (LottieAnimationView) ViewFinder.findChildViewById(2131363222,
                                                        rootView);
                                                if (firstLottieView != null) {
                                                    missingId = 2131363228;
                                                    LottieAnimationView secondLottieView = (LottieAnimationView) ViewFinder.findChildViewById(2131363228,
                                                            rootView);
                                                    if (secondLottieView != null) {
                                                        missingId = 2131363520;
                                                        RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(2131363520, rootView);
                                                        if (recyclerView != null) {
                                                            missingId = 2131364018;
                                                            TextView firstTextView = (TextView) ViewFinder.findChildViewById(2131364018, rootView);
                                                            if (firstTextView != null) {
                                                                missingId = 2131364306;
                                                                TextView secondTextView = (TextView) ViewFinder.findChildViewById(2131364306, rootView);
                                                                if (secondTextView != null) {
                                                                    missingId = 2131364385;
                                                                    TextView thirdTextView = (TextView) ViewFinder.findChildViewById(2131364385,
                                                                            rootView);
                                                                    if (thirdTextView != null) {
                                                                        missingId = 2131364501;
                                                                        TextView fourthTextView = (TextView) ViewFinder.findChildViewById(2131364501,
                                                                                rootView);
                                                                        if (fourthTextView != null) {
                                                                            missingId = 2131364614;
                                                                            TextView fifthTextView = (TextView) ViewFinder.findChildViewById(2131364614,
                                                                                    rootView);
                                                                            if (fifthTextView != null) {
                                                                                // Only when all 18 lookups succeed is the binding
                                                                                // built, with the root cast to ConstraintLayout,
                                                                                // stored in the field, and its root returned.
                                                                                return (binding = new ActivityAiChangeBoardHistoryBinding((ConstraintLayout) rootView,
                                                                                        topBarView, videoView, loadWidget, firstLayout, includedBinding,
                                                                                        secondLayout, thirdLayout, imageView, firstLinearLayout,
                                                                                        secondLinearLayout, firstLottieView, secondLottieView, recyclerView, firstTextView,
                                                                                        secondTextView, thirdTextView, fourthTextView, fifthTextView)).getRoot();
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
        // The id is turned into its resource name so the exception message says which view is
        // absent.
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Shows the loading view, then posts sort and taskId with the attribution parameter and app
     * code. The response goes to BoardHistoryRequestCallback, which holds the view model, so
     * results reach the UI through historyLiveData instead of a return value.
     */
    public final void loadHistory() {
        showLoading();
        AiBoardHistoryViewModel model = viewModel;
        String taskId = this.taskId;
        int sort = this.sort;
        String acsParam = AttributionHelper.getAcsParam();
        FormBody.Builder builder = new FormBody.Builder();
        FormBody body = builder.add("acsparam", acsParam).add("appCode", "quatetor").add("sort", String.valueOf(sort))
                .add("taskId", taskId).build();
        DataService.Companion.postEnqueue("https://api.example/papp/ai_video/modify_storyboard/history", body,
                new BoardHistoryRequestCallback(model));
    }


    /**
     * Hides the loading and tip layouts so that only the empty layout remains visible.
     */
    public final void showEmptyView() {
        binding.emptyLayout.setVisibility(View.VISIBLE);
        binding.loadingView.rootView.setVisibility(View.GONE);
        binding.tipLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        // The base class handles the click first, and then the checks below decide which button it
        // was.
        super.onClick(view);
        if (view == binding.regenerateButton) {
            showLoading();
            // A static frame is regenerated with an empty description. A dynamic frame is sent to
            // modifyImage with the entity's image URL and the screen description. An entry that is
            // neither sends no request.
            if (curHistoryData.getIsStaticFrame()) {
                StoryboardPictureManageV2.regenerateImage(taskId, curHistoryData.modifyTaskId, sort, "", this);
            } else if (curHistoryData.getIsDynamicFrame()) {
                StoryboardPictureManageV2.modifyImage(taskId, curHistoryData.modifyTaskId, sort, entity.imgUrl, screenDescription,this);
            }
        } else if (view == binding.backButton) {
            finish();
        } else if (view == binding.modifyButton) {
            // A modification is submitted only when the adapter reports no entry still being
            // generated. Otherwise a toast asks the user to wait until generation finishes.
            if (adapter.findBornEntity() == null) {
                String taskId = this.taskId;
                // This is the same value initData stored in this.sort, since both come from the
                // entity.
                int sort = entity.sort;
                AiStoryBoardHistoryEntity history = curHistoryData;
                int id = history.id;
                int modifyType = history.modifyType;
                Handler handler = StoryboardPictureManageV2.handler;
                // The form carries the attribution parameter, app code, taskId, sort and the
                // selected entry's id. AiFuncUtils.addFormField then receives the modifyType value
                // and the field name "modifyType". IndexedRequestCallback is given this activity
                // and modifyType.
                DataService.postEnqueue("https://api.example/papp/ai_video/modify_storyboard_img",
                        AiFuncUtils.addFormField(modifyType,
                        android.support.v4.media.FormHelper.formOf("acsparam", AttributionHelper.getAcsParam(), "appCode",
                        "quatetor").add("taskId", taskId).add("sort", String.valueOf(sort)).add("id", String.valueOf(id)),
                        "modifyType"), new IndexedRequestCallback(this, modifyType));
            } else {
                Toast.makeText(this,"请等待生成完成后，再做操作", Toast.LENGTH_SHORT).show();
            }

        }
    }

    @Override
    public final void onModifyResult(String taskId, boolean success) {
        if (success) {
            loadHistory();
            return;
        }
        hideLoading();
        runOnUiThread(new androidx.activity.m_2(26, this));
    }

    @Override
    public final void onStatusChanged(int sort, boolean success) {
        loadHistory();
        if (success) {
            finish();
            return;
        }
        runOnUiThread(new ActionRunnable(sort, this, 4));
    }

    @Override
    public final void onItemClick(ViewHolder holder, View view, Object item, int position) {
        AiStoryBoardHistoryEntity history = (AiStoryBoardHistoryEntity) item;
        // Only a tap on this particular child view selects the entry. Taps on other parts of the
        // row are ignored.
        if (view == holder.getView(2131364761)) {
            curHistoryData = history;
            StoryBoardHistoryAdapter historyAdapter = adapter;
            // selectedIndex is set before notifyDataChanged so that the redraw shows the new
            // selection.
            historyAdapter.selectedIndex = position;
            historyAdapter.notifyDataChanged();
            bindHistoryEntity(history);
        }
    }

    /**
     * The modify button is enabled only for successful entries. A successful static frame loads
     * its url into the cover image, and a successful dynamic frame is handed to
     * ResultDispatchRunnable. An entry still generating or one that failed posts its own runnable
     * with the entry's modifyType. An entry in none of these states only disables the button.
     */
    public final void bindHistoryEntity(AiStoryBoardHistoryEntity data) {
        // 根据成功/失败状态控制按钮与预览
        boolean success = data.getIsSuccess();
        binding.modifyButton.setEnabled(success);

        if (success) {
            if (data.getIsStaticFrame()) {
                runOnUiThread(new androidx.activity.m_2(26, this));
                ImageLoader.loadImageWithCacheFlag(this, imageView, data.url, true);
                return;
            }
            runOnUiThread(new ResultDispatchRunnable(this, 1, data));
            return;
        }
        // Generating is tested before failed, so an entry that reports both is treated as
        // generating.
        boolean generating = data.getIsBorn();
        boolean failed = data.getIsFailed();
        if (generating) {
            int modifyType = data.modifyType;
            runOnUiThread(new DelayedRunnable(modifyType, this, 4));
        } else if (failed) {
            int modifyType = data.modifyType;
            runOnUiThread(new androidx.core.content.res.a_2(modifyType, this, 1));
        }
    }

    @Override
    public final void onItemUpdated(QueryModifyScheduleResult.ImgItemBean data, int sort) {
        if (data.getIsBorn()) {
            AiStoryBoardHistoryEntity history = curHistoryData;
            if (history != null && history.getIsBorn()) {
                runOnUiThread(new DelayedRunnable(sort, this, 4));
            }
        } else if (data.getIsFailed()) {
            loadHistory();
            runOnUiThread(new androidx.core.content.res.a_2(sort, this, 1));
        } else {
            loadHistory();
        }
    }


}
