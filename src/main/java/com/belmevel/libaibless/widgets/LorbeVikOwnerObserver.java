package com.belmevel.libaibless.widgets;

import androidx.lifecycle.Observer;

import com.belmevel.baselib.net.HttpResult;
import com.belmevel.libaibless.entities.LorbeVikQueryOwnerEntity;

public final class LorbeVikOwnerObserver implements Observer {
    public final LorbeVikAiVoiceView view;

    public LorbeVikOwnerObserver(LorbeVikAiVoiceView lorbeVikAiVoiceView) {
        this.view = lorbeVikAiVoiceView;
    }

    @Override
    public final void onChanged(Object obj) {
        HttpResult httpResult = (HttpResult) obj;
        if (httpResult != null) {
            if (httpResult.code == 1) {
                LorbeVikQueryOwnerEntity lorbeVikQueryOwnerEntity = (LorbeVikQueryOwnerEntity) httpResult.result;
                this.view.voiceAdapter.updateOwnerVoice(lorbeVikQueryOwnerEntity);
                // While the owner entry is still in progress, the query is re-posted every 3000
                // ms. Polling stops once a result is no longer in progress, or is null or has a code
                // other than 1.
                if (lorbeVikQueryOwnerEntity.getIsDoing()) {
                    this.view.mainHandler.postDelayed(this.view.clickHandler, 3000L);
                }
            }
        }
    }
}
