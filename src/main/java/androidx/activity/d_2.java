/*
 * Runs one of many unrelated UI actions, chosen by the int code a, against the object b. Each
 * branch casts b to the type it needs, so a code paired with an object of another type makes run
 * throw ClassCastException. Both fields are final and run keeps nothing between calls, so one
 * instance can be run repeatedly and performs the same action each time. Some branches schedule
 * further work, show toasts, post events or rebuild views, all on whatever thread calls run.
 */
package androidx.activity;

import app.guide.QuateTorPrinterFragment;
import app.guide.AnimEndListener;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.x0_2;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;
import com.privatro.libaiperson.ui.DallaVoPlayActivity;
import com.belmevel.quatetor.R;
import com.belmevel.quatetor.pop.PopPaySubscribeVip;
import com.belmevel.quatetor.ui.QuateTorHistoryPagerActivity;
import com.belmevel.quatetor.ui.AiPicExampleDetailActivity;
import com.belmevel.quatetor.ui.AiScriptAnswerActivity;
import com.belmevel.quatetor.ui.VipPayActivity;
import com.belmevel.quatetor.ui.ScriptPrinterCallback;
import com.belmevel.quatetor.ui.fragments.AiChatFragment2;
import com.belmevel.quatetor.ui.fragments.InspirationFragment2;
import com.belmevel.quatetor.ui.fragments.RiskCheckCallback;
import com.belmevel.quatetor.ui.DispatchRunnable2;
import com.belmevel.quatetor.widgets.QuateTorIdeaBaseWidget;
import com.belmevel.baselib.entities.InspirationBean;
import com.belmevel.baselib.entities.MessageTemplateApplyEvent;
import com.belmevel.baselib.utils.CommentManager;
import com.belmevel.baselib.utils.ViewAnimatorHelper;

import java.util.ArrayList;
import java.util.List;

import app.ui.adapter.FragmentListAdapter;

import razerdp.basepopup.BasePopupWindow;

import org.greenrobot.eventbus.EventBus;

