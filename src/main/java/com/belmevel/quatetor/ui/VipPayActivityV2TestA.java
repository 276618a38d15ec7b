/*
 * Runs a VIP purchase screen: it inflates and checks its views, asks the AddOrderViewPresenter for
 * the goods list, and shows the result through onGoodResult. It also auto-cycles a strip of video
 * and image tabs, each with its own barrage comments. The first time the screen is shown, a flying
 * badge animates into the first card's rolling price. A tap on the buy button goes through
 * submitOrder to the presenter; onAddOrderResult then hands the order to PayManager, and
 * onPaySuccess reloads user info, which closes the page. The steps must run in order:
 * inflateContentView fills binding, initViews creates handler and tabAdapter, and only then can
 * initData build the TabCycler that reads them.
 */
package com.belmevel.quatetor.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.activity.OnBackPressedCallback;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevel.quatetor.R;
import com.belmevel.quatetor.pop.FunnelLogger;
import com.belmevel.quatetor.pop.PopCountLimitRemind;
import com.belmevel.quatetor.pop.PopPayVipCountDown;
import com.belmevel.quatetor.widgets.QuateTorBarrageWidget;
import com.belmevel.quatetor.widgets.QuateTorGoodsWidgetV2TestB;
import com.belmevel.quatetor.widgets.QuateTorProtocol;
import com.belmevel.quatetor.widgets.QuateTorSubGiftAnimWidget;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.entities.GoodsEntity;
import com.belmevel.baselib.entities.UserInfoEntity;
import com.belmevel.baselib.entities.VipPayVideoEntity;
import com.belmevel.baselib.entities.VipPayVideoTabEntity;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.Contact;
import com.belmevel.baselib.presenters.AddOrderViewPresenter;
import com.belmevel.baselib.entities.PayChannelConfig;
import com.belmevel.baselib.utils.AuditUtils;
import com.belmevel.baselib.utils.DialogHelper;
import com.belmevel.baselib.utils.FuncUsePermHelper;
import com.belmevel.baselib.utils.ViewAnimatorHelper;
import com.yy.mobile.rollingtextview.CharOrder;
import com.yy.mobile.rollingtextview.RollingTextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import adapters.GoodsErrorToast;
import adapters.VideoTabAdapter;
import app.ui.binding.ActivityVipPayBinding;
import app.ui.binding.PointsListBinding;
import callback.PayPageCallback;
import constants.AiFeaturePage;
import app.lorrotor.PayEnterSource;
import app.lorrotor.TrackEvent;
import listener.PaySuccessListener;
import debug.DebugLog;
import pay.PayManager;
import adapters.VipVideoTabList;
import utils.FunnelTracker;
import utils.FunnelTracker.FunnelEvent;
import rolling.RollingDirection;
import task.PreviewLoadTask;
import com.belmevel.baselib.utils.StatusBarUtils;
import com.belmevel.quatetor.ui.ViewFinder;

/**
 * Acts as the callback target for several sources: the presenter's goods, order and user-info
 * results, PayManager and the pay-success listener, the protocol dialog, and tab clicks. Every one
 * of those paths ends in methods of this same class.
 */
public class VipPayActivityV2TestA extends BaseBindActivity implements Contact.AddOrderDataView, Contact.GoodsListDataView, DialogHelper.ProtocolCallback, PayManager.PayCallback, Contact.UserInfoDataView, PayPageCallback, PaySuccessListener, VipVideoTabList.OnItemViewClickListener {

    /**
     * Built only by inflateContentView once every required view has been found; each view field
     * set in initViews is copied out of it.
     */
    public ActivityVipPayBinding binding;
    /**
     * A main-looper handler created in initViews. It carries the tab cycler plus the delayed
     * image-tab and video-prepared tasks.
     */
    public Handler handler;
    public VideoTabAdapter tabAdapter;
    public RecyclerView tabList;
    public TextView buyButton;
    public ImageView closeButton;
    public boolean isSubscribe;
    public QuateTorProtocol protocolView;
    public String payPageTitle;
    public QuateTorBarrageWidget barrageWidget;
    /**
     * One instance is reused for the whole page life, so each caller removes it before posting to
     * keep at most one pending run.
     */
    public TabCycler tabCycler;
    public FunnelTracker funnelTracker;
    public boolean goodsIsSubscription; //商品是否订阅

    public int pageSource;//功能页id
    public boolean canPayOther;//是否处于支付其他商品流程
    public boolean pulseDisabled;//禁止呼吸动画true不要呼吸
    /**
     * Static, so all instances share it; it chooses between two sets of funnel reports and changes
     * how back is handled.
     */
    public static boolean newFlowEnabled;

    /**
     * Set only in onPrepared and cleared each time playVideoAt switches tabs; while it is null, a
     * volume click only flips muted.
     */
    public MediaPlayer mediaPlayer;
    public ImageView volumeButton;
    /**
     * Persists across tab switches and is reapplied in every onPrepared, so a mute carries over to
     * the next video.
     */
    public boolean muted;
    /**
     * Indexed by tab position, so its order must match the adapter's tabs; an empty video URL
     * marks an image-only tab.
     */
    public ArrayList<VipPayVideoEntity> videoEntities;
    /**
     * Created lazily by getCountDownPop, so every caller gets the same popup instance.
     */
    public PopPayVipCountDown countDownPop;
    public PopCountLimitRemind limitRemindPop;

    // 轮播到下一个视频标签
    public static final class TabCycler implements Runnable {
        /**
         * Copied from the activity at construction; this runnable never looks it up again.
         */
        public final Handler handler;
        public final VipPayActivityV2TestA activity;
        public final VideoTabAdapter adapter;
        /**
         * Position of the tab that last played; run increments it before use, so -1 means the next
         * run selects tab 0.
         */
        public int index = 0;

        /**
         * Reads handler and tabAdapter from the activity right away, so both must already be set
         * by initViews or they stay null here.
         */
        public TabCycler(VipPayActivityV2TestA activity) {
            this.activity = new WeakReference<>(activity).get();
            this.handler = this.activity.handler;
            this.adapter = this.activity.tabAdapter;
        }

