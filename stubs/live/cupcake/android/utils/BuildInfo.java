// Stand-in for the maker's utility library (live.cupcake.android, not published): build values of the app.
package live.cupcake.android.utils;

public interface BuildInfo {
    String getPackageName();

    int getVersionCode();

    String getVersionName();

    String getChannel();

    String getBuildType();

    boolean isDebugEnabled();

    int getSdkVersion();
}
