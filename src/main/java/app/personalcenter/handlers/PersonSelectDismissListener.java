/*
 * When the person popup is dismissed, clears the widget's personPopup field so the widget stops
 * referencing the closed popup.
 */
package app.personalcenter.handlers;

import com.belmevel.quatetor.widgets.QuateTorPersonSelectWidget;

import razerdp.basepopup.BasePopupWindow;

/**
 * 人物选择弹窗关闭时的监听器，清理弹窗引用
 */
public final class PersonSelectDismissListener extends BasePopupWindow.OnDismissListener {
    public final QuateTorPersonSelectWidget widget;

    public PersonSelectDismissListener(QuateTorPersonSelectWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onDismiss() {
        widget.personPopup = null;
    }
}
