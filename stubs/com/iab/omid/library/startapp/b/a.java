// Stand-in for the measurement SDK's registry of active ad sessions.
package com.iab.omid.library.startapp.b;

import com.iab.omid.library.startapp.adsession.b;

import java.util.ArrayList;
import java.util.Collection;

public final class a {
    private static final a INSTANCE = new a();
    private final Collection<b> sessions = new ArrayList<>();

    public static a a() {
        return INSTANCE;
    }

    public Collection<b> b() {
        return sessions;
    }
}
