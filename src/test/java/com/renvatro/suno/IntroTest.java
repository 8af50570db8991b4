/*
 * Robolectric tests of the two slide intros, QuickGuideActivity and KickCounterIntro. Next and
 * Back are found by their visible text anywhere in the window. The slides are walked by title, and
 * the tests check going back and closing with the icon.
 */
package com.renvatro.suno;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IntroTest {

    /**
     * Searches the view tree depth first, in child order, for a Button whose text matches exactly.
     * It returns the first match, or null when none is found.
     */
    private static Button button(View view, String text) {
        if (view instanceof Button && ((Button) view).getText().toString().equals(text)) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String title(Activity intro) {
        // Every slide shows its title in tvTitle, so the title identifies the current slide.
        return ((TextView) intro.findViewById(R.id.tvTitle)).getText().toString();
    }

    /** Walks the intro with next, checking each slide's image, and returns the titles shown. */
    private static List<String> walk(Activity intro) {
        List<String> titles = new ArrayList<>();
        // The loop ends only when Next on the last slide finishes the activity. If that press did
        // not finish it, the walk would never stop.
        while (!intro.isFinishing()) {
            titles.add(title(intro));
            View image = intro.findViewById(R.id.image);
            assertEquals(View.VISIBLE, image.getVisibility());
            // Every slide must show its image with a background drawable set.
            assertNotNull(image.getBackground());
            button(intro.getWindow().getDecorView(), "Next").performClick();
            // Idling lets the slide change settle before the next title is read.
            shadowOf(getMainLooper()).idle();
        }
        return titles;
    }

    @Test
    public void quickGuideShowsItsSixSlidesInOrderAndNextOnTheLastEndsIt() {
        List<String> titles = walk(Robolectric.setupActivity(QuickGuideActivity.class));

        assertEquals(Arrays.asList("Suno", "Airplane Mode", "Remove the case", "find you recordings",
                "How to use Suno?", "Don't slide the Suno"), titles);
    }

    @Test
    public void backReturnsToTheSlideBeforeAndTheCloseIconEndsTheGuide() {
        QuickGuideActivity guide = Robolectric.setupActivity(QuickGuideActivity.class);
        // Back is looked up once and reused. This works only if the same button stays in the
        // window on every slide.
        View back = button(guide.getWindow().getDecorView(), "Back");
        // Two Next presses move from the first slide to the third.
        button(guide.getWindow().getDecorView(), "Next").performClick();
        button(guide.getWindow().getDecorView(), "Next").performClick();
        assertEquals("Remove the case", title(guide));
        back.performClick();
        assertEquals("Airplane Mode", title(guide));
        back.performClick();
        assertEquals("Suno", title(guide));
        assertFalse(guide.isFinishing());

        // The close icon finishes the guide from any slide, here the first.
        guide.findViewById(R.id.ivCancel).performClick();
        assertTrue(guide.isFinishing());
    }

    @Test
    public void kickCounterIntroShowsItsEightSlidesInOrder() {
        List<String> titles = walk(Robolectric.setupActivity(KickCounterIntro.class));

        // Only eight slides in total and the titles at positions 0, 2 and 7 are checked.
        assertEquals(8, titles.size());
        assertEquals("What is kick counter ?", titles.get(0));
        assertEquals("How to start ?", titles.get(2));
        assertEquals("Note!", titles.get(7));
    }
}
