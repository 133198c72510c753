// Stand-in for the Knob library (not served by any registry): a small working replacement written from the app's calls.
package it.beppi.knoblibrary;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

/**
 * A round knob with a number of states (layout attribute app:kNumberOfStates, default 6).
 *
 * The states lie on a 270 degree arc, state 0 at the lower left and the last state at the lower
 * right. A drag changes the state: with swipe direction 4 (circular) the angle of the finger
 * around the centre picks the state; with 3 (linear, and any other value) dragging up or right
 * steps it up, down or left steps it down. A tap (down and up with little movement) runs the
 * user behaviour. The state listener fires on each change made by a drag, on every setState call,
 * and from setNumberOfStates when the new count changes the state. While disabled the knob ignores
 * touches and is drawn dimmed.
 */
public class Knob extends View {

    public interface OnStateChanged {
        void onState(int state);
    }

    private static final float ARC_START = -135f;   // degrees, clockwise from the top
    private static final float ARC_SWEEP = 270f;

    private int numberOfStates = 6;
    // The last state set. It may be above the range until setNumberOfStates grows the range,
    // so it is always read through getState().
    private int state = 0;
    private float shownState = 0;
    private int swipeDirection = 3;
    private int circularIndicatorColor = 0xFF808080;
    private int selectedStateMarkerColor = 0xFFFFFFFF;
    private OnStateChanged onStateChanged;
    private Runnable userBehaviour;
    private boolean firing = false;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private final int touchSlop;
    private ValueAnimator animator;

    private float downX, downY;
    private int downState;
    private boolean dragging = false;

    public Knob(Context context) {
        this(context, null);
    }

    public Knob(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Knob(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        if (attrs != null) {
            // Only kNumberOfStates is read here; the library's other layout attributes (colours,
            // swipe direction and sizes) have no effect.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Knob);
            numberOfStates = Math.max(1, a.getInt(R.styleable.Knob_kNumberOfStates, numberOfStates));
            a.recycle();
        }
    }

    // State

    public int getNumberOfStates() {
        return numberOfStates;
    }

    public void setNumberOfStates(int numberOfStates) {
        int before = getState();
        this.numberOfStates = Math.max(1, numberOfStates);
        if (getState() != before) fireStateChanged();
        invalidate();
    }

    public int getState() {
        return Math.min(state, numberOfStates - 1);
    }

    public void setState(int state) {
        setState(state, true);
    }

    public void setState(int state, boolean animate) {
        this.state = Math.max(0, state);
        moveMarker(animate);
        fireStateChanged();
    }

    public void setSwipeDirection(int swipeDirection) {
        this.swipeDirection = swipeDirection;
    }

    public void setOnStateChanged(OnStateChanged onStateChanged) {
        this.onStateChanged = onStateChanged;
    }

    public void setUserBehaviour(Runnable userBehaviour) {
        this.userBehaviour = userBehaviour;
    }

    public void setCircularIndicatorColor(int color) {
        circularIndicatorColor = color;
        invalidate();
    }

    public void setSelectedStateMarkerColor(int color) {
        selectedStateMarkerColor = color;
        invalidate();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        invalidate();
    }

    private void fireStateChanged() {
        // A listener that sets the state again does not fire it a second time.
        if (onStateChanged == null || firing) return;
        firing = true;
        try {
            onStateChanged.onState(getState());
        } finally {
            firing = false;
        }
    }

    private void moveMarker(boolean animate) {
        if (animator != null) animator.cancel();
        float target = getState();
        if (animate && shownState != target) {
            animator = ValueAnimator.ofFloat(shownState, target);
            animator.setDuration(150);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    shownState = (Float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.start();
        } else {
            shownState = target;
            invalidate();
        }
    }

    // Touch

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                downState = getState();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
                    dragging = true;
                    ViewParent parent = getParent();
                    if (parent != null) parent.requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    // Every value but 4 drags both ways here; the library also has no-swipe,
                    // vertical-only and horizontal-only directions.
                    int newState = (swipeDirection == 4)
                            ? stateFromAngle(event.getX(), event.getY())
                            : stateFromDrag(event.getX(), event.getY());
                    if (newState != getState()) {
                        state = newState;
                        moveMarker(false);
                        fireStateChanged();
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) performClick();
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        super.performClick();
        if (isEnabled() && userBehaviour != null) userBehaviour.run();
        return true;
    }

    private int stateFromDrag(float x, float y) {
        float stepPx = 10 * density;
        int steps = (int) (((x - downX) - (y - downY)) / stepPx);
        return clamp(downState + steps);
    }

    private int stateFromAngle(float x, float y) {
        if (numberOfStates < 2) return 0;
        double angle = Math.toDegrees(Math.atan2(x - getWidth() / 2f, getHeight() / 2f - y));
        angle = Math.max(ARC_START, Math.min(ARC_START + ARC_SWEEP, angle));
        return clamp((int) Math.round((angle - ARC_START) / ARC_SWEEP * (numberOfStates - 1)));
    }

    private int clamp(int s) {
        return Math.max(0, Math.min(numberOfStates - 1, s));
    }

    // Drawing

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (48 * density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float stroke = 2 * density;
        float markerRadius = 4 * density;
        float r = Math.min(cx, cy) - stroke - markerRadius;
        if (r <= 0) return;
        int alpha = isEnabled() ? 255 : 80;

        // The circle and a small tick for each state
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(circularIndicatorColor);
        paint.setAlpha(alpha);
        canvas.drawCircle(cx, cy, r, paint);
        paint.setStyle(Paint.Style.FILL);
        if (numberOfStates > 1 && numberOfStates <= 64) {
            for (int s = 0; s < numberOfStates; s++) {
                double a = Math.toRadians(angleOfState(s));
                canvas.drawCircle(cx + (float) (r * Math.sin(a)), cy - (float) (r * Math.cos(a)), stroke * 0.75f, paint);
            }
        }

        // The selected state's marker: a line from the centre and a dot on the circle
        double a = Math.toRadians(angleOfState(Math.min(shownState, numberOfStates - 1)));
        float mx = cx + (float) (r * Math.sin(a));
        float my = cy - (float) (r * Math.cos(a));
        paint.setColor(selectedStateMarkerColor);
        paint.setAlpha(alpha);
        paint.setStrokeWidth(stroke);
        canvas.drawLine(cx, cy, mx, my, paint);
        canvas.drawCircle(mx, my, markerRadius, paint);
    }

    private float angleOfState(float s) {
        if (numberOfStates < 2) return 0;
        return ARC_START + ARC_SWEEP * s / (numberOfStates - 1);
    }
}
