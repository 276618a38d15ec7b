/*
 * Lets the user request and choose a replacement picture for one storyboard frame. initViews reads
 * the session id, board, frame position and video size from the intent and builds a two-column
 * grid. initData relies on those fields: it checks StoryboardModifyManager for a task stored under
 * the board's sort and the session id, then either queries that task's progress or submits a new
 * modify request. The network callbacks of Contact.GenerateImgCallBack are moved onto the UI
 * thread through small runnables. The back button and the hardware back key share one leave rule
 * that invalidates the stored task when changes exist, and regenerateImage posts the selected
 * picture's id to the server.
 */
package com.belmevel.quatetor.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.belmevel.quatetor.R;
import com.belmevel.quatetor.manage.MixPopupManager;
import com.belmevel.quatetor.manage.ReplaceImgCallback;
import com.belmevel.quatetor.manage.StoryboardModifyManager;
import com.belmevel.quatetor.pop.PopBackNotSaveReminder;
import com.belmevel.quatetor.pop.PopPointsOverPay;
import com.belmevel.quatetor.pop.PopSorryNotFit;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.entities.AiStoryBoardEntity;
import com.belmevel.baselib.entities.ChangePicPageBean;
import com.belmevel.baselib.entities.QueryModifyScheduleResult;
import com.belmevel.baselib.entities.StoryboardModifyTaskEntity;
import com.belmevel.baselib.entities.StoryboardPictureEntity;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.Contact;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.pop.PopNetworkRemind;
import com.belmevel.baselib.utils.AttributionHelper;
import com.belmevel.baselib.utils.ImageLayoutUtil;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.baselib.widgets.QuateTorPointsView;

import app.ui.adapter.StoryboardAdapter;
import app.core.AppContext;
import app.ui.binding.AmendFramesBinding;
import dispatch.ActivityAction;
import app.dispatch.ActivityHolder;

import java.util.ArrayList;
import java.util.List;

public class AmendFramesActivity extends BaseBindActivity<BasePresenter> implements Contact.GenerateImgCallBack {

    public AmendFramesBinding viewBinding;
    public StoryboardAdapter pageAdapter;
    /**
     * Picture list checked by the leave and redo paths through hasFinishedPicture; if it is null,
     * that check yields false.
     */
    public ArrayList pictureList;
    public String sessionId;
    public AiStoryBoardEntity storyBoard;
    /**
     * State of the current request chosen by initData: status 1 means an existing task is being
     * polled and 0 means a modify request is sent; requestType 2 switches the texts to the claim
     * variant.
     */
    public ChangePicPageBean changePicPage;
    public int changePosition;
    /**
     * When false, both leave paths finish at once without touching the stored task.
     */
    public boolean hasChanges = false;
    public PopNetworkRemind networkRemindPop;
    public PopBackNotSaveReminder backNotSavePop;
    public int videoSize;

    /** Opens the picture choice of one board; the extra keys are the ones initViews reads. */
    public static void start(Activity activity, String videoTaskId, AiStoryBoardEntity board, int changePosition, int videoSize) {
        Intent intent = new Intent(activity, AmendFramesActivity.class);
        intent.putExtra("KEY_BUNDLE_DATA", videoTaskId);
        intent.putExtra("KEY_BUNDLE_CONTENT_KEY", board);
        intent.putExtra("changePositioon", changePosition);
        intent.putExtra("videoSize", videoSize);
        activity.startActivity(intent);
    }

