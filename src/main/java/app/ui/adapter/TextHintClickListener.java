/*
 * On click, runs a NetworkCheckCallback built from the hint's two text views through NetworkUtils,
 * using the host adapter's context.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.TextView;

import i0.NetworkCheckCallback;
import com.belmevel.baselib.utils.NetworkUtils;

public final class TextHintClickListener implements View.OnClickListener {

    public final SceneModeAdapter host;
    public final TextView titleView;
    public final TextView subtitleView;

    public TextHintClickListener(SceneModeAdapter host, TextView titleView, TextView subtitleView) {
        this.host = host;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    @Override
    public void onClick(View v) {
        NetworkUtils.runWithNetwork(this.host.context, new NetworkCheckCallback(this.titleView, 4, this.subtitleView));
    }

}
