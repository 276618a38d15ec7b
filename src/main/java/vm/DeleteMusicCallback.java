/*
 * An OkHttp Callback tied to an AiTaskViewModel. Success and failure both clear loadingState. The
 * reply body reaches deleteResult only when a response arrives.
 */
package vm;

import androidx.annotation.NonNull;

import java.io.IOException;

import app.lifecycle.AiTaskViewModel;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/** Answer of the music delete request: ends loading and hands the body to deleteResult. */
public final class DeleteMusicCallback implements Callback {
    public final AiTaskViewModel viewModel;

    public DeleteMusicCallback(AiTaskViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        // A failed call leaves deleteResult unchanged, so a screen waiting on it sees only the
        // loading flag drop.
        viewModel.loadingState.postValue(false);
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
        // The body can be read only once, so it is kept in a local before the two posts.
        String body = response.body().string();
        viewModel.loadingState.postValue(false);
        viewModel.deleteResult.postValue(body);
    }
}
