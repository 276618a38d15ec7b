package app.lifecycle;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/** Order-number check request: hands the server's answer, or null when it failed, to the view model. */
public final class OrderCheckCallback implements Callback {

    public final ResultViewModel model;

    public OrderCheckCallback(ResultViewModel model) {
        this.model = model;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        model.orderResult.postValue(null);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        model.orderResult.postValue(response.body().string());
    }
}
