// Stand-in for the ad library's server-settings holder. No settings are fetched here, so the
// values stay unset (null); the purchase check answers unpaid.
package app.server.v2;

import android.content.Context;

public class Slave {
    public static String ETC_4;
    public static String EXIT_SHOW_NATIVE_AD_ON_EXIT_PROMPT;

    public static boolean hasPurchased(Context context) {
        return false;
    }
}
