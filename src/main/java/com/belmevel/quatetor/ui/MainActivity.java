/*
 * Runs the app's tabbed home screen. It builds the view binding by hand, swaps in one fragment per
 * bottom tab, and keeps the header buttons in step with the drawing tab's normal, edit and
 * select-all states. User info from UserInfoPresenter drives funnel reporting, the pay page and
 * notices, and the pay page's result returns through onActivityResult with request code 1000. At
 * startup it also records launches and retention, uploads old chat history once, resumes pending
 * storyboard and music tasks, and repairs stored task rows. Within this class drawPageState
 * changes only inside setDrawPageState, and the click, back-press and tab-selection handlers all
 * read drawPageState and tabPosition.
 */
package com.belmevel.quatetor.ui;

import app.db.DaoSessionFactory;

import com.belmevel.baselib.manager.GreenDaoMigrator;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.tabs.TabLayout;
import com.belmevel.quatetor.IApplication;
import com.belmevel.quatetor.R;
import com.belmevel.quatetor.manage.StoryboardModifyManager;
import com.belmevel.quatetor.ui.fragments.QuateTorExploreFragment;
import com.belmevel.quatetor.ui.fragments.AiDrawingFragment;
import com.belmevel.quatetor.ui.fragments.InspirationFragment;
import com.belmevel.quatetor.ui.fragments.InspirationFragment2;
import com.belmevel.quatetor.viewmodel.HandlerViewModel;
import com.belmevel.quatetor.viewmodel.MainHandlerViewModel;
import com.belmevel.quatetor.widgets.QuateTorSubGiftAnimWidget;
import com.belmevel.quatetor.widgets.AiMainPageTabLayout;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.db.greendao.DaoMaster;
import com.belmevel.baselib.entities.AiGamePlayDetailEntity;
import com.belmevel.baselib.entities.ChatDialogueEntity;
import com.belmevel.baselib.entities.StoryboardModifyTaskEntity;
import com.belmevel.baselib.entities.StoryboardPictureEntity;
import com.belmevel.baselib.entities.TaskEntity;
import com.belmevel.baselib.entities.UserInfoEntity;
import com.belmevel.baselib.entities.VideoListEntity;
import com.belmevel.baselib.manager.ActivityRegistry;
import com.belmevel.baselib.manager.DbUpgradeHelper;
import com.belmevel.baselib.manager.UserBean;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.Contact;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.pop.PopHistoryOnContextTool;
import com.belmevel.baselib.pop.PopIllegalReport;
import com.belmevel.baselib.pop.PopServiceUpdate;
import com.belmevel.baselib.presenters.UserInfoPresenter;
import com.belmevel.baselib.utils.ActionRouter;
import com.belmevel.baselib.utils.AttributionHelper;
import com.belmevel.baselib.utils.CommentManager;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.utils.FuncUsePermHelper;
import com.belmevel.baselib.utils.FunnelEventReporter;
import com.belmevel.baselib.utils.ImageLoader;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.baselib.utils.NoOpListener;
import com.belmevel.baselib.utils.SpConfig;
import com.belmevel.baselib.utils.StatusBarUtils;
import com.belmevel.libaimusic.mgr.MusicProgressManage;
import com.belmevel.libimgvideo.ui.fragment.AiImgVideoBFragment;
import com.belmevel.libimgvideo.viewmodel.AiImgVideoBViewModel;

import app.async.UiTaskRunnable;
import app.base.BaseFragment;
import app.base.ResultIgnoringObserver;
import app.base.SignGivePointsObserver;
import app.ui.adapter.PictureListAdapter;
import binding.ActivityMainBinding;
import callback.WordListCallback;
import app.db.ChatDatabaseHelper;
import app.db.ChatDialogueDao;
import app.core.AppContext;
import app.dispatch.DispatchTask;
import app.dispatch.MultiTaskRunnable;
import eightbitlab.com.blurview.BlurView;
import host.MainPageHost;
import app.http.HttpRequest;
import com.google.gson.JsonObject;
import pay.PayManager;
import app.lorrotor.HomeTab;
import app.lorrotor.PayEnterSource;
import app.lifecycle.SameDetailViewModel;
import app.lifecycle.ViewModelFactory;

import io.reactivex.Observable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;

import org.greenrobot.greendao.AbstractDao;

/**
 * Serves as the view that UserInfoPresenter reports back to through onUserInfoResult, and
 * overrides BaseBindActivity's createPresenter, inflateContentView, initData, initViews and
 * releaseData hooks.
 */
public class MainActivity extends BaseBindActivity implements Contact.UserInfoDataView, MainPageHost {

    /**
     * 为 true 时表示从新手引导进入，付费页以引导来源打开。
     */
    public static boolean isGuideFlow;

    /**
     * Set only by inflateContentView. Every UI method below dereferences it, so none of them may
     * run before inflation.
     */
    public ActivityMainBinding mainBinding;
    /**
     * These four views are copied out of mainBinding in initViews. onClick tells clicks apart by
     * comparing the clicked view against them by identity.
     */
    public AiMainPageTabLayout mainTabLayout;
    public ImageView personalCenterButton;
    public ImageView cancelEditButton;
    public ImageView actionButton;
    /**
     * Written by the tab listener before it reads the tab id. Click handlers that call
     * AiMainPageTabLayout.tabs.get(tabPosition) therefore see the tab whose fragment was last
     * requested.
     */
    public int tabPosition;
    /**
     * A main-looper handler created in initViews. postDelayedRefresh and onNewIntent post through
     * it, so both need initViews to have run first.
     */
    public Handler uiHandler;
    /**
     * The FunnelEventReporter singleton, fetched in initViews. Every funnel event and funnel step
     * in this class goes through it.
     */
    public FunnelEventReporter featureToggles;
    /**
     * Starts at 0, so the first back press always counts as a first press: the current time minus
     * 0 is far above the 2000 ms window.
     */
    public long lastBackPressTime;
    /**
     * Created in initViews over the ChatDatabaseHelper database. The same object serves as the
     * lock while the chat table is scanned.
     */
    public ChatDialogueDao chatRecordDao;
    /**
     * True only when the server's subOnOff value is exactly 1. Any other value, including 0,
     * leaves it false.
     */
    public boolean isSubscriptionOn;
    /**
     * The view models are obtained in initViews from a ViewModelProvider built with
     * ViewModelFactory. onNewIntent pushes values into imgVideoViewModel.reportResult and
     * settingsViewModel.result.
     */
    public AiImgVideoBViewModel imgVideoViewModel;
    public HandlerViewModel dataViewModel;
    public MainHandlerViewModel settingsViewModel;
    public int drawPageState = 1; // 1 正常状态，2 编辑状态,3 全选状态

    /**
     * Clears isGuideFlow first, so a pay page opened later by onUserInfoResult uses the
     * non-first-login source. The calling activity is finished, so it does not stay underneath the
     * home screen.
     */
    public static void start(Activity activity) {
        isGuideFlow = false;
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }

