/*
 * Holds integer view ID constants for this library's layouts; the names match the IDs that both
 * activities look up while inflating.
 */
package com.belmevel.personinfolibrary;

public final class R$id {

    /**
     * Not instantiatable.
     */
    private R$id() {
    }

    /**
     * The first four names are the views the list screen requires, and img_back is also required
     * by the detail screen.
     */
    public static final int view_top_bg = 2131364824;
    public static final int img_back = 2131362739;
    public static final int rv_personal_list = 2131363638;
    public static final int tv_hint = 2131364255;
    /**
     * Together with tv_detail_title, rv_personinfo_detail_list and tv_transfer, this is one of the
     * detail screen's other required views; the remaining IDs are not looked up by either
     * activity.
     */
    public static final int rl_header_layout = 2131363568;
    public static final int rv_personinfo_detail_list = 2131363639;
    public static final int tv_detail_title = 2131364154;
    public static final int tv_child_person_title = 2131364079;
    public static final int tv_personal_title = 2131364408;
    public static final int tv_child_person_reason = 2131364076;
    public static final int view_line = 2131364786;
    public static final int rl_detail_content = 2131363561;
    public static final int rl_detail_goal = 2131363563;
    public static final int tv_child_person_goal_reason = 2131364075;
    public static final int tv_child_person_title_goal = 2131364080;
    public static final int rl_detail_gather = 2131363562;
    public static final int tv_child_person_gather_title = 2131364074;
    public static final int tv_child_person_gather_reason = 2131364073;
    public static final int rl_detail_scene = 2131363564;
    public static final int tv_child_person_scene_title = 2131364078;
    public static final int tv_child_person_scene_reason = 2131364077;
    public static final int tv_transfer = 2131364602;
}
