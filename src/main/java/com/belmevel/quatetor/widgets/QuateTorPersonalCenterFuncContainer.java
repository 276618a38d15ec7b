/*
 * Builds, entirely in its constructor, a vertical list of personal-center rows. Each row is
 * inflated from a binding, given a label and a click listener, and appended with addView, so the
 * order of the calls is the order on screen. Most listeners receive this container and an int that
 * tells apart rows sharing a listener class. The message row's binding is kept in itemViews under
 * "app_message", so updateMessageBadge can later reapply the unread-divider rule from the user's
 * hadReadTips flag. When the NetworkUtils channel equals "moying", an extra layout is inflated,
 * every required child is looked up by ID and wired, and the layout is appended last; if any child
 * is missing, construction throws a NullPointerException naming that resource.
 */
package com.belmevel.quatetor.widgets;

import com.belmevel.baselib.utils.AppSharedPrefs;
import app.guide.AiFuncUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import b4.CropImageManager;

import app.personalcenter.handlers.AiConsumptionClickListener;
import app.personalcenter.handlers.AuditModeClickListener;
import app.personalcenter.handlers.AutoRenewalAgreementClickListener;
import app.personalcenter.handlers.CityModeClickListener;
import app.personalcenter.handlers.DebugGreetClickListener;
import app.personalcenter.handlers.DebugPikaClickListener;
import app.personalcenter.handlers.FuncTestGuideClickListener;
import app.personalcenter.handlers.FuncTestGuideClickListener2;
import app.personalcenter.handlers.LogoutClickListener;
import app.personalcenter.handlers.MultiActionClickListener;
import app.personalcenter.handlers.NavigateClickListener;
import app.personalcenter.handlers.NoOpClickListener;
import app.personalcenter.handlers.PaySubscribeClickListener;
import app.personalcenter.handlers.PermissionSetClickListener;
import app.personalcenter.handlers.PersonInfoClickListener;
import app.personalcenter.handlers.PersonalCenterNavClickListener;
import app.personalcenter.handlers.PopAgreeOrTransferClickListener;
import app.personalcenter.handlers.ResetGuideClickListener;
import app.personalcenter.handlers.SinglePicTestClickListener;
import app.personalcenter.handlers.TestChannelClickListener;
import app.personalcenter.handlers.ThirdPartyListClickListener;
import app.personalcenter.handlers.UnregisterClickListener;
import app.personalcenter.handlers.UserAgreementClickListener;
import app.personalcenter.handlers.VipPageAnimClickListener;
import app.personalcenter.handlers.VipPayClickListener;

import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.AuditUtils;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.baselib.utils.SpConfig;
import com.belmevel.baselib.widgets.LoadingView;

import androidx.viewbinding.ViewBinding;

import java.util.HashMap;

import app.ui.adapter.ChatActionClickListener;
import app.ui.adapter.DispatchClickListener;

import app.ui.binding.EditFormBinding;
import app.ui.binding.TextViewAndViewBinding;
import app.ui.binding.TwoTextBinding;

/**
 * 个人中心功能项
 */
public class QuateTorPersonalCenterFuncContainer extends LinearLayoutCompat {

    /**
     * Holds the bindings of rows that must be reached after construction, keyed by a string. The
     * constructor puts only "app_message", and updateMessageBadge reads that same key back, so
     * both places must use the same key.
     */
    public HashMap<String, ViewBinding> itemViews;
    /**
     * Holds the value returned by AiFuncUtils.weakContext, cast to Context. Every inflater and the
     * LoadingView in the constructor are built from this field, not from the raw constructor
     * argument.
     */
    public final Context context;
    /**
     * Filled by the constructor the first time it sees this field null. On a new instance that
     * happens at the first check, after the version row has been built.
     */
    public LoadingView loadingView;
    public boolean pendingState;
    /**
     * Read once from NetworkUtils during construction and compared with "moying" to decide whether
     * the debug panel is appended. This is a different source from UserManage.getUmChannel, which
     * decides the plain debug row.
     */
    public String channel;
    public final AppSharedPrefs.DiskWriteGuard teachHelper = new AppSharedPrefs.DiskWriteGuard();

    public final static int DEFAULT_STYLE = 0;

