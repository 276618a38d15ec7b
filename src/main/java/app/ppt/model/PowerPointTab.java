package app.ppt.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A PPT making mode tab: by theme, from a long text, or from an outline. */
public final class PowerPointTab {

    public static final PowerPointTab PPT_THEME = new PowerPointTab("主题");
    public static final PowerPointTab PPT_LONG_TEXT = new PowerPointTab("长文");
    public static final PowerPointTab PPT_OUTLINE = new PowerPointTab("大纲");
    public static final List<PowerPointTab> powerPointTabList = new ArrayList<>(Arrays.asList(PPT_THEME, PPT_LONG_TEXT, PPT_OUTLINE));

    public final String tabName;
    public boolean selectState;

    public PowerPointTab(String tabName) {
        this.tabName = tabName;
    }
}
