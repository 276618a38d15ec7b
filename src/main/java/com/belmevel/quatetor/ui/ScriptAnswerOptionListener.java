/*
 * Syncs AiScriptAnswerActivity with a choice made in its abbreviation popup. It stores the checked
 * flag, mirrors it on abbreviationCb and applies the chosen position. It then shifts the popup
 * horizontally by dp_25, depending on how the new state compares with abbreviatedChecked.
 */
package com.belmevel.quatetor.ui;

import com.belmevel.quatetor.R;
import com.belmevel.baselib.pop.PopAbbreviatedContextTool;

public final class ScriptAnswerOptionListener implements PopAbbreviatedContextTool.Listener {
    public final AiScriptAnswerActivity activity;
    public ScriptAnswerOptionListener(AiScriptAnswerActivity activity) {
        this.activity = activity;
    }

    public final void onSelectionChanged(int position, boolean checked) {
        // abbreviated tracks the latest choice. abbreviatedChecked, read below, is not changed
        // here and serves as the reference state for the offset.
        this.activity.abbreviated = checked;
        this.activity.binding.abbreviationCb.setChecked(checked);
        this.activity.applyPoints(position);
        // 根据是否选中调整弹窗的水平偏移
        if (this.activity.abbreviatedChecked) {
            // Opened checked, checked gives 0 and unchecked gives minus dp_25. Opened unchecked,
            // checked gives plus dp_25 and unchecked gives 0.
            if (checked) {
                this.activity.abbreviationTool.setOffsetX(0);
            } else {
                this.activity.abbreviationTool.setOffsetX(
                        -this.activity.getResources().getDimensionPixelOffset(R.dimen.dp_25));
            }
        } else if (checked) {
            this.activity.abbreviationTool.setOffsetX(
                    this.activity.getResources().getDimensionPixelOffset(R.dimen.dp_25));
        } else {
            this.activity.abbreviationTool.setOffsetX(0);
        }
    }
}
