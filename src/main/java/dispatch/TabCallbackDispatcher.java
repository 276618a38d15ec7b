package dispatch;

import com.lorvozo.libaippt.pop.PopPowerPointContent;

import app.ppt.TabAdapter;
import app.ppt.model.PowerPointTab;

/** PPT content popup tab bar: the tapped tab (theme 1, long text 2, outline 3) sets the input type and clears the text. */
public final class TabCallbackDispatcher implements TabAdapter.OnTabSelectedListener {
    public final int kind;
    public final PopPowerPointContent popup;

    public TabCallbackDispatcher(int kind, PopPowerPointContent popup) {
        this.kind = kind;
        this.popup = popup;
    }

    @Override
    public void onTabSelected(PowerPointTab tab) {
        popup.inputType = PowerPointTab.powerPointTabList.indexOf(tab) + 1;
        popup.inputEdit.setText("");
    }
}
