/*
 * Debug-panel handler that inverts the stored first-tier-city flag and shows the new value in
 * labelTwo.
 */
package app.personalcenter.handlers;

import android.view.View;

import app.ui.binding.EditFormBinding;
import com.belmevel.baselib.utils.SpConfig;
import app.text.TextBuilder;

/**
 * 调试面板"是否是一线城市"切换的处理器
 */
public final class CityModeClickListener implements View.OnClickListener {
    public final EditFormBinding panel;

    public CityModeClickListener(EditFormBinding panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        SpConfig.setUserLocation(!SpConfig.isUserLocation());
        // The flag is read again after writing, so the label shows what SpConfig now returns.
        panel.labelTwo.setText(TextBuilder.of("Debug - 设置是否是一线城市 - ").append(SpConfig.isUserLocation()).toString());
    }
}
