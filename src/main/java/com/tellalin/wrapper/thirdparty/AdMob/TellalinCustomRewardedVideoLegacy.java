/*
 * Bridges the ad SDK to the older AdMob rewarded-video mediation interface. The mediation layer
 * calls initialize with server parameters: the JSON "parameter" string is parsed for screen,
 * reward currency, debug, skip time and GDPR settings, the SDK is configured, and caching starts.
 * loadAd re-caches and showVideo displays, both using the screen, context and listener that a
 * successful initialize stored, so initialize must come first. The SDK reports back through the
 * delegate methods, and each one posts its listener call to the main looper.
 */
package com.tellalin.wrapper.thirdparty.AdMob;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.Keep;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.mediation.MediationRewardedVideoAdAdapter;
import com.google.android.gms.ads.reward.mediation.MediationRewardedVideoAdListener;
import com.tellalin.TellalinAds;
import com.tellalin.sdk.models.TellalinAdViewConfig;

import mediation.MediationAdRequest;

import org.json.JSONObject;

/**
 * AdMob custom mediation wrapper for rewarded video ad. This class is to support the
 * older version.
 */

@Keep
public class TellalinCustomRewardedVideoLegacy implements TellalinAds.TellalinAdDelegate, MediationRewardedVideoAdAdapter {

    public final String TAG = TellalinCustomRewardedVideoLegacy.class.getSimpleName();
    public MediationRewardedVideoAdListener videoAdListener;
    public Context context;
    /**
     * screenId stays "Default" until initialize replaces it with the SCREEN value, which becomes
     * an empty string if the key is absent.
     */
    public String screenId = "Default", rewardCurrency = "";
    /**
     * isDebug starts true, so logs written before the DBG flag is parsed always print.
     */
    public boolean isInitialized, isDebug = true;

    public void initialize(Context context, MediationAdRequest mediationAdRequest, String userId,
                           MediationRewardedVideoAdListener mediationRewardedVideoAdListener,
                           Bundle serverParameters, Bundle mediationExtras) {
        try {
            if (isDebug) Log.d(TAG, "Initialize wrapper");
            // A null server bundle fails with code 1 before anything is parsed.
            if (serverParameters == null) {
                if (isDebug) Log.i(TAG, "bundle is null");
                if (mediationRewardedVideoAdListener != null)
                    mediationRewardedVideoAdListener.onInitializationFailed(this, 1);
                isInitialized = false;
                return;
            }
            String parameter = serverParameters.getString("parameter");
            // The || short-circuits, so checkParameters runs only when the SDK does not already
            // report itself initialized; if both checks fail, initialization fails with code 1.
            if (AdMobWrapper.isSDKInitialized() || AdMobWrapper.checkParameters(context, parameter)) {
                // A null or malformed parameter string throws here, and the catch below turns that
                // into an initialization failure.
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
                // The listener is kept only on this success path; the failure branches report
                // through the argument directly.
                videoAdListener = mediationRewardedVideoAdListener;
                // Set debugging
                TellalinAds.Debugging.shouldDebug(context, isDebug);
                // Skip timer
                TellalinAdViewConfig playerViewConfig = new TellalinAdViewConfig();
                playerViewConfig.setDefaultSkipTime(skipTime);
                TellalinAds.setAdPlayerViewConfig(playerViewConfig);
                // Set context (activity or application can be context)
                this.context = context;
                // This is set before setGDPR and cacheAd run, and the catch does not reset it, so
                // a throw from either still leaves it true while reporting failure.
                isInitialized = true;
                AdMobWrapper.setGDPR(context);
                // The caching outcome comes back through adCachingResult, which turns it into
                // onAdLoaded or onAdFailedToLoad.
                TellalinAds.cacheAd(screenId, this);
            } else {
                if (mediationRewardedVideoAdListener != null)
                    mediationRewardedVideoAdListener.onInitializationFailed(this, 1);
            }
        } catch (Throwable t) {
            // Any throwable, including JSON parse errors, is reported as an initialization failure
            // with code 1.
            Log.e(TAG, "Failed to load ad", t);
            if (mediationRewardedVideoAdListener != null)
                mediationRewardedVideoAdListener.onInitializationFailed(this, 1);
        }
    }

