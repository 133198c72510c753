// Stand-in for the TourGuide library (not served by any registry): a small working replacement written from the app's calls.
package tourguide.tourguide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows one step of a guided tour over an activity: a translucent dark layer with the target
 * view left clear, a pointer dot on the target's centre and a tool tip with a title and a
 * description beside it. Everything is added in one layer on top of the activity's decor view.
 * No part of the layer is clickable, so every touch falls through to the views below it, the
 * target included (Technique.Click: the user goes on by using the target). cleanUp() removes it.
 */
public class TourGuide {

    /**
     * This stub declares only Click, while the TourGuide library's enum also has swipe techniques
     * (horizontal and vertical).
     */
    public enum Technique { Click }

    private final Activity activity;
    private Technique technique = Technique.Click;
    private Pointer pointer;
    private ToolTip toolTip;
    private Overlay overlay;
    private GuideLayout layout;

    private TourGuide(Activity activity) {
        this.activity = activity;
    }

    public static TourGuide init(Activity activity) {
        return new TourGuide(activity);
    }

    public TourGuide with(Technique technique) {
        // The technique is only stored here, and nothing in this stub reads it, whereas the
        // TourGuide library uses it to choose how the pointer is animated.
        this.technique = technique;
        return this;
    }

    public TourGuide setPointer(Pointer pointer) {
        this.pointer = pointer;
        return this;
    }

    public TourGuide setToolTip(ToolTip toolTip) {
        this.toolTip = toolTip;
        return this;
    }

    public TourGuide setOverlay(Overlay overlay) {
        this.overlay = overlay;
        return this;
    }

    public TourGuide playOn(View target) {
        cleanUp();
        layout = new GuideLayout(activity, target, pointer, toolTip, overlay);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return this;
    }

    public void cleanUp() {
        if (layout != null && layout.getParent() != null) {
            ((ViewGroup) layout.getParent()).removeView(layout);
        }
        layout = null;
    }

    /**
     * The layer: draws the dark overlay itself, and lays out the pointer and the tool tip by the
     * target's position in the window.
     */
    private static class GuideLayout extends FrameLayout implements ViewTreeObserver.OnGlobalLayoutListener {

        private final View target;
        private final int overlayColor;
        private final int gravity;
        private final View pointerView;
        private final LinearLayout toolTipView;
        private final Rect hole = new Rect();
        private final Paint paint = new Paint();
        private final float density;

