/*
 * Opens the inspiration demo screen with the clicked category serialized as JSON and two empty
 * strings for the other arguments. Nothing happens when the owner has no listener, but the
 * listener itself is never called.
 */
package app.ui.adapter;

import android.view.View;

import app.json.JsonParser;
import com.belmevel.quatetor.ui.InspirationPlayDemoActivity;
import com.belmevel.baselib.entities.InspirationListBean;

public final class InspirationClickListener implements View.OnClickListener {
    public final InspirationAdapter owner;
    public final InspirationListBean bean;

    public InspirationClickListener(InspirationAdapter owner, InspirationListBean bean) {
        this.owner = owner;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            InspirationPlayDemoActivity.start("", "", JsonParser.toJson(bean));
        }
    }
}
