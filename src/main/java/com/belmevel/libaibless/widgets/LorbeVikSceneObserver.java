package com.belmevel.libaibless.widgets;

import androidx.lifecycle.Observer;

import com.belmevel.baselib.net.HttpResult;
import com.belmevel.libaibless.entities.LorbeVikSceneEntity;

import java.util.List;

public final class LorbeVikSceneObserver implements Observer {
    public final LorbeVikAiVoiceView view;

    public LorbeVikSceneObserver(LorbeVikAiVoiceView lorbeVikAiVoiceView) {
        this.view = lorbeVikAiVoiceView;
    }

    @Override
    public final void onChanged(Object obj) {
        HttpResult httpResult = (HttpResult) obj;
        if (httpResult != null) {
            // Only a non-null result with the success code 1 is handled. The list may be empty,
            // and it is shortened in place.
            if (httpResult.code == 1) {
                List list = (List) httpResult.result;
                // The first entry is kept apart; the rest fill the scene list
                if (!list.isEmpty()) {
                    this.view.scene = (LorbeVikSceneEntity) list.get(0);
                    list.remove(0);
                }
                this.view.sceneAdapter.setData(list);
            }
        }
    }
}
