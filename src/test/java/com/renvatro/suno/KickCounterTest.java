/*
 * Robolectric tests of kick counting. Sessions are started from the home screen, timed with the
 * shadow clock, and must then appear on the home and in the history. The tests also check that
 * kicks before Start are ignored and how durations are formatted. Each test starts with an empty
 * database.
 */
package com.renvatro.suno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class KickCounterTest {

    /** Opens the session screen from the home's Start session and counts ten kicks over the given time. */
    private static void countSession(Main2Activity home, Duration duration) {
        // btStartSession lives in the home's kick counter fragment. Its click is captured as an
        // intent instead of being launched.
        home.findViewById(R.id.btStartSession).performClick();
        Intent start = shadowOf(home).getNextStartedActivity();
        StartSessionActivity session = Robolectric.buildActivity(StartSessionActivity.class, start).setup().get();
        session.findViewById(R.id.btStart).performClick();
        // Advancing the shadow clock moves SystemClock.elapsedRealtime. Because the session reads
        // that both at Start and at the tenth kick, the saved duration equals the given Duration
        // exactly.
        ShadowSystemClock.advanceBy(duration);
        for (int kick = 1; kick <= 10; kick++) {
            // The screen must stay open through the first nine kicks and close on the tenth.
            assertFalse(session.isFinishing());
            session.findViewById(R.id.btKick).performClick();
        }
        assertTrue(session.isFinishing());
    }

    private static String text(Main2Activity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void sessionsOfTenKicksShowOnTheHomeAndInTheHistoryNewestFirst() {
        ActivityController<Main2Activity> controller = Robolectric.buildActivity(Main2Activity.class).setup();
        Main2Activity home = controller.get();
        // With no sessions, the home shows its empty state and hides both the summary and the
        // history button.
        assertEquals(View.VISIBLE, home.findViewById(R.id.llNoSessions).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.llSessions).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.btHistory).getVisibility());
        home.findViewById(R.id.btWhatIs).performClick();
        assertEquals(KickCounterIntro.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        countSession(home, Duration.ofSeconds(125));
        // Pausing and resuming the home makes it show the newly saved session.
        controller.pause().resume();
        assertEquals(View.VISIBLE, home.findViewById(R.id.llSessions).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.llNoSessions).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.btWhatIs).getVisibility());
        // The date must match the session screen's stamp in today's default-locale format.
        assertEquals(new SimpleDateFormat("dd MMM yyyy").format(new Date()), text(home, R.id.tvDate));
        assertTrue(text(home, R.id.tvTime).matches("\\d\\d:\\d\\d (AM|PM)"));
        // 125 seconds are shown as 02m05s.
        assertEquals("02m05s", text(home, R.id.tvSec));

        countSession(home, Duration.ofSeconds(7));
        controller.pause().resume();
        // 7 seconds are shown as 07s, with the zero minutes dropped.
        assertEquals("07s", text(home, R.id.tvSec));

        home.findViewById(R.id.btHistory).performClick();
        Intent history = shadowOf(home).getNextStartedActivity();
        ListView sessions = Robolectric.buildActivity(SessionsHistoryActivity.class, history).setup().get()
                .findViewById(R.id.lvSessions);
        // Both sessions are listed, the 7-second one first because it was saved last.
        assertEquals(2, sessions.getAdapter().getCount());
        assertTrue(sessions.getAdapter().getItem(0).toString().endsWith("   07s"));
        assertTrue(sessions.getAdapter().getItem(1).toString().endsWith("   02m05s"));
    }

    @Test
    public void kicksBeforeStartCountNothing() {
        StartSessionActivity session = Robolectric.setupActivity(StartSessionActivity.class);
        for (int kick = 1; kick <= 10; kick++) {
            // Ten presses without Start must neither count nor save anything.
            session.findViewById(R.id.btKick).performClick();
        }

        assertFalse(session.isFinishing());
        assertEquals("0", ((TextView) session.findViewById(R.id.tvCount)).getText().toString());
        assertTrue(new DatabaseHandler(session).getAllSessions().isEmpty());
    }

    @Test
    public void durationsDropLeadingZeroUnits() {
        // 3725000 ms is 3725 s, which is 1 h, 2 min and 5 s. Once hours are present, zero minutes
        // and seconds are still shown, as in 01h00m00s.
        assertEquals("01h02m05s", KickCounterFragmnet.convertmillsToHMmSs(3_725_000));
        assertEquals("01h00m00s", KickCounterFragmnet.convertmillsToHMmSs(3_600_000));
        // Milliseconds are truncated, so 125999 becomes 125 s and 999 becomes 00s.
        assertEquals("02m05s", KickCounterFragmnet.convertmillsToHMmSs(125_999));
        assertEquals("00s", KickCounterFragmnet.convertmillsToHMmSs(999));
    }
}
