/*
 * Reads the launcher intent from Robolectric's package manager and loads the class it names. It
 * runs that class from create to resume with setup(), then walks the window's view tree depth
 * first. It prints every shown TextView, which also takes in buttons and edit fields.
 */
package com.renvatro.suno;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android would, from the launcher intent, and prints the screen that opened and
 * the texts on it. Not among the tests: run it by name (see README.md).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.renvatro.suno");
        // Throws ClassCastException if the launcher class is not an Activity.
        Class<? extends Activity> screen = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, launch).setup().get();
        System.out.println("Screen: " + activity.getClass().getSimpleName() + " \"" + activity.getTitle() + "\"");
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // isShown is false if this view or any of its ancestors is not visible.
        if (view instanceof TextView && view.isShown()) {
            TextView text = (TextView) view;
            // Adds the hint only when one is set: a field with no text and the hint Name ends its
            // line with " [Name]".
            System.out.println("  " + text.getClass().getSimpleName() + ": " + text.getText()
                    + (text.getHint() != null ? " [" + text.getHint() + "]" : ""));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
