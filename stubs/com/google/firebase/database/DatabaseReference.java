// Stand-in for the Firebase Realtime Database client (not served to this build).
// DatabaseReference: one path of a FirebaseDatabase. addValueEventListener reads the path's JSON
// from the database server on a background thread and reports it on the main looper, unless the
// listener was removed in the meantime.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class DatabaseReference {

    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public String getKey() {
        if (path.isEmpty()) {
            return null;
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        final List<ValueEventListener> active = database.listenersAt(path);
        synchronized (active) {
            active.add(listener);
        }
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        FirebaseDatabase.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Object value = null;
                String failure = null;
                try {
                    value = database.read(path);
                } catch (Exception e) {
                    failure = e.getMessage() != null ? e.getMessage() : e.toString();
                }
                final Object result = value;
                final String error = failure;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (active) {
                            if (!active.contains(listener)) {
                                return;
                            }
                        }
                        if (error != null) {
                            listener.onCancelled(new DatabaseError(error));
                        } else {
                            listener.onDataChange(new DataSnapshot(getKey(), result));
                        }
                    }
                });
            }
        });
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        List<ValueEventListener> active = database.listenersAt(path);
        synchronized (active) {
            active.removeAll(java.util.Collections.singleton(listener));
        }
    }

    @Override
    public String toString() {
        return database.toString() + "/" + path;
    }
}
