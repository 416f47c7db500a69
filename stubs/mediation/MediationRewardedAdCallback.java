// Stand-in for AdMob's SDK (Google Mobile Ads), not served here: only what this project names.
package mediation;

import rewarded.RewardItem;

/** Implemented by AdMob. */
public interface MediationRewardedAdCallback {
    void onAdOpened();

    void onVideoStart();

    void reportAdImpression();

    void reportAdClicked();

    void onVideoComplete();

    void onAdClosed();

    void onUserEarnedReward(RewardItem rewardItem);
}
