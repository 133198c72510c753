/*
 * Drives the filter and sound lists of SoundListActivity. row scrolls a RecyclerView to a position
 * and idles the main looper so that row is bound, texts reads one TextView from every row, and tap
 * clicks a filter by its label and reports the check drawable it then shows. The test turns
 * filters on and off and compares the sound names shown with the expected sorted lists.
 */
package dalvatra.qiboard.soundlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import dalvatra.qiboard.AppTest;
import dalvatra.qiboard.R;
import dalvatra.qiboard.activities.SoundListActivity;
import dalvatra.qiboard.globals.G;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The sound list keeps the sounds that have every filter turned on, sorted by name. */
public class FiltersListAdapterTest extends AppTest {

    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // Rows off screen have no view holder until the list lays out after scrolling, which
        // idling the looper runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static List<String> texts(RecyclerView list, int textId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) row(list, i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /** Taps the filter row of that name and tells whether its check shows it on. */
    static boolean tap(RecyclerView filters, String name) {
        // The label's position is also the row to scroll to; -1 means no such filter and fails the
        // test.
        int i = texts(filters, R.id.one_filter_text).indexOf(name);
        if (i < 0) fail("no filter " + name);
        View r = row(filters, i);
        r.performClick();
        int check = shadowOf(((ImageView) r.findViewById(R.id.one_filter_check)).getDrawable()).getCreatedFromResId();
        // The check drawn from preset_1_on means the filter is now on.
        return check == R.drawable.preset_1_on;
    }

    @Test
    public void onlySoundsWithEveryFilterOnStaySortedByName() {
        // G.init first, so that G.soundInfos holds the sounds the list shows.
        G.init(RuntimeEnvironment.getApplication());
        SoundListActivity a = open(SoundListActivity.class);
        RecyclerView filters = a.findViewById(R.id.filters_list);
        RecyclerView sounds = a.findViewById(R.id.sound_list);
        List<String> all = new ArrayList<>();
        for (SoundInfo si : G.soundInfos) all.add(si.name);
        Collections.sort(all);
        assertEquals(all, texts(sounds, R.id.listitem_sound_name));

        assertEquals(true, tap(filters, "LEAD"));
        assertEquals(Arrays.asList("Arp", "Bowed String", "Clarinet", "Devil Angel", "Mono Chords Volume", "Moog",
                "Power Lead", "Talking"), texts(sounds, R.id.listitem_sound_name));
        // Each filter narrows the list further: with LEAD and MONOPHONIC both on, only sounds in
        // both remain.
        tap(filters, "MONOPHONIC"); // an extended category
        assertEquals(Arrays.asList("Arp", "Clarinet", "Mono Chords Volume", "Moog", "Power Lead"),
                texts(sounds, R.id.listitem_sound_name));

        // A second tap turns LEAD off, and with MONOPHONIC off too the full list comes back.
        assertEquals(false, tap(filters, "LEAD"));
        tap(filters, "MONOPHONIC");
        assertEquals(all, texts(sounds, R.id.listitem_sound_name));
    }
}
