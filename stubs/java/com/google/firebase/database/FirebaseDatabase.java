package com.google.firebase.database;

/**
 * Stand-in for the Firebase Realtime Database client, which no registry here serves: the app
 * only takes the instance.
 */
public class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    /**
     * Works with no FirebaseApp set up; Firebase's getInstance throws IllegalStateException then.
     */
    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }
}
