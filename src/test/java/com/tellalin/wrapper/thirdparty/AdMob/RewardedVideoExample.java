/*
 * Drives both adapters once, in the order AdMob would, and prints what they report. The current
 * adapter is initialized, asked to load up to twice, and shown only after a success. The legacy
 * adapter is then initialized and shown only if it reported a load. Each adapter gets its own
 * printing host, and after each call the main looper is drained so that posted callbacks run
 * before the next check.
 */
package com.tellalin.wrapper.thirdparty.AdMob;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import java.util.Collections;

import mediation.MediationRewardedAdConfiguration;
import mediation.VersionInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Does AdMob's part for both adapters, under Robolectric, and prints each event:
 * mvn -B test -Dtest=RewardedVideoExample -Dparameter='{"APP":"…","SCREEN":"…","RWD":"…"}'
 */
@RunWith(RobolectricTestRunner.class)
public class RewardedVideoExample {

    @Test
    public void run() {
        // The JSON server parameter comes from the command line, and without it the run stops at
        // once.
        String parameter = System.getProperty("parameter");
        if (parameter == null)
            throw new IllegalArgumentException("Give the server parameter: -Dparameter='{\"APP\":...}'");
        Context context = RuntimeEnvironment.getApplication();
        Bundle serverParameters = new Bundle();
        // Both adapters read the JSON under the key "parameter" of the server-parameter bundle.
        serverParameters.putString("parameter", parameter);

        System.out.println("== TellalinRewardedVideoAdapter");
        TellalinRewardedVideoAdapter adapter = new TellalinRewardedVideoAdapter();
        System.out.println("adapter version " + text(adapter.getVersionInfo())
                + ", SDK version " + text(adapter.getSDKVersionInfo()));
        AdMobHost admob = new AdMobHost(true);
        adapter.initialize(context, admob, Collections.emptyList());
        idle();
        // A failed request is made once more, as AdMob does on its next request.
        for (int request = 0; request < 2 && !admob.events.contains("onSuccess"); request++) {
            adapter.loadRewardedAd(new MediationRewardedAdConfiguration(context, serverParameters), admob);
            idle();
        }
        // Showing is skipped when both loads failed, because no ad is ready.
        if (admob.events.contains("onSuccess")) {
            adapter.showAd(context);
            idle();
        }

        System.out.println("== TellalinCustomRewardedVideoLegacy");
        TellalinCustomRewardedVideoLegacy legacy = new TellalinCustomRewardedVideoLegacy();
        AdMobHost legacyAdmob = new AdMobHost(true);
        // No request or user id is passed here, and the load outcome is reported during
        // initialize, so showVideo is gated on onAdLoaded.
        legacy.initialize(context, null, null, legacyAdmob, serverParameters, new Bundle());
        idle();
        if (legacyAdmob.events.contains("onAdLoaded")) {
            legacy.showVideo();
            idle();
        }
    }

    private static String text(VersionInfo version) {
        return version.getMajorVersion() + "." + version.getMinorVersion() + "." + version.getMicroVersion();
    }

    /**
     * Runs every task queued on Robolectric's paused main looper; without this step, callbacks
     * posted there would not reach the host before the checks.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
