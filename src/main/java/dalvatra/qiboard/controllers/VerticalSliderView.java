/*
 * A vertical slider control that turns the height of a touch into a value from 0 at the bottom to
 * 1 at the top. It draws a track, a default marker or one dot and label per discrete step, and a
 * thumb bitmap. Touches pass through manageVerticalSlide, which yields a position in 0..1, or 2.0
 * on release. The touch listener then snaps to a step, keeps the raw position, or picks how the
 * thumb behaves after release. positionThumb drives a Rebound spring whose update callback writes
 * value and thumbY, and onDraw reads both. initVerticalSlider must run before the thumb can move,
 * because view stays null until then.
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

import java.util.ArrayList;

public class VerticalSliderView extends View
{
    /**
     * Set to this only by initVerticalSlider; while null, positionThumb returns early.
     */
    View view;
    String displayName;
    String channelName;
    float defValue;
    boolean returns;
    /**
     * Number of snap steps; 0 means the slider is continuous.
     */
    int discrete;
    boolean hasSpring;
    boolean randomizable;
    public View holder;
    /**
     * mPaint strokes the track and switches alpha between on and off while touched, mPaint2 fills
     * the default marker and step dots, mPaintT draws labels, mPaintThumb draws the thumb bitmap.
     */
    Paint mPaint;
    Paint mPaint2;
    Paint mPaintT;
    Paint mPaintThumb;
    /**
     * Written by the spring update callback, so it follows the animation rather than the finger
     * directly.
     */
    float value;
    Spring spring;
    SpringSystem springSystem;
    /**
     * Pixel offset of the thumb bitmap's top edge, recomputed from value.
     */
    float thumbY;
    ArrayList<String> discreteNames;
    Bitmap currentThumbBitmap;
    public VerticalSliderView(Context context)
    {
        super(context);
        initPaint();
    }

    public VerticalSliderView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initPaint();
    }

    public VerticalSliderView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public VerticalSliderView(Context context, AttributeSet attrs, int defStyleAttr,
                              int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaint();
    }

    /**
     * Every constructor calls this, so the paints and the spring exist before any init or touch
     * call.
     */
    void initPaint()
    {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setColor(getResources().getColor(R.color.slider_accent));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAlpha(C.ALPHA_LINE_OFF);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(24f);

        mPaint2 = new Paint();
        mPaint2.setAntiAlias(true);
        mPaint2.setDither(true);
        mPaint2.setColor(getResources().getColor(R.color.slider_default));
        mPaint2.setStyle(Paint.Style.FILL);
        mPaint2.setAlpha(C.ALPHA_LINE_DEFAULT);
        mPaint2.setStrokeJoin(Paint.Join.ROUND);
        mPaint2.setStrokeCap(Paint.Cap.ROUND);
        mPaint2.setStrokeWidth(0f);

        mPaintT = new Paint();
        mPaintT.setAntiAlias(true);
        mPaintT.setColor(Conveniences.currentTextColor);
        mPaintT.setStyle(Paint.Style.FILL);
        mPaintT.setStrokeWidth(0f);
        mPaintT.setTextSize(20);
        mPaintT.setTypeface(G.typeFace);
        if(Conveniences.drawTextShadow)
            mPaintT.setShadowLayer(C.TEXT_SHADOW_SIZE, 0, 0, Conveniences.currentTextColor);
        mPaintT.setTextAlign(Paint.Align.CENTER);

        mPaintThumb = new Paint();
        mPaintThumb.setAntiAlias(true);
        mPaintThumb.setAlpha(255);


        // Create a system to run the physics loop for a group of springs.
        springSystem = SpringSystem.create();
        spring = springSystem.createSpring();
        spring.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(C.ANIMATION_TENSION_SLIDERS, C.ANIMATION_FRICTION_SLIDERS));
        // Overshoot is left on so the thumb bounces past its target; getValue clamps what callers
        // see.
        spring.setOvershootClampingEnabled(false);

        // Add a listener to observe the motion of the spring.
        spring.addListener(new SimpleSpringListener()
        {
            @Override
            public void onSpringUpdate(Spring spring)
            {
                try // view is null until initVerticalSlider is called
                {
                    //update the position of the thumb slider ...
                    value = (float) spring.getCurrentValue();
                    // Maps value onto the travel left after the thumb's size, so value 0.75 puts
                    // the thumb's top a quarter of that travel below the view's top.
                    thumbY = (1 - value) * (view.getMeasuredHeight() - C.SLIDER_THUMB_SIZE);
                    postInvalidate();
                } catch (Exception e)
                {
                }
            }
        });
        // At construction defValue still holds its field initial value; initVerticalSlider and
        // initValue set the real start later.
        spring.setCurrentValue(defValue);


    }

    /**
     * Must be called once after construction; it stores the configuration, builds the step labels
     * and installs the touch listener.
     */
    public void initVerticalSlider(String displayName, String channelName, float def_defValue, boolean def_returns,
                                   int _discrete, ArrayList<String> discreteNames, boolean def_spring, boolean randomizable, View holder)
    {
        view = this;
        //initialize parameters according to the configuration ...
        this.displayName = displayName;
        this.channelName = channelName;
        defValue = def_defValue;
        returns = def_returns;
        discrete = _discrete;
        hasSpring = def_spring;
        this.holder = holder;
        this.randomizable = randomizable;

        // Builds exactly discrete labels, using supplied names first and the step index for the
        // rest, so discrete 3 with names [a] gives [a, 1, 2] and any extra names are dropped.
        this.discreteNames = new ArrayList<String>();
        for (int w = 0; w < discrete; w++)
        {
            if (w < discreteNames.size())
                this.discreteNames.add(w, discreteNames.get(w));
            else
            {
                this.discreteNames.add(w, Integer.toString(w));
            }
        }
        value = defValue;
        // Runs after hasSpring is stored so the matching thumb bitmap is chosen.
        prepareCanvas();

        view.setOnTouchListener(new OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent)
            {
                if (G.currentTutorialStep == C.TUTORIAL_SLIDERS)
                    Conveniences.mainActivity.nextTutorialStep();
                // manageVerticalSlide gives 0..1 while a finger is down and 2.0 on release, so 1.0
                // separates the two.
                final float clickable = 1.0f;
                float touchY = manageVerticalSlide(motionEvent);

                if (discrete > 0 && touchY <= clickable) //touchY is between 0.0 and 1.0 while touched, snap to the discrete step
                {
                    // Snap to the centre of the step under the finger. With discrete 4 and touchY
                    // 0.62, (int)2.48 = 2, and 2/4 + 1/8 gives 0.625. A touchY of exactly 1.0 is the
                    // top step, 3/4 + 1/8.
                    value = Math.min((int) (discrete * touchY), discrete - 1) / ((float) discrete) + 1.0f / (2.0f * (float) discrete);
                    positionThumb(value, false);
                } else if (touchY <= clickable)//no discrete settings for this slider ...
                {

                    value = touchY;
                    // Restores the normal spring config, which an earlier release may have
                    // changed; manageVerticalSlide has already aimed the spring at the finger.
                    spring.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(C.ANIMATION_TENSION_SLIDERS, C.ANIMATION_FRICTION_SLIDERS));
                }
                //released: returns to default position
                //(manageVerticalSlide returns 2.0f when the finger is lifted)
                else if (returns == true)
                {
                    // A returning slider animates back to its default on every release.
                    value = defValue;
                    positionThumb(value, true);
                    spring.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(C.ANIMATION_TENSION_SLIDERS, C.ANIMATION_FRICTION_SLIDERS));
                }
                else if (hasSpring && Conveniences.allowSpringControllers)
                {
                    // Only the config changes, so the thumb settles on its last target with the
                    // springier motion.
                    spring.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(C.ANIMATION_TENSION_SPRING_SLIDERS, C.ANIMATION_FRICTION_SPRING_SLIDERS));

                }
                else //let the thumb slide on with friction
                {
                    // Slow tension with the user-set friction lets the thumb glide on toward its
                    // last target.
                    spring.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(C.ANIMATION_TENSION_SLOW_SLIDERS, Conveniences.friction));
                }
                return true;
            }

        });
        // Places the thumb at its start value without animation.
        positionThumb(value, false);

    }

    /**
     * Re-reads the global typeface, text color and shadow setting so later theme changes show up;
     * the shadow is cleared when shadows are off.
     */
    public void prepareCanvas()
    {
        mPaintT.setTypeface(G.typeFace);
        mPaintT.setColor(Conveniences.currentTextColor);
        if(Conveniences.drawTextShadow)
            mPaintT.setShadowLayer(C.TEXT_SHADOW_SIZE, 0,0, Conveniences.currentTextColor);
        else mPaintT.setShadowLayer(0,0,0, 0);

        if (hasSpring)
            currentThumbBitmap = G.verticalSliderThumbSpring;
        else currentThumbBitmap = G.verticalSliderThumbOff;
        //also called when the spring setting changes
    }

    /**
     * Returns the touch height as 0..1 while pressed, or 2.0 for release, cancel and unknown
     * actions, and updates the thumb highlight to match.
     */
    float manageVerticalSlide(MotionEvent m)
    {
        boolean touch; //touch or not?
        // Masking drops the pointer index bits so ACTION_POINTER_DOWN and ACTION_POINTER_UP match
        // their cases.
        int action = m.getAction() & MotionEvent.ACTION_MASK;
        float y = m.getY();

        float touchY = 2.0f;
        switch (action)
        {
            // Both down cases fall through into ACTION_MOVE after the optional particle burst, so
            // a press also sets the position.
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                if (Conveniences.particleSystem == true)
                {
                    //determine the absolute coordinates of the touch (finger):
                    int[] posn = new int[2];
                    view.getLocationOnScreen(posn);

                    // Particles need screen coordinates, so the view's screen origin is added to
                    // the first pointer's local position.
                    ParticleSystem ps = new ParticleSystem(Conveniences.mainActivity, C.PARTICLE_MAX_PARTICLES, R.drawable.particle, C.PARTICLE_TTL);

                    ps.setSpeedRange(C.PARTICLE_SPEED_MIN, C.PARTICLE_SPEED_MAX).setFadeOut(C.PARTICLE_FADEOUT).setScaleRange(C.PARTICLE_RANGE_MIN, C.PARTICLE_RANGE_MAX)
                            .emit((int) (posn[0] + m.getX(0)), (int) (posn[1] + m.getY(0)), C.PARTICLE_EMIT_PARTPERSEC, C.PARTICLE_EMIT_EMITTINGTIME);

                }
            case MotionEvent.ACTION_MOVE:
                touch = true;
                try
                {
                    // Inverts y because screen y grows downward, so y 100 in a 400-pixel view
                    // gives 0.75; clamping keeps drags outside the view within 0..1.
                    touchY = 1 - y / view.getHeight();
                    if (touchY < 0f)
                        touchY = 0f;
                    if (touchY > 1f)
                        touchY = 1f;

                } catch (Exception e)
                {
                }
                break;

            case MotionEvent.ACTION_UP:
                touch = false;
                break;
            // A lifted secondary pointer is treated like a full release.
            case MotionEvent.ACTION_POINTER_UP:

            case MotionEvent.ACTION_CANCEL:
            default:
                touch = false;
        }
        if (touch)
        {
            // While pressed, the thumb shows its active bitmap and the track brightens as the
            // spring chases the finger.
            currentThumbBitmap = G.verticalSliderThumbOn;
            mPaint.setAlpha(C.ALPHA_LINE_ON);
            positionThumb(touchY, true);
        } else
        {
            //draw the correct controller (spring or off)
            if (hasSpring)
                currentThumbBitmap = G.verticalSliderThumbSpring;
            else currentThumbBitmap = G.verticalSliderThumbOff;
            mPaint.setAlpha(C.ALPHA_LINE_OFF);
            // Release only changes paint and bitmap, so a redraw is requested here.
            invalidate();
        }
        return touchY; //2.0f when not touched
    }


    /**
     * Picks a value in [0, 1) and glides to it when springs are allowed, otherwise jumps there.
     */
    public void fakeRandTouch()
    {    //do nothing if the controller is not randomizable
        if (randomizable)
        {
            //set a random value, animated by the spring if allowed
            value = G.rnd.nextFloat();
            if (Conveniences.allowSprings)
            {
                spring.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(C.ANIMATION_TENSION_SLOW_SLIDERS, Conveniences.friction));
                spring.setEndValue(value);
            } else
                positionThumb(value, false);
        }
    }

    /**
     * Animates only if the caller asks and springs are globally allowed; otherwise the spring's
     * current value is set directly, and its update listener writes value and thumbY.
     */
    public void positionThumb(float value, boolean animate)
    {
        if (view == null)
            return;//view is null until initVerticalSlider is called

        if (animate && Conveniences.allowSprings)
        {
            //spring hook
            spring.setEndValue(value);
        }
        else //drawthumb
        {
            spring.setCurrentValue(value);
        }
        postInvalidate();
    }

    /**
     * Recomputes thumbY from value using the measured height, which is only known once layout has
     * run.
     */
    void drawThumb()
    {
        thumbY = (1 - value) * (view.getMeasuredHeight() - C.SLIDER_THUMB_SIZE); //we know the height
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
        drawThumb();
    }


    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        try
        {
            // Track y is the thumb's centre, 48 pixels below its top; the line runs from 48 above
            // the bottom edge up to it.
            float y = (1 - value) * (h - C.SLIDER_THUMB_SIZE) + 48;
            canvas.drawLine(w / 2, h - 48, w / 2, y, mPaint); // 48 is half the thumb size
            if (discrete == 0)
            {
                // A continuous slider marks its default with one larger dot.
                float defy = (1 - defValue) * (h - C.SLIDER_THUMB_SIZE) + 48;
                canvas.drawCircle(w / 2, defy, 32, mPaint2);
            } else
                for (int ww = 0; ww < discrete; ww++)
                {
                    // Same step-centre formula the touch listener snaps to, so the dots sit where
                    // the thumb lands.
                    float y3 = (float) ww / (float) discrete + 1.0f / (2.0f * (float) discrete);
                    canvas.drawCircle(w / 2, (1 - y3) * (h - C.SLIDER_THUMB_SIZE) + 48, 16, mPaint2);

                }
            // The slider's name sits near the bottom edge, under the track.
            canvas.drawText(displayName, w / 2, h - 10, mPaintT);
            canvas.drawBitmap(currentThumbBitmap, w / 2 - 48, thumbY, mPaintThumb);
            if (discrete > 0)
                for (int ww = 0; ww < discrete; ww++)
                {
                    float y2 = (float) ww / (float) discrete + 1.0f / (2.0f * (float) discrete);
                    // Each label sits 48 pixels below its step dot, reading discreteNames up to
                    // index discrete minus 1.
                    canvas.drawText(discreteNames.get(ww), w / 2, (1 - y2) * (h - C.SLIDER_THUMB_SIZE) + 96, mPaintT);
                }
        } catch (Exception e)
        {
        }
    }

    public View getView()
    {
        return view;
    }

    public String getDisplayName()
    {
        return displayName;
    }

    public String getChannelName()
    {
        return channelName;
    }

    public float getDefValue()
    {
        return defValue;
    }

    public boolean isReturns()
    {
        return returns;
    }

    /**
     * The stored value can leave 0..1 through spring overshoot, so callers
     * always get it clamped.
     */
    public float getValue()
    {
        if (value < 0f)
            return 0f;
        else if (value > 1f)
            return 1.0f;
        else
            return value;
    }

    /**
     * Only stores the number; the spring and thumb are not moved and no redraw is asked, so the
     * next spring update overwrites it.
     */
    public void setValue(float value)
    {
        this.value = value;
    }

    public void setDisplayName(String displayName)
    {
        this.displayName = displayName;
        invalidate();
    }

    public void setChannelName(String channelName)
    {
        this.channelName = channelName;
    }

    public void setDefValue(float defValue)
    {
        this.defValue = defValue;
    }

    public void setReturns(boolean returns)
    {
        this.returns = returns;
        // Moves the thumb to the default at once, without animation.
        positionThumb(defValue, false);
    }

    public int getDiscrete()
    {
        return discrete;
    }

    public void setDiscrete(int discrete)
    {
        // discreteNames is padded to discrete only when it is set, so onDraw expects a label list
        // at least this long.
        this.discrete = discrete;
    }

    public void setHolder(LinearLayout holder)
    {
        this.holder = holder;
    }

    public boolean isHasSpring()
    {
        return hasSpring;
    }

    public void setHasSpring(boolean hasSpring)
    {
        this.hasSpring = hasSpring;
        // prepareCanvas swaps the thumb bitmap to match the new spring setting.
        prepareCanvas();
    }

    public boolean isRandomizable()
    {
        return randomizable;
    }

    public void setRandomizable(boolean randomizable)
    {
        this.randomizable = randomizable;
    }

    public void setDiscreteNames(ArrayList<String> discreteNames)
    {
        // Pads or trims the labels to the current discrete count, as initVerticalSlider does.
        this.discreteNames = new ArrayList<String>();

        for (int w = 0; w < discrete; w++)
        {
            if (w < discreteNames.size())
                this.discreteNames.add(w, discreteNames.get(w));
            else
            {
                this.discreteNames.add(w, Integer.toString(w));
            }
        }

    }

    /**
     * Sets the value, the spring and thumbY together, so the first frame already shows the thumb
     * in place without animation.
     */
    public void initValue(float value)
    {
        this.value = value;
        spring.setCurrentValue(value);
        positionThumb(value, false);
        drawThumb();
    }


}
