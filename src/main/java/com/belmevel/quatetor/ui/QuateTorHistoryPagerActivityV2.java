/*
 * Hosts the history pages, one per function tab, in a ViewPager2 with a TabLayout, and runs one
 * edit mode (select all, delete, cancel) across them. Each resume posts a request for the function
 * list. The reply goes to historyViewModel, whose sortResult is observed by HistoryListObserver,
 * and applyHistorySorts builds the adapter's tabs in the server's order and attaches it to the
 * pager. Button clicks and the back callback change editMode, and each edit step becomes an
 * EditAction for the fragment at pager index currentTab, chosen by its class. The action goes
 * through actionViewModel or ListenerManager's deleteCallback. The activity also takes
 * ListenerManager's editModeListener and historyListener slots, so other code can reach
 * setDeleteEnabled, exitEditMode and refreshHistory.
 */
package com.belmevel.quatetor.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.privatro.libaiperson.fragment.DallaVoHistoryFragment;
import com.privatro.libaipicsing.ui.fragment.CalnoVikHistoryFragment;
import com.belmevel.quatetor.historystate.mgr.AiHistoryStateViewModel;
import com.belmevel.quatetor.historystate.mgr.AiHistoryStateViewModel.SortListCallback;
import com.belmevel.quatetor.historystate.mgr.AiHistoryStateViewModel.JsonResultCallback;
import app.imghistory.AiImgVideoHistoryFragment;
import app.imghistory.HistoryStateObserver;
import com.belmevel.quatetor.ui.fragments.QuateTorManageFragment;
import com.belmevel.quatetor.ui.fragments.VideoHistoryFragment;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.entities.TutorialEntity;
import com.belmevel.baselib.entities.historystate.HistorySortEntity;
import com.belmevel.baselib.manager.ActivityRegistry;
import com.belmevel.baselib.manager.ListenerManager;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.manager.ViewModelManager;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.ui.WebPageActivity;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.baselib.utils.AttributionHelper;
import com.belmevel.baselib.utils.SpConfig;
import com.belmevel.baselib.viewmodel.AiBornTutorialViewModel;
import com.belmevel.libaibless.ui.fragment.LorbeVikHistoryFragment;
import com.belmevel.libaimusic.ui.fragment.MusicHistoryFragment;
import com.belmevel.libaimusic.viewmodel.ViewModelFactory;
import com.belmevel.libaipicmosaic.fragment.PelviNorHistoryFragment;
import com.belmevel.libpicdance.ui.fragment.ZaltaRelHistoryFragment;
import com.lorvozo.libaippt.ui.fragment.AiPPTHistoryFragment;
import app.ui.adapter.ToolPagerAdapter;
import app.lorrotor.EditAction;
import app.lorrotor.HomeTab;
import app.async.SecondaryTaskRunnable;
import app.base.BaseFragment;
import app.ui.binding.PlayerOverlayBinding;
import app.core.AppContext;
import app.dispatch.ObserverRunnable;
import app.listener.EditModeListener;
import app.callback.DeleteCallback;
import app.lifecycle.AiTaskViewModel;
import listener.HistoryListener;
import lorvebex.history.LorveBexHistoryFragment;
import selreren.EnhanceHistoryFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.FormBody;

// V2 新功能入口的 ViewPager2 + TabLayout 宿主
public class QuateTorHistoryPagerActivityV2 extends BaseBindActivity<BasePresenter> implements EditModeListener, HistoryListener {

    // 默认选中的功能 tab
    public int currentTab;
    /**
     * Assigned 0 in the static block below, not inline.
     */
    public static final int defaultPage;

    // 数据还未载入的时候，先缓存索引，等到加载完毕后再应用
    public int pendingTabIndex = -1;
    /**
     * Read only in onResume: when true, resuming re-sends onResume to the visible page and runs
     * UserManage's back-to-app refresh check.
     */
    public boolean needsRefresh; // 标记需要刷新

    /**
     * The view fields below are assigned in initViews from binding, so they stay null until
     * inflateContentView and initViews have run. setDeleteEnabled, setEditButtonVisible and the
     * select-all methods use them unchecked and must only be called after that.
     */
    public TextView cancelEditButton;
    public TextView selectAllButton;
    public ImageView backButton;

    public TabLayout tabLayout;
    public ViewPager2 viewPager;
    /**
     * Created in initViews, and created lazily in applyHistorySorts if still null. Its
     * getFragment(index) finds the page that the edit and refresh paths act on, and its
     * fragmentIds holds the HomeTab ids in tab order.
     */
    public ToolPagerAdapter pagerAdapter;

    public TextView deleteButton;
    public ImageView editButton;
    public TextView tutorialButton;

    /**
     * Built by inflateContentView once every required child view has been found; initViews reads
     * its fields.
     */
    public PlayerOverlayBinding binding;

