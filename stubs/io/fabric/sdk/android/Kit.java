// Stand-in for the Fabric SDK (not served by any registry): a plain stand-in of the crash and analytics service that only logs.
package io.fabric.sdk.android;

/**
 * A service that Fabric.with starts.
 */
public abstract class Kit {

    /**
     * Class name here; abstract in Fabric.
     */
    public String getIdentifier() {
        return getClass().getName();
    }
}
