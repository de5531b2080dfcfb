// Stand-in for the Firebase Realtime Database client (not served to this build).
// DatabaseException: thrown for a database that cannot be set up or is configured too late.
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {

    public DatabaseException(String message) {
        super(message);
    }

    public DatabaseException(String message, Throwable cause) {
        super(message, cause);
    }
}