    /**
     * Flipped by the select-all button and setAllSelected, and forced back to false whenever edit
     * mode ends.
     */
    public boolean allSelected;
    /**
     * The back callback reads this, so a back press in edit mode only leaves edit mode instead of
     * finishing.
     */
    public boolean editMode;

    /**
     * While this is null, selectTab only caches the requested id in pendingTabIndex.
     */
    public HistoryTabSelectedListener2 tabSelectedListener;
    /**
     * Created once in applyHistorySorts and reused, registered on the pager there and unregistered
     * in the back callback.
     */
    public HistoryPageChangeCallback pageChangeCallback;

    /**
     * Main-looper handler, used to retry refreshHistory while the music page is still loading.
     */
    public Handler mainHandler;

    /**
     * The tutorial button does nothing while this is null.
     */
    public TutorialEntity tutorialEntity;
    public List<HistorySortEntity> sortEntities;
    public boolean sortLoaded;

    /**
     * Every edit command to a page, apart from the deleteCallback fallback, is sent through one of
     * this view model's setters.
     */
    public AiTaskViewModel actionViewModel;
    public AiBornTutorialViewModel tutorialViewModel;
    /**
     * Receives the replies of both POSTs, loadAppFunList and readAppFun, through their callbacks.
     */
    public AiHistoryStateViewModel historyViewModel;

    static {
        defaultPage = 0;
    }

    /**
     * AppContext.getCurrentActivity() must return a non-null activity, because both the Intent and
     * startActivity depend on it. KEY_PAGE_FROM is set to HomeTab.AI_VIDEO's id, so onNewIntent's
     * fallback opens the video tab.
     */
    public static void launch() {
        UserManage.markBackTime();
        Activity activity = AppContext.getCurrentActivity();
        Intent intent = new Intent(activity, QuateTorHistoryPagerActivityV2.class);
        int page = HomeTab.AI_VIDEO.id;
        intent.putExtra("KEY_PAGE_FROM", page);
        activity.startActivity(intent);
    }

    /**
     * Posts funId and tipVal, with tipVal added under the "tipVal" key. The reply is handed to
     * this activity's history view model through JsonResultCallback.
     */
    public static void readAppFun(QuateTorHistoryPagerActivityV2 activity, int funId, int tipVal) {
        AiHistoryStateViewModel historyViewModel = activity.historyViewModel;
        FormBody body = new FormBody.Builder().add("appCode", "quatetor").add("param", AttributionHelper.getAcsParam())
                .add("funId", String.valueOf(funId)).add("tipVal", String.valueOf(tipVal)).build();
        // postEnqueue is asynchronous. The callback is given the view model, not the activity, so
        // the reply only reaches this page through the observers that initViews registers on
        // historyViewModel.
        DataService.postEnqueue("https://app.service.example".concat("/papp/readappfun"), body,
                new JsonResultCallback(historyViewModel));
    }

