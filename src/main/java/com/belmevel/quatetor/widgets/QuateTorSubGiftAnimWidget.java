/*
 * Plays a one-shot gift reveal over an overlay and then brings in a subscription popup.
 * playGiftAnimation first resets every view it animates. It then chains three stages through end
 * callbacks: the gift root scales and fades in, the rotate image tilts, and the popup layout flies
 * into place, with GiftAnimEndListener attached to that last stage. In parallel, a glow image
 * spins and then fades, a task is posted to the main-thread handler 1.4 seconds later, and the
 * message text is filled in. All views come from inflateAndBind, which the constructor runs before
 * anything else touches binding.
 */
package com.belmevel.quatetor.widgets;

import app.guide.AiFuncUtils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.anim.AnimationListenerAdapter;
import android.animation.AnimatorListenerAdapter;
import bindings.SubGiftAnimBinding;
import app.personalcenter.handlers.GiftAnimEndListener;
import app.time.DurationLogger;
import com.belmevel.quatetor.R;
import com.belmevel.quatetor.pop.PopPaySubscribeVip;
import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.quatetor.ui.fragments.TaskDispatchRunnable;
import com.yy.mobile.rollingtextview.RollingTextView;

/**
 * 礼物动画
 *
 * Handler – 用于延迟执行礼物特效的动画逻辑
 */
public class QuateTorSubGiftAnimWidget extends FrameLayout {

	public static final int DEFAULT_STATE = 0;

	public final Context context;
	public SubGiftAnimBinding binding;

	/**
	 * Bound to the main looper, so the delayed task posted by playGiftAnimation runs on the UI
	 * thread.
	 */
	public Handler handler;

	public PopPaySubscribeVip subPayPopup;
	public int giftCount;
	/** Feature id handed to the subscribe pop as its productType; 0 when none. */
	public int productType;
	public OnGiftAnimEndListener onGiftAnimEndListener;
	public OnSubPayPopDismissListener subPayPopDismissListener;

	public QuateTorSubGiftAnimWidget(Context context) {
		this(context, null);
	}

