// Stand-in for com.google.firebase:firebase-firestore (Google-only AAR): a snapshot listener's
// handle; remove() stops its events.
package com.google.firebase.firestore;

public interface ListenerRegistration {
    void remove();
}
