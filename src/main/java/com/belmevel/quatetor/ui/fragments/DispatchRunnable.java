/*
 * Runs one of many small UI actions, picked by an integer kind, against the object passed in as
 * target. The actions include finishing guide screens, fading animations, toasts, visibility
 * changes, dismissing loading views and resetting LiveData values. Each branch casts target to the
 * type it expects, so a kind paired with the wrong object fails with ClassCastException. Branches
 * that touch views or call LiveData.setValue require run() to execute on the main thread. Kinds
 * with no case of their own, such as 17 or anything above 27, fall to the default branch.
 */
package com.belmevel.quatetor.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.belmevel.quatetor.ui.MainActivity;
import com.belmevel.quatetor.ui.guide.GuideAiStartLoadActivity;
import com.belmevel.quatetor.ui.guide.SecondDrawGuideActivity;
import com.belmevel.quatetor.ui.guide.SecondPlayGuideActivity;
import com.belmevel.quatetor.widgets.QuateTorBgmVoiceSelectWidget;
import com.belmevel.quatetor.widgets.QuateTorSubGiftAnimWidget;
import com.belmevel.quatetor.widgets.SubGiftAnimEndListener;
import com.belmevel.baselib.manager.ListenerManager;
import com.belmevel.baselib.pop.PopVideoAnalysis;
import com.belmevel.baselib.utils.ViewAnimatorHelper;
import com.belmevel.baselib.widgets.QuateTorSmearImageView;
import com.belmevel.libaibless.ui.LorbeVikPlayActivity;
import com.belmevel.libaibless.ui.AiMpCreateCharacterActivity;
import com.belmevel.libaibless.widgets.LorbeVikResultCallback;
import com.belmevel.libaimusic.mgr.LoadingHolder;
import com.belmevel.libaimusic.ui.fragment.BeltaRaFragment;
import com.belmevel.libaimusic.viewmodel.BeltaRaPlayViewModel;
import com.belmevel.libaimuscle.viewmodel.PictureUploadCallback;
import com.belmevel.libaimuscle.viewmodel.RetryUploadCallback;
import com.belmevel.libaipicmosaic.PelviNorActivity;
import com.belmevel.libimgvideo.ui.AiImgVideoPlayActivity;
import com.belmevel.libimgvideo.ui.fragment.AiImgVideoFragment;
import com.belmevel.libimgvideo.viewmodel.DeleteHistoryCallback;
import com.belmevel.libpicdance.ui.AiZaltaRelPlayActivity;
import com.lorvozo.libaippt.ui.AiPowerPointAnswerActivity;

import app.lorbevik.ui.AiMpPictureUploadBinding;
import lorvebex.history.LorveBexHistoryFragment;
import app.base.BaseRecyclerAdapter;
import app.guide.FadeOutEndListener;
import app.guide.GuideGenderFragment;
import app.guide.GuideRadioFragment;
import app.guide.ProgressTicker;
import app.quatetor.network.AiPptViewModel;
import app.zaltarel.LoadingViewHolder;
import selreren.AiSelreRenFragment;

public final class DispatchRunnable implements Runnable {

    public final int kind;
    /**
     * Object the chosen branch acts on; it is cast without an instanceof check, so its runtime
     * type must match what the branch for kind expects.
     */
    public final Object target;

