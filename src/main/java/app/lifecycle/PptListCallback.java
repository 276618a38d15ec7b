/*
 * Reads the PPT list reply on the OkHttp thread. On the main thread it clears loadingState and
 * posts the raw body to pptListData without wrapping. Failure only clears loadingState, so
 * pptListData keeps whatever it held.
 */
package app.lifecycle;

import okhttp3.Callback;

public final class PptListCallback implements Callback {

    public final AiTaskViewModel owner;

    public PptListCallback(AiTaskViewModel owner) {
        this.owner = owner;
    }

    @Override
    public final void onFailure(okhttp3.Call call, java.io.IOException e) {
        owner.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                owner.loadingState.postValue(false);
            }
        });
    }

    @Override
    public final void onResponse(okhttp3.Call call, final okhttp3.Response response) throws java.io.IOException {
        final String body = response.body().string();
        owner.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                owner.loadingState.postValue(false);
                owner.pptListData.postValue(body);
            }
        });
    }

}
