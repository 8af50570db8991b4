/*
 * Runs a recording screen on top of a native audio engine. A plug event starts the engine, and a
 * confirmation dialog then starts playback with fixed filter settings. An unplug pauses playback
 * and blocks the screen with a dialog until the jack is plugged back in. Tapping the record area
 * flips the record flag and calls Record, which either starts a native take or, when a take stops,
 * asks whether to save it. A 60 second CountDownTimer drives the progress ring and ends a take on
 * its own. A background thread copies a native integer into the beat label every 100 ms, and the
 * fields playing, record and showAirplane are shared by the dialogs, the receiver and the click
 * handlers.
 */
package com.renvatro.suno;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.skyfishjy.library.RippleBackground;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Recording screen driven by the native audio engine. Headset-jack plug events reach
 * MusicIntentReceiver, which is registered from onResume to onPause, and they start the engine
 * and the dialogs.
 */
public class MainActivity extends AppCompatActivity {

    ImageView ivSpeaker;
    LinearLayout llRecord, llText;
    TextView tvRec, tvBeat;
    CircularProgressBar progressBar;
    RippleBackground rippleBackground;
    Chronometer chronometer;
    AlertDialog dialogPlug;
    private FirebaseDatabase mFirebaseInstance;
    boolean rec = false;
    private DatabaseReference mFirebaseDatabase;
    private FirebaseStorage storageReference;
    String messageData;

    AudioManager am;
    AudioTrack audioTrack;
    int bufferSizeInBytes, max;
    String filepath;
    File file;
    String[] permissions = {android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.MODIFY_AUDIO_SETTINGS};
    ToggleAudioManager toggleAudioManager;
    private MusicIntentReceiver myReceiver;
    Thread pollingThread;
    /*****
     * Native methods *
     *****/
    private native void onPlayPause(boolean play);

    private native void onFreqShift(int shift);

    private native void onVolumeChange(int shift);

    private native void onAlphaShift(float shift);

    /**
     * Starts the native engine with the output sample rate, frames per buffer and two file paths;
     * the receiver passes temp and temp2 inside the recording folder.
     */
    private native void SuperpoweredExample(int samplerate, int buffersize, String apkPath, String filePath);

    private native void onFreqRangeChange(int freqRange);

    /**
     * Called with true to start a take and false to stop one, each time with a path built from the
     * minute of that call.
     */
    private native void onrecord(boolean recrd, String filePath);

    /**
     * Read every 100 ms by pollingThread and shown as text in tvBeat.
     */
    private native int initIntArray();

    String samplerateString = null, buffersizeString = null;
    /**
     * Mirrors the play state last sent through onPlayPause: SuperpoweredExample_PlayPause flips it
     * and the unplug branch resets it to false.
     */
    boolean playing = false;
    /**
     * True while a take runs; each click and the timer's onFinish flip it before calling Record,
     * which acts on the new value.
     */
    boolean record = false;
    AudioManager audioManager;
    int music_volume_level;

