// Stand-in for the Tellalin ads SDK, which is not served here: only what this project calls.
package com.tellalin.sdk.models;

/** How the ad player shows an ad. */
public class TellalinAdViewConfig {
    public int defaultSkipTime;

    public void setDefaultSkipTime(int defaultSkipTime) {
        this.defaultSkipTime = defaultSkipTime;
    }
}