    /**
     * Returns true on the first item whose status is 4, the same status regenerateImage requires.
     * A null list, or an element that is not a StoryboardPictureEntity, throws inside the try, is
     * printed and gives false; an empty list gives false too.
     */
    public static boolean hasFinishedPicture(List pictureList) {
        try {
            for (int i = 0; i < pictureList.size(); i++) {
                StoryboardPictureEntity item = (StoryboardPictureEntity) pictureList.get(i);
                if (item.getStatus() == 4) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View inflateContentView() {
        // Inflates the layout without a parent, then looks up every required child in order. id
        // always holds the id being checked, so when a lookup fails the exception message names
        // that view's resource; for example, a missing RecyclerView stops the chain there and
        // reports its id.
        View view = getLayoutInflater().inflate(2131558490, null, false);
        int id = 2131361921;
        QuateTorPointsView pointsView = (QuateTorPointsView) ViewFinder.findChildView(2131361921, view);
        if (pointsView != null) {
            id = 2131362885;
            ImageView backView = (ImageView) ViewFinder.findChildView(2131362885, view);
            if (backView != null) {
                id = 2131362933;
                LottieAnimationView lottieView = (LottieAnimationView) ViewFinder.findChildView(2131362933, view);
                if (lottieView != null) {
                    id = 2131363142;
                    LinearLayout linearLayout = (LinearLayout) ViewFinder.findChildView(2131363142, view);
                    if (linearLayout != null) {
                        id = 2131363207;
                        // This child only has to exist; it is not passed to the binding.
                        if (ViewFinder.findChildView(2131363207, view) != null) {
                            id = 2131363552;
                            RelativeLayout relativeLayout = (RelativeLayout) ViewFinder.findChildView(2131363552, view);
                            if (relativeLayout != null) {
                                id = 2131363641;
                                RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildView(2131363641, view);
                                if (recyclerView != null) {
                                    id = 2131363992;
                                    TextView firstText = (TextView) ViewFinder.findChildView(2131363992, view);
                                    if (firstText != null) {
                                        id = 2131364134;
                                        TextView secondText = (TextView) ViewFinder.findChildView(2131364134, view);
                                        if (secondText != null) {
                                            id = 2131364375;
                                            TextView thirdText = (TextView) ViewFinder.findChildView(2131364375, view);
                                            if (thirdText != null) {
                                                id = 2131364394;
                                                TextView fourthText = (TextView) ViewFinder.findChildView(2131364394, view);
                                                if (fourthText != null) {
                                                    id = 2131364557;
                                                    TextView fifthText = (TextView) ViewFinder.findChildView(2131364557, view);
                                                    if (fifthText != null) {
                                                        id = 2131364788;
                                                        View lastView = ViewFinder.findChildView(2131364788, view);
                                                        if (lastView != null) {
                                                            // The layout root must be a ConstraintLayout for
                                                            // this cast to succeed.
                                                            ConstraintLayout root = (ConstraintLayout) view;
                                                            viewBinding = new AmendFramesBinding(root, pointsView, backView,
                                                                    lottieView, linearLayout, relativeLayout, recyclerView,
                                                                    firstText, secondText, thirdText, fourthText, fifthText,
                                                                    lastView);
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
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    @Override
    public final void initData() {
        // initViews finishes the screen when its data is missing; nothing is loaded then.
        if (isFinishing()) {
            return;
        }
        Handler handler = StoryboardModifyManager.handler;
        // 根据已有任务决定查询进度还是重新提交
        ChangePicPageBean changePicPageBean = new ChangePicPageBean();
        // An adopted task takes precedence: its request type is reused, but status 0 means a fresh
        // modify request is sent rather than a progress query. Only when none is adopted is a
        // valid task looked up; with neither, status 0 and request type 1 are used. Example: no
        // adopted task but a valid task of type 2 gives status 1, so its progress is queried and
        // the claim texts are shown.
        StoryboardModifyTaskEntity storedTask = StoryboardModifyManager.findAdoptedTask(storyBoard.sort, sessionId);
        if (storedTask != null) {
            changePicPageBean.setStatus(0);
            changePicPageBean.setRequestType(storedTask.requestType);
        } else {
            StoryboardModifyTaskEntity validTask = StoryboardModifyManager.findValidTask(storyBoard.sort, sessionId);
            if (validTask != null) {
                changePicPageBean.setStatus(1);
                changePicPageBean.setRequestType(validTask.requestType);
            } else {
                changePicPageBean.setStatus(0);
                changePicPageBean.setRequestType(1);
            }
        }
        this.changePicPage = changePicPageBean;
        // findValidTask is called again here for the task id; status 1 is only set when it
        // returned a task above.
        if (changePicPageBean.status == 1) {
            showLoading();
            StoryboardModifyManager.queryModifySchedule(StoryboardModifyManager.findValidTask(storyBoard.sort, sessionId).getTaskId(), this);
        } else {
            showLoading();
            // The board's screen description is sent only when isChangeDes is set; otherwise an
            // empty string is sent.
            StoryboardModifyManager
                    .modifyStoryboard(sessionId, storyBoard.sort, changePicPage.requestType,
                            storyBoard.isChangeDes ? storyBoard.screenDescription : "", this);
        }
        // Runs right after the request starts, so the texts change before any callback arrives;
        // type 2 shows the claim texts and hides the points view.
        if (changePicPage.requestType == 2) {
            viewBinding.tvNeedText.setText(getString(R.string.text_change_frame_request));
            viewBinding.tvBtnText.setText(getString(R.string.text_change_frame_btn_claim));
            viewBinding.pointsView.setVisibility(View.GONE);
        } else {
            viewBinding.tvNeedText.setText(getString(R.string.text_change_frame_option_request, NetworkUtils.formatNumber(changePosition)));
            viewBinding.tvBtnText.setText(getString(R.string.text_change_frame_btn));
        }
    }

    @Override
    public final void releaseData() {
    }

    @Override
    public final void initViews() {
        Intent intent = getIntent();
        sessionId = intent.getStringExtra("KEY_BUNDLE_DATA");
        // Both int extras default to 1 when absent.
        videoSize = intent.getIntExtra("videoSize", 1);
        storyBoard = (AiStoryBoardEntity) intent.getSerializableExtra("KEY_BUNDLE_CONTENT_KEY");
        changePosition = intent.getIntExtra("changePositioon", 1);
        // An empty session id or a missing board ends the screen with a toast asking to retry; no
        // listeners or adapter are set up then.
        if (TextUtils.isEmpty(sessionId) || storyBoard == null) {
            Toast.makeText(this, "数据获取异常，请重试", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        viewBinding.ivBack.setOnClickListener(this);
        viewBinding.tvRequestTitle.setText(getString(R.string.text_change_frame_title, NetworkUtils.formatNumber(changePosition)));
        viewBinding.tvNeedText.setText(getString(R.string.text_change_frame_option_request, NetworkUtils.formatNumber(changePosition)));
        viewBinding.tvPageText.setText(getString(R.string.text_storyboard_scene, storyBoard.storyboard));
        // The points shown come from the board's prePointValue.
        viewBinding.pointsView.setPointsCount(storyBoard.prePointValue);

        // Two columns, matching the spanCount of SpacingItemDecoration.
        viewBinding.listItem.setLayoutManager(new GridLayoutManager(this, 2));
        pageAdapter = new StoryboardAdapter(AmendFramesActivity.this, videoSize);
        viewBinding.listItem.setAdapter(pageAdapter);
        // 禁用默认动画
        viewBinding.listItem.setItemAnimator(null);
        // One dp converted to pixels is the gap used between cells and between rows.
        viewBinding.listItem.addItemDecoration(new SpacingItemDecoration(ImageLayoutUtil.dpToPx(1)));
        viewBinding.tvDoText.setOnClickListener(this);
        viewBinding.tvBtn.setOnClickListener(this);
    }

    @Override
    public final void onQueryProgressSuccess(boolean finished, StoryboardModifyTaskEntity taskEntity,
                                        List<QueryModifyScheduleResult.ImgItemBean> pictureList) {
        // Only the finished flag and this activity reach SmearImageUiRunnable, which runOnUiThread
        // runs on the main thread whichever thread called back.
        runOnUiThread(new SmearImageUiRunnable(this, finished, 1));
    }

    @Override
    public final void onGenerateSuccess(int taskId, int videoSessionId) {
        // Posts an m_2 action with code 21, bound to this activity, onto the UI thread.
        runOnUiThread(new androidx.activity.m_2(21, this));
    }

    @Override
    public final void onFailure(int errCode, String noticeMsg) {
        // The server message and error code are forwarded together to CaseDispatchUiRunnable on
        // the UI thread.
        runOnUiThread(new CaseDispatchUiRunnable(noticeMsg, errCode, 0, this));
    }

    @Override
    public void onClick(View v) {
        // Leave rule: without changes the screen just finishes; with changes but no finished
        // picture the stored task is invalidated first; with a finished picture the task is
        // invalidated and the screen closed directly only if the user turned off the reminder,
        // otherwise PopBackNotSaveReminder is shown and the screen stays open.
        if (v == viewBinding.ivBack) {
            if (hasChanges) {
                if (hasFinishedPicture(pictureList)) {
                    if (UserManage.getUserBean().hadBackNotSaveNoRemind) {
                        StoryboardModifyManager.invalidateTask(storyBoard.sort, sessionId);
                        finish();
                    } else {
                        // The reminder is created once and reused; its leave listener is set again
                        // on each show.
                        if (backNotSavePop == null) {
                            backNotSavePop = new PopBackNotSaveReminder(this);
                        }
                        backNotSavePop.leaveListener = new ActivityAction(16, this);
                        backNotSavePop.showPopupWindow();
                    }
                } else {
                    StoryboardModifyManager.invalidateTask(storyBoard.sort, sessionId);
                    finish();
                }
            } else {
                finish();
            }
        } else if (v == viewBinding.tvDoText) {
            // Redo only acts when there are changes and at least one finished picture.
            if (hasChanges && hasFinishedPicture(pictureList)) {
                regenerateImage();
            }
        } else if (v == viewBinding.tvBtn) {
            // The valid task is read again on each tap; a type 2 task shows the not-fit pop, which
            // MixPopupManager keeps as one shared instance built against the current activity.
            StoryboardModifyTaskEntity taskEntity = StoryboardModifyManager.findValidTask(storyBoard.sort, sessionId);
            if (taskEntity.requestType == 2) {
                MixPopupManager popupManager = MixPopupManager.getInstance();
                Activity activity = AppContext.getCurrentActivity();
                if (popupManager.sorryNotFitPop == null) {
                    popupManager.sorryNotFitPop = new PopSorryNotFit(activity);
                }
                popupManager.sorryNotFitPop.showPopupWindow();
            } else {
                int currentPoints = UserManage.getUserPoints();
                // Zero or negative points open the points pop and send nothing.
                if (currentPoints <= 0) {
                    Activity activity = AppContext.getCurrentActivity();
                    new PopPointsOverPay(activity).showPopupWindow();
                    return;
                }
                showLoading();
                viewBinding.tvNeedText.setText(getString(R.string.text_change_frame_request));
                // The request is sent with type 2, and the button is hidden while the texts switch
                // to the claim variant, matching what initData shows for a type 2 task.
                StoryboardModifyManager
                        .modifyStoryboard(sessionId, storyBoard.sort, 2,
                                storyBoard.isChangeDes ? storyBoard.screenDescription : "", this);
                viewBinding.tvBtn.setVisibility(View.GONE);
                viewBinding.tvBtnText.setText(getString(R.string.text_change_frame_btn_claim));
                viewBinding.pointsView.setVisibility(View.GONE);
            }
        }
    }

    public final void regenerateImage() {
        showLoading();
        // The picture at the adapter's selected position is used; its status must be 4 for a
        // request to be sent.
        StoryboardPictureEntity currentImg = (StoryboardPictureEntity) pageAdapter.items.get(pageAdapter.selectedPosition);
        int status = currentImg.getStatus();
        if (status == 4) {
            int imgId = currentImg.getImgId();
            ActivityHolder holder = new ActivityHolder(15, AmendFramesActivity.this);
            Handler handler = StoryboardModifyManager.handler;
            // Posts a form with acsparam, the app code and the image id to the endpoint whose path
            // the retry branch of showNetworkRemind matches; ReplaceImgCallback gets the image id
            // and an ActivityHolder with code 15 bound to this activity.
            DataService.postEnqueue("https://service.example/papp/ai_video/modify_storyboard_img",
                    android.support.v4.media.FormHelper.formOf("acsparam", AttributionHelper.getAcsParam(), "appCode", "quatetor")
                            .add("id", "" + imgId).build(),
                    new ReplaceImgCallback(imgId, holder));
        } else {
            // The loading shown above is hidden again, and the toast asks the user to choose
            // another picture.
            hideLoading();
            Toast.makeText(this, "此图片不可用，请重新选择", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same leave rule as the back button in onClick. Only the reminder branch returns false
        // early and skips super.onKeyDown; every other path, including those after finish(), and
        // every other key reach super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (hasChanges) {
                if (hasFinishedPicture(pictureList)) {
                    if (UserManage.getUserBean().hadBackNotSaveNoRemind) {
                        StoryboardModifyManager.invalidateTask(storyBoard.sort, sessionId);
                        finish();
                    } else {
                        if (backNotSavePop == null) {
                            backNotSavePop = new PopBackNotSaveReminder(this);
                        }
                        backNotSavePop.leaveListener = new ActivityAction(16, this);
                        backNotSavePop.showPopupWindow();
                        return false;
                    }
                } else {
                    StoryboardModifyManager.invalidateTask(storyBoard.sort, sessionId);
                    finish();
                }
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Spreads one spacing value over spanCount columns so the gap between adjacent columns adds up
     * to spacing and the outer edges get none. With spacing 3 px and two columns, integer division
     * gives column 0 left 0 and right 3 - 3/2 = 2, and column 1 left 3/2 = 1 and right 3 - 6/2 =
     * 0, so the gap between them is 2 + 1 = 3.
     */
    public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {

        public int spanCount = 2; // 列数
        public int spacing; // 间隙大小

        public SpacingItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            int column = position % spanCount;

            // 设置水平间隙
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;

            // 垂直间隙
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }

    /**
     * Only one reminder shows at a time, so a call made while it is showing is ignored. The pop is
     * created once, but its callback is replaced on each call so retry acts on the latest url.
     */
    public final void showNetworkRemind(String url) {
        if (networkRemindPop != null && networkRemindPop.isShowing()) {
            return;
        }
        if (networkRemindPop == null) {
            networkRemindPop = new PopNetworkRemind(this);
        }
        networkRemindPop.callback = new PopNetworkRemind.Callback2() {
            @Override
            public final void onRetry() {
                // Retry after a failed modify request sends it again with request type 1.
                if (url.equals("/papp/ai_video/modify_storyboard")) {
                    networkRemindPop.dismiss();
                    showLoading();
                    StoryboardModifyManager
                            .modifyStoryboard(sessionId, storyBoard.sort, 1,
                                    storyBoard.isChangeDes ? storyBoard.screenDescription : "", AmendFramesActivity.this);
                } else if (url.equals("/papp/ai_video/query_modify_schedule")) {
                    // For a failed progress query, retry only dismisses the pop and sends nothing;
                    // a url that matches no branch leaves the pop open.
                    networkRemindPop.dismiss();
                } else if (url.equals("/papp/ai_video/modify_storyboard_img")) {
                    networkRemindPop.dismiss();
                    regenerateImage();
                }
            }

            @Override
            public final void onClose() {
                // Closing while the pop is still showing posts an x0_2 action with code 26, bound
                // to this activity, onto the UI thread.
                if (networkRemindPop != null && networkRemindPop.isShowing()) {
                    runOnUiThread(new androidx.appcompat.widget.x0_2(26, AmendFramesActivity.this));
                }
            }
        };
        networkRemindPop.showPopupWindow();
    }
}
