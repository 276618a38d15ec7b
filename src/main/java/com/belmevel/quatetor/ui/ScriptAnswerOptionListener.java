package com.belmevel.quatetor.ui;

import com.belmevel.quatetor.R;
import com.belmevel.baselib.pop.PopAbbreviatedContextTool;

public final class ScriptAnswerOptionListener implements PopAbbreviatedContextTool.Listener {
    public final AiScriptAnswerActivity activity;
    public ScriptAnswerOptionListener(AiScriptAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSelectionChanged(int position, boolean checked) {
        this.activity.optionChecked = checked;
        this.activity.binding.checkBox.setChecked(checked);
        this.activity.updateOption(position);
        // 根据是否选中调整弹窗的水平偏移
        if (this.activity.hasPopupOffset) {
            // With hasPopupOffset, checked gives 0 and unchecked gives minus dp_25. Without it,
            // checked gives plus dp_25 and unchecked gives 0.
            if (checked) {
                this.activity.popupWindow.c.w = 0;
            } else {
                this.activity.popupWindow.c.w =
                        -this.activity.getResources().getDimensionPixelOffset(R.dimen.dp_25);
            }
        } else if (checked) {
            this.activity.popupWindow.c.w =
                    this.activity.getResources().getDimensionPixelOffset(R.dimen.dp_25);
        } else {
            this.activity.popupWindow.c.w = 0;
        }
    }
}