    /**
     * 设置 指定tab选中，在这里索引 就是 HomeTab 的 id
     */
    public final void selectTab(int position) {
        // Until the listener, the tab layout and the adapter all exist, the requested HomeTab id
        // is parked in pendingTabIndex and nothing else happens.
        if (tabSelectedListener == null || tabLayout == null || pagerAdapter == null) {
            pendingTabIndex = position;
            return;
        }
        // 将 分组id 转化为 实际index
        int real_index = pagerAdapter.positionOfType(position);
        // TabLayout.getTabAt returns null for an index outside the current tab count; in that case
        // the id is cached again rather than dropped.
        TabLayout.Tab tab = tabLayout.getTabAt(real_index);
        if (tab != null) {
            pendingTabIndex = -1;
            // 保存
            SpConfig.setLastHistoryPagerId(position);
            // The listener is invoked directly with the tab; this call does not change the
            // TabLayout's own selected tab.
            tabSelectedListener.onTabSelected(tab);
        } else {
            pendingTabIndex = position;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        UserManage.markBackTime();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (needsRefresh) {
            notifyEditResume();
            UserManage.checkBackAppRefresh();
        }
        // Runs on every resume, including the first, so the tab list and counts are requested
        // again, with the loading indicator, each time the page comes back to the foreground.
        loadAppFunList();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls see these extras, not the ones
        // the activity was created with.
        setIntent(intent);
        int selStartId = 0;
        if (intent != null) {
            // A positive videoID takes priority and selects the AI video tab. Otherwise
            // KEY_PAGE_FROM is used, and a null intent or a missing extra selects id 0.
            long videoID = intent.getLongExtra("videoID", 0L);
            if (videoID > 0)
                selStartId = HomeTab.AI_VIDEO.id;
            else
                selStartId = intent.getIntExtra("KEY_PAGE_FROM", 0);
        }
        selectTab(selStartId);

        // Takes the edit-mode slot back, since another page may have claimed it while this one was
        // in the background.
        ListenerManager.getInstance().editModeListener = this;
        if (this.pagerAdapter == null) {
            return;
        }
        // currentTab is used as a pager index here, not as a HomeTab id.
        BaseFragment f2 = pagerAdapter.getFragment(currentTab);
        if (f2 == null) {
            return;
        }
        if (f2 instanceof VideoHistoryFragment) {
            actionViewModel.setMusicList(EditAction.onResume);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == backButton) {
            // Going through the dispatcher makes the on-screen back button run the same
            // OnBackPressedCallback as the hardware key, including leaving edit mode first.
            OnBackPressedDispatcher d = getOnBackPressedDispatcher();
            d.onBackPressed();
        } else if (v == this.tutorialButton) {
            // Opens the tutorial only when online and after a tutorial entity has been received;
            // otherwise the tap is ignored.
            if (NetworkUtils.isNetworkUnavailable() || tutorialEntity == null) {
                return;
            }
            String url = tutorialEntity.getTutorialUrl();
            Activity activity = AppContext.getCurrentActivity();
            Intent intent = new Intent(activity, WebPageActivity.class);
            intent.putExtra("HTML_URL", url);
            intent.putExtra("KEY_BUNDLE_DATA", true);
            activity.startActivity(intent);
        } else if (v == this.editButton) {
            setEditMode(true);
        } else if (v == this.selectAllButton) {
            // The first tap selects all and enables delete, and the next tap clears the selection
            // and disables it. The deleteCallback holder is told in both cases, because
            // applyChooseAll and applyCancelChooseAll have no fallback for pages without their own
            // branch.
            allSelected = !allSelected;
            if (allSelected) {
                applyChooseAll();
            } else {
                applyCancelChooseAll();
            }
            // Here the delete button's state simply follows allSelected; setDeleteEnabled can
            // change it later as single items are picked.
            deleteButton.setEnabled(allSelected);
            DeleteCallback listener = ListenerManager.getInstance().deleteCallback;
            if (listener != null) {
                listener.onSelectAllChanged(allSelected);
            }
        } else if (v == this.cancelEditButton) {
            setEditMode(false);
        } else if (v == this.deleteButton) {
            // The confirmation is shown by a SecondaryTaskRunnable run on the current activity's
            // UI thread, and HistoryDeleteRemindListener receives the user's answer.
            HistoryDeleteRemindListener listener = new HistoryDeleteRemindListener(this);
            Activity activity = AppContext.getCurrentActivity();
            activity.runOnUiThread(
                    new SecondaryTaskRunnable(activity, "\u662f\u5426\u5220\u9664\u9009\u4e2d\u7684\u8bb0\u5f55", listener, 4));
        }
    }

    /**
     * 进入/退出编辑模式
     */
    public final void setEditMode(boolean isEdit) {
        // When the adapter or the current page is missing, nothing changes, not even editMode, so
        // a tap before the tabs exist has no effect.
        if (pagerAdapter == null) {
            return;
        }
        BaseFragment fragment = pagerAdapter.getFragment(currentTab);
        if (fragment == null) {
            return;
        }
        editMode = isEdit;
        // Edit mode swaps the toolbar: delete, select all and cancel appear, and back and edit are
        // hidden.
        if (isEdit) {
            deleteButton.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.GONE);
            editButton.setVisibility(View.GONE);
            selectAllButton.setVisibility(View.VISIBLE);
            cancelEditButton.setVisibility(View.VISIBLE);
            // The setter used for each page class is fixed by this chain. The same mapping is
            // repeated in the exit branch, applyChooseAll, applyCancelChooseAll and partly in
            // notifyEditResume, so a new page type needs a branch in each.
            if (fragment instanceof AiImgVideoHistoryFragment) {
                actionViewModel.setMusicList(EditAction.Eidt);
            } else if (fragment instanceof VideoHistoryFragment) {
                actionViewModel.setMusicList(EditAction.Eidt);
            } else if (fragment instanceof QuateTorManageFragment) {
                actionViewModel.setSingTaskList(EditAction.Eidt);
            } else if (fragment instanceof AiPPTHistoryFragment) {
                actionViewModel.setGreetList(EditAction.Eidt);
            } else if (fragment instanceof MusicHistoryFragment) {
                actionViewModel.setPptList(EditAction.Eidt);
            } else if (fragment instanceof ZaltaRelHistoryFragment) {
                actionViewModel.setDanceList(EditAction.Eidt);
            } else if (fragment instanceof DallaVoHistoryFragment) {
                actionViewModel.setHumanList(EditAction.Eidt);
            } else if (fragment instanceof PelviNorHistoryFragment) {
                // LiveData.postValue delivers on the main thread later, so this page sees the
                // action after the method returns, not during it.
                actionViewModel.actionEvent.postValue(EditAction.Eidt);
            } else if (fragment instanceof CalnoVikHistoryFragment) {
                actionViewModel.setSingList(EditAction.Eidt);
            } else if (fragment instanceof LorbeVikHistoryFragment) {
                actionViewModel.setMusicDetail(EditAction.Eidt);
            } else {
                // Page types without a branch are reached through whatever object currently holds
                // ListenerManager's deleteCallback slot; if the slot is empty, the request is
                // dropped.
                DeleteCallback listener = ListenerManager
                        .getInstance()
                        .deleteCallback;
                if (listener != null) {
                    listener.onEditModeChanged(true);
                }
            }
        } else {
            deleteButton.setVisibility(View.GONE);
            backButton.setVisibility(View.VISIBLE);
            editButton.setVisibility(View.VISIBLE);
            selectAllButton.setVisibility(View.GONE);
            cancelEditButton.setVisibility(View.GONE);
            // The label and the flag are reset so the next edit session starts unselected and its
            // first select-all tap selects everything.
            selectAllButton.setText("\u5168\u9009");
            // Delete stays disabled until something is selected again.
            deleteButton.setEnabled(false);
            allSelected = false;
            if (fragment instanceof AiImgVideoHistoryFragment) {
                actionViewModel.setMusicList(EditAction.CancelEdit);
            } else if (fragment instanceof VideoHistoryFragment) {
                actionViewModel.setMusicList(EditAction.CancelEdit);
            } else if (fragment instanceof QuateTorManageFragment) {
                actionViewModel.setSingTaskList(EditAction.CancelEdit);
            } else if (fragment instanceof AiPPTHistoryFragment) {
                actionViewModel.setGreetList(EditAction.CancelEdit);
            } else if (fragment instanceof MusicHistoryFragment) {
                actionViewModel.setPptList(EditAction.CancelEdit);
            } else if (fragment instanceof ZaltaRelHistoryFragment) {
                actionViewModel.setDanceList(EditAction.CancelEdit);
            } else if (fragment instanceof DallaVoHistoryFragment) {
                actionViewModel.setHumanList(EditAction.CancelEdit);
            } else if (fragment instanceof PelviNorHistoryFragment) {
                actionViewModel.actionEvent.postValue(EditAction.CancelEdit);
            } else if (fragment instanceof CalnoVikHistoryFragment) {
                actionViewModel.setSingList(EditAction.CancelEdit);
            } else if (fragment instanceof LorbeVikHistoryFragment) {
                actionViewModel.setMusicDetail(EditAction.CancelEdit);
            } else {
                DeleteCallback listener = ListenerManager
                        .getInstance()
                        .deleteCallback;
                if (listener != null) {
                    listener.onEditModeChanged(false);
                }
            }
        }
    }

