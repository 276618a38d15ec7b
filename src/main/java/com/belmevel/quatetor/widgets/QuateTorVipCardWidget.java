/*
 * Shows a user's VIP card: a membership type label, remaining days and points, two spinning icons,
 * and a tips button that opens a points popup. The constructor binds the child views into fields
 * through inflateAndBind. onFinishInflate then hides days and points and starts the icons
 * spinning. setVipInfo later decides which views show, based on UserManage.isVip() and the user's
 * vipType. onClick is registered only on the tips button, which creates its popup once and reuses
 * it.
 */
package com.belmevel.quatetor.widgets;

import app.guide.AiFuncUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import bindings.VipCardBinding;
import com.belmevel.quatetor.R;
import com.belmevel.quatetor.pop.PopVipPointsTips;
import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.baselib.entities.UserInfoEntity;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.ViewAnimatorHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

public class QuateTorVipCardWidget extends FrameLayout implements View.OnClickListener {

	public final Context context;
	public VipCardBinding binding;

	public TextView vipTypeText;
	public TextView vipLabelText;
	public TextView daysText;
	public TextView pointsText;
	public ImageView animatedIconLeft;
	public ImageView animatedIconRight;
	public ImageView tipsButton;
	public Group vipGroup;

	public PopVipPointsTips vipPointsTipsPopup;

	public QuateTorVipCardWidget(Context context) {
		this(context, null);
	}

	public QuateTorVipCardWidget(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public QuateTorVipCardWidget(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		this.context = (Context) AiFuncUtils.weakContext(context);

		// Assigns the view fields that every other method uses, so it has to finish before
		// onFinishInflate or setVipInfo runs.
		inflateAndBind();

		addView(binding.rootView);
	}

	@Override
	public final void onClick(View v) {
		if (v == tipsButton) {
			// Created on the first tap and kept, so later taps show the same popup instance.
			if (vipPointsTipsPopup == null) {
				vipPointsTipsPopup = new PopVipPointsTips(context);
			}
			vipPointsTipsPopup.show(tipsButton);
		}
	}

	@Override
	public final void onFinishInflate() {
		// The framework calls this after inflating the card from XML, by which point the fields
		// set in the constructor are already in place.
		super.onFinishInflate();

		// 控件初始化
		daysText.setVisibility(View.GONE);
		pointsText.setVisibility(View.GONE);

		// 两个图标无限循环旋转
		ViewAnimatorHelper leftAnimator = new ViewAnimatorHelper();
		leftAnimator.init(context);
		leftAnimator.target = animatedIconLeft;
		// -1 repeats without end; 360 degrees per 1000 ms with a linear interpolator gives a
		// steady spin.
		leftAnimator.repeatCount = -1;
		leftAnimator.addRotationAnimator(1000, 0f, 360f);
		leftAnimator.interpolator = new LinearInterpolator();
		leftAnimator.startAnimation(0);

		ViewAnimatorHelper rightAnimator = new ViewAnimatorHelper();
		rightAnimator.init(context);
		rightAnimator.target = animatedIconRight;
		rightAnimator.repeatCount = -1;
		rightAnimator.addRotationAnimator(1000, 0f, 360f);
		rightAnimator.interpolator = new LinearInterpolator();
		rightAnimator.startAnimation(0);
	}

	/**
	 * 设置用户信息
	 */
	public void setVipInfo(UserInfoEntity user) {
		// VIP status comes from UserManage, not from the user entity; only type, points and expiry
		// are read from user.
		boolean isVip = UserManage.isVip();
		int vipType = user.vipType;
		int pint = user.points;
		String vipExpireDate = user.getVipExpireTime();

		// Stays 0 if parsing fails, which sends the days count below to 0.
		long endTime = 0;
		// The expiry must match yyyy-MM-dd HH:mm:ss; any exception from parsing is printed and
		// otherwise ignored.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date date = formatter.parse(vipExpireDate);
			endTime = date.getTime();
		} catch (Exception ignore) {
			ignore.printStackTrace();
		}
		long startTime = System.currentTimeMillis();

		String days;
		if (endTime > startTime) {
			// Whole days left, rounded down, plus one: for 36 hours remaining, 129,600,000 ms
			// gives 36 hours, then 1 day, then 2.
			days = String.valueOf((((endTime - startTime) / 1000) / 60) / 60 / 24 + 1);
			boolean isNew = UserManage.hasNewUser();
			if (vipType == 1 && isNew) {//新用户的周会员减去4天
				// Example: 5 days left becomes 1, while 3 days left becomes -1, which the check
				// below turns into 0.
				int d = Integer.parseInt(days);
				d -= 4;
				days = String.valueOf(d);
			}
		} else {
			days = String.valueOf(0);
		}
		// Clamps negative results from the adjustment, so the days shown are never below 0.
		if (Integer.parseInt(days) <= 0) {
			days = String.valueOf(0);
		}
		daysText.setText(days);
		pointsText.setText(String.valueOf(pint));


		// Type 5 shows only points and the vip group. Other VIP types restore the standard layout
		// and set a type label. Non-VIP users get the standard layout with the type label hidden.
		if (isVip) {
			if (vipType == 5) {
				vipTypeText.setVisibility(GONE);
				daysText.setVisibility(GONE);
				vipLabelText.setVisibility(GONE);
				animatedIconLeft.setVisibility(GONE);
				animatedIconRight.setVisibility(GONE);

				pointsText.setVisibility(VISIBLE);
				vipGroup.setVisibility(VISIBLE);
			} else {
				resetViews();
				// Codes 4, 3, 2 and 1 map to year, quarter, month and week labels; any other code
				// keeps whatever label text was already set.
				if (vipType == 4) {
					vipTypeText.setText("年会员");
				} else if (vipType == 3) {
					vipTypeText.setText("季会员");
				} else if (vipType == 2) {
					vipTypeText.setText("月会员");
				} else if (vipType == 1) {
					vipTypeText.setText("周会员");
				}
			}

		} else {
			resetViews();
			vipTypeText.setVisibility(GONE);
		}
	}

