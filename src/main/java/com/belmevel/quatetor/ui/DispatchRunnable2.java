/*
 * Runs one small UI action chosen by an integer id, on a target object cast to the type that id
 * expects. The caller must pair each id with a target of the right type; a mismatch throws
 * ClassCastException only when run executes. Most cases change views, start fades or show toasts,
 * which Android allows only on the main thread, while cases 14, 26 and 27 post to live data. Each
 * run reads only its target's fields and methods and keeps no state of its own between runs.
 */
package com.belmevel.quatetor.ui;

import com.belmevel.baselib.utils.ViewAnimatorHelper;
import android.content.res.ColorStateList;
import android.text.Layout;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.belmevel.quatetor.ui.boardchange.AiChangeBoardListActivityV2;
import com.belmevel.quatetor.ui.fragments.AiChatFragment2;
import com.belmevel.quatetor.ui.fragments.InspirationFragment2;
import com.belmevel.quatetor.ui.guide.SecondImgToVideoGuideActivity;
import com.belmevel.quatetor.ui.guide.SecondPhotosToLifeGuideActivity;
import com.belmevel.quatetor.viewmodel.ViewModelListener;
import com.belmevel.quatetor.widgets.QuateTorPersonalCenterFuncContainer;
import com.belmevel.baselib.R;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.net.HttpMsgConstant;
import com.belmevel.baselib.pop.PopVoiceWidget;
import com.belmevel.baselib.utils.ActionRouter;
import com.belmevel.baselib.widgets.QuateTorPrinterEditText;
import com.belmevel.baselib.widgets.QuateTorVoiceButton;
import com.belmevel.libaibless.ui.AiMpCreateCharacterActivity;
import com.belmevel.libaimusic.ui.fragment.BeltaRaFragment;
import com.belmevel.libaimusic.viewmodel.BeltaRaPlayViewModel;
import com.belmevel.libaimusic.widgets.BeltaRaControlWidget;
import com.belmevel.libaimusic.widgets.BeltaRaEditWidget;
import com.belmevel.libaipicmosaic.ui.AiPicSmearActivity;

import app.core.AppContext;

import app.guide.GuideChoiceAnimEndListener;
import app.guide.GuideChoiceFragment;
import app.guide.GuideVideoFragment2;
import app.guide.ViewActionTask;
import app.guide.VideoLoaderHideListener;


import razerdp.basepopup.BasePopupWindow;

import app.renewal.RenewalFragment;

public final class DispatchRunnable2 implements Runnable {

    /**
     * Selects the switch case in run; it is fixed at construction.
     */
    public final int actionId;
    /**
     * Untyped receiver of the action; each case casts it to its own class.
     */
    public final Object target;

