/*
 * Robolectric tests of MainActivity. They cover the permissions requested at launch, headset plug
 * and unplug broadcasts and their dialogs, beat polling, the speaker switch, closing the screen,
 * and recording into Recorder2 with the keep or cancel dialog. The helpers idle the main looper
 * after each action so receivers and click handlers have run before anything is asserted.
 */
package com.renvatro.suno;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HeartbeatTest {

    /**
     * Sends the system headset broadcast. The tests use a state of 1 for plugged in and 0 for
     * unplugged. Idling delivers it to whatever receiver the activity registered.
     */
    private static void plug(MainActivity activity, int state) {
        activity.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", state));
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Fails at once if the newest dialog is not showing, so later reads never test a hidden
     * dialog.
     */
    private static AlertDialog latestDialog() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static String message(AlertDialog dialog) {
        // AlertDialog puts its message text in android.R.id.message.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling runs anything the button's handler posted before the next assertion.
        shadowOf(getMainLooper()).idle();
    }

    private static File[] recordings() {
        // listFiles returns null while the folder is missing. Callers only use this after a
        // recording has been made.
        return new File(Environment.getExternalStorageDirectory(), "Recorder2").listFiles();
    }

    @Test
    public void plugPlaysTheHeartbeatAndUnplugAsksForTheDevice() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The request made at launch must match the activity's permissions array element for
        // element, in the same order.
        assertArrayEquals(activity.permissions, shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        // Plugging in first shows the airplane-mode prompt. Playback starts only when its positive
        // button is pressed.
        plug(activity, 1);
        AlertDialog airplane = latestDialog();
        assertEquals(activity.getString(R.string.airplane_msg), message(airplane));
        press(airplane, DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.playing);
        assertTrue(activity.rippleBackground.isRippleAnimationRunning());

        // The beat that the engine reports is polled into tvBeat; the stand-in hears none.
        activity.tvBeat.setText("");
        // The real sleep lets the polling thread run at least once. The idle then applies what it
        // posted to the main thread, replacing the cleared text with "0".
        Thread.sleep(300);
        shadowOf(getMainLooper()).idle();
        assertEquals("0", activity.tvBeat.getText().toString());

        activity.aSwitch.toggle();
        // No log under this tag means the reflective setForceUse call did not throw.
        assertTrue(ShadowLog.getLogsForTag("ToggleAudioManager").isEmpty());

        // Unplugging stops playback but leaves the switch where the user put it, then asks for the
        // device again.
        plug(activity, 0);
        assertFalse(activity.playing);
        assertTrue(activity.aSwitch.isChecked());
        AlertDialog plugDialog = latestDialog();
        assertEquals("Please plug the suno device to continue monitoring heartbeat", message(plugDialog));
        // Pressing OK on the plug prompt closes the heartbeat screen.
        press(plugDialog, DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void plugEventsReachOnlyTheResumedScreenAndPollingEndsWithIt() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The broadcast is sent while the activity is paused, and no dialog appearing shows it was
        // ignored.
        MainActivity activity = controller.pause().get();
        plug(activity, 1);
        assertNull(ShadowDialog.getLatestDialog());

        controller.resume();
        plug(activity, 1);
        assertEquals(activity.getString(R.string.airplane_msg), message(latestDialog()));

        // Destroying the screen must end the polling thread. The one-second join keeps the test
        // from hanging if it does not.
        controller.pause().stop().destroy();
        activity.pollingThread.join(1000);
        assertFalse(activity.pollingThread.isAlive());
    }

    @Test
    public void cancelIconAndBackCloseTheScreen() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The cancel icon and the back key both finish the screen.
        activity.findViewById(R.id.bt_cancel).performClick();
        assertTrue(activity.isFinishing());

        activity = Robolectric.setupActivity(MainActivity.class);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void savedRecordingIsAWavUnderRecorder2AndOpensTheRecordings() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The first tap starts recording and relabels the button DONE. The second tap stops it and
        // asks whether to keep the file.
        activity.llRecord.performClick();
        assertEquals("DONE", activity.tvRec.getText().toString());

        activity.llRecord.performClick();
        assertEquals("RECORD NOW", activity.tvRec.getText().toString());
        AlertDialog keep = latestDialog();
        assertEquals(activity.getString(R.string.record_msg), message(keep));
        press(keep, DialogInterface.BUTTON_POSITIVE);

        File[] files = recordings();
        assertEquals(1, files.length);
        // The saved name is twelve digits followed by "_New Recording.wav".
        assertTrue(files[0].getName().matches("\\d{12}_New Recording\\.wav"));
        byte[] wav = Files.readAllBytes(files[0].toPath());
        // A canonical WAV header is 44 bytes, with "RIFF" at offset 0 and "WAVE" at offset 8.
        assertTrue(wav.length >= 44);
        assertEquals("RIFF", new String(wav, 0, 4));
        assertEquals("WAVE", new String(wav, 8, 4));
        Intent listen = shadowOf(activity).getNextStartedActivity();
        assertEquals(ListenActivity.class.getName(), listen.getComponent().getClassName());
        // ListenActivity sorts newest first, so position 0 is the file just saved.
        assertEquals(0, listen.getIntExtra("fileNum", -1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theEndOfTheMinuteAsksToKeepAndCancelStopsTheRecordingAndLeavesAnEmptyFile() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.llRecord.performClick();
        // Idling past 61 seconds runs the clock beyond the recording's one-minute limit, which
        // ends it without a second tap.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("RECORD NOW", activity.tvRec.getText().toString());

        press(latestDialog(), DialogInterface.BUTTON_NEGATIVE);
        File[] files = recordings();
        // Sorting by name puts the bare name before the same name plus ".wav".
        Arrays.sort(files);
        assertEquals(2, files.length);
        assertTrue(files[0].getName().matches("\\d{12}_New Recording"));
        // Cancel leaves the raw file empty.
        assertEquals(0, files[0].length());
        // The engine stopped recording and closed its file.
        assertEquals(files[0].getName() + ".wav", files[1].getName());
        // Unlike keep, cancel leaves the heartbeat screen open.
        assertFalse(activity.isFinishing());
    }
}
