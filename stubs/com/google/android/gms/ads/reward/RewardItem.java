// Stand-in for AdMob's SDK (Google Mobile Ads), not served here: only what this project names.
package com.google.android.gms.ads.reward;

public interface RewardItem {
    String getType();

    int getAmount();
}
