/*
 * Stand-in for Firebase Realtime Database's DataSnapshot (firebase-database is not served here and its
 * database service is not reachable): the data at one location of the in-memory FirebaseDatabase when
 * an event was made.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final DatabaseReference ref;
    private final Object node;

    DataSnapshot(DatabaseReference ref, Object node) {
        this.ref = ref;
        this.node = node;
    }

    public String getKey() {
        return ref.getKey();
    }

    public DatabaseReference getRef() {
        return ref;
    }

    public boolean exists() {
        return node != null;
    }

    /** A String, Long, Double, Boolean, a Map of these for a node with children, or null. */
    public Object getValue() {
        return ValueMapper.toPlain(node);
    }

    /** The data as valueType; a class of the app's is filled through its setters or public fields. */
    public <T> T getValue(Class<T> valueType) {
        return ValueMapper.fromNode(node, valueType);
    }

    /** The children in key order. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        for (Map.Entry<String, Object> child : FirebaseDatabase.children(node).entrySet())
            children.add(new DataSnapshot(ref.child(child.getKey()), child.getValue()));
        return children;
    }
}
