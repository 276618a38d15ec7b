/*
 * Shows the user's auto-renewal subscription and offers to cancel it, take a refund or upgrade.
 * initData starts a request through SubscribeDataPresenter. Its result arrives in
 * onSubscribeDataResult, which stores the entity and the subscribed and canRefund flags and then
 * posts SubscribeInfoUpdater to fill the screen. The bottom button reads those flags in onClick,
 * so what it does depends on which results have already arrived. onUnSubscribeResult and
 * markRenewed change the flags later. Every result callback treats code 0 as its failure path.
 */
package app.renewal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.async.UiTaskRunnable;
import app.base.BaseFragment;
import app.core.AppContext;
import app.order.SubscribeDataCallback;
import app.order.SubscribeDataPresenter;
import app.lorrotor.ResultCode;
import app.popup.ReminderConfirmListener;
import app.ui.adapter.ActionClickListener;
import app.ui.binding.EditorFormBinding;

import com.belmevel.quatetor.R;
import com.belmevel.quatetor.pop.PopAlreadyForeverVip;
import com.belmevel.quatetor.pop.PopFreeUpdateVip;
import com.belmevel.quatetor.ui.CaseDispatchUiRunnable;
import com.belmevel.quatetor.ui.DispatchRunnable2;
import com.belmevel.quatetor.ui.RenewalUnsubscribeActivityV2;
import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.quatetor.ui.fragments.TaskDispatchRunnable;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.entities.QuateTorSubscribeSetEntity;
import com.belmevel.baselib.entities.GoodsEntity;
import com.belmevel.baselib.entities.PayChannelConfig;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.Contact;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.pop.PopReminder;
import com.belmevel.baselib.utils.ActionRouter;
import com.belmevel.baselib.utils.AttributionHelper;
import com.belmevel.baselib.utils.SpConfig;
import com.belmevel.baselib.utils.ViewAnimatorHelper;

import java.lang.ref.WeakReference;
import java.util.List;

public class RenewalFragment extends BaseFragment implements Contact.SubscribeDataView, Contact.GoodsListDataView {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Set from the entity's canRefund == 1; onClick checks it only when subscribed is false.
     */
    public boolean canRefund;
    /**
     * Set only by markRenewed; it is the lowest-priority case in onClick.
     */
    public boolean renewed;
    /**
     * True while auto-renewal is on. It takes precedence over canRefund and renewed in onClick and
     * is cleared by a successful unsubscribe.
     */
    public boolean subscribed;
    /**
     * Host activity, taken in initViews; the popups built in onClick are given it.
     */
    public RenewalUnsubscribeActivityV2 activity;
    public String refundReason;
    /**
     * Latest subscribe data, null until onSubscribeDataResult succeeds. onGoodResult later adds
     * the forever price, and the refund branch of onClick reads it.
     */
    public QuateTorSubscribeSetEntity subscribeSet;

    /**
     * Views bound in createView; initViews, onClick and SubscribeInfoUpdater read it, so
     * createView must run first.
     */
    public EditorFormBinding binding;

    public RenewalFragment() {
    }

    @Override
    public final BasePresenter createPresenter() {
        // initData casts getPresenter() back to this type, so the two must stay in step.
        return new SubscribeDataPresenter(this);
    }

