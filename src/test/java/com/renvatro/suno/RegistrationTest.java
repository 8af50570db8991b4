/*
 * Drives ProfileInfoActivity under Robolectric. Tests that register start an AppServer on port 0
 * and point the activity at it through the suno.server property. Each test then checks the
 * server's stored user, the SUNO preferences and that Main2Activity was started. The After hook
 * undoes both the property and the server, so neither outlives its test.
 */
package com.renvatro.suno;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import appserver.AppServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    private AppServer server;

    @After
    public void stopServer() {
        // Cleared before stop, so a throwing stop still leaves no address behind for the next
        // test.
        System.clearProperty("suno.server");
        // Null in the skip test, since JUnit makes a new instance for each test method.
        if (server != null) {
            server.stop();
        }
    }

    private ProfileInfoActivity register() throws Exception {
        System.setProperty("suno.server", "http://127.0.0.1:" + server.port());
        ProfileInfoActivity activity = Robolectric.setupActivity(ProfileInfoActivity.class);
        activity.etName.setText("Mona Adel");
        activity.etPhone.setText("0100");
        activity.etEmail.setText("mona@example.com");
        activity.etWeek.setText("24");
        activity.btSave.performClick();
        // Polls up to 500 times, 10 ms apart, for about 5 s in all. The sleep lets other threads
        // run, then idle runs whatever they posted to the main looper. A timeout fails nothing
        // here; the callers' asserts catch it.
        for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        return activity;
    }

    private static void assertOpensHome(Activity activity) {
        assertTrue(activity.isFinishing());
        // getNextStartedActivity gives null if nothing was started, so the chain throws rather
        // than failing the assert.
        assertEquals(Main2Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void saveSendsTheUserStoresItAndOpensTheHome() throws Exception {
        server = new AppServer(0);
        ProfileInfoActivity activity = register();

        assertEquals(1, server.users.size());
        // The order matches the posted form because the server keeps each user in a LinkedHashMap.
        assertEquals("{name=Mona Adel, phone=0100, email=mona@example.com, week=24}", server.users.get(0).toString());
        SharedPreferences prefs = activity.getSharedPreferences("SUNO", Context.MODE_PRIVATE);
        // A fresh server gives its first user the id 0, which is its list size before the add.
        assertEquals("0", prefs.getString("id", null));
        assertEquals("Mona Adel", prefs.getString("name", null));
        assertEquals("0100", prefs.getString("phone", null));
        assertEquals("mona@example.com", prefs.getString("email", null));
        assertEquals("24", prefs.getString("week", null));
        assertOpensHome(activity);

        // The next start goes straight to the home.
        assertOpensHome(Robolectric.setupActivity(ProfileInfoActivity.class));
    }

    @Test
    public void saveWithTheServerDownStillStoresTheUserAndOpensTheHome() throws Exception {
        server = new AppServer(0);
        server.stop();
        ProfileInfoActivity activity = register();

        SharedPreferences prefs = activity.getSharedPreferences("SUNO", Context.MODE_PRIVATE);
        assertEquals("0", prefs.getString("id", null));
        assertEquals("Mona Adel", prefs.getString("name", null));
        assertOpensHome(activity);
    }

    @Test
    public void skipOpensTheHomeWithoutRegistering() {
        ProfileInfoActivity activity = Robolectric.setupActivity(ProfileInfoActivity.class);
        activity.btSkip.performClick();

        assertOpensHome(activity);
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("SUNO", Context.MODE_PRIVATE).getAll().isEmpty());
    }
}
