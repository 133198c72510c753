// Stand-in for the BalloonPopup library (not served by any registry): a small working replacement written from the app's calls.
package it.beppi.balloonpopuplibrary;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A balloon of text shown beside an anchor view in a PopupWindow, dismissed after its time to live
 * or when tapped. Start it with BalloonPopup.Builder(context, anchor)...show().
 */
public class BalloonPopup {

    /**
     * Only the shape and gravity the app uses; the library defines more of each.
     */
    public enum BalloonShape { rounded_square }

    public enum BalloonGravity { center_allright }

    public static BalloonBuilder Builder(Context context, View anchor) {
        return new BalloonBuilder(context, anchor);
    }

    public static class BalloonBuilder {
        private final Context context;
        private final View anchor;
        private String text = "";
        private boolean stayWithinScreenBounds = true;
        private BalloonShape shape = BalloonShape.rounded_square;
        private BalloonGravity gravity = BalloonGravity.center_allright;
        private int timeToLive = 1500;

        BalloonBuilder(Context context, View anchor) {
            this.context = context;
            this.anchor = anchor;
        }

        public BalloonBuilder text(String text) {
            this.text = text;
            return this;
        }

        public BalloonBuilder stayWithinScreenBounds(boolean stayWithinScreenBounds) {
            this.stayWithinScreenBounds = stayWithinScreenBounds;
            return this;
        }

        public BalloonBuilder shape(BalloonShape shape) {
            this.shape = shape;
            return this;
        }

        /**
         * Stored but never read. The balloon always goes right of the anchor, centred on it, while
         * the library places it by the gravity.
         */
        public BalloonBuilder gravity(BalloonGravity gravity) {
            this.gravity = gravity;
            return this;
        }

        public BalloonBuilder timeToLive(int timeToLive) {
            this.timeToLive = timeToLive;
            return this;
        }

        public BalloonPopup show() {
            BalloonPopup balloon = new BalloonPopup(this);
            balloon.show();
            return balloon;
        }
    }

    private final BalloonBuilder b;
    private PopupWindow popupWindow;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private BalloonPopup(BalloonBuilder builder) {
        b = builder;
    }

    private void show() {
        // The anchor's context carries the activity's theme; the given one is a fallback.
        Context context = (b.anchor != null) ? b.anchor.getContext() : b.context;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int pad = (int) (12 * dm.density);

        TextView textView = new TextView(context);
        textView.setText(b.text);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(14);
        textView.setPadding(pad, pad, pad, pad);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xE0303030);
        if (b.shape == BalloonShape.rounded_square) background.setCornerRadius(10 * dm.density);
        textView.setBackground(background);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        int[] loc = new int[2];
        b.anchor.getLocationOnScreen(loc);
        int x = loc[0] + b.anchor.getWidth();
        int maxWidth = Math.max(dm.widthPixels - x - pad, dm.widthPixels / 2);
        textView.measure(View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = textView.getMeasuredWidth();
        int height = textView.getMeasuredHeight();
        // center_allright: to the right of the anchor, centred on it vertically
        int y = loc[1] + b.anchor.getHeight() / 2 - height / 2;
        if (b.stayWithinScreenBounds) {
            x = Math.max(0, Math.min(x, dm.widthPixels - width));
            y = Math.max(0, Math.min(y, dm.heightPixels - height));
        }

        popupWindow = new PopupWindow(textView, width, height);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setClippingEnabled(b.stayWithinScreenBounds);
        try {
            popupWindow.showAtLocation(b.anchor, Gravity.NO_GRAVITY, x, y);
        } catch (RuntimeException e) {
            // For example an anchor that is not attached to a window yet
            Log.w("BalloonPopup", "cannot show the balloon", e);
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, b.timeToLive);
    }

    public void dismiss() {
        handler.removeCallbacksAndMessages(null);
        if (popupWindow != null && popupWindow.isShowing()) {
            try {
                popupWindow.dismiss();
            } catch (RuntimeException e) {
                Log.w("BalloonPopup", "cannot dismiss the balloon", e);
            }
        }
    }
}