    /**
     * 设置是否可删除
     */
    @Override
    public final void setDeleteEnabled(boolean isEdit) {
        // Must be called only after initViews has assigned deleteButton.
        deleteButton.setEnabled(isEdit);
    }

    /**
     * 显示/隐藏编辑按钮
     */
    @Override
    public final void setEditButtonVisible(boolean visible) {
        if (visible) {
            editButton.setVisibility(View.VISIBLE);
        } else {
            editButton.setVisibility(View.GONE);
        }
    }

    /**
     * 全选
     */
    @Override
    public final void setAllSelected(boolean isSelectAll) {
        // Unlike the select-all button in onClick, this updates the label and forwards the action
        // to the page, but leaves deleteButton and deleteCallback alone.
        allSelected = isSelectAll;
        if (allSelected) {
            applyChooseAll();
        } else {
            applyCancelChooseAll();
        }
    }

    // ---- 全选 / 取消全选 ----

    public final void applyChooseAll() {
        // The label is switched before the fragment lookup, so it changes even when no page is
        // found. pagerAdapter must be non-null here, because only setEditMode checks it.
        selectAllButton.setText("\u53d6\u6d88\u5168\u9009");
        BaseFragment fragment = pagerAdapter.getFragment(currentTab);
        if (fragment == null) {
            return;
        }
        // Page types without a branch get nothing here, and there is no deleteCallback fallback as
        // in setEditMode; onClick makes up for this by calling onSelectAllChanged.
        if (fragment instanceof AiImgVideoHistoryFragment) {
            actionViewModel.setMusicList(EditAction.ChooseAll);
        } else if (fragment instanceof VideoHistoryFragment) {
            actionViewModel.setMusicList(EditAction.ChooseAll);
        } else if (fragment instanceof QuateTorManageFragment) {
            actionViewModel.setSingTaskList(EditAction.ChooseAll);
        } else if (fragment instanceof AiPPTHistoryFragment) {
            actionViewModel.setGreetList(EditAction.ChooseAll);
        } else if (fragment instanceof MusicHistoryFragment) {
            actionViewModel.setPptList(EditAction.ChooseAll);
        } else if (fragment instanceof ZaltaRelHistoryFragment) {
            actionViewModel.setDanceList(EditAction.ChooseAll);
        } else if (fragment instanceof DallaVoHistoryFragment) {
            actionViewModel.setHumanList(EditAction.ChooseAll);

        } else if (fragment instanceof PelviNorHistoryFragment) {
            actionViewModel.actionEvent.postValue(EditAction.ChooseAll);
        } else if (fragment instanceof CalnoVikHistoryFragment) {
            actionViewModel.setSingList(EditAction.ChooseAll);
        } else if (fragment instanceof LorbeVikHistoryFragment) {
            actionViewModel.setMusicDetail(EditAction.ChooseAll);
        }
    }

