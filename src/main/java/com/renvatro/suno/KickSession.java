/*
 * An immutable value with fields set only in the constructor. Gson writes the three private fields
 * under their own names, so renaming date, time or duration changes the JSON keys. Rows already
 * saved would then no longer read back into those fields.
 */
package com.renvatro.suno;

/**
 * One kick counting session, stored as JSON with Gson: the date and start time as shown, and the
 * time it took to count ten movements, in milliseconds.
 */
public class KickSession {

    private String date;
    private String time;
    private long duration;

    public KickSession(String date, String time, long duration) {
        this.date = date;
        this.time = time;
        this.duration = duration;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public long getDuration() {
        return duration;
    }
}
