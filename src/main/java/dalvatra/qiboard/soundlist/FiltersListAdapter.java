/*
 * Shows the filter category names as toggle rows and turns the enabled ones into a filtered list
 * of sounds. Clicking a row flips that key's flag in the caller's map, rebuilds the caller's
 * filtered list in place from G.soundInfos, then tells the sound list adapter to redraw. The map
 * and the list are both owned by the caller and mutated here.
 */
package dalvatra.qiboard.soundlist;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import dalvatra.qiboard.R;
import dalvatra.qiboard.globals.G;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class FiltersListAdapter extends RecyclerView.Adapter<FiltersListAdapter.ViewHolder> {

    RecyclerView.Adapter soundListAdapter;

    private HashMap<String, Boolean> mFilters;
    private ArrayList<String> mFiltersKeys;

    private ArrayList<SoundInfo> filteredSoundsList;


    // Holds the views of one filter row; clicking the row toggles the filter
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        // each data item is just a string in this case
        String mFilter;
        private ImageView filterCheck;
        private TextView filterText;

        public ViewHolder(View v) {
            super(v);
            filterCheck = (ImageView) v.findViewById(R.id.one_filter_check);
            filterText = (TextView) v.findViewById(R.id.one_filter_text);
            v.setOnClickListener(this);
            filterText.setTypeface(G.typeFace);
        }

        @Override
        public void onClick(View view) {
            // mFilter is set by bindFilter before the row can be clicked, so the lookup is for a
            // key that is in the map.
            boolean b = !mFilters.get(mFilter);
            mFilters.put(mFilter, b);
            filterCheck.setImageResource(b ? R.drawable.preset_1_on : R.drawable.preset_1_off);
            // The list is rebuilt before the notify so the sound list redraws from the new
            // contents.
            calculateFilteredList();
            soundListAdapter.notifyDataSetChanged();
        }

        public void bindFilter(String f) {
            mFilter = f;
            boolean b = mFilters.get(f);
            filterCheck.setImageResource(b ? R.drawable.preset_1_on : R.drawable.preset_1_off);
            filterText.setText(f);
        }
    }

    public void add(int position, String item) {
    }

    public void remove(String item) {
    }

    public FiltersListAdapter(HashMap<String, Boolean> filters, RecyclerView.Adapter soundListAdapter, ArrayList<SoundInfo> filteredSounds) {
        mFilters = filters;
        // Snapshots and sorts the keys once, giving rows a stable alphabetical order, for example
        // "PAD","BASS" shown as "BASS","PAD".
        mFiltersKeys = new ArrayList<String>(filters.keySet());
        Collections.sort(mFiltersKeys);
        this.soundListAdapter = soundListAdapter;
        filteredSoundsList = filteredSounds;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public FiltersListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.listitem_filter, parent, false);
        return new FiltersListAdapter.ViewHolder(v);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(FiltersListAdapter.ViewHolder holder, int position) {
        holder.bindFilter(mFiltersKeys.get(position));
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return mFilters.size();
    }

    /**
     * A sound passes only if it has every enabled filter, found in either categories or
     * extendedCategories (AND, not OR). With no filter enabled, every sound passes. Results are in
     * name order.
     */
    void calculateFilteredList() {
        // Clears and refills the same list object passed to the constructor rather than replacing
        // it, so anyone holding that reference sees the new contents.
        filteredSoundsList.clear();
        // Sorting a copy leaves the order of G.soundInfos untouched.
        ArrayList<SoundInfo> sorted = new ArrayList<>(G.soundInfos);
        Collections.sort(sorted, new Comparator<SoundInfo>() {
            @Override
            public int compare(SoundInfo soundInfo, SoundInfo t1) {
                return soundInfo.name.compareTo(t1.name);
            }
        });
        for (SoundInfo si : sorted) {
            boolean pass_filters = true;
            for (String f : mFilters.keySet()) {
                if (mFilters.get(f)) {
                    if (!si.categories.contains(f) && !si.extendedCategories.contains(f)) {
                        pass_filters = false;
                    }
                }
            }
            if (pass_filters)
                filteredSoundsList.add(si);
        }
    }

}
