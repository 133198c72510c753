/*
 * An auto-fitting text view that uses the Audiowide font: each constructor calls init, which loads
 * the font asset once into the shared G.typeFace and applies it, so later instances reuse the same
 * Typeface.
 */
package dalvatra.qiboard.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import dalvatra.qiboard.globals.G;

import me.grantland.widget.AutofitTextView;

public class AutoFitFontTextView extends AutofitTextView {

    public AutoFitFontTextView(Context context) {
        super(context);
        init();
    }

    public AutoFitFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AutoFitFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    void init() {
        if (G.typeFace == null) {
            G.typeFace = Typeface.createFromAsset(getContext().getAssets(), "Audiowide-Regular.ttf");
        }
        setTypeface(G.typeFace);
    }

}
