/*
 * Draws a two-axis touch pad whose X and Y each map to a value from 0 to 1, with Y growing upward,
 * and moves a thumb bitmap toward the touch through one Rebound spring per axis. InitControlPad
 * stores the axis settings, sets view and installs the touch listener. manageSlide turns each
 * MotionEvent into normalized coordinates or the lifted marker 2, and the listener then either
 * follows the finger or, on release, sends axes flagged as returning back to their defaults. The
 * spring listeners write valueX/valueY and the thumb's pixel position, and onDraw paints guide
 * lines, labels and the thumb from those shared fields.
 */
package dalvatra.qiboard.controllers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import dalvatra.qiboard.R;
import dalvatra.qiboard.globals.C;
import dalvatra.qiboard.globals.Conveniences;
import dalvatra.qiboard.globals.G;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.plattysoft.leonids.ParticleSystem;

public class ControlPadView extends View {
    String displayName_x;
    String channelName_x;
    LinearLayout holder;
    String displayName_y;
    String channelName_y;
    float defValue_x;
    /**
     * Current X value; while a spring runs it follows the spring and can leave 0..1 because
     * overshoot clamping is off, which is why getValueX clamps.
     */
    float  valueX;
    float defValue_y;
    float  valueY;
    /**
     * Normalized point where the guide lines in onDraw cross; set from the finger or the reset
     * defaults, not from the spring.
     */
    float touchX, touchY;
    /**
     * When set, the axis goes back to defValue_x on release and its default line is drawn 16 px
     * wide instead of 4.
     */
    boolean returns_x;
    boolean returns_y;
    /**
     * Selects the bouncier release configuration for this axis when controller springs are allowed
     * globally, and the spring thumb bitmap.
     */
    boolean hasSpring_x;
    boolean hasSpring_y;
    /**
     * Only axes with this flag are changed by fakeRandTouch.
     */
    boolean randomizable_x;
    boolean randomizable_y;
    /**
     * Set to this in InitControlPad; code that measures through it, such as drawThumb and the
     * spring listeners, depends on that call.
     */
    View view;
    SpringSystem springSystem;
    Spring springX, springY;


