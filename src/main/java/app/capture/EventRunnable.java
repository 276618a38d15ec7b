/*
 * Carries one target object and two ints, and on run applies the action chosen by actionType. That
 * action is either updating a surface edge's rotation pair, reporting a video playback failure for
 * one of two activities, or announcing a range insertion to a RecyclerView adapter. The
 * constructor only stores its arguments. All casting happens in run, so a target of the wrong type
 * for the chosen case throws ClassCastException there.
 */
package app.capture;

import android.widget.Toast;

import com.belmevel.quatetor.ui.CalnoVikDanceInspirationActivity;
import com.belmevel.quatetor.ui.MivoViaInspirationActivity;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.NetworkUtils;

import androidx.recyclerview.widget.RecyclerView;
import app.core.AppContext;

public final class EventRunnable implements Runnable {
    public final int actionType;
    public final Object target;
    public final int firstArg;
    public final int secondArg;

    public EventRunnable(Object target, int firstArg, int secondArg, int actionType) {
        this.actionType = actionType;
        this.target = target;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final void run() {
        int first = this.firstArg;
        int second = this.secondArg;
        // The meaning of the two ints depends on the case: rotation and target rotation, the
        // player's error and extra codes, or insert position and count.
        switch (this.actionType) {
            case 0: {
                SurfaceEdge edge = (SurfaceEdge) this.target;
                // Each value is compared before it is written, so listeners hear only of a real
                // change. For example, first 90 and second 0 against stored 90 and 0 triggers no
                // notification.
                boolean changed = false;
                if (edge.rotationDegrees != first) {
                    edge.rotationDegrees = first;
                    changed = true;
                }
                if (edge.targetRotation != second) {
                    edge.targetRotation = second;
                    changed = true;
                }
                if (changed) {
                    // A single notification covers a change to either value or to both.
                    edge.notifyTransformationChanged();
                }
                break;
            }
            case 1: {
                CalnoVikDanceInspirationActivity activity = (CalnoVikDanceInspirationActivity) this.target;
                activity.hideLoading();
                Toast.makeText(AppContext.getCurrentActivity(), "视频播放失败，请稍后重试", Toast.LENGTH_SHORT).show();
                // The failure log carries the URL-encoded video address and the error and extra
                // codes as query-style parameters.
                UserManage.reportLogWithParam(AppContext.context, "inspirationVideoSingOrDance", "&msg=playFail&url=" + NetworkUtils.encodeUrl(activity.videoUrl) + "&error=" + first + "&extra=" + second);
                break;
            }
            case 2: {
                MivoViaInspirationActivity activity = (MivoViaInspirationActivity) this.target;
                activity.hideLoading();
                Toast.makeText(AppContext.getCurrentActivity(), "视频播放失败，请稍后重试", Toast.LENGTH_SHORT).show();
                // Same failure handling as the case above, but logged under a different event name
                // for this activity.
                UserManage.reportLogWithParam(AppContext.context, "inspirationVideoPlay", "&msg=playFail&url=" + NetworkUtils.encodeUrl(activity.videoUrl) + "&error=" + first + "&extra=" + second);
                break;
            }
            default: {
                // Any actionType other than 0 to 2 announces second items inserted at first.
                RecyclerView.Adapter<?> adapter = (RecyclerView.Adapter<?>) this.target;
                adapter.notifyItemRangeInserted(first, second);
            }
        }
    }
}
