package app.preview.callbacks;

import i0.p_2;

import l0.n_2;
import l0.t_2;
import l0.z_2;

// Completes the future once a capture finishes, then unregisters itself.
public final class ReleaseOnCompleteCallback extends n_2 {
    public final n1.b_2.a_2 releaseFuture;
    public final p_2 dispatcher;

    public ReleaseOnCompleteCallback(n1.b_2.a_2 releaseFuture, p_2 dispatcher) {
        this.releaseFuture = releaseFuture;
        this.dispatcher = dispatcher;
    }

    @Override
    public final void b(t_2 capture) {
        // Completes the future with null, so waiters learn only that a capture finished and get no
        // capture data.
        this.releaseFuture.b(null);
        ((z_2) this.dispatcher).m(this);
    }
}
