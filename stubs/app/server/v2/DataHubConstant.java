// Stand-in for the ad library's shared constants: the app launch count (kept by
// AHandler.v2CallonAppLaunch) and the maker's list of "Quantum" app packages (none known here).
package app.server.v2;

public class DataHubConstant {
    public static int APP_LAUNCH_COUNT = 0;
    public static String[] quantumList = new String[0];
}
