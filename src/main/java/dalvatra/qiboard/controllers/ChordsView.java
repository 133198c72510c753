/*
 * Draws up to ten chord names in a grid of two columns and five rows, and plays the touched chord
 * as three held Csound notes. onLayout fixes the grid coordinates that onDraw, getChordNum and the
 * touch listener share. A touch is mapped to a chord index, calcChordNotes turns that index and
 * the current key into three pitches, and score events stop the previous notes before starting the
 * new ones. updateChordNames derives the labels from the global key and scale. numChords, read
 * from preferences, decides which rows are drawn and how touches on hidden rows are folded.
 * csoundObj must be assigned before the first touch.
 */
package dalvatra.qiboard.controllers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import dalvatra.qiboard.R;
import dalvatra.qiboard.configurations.Preferences;
import dalvatra.qiboard.globals.C;
import dalvatra.qiboard.globals.Conveniences;
import dalvatra.qiboard.globals.G;

import com.csounds.CsoundObj;
import com.plattysoft.leonids.ParticleSystem;

import java.util.Locale;

/**
 * This class manages the custom view displaying chords.
 *
 */

public class ChordsView extends View {

    /**
     * Must be set by the owner before touches arrive, because the touch listener sends every score
     * event through it.
     */
    public CsoundObj csoundObj;
    /**
     * Selected chord index, or -1 for none. Indices 0–4 are the left column from top to bottom,
     * and 5–9 are the right column, whose names carry an "m".
     */
    public int currentChord;

    public ChordsView(Context context) {
        super(context);
        this.init();
    }