    /**
     * Passes null attributes on to the two-argument constructor, so a container created in code
     * gets the same rows as one inflated from XML.
     */
    public QuateTorPersonalCenterFuncContainer(Context context) {
        this(context, null);
    }

    /**
     * Passes 0 as defStyleAttr, meaning no default style attribute is applied. All row building
     * happens in the three-argument constructor.
     */
    public QuateTorPersonalCenterFuncContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Does all the work of the class. Rows are created and appended in a fixed sequence, so moving
     * a block moves that row on screen. The method returns normally only when the channel is not
     * "moying", or when every child of the debug panel is found. Otherwise it ends with the throw
     * at the bottom.
     */
    public QuateTorPersonalCenterFuncContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The cast fails with ClassCastException if weakContext returns something other than a
        // Context. All later inflation depends on this field, so it must be set first.
        this.context = (Context) AiFuncUtils.weakContext(context);
        // Read before any row is built, although it is only used at the end to choose whether the
        // debug panel is added.
        this.channel = NetworkUtils.getChannel();
        // Must be created before the message row is registered below. If this moved after that
        // put, the put would throw a NullPointerException on a null map.
        itemViews = new HashMap<>();
        // Vertical orientation stacks the rows top to bottom in the order addView is called.
        setOrientation(LinearLayoutCompat.VERTICAL);
        // 版本信息
        TwoTextBinding binding = TwoTextBinding.inflate(LayoutInflater.from(this.context), this);
        // The subtitle carries the fixed label, and the title shows "版本 " followed by the version
        // name that NetworkUtils reports for this context.
        binding.subtitle.setText("当前版本");
        binding.title.setText("版本 " + NetworkUtils.getVersionName(this.context));
        // PersonalCenterNavClickListener is also used by the message row with 1. The int is what
        // separates the two rows, and what each value does is decided inside the listener.
        binding.root.setOnClickListener(new PersonalCenterNavClickListener(0));
        addView(binding.root);
        // On a new instance the field is still null here, so this check always creates the
        // LoadingView. The later check before the customer-care row then finds it set and skips.
        if (loadingView == null) {
            loadingView = new LoadingView(this.context);
        }
        // 站内消息
        TextViewAndViewBinding message = TextViewAndViewBinding.inflate(LayoutInflater.from(this.context), this);
        message.title.setText("站内消息");
        // The divider is visible while tips are unread (hadReadTips false) and gone once they are
        // read. The flag is read only once here; updateMessageBadge applies the same rule when it
        // changes later.
        if (UserManage.getUserBean().hadReadTips) {
            message.divider.setVisibility(View.GONE);
        } else {
            message.divider.setVisibility(View.VISIBLE);
        }
        message.root.setOnClickListener(new PersonalCenterNavClickListener(1));
        addView(message.root);
        // This is the only row registered in itemViews. The key must match the one
        // updateMessageBadge looks up, or badge updates are silently skipped.
        itemViews.put("app_message", message);
        // 点数明细
        TextViewAndViewBinding consumptionBinding = TextViewAndViewBinding.inflate(LayoutInflater.from(this.context), this);
        consumptionBinding.title.setText("点数明细");
        // This listener is created with no arguments, unlike most other rows, which receive this
        // container.
        consumptionBinding.root.setOnClickListener(new AiConsumptionClickListener());
        addView(consumptionBinding.root);
        // 权限设置
        TextViewAndViewBinding permissionBinding = TextViewAndViewBinding.inflate(LayoutInflater.from(this.context), this);
        permissionBinding.title.setText("权限设置");
        // PermissionSetClickListener is built with 0 and without a reference to this container.
        permissionBinding.root.setOnClickListener(new PermissionSetClickListener(0));
        addView(permissionBinding.root);
        // By this point the check near the version row has already created the LoadingView, so
        // this branch does not run on a normal construction.
        if (loadingView == null) {
            loadingView = new LoadingView(this.context);
        }
        // 客服反馈
        TextViewAndViewBinding customCareBinding = TextViewAndViewBinding.inflate(LayoutInflater.from(this.context), this);
        customCareBinding.title.setText("客服反馈");
        // Uses ThirdPartyListClickListener with 1. The third-party sharing row further down uses
        // the same class with 0, so the int is what tells the two rows apart.
        customCareBinding.root.setOnClickListener(new ThirdPartyListClickListener(QuateTorPersonalCenterFuncContainer.this, 1));
        addView(customCareBinding.root);
        // 用户协议
        TextViewAndViewBinding agreementBinding = TextViewAndViewBinding.inflate(LayoutInflater.from(this.context), this);
        agreementBinding.title.setText("用户协议");
        // Passes 1. The debug panel wires debugUserAgreementBtn to the same class with 0.
        agreementBinding.root.setOnClickListener(new UserAgreementClickListener(QuateTorPersonalCenterFuncContainer.this, 1));
        addView(agreementBinding.root);
        // 用户ID
        String userId = UserManage.getUserCode();
        TwoTextBinding userIdBinding = TwoTextBinding.inflate(LayoutInflater.from(this.context), this);
        userIdBinding.subtitle.setText("用户ID");
        // IDs longer than 12 characters keep their first and last four characters around a fixed
        // run of nine asterisks. For example, the 16-character "ABCD12345678WXYZ" shows as
        // "ABCD*********WXYZ". Because the run is always nine, the shown length does not reveal
        // the real length.
        if (userId.length() > 12) {
            // 保留前四位和后四位，其余字符替换成*
            String maskedId = userId.substring(0, 4) + "*********" + userId.substring(userId.length() - 4);
            userIdBinding.title.setText(maskedId);
        } else if (userId.length() > 6) {
            // 保留前两位和后两位，其余字符替换成*
            String maskedId = userId.substring(0, 2) + "*********" + userId.substring(userId.length() - 2);
            userIdBinding.title.setText(maskedId);
        } else {
            // Lengths 0 to 6 become one asterisk per character, so a 5-character ID shows as
            // "*****" and an empty ID shows an empty title.
            StringBuilder maskedId = new StringBuilder();
            for (int i = 0; i < userId.length(); i++) {
                maskedId.append("*");
            }
            userIdBinding.title.setText(maskedId.toString());
        }

