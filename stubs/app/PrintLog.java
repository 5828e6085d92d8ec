// Stand-in for the ad library's debug logger.
package app;

import android.util.Log;

public class PrintLog {
    public static void print(String msg) {
        Log.d("PrintLog", msg);
    }
}
