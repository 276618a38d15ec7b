/*
 * Shows the personal center: avatar, nickname or login prompt, VIP state and a function container
 * whose logout and delete-account clicks come back to this activity. inflateContentView builds the
 * binding, and initViews copies its views into fields through initBaseUI before choosing between
 * the VIP card and the activation widget; for non-VIP users it also reports funnel events.
 * onResume repeats that choice and, when the network is up, asks the UserInfoPresenter for user
 * info. The reply reaches onUserInfoResult, which either resets the view to its logged-out look or
 * stores refund fields and hands the info to a DispatchRunnable on the UI thread. A RESULT_OK
 * return for request 1000 can play the gift animation.
 */
package com.belmevel.quatetor.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.binding.PersonalCenterBinding;
import app.click.ClickGuard;
import dispatch.DispatchRunnable;

import com.belmevel.quatetor.R;
import com.belmevel.quatetor.widgets.QuateTorActiveVipStateWidget;
import com.belmevel.quatetor.widgets.QuateTorPersonalCenterFuncContainer;
import com.belmevel.quatetor.widgets.QuateTorSubGiftAnimWidget;
import com.belmevel.quatetor.widgets.QuateTorVipCardWidget;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.entities.UserInfoEntity;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.Contact;
import com.belmevel.baselib.presenters.UserInfoPresenter;
import com.belmevel.baselib.utils.FuncUsePermHelper;
import com.belmevel.baselib.utils.FunnelEventReporter;
import com.belmevel.baselib.utils.ImageLoader;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.baselib.utils.SpConfig;
import com.belmevel.baselib.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

public class PersonalCenterActivity extends BaseBindActivity implements Contact.UserInfoDataView, QuateTorPersonalCenterFuncContainer.OnLogoutClickListener, QuateTorPersonalCenterFuncContainer.OnDeleteAccountClickListener {
    public static final int DEFAULT_FLAG = 0;
    public QuateTorVipCardWidget vipCardWidget;
    public ImageView closeButton;
    public View loginArea;
    public ImageView avatarView;
    public TextView nicknameView;
    public TextView vipTipView;
    public ImageView vipIconView;
    public QuateTorPersonalCenterFuncContainer funcContainer;
    public QuateTorActiveVipStateWidget activeVipStateWidget;

    public Handler mainHandler;

    public PersonalCenterBinding binding;
    /**
     * Holds the FunnelEventReporter singleton, used in initViews to filter funnel ids before they
     * are reported.
     */
    public FunnelEventReporter purchaseManager;

    /**
     * Reads binding, so it must run after inflateContentView; it fills the view fields that
     * onClick, refreshUserView and onResume dereference.
     */
    private void initBaseUI() {
        // 沉浸式状态栏，透明
        StatusBarUtils.setStatusBarColor(this, Color.TRANSPARENT, false);
        mainHandler = new Handler(Looper.getMainLooper());
        purchaseManager = FunnelEventReporter.getInstance();
        closeButton = binding.closeButton;
        loginArea = binding.loginArea;
        avatarView = binding.avatarView;
        nicknameView = binding.nicknameView;
        vipTipView = binding.vipTipView;
        vipIconView = binding.vipIconView;
        activeVipStateWidget = binding.activeVipStateWidget;
        vipCardWidget = binding.vipCardWidget;
        funcContainer = binding.funcContainer;
        closeButton.setOnClickListener(this);
        nicknameView.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        // 退出按钮点击监听
        funcContainer.setOnLogoutClickListener(this);
        // 删除账号按钮点击监听
        funcContainer.setOnDeleteAccountClickListener(this);
    }


    @Override
    public final BasePresenter createPresenter() {
        // onResume casts getPresenter() to UserInfoPresenter, so this return type and that cast
        // must stay matched.
        return new UserInfoPresenter(this);
    }

