/*
 * Runs a Runnable once after a delay on the thread that builds it, through a Handler bound to that
 * thread's looper. The delegate reposts itself, runs the handler, then removes that repost and
 * drops the Handler, so the task fires a single time.
 */
package dalvatra.qiboard.utils;

import android.os.Handler;

public class BDelay {

    private Runnable tickHandler;
    private Runnable delegate;
    private Handler handler;
    private long interval;

    public long getInterval() {
        return interval;
    }

    public void setInterval(long delay) {
        this.interval = delay;
    }

    public BDelay(long interv, Runnable onTickHandler) {
        this.interval = interv;
        setOnTickHandler(onTickHandler);
        handler = new Handler();
        handler.postDelayed(delegate, interval);
    }

    public void setOnTickHandler(Runnable onTickHandler) {
        if (onTickHandler != null) {
            tickHandler = onTickHandler;
            delegate = new Runnable() {
                public void run() {
                    if (tickHandler != null) {
                        handler.postDelayed(delegate, interval);
                        tickHandler.run();
                        handler.removeCallbacks(delegate);
                        handler = null;
                    }
                }
            };
        }
    }

}