    public ChordsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init();
    }

    public ChordsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init();
    }

    public ChordsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.init();
    }

    Paint mPaintTFifthOn, mPaintTMainOn, mPaintTMainOff, mPaintTFifthOff, mPaintTSecondaryOff
            , mPaintTSecondaryOn, mPaintLine;
    /**
     * Grid coordinates set in onLayout. x0 and x1 are the two column centres, and y0 to y4 are the
     * text baselines of the five rows.
     */
    float x0, y0, x1, y1, y2, y3, y4;
    int width, height;
    /**
     * numChords starts at 3 and is replaced by the preference in changeChordsNumber. currentKey is
     * the key after updateChordNames has shifted minor scales.
     */
    int currentKey, numChords=3;
    /**
     * Pitches of the selected chord, computed by calcChordNotes and sent as the last field of each
     * start event.
     */
    float firstNote, secondNote, thirdNote;
    String[] chordNames;

    /**
     * Builds one on/off Paint pair per row type, with the on variant larger than the off one
     * (64/48, 48/36, 36/27), then installs the touch listener. setAlpha comes after setColor
     * because setting the colour also replaces the alpha.
     */
    void init(){
        mPaintTMainOn = new Paint();
        mPaintTMainOn.setAntiAlias(true);
        mPaintTMainOn.setColor(Conveniences.currentTextColor);
        mPaintTMainOn.setStyle(Paint.Style.FILL);
        mPaintTMainOn.setStrokeWidth(0);
        mPaintTMainOn.setTextSize(64);
        mPaintTMainOn.setTypeface(G.typeFace);
        mPaintTMainOn.setTextAlign(Paint.Align.CENTER);
        mPaintTMainOn.setAlpha(C.ALPHA_CHORDS_ON);
        if(Conveniences.drawTextShadow)
            mPaintTMainOn.setShadowLayer(C.TEXT_SHADOW_SIZE, 0, 0, Conveniences.currentTextColor);

        mPaintTMainOff = new Paint();
        mPaintTMainOff.setAntiAlias(true);
        mPaintTMainOff.setColor(Conveniences.currentTextColor);
        mPaintTMainOff.setStyle(Paint.Style.FILL);
        mPaintTMainOff.setStrokeWidth(0);
        mPaintTMainOff.setTextSize(48);
        mPaintTMainOff.setTypeface(G.typeFace);
        mPaintTMainOff.setTextAlign(Paint.Align.CENTER);
        mPaintTMainOff.setAlpha(C.ALPHA_CHORDS_OFF);
        if(Conveniences.drawTextShadow)
            mPaintTMainOff.setShadowLayer(C.TEXT_SHADOW_SIZE, 0, 0, Conveniences.currentTextColor);

        mPaintTFifthOn = new Paint();
        mPaintTFifthOn.setAntiAlias(true);
        mPaintTFifthOn.setColor(Conveniences.currentTextColor);
        mPaintTFifthOn.setStyle(Paint.Style.FILL);
        mPaintTFifthOn.setStrokeWidth(0);
        mPaintTFifthOn.setTextSize(48);
        mPaintTFifthOn.setTypeface(G.typeFace);
        mPaintTFifthOn.setTextAlign(Paint.Align.CENTER);
        mPaintTFifthOn.setAlpha(C.ALPHA_CHORDS_ON);
        if(Conveniences.drawTextShadow)
            mPaintTFifthOn.setShadowLayer(C.TEXT_SHADOW_SIZE, 0, 0, Conveniences.currentTextColor);

        mPaintTFifthOff = new Paint();
        mPaintTFifthOff.setAntiAlias(true);
        mPaintTFifthOff.setColor(Conveniences.currentTextColor);
        mPaintTFifthOff.setStyle(Paint.Style.FILL);
        mPaintTFifthOff.setStrokeWidth(0);
        mPaintTFifthOff.setTextSize(36);
        mPaintTFifthOff.setTypeface(G.typeFace);
        mPaintTFifthOff.setTextAlign(Paint.Align.CENTER);
        mPaintTFifthOff.setAlpha(C.ALPHA_CHORDS_OFF);
        if(Conveniences.drawTextShadow)
            mPaintTFifthOff.setShadowLayer(C.TEXT_SHADOW_SIZE, 0, 0, Conveniences.currentTextColor);

        mPaintTSecondaryOn = new Paint();
        mPaintTSecondaryOn.setAntiAlias(true);
        mPaintTSecondaryOn.setColor(Conveniences.currentTextColor);
        mPaintTSecondaryOn.setStyle(Paint.Style.FILL);
        mPaintTSecondaryOn.setStrokeWidth(0);
        mPaintTSecondaryOn.setTextSize(36);
        mPaintTSecondaryOn.setTypeface(G.typeFace);
        mPaintTSecondaryOn.setTextAlign(Paint.Align.CENTER);
        mPaintTSecondaryOn.setAlpha(C.ALPHA_CHORDS_ON);
        if(Conveniences.drawTextShadow)
            mPaintTSecondaryOn.setShadowLayer(C.TEXT_SHADOW_SIZE, 0, 0, Conveniences.currentTextColor);
        mPaintTSecondaryOff = new Paint();
        mPaintTSecondaryOff.setAntiAlias(true);
        mPaintTSecondaryOff.setColor(Conveniences.currentTextColor);
        mPaintTSecondaryOff.setStyle(Paint.Style.FILL);
        mPaintTSecondaryOff.setStrokeWidth(0);
        mPaintTSecondaryOff.setTextSize(27);
        mPaintTSecondaryOff.setTypeface(G.typeFace);
        mPaintTSecondaryOff.setTextAlign(Paint.Align.CENTER);
        mPaintTSecondaryOff.setAlpha(C.ALPHA_CHORDS_OFF);
        if(Conveniences.drawTextShadow)
            mPaintTSecondaryOff.setShadowLayer(C.TEXT_SHADOW_SIZE, 0, 0, Conveniences.currentTextColor);

        mPaintLine = new Paint();
        mPaintLine.setAntiAlias(true);
        mPaintLine.setColor(Conveniences.currentTextColor);
        mPaintLine.setStyle(Paint.Style.FILL);
        mPaintLine.setStrokeWidth(12);
        mPaintLine.setAlpha(36);

        // One slot per chord index. updateChordNames fills them at the end of init, so the first
        // draw already has labels.
        chordNames = new String[10];

        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent m) {
                // Checked for every touch action, not only presses, so any contact advances this
                // tutorial step.
                if(G.currentTutorialStep==C.TUTORIAL_CHORDS){
                    Conveniences.mainActivity.nextTutorialStep();
                }
                // Only presses are handled. Moves and releases fall through, but returning true
                // still consumes them, so the view keeps receiving the rest of the gesture.
                switch (m.getAction() & MotionEvent.ACTION_MASK){
                    case MotionEvent.ACTION_POINTER_DOWN:
                    case MotionEvent.ACTION_DOWN:
                        //circle particle system
                        if(Conveniences.particleSystem){
                            int loc[] = new int[2];
                            // Particles are emitted in screen coordinates, so the view's on-screen
                            // origin is added to the touch position of pointer 0.
                            v.getLocationOnScreen(loc);
                            ParticleSystem ps = new ParticleSystem(Conveniences.mainActivity, C.PARTICLE_MAX_PARTICLES, R.drawable.particle, C.PARTICLE_TTL);
                            ps.setSpeedRange(C.PARTICLE_SPEED_MIN, C.PARTICLE_SPEED_MAX).setFadeOut(C.PARTICLE_FADEOUT).setScaleRange(C.PARTICLE_RANGE_MIN, C.PARTICLE_RANGE_MAX).emit((int)(loc[0]+m.getX(0)), (int)(loc[1]+m.getY(0)), C.PARTICLE_EMIT_PARTPERSEC, C.PARTICLE_EMIT_EMITTINGTIME);
                        }

                        // getActionIndex picks the pointer that just went down, so a second finger
                        // selects a chord by its own position.
                        int chordTouched = getChordNum(m.getX(m.getActionIndex()), m.getY(m.getActionIndex()));
                        // Touching the selected chord again turns it off: its three instances are
                        // stopped and nothing new starts.
                        if(chordTouched == currentChord){
                            currentChord = -1;
                            // In Csound score syntax, a negative instrument number turns off the
                            // held instance with the same fractional number (150.0, 150.1 or
                            // 150.2), one for each chord voice.
                            csoundObj.sendScore(String.format("i-150.0 0 -2 0"));
                            csoundObj.sendScore(String.format("i-150.1 0 -2 1"));
                            csoundObj.sendScore(String.format("i-150.2 0 -2 2"));
                        }
                        else{
                            currentChord = chordTouched;
                            calcChordNotes();
                            // The previous chord's instances are stopped before new ones with the
                            // same numbers start. A p3 of -2 keeps each new note held until such a
                            // stop event arrives.
                            csoundObj.sendScore(String.format("i-150.0 0 -2 0"));
                            csoundObj.sendScore(String.format("i-150.1 0 -2 1"));
                            csoundObj.sendScore(String.format("i-150.2 0 -2 2"));
                            // Locale.ENGLISH makes %f print a decimal point; in locales that use a
                            // comma, the score line would be malformed.
                            csoundObj.sendScore(String.format(Locale.ENGLISH, "i150.0 0 -2 0 %f", firstNote));
                            csoundObj.sendScore(String.format(Locale.ENGLISH, "i150.1 0 -2 1 %f", secondNote));
                            csoundObj.sendScore(String.format(Locale.ENGLISH, "i150.2 0 -2 2 %f", thirdNote));
                        }
                        // Labels are refreshed and the view is redrawn so that the new selection
                        // is highlighted.
                        updateChordNames();
                        invalidate();

                        break;
                }
                return true;
            }
        });
        updateChordNames();
    }

    /**
     * Reads currentChord, so it must run after the touched index has been stored. Each root offset
     * equals, modulo 12, the offset that updateChordNames uses for the same index (for example -2
     * and +10 for index 0), so the sound matches the label.
     */
    void calcChordNotes(){
        float baseNote = 0f;

        // root of the touched chord, in semitones relative to the key
        switch (currentChord){
            case 0:
                baseNote = -2f;
                break;
            case 1:
                baseNote = 5f;
                break;
            case 2:
                baseNote = 0f;
                break;
            case 3:
                baseNote = 7f;
                break;
            case 4:
                baseNote = 2f;
                break;
            case 5:
                baseNote = 7f;
                break;
            case 6:
                baseNote = 2f;
                break;
            case 7:
                baseNote = -3f;
                break;
            case 8:
                baseNote = 4f;
                break;
            case 9:
                baseNote = -1f;
                break;
        }

        baseNote += currentKey;
        // Roots above 12 are folded down an octave, while exactly 12 is kept and later lands in
        // octave 8. Example: key 11 with index 3 gives 18, which folds to 6.
        if(baseNote>12f) baseNote -= 12f;

        float first, second, third, limit = 12f, base = 0;

        first = baseNote;
        // Indices below 5 get a major third (4 semitones) and the rest get a minor third (3). The
        // fifth is always 7 semitones above the root.
        second = baseNote + (currentChord<5 ? 4 : 3);
        third = baseNote + 7;

        // octave.pitch-class notation, e.g. 7.01
        if(first<base){
            // A negative semitone borrows from the octave below. Key 0 with index 0 gives first =
            // -2, so firstNote = 6 + 10/100 = 6.10.
            firstNote = 6 + ((first+12)/100.0f);
        }
        else if(first>limit-1){
            // Values of 12 and above move to octave 8. Key 0 with index 3 gives third = 14, so
            // thirdNote = 8.02, while first (7) and second (11) stay at 7.07 and 7.11.
            firstNote = 8 + ((first-12)/100.0f);
        }
        else
            firstNote = 7 + (first/100.0f);

        // The same three-way split is applied to the third and the fifth of the chord.
        if(second<base){
            secondNote = 6 + ((second+12)/100.0f);
        }
        else if(second>limit-1){
            secondNote = 8 + ((second-12)/100.0f);
        }
        else
            secondNote = 7 + (second/100.0f);

        if(third<base){
            thirdNote = 6 + ((third+12)/100.0f);
        }
        else if(third>limit-1){
            thirdNote = 8 + ((third-12)/100.0f);
        }
        else
            thirdNote = 7 + (third/100.0f);
    }

    /**
     * Clears the selection without sending any stop events.
     */
    public void initChords(){
        currentChord = -1;
    }

    /**
     * Re-applies the current global typeface, text colour and shadow setting to the six text
     * paints, and removes the shadow when it is turned off. It then re-reads the chord count.
     * Alpha is set again after each setColor, which would otherwise overwrite it.
     */
    public void prepareCanvas(){
        mPaintTFifthOn.setTypeface(G.typeFace);
        mPaintTFifthOn.setColor(Conveniences.currentTextColor);
        if(Conveniences.drawTextShadow)
            mPaintTFifthOn.setShadowLayer(C.TEXT_SHADOW_SIZE, 0, 0, Conveniences.currentTextColor);
        else
            mPaintTFifthOn.setShadowLayer(0, 0, 0, 0);
        mPaintTFifthOn.setAlpha(C.ALPHA_CHORDS_ON);
        mPaintTFifthOff.setTypeface(G.typeFace);
        mPaintTFifthOff.setColor(Conveniences.currentTextColor);
        if(Conveniences.drawTextShadow)
            mPaintTFifthOff.setShadowLayer(C.TEXT_SHADOW_SIZE, 0, 0, Conveniences.currentTextColor);
        else
            mPaintTFifthOff.setShadowLayer(0, 0, 0, 0);
        mPaintTFifthOff.setAlpha(C.ALPHA_CHORDS_OFF);
        mPaintTSecondaryOn.setTypeface(G.typeFace);
        mPaintTSecondaryOn.setColor(Conveniences.currentTextColor);
        if(Conveniences.drawTextShadow)
            mPaintTSecondaryOn.setShadowLayer(C.TEXT_SHADOW_SIZE, 0, 0, Conveniences.currentTextColor);
        else
            mPaintTSecondaryOn.setShadowLayer(0, 0, 0, 0);
        mPaintTSecondaryOn.setAlpha(C.ALPHA_CHORDS_ON);
        mPaintTSecondaryOff.setTypeface(G.typeFace);
        mPaintTSecondaryOff.setColor(Conveniences.currentTextColor);
        if(Conveniences.drawTextShadow)
            mPaintTSecondaryOff.setShadowLayer(C.TEXT_SHADOW_SIZE, 0, 0, Conveniences.currentTextColor);
        else
            mPaintTSecondaryOff.setShadowLayer(0, 0, 0, 0);
        mPaintTSecondaryOff.setAlpha(C.ALPHA_CHORDS_OFF);
        mPaintTMainOn.setTypeface(G.typeFace);
        mPaintTMainOn.setColor(Conveniences.currentTextColor);
        if(Conveniences.drawTextShadow)
            mPaintTMainOn.setShadowLayer(C.TEXT_SHADOW_SIZE, 0, 0, Conveniences.currentTextColor);
        else
            mPaintTMainOn.setShadowLayer(0, 0, 0, 0);
        mPaintTMainOn.setAlpha(C.ALPHA_CHORDS_ON);
        mPaintTMainOff.setTypeface(G.typeFace);
        mPaintTMainOff.setColor(Conveniences.currentTextColor);
        if(Conveniences.drawTextShadow)
            mPaintTMainOff.setShadowLayer(C.TEXT_SHADOW_SIZE, 0, 0, Conveniences.currentTextColor);
        else
            mPaintTMainOff.setShadowLayer(0, 0, 0, 0);
        mPaintTMainOff.setAlpha(C.ALPHA_CHORDS_OFF);
        changeChordsNumber();
    }

    /**
     * Invalidates because the count decides which rows onDraw paints and how getChordNum folds
     * touches.
     */
    public void changeChordsNumber(){
        numChords = Preferences.getPrefInteger(Preferences.MyPref.chordsShown);
        invalidate();
    }

    /**
     * Splits the view into columns at half the width, and into bands at the midpoints between row
     * baselines. With height 1000, y0 is 100 and the bands end at 200, 400, 600 and 800. When 3 or
     * 4 chords are shown, the hidden top and bottom bands fall into rows two and four (indices 1/6
     * and 3/8).
     */
    int getChordNum(float x, float y){
        int ret;
        if(x<x0*2){// left column
            if(y<y0*2){//first line
                ret = numChords>=5 ? 0 : 1;
            }
            else if(y<y1+y0){//second line
                ret = 1;
            }
            else if(y<y2+y0){//third line
                ret = 2;
            }
            else if(y<y3+y0){//fourth line
                ret = 3;
            }
            else{
                ret = numChords>=5 ? 4 : 3;
            }
        }
        else{//right column
            if(y<y0*2){//first line
                ret = numChords>=5 ? 5 : 6;
            }
            else if(y<y1+y0){//second line
                ret = 6;
            }
            else if(y<y2+y0){//third line
                ret = 7;
            }
            else if(y<y3+y0){//fourth line
                ret = 8;
            }
            else{
                ret = numChords>=5 ? 9 : 8;
            }
        }
        // With fewer than 3 chords only the main row is shown, so every touch goes to it.
        if(numChords<3) ret = x<x0*2 ? 2 : 7;
        return ret;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Coordinates are recomputed on every layout, so touches and drawing follow size changes.
        width = getMeasuredWidth();
        height = getMeasuredHeight();

        // width and height are ints, so these divisions truncate before conversion. A width of
        // 1080 gives x0 = 270 and x1 = 810, the centres of the two halves.
        x0 = width/4;
        x1 = x0*3;

        // Rows sit at the odd tenths of the height: a height of 1000 gives baselines at 100, 300,
        // 500, 700 and 900.
        y0 = height/10;
        y1 = y0*3;
        y2 = y0*5;
        y3 = y0*7;
        y4 = y0*9;
    }

    public void updateChordNames(){
        // Without loaded scales, the key falls back to 0. For a minor scale, the key is moved up 3
        // semitones to its relative major (key 9 becomes 0), so both scale types share one chord
        // set.
        if(G.scales != null){
            currentKey = G.currentKey;
            if(!G.scales.get(G.currentScale).isMajor())
                currentKey = (currentKey + 3) % 12;
        }
        else{
            currentKey = 0;
        }

        // Each offset is reduced modulo 12, so the index stays within the twelve pitch classes.
        // Indices 0–4 use plain names and indices 5–9 add an "m".
        chordNames[0] = Conveniences.noteNames[(currentKey +10)%12];
        chordNames[1] = Conveniences.noteNames[(currentKey +5)%12];
        chordNames[2] = Conveniences.noteNames[currentKey];
        chordNames[3] = Conveniences.noteNames[(currentKey+7)%12];
        chordNames[4] = Conveniences.noteNames[(currentKey+2)%12];
        chordNames[5] = Conveniences.noteNames[(currentKey+7)%12]+"m";
        chordNames[6] = Conveniences.noteNames[(currentKey+2)%12]+"m";
        chordNames[7] = Conveniences.noteNames[(currentKey+9)%12]+"m";
        chordNames[8] = Conveniences.noteNames[(currentKey+4)%12]+"m";
        chordNames[9] = Conveniences.noteNames[(currentKey+11)%12]+"m";
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Names are rebuilt on every draw, so a key or scale change shows on the next redraw.
        updateChordNames();
        try {
            Paint mPaintT;
            // Rows are added from the outside in: 5 or more chords draw the outer rows, 3 or more
            // add the second and fourth rows, and the middle row is always drawn.
            if (numChords >= 5) {
                //SECONDARY chord
                //1st line
                mPaintT = currentChord == 0 ? mPaintTSecondaryOn : mPaintTSecondaryOff;
                canvas.drawText(chordNames[0], x0, y0, mPaintT);
                //5th line
                mPaintT = currentChord == 4 ? mPaintTSecondaryOn : mPaintTSecondaryOff;
                canvas.drawText(chordNames[4], x0, y4, mPaintT);
                //1st line
                mPaintT = currentChord == 5 ? mPaintTSecondaryOn : mPaintTSecondaryOff;
                canvas.drawText(chordNames[5], x1, y0, mPaintT);
                //5th line
                mPaintT = currentChord == 9 ? mPaintTSecondaryOn : mPaintTSecondaryOff;
                canvas.drawText(chordNames[9], x1, y4, mPaintT);
            }
            if (numChords >= 3) {
                //FIFTH chord
                //2nd line
                mPaintT = currentChord == 1 ? mPaintTFifthOn : mPaintTFifthOff;
                canvas.drawText(chordNames[1], x0, y1, mPaintT);
                //4th line
                mPaintT = currentChord == 3 ? mPaintTFifthOn : mPaintTFifthOff;
                canvas.drawText(chordNames[3], x0, y3, mPaintT);
                //2nd line
                mPaintT = currentChord == 6 ? mPaintTFifthOn : mPaintTFifthOff;
                canvas.drawText(chordNames[6], x1, y1, mPaintT);
                //4th line
                mPaintT = currentChord == 8 ? mPaintTFifthOn : mPaintTFifthOff;
                canvas.drawText(chordNames[8], x1, y3, mPaintT);
            }
            //MAIN chord
            //3rd line
            mPaintT = currentChord == 2 ? mPaintTMainOn : mPaintTMainOff;
            canvas.drawText(chordNames[2], x0, y2, mPaintT);
            //3rd line
            mPaintT = currentChord == 7 ? mPaintTMainOn : mPaintTMainOff;
            canvas.drawText(chordNames[7], x1, y2, mPaintT);

            // Separators sit 8 pixels above the band boundaries y1+y0 and y2+y0. With y0 = 100,
            // they fall at 392 and 592.
            float over = y0 - 8;

            canvas.drawLine(0, y1 + over, width, y1 + over, mPaintLine);
            canvas.drawLine(0, y2 + over, width, y2 + over, mPaintLine);
        }
        catch(Exception e){}
    }
}
