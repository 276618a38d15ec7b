/*
 * Packs a type code and three untyped slots into one Runnable, so a single class can be posted as
 * the job for several unrelated camera, media and UI callbacks. run casts first, second and third
 * to the types its branch expects, so whoever builds a task must store matching objects in the
 * matching order, or a ClassCastException is thrown when it runs. Types 0 to 6 have their own
 * branches, and any other value runs the default branch. Instances keep no state of their own
 * beyond the slots.
 */
package app.preview.callbacks;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import app.base.BaseRecyclerAdapter;
import app.lorrotor.AiTaskType;
import app.enhance.EnhanceHistoryAdapter;
import app.guide.AiFuncUtils;
import app.task.DownloadTask;
import app.ui.adapter.GoodsAdapter;
import app.ui.adapter.StoryBoardHistoryAdapter;
import app.time.DurationLogger;

import com.privatro.libaiperson.entities.DallaVoCharacterEntity;
import com.belmevel.quatetor.pop.PopCountLimitRemind;
import com.belmevel.quatetor.ui.VipPayActivity;
import com.belmevel.quatetor.ui.VipPayAlphaListener;
import com.belmevel.quatetor.ui.VipPayAnimatorListener;
import com.belmevel.quatetor.ui.fragments.InspirationFragment2;
import com.belmevel.quatetor.widgets.QuateTorGoodsWidgetV2TestB;
import com.belmevel.quatetor.widgets.QuateTorPayTypeContainerV2;
import com.belmevel.baselib.entities.GoodsEntity;
import com.belmevel.baselib.entities.PayChannelConfig;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.manager.VideoManager;
import com.belmevel.baselib.utils.ImageLoader;
import com.belmevel.baselib.widgets.AiComparisonImageView;

import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.Logger;

import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.DecoderReuseEvaluation;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;

import java.util.List;

import kotlin.jvm.internal.Ref;

