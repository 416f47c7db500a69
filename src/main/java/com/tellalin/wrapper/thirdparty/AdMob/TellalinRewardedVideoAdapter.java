/*
 * Bridges the ad SDK to the newer AdMob Adapter / MediationRewardedAd interface. loadRewardedAd
 * stores the load callback and calls getAd, which parses the JSON server parameter, configures the
 * SDK and starts caching. adCachingResult then resolves the load: onSuccess supplies the
 * rewardedAdCallback that later events need, while a failure or an SDK still initializing ends the
 * load with onFailure. After a successful load, showAd displays the ad, and the display, click,
 * close and reward delegate events are posted to the main looper and forwarded to
 * rewardedAdCallback. screenId, rewardCurrency and isDebug are written by getAd and read by these
 * later calls.
 */
package com.tellalin.wrapper.thirdparty.AdMob;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.Keep;

import com.tellalin.TellalinAds;
import com.tellalin.sdk.models.TellalinAdViewConfig;

import java.util.List;

import mediation.Adapter;
import mediation.InitializationCompleteCallback;
import mediation.MediationAdLoadCallback;
import mediation.MediationConfiguration;
import mediation.MediationRewardedAd;
import mediation.MediationRewardedAdCallback;
import mediation.MediationRewardedAdConfiguration;
import mediation.VersionInfo;

import org.json.JSONObject;

/**
 * AdMob custom mediation wrapper for rewarded video ad
 */

