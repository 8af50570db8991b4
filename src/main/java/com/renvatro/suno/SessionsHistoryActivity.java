/*
 * Reads every stored row, parses each into a KickSession with Gson, and shows date, time and
 * formatted duration as plain text rows. The list is built once, in onCreate.
 */
package com.renvatro.suno;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Every saved kick counting session, newest first.
 */
public class SessionsHistoryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sessions_history);

        List<String> rows = new ArrayList<>();
        Gson gson = new Gson();
        for (Sessions session : new DatabaseHandler(this).getAllSessions()) {
            KickSession kickSession = gson.fromJson(session.getGson(), KickSession.class);
            // Inserting at index 0 reverses the oldest-first order of getAllSessions. Sessions
            // saved as 125 s and then 7 s are listed as 07s and then 02m05s. The three-space
            // separators are what the history test matches on.
            rows.add(0, kickSession.getDate() + "   " + kickSession.getTime() + "   "
                    + KickCounterFragmnet.convertmillsToHMmSs(kickSession.getDuration()));
        }
        ListView lvSessions = findViewById(R.id.lvSessions);
        lvSessions.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }
}
