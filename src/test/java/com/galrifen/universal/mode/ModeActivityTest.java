/*
 * Starts ModeActivity with the "Mode" extra set to "Manual" and checks that the pager opens on
 * page 1 and that the tabs carry the auto and manual strings in that order. It then checks that
 * selecting tab 0 moves the pager back to page 0 and that the up arrow finishes the activity.
 */
package com.galrifen.universal.mode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.micro.vidownloader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;

/** The tutorial: the Auto and Manual tabs, the page asked for, and the up arrow. */
@RunWith(RobolectricTestRunner.class)
public class ModeActivityTest {

    @Test
    public void opensTheAskedPageAndSwitchesTabs() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModeActivity.class).putExtra("Mode", "Manual");
        ModeActivity activity = Robolectric.buildActivity(ModeActivity.class, intent).setup().get();
        // Runs the posted main-thread work so the pager and tabs are wired to each other before
        // their state is read.
        ShadowLooper.idleMainLooper();
        ViewPager pager = activity.findViewById(R.id.pager);
        TabLayout tabs = activity.findViewById(R.id.tabs);
        // The "Manual" extra picks the second page, index 1.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(activity.getString(R.string.mode_auto), tabs.getTabAt(0).getText().toString());
        assertEquals(activity.getString(R.string.manual_auto), tabs.getTabAt(1).getText().toString());

        tabs.getTabAt(0).select();
        assertEquals(0, pager.getCurrentItem());

        // android.R.id.home is the item id the up arrow sends to onOptionsItemSelected.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }
}
