/*
 * Drives the sound list as a user would: the synth's sound selector starts it, the test opens it
 * with that request intent, and the result is handed back to the synth by hand, as the framework
 * would after finish. The tests cover the sort order and the info balloon, choosing a sound after
 * a row is removed, and leaving with back.
 */
package dalvatra.qiboard.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;
import android.widget.TextView;

import dalvatra.qiboard.AppTest;
import dalvatra.qiboard.Device;
import dalvatra.qiboard.R;
import dalvatra.qiboard.globals.G;
import dalvatra.qiboard.soundlist.SoundListAdapter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SoundListActivityTest extends AppTest {

    /** Opens the list from the sound selector, as the user does; returns the request intent. */
    Intent openList(SynthActivity a) {
        a.findViewById(R.id.cardview_select_sound).performClick();
        return shadowOf(a).getNextStartedActivityForResult().intent;
    }

    static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        // Rows off screen have no view holder, so scrolling and 100 ms of looper time let the list
        // bind the row first.
        list.scrollToPosition(position);
        Device.run(100);
        return list.findViewHolderForAdapterPosition(position);
    }

    static String name(RecyclerView.ViewHolder row) {
        return ((TextView) row.itemView.findViewById(R.id.listitem_sound_name)).getText().toString();
    }

    @Test
    public void theListShowsEverySoundByNameAndTheChosenOneGoesToTheCurrentPreset() {
        SynthActivity a = open(SynthActivity.class);
        Intent request = openList(a);
        SoundListActivity list = open(SoundListActivity.class, request);
        RecyclerView sounds = list.findViewById(R.id.sound_list);
        assertEquals(G.soundInfos.size(), sounds.getAdapter().getItemCount());
        String previous = "";
        for (int i = 0; i < sounds.getAdapter().getItemCount(); i++) {
            String name = name(row(sounds, i));
            // Names must not decrease; equal neighbours pass.
            assertTrue(previous + " before " + name, previous.compareTo(name) <= 0);
            previous = name;
        }

        RecyclerView.ViewHolder piano = null;
        for (int i = 0; piano == null; i++) if (name(row(sounds, i)).equals("Piano")) piano = row(sounds, i);
        piano.itemView.findViewById(R.id.listitem_info).performClick();
        // The info click shows the sound's description in a popup, which is the latest one the app
        // created.
        PopupWindow balloon = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        StringBuilder text = new StringBuilder();
        texts(balloon.getContentView(), text);
        assertTrue(text.toString().contains(G.soundInfos.get(soundNamed("Piano")).description));

        // Clicking the row finishes the list; the result is then delivered by hand with RESULT_OK.
        piano.itemView.performClick();
        assertTrue(list.isFinishing());
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, null);
        Device.run(300);
        // Preset 0 holds Piano's index in G.soundInfos, not its position in the sorted list.
        assertEquals(soundNamed("Piano"), G.userPresets[0].getSoundInfoNum());
        assertEquals("Piano", ((TextView) a.findViewById(R.id.text_patch_name)).getText().toString());
    }

    @Test
    public void aRowShiftedByARemovedSoundChoosesTheSoundItShows() {
        SynthActivity a = open(SynthActivity.class);
        SoundListActivity list = open(SoundListActivity.class, openList(a));
        RecyclerView sounds = list.findViewById(R.id.sound_list);
        ((SoundListAdapter) sounds.getAdapter()).remove(list.soundList.get(0));
        // Lets the removal reach the list's layout, so position 0 now shows what was the second
        // sound.
        Device.run(1000);
        RecyclerView.ViewHolder first = sounds.findViewHolderForAdapterPosition(0);
        first.itemView.performClick();
        // The chosen index must be the shown sound's, since the adapter changed soundList in
        // place.
        assertEquals(name(first), G.soundInfos.get(G.nextSoundInfoNum).name);
    }

    @Test
    public void backChoosesNothing() {
        SynthActivity a = open(SynthActivity.class);
        Intent request = openList(a);
        SoundListActivity list = open(SoundListActivity.class, request);
        list.onBackPressed();
        assertEquals(-1, G.nextSoundInfoNum);
        // With -1 and RESULT_CANCELED, preset 0 stays on sound 0 and that sound's name stays
        // shown.
        shadowOf(a).receiveResult(request, Activity.RESULT_CANCELED, null);
        Device.run(300);
        assertEquals(0, G.userPresets[0].getSoundInfoNum());
        assertEquals(G.soundInfos.get(0).name, ((TextView) a.findViewById(R.id.text_patch_name)).getText().toString());
    }
}
