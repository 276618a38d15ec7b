/*
 * Either outcome of the future sets owner.e to null. Only a failure touches the list, which is the
 * same list object given to the constructor, not a copy.
 */
package app.preview.callbacks;

import i0.p_2;

import java.util.ArrayList;
import java.util.List;

import l0.n_2;
import l0.z_2;

// Clears the pending future and unregisters the queued capture callbacks when it fails.
public final class PendingRequestCleaner implements q0.c_2 {
    public final androidx.camera.view.a_2 owner;
    public final List pendingRequests;
    public final p_2 dispatcher;

    public PendingRequestCleaner(androidx.camera.view.a_2 owner, ArrayList pendingRequests, z_2 dispatcher) {
        this.owner = owner;
        this.pendingRequests = pendingRequests;
        this.dispatcher = dispatcher;
    }

    @Override
    public final void a(Throwable failure) {
        this.owner.e = null;
        // With nothing queued, the method returns right after clearing e.
        if (this.pendingRequests.isEmpty()) {
            return;
        }
        for (n_2 request : (List<n_2>) this.pendingRequests) {
            ((z_2) this.dispatcher).m(request);
        }
        // The list is emptied after the loop, so a second failure report does not pass the same
        // requests to m again.
        this.pendingRequests.clear();
    }

    @Override
    public final void onSuccess(Object result) {
        this.owner.e = null;
    }
}
