/*
 * Drives the mini arpeggiator pad of SynthActivity with touches and simulated device time. openArp
 * picks the Arp sound and lets 2.5 s pass, tapCell hits one of twelve equal cells across the pad,
 * and stepsSeen samples the step marker every 50 ms to show whether it moves. The tests read both
 * the view's fields and the current user preset, so they check that each change is stored as well
 * as shown.
 */
package dalvatra.qiboard.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;

import dalvatra.qiboard.AppTest;
import dalvatra.qiboard.Device;
import dalvatra.qiboard.R;
import dalvatra.qiboard.activities.SynthActivity;
import dalvatra.qiboard.globals.G;

import org.junit.Test;

import java.util.HashSet;
import java.util.Set;

public class MiniArpPadViewTest extends AppTest {

    MiniArpPadView arp;

    SynthActivity openArp() {
        SynthActivity a = open(SynthActivity.class);
        chooseSound(a, soundNamed("Arp"));
        arp = a.findViewById(R.id.miniarp_pad_view);
        assertEquals(View.VISIBLE, a.findViewById(R.id.miniarp_pad).getVisibility());
        Device.run(2500);
        return a;
    }

    void tapCell(int cell) {
        // Centre of the cell: on a 1200 px wide pad, cell 9 lies at (9 + 0.5) * 1200 / 12 = 950.
        float x = (cell + 0.5f) * arp.getWidth() / 12;
        touch(arp, MotionEvent.ACTION_DOWN, x, arp.getHeight() / 2f);
        touch(arp, MotionEvent.ACTION_UP, x, arp.getHeight() / 2f);
    }

    /**
     * Collects the distinct values of currentStep seen at 50 ms intervals; a stopped arp gives a
     * set of one.
     */
    Set<Integer> stepsSeen(long ms) {
        Set<Integer> seen = new HashSet<>();
        for (long t = 0; t < ms; t += 50) {
            Device.run(50);
            seen.add(arp.currentStep);
        }
        return seen;
    }

    @Test
    public void csoundsMetroMovesTheStepMarkerWhileTheArpRuns() {
        SynthActivity a = openArp();
        View pad = a.findViewById(R.id.touch_pad);
        touch(pad, MotionEvent.ACTION_DOWN, pad.getWidth() / 2f, pad.getHeight() / 2f);
        assertTrue(stepsSeen(1500).size() >= 4);
        assertTrue(Device.heard(500) > 0);
        touch(pad, MotionEvent.ACTION_UP, pad.getWidth() / 2f, pad.getHeight() / 2f);

        tapCell(0);
        assertFalse(arp.running);
        Device.run(300);
        // The 300 ms pause comes before the sampling, so only the marker after stopping is
        // sampled.
        assertEquals(1, stepsSeen(1000).size());
        assertFalse(G.userPresets[G.currentPreset].arpRunning);
    }

    @Test
    public void theCellsToggleStepsTapTheTempoAndRandomize() {
        openArp();
        boolean first = arp.steps[0];
        tapCell(1);
        // Cell 1 toggles step 0, so the step cells start after cell 0, which starts and stops the
        // arp.
        assertEquals(!first, arp.steps[0]);
        assertEquals(!first, G.userPresets[G.currentPreset].steps[0]);

        tapCell(9);
        Device.run(400);
        tapCell(9);
        Device.run(400);
        tapCell(9);
        // Three taps 400 ms apart on cell 9 set the step length to 400 ms.
        assertEquals(400, arp.currentMilliseconds);
        assertEquals(400, G.userPresets[G.currentPreset].arpCurrentMilliseconds);

        tapCell(11);
        int on = 0;
        for (Boolean step : arp.steps) if (step) on++;
        // Randomizing leaves between three and five steps on.
        assertTrue(on >= 3 && on <= 5);

        tapCell(0);
        Device.run(300);
        tapCell(10);
        tapCell(0);
        Device.run(120);
        // After cell 10 and then cell 0, the marker is back at step 0 or 1 within 120 ms.
        assertTrue(arp.currentStep <= 1);
    }

    @Test
    public void aPresetSavedWithoutStepsOpensWithAllStepsOff() {
        SynthActivity a = openArp();
        // Clearing the steps before the activity is destroyed makes the reopened pad read a preset
        // with no steps.
        G.userPresets[G.currentPreset].steps = null;
        controller(a).pause().stop().destroy();
        SynthActivity again = open(SynthActivity.class);
        arp = again.findViewById(R.id.miniarp_pad_view);
        for (Boolean step : arp.steps) assertFalse(step);
    }
}
