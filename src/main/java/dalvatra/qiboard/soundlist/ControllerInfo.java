/*
 * Holds one controller's settings as SoundInfo parses them from a sound's embedded JSON. The field
 * initializers are overwritten by the only constructor, which assigns each field.
 */
package dalvatra.qiboard.soundlist;

import java.util.ArrayList;

public class ControllerInfo {

    public String ctrlName = "slider_1";
    public String chnName = "modulation";
    public String displayName = "MODULATION";
    public float defValue = 0f;
    public boolean returns = false;
    /**
     * Number of discrete steps; 0 means continuous, and only values above 0 make SoundInfo fill
     * discreteNames.
     */
    public int discrete = 0;
    public boolean spring = false;
    /**
     * One label per step when discrete is above 0, otherwise empty.
     */
    public ArrayList<String> discreteNames = new ArrayList<>();
    public boolean randomizable = true;

    public ControllerInfo(String ctrlName, String chnName, String displayName, float defValue, boolean returns, int discrete, boolean spring, ArrayList<String> discreteNames, boolean randomizable) {
        this.ctrlName = ctrlName;
        this.chnName = chnName;
        this.displayName = displayName;
        this.defValue = defValue;
        this.returns = returns;
        this.discrete = discrete;
        this.spring = spring;
        // Stores the caller's list reference as is.
        this.discreteNames = discreteNames;
        this.randomizable = randomizable;
    }

}
