package com.tellalin.wrapper.thirdparty.AdMob;

import static com.tellalin.wrapper.thirdparty.AdMob.TellalinRewardedVideoAdapterTest.PARAMETER;
import static com.tellalin.wrapper.thirdparty.AdMob.TellalinRewardedVideoAdapterTest.idle;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Bundle;

import java.util.List;

import mediation.MediationRewardedAdConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the SDK from its first state, which surefire gives each test class (a fresh JVM). */
@RunWith(RobolectricTestRunner.class)
public class SdkStartTest {

    @Test
    public void theFirstLoadStartsTheSdkAndFailsTheNextSucceeds() {
        Context context = RuntimeEnvironment.getApplication();
        Bundle withoutAppId = new Bundle(), withAppId = new Bundle();
        // Valid JSON with no "APP", so checkParameters gives false and the SDK stays unstarted.
        withoutAppId.putString("parameter", "{\"SCREEN\":\"level-end\"}");
        withAppId.putString("parameter", PARAMETER);

        // Without an app id the SDK is not started and both adapters fail.
        AdMobHost legacyAdmob = new AdMobHost(false);
        new TellalinCustomRewardedVideoLegacy().initialize(context, null, null, legacyAdmob, withoutAppId, null);
        TellalinRewardedVideoAdapter adapter = new TellalinRewardedVideoAdapter();
        AdMobHost admob = new AdMobHost(false);
        adapter.loadRewardedAd(new MediationRewardedAdConfiguration(context, withoutAppId), admob);
        idle();
        // The legacy adapter reports the failure as code 1, the current one as a message.
        assertEquals(List.of("onInitializationFailed(1)"), legacyAdmob.events);
        assertEquals(List.of("onFailure(Invalid request)"), admob.events);
        admob.events.clear();

        // The first load starts the SDK and fails; the next one succeeds.
        adapter.loadRewardedAd(new MediationRewardedAdConfiguration(context, withAppId), admob);
        // There is no idle between or after these loads. The first starts the SDK and fails with a
        // null error, and both results arrive at once.
        adapter.loadRewardedAd(new MediationRewardedAdConfiguration(context, withAppId), admob);
        assertEquals(List.of("onFailure(null)", "onSuccess"), admob.events);
    }
}
