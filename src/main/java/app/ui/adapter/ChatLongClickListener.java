/*
 * Long-press handler for a ChatDialogueAdapter2 row. It opens the history menu for its position
 * and item only when the adapter has a callback and isGenerating is false.
 */
package app.ui.adapter;

import android.view.View;

import com.belmevel.baselib.entities.ChatDialogueEntity;

public final class ChatLongClickListener implements View.OnLongClickListener {
   public final ChatDialogueAdapter2 adapter;
   public final int position;
   public final ChatDialogueEntity item;

   public ChatLongClickListener(ChatDialogueAdapter2 adapter, int position, ChatDialogueEntity item) {
      super();
      this.adapter = adapter;
      this.position = position;
      this.item = item;
   }

   @Override
   public final boolean onLongClick(View v) {
      ChatDialogueAdapter2 adapter = this.adapter;
      if (adapter.callback != null && !adapter.isGenerating) {
         adapter.callback.onHistoryMenu(this.position, this.item);
      }
      // Returns true even when nothing ran, so every long press is consumed.
      return true;
   }
}
