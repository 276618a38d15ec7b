/*
 * Keeps a chat dialogue's checked flag in step with its checkbox during multi-select. The flag is
 * set first, and the stored checkbox is updated only when its state differs. The fragment behind
 * the adapter's selectionCallback then refreshes its delete button.
 */
package app.ui.adapter;

import android.util.Log;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.belmevel.quatetor.ui.fragments.AiChatFragment2;
import com.belmevel.baselib.entities.ChatDialogueEntity;

// CheckedChangeListener for multi-select chat items
// toggles selection
public final class ChatCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final ChatDialogueAdapter owner;
    public final ChatDialogueEntity dialogue;
    public final CheckBox checkBox;

    public ChatCheckChangeListener(ChatDialogueAdapter owner,
                                   ChatDialogueEntity dialogue,
                                   CheckBox checkBox) {
        this.owner = owner;
        this.dialogue = dialogue;
        this.checkBox = checkBox;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        Log.d("wdc", "isChecked=" + checked);
        // The entity flag is updated before the checkbox is synced, so it holds the new state even
        // when no setChecked call is made.
        dialogue.checked = checked;
        if (checked) {
            if (!checkBox.isChecked()) {
                checkBox.setChecked(checked);
            }
        } else if (checkBox.isChecked()) {
            checkBox.setChecked(checked);
        }

        if (owner.selectionCallback != null) {
            ((AiChatFragment2) owner.selectionCallback).updateDeleteButton();
        }
    }
}
