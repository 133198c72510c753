package dalvatra.qiboard.activities;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import dalvatra.qiboard.R;
import dalvatra.qiboard.globals.G;
import dalvatra.qiboard.soundlist.FiltersListAdapter;
import dalvatra.qiboard.soundlist.SoundInfo;
import dalvatra.qiboard.soundlist.SoundListAdapter;
import dalvatra.qiboard.utils.BPreciseTimer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

/**
 * Lists every sound, sorted by name, beside the category filters. The chosen sound's index in
 * G.soundInfos goes back to SynthActivity through G.nextSoundInfoNum; -1 means nothing was chosen.
 */
public class SoundListActivity extends Activity {

    /**
     * Blinks the current preset's icon; SoundListAdapter creates it on the first bind.
     */
    public static BPreciseTimer bt;

    ArrayList<SoundInfo> soundList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sound_list);

        // Every category, plain or extended, becomes a filter, all off at first
        HashMap<String, Boolean> filters = new HashMap<>();
        for (SoundInfo si : G.soundInfos) {
            // The map keeps one key per category, so a category shared by many sounds gives a
            // single filter.
            for (String c : si.categories) filters.put(c, false);
            for (String c : si.extendedCategories) filters.put(c, false);
        }

        // The filters adapter rebuilds this same list in place
        soundList = new ArrayList<>(G.soundInfos);
        Collections.sort(soundList, new Comparator<SoundInfo>() {
            @Override
            public int compare(SoundInfo soundInfo, SoundInfo t1) {
                // String.compareTo is case-sensitive, so all upper-case names sort before
                // lower-case ones: "Zap" comes before "bell".
                return soundInfo.name.compareTo(t1.name);
            }
        });

        SoundListAdapter soundListAdapter = new SoundListAdapter(this, soundList, filters);
        RecyclerView soundRecycler = (RecyclerView) findViewById(R.id.sound_list);
        soundRecycler.setLayoutManager(new LinearLayoutManager(this));
        soundRecycler.setAdapter(soundListAdapter);

        RecyclerView filtersRecycler = (RecyclerView) findViewById(R.id.filters_list);
        filtersRecycler.setLayoutManager(new LinearLayoutManager(this));
        filtersRecycler.setAdapter(new FiltersListAdapter(filters, soundListAdapter, soundList));
    }

    public void onClickCallback(int position) {
        // The position counts rows of the sorted and filtered list; indexOf maps it back to an
        // index in G.soundInfos.
        G.nextSoundInfoNum = G.soundInfos.indexOf(soundList.get(position));
        finish();
    }

    @Override
    public void onBackPressed() {
        G.nextSoundInfoNum = -1;
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The timer is static and created only on the first bind, so it is null when no row was
        // ever shown.
        if (bt != null) bt.stop();
        super.onDestroy();
    }
}
