/*
 * Checks the older-API adapter by asserting the exact sequence of listener events. Each test
 * starts the SDK first, then initializes the adapter from a JSON server parameter. initialize on
 * its own is expected to report onAdLoaded, and the later loadAd, showVideo and delegate calls
 * build on that state. The main looper is drained after the calls, because events are checked only
 * after that.
 */
package com.tellalin.wrapper.thirdparty.AdMob;

import static com.tellalin.wrapper.thirdparty.AdMob.TellalinRewardedVideoAdapterTest.PARAMETER;
import static com.tellalin.wrapper.thirdparty.AdMob.TellalinRewardedVideoAdapterTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TellalinCustomRewardedVideoLegacyTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final TellalinCustomRewardedVideoLegacy adapter = new TellalinCustomRewardedVideoLegacy();
    private final AdMobHost admob = new AdMobHost(false);

    @Before
    public void startSdk() {
        // Starting the SDK here means the adapter finds it running when each test initializes it.
        AdMobWrapper.checkParameters(context, PARAMETER);
    }

    private void initialize(String parameter) {
        Bundle serverParameters = new Bundle();
        serverParameters.putString("parameter", parameter);
        // The mediation request and user id are null; only the server-parameter bundle carries
        // input.
        adapter.initialize(context, null, null, admob, serverParameters, new Bundle());
        idle();
    }

    private void assertEvents(String... events) {
        assertEquals(Arrays.asList(events), admob.events);
    }

    @Test
    public void initializeAndLoadReportLoaded() {
        initialize(PARAMETER);
        assertTrue(adapter.isInitialized());
        adapter.loadAd(null, null, null);
        idle();
        // Two onAdLoaded events are expected: one from initialize and one from loadAd.
        assertEvents("onAdLoaded", "onAdLoaded");
    }

    @Test
    public void aNullBundleOrMalformedParameterFailsInitialization() {
        // A null bundle and a non-JSON parameter each fail with error code 1 and leave the adapter
        // uninitialized.
        adapter.initialize(context, null, null, admob, null, null);
        initialize("not json");
        assertFalse(adapter.isInitialized());
        assertEvents("onInitializationFailed(1)", "onInitializationFailed(1)");
    }

    @Test
    public void aCachingFailureFailsTheLoad() {
        initialize(PARAMETER);
        // A result of not cached becomes onAdFailedToLoad with code 3, and the error text is not
        // passed on.
        adapter.adCachingResult("level-end", false, 0, "no fill");
        idle();
        assertEvents("onAdLoaded", "onAdFailedToLoad(3)");
    }

    @Test
    public void showReportsTheAdAndItsReward() {
        initialize(PARAMETER);
        adapter.showVideo();
        idle();
        // One showVideo gives the whole sequence, and the SDK's revenue of 2.75 reaches AdMob as
        // an amount of 2 of type coins, taken from RWD.
        assertEvents("onAdLoaded", "onAdOpened", "onVideoStarted", "onRewarded(coins, 2)", "onAdClosed");
    }

    @Test
    public void failedDisplayClickAndRewardRules() {
        initialize(PARAMETER);
        adapter.showVideo();
        idle();
        admob.events.clear();
        adapter.showVideo(); // shown already, so no ad is cached
        adapter.adClicked("level-end");
        // A revenue of 0 gives no onRewarded, 3.7 is truncated to 3, and the failed show is
        // reported only as onAdClosed.
        adapter.adGratified("level-end", 0);
        adapter.adGratified("level-end", 3.7);
        idle();
        assertEvents("onAdClosed", "onAdClicked", "onRewarded(coins, 3)");
    }
}
