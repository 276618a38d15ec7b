/*
 * Receives the result of the feedback popup for one chat answer. Only a dislike submission is
 * handled: it records the item position on the adapter, swaps the icon to the "no like" drawable
 * and hides the hint view. It then forwards the dialogue, kind 2 and the entered text to the
 * adapter's ChatCallback.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.belmevel.quatetor.R;
import com.belmevel.quatetor.ui.fragments.ChatCallback;
import com.belmevel.baselib.entities.ChatDialogueEntity;
import com.belmevel.baselib.pop.PopFeedbackWindow;

public final class FeedbackResultListener implements PopFeedbackWindow.FeedbackSubmitListener {
    public final ChatDialogueAdapter owner;
    public final int position;
    public final ImageView icon;
    public final ImageView hintView;
    public final ChatDialogueEntity dialogue;

    public FeedbackResultListener(int position,
                                  ImageView icon,
                                  ImageView hintView,
                                  ChatDialogueAdapter owner,
                                  ChatDialogueEntity dialogue) {
        this.owner = owner;
        this.position = position;
        this.icon = icon;
        this.hintView = hintView;
        this.dialogue = dialogue;
    }

    @Override
    public final void onSubmit(String text, boolean dislike) {
        // A submission with dislike false changes nothing here.
        if (dislike) {
            owner.dislikedPosition = position;
            icon.setImageDrawable(ContextCompat.getDrawable(owner.activity, R.drawable.bg_ai_chat_no_like_new));
            hintView.setVisibility(View.GONE);
            if (owner.listener != null) {
                ((ChatCallback) owner.listener).onFeedback(dialogue, 2, text);
            }
        }
    }
}
