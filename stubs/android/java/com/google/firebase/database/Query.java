/*
 * Stand-in for Firebase Realtime Database's Query (firebase-database is not served here and its
 * database service is not reachable). A query here is one location of the in-memory FirebaseDatabase,
 * its children in key order; listeners get the current data when added and each later change, on the
 * main thread.
 */
package com.google.firebase.database;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class Query {

    final FirebaseDatabase database;
    final String path;

    Query(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    /**
     * Nothing in this stub ever calls onCancelled, whereas Firebase calls it when a read is
     * refused, such as by security rules.
     */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.add(new Registration(this, listener, null));
        return listener;
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        database.add(new Registration(this, null, listener));
        return listener;
    }

    /**
     * This removes the listener from every location it was added at, because
     * FirebaseDatabase.remove matches on the listener alone; Firebase removes it only from this
     * query's location.
     */
    public void removeEventListener(ValueEventListener listener) {
        database.remove(listener);
    }

    public void removeEventListener(ChildEventListener listener) {
        database.remove(listener);
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(database, path);
    }

    /** One listener on one location. */
    static final class Registration {
        private final FirebaseDatabase database;
        private final String path;
        final ValueEventListener valueListener;
        final ChildEventListener childListener;

        Registration(Query query, ValueEventListener valueListener, ChildEventListener childListener) {
            this.database = query.database;
            this.path = query.path;
            this.valueListener = valueListener;
            this.childListener = childListener;
        }

        /** Adds to events what this listener hears when the tree goes from beforeRoot to afterRoot. */
        void changes(Object beforeRoot, Object afterRoot, boolean added, List<Runnable> events) {
            Object before = FirebaseDatabase.nodeAt(beforeRoot, path);
            Object after = FirebaseDatabase.nodeAt(afterRoot, path);
            DatabaseReference ref = new DatabaseReference(database, path);
            if (valueListener != null) {
                DataSnapshot snapshot = new DataSnapshot(ref, after);
                if (added || !Objects.equals(before, after))
                    events.add(() -> {
                        if (database.isRegistered(this)) valueListener.onDataChange(snapshot);
                    });
                return;
            }
            TreeMap<String, Object> old = FirebaseDatabase.children(before);
            TreeMap<String, Object> now = FirebaseDatabase.children(after);
            for (Map.Entry<String, Object> child : old.entrySet()) {
                if (now.containsKey(child.getKey())) continue;
                DataSnapshot snapshot = new DataSnapshot(ref.child(child.getKey()), child.getValue());
                events.add(() -> {
                    if (database.isRegistered(this)) childListener.onChildRemoved(snapshot);
                });
            }
            String previousKey = null;
            for (Map.Entry<String, Object> child : now.entrySet()) {
                DataSnapshot snapshot = new DataSnapshot(ref.child(child.getKey()), child.getValue());
                String previous = previousKey;
                if (!old.containsKey(child.getKey()))
                    events.add(() -> {
                        if (database.isRegistered(this)) childListener.onChildAdded(snapshot, previous);
                    });
                else if (!Objects.equals(old.get(child.getKey()), child.getValue()))
                    events.add(() -> {
                        if (database.isRegistered(this)) childListener.onChildChanged(snapshot, previous);
                    });
                previousKey = child.getKey();
            }
        }
    }
}
