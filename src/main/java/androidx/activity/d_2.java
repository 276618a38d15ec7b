package androidx.activity;

import app.guide.QuateTorPrinterFragment;
import app.guide.AnimEndListener;

import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.x0_2;
import androidx.core.view.ViewKt;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.Fragment;
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView;
import androidx.media3.ui.PlayerControlView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;
import com.privatro.libaiperson.RecordMeiyanVideoActivity$RecordCallback;
import com.privatro.libaiperson.ui.DallaVoPlayActivity;
import com.belmevel.quatetor.R;
import com.belmevel.quatetor.pop.AnimatedPopWindow$AnimEndListener;
import com.belmevel.quatetor.pop.PopPaySubscribeVip;
import com.belmevel.quatetor.ui.QuateTorHistoryPagerActivity;
import com.belmevel.quatetor.ui.AiPicExampleDetailActivity;
import com.belmevel.quatetor.ui.AiScriptAnswerActivity;
import com.belmevel.quatetor.ui.ChatActivity;
import com.belmevel.quatetor.ui.ChatActivity$ClearChatListener;
import com.belmevel.quatetor.ui.ChatToolsActivity;
import com.belmevel.quatetor.ui.VipPayActivity;
import com.belmevel.quatetor.ui.ScriptPrinterCallback;
import com.belmevel.quatetor.ui.fragments.AiChatFragment2;
import com.belmevel.quatetor.ui.fragments.InspirationFragment2;
import com.belmevel.quatetor.ui.fragments.RiskCheckCallback;
import com.belmevel.quatetor.ui.RecordListAdapter$DeleteCallback;
import com.belmevel.quatetor.ui.DispatchRunnable2;
import com.belmevel.quatetor.widgets.QuateTorIdeaBaseWidget;
import com.belmevel.baselib.entities.InspirationBean;
import com.belmevel.baselib.entities.MessageTemplateApplyEvent;
import com.belmevel.baselib.utils.CommentManager;
import com.belmevel.baselib.utils.ImageLayoutUtil;
import com.belmevel.baselib.utils.ViewAnimatorHelper;

import androidx.camera.core.Logger;
import core.PendingAction;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import aitext.AiTextViewModel$ResultCallback;

import app.ui.adapter.FragmentListAdapter;

import audio.AudioSource;

import codec.CodecEncoder;
import app.video.ResourceHolder;

import db.VideoUrlDispatcher;

import kotlin.jvm.functions.Function0;

import razerdp.basepopup.BasePopupWindow;

import org.greenrobot.eventbus.EventBus;

import recording.RecordingSession;

import work.QueuedTask;

/**
 * One Runnable for many posted tasks. The field a picks the branch, and b must be of the type that
 * branch casts to, or run throws ClassCastException.
 */
public final class d_2 implements Runnable {
    public final int a;
    public final Object b;

    public d_2(int i, Object obj) {
        this.a = i;
        this.b = obj;
    }

