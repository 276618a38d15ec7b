/*
 * Hides a constraint group and five icons, clears the dialogue adapter's animating flag, and posts
 * a RequestFailedRunnable for the stored position onto the chat list. The chat fragment is reached
 * by casting the adapter's listener, so this runnable depends on that listener being a
 * ChatCallback.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Group;

import com.belmevel.quatetor.ui.fragments.ChatCallback;
import com.belmevel.quatetor.ui.fragments.RequestFailedRunnable;

public final class HideViewsRunnable implements Runnable {
    public final ChatStreamCallback owner;
    public final Group group;
    public final ImageView icon1;
    public final ImageView icon2;
    public final ImageView icon3;
    public final ImageView icon4;
    public final ImageView icon5;
    /**
     * Passed through unchanged to the posted RequestFailedRunnable.
     */
    public final int position;

    public HideViewsRunnable(ChatStreamCallback owner, Group group, ImageView icon1, ImageView icon2, ImageView icon3, ImageView icon4, ImageView icon5, int position) {
        this.owner = owner;
        this.group = group;
        this.icon1 = icon1;
        this.icon2 = icon2;
        this.icon3 = icon3;
        this.icon4 = icon4;
        this.icon5 = icon5;
        this.position = position;
    }

    @Override
    public void run() {
        group.setVisibility(View.GONE);
        icon1.setVisibility(View.GONE);
        icon2.setVisibility(View.GONE);
        icon3.setVisibility(View.GONE);
        icon4.setVisibility(View.GONE);
        icon5.setVisibility(View.GONE);
        ChatDialogueAdapter adapter = owner.adapter;
        // The flag is cleared before the follow-up is posted, so that runnable runs with animating
        // already FALSE.
        adapter.animating = Boolean.FALSE;
        // The cast requires listener to be a ChatCallback.
        ChatCallback callback = (ChatCallback) adapter.listener;
        // Posting defers the failure handling until after the current message on the chat list's
        // thread.
        callback.fragment.binding.chatList.post(new RequestFailedRunnable(callback, position));
    }
}
