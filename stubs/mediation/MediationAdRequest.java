// Stand-in for AdMob's SDK (Google Mobile Ads), not served here: only what this project names.
package mediation;

public interface MediationAdRequest {
}
