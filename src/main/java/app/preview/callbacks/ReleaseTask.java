/*
 * a() reads the three slots as a surface listener, an observer and camera info, and tears the
 * observer down.
 */
package app.preview.callbacks;

import androidx.camera.view.PreviewView;
import androidx.camera.view.PreviewView$a;

import j2.k_2;

import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;

import l0.a0_2;

import app.callback.r_2;

public final class ReleaseTask implements androidx.camera.view.c_2.a_2, k_2.a_2 {

    public final int type;

    public final Object first;

    public final Object second;
    public final Object third;

    public ReleaseTask(Object obj, Object obj2, Object obj3, int i) {
        this.type = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    public final void a() {
        PreviewView$a surfaceListener = (PreviewView$a) this.first;
        androidx.camera.view.a_2 observer = (androidx.camera.view.a_2) this.second;
        a0_2 cameraInfo = (a0_2) this.third;
        AtomicReference atomicReference = surfaceListener.this$0.f;
        boolean cleared = false;
        // Clear the active observer only while it is still this one.
        while (true) {
            // compareAndSet fails either because another observer now sits in the slot, which ends
            // the loop, or because the value changed and then changed back to this observer, which
            // causes a retry.
            if (atomicReference.compareAndSet(observer, null)) {
                cleared = true;
                break;
            } else if (atomicReference.get() != observer) {
                break;
            }
        }
        // Only an observer that was actually cleared reports IDLE; a replaced one stays silent but
        // is still cancelled and detached.
        if (cleared) {
            observer.b(PreviewView.h.IDLE);
        }
        Future future = observer.e;
        if (future != null) {
            // cancel(false) does not interrupt a task that is already running.
            future.cancel(false);
            observer.e = null;
        }
        cameraInfo.d().a(observer);
    }

    @Override
    public final void invoke(Object listener) {
        switch (this.type) {
            case 1:
                ((r_2) listener).getClass();
                return;
            default:
                ((r_2) listener).getClass();
                return;
        }
    }
}
