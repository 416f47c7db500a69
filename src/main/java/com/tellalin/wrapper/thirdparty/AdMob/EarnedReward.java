/*
 * Exposes a granted reward to the mediation callback: the amount is the revenue truncated to an
 * int, and the type is the adapter's current reward currency.
 */
package com.tellalin.wrapper.thirdparty.AdMob;

import rewarded.RewardItem;

public class EarnedReward implements RewardItem {
    public final RewardRunnable runnable;
    public EarnedReward(RewardRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public int getAmount() {
        return (int) runnable.amount;
    }

    @Override
    public String getType() {
        return runnable.adapter.rewardCurrency;
    }
}
