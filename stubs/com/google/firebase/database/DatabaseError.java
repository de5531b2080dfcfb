// Stand-in for the Firebase Realtime Database client (not served to this build).
// DatabaseError: the failure handed to ValueEventListener.onCancelled, carrying its message.
package com.google.firebase.database;

public class DatabaseError {

    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}
