/*
 * Stores auto-download as true through AppPreference before Setting is created. It then checks
 * that the switch shows the choice as checked, clicks the switch once, and checks that the stored
 * value became false.
 */
package com.galrifen.universal.setting;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CompoundButton;

import com.galrifen.universal.gallery.AppPreference;
import com.micro.vidownloader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The site hub's settings screen: its one switch keeps the auto-download choice. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    @Test
    public void autoDownloadSwitchShowsAndStoresTheChoice() {
        AppPreference preference = new AppPreference(RuntimeEnvironment.getApplication());
        // Written before buildActivity so the screen reads true during setup; the switch's checked
        // state then proves it reads the stored value.
        preference.setKeyAutoDownload(true);
        Activity activity = Robolectric.buildActivity(Setting.class).setup().get();
        CompoundButton auto = activity.findViewById(R.id.auto_download_switch);
        assertTrue(auto.isChecked());

        // One click flips the switch, and the screen writes the new state straight back through
        // AppPreference.
        auto.performClick();

        assertFalse(preference.getKeyAutoDownload());
    }
}