        // Only the label is masked. The listener receives the full, unmasked userId together with
        // 2 and this container.
        userIdBinding.root.setOnClickListener(new DispatchClickListener(QuateTorPersonalCenterFuncContainer.this, 2, userId));
        addView(userIdBinding.root);
        // 隐私政策
        TextViewAndViewBinding privacyBinding = TextViewAndViewBinding.inflate(LayoutInflater.from(this.context), this);
        privacyBinding.title.setText("隐私政策");
        // NavigateClickListener appears three times: 0 here, 2 on the auto-renewal row, and 1 on
        // the debug panel's vipPageAnim view.
        privacyBinding.root.setOnClickListener(new NavigateClickListener(QuateTorPersonalCenterFuncContainer.this, 0));
        addView(privacyBinding.root);
        // 自动续费设置
        TextViewAndViewBinding autoRenewalBinding = TextViewAndViewBinding.inflate(LayoutInflater.from(this.context), this);
        autoRenewalBinding.title.setText("自动续费设置");
        // The tag "unsubscribe" lets other code locate this row, for example with findViewWithTag
        // on an ancestor view.
        autoRenewalBinding.root.setTag("unsubscribe");
        autoRenewalBinding.root.setOnClickListener(new NavigateClickListener(QuateTorPersonalCenterFuncContainer.this, 2));
        addView(autoRenewalBinding.root);
        // 举报中心
        TextViewAndViewBinding reportCenterBinding = TextViewAndViewBinding.inflate(LayoutInflater.from(this.context), this);
        reportCenterBinding.title.setText("举报中心");
        // Passes 0. The debug panel's muteTest view uses the same class with 1.
        reportCenterBinding.root.setOnClickListener(new MultiActionClickListener(QuateTorPersonalCenterFuncContainer.this, 0));
        addView(reportCenterBinding.root);
        // 算法备案公示
        TextViewAndViewBinding algorithmCenterBinding = TextViewAndViewBinding.inflate(LayoutInflater.from(this.context), this);
        algorithmCenterBinding.title.setText("算法备案公示");
        // This row gets LogoutClickListener with this container and 0.
        algorithmCenterBinding.root.setOnClickListener(new LogoutClickListener(QuateTorPersonalCenterFuncContainer.this, 0));
        addView(algorithmCenterBinding.root);
        // 注销账号
        TextViewAndViewBinding accountCancellationBinding = TextViewAndViewBinding.inflate(LayoutInflater.from(this.context), this);
        accountCancellationBinding.title.setText("注销账号");
        // Passes 1. The debug panel's unregisterBtn uses the same class with 0.
        accountCancellationBinding.root.setOnClickListener(new UnregisterClickListener(QuateTorPersonalCenterFuncContainer.this, 1));
        addView(accountCancellationBinding.root);

