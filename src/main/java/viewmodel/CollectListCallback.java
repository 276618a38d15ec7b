package viewmodel;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Hands the collect-list reply body to the view model; a failed request hands an empty object,
 * which the screen reads as no data.
 */
public final class CollectListCallback implements Callback {
    public final PersonInfoViewModel viewModel;

    public CollectListCallback(PersonInfoViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        viewModel.collectLiveData.postValue("{}");
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        viewModel.collectLiveData.postValue(response.body().string());
    }
}
