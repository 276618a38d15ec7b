/*
 * Builds or refreshes the history screen's tab strip from a list of history sort entries. The
 * first successful result removes all tabs, inflates one custom tab per entry, attaches the tab
 * listener and selects a starting tab. Later results, once sortLoaded is true, update the existing
 * tab views in place by index. Those later results re-apply the sorts only when some entry is
 * still being made, and mark the current tab's function as read when it has succeeded. A null or
 * failed result clears sortLoaded, so the next success rebuilds the tabs from scratch.
 */
package com.belmevel.quatetor.ui;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.google.android.material.tabs.TabLayout;
import com.belmevel.quatetor.R;
import com.belmevel.baselib.entities.historystate.HistorySortEntity;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.HttpResult;

import app.lorrotor.HomeTab;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class HistoryListObserver implements Observer {

    public final QuateTorHistoryPagerActivityV2 activity;

    public HistoryListObserver(QuateTorHistoryPagerActivityV2 value) {
        this.activity = value;
    }

    @Override
    public final void onChanged(Object o) {
        HttpResult httpResultOriginal = (HttpResult) o;
        QuateTorHistoryPagerActivityV2 activity = this.activity;
        activity.hideLoading();
        if (httpResultOriginal == null) {
            // Resetting the flag forces the next successful result down the full rebuild branch.
            activity.sortLoaded = false;
            Toast.makeText(activity, "数据获取失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
        } else if (httpResultOriginal.code == 1) {
            activity.needsRefresh = true;
            List<HistorySortEntity> tempSortList = (List) httpResultOriginal.result;
            // The list is rebuilt on every success, so entries filtered out earlier never linger.
            activity.sortEntities = new ArrayList();
            Iterator iterator = tempSortList.iterator();

            while (iterator.hasNext()) {
                HistorySortEntity sortEntity = (HistorySortEntity) iterator.next();
                // An entry is kept unless its type is AI_ASSISTANT, or its type is AI_MUSCLE and
                // the user's channel equals the literal compared here.
                if (sortEntity.appFunTypeId != HomeTab.AI_ASSISTANT.id && (sortEntity.appFunTypeId != HomeTab.AI_MUSCLE.id || !"toutiao".equals(UserManage.getUmChannel()))) {
                    activity.sortEntities.add(sortEntity);
                }
            }

            boolean hasGenerating = false;
            // sortLoaded is true only after a successful first build, so this branch is a refresh
            // of tabs that already exist.
            if (activity.sortLoaded) {
                if (activity.sortEntities != null) {
                    for (int i = 0; i < activity.sortEntities.size(); ++i) {
                        if (activity.sortEntities.get(i).getIsBorn()) {
                            hasGenerating = true;
                            break;
                        }
                    }
                }

                // Sorts are re-applied on a refresh only while some entry reports getIsBorn, which
                // is the state tagged as in progress below.
                if (hasGenerating) {
                    QuateTorHistoryPagerActivityV2.applyHistorySorts(activity, activity.sortEntities);
                }

                // currentTab must be a valid index into the filtered list, or get throws.
                if (activity.sortEntities != null && activity.sortEntities.get(activity.currentTab).getIsSuccess()) {
                    HistorySortEntity selectedItem = activity.sortEntities.get(activity.currentTab);
                    QuateTorHistoryPagerActivityV2.readAppFun(activity, selectedItem.funId, selectedItem.isTip);
                }
            } else {
                QuateTorHistoryPagerActivityV2.applyHistorySorts(activity, activity.sortEntities);
            }

            List<HistorySortEntity> sortedList = activity.sortEntities;
            int currentTabIndex;
            if (activity.sortLoaded) {
                // This relies on the filtered list having the same length and order as the tabs
                // built earlier; getTabAt(i) returns null for an index with no tab.
                for (currentTabIndex = 0; currentTabIndex < sortedList.size(); ++currentTabIndex) {
                    HistorySortEntity sortEntity = sortedList.get(currentTabIndex);
                    int tabTypeId = sortEntity.appFunTypeId;
                    View tabView = activity.tabLayout.getTabAt(currentTabIndex).getCustomView();
                    TextView tvTag = tabView.findViewById(R.id.tv_tag);
                    TextView tvTab = tabView.findViewById(R.id.tv_tab);
                    // The tag is hidden with INVISIBLE rather than GONE, so it keeps its space and
                    // the label does not shift.
                    if (sortEntity.getIsNoTip()) {
                        tvTag.setVisibility(View.INVISIBLE);
                    } else {
                        tvTag.setVisibility(View.VISIBLE);
                        if (sortEntity.getIsBorn()) {
                            tvTag.setText("制作中");
                        } else {
                            tvTag.setText("已完成");
                        }
                    }

                    int count = sortEntity.taskNum;
                    String tabName = HomeTab.getNameById(tabTypeId);
                    // With a taskNum of zero the tab shows only the plain name; otherwise
                    // setCountLabel writes the label with the count.
                    if (count == 0) {
                        tvTab.setText(tabName);
                    } else {
                        QuateTorHistoryPagerActivityV2.setCountLabel(sortEntity, tvTab, tabName);
                    }
                }

                // A pending index of -1 or less means no tab change was requested.
                if (activity.pendingTabIndex > -1) {
                    activity.selectTab(activity.pendingTabIndex);
                }
            } else {
                // Clearing first prevents duplicate tabs when the list is loaded again after a
                // failure.
                activity.tabLayout.removeAllTabs();
                LayoutInflater inflater = LayoutInflater.from(activity);

                for (currentTabIndex = 0; currentTabIndex < sortedList.size(); ++currentTabIndex) {
                    HistorySortEntity sortEntity = sortedList.get(currentTabIndex);
                    int targetConfigId = sortEntity.appFunTypeId;
                    if (targetConfigId != HomeTab.AI_ASSISTANT.id) {
                        String finalPageName = HomeTab.getNameById(targetConfigId);
                        View tabView = inflater.inflate(R.layout.layout_history_tab, activity.tabLayout, false);
                        // pos is the tab count before this tab is added, so it equals the new
                        // tab's index. With three entries, tab 0 gets 16dp left padding, tab 2
                        // gets 8dp right padding, and tab 1 gets none.
                        int pos = activity.tabLayout.getTabCount();
                        if (pos == 0) {
                            tabView.setPadding((int) activity.getResources().getDimension(R.dimen.dp_16), 0, 0, 0);
                        } else if (pos == sortedList.size() - 1) {
                            tabView.setPadding(0, 0, (int) activity.getResources().getDimension(R.dimen.dp_8), 0);
                        }

                        TextView tvTab = tabView.findViewById(R.id.tv_tab);
                        TextView tvTag = tabView.findViewById(R.id.tv_tag);
                        if (sortEntity.getIsNoTip()) {
                            tvTag.setVisibility(View.INVISIBLE);
                        } else {
                            tvTag.setVisibility(View.VISIBLE);
                            if (sortEntity.getIsBorn()) {
                                tvTag.setText("制作中");
                            } else {
                                tvTag.setText("已完成");
                            }
                        }

                        if (sortEntity.taskNum == 0) {
                            tvTab.setText(finalPageName);
                        } else {
                            QuateTorHistoryPagerActivityV2.setCountLabel(sortEntity, tvTab, finalPageName);
                        }

                        TabLayout tabLayout = activity.tabLayout;
                        TabLayout.Tab tTab = tabLayout.newTab();
                        // also refreshes the tab view
                        tTab.setCustomView(tabView);
                        tabLayout.addTab(tTab);
                    }
                }

                // The listener is attached only after all tabs are added, so adding them does not
                // fire selection callbacks.
                activity.tabSelectedListener = new HistoryTabSelectedListener2(activity);
                activity.tabLayout.addOnTabSelectedListener(activity.tabSelectedListener);
                int targetTabIndex;
                // A pending index takes priority over the launch intent.
                if (activity.pendingTabIndex > -1) {
                    targetTabIndex = activity.pendingTabIndex;
                } else {
                    targetTabIndex = 0;
                    Intent intent = activity.getIntent();
                    if (intent != null) {
                        // A positive videoID extra selects the AI_VIDEO tab; otherwise the
                        // KEY_PAGE_FROM extra is used, and 0 is the default when either the extra
                        // or the intent is absent.
                        long videoID = intent.getLongExtra("videoID", 0L);
                        if (videoID > 0L) {
                            targetTabIndex = HomeTab.AI_VIDEO.id;
                        } else {
                            targetTabIndex = intent.getIntExtra("KEY_PAGE_FROM", 0);
                        }
                    }
                }

                activity.selectTab(targetTabIndex);
            }

            activity.notifyEditResume();
            // Set last, so any later result takes the in-place update branch.
            activity.sortLoaded = true;
        } else {
            activity.sortLoaded = false;
            Toast.makeText(activity, httpResultOriginal.msg, Toast.LENGTH_SHORT).show();
        }
    }
}
