/*
 * When the progress bar's popup is dismissed, resets the arrow image in the panel's icon view.
 * This happens only if the popup was anchored on the panel's title text.
 */
package app.personalcenter.handlers;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmevel.quatetor.widgets.QuateTorConvertProgressBar;

import razerdp.basepopup.BasePopupWindow;

import app.ui.binding.PanelBinding;

/**
 * 进度条弹窗消失时的处理器，锚点为标题视图时重置箭头图标
 */
public final class PopupDismissResetListener extends BasePopupWindow.OnDismissListener {
    public final QuateTorConvertProgressBar progressBar;
    public final View anchor;

    public PopupDismissResetListener(QuateTorConvertProgressBar progressBar, TextView anchor) {
        this.progressBar = progressBar;
        this.anchor = anchor;
    }

    @Override
    public void onDismiss() {
        View view = anchor;
        PanelBinding panel = progressBar.binding;
        View titleView = panel.titleText;
        // This is a reference comparison, so any other anchor, even another TextView showing the
        // same text, leaves the icon untouched.
        if (view == titleView) {
            // The arrow icon sits in iconView.
            ImageView imageView = panel.iconView;
            imageView.setImageResource(2131755415);
        }
    }
}
