/*
 * Click listener that picks its work from an action code. Action 0 opens CustomerServiceActivity
 * from the container's context. Action 1 clears the user bean's AI image and video resource path
 * list and then queues a DispatchRunnable2 for the container. Any other code finishes the target
 * activity.
 */
package app.personalcenter.handlers;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.belmevel.quatetor.ui.CustomerServiceActivity;
import com.belmevel.quatetor.ui.DispatchRunnable2;
import com.belmevel.quatetor.widgets.QuateTorPersonalCenterFuncContainer;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.ui.ProtocolWebActivity;

/**
 * Target's expected type depends on action: 0 and 1 cast it to QuateTorPersonalCenterFuncContainer,
 * other values to ProtocolWebActivity. A mismatch throws ClassCastException on click.
 */
public final class MultiActionClickListener implements View.OnClickListener {
    public final int action;
    public final KeyEvent.Callback target;

    public MultiActionClickListener(KeyEvent.Callback callback, int i) {
        this.action = i;
        this.target = callback;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                QuateTorPersonalCenterFuncContainer container = (QuateTorPersonalCenterFuncContainer) this.target;
                Intent intent = new Intent(container.getContext(), CustomerServiceActivity.class);
                container.getContext().startActivity(intent);
                return;
            }
            case 1: {
                QuateTorPersonalCenterFuncContainer container = (QuateTorPersonalCenterFuncContainer) this.target;
                // The list is cleared on the click's thread before the runnable is queued, so the
                // runnable already sees it empty.
                UserManage.getUserBean().aiImgVideoResourcePath.clear();
                // The main executor runs the runnable on the main thread after this click returns;
                // 15 is the code passed to DispatchRunnable2 with the container.
                ContextCompat.getMainExecutor(container.context).execute(new DispatchRunnable2(15, container));
                return;
            }
            default: {
                // Finishing closes the activity that was passed in as the target, not the one that
                // owns the clicked view.
                Activity activity = (ProtocolWebActivity) this.target;
                activity.finish();
                return;
            }
        }
    }
}
