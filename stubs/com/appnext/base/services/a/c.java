// Stand-in for the ad SDK's operation scheduler base class: only the methods that a.java overrides.
package com.appnext.base.services.a;

import android.os.Bundle;

import java.util.List;

public abstract class c {
    public abstract void b(com.appnext.base.a.b.c config);

    public abstract void g(List<com.appnext.base.a.b.c> operationConfigs);

    protected abstract boolean c(int operationKey);

    protected abstract void a(com.appnext.base.a.b.c config, long startFrom, long repeatIntervalMillis);

    protected abstract void b(com.appnext.base.a.b.c config, long startFrom, long dailyTime);

    protected abstract void a(com.appnext.base.a.b.c config, long startFrom, Bundle extras);
}
