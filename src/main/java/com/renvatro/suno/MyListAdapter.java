/*
 * Turns a list of Recordings into rows that show a take's label and time, both read from its file
 * name, and a tap opens ListenActivity at the tapped position.
 */
package com.renvatro.suno;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.SeekBar;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyListAdapter extends ArrayAdapter<Recordings> {
    Context context;
    int resource;
    List<Recordings> recList;
    SeekBar seekBar;

    public MyListAdapter(Context context, int resource, List<Recordings> recList) {
        super(context, resource, recList);

        this.context = context;
        this.resource = resource;

        this.recList = recList;
    }

    @Override
    public View getView(final int pos, View view, ViewGroup viewGroup) {
        // Inflates a new row on every call instead of reusing the passed view.
        View v = LayoutInflater.from(context).inflate(resource, null, false);

        TextView tvName = v.findViewById(R.id.tvName);
        TextView tvTime = v.findViewById(R.id.tvTime);
        // Names are read as stamp_label; for example, twelve digits followed by _New Recording.wav
        // give the label New Recording. A name with no underscore makes arr[1] throw.
        String[] arr = recList.get(pos).getAudioFiles().getName().split("_");
        tvName.setText(arr[1].replace(".wav",""));
        String dateStart = arr[0];
        SimpleDateFormat format = new SimpleDateFormat("ddMMyyyyHHmm");
        Date d1 = null;
        try {
            d1 = format.parse(dateStart);
            // Rewrites the ddMMyyyyHHmm stamp as day, short month, year and 12-hour time with
            // AM/PM; a stamp that fails to parse leaves tvTime unchanged.
            SimpleDateFormat destFormat = new SimpleDateFormat("dd MMM yyyy hh:mm a");
            String result = destFormat.format(d1);
            tvTime.setText(result);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, ListenActivity.class).putExtra("fileNum", pos));
            }
        });

        return v;
    }
}
