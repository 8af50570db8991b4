/*
 * Checks that the home hosts a KickCounterFragmnet in the kickCounter container and that each of
 * its three buttons starts the right activity.
 */
package com.renvatro.suno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void homeHostsTheKickCounterAndOpensEachScreen() {
        Main2Activity home = Robolectric.setupActivity(Main2Activity.class);

        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.kickCounter) instanceof KickCounterFragmnet);
        // The two arrays are paired by index: button i must open screens[i].
        int[] buttons = {R.id.btHeartbeat, R.id.btRecordings, R.id.btGuide};
        Class<?>[] screens = {MainActivity.class, ListenActivity.class, QuickGuideActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // intent from its own click.
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
