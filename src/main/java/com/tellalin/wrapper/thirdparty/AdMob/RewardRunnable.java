/*
 * Carries an adapter and a revenue value onto the main looper, where run reports the reward
 * through the adapter's rewarded callback, wrapped as an EarnedReward.
 */
package com.tellalin.wrapper.thirdparty.AdMob;

public class RewardRunnable implements Runnable {
    public final double amount;
    public final TellalinRewardedVideoAdapter adapter;
    public RewardRunnable(TellalinRewardedVideoAdapter adapter, double amount) {
        this.adapter = adapter;
        this.amount = amount;
    }

    @Override
    public void run() {
        // The adapter's rewardedAdCallback is read when this runs, not when the runnable is
        // posted.
        adapter.rewardedAdCallback.onUserEarnedReward(new EarnedReward(this));
    }
}
