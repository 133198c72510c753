/*
 * Opens help from the synth's help button and pages through all eight pages, checking that each
 * one is laid out and in view.
 */
package dalvatra.qiboard.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;

import dalvatra.qiboard.AppTest;
import dalvatra.qiboard.Device;
import dalvatra.qiboard.R;

import org.junit.Test;

public class HelpActivityTest extends AppTest {

    @Test
    public void helpPagesThroughItsEightPages() {
        SynthActivity a = open(SynthActivity.class);
        a.findViewById(R.id.button_help).performClick();
        HelpActivity help = open(HelpActivity.class, shadowOf(a).getNextStartedActivity());
        ViewPager pager = help.findViewById(R.id.help_pager);
        assertEquals(8, pager.getAdapter().getCount());
        int[] pages = {R.id.help_page_1, R.id.help_page_2, R.id.help_page_3, R.id.help_page_4,
                R.id.help_page_5, R.id.help_page_6, R.id.help_page_7, R.id.help_page_8};
        for (int i = 0; i < 8; i++) {
            // Jumps to the page without smooth scrolling; the 100 ms run then lets the pager lay
            // out and scroll.
            pager.setCurrentItem(i, false);
            Device.run(100);
            View page = help.findViewById(pages[i]);
            assertTrue(page.getWidth() > 0);
            // The pages sit side by side, so a page is in view when its left edge equals the
            // pager's scroll, for example the third page at twice the page width.
            assertEquals(pager.getScrollX(), page.getLeft());
        }
    }
}
