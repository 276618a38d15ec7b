/*
 * Presents several Clock instances as one, with Long.MIN_VALUE meaning no time both in what
 * members report and in what it returns. The Clock methods cast clocks to Clock[], so they need
 * the Object constructor given such an array; the int constructor stores a HashMap or a Stack
 * instead. lastTime mirrors nextTime, taking the earliest reported last time.
 */
package app.camera;

import java.util.HashMap;
import java.util.Stack;

import timing.Clock;

public final class CompositeClock implements Clock {
    public Object clocks;

    public CompositeClock(Object obj) {
        this.clocks = obj;
    }

    // Earliest time among the members, or Long.MIN_VALUE if none reports one.
    @Override // timing.Clock
    public final long nextTime() {
        long min = Long.MAX_VALUE;
        for (Clock clock : (Clock[]) this.clocks) {
            long next = clock.nextTime();
            if (next != Long.MIN_VALUE) {
                min = Math.min(min, next);
            }
        }
        if (min == Long.MAX_VALUE) {
            return Long.MIN_VALUE;
        }
        return min;
    }

    @Override // timing.Clock
    public final boolean runUntil(long j) {
        long next;
        boolean z;
        boolean z2 = false;
        // Each pass runs every member due at the earliest next time or at any reported time up to
        // j, and passes repeat while some member reports progress. With next times 5 and 9 and j =
        // 7, only the first runs; a member at the minimum runs even if that time lies past j.
        do {
            next = nextTime();
            if (next == Long.MIN_VALUE) {
                break;
            }
            Clock[] clockArr = (Clock[]) this.clocks;
            z = false;
            for (Clock clock : clockArr) {
                long clockNext = clock.nextTime();
                if (clockNext == next || (clockNext != Long.MIN_VALUE && clockNext <= j)) {
                    z |= clock.runUntil(j);
                }
            }
            z2 |= z;
        } while (z);
        return z2;
    }

    @Override // timing.Clock
    public final boolean isActive() {
        for (Clock clock : (Clock[]) this.clocks) {
            if (clock.isActive()) {
                return true;
            }
        }
        return false;
    }

    @Override // timing.Clock
    public final long lastTime() {
        long min = Long.MAX_VALUE;
        for (Clock clock : (Clock[]) this.clocks) {
            long last = clock.lastTime();
            if (last != Long.MIN_VALUE) {
                min = Math.min(min, last);
            }
        }
        if (min == Long.MAX_VALUE) {
            return Long.MIN_VALUE;
        }
        return min;
    }

    @Override // timing.Clock
    public final void seek(long j) {
        for (Clock clock : (Clock[]) this.clocks) {
            clock.seek(j);
        }
    }

    public CompositeClock(int i) {
        if (i != 3) {
            this.clocks = new HashMap<>();
            return;
        }
        this.clocks = new Stack<>();
    }
}
