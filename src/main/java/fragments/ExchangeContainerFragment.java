/*
 * Builds a TabLayout with one tab per PageFromTitles value, labelled with its name and tagged with
 * its id. It swaps an ExchangeVideoFragment into fl_exchange for whichever tab is selected,
 * passing the id under KEY_PAGE_FROM.
 */
package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.libaiexvideo.R;
import com.google.android.material.tabs.TabLayout;

import constants.PageFromTitles;

/** The three video exchange pages under tabs; each tab shows an ExchangeVideoFragment. */
public class ExchangeContainerFragment extends Fragment implements TabLayout.OnTabSelectedListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exchange_container, container, false);
        TabLayout tabs = view.findViewById(R.id.tab_exchange);
        for (PageFromTitles page : PageFromTitles.values()) {
            // The tag carries the page id, which onTabSelected casts back to Integer.
            tabs.addTab(tabs.newTab().setText(page.name).setTag(page.id));
        }
        // The listener is added after the tabs, so the automatic selection of the first added tab
        // fires no callback.
        tabs.addOnTabSelectedListener(this);
        // That is why the first page is shown explicitly, and only on first creation. After
        // recreation the child fragment manager restores the shown page itself.
        if (savedInstanceState == null) {
            showPage(PageFromTitles.values()[0].id);
        }
        return view;
    }

    public final void showPage(int pageFrom) {
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_PAGE_FROM", pageFrom);
        BaseBindActivity.replaceFragment(getChildFragmentManager(), ExchangeVideoFragment.class, R.id.fl_exchange, bundle);
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        showPage((Integer) tab.getTag());
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    /**
     * Tapping the current tab again does not reload its page.
     */
    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }
}
