/*
 * Hosts a tabbed history screen: a ViewPager2 of history fragments from ToolPagerAdapter, a
 * TabLayout with custom tab views, and a toolbar that switches a shared edit mode for select-all
 * and delete. inflateContentView builds the binding, initViews wires the buttons, view models and
 * back handling, and initData builds the pages and tabs and opens the page the launching intent
 * asks for. initData reads viewPager and tabLayout assigned in initViews, so it depends on that
 * having run first. Edit commands go to the fragment at currentPosition by matching its type to
 * one AiTaskViewModel setter, with the DeleteCallback held in ListenerManager as the fallback.
 */
package com.belmevel.quatetor.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.belmevel.quatetor.R;
import com.belmevel.quatetor.ui.fragments.VideoHistoryFragment;
import com.belmevel.quatetor.ui.fragments.QuateTorManageFragment;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.entities.TutorialEntity;
import com.belmevel.baselib.manager.ActivityRegistry;
import com.belmevel.baselib.manager.ListenerManager;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.ui.WebPageActivity;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.baselib.utils.SpConfig;
import com.belmevel.baselib.viewmodel.AiBornTutorialViewModel;
import com.belmevel.libaibless.ui.fragment.LorbeVikHistoryFragment;
import com.belmevel.libaimusic.ui.fragment.MusicHistoryFragment;
import com.belmevel.libaimusic.viewmodel.ViewModelFactory;
import com.belmevel.libaipicmosaic.fragment.PelviNorHistoryFragment;
import com.belmevel.libpicdance.ui.fragment.ZaltaRelHistoryFragment;
import com.privatro.libaipicsing.ui.fragment.CalnoVikHistoryFragment;
import com.privatro.libaiperson.fragment.DallaVoHistoryFragment;
import com.lorvozo.libaippt.ui.fragment.AiPPTHistoryFragment;

import app.ui.adapter.ToolPagerAdapter;
import app.async.SecondaryTaskRunnable;
import app.base.BaseFragment;
import app.lorrotor.EditAction;
import app.lorrotor.HomeTab;
import app.core.AppContext;
import app.ui.binding.HomeTabBinding;
import app.imghistory.AiImgVideoHistoryFragment;
import app.callback.DeleteCallback;
import app.listener.EditModeListener;
import app.lifecycle.AiTaskViewModel;

import java.util.ArrayList;

/**
 * Implements EditModeListener so fragments can report selection and delete state back to the
 * toolbar; the activity installs itself in ListenerManager on resume and on new intents, and
 * clears that slot when it finishes through back.
 */
public class QuateTorHistoryPagerActivity extends BaseBindActivity<BasePresenter> implements EditModeListener {
    public AiTaskViewModel pageViewModel;
    public HomeTabBinding binding;
    public ToolPagerAdapter pagerAdapter;
    /**
     * Fallback page type used when the launching intent has no KEY_PAGE_FROM extra.
     */
    public static final int DEFAULT_INDEX = 0;

    public ImageView backButton, editButton;
    public TextView selectAllButton, deleteButton, cancelButton, tutorialButton;
    public HistoryTabSelectedListener tabSelectedListener;
    public ViewPager2 viewPager;
    public TabLayout tabLayout;
    /**
     * Index of the page whose fragment receives every edit, select-all and resume command; each
     * routing method reads it through pagerAdapter.getFragment.
     */
    public int currentPosition;
    public Handler mainHandler;
    /**
     * True while the toolbar shows delete, select-all and cancel; the back handler checks it to
     * decide between leaving edit mode and closing the screen.
     */
    public boolean isEditMode;
    /**
     * Select-all toggle state, flipped by the select-all button and forced by setAllSelected;
     * leaving edit mode resets it to false so the next tap selects all again.
     */
    public boolean allSelected;

