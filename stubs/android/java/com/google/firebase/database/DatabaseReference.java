/*
 * Stand-in for Firebase Realtime Database's DatabaseReference (firebase-database is not served here
 * and its database service is not reachable). Writes go to the in-memory FirebaseDatabase at once;
 * plain objects are stored as maps of their getters' values, as Firebase stores them.
 */
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;

public class DatabaseReference extends Query {

    /** Push keys use these characters, which sort in ASCII order, so keys sort by creation time. */
    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final SecureRandom random = new SecureRandom();
    private static long lastPushTime;
    private static long pushCounter;

    DatabaseReference(FirebaseDatabase database, String path) {
        super(database, path);
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(database, FirebaseDatabase.normalize(path + "/" + pathString));
    }

    /** A child with a new key: 8 characters of the time in milliseconds, then 12 that keep keys made in the same millisecond in order. */
    public DatabaseReference push() {
        return child(nextPushKey());
    }

    private static synchronized String nextPushKey() {
        long now = System.currentTimeMillis();
        if (now == lastPushTime) pushCounter++;
        else pushCounter = random.nextLong() >>> 8;
        lastPushTime = now;
        char[] key = new char[20];
        for (int i = 7; i >= 0; i--, now >>>= 6) key[i] = PUSH_CHARS.charAt((int) (now & 63));
        long counter = pushCounter;
        for (int i = 19; i >= 8; i--, counter >>>= 6) key[i] = PUSH_CHARS.charAt((int) (counter & 63));
        return new String(key);
    }

    public Task<Void> setValue(Object value) {
        database.write(path, ValueMapper.toNode(value));
        return Tasks.forResult(null);
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }

    /** The last part of the path; null at the root. */
    public String getKey() {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }
}
