/*
 * Builds the app's common pop-ups through static calls: a protocol agreement prompt, a two-button
 * reminder, feedback choice lists and toasts. showProtocolDialog loads its strings and passes them
 * to showReminderDialog with highlighting on. Highlighting styles text found inside the 《…》 marks
 * in the message and attaches links looked up through UserManage.getAgreementUrl. Toasts and
 * dismissal are posted to the current activity's UI thread, so they can be called from other
 * threads.
 */
package com.belmevel.baselib.utils;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;

import com.belmevel.baselib.R;
import com.belmevel.baselib.entities.FeedBackChoseEntity;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.pop.PopFeedbackWindow;
import com.belmevel.baselib.pop.PopNetworkRemind;
import com.belmevel.baselib.pop.PopReminder;

import app.ui.adapter.ChatActionClickListener;
import app.guide.AiFuncUtils;
import app.core.AppContext;
import app.dallavo.AppUtils;
import app.dispatch.ActionRunnable;
import dispatch.DispatchRunnable;
import app.renewal.PopupClickListener;

/**
 * 功能简介：对话框与弹窗工具类，封装协议确认、提醒弹窗、反馈选项等常用弹窗的静态方法。
 * 主要功能方法：
 * 1. showProtocolDialog()：展示协议弹窗。
 * 2. showReminderDialog()：展示通用提醒弹窗。
 * 3. showFeedbackOptions()：展示反馈选项弹窗。
 * 4. showToast()：统一Toast展示。
 */
public final class DialogHelper {

    public static boolean protocolShown = false;
    public static PopNetworkRemind networkRemindPopup;

    /**
     * 显示协议确认弹窗
     * @param context 应用上下文
     * @param callback 阅读结果回调
     */
    public static void showProtocolDialog(Context context, ProtocolCallback callback) {
        // The context passed in goes through AiFuncUtils.weakContext and is cast back to Context
        // before string resources are read from it.
        Context nonNullContext = (Context) AiFuncUtils.weakContext(context);
        String message = nonNullContext.getString(R.string.string_login_read_protocol);
        String confirmText = nonNullContext.getString(R.string.string_agree);
        String cancelText = nonNullContext.getString(R.string.string_disagree);
        // With highlighting on, the message must contain at least one 《…》 pair, because
        // showReminderDialog cuts the agreement titles out of it.
        boolean highlight = true;

        showReminderDialog(nonNullContext, message, confirmText, cancelText, highlight, callback);
    }

    /**
     * 显示提醒弹窗
     * @param context 应用上下文
     * @param message 弹窗消息
     * @param confirmText 确认按钮文本
     * @param cancelText 取消按钮文本
     * @param highlight 是否高亮协议链接
     * @param callback 阅读结果回调
     */
    public static void showReminderDialog(Context context, String message, String confirmText, String cancelText, boolean highlight, ProtocolCallback callback) {
        Context nonNullContext = (Context) AiFuncUtils.weakContext(context);
        PopReminder popReminder = new PopReminder(nonNullContext);
        popReminder.confirmButton.setText(confirmText);
        popReminder.cancelButton.setText(cancelText);

        // Both listeners get the popup and the caller's callback, so the choice made in the pop-up
        // reaches the caller.
        PopupClickListener confirmListener = new PopupClickListener(popReminder, callback);
        ChatActionClickListener cancelListener = new ChatActionClickListener(popReminder, 5, callback);

        popReminder.showTwoButtons(message, confirmListener, cancelListener);
        
        if (highlight) {
            popReminder.messageText.setGravity(Gravity.CENTER_HORIZONTAL);
            
            // 高亮会员提示标题
            SpanHighlighter highlighter = new SpanHighlighter();
            // Bold 16sp styling applies only when the message starts with this title text. Any
            // other message skips it, leaving highlighter.spannable in its initial state.
            if (popReminder.message.startsWith("加入会员需要您详细阅读并同意")) {
                highlighter.context = popReminder.getContext();
                highlighter.targetView = popReminder.messageText;
                highlighter.setText(popReminder.message);
                highlighter.firstKeyword = "加入会员需要您详细阅读并同意";
                highlighter.applyBold();
                highlighter.applyTextSize(16, false);
            }
            
            // 提取书名号中的协议名称并设置点击事件
            String firstKeyword = popReminder.message.substring(popReminder.message.indexOf("《"), popReminder.message.indexOf("》") + 1);
            String secondKeyword = popReminder.message.substring(popReminder.message.lastIndexOf("《"), popReminder.message.lastIndexOf("》") + 1);

            SpanHighlighter highlighter1 = new SpanHighlighter();
            highlighter1.context = popReminder.getContext();
            highlighter1.targetView = popReminder.messageText;
            highlighter1.setText(popReminder.message);
            // The bold and size spans from the first highlighter are reused when it produced text;
            // otherwise the spannable built by highlighter1.setText stays in place.
            highlighter1.spannable = highlighter.spannable.toString().equals("") ? highlighter1.spannable : highlighter.spannable;
            highlighter1.firstKeyword = firstKeyword;
            highlighter1.secondKeyword = secondKeyword;
            // Each link is looked up by its bracketed title, marks included.
            String agreementUrl1 = UserManage.getAgreementUrl(firstKeyword);
            String agreementUrl2 = UserManage.getAgreementUrl(secondKeyword);
            highlighter1.setClickSpans(agreementUrl1, agreementUrl2);
            highlighter1.applyColorToBoth(popReminder.getContext().getColor(R.color.color_AEAEAE));
            highlighter1.applyTextSize(14, true);
            // Color and size are applied before showOnTarget, which writes the finished spans into
            // messageText.
            highlighter1.showOnTarget();
        }
        
        // The pop-up is shown only after all the spans are in place, so it never shows plain text
        // first.
        popReminder.showPopupWindow();
    }

