/*
 * Forwards an HTTP call's outcome into the owner's result LiveData: the full body text on success,
 * or an empty string on failure, so observers cannot tell a failed call from an empty body.
 */
package com.belmevel.quatetor.viewmodel;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class StringResultCallback implements Callback {
    public final MixScheduleViewModel owner;

    public StringResultCallback(MixScheduleViewModel textViewModel) {
        this.owner = textViewModel;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        this.owner.result.postValue("");
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        String responseString = response.body().string();
        this.owner.result.postValue(responseString);
    }
}
