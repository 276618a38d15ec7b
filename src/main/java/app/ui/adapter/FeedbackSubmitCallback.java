/*
 * Handles the result of a feedback popup for one chat message. A failed submit does nothing; on
 * success it records the position in owner.pendingLast, swaps the icon, hides the badge and
 * forwards the text to owner.callback with report type 2 when a callback is set.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.belmevel.quatetor.R;
import com.belmevel.baselib.entities.ChatDialogueEntity;
import com.belmevel.baselib.pop.PopFeedbackWindow;

public final class FeedbackSubmitCallback implements PopFeedbackWindow.FeedbackSubmitListener {

    public final int position;
    public final ChatDialogueAdapter2 owner;
    public final ImageView icon;
    public final ImageView badge;
    public final ChatDialogueEntity dialogue;

    public FeedbackSubmitCallback(int position, ImageView icon, ImageView badge, ChatDialogueAdapter2 owner, ChatDialogueEntity dialogue) {
        this.owner = owner;
        this.position = position;
        this.icon = icon;
        this.badge = badge;
        this.dialogue = dialogue;
    }

    @Override
    public void onSubmit(String content, boolean success) {
        if (!success) {
            return;
        }
        owner.pendingLast = position;
        icon.setImageDrawable(ContextCompat.getDrawable(owner.activity, R.drawable.cl_chat_copy));
        badge.setVisibility(View.GONE);
        if (owner.callback != null) {
            owner.callback.onReport(dialogue, 2, content);
        }
    }
}
