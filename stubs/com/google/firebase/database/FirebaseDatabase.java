// Stand-in for the Firebase Realtime Database client, which is not served here: one tree of
// values in this process, with no server behind it. Listeners are told on the main looper.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {

    private static final FirebaseDatabase instance = new FirebaseDatabase();
    private final Map<String, Object> root = new TreeMap<>();
    final Map<ValueEventListener, String> listeners = new LinkedHashMap<>();
    private long pushCount;

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    /** A new child key, unique here and ordered after every earlier one. */
    String nextPushKey() {
        // Here a process-wide counter gives the key; the library builds push keys from the time
        // and random characters, unique across clients.
        return String.format(Locale.US, "-%019d", ++pushCount);
    }

    Object get(String path) {
        Object node = root;
        for (String key : path.split("/")) {
            if (key.isEmpty()) continue;
            if (!(node instanceof Map)) return null;
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    void set(String path, Object value) {
        Map<String, Object> node = root;
        String[] keys = path.split("/");
        for (int i = 0; i < keys.length - 1; i++) {
            Object next = node.get(keys[i]);
            if (!(next instanceof Map)) {
                next = new TreeMap<String, Object>();
                node.put(keys[i], next);
            }
            node = (Map<String, Object>) next;
        }
        String last = keys[keys.length - 1];
        if (value == null) {
            node.remove(last);
        } else {
            // A non-Map object is kept as is, unlike the library, which turns an object into a
            // tree of plain values.
            node.put(last, value instanceof Map ? new TreeMap<>((Map<String, Object>) value) : value);
        }
        for (Map.Entry<ValueEventListener, String> entry : listeners.entrySet()) {
            if (within(entry.getValue(), path) || within(path, entry.getValue())) {
                tell(entry.getKey(), entry.getValue());
            }
        }
    }

    private static boolean within(String path, String ancestor) {
        return ancestor.isEmpty() || path.equals(ancestor) || path.startsWith(ancestor + "/");
    }

    void tell(final ValueEventListener listener, final String path) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listeners.containsKey(listener)) {
                    listener.onDataChange(new DataSnapshot(get(path)));
                }
            }
        });
    }
}
