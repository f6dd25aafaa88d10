// Stand-in for com.google.firebase:firebase-firestore (Google-only AAR): snapshot callback.
package com.google.firebase.firestore;

public interface EventListener<T> {
    void onEvent(T value, FirebaseFirestoreException error);
}
