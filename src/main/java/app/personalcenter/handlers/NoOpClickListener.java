/*
 * Click handler with an empty body, so a view it is attached to takes taps without acting on them.
 */
package app.personalcenter.handlers;

import android.view.View;

/**
 * 空的点击事件处理器，消费点击事件
 */
public final class NoOpClickListener implements View.OnClickListener {
    public NoOpClickListener() {
    }

    @Override
    public void onClick(View view) {
    }
}
