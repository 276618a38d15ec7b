package app.click;

import android.view.View;

import app.ui.adapter.ChatDialogueAdapter2;

/**
 * Click listener picked by kind; kind 3 hands a chat row's preset-question tap to the chat screen.
 */
public final class SwitchClickListener implements View.OnClickListener {
    private final int kind;
    private final Object target;

    public SwitchClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        if (kind == 3) {
            ChatDialogueAdapter2 adapter = (ChatDialogueAdapter2) target;
            if (adapter.callback != null) {
                adapter.callback.onDispatch();
            }
        }
    }
}
