/*
 * Drives the VIP purchase screen. It binds and checks every view of the layout, loads the goods
 * list through PayPresenter, and then plays a one-time price fly animation or restores the last
 * selected tab. Each tab check restarts the comment barrage and swaps the banner video and cover.
 * RadioCycler can step through the tabs, driven by the shared main-thread handler. A pay tap goes
 * through the protocol check to an order, then to the payment call. Payment success refreshes user
 * info, and that result closes the page. Back and close share one countdown popup that shows the
 * permanent goods price.
 */
package com.belmevel.quatetor.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.activity.OnBackPressedCallback;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.belmevel.quatetor.R;
import com.belmevel.quatetor.pop.CountDownCallback;
import com.belmevel.quatetor.pop.PopPayVipCountDown;
import com.belmevel.quatetor.widgets.QuateTorBarrageWidget;
import com.belmevel.quatetor.widgets.QuateTorGoodsWidgetV2;
import com.belmevel.quatetor.widgets.QuateTorProtocol;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.entities.GoodsEntity;
import com.belmevel.baselib.entities.UserInfoEntity;
import com.belmevel.baselib.entities.VipPayVideoEntity;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.Contact;
import com.belmevel.baselib.presenters.PayPresenter;
import com.belmevel.baselib.utils.ActivityUtils;
import com.belmevel.baselib.utils.AuditUtils;
import com.belmevel.baselib.utils.CountDownManager;
import com.belmevel.baselib.utils.DialogHelper;
import com.belmevel.baselib.utils.StatusBarUtils;
import com.belmevel.baselib.utils.ViewAnimatorHelper;
import com.yy.mobile.rollingtextview.CharOrder;
import com.yy.mobile.rollingtextview.RollingTextView;

import binding.VipPayBinding;
import debug.DebugLog;
import androidx.viewbinding.ViewBindings;
import adapters.GoodsErrorToast;
import app.ui.binding.PointsListBinding;
import callback.PayPageCallback;
import pay.PayManager;
import rolling.RollingDirection;
import app.lorrotor.PayEnterSource;
import app.lorrotor.TrackEvent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 购买 VIP 界面
 */