    public final void applyCancelChooseAll() {
        // Mirror of applyChooseAll: the label changes first, and page types without a branch get
        // no message.
        selectAllButton.setText("\u5168\u9009");
        BaseFragment fragment = pagerAdapter.getFragment(currentTab);
        if (fragment == null) {
            return;
        }
        if (fragment instanceof AiImgVideoHistoryFragment) {
            actionViewModel.setMusicList(EditAction.CancelChooseAll);
        } else if (fragment instanceof VideoHistoryFragment) {
            actionViewModel.setMusicList(EditAction.CancelChooseAll);
        } else if (fragment instanceof QuateTorManageFragment) {
            actionViewModel.setSingTaskList(EditAction.CancelChooseAll);
        } else if (fragment instanceof AiPPTHistoryFragment) {
            actionViewModel.setGreetList(EditAction.CancelChooseAll);
        } else if (fragment instanceof MusicHistoryFragment) {
            actionViewModel.setPptList(EditAction.CancelChooseAll);
        } else if (fragment instanceof ZaltaRelHistoryFragment) {
            actionViewModel.setDanceList(EditAction.CancelChooseAll);
        } else if (fragment instanceof DallaVoHistoryFragment) {
            actionViewModel.setHumanList(EditAction.CancelChooseAll);
        } else if (fragment instanceof PelviNorHistoryFragment) {
            actionViewModel.actionEvent.postValue(EditAction.CancelChooseAll);
        } else if (fragment instanceof CalnoVikHistoryFragment) {
            actionViewModel.setSingList(EditAction.CancelChooseAll);
        } else if (fragment instanceof LorbeVikHistoryFragment) {
            actionViewModel.setMusicDetail(EditAction.CancelChooseAll);
        }
    }

    /**
     * 退出编辑模式
     */
    @Override
    public final void exitEditMode() {
        // Lets code holding this activity as its EditModeListener end edit mode with the same
        // toolbar reset as the cancel button.
        setEditMode(false);
    }

