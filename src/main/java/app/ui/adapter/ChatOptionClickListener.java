/*
 * Handles a click on one chat row's option icon. If the adapter's pendingFirst is not already this
 * row's position, it stores the position there, switches the first icon to the enabled preview
 * drawable, hides the second icon and reports the entity to the adapter's callback with code 1 and
 * an empty string.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.belmevel.quatetor.R;
import com.belmevel.baselib.entities.ChatDialogueEntity;

public final class ChatOptionClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View it) {
        ChatDialogueAdapter2 adapter = this.adapter;
        int position = this.position;
        ImageView firstIcon = this.firstIcon;
        ImageView secondIcon = this.secondIcon;
        ChatDialogueEntity entity = this.entity;
        // pendingFirst lives on the shared adapter, so only one row at a time is pending, and a
        // repeat click on the same row does nothing.
        if (adapter.pendingFirst != position) {
            adapter.pendingFirst = position;
            firstIcon.setImageDrawable(
                    ContextCompat.getDrawable(adapter.activity, R.mipmap.pic_preview_enable));
            secondIcon.setVisibility(View.GONE);
            ChatDialogueAdapter2.ChatDialogueListener callback = adapter.callback;
            // Without a callback, only the icon changes happen.
            if (callback != null) {
                callback.onReport(entity, 1, "");
            }
        }

    }

    public ChatOptionClickListener(int position, ImageView firstIcon,
                                   ImageView secondIcon, ChatDialogueAdapter2 adapter,
                                   ChatDialogueEntity entity) {
        this.adapter = adapter;
        this.position = position;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.entity = entity;
    }

    public final ChatDialogueAdapter2 adapter;
    public final int position;
    public final ImageView firstIcon;
    public final ImageView secondIcon;
    public final ChatDialogueEntity entity;
}