        /**
         * Advances to the next tab, wrapping to the first. With 7 tabs and index 6, index becomes
         * 7, equal to the count, so it is set to -1 and the runnable reposts itself; that run
         * makes it 0 and plays tab 0.
         */
        @Override
        public final void run() {
            index++;
            if (index == adapter.getItemCount()) {
                index = -1;
                handler.post(this);
            } else {
                adapter.setSelected(index);
                activity.playVideoAt(index);
            }
        }
    }

    /**
     * Every getPresenter call in this class casts to AddOrderViewPresenter, so this must keep
     * returning that type.
     */
    @Override
    public final BasePresenter createPresenter() {
        return new AddOrderViewPresenter(this);
    }

    /**
     * Looks up each required view in a fixed order and builds the binding only when all are
     * present. A miss breaks out of the labeled block and throws, naming the missing id.
     */
    @Override
    public final View inflateContentView() {
        // The layout (and its view ids) is the one VipPayActivity uses; the views match one to one.
        View root = getLayoutInflater().inflate(R.layout.activity_vip_pay, null, false);
        // Holds the id being checked at the moment of a break, so the thrown message names the
        // first view that was absent.
        int missingId;
        check:
        {
            missingId = 2131361912;
            QuateTorGoodsWidgetV2TestB goodsWidget = (QuateTorGoodsWidgetV2TestB) ViewFinder.find(missingId, root);
            if (goodsWidget == null) break check;
            missingId = 2131361924;
            QuateTorProtocol protocol = (QuateTorProtocol) ViewFinder.find(missingId, root);
            if (protocol == null) break check;
            missingId = 2131361933;
            if ((QuateTorSubGiftAnimWidget) ViewFinder.find(missingId, root) == null) break check;
            missingId = 2131362042;
            if ((ConstraintLayout) ViewFinder.find(missingId, root) == null) break check;
            missingId = 2131362196;
            if ((CheckBox) ViewFinder.find(missingId, root) == null) break check;
            missingId = 2131362331;
            FrameLayout frameLayout = (FrameLayout) ViewFinder.find(missingId, root);
            if (frameLayout == null) break check;
            missingId = 2131362334;
            ConstraintLayout firstLayout = (ConstraintLayout) ViewFinder.find(missingId, root);
            if (firstLayout == null) break check;
            missingId = 2131362338;
            ConstraintLayout secondLayout = (ConstraintLayout) ViewFinder.find(missingId, root);
            if (secondLayout == null) break check;
            missingId = 2131362347;
            ConstraintLayout thirdLayout = (ConstraintLayout) ViewFinder.find(missingId, root);
            if (thirdLayout == null) break check;
            missingId = 2131362430;
            QuateTorBarrageWidget barrage = (QuateTorBarrageWidget) ViewFinder.find(missingId, root);
            if (barrage == null) break check;
            missingId = 2131362653;
            ConstraintLayout priceLayout = (ConstraintLayout) ViewFinder.find(missingId, root);
            if (priceLayout == null) break check;
            missingId = 2131362736;
            ImageView ivVolume = (ImageView) ViewFinder.find(missingId, root);
            if (ivVolume == null) break check;
            missingId = 2131362808;
            if ((ImageView) ViewFinder.find(missingId, root) == null) break check;
            missingId = 2131362816;
            if ((ImageView) ViewFinder.find(missingId, root) == null) break check;
            missingId = 2131362817;
            ImageView firstImage = (ImageView) ViewFinder.find(missingId, root);
            if (firstImage == null) break check;
            missingId = 2131362842;
            ImageView secondImage = (ImageView) ViewFinder.find(missingId, root);
            if (secondImage == null) break check;
            missingId = 2131362885;
            ImageView ivClose = (ImageView) ViewFinder.find(missingId, root);
            if (ivClose == null) break check;
            missingId = 2131362914;
            ImageView thirdImage = (ImageView) ViewFinder.find(missingId, root);
            if (thirdImage == null) break check;
            missingId = 2131362915;
            if ((ImageView) ViewFinder.find(missingId, root) == null) break check;
            missingId = 2131362967;
            ImageView fourthImage = (ImageView) ViewFinder.find(missingId, root);
            if (fourthImage == null) break check;
            missingId = 2131363022;
            ImageView ivCover = (ImageView) ViewFinder.find(missingId, root);
            if (ivCover == null) break check;
            missingId = 2131363046;
            View flyPriceView = ViewFinder.find(missingId, root);
            if (flyPriceView == null) break check;
            // Kept separate because these lookups search inside flyPriceView, and the error
            // resolves the name through that view's resources.
            int flyMissingId;
            flyCheck:
            {
                flyMissingId = 2131362818;
                ImageView flyIcon = (ImageView) ViewFinder.find(flyMissingId, flyPriceView);
                if (flyIcon == null) break flyCheck;
                flyMissingId = 2131362907;
                ImageView flyPriceIcon = (ImageView) ViewFinder.find(flyMissingId, flyPriceView);
                if (flyPriceIcon == null) break flyCheck;
                flyMissingId = 2131364585;
                TextView flyText = (TextView) ViewFinder.find(flyMissingId, flyPriceView);
                if (flyText == null) break flyCheck;
                // Casts flyPriceView to ConstraintLayout, which fails with a ClassCastException if
                // the layout gives that id another type.
                PointsListBinding flyPrice = new PointsListBinding((ConstraintLayout) flyPriceView, flyIcon, flyPriceIcon, flyText, 1);
                // The remaining root lookups stay inside flyCheck so they can use flyPrice; a miss
                // here breaks out of check, so the outer throw reports it.
                missingId = 2131363526;
                RecyclerView rvTabs = (RecyclerView) ViewFinder.find(missingId, root);
                if (rvTabs == null) break check;
                missingId = 2131363603;
                RollingTextView firstRollingText = (RollingTextView) ViewFinder.find(missingId, root);
                if (firstRollingText == null) break check;
                missingId = 2131363677;
                if ((NestedScrollView) ViewFinder.find(missingId, root) == null) break check;
                missingId = 2131364194;
                TextView firstText = (TextView) ViewFinder.find(missingId, root);
                if (firstText == null) break check;
                missingId = 2131364198;
                TextView tvDiscount = (TextView) ViewFinder.find(missingId, root);
                if (tvDiscount == null) break check;
                missingId = 2131364232;
                if ((TextView) ViewFinder.find(missingId, root) == null) break check;
                missingId = 2131364238;
                TextView secondText = (TextView) ViewFinder.find(missingId, root);
                if (secondText == null) break check;
                missingId = 2131364239;
                if ((TextView) ViewFinder.find(missingId, root) == null) break check;
                missingId = 2131364395;
                TextView tvBuy = (TextView) ViewFinder.find(missingId, root);
                if (tvBuy == null) break check;
                missingId = 2131364401;
                if ((TextView) ViewFinder.find(missingId, root) == null) break check;
                missingId = 2131364438;
                RollingTextView secondRollingText = (RollingTextView) ViewFinder.find(missingId, root);
                if (secondRollingText == null) break check;
                missingId = 2131364439;
                if ((TextView) ViewFinder.find(missingId, root) == null) break check;
                missingId = 2131364440;
                if ((TextView) ViewFinder.find(missingId, root) == null) break check;
                missingId = 2131364536;
                TextView thirdText = (TextView) ViewFinder.find(missingId, root);
                if (thirdText == null) break check;
                missingId = 2131364733;
                VideoView videoView = (VideoView) ViewFinder.find(missingId, root);
                if (videoView == null) break check;
                // Arguments are positional, so their order must match ActivityVipPayBinding's
                // constructor exactly; views that are only checked are not passed.
                binding = new ActivityVipPayBinding((ConstraintLayout) root, goodsWidget, protocol, frameLayout,
                        firstLayout, secondLayout, thirdLayout, barrage,
                        priceLayout, ivVolume, firstImage, secondImage, ivClose,
                        thirdImage, fourthImage, ivCover, flyPrice, rvTabs,
                        firstRollingText, firstText, tvDiscount, secondText, tvBuy,
                        secondRollingText, thirdText, videoView);
                return root;
            }
            // Reached only through a break flyCheck, that is, when a child of flyPriceView is
            // missing.
            throw new NullPointerException("Missing required view with ID: "
                    .concat(flyPriceView.getResources().getResourceName(flyMissingId)));
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(root.getResources().getResourceName(missingId)));
    }