    public DispatchRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // Notifies the chat fragment's data-pass listener only if one has been set; with
                // none, this run does nothing.
                AiChatFragment party = (AiChatFragment) target;
                AiChatFragment.OnDataPassListener listener = party.dataPassListener;
                if (listener != null) {
                    listener.onDataPass();
                }
                return;
            case 1:
                ProgressTicker loadListener = (ProgressTicker) target;
                Activity context = loadListener.activity;
                // getClass() serves only as a null check: a null activity throws here before the
                // static guide flag is changed.
                context.getClass();
                // Set first, so the guide-flow flag is already true by the time startActivity
                // runs.
                MainActivity.isGuideFlow = true;
                Intent mainIntent = new Intent(context, MainActivity.class);
                context.startActivity(mainIntent);
                // finish() removes the guide activity, so Back from MainActivity does not return
                // to it.
                context.finish();
                return;
            case 2:
                GuideRadioFragment radioFragment = (GuideRadioFragment) target;
                radioFragment.getClass();
                // A fresh helper is built on every run. It gets the fragment's activity, the
                // Lottie view as target, one alpha animator with arguments 200, 1.0 and 0.0, and
                // the fragment's FadeOutListener, then starts with argument 0.
                ViewAnimatorHelper animatorHelper = new ViewAnimatorHelper();
                animatorHelper.init(radioFragment.fragmentActivity);
                animatorHelper.target = (LottieAnimationView) radioFragment.binding.thirdControl;
                animatorHelper.addAlphaAnimator(200, 1.0f, 0.0f);
                animatorHelper.listener = new GuideRadioFragment.FadeOutListener(radioFragment);
                animatorHelper.startAnimation(0);
                return;
            case 3:
                GuideGenderFragment genderFragment = (GuideGenderFragment) target;
                genderFragment.getClass();
                // Same sequence as kind 2, but on the gender fragment's animation view and ending
                // in a FadeOutEndListener.
                ViewAnimatorHelper animatorHelper1 = new ViewAnimatorHelper();
                animatorHelper1.init(genderFragment.fragmentActivity);
                animatorHelper1.target = genderFragment.binding.animationView;
                animatorHelper1.addAlphaAnimator(200, 1.0f, 0.0f);
                animatorHelper1.listener = new FadeOutEndListener(genderFragment);
                animatorHelper1.startAnimation(0);
                return;
            case 4:
                // Shows only the press-again-to-exit hint toast; nothing is closed in this branch.
                Toast.makeText((SecondDrawGuideActivity) target, "再按一次退出", Toast.LENGTH_SHORT).show();
                return;
            case 5:
                SecondPlayGuideActivity activity1 = (SecondPlayGuideActivity) target;
                // imageView is made visible on any page after the first, then hidden again when
                // the index is the last page. For example, with 4 pages, index 3 ends INVISIBLE,
                // indexes 1 and 2 end VISIBLE, and index 0 keeps whatever state it had.
                int saveData = activity1.currentIndex;
                if (saveData > 0) {
                    activity1.binding.imageView.setVisibility(View.VISIBLE);
                }
                saveData = activity1.currentIndex;
                if (saveData == activity1.pageClasses.size() - 1) {
                    activity1.binding.imageView.setVisibility(View.INVISIBLE);
                }
                // animationView shows only on middle pages; with a guide video, index 3 is
                // excluded too. With 6 pages and a video, index 3 is GONE while 1, 2 and 4 are
                // VISIBLE.
                if (activity1.hasGuideVideo()) {
                    saveData = activity1.currentIndex;
                    if (saveData > 0) {
                        int pageSize = activity1.pageClasses.size();
                        if (saveData != pageSize - 1 && activity1.currentIndex != 3) {
                            activity1.binding.animationView.setVisibility(View.VISIBLE);
                        } else {
                            activity1.binding.animationView.setVisibility(View.GONE);
                        }
                    } else {
                        activity1.binding.animationView.setVisibility(View.GONE);
                    }
                } else {
                    saveData = activity1.currentIndex;
                    if (saveData > 0 && saveData != activity1.pageClasses.size() - 1) {
                        activity1.binding.animationView.setVisibility(View.VISIBLE);
                    } else {
                        activity1.binding.animationView.setVisibility(View.GONE);
                    }
                }
                // The clamp comes after the visibility checks, so those used the unclamped index;
                // from here on, the label and the fragment use at most size - 1. An empty page
                // list makes that -1, and get(-1) throws IndexOutOfBoundsException.
                if (activity1.currentIndex >= activity1.pageClasses.size()) {
                    activity1.currentIndex = activity1.pageClasses.size() - 1;
                }
                // The label receives the 1-based position and the total as two string arguments;
                // for example, index 2 of 4 pages gives "3" and "4".
                activity1.binding.labelText.setText(activity1.getString(2131951820, new Object[]{String.valueOf(activity1.currentIndex + 1), String.valueOf(activity1.pageClasses.size())}));
                // Replaces the contents of frameView with the page class at the clamped current
                // index.
                activity1.replaceFragment(activity1.getSupportFragmentManager(), (Class) activity1.pageClasses.get(activity1.currentIndex), activity1.binding.frameView.getId());
                return;
            case 6:
                QuateTorBgmVoiceSelectWidget voiceSelectWidget = (QuateTorBgmVoiceSelectWidget) target;
                voiceSelectWidget.binding.voiceIcon.setVisibility(View.VISIBLE);
                return;
            case 7:
                QuateTorSubGiftAnimWidget subGiftAnimWidget = (QuateTorSubGiftAnimWidget) target;
                int defaultState = QuateTorSubGiftAnimWidget.DEFAULT_STATE;
                subGiftAnimWidget.getClass();
                // Unlike kinds 2 and 3, the animator gets 0 as its first argument and
                // startAnimation gets 500; it targets the widget's root view and ends in
                // SubGiftAnimEndListener.
                ViewAnimatorHelper animatorHelper2 = new ViewAnimatorHelper();
                animatorHelper2.init(subGiftAnimWidget.context);
                animatorHelper2.target = subGiftAnimWidget.binding.rootView;
                animatorHelper2.addAlphaAnimator(0, 1.0f, 0.0f);
                animatorHelper2.listener = new SubGiftAnimEndListener(subGiftAnimWidget);
                animatorHelper2.startAnimation(500);
                return;
            case 8:
                RecyclerView.Adapter recyclerAdapter = (BaseRecyclerAdapter) target;
                // Throws if the adapter is null; otherwise notifyDataSetChanged rebinds every row.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(recyclerAdapter, "this$0");
                recyclerAdapter.notifyDataSetChanged();
                return;
            case 9:
                QuateTorSmearImageView smearImageView = (QuateTorSmearImageView) target;
                // Hides the cursor and sets fadeRadius to smearRadius; postInvalidate then
                // requests a redraw, and unlike invalidate it may be called off the UI thread.
                smearImageView.showCursor = false;
                smearImageView.fadeRadius = smearImageView.smearRadius;
                smearImageView.postInvalidate();
                return;
            case 10:
                LorbeVikPlayActivity playActivity = (LorbeVikPlayActivity) target;
                // Shows the download-failure view; kind 26 hides the same-named view on
                // AiZaltaRelPlayActivity.
                playActivity.downloadFailedView.setVisibility(View.VISIBLE);
                return;
            case 11:
                AiMpCreateCharacterActivity activity2 = (AiMpCreateCharacterActivity) target;
                // A null activity throws here immediately.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity2, "this$0");
                AiMpPictureUploadBinding pictureUploadBinding = activity2.viewBinding;
                // viewBinding is checked before each use; if it is null,
                // throwUninitializedPropertyAccessException throws, so the throw null after it is
                // never reached.
                if (pictureUploadBinding != null) {
                    // Re-enables statusText and hides emptyView, both only when viewBinding is
                    // set.
                    pictureUploadBinding.statusText.setEnabled(true);
                    AiMpPictureUploadBinding pictureUploadBinding1 = activity2.viewBinding;
                    if (pictureUploadBinding1 != null) {
                        pictureUploadBinding1.emptyView.setVisibility(View.GONE);
                        return;
                    } else {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
                        throw null;
                    }
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
                    throw null;
                }
            case 12:
                LorbeVikResultCallback resultCallback = (LorbeVikResultCallback) target;
                // Uses the context of the callback's view to show the content-review-failed toast.
                Toast.makeText(resultCallback.view.context, "内容审核失败，请稍后重试", Toast.LENGTH_SHORT).show();
                return;
            case 13:
                LorveBexHistoryFragment historyFragment = (LorveBexHistoryFragment) target;
                int count = LorveBexHistoryFragment.INITIAL_PAGE;
                historyFragment.getClass();
                // Reports a true result for the history fragment through the ListenerManager
                // singleton.
                ListenerManager.getInstance().dispatchResult(historyFragment, true);
                return;
            case 14:
                PictureUploadCallback uploadCallback = (PictureUploadCallback) target;
                // Pushes null to jsonLiveData; setValue delivers it synchronously to active
                // observers, which receive null.
                uploadCallback.viewModel.jsonLiveData.setValue(null);
                return;
            case 15:
                RetryUploadCallback retryUploadCallback = (RetryUploadCallback) target;
                // An empty string, not null, is pushed to messageLiveData.
                retryUploadCallback.viewModel.messageLiveData.setValue("");
                return;
            case 16:
                LoadingHolder loadingHolder = (LoadingHolder) target;
                // Dismisses the holder's loading view; kind 25 does the same for
                // LoadingViewHolder.
                loadingHolder.loadingView.dismiss();
                return;
            case 18:
                BeltaRaFragment musicFragment = (BeltaRaFragment) target;
                musicFragment.inputText.setTextNow("");
                return;
            case 19:
                ((BeltaRaPlayViewModel) target).likeStateLiveData.setValue(-1);
                return;
            case 20:
                AiSelreRenFragment enhanceFragment = (AiSelreRenFragment) target;
                // The popup is created lazily on the first run and reused afterwards, so later
                // runs only reset its text and show it again.
                if (enhanceFragment.videoAnalysisPopup == null) {
                    enhanceFragment.videoAnalysisPopup = new PopVideoAnalysis(enhanceFragment.fragmentActivity);
                }
                enhanceFragment.videoAnalysisPopup.loadMsgText.setText("图片解析中…");
                enhanceFragment.videoAnalysisPopup.showPopupWindow();
                return;
            case 21:
                PelviNorActivity mosaicActivity = (PelviNorActivity) target;
                mosaicActivity.showLoadingPop();
                return;
            case 22:
                AiImgVideoPlayActivity videoPlayActivity = (AiImgVideoPlayActivity) target;
                // Without a loading popup nothing is hidden.
                videoPlayActivity.hideLoading();
                return;
            case 23:
                AiImgVideoFragment videoFragment = (AiImgVideoFragment) target;
                int defaultMode = AiImgVideoFragment.DEFAULT_MODE;
                Toast.makeText(videoFragment.fragmentActivity, "任务检索失败，请稍后重试", Toast.LENGTH_SHORT).show();
                return;
            case 24:
                DeleteHistoryCallback callback = (DeleteHistoryCallback) target;
                callback.viewModel.deletedLiveData.setValue(Boolean.FALSE);
                return;
            case 25:
                LoadingViewHolder loadingViewHolder = (LoadingViewHolder) target;
                loadingViewHolder.loadingView.dismiss();
                return;
            case 26:
                AiZaltaRelPlayActivity playActivity1 = (AiZaltaRelPlayActivity) target;
                playActivity1.downloadFailedView.setVisibility(View.GONE);
                return;
            case 27:
                AiPowerPointAnswerActivity pointAnswerActivity = (AiPowerPointAnswerActivity) target;
                int defaultType = AiPowerPointAnswerActivity.DEFAULT_TYPE;
                pointAnswerActivity.getClass();
                // Shows the content-not-compliant toast, then hides primaryRow; the getClass()
                // call above acts only as a null check.
                Toast.makeText(pointAnswerActivity, "要生成的PPT内容不合规,请进行修改", Toast.LENGTH_SHORT).show();
                pointAnswerActivity.binding.primaryRow.setVisibility(View.GONE);
                return;
            // Reached by kind 17 and by any kind outside 0 to 27; each of these casts target to
            // AiPptViewModel.
            default:
                // Template list request failed (AiPptViewModel): this fixed JSON string, code 1 and
                // ten template entries, is handed to templateListLiveData as is.
                String template = "{\"code\":1,\"msg\":null,\"result\":[{\"templateId\":\"37b3db8c5cc74e4eb1df6433c8113678\",\"coverUrl\":\"https://cdn.example/ppt/20241009/2495abc47d634e848a95d91583acf67f.png\",\"templateName\":\"党政风工作报告模版\",\"taskId\":\"d5870be656c74d1d80ae3cbc00fc181e\"},{\"templateId\":\"ce066e57db8e46fdbbee4a8da64b5a3d\",\"coverUrl\":\"https://cdn.example/ppt/20241009/9a6ce9b507f44941ace0065a34348921.png\",\"templateName\":\"多彩校园活动策划PPT模版\",\"taskId\":\"1cbc691f89f24489834801e9efa398ab\"},{\"templateId\":\"86099dd2db384ec586a25ce3a3952ca5\",\"coverUrl\":\"https://cdn.example/ppt/20241009/c393a6a0714e45a0bda340d9bc6ff87a.png\",\"templateName\":\"宠物店项目计划书模版\",\"taskId\":\"7b644c21687348b3aaaea6ad3a90f8b4\"},{\"templateId\":\"7ee42319291c457ca2c942f51df001c7\",\"coverUrl\":\"https://cdn.example/ppt/20241009/74bfc2c3441943e28dd06c47405b7115.png\",\"templateName\":\"小清新出行旅游策划模版\",\"taskId\":\"5c1fbd2919fe4fd787e3d63d372c5824\"},{\"templateId\":\"f928aa37f1574e989215e8b53d6a44ce\",\"coverUrl\":\"https://cdn.example/ppt/20241009/2824ab8331be4b2d9ecb3eb05133fa8f.png\",\"templateName\":\"开学季家长会PPT模版\",\"taskId\":\"21f0094dc4d9420f810b357c12c5cfd5\"},{\"templateId\":\"9f7ab446821e451aadd8c6ff4bf5c0d5\",\"coverUrl\":\"https://cdn.example/ppt/20241010/ecaecabe05814f27b20ac9a20b925be6.png\",\"templateName\":\"彩色黑板风教师节活动策划PPT模板\",\"taskId\":\"1eebc076dda24a678a2411db07bcc009\"},{\"templateId\":\"87ce6eb86f7d4560a24d946115ce7600\",\"coverUrl\":\"https://cdn.example/ppt/20241009/5008c6c9599b4841a0e32dc92bf36f19.png\",\"templateName\":\"简约风通用PPT模版\",\"taskId\":\"c34ac952bfa54ff18655fdd944ca55b8\"},{\"templateId\":\"a6759b450c2f48019ee20d1c139aa9ec\",\"coverUrl\":\"https://cdn.example/ppt/20241009/8c7ed0b95f3c4e1d926b112dd7337d7f.png\",\"templateName\":\"粉色医疗主题知识宣传模版\",\"taskId\":\"f4aa084030c248d8a92e66ebd1743005\"},{\"templateId\":\"9d0ecfcd26a24864ab3667a14f5ea7f6\",\"coverUrl\":\"https://cdn.example/ppt/20241009/377373f2e6e44404b8a6444050d03faf.png\",\"templateName\":\"蓝色科技简约工作计划\",\"taskId\":\"d27e4c80c172431e9c9eae842fa613e8\"},{\"templateId\":\"23a63343b7854670a7a67de62215f171\",\"coverUrl\":\"https://cdn.example/ppt/20241009/d83f9b404a5645f1934ceffa845a1958.png\",\"templateName\":\"黑板风主题班会模版\",\"taskId\":\"7beb07a8f6014309b9c181caad389388\"}]}";
                ((AiPptViewModel) target).templateListLiveData.setValue(template);
                return;
        }
    }
}
