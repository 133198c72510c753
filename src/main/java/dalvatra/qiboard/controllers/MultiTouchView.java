/*
 * Turns a view into a multitouch XY pad. Each finger gets a voice slot, the finger's position is
 * normalized into the per-slot X and Y values, and Csound score events start and stop one held
 * note per slot. The same slot arrays drive onDraw, which draws the grid, the fading tails, the
 * crosshairs and the axis labels. init must run before touches are handled: it swaps the slot
 * arrays for the parent activity's own arrays, so the activity and this view read and write the
 * same touch state.
 */
package dalvatra.qiboard.controllers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import dalvatra.qiboard.R;
import dalvatra.qiboard.activities.SynthActivity;
import dalvatra.qiboard.globals.C;
import dalvatra.qiboard.globals.Conveniences;
import dalvatra.qiboard.globals.G;

import com.csounds.CsoundObj;
import com.plattysoft.leonids.ParticleSystem;

import csnd6.CsoundMYFLTArray;

import java.util.Locale;

public class MultiTouchView extends View {

    /**
     * Maps each slot to the pointer id holding it, and -1 marks a free slot; init replaces this
     * array with the activity's array.
     */
    int[] touchIds = new int[C.MAX_POLYPHONY];
    /**
     * Positions are normalized to 0..1 with Y flipped, so the bottom edge is 0; a touch at y=300
     * in a 400 px tall view stores 1 - 0.75 = 0.25.
     */
    float[] touchX = new float[C.MAX_POLYPHONY];
    float[] touchY = new float[C.MAX_POLYPHONY];

    /**
     * Per-slot ring buffers of past positions for the tail effect; -1 marks an empty entry, and
     * tailInit fills every entry with it.
     */
    float[][] touchHistoryX = new float[C.MAX_POLYPHONY][C.TAIL_NUM_ELEMENTS];
    float[][] touchHistoryY = new float[C.MAX_POLYPHONY][C.TAIL_NUM_ELEMENTS];
    /**
     * A single write position shared by every slot's ring buffer, advanced by whichever slot
     * moves.
     */
    int tailIndex = 0;

    Paint mPaint, mPaint2;
    Paint mPaintT;
    Paint mPaintThumb;
    Paint mPaintTail;

    CsoundObj csoundObj;

    String displayName_x, displayName_y;

    public MultiTouchView(Context context) {
        super(context);
        initPaint();
    }

