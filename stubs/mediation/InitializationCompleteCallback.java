// Stand-in for AdMob's SDK (Google Mobile Ads), not served here: only what this project names.
package mediation;

/** Implemented by AdMob. */
public interface InitializationCompleteCallback {
    void onInitializationSucceeded();

    void onInitializationFailed(String error);
}
