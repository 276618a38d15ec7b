/*
 * App-rating prompt with a looping Lottie animation and the launcher icon as its logo. Outside
 * taps do not dismiss it. Each path logs an event through UserManage.reportLog: showing logs
 * "show", the go button logs "go", and the later button or a back press logs "cancel". Each event
 * name is built as prefix plus userTag plus "_comment", so a userTag of "vip" turns the go event
 * into "govip_comment".
 */
package com.belmevel.baselib.pop;

import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.AlphaConfig;

import android.animation.Animator;
import android.app.Application;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.belmevel.baselib.R;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.CommentManager;
import com.belmevel.baselib.utils.ImageLoader;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.baselib.utils.SpConfig;

import app.text.TextBuilder;

import java.lang.ref.WeakReference;


import razerdp.basepopup.BasePopupWindow;

public class PopOppoCommentReminder extends BasePopupWindow implements View.OnClickListener {
   public final CommentManager statsHelper;
   public ImageView logoView;
   public TextView goView;
   public TextView contentView;
   public LottieAnimationView animationView;
   public TextView laterView;
   /**
    * Inserted between the event prefix and "_comment"; the constructor sets it to an empty string.
    */
   public String userTag;

   public PopOppoCommentReminder(Application application) {
      super(application);
      setContentView(R.layout.pop_oppo_comment_reminder);
      Context context = (Context)new WeakReference<>(application).get();
      this.statsHelper = CommentManager.getInstance();
      SpConfig.getInstance();
      this.setBackPressEnable(false);
      this.setOutSideDismiss(false);
      this.userTag = "";
   }

   /**
    * Logs the cancel event, then hands the key to the base handling and returns its result
    * unchanged.
    */
   @Override
   public final boolean onBackPressed() {
      UserManage.reportLog(getContext(), TextBuilder.create("cancel").append(this.userTag).append("_comment").toString());
      return super.onBackPressed();
   }

   /**
    * Show and dismiss use alpha-only animators, a fade in and a fade out.
    */
   @Override
   public final Animator onCreateShowAnimator() {
      AnimationHelper.AnimatorBuilder builder = new AnimationHelper.AnimatorBuilder();
      builder.withAlpha(AlphaConfig.IN);
      return builder.toShow();
   }

   @Override
   public final Animator onCreateDismissAnimator() {
      AnimationHelper.AnimatorBuilder builder = new AnimationHelper.AnimatorBuilder();
      builder.withAlpha(AlphaConfig.OUT);
      return builder.toDismiss();
   }

   @Override
   public final void onClick(View view) {
      // dismiss() runs for every click, before the network check. With no network only a toast follows,
      // and no go event is logged.
      this.dismiss();
      if (view == this.goView) {
         if (!NetworkUtils.isNetworkAvailable(getContext())) {
            Toast.makeText(getContext(), "无法连接到网络", Toast.LENGTH_SHORT).show();
            return;
         }

         // The market opens before the log call, so the go event is recorded only if openAppMarket
         // returns without throwing.
         CommentManager.openAppMarket();
         UserManage.reportLog(getContext(), TextBuilder.create("go").append(this.userTag).append("_comment").toString());
      } else if (view == this.laterView) {
         UserManage.reportLog(getContext(), TextBuilder.create("cancel").append(this.userTag).append("_comment").toString());
      }

   }

   @Override
   public final void onViewCreated(View view) {
      this.logoView = (ImageView)view.findViewById(R.id.img_logo);
      this.goView = (TextView)view.findViewById(R.id.tv_go_comment);
      this.contentView = (TextView)view.findViewById(R.id.tv_content);
      this.animationView = (LottieAnimationView)view.findViewById(R.id.lottie_comment);
      this.laterView = (TextView)view.findViewById(R.id.tv_after_moment);
      this.goView.setOnClickListener(this);
      this.laterView.setOnClickListener(this);
      LottieAnimationView animationView = this.animationView;
      Context context = getContext();
      // The asset name comes from the format string filled with "comment"; with no Context it is
      // null.
      String animationName = context != null ? context.getString(R.string.format_lottie_name_anim_json, "comment") : null;
      if (animationView != null) {
         animationView.setAnimation(animationName);
      }

      if (animationView != null) {
         // A repeat count of -1 makes Lottie loop the animation without end.
         animationView.setRepeatCount(-1);
      }

      // A layout without the lottie view ends here in NullPointerException, before playback or
      // logo loading.
      if (animationView == null) {
         throw new NullPointerException("请调用 lottie(LottieAnimationView) 以配置您的 LottieAnimationView");
      }

      animationView.playAnimation();
      // The logo is the launcher mipmap, centre-cropped into logoView.
      ImageLoader.loadCenterCroppedImage(getContext(), this.logoView, R.mipmap.ic_quatetor_launcher);
   }

   @Override
   public final void showPopupWindow() {
      super.showPopupWindow();
      // The show event is logged after the base showPopupWindow() has run.
      UserManage.reportLog(getContext(), TextBuilder.create("show").append(this.userTag).append("_comment").toString());
   }
}