public class VipPayActivityV2 extends BaseBindActivity implements Contact.PayDataView,
        DialogHelper.ProtocolCallback, PayManager.PayCallback, Contact.UserInfoDataView, PayPageCallback,
        RadioGroup.OnCheckedChangeListener {

    /**
     * Assigned in initViews, so the reports in initData and in the back handler rely on initViews
     * having run first.
     */
    public ActivityUtils tracker;
    /**
     * Read from the "PAGE_FROM" extra, where 0 is the default. The value 1 picks the personal
     * entry source and makes onUserInfoResult finish instead of opening MainActivity.
     */
    public int pageFrom;
    /**
     * Static, so it is shared by every instance of this page. It turns on the guide-flow reports
     * and overrides the entry source in initData.
     */
    public static boolean guideFlow = false;
    public VipPayBinding binding;
    /**
     * Created lazily by the back handler and then reused for later back presses.
     */
    public PopPayVipCountDown countDownPopup;

    @Override
    public final BasePresenter createPresenter() {
        return new PayPresenter(this);
    }

    /**
     * Each lookup first stores its ID in id and then breaks out of the labelled block when the
     * view is absent. The single throw after the block can therefore name the exact missing
     * resource. Some views are only checked for presence and are never passed to the binding.
     */
    @Override
    public final View inflateContentView() {
        View contentView = getLayoutInflater().inflate(R.layout.vip_pay, null, false);
        int id;
        missingId:
        {
            id = R.id.vip_pay_v2_goods;
            QuateTorGoodsWidgetV2 goodsWidget = (QuateTorGoodsWidgetV2) ViewBindings.findChildViewById(contentView, id);
            if (goodsWidget == null) break missingId;
            id = R.id.vip_pay_v2_protocol;
            QuateTorProtocol protocolView = (QuateTorProtocol) ViewBindings.findChildViewById(contentView, id);
            if (protocolView == null) break missingId;
            id = R.id.vip_pay_v2_mask;
            if (ViewBindings.findChildViewById(contentView, id) == null) break missingId;
            id = R.id.vip_pay_v2_video_layout;
            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(contentView, id);
            if (frameLayout == null) break missingId;
            id = R.id.vip_pay_v2_title_layout;
            ConstraintLayout constraintLayout1 = (ConstraintLayout) ViewBindings.findChildViewById(contentView, id);
            if (constraintLayout1 == null) break missingId;
            id = R.id.vip_pay_v2_price_layout;
            ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(contentView, id);
            if (constraintLayout2 == null) break missingId;
            id = R.id.vip_pay_v2_gift_layout;
            ConstraintLayout constraintLayout3 = (ConstraintLayout) ViewBindings.findChildViewById(contentView, id);
            if (constraintLayout3 == null) break missingId;
            id = R.id.vip_pay_v2_barrage;
            QuateTorBarrageWidget barrageWidget = (QuateTorBarrageWidget) ViewBindings.findChildViewById(contentView, id);
            if (barrageWidget == null) break missingId;
            id = R.id.vip_pay_v2_bottom;
            ConstraintLayout constraintLayout4 = (ConstraintLayout) ViewBindings.findChildViewById(contentView, id);
            if (constraintLayout4 == null) break missingId;
            id = R.id.vip_pay_v2_mute;
            ImageView muteButton = (ImageView) ViewBindings.findChildViewById(contentView, id);
            if (muteButton == null) break missingId;
            id = R.id.vip_pay_v2_title_line;
            if (ViewBindings.findChildViewById(contentView, id) == null) break missingId;
            id = R.id.vip_pay_v2_price_line;
            if (ViewBindings.findChildViewById(contentView, id) == null) break missingId;
            id = R.id.vip_pay_v2_title_image;
            ImageView imageView1 = (ImageView) ViewBindings.findChildViewById(contentView, id);
            if (imageView1 == null) break missingId;
            id = R.id.vip_pay_v2_price_icon;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(contentView, id);
            if (imageView2 == null) break missingId;
            id = R.id.vip_pay_v2_close;
            ImageView closeButton = (ImageView) ViewBindings.findChildViewById(contentView, id);
            if (closeButton == null) break missingId;
            id = R.id.vip_pay_v2_gift_image;
            ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(contentView, id);
            if (imageView3 == null) break missingId;
            id = R.id.vip_pay_v2_space;
            if (ViewBindings.findChildViewById(contentView, id) == null) break missingId;
            id = R.id.vip_pay_v2_gift_tag;
            ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(contentView, id);
            if (imageView4 == null) break missingId;
            id = R.id.vip_pay_v2_cover;
            ImageView coverImage = (ImageView) ViewBindings.findChildViewById(contentView, id);
            if (coverImage == null) break missingId;
            id = R.id.vip_pay_v2_price_block;
            View priceBlockView = ViewBindings.findChildViewById(contentView, id);
            // If this check breaks, the error names vip_pay_v2_price_block. Its three children
            // below throw with their own names instead of using id.
            if (priceBlockView == null) break missingId;
            // 价格区域的子控件缺失时, 以价格区域的资源报出缺失的 ID
            ImageView priceImage1 = (ImageView) ViewBindings.findChildViewById(priceBlockView, R.id.vip_pay_v2_block_icon);
            if (priceImage1 == null) {
                throw new NullPointerException("Missing required view with ID: "
                        .concat(priceBlockView.getResources().getResourceName(R.id.vip_pay_v2_block_icon)));
            }
            ImageView priceImage2 = (ImageView) ViewBindings.findChildViewById(priceBlockView, R.id.vip_pay_v2_block_image);
            if (priceImage2 == null) {
                throw new NullPointerException("Missing required view with ID: "
                        .concat(priceBlockView.getResources().getResourceName(R.id.vip_pay_v2_block_image)));
            }
            TextView priceText = (TextView) ViewBindings.findChildViewById(priceBlockView, R.id.vip_pay_v2_block_text);
            if (priceText == null) {
                throw new NullPointerException("Missing required view with ID: "
                        .concat(priceBlockView.getResources().getResourceName(R.id.vip_pay_v2_block_text)));
            }
            PointsListBinding priceBlock = new PointsListBinding((ConstraintLayout) priceBlockView, priceImage1,
                    priceImage2, priceText, 1);
            id = R.id.vip_pay_v2_tab1;
            RadioButton tab1 = (RadioButton) ViewBindings.findChildViewById(contentView, id);
            if (tab1 == null) break missingId;
            id = R.id.vip_pay_v2_tab2;
            RadioButton tab2 = (RadioButton) ViewBindings.findChildViewById(contentView, id);
            if (tab2 == null) break missingId;
            id = R.id.vip_pay_v2_tab3;
            RadioButton tab3 = (RadioButton) ViewBindings.findChildViewById(contentView, id);
            if (tab3 == null) break missingId;
            id = R.id.vip_pay_v2_tab0;
            RadioButton tab0 = (RadioButton) ViewBindings.findChildViewById(contentView, id);
            if (tab0 == null) break missingId;
            id = R.id.vip_pay_v2_tabs;
            RadioGroup tabGroup = (RadioGroup) ViewBindings.findChildViewById(contentView, id);
            if (tabGroup == null) break missingId;
            id = R.id.vip_pay_v2_price;
            RollingTextView rollingText1 = (RollingTextView) ViewBindings.findChildViewById(contentView, id);
            if (rollingText1 == null) break missingId;
            id = R.id.vip_pay_v2_title;
            TextView textView1 = (TextView) ViewBindings.findChildViewById(contentView, id);
            if (textView1 == null) break missingId;
            id = R.id.vip_pay_v2_tip_dot;
            if (ViewBindings.findChildViewById(contentView, id) == null) break missingId;
            id = R.id.vip_pay_v2_discount;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(contentView, id);
            if (textView2 == null) break missingId;
            id = R.id.vip_pay_v2_pay_bg;
            if (ViewBindings.findChildViewById(contentView, id) == null) break missingId;
            id = R.id.vip_pay_v2_tabs_line;
            if (ViewBindings.findChildViewById(contentView, id) == null) break missingId;
            id = R.id.vip_pay_v2_pay;
            TextView payButton = (TextView) ViewBindings.findChildViewById(contentView, id);
            if (payButton == null) break missingId;
            id = R.id.vip_pay_v2_gift_count;
            RollingTextView rollingText2 = (RollingTextView) ViewBindings.findChildViewById(contentView, id);
            if (rollingText2 == null) break missingId;
            id = R.id.vip_pay_v2_goods_line;
            if (ViewBindings.findChildViewById(contentView, id) == null) break missingId;
            id = R.id.vip_pay_v2_protocol_line;
            if (ViewBindings.findChildViewById(contentView, id) == null) break missingId;
            id = R.id.vip_pay_v2_tip;
            TextView textView3 = (TextView) ViewBindings.findChildViewById(contentView, id);
            if (textView3 == null) break missingId;
            id = R.id.vip_pay_v2_video;
            VideoView videoView = (VideoView) ViewBindings.findChildViewById(contentView, id);
            if (videoView == null) break missingId;
            id = R.id.vip_pay_v2_bottom_line;
            if (ViewBindings.findChildViewById(contentView, id) == null) break missingId;
            id = R.id.vip_pay_v2_gift_text;
            if (ViewBindings.findChildViewById(contentView, id) == null) break missingId;
            // This cast requires the layout's root element to be a ConstraintLayout. Otherwise a
            // ClassCastException is thrown instead of the missing-view error.
            ConstraintLayout root = (ConstraintLayout) contentView;
            binding = new VipPayBinding(root, goodsWidget, protocolView, frameLayout,
                    constraintLayout1, constraintLayout2, constraintLayout3, barrageWidget,
                    constraintLayout4, muteButton, imageView1, imageView2, closeButton,
                    imageView3, imageView4, coverImage, priceBlock, tab1,
                    tab2, tab3, tab0, tabGroup,
                    rollingText1, textView1, textView2, payButton, rollingText2,
                    textView3, videoView);
            return root;
        }
        // Reached only by a break, with id still holding the last ID that was looked up. That ID
        // is the one that came back null.
        throw new NullPointerException("Missing required view with ID: "
                .concat(contentView.getResources().getResourceName(id)));
    }

    @Override
    public final void initData() {
        // Unused local; later calls fetch the presenter again through getPresenter().
        PayPresenter presenter = (PayPresenter) getPresenter();
        BasePresenter.reportActivation(this, false);
        Intent intent = getIntent();
        intent.getIntExtra("KEY_PAGE_FROM", 0);
        pageFrom = intent.getIntExtra("PAGE_FROM", 0);

        //加上付费页来源上报
        int fromType = PayEnterSource.NOT_FIRST_LOGIN_ENTER.fromType;
        // The default is the non-first-login source. The personal source replaces it when pageFrom
        // is 1, and guideFlow overrides both. For example, pageFrom 1 with guideFlow true still
        // ends as GUIDE_ENTER.
        if (pageFrom == 1) {
            fromType = PayEnterSource.PERSONAL_ENTER.fromType;
        }
        if (guideFlow){
            // 上报 引导页付费页是否展示
            fromType = PayEnterSource.GUIDE_ENTER.fromType;
            // 1 引导页付费页展示
            tracker.report(9,ActivityUtils.CATEGORY_PAY);
        }
        // The chosen source goes on the shared user bean, and the next line persists it. Later
        // reports can then read the entry source.
        UserManage.getUserBean().frontTag = fromType;

        // 持久化存储
        UserManage.saveUserBean();

        // 付费页进入计数
        UserManage.reportPayBehavior(TrackEvent.SHOW.eventId);

        // The loading indicator stays up until onGoodResult hides it, on both success and failure.
        showLoading();
        // 拉取商品列表数据
        ((PayPresenter) getPresenter()).loadGoodsList();
        // Must run after initViews, because the constructor copies mTabGroup and mHandler, which
        // initViews sets.
        mCycler = new RadioCycler(this);
    }

    /**
     * Stops the barrage with the same steps as onCheckedChanged and drops any pending cycler run.
     * The global pay callback is cleared only while it still points at this page, so a page that
     * registered later keeps its callback.
     */
    @Override
    public final void releaseData() {
        mHandler.removeCallbacks(mCycler);
        mBarrageWidget.running = false;
        mBarrageWidget.currentIndex = 0;
        if (mBarrageWidget.comments != null) {
            mBarrageWidget.comments = new ArrayList();
        }
        mBarrageWidget.removeAllViews();
        mBarrageWidget.handler.removeMessages(1001);
        if (UserManage.payCallback == this) {
            UserManage.payCallback = null;
        }
    }

    /**
     * Indexed by tab position: entry i feeds tab index i in onCheckedChanged. The list therefore
     * needs at least as many entries as the tab group has children.
     */
    public ArrayList<VipPayVideoEntity> VipPayVideoEntityList;
    public ImageView mCloseButton;

    public TextView mPayButton;
    public MediaPlayer mMediaPlayer;
    /**
     * Flipped on every mute tap. It only has an effect once mMediaPlayer is non-null.
     */
    public boolean mIsMuted;
    public ImageView mMuteButton;
    public RadioGroup mTabGroup;
    /**
     * Bound to the main looper, so a runnable posted here runs on the UI thread.
     */
    public Handler mHandler;
    public QuateTorBarrageWidget mBarrageWidget;
    /**
     * Built in initData and removed from mHandler in releaseData.
     */
    public RadioCycler mCycler;
    public QuateTorProtocol protocol;

    @Override
    public final void initViews() {
        // 初始化Handler
        mHandler = new Handler(Looper.getMainLooper());
        tracker = ActivityUtils.getInstance(VipPayActivityV2.this);
        // 初始化状态栏(全半屏适配)
        StatusBarUtils.setStatusBarColor(VipPayActivityV2.this, 0, false);
        getWindow().setNavigationBarColor(getColor(R.color.color_120E3C));
        // 视频列表数据
        VipPayVideoEntityList = new ArrayList<>();
        // Only the first entry plays from the app's raw resources. The others stream from remote
        // URLs.
        VipPayVideoEntityList.add(new VipPayVideoEntity(R.drawable.banner_pic_video, "android.resource://" + getPackageName() + "/raw/" + R.raw.textovideo));
        VipPayVideoEntityList.add(new VipPayVideoEntity(R.drawable.banner_pic_pic, "https://cdn.media.example/videos/Vip_txt2img.mp4"));
        VipPayVideoEntityList.add(new VipPayVideoEntity(R.drawable.banner_pic_aichat, "https://cdn.media.example/videos/Vip_AIChat.mp4"));
        VipPayVideoEntityList.add(new VipPayVideoEntity(R.drawable.banner_pic_aitool, "https://cdn.media.example/videos/Vip_AItool.mp4"));
        // 关闭按钮
        mCloseButton = binding.ivClose;

        // 立即支付按钮
        mPayButton = binding.tvPay;
        // 协议弹窗
        protocol = binding.protocol;
        // 声音切换按钮
        mMuteButton = binding.ivMute;
        // 切换
        mTabGroup = binding.rgTabs;
        // 弹幕
        mBarrageWidget = binding.barrageWidget;
        // 设置点击监听
        mCloseButton.setOnClickListener(this);
        mMuteButton.setOnClickListener(this);
        mPayButton.setOnClickListener(this);
        // Tab checks, including programmatic setChecked calls and clearCheck, all go to
        // onCheckedChanged.
        mTabGroup.setOnCheckedChangeListener(this);
        // 默认禁用
        mPayButton.setEnabled(false);

        // Registers this page globally; releaseData removes it only when it is still the
        // registered one.
        UserManage.payCallback = this;

        // 监听返回键,弹出倒计时弹窗
        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public final void handleOnBackPressed() {
                UserManage.reportPayBehavior(TrackEvent.CLICK_BACK.eventId);

                // Without permanent goods there is nothing to offer, so back finishes the page at
                // once with RESULT_OK and skips the popup.
                GoodsEntity tempGoodsEntity = binding.goodsWidget.getForeverGoodsEntity();
                if (tempGoodsEntity == null) {
                    setResult(RESULT_OK);
                    finish();
                    return;
                }

                //  1 引导页实际付费页面返回弹窗展示
                if (guideFlow){
                    if (countDownPopup == null) {
                        countDownPopup = new PopPayVipCountDown(VipPayActivityV2.this);
                    }
                    // The guide report fires only when the popup is not already showing, so a
                    // repeated back press while it is open does not report again.
                    if (!countDownPopup.isShowing()){
                        tracker.report(2,ActivityUtils.CATEGORY_PAGE);
                    }
                }

                // Always non-null when guideFlow has created it above; otherwise it is created
                // here.
                if (countDownPopup == null) {
                    countDownPopup = new PopPayVipCountDown(VipPayActivityV2.this);
                }
                PopPayVipCountDown popup = countDownPopup;
                // All three amounts are truncated to int. The saving truncates the float
                // difference, not the difference of the truncated values. For example, with oPrice
                // 128.5 and price 68.9 the popup shows 68 and 128, and a saving of (int)59.6 = 59
                // rather than 60.
                float oPrice = tempGoodsEntity.oPrice;
                float price = tempGoodsEntity.price;
                popup.priceText.setText(String.valueOf((int) price));
                int originalPrice = (int) oPrice;
                popup.originalPriceText.setText(popup.context.getString(2131951824, String.valueOf(originalPrice)));
                popup.originalPriceBottomText.setText(popup.context.getString(2131951824, String.valueOf(originalPrice)));
                popup.savedAmountText.setText(popup.context.getString(2131951834, String.valueOf((int) (oPrice - price))));
                // 倒计时管理单例
                Activity popupActivity = popup.getContext();
                // Double-checked locking creates one CountDownManager, bound to the first popup's
                // activity. Every later popup reuses that instance and starts a new countdown on
                // it.
                if (CountDownManager.instance == null) {
                    synchronized (CountDownManager.class) {
                        if (CountDownManager.instance == null) {
                            CountDownManager.instance = new CountDownManager(popupActivity);
                        }
                    }
                }
                (popup.countDownHelper = CountDownManager.instance).startCountDown(new CountDownCallback(popup));

                // The popup was already assigned above, so this null check does not create a
                // second one.
                if (countDownPopup == null) {
                    countDownPopup = new PopPayVipCountDown(VipPayActivityV2.this);
                }
                countDownPopup.showPopupWindow();
            }
        });
        //  1 引导页实际付费页面展示
        if (guideFlow){
            tracker.report(1,ActivityUtils.CATEGORY_PAGE);
        }
        UserManage.getUserBean();
        boolean hadGuideFinish = UserManage.getUserBean().hadGuideFinish;
        String payCloseColor = UserManage.getUserBean().payCloseColor;
        // Color.parseColor throws IllegalArgumentException when the stored value is not a colour
        // string it can parse, and this method would then fail.
        int color = Color.parseColor(payCloseColor);
        mCloseButton.setImageTintList(ColorStateList.valueOf(color));
    }

    public final void submitOrder() {
        // Reads the card currently selected in the goods widget. The payment code also comes from
        // the widget, so the order and the payment method follow the same widget state.
        GoodsEntity goodsEntity = binding.goodsWidget.getSelectedGoodsEntity();
        // getSelectedGoodsEntity() must be non-null here. The price is sent as its float text, so 68f
        // becomes "68.0".
        int goodsGroupId = goodsEntity.goodsgroupId;
        int isAgreement = goodsEntity.isAgreement;
        float price = goodsEntity.price;
        // The code returned here reaches the payment choice through the presenter.
        // onAddOrderResult later compares it with "wechat".
        String code = binding.goodsWidget.getVipPayType();

        // 下单
        ((PayPresenter) getPresenter()).createOrder(code, goodsGroupId, isAgreement, String.valueOf(price));
    }

    /**
     * 购买永久会员商品
     */
    public final void payForeverGoods(String vipCode) {
        // Requires the widget to hold permanent goods, because a null entity would throw here. The
        // price is sent as float text, like in submitOrder, and the call passes true as its last
        // argument.
        GoodsEntity foreverGoodsEntity = binding.goodsWidget.getForeverGoodsEntity();
        ((PayPresenter) getPresenter()).addOrder2(foreverGoodsEntity.goodsgroupId, foreverGoodsEntity.isAgreement, vipCode, String.valueOf(foreverGoodsEntity.price), true);
    }


    /**
     * Advances the tab group by one button per run, and each check fires onCheckedChanged. A run
     * schedules nothing by itself except when it wraps around.
     */
    public static final class RadioCycler implements Runnable {
        public final RadioGroup mGroup;
        public final Handler mHandler;
        public int mIndex = 0;

        public RadioCycler(VipPayActivityV2 activity) {
            // The weak reference is read immediately. After that the cycler keeps direct
            // references to the group and the handler, not to the activity.
            VipPayActivityV2 payActivity = new WeakReference<>(activity).get();
            mGroup = payActivity.mTabGroup;
            mHandler = payActivity.mHandler;
        }

        @Override
        public final void run() {
            // mIndex starts at 0, so the first run checks the child at index 1.
            mIndex = mIndex + 1;
            // With four children, indices 1, 2 and 3 are checked in turn. The next run makes 4,
            // which equals the count, so it resets to -1 and posts itself. That posted run turns
            // -1 into 0 and checks the first child.
            if (mIndex == mGroup.getChildCount()) {
                // 到末尾后从头开始
                mIndex = -1;
                mHandler.post(this);
                return;
            }
            // Assumes every child of the group is a RadioButton; any other view type would throw
            // ClassCastException.
            RadioButton child = ((RadioButton) mGroup.getChildAt(mIndex));
            child.setChecked(true);
        }
    }

    public final void startPayButtonPulse() {
        // 呼吸脉动动画
        ViewAnimatorHelper viewAnimator = new ViewAnimatorHelper();
        viewAnimator.init(this);
        viewAnimator.target = mPayButton;
        viewAnimator.repeatCount = -1;
        // Over 2000 ms the button scales from 1 up to 1.1, back to 1, down to 0.9 and back to 1. A
        // repeat count of -1 is passed to the helper.
        viewAnimator.addScaleAnimator(2000, 1f, 1.1f, 1f, 0.9f, 1f);
        viewAnimator.interpolator = new LinearInterpolator();
        viewAnimator.startAnimation(0);
    }

    public final void playPriceFlyAnimation() {
        // The first card's own price is truncated once, before the animation, so its rolling text
        // shows a whole number: 68.9 becomes "68".
        final int price = (int) ((GoodsEntity) binding.goodsWidget.adapter.items.get(0)).price;
        // Requires a non-empty goods adapter, because items.get(0) throws on an empty list.
        int scrollViewLy = (int) binding.goodsWidget.getY();
        int payLy = (int) binding.priceBlock.root.getY();
        // 创建平移动画
        ObjectAnimator translateX = ObjectAnimator.ofFloat(binding.priceBlock.root, "translationX", 0f, -300f);
        // The block drifts 300 px left while moving toward the goods list by 1/2.5 of the vertical
        // gap. For example, with the goods at y 900 and the block at y 400, it moves down 200 px.
        // It also shrinks to zero scale.
        ObjectAnimator translateY = ObjectAnimator.ofFloat(binding.priceBlock.root, "translationY", 0f, (((float) (scrollViewLy - payLy) / 2.5f)));
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(binding.priceBlock.root, "scaleX", 1f, 0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(binding.priceBlock.root, "scaleY", 1f, 0f);

        AnimatorSet animatorSet = new AnimatorSet();
        // Each playTogether call adds one animator with no ordering, so all four start together.
        // The 800 ms set duration applies to each of them.
        animatorSet.playTogether(translateX);
        animatorSet.playTogether(translateY);
        animatorSet.playTogether(scaleX);
        animatorSet.playTogether(scaleY);
        animatorSet.setDuration(800);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationEnd(Animator animator) {
                // Hidden rather than reset, so the block does not come back after the animation.
                binding.priceBlock.root.setVisibility(View.GONE);
                // Requires the goods widget to have a first holder that contains R.id.txtPrice2.
                // The price then rolls downward by digits over 1500 ms to the truncated value.
                RollingTextView rollingTextView = (RollingTextView) binding.goodsWidget.getFirstGoodHolder().getView(R.id.txtPrice2);
                rollingTextView.setAnimationDuration(1500L);
                rollingTextView.setCharStrategy(AuditUtils.createCharStrategy(RollingDirection.SCROLL_DOWN));
                rollingTextView.addCharOrder(CharOrder.Number);
                rollingTextView.setAnimationInterpolator(new AccelerateDecelerateInterpolator());
                rollingTextView.setText(String.valueOf(price));
                AnimatorListenerAdapter animatorListenerAdapter = new AnimatorListenerAdapter() {
                    @Override
                    public final void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Each pass scales up to 1.4 and back in 800 ms, set by the AnimatorSet. A
                        // repeat count of 2 gives three passes, about 2400 ms in total.
                        ValueAnimator scaleXAnimator = ObjectAnimator.ofFloat(rollingTextView, "scaleX", 1f, 1.1f, 1.2f, 1.3f, 1.4f, 1.3f, 1.2f, 1.1f, 1f);
                        ValueAnimator scaleYAnimator = ObjectAnimator.ofFloat(rollingTextView, "scaleY", 1f, 1.1f, 1.2f, 1.3f, 1.4f, 1.3f, 1.2f, 1.1f, 1f);
                        // 设置动画重复次数
                        scaleYAnimator.setRepeatCount(2);
                        scaleXAnimator.setRepeatCount(2);
                        AnimatorSet animatorSet = new AnimatorSet();
                        animatorSet.playTogether(scaleXAnimator);
                        animatorSet.playTogether(scaleYAnimator);
                        animatorSet.addListener(new PulseEndListener(VipPayActivityV2.this));
                        animatorSet.setDuration(800);
                        animatorSet.start();
                    }
                };
                // The pulse starts only after the rolling text reports that its animation has
                // ended.
                rollingTextView.addAnimatorListener(animatorListenerAdapter);
                // 标记动画已经做过了
                UserManage.getUserBean().hadVipPageAnim = true;
                // 持久化存储数据
                UserManage.saveUserBean();
                // Checking tab 0 fires onCheckedChanged with index 0. That starts the barrage and
                // the first video.
                binding.rbTab0.setChecked(true);
            }
        });
        animatorSet.start();
    }

    /**
     * 支付回调
     *
     * @param isPop 是否是支付弹窗支付成功
     */
    @Override
    public final void onPaySuccess(String orderNo, boolean isPop) {
        // Runs for both normal and popup payments; isPop only selects the event reported below.
        Toast.makeText(this, "恭喜您已成为尊贵的会员", Toast.LENGTH_SHORT).show();

        //统计支付成功
        if (isPop) {
            UserManage.reportPayBehavior(TrackEvent.POP_PAY_SUCCESS.eventId);
        } else {
            UserManage.reportPayBehavior(TrackEvent.PAY_SUCCESS.eventId);
        }

        // 1 引导页支付成功
        if (guideFlow){
            tracker.report(11,ActivityUtils.CATEGORY_PAY);
        }

        // 先更新下用户信息，再关闭界面
        ((PayPresenter) getPresenter()).requestUserInfo(this);
    }

    /**
     * Ignores its result, so permanent-goods results take no action on this page.
     */
    public final void onForeverVipGoodsResult(GoodsEntity foreverVipGoodsEntity, String msg, int code) {

    }

    @Override
    public final void onAddOrderResult(String orderNo, String paymentCode, boolean isPop, int code) {
        // A code of 0 is treated as failure here, as in onGoodResult and onUserInfoResult, and no
        // payment starts.
        if (code == 0) {
            return;
        }
        PayManager paymentManager = PayManager.getInstance();
        //微信支付
        if (paymentCode.equals("wechat")) {
            paymentManager.payByWechat(this, orderNo, this);
        } else {
            paymentManager.pay(this, isPop, orderNo, this);
        }
    }

    /**
     * 选中单选按钮回调
     */
    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // rbTab1, rbTab2 and rbTab3 map to 1, 2 and 3; anything else maps to 0. -1, which
        // RadioGroup passes when clearCheck() runs in onPause, only stops the barrage below.
        int index = checkedId == binding.rbTab1.getId() ? 1
                : checkedId == binding.rbTab2.getId() ? 2
                : checkedId == binding.rbTab3.getId() ? 3 : 0;
        // 首先暂停弹幕
        mBarrageWidget.running = false;
        // The barrage is always fully stopped and cleared first, so selections never stack two
        // runs.
        mBarrageWidget.currentIndex = 0;
        if (mBarrageWidget.comments != null) {
            mBarrageWidget.comments = new ArrayList();
        }
        mBarrageWidget.removeAllViews();
        mBarrageWidget.handler.removeMessages(1001);
        // View.NO_ID is -1, the ID RadioGroup reports after clearCheck. The barrage stays stopped,
        // and the video is left as it is.
        if (checkedId == View.NO_ID) {
            return;
        }
        // 开启循环
        QuateTorBarrageWidget barrageWidget = mBarrageWidget;
        // Looks up the comments by the checked button's label. A label missing from categories
        // leaves comments null. The lookup also assumes that child order in the group matches
        // index.
        VipPayBarrageListener barrageItemCallback = new VipPayBarrageListener(this);
        barrageWidget.comments = barrageWidget.categories.get(((RadioButton) mTabGroup.getChildAt(index)).getText().toString());
        barrageWidget.host = barrageItemCallback;
        // Three lanes, a random gap of 3.5 to 6.2 s between items and 15 s per pass. Message 1000
        // starts the loop, and releaseData and this method remove 1001 to stop it.
        mBarrageWidget.setDisplayLines(3);
        mBarrageWidget.setMinIntervalTime(3500L);
        mBarrageWidget.setMaxIntervalTime(6200L);
        mBarrageWidget.setAnimationTime(15000L);
        mBarrageWidget.running = true;
        mBarrageWidget.handler.sendEmptyMessage(1000);

        // 切换视频
        boolean flag = binding.videoView.isPlaying();
        // 切换视频和图片
        VipPayVideoEntity vipPayVideoEntity = VipPayVideoEntityList.get(index);
        String videoUrl = vipPayVideoEntity.videoUrl;
        int imgDrawableRes = vipPayVideoEntity.imgDrawableRes;
        // Checked before the new URI is set, so the current playback is paused before the switch.
        if (flag) {
            binding.videoView.pause();
        }
        // 如果是第一个视频，显示静音按钮
        if (index == 0) {
            // Only the first video shows the mute button. Its icon resets to sound-on even though
            // mIsMuted keeps its previous value.
            mMuteButton.setVisibility(View.VISIBLE);
            mMuteButton.setImageResource(R.drawable.btn_shengwf);
        } else {
            mMuteButton.setVisibility(View.GONE);
        }
        // The cover for the new tab is shown at once and sits over the video while the new source
        // loads.
        binding.ivCover.setImageResource(imgDrawableRes);
        binding.ivCover.setVisibility(View.VISIBLE);
        // 视频播放完成监听
        binding.videoView.setOnCompletionListener(new VideoCompletionListener(this, index));
        // The completion listener for this index is set before playback. The prepared listener is
        // attached only after start() has been called.
        Uri uri = Uri.parse(videoUrl);
        binding.videoView.setVideoURI(uri);
        binding.videoView.start();
        // 视频加载完成监听
        binding.videoView.setOnPreparedListener(new VideoPreparedListener(this, index));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Handles the pay, close and mute buttons; super.onClick runs first for every click.
        if (v == mPayButton) {
            if (guideFlow) {
                tracker.report(10,ActivityUtils.CATEGORY_PAY);
            }
            UserManage.reportPayBehavior(TrackEvent.CLICK_PAY.eventId);

            // 检测用户协议，
            if (protocol.confirmAgreement(this)) return;
            // 调用下单接口
            submitOrder();

        } else if (v == mCloseButton) {
            // Close goes through the back dispatcher, so it gets the same popup-or-finish handling
            // as the system back key.
            getOnBackPressedDispatcher().onBackPressed();
        } else if (v == mMuteButton) {
            // Without a player only the flag changes, and both the volume and the icon stay as
            // they were.
            mIsMuted = !mIsMuted;
            if (mMediaPlayer != null) {
                if (mIsMuted) {
                    mMediaPlayer.setVolume(0.0f, 0.0f); // 静音
                    mMuteButton.setImageResource(R.drawable.btn_static);
                } else {
                    mMediaPlayer.setVolume(1.0f, 1.0f); // 恢复音量
                    mMuteButton.setImageResource(R.drawable.btn_shengwf);
                }
            }
        }
    }

    /**
     * 监听商品列表获取结果
     */
    @Override
    public final void onGoodResult(List<GoodsEntity> list, boolean isNetData, String errMsg, int code) {
        hideLoading();
        // Success needs a nonzero code and a non-empty list; a null list would throw here. For
        // example, code 1 with an empty list takes the error branch.
        if (code != 0 && !list.isEmpty()) {
            DebugLog.d("商品列表传递成功!商品数量=" + list.size());
            // The widget update is posted to the UI thread because this callback may arrive off
            // the main thread.
            runOnUiThread(new GoodsListRunnable(this, isNetData, list));
        } else {
            // The error branch shows a toast and reports the message, so an empty list counts as a
            // failure too.
            runOnUiThread(new GoodsErrorToast(this, 1, errMsg));
            // 统计错误信息
            UserManage.reportLogWithParam(this, "goods_list_not_callback_code_0", "&message=" + errMsg);
        }
    }

    // 暂停时清除选中
    @Override
    public final void onPause() {
        super.onPause();
        // Fires onCheckedChanged with -1, which stops the barrage, and leaves no tab checked.
        mTabGroup.clearCheck();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // 默认第1个
        int checkIndex = 0;
        // After onPause has cleared the check, no button is checked, so the loop normally falls
        // back to index 0.
        for (int i = 0; i < mTabGroup.getChildCount(); i++) {
            // 当前的 button 获取
            RadioButton button = (RadioButton) mTabGroup.getChildAt(i);
            if (button.isChecked()) {
                checkIndex = i;
                break;
            }
        }

        // Before the fly animation has run, the tab is left unchecked here. The animation checks
        // tab 0 when it ends.
        if (UserManage.getUserBean().hadVipPageAnim) {
            ((RadioButton) mTabGroup.getChildAt(checkIndex)).setChecked(true);
        }
    }

    @Override
    public final void onUserInfoResult(UserInfoEntity userInfoEntity, String msg, int code, int type) {
        DebugLog.d("tester onUserInfoResult 付费页面用户信息接口回调 code = " + code);
        // A code of 0 leaves the user on this page after a payment.
        if (code == 0) {
            return;
        }
        // A page opened from the personal entry just finishes and returns to its caller. Any other
        // entry opens MainActivity.
        if (pageFrom == 1) {
            finish();
        } else {
            MainActivity.start(this);
        }
    }

    @Override
    public final void onResult(boolean checked) {
        // An order is submitted only on a checked result, and the protocol checkbox reflects the
        // result in both cases.
        if (checked) {
            submitOrder();
        }
        protocol.setCbChecked(checked);
    }
}