        // 调试
        String umChannel = UserManage.getUmChannel();
        // The plain debug row appears for either of the two channel strings. It sits between the
        // account-cancellation row and the personal-information row.
        if (umChannel.equals("mytiaoshi") || umChannel.equals("moying")) {
            TextViewAndViewBinding debugBinding = TextViewAndViewBinding.inflate(LayoutInflater.from(this.context), this);
            debugBinding.title.setText("调试");
            // This row uses FuncTestGuideClickListener2, while the debug panel's funcTestBtn uses
            // FuncTestGuideClickListener.
            debugBinding.root.setOnClickListener(new FuncTestGuideClickListener2());
            addView(debugBinding.root);
        }

        // 个人信息收集
        TextViewAndViewBinding personalInfoCollectionBinding = TextViewAndViewBinding.inflate(LayoutInflater.from(this.context), this);
        personalInfoCollectionBinding.title.setText("个人信息收集清单");
        personalInfoCollectionBinding.root.setOnClickListener(new PersonInfoClickListener());
        addView(personalInfoCollectionBinding.root);
        // 撤回个人信息授权
        TextViewAndViewBinding revokeBinding = TextViewAndViewBinding.inflate(LayoutInflater.from(this.context), this);
        revokeBinding.title.setText("撤回同意收集个人信息授权");
        // PopAgreeOrTransferClickListener is built with 0 and no reference to this container.
        revokeBinding.root.setOnClickListener(new PopAgreeOrTransferClickListener(0));
        addView(revokeBinding.root);
        // 第三方共享
        TextViewAndViewBinding thirdPartyBinding = TextViewAndViewBinding.inflate(LayoutInflater.from(this.context), this);
        thirdPartyBinding.title.setText("第三方信息共享清单");
        // Passes 0, the counterpart of the customer-care row's 1.
        thirdPartyBinding.root.setOnClickListener(new ThirdPartyListClickListener(QuateTorPersonalCenterFuncContainer.this, 0));
        addView(thirdPartyBinding.root);

