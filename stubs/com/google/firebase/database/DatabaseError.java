// Stand-in for the Firebase Realtime Database client (see FirebaseDatabase): the store in this
// process never cancels a listener, so no error is made.
package com.google.firebase.database;

public class DatabaseError {
}
