/*
 * Handles the tip action of a history item. It clears the adapter's selection and hides the item's
 * action panel. If the adapter has a listener, it then opens a type-5 tip popup whose listener is
 * a HistoryDeleteCallback for this dialogue.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;

import com.belmevel.quatetor.pop.PopPublicTipWindow;
import com.belmevel.quatetor.ui.HistoryActivity;
import com.belmevel.quatetor.ui.HistoryDeleteCallback;
import com.belmevel.baselib.entities.ChatDialogueEntity;

// Hides the item's action panel and shows a tip popup for the history item
public final class ChatTipClickListener implements View.OnClickListener {
    public final ChatHistoryAdapter owner;
    public final LinearLayout container;
    public final ChatDialogueEntity dialogue;

    public ChatTipClickListener(ChatHistoryAdapter owner,
                                LinearLayout container,
                                ChatDialogueEntity dialogue) {
        this.owner = owner;
        this.container = container;
        this.dialogue = dialogue;
    }

    @Override
    public final void onClick(View view) {
        // Selection is cleared and the panel hidden before the listener check, so both happen even
        // when no popup can be shown.
        owner.selectedPosition = -1;
        container.setVisibility(View.GONE);
        if (owner.listener != null) {
            HistoryActivity activity = ((HistoryActivity.ItemListener) owner.listener).activity;
            int index = HistoryActivity.DEFAULT_FLAG;
            // show the tip popup
            PopPublicTipWindow window = new PopPublicTipWindow(activity, 5);
            // The callback gets the same type 5 as the popup, together with the dialogue, so it
            // knows which history entry the popup acts on.
            window.listener = new HistoryDeleteCallback(activity, 5, dialogue);
            window.showPopupWindow();
        }
    }
}
