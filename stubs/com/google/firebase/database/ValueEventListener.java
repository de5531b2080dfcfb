// Stand-in for the Firebase Realtime Database client (not served to this build).
// ValueEventListener: receives a location's value, or the reason it could not be read.
package com.google.firebase.database;

public interface ValueEventListener {

    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
