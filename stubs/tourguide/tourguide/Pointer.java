// Stand-in for the TourGuide library (not served by any registry): a small working replacement written from the app's calls.
package tourguide.tourguide;

import android.graphics.Color;

/**
 * The dot TourGuide draws over the centre of the target view.
 */
public class Pointer {

    int color = Color.WHITE;

    public Pointer setColor(int color) {
        this.color = color;
        return this;
    }
}
