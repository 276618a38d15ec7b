/*
 * Carries out one of four deferred actions chosen by case, each casting the target and its two
 * arguments and then returning: a capture session and surface go to the static c0.b_2.a, an
 * observable swaps observers, an owner registers an observer with an executor, and a queue tracker
 * is rebuilt from a built queue and a reading period.
 */
package app.async;

import android.hardware.camera2.CameraCaptureSession;
import android.view.Surface;
import com.google.common.collect.m0_2;
import java.util.concurrent.Executor;
import l0.c1_2;

/** Lines moved out of the class of the same name: cases and callbacks that only served library internals (CameraX, media3, material copies) or paths nothing starts, and decompiler leftovers. Nothing calls this; it stays out of the build. */
final class SecondaryTaskRunnableLeftOut {
    final void leftOut(Object target, Object argument) {
        switch (0) {
            case 0: {
                c0.g_2.c_2 callbackWrapper = (c0.g_2.c_2) target;
                CameraCaptureSession cameraCaptureSession = (CameraCaptureSession) first;
                Surface surface = (Surface) second;
                c0.b_2.a(callbackWrapper.a, cameraCaptureSession, surface);
                return;
            }

            case 1: {
                c1_2 observable = (c1_2) target;
                c1_2.a_2 oldObserver = (c1_2.a_2) first;
                c1_2.a_2 newObserver = (c1_2.a_2) second;
                // A null old observer skips i, while f is called with the new observer in every
                // case.
                if (oldObserver != null) {
                    observable.a_6.i(oldObserver);
                }
                observable.a_6.f(newObserver);
                return;
            }

            case 2: {
                b1.l_2 owner = (b1.l_2) target;
                b1.g_2.a_2 observer = (b1.g_2.a_2) first;
                Executor executor = (Executor) second;
                owner.g.a(observer, executor);
                return;
            }

            case 3: {
                m2.e0_2 collector = (m2.e0_2) target;
                com.google.common.collect.r_2.a_2 queueBuilder = (com.google.common.collect.r_2.a_2) first;
                t2.t_2.a_2 readingPeriod = (t2.t_2.a_2) second;
                n2.q_2 queueOwner = collector.c;
                m0_2 queue = queueBuilder.d();
                n2.q_2.a_2 queueTracker = queueOwner.c;
                androidx.media3.common.p_2 player = queueOwner.f;
                // These getClass calls only make a null player or tracker throw
                // NullPointerException before any tracker field is written.
                player.getClass();
                queueTracker.getClass();
                queueTracker.b = com.google.common.collect.r_2.j(queue);
                // Only a non-empty queue sets e to its first entry and f to the reading period; an
                // empty queue leaves both as they were.
                if (!queue.isEmpty()) {
                    queueTracker.e = (t2.t_2.a_2) queue.get(0);
                    readingPeriod.getClass();
                    queueTracker.f = readingPeriod;
                }
                // d is built through the static b from the player, the new b, e and a only while
                // it is still null, so an existing d is kept even after the queue changes.
                if (queueTracker.d == null) {
                    queueTracker.d = n2.q_2.a_2.b(player, queueTracker.b, queueTracker.e, queueTracker.a);
                }
                // This runs after the queue fields are set, passing the player's E() value.
                queueTracker.d(player.E());
                return;
            }

        }
    }
}
