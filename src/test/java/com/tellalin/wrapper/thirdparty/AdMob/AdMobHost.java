/*
 * Records every event that either adapter reports through AdMob's initialization, load, per-ad and
 * older-API listener interfaces, one string per callback, so a test can compare the whole sequence
 * with a single list. One instance serves as both the load callback and the per-ad callback,
 * because onSuccess returns itself, so load and show events land in the same list in call order.
 * Callbacks from the two APIs that share a name, such as onAdOpened and onAdClosed, record the
 * same string, so a test tells them apart only by which adapter it drove.
 */
package com.tellalin.wrapper.thirdparty.AdMob;

import com.google.android.gms.ads.reward.mediation.MediationRewardedVideoAdAdapter;
import com.google.android.gms.ads.reward.mediation.MediationRewardedVideoAdListener;

import java.util.ArrayList;
import java.util.List;

import mediation.InitializationCompleteCallback;
import mediation.MediationAdLoadCallback;
import mediation.MediationRewardedAd;
import mediation.MediationRewardedAdCallback;
import rewarded.RewardItem;

/**
 * Plays AdMob's part towards both adapters: it receives their events and keeps each as one line,
 * in the order they came.
 */
public class AdMobHost implements InitializationCompleteCallback,
        MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback>,
        MediationRewardedAdCallback, MediationRewardedVideoAdListener {

    /**
     * Public and mutable so tests can read it and clear it between phases; nothing else removes
     * entries, so it holds every event since creation or the last clear.
     */
    public final List<String> events = new ArrayList<>();
    /**
     * When true, each event is also echoed to standard output, as the example run does; the tests
     * pass false.
     */
    private final boolean print;

    public AdMobHost(boolean print) {
        this.print = print;
    }

    private void event(String line) {
        events.add(line);
        if (print) System.out.println(line);
    }

    // Current API: initialization and load
    public void onInitializationSucceeded() { event("onInitializationSucceeded"); }
    public void onInitializationFailed(String error) { event("onInitializationFailed(" + error + ")"); }
    public void onFailure(String error) { event("onFailure(" + error + ")"); }

    /**
     * Returning this makes the same host receive the loaded ad's events, so load and show events
     * share one ordered list.
     */
    public MediationRewardedAdCallback onSuccess(MediationRewardedAd ad) {
        event("onSuccess");
        return this;
    }

    // Current API: the ad's events
    public void onAdOpened() { event("onAdOpened"); }
    public void onVideoStart() { event("onVideoStart"); }
    public void reportAdImpression() { event("reportAdImpression"); }
    public void reportAdClicked() { event("reportAdClicked"); }
    public void onVideoComplete() { event("onVideoComplete"); }
    public void onAdClosed() { event("onAdClosed"); }
    /**
     * The amount is recorded as the int the reward item gives, which lets tests check how a
     * revenue became a reward amount.
     */
    public void onUserEarnedReward(RewardItem reward) {
        event("onUserEarnedReward(" + reward.getType() + ", " + reward.getAmount() + ")");
    }

    // Older API
    public void onInitializationFailed(MediationRewardedVideoAdAdapter adapter, int errorCode) {
        // Only the error code is kept, so this failure reads like onInitializationFailed(1), while
        // the current API's variant carries a text.
        event("onInitializationFailed(" + errorCode + ")");
    }
    public void onAdLoaded(MediationRewardedVideoAdAdapter adapter) { event("onAdLoaded"); }
    public void onAdFailedToLoad(MediationRewardedVideoAdAdapter adapter, int errorCode) {
        event("onAdFailedToLoad(" + errorCode + ")");
    }
    public void onAdOpened(MediationRewardedVideoAdAdapter adapter) { event("onAdOpened"); }
    public void onVideoStarted(MediationRewardedVideoAdAdapter adapter) { event("onVideoStarted"); }
    public void onAdClicked(MediationRewardedVideoAdAdapter adapter) { event("onAdClicked"); }
    public void onAdClosed(MediationRewardedVideoAdAdapter adapter) { event("onAdClosed"); }
    public void onRewarded(MediationRewardedVideoAdAdapter adapter,
                           com.google.android.gms.ads.reward.RewardItem reward) {
        event("onRewarded(" + reward.getType() + ", " + reward.getAmount() + ")");
    }
}
