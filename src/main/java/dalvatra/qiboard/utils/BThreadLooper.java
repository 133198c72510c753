package dalvatra.qiboard.utils;

/**
 * Busy-wait loop on a max-priority thread. It ticks at nextTick and then advances by a fixed
 * interval, so it spins a CPU core while running.
 */
public class BThreadLooper {

    volatile long interv;
    //type of durations: milliseconds!
    long nextTick, preCountMillis;
    Thread thread;
    Runnable loop;
    long waitMillis;
    volatile boolean threadRun = true;

    public BThreadLooper(final long preCountMillis, final long intervMillis, final Runnable onTickHandler) {

        this.interv = intervMillis;
        this.preCountMillis = preCountMillis;

        // Times are in wall-clock milliseconds, so a system clock change shifts or bunches ticks.
        nextTick = System.currentTimeMillis() + preCountMillis;
        waitMillis = intervMillis / 100;
        threadRun = true;

        // The loop reads interv on every tick, so setIntervMillis changes the tick spacing. It
        // ends once stopped or interrupted.
        loop = new Runnable() {
            public void run() {
                Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
                while (threadRun && !Thread.currentThread().isInterrupted()) {
                    if (System.currentTimeMillis() >= nextTick) {
                        nextTick += interv;
                        onTickHandler.run();
                    }
                }
            }
        };

        // The thread starts at construction. A Thread runs only once, so each loopStart ends it
        // and starts a new one.
        thread = new Thread(loop);
        thread.start();
    }

    public void loopStart() {
        nextTick = System.currentTimeMillis() + preCountMillis;
        threadRun = true;
        thread.interrupt();
        thread = new Thread(loop);
        thread.start();
    }

    //start without inserting a preCountMillis delay time !!
    public void loopStartImmediately() {
        nextTick = System.currentTimeMillis();
        threadRun = true;
        thread.interrupt();
        thread = new Thread(loop);
        thread.start();
    }

    public void loopStop() {
        threadRun = false;
        thread.interrupt();
    }

    public void setIntervMillis(long intervMillis) {
        this.interv = intervMillis;
        waitMillis = interv / 100;
    }

}