    /**
     * 会员每天请求一次签到送积分。
     */
    public final void requestSignGivePoints() {
        ((UserInfoPresenter) getPresenter()).requestUserInfo(null);
        // Held as BasePresenter because only subscribeObservable is needed below.
        BasePresenter presenter = (UserInfoPresenter) getPresenter();
        if (UserManage.isVip()) {
            long signGivePointsTimeMillis = UserManage.getUserBean().signGivePointsTimeMillis;
            long currentTimeMillis = System.currentTimeMillis();
            // Both times are formatted as yyyyMMdd and compared as integers, so any nonzero
            // difference means a different calendar day in the default time zone. A last sign-in
            // earlier today gives 0, and no request is sent.
            String today = new SimpleDateFormat("yyyyMMdd").format(new Date(currentTimeMillis));
            String signDay = new SimpleDateFormat("yyyyMMdd").format(new Date(signGivePointsTimeMillis));
            if (Integer.parseInt(today) - Integer.parseInt(signDay) != 0) {
                AppContext.getCurrentActivity();
                String token = AttributionHelper.getAcsParam();
                // Sends the sign-in request through DataService's debug instance with the
                // attribution parameter. SignGivePointsObserver handles the response.
                Observable observable = DataService.Companion.getInstanceDebug().signGivePoints("quatetor", token);
                presenter.subscribeObservable(observable, new SignGivePointsObserver());
            }
        }
    }

    /**
     * 设置绘画页面的状态并更新UI
     *
     * @param type    目标页面状态 1/2/3
     * @param blocked 为 true 时不更新 AiDrawingFragment 的选择状态
     */
    public final void setDrawPageState(int type, boolean blocked) {
        Log.d("dbg", "setDrawPageType=" + type + ",this.drawPageItemState=" + this.drawPageState);
        // Asking for the state that is already set does nothing at all, so neither the header nor
        // the drawing fragment is refreshed. For example, cancelEditButton clicked while the state
        // is already 1 is ignored here.
        if (this.drawPageState == type) {
            return;
        }

        this.drawPageState = type;
        // The fragment is read before any state change, so the single-item check and the later
        // fragment update act on whatever fragment is showing at call time.
        BaseFragment<?> f = getCurrentFragment();
        boolean isDrawing = f instanceof AiDrawingFragment;
        if (isDrawing) {
            AiDrawingFragment fragment = (AiDrawingFragment) f;
            List<?> list = new ArrayList<>();
            PictureListAdapter picAdapter = fragment.picAdapter;
            // When the adapter is null an empty list is used instead, so the size is 0 and nothing
            // is forced. With exactly one picture, a request for edit mode 2 is overridden back to
            // 1 and DispatchRunnable2 with code 4 runs on the UI thread.
            if ((picAdapter != null ? picAdapter.getItems() : list).size() == 1) {
                this.drawPageState = 1;
                runOnUiThread(new DispatchRunnable2(4, this));
            }
        }

        // State 1 shows the normal buttons. States 2 and 3 hide them and show selectAllText plus
        // cancelEditButton, and the text names the opposite action: select all in 2, cancel
        // select-all in 3.
        switch (this.drawPageState) {
            case 1:
                mainBinding.selectAllText.setVisibility(View.GONE);
                actionButton.setVisibility(View.VISIBLE);
                personalCenterButton.setVisibility(View.VISIBLE);
                cancelEditButton.setVisibility(View.GONE);
                break;
            case 2:
                mainBinding.selectAllText.setVisibility(View.VISIBLE);
                actionButton.setVisibility(View.GONE);
                mainBinding.selectAllText.setText("全选");
                personalCenterButton.setVisibility(View.GONE);
                cancelEditButton.setVisibility(View.VISIBLE);
                break;
            case 3:
                mainBinding.selectAllText.setVisibility(View.VISIBLE);
                actionButton.setVisibility(View.GONE);
                mainBinding.selectAllText.setText("取消全选");
                personalCenterButton.setVisibility(View.GONE);
                cancelEditButton.setVisibility(View.VISIBLE);
                break;
        }

        // With blocked set, only the activity header is updated. drawPageState has already been
        // stored, so the fragment's selection UI is left as it was.
        if (blocked) return;

        if (isDrawing) {
            AiDrawingFragment fragment = (AiDrawingFragment) f;
            int state = drawPageState;
            // refreshSelectState runs before the icon and bar changes below, using the stored
            // state.
            fragment.refreshSelectState();
            if (state == 1) {
                fragment.binding.selectIcon.setVisibility(View.GONE);
                fragment.binding.selectIcon.setBackground(fragment.activity.getDrawable(R.mipmap.vector_add_selective_square_btn));
                fragment.binding.normalBar.setVisibility(View.VISIBLE);
            } else {
                fragment.binding.selectIcon.setVisibility(View.VISIBLE);
                // State 2 shows the empty selection square and state 3 the checked square. In
                // state 1 the icon is hidden and normalBar is shown again.
                fragment.binding.selectIcon.setBackground(fragment.activity.getDrawable(state == 2 ? R.mipmap.vector_add_selective_square_btn : R.mipmap.vector_add_selective_square_seleced));
                fragment.binding.normalBar.setVisibility(View.GONE);
            }
            PictureListAdapter adapter = fragment.picAdapter;
            if (adapter != null) {
                // The flags follow the state. State 1 gives (false, true), state 2 gives (true,
                // false), and state 3 gives (true, true).
                adapter.setSelectMode(state != 1, state != 2);
            }
        }
    }

