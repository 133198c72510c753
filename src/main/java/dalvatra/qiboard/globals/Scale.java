/*
 * Stores a named scale as an ordered list of integer notes and a major flag;
 * Conveniences.initScales adds the key to each note, modulo 12, to pick note names.
 */
package dalvatra.qiboard.globals;

import java.util.ArrayList;

public class Scale {
    String name;
    ArrayList<Integer> notes;
    boolean major;

    public Scale(String name, boolean major, int ... note) {
        this.name = name;
        this.major = major;

        notes = new ArrayList<Integer>(note.length);
        for (int w = 0; w < note.length; w++) notes.add(note[w]);
    }

    public String getName () {
        return name;
    }

    public void setName (String name) {
        this.name = name;
    }

    // Returns 0 for an out-of-range index
    public int getNote (int n) {
        int i = 0;
        // Any exception, including one from a negative index, is caught and yields 0, the same
        // value as a stored note of 0.
        try {
            i = notes.get(n);
        } catch (Exception ex) {

        }
        return i;
    }

    public int getSize () {
        return notes.size();
    }

    public boolean isMajor() {
        return major;
    }
}
