/*
 * Mirrors a CompoundButton's check changes into a ChatDialogueEntity and a CheckBox: each change
 * is logged, written to entity.checked, and then applied to the stored checkBox if that box's
 * state differs.
 */
package app.ui.adapter;

import android.util.Log;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.belmevel.baselib.entities.ChatDialogueEntity;

public final class ChatCheckListener2 implements CompoundButton.OnCheckedChangeListener {

    public final CheckBox checkBox;
    public final ChatDialogueEntity entity;
    public final ChatDialogueAdapter2 adapter;

    public ChatCheckListener2(ChatDialogueAdapter2 adapter, ChatDialogueEntity entity, CheckBox checkBox) {
        this.adapter = adapter;
        this.entity = entity;
        this.checkBox = checkBox;
    }

    @Override
    public void onCheckedChanged(CompoundButton b, boolean isChecked) {
        Log.d("devlog", "isChecked=" + isChecked);
        entity.checked = isChecked;
        if (isChecked) {
            // setChecked runs only when the stored box disagrees with isChecked, so a change that
            // already matches the box leaves it untouched.
            if (!checkBox.isChecked()) {
                checkBox.setChecked(isChecked);
            }
        } else {
            if (checkBox.isChecked()) {
                checkBox.setChecked(isChecked);
            }
        }
    }

}