@Keep
public class TellalinRewardedVideoAdapter extends Adapter implements MediationRewardedAd,
        TellalinAds.TellalinAdDelegate {

    public final String TAG = TellalinRewardedVideoAdapter.class.getSimpleName();
    /**
     * Holds the callback from the most recent loadRewardedAd; each load overwrites it.
     */
    public MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> videoAdListener;
    /**
     * Only getAd sets this, and loadRewardedAd passes null to it, so on that path this stays null.
     */
    public InitializationCompleteCallback initializationCompleteCallback;
    /**
     * This is the value returned by onSuccess. It is null until a cached ad is accepted, and the
     * show-time events below are dropped while it is null.
     */
    public MediationRewardedAdCallback rewardedAdCallback;
    public String screenId = "Default", rewardCurrency = "";
    public boolean isDebug = true;

    /**
     * Splits the SDK version on dots: "8.1.2" gives 8.1.2 and "8.1" gives 8.1.0. A single part or
     * a non-numeric part throws and falls back to 8.0.0.
     */
    public VersionInfo getSDKVersionInfo() {
        try {
            // sdk version
            String[] versions = TellalinAds.getSDKVersion().split("\\.");
            int major = Integer.parseInt(versions[0]);
            int minor = Integer.parseInt(versions[1]);
            int patch = versions.length > 2 ? Integer.parseInt(versions[2]) : 0;
            return new VersionInfo(major, minor, patch);
        } catch (Throwable t) {
            if (isDebug) Log.e(TAG, "SDKVersionInfo failed", t);
        }
        return new VersionInfo(8, 0, 0);
    }

    public VersionInfo getVersionInfo() {
        try {
            // adapter version
            String[] versions = TellalinAds.getSDKVersion().split("\\.");
            int major = Integer.parseInt(versions[0]);
            int minor = Integer.parseInt(versions[1]);
            int patch = versions.length > 3 ? Integer.parseInt(versions[2]) * 100 + Integer.parseInt(versions[3]) : 0;
            return new VersionInfo(major, minor, patch);
        } catch (Throwable t) {
            if (isDebug) Log.e(TAG, "VersionInfo failed", t);
        }
        // This fallback is returned whenever parsing throws.
        return new VersionInfo(8, 0, 0);
    }

    @Override
    public void initialize(Context context, InitializationCompleteCallback initializationCompleteCallback, List<MediationConfiguration> mediationConfigurations) {
        // This only logs; the given callback is neither stored nor invoked.
        if (isDebug) Log.e(TAG, "Handle Google Bug");
    }

    @Override
    public void loadRewardedAd(MediationRewardedAdConfiguration adConfiguration,
                               MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> videoAdListener) {
        try {
            if (isDebug) Log.i(TAG, "Load video ad from wrapper");
            this.videoAdListener = videoAdListener;
            // Passes a null initialization callback, so the failure branches in getAd report
            // only to the load callback.
            getAd(adConfiguration.getContext(), null, adConfiguration);
        } catch (Throwable t) {
            if (isDebug) Log.e(TAG, "Failed to load ad", t);
            if (this.videoAdListener != null)
                this.videoAdListener.onFailure("Failed to load ad");
        }
    }

    @Override
    public void showAd(Context context) {
        if (isDebug) Log.i(TAG, "Show video from wrapper");
        AdMobWrapper.setGDPR(context);
        // This uses the screen stored by the last getAd and has no try/catch, so SDK exceptions
        // reach the caller.
        TellalinAds.showAd(screenId, this, null);
    }

    private void getAd(Context context, InitializationCompleteCallback initializationCompleteCallback, MediationRewardedAdConfiguration adConfiguration) {
        try {
            // A missing parameter makes the JSON parse throw, which is caught, logged and reported.
            String parameter = adConfiguration.getServerParameters().getString("parameter");
            // The || short-circuits, so checkParameters runs only when the SDK does not already
            // report itself initialized; otherwise the request is rejected as invalid.
            if (AdMobWrapper.isSDKInitialized() || AdMobWrapper.checkParameters(context, parameter)) {
                JSONObject parameterJSON = new JSONObject(parameter);
                // Update screen name
                screenId = parameterJSON.optString("SCREEN", "").trim();
                // Update reward currency
                rewardCurrency = parameterJSON.optString("RWD", "").trim();
                // Over-ride debug mode
                isDebug = parameterJSON.optBoolean("DBG", true);
                // Over-ride skip time
                int skipTime = parameterJSON.optInt("SKIP", 10);
                // get GDPR keys
                AdMobWrapper.isGDPRApplicable = parameterJSON.optBoolean("GDPR", false);
                // The callback is stored so that adCachingResult can answer initialization when
                // the SDK is still initializing.
                this.initializationCompleteCallback = initializationCompleteCallback;
                // Set debugging
                TellalinAds.Debugging.shouldDebug(context, isDebug);
                // Skip timer
                TellalinAdViewConfig playerViewConfig = new TellalinAdViewConfig();
                playerViewConfig.setDefaultSkipTime(skipTime);
                TellalinAds.setAdPlayerViewConfig(playerViewConfig);
                AdMobWrapper.setGDPR(context);
                // The outcome arrives later at adCachingResult.
                TellalinAds.cacheAd(screenId, this);

            } else {
                // Both callbacks are told of the rejection with the same message, but either may
                // be null.
                if (initializationCompleteCallback != null)
                    initializationCompleteCallback.onInitializationFailed("Invalid request");
                if (videoAdListener != null) videoAdListener.onFailure("Invalid request");
            }
        } catch (Throwable t) {
            if (isDebug) Log.e(TAG, "Failed to load Video", t);
            if (initializationCompleteCallback != null)
                initializationCompleteCallback.onInitializationFailed("Failed to load Video");
            if (videoAdListener != null) videoAdListener.onFailure("Failed to load Video");
        }
    }

    @Override
    public void adCachingResult(String screenID, boolean cached, double posterWidthByHeight, String error) {
        try {
            // While the initializing flag is set, this result is treated as the outcome of
            // initialization. The load then always fails with the error, even when initialization
            // succeeded, and the flag is cleared only on success, so later results keep taking
            // this branch until the SDK reports itself initialized.
            if (AdMobWrapper.isSDKInitializing) {
                if (AdMobWrapper.isSDKInitialized()) {
                    AdMobWrapper.isSDKInitializing = false;
                    if (initializationCompleteCallback != null)
                        initializationCompleteCallback.onInitializationSucceeded();
                } else {
                    if (initializationCompleteCallback != null)
                        initializationCompleteCallback.onInitializationFailed(error);
                }
                if (videoAdListener != null) videoAdListener.onFailure(error);
                if (isDebug)
                    Log.d(TAG, "TELLALIN SDK was initializing.Ignoring Ad request");
            } else {
                if (cached) {
                    if (isDebug) Log.i(TAG, "Ad caching completed");
                    // The callback returned by onSuccess is kept because every later display,
                    // click, close and reward event is sent through it.
                    if (videoAdListener != null) rewardedAdCallback = videoAdListener.onSuccess(this);
                } else {
                    if (isDebug) Log.i(TAG, "Ad caching failed " + error);
                    if (videoAdListener != null) videoAdListener.onFailure(error);
                }
            }
        } catch (Throwable t) {
            // Throwables are only logged, so the load callback may never be answered.
            if (isDebug) Log.e(TAG, "Failed to load ad", t);
        }
    }

    @Override
    public void adDisplayedResult(String screenID, boolean successfullyDisplayed,
                                  String error) {
        if (isDebug)
            Log.i(TAG, successfullyDisplayed ? "Ad displayed"
                    : "Ad failed to show " + error);
        if (rewardedAdCallback != null) {
            // Run on ui thread
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // On success the order is opened, video start, then impression. A failed
                    // display is reported only as a close.
                    if (successfullyDisplayed) {
                        rewardedAdCallback.onAdOpened();
                        rewardedAdCallback.onVideoStart();
                        rewardedAdCallback.reportAdImpression();
                    } else
                        rewardedAdCallback.onAdClosed();
                }
            });
        }
    }

    @Override
    public void adClicked(String screenID) {
        if (isDebug) Log.i(TAG, " video clicked");
        if (rewardedAdCallback != null) {
            // Run on ui thread
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    rewardedAdCallback.reportAdClicked();
                }
            });
        }
    }

    @Override
    public void adClosed(final String screenID, final boolean completed) {
        if (isDebug) Log.i(TAG, completed ? "Ad completed" : "Ad skipped");
        if (isDebug) Log.i(TAG, "Ad closed");
        if (rewardedAdCallback != null) {
            // Run on ui thread
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // onVideoComplete is sent before onAdClosed, and only when the ad was watched
                    // to the end.
                    if (completed) rewardedAdCallback.onVideoComplete();
                    rewardedAdCallback.onAdClosed();
                }
            });
        }
    }

    @Override
    public void adGratified(final String screenID, final double revenue) {
        if (isDebug) Log.i(TAG, "Ad gratified");
        // No revenue check is made here: every gratification posts a reward, truncated to an int,
        // so a revenue of 3.8 is reported as an amount of 3.
        if (rewardedAdCallback != null) {
            // Run on ui thread
            new Handler(Looper.getMainLooper()).post(new RewardRunnable(this, revenue));
        }
    }
}
