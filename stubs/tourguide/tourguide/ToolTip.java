// Stand-in for the TourGuide library (not served by any registry): a small working replacement written from the app's calls.
package tourguide.tourguide;

import android.graphics.Color;
import android.view.Gravity;

/**
 * The box of text TourGuide shows beside the target view. The gravity tells on which side of
 * the target's centre the box goes, e.g. Gravity.LEFT | Gravity.TOP puts it above and to the left.
 */
public class ToolTip {

    String title = "";
    String description = "";
    int backgroundColor = 0xFF37474F;
    int textColor = Color.WHITE;
    boolean shadow = true;
    int gravity = Gravity.CENTER;

    public ToolTip setTitle(String title) {
        this.title = title;
        return this;
    }

    public ToolTip setDescription(String description) {
        this.description = description;
        return this;
    }

    public ToolTip setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    public ToolTip setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public ToolTip setShadow(boolean shadow) {
        this.shadow = shadow;
        return this;
    }

    public ToolTip setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }
}
