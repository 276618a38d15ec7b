package com.belmevel.libpicdance.viewmodel;

import com.belmevel.baselib.manager.UserManage;

import java.io.IOException;

import app.guide.ActionRunnable;
import app.guide.DelayedTaskRunnable;
import app.lorrotor.HomeTab;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/** Reply of AiZaltaRelViewModel.startGeneration, handed to the main thread. */
public final class AiZaltaRelViewModel$1 implements Callback {
    public final AiZaltaRelViewModel viewModel;

    public AiZaltaRelViewModel$1(AiZaltaRelViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        viewModel.mainHandler.post(new DelayedTaskRunnable(23, this));
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        viewModel.mainHandler.post(new ActionRunnable(this, 14, response.body().string()));
    }

    /** Main thread: the use is counted, then the raw reply is published. */
    public static void onResult(AiZaltaRelViewModel$1 callback, String json) {
        callback.viewModel.loadingData.setValue(false);
        UserManage.recordFuncUse(HomeTab.AI_PIC_DANCE.id);
        callback.viewModel.resultData.setValue(json);
    }
}
