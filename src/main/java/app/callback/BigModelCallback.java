package app.callback;

import com.belmevel.baselib.entities.AiBaiduChatStreamResult;

/**
 * Streamed big-model answer: one call per chunk with its result code; result is null on failure.
 */
public interface BigModelCallback {
    void onResult(int code, AiBaiduChatStreamResult result, String text);
}
