/*
 * Holds one JSON string fixed at construction. That string is passed unchanged between the session
 * screen, DatabaseHandler and the history.
 */
package com.renvatro.suno;

/**
 * One row of the sessions table: a KickSession as JSON.
 */
public class Sessions {

    private final String gson;

    public Sessions(String gson) {
        this.gson = gson;
    }

    public String getGson() {
        return gson;
    }
}