	/**
	 * Restores the layout used for every case except type 5: the text views are visible, and the
	 * spinning icons and vip group are hidden.
	 */
	public final void resetViews() {
		daysText.setVisibility(VISIBLE);
		vipLabelText.setVisibility(VISIBLE);
		pointsText.setVisibility(VISIBLE);
		animatedIconLeft.setVisibility(View.GONE);
		animatedIconRight.setVisibility(View.GONE);
		vipTypeText.setVisibility(VISIBLE);
		vipGroup.setVisibility(View.GONE);
	}

	/**
	 * Looks up each required child of ai_box_vip_card in turn and binds only when all of them
	 * exist.
	 */
	private void inflateAndBind() {
		LayoutInflater layoutInflater = LayoutInflater.from(context);

		View viewRoot = layoutInflater.inflate(R.layout.ai_box_vip_card, this, false);

		int id;

		id = R.id.vip_group;
		Group vipGroup = ViewFinder.findRequiredView(id, viewRoot);
		if (vipGroup != null) {

			id = 2131362740;
			ImageView cardImage = ViewFinder.findRequiredView(id, viewRoot);
			if (cardImage != null) {

				id = 2131362838;
				ImageView animatedIconLeft = ViewFinder.findRequiredView(id, viewRoot);
				if (animatedIconLeft != null) {

					id = 2131362840;
					ImageView animatedIconRight = ViewFinder.findRequiredView(id, viewRoot);
					if (animatedIconRight != null) {

						id = 2131362905;
						ImageView tipsButton = ViewFinder.findRequiredView(id, viewRoot);
						if (tipsButton != null) {

							id = 2131364199;
							TextView titleText = ViewFinder.findRequiredView(id, viewRoot);
							if (titleText != null) {

								id = 2131364200;
								// This view and the one checked last only have to exist; neither
								// is kept.
								if ((TextView) ViewFinder.findRequiredView(id, viewRoot) != null) {

									id = 2131364291;
									TextView daysText = ViewFinder.findRequiredView(id, viewRoot);
									if (daysText != null) {

										id = 2131364292;
										TextView vipLabelText = ViewFinder.findRequiredView(id, viewRoot);
										if (vipLabelText != null) {

											id = 2131364295;
											TextView pointsText = ViewFinder.findRequiredView(id, viewRoot);
											if (pointsText != null) {

												id = 2131364296;
												TextView descText = ViewFinder.findRequiredView(id, viewRoot);
												if (descText != null) {

													id = 2131364648;
													TextView vipTypeText = ViewFinder.findRequiredView(id, viewRoot);
													if (vipTypeText != null) {

														id = 2131364786;
														if (ViewFinder.findRequiredView(id, viewRoot) != null) {
															// The root is cast to ConstraintLayout, so the
															// layout's top element must be one.
															binding = new VipCardBinding((ConstraintLayout) viewRoot,
																	vipGroup, cardImage, animatedIconLeft,
																	animatedIconRight, tipsButton, titleText, daysText,
																	vipLabelText, pointsText, descText, vipTypeText);
															this.vipGroup = vipGroup;
															this.vipTypeText = vipTypeText;
															this.vipLabelText = vipLabelText;
															this.daysText = daysText;
															this.animatedIconLeft = animatedIconLeft;
															this.pointsText = pointsText;
															this.tipsButton = tipsButton;
															this.animatedIconRight = animatedIconRight;

															// Registering here is what routes tips-button taps
															// to onClick.
															tipsButton.setOnClickListener(this);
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
			}
		}

		// id holds the last ID tried, so the message names the view that was missing.
		String name = viewRoot.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(name));
	}
}
