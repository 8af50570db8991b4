/*
 * Start stamps the date and time and zeroes the chronometer. After that, each Kick press raises
 * the counter. The tenth press takes the elapsed time from the chronometer's base, saves the
 * session as JSON, and finishes the screen.
 */
package com.renvatro.suno;

import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Chronometer;
import android.widget.TextView;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Counts the baby's movements from Start session on. The tenth stops the timer, saves the session
 * and closes the screen.
 */
public class StartSessionActivity extends AppCompatActivity {

    static final int KICKS = 10;

    Chronometer chronometer;
    TextView tvCount;
    /**
     * Kick presses return early until Start has been pressed, so tvCount keeps its layout text and
     * nothing is saved.
     */
    boolean started = false;
    int kicks = 0;
    String date, time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_session);
        chronometer = findViewById(R.id.chronometer);
        tvCount = findViewById(R.id.tvCount);

        findViewById(R.id.btStart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Date now = new Date();
                // Both formats use the default locale. "hh:mm a" gives a 12-hour time with AM or
                // PM, which is what the test's pattern expects.
                date = new SimpleDateFormat("dd MMM yyyy").format(now);
                time = new SimpleDateFormat("hh:mm a").format(now);
                // Setting the base to now makes elapsed time equal to elapsedRealtime minus base.
                // Pressing Start again resets the base and the stamps but keeps kicks already
                // counted.
                chronometer.setBase(SystemClock.elapsedRealtime());
                chronometer.start();
                started = true;
            }
        });

        findViewById(R.id.btKick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!started) {
                    return;
                }
                kicks++;
                tvCount.setText("" + kicks);
                // Equality fires exactly once. The screen finishes on that press.
                if (kicks == KICKS) {
                    chronometer.stop();
                    // elapsedRealtime keeps counting during device sleep. For example, a base of
                    // 10000 and a tenth kick at 135000 store 125000 ms, which is shown as 02m05s.
                    long duration = SystemClock.elapsedRealtime() - chronometer.getBase();
                    String json = new Gson().toJson(new KickSession(date, time, duration));
                    // A fresh DatabaseHandler is used for this one insert, and it closes the
                    // database itself.
                    new DatabaseHandler(StartSessionActivity.this).addSession(new Sessions(json));
                    finish();
                }
            }
        });
    }
}
