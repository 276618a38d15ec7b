/*
 * Holds a presenter and a script text as final fields for the BGM selector popup's listener type,
 * and declares no methods of its own.
 */
package com.belmevel.quatetor.manage;

import com.belmevel.quatetor.pop.PopBgmSelector;

public final class BgmSelectCallback implements PopBgmSelector.BgmSelectListener {

    public final String scriptText;
    public final BgmVoicePresenter presenter;

    public BgmSelectCallback(BgmVoicePresenter presenter, String script) {
        this.presenter = presenter;
        this.scriptText = script;
    }


}