    public boolean isInitialized() {
        return isInitialized;
    }

    /**
     * The request and bundles are ignored; the screen and context come from initialize. Called
     * before a successful initialize, context is null and screenId is "Default".
     */
    public void loadAd(MediationAdRequest mediationAdRequest, Bundle serverParameters, Bundle mediationExtras) {
        try {
            if (isDebug) Log.i(TAG, "Load ad from wrapper");
            AdMobWrapper.setGDPR(context);
            TellalinAds.cacheAd(screenId, this);
        } catch (Throwable t) {
            Log.e(TAG, "Failed to load ad", t);
            // If initialize never succeeded, the listener is null and the failure is only logged.
            if (videoAdListener != null)
                videoAdListener.onAdFailedToLoad(this, 1);
        }
    }

    /**
     * Unlike loadAd, there is no try/catch here, so exceptions from the SDK reach the caller.
     */
    public void showVideo() {
        if (isDebug) Log.i(TAG, "Show video from wrapper");
        AdMobWrapper.setGDPR(context);
        TellalinAds.showAd(screenId, this, null);
    }

    public void onPause() {
        // No action required
    }

    public void onResume() {
        // No action required
    }

    public void onDestroy() {
        // No action required
    }

    @Override
    public void adCachingResult(String screenID, boolean cached, double posterWidthByHeight, String error) {
        if (isDebug) Log.i(TAG, cached ? "Ad caching completed" : "Ad caching failed "+error);
        if (videoAdListener != null) {
            // Run on ui thread
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // The SDK's error text is only logged; the listener receives failure code 3.
                    if (cached)
                        videoAdListener.onAdLoaded(TellalinCustomRewardedVideoLegacy.this);
                    else
                        videoAdListener.onAdFailedToLoad(TellalinCustomRewardedVideoLegacy.this, 3);
                }
            });
        }
    }

    @Override
    public void adDisplayedResult(String screenID, boolean successfullyDisplayed, String error) {
        if (isDebug) Log.i(TAG, successfullyDisplayed ? "Ad displayed" : "Ad failed to show "+error);
        if (videoAdListener != null) {
            // Run on ui thread
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // A successful display reports opened and then started; a failed display is
                    // reported as a close, with no open before it.
                    if (successfullyDisplayed) {
                        videoAdListener.onAdOpened(TellalinCustomRewardedVideoLegacy.this);
                        videoAdListener.onVideoStarted(TellalinCustomRewardedVideoLegacy.this);
                    } else
                        videoAdListener.onAdClosed(TellalinCustomRewardedVideoLegacy.this);
                }
            });
        }
    }

    @Override
    public void adClicked(String screenID) {
        if (isDebug) Log.i(TAG, "Ad clicked");
        if (videoAdListener != null) {
            // Run on ui thread
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    videoAdListener.onAdClicked(TellalinCustomRewardedVideoLegacy.this);
                }
            });
        }
    }

    @Override
    public void adClosed(final String screenID, final boolean completed) {
        if (isDebug) Log.i(TAG, completed ? "Ad completed" : "Ad skipped");
        if (isDebug) Log.i(TAG, "Ad closed");
        // The completed flag only changes the log message; the listener receives onAdClosed either
        // way.
        if (videoAdListener != null) {
            // Run on ui thread
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    videoAdListener.onAdClosed(TellalinCustomRewardedVideoLegacy.this);
                }
            });
        }
    }

    @Override
    public void adGratified(final String screenID, final double revenue) {
        if (isDebug) Log.i(TAG, "Ad gratified");
        if (videoAdListener != null) {
            // Run on ui thread
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // A reward is reported only for positive revenue, truncated to an int: 2.7
                    // gives an amount of 2, and 0.5 passes the check but gives 0.
                    if (revenue > 0) {
                        videoAdListener.onRewarded(TellalinCustomRewardedVideoLegacy.this, new RewardItem() {
                            @Override
                            public String getType() {
                                // The currency is read when getType is called, so it reflects the
                                // latest value parsed by initialize.
                                return rewardCurrency;
                            }

                            @Override
                            public int getAmount() {
                                return (int) revenue;
                            }
                        });
                    }
                }
            });
        }
    }
}
