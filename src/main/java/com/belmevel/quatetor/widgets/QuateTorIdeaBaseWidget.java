/*
 * Hosts a TabLayout above a ViewPager2 and keeps the two in step. Selecting a tab restyles its
 * custom view and moves the pager, and swiping the pager selects the matching tab. The constructor
 * inflates the layout, checks that both views exist, then registers the tab listener and a
 * page-change callback before adding the root view. Every tab must carry a custom view holding
 * tab_item_textview and indicatorView, since the listener reads both without a null check.
 */
package com.belmevel.quatetor.widgets;

import app.guide.AiFuncUtils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.belmevel.quatetor.R;
import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.baselib.entities.InspirationBean;
import com.belmevel.baselib.net.Contact;

import java.util.List;

import listeners.TabSelectedAdapter;

import app.ui.adapter.FragmentListAdapter;

import app.ui.binding.LayoutHolderBinding;

public class QuateTorIdeaBaseWidget extends FrameLayout {
    public List<InspirationBean> inspirations;
    public Context context;
    public LayoutHolderBinding binding;
    public FragmentListAdapter ideaAdapter;
    public FragmentManager fragmentManager;
    public TabLayout tabLayout;
    public ViewPager2 viewPager;
    public Lifecycle lifecycleObserver;
    public Contact.IdeaHintScrollCallBack hintScrollCallBack;

    public QuateTorIdeaBaseWidget(Context context) {
        this(context, null);
    }

    public void setIdeaHintScrollCallBack(Contact.IdeaHintScrollCallBack callBack) {
        this.hintScrollCallBack = callBack;
    }

    public int parentHeight;

    public void setParentHeight(int parentHeight) {
        this.parentHeight = parentHeight;
    }

    public QuateTorIdeaBaseWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuateTorIdeaBaseWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = (Context) AiFuncUtils.weakContext(context);
        new Handler(Looper.getMainLooper());

        View view = LayoutInflater.from(this.context).inflate(2131558849, this, false);
        // missingId tracks which lookup is pending, so if one fails the thrown exception names the
        // view that was absent.
        int missingId = 2131363804;
        TabLayout tabView = (TabLayout) ViewFinder.findChildViewById(2131363804, view);
        if (tabView != null) {
            missingId = 2131364800;
            ViewPager2 pagerView = (ViewPager2) ViewFinder.findChildViewById(2131364800, view);
            if (pagerView != null) {
                binding = new LayoutHolderBinding((ConstraintLayout) view, tabView, pagerView, 0);
                tabLayout = tabView;
                viewPager = pagerView;

                // tabSelectListener is a field initializer. Java runs it right after super() and
                // before the rest of this constructor, so it is already non-null here although it
                // is declared further down.
                tabLayout.addOnTabSelectedListener(tabSelectListener);
                // PageChangeListener copies widget.tabLayout when it is constructed, so it must be
                // created after tabLayout is assigned above; created earlier, it would hold null.
                PageChangeListener pageChangeListener = new PageChangeListener(this);
                viewPager.registerOnPageChangeCallback(pageChangeListener);
                LayoutHolderBinding holderBinding = binding;
                ConstraintLayout root;
                // Both branches take the binding's root, so the type value does not change which
                // view is added.
                switch (holderBinding.type) {
                    case 0:
                        root = holderBinding.root;
                        break;
                    default:
                        root = holderBinding.root;
                        break;
                }
                addView(root);
                return;
            }
        }
        // Reached when either lookup returns null; missingId still holds the ID of the lookup that
        // failed.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public TabSelectedAdapter tabSelectListener = new TabSelectedAdapter() {
        @Override
        public final void onTabSelected(TabLayout.Tab tab) {
            // A selected tab gets the highlight text colour and a visible indicator, and the pager
            // jumps to the tab's index. Paired with PageChangeListener, this keeps tab and page
            // aligned whichever one the user moves.
            View customView = tab.getCustomView();
            TextView textView = customView.findViewById(R.id.tab_item_textview);
            View indicatorView = customView.findViewById(R.id.indicatorView);
            textView.setTextColor(context.getColor(R.color.global_write_alone));
            indicatorView.setVisibility(View.VISIBLE);
            viewPager.setCurrentItem(tab.getPosition());
        }

        @Override
        public final void onTabUnselected(TabLayout.Tab tab) {
            // Undoes the selected styling: the indicator is hidden (GONE, so it takes no space)
            // and the text gets the lighter colour.
            View customView = tab.getCustomView();
            TextView textView = customView.findViewById(R.id.tab_item_textview);
            customView.findViewById(R.id.indicatorView).setVisibility(View.GONE);
            textView.setTextColor(context.getColor(R.color.global_write_near_lighter));
        }
    };

    /**
     * Forwards pager page changes to the TabLayout captured at construction, so swiping also
     * restyles the tabs through tabSelectListener.
     */
    public static final class PageChangeListener extends ViewPager2.OnPageChangeCallback {
        public final TabLayout tabLayout;

        public PageChangeListener(QuateTorIdeaBaseWidget widget) {
            tabLayout = widget.tabLayout;
        }

        @Override
        public final void onPageSelected(int position) {
            // Passing true asks TabLayout to move its indicator along with the selection.
            tabLayout.selectTab(tabLayout.getTabAt(position), true);
        }
    }
}