    /**
     * Shows the loading state, and onGoodResult hides it when the goods request answers. The tab
     * cycler is created here, after initViews has set the fields it captures.
     */
    @Override
    public final void initData() {

        BasePresenter.reportActivation(this, false);
        // In the new flow, page entry is reported as a pay-flow funnel event in addition to the
        // plain behavior report that follows.
        if (newFlowEnabled) {
            ArrayList<FunnelEvent> events = new ArrayList<>();
            events.add(new FunnelEvent(FunnelTracker.PAY_FLOW, 8));//进入支付页面VC
            FunnelTracker.report(funnelTracker.build(events));
        }
        UserManage.reportPayBehavior(TrackEvent.SHOW.eventId);
        showLoading();
        ((AddOrderViewPresenter) getPresenter()).getGoodsList(this);
        tabCycler = new TabCycler(this);

    }

    /**
     * Stops the tab rotation and clears the barrage the same way playVideoAt resets it before
     * loading a new tab.
     */
    @Override
    public final void releaseData() {
        handler.removeCallbacks(tabCycler);
        barrageWidget.running = false;
        barrageWidget.currentIndex = 0;
        // Only a list that exists is swapped for a new empty one, so a null comments field stays
        // null.
        if (barrageWidget.comments != null) {
            barrageWidget.comments = new ArrayList<>();
        }
        barrageWidget.removeAllViews();
        // Drops the barrage's queued 1001 messages so no item is added after the views were
        // removed.
        barrageWidget.handler.removeMessages(1001);
    }

