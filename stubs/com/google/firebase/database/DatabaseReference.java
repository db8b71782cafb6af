// Stand-in for the Firebase Realtime Database client (see FirebaseDatabase): a path in its tree.
package com.google.firebase.database;

public class DatabaseReference {

    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String name) {
        return new DatabaseReference(database, path.isEmpty() ? name : path + "/" + name);
    }

    public DatabaseReference push() {
        return child(database.nextPushKey());
    }

    /** Stores the value here (a Map for a record, null to remove) and tells the listeners. */
    public void setValue(Object value) {
        database.set(path, value);
    }

    /** Tells the listener of the value now here, then of every change until it is removed. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        // Keyed by listener, so adding one listener at a second path moves it there; the library
        // keeps both.
        database.listeners.put(listener, path);
        database.tell(listener, path);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.listeners.remove(listener);
    }
}
