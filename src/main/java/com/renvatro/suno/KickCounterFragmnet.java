/*
 * Shows the kick counter's home screen: either a summary of the most recent session or an empty
 * state with a button that explains kick counting. onCreateView inflates the layout, creates the
 * database handler, finds the views and wires three buttons that open the session, history and
 * intro activities. onResume then calls getSessions, which reads every stored session, decodes one
 * session's JSON into a KickSession and fills the date, time and duration views.
 * convertmillsToHMmSs is a static helper that turns a duration in milliseconds into compact text.
 */
package com.renvatro.suno;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class KickCounterFragmnet extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    DatabaseHandler db;
    LinearLayout llSessions, llNoSessions;
    Button btHistory, btWhat;

    TextView tvDate, tvTime, tvSec;

    public KickCounterFragmnet() {

    }

    /**
     * Both strings go into the arguments bundle rather than into fields, so onCreate can read them
     * back when the system recreates the fragment through its empty constructor.
     */
    public static KickCounterFragmnet newInstance(String param1, String param2) {
        KickCounterFragmnet fragment = new KickCounterFragmnet();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_kick_counter_fragmnet, container, false);

        // The handler and every view reference are assigned here, before onResume runs
        // getSessions, which uses all of them.
        db = new DatabaseHandler(getActivity());

        llNoSessions = view.findViewById(R.id.llNoSessions);
        llSessions = view.findViewById(R.id.llSessions);

        btHistory = view.findViewById(R.id.btHistory);
        btWhat = view.findViewById(R.id.btWhatIs);

        tvDate = view.findViewById(R.id.tvDate);
        tvTime = view.findViewById(R.id.tvTime);
        tvSec = view.findViewById(R.id.tvSec);


        Button btStartSession = view.findViewById(R.id.btStartSession);
        btStartSession.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity().getApplicationContext(), StartSessionActivity.class);
                startActivity(intent);
            }
        });

        btHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SessionsHistoryActivity.class);
                startActivity(intent);
            }
        });

        btWhat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), KickCounterIntro.class);
                startActivity(intent);
            }
        });


        return view;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, not just the first, so the summary picks up sessions saved while
        // StartSessionActivity or the history screen was in front.
        getSessions();

    }

    public void onButtonPressed(Uri uri) {
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    void getSessions() {
        List<Sessions> sessions = db.getAllSessions();
        // Reversing in place makes index 0 the last element getAllSessions returned; with sessions
        // [A, B, C] the card shows C.
        Collections.reverse(sessions);
        // With at least one session, the session card and History button are shown and the intro
        // button hidden; the else branch flips all four visibilities.
        if (sessions.size() > 0) {
            llNoSessions.setVisibility(View.GONE);
            llSessions.setVisibility(View.VISIBLE);
            btHistory.setVisibility(View.VISIBLE);
            btWhat.setVisibility(View.GONE);
            // Each Sessions row holds its data as a JSON string, which Gson parses into a
            // KickSession for the date, start time and duration getters.
            KickSession kickSession = new Gson().fromJson(sessions.get(0).getGson(), KickSession.class);

            tvDate.setText(kickSession.getDate());
            tvTime.setText(kickSession.getTime());


            tvSec.setText(convertmillsToHMmSs(kickSession.getDuration()));

        } else {
            llSessions.setVisibility(View.GONE);

            btHistory.setVisibility(View.GONE);
            btWhat.setVisibility(View.VISIBLE);

            llNoSessions.setVisibility(View.VISIBLE);
        }

        // A second in-place reverse puts the list back in the order getAllSessions gave it.
        Collections.reverse(sessions);
    }


    /**
     * Picks the shortest format whose leading unit is non-zero, taking minutes and seconds modulo
     * 60 so each stays within 0 to 59: 3,725,000 ms gives "01h02m05s", 125,000 ms gives "02m05s",
     * 5,000 ms gives "05s", and 3,600,000 ms still takes the hour branch as "01h00m00s".
     */
    public static String convertmillsToHMmSs(long millis) {
        if (TimeUnit.MILLISECONDS.toHours(millis) > 0) {
            return String.format("%02dh%02dm%02ds",
                    TimeUnit.MILLISECONDS.toHours(millis),
                    TimeUnit.MILLISECONDS.toMinutes(millis) % TimeUnit.HOURS.toMinutes(1),
                    TimeUnit.MILLISECONDS.toSeconds(millis) % TimeUnit.MINUTES.toSeconds(1));
        } else if (TimeUnit.MILLISECONDS.toMinutes(millis) % TimeUnit.HOURS.toMinutes(1) > 0) {
            return String.format("%02dm%02ds",
                    TimeUnit.MILLISECONDS.toMinutes(millis) % TimeUnit.HOURS.toMinutes(1),
                    TimeUnit.MILLISECONDS.toSeconds(millis) % TimeUnit.MINUTES.toSeconds(1));
        } else {
            // Under one minute, including zero, only seconds are shown, so 0 ms yields "00s".
            return String.format("%02ds",
                    TimeUnit.MILLISECONDS.toSeconds(millis) % TimeUnit.MINUTES.toSeconds(1));
        }
    }


}
