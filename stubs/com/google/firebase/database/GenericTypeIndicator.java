// Stand-in for the Firebase Realtime Database client (not served to this build).
// GenericTypeIndicator: subclassed anonymously so that DataSnapshot.getValue can read the generic
// type T (e.g. List<Model>) from the subclass's superclass.
package com.google.firebase.database;

public abstract class GenericTypeIndicator<T> {
}
