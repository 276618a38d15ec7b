package com.belmevel.quatetor.ui;

import android.widget.Toast;

import androidx.lifecycle.Observer;

/** Dance task answer of the tiaoshi banner screen: as the submit answer, with a toast on success. */
public final class TiaoshiZaltaRelObserver implements Observer<String> {
    public final TiaoshiSubmitObserver submitObserver;

    public TiaoshiZaltaRelObserver(AiInspirationTiaoshiBannerVideoActivity activity) {
        this.submitObserver = new TiaoshiSubmitObserver(activity);
    }

    @Override
    public void onChanged(String json) {
        BannerMakeResponse response = BannerMakeResponse.parse(json);
        if (response != null && response.code == AiInspirationTiaoshiBannerVideoActivity.DEFAULT_ZERO) {
            Toast.makeText(submitObserver.activity, "生成成功", Toast.LENGTH_SHORT).show();
        }
        submitObserver.onChanged(json);
    }
}
