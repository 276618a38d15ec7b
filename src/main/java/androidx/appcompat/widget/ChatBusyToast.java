package androidx.appcompat.widget;

import android.widget.Toast;

import com.privatro.libaiperson.manager.BaiduChatStreamCallback;

/** Shrinker-made group of main-thread steps (the app's own code), chosen by id. */
public final class ChatBusyToast implements Runnable {
    private final int id;
    private final Object target;

    public ChatBusyToast(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override
    public void run() {
        if (id == 15) {
            // The chat service refused for load (error 18 or 336501).
            Toast.makeText(((BaiduChatStreamCallback) target).presenter.answerView.getViewContext(), "当前时段使用人数较多，请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }
}