    @Override
    public final View inflateContentView() {
        // Same lookup chain as the other screens; three lookups here only check that a view exists
        // and do not keep it in the binding.
        View view = getLayoutInflater().inflate(2131558519, null, false);
        int id = 2131361903;
        QuateTorSubGiftAnimWidget giftWidget = (QuateTorSubGiftAnimWidget) ViewFinder.findChildViewById(2131361903, view);
        if (giftWidget != null) {
            id = 2131361904;
            QuateTorActiveVipStateWidget stateWidget = (QuateTorActiveVipStateWidget) ViewFinder.findChildViewById(2131361904, view);
            if (stateWidget != null) {
                id = 2131361938;
                QuateTorVipCardWidget cardWidget = (QuateTorVipCardWidget) ViewFinder.findChildViewById(2131361938, view);
                if (cardWidget != null) {
                    id = 2131362885;
                    ImageView closeImage = (ImageView) ViewFinder.findChildViewById(2131362885, view);
                    if (closeImage != null) {
                        id = 2131363018;
                        ImageView avatarImage = (ImageView) ViewFinder.findChildViewById(2131363018, view);
                        if (avatarImage != null) {
                            id = 2131363033;
                            ImageView vipIconImage = (ImageView) ViewFinder.findChildViewById(2131363033, view);
                            if (vipIconImage != null) {
                                id = 2131363056;
                                QuateTorPersonalCenterFuncContainer container = (QuateTorPersonalCenterFuncContainer) ViewFinder.findChildViewById(2131363056,
                                        view);
                                if (container != null) {
                                    id = 2131363167;
                                    if ((LinearLayout) ViewFinder.findChildViewById(2131363167, view) != null) {
                                        id = 2131364144;
                                        if ((TextView) ViewFinder.findChildViewById(2131364144, view) != null) {
                                            id = 2131364187;
                                            TextView labelText = (TextView) ViewFinder.findChildViewById(2131364187, view);
                                            if (labelText != null) {
                                                id = 2131364619;
                                                TextView nicknameText = (TextView) ViewFinder.findChildViewById(2131364619, view);
                                                if (nicknameText != null) {
                                                    id = 2131364620;
                                                    TextView vipTipText = (TextView) ViewFinder.findChildViewById(2131364620, view);
                                                    if (vipTipText != null) {
                                                        id = 2131364778;
                                                        if (ViewFinder.findChildViewById(2131364778, view) != null) {
                                                            id = 2131364801;
                                                            View dividerView = ViewFinder.findChildViewById(2131364801, view);
                                                            if (dividerView != null) {
                                                                id = 2131364824;
                                                                View loginView = ViewFinder.findChildViewById(2131364824, view);
                                                                if (loginView != null) {
                                                                    // The root is cast to ConstraintLayout, so the
                                                                    // layout's root element must be one.
                                                                    ConstraintLayout layout = (ConstraintLayout) view;
                                                                    binding = new PersonalCenterBinding(layout, giftWidget, stateWidget, cardWidget,
                                                                            closeImage, avatarImage, vipIconImage, container, labelText,
                                                                            nicknameText, vipTipText, dividerView, loginView);
                                                                    return layout;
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
        // id still holds the lookup that returned null, so the message names the first missing
        // view.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    @Override
    public final void initViews() {
        initBaseUI();

        // VIP users see the card and others the activation widget; onResume repeats the same
        // choice on each resume.
        if (UserManage.isVip()) {
            activeVipStateWidget.setVisibility(View.GONE);
            vipCardWidget.setVisibility(View.VISIBLE);
        } else {
            activeVipStateWidget.setVisibility(View.VISIBLE);
            vipCardWidget.setVisibility(View.GONE);

            // 打点 个人中心展示
            List<FunnelEventReporter.FunnelItem> eventIds = new ArrayList<>();
            eventIds.add(new FunnelEventReporter.FunnelItem(FunnelEventReporter.funnelId1625, 1));
            eventIds.add(new FunnelEventReporter.FunnelItem(FunnelEventReporter.funnelId1626, 1));
            // Both funnel items go in with count 1, the reporter returns the ids still to report
            // as one string, and reportEventBatch sends that string.
            String unreportedIds = purchaseManager.getUnreportedEventIds(eventIds);
            FunnelEventReporter.reportEventBatch(unreportedIds);
        }
    }

    @Override
    public final void initData() {
    }

    /**
     * For a VIP user, a stored vip type of 5 sets the tip to GONE and any other type sets it to
     * INVISIBLE, which keeps its space; non-VIP users get GONE. The view then always takes the
     * logged-out look: empty tip, hidden divider, login text, enabled login area and user state
     * -1. For example, isVip true with vip type 3 leaves an invisible empty tip and the login
     * prompt.
     */
    public final void refreshUserView(boolean isInit) {
        boolean isVip = UserManage.isVip();
        // Reads 0 when the key has never been stored, which falls into the INVISIBLE branch for
        // VIP users.
        int vipType = SpConfig.getPrefs().getInt("SP_KEY_USER_VIP_TYPE", 0);
        if (isVip) {
            if (vipType == 5) {
                vipTipView.setVisibility(View.GONE);
            } else {
                vipTipView.setVisibility(View.INVISIBLE);
            }
        } else {
            vipTipView.setVisibility(View.GONE);
        }

        // 判断是否为vip用户来显示不同的头像
        if (isVip) {
            // vip用户头像代码
            ImageLoader.loadCenterCroppedImage(this, avatarView, R.mipmap.personal_center_avatar);
        } else {
            // 非vip用户头像代码
            ImageLoader.loadImageWithCacheFlag(this, avatarView, R.mipmap.personal_center_default_avatar, true);
        }

        vipTipView.setText("");
        binding.vipDivider.setVisibility(View.GONE);

        loginArea.setEnabled(true);
        nicknameView.setText(getString(R.string.tv_login_text));
        loginArea.setOnClickListener(this);
        // onClick blocks the login screen only when the stored state is 0, so -1 lets a tap on the
        // login area open LoginActivity.
        SpConfig.setUserState(-1);
        // 初始化时移除退出按钮
        if (isInit) {
            // Removes the first child tagged "logout" and stops, so removing a child while
            // indexing the container cannot skip or repeat rows.
            for (int i = 0; i < funcContainer.getChildCount(); i++) {
                View itemView = funcContainer.getChildAt(i);
                // The tag is cast to String, so every child of the container must have a String
                // tag or none.
                String tag = (String) itemView.getTag();
                if (tag != null && tag.equals("logout")) {
                    funcContainer.removeView(itemView);
                    // a later login adds the row again
                    funcContainer.pendingState = false;
                    break;
                }
            }
        }
    }

    @Override
    public final void releaseData() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Rapid repeat taps are dropped here, after super.onClick has already run for them.
        if (ClickGuard.isFastClick(v)) return;

        if (v == loginArea || v == nicknameView) {
            // Only a stored state of 0 ignores the tap; any other value, including the default -1,
            // opens LoginActivity.
            int state = SpConfig.getPrefs().getInt("user_state", -1);
            if (state == 0) {
                return;
            }
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        } else if (v == binding.avatarView) {
            // Tapping the avatar copies the user code to the clipboard as plain text labelled
            // "translate", with no toast.
            String code = UserManage.getUserCode();
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("translate", code);
            clipboard.setPrimaryClip(clip);
        } else if (v == closeButton) {
            finish();
        }
    }

    @Override
    public final void onUserInfoResult(UserInfoEntity info, String reason, int reasonState, int reasonCode) {
        if (reasonState == 0) {
            // runOnUiThread runs the Runnable at once when already on the UI thread and posts it
            // to the main queue otherwise, so views are only touched on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    refreshUserView(false);
                }
            });
            return;
        }
        int offRefund = info.offRefund;
        UserManage.getUserBean().offRefund = offRefund;
        UserManage.saveUserBean();
        int renewalCount = info.refundCount;
        UserManage.getUserBean().renewalCount = renewalCount;
        UserManage.saveUserBean();
        runOnUiThread(new DispatchRunnable(this, 19, info));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Same VIP check as initViews, repeated on every resume; the funnel events are not
        // reported again here.
        if (UserManage.isVip()) {
            activeVipStateWidget.setVisibility(View.GONE);
            vipCardWidget.setVisibility(View.VISIBLE);
        } else {
            activeVipStateWidget.setVisibility(View.VISIBLE);
            vipCardWidget.setVisibility(View.GONE);
        }
        // Without a network it shows a toast and returns before requesting user info and before
        // updating the message badge.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, "无法连接到网络", Toast.LENGTH_SHORT).show();
            return;
        }
        ((UserInfoPresenter) getPresenter()).requestUserInfo(this);
        funcContainer.updateMessageBadge();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results returned with RESULT_OK reach the request-code checks.
        if (resultCode != Activity.RESULT_OK) return;
        if (requestCode == 1000) {
            boolean subOnOff = UserManage.isSubOnOff();
            // The gift animation plays only when the sub switch is on and the pay popup flag is
            // not set.
            if (subOnOff) {
                if (!FuncUsePermHelper.payPopupShowing) {
                    binding.subGiftAnimWidget.playGiftAnimation();
                }
            }
        }
    }
}