    /**
     * Any a not listed below, including negatives, falls to the default branch and casts b to
     * QuateTorPrinterFragment.
     */
    @Override
    public final void run() {
        switch (this.a) {
            case 0:
                ((ComponentActivity) b).invalidateMenu();
                return;
            case 1:
                ((QueuedTask) this.b).execute();
                return;
            case 2:
                ((PendingAction) this.b).perform();
                return;
            case 3:
                ((RecordingSession) this.b).completer.set(null);
                return;
            case 4:
                AudioSource.ActivationCallback activationCallback = (AudioSource.ActivationCallback) this.b;
                AudioSource audioSource = activationCallback.this$0;
                // The request is recorded even when sending cannot start yet; sending starts now
                // only when state is 2.
                audioSource.sendRequested = true;
                if (audioSource.state == 2) {
                    audioSource.startSending();
                    return;
                }
                return;
            case 5:
                CodecEncoder codecEncoder = (CodecEncoder) this.b;
                // This acts only if a stop is still pending, so a stop that already finished makes
                // this timeout a no-op.
                if (codecEncoder.pendingStop) {
                    Logger.e(codecEncoder.tag, "The data didn't reach the expected timestamp before timeout, stop the codec.");
                    // Clearing stopTimeout and pendingStop keeps this branch from stopping the
                    // codec a second time.
                    codecEncoder.stopTimeout = null;
                    codecEncoder.stopCodec();
                    codecEncoder.pendingStop = false;
                    return;
                }
                return;
            case 6:
                ((ResourceHolder) this.b).release();
                return;
            case 7:
                Function0 function0 = (Function0) this.b;
                ViewKt.a(function0);
                return;
            case 8:
                ContentLoadingProgressBar.b((ContentLoadingProgressBar) this.b);
                return;
            case 9:
                SphericalGLSurfaceView sphericalGLSurfaceView = (SphericalGLSurfaceView) this.b;
                Surface surface = sphericalGLSurfaceView.h;
                if (surface != null) {
                    // Listeners are called while the surface is still usable, before it is
                    // released below.
                    Iterator it = sphericalGLSurfaceView.a.iterator();
                    while (it.hasNext()) {
                        ((SphericalGLSurfaceView.b_2) it.next()).n();
                    }
                }
                SurfaceTexture surfaceTexture = sphericalGLSurfaceView.g;
                if (surfaceTexture != null) {
                    surfaceTexture.release();
                }
                if (surface != null) {
                    surface.release();
                }
                // Nulling both fields makes a repeat run skip both release calls.
                sphericalGLSurfaceView.g = null;
                sphericalGLSurfaceView.h = null;
                return;
            case 10:
                ((PlayerControlView) this.b).c();
                return;
            // elapsedRealtime is monotonic, so the stored time does not jump when the wall clock
            // changes.
            case 11:
                ((RecordMeiyanVideoActivity$RecordCallback) b).this$0.lastElapsedRealtime = SystemClock.elapsedRealtime();
                return;
            // 8 is View.GONE and 0 is View.VISIBLE, here and below.
            case 12:
                ((DallaVoPlayActivity) this.b).downloadFailedView.setVisibility(8);
                return;
            case 13:
                // Posts a fixed sample result.
                androidx.lifecycle.p_2<String> resultData = ((AiTextViewModel$ResultCallback) b).this$0.resultData;
                VideoUrlDispatcher.Companion companion = VideoUrlDispatcher.Companion;
                resultData.k("{\"code\":1,\"msg\":null,\"result\":{\"text\":\"12345\\n123123123\\n\\n23456\\n123123123\\n\\n34567\\n123123123\",\"times\":30}}");
                return;
            case 14:
                AnimatedPopWindow$AnimEndListener animEndListener = (AnimatedPopWindow$AnimEndListener) this.b;
                animEndListener.this$0.dismiss();
                return;
            case 15:
                BasePopupWindow loadingView = ((PopPaySubscribeVip) this.b).loadingView;
                // The loading popup may be absent; only an existing one gets e().
                if (loadingView != null) {
                    loadingView.dismiss();
                    return;
                }
                return;
            case 16:
                QuateTorHistoryPagerActivity quateTorHistoryPagerActivity = ((com.belmevel.quatetor.ui.HistoryTabSelectedListener) this.b).activity;
                int position = quateTorHistoryPagerActivity.currentPosition;
                TabLayout.g_2 tab = quateTorHistoryPagerActivity.tabLayout.i(position);
                // If there is no tab at currentPosition, nothing scrolls.
                if (tab != null) {
                    // Scroll the tab strip so the selected tab sits in the middle.
                    int left = tab.h.getLeft();
                    int right = tab.h.getRight();
                    int measuredWidth = quateTorHistoryPagerActivity.tabLayout.getMeasuredWidth();
                    int dimension = (int) quateTorHistoryPagerActivity.getResources().getDimension(R.dimen.dp_8);
                    // The tab centre minus half the strip width. For example, left 300, right 500
                    // and width 400 give (800 - 400) / 2 = 200; with dp_8 at 16 px the strip
                    // scrolls to 192.
                    int offset = ((left + right) - measuredWidth) / 2;
                    quateTorHistoryPagerActivity.tabLayout.smoothScrollTo(offset - (dimension / 2), 0);
                    return;
                }
                return;
            case 17:
                AiPicExampleDetailActivity aiPicExampleDetailActivity = (AiPicExampleDetailActivity) this.b;
                int defaultValue = AiPicExampleDetailActivity.DEFAULT_VALUE;
                aiPicExampleDetailActivity.getClass();
                EventBus.getDefault().post(new MessageTemplateApplyEvent(1002, aiPicExampleDetailActivity.currentPosition));
                return;
            case 18:
                ScriptPrinterCallback scriptPrinterCallback = (ScriptPrinterCallback) this.b;
                int defaultType = AiScriptAnswerActivity.DEFAULT_TYPE;
                // onPrintFinished runs before the printing layout is hidden and the answer layout
                // is shown.
                scriptPrinterCallback.activity.onPrintFinished();
                AiScriptAnswerActivity aiScriptAnswerActivity = scriptPrinterCallback.activity;
                aiScriptAnswerActivity.binding.printingLayout.setVisibility(8);
                scriptPrinterCallback.activity.binding.answerLayout.setVisibility(0);
                return;
            case 19:
                RecordListAdapter$DeleteCallback deleteCallback = (RecordListAdapter$DeleteCallback) this.b;
                // 0 is Toast.LENGTH_SHORT, as in the other toasts here.
                Toast.makeText(deleteCallback.this$0.context, "记录删除失败，请稍后重试", 0).show();
                return;
            case 20:
                ChatActivity chatActivity = (ChatActivity) this.b;
                int defaultIndex = ChatActivity.DEFAULT_INDEX;
                chatActivity.getClass();
                Toast.makeText(chatActivity, "识别失败，请稍后重试", 0).show();
                return;
            case 21:
                ChatActivity$ClearChatListener clearChatListener = (ChatActivity$ClearChatListener) this.b;
                int chatDefaultIndex = ChatActivity.DEFAULT_INDEX;
                clearChatListener.this$0.updateScrollState(2, Boolean.FALSE);
                // A new chat id is taken from the current time in milliseconds.
                clearChatListener.this$0.catalogue.setChatId(System.currentTimeMillis());
                // Any scene other than "free" is reset to mode 1 and its views are refreshed; the
                // free scene keeps its mode.
                if (!clearChatListener.this$0.catalogue.getSceneKey().equals("free")) {
                    ChatActivity chatActivity2 = clearChatListener.this$0;
                    chatActivity2.chatMode = 1;
                    chatActivity2.refreshModeViews();
                }
                // The list is cleared before it is handed to the adapter, so the adapter shows an
                // empty chat.
                clearChatListener.this$0.dialogues.clear();
                ChatActivity chatActivity3 = clearChatListener.this$0;
                chatActivity3.chatAdapter.setList(chatActivity3.dialogues);
                return;
            case 22:
                ((CommentManager) b).checkAndShowCommentPop();
                return;
            case 23:
                VipPayActivity vipPayActivity = (VipPayActivity) this.b;
                // Both tasks run later on the main handler, and the 300 ms one runs before the
                // 3000 ms one.
                vipPayActivity.mainHandler.postDelayed(new DispatchRunnable2(5, vipPayActivity), 3000L);
                vipPayActivity.mainHandler.postDelayed(new x0_2(28, vipPayActivity), 300L);
                return;
            case 24:
                com.belmevel.quatetor.ui.fragments.AiDrawingFragment aiDrawingFragment = (com.belmevel.quatetor.ui.fragments.AiDrawingFragment) this.b;
                int zeroValue = com.belmevel.quatetor.ui.fragments.AiDrawingFragment.ZERO_VALUE;
                aiDrawingFragment.enterEditMode();
                return;
            case 25:
                InspirationFragment2 inspirationFragment2 = (InspirationFragment2) this.b;
                List<InspirationBean> list = inspirationFragment2.inspirations;
                // A null inspirations list leaves the tabs and pages untouched.
                if (list != null) {
                    inspirationFragment2.inspirationState.setList(list);
                    QuateTorIdeaBaseWidget quateTorIdeaBaseWidget = inspirationFragment2.ideaWidget;
                    List<InspirationBean> list2 = inspirationFragment2.inspirations;
                    quateTorIdeaBaseWidget.inspirations = list2;
                    // One tab per inspiration.
                    for (int index = 0; index < list2.size(); index++) {
                        InspirationBean inspirationBean = list2.get(index);
                        View inflate = LayoutInflater.from(quateTorIdeaBaseWidget.context).inflate(R.layout.quatetor_tab_idea_item, quateTorIdeaBaseWidget.tabLayout, false);
                        TextView textView = (TextView) inflate.findViewById(R.id.tab_item_textview);
                        // The first tab pads its text on the left, the last tab pads the whole
                        // item on the right, and middle tabs get no text padding. A one-item list
                        // gets only the left padding.
                        if (index == 0) {
                            textView.setPadding((int) quateTorIdeaBaseWidget.getResources().getDimension(R.dimen.dp_8), 0, 0, 0);
                        } else {
                            if (index == list2.size() - 1) {
                                inflate.setPadding(0, 0, (int) quateTorIdeaBaseWidget.getResources().getDimension(R.dimen.dp_30), 0);
                            } else {
                                textView.setPadding(0, 0, 0, 0);
                            }
                        }
                        textView.setText(inspirationBean.getContent());
                        TabLayout tabLayout = quateTorIdeaBaseWidget.tabLayout;
                        TabLayout.g_2 newTab = tabLayout.j();
                        newTab.e = inflate;
                        newTab.b();
                        tabLayout.b(newTab);
                    }
                    quateTorIdeaBaseWidget.viewPager.setSaveEnabled(false);
                    // One page fragment per inspiration.
                    ArrayList arrayList = new ArrayList();
                    for (int pageIndex = 0; pageIndex < quateTorIdeaBaseWidget.inspirations.size(); pageIndex++) {
                        InspirationBean inspirationBean2 = quateTorIdeaBaseWidget.inspirations.get(pageIndex);
                        com.belmevel.quatetor.ui.fragments.InspirationPageFragment pageFragment = new com.belmevel.quatetor.ui.fragments.InspirationPageFragment();
                        Bundle bundle = new Bundle();
                        // Each page receives its inspiration and parentHeight through its argument
                        // bundle under these two keys.
                        bundle.putParcelable("KEY_BUNDLE_DATA", inspirationBean2);
                        bundle.putInt("KEY_INTEGER_DATA", quateTorIdeaBaseWidget.parentHeight);
                        pageFragment.x0(bundle);
                        arrayList.add(pageFragment);
                    }
                    TabLayout tabLayout2 = quateTorIdeaBaseWidget.tabLayout;
                    // The first tab is selected before the adapter is set.
                    tabLayout2.o(tabLayout2.i(0), true);
                    quateTorIdeaBaseWidget.ideaAdapter = new FragmentListAdapter(quateTorIdeaBaseWidget.fragmentManager, quateTorIdeaBaseWidget.lifecycleObserver, arrayList, inspirationFragment2);
                    // The offscreen limit equals the page count, so every page stays alive once it
                    // is created.
                    quateTorIdeaBaseWidget.viewPager.setOffscreenPageLimit(arrayList.size());
                    quateTorIdeaBaseWidget.viewPager.setSaveEnabled(false);
                    quateTorIdeaBaseWidget.viewPager.setAdapter(quateTorIdeaBaseWidget.ideaAdapter);
                    return;
                }
                return;
            case 26:
                Toast.makeText(((RiskCheckCallback) b).fragment.context, "内容审核失败，请稍后重试", 0).show();
                return;
            case 27:
                AiChatFragment2 aiChatFragment2 = (AiChatFragment2) this.b;
                int fragmentDefaultIndex = AiChatFragment2.DEFAULT_INDEX;
                Toast.makeText(aiChatFragment2.B0(), "识别失败，请稍后重试", 0).show();
                return;
            case 28:
                // y() must return a ChatToolsActivity, or the cast throws.
                Fragment fragment = (com.belmevel.quatetor.ui.fragments.ChatToolListFragment) this.b;
                int initialFlag = com.belmevel.quatetor.ui.fragments.ChatToolListFragment.initialFlag;
                ((ChatToolsActivity) fragment.y()).binding.scrollView.smoothScrollTo(0, ImageLayoutUtil.dpToPx(558));
                return;
            default:
                QuateTorPrinterFragment quateTorPrinterFragment = (QuateTorPrinterFragment) this.b;
                int defaultMode = QuateTorPrinterFragment.DEFAULT_MODE;
                quateTorPrinterFragment.getClass();
                ViewAnimatorHelper viewAnimatorHelper = new ViewAnimatorHelper();
                viewAnimatorHelper.with(quateTorPrinterFragment.context);
                // The Lottie view fades from alpha 1 to 0, and the end listener is attached before
                // start(0).
                viewAnimatorHelper.target = (LottieAnimationView) quateTorPrinterFragment.binding.lottieView;
                viewAnimatorHelper.alpha(200, 1.0f, 0.0f);
                viewAnimatorHelper.listener = new AnimEndListener(quateTorPrinterFragment);
                viewAnimatorHelper.start(0);
                return;
        }
    }
}
