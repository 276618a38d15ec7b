/*
 * Marks one chat answer as liked on tap and reports it. The adapter keeps one likedPosition, so
 * liking a row moves the mark from any other. Tapping the row that is already liked does nothing.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.belmevel.quatetor.ui.fragments.ChatCallback;
import com.belmevel.baselib.entities.ChatDialogueEntity;

public final class RatingClickListener implements View.OnClickListener {

    public final ChatDialogueAdapter adapter;
    public final int position;
    public final ImageView selectedIcon;
    public final ImageView hintIcon;
    public final ChatDialogueEntity dialogue;

    /**
     * The position comes first. imageView becomes selectedIcon and imageView2 becomes hintIcon.
     */
    public RatingClickListener(int n, ImageView imageView, ImageView imageView2, ChatDialogueAdapter chatDialogueAdapter, ChatDialogueEntity chatDialogueEntity) {
        this.adapter = chatDialogueAdapter;
        this.position = n;
        this.selectedIcon = imageView;
        this.hintIcon = imageView2;
        this.dialogue = chatDialogueEntity;
    }

    @Override
    public final void onClick(View view) {
        ChatDialogueAdapter chatDialogueAdapter = this.adapter;
        int n = this.position;
        ImageView imageView = this.selectedIcon;
        ImageView imageView2 = this.hintIcon;
        ChatDialogueEntity chatDialogueEntity = this.dialogue;
        if (chatDialogueAdapter.likedPosition != n) {
            chatDialogueAdapter.likedPosition = n;
            // Only the tapped row's icons change here; the previously liked row's views are not
            // touched by this listener.
            imageView.setImageDrawable(ContextCompat.getDrawable(chatDialogueAdapter.activity, 2131755251));
            imageView2.setVisibility(View.GONE);
            ChatDialogueAdapter.ChatActionListener chatActionListener = chatDialogueAdapter.listener;
            // Feedback is sent with value 1 and an empty string, and only when a listener is set;
            // that listener must be a ChatCallback.
            if (chatActionListener != null) {
                ((ChatCallback) chatActionListener).onFeedback(chatDialogueEntity, 1, "");
            }
        }
    }
}
