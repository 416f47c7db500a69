// Stand-in for AdMob's SDK (Google Mobile Ads), not served here: only what this project names.
package mediation;

import android.content.Context;
import android.os.Bundle;

/** What AdMob hands a rewarded ad request: the context and the server parameters. */
public class MediationRewardedAdConfiguration {
    private final Context context;
    private final Bundle serverParameters;

    public MediationRewardedAdConfiguration(Context context, Bundle serverParameters) {
        this.context = context;
        this.serverParameters = serverParameters;
    }

    public Context getContext() {
        return context;
    }

    public Bundle getServerParameters() {
        return serverParameters;
    }
}
