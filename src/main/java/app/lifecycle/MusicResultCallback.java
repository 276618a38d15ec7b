/*
 * Turns the music request's HTTP result into AiTaskViewModel updates on its main handler. Loading
 * is cleared in both cases. On success the raw body goes to musicResult and the AI music tab's
 * history is refreshed.
 */
package app.lifecycle;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import app.lorrotor.HomeTab;

import com.belmevel.baselib.manager.ListenerManager;

/**
 * 音乐结果回调实现
 */
public final class MusicResultCallback implements Callback {
    public final AiTaskViewModel viewModel;

    public MusicResultCallback(AiTaskViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        // Failure only ends loading; musicResult keeps its previous value.
        viewModel.mainHandler.post(() -> viewModel.loadingState.postValue(false));
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
        String string = Objects.requireNonNull(response.body()).string();
        viewModel.mainHandler.post(() -> {
            viewModel.loadingState.postValue(false);
            viewModel.musicResult.postValue(string);
            // Runs after the result is posted and is keyed by the AI music tab's id.
            ListenerManager.getInstance().refreshHistory(HomeTab.AI_MUSIC.id);
        });
    }
}
