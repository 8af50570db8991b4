/*
 * Robolectric tests of ListenActivity. They create files under Recorder2 with set modification
 * times, then check the order and row text, that a row click reopens the screen at its position,
 * and that Play and Stop drive the MediaPlayer. An empty folder is checked too.
 */
package com.renvatro.suno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class RecordingsTest {

    /**
     * Creates the folder if needed and an empty file in it. Setting lastModified controls the sort
     * order independently of the order the files were created.
     */
    private static File recording(String name, long modified) throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "Recorder2");
        folder.mkdirs();
        File file = new File(folder, name);
        file.createNewFile();
        file.setLastModified(modified);
        return file;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheRecordingsNewestFirstAndPlaysTheChosenOne() throws Exception {
        // The older file gets the smaller lastModified, so the newer one must sort to position 0.
        File older = recording("010220260930_New Recording.wav", 1_000_000_000_000L);
        File newer = recording("150320261745_New Recording.wav", 1_100_000_000_000L);
        // Only this source is registered with a 1000 ms duration and no preparation delay, so
        // ShadowMediaPlayer can prepare and start it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(older.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));

        ListenActivity activity = Robolectric.setupActivity(ListenActivity.class);
        // With no fileNum extra, the newest file is the one shown.
        assertEquals(newer.getName(), ((TextView) activity.findViewById(R.id.tvFile)).getText().toString());
        ListView list = activity.findViewById(R.id.lvRecordings);
        ListAdapter adapter = list.getAdapter();
        assertEquals(2, adapter.getCount());
        View first = adapter.getView(0, null, list);
        View second = adapter.getView(1, null, list);
        // The row name is the part after the underscore, without the extension. Each expected
        // tvTime corresponds to the twelve digits that open its file name.
        assertEquals("New Recording", text(first, R.id.tvName));
        assertEquals("15 Mar 2026 05:45 PM", text(first, R.id.tvTime));
        assertEquals("01 Feb 2026 09:30 AM", text(second, R.id.tvTime));

        // Clicking row 1 opens ListenActivity again with fileNum 1.
        second.performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(1, open.getIntExtra("fileNum", -1));
        // A new screen built from that intent chooses the older file.
        ListenActivity chosen = Robolectric.buildActivity(ListenActivity.class, open).setup().get();
        assertEquals(older.getName(), ((TextView) chosen.findViewById(R.id.tvFile)).getText().toString());

        chosen.findViewById(R.id.btPlay).performClick();
        MediaPlayer player = chosen.mediaPlayer;
        // With no preparation delay, play leaves the player running at once and reading the older
        // file's path.
        assertTrue(player.isPlaying());
        assertEquals(DataSource.toDataSource(older.getPath()), shadowOf(player).getDataSource());
        chosen.findViewById(R.id.btStop).performClick();
        // Stop releases the player, which ShadowMediaPlayer reports as the END state.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    public void noRecordingsGiveAnEmptyListAndPlayDoesNothing() {
        ListenActivity activity = Robolectric.setupActivity(ListenActivity.class);

        // With no folder, listFiles gives null, so the list stays empty. Play's guard then creates
        // no player.
        assertEquals(0, ((ListView) activity.findViewById(R.id.lvRecordings)).getAdapter().getCount());
        activity.findViewById(R.id.btPlay).performClick();
        assertNull(activity.mediaPlayer);
    }
}
