/*
 * Holds final references to a settings layout's parts: a card container, a setting widget, a video
 * control view, a top bar and a content view. Each is assigned once in the constructor.
 */
package app.lorbevik.ui;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.viewbind.LayoutBinding;
import com.belmevel.baselib.widgets.QuateTorControlVideoView;
import com.belmevel.baselib.widgets.QuateTorTopBarView;
import com.belmevel.libaibless.widgets.LorbeVikSettingWidget;

public final class LorbeVikLayoutBinding implements LayoutBinding {

    public final CardView cardView;

    public final LorbeVikSettingWidget settingWidget;

    public final QuateTorControlVideoView controlVideoView;

    public final QuateTorTopBarView topBarView;

    public final View contentView;


    /**
     * Parameter order differs from field order, with the card view coming fourth here. The root
     * layout argument is accepted but not stored.
     */
    public LorbeVikLayoutBinding(ConstraintLayout rootView,
                                LorbeVikSettingWidget settingWidget,
                                QuateTorControlVideoView controlVideoView,
                                QuateTorTopBarView topBarView,
                                CardView cardView,
                                View contentView) {
        this.settingWidget = settingWidget;
        this.controlVideoView = controlVideoView;
        this.topBarView = topBarView;
        this.cardView = cardView;
        this.contentView = contentView;
    }
}
