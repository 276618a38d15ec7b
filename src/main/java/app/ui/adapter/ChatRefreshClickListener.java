/*
 * Handles a tap on a chat row's refresh icon: taps that ClickGuard.isFastClick reports for the
 * image view are logged and dropped, and any other tap asks the adapter's callback, when one is
 * set, to regenerate.
 */
package app.ui.adapter;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.belmevel.baselib.entities.ChatDialogueEntity;
import app.click.ClickGuard;

public final class ChatRefreshClickListener implements View.OnClickListener {
    public final ChatDialogueAdapter2 owner;
    public final ImageView imageView;
    public final ChatDialogueEntity entity;

    public ChatRefreshClickListener(ChatDialogueAdapter2 owner, ImageView imageView, ChatDialogueEntity entity) {
        this.owner = owner;
        this.imageView = imageView;
        this.entity = entity;
    }

    @Override
    public void onClick(View baseView) {
        // The guard is keyed on the stored image view, not on the view passed to onClick.
        if (ClickGuard.isFastClick(imageView)){
            Log.d("wdc","btnCommenRefresh_快速点击");
            return;
        }
        // The callback is optional; it asks the chat screen to generate again.
        if (owner.callback != null) {
            owner.callback.onRegenerate();
        }
    }
}
