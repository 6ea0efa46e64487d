/*
 * Becomes the process-wide kotlinx.coroutines time source when install is called and stops being
 * it when uninstall is called. Both millisecond and nanosecond readings come from the same uptime
 * value. Task wrapping and the tracking hooks do nothing, so scheduled blocks run unchanged.
 */
package com.map.nicos.mymap.main_map_activity;

import android.os.SystemClock;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;
import kotlinx.coroutines.AbstractTimeSource;
import kotlinx.coroutines.AbstractTimeSourceKt;

/**
 * Times kotlinx.coroutines' delays by Robolectric's clock, so a test lets minutes pass with
 * ShadowLooper.idleFor. A test that installs it instruments the screen's package too, so that its
 * System.currentTimeMillis reads the same clock.
 */
final class LooperClock extends AbstractTimeSource {
    static void install() {
        // The mock is global, so a test must call uninstall in its teardown or later tests keep
        // this clock.
        AbstractTimeSourceKt.mockTimeSource(new LooperClock());
    }

    static void uninstall() {
        // Passing null restores the library's default time source.
        AbstractTimeSourceKt.mockTimeSource(null);
    }

    @Override public long currentTimeMillis() { return SystemClock.uptimeMillis(); }
    /**
     * Derived from milliseconds: an uptime of 1500 ms reads as 1,500,000,000 ns, so nothing finer
     * than a millisecond is ever seen.
     */
    @Override public long nanoTime() { return TimeUnit.MILLISECONDS.toNanos(SystemClock.uptimeMillis()); }
    @Override public Runnable wrapTask(Runnable block) { return block; }
    @Override public void trackTask() {}
    @Override public void unTrackTask() {}
    @Override public void registerTimeLoopThread() {}
    @Override public void unregisterTimeLoopThread() {}
    // The clock moves only when the test moves it: the delay loop looks again every few ms
    @Override public void parkNanos(Object blocker, long nanos) { LockSupport.parkNanos(blocker, Math.min(nanos, 5_000_000L)); }
    /**
     * Unparking is left to the real thread primitive so a resumed coroutine wakes at once.
     */
    @Override public void unpark(Thread thread) { LockSupport.unpark(thread); }
}
