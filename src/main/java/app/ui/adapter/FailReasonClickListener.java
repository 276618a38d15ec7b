/*
 * Shows an entity's failure reason as a short toast when its view is tapped, reading the adapter's
 * select mode at click time rather than when the listener is built.
 */
package app.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.belmevel.baselib.entities.VideoDetailEntity;

/**
 * Tells why a video failed; ignored in select mode.
 */
public final class FailReasonClickListener implements View.OnClickListener {
    private final VideoDetailAdapter2 adapter;
    private final VideoDetailEntity entity;

    public FailReasonClickListener(VideoDetailAdapter2 adapter, VideoDetailEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View view) {
        // TextUtils.isEmpty treats a null reason like an empty one, so neither shows a blank
        // toast.
        if (!adapter.selectMode && !TextUtils.isEmpty(entity.failReason)) {
            Toast.makeText(view.getContext(), entity.failReason, Toast.LENGTH_SHORT).show();
        }
    }
}