	public QuateTorSubGiftAnimWidget(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public QuateTorSubGiftAnimWidget(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		this.context = (Context) AiFuncUtils.weakContext(context);

		handler = new Handler(Looper.getMainLooper());

		// Must come before addView, because binding stays null until inflateAndBind assigns it.
		inflateAndBind();

		// The layout was inflated with attachToRoot false, so its root is only attached here.
		addView(binding.rootView);
	}

	/**
	 * 播放礼物动画
	 */
	public final void playGiftAnimation() {

		// 重置遮罩层、礼物动画、VIP弹窗的状态
		binding.overlayLayout.setVisibility(View.VISIBLE);
		// Visibility, alpha and translation are restored because an earlier run leaves these views
		// changed, and each replay has to start from the same state.
		binding.giftRoot.setVisibility(View.VISIBLE);

		binding.overlayLayout.setAlpha(1f);
		binding.giftRoot.setAlpha(1f);

		binding.popupLayout.setTranslationX(0f);
		binding.popupLayout.setTranslationY(0f);

		// The popup stays hidden until the rotation stage ends; that stage makes it visible just
		// before it flies in.
		binding.popupLayout.setVisibility(View.GONE);
		binding.countText.setVisibility(View.GONE);
		binding.sparkleImage.setVisibility(View.GONE);

		// Both views can still hold fill-after transforms from a previous run (the glow faded out,
		// the rotate image tilted), and these persist until cleared.
		binding.glowImage.clearAnimation();
		binding.rotateImage.clearAnimation();

		ObjectAnimator scaleXOn = ObjectAnimator.ofFloat(binding.giftRoot, "scaleX", 0f, 1f);
		ObjectAnimator scaleYOn = ObjectAnimator.ofFloat(binding.giftRoot, "scaleY", 0f, 1f);
		ObjectAnimator alphaOn = ObjectAnimator.ofFloat(binding.giftRoot, "alpha", 0f, 1f);
		AnimatorSet animatorSetOn = new AnimatorSet();
		// Each playTogether call adds its animator to the set without ordering it against the
		// others, so all three run at once over the shared 1200 ms.
		animatorSetOn.playTogether(scaleXOn);
		animatorSetOn.playTogether(scaleYOn);
		animatorSetOn.playTogether(alphaOn);
		animatorSetOn.setDuration(1200);
		animatorSetOn.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				//以自身右下角为中心旋转
				Animation rotation = new RotateAnimation(0, 10, Animation.RELATIVE_TO_SELF, 1f,
						Animation.RELATIVE_TO_SELF, 1f);
				// fillAfter keeps the 10-degree tilt once the 400 ms run ends, until the next
				// playGiftAnimation clears it.
				rotation.setDuration(400);
				rotation.setFillAfter(true);
				rotation.setAnimationListener(new AnimationListenerAdapter() {
					@Override
					public void onAnimationEnd(Animation animation) {
						// 礼物动画结束后，展示VIP弹窗
						View vipView = binding.popupLayout;
						// Translation values are pixels: the popup starts 100 px left and 337 px
						// above its laid-out spot at zero scale, and comes to rest at full size
						// after 500 ms.
						ObjectAnimator translationXEndGift = ObjectAnimator.ofFloat(vipView, "translationX", -100, 0);
						ObjectAnimator translationYEndGift = ObjectAnimator.ofFloat(vipView, "translationY", -337, 0);
						ObjectAnimator scaleXEndGift = ObjectAnimator.ofFloat(vipView, "scaleX", 0f, 1f);
						ObjectAnimator scaleYEndGift = ObjectAnimator.ofFloat(vipView, "scaleY", 0f, 1f);
						AnimatorSet animatorSetEndGift = new AnimatorSet();
						animatorSetEndGift.playTogether(translationXEndGift);
						animatorSetEndGift.playTogether(translationYEndGift);
						animatorSetEndGift.playTogether(scaleXEndGift);
						animatorSetEndGift.playTogether(scaleYEndGift);
						animatorSetEndGift.setDuration(500);
						// This listener receives the widget itself and closes the chain that
						// animatorSetOn started.
						animatorSetEndGift.addListener(new GiftAnimEndListener(QuateTorSubGiftAnimWidget.this));
						// Shown only now, after being set GONE at the start of playGiftAnimation.
						vipView.setVisibility(View.VISIBLE);
						animatorSetEndGift.start();
					}
				});
				binding.rotateImage.startAnimation(rotation);
			}
		});
		animatorSetOn.start();

		//延迟一定时间执行动画
		handler.postDelayed(new TaskDispatchRunnable(10, this), 1400);

		// The duration text fills the gift_msg format string and is set at once, while the gift is
		// still scaling in.
		final String str = DurationLogger.getDurationText();
		binding.messageText.setText(context.getString(R.string.gift_msg, str));

		// 礼物动画内容--光晕
		Animation glowAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		// A linear interpolator keeps the glow turning at a constant 180 degrees per second (360
		// degrees over 2000 ms).
		glowAnimation.setInterpolator(new LinearInterpolator());
		glowAnimation.setDuration(2000);
		// A repeat count of 1 would play the rotation twice, but the repeat callback below
		// replaces it with a fade as the first pass ends, so the glow turns once and then fades
		// out over 300 ms.
		glowAnimation.setRepeatCount(1);
		glowAnimation.setAnimationListener(new AnimationListenerAdapter() {
			/*
			 * 在前一次播放结束时执行动画
			 */
			@Override
			public void onAnimationRepeat(Animation animation) {
				Animation fadeAnimation = new AlphaAnimation(1.0f, 0.0f);
				fadeAnimation.setDuration(300);
				// fillAfter holds alpha at 0, so the glow stays hidden until the next
				// playGiftAnimation clears it.
				fadeAnimation.setFillAfter(true);
				binding.glowImage.startAnimation(fadeAnimation);
			}
		});
		binding.glowImage.startAnimation(glowAnimation);
	}

	/**
	 * Takes a color value, not a resource id, and applies it straight to the overlay background.
	 */
	public void setAnimBackgroundColor(int colorR) {
		binding.overlayLayout.setBackgroundColor(colorR);
	}

	public void setOnGiftAnimEndListener(OnGiftAnimEndListener listener) {
		onGiftAnimEndListener = listener;
	}

	public void setOnSubPayPopDismissListener(OnSubPayPopDismissListener listener) {
		subPayPopDismissListener = listener;
	}



	/**
	 * Finds each required child of ai_box_sub_gift_anim in turn and builds the binding only when
	 * all of them are present.
	 */
	private void inflateAndBind() {
		LayoutInflater layoutInflater = LayoutInflater.from(context);

		View viewRoot = layoutInflater.inflate(R.layout.ai_box_sub_gift_anim, this, false);

		int id;

		id = R.id.gift_root;
		ConstraintLayout giftRoot = ViewFinder.findRequiredView(id, viewRoot);
		if (giftRoot != null) {

			// The inflated root serves as the overlay and is passed twice to the binding, as both
			// the root view and overlayLayout.
			FrameLayout overlayLayout = (FrameLayout) viewRoot;

			id = R.id.popup_layout;
			ConstraintLayout subPayFinishGiftLayout = ViewFinder.findRequiredView(id, viewRoot);
			if (subPayFinishGiftLayout != null) {

				id = R.id.rotate_image;
				ImageView rotateImage = ViewFinder.findRequiredView(id, viewRoot);
				if (rotateImage != null) {

					id = R.id.glow_image;
					ImageView glowImage = ViewFinder.findRequiredView(id, viewRoot);
					if (glowImage != null) {

						id = R.id.sparkle_image;
						ImageView sparkleImage = ViewFinder.findRequiredView(id, viewRoot);
						if (sparkleImage != null) {

							id = R.id.pulse_image;
							ImageView pulseImage = ViewFinder.findRequiredView(id, viewRoot);
							if (pulseImage != null) {

								id = R.id.star_image;
								ImageView starImage = ViewFinder.findRequiredView(id, viewRoot);
								if (starImage != null) {

									id = R.id.message_text;
									TextView messageText = ViewFinder.findRequiredView(id, viewRoot);
									if (messageText != null) {

										id = R.id.fc_ii_ids_g3rtz;
										RollingTextView rollingText = ViewFinder.findRequiredView(id, viewRoot);
										if (rollingText != null) {

											id = R.id.count_text;
											TextView countText = ViewFinder.findRequiredView(id, viewRoot);
											if (countText != null) {

												id = R.id.sub_text;
												TextView subText = ViewFinder.findRequiredView(id, viewRoot);
												if (subText != null) {
													binding = new SubGiftAnimBinding((FrameLayout) viewRoot, giftRoot,
															overlayLayout, subPayFinishGiftLayout, rotateImage,
															glowImage, sparkleImage, pulseImage, starImage,
															messageText, rollingText, countText, subText);
													// Returning here skips the throw below; any lookup
													// that yields null falls through to it instead.
													return;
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

		// id still holds the last ID tried, so the message names the first view that was not
		// found.
		String name = viewRoot.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(name));
	}

	public interface OnGiftAnimEndListener {
	}

	public interface OnSubPayPopDismissListener {
	}
}
