/*
 * Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database), which is not served
 * here and whose database service is not reachable. This is a working in-memory database: one tree per
 * FirebaseApp and database URL (from the app's options), written through DatabaseReference and heard
 * through listeners that get the current data when added and every later change, on the main thread.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.FirebaseApp;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {

    private static final Map<String, FirebaseDatabase> instances = new HashMap<>();

    /** Keys that are 32-bit integers come first in numeric order, then the others in string order. */
    static final Comparator<String> KEY_ORDER = (a, b) -> {
        Integer x = intKey(a), y = intKey(b);
        if (x != null && y != null) return x.compareTo(y);
        if (x != null || y != null) return x != null ? -1 : 1;
        return a.compareTo(b);
    };

    private final FirebaseApp app;
    private final String url;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Query.Registration> registrations = new ArrayList<>();
    /** The whole tree: a Map of String to child nodes, never changed in place, or null when empty. */
    private Object root;

    private FirebaseDatabase(FirebaseApp app, String url) {
        this.app = app;
        this.url = url;
    }

    public static synchronized FirebaseDatabase getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        String url = app.getOptions().getDatabaseUrl();
        if (url == null)
            throw new DatabaseException("Failed to get FirebaseDatabase instance: Specify DatabaseURL within FirebaseApp.");
        url = url.replaceAll("/+$", "");
        String name = app.getName() + " " + url;
        FirebaseDatabase database = instances.get(name);
        if (database == null || database.app != app) {
            database = new FirebaseDatabase(app, url);
            instances.put(name, database);
        }
        return database;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, normalize(path));
    }

    public DatabaseReference getReferenceFromUrl(String url) {
        if (!url.startsWith(this.url) || (url.length() > this.url.length() && url.charAt(this.url.length()) != '/'))
            throw new DatabaseException("Invalid URL (" + url + ") passed to getReference(). "
                    + "URL was expected to match configured Database URL: " + this.url);
        return getReference(url.substring(this.url.length()));
    }

    static String normalize(String path) {
        return path.replaceAll("/+", "/").replaceAll("^/|/$", "");
    }

    static String[] segments(String path) {
        return path.isEmpty() ? new String[0] : path.split("/");
    }

    private static Integer intKey(String key) {
        try {
            return Integer.valueOf(key);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static Object nodeAt(Object node, String path) {
        for (String segment : segments(path)) {
            if (!(node instanceof Map)) return null;
            node = ((Map<?, ?>) node).get(segment);
        }
        return node;
    }

    /** The children of a node in key order; none for a leaf or an empty node. */
    @SuppressWarnings("unchecked")
    static TreeMap<String, Object> children(Object node) {
        TreeMap<String, Object> children = new TreeMap<>(KEY_ORDER);
        if (node instanceof Map) children.putAll((Map<String, Object>) node);
        return children;
    }

    /** A copy of node with value put at segments[i..]; empty nodes disappear, as in Firebase. */
    @SuppressWarnings("unchecked")
    private static Object withValue(Object node, String[] segments, int i, Object value) {
        if (i == segments.length) return value;
        Map<String, Object> copy = node instanceof Map ? new HashMap<>((Map<String, Object>) node) : new HashMap<>();
        Object child = withValue(copy.get(segments[i]), segments, i + 1, value);
        if (child == null) copy.remove(segments[i]);
        else copy.put(segments[i], child);
        return copy.isEmpty() ? null : copy;
    }

    /** Puts an already converted value (see ValueMapper.toNode) at path and tells the listeners. */
    void write(String path, Object value) {
        List<Runnable> events = new ArrayList<>();
        synchronized (this) {
            Object before = root;
            root = withValue(root, segments(path), 0, value);
            // Child events go out before value events, so a list hears its rows before "data changed".
            for (Query.Registration registration : registrations)
                if (registration.childListener != null) registration.changes(before, root, false, events);
            for (Query.Registration registration : registrations)
                if (registration.valueListener != null) registration.changes(before, root, false, events);
        }
        post(events);
    }

    synchronized void add(Query.Registration registration) {
        registrations.add(registration);
        List<Runnable> events = new ArrayList<>();
        registration.changes(null, root, true, events);
        post(events);
    }

    synchronized void remove(Object listener) {
        registrations.removeIf(r -> r.valueListener == listener || r.childListener == listener);
    }

    synchronized boolean isRegistered(Query.Registration registration) {
        return registrations.contains(registration);
    }

    private void post(List<Runnable> events) {
        if (!events.isEmpty()) mainHandler.post(() -> {
            for (Runnable event : events) event.run();
        });
    }
}