    /**
     * Looks up the fragment by the tag "aiDrawFragment", the same tag the tab listener uses when
     * it installs AiDrawingFragment. If no such fragment exists, neither branch changes anything.
     */
    public final void highlightDrawTab(int type) {
        Fragment f = getSupportFragmentManager().findFragmentByTag("aiDrawFragment");
        // Type 0 highlights titleText and hides the fragment's examples. Any other type highlights
        // worksText, shows the examples and hides the action button.
        if (type == 0) {
            if (f instanceof AiDrawingFragment) {
                AiDrawingFragment fragment = (AiDrawingFragment) f;
                fragment.setExampleVisible(false);
                mainBinding.titleText.setTextColor(getColor(R.color.black));
                mainBinding.worksText.setTextColor(getColor(R.color.color_626261));
                mainBinding.extraTitleText.setTextColor(getColor(R.color.color_626261));
                // The action button comes back only when selectAllText is hidden, meaning the
                // drawing page is not in state 2 or 3, where that button must stay hidden.
                if (mainBinding.selectAllText.getVisibility() != View.VISIBLE) {
                    mainBinding.actionButton.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (f instanceof AiDrawingFragment) {
                AiDrawingFragment fragment = (AiDrawingFragment) f;
                fragment.setExampleVisible(true);
                mainBinding.titleText.setTextColor(getColor(R.color.color_626261));
                mainBinding.worksText.setTextColor(getColor(R.color.black));
                mainBinding.extraTitleText.setTextColor(getColor(R.color.color_626261));
                mainBinding.actionButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 延迟 300ms 执行 CommentManager 的任务。
     */
    public final void postDelayedRefresh() {
        // Clearing mainEntered stops onActivityResult from scheduling this again after a payment
        // until initData sets the flag back to true.
        UserManage.mainEntered = false;
        MainActivity activity = new WeakReference<>(this).get();
        CommentManager commentManager = CommentManager.getInstance();
        // Wraps the CommentManager singleton in a task object and runs it on the main looper after
        // 300 ms. uiHandler must already exist.
        androidx.activity.d_2 task = new androidx.activity.d_2(22, commentManager);
        uiHandler.postDelayed(task, 300L);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled. A cancelled pay page or an abandoned image pick
        // changes nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1000) {
                // 支付成功
                Fragment f = getSupportFragmentManager().findFragmentByTag(InspirationFragment2.class.getName());
                // f is used only to check that InspirationFragment2 is attached under its
                // class-name tag and visible. The runnable goes to the fragment held in
                // ActionRouter's keyboardListener, on that fragment's activity's UI thread.
                if (f instanceof InspirationFragment2 && f.isVisible()) {
                    BaseFragment<?> fragment = (InspirationFragment2) ActionRouter.getInstance().keyboardListener;
                    fragment.activity.runOnUiThread(new DispatchRunnable2(7, fragment));
                }
                // Funnel events sent after a successful payment, whatever the entry source.
                featureToggles.reportEvent(0, FunnelEventReporter.funnelId1630);
                featureToggles.reportEvent(0, FunnelEventReporter.funnelId1627);
                featureToggles.reportEvent(0, FunnelEventReporter.funnelId1628);
                featureToggles.reportEvent(0, FunnelEventReporter.funnelId1631);
                // A payment made from the guide flow reports only the guide funnel step and skips
                // both the gift animation and the delayed refresh.
                if (isGuideFlow) {
                    featureToggles.reportEvent(4, FunnelEventReporter.guideFlowFunnelId);
                } else {
                    boolean subOnOrOff = UserManage.isSubOnOff();
                    Log.d("dbg", "onActivityResult_isSubOnOrOff=" + subOnOrOff);
                    if (subOnOrOff) {
                        // With the subscription switch on, the gift animation plays unless a
                        // FuncUsePermHelper pay popup is still on screen. With it off, the delayed
                        // refresh is scheduled only while mainEntered is still true.
                        if (!FuncUsePermHelper.payPopupShowing) mainBinding.giftAnimWidget.playGiftAnimation();
                    } else if (UserManage.mainEntered) {
                        postDelayedRefresh();
                    }
                }
            } else if (requestCode == 1001) {
                // 图片举报上传图片
                BaseFragment<?> drawingFragment = getCurrentFragment();
                if (drawingFragment instanceof AiDrawingFragment) {
                    Log.d("dbg", "aiDrawFragment_getReportPhoto");
                    PopHistoryOnContextTool tool = ((AiDrawingFragment) drawingFragment).historyPopup;
                    if (tool != null) {
                        PopIllegalReport report = tool.reportPop;
                        if (report != null) {
                            report.handlePickedImage(data);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == personalCenterButton) {
            // Marks the leave time in UserManage before the personal center opens.
            UserManage.markBackTime();
            startActivity(new Intent(this, PersonalCenterActivity.class));
        } else if (v == cancelEditButton) {
            setDrawPageState(1, false);
        } else if (v == actionButton) {
            // tabPosition indexes AiMainPageTabLayout.tabs and is set by the tab listener in
            // initViews.
            int tabId = AiMainPageTabLayout.tabs.get(tabPosition).id;
            // The action button does something different on each tab. On the drawing tab it enters
            // edit mode. The image-video tab opens its own history. Explore and inspiration open
            // the last history page stored in preferences. Any other tab hands a videoID intent to
            // the application.
            if (tabId == HomeTab.AI_DRAWING.id) {
                setDrawPageState(2, false);
            } else {
                HomeTab imgVideoTab = HomeTab.AI_IMG_VIDEO;
                if (tabId == imgVideoTab.id) {
                    ActionRouter.getInstance().openHistory(imgVideoTab.id);
                } else if (tabId == HomeTab.AI_EXPLORE.id) {
                    // The stored pager id is parsed by NetworkUtils. A result of 0 means nothing
                    // usable was stored, and AI_VIDEO's history opens instead.
                    int state = NetworkUtils.parsePageId(SpConfig.getPrefs().getString("lastHistoryPagerId", ""));
                    ActionRouter.getInstance().openHistory(state == 0 ? HomeTab.AI_VIDEO.id : state);
                } else if (tabId == HomeTab.AI_INSPIRATION.id) {
                    int lastFinishId = SpConfig.getPrefs().getInt("history_task_finish_last_funation", 0);
                    // Same fallback as above: when the stored last-finished function id is 0,
                    // AI_VIDEO's history opens.
                    ActionRouter.getInstance().openHistory(lastFinishId == 0 ? HomeTab.AI_VIDEO.id : lastFinishId);
                } else {
                    ActionRouter router = ActionRouter.getInstance();
                    long videoId = HomeTab.AI_VIDEO.id;
                    // When the router has no application set, the click does nothing on this tab.
                    if (router.application != null) {
                        Intent intent = new Intent();
                        intent.putExtra("videoID", videoId);
                        ((IApplication) router.application).handleIntent(intent);
                    }
                }
            }
        } else {
            ActivityMainBinding inspirationMainBinding = mainBinding;
            if (v == inspirationMainBinding.selectAllText) {
                // selectAllText is visible only in states 2 and 3, so this toggles between them: 2
                // becomes 3, and 3 becomes 2.
                if (drawPageState == 2) {
                    setDrawPageState(3, false);
                } else {
                    setDrawPageState(2, false);
                }
            } else if (v == inspirationMainBinding.titleText && inspirationMainBinding.worksText.getVisibility() == View.VISIBLE) {
                int tabId = AiMainPageTabLayout.tabs.get(tabPosition).id;
                if (tabId == HomeTab.AI_DRAWING.id) {
                    highlightDrawTab(0);
                }
            } else if (v == inspirationMainBinding.worksText) {
                int tabId = AiMainPageTabLayout.tabs.get(tabPosition).id;
                if (tabId == HomeTab.AI_DRAWING.id) {
                    // Edit mode is left first so the works view never opens with a selection
                    // active. highlightDrawTab(1) then shows the examples and hides the action
                    // button.
                    setDrawPageState(1, false);
                    highlightDrawTab(1);
                }
            } else if (v != inspirationMainBinding.extraTitleText && v == inspirationMainBinding.deepSeekButton) {
                startActivity(new Intent(this, AiAssistantActivity.class));
            }
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Three extras are checked in a fixed order, and only the first one present is handled:
        // "param" first, then a "pageId" other than -1, then "inspirationParam".
        String some = intent.getStringExtra("param");
        String inspirationParam = intent.getStringExtra("inspirationParam");
        int pageId = intent.getIntExtra("pageId", -1);
        // Captured before any tab switch below, so the posted task receives the fragment that was
        // showing when the intent arrived.
        BaseFragment<?> fragment = getCurrentFragment();
        if (!TextUtils.isEmpty(some)) {
            if (!(fragment instanceof AiImgVideoBFragment)) {
                // The image-video tab is selected only when its fragment is not already showing.
                // reportResult is set right away, without waiting for the switch.
                mainTabLayout.selectTabById(HomeTab.AI_IMG_VIDEO.id);
            }
            imgVideoViewModel.reportResult.setValue(some);
        } else if (pageId != -1) {
            // settingsViewModel.result is cleared, and the pageId handling runs 200 ms later
            // through MultiTaskRunnable with code 29.
            settingsViewModel.result.setValue("");
            uiHandler.postDelayed(new MultiTaskRunnable(this, 29, fragment), 200L);
        } else if (!TextUtils.isEmpty(inspirationParam)) {
            AiGamePlayDetailEntity detail = android.support.v4.media.AppHelper.fromJson(AiGamePlayDetailEntity.class,
                    inspirationParam);
            if (!(fragment instanceof AiDrawingFragment)) {
                mainTabLayout.selectTabById(HomeTab.AI_DRAWING.id);
            }
            // Runs 200 ms after the tab selection requested above, passing the raw JSON string
            // rather than the parsed entity.
            uiHandler.postDelayed(new DispatchTask(this, 28, inspirationParam), 200L);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The same tips-dot rule runs again in onUserInfoResult, so the dot also follows a
        // refreshed user bean.
        if (UserManage.getUserBean().hadReadTips) {
            // 已经读过了
            mainBinding.tipsDot.setVisibility(View.GONE);
        } else {
            mainBinding.tipsDot.setVisibility(View.VISIBLE);
        }
        // Points PayManager at this activity on every resume, so pay code started afterwards
        // refers to the current home screen.
        PayManager.currentActivity = new WeakReference<>(this).get();
    }

    @Override
    public final void onUserInfoResult(UserInfoEntity vm, String message, int type, int subStatus) {
        Log.d("devlog", "onUserInfoResult 主页面用户信息接口回调 code = " + type);
        // Type 0 means the user-info request failed. Only subStatus 1 shows the server message in
        // a popup, and the early return skips all reporting and the pay check.
        if (type == 0) {
            // 获取失败
            if (subStatus == 1) {
                PopServiceUpdate popup = new PopServiceUpdate(this);
                popup.remindMessage.setText(message);
                popup.showPopupWindow();
            }
            return;
        }
        // 订阅开关，(0-关，1-开)
        isSubscriptionOn = vm.pUserQuateTorExpVO.subOnOff == 1;
        if (UserManage.getUserBean().hadReadTips) {
            mainBinding.tipsDot.setVisibility(View.GONE);
        } else {
            mainBinding.tipsDot.setVisibility(View.VISIBLE);
        }
        // The assistant button is shown only when InspirationFragment2 is current and the user
        // bean flag is 1. On every other fragment it is hidden.
        if (getCurrentFragment() instanceof InspirationFragment2) {
            if (UserManage.getUserBean().showDeepSeek == 1) {
                mainBinding.deepSeekButton.setVisibility(View.VISIBLE);
            } else {
                mainBinding.deepSeekButton.setVisibility(View.GONE);
            }
        } else {
            mainBinding.deepSeekButton.setVisibility(View.GONE);
        }
        // VIP status and points are read once and used both for the reporting gate and for the
        // pay-page decision below.
        boolean vip = UserManage.isVip();
        int serialNumber = UserManage.getUserPoints();
        featureToggles.reportEvent(0, FunnelEventReporter.userInfoFunnelId);
        featureToggles.reportEvent(0, FunnelEventReporter.userStateFunnelId);
        featureToggles.reportEvent(0, FunnelEventReporter.pelviNorFunnelId);
        featureToggles.reportEvent(0, FunnelEventReporter.userLoginFunnelId);
        featureToggles.reportEvent(0, FunnelEventReporter.userActiveFunnelId);
        featureToggles.reportEvent(0, FunnelEventReporter.userVisitFunnelId);
        featureToggles.reportEvent(0, FunnelEventReporter.userReturnFunnelId);
        featureToggles.reportEvent(0, FunnelEventReporter.userSessionFunnelId);
        // This block reports only for users who are not VIP. funnelId1643 is always sent from
        // here.
        if (!vip) {
            // 会员过期和非会员才上报的
            boolean noRefund = UserManage.getUserBean().refundCount <= 0;
            featureToggles.reportEvent(0, FunnelEventReporter.funnelId1643);
            // funnelId1644 needs all three conditions: subscription on, refundCount at most 0, and
            // an attributionWay that is not 1, 2 or 4. For example, attributionWay 3 with no
            // refunds is reported, while attributionWay 2 is skipped.
            if (isSubscriptionOn && noRefund) {
                int attributionWay = UserManage.getUserBean().attributionWay;
                if (attributionWay != 1 && attributionWay != 2 && attributionWay != 4) {
                    featureToggles.reportEvent(0, FunnelEventReporter.funnelId1644);
                }
            }
            featureToggles.reportEvent(0, FunnelEventReporter.beltaRaFunnelId);
            featureToggles.reportEvent(0, FunnelEventReporter.funnelId1655);
            featureToggles.reportEvent(0, FunnelEventReporter.funnelId1656);
            featureToggles.reportEvent(0, FunnelEventReporter.funnelId1659);
            featureToggles.reportEvent(0, FunnelEventReporter.funnelId1657);
            featureToggles.reportEvent(0, FunnelEventReporter.funnelId1668);
            featureToggles.reportEvent(0, FunnelEventReporter.funnelId1699);
            featureToggles.reportEvent(0, FunnelEventReporter.funnelId1702);
            featureToggles.reportEvent(0, FunnelEventReporter.exploreModelFunnelId);
            featureToggles.reportEvent(0, FunnelEventReporter.funnelId1746);
            featureToggles.reportEvent(0, FunnelEventReporter.funnelId1771);
            featureToggles.reportEvent(0, FunnelEventReporter.funnelId1774);
            featureToggles.reportEvent(0, FunnelEventReporter.funnelId1629);
            featureToggles.reportFunnelStep(0, FunnelEventReporter.funnelId1871);
            featureToggles.reportFunnelStep(0, FunnelEventReporter.funnelId1881);
            featureToggles.reportFunnelStep(0, FunnelEventReporter.funnelId1883);
            featureToggles.reportFunnelStep(0, FunnelEventReporter.funnelId2096);

            // These three funnel steps are added only when the three-image switch is on, and like
            // the rest of this block only for users who are not VIP.
            if (UserManage.isThreeImgSwitchOn()) {
                featureToggles.reportFunnelStep(0, FunnelEventReporter.funnelId1973);
                featureToggles.reportFunnelStep(0, FunnelEventReporter.funnelId1971);
                featureToggles.reportFunnelStep(0, FunnelEventReporter.funnelId1998);
            }
        }
        featureToggles.reportEvent(0, FunnelEventReporter.lorveBexFunnelId);
        featureToggles.reportEvent(0, FunnelEventReporter.dallaVoFunnelId);
        // A user who is not VIP and has no points is sent to the pay page with request code 1000,
        // which onActivityResult handles. isGuideFlow chooses both isNewPayFlow and the entry
        // source tag.
        if (!vip && serialNumber <= 0) {
            if (isGuideFlow) {
                VipPayActivity.isNewPayFlow = true;
                Intent intel = new Intent(this, VipPayActivity.class);
                UserManage.setFrontTag(PayEnterSource.GUIDE_ENTER.fromType);
                startActivityForResult(intel, 1000);
            } else {
                VipPayActivity.isNewPayFlow = false;
                Intent intel = new Intent(this, VipPayActivity.class);
                UserManage.setFrontTag(PayEnterSource.NOT_FIRST_LOGIN_ENTER.fromType);
                startActivityForResult(intel, 1000);
            }
        } else if (UserManage.getUserBean().show_shut_down_tip
                && UserManage.getUserBean().show_service_shut_down_date != NetworkUtils.currentDay()) {
            // 停服提示，单日内只弹1次
            UserManage.getUserBean().show_service_shut_down_date = NetworkUtils.currentDay();
            UserManage.saveUserBean();
            String shut_down_tip = UserManage.getUserBean().shut_down_tip;
            PopServiceUpdate popup = new PopServiceUpdate(this);
            popup.remindMessage.setText(shut_down_tip);
            popup.showPopupWindow();
        }
    }

    @Override
    public final BasePresenter createPresenter() {
        // Other methods cast getPresenter() to UserInfoPresenter, so that cast depends on this
        // factory returning one.
        return new UserInfoPresenter(this);
    }

    @Override
    public final View inflateContentView() {
        // Inflated with no parent, so the layout's root view becomes the content view returned
        // below.
        View view = getLayoutInflater().inflate(2131558514, null, false);
        // id always holds the id about to be looked up and is updated before each lookup. When a
        // lookup fails, the exception can therefore name that view. For example, a missing cancel
        // view leaves id at the cancel view's id.
        int id = 2131361903;
        QuateTorSubGiftAnimWidget giftAnimWidget = (QuateTorSubGiftAnimWidget) ViewFinder.findChild(2131361903, view);
        if (giftAnimWidget != null) {
            id = 2131362039;
            BlurView blurView = (BlurView) ViewFinder.findChild(2131362039, view);
            if (blurView != null) {
                id = 2131362625;
                FrameLayout container = (FrameLayout) ViewFinder.findChild(2131362625, view);
                if (container != null) {
                    id = 2131362783;
                    ImageView deepSeekView = (ImageView) ViewFinder.findChild(2131362783, view);
                    if (deepSeekView != null) {
                        id = 2131362804;
                        ImageView headerIconView = (ImageView) ViewFinder.findChild(2131362804, view);
                        if (headerIconView != null) {
                            id = 2131362826;
                            ImageView cancelView = (ImageView) ViewFinder.findChild(2131362826, view);
                            if (cancelView != null) {
                                id = 2131362828;
                                ImageView actionView = (ImageView) ViewFinder.findChild(2131362828, view);
                                if (actionView != null) {
                                    id = 2131362829;
                                    ImageView personalView = (ImageView) ViewFinder.findChild(2131362829, view);
                                    if (personalView != null) {
                                        id = 2131363094;
                                        // This child is checked only for presence and is not
                                        // passed to the binding.
                                        if (ViewFinder.findChild(2131363094, view) != null) {
                                            id = 2131363755;
                                            Space statusSpace = (Space) ViewFinder.findChild(2131363755, view);
                                            if (statusSpace != null) {
                                                id = 2131363805;
                                                AiMainPageTabLayout tabs = (AiMainPageTabLayout) ViewFinder.findChild(2131363805,
                                                        view);
                                                if (tabs != null) {
                                                    id = 2131364517;
                                                    TextView selectAllView = (TextView) ViewFinder.findChild(2131364517, view);
                                                    if (selectAllView != null) {
                                                        id = 2131364585;
                                                        TextView titleView = (TextView) ViewFinder.findChild(2131364585, view);
                                                        if (titleView != null) {
                                                            id = 2131364586;
                                                            TextView worksView = (TextView) ViewFinder.findChild(2131364586, view);
                                                            if (worksView != null) {
                                                                id = 2131364587;
                                                                TextView extraTitleView = (TextView) ViewFinder.findChild(2131364587, view);
                                                                if (extraTitleView != null) {
                                                                    id = 2131364750;
                                                                    View dividerView = ViewFinder.findChild(2131364750, view);
                                                                    if (dividerView != null) {
                                                                        id = 2131364805;
                                                                        View tipsDotView = ViewFinder.findChild(2131364805, view);
                                                                        if (tipsDotView != null) {
                                                                            id = 2131364824;
                                                                            View headerBgView = ViewFinder.findChild(2131364824, view);
                                                                            if (headerBgView != null) {
                                                                                // Reached only when every required child was found.
                                                                                // The root is cast to ConstraintLayout and the
                                                                                // binding is stored in mainBinding before returning.
                                                                                ConstraintLayout root = (ConstraintLayout) view;
                                                                                mainBinding = new ActivityMainBinding(root, giftAnimWidget, blurView,
                                                                                        container, deepSeekView, headerIconView, cancelView,
                                                                                        actionView, personalView, statusSpace, tabs,
                                                                                        selectAllView, titleView, worksView, extraTitleView,
                                                                                        dividerView, tipsDotView, headerBgView);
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
                        }
                    }
                }
            }
        }
        // Uses the resource name of the last id tried, so the message names the exact missing
        // view.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    @Override
    public final void initData() {
        // Makes sure the CommentManager singleton exists while the activity is alive. releaseData
        // drops it again.
        CommentManager.getInstance();
        // 每次启动APP计数
        UserManage.getUserBean().appEnterCount++;
        UserManage.saveUserBean();
        UserManage.mainEntered = true;
        // 获取配置
        ((UserInfoPresenter) getPresenter()).getIncantation("19,2,34,41,42,43,46,48,49,57,58,131", null);
        ((UserInfoPresenter) getPresenter()).requestUserInfo(this);
        // Schedules the delayed CommentManager task for VIP users only.
        if (UserManage.isVip()) {
            postDelayedRefresh();
        }
        // While "is_report_app" is false, a UiTaskRunnable with code 24 runs on a new cached
        // thread pool and gets the presenter's handler so it can post back to it. The flag itself
        // is not written here.
        if (!SpConfig.getPrefs().getBoolean("is_report_app", false)) {
            Handler mUiHandler = ((UserInfoPresenter) getPresenter()).handler;
            Executors.newCachedThreadPool().execute(new UiTaskRunnable(this, 24, mUiHandler));
        }
        UserInfoPresenter reportPresenter = (UserInfoPresenter) getPresenter();
        // 上报安装
        BasePresenter.reportActivation(this, true);
        // 获取注册时间
        String registerTime = SpConfig.getPrefs().getString("REGISTERDAYTIME", "");
        DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // The first run stores today's date as the registration day in yyyy-MM-dd form.
        if (TextUtils.isEmpty(registerTime)) {
            // 没填充，先填充
            String dayTime = simpleDateFormat.format(new Date());
            SpConfig.getPrefs().edit().putString("REGISTERDAYTIME", dayTime).commit();
        }
        // 距注册的天数
        int count;
        try {
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            DateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(dayFormat.parse(today));
            long todayMillis = calendar.getTimeInMillis();
            calendar.setTime(dayFormat.parse(registerTime));
            // Whole days between the registration day and today, each parsed at midnight. For
            // example, two days apart gives 172800000 / 86400000 = 2. Any parse failure counts as
            // 0.
            count = Integer.parseInt(String.valueOf((todayMillis - calendar.getTimeInMillis()) / 86400000L));
        } catch (ParseException e) {
            e.printStackTrace();
            count = 0;
        }
        // Retention is reported only from the day after registration onward. The encrypted
        // parameters are posted, and a failure is only logged.
        if (count > 0) {
            // 上报留存
            try {
                String param = AttributionHelper.encryptAes(AttributionHelper.buildReportParams(this).toString());
                HttpRequest.post("https://callback.service.example/tracking/remain",
                        "param=" + param + "&appCode=quatetor", new NoOpListener());
            } catch (Exception e) {
                Log.d("dbg", "initConfigUrl=注册失败");
            }
        }

        // 把 assets 中的图片复制到 ai_koubo_pic 目录
        String path = FileUtils.getQuatetorDir(this, "ai_koubo_pic") + File.separator + "effict_happynewyear.png";
        // The asset is copied only when the target file does not exist yet.
        if (!android.support.v4.media.AppHelper.fileExists(path)) {
            File file = new File(path);
            try (InputStream is = getAssets().open("effict_happynewyear.png"); FileOutputStream fos = new FileOutputStream(file)) {
                byte[] buffer = new byte[1024];
                int len;
                // Copies up to 1024 bytes per read and stops at the first read that returns no
                // bytes. The try-with-resources block closes both streams even when an IOException
                // is caught.
                while ((len = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, len);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            file.getAbsolutePath();
        }
    }

    @Override
    public final void releaseData() {
        CommentManager.getInstance();
        // Drops the CommentManager singleton reference that initData made sure existed.
        CommentManager.instance = null;
    }

    @Override
    public final void initViews() {
        // Set before anything else in view setup, so other code can see that the home page has
        // started.
        UserManage.mainPageStarted = true;
        // 设置状态栏颜色与透明度
        StatusBarUtils.setStatusBarColor(this, Color.TRANSPARENT, false);

        // 配置状态栏占位Space高度
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        // The spacer gets the status bar's height, so the header content sits below the
        // transparent status bar.
        mainBinding.statusBarSpace.getLayoutParams().height = statusBarHeight;

        // The word list request runs asynchronously, and WordListCallback handles its result.
        DataService.getEnqueue("https://app.service.example".concat("/papp/word_to_fun/list"), new WordListCallback());
        uiHandler = new Handler(Looper.getMainLooper());
        featureToggles = FunnelEventReporter.getInstance();
        // These funnel ids are batched and filtered through getUnreportedEventIds, so only ids not
        // reported before are sent.
        List<FunnelEventReporter.FunnelItem> funnelIds = new ArrayList<>();
        funnelIds.add(new FunnelEventReporter.FunnelItem(FunnelEventReporter.funnelId1617, 0));
        funnelIds.add(new FunnelEventReporter.FunnelItem(FunnelEventReporter.launchFunnelId, 0));
        funnelIds.add(new FunnelEventReporter.FunnelItem(FunnelEventReporter.launchRecordFunnelId, 0));
        featureToggles.reportEvent(0, FunnelEventReporter.funnelId1669);
        // 批量上报尚未上报的埋点
        FunnelEventReporter.reportEventBatch(featureToggles.getUnreportedEventIds(funnelIds));

        mainTabLayout = mainBinding.tabLayout;
        personalCenterButton = mainBinding.personalCenterButton;
        cancelEditButton = mainBinding.cancelEditButton;
        actionButton = mainBinding.actionButton;
        // 初始化Tab点击监听
        AiMainPageTabLayout.MainPageTabSelectedListener tabSelectedListener = new AiMainPageTabLayout.MainPageTabSelectedListener(this) {
            @Override
            public final void onTabSelected(TabLayout.Tab tab) {
                updateTabStyle(tab, true);
                tabPosition = tab.getPosition();// 获取当前选中 Tab 的索引
                Log.d("dbg", "currentPosition=" + tabPosition);
                int position = tabPosition;
                int tabId = AiMainPageTabLayout.tabs.get(position).id;
                actionButton.setVisibility(View.VISIBLE);
                mainBinding.headerBackground.setVisibility(View.VISIBLE);
                mainBinding.statusBarSpace.setVisibility(View.VISIBLE);
                actionButton.setImageDrawable(ContextCompat.getDrawable(MainActivity.this, R.mipmap.vector_add_record_stylize_circle_btn));
                // Position 1 gets zero elevation, and every other position gets the dp_4
                // dimension.
                mainTabLayout.setElevation(MainActivity.this.getResources().getDimensionPixelSize(position == 1 ? R.dimen.dp_0 : R.dimen.dp_4));
                // 页面跳转时恢复normal状态
                FragmentManager fm = getSupportFragmentManager();
                // Runs before the fragment is replaced, so any edit or select-all state is cleared
                // on the fragment that was showing.
                setDrawPageState(1, false);
                if (tabId == HomeTab.AI_DRAWING.id) {
                    mainBinding.deepSeekButton.setVisibility(View.GONE);
                    actionButton.setImageDrawable(ContextCompat.getDrawable(MainActivity.this, R.mipmap.vector_add_art_stylize_circle_btn));
                    mainBinding.titleText.setText(String.valueOf(AiMainPageTabLayout.tabs.get(position).name));
                    List<FunnelEventReporter.FunnelItem> funnelIds = new ArrayList<>();
                    if (!UserManage.isVip()) {
                        // These drawing-tab funnels are added only for users who are not VIP. For
                        // a VIP user the batch is empty.
                        funnelIds.add(new FunnelEventReporter.FunnelItem(FunnelEventReporter.funnelId1618, 1));
                        funnelIds.add(new FunnelEventReporter.FunnelItem(FunnelEventReporter.funnelId1619, 1));
                        funnelIds.add(new FunnelEventReporter.FunnelItem(FunnelEventReporter.funnelId1629, 1));
                        funnelIds.add(new FunnelEventReporter.FunnelItem(FunnelEventReporter.funnelId1630, 1));
                    }
                    // 批量上报尚未上报的埋点
                    FunnelEventReporter.reportEventBatch(featureToggles.getUnreportedEventIds(funnelIds));
                    // Installed with the tag "aiDrawFragment" so highlightDrawTab can find it
                    // later. The other tabs use replaceFragment without a tag.
                    BaseBindActivity.replaceFragmentWithTag(fm, AiDrawingFragment.class, mainBinding.fragmentContainer.getId(), null, "aiDrawFragment");
                    mainBinding.titleText.setVisibility(View.VISIBLE);
                    mainBinding.worksText.setVisibility(View.VISIBLE);
                    mainBinding.extraTitleText.setVisibility(View.GONE);
                    mainBinding.worksText.setText("作品");
                    // A new drawing tab always starts with titleText highlighted, which matches
                    // highlightDrawTab(0)'s colours.
                    highlightTab(mainBinding.titleText);
                    mainBinding.headerIcon.setVisibility(View.GONE);
                    mainBinding.titleDivider.setVisibility(View.VISIBLE);
                } else if (tabId == HomeTab.AI_EXPLORE.id) {
                    mainBinding.deepSeekButton.setVisibility(View.GONE);
                    featureToggles.reportEvent(1, FunnelEventReporter.funnelId1659);
                    featureToggles.reportEvent(1, FunnelEventReporter.lorveBexFunnelId);
                    featureToggles.reportEvent(1, FunnelEventReporter.pelviNorFunnelId);
                    featureToggles.reportEvent(1, FunnelEventReporter.exploreModelFunnelId);
                    replaceFragment(fm, QuateTorExploreFragment.class, mainBinding.fragmentContainer.getId());
                    mainBinding.titleText.setVisibility(View.VISIBLE);
                    mainBinding.titleText.setText(HomeTab.AI_EXPLORE.name);
                    actionButton.setVisibility(View.VISIBLE);
                    mainBinding.worksText.setVisibility(View.GONE);
                    mainBinding.extraTitleText.setVisibility(View.GONE);
                    mainBinding.headerIcon.setVisibility(View.VISIBLE);
                    mainBinding.titleDivider.setVisibility(View.GONE);
                } else if (tabId == HomeTab.AI_IMG_VIDEO.id) {
                    mainBinding.deepSeekButton.setVisibility(View.GONE);
                    actionButton.setImageDrawable(ContextCompat.getDrawable(MainActivity.this, R.mipmap.vector_add_record_stylize_circle_btn));
                    setDrawPageState(1, false);
                    replaceFragment(fm, AiImgVideoBFragment.class, mainBinding.fragmentContainer.getId());
                    mainBinding.titleText.setText(HomeTab.AI_IMG_VIDEO.name);
                    mainBinding.titleText.setVisibility(View.VISIBLE);
                    actionButton.setVisibility(View.VISIBLE);
                    mainBinding.worksText.setVisibility(View.GONE);
                    mainBinding.extraTitleText.setVisibility(View.GONE);
                    highlightTab(mainBinding.titleText);
                    mainBinding.headerIcon.setVisibility(View.GONE);
                    mainBinding.titleDivider.setVisibility(View.VISIBLE);
                } else if (tabId == HomeTab.AI_INSPIRATION.id) {
                    mainBinding.deepSeekButton.setVisibility(View.GONE);
                    mainBinding.titleText.setVisibility(View.VISIBLE);
                    actionButton.setVisibility(View.VISIBLE);

                    featureToggles.reportEvent(1, FunnelEventReporter.funnelId1659);
                    featureToggles.reportEvent(1, FunnelEventReporter.lorveBexFunnelId);
                    featureToggles.reportEvent(1, FunnelEventReporter.pelviNorFunnelId);
                    featureToggles.reportEvent(1, FunnelEventReporter.exploreModelFunnelId);

                    replaceFragment(fm, InspirationFragment.class, mainBinding.fragmentContainer.getId());
                    mainBinding.titleText.setText("灵感");
                    mainBinding.worksText.setVisibility(View.GONE);
                    mainBinding.extraTitleText.setVisibility(View.GONE);
                    mainBinding.headerIcon.setVisibility(View.VISIBLE);
                    mainBinding.titleDivider.setVisibility(View.GONE);
                } else {
                    if (UserManage.getUserBean().showDeepSeek == 1) {
                        mainBinding.deepSeekButton.setVisibility(View.VISIBLE);
                    } else {
                        mainBinding.deepSeekButton.setVisibility(View.GONE);
                    }
                    mainBinding.titleText.setText(String.valueOf(AiMainPageTabLayout.tabs.get(position).name));
                    setDrawPageState(1, false);
                    featureToggles.reportEvent(1, FunnelEventReporter.funnelId1617);
                    replaceFragment(fm, InspirationFragment2.class, mainBinding.fragmentContainer.getId());
                    mainBinding.titleText.setVisibility(View.VISIBLE);
                    mainBinding.worksText.setVisibility(View.GONE);
                    mainBinding.extraTitleText.setVisibility(View.GONE);
                    mainBinding.headerIcon.setVisibility(View.GONE);
                    mainBinding.titleDivider.setVisibility(View.VISIBLE);
                }
            }
        };
        TabLayout tabLayout = mainTabLayout;

        int adType = UserManage.getUserBean().attributionAdType;
        boolean isPaid = UserManage.isAttributionWayPaid();

        // 按归因计算初始 Tab 位置
        int mainTabPosition = 3;
        // The default position is 3, kept only for paid attribution with ad type 2. Otherwise the
        // ad type decides. For example, ad type 3 with paid attribution gives 1, ad types 0 and 1
        // give 0, and ad type 14 with paid attribution gives 2. With the three-image switch off
        // the position is 4, and with it on the position is 1.
        if (adType != 2 || !isPaid) {
            if (adType == 3 && isPaid) {
                mainTabPosition = 1;
            } else if (adType == 0 || adType == 1) {
                mainTabPosition = 0;
            } else if (adType == 14 && isPaid) {
                mainTabPosition = 2;
            } else if (!UserManage.isThreeImgSwitchOn()) {
                mainTabPosition = 4;
            } else {
                mainTabPosition = 1;
            }
        }

        // A/B 切换
        if (UserManage.getUserBean().switchAbTest ? UserManage.isAttributionAdType14Or3() : adType == 14 && isPaid) {
            // The A/B override to position 1 uses UserManage's ad-type-14-or-3 test when
            // switchAbTest is set. Otherwise it needs ad type 14 with paid attribution.
            mainTabPosition = 1;
        }

        // Non-organic attribution wins over every rule above and always starts on tab 0.
        if (UserManage.isAttributionNotOrganic()) {
            mainTabPosition = 0;
        }

        // 设置Tab；第 0 个默认已选中，不会触发回调，需手动调用
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
        // Tab 0 is selected already, so selecting it fires no callback and the listener is called
        // by hand. The listener is added before either path, so the initial fragment is always
        // installed.
        if (mainTabPosition == 0) {
            tabSelectedListener.onTabSelected(tabLayout.getTabAt(0));
        } else {
            tabLayout.selectTab(tabLayout.getTabAt(mainTabPosition), true);
        }

        personalCenterButton.setOnClickListener(this);
        cancelEditButton.setOnClickListener(this);
        actionButton.setOnClickListener(this);

        mainBinding.selectAllText.setOnClickListener(this);
        mainBinding.titleText.setOnClickListener(this);
        mainBinding.worksText.setOnClickListener(this);
        mainBinding.extraTitleText.setOnClickListener(this);
        mainBinding.deepSeekButton.setOnClickListener(this);
        // The debug channel loads a different icon resource for the assistant button than all
        // other channels.
        if (UserManage.isDebugChannel()) {
            ImageLoader.loadImageWithCacheFlag(AppContext.getCurrentActivity(), mainBinding.deepSeekButton, R.mipmap.vector_deepseek_light_mode_btn, true);
        } else {
            ImageLoader.loadImageWithCacheFlag(AppContext.getCurrentActivity(), mainBinding.deepSeekButton, R.mipmap.vector_deepseek_light_mode_btn2, true);
        }

        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public final void handleOnBackPressed() {
                Log.d("devlog", "devlog_handleOnBackPressed");
                // In edit or select-all mode, back only returns to normal mode and never counts
                // toward exiting.
                if (drawPageState != 1) {
                    // 如果当前是编辑状态或全选状态，返回正常状态
                    setDrawPageState(1, false);
                    return;
                }
                long now = System.currentTimeMillis();
                // Two presses within 2000 ms finish the activity. For example, presses 1500 ms
                // apart exit, while presses 2500 ms apart restart the window, and the second press
                // counts as a new first press.
                if (now - lastBackPressTime > 2000L) {
                    // 第一次按下返回键
                    lastBackPressTime = now;
                    // A first press runs x0_2 with code 27 on the UI thread and then returns
                    // without exiting.
                    MainActivity.this.runOnUiThread(new androidx.appcompat.widget.x0_2(27, MainActivity.this));
                    return;
                }
                // 第二次按下返回键，退出应用
                finish();
            }
        });

        // Opens the chat database through the ChatDatabaseHelper singleton. The DAO below runs raw
        // queries on it.
        SQLiteDatabase databas = ChatDatabaseHelper.getInstance(new WeakReference<>(this).get()).getDatabase();

        chatRecordDao = new ChatDialogueDao(databas);
        List<ChatDialogueEntity> listData;
        // Scans the chat table while holding the DAO as a lock. An exception stops the scan, but
        // the rows already read stay in listData.
        synchronized (chatRecordDao) {
            listData = new ArrayList<>();
            try {
                // 先按 chatid 分组查询，再按组 id 逆向排序
                Cursor cursor = chatRecordDao.db.rawQuery("select chatid, min(id) as id from aichatrecord group by chatid order by id DESC ", null);
                // Each outer row is one chat: its chatid and its smallest record id, newest chats
                // first. The inner query loads that one record, so listData holds the first record
                // of each chat.
                while (cursor.moveToNext()) {
                    // 根据组 id 查询子元素
                    Cursor cursorChild = chatRecordDao.db.rawQuery("select * from aichatrecord where id=?",
                            new String[]{cursor.getString(cursor.getColumnIndex("id"))});
                    while (cursorChild.moveToNext()) {
                        ChatDialogueEntity dl = new ChatDialogueEntity(
                                cursorChild.getInt(cursorChild.getColumnIndex("chatcategory")),
                                cursorChild.getLong(cursorChild.getColumnIndex("chatid")),
                                cursorChild.getString(cursorChild.getColumnIndex("chattag")),
                                cursorChild.getString(cursorChild.getColumnIndex("chatscenekey")),
                                cursorChild.getString(cursorChild.getColumnIndex("chaticon")),
                                cursorChild.getString(cursorChild.getColumnIndex("prekey")),
                                cursorChild.getString(cursorChild.getColumnIndex("question")),
                                cursorChild.getString(cursorChild.getColumnIndex("answer")),
                                cursorChild.getLong(cursorChild.getColumnIndex("timestamp")));

                        listData.add(dl);
                    }
                    cursorChild.close();
                }
                cursor.close();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Old chats are uploaded only when at least one exists and the "UPDATE_OLD_CHAT_MESSAGE"
        // flag is still false. Both branches then set the flag, so this upload is attempted at
        // most once while the preference persists.
        if (listData.size() != 0 && !Boolean.valueOf(SpConfig.getPrefs().getBoolean("UPDATE_OLD_CHAT_MESSAGE", false))) {
            // 上报历史 AI聊天数据
            for (int i = 0; i < listData.size(); i++) {
                // Loads every record of the chat and turns each one into two JSON messages, the
                // question with role "user" and the answer with role "system", kept in order.
                long chatId = listData.get(i).getChatId();
                List<ChatDialogueEntity> historyChatEntity = chatRecordDao.queryByChatId(chatId);
                List<String> dataList = new ArrayList<>();
                for (int j = 0; j < historyChatEntity.size(); j++) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("role", "user");
                    jsonObject.addProperty("content", "" + historyChatEntity.get(j).getQuestion());

                    JsonObject jsonObjectQuestion = new JsonObject();
                    jsonObjectQuestion.addProperty("role", "system");
                    jsonObjectQuestion.addProperty("content", "" + historyChatEntity.get(j).getAnswer());

                    dataList.add(jsonObject.toString());
                    dataList.add(jsonObjectQuestion.toString());
                }
                BasePresenter chatPresenter = (UserInfoPresenter) getPresenter();
                String cId = "" + listData.get(i).getChatId();
                String cScenekey = listData.get(i).getChatScenekey();
                // The list's string form is encoded by NetworkUtils and sent with the chat id and
                // scene key. ResultIgnoringObserver subscribes, and the flag is set without
                // waiting for these requests.
                String encodeData = NetworkUtils.encode(dataList.toString());
                String token = AttributionHelper.getAcsParam();
                Observable observable = DataService.Companion.getInstance()
                        .reportOldChatMessageList(token, "quatetor", cId, cScenekey, encodeData);
                chatPresenter.subscribeObservable(observable, new ResultIgnoringObserver(this));
            }
            SpConfig.getPrefs().edit().putBoolean("UPDATE_OLD_CHAT_MESSAGE", true).commit();
        } else {
            SpConfig.getPrefs().edit().putBoolean("UPDATE_OLD_CHAT_MESSAGE", true).commit();
        }

        // 第一个有效的分镜修改任务如有进行中的图片，继续查询进度
        if (GreenDaoMigrator.daoSession == null) {
            // The DAO session is created here if no other code has created it yet.
            GreenDaoMigrator.daoSession = DaoSessionFactory.create(android.support.v4.media.DatabaseAccess.open(ActivityRegistry.getInstance().application));
        }
        // Only the first valid storyboard task is checked. If any of its pictures has status 1,
        // progress polling restarts once for that task, and the outer loop stops either way.
        for (StoryboardModifyTaskEntity task : GreenDaoMigrator.daoSession.storyboardModifyTaskEntityDao.loadAll()) {
            if (task.isValid) {
                for (StoryboardPictureEntity picture : StoryboardModifyManager.getPicturesByTask(task.taskId)) {
                    if (picture.status == 1) {
                        StoryboardModifyManager.queryModifySchedule(task.taskId, null);
                        break;
                    }
                }
                break;
            }
        }

        UserBean bean = UserManage.getUserBean();
        // A music task id saved in the user bean means a task was unfinished, so its progress
        // polling restarts.
        if (!TextUtils.isEmpty(bean.making_music_taskId)) {
            MusicProgressManage.queryTaskProgress(bean.making_music_taskId);
        }
        // View models are created here, so onNewIntent's writes to them need initViews to have
        // run.
        ViewModelProvider provider = new ViewModelProvider(this, new ViewModelFactory());

        imgVideoViewModel = provider.get(AiImgVideoBViewModel.class);

        SameDetailViewModel model3 = provider.get(SameDetailViewModel.class);

        dataViewModel = provider.get(HandlerViewModel.class);
        settingsViewModel = provider.get(MainHandlerViewModel.class);
        View decorView = getWindow().getDecorView();
        ViewGroup rootView = decorView.findViewById(android.R.id.content);
        Drawable windowBackground = decorView.getBackground();

        // The blur view draws the content root blurred at radius 16, using the window background
        // as its clear drawable.
        mainBinding.blurView.setupWith(rootView).setFrameClearDrawable(windowBackground).setBlurRadius(16f);
        try {
            // This second check matters only if the session is still null after the earlier
            // creation. It then builds one through DbUpgradeHelper and DaoMaster.
            if (GreenDaoMigrator.daoSession == null) {
                Application application = ActivityRegistry.getInstance().application;
                SQLiteDatabase database = new DbUpgradeHelper(application).getWritableDatabase();
                GreenDaoMigrator.daoSession = new DaoMaster(database).newSession();
            }
            AbstractDao taskDao = GreenDaoMigrator.daoSession.taskEntityDao;
            List<TaskEntity> list = taskDao.loadAll();
            for (TaskEntity entity : list) {
                // A task row is repaired only when it has a positive videoID, a videoUrl and no
                // videoPath. Its videoID is reset to 0, and when UserManage still has the video
                // entry, the local path is copied over and the status is set to 100.
                if (entity.videoID > 0L && entity.videoUrl != null && entity.videoPath == null) {
                    entity.videoID = 0L;
                    VideoListEntity video = UserManage.getVideoListEntity(entity.taskID);
                    if (video != null) {
                        entity.videoPath = video.inVideoPath;
                        entity.setTaskStatus(100);
                    }
                    // Repaired rows are saved even when no video entry was found, so the reset
                    // videoID persists.
                    taskDao.update(entity);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The clicked header text turns black and the other two get color_626261. A view that is not
     * one of the three changes nothing.
     */
    public final void highlightTab(TextView textView) {
        // 将点击的文本设为高亮色，其他文本恢复为默认色
        ActivityMainBinding binding = mainBinding;
        TextView titleText = binding.titleText;
        if (textView == titleText) {
            titleText.setTextColor(getColor(R.color.black));
            mainBinding.worksText.setTextColor(getColor(R.color.color_626261));
            mainBinding.extraTitleText.setTextColor(getColor(R.color.color_626261));
        } else if (textView == binding.worksText) {
            titleText.setTextColor(getColor(R.color.color_626261));
            mainBinding.worksText.setTextColor(getColor(R.color.black));
            mainBinding.extraTitleText.setTextColor(getColor(R.color.color_626261));
        } else if (textView == binding.extraTitleText) {
            titleText.setTextColor(getColor(R.color.color_626261));
            mainBinding.worksText.setTextColor(getColor(R.color.color_626261));
            mainBinding.extraTitleText.setTextColor(getColor(R.color.black));
        }
    }
}
