/*
 * Holds string resource IDs as int constants, named for a title, a hint and four detail parts;
 * neither activity references them.
 */
package com.belmevel.personinfolibrary;

public final class R$string {

    /**
     * Not instantiatable.
     */
    private R$string() {
    }

    public static final int personal_hint_title = 2131951970;
    public static final int personal_title = 2131951971;
    public static final int personal_detail_content = 2131951966;
    public static final int personal_detail_goal = 2131951968;
    public static final int personal_detail_gather = 2131951967;
    public static final int personal_detail_scene = 2131951969;
}
