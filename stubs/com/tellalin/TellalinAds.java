// Stand-in for the Tellalin ads SDK, which is not served here: only what this project calls.
// It serves no real ads: a cached screen is shown at once, as a video watched to the end.
package com.tellalin;

import android.content.Context;

import com.tellalin.sdk.models.TellalinAdViewConfig;

import java.util.HashSet;
import java.util.Set;

public class TellalinAds {
    /** What the SDK reports back to the app. */
    public interface TellalinAdDelegate {
        void adCachingResult(String screenID, boolean cached, double posterWidthByHeight, String error);

        void adDisplayedResult(String screenID, boolean successfullyDisplayed, String error);

        void adClicked(String screenID);

        void adClosed(String screenID, boolean completed);

        void adGratified(String screenID, double revenue);
    }

    public static class Debugging {
        private static boolean enabled;

        public static void shouldDebug(Context context, boolean shouldDebug) {
            enabled = shouldDebug;
        }
    }

    /** The revenue that each ad watched to the end earns in this stand-in. */
    private static final double REVENUE = 2.75;
    private static final double POSTER_WIDTH_BY_HEIGHT = 16.0 / 9.0;

    private static String appId;
    private static boolean gdprApplicable;
    private static TellalinAdViewConfig adPlayerViewConfig = new TellalinAdViewConfig();
    private static final Set<String> cachedScreens = new HashSet<>();

    public static String getSDKVersion() {
        return "9.2.1.4";
    }

    public static void initialize(Context context, String appId) {
        TellalinAds.appId = appId;
    }

    public static boolean isInitialized() {
        return appId != null;
    }

    public static void setGDPRApplicable(Context context, boolean applicable) {
        gdprApplicable = applicable;
    }

    public static void setAdPlayerViewConfig(TellalinAdViewConfig config) {
        adPlayerViewConfig = config;
    }

    public static void cacheAd(String screenId, TellalinAdDelegate delegate) {
        if (!isInitialized()) {
            delegate.adCachingResult(screenId, false, 0, "SDK not initialized");
            return;
        }
        cachedScreens.add(screenId);
        delegate.adCachingResult(screenId, true, POSTER_WIDTH_BY_HEIGHT, null);
    }

    /** Shows a cached screen once; a null viewConfig keeps the one set by setAdPlayerViewConfig. */
    public static void showAd(String screenId, TellalinAdDelegate delegate, TellalinAdViewConfig viewConfig) {
        if (!cachedScreens.remove(screenId)) {
            delegate.adDisplayedResult(screenId, false, "No ad cached for screen " + screenId);
            return;
        }
        delegate.adDisplayedResult(screenId, true, null);
        delegate.adGratified(screenId, REVENUE);
        delegate.adClosed(screenId, true);
    }
}
