/*
 * Runs the VIP purchase screen: it binds the layout, fills a tab strip of feature demos that play
 * videos or covers under a comment barrage, loads goods through AddOrderViewPresenter and, on a
 * pay click, asks the presenter for an order whose pay URL onAddOrderResult hands to PayManager.
 * After a payment result it sets the VIP refresh flag and asks UserInfoViewModel to reload user
 * info, while retryCorrectPay allows three delayed refreshes before it gives up and retrieves the
 * order. Nearly every step also reports funnel steps chosen by isNewPayFlow, pageFrom, the front
 * tag and the attribution type. Order matters: binding must exist before initViews, and initViews
 * must create mainHandler and tabAdapter before initData builds VideoRotateTask, which copies
 * both.
 */
package com.belmevel.quatetor.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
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
import androidx.activity.OnBackPressedDispatcher;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.lorrotor.HomeTab;
import app.lorrotor.PayEnterSource;
import app.lorrotor.TrackEvent;
import app.base.ViewHolder;
import app.guide.AiFuncUtils;
import app.lifecycle.ViewModelFactory;
import app.preview.callbacks.DeferredUiTask;
import app.ui.adapter.VipPayTabAdapter;
import app.ui.binding.ActivityVipPayBinding;
import app.ui.binding.PointsListBinding;

import com.belmevel.quatetor.R;
import com.belmevel.quatetor.pop.CountDownCallback;
import com.belmevel.quatetor.pop.PopCountLimitRemind;
import com.belmevel.quatetor.pop.PopPayCorrect;
import com.belmevel.quatetor.pop.PopPayVipCountDown;
import com.belmevel.quatetor.utils.PayPopupManager;
import com.belmevel.quatetor.viewmodel.ResultForwardCallback;
import com.belmevel.quatetor.viewmodel.UserInfoViewModel;
import com.belmevel.quatetor.widgets.QuateTorBarrageWidget;
import com.belmevel.quatetor.widgets.QuateTorGoodsWidgetV2TestB;
import com.belmevel.quatetor.widgets.QuateTorPayTypeContainerV2;
import com.belmevel.quatetor.widgets.QuateTorProtocol;
import com.belmevel.quatetor.widgets.QuateTorSubGiftAnimWidget;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.entities.GoodsEntity;
import com.belmevel.baselib.entities.PayChannelConfig;
import com.belmevel.baselib.entities.VipPayVideoEntity;
import com.belmevel.baselib.entities.VipPayVideoTabEntity;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.Contact;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.presenters.AddOrderViewPresenter;
import com.belmevel.baselib.utils.AuditUtils;
import com.belmevel.baselib.utils.AttributionHelper;
import com.belmevel.baselib.utils.CountDownManager;
import com.belmevel.baselib.utils.DialogHelper;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.utils.FuncUsePermHelper;
import com.belmevel.baselib.utils.FunnelEventReporter;
import com.belmevel.baselib.utils.ImageLoader;
import com.belmevel.baselib.utils.SpConfig;
import com.belmevel.baselib.utils.StatusBarUtils;
import com.belmevel.baselib.utils.VideoCacheManager;
import com.belmevel.baselib.utils.ViewAnimatorHelper;
import com.umeng.analytics.MobclickAgent;
import com.yy.mobile.rollingtextview.CharOrder;
import com.yy.mobile.rollingtextview.RollingTextView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;

import razerdp.basepopup.BasePopupWindow;
import rolling.RollingDirection;
import pay.PayManager;
import callback.PayPageCallback;
import barrage.BarrageCallback;
import task.PreviewLoadTask;
import app.task.DownloadTask;
import app.core.AppContext;

public class VipPayActivity extends BaseBindActivity implements Contact.AddOrderDataView, Contact.GoodsListDataView, DialogHelper.ProtocolCallback, PayManager.PayCallback, PayPageCallback, BarrageCallback, ViewHolder.OnItemClickListener2, listener.GoodsSelectListener {
    /**
     * Static, so it is shared by every instance and survives the activity. It picks the new-flow
     * or old-flow funnel reports, the flag that finishWithResult clears or sets, and whether back
     * always shows the countdown popup.
     */
    public static boolean isNewPayFlow;
    public ActivityVipPayBinding binding;
    public PopPayVipCountDown countDownPopup;
    /**
     * Number of retryCorrectPay calls since the last reset. Values 1 to 3 schedule another
     * refresh, and the fourth call resets it to 0.
     */
    public int correctCount;
    /**
     * True when the goods last passed to updateGoodsInfo has isAgreement == 1. It drives the
     * protocol view's subscribe mode and the pay button label.
     */
    public boolean isAgreement;
    /**
     * Toggled by the volume button even when no player exists yet. onPrepared applies it to each
     * newly prepared MediaPlayer, so the mute choice carries over from tab to tab.
     */
    public boolean isMuted;
    public boolean isSubscribe;
    /**
     * Bound to the main looper in initViews. It carries the rotate task, the 3 s refresh retries
     * and the prepared-video task, so all of them run on the UI thread.
     */
    public Handler mainHandler;
    public PopCountLimitRemind countLimitPopup;
    public VipPayTabAdapter tabAdapter;
    public RecyclerView tabRecyclerView;
    public ImageView closeButton;
    public TextView payButton;
    public ImageView volumeButton;
    public VideoView videoView;
    /**
     * playVideoAt reads this list and the adapter's tab list at the same position, so the two must
     * stay in the same order and length.
     */
    public ArrayList<VipPayVideoEntity> videoEntities;
    public UserInfoViewModel viewModel;
    public PayChannelConfig payChannelConfig;
    public QuateTorProtocol protocolView;
    /**
     * Taken from the KEY_PAGE_FROM extra, defaulting to 0. It is compared against HomeTab ids and
     * UserManage page-from values to choose which old-flow funnels to report.
     */
    public int pageFrom;
    public FunnelEventReporter payStatistics;
    /**
     * Cleared at the start of playVideoAt and set again in onPrepared. While it is null, a volume
     * click only flips isMuted.
     */
    public MediaPlayer mediaPlayer;
    public QuateTorBarrageWidget barrageWidget;
    /**
     * Created in initData. Both scheduling and removal go through mainHandler, so removeCallbacks
     * with this same instance cancels a pending rotation.
     */
    public VideoRotateTask videoRotateTask;
    /**
     * Read when the first card's price roll ends: while true, the scale bounce after the roll is
     * skipped.
     */
    public boolean stopPriceAnim;
    public String payPageTitle;

    /**
     * Sends a "pay_log" event to MobclickAgent whose single "log" value is the user code and the
     * message joined by an underscore. For example, user code u1 and message x give "u1_x".
     */
    public static void logPayEvent(String message) {
        String userCode = UserManage.getUserCode();
        HashMap<String, Object> eventData = new HashMap<>();
        eventData.put("log", userCode + "_" + message);
        MobclickAgent.onEventObject(AppContext.context, "pay_log", eventData);
    }

    /**
     * On devices where UserManage.isHuawei() is true, the popup is never shown and the page
     * finishes with RESULT_OK. Otherwise the lazily created countdown popup is filled with this
     * goods' prices, starts its countdown, gets the page's pay channels and is shown.
     */
    public static void showPayPopup(VipPayActivity activity, GoodsEntity entity) {
        if (UserManage.isHuawei()) {
            activity.finishWithResult();
        } else {
            PopPayVipCountDown countDown = activity.getCountDownPopup();
            float originalPrice = entity.oPrice;
            float price = entity.price;
            // Prices are cut to ints by casting, not rounded. With price 29.5 the text is "29".
            countDown.priceText.setText(String.valueOf((int) price));
            Context context = countDown.context;
            int originalPriceInt = (int) originalPrice;
            countDown.originalPriceText.setText(context.getString(2131951824, String.valueOf(originalPriceInt)));
            countDown.originalPriceBottomText.setText(countDown.context.getString(2131951824, String.valueOf(originalPriceInt)));
            // The saved amount is taken from the un-truncated floats and then cast. With oPrice
            // 99.0 and price 29.5 this gives (int)69.5 = 69, not 99 - 29 = 70.
            countDown.savedAmountText.setText(countDown.context.getString(2131951834, String.valueOf((int) (originalPrice - price))));
            Activity popupActivity = countDown.getContext();
            // Double-checked creation of the shared CountDownManager under its class lock. Once an
            // instance exists it is reused as is, even though it was built with the activity of
            // whichever popup came first.
            if (CountDownManager.instance == null) {
                synchronized (CountDownManager.class) {
                    if (CountDownManager.instance == null) {
                        CountDownManager.instance = new CountDownManager(popupActivity);
                    }
                }
            }
            (countDown.countDownHelper = CountDownManager.instance).startCountDown(new CountDownCallback(countDown));
            PopPayVipCountDown popup = activity.getCountDownPopup();
            // The popup gets the same PayChannelConfig that onGoodResult stored on the page. If
            // that config is still null because goods have not loaded, null is passed on.
            PayChannelConfig config = popup.payChannelConfig = activity.payChannelConfig;
            QuateTorPayTypeContainerV2 payTypeContainer = popup.payTypeContainer;
            if (payTypeContainer != null) {
                payTypeContainer.setPayChannelConfig(config);
            }
            // getCountDownPopup returns the same instance each time, so repeated back presses
            // re-fill and re-show one popup rather than stacking new ones.
            activity.getCountDownPopup().showPopupWindow();
        }
    }

