// Stand-in for AdMob's SDK (Google Mobile Ads), not served here: only what this project names.
package com.google.android.gms.ads.reward.mediation;

import android.content.Context;
import android.os.Bundle;

import mediation.MediationAdRequest;

/** The older API: what AdMob calls on a rewarded video adapter that it creates. */
public interface MediationRewardedVideoAdAdapter {
    void initialize(Context context, MediationAdRequest mediationAdRequest, String userId,
                    MediationRewardedVideoAdListener listener, Bundle serverParameters, Bundle mediationExtras);

    boolean isInitialized();

    void loadAd(MediationAdRequest mediationAdRequest, Bundle serverParameters, Bundle mediationExtras);

    void showVideo();

    void onPause();

    void onResume();

    void onDestroy();
}