    public static void dismissReminder() {
        // Dismissal is posted to the current activity's UI thread, so it can be called from a
        // background thread.
        AppContext.getCurrentActivity().runOnUiThread(new ActionRunnable(1));
    }

    public static void showFeedbackOptions(int type, PopFeedbackWindow.FeedbackSubmitListener feedbackSubmitListener) {
        Activity activity = AppContext.getCurrentActivity();
        PopFeedbackWindow popFeedbackWindow = new PopFeedbackWindow(activity, feedbackSubmitListener);
        // The list is cleared first so only the set for this type shows; every choice starts
        // unselected, and a type outside 1–6 leaves the list empty but still shows the window.
        popFeedbackWindow.choices.clear();
        if (type == 1) {
            // 对话
            popFeedbackWindow.choices.add(new FeedBackChoseEntity("格式错误", false));
            AppUtils.addFeedBackChoice("逻辑问题", false, popFeedbackWindow.choices);
            AppUtils.addFeedBackChoice("有害信息", false, popFeedbackWindow.choices);
            AppUtils.addFeedBackChoice("事实错误", false, popFeedbackWindow.choices);
            AppUtils.addFeedBackChoice("没有帮助", false, popFeedbackWindow.choices);
            AppUtils.addFeedBackChoice("答非所问", false, popFeedbackWindow.choices);
            AppUtils.addFeedBackChoice("其他", false, popFeedbackWindow.choices);
        } else if (type == 2) {
            // 故事
            popFeedbackWindow.choices.add(new FeedBackChoseEntity("故事不精彩", false));
            AppUtils.addFeedBackChoice("缺少关键剧情", false, popFeedbackWindow.choices);
            AppUtils.addFeedBackChoice("和想要的不相关", false, popFeedbackWindow.choices);
            AppUtils.addFeedBackChoice("有逻辑漏洞", false, popFeedbackWindow.choices);
            AppUtils.addFeedBackChoice("生成时间过长", false, popFeedbackWindow.choices);
            AppUtils.addFeedBackChoice("故事很肤浅", false, popFeedbackWindow.choices);
            AppUtils.addFeedBackChoice("其他", false, popFeedbackWindow.choices);
        } else if (type == 3) {
            // 故事视频
            popFeedbackWindow.choices.add(new FeedBackChoseEntity("和故事无关", false));
            AppUtils.addFeedBackChoice("缺少关键画面", false, popFeedbackWindow.choices);
            AppUtils.addFeedBackChoice("男女主角混淆", false, popFeedbackWindow.choices);
            AppUtils.addFeedBackChoice("画面质量差", false, popFeedbackWindow.choices);
            AppUtils.addFeedBackChoice("生成时间过长", false, popFeedbackWindow.choices);
            AppUtils.addFeedBackChoice("视频风格不符", false, popFeedbackWindow.choices);
            AppUtils.addFeedBackChoice("其他", false, popFeedbackWindow.choices);
        } else if (type == 4) {
            // 图片
            popFeedbackWindow.choices.add(new FeedBackChoseEntity("图文无关", false));
            AppUtils.addFeedBackChoice("图片质量差", false, popFeedbackWindow.choices);
            AppUtils.addFeedBackChoice("生成速度慢", false, popFeedbackWindow.choices);
            AppUtils.addFeedBackChoice("其他", false, popFeedbackWindow.choices);
        } else if (type == 5) {
            // 视频效果
            popFeedbackWindow.choices.add(new FeedBackChoseEntity("排队时间长", false));
            AppUtils.addFeedBackChoice("视频画面不清晰", false, popFeedbackWindow.choices);
            AppUtils.addFeedBackChoice("视频动作不流畅", false, popFeedbackWindow.choices);
            AppUtils.addFeedBackChoice("不喜欢视频风格", false, popFeedbackWindow.choices);
            AppUtils.addFeedBackChoice("和原视频有差距", false, popFeedbackWindow.choices);
            AppUtils.addFeedBackChoice("其他", false, popFeedbackWindow.choices);
        } else if (type == 6) {
            // 音乐
            popFeedbackWindow.choices.add(new FeedBackChoseEntity("和我描述的不符", false));
            AppUtils.addFeedBackChoice("曲风不喜欢", false, popFeedbackWindow.choices);
            AppUtils.addFeedBackChoice("歌曲千篇一律", false, popFeedbackWindow.choices);
            AppUtils.addFeedBackChoice("其他", false, popFeedbackWindow.choices);
        }
        // The adapter gets the list only after it is filled, so the window opens with the full
        // set.
        popFeedbackWindow.adapter.setData(popFeedbackWindow.choices);
        popFeedbackWindow.showPopupWindow();
    }

    /** Tells the user which words the text audit flagged. */
    public static void showRiskWords(String words) {
        showToast("内容包含违规词：" + words);
    }

    public static void showToast(String message) {
        Activity activity = AppContext.getCurrentActivity();
        // Posted to the current activity's UI thread, so it works when called from a background
        // thread.
        activity.runOnUiThread(new DispatchRunnable(activity, 27, message));
    }

    /**
     * Receives the boolean that the reminder's button listeners pass back.
     */
    public interface ProtocolCallback {
        void onResult(boolean readAgreement);
    }

}
