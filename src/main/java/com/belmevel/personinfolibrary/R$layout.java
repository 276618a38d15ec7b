/*
 * Holds layout resource IDs as int constants; the first two name the layouts that the list and
 * detail activities inflate.
 */
package com.belmevel.personinfolibrary;

public final class R$layout {

    /**
     * Not instantiatable.
     */
    private R$layout() {
    }

    public static final int activity_person_info = 2131558517;
    public static final int activity_person_info_detail = 2131558518;
    public static final int person_detail_message_item_layout = 2131558987;
    public static final int person_message_item_layout = 2131558988;
}