    // Binds the layout's views, failing with the id of the first one that is missing.
    @Override
    public final View createView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // The layout is inflated without attaching it to the parent; the fragment attaches the
        // returned view itself.
        View view = layoutInflater.inflate(R.layout.fragment_renewal_form_view, viewGroup, false);
        // id is overwritten before each lookup so that, when the chain breaks, it holds the id
        // whose lookup returned null.
        int id = 2131362322;
        ConstraintLayout constraintLayout1 = (ConstraintLayout) ViewFinder.find(2131362322, view);
        if (constraintLayout1 != null) {
            id = 2131362339;
            ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewFinder.find(2131362339, view);
            if (constraintLayout2 != null) {
                id = 2131362341;
                ConstraintLayout constraintLayout3 = (ConstraintLayout) ViewFinder.find(2131362341, view);
                if (constraintLayout3 != null) {
                    id = 2131362854;
                    ImageView imageView1 = (ImageView) ViewFinder.find(2131362854, view);
                    if (imageView1 != null) {
                        id = 2131362856;
                        ImageView imageView2 = (ImageView) ViewFinder.find(2131362856, view);
                        if (imageView2 != null) {
                            id = 2131363032;
                            ImageView imageView3 = (ImageView) ViewFinder.find(2131363032, view);
                            if (imageView3 != null) {
                                id = 2131363116;
                                LinearLayout linearLayout = (LinearLayout) ViewFinder.find(2131363116, view);
                                if (linearLayout != null) {
                                    id = 2131364045;
                                    TextView textView1 = (TextView) ViewFinder.find(2131364045, view);
                                    if (textView1 != null) {
                                        id = 2131364187;
                                        TextView textView2 = (TextView) ViewFinder.find(2131364187, view);
                                        if (textView2 != null) {
                                            id = 2131364291;
                                            TextView textView3 = (TextView) ViewFinder.find(2131364291, view);
                                            if (textView3 != null) {
                                                id = 2131364306;
                                                TextView textView4 = (TextView) ViewFinder.find(2131364306, view);
                                                if (textView4 != null) {
                                                    id = 2131364494;
                                                    TextView textView5 = (TextView) ViewFinder.find(2131364494, view);
                                                    if (textView5 != null) {
                                                        id = 2131364495;
                                                        TextView textView6 = (TextView) ViewFinder.find(2131364495, view);
                                                        if (textView6 != null) {
                                                            id = 2131364554;
                                                            TextView textView7 = (TextView) ViewFinder.find(2131364554, view);
                                                            if (textView7 != null) {
                                                                id = 2131364599;
                                                                TextView textView8 = (TextView) ViewFinder.find(2131364599, view);
                                                                if (textView8 != null) {
                                                                    // Reached only when all fifteen lookups succeed; the
                                                                    // root itself must be a ConstraintLayout or this
                                                                    // cast throws.
                                                                    binding = new EditorFormBinding((ConstraintLayout) view,
                                                                            constraintLayout1, constraintLayout2, constraintLayout3,
                                                                            imageView1, imageView2, imageView3, linearLayout,
                                                                            textView1, textView2, textView3, textView4,
                                                                            textView5, textView6, textView7, textView8);
                                                                    return view;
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
        // getResourceName turns the numeric id into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(
                view.getResources().getResourceName(id)));
    }

    @Override
    public final void initData() {
        // The loading indicator stays up until a result callback calls hideLoading.
        showLoading();
        SubscribeDataPresenter presenter = (SubscribeDataPresenter) getPresenter();
        AppContext.getCurrentActivity();
        // The attribution parameter is sent with a fixed app key, and SubscribeDataCallback hands
        // the response to the presenter's subscribeView.
        String subscribeDataParam = AttributionHelper.getAcsParam();
        presenter.subscribeObservable(DataService.getInstanceSingleDebug().getSubscribeData("quatetor", subscribeDataParam), new SubscribeDataCallback(
                presenter, presenter.subscribeView));
    }

    @Override
    public final void initListener() {
    }

    @Override
    public final void initViews() {
        activity = (RenewalUnsubscribeActivityV2) new WeakReference(fragmentActivity).get();
        ((TextView) binding.bottomView).setOnClickListener(this);
        ImageView animationView = (ImageView) binding.anchorView;
        // Target, repeat count and interpolator must all be set before startAnimation(0). The
        // linear interpolator keeps each 1000 ms, 0 to 360 degree turn at even speed.
        ViewAnimatorHelper viewAnimatorHelper = new ViewAnimatorHelper();
        viewAnimatorHelper.init(fragmentActivity);
        viewAnimatorHelper.target = animationView;
        viewAnimatorHelper.repeatCount = -1;
        viewAnimatorHelper.addRotationAnimator(1000, 0.0f, 360.0f);
        viewAnimatorHelper.interpolator = new LinearInterpolator();
        viewAnimatorHelper.startAnimation(0);
    }

    /**
     * Sets the flag before posting the follow-up UI work, so any later click sees renewed as true.
     */
    public final void markRenewed() {
        renewed = true;
        fragmentActivity.runOnUiThread(new TaskDispatchRunnable(8, this));
    }

    @Override
    public final void onClick(View view) {
        // Only the bottom button is handled. The branches are checked in the order subscribed,
        // canRefund, renewed, so at most one acts per click, and nothing happens if none is set.
        if (view == (TextView) binding.bottomView) {
            if (subscribed) {
                PopReminder popup = new PopReminder(fragmentActivity);
                popup.confirmButton.setText("确定取消");
                popup.cancelButton.setText("我再想想");
                // Confirmation for cancelling auto-renewal: the two button listeners each receive
                // the popup along with action codes 2 and 3.
                popup.showTwoButtons("您确定要取消自动续费功能", new ActionClickListener(this, 2, popup), new ReminderConfirmListener(this, 3, popup));
                popup.showPopupWindow();
            } else if (canRefund) {
                PopFreeUpdateVip popup2 = new PopFreeUpdateVip(activity);
                // Requires subscribeSet from a successful onSubscribeDataResult. subscribeWeek
                // becomes the popup's day count, which picks the upgrade label below.
                int subscribeWeek = subscribeSet.subscribeWeek;
                popup2.daysRemaining = subscribeWeek;
                float partRefundAmount = subscribeSet.partRefundAmount;
                float currentSubscribeAmount = subscribeSet.currentSubscribeAmount;
                popup2.messageText.setText(popup2.activity.getString(R.string.s20250708120529_928,
                        String.valueOf(currentSubscribeAmount),
                        Integer.valueOf(subscribeWeek),
                        String.valueOf(subscribeSet.subscribeAmount)));
                // A count above 1 gives the partial-refund label, so subscribeWeek 3 shows
                // partRefundAmount. A count of 1, 0 or below falls to the full subscribeAmount
                // label plus a second line, and each case logs its own show event.
                if (popup2.daysRemaining > 1) {
                    popup2.upgradeButton.setText(popup2.activity.getString(R.string.s20250623102931_13, String.valueOf(partRefundAmount)));
                    UserManage.reportLogWithParam(popup2.activity, "pay_above_one_week_show", "");
                } else {
                    String text = popup2.activity.getString(R.string.s20250623155956_621, String.valueOf(subscribeSet.subscribeAmount)).concat("\n").concat(popup2.activity.getString(R.string.s20250611171405_667));
                    popup2.upgradeButton.setText(text);
                    UserManage.reportLogWithParam(popup2.activity, "pay_one_week_show", "");
                }
                // Shows foreverVipPrice, which onGoodResult fills in once goods have loaded.
                popup2.renewalButton.setText(popup2.activity.getString(R.string.s20250623104211_52, String.valueOf(subscribeSet.foreverVipPrice)));
                // The day count is stored on the upgrade button as a boxed Integer tag.
                popup2.upgradeButton.setTag(Integer.valueOf(popup2.daysRemaining));
                popup2.callback = new FreeUpdateCallback(this);
                popup2.showPopupWindow();
            } else if (renewed) {
                // When neither case above applies and renewal has been marked, the button only
                // refreshes the user state.
                ActionRouter.getInstance().updateUserState();
            }
        }
    }

    @Override
    public final void onGoodResult(List<GoodsEntity> goodsList, PayChannelConfig payChannelConfig, String msg, int code) {
        // Code 0 leaves the price untouched.
        if (code == 0) {
            return;
        }
        // Only the first entry with periodType 4 is used; if none matches, the forever price keeps
        // its previous value.
        for (int index = 0; index < goodsList.size(); index++) {
            GoodsEntity entity = goodsList.get(index);
            if (entity.periodType == 4) {
                subscribeSet.foreverVipPrice = entity.price;
                break;
            }
        }
    }

    @Override
    public final void onRenewalResult(String msg, int code, boolean skipPopup) {
        hideLoading();
        // Failure (code 0) is reported, shown as a toast and still marked as renewed. Any other
        // code records the renewal in preferences and, unless skipPopup is set, shows the
        // forever-VIP popup.
        if (code == 0) {
            UserManage.reportRequestFailure("renewal", msg);
            Toast.makeText(fragmentActivity, msg, Toast.LENGTH_SHORT).show();
            markRenewed();
            return;
        }
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        SpConfig.getPrefs().edit().putBoolean("is_renewal", true).apply();
        if (!skipPopup) {
            new PopAlreadyForeverVip(activity).showPopupWindow();
        }
    }

    @Override
    public final void onSubscribeDataResult(
            int code,
            QuateTorSubscribeSetEntity entity,
            String msg
    ) {
        hideLoading();
        // Code 0 and the network-error code both go to the failure runnable with the message and
        // are logged; subscribeSet and the flags keep their old values.
        if (code == 0 || code == ResultCode.NetworkError.code) {
            fragmentActivity.runOnUiThread(new CaseDispatchUiRunnable(msg, code, 4, this));
            UserManage.reportLogWithParam(fragmentActivity, "subscribe_data", "&msg=" + msg);
            return;
        }
        subscribeSet = entity;
        // Flags are set before the updater is posted because its run() reads them to choose the
        // next step.
        this.subscribed = entity.subscribeState == 1;
        this.canRefund = entity.canRefund == 1;
        String expiresTime = entity.expiresTime;
        // Absolute value, so a remainDay of -5 is shown as 5.
        int remainDays = Math.abs(entity.remainDay);
        float subscribeAmount = entity.subscribeAmount;
        float canRefundAmount = entity.canRefundAmount;
        // The values are passed in as a snapshot rather than read from the entity later.
        fragmentActivity.runOnUiThread(new SubscribeInfoUpdater(this, expiresTime, remainDays, subscribeAmount, canRefundAmount));
    }

    @Override
    public final void onUnSubscribeResult(String msg, int code) {
        hideLoading();
        // On failure the subscription state is left as it is, and the message is shown through a
        // UI runnable.
        if (code == 0) {
            UserManage.reportRequestFailure("unsignagreement", msg);
            fragmentActivity.runOnUiThread(new UiTaskRunnable(this, 20, msg));
            return;
        }
        // After a successful unsubscribe, the next bottom-button click skips the cancel popup and
        // falls through to the refund or renewed branch.
        subscribed = false;
        fragmentActivity.runOnUiThread(new DispatchRunnable2(13, this));
    }
}