    public ControlPadView(Context context) {
        super(context);
        initPaint();
    }
    public ControlPadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }
    public ControlPadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }
    public ControlPadView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaint();
    }

    /**
     * Stores both axes' settings, starts each value at its default, refreshes the label paint and
     * thumb bitmap, installs the touch handling and then snaps the thumb to the defaults without
     * animation.
     */
    public void InitControlPad(String displayName_x, String channelName_x, float defValue_x, boolean returns_x, boolean hasSpring_x, boolean randomizable_x, String displayName_y, String channelName_y, float defValue_y, boolean returns_y, boolean hasSpring_y, boolean randomizable_y, LinearLayout holder) {
        view = this;
        this.displayName_x = displayName_x;
        this.displayName_y = displayName_y;
        this.channelName_x = channelName_x;
        this.channelName_y = channelName_y;
        this.defValue_x = defValue_x;
        this.defValue_y = defValue_y;
        this.returns_x = returns_x;
        this.returns_y = returns_y;
        this.holder = holder;
        this.hasSpring_x = hasSpring_x;
        this.hasSpring_y = hasSpring_y;
        this.randomizable_x = randomizable_x;
        this.randomizable_y = randomizable_y;
        valueX = defValue_x;
        valueY = defValue_y;

        prepareCanvas();

        view.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent m) {
                // Any touch while the tutorial is on a controller step asks the main activity to
                // advance it.
                if (G.currentTutorialStep == C.TUTORIAL_CONTROLLERS || G.currentTutorialStep == C.TUTORIAL_OSC_CONTROLLERS)
                    Conveniences.mainActivity.nextTutorialStep();

                // manageSlide has already moved the thumb and set the line alpha; what follows
                // decides release or drag behaviour.
                float newValues[] = manageSlide(m);

                // values above 1 mean the finger was lifted
                if (!(newValues[0] <= 1 && newValues[1] <= 1)) {
                    // Without springs the thumb jumps straight to the release value;
                    // setCurrentValue also makes it the spring's target.
                    if (!Conveniences.allowSprings) {
                        // The guide lines are moved to the thumb's current value; axes that return
                        // are then reset below.
                        touchX = valueX;
                        touchY = valueY;
                        if (ControlPadView.this.returns_x || ControlPadView.this.returns_y) {
                            if (ControlPadView.this.returns_x) {
                                valueX = ControlPadView.this.defValue_x;
                                touchX = valueX;
                                springX.setCurrentValue(valueX);
                            }
                            if (ControlPadView.this.returns_y) {
                                valueY = ControlPadView.this.defValue_y;
                                touchY = valueY;
                                springY.setCurrentValue(valueY);
                            }
                        }
                    } else {
                        // On release, an axis marked as springy bounces with the spring tension
                        // and friction if controller springs are allowed; otherwise it eases with
                        // the slow tension and the global friction.
                        if (ControlPadView.this.hasSpring_x && Conveniences.allowSpringControllers)
                            springX.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(C.ANIMATION_TENSION_SPRING_CTRLPADS, C.ANIMATION_FRICTION_SPRING_CTRLPADS));
                        else
                            springX.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(C.ANIMATION_TENSION_SLOW_CTRLPADS, Conveniences.friction));

                        if (ControlPadView.this.hasSpring_y && Conveniences.allowSpringControllers)
                            springY.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(C.ANIMATION_TENSION_SPRING_CTRLPADS, C.ANIMATION_FRICTION_SPRING_CTRLPADS));
                        else
                            springY.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(C.ANIMATION_TENSION_SLOW_CTRLPADS, Conveniences.friction));

                        // Returning axes animate from where they are back to the default; an axis
                        // that does not return keeps its last end value and just settles there.
                        if (ControlPadView.this.returns_x || ControlPadView.this.returns_y) {
                            if (ControlPadView.this.returns_x) {
                                valueX = ControlPadView.this.defValue_x;
                                touchX = valueX;
                                springX.setEndValue(valueX);
                            }
                            if (ControlPadView.this.returns_y) {
                                valueY = ControlPadView.this.defValue_y;
                                touchY = valueY;
                                springY.setEndValue(valueY);
                            }
                        }
                    }
                } else {
                    // During a drag both springs use the ctrl pad tension and friction, so when
                    // springs are allowed the thumb chases the end value positionThumb just set.
                    valueX = newValues[0];
                    valueY = newValues[1];
                    springX.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(C.ANIMATION_TENSION_CTRLPADS, C.ANIMATION_FRICTION_CTRLPADS));
                    springY.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(C.ANIMATION_TENSION_CTRLPADS, C.ANIMATION_FRICTION_CTRLPADS));
                }
                // Consuming every event keeps the MOVE and UP events of the gesture coming to this
                // view.
                return true;
            }
        });
        positionThumb(valueX, valueY, false, false);
    }

    /**
     * Moves each randomizable axis to G.rnd.nextFloat(), animating there on the slow spring when
     * springs are allowed or jumping there otherwise. Axes that are not randomizable get their
     * current value as end value, so they stay put.
     */
    public void fakeRandTouch() {
        if (randomizable_x)
            valueX = G.rnd.nextFloat();
        if (randomizable_y)
            valueY = G.rnd.nextFloat();

        if (Conveniences.allowSprings) {
            springX.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(C.ANIMATION_TENSION_SLOW_CTRLPADS, Conveniences.friction));
            springY.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(C.ANIMATION_TENSION_SLOW_CTRLPADS, Conveniences.friction));
            springX.setEndValue(valueX);
            springY.setEndValue(valueY);
        }
        else {
            positionThumb(valueX, valueY, false, false);
        }
    }

    /**
     * mPaint draws the touch guide lines, mPaint2 the default lines, mPaintT the axis labels and
     * mPaintThumb the thumb bitmap; all are created in initPaint.
     */
    Paint mPaint, mPaintT, mPaint2, mPaintThumb;

    /**
     * Returns the touch as {x, y} in 0..1 with y measured from the bottom, or {2, 2} when the
     * gesture ended or for any action not listed, which the caller reads as a lift.
     */
    float[] manageSlide(MotionEvent m) {
        int action = m.getAction() & MotionEvent.ACTION_MASK;
        boolean touched = false;
        // 2 lies outside 0..1 and serves as the lifted marker.
        float touchX = 2, touchY = 2;
        float x = m.getX();
        float y = m.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN: {
                if (Conveniences.particleSystem) {
                    // Particles are emitted in screen coordinates, so the view's screen position
                    // is added to the first pointer's position.
                    int[] posn = new int[2];
                    view.getLocationOnScreen(posn);

                    new ParticleSystem(Conveniences.mainActivity, C.PARTICLE_MAX_PARTICLES, R.drawable.particle, C.PARTICLE_TTL)
                            .setSpeedRange(C.PARTICLE_SPEED_MIN, C.PARTICLE_SPEED_MAX)
                            .setFadeOut(C.PARTICLE_FADEOUT)
                            .setScaleRange(C.PARTICLE_RANGE_MIN, C.PARTICLE_RANGE_MAX)
                            .emit((int) (posn[0] + m.getX(0)), (int) (posn[1] + m.getY(0)), C.PARTICLE_EMIT_PARTPERSEC, C.PARTICLE_EMIT_EMITTINGTIME);
                }
            }
            // ACTION_DOWN and ACTION_POINTER_DOWN fall through to here on purpose, so a new touch
            // also sets the position, not just a move. A finger lifted while another stays down
            // keeps the pad touched.
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_MOVE:
                touched = true;

                try {
                    // Example: y = 60 in a 240 px tall view gives 1 - 0.25 = 0.75; a finger
                    // dragged above the view is clamped to 1, below it to 0.
                    touchY = 1 - (y / view.getMeasuredHeight());
                    if (touchY < 0) touchY = 0;
                    if (touchY > 1) touchY = 1;
                    // x past either side is clamped the same way, so a drag outside the pad keeps
                    // the value at its edge.
                    touchX = x / view.getMeasuredWidth();
                    if (touchX < 0) touchX = 0;
                    if (touchX > 1) touchX = 1;
                } catch (Exception e) {
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touched = false;
                break;
        }
        // While touched the line turns bright and the thumb animates to the finger; on release
        // only the look changes here, and the caller handles the return.
        if (touched) {
            currentThumbBitmap = G.controlPadThumbOn;
            mPaint.setAlpha(C.ALPHA_LINE_ON);

            positionThumb(touchX, touchY, true, true);
        } else {
            mPaint.setAlpha(C.ALPHA_LINE_OFF);
            // The released thumb shows the spring bitmap if either axis has a spring, otherwise
            // the off bitmap.
            currentThumbBitmap = (!hasSpring_x && !hasSpring_y) ? G.controlPadThumbOff : G.controlPadThumbSpring;
            invalidate();
        }
        return new float[]{touchX, touchY};
    }

    /**
     * Sets both the line point and the value to the given coordinates and drives the springs:
     * animated moves set an end value, others jump. With springs disabled globally every move
     * jumps.
     */
    public void positionThumb(float touchX, float touchY, boolean animate_x, boolean animate_y) {
        try {
            if (!Conveniences.allowSprings)
                animate_x = animate_y = false;
            this.touchX = touchX;
            this.touchY = touchY;
            valueX = touchX;
            valueY = touchY;
            if (animate_x)
                springX.setEndValue(touchX);
            else
                springX.setCurrentValue(touchX);

            if (animate_y)
                springY.setEndValue(touchY);
            else
                springY.setCurrentValue(touchY);
            // postInvalidate schedules a redraw and works from any thread.
            postInvalidate();
        } catch (Exception e) {
        }
    }

    /**
     * Top-left pixel of the thumb bitmap, derived from the value by drawThumb and the spring
     * listeners.
     */
    float thumbX, thumbY;

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The thumb's pixel position depends on the measured size, so it is recomputed after each
        // layout.
        drawThumb();
    }

    void drawThumb() {

        // The thumb's left edge runs from 0 to width minus the thumb size so the bitmap stays
        // inside; for width 400 and thumb size T, value 0.5 puts it at 0.5 * (400 - T). Y is
        // flipped so value 1 is at the top.
        thumbX = valueX * (view.getMeasuredWidth() - C.CTRLPAD_THUMB_SIZE);
        thumbY = (1 - valueY) * (view.getMeasuredHeight() - C.CTRLPAD_THUMB_SIZE);
        invalidate();
    }

    Bitmap currentThumbBitmap;

    /**
     * Runs from every constructor, before InitControlPad, so defValue_x and defValue_y are still 0
     * when the springs are seeded here; InitControlPad then snaps them to the real defaults.
     */
    void initPaint() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(getResources().getColor(R.color.ctrlpad_accent));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAlpha(C.ALPHA_LINE_OFF);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(16);

        mPaint2 = new Paint();
        mPaint2.setAntiAlias(true);
        mPaint2.setColor(getResources().getColor(R.color.ctrlpad_default));
        mPaint2.setStyle(Paint.Style.STROKE);
        mPaint2.setAlpha(C.ALPHA_LINE_DEFAULT);
        mPaint2.setStrokeJoin(Paint.Join.ROUND);
        mPaint2.setStrokeCap(Paint.Cap.ROUND);
        mPaint2.setStrokeWidth(4);

        mPaintT = new Paint();
        mPaintT.setAntiAlias(true);
        mPaintT.setColor(Conveniences.currentTextColor);
        mPaintT.setStyle(Paint.Style.FILL);
        mPaintT.setStrokeWidth(0);
        mPaintT.setTextSize(20);
        mPaintT.setTypeface(G.typeFace);
        if (Conveniences.drawTextShadow)
            mPaintT.setShadowLayer(C.TEXT_SHADOW_SIZE, 0, 0, Conveniences.currentTextColor);

        mPaintThumb = new Paint();
        mPaintThumb.setAntiAlias(true);
        mPaintThumb.setAlpha(255);

        // Each view has its own spring system; springX and springY drive valueX/valueY and
        // thumbX/thumbY through their update listeners.
        springSystem = SpringSystem.create();

        springX = springSystem.createSpring();
        springX.setSpringConfig(SpringConfig.fromBouncinessAndSpeed(20, 6));
        // Overshoot is allowed, so a bouncing spring can push the value slightly past 0 or 1.
        springX.setOvershootClampingEnabled(false);
        springX.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                try {
                    // Between touches the spring is what moves valueX; the thumb bitmap follows it
                    // while the guide lines stay on touchX.
                    valueX = (float) spring.getCurrentValue();
                    thumbX = valueX * (view.getMeasuredWidth() - C.CTRLPAD_THUMB_SIZE);
                    postInvalidate();
                } catch (Exception e) {
                }
            }
        });
        springX.setCurrentValue(defValue_x);

        springY = springSystem.createSpring();
        springY.setSpringConfig(SpringConfig.fromBouncinessAndSpeed(20, 6));
        springY.setOvershootClampingEnabled(false);
        springY.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                try {
                    valueY = (float) spring.getCurrentValue();
                    thumbY = (1 - valueY) * (view.getMeasuredHeight() - C.CTRLPAD_THUMB_SIZE);
                    postInvalidate();
                } catch (Exception e) {
                }
            }
        });
        springY.setCurrentValue(defValue_y);
    }

    /**
     * Reapplies the shared typeface, colour and shadow to the label paint; a shadow radius of 0
     * clears any earlier shadow layer. Also runs when an axis's spring flag changes, to swap the
     * thumb bitmap.
     */
    public void prepareCanvas() {
        mPaintT.setTypeface(G.typeFace);
        mPaintT.setColor(Conveniences.currentTextColor);
        if (Conveniences.drawTextShadow)
            mPaintT.setShadowLayer(C.TEXT_SHADOW_SIZE, 0, 0, Conveniences.currentTextColor);
        else
            mPaintT.setShadowLayer(0, 0, 0, 0);
        currentThumbBitmap = (!hasSpring_x && !hasSpring_y) ? G.controlPadThumbOff : G.controlPadThumbSpring;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Guide lines use a 32 px margin on each side, so value 0 maps to 32 and value 1 to width
        // - 32.
        final float margin_x = 32;
        final float margin_y = 32;

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        float x, y;

        try {
            // Example: touchY 0.5 in a 232 px tall view gives y = 0.5 * 168 + 32 = 116.
            y = (1 - touchY) * (height - margin_y * 2) + margin_y;
            x = touchX * (width - margin_x * 2) + margin_x;
            // The two strokes form an L from the left edge and the bottom edge meeting at the
            // touch point.
            canvas.drawLine(0, y, x, y, mPaint);
            canvas.drawLine(x, height, x, y, mPaint);

            // The default line of an axis is drawn wide when that axis returns, marking where
            // release sends it.
            mPaint2.setStrokeWidth(returns_x?16:4);
            float defx = defValue_x * (width - margin_x * 2) + margin_x;
            canvas.drawLine(defx, height, defx, 0, mPaint2);
            mPaint2.setStrokeWidth(returns_y?16:4);
            float defy = (1-defValue_y) * (height - margin_y * 2) + margin_y;
            canvas.drawLine(width, defy, 0, defy, mPaint2);

            canvas.drawText(displayName_x, 70, height - 10, mPaintT);

            // Rotating -90 degrees around the bottom-left corner makes the Y label read upward:
            // text at (70, height + 30) lands with its baseline starting at (30, height - 70).
            canvas.save();
            canvas.rotate(-90, 0, height);
            canvas.drawText(displayName_y, 70, height + 30, mPaintT);
            canvas.restore();

            // The thumb is placed by thumbX/thumbY, which come from the springs, so it can lag or
            // bounce relative to the lines.
            canvas.drawBitmap(currentThumbBitmap, thumbX, thumbY, mPaintThumb);

            } catch(Exception ignored){
            }
    }

    public View getView() { return view; }
    public String getDisplayName_x() { return displayName_x; }
    public String getDisplayName_y() { return displayName_y; }
    public String getChannelName_x() { return channelName_x; }
    public String getChannelName_y() { return channelName_y; }
    public float getDefValue_x() { return defValue_x; }
    public float getDefValue_y() { return defValue_y; }
    /**
     * Clamped to 0..1 because spring overshoot can leave valueX outside that range; the stored
     * value itself is not changed.
     */
    public float getValueX() { if (valueX < 0) return 0; else if(valueX > 1) return 1; else return valueX; }
    /**
     * Only stores the value; springs, lines and thumb are not updated, so the next spring update
     * can overwrite it.
     */
    public void setValueX(float valueX) { this.valueX = valueX; }
    public float getValueY() { if (valueY < 0) return 0; else if(valueY > 1) return 1; else return valueY; }
    public void setValueY(float valueY) { this.valueY = valueY; }
    public void setDisplayName_x(String displayName_x) {this.displayName_x = displayName_x; invalidate();}
    public void setDisplayName_y(String displayName_y) {this.displayName_y = displayName_y; invalidate();}
    public void setChannelName_x(String channelName_x) {this.channelName_x = channelName_x;}
    public void setChannelName_y(String channelName_y) {this.channelName_y = channelName_y;}
    /**
     * Stores the default and snaps the thumb and springs to both defaults without animation.
     */
    public void setDefValue_x(float defValue_x) {this.defValue_x = defValue_x; positionThumb(defValue_x, defValue_y, false, false);}
    public void setDefValue_y(float defValue_y) {this.defValue_y = defValue_y;}
    /**
     * Changing the return flag also snaps the pad to the defaults.
     */
    public void setReturns_x(boolean returns) { returns_x = returns; positionThumb(defValue_x, defValue_y, false, false);}
    public void setReturns_y(boolean returns) { returns_y = returns; positionThumb(defValue_x, defValue_y, false, false);}
    public LinearLayout getHolder() {return holder;}
    public void setHolder(LinearLayout holder) {this.holder = holder;}
    public boolean isHasSpring_x() {return hasSpring_x;}
    public boolean isHasSpring_y() {return hasSpring_y;}
    /**
     * prepareCanvas reselects the released thumb bitmap for the new spring setting.
     */
    public void setHasSpringX(boolean hasSpring) {this.hasSpring_x = hasSpring; prepareCanvas(); }
    public void setHasSpringY(boolean hasSpring) {this.hasSpring_y = hasSpring; prepareCanvas(); }
    public boolean isRandomizable_y() { return randomizable_y; }
    public void setRandomizable_y(boolean randomizable_y) { this.randomizable_y = randomizable_y; }
    public boolean isRandomizable_x() { return randomizable_x; }
    public void setRandomizable_x(boolean randomizable_x) { this.randomizable_x = randomizable_x; }
    /**
     * Snaps to the given values without animation, then computes the thumb pixels directly from
     * them and the measured size.
     */
    public void initValues(float valueX, float valueY) {
        this.valueX = valueX;
        this.valueY = valueY;
        positionThumb(valueX, valueY, false, false);
        drawThumb();
    }
}
