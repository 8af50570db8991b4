/*
 * The home screen. On first creation it adds the kick counter fragment into the kickCounter
 * container. It then binds three buttons through opens, each of which starts its activity with an
 * explicit Intent.
 */
package com.renvatro.suno;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * The home: the kick counter, and a button each for the heartbeat monitor, the recordings and the
 * quick guide.
 */
public class Main2Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        // The fragment manager restores the fragment itself when the activity is re-created.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.kickCounter, new KickCounterFragmnet())
                    .commit();
        }
        // Each button is paired with its target screen here, in the same order HomeTest checks
        // them.
        opens(R.id.btHeartbeat, MainActivity.class);
        opens(R.id.btRecordings, ListenActivity.class);
        opens(R.id.btGuide, QuickGuideActivity.class);
    }

    /**
     * screen is final so the anonymous listener can capture it. Every click builds a new Intent
     * for that class.
     */
    private void opens(int buttonId, final Class<?> screen) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Main2Activity.this, screen));
            }
        });
    }
}
