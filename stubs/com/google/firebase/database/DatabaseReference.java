// Stand-in for the Firebase Realtime Database client (not served to this build).
// DatabaseReference: one path of a FirebaseDatabase. addValueEventListener reads the path's JSON
// from the database server on a background thread and reports it on the main looper, unless the
// listener was removed in the meantime. While the listener stays attached, the path is read again
// every POLL_MILLIS (a plain poll) and onDataChange is called again when the value differs from the
// one last delivered; a failed first read calls onCancelled and ends the listener, a failed later
// read stays quiet. Reading stops when the listener is removed or its FirebaseApp is no longer
// registered (the tests' per-test cleanup clears them, as a process ending would).
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Objects;

public class DatabaseReference {

    static final long POLL_MILLIS = 1000;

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
                Object last = null;
                boolean delivered = false;
                while (attached(active, listener)) {
                    Object value = null;
                    String failure = null;
                    try {
                        value = database.read(path);
                    } catch (Exception e) {
                        failure = e.getMessage() != null ? e.getMessage() : e.toString();
                    }
                    if (failure != null && !delivered) {
                        final DatabaseError error = new DatabaseError(failure);
                        post(mainHandler, active, listener, () -> listener.onCancelled(error));
                        return;
                    }
                    if (failure == null && (!delivered || !Objects.equals(value, last))) {
                        final DataSnapshot snapshot = new DataSnapshot(getKey(), value);
                        post(mainHandler, active, listener, () -> listener.onDataChange(snapshot));
                        last = value;
                        delivered = true;
                    }
                    try {
                        Thread.sleep(POLL_MILLIS);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        });
        return listener;
    }

    /** Still attached, and its FirebaseApp still this process's (the tests' cleanup clears them). */
    private boolean attached(List<ValueEventListener> active, ValueEventListener listener) {
        synchronized (active) {
            return active.contains(listener) && database.appAlive();
        }
    }

    private void post(Handler mainHandler, final List<ValueEventListener> active,
                      final ValueEventListener listener, final Runnable call) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (attached(active, listener)) {
                    call.run();
                }
            }
        });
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
