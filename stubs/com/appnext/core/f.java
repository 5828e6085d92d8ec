// Stand-in for the ad SDK's error logger.
package com.appnext.core;

import android.util.Log;

public final class f {
    public static void c(Throwable t) {
        Log.e("appnext", "operation failed", t);
    }
}
