// Stand-in for AdMob's SDK (Google Mobile Ads), not served here: only what this project names.
package mediation;

/** Implemented by AdMob: onSuccess returns the callback that receives the ad's events. */
public interface MediationAdLoadCallback<MediationAdT, MediationAdCallbackT> {
    MediationAdCallbackT onSuccess(MediationAdT ad);

    void onFailure(String error);
}
