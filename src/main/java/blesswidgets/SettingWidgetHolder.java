package blesswidgets;

/** The bless setting widget that task results are shown on (LorbeVikTaskHelper.settingWidgetHolder). */
public interface SettingWidgetHolder {
}