    public DispatchRunnable2(int actionId, Object target) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void run() {
        // Any id without its own case, such as 5 or 22 to 24, reaches the default branch, which
        // casts the target to AiPicSmearActivity.
        switch (actionId) {

            // Hides the play activity's content layout; the layout may be null, and then this case
            // does nothing.
            case 0: {
                View view = ((MivoViaPlayActivity) target).contentLayout;
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
                break;
            }
            // Delegates straight to the schedule activity's pausePlayback.
            case 1:
                ((MivoViaScheduleActivity) target).pausePlayback();
                break;
            // A 300 ms fade from opaque to transparent on the chat hint view; FadeOutListener
            // receives the animation events.
            case 2: {
                ChatActivity activity = (ChatActivity) target;
                Animation animation = new AlphaAnimation(1.0F, 0.0F);
                animation.setDuration(300L);
                animation.setAnimationListener(new ChatActivity.FadeOutListener());
                activity.binding.hintView.startAnimation(animation);
                break;
            }
            case 3: {
                // The enclosing ChatActivity is reached through the listener's chatActivity field.
                ChatActivity.ConfirmClearListener listener = (ChatActivity.ConfirmClearListener) target;
                ChatActivity activity = listener.chatActivity;
                // The chat state update runs first, before the chat id changes and before the list
                // is saved or cleared.
                activity.updateChatState(2, Boolean.FALSE);
                // A fresh chat id is taken from the current time in milliseconds, so messages
                // after the clear are kept under a new id.
                activity.catalogue.setChatId(System.currentTimeMillis());
                // The current dialogues are saved before they are cleared further down; saving
                // after the clear would store an empty list.
                activity.historyStore.saveMessages(activity.dialogues);
                // Non-free scenes reload their first page after clearing
                if (!activity.catalogue.getSceneKey().equals("free")) {
                    activity.page = 1;
                    activity.loadPage();
                }
                // The list is emptied in place and handed back to the adapter, so the chat view
                // shows no messages.
                activity.dialogues.clear();
                activity.chatAdapter.setData(activity.dialogues);
                break;
            }
            // Shows a short toast with the main activity as its context.
            case 4:
                Toast.makeText((MainActivity) target, "暂无可编辑的内容", Toast.LENGTH_SHORT).show();
                break;
            // Switches the board list screen to its video view: the video view is shown, and two
            // views found by resource id, the second layout and the image view are hidden.
            case 6: {
                AiChangeBoardListActivityV2 activity = (AiChangeBoardListActivityV2) target;
                activity.videoView.setVisibility(View.VISIBLE);
                activity.findViewById(2131361956).setVisibility(View.GONE);
                activity.findViewById(2131363222).setVisibility(View.GONE);
                activity.binding.secondLayout.setVisibility(View.GONE);
                activity.imageView.setVisibility(View.GONE);
                break;
            }
            // Gives keyboard focus to the fragment's input field.
            case 7:
                ((InspirationFragment2) target).inputEdit.requestFocus();
                break;
            case 8: {
                // A 300 ms opaque-to-transparent fade of the fragment's voice button.
                AiChatFragment2 fragment = (AiChatFragment2) target;
                Animation animation = new AlphaAnimation(1.0F, 0.0F);
                animation.setDuration(300L);
                animation.setAnimationListener(new AiChatFragment2.EndAnimationListener());
                fragment.binding.voiceButton.startAnimation(animation);
                break;
            }
            // Fades the Lottie view actionTwo from 1 to 0 alpha over 200 ms. The helper is given
            // its context, target, animator and listener before startAnimation(0), and
            // VideoLoaderHideListener receives the end of the fade.
            case 9: {
                GuideVideoFragment2 fragment = (GuideVideoFragment2) target;
                ViewAnimatorHelper helper = new ViewAnimatorHelper();
                helper.init(fragment.activity);
                helper.target = (LottieAnimationView) fragment.binding.actionTwo;
                helper.addAlphaAnimator(200, 1.0F, 0.0F);
                helper.listener = new VideoLoaderHideListener(fragment);
                helper.startAnimation(0);
                break;
            }
            // Same 200 ms fade as id 9, applied to the choice fragment's animation view, with
            // GuideChoiceAnimEndListener receiving its end.
            case 10: {
                GuideChoiceFragment fragment = (GuideChoiceFragment) target;
                ViewAnimatorHelper helper = new ViewAnimatorHelper();
                helper.init(fragment.activity);
                helper.target = fragment.binding.animationView;
                helper.addAlphaAnimator(200, 1.0F, 0.0F);
                helper.listener = new GuideChoiceAnimEndListener(fragment);
                helper.startAnimation(0);
                break;
            }
            case 11:
                // Ids 11 and 12 show the same press-back-again prompt. The context is the guide
                // activity itself.
                Toast.makeText((SecondImgToVideoGuideActivity) target,
                        "再按一次退出", Toast.LENGTH_SHORT).show();
                break;
            case 12:
                Toast.makeText((SecondPhotosToLifeGuideActivity) target,
                        "再按一次退出", Toast.LENGTH_SHORT).show();
                break;
            // Hides the renewal input view and fills the footer from a format string with one text
            // argument before choosing the follow-up step.
            case 13: {
                RenewalFragment fragment = (RenewalFragment) target;
                fragment.binding.inputView.setVisibility(View.GONE);
                fragment.binding.footerText.setText(fragment.getString(R.string.s20250620164630_623, "已关闭"));
                // Exactly one of two paths runs. When canRefund is set, ViewActionTask 5 is
                // posted through runOnUiThread. Otherwise markRenewed is called directly.
                if (fragment.canRefund) {
                    fragment.activity.runOnUiThread(new ViewActionTask(5, fragment));
                } else {
                    fragment.markRenewed();
                }
                break;
            }
            case 14: {
                ViewModelListener listener = (ViewModelListener) target;
                // The toast uses the application context from AppContext, not an activity. After
                // the toast, the upload status is passed null, which ends loading.
                Toast.makeText(AppContext.getCurrentActivity(), "图片上传失败，请稍后重试", Toast.LENGTH_SHORT).show();
                listener.viewModel.statusLiveData.postValue(null);
                break;
            }
            // The toast uses the context held by the personal center container.
            case 15:
                Toast.makeText(((QuateTorPersonalCenterFuncContainer) target).context, "文件及数据已删除",
                        Toast.LENGTH_SHORT).show();
                break;
            case 16: {
                // Without a loading popup showing, nothing happens.
                ((BaseBindActivity) target).hideLoading();
                break;
            }
            // Resets the cancel area to a white background tint and its icon to a black tint,
            // taking both colours from the widget's own context.
            case 17: {
                PopVoiceWidget widget = (PopVoiceWidget) target;
                widget.cancelArea.setBackgroundTintList(
                        ColorStateList.valueOf(widget.getContext().getColor(R.color.color_white_FFF)));
                widget.cancelIcon.setImageTintList(
                        ColorStateList.valueOf(widget.getContext().getColor(R.color.color_black_333)));
                break;
            }
            // Uses whichever activity AppContext reports as current for the toast context.
            case 18:
                Toast.makeText(AppContext.getCurrentActivity(), "未安装微信，无法添加客服微信",
                        Toast.LENGTH_SHORT).show();
                break;
            // Keeps the last text line of the printer edit text in view by scrolling.
            case 19: {
                QuateTorPrinterEditText editText = (QuateTorPrinterEditText) target;
                Layout layout = editText.getLayout();
                // The layout is null before the view has been laid out, and then no scroll
                // happens.
                if (layout != null) {
                    int lineCount = layout.getLineCount();
                    if (lineCount > 0) {
                        // Scroll so that the last line stays visible
                        int overflow = layout.getLineBottom(lineCount - 1) - editText.getHeight();
                        int withTopPadding = editText.getPaddingTop() + overflow;
                        // Example: last line bottom 500 px, view height 400, top and bottom
                        // padding 10 each gives overflow 100 and scrollY 120, so the view scrolls
                        // to 120. With a last line bottom of 200 the sum is -180, and the view
                        // scrolls back to 0.
                        int scrollY = editText.getPaddingBottom() + withTopPadding;
                        if (scrollY > 0) {
                            editText.scrollTo(0, scrollY);
                        } else {
                            editText.scrollTo(0, 0);
                        }
                    }
                }
                break;
            }
            // Stops the voice button's audio recording through its recordUtils.
            case 20:
                ((QuateTorVoiceButton) target).recordUtils.stopRecordAudio();
                break;
            // Disables the status text and shows the empty view of the character creation screen.
            case 21: {
                AiMpCreateCharacterActivity activity = (AiMpCreateCharacterActivity) target;
                activity.viewBinding.statusText.setEnabled(false);
                activity.viewBinding.emptyView.setVisibility(View.VISIBLE);
                break;
            }
            // Ids 26 and 27 pass the value to their view model's live data.
            case 25: {
                BeltaRaEditWidget editWidget = ((BeltaRaFragment) target).editWidget;
                editWidget.wordsModeCheckBox.setEnabled(false);
                editWidget.ideaModeCheckBox.setEnabled(false);
                break;
            }
            // Posts -1 as the like state; postValue may be called from any thread.
            case 26:
                ((BeltaRaPlayViewModel) target).likeStateLiveData.postValue(-1);
                break;
            // Posts true to the control widget's playing live data.
            case 27:
                ((BeltaRaControlWidget) target).viewModel.playing.postValue(Boolean.TRUE);
                break;
            // Shows a short toast with the smear activity as its context.
            default:
                Toast.makeText((AiPicSmearActivity) target, "请涂抹需要重绘的图片位置", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
