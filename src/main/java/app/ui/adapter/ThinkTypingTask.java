/*
 * Types the deep-thinking text into a TextView one character per tick, posting a new task on the
 * adapter's main handler every 40 ms. The target is entity.thinkContent with newlines trimmed,
 * which may grow between ticks; typing stops once the shown text matches it and thinkFinish is
 * set, or at once on a manual pause.
 */
package app.ui.adapter;

import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.belmevel.quatetor.ui.fragments.ChatCallback;
import com.belmevel.baselib.entities.ChatDialogueEntity;

/**
 * 深度思考 打字机效果
 */
public final class ThinkTypingTask implements Runnable {
    public final ChatDialogueAdapter presenter;
    public final ChatDialogueEntity entity;
    public final TextView textView;

    public ThinkTypingTask(ChatDialogueAdapter presenter,
                           ChatDialogueEntity entity,
                           TextView textView) {
        this.presenter = presenter;
        this.entity = entity;
        this.textView = textView;
    }

    @Override
    public void run() {
        // On pause, thinkContent is overwritten with the text shown so far.
        if (entity.manualPause) {
            entity.thinkContent = textView.getText().toString();
            Log.d("wdc","手动终止");
            return;
        }
        String currentContent = TextUtils.isEmpty(textView.getText().toString()) ? "" : textView.getText().toString();
        // Caught up but not finished: the tick falls through, sets the full text again and polls
        // 40 ms later.
        if (currentContent.equals(ChatDialogueAdapter.trimNewlines(entity.thinkContent)) && entity.thinkFinish) {
            Log.d("wdc","深度思考已打印结束");
            return;
        }
        // Example: target 10 chars with 8 shown appends the char at index 8; at 9 shown the gap is
        // 1, so the whole target is set.
        if (ChatDialogueAdapter.trimNewlines(entity.thinkContent).length() - currentContent.length() > 1) {
            String appendStr = ChatDialogueAdapter.trimNewlines(entity.thinkContent).substring(currentContent.length(), currentContent.length() + 1);
            textView.setText(textView.getText().toString() + appendStr);
        } else {
            textView.setText(ChatDialogueAdapter.trimNewlines(entity.thinkContent));
        }
        ((ChatCallback) presenter.listener).onOutputStateChanged(1, !presenter.manuallyStopped);
        presenter.mainHandler.postDelayed(new ThinkTypingTask(presenter, entity, textView), 40);
    }
}
