/*
 * Holds one user preset: the sound index, sustain and accelerometer switches, slider and
 * control-pad positions, five knob values, arpeggiator steps, and the arpeggiator's timing and run
 * state. The constructor only allocates arrays sized by C limits. initDefaults then fills them
 * from the preset's SoundInfo entry in G.soundInfos and that sound's GUI style, and it can be
 * called again to reset. The getters and setters index those arrays with no checks beyond Java's
 * own bounds checks.
 */
package dalvatra.qiboard.globals;

import dalvatra.qiboard.soundlist.SoundInfo;

public class UserPreset {
    int soundInfoNum;
    boolean sustain;
    boolean accelerometer;

    float[] slider_values;
    float[] ctrl_pad_x_values;
    float[] ctrl_pad_y_values;

    /**
     * Five slots by position: 0 octaves, 1 mid octave, 2 portamento, 3 key, 4 scale, matching the
     * named accessors below.
     */
    int[] knob_values;
    /**
     * Boxed and public; after construction every element is null until initDefaults sets them, so
     * unboxing one earlier throws.
     */
    public Boolean[] steps;
    public int arpCurrentMilliseconds = 500;
    public boolean arpRunning = true;

    public UserPreset(int soundinfoNum) {
        this.soundInfoNum = soundinfoNum;
        sustain = false;
        accelerometer = true;

        slider_values = new float[C.MAX_SLIDERS];
        ctrl_pad_x_values = new float[C.MAX_CTRL_PADS];
        ctrl_pad_y_values = new float[C.MAX_CTRL_PADS];
        knob_values = new int[C.MAX_SLIDERS];
        steps = new Boolean[C.ARP_STEPS];
    }

    public void initDefaults() {
        sustain = false;
        accelerometer = true;

        SoundInfo si = G.soundInfos.get(soundInfoNum);

        GuiStyleDefinition gui = G.guiStyleDefinitions[si.gui_style];

        for (int w = 0; w < gui.getNumOfSliders(); w++) {
            slider_values[w] = si.controllers.get(w).defValue;
        }

        // Controllers are laid out sliders first, then an x, y pair per pad: with 3 sliders, pad 1
        // reads indices 5 and 6.
        for (int w = 0; w < gui.getNumOfCtrlPads(); w++) {
            int n = gui.getNumOfSliders() + (w * 2);
            ctrl_pad_x_values[w] = si.controllers.get(n).defValue;
            ctrl_pad_y_values[w] = si.controllers.get(n + 1).defValue;
        }

        // Stores one less than the sound's octave count, e.g. 2 octaves becomes 1, and getOctaves
        // returns this stored value unchanged.
        knob_values[0] = si.octaves - 1;
        knob_values[1] = si.mid_octave;
        knob_values[2] = si.portamento;
        // Key resets to 0 rather than coming from the SoundInfo.
        knob_values[3] = 0;
        knob_values[4] = si.scale;

        if (steps == null) steps = new Boolean[C.ARP_STEPS];

        // Even steps on, odd steps off
        for (int w=0; w<C.ARP_STEPS;w++) {
            steps[w] = ((w / 2 * 2) == w);
        }

        arpCurrentMilliseconds = 500;
        arpRunning = true;
    }

    public void setSliderValue(int num, float val) {
        slider_values[num] = val;
    }
    public float getSliderValue(int num) {
        return  slider_values[num];
    }

    public void setCtrlPadValue(int num, float valx, float valy) {
        ctrl_pad_x_values[num] = valx;
        ctrl_pad_y_values[num] = valy;
    }
    public float getCtrlPadValueX(int num) {
        return  ctrl_pad_x_values[num];
    }
    public float getCtrlPadValueY(int num) {
        return  ctrl_pad_y_values[num];
    }

    public void setOctaves(int n) {
        knob_values[0] = n;
    }
    public int getOctaves() {
        return knob_values[0];
    }
    public void setMidOctave(int n) {
        knob_values[1] = n;
    }
    public int getMidOctave() {
        return knob_values[1];
    }
    public void setPortamento(int n) {
        knob_values[2] = n;
    }
    public int getPortamento() {
        return knob_values[2];
    }
    public void setKey(int n) {
        knob_values[3] = n;
    }
    public int getKey() {
        return knob_values[3];
    }
    public void setScale(int n) {
        knob_values[4] = n;
    }
    public int getScale() {
        return knob_values[4];
    }


    public boolean isSustain() {
        return sustain;
    }

    public void setSustain(boolean sustain) {
        this.sustain = sustain;
    }

    public boolean isAccelerometer() {
        return accelerometer;
    }

    public void setAccelerometer(boolean accelerometer) {
        this.accelerometer = accelerometer;
    }

    public int getSoundInfoNum() {
        return soundInfoNum;
    }

    public void setSoundInfoNum(int soundInfoNum) {
        this.soundInfoNum = soundInfoNum;
    }
}
