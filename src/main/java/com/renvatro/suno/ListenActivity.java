/*
 * Builds the list once in onCreate from the folder's files sorted by lastModified, and shows the
 * name of the file picked by the extra. Play and Stop share one MediaPlayer field: play replaces
 * it and stop releases it. onDestroy also calls stop, so playback ends with the screen.
 */
package com.renvatro.suno;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Lists the recordings of the Recorder2 folder, newest first, and plays the one at the "fileNum"
 * extra, which is a position in that list.
 */
public class ListenActivity extends AppCompatActivity {

    List<Recordings> recList = new ArrayList<>();
    File recording;
    MediaPlayer mediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listen);

        // The folder MainActivity records into.
        File[] files = new File(Environment.getExternalStorageDirectory(), "Recorder2").listFiles();
        // listFiles returns null when the folder does not exist. The list then stays empty and no
        // recording is chosen.
        if (files != null) {
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    // Comparing b before a sorts in descending order. A file modified at 1100 is
                    // placed before one modified at 1000.
                    return Long.compare(b.lastModified(), a.lastModified());
                }
            });
            for (File file : files) {
                recList.add(new Recordings(file));
            }
        }
        ListView lvRecordings = findViewById(R.id.lvRecordings);
        lvRecordings.setAdapter(new MyListAdapter(this, R.layout.item_recording, recList));

        // Without the extra, position 0, the newest file, is used.
        int fileNum = getIntent().getIntExtra("fileNum", 0);
        // A position past the end leaves recording null. tvFile then keeps its layout text and
        // Play does nothing.
        if (fileNum < recList.size()) {
            recording = recList.get(fileNum).getAudioFiles();
            TextView tvFile = findViewById(R.id.tvFile);
            tvFile.setText(recording.getName());
        }

        findViewById(R.id.btPlay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (recording != null) {
                    play();
                }
            }
        });
        findViewById(R.id.btStop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stop();
            }
        });
    }

    void play() {
        // Releasing any earlier player first means pressing Play again restarts from the
        // beginning. Without this, two players would play at once.
        stop();
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(recording.getPath());
            // prepare is synchronous, so the click waits until the file is ready to start.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            Log.e("ListenActivity", "Cannot play " + recording, e);
        }
    }

    void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            // Clearing the field makes a second stop do nothing. It also lets a later play create
            // a new player.
            mediaPlayer = null;
        }
    }

    @Override
    protected void onDestroy() {
        // The player is released before the activity finishes being destroyed, so no audio
        // outlives the screen.
        stop();
        super.onDestroy();
    }
}
