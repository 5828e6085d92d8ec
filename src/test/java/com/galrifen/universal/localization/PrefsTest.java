/*
 * Checks the Prefs helper against Robolectric's application context. Integer, boolean and string
 * values written under a key read back, and an unset key yields the caller's default. A string
 * array stored with storeObject comes back equal from loadObject. The second case shows that
 * stored text which does not parse gives null, and that a null context gives false even when the
 * passed default is true.
 */
package com.galrifen.universal.localization;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrefsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void storesValuesAndListsAndReadsThemBack() {
        // This yields the default 0 only because nothing has been written under this key yet, so
        // the check must come before the write below.
        assertEquals(0, Prefs.getIntegerPref(context, Prefs.SETTINGS.PREF_LANGUAGE_POSTION, 0));
        Prefs.setIntegerPref(context, Prefs.SETTINGS.PREF_LANGUAGE_POSTION, 3);
        Prefs.setBooleanPref(context, "auto", true);
        // The stored string is the language code of the fourth LanguageEnum entry, the same index
        // as the stored integer.
        Prefs.setStringPref(context, "lang", LanguageEnum.ENUM_VALUES[3].LANGUAGE_CODE);
        assertEquals(3, Prefs.getIntegerPref(context, Prefs.SETTINGS.PREF_LANGUAGE_POSTION, 0));
        assertTrue(Prefs.getBooleanPref(context, "auto", false));
        assertEquals(LanguageEnum.ENUM_VALUES[3].LANGUAGE_CODE, Prefs.getStringPref(context, "lang", null));

        // A key that was never stored gives null rather than an empty array.
        assertNull(Prefs.loadObject(context, "saved", String[].class));
        Prefs.storeObject(context, new String[]{"a.mp4", "b.jpg"}, "saved");
        assertArrayEquals(new String[]{"a.mp4", "b.jpg"}, (String[]) Prefs.loadObject(context, "saved", String[].class));
    }

    @Test
    public void unreadableListAndNullContextGiveNothing() {
        // Text that is not JSON is written under the key that loadObject reads next, so the load
        // must fail to parse it and return null instead of throwing.
        Prefs.setStringPref(context, "broken", "{not json");
        assertNull(Prefs.loadObject(context, "broken", String[].class));
        assertFalse(Prefs.getBooleanPref(null, "auto", true));
    }
}
