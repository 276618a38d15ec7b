/*
 * Shows a VIP purchase popup that slides up from the bottom, with a struck-through original price,
 * an agreement line carrying two link keywords, and a consent checkbox that only some users see.
 * onViewCreated binds the views, styles the texts and routes the close button, close text and pay
 * button to onClick. A pay tap records the visit and sets the front tag. It then pays at once, or,
 * for users whose getIsHuaweiOrAuditOrToutiao flag is true and who have not ticked the box, it
 * shakes the agreement row and asks through a protocol dialog first. Payment goes through the
 * static UserManage.payCallback, which must be a VipPayActivityV2 whenever it is set.
 */
package com.belmevel.quatetor.pop;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belmevel.quatetor.R;
import com.belmevel.quatetor.ui.VipPayActivityV2;
import com.belmevel.baselib.manager.UserBean;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.DialogHelper;
import com.belmevel.baselib.utils.SpUtils;
import com.belmevel.baselib.utils.SpanHighlighter;
import com.belmevel.baselib.utils.ActivityUtils;

import app.click.ClickGuard;
import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;
import app.lorrotor.TrackEvent;

public class PopTryVipCountDown extends BasePopupWindow implements View.OnClickListener {

    public ImageView closeButton;
    public TextView closeText;
    public CheckBox agreeCheckBox;
    public LinearLayout agreementLayout;
    public TextView agreementText;
    public TextView originalPriceText;
    public TextView payButton;
    /**
     * Singleton preference helper taken in onViewCreated; here it is used only to record a pay
     * click after payForeverGoods is called.
     */
    public SpUtils mSpUtils;

    public PopTryVipCountDown(Activity context) {
        super(context);
        setContentView(onCreateContentView());
    }

    public View onCreateContentView() {
        return createPopupById( R.layout.activity_popwindow_count_down);
    }

    @Override
    public void onViewCreated(View contentView) {
        mSpUtils = SpUtils.getInstance();
        //取消
        closeButton = contentView.findViewById(R.id.bt_close);
        originalPriceText = contentView.findViewById(R.id.tv_original_price);
        payButton = contentView.findViewById(R.id.bt_see);
        TextView textSaveToday = contentView.findViewById(R.id.text_save_today);
        TextView discountPriceText = contentView.findViewById(R.id.text_discount_price_vip);
        TextView freeVideoText = contentView.findViewById(R.id.text_free_see);
        agreementLayout = contentView.findViewById(R.id.ll_pay_agreement);
        // The checkbox and agreement text are looked up inside the agreement row rather than the
        // whole content view.
        agreeCheckBox = agreementLayout.findViewById(R.id.checkbox_vip_agreement);
        agreementText = agreementLayout.findViewById(R.id.text_vip_chga6);
        TextView priceText = contentView.findViewById(R.id.tv_vip_price);
        TextView payBtnText = contentView.findViewById(R.id.text_vip_doview1);
        closeText = contentView.findViewById(R.id.text_close);

        //原价加删除线
        String originalPrice = originalPriceText.getText().toString();
        SpannableString linethrough = new SpannableString(originalPrice);
        // The span runs from 0 to the string's length, so the whole price is struck; a 5-character
        // price is covered from 0 to 5.
        linethrough.setSpan(new StrikethroughSpan(), 0, originalPrice.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        originalPriceText.setText(linethrough);
        //设置文本高亮效果
        agreementText.setHighlightColor(getContext().getColor(R.color.transparent));
        boolean isHuaWeiToutiao = UserManage.getUserBean().getIsHuaweiOrAuditOrToutiao();
        // The checkbox is made visible only for flagged users; onClick checks the same flag, so
        // other users are never asked to tick it.
        if(isHuaWeiToutiao) {
            agreeCheckBox.setVisibility(View.VISIBLE);
        }

        //使用富文本实现带链接的文本 用户协议、VIP扣费协议
        String strAgreement = agreementText.getText().toString();
        // SpanHighlighter takes the layout's own agreement text, marks the two bracketed keywords,
        // gives each its own link and colors both white; all fields must be set before
        // showOnTarget writes the result into agreementText.
        SpanHighlighter progressUpdateTask = new SpanHighlighter();
        progressUpdateTask.context = getContext();
        progressUpdateTask.setText(strAgreement);
        progressUpdateTask.targetView = agreementText;
        progressUpdateTask.firstKeyword = "《用户协议》";
        progressUpdateTask.secondKeyword = "《VIP扣费协议》";
        progressUpdateTask.setClickSpans("https://agreement.example/AiUserAgreement?a=quatetor", "https://terms.example/vipAgreement?a=quatetor&p=1");
        progressUpdateTask.applyColorToBoth(getContext().getColor(R.color.white));
        progressUpdateTask.showOnTarget();

        closeButton.setOnClickListener(this);
        closeText.setOnClickListener(this);//关闭
        payButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickGuard judges too fast are dropped, so one press cannot open two dialogs
        // or start two payments.
        if (ClickGuard.isFastClick(v)) {
            return;
        }
        if(v == closeButton || v == closeText){
            dismiss();
        } else if (v ==payButton) {
            // Recording and the front tag run before the consent check, so they happen even if the
            // user then declines the dialog.
            ActivityUtils.record(getContext());
            UserBean userBean = UserManage.getUserBean();
            UserManage.setFrontTag(userBean.frontTag);
            if (userBean.getIsHuaweiOrAuditOrToutiao() && !agreeCheckBox.isChecked()) {
                // translationX runs from -10 to 10 px in 100 ms and repeats 3 more times, 400 ms
                // in all, and the row is left at +10.
                ObjectAnimator animator = ObjectAnimator.ofFloat(agreementLayout, "translationX", -10, 10);
                animator.setDuration(100);
                animator.setRepeatCount(3);
                animator.start();
                DialogHelper.showProtocolDialog(getContext(), isAgreement -> {
                    // The checkbox follows the dialog's answer, so after accepting, the next tap
                    // goes straight to the else branch.
                    agreeCheckBox.setChecked(isAgreement);
                    if (isAgreement) {
                        // With payCallback null nothing happens: no payment, report or record.
                        // When it is set, the cast throws ClassCastException unless it is a
                        // VipPayActivityV2.
                        if (UserManage.payCallback != null) {
                            ((VipPayActivityV2) UserManage.payCallback).payForeverGoods("");
                            UserManage.reportPayBehavior(TrackEvent.POP_CLICK_PAY.eventId);
                            mSpUtils.recordPayClick();
                        }
                    }
                });
            } else {
                // Same guarded payment as in the dialog callback, reached when the user is not
                // flagged or has already ticked the box.
                if (UserManage.payCallback != null) {
                    ((VipPayActivityV2) UserManage.payCallback).payForeverGoods("");
                    UserManage.reportPayBehavior(TrackEvent.POP_CLICK_PAY.eventId);
                    mSpUtils.recordPayClick();
                }
            }
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Always throws NullPointerException after dismissing
        throw new NullPointerException();
    }

    @Override
    public boolean onBackPressed() {
        dismiss();
        return true;
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Slides the popup in from the bottom; onCreateDismissAnimation slides it back out the
        // same way.
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.FROM_BOTTOM).toShow();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.TO_BOTTOM).toDismiss();
    }

}
