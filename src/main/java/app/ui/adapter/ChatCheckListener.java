/*
 * Copies a check-state change onto the dialogue entity and onto a second CheckBox. It then asks
 * the owning fragment to refresh its delete button.
 */
package app.ui.adapter;

import android.util.Log;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.belmevel.quatetor.ui.fragments.AiChatFragment2;
import com.belmevel.baselib.entities.ChatDialogueEntity;

public final class ChatCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final ChatDialogueAdapter owner;
    public final ChatDialogueEntity entity;
    public final CheckBox checkBox;

    public ChatCheckListener(ChatDialogueAdapter owner, ChatDialogueEntity entity, CheckBox checkBox) {
        this.owner = owner;
        this.entity = entity;
        this.checkBox = checkBox;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Log.d("wdc", "isChecked=" + isChecked);
        // The entity is updated first, so updateDeleteButton below reads the new checked value.
        entity.checked = isChecked;
        if (isChecked) {
            // The mirrored box is written only when its state differs from isChecked. A box that
            // already matches is left untouched.
            if (!checkBox.isChecked()) {
                checkBox.setChecked(isChecked);
            }
        } else {
            if (checkBox.isChecked()) {
                checkBox.setChecked(isChecked);
            }
        }
        // The cast requires selectionCallback to be an AiChatFragment2.
        if (owner.selectionCallback != null) {
            ((AiChatFragment2) owner.selectionCallback).updateDeleteButton();
        }
    }
}