    /**
     * Writes "title(count)" into the tab and shrinks the bracketed part to 12sp. For example,
     * title "Video" and taskNum 7 give "Video(7)": the substring "(7)" starts at index 5, and the
     * span covers 5 to 8.
     */
    public static void setCountLabel(HistorySortEntity data, TextView tab,
                                     String title) {
        // Locale.CHINA fixes how the count is formatted, whatever the device locale is, and the
        // count is boxed so that %s can format it.
        String tabText = String
                .format(Locale.CHINA, "%s(%s)", title, Integer.valueOf(data.taskNum));
        tab.setText(tabText);
        String text = tab.getText().toString();
        // The substring runs from the first "(" to the end, so a title that itself contains "("
        // gets the small size from that point on.
        String substring = text.substring(text.indexOf("("));
        SpannableString ssb = new SpannableString("");
        ssb = new SpannableString(text);
        // 设置字体大小（true表示按照sp来设置字体大小，false表示按照px设置字体大小）
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(12, true);
        int index = text.indexOf(substring);
        ssb.setSpan(absoluteSizeSpan, index, (index + substring.length()),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tab.setText(ssb);
    }

    /**
     * Shows loading and asks for the function list. The reply reaches historyViewModel through
     * SortListCallback.
     */
    public final void loadAppFunList() {
        // The loading indicator is shown on every call, including those made from onResume and
        // from refreshHistory.
        showLoading();
        AiHistoryStateViewModel historyViewModel = this.historyViewModel;
        // Sends the same appCode and param fields as readAppFun, without funId and tipVal.
        FormBody body = new FormBody.Builder().add("appCode", "quatetor").add("param", AttributionHelper.getAcsParam())
                .build();
        DataService.postEnqueue("https://app.service.example".concat("/papp/listappfuninfo"), body,
                new SortListCallback(historyViewModel));
    }

    public static void applyHistorySorts(
            QuateTorHistoryPagerActivityV2 activity,
            List<HistorySortEntity> historySorts) {
        // The callback object is created only on the first call; later calls register that same
        // object with the pager again.
        if (activity.pageChangeCallback == null) {
            activity.pageChangeCallback = new HistoryPageChangeCallback(activity);
        }
        // The adapter normally already exists from initViews; this covers a reply that arrives
        // before that.
        if (activity.pagerAdapter == null) {
            activity.pagerAdapter =
                    new ToolPagerAdapter(activity);
        }
        // Tabs follow the server's order. Ids with no matching HomeTab are dropped and repeated
        // ids are kept. A null or empty list, or one with no id that has a page, shows every
        // known tab.
        if (historySorts != null && !historySorts.isEmpty()) {
            // 按接口返回的顺序挑出已知的 tab
            ArrayList<HomeTab> tabList = new ArrayList<>();
            for (HistorySortEntity e2 : historySorts) {
                int id = e2.appFunTypeId;
                HomeTab find = null;
                for (HomeTab p2 : HomeTab.allPageTabList) {
                    if (p2.id == id) {
                        find = p2;
                        break;
                    }
                }
                if (find != null) {
                    tabList.add(find);
                }
            }
            activity.pagerAdapter.setTabs(tabList);
            if (activity.pagerAdapter.fragmentIds.isEmpty()) {
                activity.pagerAdapter.setTabs(HomeTab.allPageTabList);
            }
        } else {
            activity.pagerAdapter.setTabs(HomeTab.allPageTabList);
        }
        // The offscreen limit equals the tab count, so ViewPager2 keeps pages on either side alive
        // instead of destroying them. ViewPager2 rejects a limit of 0, so this relies on the
        // fallbacks above leaving at least one tab.
        activity.viewPager.setOffscreenPageLimit(activity.pagerAdapter.fragmentIds.size());
        // Registered before the adapter and the item are set, so the callback is notified of the
        // page change that setCurrentItem causes.
        activity.viewPager.registerOnPageChangeCallback(activity.pageChangeCallback);
        activity.viewPager.setAdapter(activity.pagerAdapter);
        // ViewPager2 clamps the index to the item range, so a currentTab beyond the new tab count
        // lands on the last tab.
        activity.viewPager.setCurrentItem(activity.currentTab);
    }

    /**
     * 回到页面时 统一分发通知
     */
    public final void notifyEditResume() {
        // Reclaims the shared listener slots before telling the visible fragment that the page
        // resumed.
        ListenerManager.getInstance().editModeListener = this;
        ListenerManager.getInstance().historyListener = this;
        // pagerAdapter is not checked here; this is only reached from onResume when needsRefresh
        // is set.
        BaseFragment fragment = pagerAdapter.getFragment(currentTab);
        if (fragment == null) {
            return;
        }
        // Only six page types are sent onResume here; the other pages get no notice when the
        // activity returns.
        if (fragment instanceof AiImgVideoHistoryFragment) {
            actionViewModel.setMusicList(EditAction.onResume);
        } else if (fragment instanceof VideoHistoryFragment) {
            actionViewModel.setMusicList(EditAction.onResume);
        } else if (fragment instanceof AiPPTHistoryFragment) {
            actionViewModel.setGreetList(EditAction.onResume);
        } else if (fragment instanceof DallaVoHistoryFragment) {
            actionViewModel.setHumanList(EditAction.onResume);
        } else if (fragment instanceof CalnoVikHistoryFragment) {
            actionViewModel.setSingList(EditAction.onResume);
        } else if (fragment instanceof LorbeVikHistoryFragment) {
            actionViewModel.setMusicDetail(EditAction.onResume);
        }
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View inflateContentView() {
        // The layout is inflated without a parent, and its root becomes the content view and the
        // binding's root.
        View view = getLayoutInflater().inflate(2131558434, null, false);
        // 逐个查找布局中的子 View，缺少任一个时报出其资源名
        int missingId = 2131362665;
        Group group = (Group) ViewFinder.findChildViewById(2131362665, view);
        if (group != null) {
            missingId = 2131362799;
            ImageView firstIcon = (ImageView) ViewFinder.findChildViewById(2131362799, view);
            if (firstIcon != null) {
                missingId = 2131362884;
                ImageView secondIcon = (ImageView) ViewFinder.findChildViewById(2131362884, view);
                if (secondIcon != null) {
                    missingId = 2131363805;
                    TabLayout tabs = (TabLayout) ViewFinder.findChildViewById(2131363805, view);
                    if (tabs != null) {
                        missingId = 2131364150;
                        TextView firstLabel = (TextView) ViewFinder.findChildViewById(2131364150, view);
                        if (firstLabel != null) {
                            missingId = 2131364177;
                            TextView secondLabel = (TextView) ViewFinder.findChildViewById(2131364177, view);
                            if (secondLabel != null) {
                                missingId = 2131364517;
                                TextView thirdLabel = (TextView) ViewFinder.findChildViewById(2131364517, view);
                                if (thirdLabel != null) {
                                    missingId = 2131364585;
                                    TextView fourthLabel = (TextView) ViewFinder.findChildViewById(2131364585, view);
                                    if (fourthLabel != null) {
                                        missingId = 2131364626;
                                        TextView fifthLabel = (TextView) ViewFinder.findChildViewById(2131364626, view);
                                        if (fifthLabel != null) {
                                            missingId = 2131364797;
                                            ViewPager2 pager = (ViewPager2) ViewFinder.findChildViewById(2131364797, view);
                                            if (pager != null) {
                                                missingId = 2131364824;
                                                View extraView = ViewFinder.findChildViewById(2131364824, view);
                                                if (extraView != null) {
                                                    // The root is cast on the assumption that the
                                                    // layout's top view is a ConstraintLayout; any other
                                                    // type throws ClassCastException.
                                                    ConstraintLayout root = (ConstraintLayout) view;
                                                    binding = new PlayerOverlayBinding(root, group, firstIcon, secondIcon, tabs,
                                                            firstLabel, secondLabel, thirdLabel, fourthLabel, fifthLabel, pager,
                                                            extraView);
                                                    return root;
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
        // Resources.getResourceName returns the "package:type/entry" form, so the message names
        // the missing view.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        // Failing here stops the activity at inflation instead of failing later with a null view
        // field in initViews.
        throw new NullPointerException(message);
    }

    @Override
    public final void initData() {
        // While open, this page hears the task managers' refreshHistory calls.
        ListenerManager.getInstance().historyListener = this;
    }

    /**
     * A task of this function type changed: the tabs' tags and counts are fetched again and the
     * function's page reloads its first page through its own load call. Task managers call this
     * from their network threads.
     */
    @Override
    public final void refreshHistory(int type) {
        // When already on the main thread, runOnUiThread runs the block at once; from other
        // threads it is queued, so adapter and fragment access stays on the main thread.
        runOnUiThread(() -> {
            // fragmentIds is null when no tabs have been set yet, so there is nothing to refresh.
            if (pagerAdapter.fragmentIds == null) {
                return;
            }
            // Re-fetching the function list updates every tab's count, not just the changed one.
            loadAppFunList();
            // indexOf finds the first tab with this function id, so when ids are repeated only the
            // first matching page reloads.
            BaseFragment<?> f = pagerAdapter.getFragment(pagerAdapter.fragmentIds.indexOf(type));
            // Pages that have not been created, or whose view is gone, are skipped.
            if (f == null || f.getView() == null) {
                return;
            }
            if (f instanceof VideoHistoryFragment) {
                ((VideoHistoryFragment) f).videoViewModel.loadHistory(0, 1);
            } else if (f instanceof QuateTorManageFragment) {
                ((QuateTorManageFragment) f).videoViewModel.loadTaskList(1, "");
            } else if (f instanceof AiImgVideoHistoryFragment) {
                // A new HistoryStateObserver is built to deliver Refresh straight to the AI
                // image/video page, without going through actionViewModel.
                new HistoryStateObserver((AiImgVideoHistoryFragment) f).onChanged(EditAction.Refresh);
            } else if (f instanceof MusicHistoryFragment) {
                // The page's refresh empties the list and reloads it, but its load is refused for a while after the
                // last one came (AiTaskViewModel.loading): a second song made just then waits, or the list stays empty.
                if (((MusicHistoryFragment) f).fragmentViewModel.loading) {
                    // The whole refreshHistory is retried every 400 ms while loading is true, so
                    // loadAppFunList also runs again on each retry.
                    mainHandler.postDelayed(() -> refreshHistory(type), 400L);
                    return;
                }
                ((MusicHistoryFragment) f).handleEvent(EditAction.Refresh);
            } else if (f instanceof ZaltaRelHistoryFragment) {
                ((ZaltaRelHistoryFragment) f).handleEvent(EditAction.Refresh);
            } else if (f instanceof AiPPTHistoryFragment) {
                ((AiPPTHistoryFragment) f).handleEvent(EditAction.Refresh);
            } else if (f instanceof LorveBexHistoryFragment) {
                ((LorveBexHistoryFragment) f).page = LorveBexHistoryFragment.INITIAL_PAGE;
                ((LorveBexHistoryFragment) f).viewModel.loadRecords("");
            } else if (f instanceof DallaVoHistoryFragment) {
                ((DallaVoHistoryFragment) f).handleEvent(EditAction.Refresh);
            } else if (f instanceof EnhanceHistoryFragment) {
                ((EnhanceHistoryFragment) f).viewModel.loadHistory("");
            } else if (f instanceof PelviNorHistoryFragment) {
                ((PelviNorHistoryFragment) f).handleAction(EditAction.Refresh);
            } else if (f instanceof CalnoVikHistoryFragment) {
                ((CalnoVikHistoryFragment) f).updateUiState(EditAction.Refresh);
            } else if (f instanceof LorbeVikHistoryFragment) {
                ((LorbeVikHistoryFragment) f).handleAction(EditAction.Refresh);
            }
        });
    }

    @Override
    public final void initViews() {
        // Registers this activity with ActivityRegistry before any view or view model setup.
        ActivityRegistry.getInstance().register(this);
        mainHandler = new Handler(Looper.getMainLooper());

        // Each view's role is fixed by these assignments, not by the binding field names; for
        // example, the delete button is binding.titleText. The casts assume those layout types.
        backButton = (ImageView) binding.actionView;
        editButton = binding.iconView;
        selectAllButton = binding.hintText;
        cancelEditButton = binding.subtitleText;
        tabLayout = (TabLayout) binding.contentView;
        viewPager = (ViewPager2) binding.bottomView;
        deleteButton = binding.titleText;
        tutorialButton = (TextView) binding.innerContent;

        // All six buttons share onClick, which tells them apart by comparing view identity.
        backButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
        selectAllButton.setOnClickListener(this);
        cancelEditButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        tutorialButton.setOnClickListener(this);

        // Creating the adapter here means selectTab and setEditMode can use it before the function
        // list arrives, although it has no tabs until applyHistorySorts runs.
        pagerAdapter = new ToolPagerAdapter(this);
        // All three view models come from one ViewModelFactory and are scoped to this activity.
        ViewModelProvider p2 = new ViewModelProvider(this, new ViewModelFactory());
        actionViewModel = p2.get(AiTaskViewModel.class);
        tutorialViewModel = p2.get(AiBornTutorialViewModel.class);
        historyViewModel =
                p2.get(AiHistoryStateViewModel.class);
        // Observers bound to this activity's lifecycle get values only while it is started and are
        // removed when it is destroyed.
        actionViewModel.addMusicTask.observe(this, new HistoryPagerV2StateObserver(this));
        tutorialViewModel.getTutorialLiveData().observe(this, new TutorialObserver(this));
        // The tutorial request is made once per initViews; its result reaches TutorialObserver
        // through the LiveData observed above.
        tutorialViewModel.getVideoBornTutorial();
        historyViewModel.sortResult.observe(this, new HistoryListObserver(this));
        historyViewModel.jsonResult.observe(this, new HistoryResultObserver(this));

        // 登记本页面的 ViewModel
        if (ViewModelManager.instance == null) {
            // Double-checked creation of the shared ViewModelManager instance, so concurrent first
            // callers end up with a single instance.
            synchronized (ViewModelManager.class) {
                if (ViewModelManager.instance == null) {
                    ViewModelManager.instance = new ViewModelManager();
                }
            }
        }
        ViewModelManager manager = ViewModelManager.instance;
        AiHistoryStateViewModel historyViewModel = this.historyViewModel;
        // If a list is already registered for this class, the work is handed to the manager's
        // executor as an ObserverRunnable. Otherwise a new list holding this historyViewModel is
        // stored under the class.
        List<ViewModel> registered = manager.viewModelMap.get(QuateTorHistoryPagerActivityV2.class);
        if (registered != null && !registered.isEmpty()) {
            manager.executor.submit(new ObserverRunnable(manager, registered, historyViewModel,
                    QuateTorHistoryPagerActivityV2.class, 4));
        } else {
            ArrayList<ViewModel> created = new ArrayList<>();
            created.add(historyViewModel);
            manager.viewModelMap.put(QuateTorHistoryPagerActivityV2.class, created);
        }

        OnBackPressedDispatcher d = getOnBackPressedDispatcher();
        // Created enabled, so this callback handles every back press while the activity is alive,
        // including those routed from backButton.
        d.addCallback(new OnBackPressedCallback(true) {
            @Override
            public final void handleOnBackPressed() {
                // 物理返回
                actionViewModel.setMusicList(EditAction.onKeyDown);
                actionViewModel.setMusicList(EditAction.onKeyDown);
                // In edit mode the first back press only leaves edit mode, and the page stays
                // open.
                if (editMode) {
                    setEditMode(false);
                    return;
                }
                // Detaches the tab and page callbacks and clears the shared delete and edit slots
                // before finishing, so other code stops reaching this activity through them;
                // historyListener is left for releaseData.
                tabLayout.removeOnTabSelectedListener(tabSelectedListener);
                viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
                ListenerManager proxy = ListenerManager.getInstance();
                proxy.deleteCallback = null;
                proxy.editModeListener = null;
                finish();
            }
        });
    }

    @Override
    public final void releaseData() {
        // The slot is cleared only if it still points at this instance, so a newer page that has
        // claimed it stays hooked up.
        if (ListenerManager.getInstance().historyListener == this) {
            ListenerManager.getInstance().historyListener = null;
        }
    }

}
