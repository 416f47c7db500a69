package com.tellalin.wrapper.thirdparty.AdMob;

import android.content.Context;

import com.tellalin.TellalinAds;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * State and set-up of the TELLALIN SDK shared by both AdMob adapters.
 */
public class AdMobWrapper {

    /**
     * Read only when setGDPR runs, so a change here reaches the SDK only at the next setGDPR call.
     */
    public static boolean isGDPRApplicable;
    /** Set when the SDK is started; the adapter clears it at the first caching result after that. */
    public static boolean isSDKInitializing;

    public static boolean isSDKInitialized() {
        return TellalinAds.isInitialized();
    }

    /**
     * Starts the SDK with the app id that the parameter holds under "APP"; a null, malformed or
     * id-less parameter gives false and starts nothing.
     */
    public static boolean checkParameters(Context context, String parameter) {
        if (parameter == null) return false;
        try {
            // A missing or blank "APP", such as {"APP":"  "}, trims to "" and starts nothing.
            String appId = new JSONObject(parameter).optString("APP", "").trim();
            if (appId.isEmpty()) return false;
            isSDKInitializing = true;
            TellalinAds.initialize(context, appId);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    public static void setGDPR(Context context) {
        TellalinAds.setGDPRApplicable(context, isGDPRApplicable);
    }
}
