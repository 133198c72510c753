/*
 * Draws a touch strip of twelve equal cells (run toggle, the arpeggiator steps, tap tempo, back
 * and random) and turns touches into Csound score events for instrument 120. The step pattern,
 * tempo in milliseconds and running flag live in fields that are copied to and from the current
 * UserPreset. miniArpPadInit must run before touches arrive or anything is sent, since it sets the
 * Csound object, preset and paint. Each score event carries one value and -1 in its other fields.
 * metroTick moves the highlighted step.
 */
package dalvatra.qiboard.controllers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import dalvatra.qiboard.R;
import dalvatra.qiboard.globals.C;
import dalvatra.qiboard.globals.Conveniences;
import dalvatra.qiboard.globals.G;
import dalvatra.qiboard.globals.UserPreset;

import com.csounds.CsoundObj;
import com.plattysoft.leonids.ParticleSystem;

import dalvatra.qiboard.utils.BDelay;

import java.util.Locale;
import java.util.Random;

public class MiniArpPadView extends View {
	View v;
	CsoundObj csoundObj;
	Paint mPaint;

	UserPreset up;
	Context context;
	
	public MiniArpPadView(Context context) {
		super(context);
		firstInit();
		this.context = context;

	}

	public MiniArpPadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		firstInit();
		this.context = context;
	}

	public MiniArpPadView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		firstInit();
		this.context = context;
	}

	public MiniArpPadView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);		
		firstInit();
		this.context = context;
	}

	//TODO Refactor everything related to bpm/ms
	int bpm2ms(int bpm) {
		return 60000/bpm;
	}
	/**
	 * Divides 60000 by the period, so 500 ms gives 120; a zero period throws ArithmeticException,
	 * which is caught, and 120 is returned.
	 */
	int ms2bpm(int ms) {
		int bpm=120; try {bpm=60000/ms;} catch (Exception ee) {}
		return bpm;
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
			super.onLayout(changed, left, top, right, bottom);		
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);

			if (!Conveniences.miniArpPad) return;
			// Rebuilds an all-off pattern when the array or its first entry is unset.
			if (steps==null || steps[0]==null) firstInit();
			
			// Each cell is a twelfth of the width, so 1200 pixels gives 100-pixel cells; bitmaps
			// start (height - 80) / 2 from the top.
			int width=getMeasuredWidth(),mheight=getMeasuredHeight(),height=(mheight-80)/2, element_width=width/12;
			
			canvas.drawBitmap(running ? G.arpPadOn : G.arpPadOff, 0, height, mPaint);
			// Step w is drawn in cell w + 1, and the step equal to currentStep uses the
			// metronome-on bitmaps.
			for (int w=0;w<C.ARP_STEPS;w++)
				if (w==currentStep) canvas.drawBitmap(steps[w] ? G.arpPadMetroOnNoteOn : G.arpPadMetroOnNoteOff,(w+1)*element_width,height,mPaint);
				else canvas.drawBitmap(steps[w] ? G.arpPadMetroOffNoteOn : G.arpPadMetroOffNoteOff,(w+1)*element_width,height,mPaint);
			canvas.drawBitmap(G.arpTapTempo,element_width*9,height,mPaint);
			// Shows the tempo as bpm near the centre of the tap cell, a fifth of the height down.
			canvas.drawText(Integer.toString(ms2bpm(currentMilliseconds)),element_width*9+element_width/2+4,mheight/5,mPaint);
			canvas.drawBitmap(G.arpBack,element_width*10,height,mPaint);
			canvas.drawBitmap(G.arpRandom,element_width*11,height,mPaint);
	}
	
	void zeroSteps() {
		for (int w=0;w<C.ARP_STEPS;w++) steps[w]=false;	
	}
	void oneStep() {
		for (int w=1;w<C.ARP_STEPS;w++) steps[w]=false;	
		steps[0]=true;
	}
	/**
	 * Boxed, so entries copied from a preset can be null.
	 */
	Boolean[] steps;
	void firstInit() {
		// All steps start off, until copyFromPreset brings the preset's pattern.
		steps=new Boolean[C.ARP_STEPS];
		zeroSteps();
		//TODO: configurable default pattern here
	}

	int currentStep=0;
	/**
	 * 500 ms is shown as 120 bpm and sent as 4000 / 500 = 8.
	 */
	int currentMilliseconds=500; //Current Speed
	boolean running=true;
	
	public void miniArpPadInit(CsoundObj c) {
		if (steps==null || steps[0]==null) firstInit();
		up=G.userPresets[G.currentPreset];
		csoundObj=c;
		initPaint();
		// The preset is read even when the pad is disabled, before the early return skips the
		// listener and the Csound sends.
		copyFromPreset();
		if(!Conveniences.miniArpPad) return;
		setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only a first or extra finger going down acts; every other action is consumed
				// with no effect.
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
					case MotionEvent.ACTION_DOWN:
					case MotionEvent.ACTION_POINTER_DOWN:
						if (Conveniences.particleSystem) {
							int[] posn = new int[2];
							v.getLocationOnScreen(posn);

						// Particles appear at the screen position of pointer 0, not of the pointer
						// that went down.
						new ParticleSystem(Conveniences.mainActivity, C.PARTICLE_MAX_PARTICLES, R.drawable.particle, C.PARTICLE_TTL)
						.setSpeedRange(C.PARTICLE_SPEED_MIN, C.PARTICLE_SPEED_MAX)
						.setFadeOut(C.PARTICLE_FADEOUT)
						.setScaleRange(C.PARTICLE_RANGE_MIN, C.PARTICLE_RANGE_MAX)
						.emit((int)(posn[0]+event.getX(0)),(int)(posn[1]+event.getY(0)), C.PARTICLE_EMIT_PARTPERSEC, C.PARTICLE_EMIT_EMITTINGTIME);
					}
				// Splits the width into 12 equal cells matching onDraw: cell 0 on/off, cells 1 to
				// 8 the steps, then tap, back and random, under the finger that went down.
				int btn=(int)(12f*event.getX(event.getActionIndex())/getMeasuredWidth())%12;
				// A negative x gives a negative cell number, which reaches the default branch and
				// leaves the touch unconsumed.
				switch (btn) {
					case 0: clickOnOff(); break;
					case 1: case 2: case 3: case 4: case 5: case 6: case 7: case 8: clickNote(btn-1);break;
					case 9: tapTempo(); break;
					case 10: clickBack(); break;
					case 11: clickRandom();break;
					default: return false;
				}
				}
				return true;
			}
		});
		// Through BDelay with 1200, resends the pattern, tempo and run state, then the pattern
		// once more.
		new BDelay(1200, new Runnable() {
			@Override
			public void run() {
		sendAllNotes();
		// Keeps the 4000 / currentMilliseconds division below from dividing by zero.
		if (currentMilliseconds==0) currentMilliseconds=500;
		sendBpmInHz(4000/currentMilliseconds);
		if (running) sendStart();
		else sendStop();
				new BDelay(1200, new Runnable() {
					@Override
					public void run() {
						sendAllNotes();
					}
				});
			}
		})
		;
		invalidate();
	}
	
	void copyFromPreset() {
		// The pattern is taken only when the preset has one; tempo and running state are always
		// taken.
		if (up!=null && up.steps!=null) {
			for (int w=0;w<C.ARP_STEPS;w++) steps[w]=up.steps[w];
		}
		currentMilliseconds=up.arpCurrentMilliseconds;
		running=up.arpRunning;
	}
	void copyToPreset() {
		// Creates the preset's array on first save.
		if (up.steps==null) up.steps=new Boolean[C.ARP_STEPS];
		for (int w=0;w<C.ARP_STEPS;w++) up.steps[w]=steps[w];
		up.arpCurrentMilliseconds=currentMilliseconds;
		up.arpRunning=running;
	}
	
	void initPaint() {
		mPaint = new Paint();
		mPaint.setAntiAlias(true);;
		mPaint.setColor(getResources().getColor(R.color.arp_tap_text));
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setAlpha(255);
		mPaint.setStrokeJoin(Paint.Join.ROUND);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		mPaint.setTextAlign(Paint.Align.CENTER);
		mPaint.setTypeface(G.typeFace);
		mPaint.setTextSize(30);
		mPaint.setShadowLayer(4, 0, 0, getResources().getColor(R.color.arp_tap_text));
	}
	
	void clickOnOff() {
		running=!running;
		// Sends 1 or 0 in the run field, the same events as sendStart and sendStop.
		if (running) csoundObj.sendScore("i120 0 -2 1 -1 -1 -1 -1");
		else csoundObj.sendScore("i120 0 -2 0 -1 -1 -1 -1");
		copyToPreset();
		invalidate();
	}
	long tapStart;
	long latestTap;
	int tapNumber;
	void tapTempo() {
		long current=SystemClock.uptimeMillis();
		// A gap over 1500 ms starts a new tap series.
		if (current-latestTap>1500) { latestTap=current; tapStart=current; tapNumber=0; }
		else {
			latestTap=current;
			tapNumber++;
			if (tapNumber>=2) {
				// From the third tap the period is the average interval: taps at 0, 400 and 800
				// give 800 / 2 = 400 ms, sent as 10 and shown as 150 bpm.
				currentMilliseconds=(int)((current-tapStart)/tapNumber);
				sendBpmInHz(4000 / currentMilliseconds);
				up.arpCurrentMilliseconds=currentMilliseconds;
			}
		}
		invalidate();
	}

	/**
	 * Toggles one step and sends only that step's event before saving to the preset.
	 */
	void clickNote(int step) {
		steps[step]=!steps[step];
		sendNoteOnOff(step);
		copyToPreset();
		invalidate();
	}
	
	void clickBack() {
		sendRestart();
		invalidate();
	}
	
	void randomSteps() {
		Random rnd=new Random();
		// Each later step is on with a one in four chance; step 0 is on when nextInt(100) is 11 to
		// 99.
		for (int w=1;w<C.ARP_STEPS;w++) steps[w]=(rnd.nextInt(4)==0 ? true : false);
		steps[0]= rnd.nextInt(100)>10;
		int tot=0;
		for (int w=0;w<C.ARP_STEPS;w++) tot+=steps[w] ? 1 : 0;
		// Draws again until three to five steps are on.
		if (tot<=2 || tot>=6) randomSteps(); //Recursion !
		copyToPreset();
	}
	
	void clickRandom() {
		randomSteps();
		sendAllNotes();
	}
	
	void sendStart() {
		csoundObj.sendScore("i120 0 -2 1 -1 -1 -1 -1");
	}
	void sendStop() {
		csoundObj.sendScore("i120 0 -2 0 -1 -1 -1 -1");
	}
	void sendRestart() {
		csoundObj.sendScore("i120 0 -2 -1 1 -1 -1 -1");
	}
	/**
	 * Sends the step index and 1 or 0 in the last two fields.
	 */
	void sendNoteOnOff(int step) {
		int onOff=steps[step] ? 1 : 0;
		csoundObj.sendScore(String.format(Locale.ENGLISH, "i120 0 -2 -1 -1 -1 %d %d",step,onOff));
	}
	void sendAllNotes() {
		for (int w=0;w<C.ARP_STEPS;w++) {
			final int ww = w;
					// Staggers the events at 50, 100, 150 and so on, one per step, redrawing after
					// each.
					new BDelay( (w + 1) * 50, new Runnable() {
						@Override
						public void run() {
							sendNoteOnOff(ww);
							invalidate();
						}
					});
		}
	}
	void sendBpmInHz(int bpmInHz) {
		csoundObj.sendScore(String.format(Locale.ENGLISH, "i120 0 -2 -1 -1 %d -1 -1",bpmInHz));
	}
	
	
	public void metroTick(int stepN) {
		// Redraws only when the step actually changes.
		if (stepN==currentStep) return;
		currentStep=stepN;
		invalidate();
	}
	
}
