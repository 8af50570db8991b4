package com.google.firebase.storage;

/**
 * Stand-in for the Firebase Storage client, which no registry here serves: the app only takes
 * the instance.
 */
public class FirebaseStorage {

    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    /**
     * Works with no FirebaseApp set up; Firebase's getInstance throws IllegalStateException then.
     */
    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }
}