public final class d_2 implements Runnable {
    /**
     * Selects the branch in run; codes 11 to 17, 19 and 22 to 27 have their own cases.
     */
    public final int a;
    /**
     * Target of the action; its runtime type must match what the chosen branch casts to.
     */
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
            case 11:
                ((com.privatro.libaiperson.RecordMeiyanVideoActivity) b).progressStartTime = SystemClock.elapsedRealtime();
                return;
            case 12:
                ((DallaVoPlayActivity) this.b).downloadFailedView.setVisibility(View.GONE);
                return;
            case 13:
                // Posts a fixed sample result.
                ((app.aitext.OralTextViewModel) b).textLiveData.setValue("{\"code\":1,\"msg\":null,\"result\":{\"text\":\"12345\\n123123123\\n\\n23456\\n123123123\\n\\n34567\\n123123123\",\"times\":30}}");
                return;
            case 14:
                // The edited frame description's audit answered: its dialog closes.
                com.belmevel.quatetor.pop.StoryboardEditDialog editDialog = (com.belmevel.quatetor.pop.StoryboardEditDialog) this.b;
                editDialog.dismiss();
                return;
            case 15:
                // The loading popup may not exist; null means there is nothing to dismiss.
                BasePopupWindow loadingView = ((PopPaySubscribeVip) this.b).loadingView;
                if (loadingView != null) {
                    loadingView.dismiss();
                    return;
                }
                return;
            case 16:
                QuateTorHistoryPagerActivity quateTorHistoryPagerActivity = ((com.belmevel.quatetor.ui.HistoryTabSelectedListener) this.b).activity;
                int position = quateTorHistoryPagerActivity.currentPosition;
                TabLayout.Tab tab = quateTorHistoryPagerActivity.tabLayout.getTabAt(position);
                // getTabAt returns null when the position is out of range, and then no scroll
                // happens.
                if (tab != null) {
                    // Scroll the tab strip so the selected tab sits in the middle.
                    int left = tab.view.getLeft();
                    int right = tab.view.getRight();
                    int measuredWidth = quateTorHistoryPagerActivity.tabLayout.getMeasuredWidth();
                    int dimension = (int) quateTorHistoryPagerActivity.getResources().getDimension(R.dimen.dp_8);
                    // Centre of the tab minus half the strip width, e.g. left 300, right 500,
                    // width 400 gives (800 - 400) / 2 = 200.
                    int offset = ((left + right) - measuredWidth) / 2;
                    // Shifts the target left by half of dp_8 in pixels, e.g. 16 px gives 200 - 8 =
                    // 192; the scroll view clamps negative results to 0.
                    quateTorHistoryPagerActivity.tabLayout.smoothScrollTo(offset - (dimension / 2), 0);
                    return;
                }
                return;
            case 17:
                AiPicExampleDetailActivity aiPicExampleDetailActivity = (AiPicExampleDetailActivity) this.b;
                int defaultValue = AiPicExampleDetailActivity.DEFAULT_VALUE;
                aiPicExampleDetailActivity.getClass();
                // Posts an apply-template event with code 1002 and the currently shown example
                // position on the default EventBus for any subscriber.
                EventBus.getDefault().post(new MessageTemplateApplyEvent(1002, aiPicExampleDetailActivity.currentPosition));
                return;
            case 19:
                // The caller hands its activity. 0 is Toast.LENGTH_SHORT, as in the other toasts here.
                Toast.makeText((android.content.Context) this.b, "记录删除失败，请稍后重试", Toast.LENGTH_SHORT).show();
                return;
            case 22:
                ((CommentManager) b).checkAndShowCommentPop();
                return;
            case 23:
                VipPayActivity vipPayActivity = (VipPayActivity) this.b;
                // Two follow-ups go to the main handler; the 300 ms one runs before the 3000 ms
                // one even though it is posted second.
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
                // Without loaded inspirations nothing is built and the widget keeps its earlier
                // tabs and pages.
                if (list != null) {
                    inspirationFragment2.inspirationState.setData(list);
                    QuateTorIdeaBaseWidget quateTorIdeaBaseWidget = inspirationFragment2.ideaWidget;
                    List<InspirationBean> list2 = inspirationFragment2.inspirations;
                    // The widget holds the same list reference, so its tabs and pages are built
                    // from the fragment's data.
                    quateTorIdeaBaseWidget.inspirations = list2;
                    // One tab per inspiration.
                    for (int index = 0; index < list2.size(); index++) {
                        InspirationBean inspirationBean = list2.get(index);
                        // attachToRoot is false because the view is attached through the tab's
                        // custom view when the tab is added.
                        View inflate = LayoutInflater.from(quateTorIdeaBaseWidget.context).inflate(R.layout.quatetor_tab_idea_item, quateTorIdeaBaseWidget.tabLayout, false);
                        TextView textView = (TextView) inflate.findViewById(R.id.tab_item_textview);
                        // Padding by position, e.g. with three items: index 0 gets dp_8 on the
                        // text's left, index 1 gets none, index 2 gets dp_30 on the item's right.
                        // A single item only gets the left padding.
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
                        TabLayout.Tab newTab = tabLayout.newTab();
                        newTab.setCustomView(inflate);
                        tabLayout.addTab(newTab);
                    }
                    // With saving off, the pager's state is neither stored nor restored, so it
                    // starts from the adapter set below.
                    quateTorIdeaBaseWidget.viewPager.setSaveEnabled(false);
                    // One page fragment per inspiration.
                    ArrayList arrayList = new ArrayList();
                    for (int pageIndex = 0; pageIndex < quateTorIdeaBaseWidget.inspirations.size(); pageIndex++) {
                        InspirationBean inspirationBean2 = quateTorIdeaBaseWidget.inspirations.get(pageIndex);
                        com.belmevel.quatetor.ui.fragments.IdeaThemeFragment pageFragment = new com.belmevel.quatetor.ui.fragments.IdeaThemeFragment();
                        Bundle bundle = new Bundle();
                        // Each page gets its inspiration and the widget's parentHeight under fixed
                        // keys.
                        bundle.putParcelable("KEY_BUNDLE_DATA", inspirationBean2);
                        bundle.putInt("KEY_INTEGER_DATA", quateTorIdeaBaseWidget.parentHeight);
                        pageFragment.setArguments(bundle);
                        arrayList.add(pageFragment);
                    }
                    TabLayout tabLayout2 = quateTorIdeaBaseWidget.tabLayout;
                    // Selects the first tab so the strip starts on the first inspiration.
                    tabLayout2.selectTab(tabLayout2.getTabAt(0), true);
                    // The adapter gets the widget's fragment manager and lifecycle observer, the
                    // page list and the hosting fragment.
                    quateTorIdeaBaseWidget.ideaAdapter = new FragmentListAdapter(quateTorIdeaBaseWidget.fragmentManager, quateTorIdeaBaseWidget.lifecycleObserver, arrayList, inspirationFragment2);
                    // The limit equals the page count, e.g. five inspirations keep up to five
                    // pages each side alive, so no page is dropped once created.
                    quateTorIdeaBaseWidget.viewPager.setOffscreenPageLimit(arrayList.size());
                    quateTorIdeaBaseWidget.viewPager.setSaveEnabled(false);
                    quateTorIdeaBaseWidget.viewPager.setAdapter(quateTorIdeaBaseWidget.ideaAdapter);
                    return;
                }
                return;
            case 26:
                // Short toast meaning the content check failed and to try again later, shown in
                // the callback's fragment context.
                Toast.makeText(((RiskCheckCallback) b).fragment.getContext(), "内容审核失败，请稍后重试", Toast.LENGTH_SHORT).show();
                return;
            case 27:
                AiChatFragment2 aiChatFragment2 = (AiChatFragment2) this.b;
                int fragmentDefaultIndex = AiChatFragment2.DEFAULT_INDEX;
                // Short toast meaning recognition failed; requireContext throws if the fragment is
                // no longer attached.
                Toast.makeText(aiChatFragment2.requireContext(), "识别失败，请稍后重试", Toast.LENGTH_SHORT).show();
                return;
            default:
                QuateTorPrinterFragment quateTorPrinterFragment = (QuateTorPrinterFragment) this.b;
                int defaultMode = QuateTorPrinterFragment.DEFAULT_MODE;
                quateTorPrinterFragment.getClass();
                // Fades the fragment's Lottie view from alpha 1 to 0 over 200 ms; the fragment is
                // passed to AnimEndListener, which is set as the fade's listener.
                ViewAnimatorHelper viewAnimatorHelper = new ViewAnimatorHelper();
                viewAnimatorHelper.init(quateTorPrinterFragment.context);
                viewAnimatorHelper.target = (LottieAnimationView) quateTorPrinterFragment.binding.animationView;
                viewAnimatorHelper.addAlphaAnimator(200, 1.0f, 0.0f);
                viewAnimatorHelper.listener = new AnimEndListener(quateTorPrinterFragment);
                viewAnimatorHelper.startAnimation(0);
                return;
        }
    }
}
