/*
 * Runs BPreciseTimer on Robolectric's main looper and BThreadLooper on real threads, counting
 * ticks. The timer must tick once per 100 ms of idled time and stop ticking once stopped; the
 * looper must stop and then resume with loopStartImmediately.
 */
package dalvatra.qiboard.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import dalvatra.qiboard.CsoundTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

/** The timers behind auto-random and the sound list's blinking, and the thread looper. */
@RunWith(CsoundTestRunner.class)
public class TimersTest {

    @Test
    public void aPreciseTimerTicksOncePerIntervalUntilStopped() {
        AtomicInteger ticks = new AtomicInteger();
        BPreciseTimer timer = new BPreciseTimer(100, ticks::incrementAndGet);
        timer.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(1, ticks.get());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // After 300 ms in all, three ticks.
        assertEquals(3, ticks.get());
        timer.stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(3, ticks.get());
    }

    @Test
    public void aThreadLooperStopsAndStartsAgain() throws InterruptedException {
        AtomicInteger ticks = new AtomicInteger();
        BThreadLooper looper = new BThreadLooper(0, 10, ticks::incrementAndGet);
        looper.loopStart();
        Thread.sleep(100);
        looper.loopStop();
        // The 50 ms wait lets a tick already under way be counted before the baseline is taken.
        Thread.sleep(50);
        int stopped = ticks.get();
        assertTrue(stopped > 0);
        Thread.sleep(100);
        // No tick in the 100 ms after stopping.
        assertEquals(stopped, ticks.get());
        looper.loopStartImmediately();
        Thread.sleep(100);
        looper.loopStop();
        // Only a rise over the baseline is checked, since real sleeps make the exact count vary.
        assertTrue(ticks.get() > stopped);
    }
}
