/*
 * Copies a checkbox's new state into its chat dialogue entity and keeps the stored checkbox in
 * step with it.
 */
package app.ui.adapter;

import android.util.Log;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.belmevel.baselib.entities.ChatDialogueEntity;

public final class ChatDialogueCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final CheckBox checkBox;
    public final ChatDialogueEntity entity;
    public final ChatDialogueAdapter2 owner;

    public ChatDialogueCheckListener(ChatDialogueAdapter2 chatDialogueAdapter2, ChatDialogueEntity chatDialogueEntity, CheckBox checkBox) {
        this.owner = chatDialogueAdapter2;
        this.entity = chatDialogueEntity;
        this.checkBox = checkBox;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        Log.d("wdc", "isChecked=" + z);
        // The entity is written before the sync, so it holds the new state even when the stored
        // checkbox already matches.
        this.entity.checked = z;
        // setChecked is called only when the stored box differs. This avoids an extra change event
        // when the stored box is the same view that fired.
        if (z) {
            if (!this.checkBox.isChecked()) {
                this.checkBox.setChecked(z);
            }
        } else if (this.checkBox.isChecked()) {
            this.checkBox.setChecked(z);
        }
    }
}
