package com.galrifen.universal.gallery;

import androidx.core.content.FileProvider;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.PicassoProvider;

import java.lang.reflect.Field;
import java.util.Map;

import org.robolectric.Robolectric;

/**
 * Gives a test the library state a freshly started app has. On a device the system creates
 * Picasso's provider at start; Robolectric leaves that to the test. Robolectric also keeps static
 * state between tests: Picasso's singleton (whose dispatcher ran on loopers that ended with the
 * earlier test) and FileProvider's roots (an earlier test's external storage folder).
 */
public final class FreshStatics {
    private FreshStatics() {
    }

    public static void start() throws ReflectiveOperationException {
        Robolectric.setupContentProvider(PicassoProvider.class);
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** The live dispatcher threads: each Picasso instance starts one and keeps it. */
    public static long picassoDispatchers() {
        return Thread.getAllStackTraces().keySet().stream()
                .filter(thread -> thread.isAlive() && thread.getName().equals("Picasso-Dispatcher")).count();
    }
}