        // Only the NetworkUtils channel decides this branch. A user whose NetworkUtils channel is
        // "moying" gets the panel whatever UserManage.getUmChannel returns.
        if (channel.equals("moying")) {
            // 调试
            final View root = LayoutInflater.from(this.context).inflate(2131558821, this, false);
            // 当前查找的控件ID，缺失时用于报错
            int missingId = 2131362079;
            // Each lookup below runs only if every earlier one succeeded, so the panel is wired
            // only when all of these children exist in root.
            final Button delDebugBtn = ViewFinder.findChildViewById(missingId, root);
            if (delDebugBtn != null) {
                missingId = 2131362080;
                final Button testChannel = ViewFinder.findChildViewById(missingId, root);
                if (testChannel != null) {
                    missingId = 2131362275;
                    final ConstraintLayout easyAsk = ViewFinder.findChildViewById(missingId, root);
                    if (easyAsk != null) {
                        missingId = 2131362277;
                        final ConstraintLayout muteTest = ViewFinder.findChildViewById(missingId, root);
                        if (muteTest != null) {
                            missingId = 2131362495;
                            final EditText debugUrl = ViewFinder.findChildViewById(missingId, root);
                            if (debugUrl != null) {
                                missingId = 2131362526;
                                final EditText debugLogCollect = ViewFinder.findChildViewById(missingId, root);
                                if (debugLogCollect != null) {
                                    missingId = 2131363415;
                                    final ConstraintLayout payBtn = ViewFinder.findChildViewById(missingId, root);
                                    if (payBtn != null) {
                                        missingId = 2131363725;
                                        // The result is only checked for null and not kept. The
                                        // panel still requires this child, even though no listener
                                        // or text is set on it.
                                        if (ViewFinder.findChildViewById(missingId, root) != null) {
                                            missingId = 2131363739;
                                            final ConstraintLayout faceSwap = ViewFinder.findChildViewById(missingId, root);
                                            if (faceSwap != null) {
                                                missingId = 2131363740;
                                                final ConstraintLayout funcTestBtn = ViewFinder.findChildViewById(missingId, root);
                                                if (funcTestBtn != null) {
                                                    missingId = 2131363741;
                                                    final ConstraintLayout vipBtn = ViewFinder.findChildViewById(missingId, root);
                                                    if (vipBtn != null) {
                                                        missingId = 2131363822;
                                                        // This child is also only checked for presence. A
                                                        // null result here aborts construction just like a
                                                        // missing wired view.
                                                        if (ViewFinder.findChildViewById(missingId, root) != null) {
                                                            missingId = 2131363823;
                                                            final ConstraintLayout userGreetBtn = ViewFinder.findChildViewById(missingId, root);
                                                            if (userGreetBtn != null) {
                                                                missingId = 2131363824;
                                                                final ConstraintLayout debugUserAgreementBtn = ViewFinder.findChildViewById(missingId, root);
                                                                if (debugUserAgreementBtn != null) {
                                                                    missingId = 2131363825;
                                                                    final ConstraintLayout userLocation = ViewFinder.findChildViewById(missingId, root);
                                                                    if (userLocation != null) {
                                                                        missingId = 2131363826;
                                                                        final ConstraintLayout vipPageAnim = ViewFinder.findChildViewById(missingId, root);
                                                                        if (vipPageAnim != null) {
                                                                            missingId = 2131363827;
                                                                            final ConstraintLayout pikaBtn = ViewFinder.findChildViewById(missingId, root);
                                                                            if (pikaBtn != null) {
                                                                                missingId = 2131363828;
                                                                                final ConstraintLayout resetBtn = ViewFinder.findChildViewById(missingId, root);
                                                                                if (resetBtn != null) {
                                                                                    missingId = 2131363829;
                                                                                    final ConstraintLayout debugSettingPicPdfBtn = ViewFinder.findChildViewById(missingId, root);
                                                                                    if (debugSettingPicPdfBtn != null) {
                                                                                        missingId = 2131363830;
                                                                                        final ConstraintLayout debugSettingUserAutoBtn = ViewFinder.findChildViewById(missingId, root);
                                                                                        if (debugSettingUserAutoBtn != null) {
                                                                                            missingId = 2131363831;
                                                                                            // This is another presence-only check. The same
                                                                                            // pattern repeats for several of the text lookups
                                                                                            // that follow.
                                                                                            if (ViewFinder.findChildViewById(missingId, root) != null) {
                                                                                                missingId = 2131363832;
                                                                                                final ConstraintLayout singlePicTest = ViewFinder.findChildViewById(missingId, root);
                                                                                                if (singlePicTest != null) {
                                                                                                    missingId = 2131363833;
                                                                                                    final ConstraintLayout unregisterBtn = ViewFinder.findChildViewById(missingId, root);
                                                                                                    if (unregisterBtn != null) {
                                                                                                        missingId = 2131363834;
                                                                                                        final ConstraintLayout autoRenewalBtn = ViewFinder.findChildViewById(missingId, root);
                                                                                                        if (autoRenewalBtn != null) {
                                                                                                            missingId = 2131363994;
                                                                                                            final TextView attributionTv = ViewFinder.findChildViewById(missingId, root);
                                                                                                            if (attributionTv != null) {
                                                                                                                missingId = 2131363998;
                                                                                                                final TextView testSettingUserGreetTv = ViewFinder.findChildViewById(missingId, root);
                                                                                                                if (testSettingUserGreetTv != null) {
                                                                                                                    missingId = 2131363999;
                                                                                                                    final TextView locationTv = ViewFinder.findChildViewById(missingId, root);
                                                                                                                    if (locationTv != null) {
                                                                                                                        missingId = 2131364001;
                                                                                                                        final TextView testSettingPikaTv = ViewFinder.findChildViewById(missingId, root);
                                                                                                                        if (testSettingPikaTv != null) {
                                                                                                                            missingId = 2131364020;
                                                                                                                            // This and the next two lookups are required to
                                                                                                                            // exist but are not kept, so they are not passed
                                                                                                                            // into EditFormBinding.
                                                                                                                            if (ViewFinder.findChildViewById(missingId, root) != null) {
                                                                                                                                missingId = 2131364087;
                                                                                                                                if (ViewFinder.findChildViewById(missingId, root) != null) {
                                                                                                                                    missingId = 2131364498;
                                                                                                                                    if (ViewFinder.findChildViewById(missingId, root) != null) {
                                                                                                                                        missingId = 2131364518;
                                                                                                                                        final TextView auditModeTv = ViewFinder.findChildViewById(missingId, root);
                                                                                                                                        if (auditModeTv != null) {
                                                                                                                                            missingId = 2131364519;
                                                                                                                                            final TextView vipPageAnimTv = ViewFinder.findChildViewById(missingId, root);
                                                                                                                                            if (vipPageAnimTv != null) {
                                                                                                                                                missingId = 2131364526;
                                                                                                                                                // The last three presence checks come before the
                                                                                                                                                // binding is built. The third one gates all wiring
                                                                                                                                                // below.
                                                                                                                                                if (ViewFinder.findChildViewById(missingId, root) != null) {
                                                                                                                                                    missingId = 2131364606;
                                                                                                                                                    if (ViewFinder.findChildViewById(missingId, root) != null) {
                                                                                                                                                        missingId = 2131364647;
                                                                                                                                                        if (ViewFinder.findChildViewById(missingId, root) != null) {
                                                                                                                                                            // Gathers the kept children into one
                                                                                                                                                            // EditFormBinding. Several listeners receive it so
                                                                                                                                                            // they can reach the panel's text views. Casting
                                                                                                                                                            // root fails with ClassCastException unless the
                                                                                                                                                            // inflated layout's root is a LinearLayoutCompat.
                                                                                                                                                            EditFormBinding binding2 = new EditFormBinding((LinearLayoutCompat) root,
                                                                                                                                                                    delDebugBtn,
                                                                                                                                                                    testChannel,
                                                                                                                                                                    easyAsk,
                                                                                                                                                                    muteTest,
                                                                                                                                                                    debugUrl,
                                                                                                                                                                    debugLogCollect,
                                                                                                                                                                    payBtn,
                                                                                                                                                                    faceSwap,
                                                                                                                                                                    funcTestBtn,
                                                                                                                                                                    vipBtn,
                                                                                                                                                                    userGreetBtn,
                                                                                                                                                                    debugUserAgreementBtn,
                                                                                                                                                                    userLocation,
                                                                                                                                                                    vipPageAnim,
                                                                                                                                                                    pikaBtn,
                                                                                                                                                                    resetBtn,
                                                                                                                                                                    debugSettingPicPdfBtn,
                                                                                                                                                                    debugSettingUserAutoBtn,
                                                                                                                                                                    singlePicTest,
                                                                                                                                                                    unregisterBtn,
                                                                                                                                                                    autoRenewalBtn,
                                                                                                                                                                    attributionTv,
                                                                                                                                                                    testSettingUserGreetTv,
                                                                                                                                                                    locationTv,
                                                                                                                                                                    testSettingPikaTv,
                                                                                                                                                                    auditModeTv,
                                                                                                                                                                    vipPageAnimTv);
                                                                                                                                                            UserManage.getUserBean();
                                                                                                                                                            // singlePicTest gets a listener that receives only
                                                                                                                                                            // this container.
                                                                                                                                                            singlePicTest.setOnClickListener(new SinglePicTestClickListener(QuateTorPersonalCenterFuncContainer.this));
                                                                                                                                                            // testChannel's listener receives both this
                                                                                                                                                            // container and binding2.
                                                                                                                                                            testChannel.setOnClickListener(new TestChannelClickListener(QuateTorPersonalCenterFuncContainer.this, binding2));
                                                                                                                                                            funcTestBtn.setOnClickListener(new FuncTestGuideClickListener());
                                                                                                                                                            // The label reads true when SpConfig.getAudit(0)
                                                                                                                                                            // returns 0 or AuditUtils.auditMode equals 1. For
                                                                                                                                                            // example, getAudit returning 1 with auditMode 1
                                                                                                                                                            // gives true, and getAudit 1 with auditMode 0 gives
                                                                                                                                                            // false. The text is computed once here.
                                                                                                                                                            String text1 = "Debug - 设置是否是审核模式 - " + (SpConfig.getAudit(0) == 0 || AuditUtils.auditMode == 1);
                                                                                                                                                            auditModeTv.setText(text1);
                                                                                                                                                            // The audit-mode listener is attached to
                                                                                                                                                            // debugSettingPicPdfBtn, and gets binding2, which
                                                                                                                                                            // holds auditModeTv.
                                                                                                                                                            debugSettingPicPdfBtn.setOnClickListener(new AuditModeClickListener(binding2));
                                                                                                                                                            // The label shows the boolean from
                                                                                                                                                            // SpConfig.isUserLocation, read once at
                                                                                                                                                            // construction.
                                                                                                                                                            String text = "Debug - 设置是否是一线城市 - " + (SpConfig.isUserLocation());
                                                                                                                                                            locationTv.setText(text);
                                                                                                                                                            // CityModeClickListener receives binding2, which
                                                                                                                                                            // holds locationTv.
                                                                                                                                                            userLocation.setOnClickListener(new CityModeClickListener(binding2));
                                                                                                                                                            // The label depends on the user bean's
                                                                                                                                                            // hadVipPageAnim flag at construction time.
                                                                                                                                                            if (UserManage.getUserBean().hadVipPageAnim) {
                                                                                                                                                                vipPageAnimTv.setText("Debug - 设置付费页动画 - 已展示");
                                                                                                                                                            } else {
                                                                                                                                                                vipPageAnimTv.setText("Debug - 设置付费页动画 - 没有展示过");
                                                                                                                                                            }
                                                                                                                                                            // debugSettingUserAutoBtn carries
                                                                                                                                                            // VipPageAnimClickListener, which receives binding2
                                                                                                                                                            // and so can reach vipPageAnimTv.
                                                                                                                                                            debugSettingUserAutoBtn.setOnClickListener(new VipPageAnimClickListener(binding2));
                                                                                                                                                            // These two pay-related listeners are created
                                                                                                                                                            // without arguments.
                                                                                                                                                            vipBtn.setOnClickListener(new VipPayClickListener());
                                                                                                                                                            payBtn.setOnClickListener(new PaySubscribeClickListener());
                                                                                                                                                            // Passes 0, unlike the normal user-agreement row,
                                                                                                                                                            // which passes 1.
                                                                                                                                                            debugUserAgreementBtn.setOnClickListener(new UserAgreementClickListener(QuateTorPersonalCenterFuncContainer.this, 0));
                                                                                                                                                            resetBtn.setOnClickListener(new ResetGuideClickListener());
                                                                                                                                                            // Inside the constructor, this is the same object as
                                                                                                                                                            // the QuateTorPersonalCenterFuncContainer.this passed
                                                                                                                                                            // to the neighbouring listeners.
                                                                                                                                                            autoRenewalBtn.setOnClickListener(new AutoRenewalAgreementClickListener(this));
                                                                                                                                                            // Passes 0, unlike the normal account-cancellation
                                                                                                                                                            // row, which passes 1.
                                                                                                                                                            unregisterBtn.setOnClickListener(new UnregisterClickListener(QuateTorPersonalCenterFuncContainer.this, 0));
                                                                                                                                                            // NavigateClickListener with 1 is used only here.
                                                                                                                                                            // The normal rows use 0 and 2.
                                                                                                                                                            vipPageAnim.setOnClickListener(new NavigateClickListener(QuateTorPersonalCenterFuncContainer.this, 1));
                                                                                                                                                            // ChatActionClickListener receives this container, 4
                                                                                                                                                            // and binding2.
                                                                                                                                                            delDebugBtn.setOnClickListener(new ChatActionClickListener(QuateTorPersonalCenterFuncContainer.this, 4, binding2));
                                                                                                                                                            // MultiActionClickListener with 1, the counterpart
                                                                                                                                                            // of the report-center row's 0.
                                                                                                                                                            muteTest.setOnClickListener(new MultiActionClickListener(QuateTorPersonalCenterFuncContainer.this, 1));
                                                                                                                                                            // A CropImageManager built with 6 and this container
                                                                                                                                                            // is set as the click listener. That only compiles
                                                                                                                                                            // because CropImageManager implements
                                                                                                                                                            // View.OnClickListener.
                                                                                                                                                            easyAsk.setOnClickListener(new CropImageManager(6, QuateTorPersonalCenterFuncContainer.this));
                                                                                                                                                            // The label appends the user bean's pikaSwitch value
                                                                                                                                                            // as Java string concatenation prints it.
                                                                                                                                                            testSettingPikaTv.setText("Debug - 设置pika-" + UserManage.getUserBean().pikaSwitch);
                                                                                                                                                            pikaBtn.setOnClickListener(new DebugPikaClickListener(binding2));
                                                                                                                                                            // The label appends the boolean from
                                                                                                                                                            // UserManage.isShowGreet. The matching button gets
                                                                                                                                                            // DebugGreetClickListener with binding2, which holds
                                                                                                                                                            // this text view.
                                                                                                                                                            testSettingUserGreetTv.setText("Debug - 设置AI拜年-" + UserManage.isShowGreet());
                                                                                                                                                            userGreetBtn.setOnClickListener(new DebugGreetClickListener(binding2));

                                                                                                                                                            UserManage.getUserBean();
                                                                                                                                                            // The AB test part is true only when UserManage's
                                                                                                                                                            // channel is "moying" and abTestFlag equals 1. For
                                                                                                                                                            // example, channel "moying" with flag 0 prints
                                                                                                                                                            // false, and any other channel prints false whatever
                                                                                                                                                            // the flag. The text also includes the attribution
                                                                                                                                                            // way, the attribution ad type and
                                                                                                                                                            // isAttributionNotOrganic.
                                                                                                                                                            attributionTv.setText(
                                                                                                                                                                    "归因渠道:"
                                                                                                                                                                            + UserManage.getUserBean().attributionWay
                                                                                                                                                                            + ",功能:"
                                                                                                                                                                            + UserManage.getUserBean().attributionAdType + "，AB测试="
                                                                                                                                                                            + (UserManage.getUmChannel().equals(
                                                                                                                                                                            "moying") && UserManage.getUserBean().abTestFlag == 1) + ",是否应用市场=" + UserManage.isAttributionNotOrganic());
                                                                                                                                                            // faceSwap gets a NoOpClickListener, so it still has
                                                                                                                                                            // a click listener set.
                                                                                                                                                            faceSwap.setOnClickListener(new NoOpClickListener());
                                                                                                                                                            // The panel is appended last, so it appears below
                                                                                                                                                            // the third-party sharing row.
                                                                                                                                                            addView(root);
                                                                                                                                                            // Returning here is the only way out of the debug
                                                                                                                                                            // branch that skips the throw below.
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
            }
            // Reached only when a lookup inside the debug branch returned null. getResourceName
            // turns the last recorded ID into its "package:type/entry" name for the message.
            final String missingName = root.getResources().getResourceName(missingId);
            // The exception escapes the constructor, so no container is produced and the rows
            // added so far are never shown.
            throw new NullPointerException("Missing required view with ID: ".concat(missingName));
        }
    }

    /**
     * Call this after the user's hadReadTips flag changes. It reapplies the constructor's rule:
     * divider gone when read, visible when not.
     */
    public final void updateMessageBadge() {
        // The flag is read on each call, so the divider reflects the user bean at the time of the
        // call, not at construction.
        final boolean had = UserManage.getUserBean().hadReadTips;
        ViewBinding item = itemViews.get("app_message");
        // If nothing is stored under the key, get returns null and instanceof is false, so the
        // method does nothing instead of throwing.
        if (item instanceof TextViewAndViewBinding) {
            TextViewAndViewBinding binding = (TextViewAndViewBinding) item;
            if (had) {
                binding.divider.setVisibility(View.GONE);
            } else {
                binding.divider.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Public and settable either directly or through the setter below.
     */
    public OnLogoutClickListener onLogoutClickListener;
    public OnDeleteAccountClickListener onDeleteAccountClickListener;

    /**
     * Replaces any earlier listener, and null is accepted.
     */
    public void setOnDeleteAccountClickListener(OnDeleteAccountClickListener onDeleteAccountClickListener) {
        this.onDeleteAccountClickListener = onDeleteAccountClickListener;
    }

    /**
     * Replaces any earlier listener, and null is accepted.
     */
    public void setOnLogoutClickListener(OnLogoutClickListener onLogoutClickListener) {
        this.onLogoutClickListener = onLogoutClickListener;
    }

    public interface OnLogoutClickListener {

    }

    public interface OnDeleteAccountClickListener {

    }
}
