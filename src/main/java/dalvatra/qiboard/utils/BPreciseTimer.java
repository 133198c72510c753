/*
 * Repeats a Runnable at a fixed period on the Handler's thread, aiming each run at an absolute
 * uptime so that delays don't add up. setOnTickHandler builds the self-rescheduling delegate, the
 * start methods post the first run, and stop removes the pending one. While ticking is true, each
 * start call does nothing.
 */
package dalvatra.qiboard.utils;

import android.os.Handler;
import android.os.SystemClock;

public class BPreciseTimer {

    private Runnable tickHandler;
    private Runnable delegate;
    private long nextTick; //milliseconds!
    private Handler handler;
    private long interval; //milliseconds!
    private boolean ticking;

    public long getInterval() {
        return interval;
    }

    public void setInterval(long delay) {
        this.interval = delay;
    }

    public boolean isTicking() {
        return ticking;
    }

    /**
     * Leaves no tick handler, so setOnTickHandler must be called before start or startImmediate.
     */
    public BPreciseTimer(long interv) {
        this.interval = interv;
        handler = new Handler();
    }

    public BPreciseTimer(long interv, Runnable onTickHandler) {
        this.interval = interv;
        setOnTickHandler(onTickHandler);
        handler = new Handler();
    }

    public void start(long interv, Runnable onTickHandler) {
        if (!ticking) {
            interval = interv;
            nextTick = SystemClock.uptimeMillis() + interval;
            setOnTickHandler(onTickHandler);
            handler.postAtTime(delegate, nextTick);
            ticking = true;
        }
    }

    public void start() {
        if (!ticking) {
            nextTick = SystemClock.uptimeMillis() + interval;
            handler.postAtTime(delegate, nextTick);
            ticking = true;
        }
    }

    // start without inserting delay!
    public void startImmediate() {
        if (!ticking) {
            nextTick = SystemClock.uptimeMillis();
            handler.postAtTime(delegate, nextTick);
            ticking = true;
        }
    }

    public void stop() {
        handler.removeCallbacks(delegate);
        ticking = false;
    }

    public void setOnTickHandler(Runnable onTickHandler) {
        if (onTickHandler != null) {
            tickHandler = onTickHandler;
            delegate = new Runnable() {
                public void run() {
                    if (tickHandler != null) {
                        long now = SystemClock.uptimeMillis();
                        // Steps from the previous target rather than from now; with interval 100,
                        // a target of 1000 run at 1030 gives 1100 next. If the target has already
                        // passed, e.g. a run at 1250, the missed ticks are skipped and the next
                        // target is 1350.
                        nextTick += interval;
                        if (nextTick < now) nextTick = interval + now;
                        // Reposts before running the handler, so a stop called from within the
                        // handler cancels the next tick.
                        handler.postAtTime(delegate, nextTick);
                        tickHandler.run();
                    }
                }
            };
        }
    }

}