        GuideLayout(Context context, View target, Pointer pointer, ToolTip toolTip, Overlay overlay) {
            super(context);
            this.target = target;
            this.overlayColor = (overlay != null) ? overlay.backgroundColor : 0;
            this.gravity = (toolTip != null) ? toolTip.gravity : Gravity.CENTER;
            density = context.getResources().getDisplayMetrics().density;
            setWillNotDraw(false);
            setClickable(false);
            setFocusable(false);

            if (pointer != null && target != null) {
                int size = (int) (36 * density);
                pointerView = new PointerView(context, pointer.color);
                addView(pointerView, new LayoutParams(size, size));
            } else {
                pointerView = null;
            }

            if (toolTip != null) {
                int pad = (int) (12 * density);
                toolTipView = new LinearLayout(context);
                toolTipView.setOrientation(LinearLayout.VERTICAL);
                toolTipView.setPadding(pad, pad, pad, pad);
                GradientDrawable background = new GradientDrawable();
                background.setColor(toolTip.backgroundColor);
                background.setCornerRadius(6 * density);
                toolTipView.setBackground(background);
                if (toolTip.shadow && Build.VERSION.SDK_INT >= 21) {
                    toolTipView.setElevation(6 * density);
                }

                TextView title = new TextView(context);
                title.setText(toolTip.title);
                title.setTextColor(toolTip.textColor);
                title.setTextSize(18);
                title.setTypeface(Typeface.DEFAULT_BOLD);
                toolTipView.addView(title);

                TextView description = new TextView(context);
                description.setText(toolTip.description);
                description.setTextColor(toolTip.textColor);
                description.setTextSize(14);
                description.setPadding(0, pad / 2, 0, 0);
                toolTipView.addView(description);

                addView(toolTipView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            } else {
                toolTipView = null;
            }
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            getViewTreeObserver().addOnGlobalLayoutListener(this);
        }

        @Override
        protected void onDetachedFromWindow() {
            getViewTreeObserver().removeOnGlobalLayoutListener(this);
            super.onDetachedFromWindow();
        }

        @Override
        public void onGlobalLayout() {
            // The target moved or changed size without this layer being laid out again
            if (updateHole()) requestLayout();
        }

        /** Puts the target's bounds, in this layer's coordinates, in hole; true if they changed. */
        private boolean updateHole() {
            int left = 0, top = 0, right = 0, bottom = 0;
            if (target != null) {
                int[] me = new int[2];
                int[] it = new int[2];
                getLocationInWindow(me);
                target.getLocationInWindow(it);
                left = it[0] - me[0];
                top = it[1] - me[1];
                right = left + target.getWidth();
                bottom = top + target.getHeight();
            }
            if (hole.left == left && hole.top == top && hole.right == right && hole.bottom == bottom) return false;
            hole.set(left, top, right, bottom);
            return true;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            if (toolTipView != null) {
                int maxWidth = Math.min((int) (getMeasuredWidth() * 0.8f), (int) (360 * density));
                toolTipView.measure(MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST),
                        MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.AT_MOST));
            }
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            updateHole();
            int width = r - l;
            int height = b - t;
            int cx = (target != null) ? hole.centerX() : width / 2;
            int cy = (target != null) ? hole.centerY() : height / 2;

            if (pointerView != null) {
                int pw = pointerView.getMeasuredWidth();
                int ph = pointerView.getMeasuredHeight();
                pointerView.layout(cx - pw / 2, cy - ph / 2, cx - pw / 2 + pw, cy - ph / 2 + ph);
            }

            if (toolTipView != null) {
                int tw = toolTipView.getMeasuredWidth();
                int th = toolTipView.getMeasuredHeight();
                int x;
                int y;
                switch (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
                    case Gravity.LEFT:
                        x = cx - tw;
                        break;
                    case Gravity.RIGHT:
                        x = cx;
                        break;
                    default:
                        x = cx - tw / 2;
                        break;
                }
                switch (gravity & Gravity.VERTICAL_GRAVITY_MASK) {
                    case Gravity.TOP:
                        y = cy - th;
                        break;
                    case Gravity.BOTTOM:
                        y = cy;
                        break;
                    default:
                        y = cy - th / 2;
                        break;
                }
                x = Math.max(0, Math.min(x, width - tw));
                y = Math.max(0, Math.min(y, height - th));
                toolTipView.layout(x, y, x + tw, y + th);
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (overlayColor == 0) return;
            paint.setColor(overlayColor);
            int w = getWidth();
            int h = getHeight();
            if (target == null || hole.isEmpty()) {
                canvas.drawRect(0, 0, w, h, paint);
                return;
            }
            canvas.drawRect(0, 0, w, hole.top, paint);
            canvas.drawRect(0, hole.bottom, w, h, paint);
            canvas.drawRect(0, hole.top, hole.left, hole.bottom, paint);
            canvas.drawRect(hole.right, hole.top, w, hole.bottom, paint);
        }
    }

    /** A ring with a dot inside, in the pointer's colour. */
    private static class PointerView extends View {

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int color;

        PointerView(Context context, int color) {
            super(context);
            this.color = color;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float c = getWidth() / 2f;
            float stroke = getWidth() / 12f;
            paint.setColor(color);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
            paint.setAlpha(160);
            canvas.drawCircle(c, c, c - stroke, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setAlpha(255);
            canvas.drawCircle(c, c, c / 3, paint);
        }
    }
}
