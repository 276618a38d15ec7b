/*
 * Describes the home tabs by id, label and optional selected and unselected icons, and sorts them
 * once, at class initialisation, into three static lists: main-page tabs, explore tabs and all
 * tabs. Which list a tab joins follows from its constructor: the five-argument form can set
 * isShowMain but never isExplore, the others never set isShowMain. getNameById searches
 * allPageTabList, and the id helpers compare ids against constants here and alias ids in
 * UserManage.
 */
package app.lorrotor;

import com.belmevel.baselib.R;
import com.belmevel.baselib.manager.UserManage;

import java.util.ArrayList;
import java.util.List;

public enum HomeTab {
    AI_VIDEO(3, "一键成片", R.mipmap.home_tab1_s, R.mipmap.home_tab1_n, true),
    AI_MIX_VIDEO(20, "混剪视频", false),

    AI_IMG_VIDEO(9, "视频生成", R.mipmap.home_tabtssp_s, R.mipmap.home_tabtssp_n, true),

    AI_INSPIRATION(21, "灵感", R.mipmap.home_tab_inspiration, R.mipmap.home_tab_inspiration_n, true),
    AI_DRAWING(4, "AI绘图", R.mipmap.home_tab4_s, R.mipmap.home_tab4_n, true),

    AI_EXPLORE(7, "探索", R.mipmap.home_tabn_s, R.mipmap.home_tabn_n, true),
    AI_MUSIC(6, "一键成曲", true),
    AI_PIC_DANCE(14, "照片跳舞", true),
    AI_PERSON(15, "口播视频", true),
    AI_PIC_MOSAIC(17, "局部重绘", true),
    AI_PIC_ENHANCE(18, "图像增强", true),
    FUNC_TEST_ANIM(1000, "动画视频", true),
    AI_PIC_SING(16, "照片唱歌", true),

    AI_CHAT(2, "聊一聊", R.mipmap.home_tab_s, R.mipmap.home_tab2_n, false),
    AI_TOOL(1, "AI工具", R.mipmap.home_tab3_s, R.mipmap.home_tab3_n, false),


    AI_ASSISTANT(R.mipmap.home_tab_s, R.mipmap.home_tab2_n),
    AI_PPT_FILE(10, "一键PPT", true),
    AI_MUSCLE(11, "一键增肌", true),
    AI_BLESSING(19, "新春祝福", true);

    public final int id;
    public final String name;
    public int selectedDrawable;
    public int noSelectedDrawable;
    public boolean isShowMain;
    public boolean isExplore;

    public String videoUrl;
    public int frameUrl;
    public static List<HomeTab> mainPageTabList = new ArrayList<>();
    public static List<HomeTab> allPageTabList = new ArrayList<>();
    public static List<HomeTab> explorePageTabList = new ArrayList<>();

    static {
        // Runs once at class load, after every constant exists, walking values() in declaration
        // order, so each list keeps that order; the lists are plain mutable ArrayLists.
        for (HomeTab tab : HomeTab.values()) {
            if (tab.isShowMain) {
                mainPageTabList.add(tab);
            }
            if (tab.isExplore) {
                // the test animation tab is left out entirely outside debug channels
                if (tab == FUNC_TEST_ANIM && !UserManage.isDebugChannel()) {
                    continue;
                } else {
                    explorePageTabList.add(tab);
                }

            }
            allPageTabList.add(tab);
        }
    }

    /**
     * Linear search of allPageTabList; an unknown id falls back to AI_TOOL's label "AI工具". For
     * example, id 1000 gives "动画视频" only in debug channels, because the static block skips that
     * tab before it reaches allPageTabList otherwise.
     */
    public static String getNameById(int id) {
        for (HomeTab tab : allPageTabList) {
            if (tab.id == id) {
                return tab.name;
            }
        }

        return HomeTab.AI_TOOL.name;
    }

    /**
     * Explore-only tab with no icons, so selectedDrawable and noSelectedDrawable stay 0 and
     * isShowMain is forced false.
     */
    private HomeTab(int id, String name, boolean isExplore) {
        this.id = id;
        this.name = name;
        this.isShowMain = false;
        this.isExplore = isExplore;
    }

    /**
     * Tab with icons; isExplore is forced false, so these never join explorePageTabList.
     */
    private HomeTab(int id, String name, int selectedDrawable, int noSelectedDrawable, boolean isShowMain) {
        this.id = id;
        this.name = name;
        this.selectedDrawable = selectedDrawable;
        this.noSelectedDrawable = noSelectedDrawable;
        this.isShowMain = isShowMain;
        this.isExplore = false;
    }

    /**
     * Only AI_ASSISTANT uses this form: fixed id 8 and label, icons supplied, listed on the
     * explore page but not the main page.
     */
    private HomeTab(int selectedDrawable, int noSelectedDrawable) {
        this.id = 8;
        this.name = "Deepseek-R1-满血版";
        this.selectedDrawable = selectedDrawable;
        this.noSelectedDrawable = noSelectedDrawable;
        this.isShowMain = false;
        this.isExplore = true;
    }

    /** The one-click video features: AI video and mix video. */
    public static boolean isVideo(int id) {
        return id == AI_VIDEO.id || id == AI_MIX_VIDEO.id;
    }

    /** AI drawing, under its own id or one of its alias ids. */
    public static boolean isDrawing(int id) {
        return id == AI_DRAWING.id || id == UserManage.funcIdDrawAliasA || id == UserManage.funcIdDrawAliasB
                || id == UserManage.funcIdDrawAliasC;
    }
}