    /**
     * Every path through here, including back and close, sets RESULT_OK, so the result code alone
     * does not tell the caller whether a purchase happened. Which global flag changes depends on
     * isNewPayFlow.
     */
    public final void finishWithResult() {
        if (isNewPayFlow) {
            UserManage.payPageShowing = false;
        } else {
            FuncUsePermHelper.payPopupShowing = true;
        }

        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Each call counts one more attempt to see VIP status after paying. Calls 1, 2 and 3 report
     * the count and schedule refreshUserInfoQuick after 3000 ms on mainHandler. The fourth call
     * reports the failure, resets the count to 0 and either posts a retrieve-order request for the
     * stored order or shows the pay error popup and finishes.
     */
    public final void retryCorrectPay() {
        PayPopupManager payPopupManager = PayPopupManager.getInstance(this);
        String userCode = UserManage.getUserCode();
        this.correctCount++;
        BasePopupWindow popup = payPopupManager.payCorrectPopup;
        // Only one correction popup is kept in the manager. A new one is created only when none is
        // stored or isShowing() returns false.
        if (popup == null || !popup.isShowing()) {
            (payPopupManager.payCorrectPopup = new PopPayCorrect(payPopupManager.context)).showPopupWindow();
        }
        UserManage.reportLogWithUserCode("correct_pay", userCode, "&correctCount=" + this.correctCount);
        logPayEvent("sdk_getuserinfo_novip_correctcount_" + this.correctCount);
        // Trace: counts 1, 2 and 3 pass this check and return after scheduling. Count 4 fails it
        // and falls through to the give-up branch, so the next call starts again at 1.
        if (this.correctCount <= 3) {
            this.mainHandler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    VipPayActivity.this.viewModel.refreshUserInfoQuick();
                }
            }, 3000L);
            return;
        }
        UserManage.reportLogWithUserCode("correct_pay_failed", userCode, "&correctCount=" + this.correctCount);
        logPayEvent("sdk_getuserinfo_sure_all_novip_start_retrieveorder");
        this.correctCount = 0;
        // A positive orderId in the saved user bean means there is an order to retrieve. A zero or
        // negative id skips the request and goes to the error popup, whose dismissal finishes the
        // page.
        if (UserManage.getUserBean().orderId > 0) {
            UserInfoViewModel model = this.viewModel;
            int orderId = UserManage.getUserBean().orderId;
            if (orderId > 0) {
                // The form carries the common params, appCode "quatetor" and the orderId. The view
                // model's ResultForwardCallback handles the reply.
                DataService.postEnqueue("https://api.example/papp/retrieveorder",
                        AiFuncUtils.addFormField(orderId,
                                android.support.v4.media.FormHelper.formOf("param", AttributionHelper.getAcsParam(),
                                        "appCode", "quatetor"), "orderId"), new ResultForwardCallback(model));
            }
        } else {
            logPayEvent("sdk_getuserinfo_sure_all_novip_orderId_0");
            showExitPopupThenFinish();
        }
    }

    /**
     * Switches the page to tab position. It resets the barrage and refills it with that tab's
     * comments, stops the current video and scrolls the strip to the tab. A tab with no video
     * shows its cover and schedules the rotate task after 3 s. A tab with a video picks a local,
     * cached or remote source, starts playback and lets the completion listener move on to the
     * next tab. position must be valid in both the adapter's tab list and videoEntities; outside
     * the tab list, tabEntity stays null and reading tabName throws.
     */
    public final void playVideoAt(int position) {
        mediaPlayer = null;
        List<VipPayVideoTabEntity> tabs = tabAdapter.getItems();
        VipPayVideoTabEntity tabEntity = null;
        for (int i = 0; i < tabs.size(); i++) {
            if (position == i) {
                tabEntity = tabs.get(i);
                break;
            }
        }
        // The tab name is the key used below to fetch this tab's barrage comments from categories.
        String tabName = tabEntity.tabName;
        // Stop the running barrage before it is filled with the comments of the selected tab
        QuateTorBarrageWidget widget = barrageWidget;
        widget.running = false;
        widget.currentIndex = 0;
        if (widget.comments != null) {
            widget.comments = new ArrayList<>();
        }
        widget.removeAllViews();
        widget.handler.removeMessages(1001);
        VipPayBarrageListener barrageListener = new VipPayBarrageListener(this);
        // The running flag was cleared, views removed and message 1001 dropped above, so no old
        // comment is still moving when the new set is attached.
        barrageWidget.comments = barrageWidget.categories.get(tabName);
        barrageWidget.host = barrageListener;
        // Shows comments on three lines, spaced between 3500 and 6200 ms apart, each animating for
        // 15000 ms.
        barrageWidget.setDisplayLines(3);
        barrageWidget.setMinIntervalTime(3500L);
        barrageWidget.setMaxIntervalTime(6200L);
        barrageWidget.setAnimationTime(15000L);
        // running must be true before message 1000 is sent, because it was set to false during the
        // reset above.
        barrageWidget.running = true;
        barrageWidget.handler.sendEmptyMessage(1000);
        // Clearing the URI and stopping playback drops the previous tab's stream before a new
        // source is set, so the old video cannot keep playing under the new cover.
        videoView.setVideoURI(null);
        videoView.stopPlayback();
        tabRecyclerView.smoothScrollToPosition(position);
        boolean playing = videoView.isPlaying();
        VipPayVideoEntity videoEntity = videoEntities.get(position);
        String videoUrl = videoEntity.videoUrl;
        if (TextUtils.isEmpty(videoUrl)) {
            // Tabs without a video only show their cover and move on after a delay
            if (videoEntity.imgDrawableRes == 0 && !TextUtils.isEmpty(videoEntity.videoCover)) {
                ImageLoader.loadImageWithCacheFlag(this, binding.coverImage, videoEntity.videoCover, true);
            } else {
                binding.coverImage.setImageResource(videoEntity.imgDrawableRes);
            }
            binding.coverImage.setVisibility(View.VISIBLE);
            volumeButton.setVisibility(View.GONE);
            // The task's index is set to this tab, so its next run advances to the following tab.
            // Removing any pending run first keeps two posts from stepping twice. The net effect
            // is that a tab without a video stays on screen for 3000 ms.
            VideoRotateTask rotateTask = videoRotateTask;
            rotateTask.currentIndex = position;
            mainHandler.removeCallbacks(rotateTask);
            mainHandler.postDelayed(videoRotateTask, 3000L);
            return;
        }
        if (playing) {
            videoView.pause();
        }
        // A cached copy of a remote video is looked for under the download_resources directory,
        // using the URL's file name.
        String dirPath = FileUtils.getQuatetorDir(this, "download_resources");
        String fileName = FileUtils.getFileNameFromPath(videoUrl);
        File file = new File(dirPath, fileName);
        try {
            // Source order: a URL not starting with "http" (such as the android.resource URI of
            // the first tab) plays directly. A remote URL whose cached file exists plays from
            // disk. Any other URL streams from the network.
            if (!videoUrl.startsWith("http") && !videoUrl.startsWith("https")) {
                videoView.setVideoPath(videoUrl);
            } else if (VideoCacheManager.isCached(file.getPath())) {
                videoView.setVideoPath(file.getPath());
            } else {
                if (videoUrl.startsWith("https") || videoUrl.startsWith("http")) {
                    VideoCacheManager.getInstance();
                    FileUtils.getFileNameFromPath(videoUrl);
                }
                videoView.setVideoPath(videoUrl);
            }
        } catch (Exception e) {
            // A failure to set the video path is only printed. The method still sets up the icon,
            // cover and listeners and calls start.
            e.printStackTrace();
        }
        // The volume button appears only for tabs whose entity has audio. It is given the same
        // icon that onPrepared uses for the unmuted state, and onPrepared corrects it if isMuted
        // is set.
        if (tabEntity.isHadAudio) {
            volumeButton.setVisibility(View.VISIBLE);
            volumeButton.setImageResource(2131755507);
        } else {
            volumeButton.setVisibility(View.GONE);
        }
        if (videoEntity.imgDrawableRes == 0 && !TextUtils.isEmpty(videoEntity.videoCover)) {
            ImageLoader.loadImageWithCacheFlag(this, binding.coverImage, videoEntity.videoCover, true);
        } else {
            binding.coverImage.setImageResource(videoEntity.imgDrawableRes);
        }
        binding.coverImage.setVisibility(View.VISIBLE);
        // When a video ends, the rotate task is set to this position and posted at once, so its
        // run plays position + 1, or wraps to the first tab after the last one.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public final void onCompletion(MediaPlayer player) {
                VipPayActivity activity = VipPayActivity.this;
                VideoRotateTask rotateTask = activity.videoRotateTask;
                rotateTask.currentIndex = position;
                activity.mainHandler.removeCallbacks(rotateTask);
                VipPayActivity.this.mainHandler.post(VipPayActivity.this.videoRotateTask);
            }
        });
        videoView.start();
        // Each prepared player is kept so the volume button can reach it. Its volume is set from
        // isMuted, and a VideoPreparedTask is posted 400 ms later.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public final void onPrepared(MediaPlayer player) {
                VipPayActivity activity = VipPayActivity.this;
                activity.mediaPlayer = player;
                activity.mainHandler.postDelayed(new VideoPreparedTask(1, activity), 400L);
                if (activity.isMuted) {
                    activity.mediaPlayer.setVolume(0.0F, 0.0F);
                    activity.volumeButton.setImageResource(2131755508);
                } else {
                    activity.mediaPlayer.setVolume(1.0F, 1.0F);
                    activity.volumeButton.setImageResource(2131755507);
                }
            }
        });
    }

    /**
     * Lazily creates one countdown popup per activity and returns that same instance on every
     * later call.
     */
    public final PopPayVipCountDown getCountDownPopup() {
        if (this.countDownPopup == null) {
            this.countDownPopup = new PopPayVipCountDown(this);
        }
        return this.countDownPopup;
    }

    /**
     * The points view moves 300 px left and down to the price layout while shrinking to nothing
     * over 800 ms. Its start is one third of the gift image height below the image top. With image
     * Y 600, height 90 and price Y 1000, the move is 1000 - 630 = 370. The first card rolls from its
     * original price to its own price, truncated to an int.
     */
    public final void playGiftFlyAnim() {
        // Reads the first goods item of the goods widget and casts its price to an int. This needs
        // at least one loaded item; for example, a price of 29.9 gives the target text "29".
        final int price = (int) ((GoodsEntity) this.binding.goodsWidget.adapter.items.get(0)).price;
        View giftImageView = this.binding.pointsBinding.viewTwo;
        int imageCenterY = giftImageView.getHeight() / 3;
        int priceTextY = (int) this.binding.priceLayout.getY();
        int startY = (int) giftImageView.getY() + imageCenterY;
        ObjectAnimator translateX = ObjectAnimator.ofFloat(this.binding.pointsBinding.getRoot(), "translationX", new float[]{0.0F, -300.0F});
        ObjectAnimator translateY = ObjectAnimator.ofFloat(this.binding.pointsBinding.getRoot(), "translationY", new float[]{0.0F, priceTextY - startY});
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(this.binding.pointsBinding.getRoot(), "scaleX", new float[]{1.0F, 0.0F});
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(this.binding.pointsBinding.getRoot(), "scaleY", new float[]{1.0F, 0.0F});
        AnimatorSet animatorSet = new AnimatorSet();
        // Each playTogether call adds one animator to the set. All four start together and share
        // the 800 ms duration set below.
        animatorSet.playTogether(new Animator[]{translateX});
        animatorSet.playTogether(new Animator[]{translateY});
        animatorSet.playTogether(new Animator[]{scaleX});
        animatorSet.playTogether(new Animator[]{scaleY});
        animatorSet.setDuration(800L);
        // Runs once the points view has flown away. It hides that view and rolls the first card's
        // price text downward to the truncated price over 1500 ms. It also records hadVipPageAnim
        // and starts the default tab, which selectDefaultTab refuses to do until that flag is
        // true.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationEnd(Animator animation) {
                VipPayActivity.this.binding.pointsBinding.getRoot().setVisibility(View.GONE);
                RollingTextView view = (RollingTextView) VipPayActivity.this.binding.goodsWidget.getFirstGoodHolder().getView(2131364366);
                view.setAnimationDuration(1500L);
                view.setCharStrategy(AuditUtils.createCharStrategy(RollingDirection.SCROLL_DOWN));
                view.addCharOrder(CharOrder.Number);
                view.setAnimationInterpolator(new AccelerateDecelerateInterpolator());
                view.setText(String.valueOf(price));
                AnimatorListenerAdapter bounceListener = new AnimatorListenerAdapter() {
                    @Override
                    public final void onAnimationEnd(Animator priceAnimation) {
                        super.onAnimationEnd(priceAnimation);
                        VipPayActivity activity = VipPayActivity.this;
                        if (!activity.stopPriceAnim) {
                            // Keyframes scale the text from 1.0 up to 1.4 and back to 1.0. With
                            // repeatCount 2 each animator runs three times, and since the set's
                            // 800 ms duration applies to its children, the bounce lasts 2400 ms.
                            ValueAnimator textScaleX = ObjectAnimator.ofFloat(view, "scaleX", new float[]{1.0F, 1.1F, 1.2F, 1.3F, 1.4F, 1.3F, 1.2F, 1.1F, 1.0F});
                            ValueAnimator textScaleY = ObjectAnimator.ofFloat(view, "scaleY", new float[]{1.0F, 1.1F, 1.2F, 1.3F, 1.4F, 1.3F, 1.2F, 1.1F, 1.0F});
                            textScaleY.setRepeatCount(2);
                            textScaleX.setRepeatCount(2);
                            AnimatorSet textAnimSet = new AnimatorSet();
                            textAnimSet.playTogether(new Animator[]{textScaleX});
                            textAnimSet.playTogether(new Animator[]{textScaleY});
                            textAnimSet.addListener(new VipPayAnimatorEndListener(activity));
                            textAnimSet.setDuration(800L);
                            textAnimSet.start();
                        }
                    }
                };
                view.addAnimatorListener(bounceListener);
                // Persisting the flag means later visits skip straight to selectDefaultTab from
                // onResume without waiting for this animation.
                UserManage.getUserBean().hadVipPageAnim = true;
                UserManage.saveUserBean();
                // Called here because, on a first visit, onResume's call returned early while
                // hadVipPageAnim was still false.
                VipPayActivity.this.selectDefaultTab();
            }
        });
        animatorSet.start();
    }

    /**
     * Pulses the pay button forever (repeatCount -1): each 2000 ms linear cycle scales it through
     * 1.0, 1.1, 1.0, 0.9 and back to 1.0.
     */
    public final void pulsePayButton() {
        ViewAnimatorHelper animatorHelper = new ViewAnimatorHelper();
        animatorHelper.init(this);
        animatorHelper.target = this.payButton;
        animatorHelper.repeatCount = -1;
        animatorHelper.addScaleAnimator(2000, 1.0F, 1.1F, 1.0F, 0.9F, 1.0F);
        animatorHelper.interpolator = new LinearInterpolator();
        animatorHelper.startAnimation(0);
    }

    /**
     * Does nothing until hadVipPageAnim is true. If a video is already playing, it restarts the
     * currently selected tab. Otherwise it picks the tab whose aiType matches a value derived from
     * the attribution type and plays it.
     */
    public final void selectDefaultTab() {
        if (UserManage.getUserBean().hadVipPageAnim) {
            if (this.binding.videoView.isPlaying()) {
                playVideoAt(this.tabAdapter.selectedIndex);
                return;
            }
            if (this.tabAdapter != null) {
                // Derivation: for a paid attribution, type 14 becomes 3, and any other type
                // becomes 14 when the play guide should show. Any non-organic attribution then
                // forces 3, overriding both. For example, paid type 7 with the play guide gives
                // 14, unless the user is also non-organic, which gives 3.
                int attributionAdType = UserManage.getUserBean().attributionAdType;
                if (UserManage.isAttributionWayPaid()) {
                    if (attributionAdType == 14) {
                        attributionAdType = 3;
                    } else if (UserManage.shouldShowPlayGuide()) {
                        attributionAdType = 14;
                    }
                }

                if (UserManage.isAttributionNotOrganic()) {
                    attributionAdType = 3;
                }

                // Select the tab that matches the attribution type, the first one otherwise
                List<VipPayVideoTabEntity> tabs = this.tabAdapter.getItems();
                int targetIndex = 0;

                for (int i = 0; i < tabs.size(); ++i) {
                    if (tabs.get(i).aiType == attributionAdType) {
                        targetIndex = i;
                        break;
                    }
                }

                // If no tab has a matching aiType, targetIndex stays 0, so the first tab is
                // selected and played.
                this.tabAdapter.selectedIndex = targetIndex;
                this.tabAdapter.notifyDataSetChanged();
                this.playVideoAt(targetIndex);
            }
        }
    }

    /**
     * The page finishes only when the pay error popup is dismissed, not when it is shown.
     */
    public final void showExitPopupThenFinish() {
        PayPopupManager manager = PayPopupManager.getInstance(this);
        manager.showPayError(new BasePopupWindow.OnDismissListener() {
            @Override
            public final void onDismiss() {
                VipPayActivity.this.finishWithResult();
            }
        });
    }

    /**
     * Reports the pay-click funnel steps and then asks the presenter to create an order for the
     * selected goods. In the new flow, each funnel's step here is one above the step initViews
     * reports for the same funnel and one below onPayResult's. For example, adType13Funnel gets 9
     * on entry, 10 here and 11 on payment.
     */
    public final void submitPayOrder() {
        if (isNewPayFlow) {
            List<FunnelEventReporter.FunnelItem> eventItems = new ArrayList<>();
            eventItems.add(new FunnelEventReporter.FunnelItem(FunnelEventReporter.newFlowPayFunnel, 10));
            // The batch is passed through getUnreportedEventIds before sending, so only ids it
            // returns are reported.
            FunnelEventReporter.reportEventBatch(this.payStatistics.getUnreportedEventIds(eventItems));
            // The attributionAdType checks are separate ifs, but one type value can match at most
            // one of them. Types such as 14 only take part through isAttributionAdType14Or3.
            if (UserManage.isAttributionWayPaid()) {
                if (UserManage.isAttributionAdType14Or3()) {
                    this.payStatistics.reportFunnelStep(6, FunnelEventReporter.attributionPaidFunnel);
                }

                if (UserManage.getUserBean().attributionAdType == 13) {
                    this.payStatistics.reportEvent(10, FunnelEventReporter.adType13Funnel);
                }

                if (UserManage.getUserBean().attributionAdType == 12) {
                    this.payStatistics.reportEvent(8, FunnelEventReporter.adType12Funnel);
                }

                if (UserManage.getUserBean().attributionAdType == 11) {
                    this.payStatistics.reportEvent(9, FunnelEventReporter.adType11Funnel);
                }

                if (UserManage.getUserBean().attributionAdType == 10) {
                    this.payStatistics.reportEvent(8, FunnelEventReporter.adType10Funnel);
                }

                if (UserManage.getUserBean().attributionAdType == 9) {
                    this.payStatistics.reportEvent(8, FunnelEventReporter.adType9Funnel);
                }

                if (UserManage.getUserBean().attributionAdType == 6) {
                    this.payStatistics.reportEvent(10, FunnelEventReporter.adType6Funnel);
                }

                if (UserManage.getUserBean().attributionAdType == 5) {
                    this.payStatistics.reportEvent(10, FunnelEventReporter.adType5Funnel);
                }

                if (UserManage.getUserBean().attributionAdType == 4) {
                    this.payStatistics.reportEvent(8, FunnelEventReporter.adType4Funnel);
                }

                if (UserManage.getUserBean().attributionAdType == 3) {
                    this.payStatistics.reportEvent(10, FunnelEventReporter.adType3Funnel);
                }

                if (UserManage.getUserBean().attributionAdType == 2) {
                    this.payStatistics.reportEvent(10, FunnelEventReporter.adType2Funnel);
                }
            }

            if (UserManage.isShowGreet()) {
                this.payStatistics.reportEvent(10, FunnelEventReporter.greetFunnel);
            }

            if (UserManage.shouldShowPlayGuide()) {
                this.payStatistics.reportEvent(11, FunnelEventReporter.vipCardFunnel);
                this.payStatistics.reportFunnelStep(10, FunnelEventReporter.vipCardStepFunnel);
            }

            if (UserManage.isAttributionNotOrganic()) {
                this.payStatistics.reportEvent(10, FunnelEventReporter.nonOrganicFunnel);
            }
        } else {
            if (this.pageFrom == HomeTab.AI_MUSIC.id) {
                this.payStatistics.reportEvent(11, FunnelEventReporter.beltaRaFunnel);
                this.payStatistics.reportFunnelStepChecked(6, 5, FunnelEventReporter.aiGenerateFunnel);
            } else if (this.pageFrom == HomeTab.AI_IMG_VIDEO.id) {
                this.payStatistics.reportEvent(6, FunnelEventReporter.aiImgVideoFunnel);
                this.payStatistics.reportEvent(6, FunnelEventReporter.aiImgVideoExtraFunnel);
                if (UserManage.shouldShowPlayGuide()) {
                    this.payStatistics.reportFunnelStep(7, FunnelEventReporter.vipCardGuideFunnel);
                    this.payStatistics.reportFunnelStep(10, FunnelEventReporter.vipCardPayFunnel);
                    this.payStatistics.reportFunnelStep(9, FunnelEventReporter.vipCardVideoFunnel);
                    this.payStatistics.reportFunnelStep(9, FunnelEventReporter.vipCardResultFunnel);
                }

                this.payStatistics.reportFunnelStepChecked(6, 5, FunnelEventReporter.aiGenerateFunnel);
            } else if (this.pageFrom == HomeTab.AI_MUSCLE.id) {
                this.payStatistics.reportEvent(6, FunnelEventReporter.lorveBexFunnel);
            } else if (this.pageFrom == HomeTab.AI_PPT_FILE.id) {
                this.payStatistics.reportEvent(10, FunnelEventReporter.aiPptFunnel);
            } else if (this.pageFrom == HomeTab.AI_PIC_DANCE.id) {
                this.payStatistics.reportFunnelStep(6, FunnelEventReporter.aiZaltaRelFunnel);
                if (UserManage.shouldShowPlayGuide()) {
                    this.payStatistics.reportFunnelStep(7, FunnelEventReporter.vipCardGuideFunnel);
                    this.payStatistics.reportFunnelStep(10, FunnelEventReporter.vipCardPayFunnel);
                    this.payStatistics.reportFunnelStep(9, FunnelEventReporter.vipCardVideoFunnel);
                    this.payStatistics.reportFunnelStep(9, FunnelEventReporter.vipCardResultFunnel);
                }

                this.payStatistics.reportFunnelStep(6, FunnelEventReporter.aiGenerateFunnel);
            } else if (this.pageFrom == HomeTab.AI_PERSON.id) {
                this.payStatistics.reportEvent(10, FunnelEventReporter.dallaVoFunnel);
            } else if (this.pageFrom == HomeTab.AI_PIC_MOSAIC.id) {
                this.payStatistics.reportEvent(7, FunnelEventReporter.pelviNorFunnel);
            } else if (this.pageFrom == HomeTab.AI_PIC_ENHANCE.id) {
                this.payStatistics.reportEvent(5, FunnelEventReporter.aiSelreRenFunnel);
            } else if (this.pageFrom == HomeTab.AI_PIC_SING.id) {
                this.payStatistics.reportEvent(6, FunnelEventReporter.calnoVikFunnel);
                this.payStatistics.reportFunnelStepChecked(6, 5, FunnelEventReporter.aiGenerateFunnel);
                if (UserManage.shouldShowPlayGuide()) {
                    this.payStatistics.reportFunnelStep(7, FunnelEventReporter.vipCardGuideFunnel);
                    this.payStatistics.reportFunnelStep(10, FunnelEventReporter.vipCardPayFunnel);
                    this.payStatistics.reportFunnelStep(9, FunnelEventReporter.vipCardVideoFunnel);
                    this.payStatistics.reportFunnelStep(9, FunnelEventReporter.vipCardResultFunnel);
                }
            } else if (this.pageFrom == HomeTab.AI_BLESSING.id) {
                this.payStatistics.reportEvent(6, FunnelEventReporter.aiBlessingFunnel);
            } else if (PayEnterSource.isAiDrawSource(UserManage.getFrontTag())) {
                this.payStatistics.reportEvent(9, FunnelEventReporter.aiDrawFunnel);
                this.payStatistics.reportFunnelStep(7, FunnelEventReporter.aiDrawStepFunnel);
                this.payStatistics.reportFunnelStep(6, FunnelEventReporter.aiGenerateFunnel);
                if (this.pageFrom == UserManage.drawPageFrom) {
                    this.payStatistics.reportEvent(5, FunnelEventReporter.drawPageFunnel);
                } else if (this.pageFrom == UserManage.drawResultPageFrom) {
                    this.payStatistics.reportEvent(5, FunnelEventReporter.drawResultFunnel);
                }

                if (UserManage.shouldShowPlayGuide()) {
                    this.payStatistics.reportFunnelStep(7, FunnelEventReporter.vipCardGuideFunnel);
                    this.payStatistics.reportFunnelStep(10, FunnelEventReporter.vipCardPayFunnel);
                    this.payStatistics.reportFunnelStep(9, FunnelEventReporter.vipCardVideoFunnel);
                    this.payStatistics.reportFunnelStep(9, FunnelEventReporter.vipCardResultFunnel);
                }
            } else if (this.pageFrom == HomeTab.AI_VIDEO.id) {
                this.payStatistics.reportEvent(8, FunnelEventReporter.mivoViaFunnel);
            } else if (this.pageFrom == UserManage.chatPageFrom) {
                this.payStatistics.reportFunnelStep(6, FunnelEventReporter.aiGenerateFunnel);
            }

            this.payStatistics.reportEvent(2, FunnelEventReporter.oldFlowPayFunnel);
        }

        // Unlike in initViews and onPayResult, the front-tag steps here are reported in both
        // flows, one step above the old-flow entry step (3 rather than 2).
        int frontTag = UserManage.getFrontTag();
        if (frontTag == PayEnterSource.NOT_FIRST_LOGIN_ENTER.fromType) {
            this.payStatistics.reportEvent(3, FunnelEventReporter.notFirstLoginFunnel);
        } else if (frontTag == PayEnterSource.PERSONAL_ENTER.fromType) {
            this.payStatistics.reportEvent(3, FunnelEventReporter.personalEnterFunnel);
        }

        // The order uses the selected goods' group id, its isAgreement value as the goods type,
        // the widget's pay type and the price as a string. String.valueOf on the float turns 29.9
        // into "29.9" and 30 into "30.0".
        GoodsEntity goodsEntity = this.binding.goodsWidget.getSelectedGoodsEntity();
        int goodsGroupId = goodsEntity.goodsgroupId;
        int goodsType = goodsEntity.isAgreement;
        float price = goodsEntity.price;
        String payType = this.binding.goodsWidget.getVipPayType();
        ((AddOrderViewPresenter) this.getPresenter()).pay(goodsGroupId, goodsType, payType, String.valueOf(price), false);
    }

    /**
     * Sets subscription mode and the button label from the goods: "立即订阅" (subscribe now) when
     * isAgreement is 1, otherwise "立即开通" (activate now). The discount is truncated, so oPrice 99.0
     * and price 29.5 show "已优惠69元".
     */
    public final void updateGoodsInfo(GoodsEntity goodEntity) {
        this.isAgreement = goodEntity.isAgreement == 1;
        this.protocolView.setIsSubscribeType(this.isAgreement);
        if (this.isAgreement) {
            this.payButton.setText("立即订阅");
        } else {
            this.payButton.setText("立即开通");
        }

        int discount = (int) (goodEntity.oPrice - goodEntity.price);
        this.binding.discountText.setText("已优惠" + discount + "元");
    }

    /**
     * Agreement callback from the protocol dialog. On agreement it takes the same refresh-or-pay
     * branch as a pay click, and the checkbox is always updated to the result.
     */
    @Override
    public final void onResult(boolean isSubscription) {
        if (isSubscription) {
            // The refresh_vip_status preference at 1 means a payment result came in. The flag is
            // reset and user info is reloaded instead of creating another order, so a click right
            // after paying does not start a second purchase.
            boolean refreshVipStatus = SpConfig.getPrefs().getInt("refresh_vip_status", 0) == 1;
            if (refreshVipStatus) {
                UserManage.setRefreshVipStatus(0);
                this.viewModel.refreshUserInfo();
            } else {
                this.submitPayOrder();
            }
        }

        this.protocolView.setCbChecked(isSubscription);
    }

    /**
     * Receives the order from the presenter. When bizCode is 0 nothing happens. payMethod must be
     * non-null because equals is called on it.
     */
    @Override
    public final void onAddOrderResult(String payUrl, String payMethod, boolean isAliPay, int bizCode) {
        if (bizCode == 0) {
            return;
        }

        PayManager payManager = PayManager.getInstance();
        if (payMethod.equals("wechat")) {
            payManager.inProgress = false;
            payManager.startWechatPay(this, payUrl, this);
        } else {
            (payManager.aliPayHandler = new PayManager.AliPayHandler(this, isAliPay, this)).inProgress = false;
            // Any method other than "wechat" creates a new AliPayHandler on PayManager and runs a
            // DownloadTask with the pay URL on a newly created cached thread pool, so this work
            // stays off the UI thread.
            Executors.newCachedThreadPool().execute(new DownloadTask(payManager, this, payUrl, 8));
        }
    }

    /**
     * Inflates the layout and looks up every required view in a fixed order, storing them in
     * ActivityVipPayBinding. Some views are only checked for presence and not kept. The first view
     * not found throws a NullPointerException naming its resource.
     */
    @Override
    public final View inflateContentView() {
        View rootView = getLayoutInflater().inflate(R.layout.activity_vip_pay, null, false);
        // id always holds the last id looked up, so when a lookup fails and the nesting unwinds,
        // the exception at the end names that missing view.
        int id = 2131361912;
        QuateTorGoodsWidgetV2TestB goodsWidget = (QuateTorGoodsWidgetV2TestB) ViewFinder.find(id, rootView);
        if (goodsWidget != null) {
            id = 2131361924;
            QuateTorProtocol protocol = (QuateTorProtocol) ViewFinder.find(id, rootView);
            if (protocol != null) {
                id = 2131361933;
                if ((QuateTorSubGiftAnimWidget) ViewFinder.find(id, rootView) != null) {
                    id = 2131362042;
                    if ((ConstraintLayout) ViewFinder.find(id, rootView) != null) {
                        id = 2131362196;
                        if ((CheckBox) ViewFinder.find(id, rootView) != null) {
                            id = 2131362331;
                            FrameLayout bannerContainer = (FrameLayout) ViewFinder.find(id, rootView);
                            if (bannerContainer != null) {
                                id = 2131362334;
                                ConstraintLayout bannerLayout = (ConstraintLayout) ViewFinder.find(id, rootView);
                                if (bannerLayout != null) {
                                    id = 2131362338;
                                    ConstraintLayout bottomBar = (ConstraintLayout) ViewFinder.find(id, rootView);
                                    if (bottomBar != null) {
                                        id = 2131362347;
                                        ConstraintLayout bottomLayout = (ConstraintLayout) ViewFinder.find(id, rootView);
                                        if (bottomLayout != null) {
                                            id = 2131362430;
                                            QuateTorBarrageWidget barrageWidget = (QuateTorBarrageWidget) ViewFinder.find(id, rootView);
                                            if (barrageWidget != null) {
                                                id = 2131362653;
                                                ConstraintLayout priceLayout = (ConstraintLayout) ViewFinder.find(id, rootView);
                                                if (priceLayout != null) {
                                                    id = 2131362736;
                                                    ImageView volumeButton = (ImageView) ViewFinder.find(id, rootView);
                                                    if (volumeButton != null) {
                                                        id = 2131362808;
                                                        if ((ImageView) ViewFinder.find(id, rootView) != null) {
                                                            id = 2131362816;
                                                            if ((ImageView) ViewFinder.find(id, rootView) != null) {
                                                                id = 2131362817;
                                                                ImageView headerImage = (ImageView) ViewFinder.find(id, rootView);
                                                                if (headerImage != null) {
                                                                    id = 2131362842;
                                                                    ImageView giftImage = (ImageView) ViewFinder.find(id, rootView);
                                                                    if (giftImage != null) {
                                                                        id = 2131362885;
                                                                        ImageView closeButton = (ImageView) ViewFinder.find(id, rootView);
                                                                        if (closeButton != null) {
                                                                            id = 2131362914;
                                                                            ImageView tagImage = (ImageView) ViewFinder.find(id, rootView);
                                                                            if (tagImage != null) {
                                                                                id = 2131362915;
                                                                                if ((ImageView) ViewFinder.find(id, rootView) != null) {
                                                                                    id = 2131362967;
                                                                                    ImageView titleImage = (ImageView) ViewFinder.find(id, rootView);
                                                                                    if (titleImage != null) {
                                                                                        id = 2131363022;
                                                                                        ImageView coverImage = (ImageView) ViewFinder.find(id, rootView);
                                                                                        if (coverImage != null) {
                                                                                            id = 2131363046;
                                                                                            View pointsRoot = ViewFinder.find(id, rootView);
                                                                                            if (pointsRoot != null) {
                                                                                                // The three points views are looked up inside
                                                                                                // pointsRoot, not rootView, and their ids go into
                                                                                                // pointsId so their own exception can name them
                                                                                                // against pointsRoot's resources.
                                                                                                int pointsId = 2131362818;
                                                                                                ImageView pointsIcon = (ImageView) ViewFinder.find(pointsId, pointsRoot);
                                                                                                if (pointsIcon != null) {
                                                                                                    pointsId = 2131362907;
                                                                                                    ImageView pointsGift = (ImageView) ViewFinder.find(pointsId, pointsRoot);
                                                                                                    if (pointsGift != null) {
                                                                                                        pointsId = 2131364585;
                                                                                                        TextView pointsText = (TextView) ViewFinder.find(pointsId, pointsRoot);
                                                                                                        if (pointsText != null) {
                                                                                                            PointsListBinding pointsBinding = new PointsListBinding((ConstraintLayout) pointsRoot, pointsIcon, pointsGift, pointsText, 1);
                                                                                                            id = 2131363526;
                                                                                                            RecyclerView tabRecyclerView = (RecyclerView) ViewFinder.find(id, rootView);
                                                                                                            if (tabRecyclerView != null) {
                                                                                                                id = 2131363603;
                                                                                                                RollingTextView giftCountText = (RollingTextView) ViewFinder.find(id, rootView);
                                                                                                                if (giftCountText != null) {
                                                                                                                    id = 2131363677;
                                                                                                                    if ((NestedScrollView) ViewFinder.find(id, rootView) != null) {
                                                                                                                        id = 2131364194;
                                                                                                                        TextView titleText = (TextView) ViewFinder.find(id, rootView);
                                                                                                                        if (titleText != null) {
                                                                                                                            id = 2131364198;
                                                                                                                            TextView discountText = (TextView) ViewFinder.find(id, rootView);
                                                                                                                            if (discountText != null) {
                                                                                                                                id = 2131364232;
                                                                                                                                if ((TextView) ViewFinder.find(id, rootView) != null) {
                                                                                                                                    id = 2131364238;
                                                                                                                                    TextView priceText = (TextView) ViewFinder.find(id, rootView);
                                                                                                                                    if (priceText != null) {
                                                                                                                                        id = 2131364239;
                                                                                                                                        if ((TextView) ViewFinder.find(id, rootView) != null) {
                                                                                                                                            id = 2131364395;
                                                                                                                                            TextView payButton = (TextView) ViewFinder.find(id, rootView);
                                                                                                                                            if (payButton != null) {
                                                                                                                                                id = 2131364401;
                                                                                                                                                if ((TextView) ViewFinder.find(id, rootView) != null) {
                                                                                                                                                    id = 2131364438;
                                                                                                                                                    RollingTextView priceRollingText = (RollingTextView) ViewFinder.find(id, rootView);
                                                                                                                                                    if (priceRollingText != null) {
                                                                                                                                                        id = 2131364439;
                                                                                                                                                        if ((TextView) ViewFinder.find(id, rootView) != null) {
                                                                                                                                                            id = 2131364440;
                                                                                                                                                            if ((TextView) ViewFinder.find(id, rootView) != null) {
                                                                                                                                                                id = 2131364536;
                                                                                                                                                                TextView tipText = (TextView) ViewFinder.find(id, rootView);
                                                                                                                                                                if (tipText != null) {
                                                                                                                                                                    id = 2131364733;
                                                                                                                                                                    VideoView videoView = (VideoView) ViewFinder.find(id, rootView);
                                                                                                                                                                    if (videoView != null) {
                                                                                                                                                                        ConstraintLayout root = (ConstraintLayout) rootView;
                                                                                                                                                                        // Reached only when every lookup succeeded. The root
                                                                                                                                                                        // is cast to ConstraintLayout, so the layout's
                                                                                                                                                                        // top-level view must be one.
                                                                                                                                                                        this.binding = new ActivityVipPayBinding(root, goodsWidget, protocol, bannerContainer,
                                                                                                                                                                                bannerLayout, bottomBar, bottomLayout, barrageWidget, priceLayout, volumeButton,
                                                                                                                                                                                headerImage, giftImage, closeButton, tagImage, titleImage, coverImage,
                                                                                                                                                                                pointsBinding, tabRecyclerView, giftCountText, titleText, discountText,
                                                                                                                                                                                priceText, payButton, priceRollingText, tipText, videoView);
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
                                                                                                            // Covers the ids looked up from the tab list through
                                                                                                            // the video view, after the points binding was
                                                                                                            // built.
                                                                                                            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                                // Covers a missing icon, gift or text inside the
                                                                                                // points layout.
                                                                                                throw new NullPointerException("Missing required view with ID: " + pointsRoot.getResources().getResourceName(pointsId));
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
                    }
                }
            }
        }

        // Covers every lookup before the points layout, from the goods widget through pointsRoot
        // itself.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }

    /**
     * Reads the intent extras and builds the demo video list, caches binding views in fields and
     * wires clicks. It creates the tab adapter and the view model observers, installs the back
     * handler and reports entry funnel steps for the current flow.
     */
    @Override
    public final void initViews() {
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.payStatistics = FunnelEventReporter.getInstance();
        Intent intent = this.getIntent();
        // PAY_PAGE_TITLE is null when the extra is missing. KEY_PAGE_FROM defaults to 0 and
        // KEY_IS_SUBSCRIBE to false.
        this.payPageTitle = intent.getStringExtra("PAY_PAGE_TITLE");
        this.pageFrom = intent.getIntExtra("KEY_PAGE_FROM", 0);
        intent.getIntExtra("PAGE_FROM", 0);
        this.isSubscribe = intent.getBooleanExtra("KEY_IS_SUBSCRIBE", false);
        StatusBarUtils.setStatusBarColor(this, 0, false);
        this.getWindow().setNavigationBarColor(this.getColor(R.color.color_cc000000));
        this.videoEntities = new ArrayList<>();
        // The first demo points at a raw resource through an android.resource URI. It does not
        // start with "http", so playVideoAt plays it directly without the cache check.
        this.videoEntities.add(new VipPayVideoEntity("文生视频", 2131755724, "android.resource://" + this.getPackageName() + "/raw/" + R.raw.textovideo));
        // Entries with an empty video URL are shown as covers only and rotate on after 3000 ms in
        // playVideoAt.
        this.videoEntities.add(new VipPayVideoEntity("文生图片", 2131755720, ""));
        this.videoEntities.add(new VipPayVideoEntity("照片唱歌", 2131755555, "https://res.example/quatetor/vip_lip.mp4"));
        this.videoEntities.add(new VipPayVideoEntity("一键写歌", 2131755721, "https://res.example/quatetor/VIP_BeltaRa.mp4"));
        this.videoEntities.add(new VipPayVideoEntity("图生视频", 2131755733, "https://res.example/quatetor/Vip_txt2video.mp4"));
        // The play-guide video is used only when the guide should show and both its video and
        // cover URLs are non-empty. Otherwise the entry uses the bundled cover and a fixed URL.
        if (UserManage.shouldShowPlayGuide() && UserManage.getPlayGuideDataEntity() != null && !TextUtils.isEmpty(UserManage.getPlayGuideDataEntity().paymentVideoUrl) && !TextUtils.isEmpty(UserManage.getPlayGuideDataEntity().paymentVideoCoverUrl)) {
            this.videoEntities.add(new VipPayVideoEntity("照片动起来", UserManage.getPlayGuideDataEntity().paymentVideoCoverUrl, UserManage.getPlayGuideDataEntity().paymentVideoUrl));
        } else {
            this.videoEntities.add(new VipPayVideoEntity("照片动起来", 2131755719, "https://media.example/quatetor/VIP_newmove.mp4"));
        }

        // This entry is conditional, so positions after it shift by one and the list length varies
        // between users.
        if (UserManage.isShowGreet()) {
            this.videoEntities.add(new VipPayVideoEntity("新春祝福", 2131755734, "https://res.example/quatetor/VIP_newyear.mp4"));
        }

        this.videoEntities.add(new VipPayVideoEntity("局部重绘", 2131755354, "https://res.example/quatetor/VIP_%20Pixelate.mp4"));
        this.videoEntities.add(new VipPayVideoEntity("口播视频", 2131755314, "https://res.example/quatetor/Avatars/avatar_vip.mp4"));
        this.videoEntities.add(new VipPayVideoEntity("一键PPT", 2131755517, ""));
        this.videoEntities.add(new VipPayVideoEntity("写作助手", 2131755723, "https://res.example/quatetor/Vip_AIChat.mp4"));
        this.videoEntities.add(new VipPayVideoEntity("工具箱", 2131755722, "https://res.example/quatetor/Vip_AItool.mp4"));
        this.videoView = this.binding.videoView;
        this.closeButton = this.binding.closeButton;
        this.payButton = this.binding.payButton;
        this.tabRecyclerView = this.binding.tabRecyclerView;
        this.protocolView = this.binding.protocol;
        this.volumeButton = this.binding.volumeButton;
        this.barrageWidget = this.binding.barrageWidget;
        // The alternative pay option in the goods widget's pay type container is always made
        // visible on this page.
        this.binding.goodsWidget.payTypeContainer.aliLayout.setVisibility(View.VISIBLE);

        this.closeButton.setOnClickListener(this);
        this.volumeButton.setOnClickListener(this);
        this.payButton.setOnClickListener(this);
        // Starts disabled, so a click before any goods are selected cannot reach submitPayOrder,
        // which reads the selected goods entity.
        this.payButton.setEnabled(false);
        // Registers this page as the global pay callback. onDestroy clears it only if it still
        // points to this instance.
        UserManage.payCallback = this;
        this.tabAdapter = new VipPayTabAdapter(this);
        this.tabAdapter.setOnItemClickListener2(this);
        AiFuncUtils.setLinearLayout(0, this.tabRecyclerView);
        this.tabRecyclerView.setAdapter(this.tabAdapter);
        ViewModelProvider.Factory factory = new ViewModelFactory();
        this.viewModel = new ViewModelProvider(this, factory).get(UserInfoViewModel.class);
        // Four LiveData streams of the view model are observed with lifecycle owner this, so their
        // observers stop when the activity is destroyed.
        this.viewModel.infoLiveData.observe(this, new VipRetrieveOrderObserver(this));
        this.viewModel.cacheLiveData.observe(this, new VipUserInfoObserver(this));
        this.viewModel.userInfoLiveData.observe(this, new VipPayClickObserver(this));
        this.viewModel.retryLiveData.observe(this, new VipPayResultObserver(this));
        OnBackPressedDispatcher backDispatcher = this.getOnBackPressedDispatcher();
        // Handles system back, and close on non-Huawei devices. If there is no "forever" goods
        // entity, the page finishes. Otherwise the new flow always shows the countdown popup; the
        // old flow finishes when the subscription switch is on and shows the popup when it is off.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public final void handleOnBackPressed() {
                VipPayActivity activity = VipPayActivity.this;
                // Page step 2 is sent through the unreported filter only while the countdown popup
                // is not already showing, so a back press made from the popup is not counted as
                // leaving the page again.
                if (VipPayActivity.isNewPayFlow) {
                    List<FunnelEventReporter.FunnelItem> eventItems = new ArrayList<>();
                    if (!activity.getCountDownPopup().isShowing()) {
                        eventItems.add(new FunnelEventReporter.FunnelItem(FunnelEventReporter.newFlowPageFunnel, 2));
                    }

                    FunnelEventReporter.reportEventBatch(activity.payStatistics.getUnreportedEventIds(eventItems));
                }

                UserManage.reportPayBehavior(TrackEvent.CLICK_BACK.eventId);
                // A null entity here means there is nothing to offer in the retention popup.
                GoodsEntity goodsEntity = activity.binding.goodsWidget.getForeverGoodsEntity();
                if (goodsEntity == null) {
                    activity.finishWithResult();
                    return;
                }
                // Read before the flow check but used only by the old flow.
                boolean isSubOn = UserManage.isSubOnOff();
                if (VipPayActivity.isNewPayFlow) {
                    if (!activity.getCountDownPopup().isShowing()) {
                        activity.payStatistics.reportEvent(2, FunnelEventReporter.newFlowPageFunnel);
                    }

                    // This is reached while the popup may already be showing; showPayPopup then
                    // re-fills and re-shows the same instance.
                    VipPayActivity.showPayPopup(activity, goodsEntity);
                } else if (isSubOn) {
                    activity.payStatistics.reportEvent(2, FunnelEventReporter.subscribeFunnel);
                    activity.finishWithResult();
                } else {
                    VipPayActivity.showPayPopup(activity, goodsEntity);
                }
            }
        };
        backDispatcher.addCallback(callback);

        // Entry steps: in the new flow each funnel gets the step just below the one submitPayOrder
        // sends. For example, attributionPaidFunnel gets 5 here, 6 on pay click and 7 on payment.
        if (VipPayActivity.isNewPayFlow) {
            this.payStatistics.reportEvent(1, FunnelEventReporter.newFlowPageFunnel);
            if (UserManage.isAttributionWayPaid()) {
                if (UserManage.isAttributionAdType14Or3()) {
                    this.payStatistics.reportFunnelStep(5, FunnelEventReporter.attributionPaidFunnel);
                }

                if (UserManage.getUserBean().attributionAdType == 13) {
                    this.payStatistics.reportEvent(9, FunnelEventReporter.adType13Funnel);
                }

                if (UserManage.getUserBean().attributionAdType == 12) {
                    this.payStatistics.reportEvent(7, FunnelEventReporter.adType12Funnel);
                }

                if (UserManage.getUserBean().attributionAdType == 11) {
                    this.payStatistics.reportEvent(8, FunnelEventReporter.adType11Funnel);
                }

                if (UserManage.getUserBean().attributionAdType == 10) {
                    this.payStatistics.reportEvent(7, FunnelEventReporter.adType10Funnel);
                }

                if (UserManage.getUserBean().attributionAdType == 9) {
                    this.payStatistics.reportEvent(7, FunnelEventReporter.adType9Funnel);
                }

                if (UserManage.getUserBean().attributionAdType == 6) {
                    this.payStatistics.reportEvent(9, FunnelEventReporter.adType6Funnel);
                }

                if (UserManage.getUserBean().attributionAdType == 5) {
                    this.payStatistics.reportEvent(9, FunnelEventReporter.adType5Funnel);
                }

                if (UserManage.getUserBean().attributionAdType == 4) {
                    this.payStatistics.reportEvent(7, FunnelEventReporter.adType4Funnel);
                }

                if (UserManage.getUserBean().attributionAdType == 3) {
                    this.payStatistics.reportEvent(9, FunnelEventReporter.adType3Funnel);
                }

                if (UserManage.getUserBean().attributionAdType == 2) {
                    this.payStatistics.reportEvent(9, FunnelEventReporter.adType2Funnel);
                }
            }

            if (UserManage.isShowGreet()) {
                this.payStatistics.reportEvent(9, FunnelEventReporter.greetFunnel);
            }

            if (UserManage.shouldShowPlayGuide()) {
                this.payStatistics.reportEvent(10, FunnelEventReporter.vipCardFunnel);
                this.payStatistics.reportFunnelStep(9, FunnelEventReporter.vipCardStepFunnel);
            }

            if (UserManage.isAttributionNotOrganic()) {
                this.payStatistics.reportEvent(9, FunnelEventReporter.nonOrganicFunnel);
            }
        } else {
            // Old-flow entry clears MainActivity.isGuideFlow. Only the page sources listed below
            // report on entry; the others first report when the pay button is clicked.
            MainActivity.isGuideFlow = false;
            if (this.pageFrom == HomeTab.AI_MUSCLE.id) {
                this.payStatistics.reportEvent(5, FunnelEventReporter.lorveBexFunnel);
            } else if (this.pageFrom == HomeTab.AI_PERSON.id) {
                this.payStatistics.reportEvent(9, FunnelEventReporter.dallaVoFunnel);
            } else if (this.pageFrom == HomeTab.AI_PIC_MOSAIC.id) {
                this.payStatistics.reportEvent(6, FunnelEventReporter.pelviNorFunnel);
            } else if (PayEnterSource.isAiDrawSource(UserManage.getFrontTag())) {
                this.payStatistics.reportEvent(8, FunnelEventReporter.aiDrawEnterFunnel);
                this.payStatistics.reportEvent(8, FunnelEventReporter.aiDrawFunnel);
                this.payStatistics.reportFunnelStep(6, FunnelEventReporter.aiDrawStepFunnel);
                this.payStatistics.reportFunnelStep(5, FunnelEventReporter.aiGenerateFunnel);
                if (this.pageFrom == UserManage.drawPageFrom) {
                    this.payStatistics.reportEvent(4, FunnelEventReporter.drawPageFunnel);
                } else if (this.pageFrom == UserManage.drawResultPageFrom) {
                    this.payStatistics.reportEvent(4, FunnelEventReporter.drawResultFunnel);
                }
            } else if (this.pageFrom == HomeTab.AI_VIDEO.id) {
                this.payStatistics.reportEvent(7, FunnelEventReporter.mivoViaFunnel);
            } else if (this.pageFrom == UserManage.chatPageFrom) {
                this.payStatistics.reportFunnelStep(5, FunnelEventReporter.aiGenerateFunnel);
            } else if (this.pageFrom == UserManage.drawPageFrom) {
                this.payStatistics.reportEvent(4, FunnelEventReporter.drawPageFunnel);
            } else if (this.pageFrom == UserManage.drawResultPageFrom) {
                this.payStatistics.reportEvent(4, FunnelEventReporter.drawResultFunnel);
            }

            // Front-tag entry steps are sent only in the old flow here, at step 2.
            int frontTag = UserManage.getFrontTag();
            if (frontTag == PayEnterSource.NOT_FIRST_LOGIN_ENTER.fromType) {
                this.payStatistics.reportEvent(2, FunnelEventReporter.notFirstLoginFunnel);
            } else if (frontTag == PayEnterSource.PERSONAL_ENTER.fromType) {
                this.payStatistics.reportEvent(2, FunnelEventReporter.personalEnterFunnel);
            }
        }

    }

    @Override
    public final BasePresenter createPresenter() {
        // getPresenter is cast to AddOrderViewPresenter throughout the class, which holds because
        // this is the presenter created here.
        return new AddOrderViewPresenter(this);
    }


    /**
     * Runs after initViews: it reports activation and the show event, shows loading until
     * onGoodResult hides it, and requests the goods list. It then builds the rotate task, which
     * copies mainHandler and tabAdapter and therefore needs initViews to have set them.
     */
    @Override
    public final void initData() {
        AddOrderViewPresenter presenter = (AddOrderViewPresenter) this.getPresenter();
        BasePresenter.reportActivation(this, false);
        if (isNewPayFlow) {
            List<FunnelEventReporter.FunnelItem> eventItems = new ArrayList<>();
            eventItems.add(new FunnelEventReporter.FunnelItem(FunnelEventReporter.newFlowPayFunnel, 9));
            FunnelEventReporter.reportEventBatch(this.payStatistics.getUnreportedEventIds(eventItems));
        }

        UserManage.reportPayBehavior(TrackEvent.SHOW.eventId);
        // The goods list arrives asynchronously in onGoodResult, where hideLoading ends this
        // loading state.
        this.showLoading();
        ((AddOrderViewPresenter) this.getPresenter()).getGoodsList(this);
        this.videoRotateTask = new VideoRotateTask(this);
    }


    /**
     * Stores the pay channel config even on failure. A nonzero errorCode with a non-empty list is
     * handled as a goods list; any other case shows and logs the message s.
     */
    @Override
    public final void onGoodResult(List<GoodsEntity> lst, PayChannelConfig config, String s, int errorCode) {
        this.payChannelConfig = config;
        this.hideLoading();
        // Only the first goods with isAgreement == 1 is taken out. For [A(0), B(1), C(1)], B's
        // price becomes subGoodsPrice, the list becomes [A, C] and removeFirst is true. With no
        // such item, i ends at -1 and the list is unchanged.
        if (errorCode != 0 && !lst.isEmpty()) {
            // Take the subscription goods out of the list and keep its price
            boolean removeFirst = false;
            int i = 0;
            while (true) {
                if (i >= lst.size()) {
                    i = -1;
                    break;
                }
                GoodsEntity entity = lst.get(i);
                if (entity.isAgreement == 1) {
                    UserManage.getUserBean().subGoodsPrice = entity.price;
                    UserManage.saveUserBean();
                    break;
                }
                i++;
            }

            if (i > -1) {
                lst.remove(i);
                removeFirst = true;
            }

            // UI work goes through runOnUiThread, so this callback may arrive on any thread. The
            // removal result is passed on to the UI task.
            this.runOnUiThread(new PreviewLoadTask(3, this, removeFirst));
            // In the old flow, loaded goods count as step 1 of the old pay funnel, and of the
            // subscribe funnel when the subscription switch is on.
            if (!isNewPayFlow) {
                this.payStatistics.reportEvent(1, FunnelEventReporter.oldFlowPayFunnel);
                if (UserManage.isSubOnOff()) {
                    this.payStatistics.reportEvent(1, FunnelEventReporter.subscribeFunnel);
                }
            }

            // The trimmed list and the config are handed to a UI task only after the subscription
            // item was removed above.
            this.runOnUiThread(new DeferredUiTask(this, config, lst, 4));
            return;
        }
        // The failure message s goes to a UI task and is also logged with key
        // goods_list_not_callback_code_0.
        this.runOnUiThread(new androidx.appcompat.app.p_2(this, 25, s));
        UserManage.reportLogWithParam(this, "goods_list_not_callback_code_0", "&message=" + s);
    }


    @Override
    public final void onPause() {
        super.onPause();
    }


    /**
     * Every resume reselects the tab. A playing video is restarted on its current tab, and before
     * the first gift animation has finished nothing happens.
     */
    @Override
    public final void onResume() {
        super.onResume();
        this.selectDefaultTab();
    }


    /**
     * Stops rotation and resets the barrage the same way playVideoAt does, without restarting it.
     * The video view itself is not touched here.
     */
    @Override
    public final void releaseData() {
        mainHandler.removeCallbacks(this.videoRotateTask);
        QuateTorBarrageWidget widget = this.barrageWidget;
        widget.running = false;
        widget.currentIndex = 0;

        if (widget.comments != null) {
            widget.comments = new ArrayList<>();
        }

        widget.removeAllViews();
        widget.handler.removeMessages(1001);
    }


    /**
     * Handles the pay, close and volume buttons registered in initViews. Any other view only
     * reaches super.onClick.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == this.payButton) {
            UserManage.reportPayBehavior(TrackEvent.CLICK_PAY.eventId);
            // A true return from confirmAgreement ends the click here. onResult holds the same
            // refresh-or-pay branch for when the agreement is confirmed.
            boolean needConfirm = protocolView.confirmAgreement(this);
            if (needConfirm) {
                return;
            }

            // Same rule as in onResult: a pending VIP refresh flag from a payment result means
            // reloading user info instead of creating a second order.
            boolean refreshVipStatus = SpConfig.getPrefs().getInt("refresh_vip_status", 0) == 1;
            if (refreshVipStatus) {
                UserManage.setRefreshVipStatus(0);
                this.viewModel.refreshUserInfo();
            } else {
                this.submitPayOrder();
            }
        } else if (view == this.closeButton) {
            // Huawei devices report page step 2 and finish at once. Other devices go through the
            // back dispatcher, so close and back share the same retention popup logic.
            if (UserManage.isHuawei()) {
                this.payStatistics.reportEvent(2, FunnelEventReporter.newFlowPageFunnel);
                this.finishWithResult();
            } else {
                this.getOnBackPressedDispatcher().onBackPressed();
            }
        } else if (view == this.volumeButton) {
            // The flag flips even with no prepared player, and onPrepared applies it to the next
            // video. With a player, the volume and icon change at once.
            this.isMuted = !this.isMuted;
            MediaPlayer player = this.mediaPlayer;
            if (player != null) {
                if (this.isMuted) {
                    player.setVolume(0.0F, 0.0F);
                    this.volumeButton.setImageResource(2131755508);
                } else {
                    player.setVolume(1.0F, 1.0F);
                    this.volumeButton.setImageResource(2131755507);
                }
            }

        }
    }

    /**
     * Clearing the global callback only when it is still this instance keeps a newer pay page's
     * registration intact.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (UserManage.payCallback == this) {
            UserManage.payCallback = null;
        }
    }


    /**
     * Steps the auto-play to the tab after currentIndex, wrapping to the first tab after the last.
     * It is posted on mainHandler by playVideoAt and removed by tab clicks and releaseData.
     */
    public static final class VideoRotateTask implements Runnable {
        public final Handler handler;
        public final VipPayActivity activity;
        public final VipPayTabAdapter tabAdapter;
        /**
         * Index of the tab last shown. playVideoAt sets it to the current position before posting
         * this task, and run plays the next one.
         */
        public int currentIndex = 0;

        /**
         * The activity, handler and adapter are captured once here. If initViews has not set
         * mainHandler and tabAdapter yet, these stay null and run fails.
         */
        public VideoRotateTask(VipPayActivity activity) {
            this.activity = new WeakReference<>(activity).get();
            this.handler = this.activity.mainHandler;
            this.tabAdapter = this.activity.tabAdapter;
        }

        @Override
        public final void run() {
            // Wrap trace with 3 tabs: currentIndex 2 becomes 3, which equals the count, so it is
            // set to -1 and the task re-posts itself. The next run increments it to 0 and plays
            // the first tab.
            if (++this.currentIndex == this.tabAdapter.getItemCount()) {
                // Past the last tab: start over from the first one
                this.currentIndex = -1;
                this.handler.post(this);
                return;
            }
            this.tabAdapter.selectedIndex = this.currentIndex;
            this.tabAdapter.notifyDataSetChanged();
            this.activity.playVideoAt(this.currentIndex);
        }
    }

    /**
     * A tab tap selects and plays that tab directly, without waiting for the rotation.
     */
    @Override
    public final void onItemClick(ViewHolder adapter, View view, Object item, int position) {
        VipPayVideoTabEntity tabEntity = (VipPayVideoTabEntity) item;
        // Cancelling the pending rotation stops a scheduled switch from replacing the tab the user
        // just picked. playVideoAt schedules the next rotation again.
        mainHandler.removeCallbacks(videoRotateTask);
        VipPayTabAdapter tabs = tabAdapter;
        tabs.selectedIndex = position;
        tabs.notifyDataSetChanged();
        playVideoAt(position);
    }

    /**
     * Reports the payment outcome funnel steps, one above submitPayOrder's step for each funnel.
     * It then marks the VIP status for refresh and triggers a quick user info reload.
     */
    @Override
    public final void onPayResult(boolean success) {
        // success true sends the POP_PAY_SUCCESS event id and false sends PAY_SUCCESS.
        if (success) {
            UserManage.reportPayBehavior(TrackEvent.POP_PAY_SUCCESS.eventId);
        } else {
            UserManage.reportPayBehavior(TrackEvent.PAY_SUCCESS.eventId);
        }

        // New flow: newFlowPayFunnel step 11 goes through the unreported filter, and the
        // attribution, greet, play-guide and non-organic funnels get their final steps.
        if (isNewPayFlow) {
            List<FunnelEventReporter.FunnelItem> eventItems = new ArrayList<>();
            eventItems.add(new FunnelEventReporter.FunnelItem(FunnelEventReporter.newFlowPayFunnel, 11));
            FunnelEventReporter.reportEventBatch(this.payStatistics.getUnreportedEventIds(eventItems));
            if (UserManage.isAttributionWayPaid()) {
                if (UserManage.isAttributionAdType14Or3()) {
                    this.payStatistics.reportFunnelStep(7, FunnelEventReporter.attributionPaidFunnel);
                }

                if (UserManage.getUserBean().attributionAdType == 13) {
                    this.payStatistics.reportEvent(11, FunnelEventReporter.adType13Funnel);
                }

                if (UserManage.getUserBean().attributionAdType == 12) {
                    this.payStatistics.reportEvent(9, FunnelEventReporter.adType12Funnel);
                }

                if (UserManage.getUserBean().attributionAdType == 11) {
                    this.payStatistics.reportEvent(10, FunnelEventReporter.adType11Funnel);
                }

                if (UserManage.getUserBean().attributionAdType == 10) {
                    this.payStatistics.reportEvent(9, FunnelEventReporter.adType10Funnel);
                }

                if (UserManage.getUserBean().attributionAdType == 9) {
                    this.payStatistics.reportEvent(9, FunnelEventReporter.adType9Funnel);
                }

                if (UserManage.getUserBean().attributionAdType == 6) {
                    this.payStatistics.reportEvent(11, FunnelEventReporter.adType6Funnel);
                }

                if (UserManage.getUserBean().attributionAdType == 5) {
                    this.payStatistics.reportEvent(11, FunnelEventReporter.adType5Funnel);
                }

                if (UserManage.getUserBean().attributionAdType == 4) {
                    this.payStatistics.reportEvent(9, FunnelEventReporter.adType4Funnel);
                }

                if (UserManage.getUserBean().attributionAdType == 3) {
                    this.payStatistics.reportEvent(11, FunnelEventReporter.adType3Funnel);
                }

                if (UserManage.getUserBean().attributionAdType == 2) {
                    this.payStatistics.reportEvent(11, FunnelEventReporter.adType2Funnel);
                }
            }

            if (UserManage.isShowGreet()) {
                this.payStatistics.reportEvent(11, FunnelEventReporter.greetFunnel);
            }

            if (UserManage.shouldShowPlayGuide()) {
                this.payStatistics.reportEvent(12, FunnelEventReporter.vipCardFunnel);
                this.payStatistics.reportFunnelStep(11, FunnelEventReporter.vipCardStepFunnel);
            }

            if (UserManage.isAttributionNotOrganic()) {
                this.payStatistics.reportEvent(11, FunnelEventReporter.nonOrganicFunnel);
            }
        } else {
            // The old-flow chain is first match only. Here drawPageFrom and drawResultPageFrom are
            // tested before the AI-draw front tag, the reverse of submitPayOrder, so a draw-page
            // entry reports only its draw funnel step.
            if (this.pageFrom == HomeTab.AI_MUSIC.id) {
                this.payStatistics.reportEvent(12, FunnelEventReporter.beltaRaFunnel);
                this.payStatistics.reportFunnelStep(7, FunnelEventReporter.aiGenerateFunnel);
            } else if (this.pageFrom == HomeTab.AI_IMG_VIDEO.id) {
                if (UserManage.shouldShowPlayGuide()) {
                    this.payStatistics.reportFunnelStep(8, FunnelEventReporter.vipCardGuideFunnel);
                    this.payStatistics.reportFunnelStep(11, FunnelEventReporter.vipCardPayFunnel);
                    this.payStatistics.reportFunnelStep(10, FunnelEventReporter.vipCardVideoFunnel);
                    this.payStatistics.reportFunnelStep(10, FunnelEventReporter.vipCardResultFunnel);
                }

                this.payStatistics.reportEvent(7, FunnelEventReporter.aiImgVideoFunnel);
                this.payStatistics.reportEvent(7, FunnelEventReporter.aiImgVideoExtraFunnel);
                this.payStatistics.reportFunnelStep(7, FunnelEventReporter.aiGenerateFunnel);
            } else if (this.pageFrom == HomeTab.AI_MUSCLE.id) {
                this.payStatistics.reportEvent(7, FunnelEventReporter.lorveBexFunnel);
            } else if (this.pageFrom == HomeTab.AI_PPT_FILE.id) {
                this.payStatistics.reportEvent(11, FunnelEventReporter.aiPptFunnel);
            } else if (this.pageFrom == HomeTab.AI_PIC_DANCE.id) {
                if (UserManage.shouldShowPlayGuide()) {
                    this.payStatistics.reportFunnelStep(8, FunnelEventReporter.vipCardGuideFunnel);
                    this.payStatistics.reportFunnelStep(11, FunnelEventReporter.vipCardPayFunnel);
                    this.payStatistics.reportFunnelStep(10, FunnelEventReporter.vipCardVideoFunnel);
                    this.payStatistics.reportFunnelStep(10, FunnelEventReporter.vipCardResultFunnel);
                }

                this.payStatistics.reportFunnelStep(7, FunnelEventReporter.aiZaltaRelFunnel);
                this.payStatistics.reportFunnelStep(7, FunnelEventReporter.aiGenerateFunnel);
            } else if (this.pageFrom == HomeTab.AI_PERSON.id) {
                this.payStatistics.reportEvent(11, FunnelEventReporter.dallaVoFunnel);
            } else if (this.pageFrom == HomeTab.AI_PIC_MOSAIC.id) {
                this.payStatistics.reportEvent(8, FunnelEventReporter.pelviNorFunnel);
            } else if (this.pageFrom == HomeTab.AI_PIC_ENHANCE.id) {
                this.payStatistics.reportEvent(6, FunnelEventReporter.aiSelreRenFunnel);
            } else if (this.pageFrom == HomeTab.AI_PIC_SING.id) {
                this.payStatistics.reportEvent(7, FunnelEventReporter.calnoVikFunnel);
                this.payStatistics.reportFunnelStep(7, FunnelEventReporter.aiGenerateFunnel);
                if (UserManage.shouldShowPlayGuide()) {
                    this.payStatistics.reportFunnelStep(8, FunnelEventReporter.vipCardGuideFunnel);
                    this.payStatistics.reportFunnelStep(11, FunnelEventReporter.vipCardPayFunnel);
                    this.payStatistics.reportFunnelStep(10, FunnelEventReporter.vipCardVideoFunnel);
                    this.payStatistics.reportFunnelStep(10, FunnelEventReporter.vipCardResultFunnel);
                }
            } else if (this.pageFrom == HomeTab.AI_BLESSING.id) {
                this.payStatistics.reportEvent(7, FunnelEventReporter.aiBlessingFunnel);
            } else if (this.pageFrom == UserManage.drawPageFrom) {
                this.payStatistics.reportEvent(6, FunnelEventReporter.drawPageFunnel);
            } else if (this.pageFrom == UserManage.drawResultPageFrom) {
                this.payStatistics.reportEvent(6, FunnelEventReporter.drawResultFunnel);
                this.payStatistics.reportFunnelStep(8, FunnelEventReporter.aiDrawStepFunnel);
            } else if (PayEnterSource.isAiDrawSource(UserManage.getFrontTag())) {
                this.payStatistics.reportEvent(10, FunnelEventReporter.aiDrawFunnel);
                this.payStatistics.reportFunnelStep(8, FunnelEventReporter.aiDrawStepFunnel);
                if (this.pageFrom == UserManage.drawEditPageFrom) {
                    this.payStatistics.reportFunnelStep(7, FunnelEventReporter.aiGenerateFunnel);
                }

                if (UserManage.shouldShowPlayGuide()) {
                    this.payStatistics.reportFunnelStep(8, FunnelEventReporter.vipCardGuideFunnel);
                    this.payStatistics.reportFunnelStep(11, FunnelEventReporter.vipCardPayFunnel);
                    this.payStatistics.reportFunnelStep(10, FunnelEventReporter.vipCardVideoFunnel);
                    this.payStatistics.reportFunnelStep(10, FunnelEventReporter.vipCardResultFunnel);
                }
            } else if (this.pageFrom == HomeTab.AI_VIDEO.id) {
                this.payStatistics.reportEvent(9, FunnelEventReporter.mivoViaFunnel);
            } else if (this.pageFrom == UserManage.chatPageFrom) {
                this.payStatistics.reportFunnelStep(7, FunnelEventReporter.aiGenerateFunnel);
            }

            // oldFlowPayFunnel reaches step 3 here, after step 1 on goods load and step 2 on pay
            // click. Front-tag funnels reach step 4.
            this.payStatistics.reportEvent(3, FunnelEventReporter.oldFlowPayFunnel);
            int frontTag = UserManage.getFrontTag();
            if (frontTag == PayEnterSource.NOT_FIRST_LOGIN_ENTER.fromType) {
                this.payStatistics.reportEvent(4, FunnelEventReporter.notFirstLoginFunnel);
            } else if (frontTag == PayEnterSource.PERSONAL_ENTER.fromType) {
                this.payStatistics.reportEvent(4, FunnelEventReporter.personalEnterFunnel);
            }
        }

        // Setting the refresh flag to 1 makes the next pay click or agreement reload user info
        // instead of placing another order. The quick refresh result can then lead to
        // retryCorrectPay's delayed retries.
        UserManage.setRefreshVipStatus(1);
        this.viewModel.refreshUserInfoQuick();
    }
}