    /**
     * Stays null until tutorial data is available; while it is null the tutorial button does
     * nothing.
     */
    public TutorialEntity tutorialEntity;
    public AiBornTutorialViewModel tutorialViewModel;
    public HistoryPagerPageListener pageChangeCallback;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }


    @Override
    public final View inflateContentView() {
        // Inflated without a parent and without attaching; the root is cast to ConstraintLayout
        // below, so a layout with a different root type fails with ClassCastException rather than
        // the missing-view error.
        View view = getLayoutInflater().inflate(2131558433, null, false);
        // Each required child is looked up in turn; the id being checked is reported if it is missing
        int missingId = 2131362665;
        // Some lookups only confirm that a view exists and are not passed to HomeTabBinding, yet a
        // missing one still aborts inflation the same way.
        if (ViewFinder.findChildViewById(2131362665, view) != null) {
            missingId = 2131362799;
            ImageView editView = (ImageView) ViewFinder.findChildViewById(2131362799, view);
            if (editView != null) {
                missingId = 2131362884;
                ImageView backView = (ImageView) ViewFinder.findChildViewById(2131362884, view);
                if (backView != null) {
                    missingId = 2131363805;
                    TabLayout tabs = (TabLayout) ViewFinder.findChildViewById(2131363805, view);
                    if (tabs != null) {
                        missingId = 2131364150;
                        TextView deleteView = (TextView) ViewFinder.findChildViewById(2131364150, view);
                        if (deleteView != null) {
                            missingId = 2131364177;
                            TextView cancelView = (TextView) ViewFinder.findChildViewById(2131364177, view);
                            if (cancelView != null) {
                                missingId = 2131364517;
                                TextView selectAllView = (TextView) ViewFinder.findChildViewById(2131364517, view);
                                if (selectAllView != null) {
                                    missingId = 2131364585;
                                    if (ViewFinder.findChildViewById(2131364585, view) != null) {
                                        missingId = 2131364626;
                                        TextView tutorialView = (TextView) ViewFinder.findChildViewById(2131364626, view);
                                        if (tutorialView != null) {
                                            missingId = 2131364797;
                                            ViewPager2 pager = (ViewPager2) ViewFinder.findChildViewById(2131364797, view);
                                            if (pager != null) {
                                                missingId = 2131364824;
                                                if (ViewFinder.findChildViewById(2131364824, view) != null) {
                                                    ConstraintLayout root = (ConstraintLayout) view;
                                                    // The binding is only assigned once all ten lookups
                                                    // succeed, so every view field copied from it in
                                                    // initViews is non-null.
                                                    binding = new HomeTabBinding(root, editView, backView, tabs,
                                                            deleteView, cancelView, selectAllView, tutorialView, pager);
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
        // Reached when any lookup returns null; missingId then holds the id that failed, and its
        // resource name is put in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }


    @Override
    public final void initViews() {
        // Registers the activity with the shared ActivityRegistry before any views are wired.
        ActivityRegistry.getInstance().register(this);
        mainHandler = new Handler(Looper.getMainLooper());
        // The back control comes from imageRight and the edit control from imageLeft; onClick
        // tells them apart by identity, so these assignments decide what each tap does.
        backButton = binding.imageRight;
        editButton = binding.imageLeft;
        selectAllButton = binding.textThird;
        cancelButton = binding.textSecond;
        tabLayout = binding.tabLayout;
        viewPager = binding.viewPager;
        deleteButton = binding.textFirst;
        tutorialButton = binding.textFourth;
        // All six controls share this activity as their click listener and are told apart in
        // onClick by reference comparison.
        backButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
        selectAllButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        tutorialButton.setOnClickListener(this);

        // Both view models come from the same provider and factory, scoped to this activity, so
        // the fragments it hosts can obtain the same AiTaskViewModel instance if they use this
        // activity as the owner.
        ViewModelProvider provider = new ViewModelProvider(this, new ViewModelFactory());

        pageViewModel = provider.get(AiTaskViewModel.class);
        tutorialViewModel = provider.get(AiBornTutorialViewModel.class);

        // Observers are attached before the tutorial request so the result is delivered while the
        // activity is at least started.
        pageViewModel.addMusicTask.observe(this, new TaskObserver(this));
        tutorialViewModel.getTutorialLiveData().observe(this, new HistoryTutorialObserver(this));
        tutorialViewModel.getVideoBornTutorial();


        OnBackPressedDispatcher onBackPressedDispatcher = getOnBackPressedDispatcher();

        // Enabled from creation, so this callback handles every system back press and the back
        // button too, because onClick forwards to the dispatcher.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public final void handleOnBackPressed() {
                // Both lists get onKeyDown on every back press, whichever tab is showing and
                // whether or not edit mode is active.
                pageViewModel.setMusicList(EditAction.onKeyDown);
                pageViewModel.setSingTaskList(EditAction.onKeyDown);
                // A back press in edit mode only leaves edit mode; a second press closes the
                // screen.
                if (isEditMode) {
                    setEditMode(false);
                } else {
                    // Detaches the tab and page listeners and clears the shared ListenerManager
                    // slots before finishing, so the global manager holds no reference to this
                    // activity afterwards.
                    tabLayout.removeOnTabSelectedListener(tabSelectedListener);
                    viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
                    ListenerManager.getInstance().deleteCallback = null;
                    ListenerManager.getInstance().editModeListener = null;
                    finish();
                }
            }
        };

        onBackPressedDispatcher.addCallback(callback);
    }

    @Override
    public final void setDeleteEnabled(boolean b) {
        // Lets the current fragment turn the delete action on or off as its selection changes.
        deleteButton.setEnabled(b);
    }

    @Override
    public final void setEditButtonVisible(boolean b) {
        // Hides with GONE rather than INVISIBLE, so the edit icon gives up its layout space.
        if (b) {
            editButton.setVisibility(View.VISIBLE);
        } else {
            editButton.setVisibility(View.GONE);
        }
    }

    @Override
    public final void exitEditMode() {
        // Called through EditModeListener so a fragment can take the toolbar out of edit mode,
        // with the same resets as the cancel button.
        setEditMode(false);
    }

    @Override
    public final void initData() {
        pageChangeCallback = new HistoryPagerPageListener(this);
        pagerAdapter = new ToolPagerAdapter(this);
        pagerAdapter.setTabs(HomeTab.allPageTabList);
        // The limit equals the number of pages, so ViewPager2 keeps every page attached once
        // created and getFragment can reach any of them.
        viewPager.setOffscreenPageLimit(pagerAdapter.fragmentIds.size());
        // The page callback is registered before the adapter is set, so the first page change
        // after attachment is observed too.
        viewPager.registerOnPageChangeCallback(pageChangeCallback);
        viewPager.setAdapter(pagerAdapter);
        ArrayList<Integer> tabList = pagerAdapter.fragmentIds;
        LayoutInflater inflater = LayoutInflater.from(this);
        // One tab per adapter page except the AI_ASSISTANT id, which is skipped and gets no tab.
        for (int i = 0; i < tabList.size(); i++) {
            int tabId = tabList.get(i);
            if (tabId == HomeTab.AI_ASSISTANT.id) {
                continue;
            }
            String tabTitle = HomeTab.getNameById(tabId);
            View tabViewLayout = inflater.inflate(R.layout.history_tab_layout, tabLayout, false);
            // Padding depends on how many tabs exist before this one: the first tab gets dp_16 on
            // the left; a tab added when the count equals list size minus one gets dp_8 on the
            // right. With five ids and none skipped, the fifth tab is added at count 4 and gets
            // the right padding.
            int count = tabLayout.getTabCount();
            if (count == 0) {
                tabViewLayout.setPadding((int) getResources().getDimension(R.dimen.dp_16), 0, 0, 0);
            } else if (count == tabList.size() - 1) {
                tabViewLayout.setPadding(0, 0, (int) getResources().getDimension(R.dimen.dp_8), 0);
            }
            ((TextView) tabViewLayout.findViewById(R.id.textViewTabItem)).setText(tabTitle);
            TabLayout layout = tabLayout;
            TabLayout.Tab tab = layout.newTab();
            tab.setCustomView(tabViewLayout);
            layout.addTab(tab);
        }
        // The listener is added after all tabs exist, so building the tabs does not send selection
        // events through it.
        tabSelectedListener = new HistoryTabSelectedListener(this);
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
        Intent intent = getIntent();
        // A positive videoID overrides KEY_PAGE_FROM and forces the AI_VIDEO page; for example,
        // KEY_PAGE_FROM of 0 with videoID 42 opens AI_VIDEO.
        int pageType = intent.getIntExtra("KEY_PAGE_FROM", DEFAULT_INDEX);
        long videoID = intent.getLongExtra("videoID", 0L);
        if (videoID > 0) {
            pageType = HomeTab.AI_VIDEO.id;
        }
        int pagePosition = pagerAdapter.positionOfType(pageType);
        // The requested type is saved as the last history page even when the adapter has no page
        // for it.
        SpConfig.setLastHistoryPagerId(pageType);
        // positionOfType returns -1 when the type is absent; the tab listener is then not called
        // and the pager stays on its default page.
        if (pagePosition > -1) {
            TabLayout.Tab selectedTab = tabLayout.getTabAt(pagePosition);
            // Calls the registered listener directly instead of selecting the tab, so the same
            // handler used for taps switches the page.
            tabSelectedListener.onTabSelected(selectedTab);
        }
    }

    @Override
    public final void releaseData() {}

    @Override
    public void onClick(View view) {
        // The base class handles the click first; the branches below only add this screen's
        // controls.
        super.onClick(view);
        if (view == backButton) {
            // Goes through the dispatcher so the back button follows the same edit-mode check as
            // the system back press.
            getOnBackPressedDispatcher().onBackPressed();
        } else if (view == tutorialButton) {
            // Without a network connection or tutorial data the tap is ignored silently.
            if (NetworkUtils.isNetworkUnavailable() || tutorialEntity == null) {
                return;
            }
            String url = tutorialEntity.getTutorialUrl();
            // The web page is started from AppContext's current activity rather than from this
            // instance.
            Activity activity = AppContext.getCurrentActivity();
            Intent intent = new Intent(activity, WebPageActivity.class);
            intent.putExtra("HTML_URL", url);
            intent.putExtra("KEY_BUNDLE_DATA", true);
            activity.startActivity(intent);
        } else if (view == editButton) {
            setEditMode(true);
        } else if (view == selectAllButton) {
            // XOR with true flips the flag: false becomes true and true becomes false.
            allSelected = allSelected ^ true;
            if (allSelected) {
                selectAll();
            } else {
                resetChooseAll();
            }
            // Delete is enabled only when everything is selected by this tap; deselecting all
            // disables it.
            deleteButton.setEnabled(allSelected);
            DeleteCallback listener = ListenerManager.getInstance().deleteCallback;
            if (listener != null) {
                // The DeleteCallback is told of the new state after the view model command, if one
                // is registered.
                listener.onSelectAllChanged(allSelected);
            }
        } else if (view == cancelButton) {
            setEditMode(false);
        } else if (view == deleteButton) {
            // The actual deletion is left to HistoryPagerDeleteListener, which
            // SecondaryTaskRunnable receives together with the prompt text and the value 4.
            final HistoryPagerDeleteListener deleteListener = new HistoryPagerDeleteListener(this);
            Activity activity = AppContext.getCurrentActivity();
            // Ask for confirmation before deleting the selected records
            activity.runOnUiThread(new SecondaryTaskRunnable(activity, "是否删除选中的记录", deleteListener, 4));
        }


    }

    public final void setEditMode(boolean isEdit) {
        // The fragment is read before the flag changes, and every branch below picks the
        // AiTaskViewModel setter by its runtime type.
        BaseFragment pagerFragment = pagerAdapter.getFragment(currentPosition);
        isEditMode = isEdit;
        // Entering edit mode swaps back and edit for delete, select-all and cancel, then sends
        // Eidt to the current fragment.
        if (isEdit) {
            deleteButton.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.GONE);
            editButton.setVisibility(View.GONE);
            selectAllButton.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.VISIBLE);
            if (pagerFragment instanceof VideoHistoryFragment) {
                pageViewModel.setMusicList(EditAction.Eidt);
            } else if (pagerFragment instanceof QuateTorManageFragment) {
                pageViewModel.setSingTaskList(EditAction.Eidt);
            } else if (pagerFragment instanceof AiPPTHistoryFragment) {
                pageViewModel.setGreetList(EditAction.Eidt);
            } else if (pagerFragment instanceof MusicHistoryFragment) {
                pageViewModel.setPptList(EditAction.Eidt);
            } else if (pagerFragment instanceof ZaltaRelHistoryFragment) {
                pageViewModel.setDanceList(EditAction.Eidt);
            } else if (pagerFragment instanceof DallaVoHistoryFragment) {
                pageViewModel.setHumanList(EditAction.Eidt);
            } else if (pagerFragment instanceof PelviNorHistoryFragment) {
                // This fragment type is reached by posting to actionEvent directly, so the value
                // is delivered on the main thread later rather than at once.
                pageViewModel.actionEvent.postValue(EditAction.Eidt);
            } else if (pagerFragment instanceof CalnoVikHistoryFragment) {
                pageViewModel.setSingList(EditAction.Eidt);
            } else if (pagerFragment instanceof LorbeVikHistoryFragment) {
                pageViewModel.setMusicDetail(EditAction.Eidt);
            } else {
                // Fragment types not listed fall back to the DeleteCallback in ListenerManager;
                // with none registered, nothing is notified.
                Object listener = ListenerManager.getInstance().deleteCallback;
                if (listener != null) {
                    ((DeleteCallback) listener).onEditModeChanged(true);
                }
            }


        } else {
            // Leaving edit mode restores the toolbar, resets the select-all label, disables delete
            // and clears allSelected before sending CancelEdit.
            deleteButton.setVisibility(View.GONE);
            backButton.setVisibility(View.VISIBLE);
            editButton.setVisibility(View.VISIBLE);
            selectAllButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
            selectAllButton.setText("全选");
            deleteButton.setEnabled(false);
            allSelected = false;
            if (pagerFragment instanceof VideoHistoryFragment) {
                pageViewModel.setMusicList(EditAction.CancelEdit);
            } else if (pagerFragment instanceof QuateTorManageFragment) {
                pageViewModel.setSingTaskList(EditAction.CancelEdit);
            } else if (pagerFragment instanceof AiPPTHistoryFragment) {
                pageViewModel.setGreetList(EditAction.CancelEdit);
            } else if (pagerFragment instanceof MusicHistoryFragment) {
                pageViewModel.setPptList(EditAction.CancelEdit);
            } else if (pagerFragment instanceof ZaltaRelHistoryFragment) {
                pageViewModel.setDanceList(EditAction.CancelEdit);
            } else if (pagerFragment instanceof DallaVoHistoryFragment) {
                pageViewModel.setHumanList(EditAction.CancelEdit);
            } else if (pagerFragment instanceof PelviNorHistoryFragment) {
                pageViewModel.actionEvent.postValue(EditAction.CancelEdit);
            } else if (pagerFragment instanceof CalnoVikHistoryFragment) {
                pageViewModel.setSingList(EditAction.CancelEdit);
            } else if (pagerFragment instanceof LorbeVikHistoryFragment) {
                pageViewModel.setMusicDetail(EditAction.CancelEdit);
            } else {
                Object listener = ListenerManager.getInstance().deleteCallback;
                if (listener != null) {
                    ((DeleteCallback) listener).onEditModeChanged(false);
                }
            }


        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Repeats initData's page choice for an intent delivered to the running activity: videoID
        // above 0 forces AI_VIDEO, and an unknown type leaves the current page unchanged.
        int pageType = intent.getIntExtra("KEY_PAGE_FROM", 0);
        long videoID = intent.getLongExtra("videoID", 0L);
        if (videoID > 0) {
            pageType = HomeTab.AI_VIDEO.id;
        }
        int pagePosition = pagerAdapter.positionOfType(pageType);
        SpConfig.setLastHistoryPagerId(pageType);
        if (pagePosition > -1) {
            TabLayout.Tab selectedTab = tabLayout.getTabAt(pagePosition);
            tabSelectedListener.onTabSelected(selectedTab);
        }
        // Reclaims the shared EditModeListener slot, which the back handler may have cleared.
        ListenerManager.getInstance().editModeListener = this;
        BaseFragment fragment = pagerAdapter.getFragment(currentPosition);
        // Only AiImgVideoHistoryFragment receives onResume here; other page types are refreshed
        // only by onResume.
        if (fragment instanceof AiImgVideoHistoryFragment) {
            pageViewModel.setMusicList(EditAction.onResume);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Installs this activity as the EditModeListener each time it returns to the foreground.
        ListenerManager.getInstance().editModeListener = this;
        BaseFragment pageFragment = pagerAdapter.getFragment(currentPosition);
        // Only six fragment types get an onResume command; MusicHistoryFragment,
        // ZaltaRelHistoryFragment and PelviNorHistoryFragment pages receive nothing from this
        // method.
        if (pageFragment instanceof VideoHistoryFragment) {
            pageViewModel.setMusicList(EditAction.onResume);
        } else if (pageFragment instanceof QuateTorManageFragment) {
            pageViewModel.setSingTaskList(EditAction.onResume);
        } else if (pageFragment instanceof AiPPTHistoryFragment) {
            pageViewModel.setGreetList(EditAction.onResume);
        } else if (pageFragment instanceof DallaVoHistoryFragment) {
            pageViewModel.setHumanList(EditAction.onResume);
        } else if (pageFragment instanceof CalnoVikHistoryFragment) {
            pageViewModel.setSingList(EditAction.onResume);
        } else if (pageFragment instanceof LorbeVikHistoryFragment) {
            pageViewModel.setMusicDetail(EditAction.onResume);
        }


        UserManage.checkBackAppRefresh();
    }

    public final void resetChooseAll() {
        // Restores the select-all button's initial label, the same one setEditMode sets on exit,
        // then sends CancelChooseAll to the current fragment; unlisted fragment types get only the
        // label change.
        selectAllButton.setText("全选");
        BaseFragment pagerFragment = pagerAdapter.getFragment(currentPosition);
        if (pagerFragment instanceof VideoHistoryFragment) {
            pageViewModel.setMusicList(EditAction.CancelChooseAll);
        } else if (pagerFragment instanceof QuateTorManageFragment) {
            pageViewModel.setSingTaskList(EditAction.CancelChooseAll);
        } else if (pagerFragment instanceof AiPPTHistoryFragment) {
            pageViewModel.setGreetList(EditAction.CancelChooseAll);
        } else if (pagerFragment instanceof MusicHistoryFragment) {
            pageViewModel.setPptList(EditAction.CancelChooseAll);
        } else if (pagerFragment instanceof ZaltaRelHistoryFragment) {
            pageViewModel.setDanceList(EditAction.CancelChooseAll);
        } else if (pagerFragment instanceof DallaVoHistoryFragment) {
            pageViewModel.setHumanList(EditAction.CancelChooseAll);
        } else if (pagerFragment instanceof PelviNorHistoryFragment) {
            pageViewModel.actionEvent.postValue(EditAction.CancelChooseAll);
        } else if (pagerFragment instanceof CalnoVikHistoryFragment) {
            pageViewModel.setSingList(EditAction.CancelChooseAll);
        } else if (pagerFragment instanceof LorbeVikHistoryFragment) {
            pageViewModel.setMusicDetail(EditAction.CancelChooseAll);
        }
    }

    @Override
    public final void setAllSelected(boolean selectAll) {
        // Called by fragments through EditModeListener; unlike the select-all tap it neither
        // changes the delete button nor notifies the DeleteCallback.
        allSelected = selectAll;
        if (selectAll) {
            selectAll();
        } else {
            resetChooseAll();
        }
    }

    public final void selectAll() {
        // Swaps the label to the deselect text, then sends ChooseAll to the current fragment using
        // the same type-to-setter mapping as setEditMode.
        selectAllButton.setText("取消全选");
        BaseFragment pagerFragment = pagerAdapter.getFragment(currentPosition);
        if (pagerFragment instanceof VideoHistoryFragment) {
            pageViewModel.setMusicList(EditAction.ChooseAll);
        } else if (pagerFragment instanceof QuateTorManageFragment) {
            pageViewModel.setSingTaskList(EditAction.ChooseAll);
        } else if (pagerFragment instanceof AiPPTHistoryFragment) {
            pageViewModel.setGreetList(EditAction.ChooseAll);
        } else if (pagerFragment instanceof MusicHistoryFragment) {
            pageViewModel.setPptList(EditAction.ChooseAll);
        } else if (pagerFragment instanceof ZaltaRelHistoryFragment) {
            pageViewModel.setDanceList(EditAction.ChooseAll);
        } else if (pagerFragment instanceof DallaVoHistoryFragment) {
            pageViewModel.setHumanList(EditAction.ChooseAll);
        } else if (pagerFragment instanceof PelviNorHistoryFragment) {
            pageViewModel.actionEvent.postValue(EditAction.ChooseAll);
        } else if (pagerFragment instanceof CalnoVikHistoryFragment) {
            pageViewModel.setSingList(EditAction.ChooseAll);
        } else if (pagerFragment instanceof LorbeVikHistoryFragment) {
            pageViewModel.setMusicDetail(EditAction.ChooseAll);
        }

    }


}
