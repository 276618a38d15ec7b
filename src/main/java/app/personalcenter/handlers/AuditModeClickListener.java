/*
 * Debug-panel click handler that flips the in-memory audit mode between 0 and 1 and refreshes
 * labelFour.
 */
package app.personalcenter.handlers;

import android.view.View;

import app.ui.binding.EditFormBinding;
import com.belmevel.baselib.utils.AuditUtils;
import com.belmevel.baselib.utils.SpConfig;
import app.text.TextBuilder;

/**
 * 调试面板"是否是审核模式"切换的处理器
 */
public final class AuditModeClickListener implements View.OnClickListener {
    public final EditFormBinding panel;

    public AuditModeClickListener(EditFormBinding panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        int current = AuditUtils.auditMode;
        // Only 1 turns into 0; any other value, including 0, becomes 1.
        if (current == 1) {
            AuditUtils.auditMode = 0;
        } else {
            AuditUtils.auditMode = 1;
        }
        // The label shows true when the stored audit setting is 0 or the new mode is 1. It can
        // therefore still read true right after toggling to 0.
        boolean isAudit = SpConfig.getAudit(0) == 0 || AuditUtils.auditMode == 1;
        panel.labelFour.setText(TextBuilder.of("Debug - 设置是否是审核模式 - ").append(isAudit).toString());
    }
}
