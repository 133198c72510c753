/*
 * Shows a list of sounds in a RecyclerView, one row per SoundInfo with its name, bank, author and
 * categories in brackets. Tapping a row passes its current position to the parent activity's
 * onClickCallback. The info icon opens a balloon popup whose text is built from the sound's fields
 * and its GUI style definition. Each bind also marks which user preset slots hold the row's sound,
 * and for the current preset it hooks the row into the activity's shared static BPreciseTimer so
 * the marker blinks.
 */
package dalvatra.qiboard.soundlist;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import dalvatra.qiboard.R;
import dalvatra.qiboard.activities.SoundListActivity;
import dalvatra.qiboard.globals.C;
import dalvatra.qiboard.globals.G;
import dalvatra.qiboard.utils.BPreciseTimer;

import it.beppi.balloonpopuplibrary.BalloonPopup;

import java.util.ArrayList;
import java.util.HashMap;

public class SoundListAdapter extends RecyclerView.Adapter<SoundListAdapter.ViewHolder> {

    /**
     * Holds the caller's list itself, not a copy, so a change made to it outside add and remove
     * must be followed by a notify call on this adapter.
     */
    private ArrayList<SoundInfo> mSoundList;
    HashMap<String, Boolean> filters;
    SoundListActivity parentActivity;

    /**
     * Inserts at the index and notifies only that slot, so the rows after it shift down without a
     * full rebind.
     */
    public void add(int position, SoundInfo item) {
        mSoundList.add(position, item);
        notifyItemInserted(position);
    }

    /**
     * Finds the first element equal to item by equals, then removes that index and reports that
     * single removal.
     */
    public void remove(SoundInfo item) {
        int position = mSoundList.indexOf(item);
        mSoundList.remove(position);
        notifyItemRemoved(position);
    }

    public SoundListAdapter(SoundListActivity parentActivity, ArrayList<SoundInfo> SoundList, HashMap<String, Boolean> filters) {
        mSoundList = SoundList;
        this.parentActivity = parentActivity;
        this.filters = filters;
    }

