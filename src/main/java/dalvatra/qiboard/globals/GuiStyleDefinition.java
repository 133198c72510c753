/*
 * Describes one GUI layout as counts and float weights for sliders, control pads and single-note
 * buttons, plus on/off flags for the multitouch pad and the mini arpeggiator pad and a weight for
 * the chords view. The constructor sets every field, and the accessors read or replace them one at
 * a time. The fields are package-private, so classes in this package can also read them directly.
 * UserPreset.initDefaults uses numOfSliders and numOfCtrlPads to decide how many controller
 * defaults to copy into its arrays.
 */
package dalvatra.qiboard.globals;

public class GuiStyleDefinition {
    /**
     * Must not exceed C.MAX_SLIDERS, and numOfCtrlPads must not exceed C.MAX_CTRL_PADS, because
     * UserPreset loops up to these counts over arrays sized by those constants.
     */
    int numOfSliders;
    float slidersWeight;
    int numOfCtrlPads;
    float ctrlPadsWeight;
    int numOfSingleNoteButtons;
    float singleButtonWeight;
    boolean multiTouchPad;
    float multiTouchPadWeight;
    boolean miniArpPad;
    float chordsViewWeight;

    /**
     * Arguments follow the field order, each count or flag followed by its weight, except that
     * miniArpPad has no weight and the chords view has only a weight.
     */
    public GuiStyleDefinition(int numOfSliders,
                              float slidersWeight,
                              int numOfCtrlPads,
                              float ctrlPadsWeight,
                              int numOfSingleNoteButtons,
                              float singleButtonWeight,
                              boolean multiTouchPad,
                              float multiTouchPadWeight,
                              boolean miniArpPad,
                              float chordsViewWeight) {
        this.numOfSliders = numOfSliders;
        this.slidersWeight = slidersWeight;
        this.numOfCtrlPads = numOfCtrlPads;
        this.ctrlPadsWeight = ctrlPadsWeight;
        this.numOfSingleNoteButtons = numOfSingleNoteButtons;
        this.singleButtonWeight = singleButtonWeight;
        this.multiTouchPad = multiTouchPad;
        this.multiTouchPadWeight = multiTouchPadWeight;
        this.miniArpPad = miniArpPad;
        this.chordsViewWeight = chordsViewWeight;
        }

    public int getNumOfSliders() {
        return numOfSliders;
    }

    public void setNumOfSliders(int numOfSliders) {
        this.numOfSliders = numOfSliders;
    }

    public float getSlidersWeight() {
        return slidersWeight;
    }

    public void setSlidersWeight(float slidersWeight) {
        this.slidersWeight = slidersWeight;
    }

    public int getNumOfCtrlPads() {
        return numOfCtrlPads;
    }

    public void setNumOfCtrlPads(int numOfCtrlPads) {
        this.numOfCtrlPads = numOfCtrlPads;
    }

    public float getCtrlPadsWeight() {
        return ctrlPadsWeight;
    }

    public void setCtrlPadsWeight(float ctrlPadsWeight) {
        this.ctrlPadsWeight = ctrlPadsWeight;
    }

    public int getNumOfSingleNoteButtons() {
        return numOfSingleNoteButtons;
    }

    public void setNumOfSingleNoteButtons(int numOfSingleNoteButtons) {
        this.numOfSingleNoteButtons = numOfSingleNoteButtons;
    }

    public float getSingleButtonWeight() {
        return singleButtonWeight;
    }

    public void setSingleButtonWeight(float singleButtonWeight) {
        this.singleButtonWeight = singleButtonWeight;
    }

    public boolean isMultiTouchPad() {
        return multiTouchPad;
    }

    public void setMultiTouchPad(boolean multiTouchPad) {
        this.multiTouchPad = multiTouchPad;
    }

    public float getMultiTouchPadWeight() {
        return multiTouchPadWeight;
    }

    public void setMultiTouchPadWeight(float multiTouchPadWeight) {
        this.multiTouchPadWeight = multiTouchPadWeight;
    }

    public boolean isMiniArpPad() {
        return miniArpPad;
    }

    public void setMiniArpPad(boolean miniArpPad) {
        this.miniArpPad = miniArpPad;
    }

    public float getChordsViewWeight() {
        return chordsViewWeight;
    }

    public void setChordsViewWeight(float chordsViewWeight) {
        this.chordsViewWeight = chordsViewWeight;
    }

    /**
     * Derived from the weight alone: any non-zero value, negative included, counts as showing the
     * chords view, so a weight of 0 is the only way to turn it off.
     */
    public boolean isChordsView() {
        return (chordsViewWeight != 0f);
    }
}
