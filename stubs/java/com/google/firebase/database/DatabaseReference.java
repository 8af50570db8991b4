package com.google.firebase.database;

/**
 * Stand-in for a Firebase Realtime Database reference, which no registry here serves: the app
 * only declares a field of this type.
 */
public class DatabaseReference {
}