    /**
     * Inflates one row from listitem_sound without attaching it, because the RecyclerView adds the
     * view itself.
     */
    @Override
    public SoundListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_sound, parent, false);
        return new ViewHolder(v);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // A position out of range falls back to the first row instead of reading past the end of
        // the list.
        if (position >= mSoundList.size()) {
            position = 0;
        }
        // The click listener asks the holder for its position at click time, since rows added
        // or removed since this bind shift it.
        final SoundInfo element = mSoundList.get(position);
        holder.soundName.setText(element.name);
        holder.bankName.setText(element.bank);
        holder.authorName.setText(element.soundAuthor);
        // Joins the categories into one bracketed string, e.g. Bass and Lead give "[ Bass, Lead ]"
        // and an empty list gives "[  ]".
        String cats = "[ ";
        for (int i=0; i<element.categories.size(); i++) {
            if (i == 0) cats += element.categories.get(i);
            else cats += ", " + element.categories.get(i);
        }
        cats += " ]";
        holder.soundCategories.setText(cats);
        holder.soundLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                parentActivity.onClickCallback(holder.getAdapterPosition());
            }
        });

        holder.soundInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is anchored at the sound name, may extend beyond the screen edge, and
                // closes itself after 15000 ms.
                BalloonPopup.Builder(G.context, holder.soundName)
                        .text(getTextDescription())
                        .stayWithinScreenBounds(false)
                        .shape(BalloonPopup.BalloonShape.rounded_square)
                        .gravity(BalloonPopup.BalloonGravity.center_allright)
                        .timeToLive(15000)
                        .show();
            }

            // scale is an index into G.scales and gui_style an index into G.guiStyleDefinitions,
            // whose counts and flags give the list of controls.
            String getTextDescription() {
                String s = element.name + "\n";
                s += "In " + element.bank + "\n";
                s += "By " + element.soundAuthor + "\n";
                s += "\n" + element.description + "\n\n";
                // A polyphony of 1 reads as monophonic and any other value as that many voices,
                // e.g. 4 gives "4 voices".
                s += "Polyphony: " + (element.polyphony == 1?"monophonic\n":element.polyphony + " voices\n");
                s += "Octaves: " + element.octaves + "\n";
                s += "Mid Oct: " + element.mid_octave + "\n";
                s += "Scale: " + G.scales.get(element.scale).getName() + "\n";
                s += "Portamento: " + element.portamento + "\n";
                s += "It uses " + valToString(G.guiStyleDefinitions[element.gui_style].getNumOfSliders()) + " sliders, ";
                s += valToString(G.guiStyleDefinitions[element.gui_style].getNumOfCtrlPads()) + " control pads, ";
                s += valToString(G.guiStyleDefinitions[element.gui_style].isMultiTouchPad()) + " multi touch pad, ";
                s += valToString(G.guiStyleDefinitions[element.gui_style].isChordsView()) + " chords pad, ";
                s += valToString(G.guiStyleDefinitions[element.gui_style].isMiniArpPad()) + " mini arp pad, ";
                s += valToString(element.accelerometerPresent) + " accelerometer.\n";
                // Counts two per control pad, one per slider, two for a multi touch pad, one each
                // for the chords and mini arp pads, and three for the accelerometer; e.g. 2 pads,
                // 4 sliders, a multi touch pad and the accelerometer give 4 + 4 + 2 + 3 = 13.
                int n = G.guiStyleDefinitions[element.gui_style].getNumOfCtrlPads()*2 + G.guiStyleDefinitions[element.gui_style].getNumOfSliders();
                if (G.guiStyleDefinitions[element.gui_style].isMultiTouchPad()) n+=2;
                if (G.guiStyleDefinitions[element.gui_style].isChordsView()) n++;
                if (G.guiStyleDefinitions[element.gui_style].isMiniArpPad()) n++;
                if (element.accelerometerPresent) n+=3;
                s += "Total parameters: " + Integer.toString(n) + "\n";
                return s;
            }

            String valToString(boolean b) {
                return b ? "one" : "no";
            }

            // Spells counts 0 to 8 as words and prints any other value as digits, e.g. 12 gives
            // "12".
            String valToString(int n) {
                String s;
                switch (n) {
                    case 0: s = "no"; break;
                    case 1: s = "one"; break;
                    case 2: s = "two"; break;
                    case 3: s = "three"; break;
                    case 4: s = "four"; break;
                    case 5: s = "five"; break;
                    case 6: s = "six"; break;
                    case 7: s = "seven"; break;
                    case 8: s = "eight"; break;
                    default: s = Integer.toString(n); break;
                }
                return s;
            }

        });

        // Rows are recycled, so the marker is hidden and its blink phase cleared first; the null
        // tag makes any later timer tick for this holder return at once.
        holder.soundAlreadyLoaded.setVisibility(View.INVISIBLE);
        holder.soundAlreadyLoaded.setTag(null);
        // Checks every preset slot, and each slot holding this row's sound sets its own icon; when
        // several match, the last one overwrites the others. Slots above 5 make the marker visible
        // without setting an image.
        for (int i=0; i<C.NUM_PRESET_SWITCHES; i++) {
            if (G.soundInfos.get(G.userPresets[i].getSoundInfoNum()).equals(mSoundList.get(position))) {
                switch (i) {
                    case 0: holder.soundAlreadyLoaded.setImageResource(R.drawable.preset_1_on); break;
                    case 1: holder.soundAlreadyLoaded.setImageResource(R.drawable.preset_2_on); break;
                    case 2: holder.soundAlreadyLoaded.setImageResource(R.drawable.preset_3_on); break;
                    case 3: holder.soundAlreadyLoaded.setImageResource(R.drawable.preset_4_on); break;
                    case 4: holder.soundAlreadyLoaded.setImageResource(R.drawable.preset_5_on); break;
                    case 5: holder.soundAlreadyLoaded.setImageResource(R.drawable.preset_6_on); break;
                    default: break;
                }
                holder.soundAlreadyLoaded.setVisibility(View.VISIBLE);
            }
        }
        // The timer is static and shared, and setOnTickHandler replaces its handler, so the row
        // bound last is the one that blinks. start does nothing while the timer already ticks, but
        // the new handler still runs from the next tick, because the delegate reads its fields at
        // each tick.
        if (G.soundInfos.get(G.userPresets[G.currentPreset].getSoundInfoNum()).equals(mSoundList.get(position))) {
            // The phase starts false, so the first tick after this bind shows the off image and
            // the one after it the on image.
            holder.soundAlreadyLoaded.setTag(false);
            if (SoundListActivity.bt == null)
                SoundListActivity.bt = new BPreciseTimer(100);
            SoundListActivity.bt.setOnTickHandler(new Runnable() {
                @Override
                public void run() {
                    // A row rebound to another sound has no phase and stops blinking. Reads the
                    // phase before flipping it, so the images alternate on and off every tick.
                    if (holder.soundAlreadyLoaded.getTag() == null) return;
                    boolean x = (boolean) holder.soundAlreadyLoaded.getTag();
                    holder.soundAlreadyLoaded.setTag(!x);
                    // Picks the icon pair for G.currentPreset at tick time, so a change of preset
                    // shows on the next tick; other values leave the image as it is.
                    switch (G.currentPreset) {
                        case 0:
                            holder.soundAlreadyLoaded.setImageResource(x ? R.drawable.preset_1_on : R.drawable.preset_1_off);
                            break;
                        case 1:
                            holder.soundAlreadyLoaded.setImageResource(x ? R.drawable.preset_2_on : R.drawable.preset_2_off);
                            break;
                        case 2:
                            holder.soundAlreadyLoaded.setImageResource(x ? R.drawable.preset_3_on : R.drawable.preset_3_off);
                            break;
                        case 3:
                            holder.soundAlreadyLoaded.setImageResource(x ? R.drawable.preset_4_on : R.drawable.preset_4_off);
                            break;
                        case 4:
                            holder.soundAlreadyLoaded.setImageResource(x ? R.drawable.preset_5_on : R.drawable.preset_5_off);
                            break;
                        case 5:
                            holder.soundAlreadyLoaded.setImageResource(x ? R.drawable.preset_6_on : R.drawable.preset_6_off);
                            break;
                        default:
                    }
                }
            });
            SoundListActivity.bt.start();
        }
    }

    @Override
    public int getItemCount() {
        return mSoundList.size();
    }

    /**
     * Finds the row's child views once per inflated row so that binds reuse them, and applies the
     * shared typeface to the name, author and categories; the bank name keeps its layout font.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView soundName;
        public TextView authorName;
        public TextView bankName;
        public TextView soundCategories;
        public LinearLayout soundLayout;
        public ImageView soundAlreadyLoaded;
        public ImageView soundInfo;

        public ViewHolder(View v) {
            super(v);
            soundName = (TextView) v.findViewById(R.id.listitem_sound_name);
            authorName = (TextView) v.findViewById(R.id.listitem_author_name);
            bankName = (TextView) v.findViewById(R.id.listitem_bank_name);
            soundCategories = (TextView) v.findViewById(R.id.listitem_sound_categories);
            soundLayout = (LinearLayout) v.findViewById(R.id.listitem_sound_layout);
            soundAlreadyLoaded = (ImageView) v.findViewById(R.id.listitem_sound_already_loaded);
            soundInfo = (ImageView) v.findViewById(R.id.listitem_info);
            soundName.setTypeface(G.typeFace);
            authorName.setTypeface(G.typeFace);
            soundCategories.setTypeface(G.typeFace);
        }
    }

}
