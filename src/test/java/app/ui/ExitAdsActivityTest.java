/*
 * Drives the exit flow through TransLaunchFullAdsActivity with the Exit ad type and checks what
 * each button on the resulting ExitAdsActivity does to that screen.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.galrifen.universal.engine.TransLaunchFullAdsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.pnd.adshandler.R;

/** Exit: the exit screen after the exit ad opens the app's prompt, whose buttons close or leave. */
@RunWith(RobolectricTestRunner.class)
public class ExitAdsActivityTest {

    private Activity prompt() {
        // As the dashboard's Back on the home page starts it.
        Intent exit = new Intent(RuntimeEnvironment.getApplication(), TransLaunchFullAdsActivity.class).putExtra("full_ads_type", "Exit");
        // setup runs the launcher through resume. The idle lets posted work finish, after which
        // the launcher must have finished itself and started the prompt.
        Activity trans = Robolectric.buildActivity(TransLaunchFullAdsActivity.class, exit).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(trans.isFinishing());
        Intent next = shadowOf(trans).getNextStartedActivity();
        assertEquals(ExitAdsActivity.class.getName(), next.getComponent().getClassName());
        // The prompt is built from the started intent itself, so it sees the same extras the app
        // passed.
        return Robolectric.buildActivity(ExitAdsActivity.class, next).setup().get();
    }

    @Test
    public void exitButtonLeavesTheAppAndCancelOnlyClosesThePrompt() {
        Activity activity = prompt();
        activity.findViewById(R.id.exit_exit_prompt).performClick();
        assertTrue(activity.isFinishing());

        // Each check uses a fresh prompt, since the previous one is already finishing.
        activity = prompt();
        activity.findViewById(R.id.share_exit).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(activity.isFinishing());

        activity = prompt();
        // Rate us must leave the prompt open; close, exit and share each finish it.
        activity.findViewById(R.id.rate_us_exit_prompt).performClick();
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.close_exit_prompt).performClick();
        assertTrue(activity.isFinishing());
    }
}