    public MultiTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public MultiTouchView(Context context, AttributeSet attrs,
                          int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public MultiTouchView(Context context, AttributeSet attrs,
                          int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaint();
    }

    /**
     * displayName_x and displayName_y must be non-null, because they are upper-cased right away.
     */
    public void init (final SynthActivity parentSynthActivity, final CsoundObj csoundObj, final CsoundMYFLTArray[] touchXPtr, final CsoundMYFLTArray[] touchYPtr, String displayName_x, String displayName_y) {

        touchIds = parentSynthActivity.touchIds;
        touchX = parentSynthActivity.touchX;
        touchY = parentSynthActivity.touchY;

        this.displayName_x = displayName_x.toUpperCase();
        this.displayName_y = displayName_y.toUpperCase();

        this.csoundObj = csoundObj;

        prepareCanvas();

        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Masking strips the pointer-index bits, so POINTER_DOWN and POINTER_UP compare
                // equal to their constants.
                final int action = (event.getAction() & MotionEvent.ACTION_MASK);

                if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN) {

                    G.isNotePressed = true;

                    if (G.currentTutorialStep == C.TUTORIAL_MULTITOUCH)
                        Conveniences.mainActivity.nextTutorialStep();

                    // Every pointer in the event is scanned, not only the new one; pointers that
                    // already hold a slot are skipped by the getTouchId check below.
                    for (int i = 0; i < event.getPointerCount(); i++) {

                        int pointerId = event.getPointerId(i);

                        int pointerUsed = 0;
                        // Counts occupied slots so that no more fingers than the current sound's
                        // polyphony are assigned.
                        for (int w = 0; w< touchIds.length; w++) if (touchIds[w] != -1) pointerUsed++;

                        if (pointerUsed < G.soundInfos.get(Conveniences.currentSoundInfoNum).polyphony && getTouchId(pointerId) == -1) {

                            int touchId = getTouchIdAssignment();
                            if (touchId != -1) {

                                touchIds[touchId] = pointerId;
                                touchX[touchId] = event.getX(i) / getWidth();
                                touchY[touchId] = 1.0f - (event.getY(i) / getHeight());

                                // Csound channels are written only when the slot has a pointer
                                // array; touchYPtr is expected to be filled for the same slots as
                                // touchXPtr.
                                if (touchXPtr[touchId] != null) {
                                    touchXPtr[touchId].SetValue(0, touchX[touchId]);
                                    touchYPtr[touchId].SetValue(0, touchY[touchId]);

                                    if (Conveniences.particleSystem) {
                                        int[] posn = new int[2];
                                        v.getLocationOnScreen(posn);
                                        // Particles need screen coordinates, so the view's
                                        // on-screen offset is added to the touch position in the
                                        // view.
                                        new ParticleSystem(Conveniences.mainActivity, C.PARTICLE_MAX_PARTICLES, R.drawable.particle, C.PARTICLE_TTL)
                                                .setSpeedRange(C.PARTICLE_SPEED_MIN, C.PARTICLE_SPEED_MAX)
                                                .setFadeOut(C.PARTICLE_FADEOUT)
                                                .setScaleRange(C.PARTICLE_RANGE_MIN, C.PARTICLE_RANGE_MAX)
                                                .emit((int)(posn[0] + event.getX(i)), (int)(posn[1] + event.getY(i)), C.PARTICLE_EMIT_PARTPERSEC, C.PARTICLE_EMIT_EMITTINGTIME);
                                    }
                                    if(Conveniences.multiTouchTail) tailMove(touchId);

                                    // No note starts in mini-arp mode, or when sustain is on and a
                                    // note is already sounding. Touch slot 2 sends "i100.2 0 -2
                                    // 2". The fractional instrument number tags the instance by
                                    // slot, and the negative duration holds the note until it is
                                    // turned off.
                                    if (!Conveniences.miniArpPad && !(G.switchSustain && G.isNotePlaying) ) {
                                        csoundObj.sendScore(String.format(Locale.ENGLISH, "i100.%d 0 -2 %d", touchId, touchId));
                                        G.isNotePlaying=true;
                                    }
                                }
                            }
                        }
                    }

                    invalidate();

                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_CANCEL) {

                    // For UP and POINTER_UP only the pointer that changed is released. The others
                    // stay held. CANCEL releases them all.
                    for (int i = 0; i < event.getPointerCount(); i++) {
                        // Without this skip, a POINTER_UP would release every finger that is still
                        // down.
                        if (action != MotionEvent.ACTION_CANCEL && i != event.getActionIndex()) continue;
                        int pointerId = event.getPointerId(i);
                        int touchId = getTouchId(pointerId);
                        if (touchId != -1) {
                            touchIds[touchId] = -1;
                            // The flags stay set while another slot still holds its note.
                            int pointerUsed = 0;
                            for (int w = 0; w < touchIds.length; w++) if (touchIds[w] != -1) pointerUsed++;
                            G.isNotePressed = pointerUsed > 0;
                            // With sustain on, the slot is freed, but the note, the isNotePlaying
                            // flag and the tail are all kept.
                            if (!G.switchSustain) {
                                G.isNotePlaying = pointerUsed > 0;
                                // The negative instrument number turns off the held instance whose
                                // fractional tag matches, i.e. the one started for this slot.
                                csoundObj.sendScore(String.format(Locale.ENGLISH, "i-100.%d 0 0 %d", touchId, touchId));
                                if (Conveniences.multiTouchTail) tailRelease(touchId);
                            }
                        }
                    }

                    invalidate();
                } else if (action == MotionEvent.ACTION_MOVE) {
                    // Only pointers that already own a slot are tracked; fingers rejected on DOWN
                    // for lack of polyphony stay ignored.
                    G.isNotePressed = true;
                    for (int i = 0; i < event.getPointerCount(); i++) {
                        int pointerId = event.getPointerId(i);
                        int touchId = getTouchId(pointerId);
                        if (touchId != -1) {
                            touchX[touchId] = event.getX(i) / getWidth();
                            touchY[touchId] = 1.0f - (event.getY(i) / getHeight());
                            if (Conveniences.multiTouchTail) tailMove(touchId);
                        }
                    }
                    invalidate();
                }
                // Returning true consumes the gesture, so the later MOVE and UP events keep
                // arriving at this listener.
                return true;
            }
        });
    }

    /**
     * Clears one slot's trail and resets the shared write position, which also affects where other
     * slots write next.
     */
    void tailRelease(int id) {
        for (int w = 0; w < C.TAIL_NUM_ELEMENTS; w++) {
            touchHistoryX[id][w] = -1; touchHistoryY[id][w] = -1;
        }
        tailIndex = 0;
    }

    /**
     * Writes the slot's current position at the shared index and wraps it: the index after the
     * last element goes back to 0.
     */
    void tailMove(int id) {
        touchHistoryX[id][tailIndex] = touchX[id];
        touchHistoryY[id][tailIndex] = touchY[id];
        tailIndex++;
        tailIndex %= C.TAIL_NUM_ELEMENTS;
    }

    /**
     * Clears a trail for every slot in touchX, which after init is the activity's array.
     */
    public void tailInit() {
        for (int w = 0; w < touchX.length; w++) {
            tailRelease(w);
        }
    }

    /**
     * Returns the lowest-numbered free slot, or -1 when every slot is taken.
     */
    protected int getTouchIdAssignment() {
        for (int i = 0, n = touchIds.length; i < n; i++) {
            if (touchIds [i] == -1) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Linear search from pointer id to slot; -1 means the pointer is untracked.
     */
    protected int getTouchId(int pointerId) {
        for (int i = 0, n = touchIds.length; i < n; i++) {
            if (touchIds [i] == pointerId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Reapplies the current text colour, typeface and shadow; unlike initPaint, it also removes
     * the shadow when shadows are off.
     */
    public void prepareCanvas() {
        mPaintT.setTypeface(G.typeFace);
        mPaintT.setColor(Conveniences.currentTextColor);
        if (Conveniences.drawTextShadow)  mPaintT.setShadowLayer(C.TEXT_SHADOW_SIZE, 0, 0, Conveniences.currentTextColor);
        else mPaintT.setShadowLayer(0, 0, 0, 0);
    }

    public void updateNames(String displayName_x, String displayName_y) {
        this.displayName_x = displayName_x.toUpperCase();
        this.displayName_y = displayName_y.toUpperCase();
        invalidate();
    }

    /**
     * Sets up five paints: mPaint for faint grid strokes, mPaint2 for crosshairs, mPaintT for
     * labels, and mPaintThumb and mPaintTail for the bitmaps.
     */
    void initPaint() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setColor(getResources().getColor(R.color.ctrlpad_accent));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAlpha(25);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(4);
        mPaint.setTextSize(12);

        mPaint2 = new Paint();
        mPaint2.setAntiAlias(true);
        mPaint2.setDither(true);
        mPaint2.setColor(getResources().getColor(R.color.ctrlpad_default));
        mPaint2.setStyle(Paint.Style.FILL);
        mPaint2.setAlpha(128);
        mPaint2.setStrokeJoin(Paint.Join.ROUND);
        mPaint2.setStrokeCap(Paint.Cap.ROUND);

        mPaintT = new Paint();
        mPaintT.setAntiAlias(true);
        mPaintT.setColor(Conveniences.currentTextColor);
        mPaintT.setStyle(Paint.Style.FILL);
        mPaintT.setStrokeWidth(0);
        mPaintT.setTextSize(20);
        mPaintT.setTypeface(G.typeFace);
        if (Conveniences.drawTextShadow)  mPaintT.setShadowLayer(C.TEXT_SHADOW_SIZE, 0, 0, Conveniences.currentTextColor);

        mPaintThumb = new Paint();
        mPaintThumb.setAntiAlias(true);
        mPaintThumb.setAlpha(255);

        mPaintTail = new Paint();
        mPaintTail.setAlpha(255);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        try {
            final float width = getWidth();
            final float height = getHeight();

            // A count of 0 selects the note grid or the quadrant lines; any other count splits the
            // pad into that many instrument bands.
            if (Conveniences.multiTouchXMultiInstruments==0) {
                if (!Conveniences.multiTouchX01Range) {
                    if (!G.switchGuitar) {
                        float xPos = width / (float) Conveniences.numOfNotesInMultiTouchPad;

                        for (int w = 1; w < Conveniences.numOfNotesInMultiTouchPad; w++) {
                            mPaint.setStrokeWidth(((w % Conveniences.sizeOfScale == 0) ? 8 : 1));
                            canvas.drawLine(xPos, 0, xPos, height, mPaint);
                            xPos += width / (float) Conveniences.numOfNotesInMultiTouchPad;
                        }

                        if (Conveniences.writeNoteNames) {
                            // Names start half a column in, so name w sits at the centre of column
                            // w.
                            xPos = width / (float) Conveniences.numOfNotesInMultiTouchPad / 2.f;
                            for (int w = 0; w < Conveniences.numOfNotesInMultiTouchPad; w++) {
                                canvas.drawText(Conveniences.currentScaleNoteNames[w], xPos, 30, mPaintT);
                                xPos += width / (float) Conveniences.numOfNotesInMultiTouchPad;
                            }
                        }
                    }
                } else {
                    // In 0..1 range mode only a centre cross is drawn, dividing the pad into
                    // quadrants.
                    float xPos = width / 2, yPos = height / 2;
                    canvas.drawLine(xPos, 0, xPos, height, mPaint);
                    canvas.drawLine(0, yPos, width, yPos, mPaint);
                }
            } else {
                // Band dividers use a 16 px stroke, drawn at multiples of width/count.
                float xPos = width / (float) Conveniences.multiTouchXMultiInstruments;
                mPaint.setStrokeWidth(16);
                for (int w = 1; w < Conveniences.multiTouchXMultiInstruments; w++) {
                    canvas.drawLine(xPos, 0, xPos, height, mPaint);
                    xPos += width / (float) Conveniences.multiTouchXMultiInstruments;
                }
            }

            if (Conveniences.multiTouchTail) {
                for (int k=0; k < Conveniences.currentPolyphony; k++) {
                    for (int w = 0; w < C.TAIL_NUM_ELEMENTS; w++) {
                        if (touchHistoryX[k][w] != -1) {
                            float x = touchHistoryX[k][w];
                            float y = touchHistoryY[k][w];
                            // older tail points fade out relative to the ring buffer position
                            int tailCoord = tailIndex - 1 - w;
                            if (tailCoord < 0) tailCoord += C.TAIL_NUM_ELEMENTS;
                            tailCoord = C.TAIL_NUM_ELEMENTS - tailCoord;
                            mPaintTail.setAlpha( (int) ((192.f * ((float) tailCoord / C.TAIL_NUM_ELEMENTS))) );
                            // Y is flipped back to screen space, and the bitmap is drawn offset 80
                            // px left and up from the point.
                            canvas.drawBitmap(G.multiTouchTail, x * width - 80, (1-y) * height - 80, mPaintTail);
                        }
                    }
                }
            }

            // While a sustained note plays with no finger down, only slot 0's last position is
            // shown, using the "off" thumb.
            if (G.isNotePlaying && !G.isNotePressed) {
                float x = touchX[0] * width;
                float y = (1.0f - touchY[0]) * height;
                canvas.drawLine(0, y, width, y, mPaint2);
                canvas.drawLine(x, 0, x, height, mPaint2);
                canvas.drawBitmap(G.multiTouchThumbOff, x-64, y-64, mPaintThumb);

            } else {
                // Only the first currentPolyphony slots are drawn, each with a full-width and a
                // full-height crosshair through its thumb.
                for (int w = 0; w < Conveniences.currentPolyphony; w++)
                    if (touchIds[w] != -1) {
                        float x = touchX[w] * width;
                        float y = (1.0f - touchY[w]) * height;
                        canvas.drawLine(0, y, width, y, mPaint2);
                        canvas.drawLine(x, 0, x, height, mPaint2);
                        canvas.drawBitmap(G.multiTouchThumb, x - 64, y - 64, mPaintThumb);
                    }
            }

            // The X label sits near the bottom-left corner.
            canvas.drawText(displayName_x, 20 * 3.5f, height-10, mPaintT);

            canvas.save();
            // Rotating -90 degrees about the bottom-left corner makes the Y label run upward along
            // the left edge.
            canvas.rotate(-90, 0, height);
            canvas.drawText(displayName_y, 20*3.5f, height+30, mPaintT);
            canvas.restore();
        } catch (Exception e) {}


    }
}
