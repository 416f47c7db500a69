// Stand-in for AdMob's SDK (Google Mobile Ads), not served here: only what this project names.
package mediation;

import android.content.Context;

import java.util.List;

/** What AdMob calls on a mediation adapter that it creates. */
public abstract class Adapter {
    public abstract VersionInfo getVersionInfo();

    public abstract VersionInfo getSDKVersionInfo();

    public abstract void initialize(Context context, InitializationCompleteCallback initializationCompleteCallback,
                                    List<MediationConfiguration> list);

    public abstract void loadRewardedAd(MediationRewardedAdConfiguration adConfiguration,
                                        MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> callback);
}
