// Stand-in for AdMob's SDK (Google Mobile Ads), not served here: only what this project names.
package mediation;

public class VersionInfo {
    private final int majorVersion, minorVersion, microVersion;

    public VersionInfo(int majorVersion, int minorVersion, int microVersion) {
        this.majorVersion = majorVersion;
        this.minorVersion = minorVersion;
        this.microVersion = microVersion;
    }

    public int getMajorVersion() {
        return majorVersion;
    }

    public int getMinorVersion() {
        return minorVersion;
    }

    public int getMicroVersion() {
        return microVersion;
    }
}