// Runs one of several deferred UI actions, chosen by type.
public final class DeferredUiTask implements Runnable {
    /**
     * Selects the branch in run. Any value outside 0 to 6, negative ones included, runs the
     * default branch.
     */
    public final int type;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * The type is the last argument even though it is stored first. The slots are kept exactly as
     * given with no checks, so a wrong type or a null only surfaces when run reaches it.
     */
    public DeferredUiTask(Object obj, Object obj2, Object obj3, int i) {
        this.type = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                SurfaceRequestSlot impl = (SurfaceRequestSlot) this.first;
                SurfaceRequest request = (SurfaceRequest) this.second;
                Runnable listener = (Runnable) this.third;
                SurfaceRequestSlot surfaceCallback = impl;
                // The earlier request is cancelled before the lost-surface check, so it is dropped
                // on both paths.
                surfaceCallback.cancelPreviousRequest();
                // When the surface was lost, the request is refused at once and the listener told
                // that no surface is in use, instead of being stored.
                if (surfaceCallback.surfaceLost) {
                    // The flag is reset so only this one request is refused; unless the flag is
                    // set again, the next request takes the normal path.
                    surfaceCallback.surfaceLost = false;
                    request.willNotProvideSurface();
                    listener.run();
                } else {
                    surfaceCallback.request = request;
                    surfaceCallback.notInUseListener = listener;
                    surfaceCallback.targetSize = request.getResolution();
                    // surfaceProvided is reset before tryToComplete, so the new request starts out
                    // unserved.
                    surfaceCallback.surfaceProvided = false;
                    // When it cannot be served yet, the holder is resized to the request size (for
                    // example 1920x1080) and the request waits for the new surface.
                    if (!surfaceCallback.tryToComplete()) {
                        Logger.d("SurfaceViewImpl", "Wait for new Surface creation.");
                        surfaceCallback.surfaceView.getHolder().setFixedSize(request.getResolution().getWidth(), request.getResolution().getHeight());
                    }
                }
            }
            break;
            case 1: {
                AudioRendererEventListener.EventDispatcher holder = (AudioRendererEventListener.EventDispatcher) this.first;
                androidx.media3.common.Format media = (androidx.media3.common.Format) this.second;
                DecoderReuseEvaluation extra = (DecoderReuseEvaluation) this.third;
                int i = Util.SDK_INT;
                // getClass throws a NullPointerException for a null dispatcher, so that failure
                // happens here rather than inside inputFormatChanged.
                holder.getClass();
                holder.inputFormatChanged(media, extra);
            }
            break;
            case 2: {
                DallaVoCharacterEntity itemData = (DallaVoCharacterEntity) this.first;
                // Each checkNotNullParameter throws when its slot is null, and the message names
                // the captured variable.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(itemData, "$itemData");
                BaseRecyclerAdapter<?> adapter = (BaseRecyclerAdapter<?>) this.second;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(adapter, "this$0");
                ImageView imgCharFrame = (ImageView) this.third;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(imgCharFrame, "$imgCharFrame");
                // The frame is loaded on the thread that runs this task; only the view update is
                // sent to the main executor, and a null frame leaves the view untouched.
                Bitmap firstFrame = VideoManager.getInstance().loadFirstFrame(itemData.sourceUrl);
                if (firstFrame != null) {
                    ContextCompat.getMainExecutor(adapter.getContext()).execute(new DownloadTask(adapter, imgCharFrame, firstFrame, 2));
                }
            }
            break;
            case 3: {
                // The story-board adapter supplies the context, and true is passed as the cache
                // flag.
                ImageLoader.loadImageWithCacheFlag(((StoryBoardHistoryAdapter) this.first).getContext(), (ImageView) this.second, (Bitmap) this.third, true);
            }
            break;
            case 4: {
                VipPayActivity activity = (VipPayActivity) this.first;
                PayChannelConfig payChannelConfig = (PayChannelConfig) this.second;
                List<GoodsEntity> list = (List<GoodsEntity>) this.third;
                activity.payButton.setEnabled(true);
                activity.binding.goodsWidget.setOnGoodsSelectListener(activity);
                activity.binding.goodsWidget.setPayChannelConfig(payChannelConfig);
                QuateTorGoodsWidgetV2TestB aibBoxGoodsWidgeV2 = activity.binding.goodsWidget;
                boolean isSubscribe = activity.isSubscribe;
                aibBoxGoodsWidgeV2.getClass();
                // The first entry becomes the default selection, so the list must hold at least
                // one item; get(0) on an empty list throws IndexOutOfBoundsException.
                aibBoxGoodsWidgeV2.selectedGoods = list.get(0);
                boolean isNewUser = UserManage.hasNewUser();
                // Entries are checked in list order, so the last item with isAgreement 1 wins
                // pendingGoods and the last item with periodType 4 wins foreverGoods, and an
                // agreement item is never taken as foreverGoods. Example: [A(isAgreement 1),
                // B(periodType 4), C(isAgreement 1, periodType 4)] leaves pendingGoods C and
                // foreverGoods B.
                for (GoodsEntity goods : list) {
                    int isPending = (goods.isAgreement == 1) ? 1 : 0;
                    int isForever = goods.periodType == 4 ? 1 : 0;
                    if (isPending != 0) {
                        aibBoxGoodsWidgeV2.pendingGoods = goods;
                    } else if (isForever != 0) {
                        aibBoxGoodsWidgeV2.foreverGoods = goods;
                    }
                }
                // A new adapter replaces any earlier one on each run and is built with the
                // activity's subscribe flag.
                aibBoxGoodsWidgeV2.adapter = new GoodsAdapter(aibBoxGoodsWidgeV2.context, isSubscribe);
                // The tip text and agreementType are set only when an agreement item exists: 1 for
                // new users, 2 otherwise.
                if (aibBoxGoodsWidgeV2.pendingGoods != null) {
                    if (isNewUser) {
                        aibBoxGoodsWidgeV2.adapter.agreementType = 1;
                        aibBoxGoodsWidgeV2.agreementTipView.setText(aibBoxGoodsWidgeV2.context.getString(2131951816, String.valueOf(aibBoxGoodsWidgeV2.pendingGoods.price), String.valueOf(aibBoxGoodsWidgeV2.pendingGoods.oPrice)));
                    } else {
                        aibBoxGoodsWidgeV2.agreementTipView.setText(aibBoxGoodsWidgeV2.context.getString(2131951794, String.valueOf(aibBoxGoodsWidgeV2.pendingGoods.price)));
                        aibBoxGoodsWidgeV2.adapter.agreementType = 2;
                    }
                    // If the preselected first item is itself the agreement item, the pay-type
                    // choice is hidden and the pay type is fixed. Otherwise the type follows the
                    // checked box, with the first box winning if both are checked; if neither is
                    // checked, payType keeps its old value.
                    if (aibBoxGoodsWidgeV2.selectedGoods.isAgreement == 1) {
                        aibBoxGoodsWidgeV2.payTypeContainer.setVisibility(View.GONE);
                        aibBoxGoodsWidgeV2.agreementTipView.setVisibility(View.VISIBLE);
                        aibBoxGoodsWidgeV2.payTypeContainer.setPayType("ali");
                    } else {
                        aibBoxGoodsWidgeV2.agreementTipView.setVisibility(View.GONE);
                        aibBoxGoodsWidgeV2.payTypeContainer.setVisibility(View.VISIBLE);
                        QuateTorPayTypeContainerV2 payTypeContainer = aibBoxGoodsWidgeV2.payTypeContainer;
                        if (payTypeContainer.aliBox.isChecked()) {
                            payTypeContainer.payType = "ali";
                        } else if (payTypeContainer.wechatBox.isChecked()) {
                            payTypeContainer.payType = "wechat";
                        }
                    }
                }
                // The listener is cast to VipPayActivity; it was given this activity above, which
                // matches the cast.
                if (aibBoxGoodsWidgeV2.goodsSelectListener != null) {
                    ((VipPayActivity) aibBoxGoodsWidgeV2.goodsSelectListener).updateGoodsInfo(aibBoxGoodsWidgeV2.selectedGoods);
                }
                aibBoxGoodsWidgeV2.adapter.setData(list);
                aibBoxGoodsWidgeV2.recyclerView.setAdapter(aibBoxGoodsWidgeV2.adapter);
                AiFuncUtils.setLinearLayout(0, aibBoxGoodsWidgeV2.recyclerView);
                aibBoxGoodsWidgeV2.adapter.setOnItemClickListener2(aibBoxGoodsWidgeV2);
                // Subscribed users get no animation. When hadVipPageAnim is true, only the
                // pay-button pulse runs; otherwise the overlay is shown and the intro animations
                // start.
                if (!activity.isSubscribe) {
                    if (UserManage.getUserBean().hadVipPageAnim) {
                        activity.pulsePayButton();
                    } else {
                        activity.binding.animBackground.setVisibility(View.VISIBLE);
                        activity.binding.animContent.setVisibility(View.VISIBLE);
                        ObjectAnimator scaleX = ObjectAnimator.ofFloat(activity.binding.animContent, "scaleX", 0.0f, 1.0f);
                        ObjectAnimator scaleY = ObjectAnimator.ofFloat(activity.binding.animContent, "scaleY", 0.0f, 1.0f);
                        ObjectAnimator alpha = ObjectAnimator.ofFloat(activity.binding.animContent, "alpha", 0.0f, 1.0f);
                        AnimatorSet animatorSet = new AnimatorSet();
                        // Each playTogether call adds one animator with no ordering constraint, so
                        // all three run at once and share the 1200 ms duration set on the set.
                        animatorSet.playTogether(scaleX);
                        animatorSet.playTogether(scaleY);
                        animatorSet.playTogether(alpha);
                        animatorSet.setDuration(1200L);
                        animatorSet.addListener(new VipPayAnimatorListener(activity));
                        animatorSet.start();
                        // This post fires at 1400 ms from the start, 200 ms after the 1200 ms
                        // scale-in ends.
                        activity.mainHandler.postDelayed(new androidx.activity.j_2(26, activity), 1400L);
                        String duration = DurationLogger.getDurationText();
                        activity.binding.animTipText.setText(activity.getString(2131951844, duration));
                        // Both pivots are RELATIVE_TO_SELF at 0.5, so the view spins about its
                        // center. A repeat count of 1 gives two 2000 ms turns, 4000 ms in all.
                        RotateAnimation animation = new RotateAnimation(0.0f, 360.0f, 1, 0.5f, 1, 0.5f);
                        animation.setInterpolator(new LinearInterpolator());
                        animation.setDuration(2000L);
                        animation.setRepeatCount(1);
                        animation.setAnimationListener(new VipPayAlphaListener(activity));
                        activity.binding.rotateView.startAnimation(animation);
                    }
                }
                // The popup needs both a non-empty payPageTitle and a positive limit for pageFrom.
                // It is created once and then reused on later runs.
                if (!TextUtils.isEmpty(activity.payPageTitle)) {
                    if (UserManage.getFuncLimit(activity.pageFrom) > 0) {
                        if (activity.countLimitPopup == null) {
                            activity.countLimitPopup = new PopCountLimitRemind(activity);
                        }
                        activity.countLimitPopup.showPopupWindow();
                    }
                }
            }
            break;
            case 5: {
                // Both strings go to showNetworkRemind in slot order, together with the ReportTask
                // type.
                InspirationFragment2 fragment = (InspirationFragment2) this.first;
                String str = (String) this.second;
                String str2 = (String) this.third;
                int flag = InspirationFragment2.DEFAULT_CODE;
                fragment.showNetworkRemind(AiTaskType.ReportTask, str, str2);
            }
            break;
            case 6: {
                ImageView imageView = (ImageView) this.first;
                Ref.ObjectRef bitmapRef = (Ref.ObjectRef) this.second;
                // The third slot is read as AiComparisonImageView but is used only through its
                // View methods.
                View view = (AiComparisonImageView) this.third;
                int flag = AiComparisonImageView.MODE_NORMAL;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(imageView, "$imageView");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bitmapRef, "$bitmap");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "this$0");
                // The bitmap is read from the shared Ref when the task runs, not when it is built,
                // so whatever element holds at that moment is shown.
                imageView.setImageBitmap((Bitmap) bitmapRef.element);
                // requestLayout asks for a new measure and postInvalidate for a redraw, because
                // the new bitmap may differ in size from the old one.
                view.requestLayout();
                view.postInvalidate();
            }
            break;
            default: {
                // This branch also covers every type outside 0 to 6. The context is read from the
                // enhance history adapter's field rather than through a getter.
                ImageLoader.loadImageWithCacheFlag(((EnhanceHistoryAdapter) this.first).context, (ImageView) this.second, (Bitmap) this.third, true);
            }
            break;
        }
    }
}