    @Override
    public final void initViews() {

        // Bound to the main looper so every posted task can touch views directly.
        handler = new Handler(Looper.getMainLooper());
        funnelTracker = FunnelTracker.getInstance();//初始化漏斗
        Intent intent = getIntent();
        payPageTitle = intent.getStringExtra("PAY_PAGE_TITLE");
        pageSource = intent.getIntExtra("KEY_PAGE_FROM", 0);
        intent.getIntExtra("PAGE_FROM", 0);
        // These intent extras default to empty, 0 or false when the caller did not set them.
        isSubscribe = intent.getBooleanExtra("KEY_IS_SUBSCRIBE", false);
        canPayOther = intent.getBooleanExtra("KEY_CAN_PAY_OTHER", false);
        StatusBarUtils.setTransparent(this);

        getWindow().setNavigationBarColor(getColor(R.color.color_120E3C));

        // Seven entries, one per tab position; entries with an empty URL show only their drawable.
        videoEntities = new ArrayList<VipPayVideoEntity>();
        // The first entry plays a video bundled in the app's raw resources; the others with a URL
        // stream from the network.
        videoEntities.add(new VipPayVideoEntity(R.drawable.banner_pic_video, "android.resource://" + this.getPackageName() + "/raw/" + R.raw.textovideo));
        videoEntities.add(new VipPayVideoEntity(R.drawable.banner_pic_pic, ""));
        videoEntities.add(new VipPayVideoEntity(R.drawable.banner_pic_music, "https://cdn.example/quatetor/VIP_BeltaRa.mp4"));
        videoEntities.add(new VipPayVideoEntity(R.drawable.banner_pic_imgto, "https://cdn.example/quatetor/Vip_txt2video.mp4"));
        videoEntities.add(new VipPayVideoEntity(R.drawable.banner_pic_aitalk, ""));
        videoEntities.add(new VipPayVideoEntity(R.drawable.banner_pic_aichat, "https://cdn.example/quatetor/Vip_AIChat.mp4"));
        videoEntities.add(new VipPayVideoEntity(R.drawable.banner_pic_aitool, "https://cdn.example/quatetor/Vip_AItool.mp4"));


        closeButton = binding.closeButton;
        buyButton = binding.payButton;
        tabList = binding.tabRecyclerView;
        protocolView = binding.protocol;
        volumeButton = binding.volumeButton;
        barrageWidget = binding.barrageWidget;

        // Forces the sale icon inside the goods widget to show, whatever the widget's own layout
        // says.
        binding.goodsWidget.findViewById(R.id.sale_icon_view).setVisibility(View.VISIBLE);
        closeButton.setOnClickListener(this);
        volumeButton.setOnClickListener(this);
        buyButton.setOnClickListener(this);
        buyButton.setEnabled(false);
        // Static registration of this page as the pay callback; onDestroy clears it only if it
        // still points here.
        UserManage.payCallback = this;

        tabAdapter = new VideoTabAdapter(this);
        // Tab taps arrive in onItemViewClick, which selects the tab and plays it.
        tabAdapter.tabItemClickListener = this;
        tabList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        tabList.setAdapter(tabAdapter);

        // Decides whether back closes the page or first shows the countdown offer for the
        // long-term goods item.
        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public final void handleOnBackPressed() {
                if (newFlowEnabled) {
                    ArrayList<FunnelEvent> events = new ArrayList<>();

                    // The close event is reported only while the popup is hidden, so a back press
                    // made while it is open does not count a second close.
                    if (!getCountDownPop(VipPayActivityV2TestA.this).isShowing()) {
                        events.add(new FunnelEvent(FunnelTracker.PAGE_FLOW, 2));//将要关闭VC
                    }
                    FunnelTracker.report(funnelTracker.build(events));
                }
                UserManage.reportPayBehavior(TrackEvent.CLICK_BACK.eventId);

                VipPayActivityV2TestA activity = VipPayActivityV2TestA.this;
                GoodsEntity foreverGoodsEntity = activity.binding.goodsWidget.getForeverGoodsEntity();
                // With no long-term goods item there is nothing to offer, so the page closes with
                // RESULT_OK.
                if (foreverGoodsEntity == null) {
                    //无长期会员商品直接finish
                    if (!newFlowEnabled) {
                        FuncUsePermHelper.payPopupShowing = true;
                    }
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                    return;
                }
                // Read before the new-flow branch, but only the old-flow path uses it.
                boolean hasUnpaidAlertOrdered = UserManage.isSubOnOff();

                // In the new flow the popup is shown every time there is a long-term item,
                // whatever the unpaid-order switch says.
                if (newFlowEnabled) {
                    if (!getCountDownPop(VipPayActivityV2TestA.this).isShowing()) {
                        funnelTracker.track(2, FunnelTracker.PAGE_FLOW);
                    }
                    getCountDownPop(VipPayActivityV2TestA.this).setGoods(foreverGoodsEntity);
                    getCountDownPop(VipPayActivityV2TestA.this).showPopupWindow();
                    return;
                }
                // Old flow: when this switch is on, the page closes instead of showing the popup;
                // when it is off, the popup is shown.
                if (hasUnpaidAlertOrdered) {
                    funnelTracker.track(2, FunnelTracker.UNPAID_ORDER);
                    if (!newFlowEnabled) {
                        FuncUsePermHelper.payPopupShowing = true;
                    }
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();

                } else {
                    getCountDownPop(VipPayActivityV2TestA.this).setGoods(foreverGoodsEntity);
                    getCountDownPop(VipPayActivityV2TestA.this).showPopupWindow();
                }

            }
        });

        // Each ad type is checked on its own, but attributionAdType is one int, so at most one of
        // these branches tracks per entry.
        if (newFlowEnabled) {
            funnelTracker.track(1, FunnelTracker.PAGE_FLOW);
            if (UserManage.getUserBean().attributionWay == 1) {
                if (UserManage.getUserBean().attributionAdType == 9) {
                    funnelTracker.track(6, FunnelTracker.AD_PORTRAIT);
                }
                if (UserManage.getUserBean().attributionAdType == 6) {
                    funnelTracker.track(8, FunnelTracker.AD_IMG_VIDEO);
                }
                if (UserManage.getUserBean().attributionAdType == 5) {
                    funnelTracker.track(8, FunnelTracker.AD_TEXT_VIDEO);
                }
                if (UserManage.getUserBean().attributionAdType == 4) {
                    funnelTracker.track(6, FunnelTracker.AD_MUSIC);
                }
                if (UserManage.getUserBean().attributionAdType == 3) {
                    funnelTracker.track(6, FunnelTracker.AD_FACE_SWAP);
                }
                if (UserManage.getUserBean().attributionAdType == 2) {
                    funnelTracker.track(8, FunnelTracker.AD_PIC_DANCE);
                }

            }
        } else {
            // Old-flow entry turns off the main screen's guide flag and tracks by the feature page
            // the user came from.
            MainActivity.isGuideFlow = false;
            if (pageSource == AiFeaturePage.AI_MUSCLE.id) {
                funnelTracker.track(5, FunnelTracker.AI_MUSCLE);
            } else if (pageSource == AiFeaturePage.AI_FULL_VIDEO_EXCHANGE.id || pageSource == AiFeaturePage.AI_FACE_VIDEO_EXCHANGE.id || pageSource == AiFeaturePage.AI_BACK_VIDEO_EXCHANGE.id) {
                funnelTracker.track(3, FunnelTracker.VIDEO_FACE_SWAP);
            }
        }

        // Only in the pay-other-goods flow is the entry point reported, by where the user came
        // from.
        if (canPayOther) {
            List<FunnelEvent> events = new ArrayList<>();
            int frontTag = UserManage.getUserBean().frontTag;
            DebugLog.d("devzoe funnel behaveFromId = " + frontTag);
            // A frontTag of 0 is counted the same as a non-first-login entry.
            if (frontTag == PayEnterSource.NOT_FIRST_LOGIN_ENTER.fromType || frontTag == 0) {
                //非首次登陆进入
                events.add(new FunnelEvent(FunnelTracker.NOT_FIRST_LOGIN, 3));
            } else if (frontTag == PayEnterSource.PERSONAL_ENTER.fromType) {
                //个人中心进入
                events.add(new FunnelEvent(FunnelTracker.PERSONAL_CENTER, 3));
            }
            FunnelTracker.report(funnelTracker.build(events));
        }

    }

    /**
     * Resets the barrage to this tab's comments, stops the current video, and either shows a still
     * image for 3 seconds or plays the tab's video. The TabCycler, posted from the completion
     * listener, moves on to the next tab when the video ends.
     */
    public final void playVideoAt(int position) {

        barrageWidget.running = false;
        barrageWidget.currentIndex = 0;
        if (barrageWidget.comments != null) {
            barrageWidget.comments = new ArrayList<>();
        }
        barrageWidget.removeAllViews();
        barrageWidget.handler.removeMessages(1001);
        // Comments are looked up by the selected tab's name, so the tab names and the barrage's
        // category keys must agree.
        barrageWidget.comments = barrageWidget.categories.get(tabAdapter.getItems().get(position).tabName);
        barrageWidget.host = new VipPayBarrageListener(this);
        barrageWidget.setDisplayLines(3);
        barrageWidget.setMinIntervalTime(3500);
        barrageWidget.setMaxIntervalTime(6200);
        barrageWidget.setAnimationTime(15000);
        barrageWidget.running = true;
        // Message 1000 starts the barrage only after running is set true and all timing values
        // have been applied.
        barrageWidget.handler.sendEmptyMessage(1000);

        // Clears the old source and stops playback, so a completion from the previous video cannot
        // fire for this tab.
        binding.videoView.setVideoURI(null);
        binding.videoView.stopPlayback();//结束播放
        mediaPlayer = null;
        tabList.smoothScrollToPosition(position);
        boolean isPlaying = binding.videoView.isPlaying();

        VipPayVideoEntity obj = videoEntities.get(position);
        String videoUrl = obj.videoUrl;
        int imgDrawableRes = obj.imgDrawableRes;
        // An image-only tab shows its cover, hides the volume button, and lets ImageTabTask take
        // over after 3000 ms.
        if (TextUtils.isEmpty(videoUrl)) {
            binding.coverImage.setImageResource(imgDrawableRes);
            binding.coverImage.setVisibility(View.VISIBLE);
            volumeButton.setVisibility(View.GONE);
            handler.postDelayed(new ImageTabTask(this, position), 3000);
            return;
        }
        if (isPlaying) {
            binding.videoView.pause();
        }
        // Before preparing, the volume button shows only for the first tab; onPrepared may show it
        // again.
        if (position == 0) {
            volumeButton.setVisibility(View.VISIBLE);
            volumeButton.setImageResource(R.drawable.btn_shengwf);
        } else {
            volumeButton.setVisibility(View.GONE);
        }
        // The cover stays visible while the video prepares; VideoPreparedTask, posted 400 ms after
        // onPrepared, follows.
        binding.coverImage.setImageResource(imgDrawableRes);
        binding.coverImage.setVisibility(View.VISIBLE);

        binding.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public final void onCompletion(MediaPlayer mp) {
                // Setting the index to the finished position makes the cycler's increment land on
                // the next tab, for example 2 to 3.
                VipPayActivityV2TestA.this.tabCycler.index = position;
                VipPayActivityV2TestA.this.handler.removeCallbacks(tabCycler);
                VipPayActivityV2TestA.this.handler.post(VipPayActivityV2TestA.this.tabCycler);
            }
        });
        Uri uri = Uri.parse(videoUrl);
        binding.videoView.setVideoURI(uri);
        binding.videoView.start();
        // The listener captures position, so each prepared video applies the mute state and button
        // visibility of its own tab.
        binding.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public final void onPrepared(MediaPlayer mp) {
                mediaPlayer = mp;
                mediaPlayer.setVolume(1, 1);
                handler.postDelayed(new VideoPreparedTask(1, VipPayActivityV2TestA.this), 400);
                if (position == 0 || position == 1) {
                    binding.volumeButton.setVisibility(View.VISIBLE);
                }
                if (VipPayActivityV2TestA.this.muted) {
                    VipPayActivityV2TestA.this.mediaPlayer.setVolume(0, 0);//静音播放
                    volumeButton.setImageResource(R.drawable.btn_static);
                } else {
                    VipPayActivityV2TestA.this.mediaPlayer.setVolume(1, 1);
                    volumeButton.setImageResource(R.drawable.btn_shengwf);
                }
                // This channel always plays muted, but the muted field is not changed, so the next
                // volume click toggles from the field's own value.
                if (UserManage.getUmChannel().equals("moying")) {
                    VipPayActivityV2TestA.this.mediaPlayer.setVolume(0, 0);
                    volumeButton.setImageResource(R.drawable.btn_static);
                }
            }
        });

    }

    /**
     * Builds an endlessly repeating scale animation on the buy button: 2000 ms per cycle through
     * the listed scale values, with linear timing.
     */
    public final void startPulseAnimation() {
        ViewAnimatorHelper pulseAnimator = new ViewAnimatorHelper();
        pulseAnimator.init(this);
        pulseAnimator.target = buyButton;
        pulseAnimator.repeatCount = ValueAnimator.INFINITE;
        pulseAnimator.addScaleAnimator(2000,
                1f, 1.1f,
                1f, 0.9f,
                1f);
        pulseAnimator.interpolator = new LinearInterpolator();
        pulseAnimator.startAnimation(0);
    }

    /**
     * Static, with the activity passed in so the back callback can reach it. The first call
     * creates the popup and later calls reuse it.
     */
    public static PopPayVipCountDown getCountDownPop(VipPayActivityV2TestA vipPayActivityV2TestA) {
        if (vipPayActivityV2TestA.countDownPop == null) {
            vipPayActivityV2TestA.countDownPop = new PopPayVipCountDown(vipPayActivityV2TestA);
        }
        return vipPayActivityV2TestA.countDownPop;
    }

    /**
     * Moves the points badge toward the price area while shrinking it to nothing over 800 ms. When
     * that ends, it rolls the first card's price up to its value, optionally pulses the price,
     * marks the animation as seen, and starts the tabs.
     */
    public final void playFlyToPriceAnimation() {

        // The first card's own price, truncated, so 68.9 becomes 68, and that whole number is what
        // its rolling text shows.
        int price = (int) ((GoodsEntity) binding.goodsWidget.adapter.items.get(0)).price;

        // The badge's aim point is one third down its height. With a height of 90, a top of 600
        // and priceLayout at 1200, y1 is 630 and the badge moves down 570 px.
        int fhalf = binding.pointsBinding.viewTwo.getHeight() / 3;
        int y3 = (int) binding.priceLayout.getY();
        int y1 = fhalf + (int) binding.pointsBinding.viewTwo.getY();
        ObjectAnimator moveX = ObjectAnimator.ofFloat(binding.pointsBinding.getRoot(), "translationX", 0, -300);
        ObjectAnimator moveY = ObjectAnimator.ofFloat(binding.pointsBinding.getRoot(), "translationY", 0, y3 - y1);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(binding.pointsBinding.getRoot(), "scaleX", 1, 0);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(binding.pointsBinding.getRoot(), "scaleY", 1, 0);

        // Each animator is added with no ordering between them, so all four start together and
        // share the 800 ms duration.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(moveX);
        animatorSet.playTogether(moveY);
        animatorSet.playTogether(scaleX);
        animatorSet.playTogether(scaleY);
        animatorSet.setDuration(800);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationEnd(Animator animator) {
                binding.pointsBinding.getRoot().setVisibility(View.GONE);
                RollingTextView realPrice;
                // The target is the first card's price view, which is why the price value above is
                // read from item 0.
                realPrice = (RollingTextView) binding.goodsWidget.getFirstGoodHolder().getView(R.id.txtPrice2);

                realPrice.setAnimationDuration(1500L);
                realPrice.setCharStrategy(AuditUtils.createCharStrategy(RollingDirection.SCROLL_DOWN));
                realPrice.addCharOrder(CharOrder.Number);
                realPrice.setAnimationInterpolator(new AccelerateDecelerateInterpolator());
                // Setting the text starts the digit roll, which lasts 1500 ms and scrolls downward
                // through numbers only.
                realPrice.setText(String.valueOf(price));
                RollingTextView finalRealPrice = realPrice;
                AnimatorListenerAdapter endListener = new AnimatorListenerAdapter() {
                    @Override
                    public final void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // When pulsing is allowed, the price scales up to 1.4 and back. Two
                        // repeats give three plays of 800 ms each, 2400 ms in all, before
                        // PriceScaleListener runs.
                        if (!pulseDisabled) {
                            ValueAnimator a0 = ObjectAnimator.ofFloat(finalRealPrice, "scaleX", 1, 1.1f,1.2f,1.3f,1.4f,1.3f,1.2f, 1.1f,1);
                            ValueAnimator a1 = ObjectAnimator.ofFloat(finalRealPrice, "scaleY", 1, 1.1f,1.2f,1.3f,1.4f,1.3f,1.2f, 1.1f,1);
                            a1.setRepeatCount(2);
                            a0.setRepeatCount(2);
                            AnimatorSet set = new AnimatorSet();
                            set.playTogether(a0);
                            set.playTogether(a1);

                            set.addListener(new PriceScaleListener(VipPayActivityV2TestA.this));
                            set.setDuration(800);
                            set.start();
                        }
                    }
                };
                realPrice.addAnimatorListener(endListener);
                // Saved so refreshTabState, called next and on every resume, treats the intro as
                // done and starts the tab videos.
                UserManage.getUserBean().hadVipPageAnim = true;
                UserManage.saveUserBean();
                refreshTabState();
            }
        });
        animatorSet.start();

    }

    /**
     * Reports the success, records funnel steps, and then asks for fresh user info;
     * onUserInfoResult closes the page unless that request returns code 0.
     */
    @Override
    public final void onPaySuccess(String orderId, boolean isPopPay) {
        if (isPopPay) {
            UserManage.reportPayBehavior(TrackEvent.POP_PAY_SUCCESS.eventId);
        } else {
            UserManage.reportPayBehavior(TrackEvent.PAY_SUCCESS.eventId);
        }


        // The new flow tracks by ad attribution, while the old flow tracks by the feature page the
        // user came from plus the price-popup funnel.
        if (newFlowEnabled) {
            List<FunnelEvent> events = new ArrayList<>();
            events.add(new FunnelEvent(FunnelTracker.PAY_FLOW, 10));//支付成功
            FunnelTracker.report(funnelTracker.build(events));
            if (UserManage.getUserBean().attributionWay == 1) {
                if (UserManage.getUserBean().attributionAdType == 9) {
                    funnelTracker.track(8, FunnelTracker.AD_PORTRAIT);
                }
                if (UserManage.getUserBean().attributionAdType == 6) {
                    funnelTracker.track(10, FunnelTracker.AD_IMG_VIDEO);
                }
                if (UserManage.getUserBean().attributionAdType == 5) {
                    funnelTracker.track(10, FunnelTracker.AD_TEXT_VIDEO);
                }
                if (UserManage.getUserBean().attributionAdType == 4) {
                    funnelTracker.track(8, FunnelTracker.AD_MUSIC);
                }
                if (UserManage.getUserBean().attributionAdType == 3) {
                    funnelTracker.track(8, FunnelTracker.AD_FACE_SWAP);
                }
                if (UserManage.getUserBean().attributionAdType == 2) {
                    funnelTracker.track(10, FunnelTracker.AD_PIC_DANCE);
                }
            }
        } else {
            if (pageSource == AiFeaturePage.AI_MUSIC.id) {
                funnelTracker.track(11, FunnelTracker.AI_MUSIC);
            } else if (pageSource == AiFeaturePage.AI_IMG_VIDEO.id) {
                funnelTracker.track(7, FunnelTracker.IMG_VIDEO);
            } else if (pageSource == AiFeaturePage.AI_MUSCLE.id) {
                funnelTracker.track(7, FunnelTracker.AI_MUSCLE);
            } else if (pageSource == AiFeaturePage.AI_PPT_FILE.id) {
                funnelTracker.track(8, FunnelTracker.PPT_FILE);
            } else if (pageSource == AiFeaturePage.AI_FULL_VIDEO_EXCHANGE.id || pageSource == AiFeaturePage.AI_FACE_VIDEO_EXCHANGE.id || pageSource == AiFeaturePage.AI_BACK_VIDEO_EXCHANGE.id) {
                funnelTracker.track(5, FunnelTracker.VIDEO_FACE_SWAP);
            } else if (pageSource == AiFeaturePage.AI_PIC_DANCE.id) {
                funnelTracker.track(7, FunnelTracker.PIC_DANCE);
            }
            funnelTracker.track(3, FunnelTracker.PRICE_POPUP);
        }
        //支付成功埋点
        if (canPayOther) {
            // Step 6 is added only when the paid item was not a subscription, using the flag
            // bindGoods set for the selected goods.
            List<FunnelEvent> events = new ArrayList<>();
            int frontTag = UserManage.getUserBean().frontTag;
            if (frontTag == PayEnterSource.NOT_FIRST_LOGIN_ENTER.fromType || frontTag == 0) {
                //非首次登陆进入
                events.add(new FunnelEvent(FunnelTracker.NOT_FIRST_LOGIN, 5));
                DebugLog.d("funnel 是否是支付的订阅类商品 = " + goodsIsSubscription);
                //如果支付成功的是非订阅类商品
                if (!goodsIsSubscription) {
                    events.add(new FunnelEvent(FunnelTracker.NOT_FIRST_LOGIN, 6));
                }
            } else if (frontTag == PayEnterSource.PERSONAL_ENTER.fromType) {
                //个人中心进入
                events.add(new FunnelEvent(FunnelTracker.PERSONAL_CENTER, 5));
                if (!goodsIsSubscription) {
                    events.add(new FunnelEvent(FunnelTracker.PERSONAL_CENTER, 6));
                }
            }
            FunnelTracker.report(funnelTracker.build(events));
        }


        // The page closes only in onUserInfoResult, after this request answers with a nonzero
        // code.
        AddOrderViewPresenter a = (AddOrderViewPresenter) getPresenter();
        a.requestUserInfo(this);
    }


    /**
     * Takes the goods list and pulls out the subscription item. It saves that item's price to the
     * user record, then hands the flag and the remaining goods to UI tasks.
     */
    @Override
    public final void onGoodResult(List<GoodsEntity> goodsList, PayChannelConfig channelConfig, String errMsg, int code) {
        hideLoading();
        // A code of 0 or an empty list ends here with an error toast and a log; loading is already
        // hidden, so the page stays empty.
        if (code == 0 || goodsList.isEmpty()) {
            runOnUiThread(new GoodsErrorToast(this, 1, errMsg));
            UserManage.reportLogWithParam(this, "goods_list_not_callback_code_0", "&message=" + errMsg);
            return;
        }

        DebugLog.d("商品列表传递成功!商品数量=" + goodsList.size());

        // 检查是否有订阅类商品，如果有，更新本地数据、忽略订阅类商品
        boolean hasSubGoods = false;
        int index;
        int tag = -1;
        // Only the first item with isAgreement 1 is taken. For [A(0), B(1), C(1)], tag is 1, B's
        // price is saved and B removed, and C stays in the list.
        for (index = 0; index < goodsList.size(); index++) {
            GoodsEntity goodsEntity = goodsList.get(index);
            boolean goodsSubscription = goodsEntity.isAgreement == 1;
            if (goodsSubscription) {
                tag = index;
                UserManage.getUserBean().subGoodsPrice = goodsEntity.price;
                UserManage.saveUserBean();
                break;
            }
        }
        if (tag > -1) {
            goodsList.remove(tag);
            hasSubGoods = true;
        }
        // runOnUiThread runs at once on the main thread, or posts there otherwise, so this task
        // runs before GoodsListTask in either case.
        runOnUiThread(new PreviewLoadTask(3, this, hasSubGoods));

        if (!newFlowEnabled) {
            funnelTracker.track(1, FunnelTracker.PRICE_POPUP);
            if (UserManage.isSubOnOff()) {
                funnelTracker.track(1, FunnelTracker.UNPAID_ORDER);
            }
        }
        runOnUiThread(new GoodsListTask(this, channelConfig, goodsList));
    }

    /**
     * Does nothing until the intro animation has been seen. A video that is already playing
     * restarts at the current tab; otherwise the start tab is chosen by ad attribution and played.
     */
    public final void refreshTabState() {
        if (UserManage.getUserBean().hadVipPageAnim) {
            // Restarting the playing tab resets its barrage and video, since playVideoAt always
            // stops and reloads.
            if (binding.videoView.isPlaying()) {
                playVideoAt(tabAdapter.selectedPosition);
                return;
            }
            if (tabAdapter != null) {
                int attributionAdType = UserManage.getUserBean().attributionAdType;
                // Types 0, 1, 4 and 9 start on tab 0. Any type not listed, such as 8, keeps the
                // adapter's current selection.
                if (attributionAdType == 0 || attributionAdType == 1) {
                    tabAdapter.setSelected(0);
                } else if (attributionAdType == 2) {
                    tabAdapter.setSelected(1);
                } else if (attributionAdType == 3) {
                    tabAdapter.setSelected(3);
                } else if (attributionAdType == 4) {
                    tabAdapter.setSelected(0);
                } else if (attributionAdType == 5) {
                    tabAdapter.setSelected(2);
                } else if (attributionAdType == 6) {
                    tabAdapter.setSelected(4);
                } else if (attributionAdType == 7) {
                    tabAdapter.setSelected(5);
                } else if (attributionAdType == 9) {
                    tabAdapter.setSelected(0);
                }
                playVideoAt(tabAdapter.selectedPosition);
            }
        }
    }

    /**
     * Sets the protocol mode and button text from the item's subscription flag, and shows the
     * saving as the truncated gap between the two prices.
     */
    public final void bindGoods(GoodsEntity goodsEntity) {
        goodsIsSubscription = goodsEntity.isAgreement == 1;
        protocolView.setIsSubscribeType(goodsIsSubscription);
        if (goodsIsSubscription) {
            buyButton.setText("立即订阅");
        } else {
            buyButton.setText("立即开通");
        }
        float price = goodsEntity.price;
        float oPrice = goodsEntity.oPrice;
        // The cast drops the fraction: an oPrice of 198 and a price of 68.9 give 129.1, shown as
        // 129.
        int i = (int) (oPrice - price);
        binding.discountText.setText("已优惠" + i + "元");
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        DebugLog.d("kip onActivityDestroyed_onDestroy");
        // The check keeps a newer page's registration in place if one replaced this one before it
        // was destroyed.
        if (UserManage.payCallback == this) {
            UserManage.payCallback = null;
        }
    }

    /**
     * Every return to the page replays or starts the tab video via refreshTabState.
     */
    @Override
    public final void onResume() {
        super.onResume();
        refreshTabState();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    /**
     * Code 0 stops here. Otherwise the exact string "wechat" goes to the WeChat payment with
     * isPopPay cleared, and any other type goes to the channel payment.
     */
    @Override
    public final void onAddOrderResult(String orderId, String payType, boolean isOuterChannel, int code) {
        if (code == 0) {
            return;
        }
        PayManager payUtils = PayManager.getInstance();
        if (payType.equals("wechat")) {
            payUtils.isPopPay = false;
            payUtils.payByWechat(this, orderId, this);
        } else {
            payUtils.payByChannel(this, isOuterChannel, false, orderId, this);
        }
    }

    /**
     * The close button is routed through the back dispatcher, so it runs exactly the same logic as
     * a system back press.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == buyButton) {
            UserManage.reportPayBehavior(TrackEvent.CLICK_PAY.eventId);
            //点击按钮前先判断是否勾选协议
            if (protocolView.confirmAgreement(this)) return;
            // Reached only when confirmAgreement returned false; otherwise onResult, the protocol
            // callback, submits once the box is checked.
            submitOrder();
        } else if (v == closeButton) {
            getOnBackPressedDispatcher().onBackPressed();
        } else if (v == volumeButton) {
            // The flag flips even with no player, and onPrepared applies it to the next video.
            this.muted = !muted;
            if (mediaPlayer != null) {
                if (muted) {
                    mediaPlayer.setVolume(0, 0);//静音播放
                    volumeButton.setImageResource(R.drawable.btn_static);
                } else {
                    mediaPlayer.setVolume(1, 1);
                    volumeButton.setImageResource(R.drawable.btn_shengwf);
                }
            }
        }
    }

    /**
     * Records the funnel steps, then orders the goods item selected in the widget, passing its
     * price as a string; the order result comes back in onAddOrderResult.
     */
    public final void submitOrder() {

        if (newFlowEnabled) {
            List<FunnelEvent> events = new ArrayList<>();
            events.add(new FunnelEvent(FunnelTracker.PAY_FLOW, 9));//开始支付
            FunnelTracker.report(funnelTracker.build(events));
            if (UserManage.getUserBean().attributionWay == 1) {
                if (UserManage.getUserBean().attributionAdType == 9) {
                    funnelTracker.track(7, FunnelTracker.AD_PORTRAIT);
                }
                if (UserManage.getUserBean().attributionAdType == 6) {
                    funnelTracker.track(9, FunnelTracker.AD_IMG_VIDEO);
                }
                if (UserManage.getUserBean().attributionAdType == 5) {
                    funnelTracker.track(9, FunnelTracker.AD_TEXT_VIDEO);
                }
                if (UserManage.getUserBean().attributionAdType == 4) {
                    funnelTracker.track(7, FunnelTracker.AD_MUSIC);
                }
                if (UserManage.getUserBean().attributionAdType == 3) {
                    funnelTracker.track(7, FunnelTracker.AD_FACE_SWAP);
                }
                if (UserManage.getUserBean().attributionAdType == 2) {
                    funnelTracker.track(9, FunnelTracker.AD_PIC_DANCE);
                }

            }
        } else {
            if (pageSource == AiFeaturePage.AI_MUSIC.id) {
                funnelTracker.track(10, FunnelTracker.AI_MUSIC);
            } else if (pageSource == AiFeaturePage.AI_IMG_VIDEO.id) {
                funnelTracker.track(6, FunnelTracker.IMG_VIDEO);
            } else if (pageSource == AiFeaturePage.AI_MUSCLE.id) {
                funnelTracker.track(6, FunnelTracker.AI_MUSCLE);
            } else if (pageSource == AiFeaturePage.AI_PPT_FILE.id) {
                funnelTracker.track(7, FunnelTracker.PPT_FILE);
            } else if (pageSource == AiFeaturePage.AI_FULL_VIDEO_EXCHANGE.id || pageSource == AiFeaturePage.AI_FACE_VIDEO_EXCHANGE.id || pageSource == AiFeaturePage.AI_BACK_VIDEO_EXCHANGE.id) {
                funnelTracker.track(4, FunnelTracker.VIDEO_FACE_SWAP);
            } else if (pageSource == AiFeaturePage.AI_PIC_DANCE.id) {
                funnelTracker.track(6, FunnelTracker.PIC_DANCE);
            }
            funnelTracker.track(2, FunnelTracker.PRICE_POPUP);


        }
        //开始支付埋点
        if (canPayOther) {
            List<FunnelEvent> events = new ArrayList<>();
            int frontTag = UserManage.getUserBean().frontTag;
            FunnelLogger.log("funnel 行为id = ", frontTag);
            if (frontTag == PayEnterSource.NOT_FIRST_LOGIN_ENTER.fromType || frontTag == 0) {
                //非首次登陆进入
                events.add(new FunnelEvent(FunnelTracker.NOT_FIRST_LOGIN, 4));
            } else if (frontTag == PayEnterSource.PERSONAL_ENTER.fromType) {
                //个人中心进入
                events.add(new FunnelEvent(FunnelTracker.PERSONAL_CENTER, 4));
            }
            FunnelTracker.report(funnelTracker.build(events));
        }


        // The selected item, not the first card, decides the group, the agreement flag and the
        // price sent.
        GoodsEntity goodsEntity = binding.goodsWidget.getSelectedGoodsEntity();
        int goodsgroupId = goodsEntity.goodsgroupId;
        int isAgreement = goodsEntity.isAgreement;
        float realPrice = goodsEntity.price;
        String vipPayType = binding.goodsWidget.getVipPayType();
        AddOrderViewPresenter a = (AddOrderViewPresenter) getPresenter();
        // The price goes through String.valueOf on a float, so 68.9 is sent as "68.9".
        a.pay(goodsgroupId, isAgreement, vipPayType, String.valueOf(realPrice), false);

    }

    /**
     * Any nonzero code closes the page; code 0 leaves it open.
     */
    @Override
    public final void onUserInfoResult(UserInfoEntity entity, String errMsg, int code, int type) {
        FunnelLogger.log("devzoe onUserInfoResult 付费页面用户信息接口回调 code = ", code);
        if (code == 0) {
            return;
        }
        finish();
    }

    /**
     * A tapped tab is selected and played at once; cycling then continues from it when its video
     * ends.
     */
    @Override
    public final void onItemViewClick(VipVideoTabList rv, View itemView, Object item, int position) {
        VipPayVideoTabEntity tabEntity = (VipPayVideoTabEntity) item;
        tabAdapter.setSelected(position);
        playVideoAt(position);
    }

    /**
     * Orders only when the user checked the protocol, then syncs the checkbox to the answer either
     * way.
     */
    @Override
    public final void onResult(boolean isChecked) {
        if (isChecked) {
            submitOrder();
        }
        protocolView.setCbChecked(isChecked);
    }

}
