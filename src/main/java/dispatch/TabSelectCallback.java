package dispatch;

import com.lorvozo.libaippt.ui.fragment.PowerPointConfigFragment;

import app.ppt.TabAdapter;
import app.ppt.model.PowerPointTab;

/** PPT page tab bar: a tapped tab switches the input mode (kind is the caller's case number). */
public final class TabSelectCallback implements TabAdapter.OnTabSelectedListener {
    public final PowerPointConfigFragment fragment;

    public TabSelectCallback(int kind, PowerPointConfigFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(PowerPointTab tab) {
        fragment.selectTab(tab);
    }
}
