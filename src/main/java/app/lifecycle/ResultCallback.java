/*
 * Feeds an HTTP result into SameDetailViewModel.resultLiveData, posting the body string on success
 * and null on failure.
 */
package app.lifecycle;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class ResultCallback implements Callback {
    public final SameDetailViewModel viewModel;

    public ResultCallback(SameDetailViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        e.printStackTrace();
        // postValue is called directly from the network thread, and a null value is how observers
        // learn the call failed.
        viewModel.resultLiveData.postValue(null);
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
        // A missing body throws from requireNonNull, and then nothing is posted.
        String result = Objects.requireNonNull(response.body()).string();
        viewModel.resultLiveData.postValue(result);
    }
}
