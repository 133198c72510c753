package dalvatra.qiboard.utils;

/**
 * Busy-wait loop on a max-priority thread. It ticks at nextTick and then advances by a fixed
 * interval, so it spins a CPU core while running.
 */
public class BThreadLooper {

    long interv;
    //type of durations: milliseconds!
    long nextTick, preCountMillis;
    Thread thread;
    long waitMillis;
    boolean threadRun = true;

    public BThreadLooper(final long preCountMillis, final long intervMillis, final Runnable onTickHandler) {

        this.interv = intervMillis;
        this.preCountMillis = preCountMillis;

        // Times are in wall-clock milliseconds, so a system clock change shifts or bunches ticks.
        nextTick = System.currentTimeMillis() + preCountMillis;
        waitMillis = intervMillis / 100;
        threadRun = true;

        // The loop reads intervMillis from the constructor; setIntervMillis does not change the
        // tick spacing.
        thread = new Thread() {
            public void run() {
                setPriority(Thread.MAX_PRIORITY);
                while (threadRun) {
                    if (System.currentTimeMillis() >= nextTick) {
                        nextTick += intervMillis;
                        onTickHandler.run();
                    }
                }
            }
        };

        // The thread starts at construction. Thread.start may run only once per Thread, so a later
        // loopStart throws IllegalThreadStateException.
        thread.start();
    }

    public void loopStart() {
        nextTick = System.currentTimeMillis() + preCountMillis;
        threadRun = true;
        thread.start();
    }

    //start without inserting a preCountMillis delay time !!
    public void loopStartImmediately() {
        nextTick = System.currentTimeMillis();
        threadRun = true;
        thread.start();
    }

    public void loopStop() {
        // threadRun is not volatile, so the loop may not see this change promptly.
        threadRun = false;
        thread.interrupt();
    }

    public void setIntervMillis(long intervMillis) {
        this.interv = intervMillis;
        waitMillis = interv / 100;
    }

}
