/*
 * Checks the current-API adapter event by event, and supplies the PARAMETER and idle helper that
 * the other test classes import. Before each test the SDK is started from PARAMETER and the
 * initializing flag is cleared, as after a finished start-up, so loads are expected to succeed
 * from the first one. Loads go through loadRewardedAd with PARAMETER in the bundle, and the looper
 * is drained after each adapter call whose events arrive later.
 */
package com.tellalin.wrapper.thirdparty.AdMob;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import mediation.MediationRewardedAdConfiguration;
import mediation.VersionInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TellalinRewardedVideoAdapterTest {
    /**
     * APP is the app id that starts the SDK, SCREEN is the screen id that the delegate calls
     * carry, and RWD is the reward type reported to AdMob.
     */
    static final String PARAMETER = "{\"APP\":\"test-app\",\"SCREEN\":\"level-end\",\"RWD\":\"coins\",\"DBG\":false}";

    private final Context context = RuntimeEnvironment.getApplication();
    private final TellalinRewardedVideoAdapter adapter = new TellalinRewardedVideoAdapter();
    private final AdMobHost admob = new AdMobHost(false);

    @Before
    public void startSdk() {
        AdMobWrapper.checkParameters(context, PARAMETER);
        // SdkStartTest shows that the first load after a fresh start fails, so the flag is cleared
        // to test loads on a started SDK.
        AdMobWrapper.isSDKInitializing = false;
    }

    private void load() {
        Bundle serverParameters = new Bundle();
        serverParameters.putString("parameter", PARAMETER);
        adapter.loadRewardedAd(new MediationRewardedAdConfiguration(context, serverParameters), admob);
        idle();
    }

    /**
     * Package-visible so that the other test classes can reuse it.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertEvents(String... events) {
        assertEquals(Arrays.asList(events), admob.events);
    }

    @Test
    public void versionsComeFromTheSdkVersion() {
        VersionInfo sdk = adapter.getSDKVersionInfo(), wrapper = adapter.getVersionInfo();
        // The stand-in's SDK version is 9.2.1.4
        assertEquals(List.of(9, 2, 1), List.of(sdk.getMajorVersion(), sdk.getMinorVersion(), sdk.getMicroVersion()));
        // The adapter version keeps the SDK's major and minor parts, and the expected micro part
        // is 104 where the SDK reports 1 and 4 as its last two parts.
        assertEquals(List.of(9, 2, 104),
                List.of(wrapper.getMajorVersion(), wrapper.getMinorVersion(), wrapper.getMicroVersion()));
    }

    @Test
    public void initializeReportsNothing() {
        adapter.initialize(context, admob, Collections.emptyList());
        idle();
        // Initialization reports nothing to AdMob, neither a success nor a failure.
        assertEvents();
    }

    @Test
    public void loadSucceeds() {
        load();
        assertEvents("onSuccess");
    }

    @Test
    public void aMissingParameterFailsTheLoad() {
        // With no parameter key in the bundle, the load fails at once with fixed text, before any
        // looper drain.
        adapter.loadRewardedAd(new MediationRewardedAdConfiguration(context, new Bundle()), admob);
        assertEvents("onFailure(Failed to load Video)");
    }

    @Test
    public void aCachingFailureFailsTheLoad() {
        load();
        adapter.adCachingResult("level-end", false, 0, "no fill");
        // A failed caching result after a successful load still reaches the load callback,
        // together with the SDK's error text.
        assertEvents("onSuccess", "onFailure(no fill)");
    }

    @Test
    public void showReportsTheAdAndItsReward() {
        load();
        adapter.showAd(context);
        idle();
        // The SDK's revenue of 2.75 arrives as a reward of 2 of type coins, between the impression
        // and the completion of the video.
        assertEvents("onSuccess", "onAdOpened", "onVideoStart", "reportAdImpression",
                "onUserEarnedReward(coins, 2)", "onVideoComplete", "onAdClosed");
    }

    @Test
    public void rewardTruncatesTowardZeroAndKeepsZero() {
        load();
        adapter.adGratified("level-end", 3.7);
        adapter.adGratified("level-end", -3.7);
        adapter.adGratified("level-end", 0);
        idle();
        // Rewards follow the revenue truncated toward zero: 3.7 gives 3 and -3.7 gives -3, and 0
        // still yields a reward of 0, unlike the legacy adapter.
        assertEvents("onSuccess", "onUserEarnedReward(coins, 3)", "onUserEarnedReward(coins, -3)",
                "onUserEarnedReward(coins, 0)");
    }

    @Test
    public void failedDisplaySkipAndClickReachAdMob() {
        load();
        adapter.showAd(context);
        idle();
        admob.events.clear();
        adapter.showAd(context); // shown already, so no ad is cached
        adapter.adClicked("level-end");
        adapter.adClosed("level-end", false);
        idle();
        // The failed show is reported only as onAdClosed, the click as reportAdClicked, and the
        // close without completion as another onAdClosed.
        assertEvents("onAdClosed", "reportAdClicked", "onAdClosed");
    }
}