    ListView lvFiles;
    List<String> myList;
    File[] audioFiles;
    Button btStart, btStop, btRecordings;
    MediaPlayer mediaPlayer;
    SwitchCompat aSwitch;
    Dialog dialog;
    CountDownTimer ct;
    /**
     * showAirplane is true when the next plug event should show the airplane dialog; that dialog
     * clears it and the plug dialog sets it again.
     */
    boolean plugged = false, showAirplane = true;
    double pitchShiftVal;
    int volume, freqVal, shiftFreq;
    boolean headest, headest2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_record_now);
        ActivityCompat.requestPermissions(this, permissions, 1);
        mFirebaseInstance = FirebaseDatabase.getInstance();
        storageReference = FirebaseStorage.getInstance();
        rippleBackground = findViewById(R.id.content);
        myReceiver = new MusicIntentReceiver();
        toggleAudioManager = new ToggleAudioManager();
        // Called with 0 at start, the same value the switch sends when it is checked.
        toggleAudioManager.ForMedia(0);

        ImageView ivCancel = findViewById(R.id.bt_cancel);
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pauses the engine and stops the take timer before the screen closes.
                onPlayPause(false);
                ct.cancel();
                finish();
            }
        });
        chronometer = findViewById(R.id.chronometer);
        llText = findViewById(R.id.llText);
        aSwitch = findViewById(R.id.switch1);
        aSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Both switch positions reapply volume 40 after the routing call; the unplug
                // branch toggles this switch, which runs this listener too.
                if (isChecked) {
                    toggleAudioManager.ForMedia(0);
                    onVolumeChange(40);
                } else {
                    toggleAudioManager.ForMedia(1);
                    onVolumeChange(40);
                }
            }
        });

        llRecord = findViewById(R.id.llRecord);
        tvRec = findViewById(R.id.tvRec);
        tvBeat = findViewById(R.id.tvBeat);
        progressBar = findViewById(R.id.circularProgress);
        progressBar.setProgressColor(getResources().getColor(R.color.orng));
        progressBar.setProgressWidth(14);
        progressBar.setProgress(0);
        /******
         * Listening for changes *
         ******/
        if (myReceiver.getState()) {
            if (showAirplane) {
                rippleBackground.startRippleAnimation();
                showAlertAirplaneMode();

            }
        }
        // Caps a take at 60 s with a tick every 100 ms; progress is the elapsed milliseconds, e.g.
        // 45000 ms left gives 15000.
        ct = new CountDownTimer(60000, 100) {
            public void onTick(long millisUntilFinished) {
                progressBar.setProgress((int) (60000 - millisUntilFinished));
            }

            // Ends a take from the timer: record was true, so flipping it makes Record show the
            // save dialog, the same as pressing DONE.
            public void onFinish() {
                tvRec.setText("RECORD NOW");
                progressBar.setProgress(0);
                record = !record;
                Record();
                chronometer.stop();
                chronometer.setVisibility(View.GONE);
                llText.setVisibility(View.VISIBLE);
            }
        };

        llRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // record still holds the old state here; it is flipped only after the UI branch,
                // right before Record reads it.
                if (record)
                {
                    tvRec.setText("RECORD NOW");
                    progressBar.setProgress(0);
                    ct.cancel();
                    chronometer.setVisibility(View.GONE);
                    llText.setVisibility(View.VISIBLE);
                    chronometer.stop();
                }
                else {
                    tvRec.setText("DONE");
                    ct.start();
                    llText.setVisibility(View.GONE);
                    chronometer.setVisibility(View.VISIBLE);
                    // Resetting the base makes the chronometer count from zero for this take.
                    chronometer.setBase(SystemClock.elapsedRealtime());
                    chronometer.start();
                }
                record = !record;
                Record();
            }
        });

        lvFiles = findViewById(R.id.lvFiles);
        myList = new ArrayList<>();
        // The output rate and buffer size can only be read through getProperty from API 17; below
        // that, or if the device returns null, 44100 and 512 are used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            samplerateString = audioManager.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE);
            buffersizeString = audioManager.getProperty(AudioManager.PROPERTY_OUTPUT_FRAMES_PER_BUFFER);
            Log.d("headsetstatus", "" + audioManager.isWiredHeadsetOn());
        }
        if (samplerateString == null) samplerateString = "44100";
        if (buffersizeString == null) buffersizeString = "512";

        // Must load before any native method runs; the native calls above all sit in listeners and
        // callbacks that fire after onCreate.
        System.loadLibrary("SuperpoweredExample");

        // Takes go into a Recorder2 folder at the external storage root; filepath is then
        // reassigned to that folder's absolute path, the base for every take and temp file.
        filepath = Environment.getExternalStorageDirectory().getPath();
        file = new File(filepath, "Recorder2");
        if (!file.exists()) {
            file.mkdirs();
        }
        filepath = file.getAbsolutePath();
        Log.d("file path", "" + filepath);
        // Polls the native beat value every 100 ms and shows it on the main thread, until onDestroy
        // interrupts it.
        pollingThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (true) {
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            return;
                        }
                        // tvBeat may only be changed on the main thread, so each reading is posted
                        // there.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tvBeat.setText("" + initIntArray());
                            }
                        });
                    }
                } catch (Exception e) {
                }
            }
        });
        pollingThread.start();

    }


    /**
     * Flips playing and sends the new state, so the first call after start or after an unplug
     * starts playback.
     */
    public void SuperpoweredExample_PlayPause() {
        playing = !playing;
        onPlayPause(playing);
    }

    public void Record() {
        // The stamp is 12 digits (day, month, four-digit year, hour, minute), the pattern
        // MyListAdapter parses from the part before the underscore; two takes stopped in the same
        // minute get the same name.
        final String currentTimeStamp = new SimpleDateFormat("ddMMyyyyHHmm").format(new Date());

        // record false means a take just stopped: both buttons first call onrecord(false, path),
        // then Save moves on to the listen screen and Cancel empties the file.
        if (!record) {
            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
            builder.setMessage(R.string.record_msg)
                    .setPositiveButton(R.string.save, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            onrecord(record, filepath + "/" + currentTimeStamp + "_New Recording");

                            onPlayPause(false);
                            // Opens the listen screen at entry 0 and closes this one.
                            startActivity(new Intent(MainActivity.this, ListenActivity.class).putExtra("fileNum", 0));
                            finish();
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            onrecord(record, filepath + "/" + currentTimeStamp + "_New Recording");
                            PrintWriter writer = null;
                            try {
                                // Opening a PrintWriter on the path truncates that file to zero
                                // length, and the empty print leaves it empty.
                                writer = new PrintWriter( filepath + "/" + currentTimeStamp + "_New Recording");
                                writer.print("");
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                            if (writer != null) {
                                writer.close();
                            }
                            dialog.cancel();
                        }
                    });
            builder.create().show();
        }else{
            // record is true, so a native take starts at the path for the current minute.
            onrecord(record, filepath + "/" + currentTimeStamp + "_New Recording");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with registration in onResume; unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        unregisterReceiver(myReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The interrupt lands in the poller's sleep, which makes its loop return.
        pollingThread.interrupt();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // ACTION_HEADSET_PLUG is a sticky broadcast, so registering delivers the current jack
        // state at once and onReceive runs after every resume.
        IntentFilter receiverFilter = new IntentFilter(
                Intent.ACTION_HEADSET_PLUG);
        registerReceiver(myReceiver, receiverFilter);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the activity; the calls after it still pause the
        // engine and cancel the timer.
        super.onBackPressed();
        onPlayPause(false);
        ct.cancel();
        finish();
    }

    void showAlertAirplaneMode() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setTitle("Airplane Mode");
        builder.setMessage(R.string.airplane_msg)
                .setPositiveButton(R.string.understand, new DialogInterface.OnClickListener() {
                    // This button is the only way to close the dialog, since the dialog is not
                    // cancelable; it starts playback and sets range 200, shift 5, volume 40 and
                    // alpha 1.5.
                    public void onClick(DialogInterface dialog, int id) {
                        SuperpoweredExample_PlayPause();
                        onFreqRangeChange(200);
                        onFreqShift(5);
                        onVolumeChange(40);
                        onAlphaShift(1.5f);
                        dialog.cancel();
                    }
                });
        final AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
        // Cleared so that later plug events skip this dialog until an unplug sets showAirplane
        // again.
        showAirplane = false;
    }

    void showAlertPlugMode() {
        // Re-arms the airplane dialog for the next plug event.
        showAirplane = true;
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setTitle("Plug Suno");
        builder.setMessage("Please plug the suno device to continue monitoring heartbeat")
                .setPositiveButton(R.string.donthave, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        finish();
                    }
                });

        // Kept in a field so the receiver's plug branch can cancel it when the jack is plugged
        // back in.
        dialogPlug = builder.create();
        dialogPlug.setCancelable(false);
        dialogPlug.show();
    }


    /**
     * Its plugged flag is separate from the activity's field of the same name.
     */
    public class MusicIntentReceiver extends BroadcastReceiver {
        boolean plugged = false;

        @Override
        public void onReceive(Context ctx, Intent intent) {
            if (intent.getAction().equals(
                    Intent.ACTION_HEADSET_PLUG)) {
                // state 0 means unplugged and 1 means plugged; -1 marks a missing extra and falls
                // through to default.
                int state = intent.getIntExtra("state", -1);
                switch (state) {
                    case 0:
                        plugged = false;
                        Log.d("Home", "Headset is unplugged");
                        rippleBackground.stopRippleAnimation();
                        // toggle fires the switch listener, so an unplug also flips the media
                        // routing and reapplies volume 40.
                        aSwitch.toggle();
                        playing = false;
                        onPlayPause(false);
                        showAlertPlugMode();
                        break;
                    case 1:
                        plugged = true;
                        if (dialogPlug != null) {
                            dialogPlug.cancel();

                        }
                        // The ripple runs from the airplane dialog until an unplug stops it, so
                        // the engine starts on the first plug and again after each unplug, but not
                        // on repeated plug events while the ripple runs.
                        if (!rippleBackground.isRippleAnimationRunning()) {
                            SuperpoweredExample(Integer.parseInt(samplerateString), Integer.parseInt(buffersizeString), filepath + "/temp", filepath + "/temp2");
                        }
                        // Checked after the engine start, so on the first plug the engine exists
                        // before the dialog's button calls into it.
                        if (showAirplane) {
                            rippleBackground.startRippleAnimation();
                            showAlertAirplaneMode();

                        }
                        Log.d("Home", "Headset is plugged");
                        break;
                    default:
                        Log.d("Home", "I have no idea what the headset state is");
                }
            }
        }

        /**
         * True only after a plug event has been received.
         */
        public boolean getState() {
            return plugged;
        }

    }
}
