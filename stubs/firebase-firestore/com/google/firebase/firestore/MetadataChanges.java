// Stand-in for com.google.firebase:firebase-firestore (Google-only AAR).
package com.google.firebase.firestore;

public enum MetadataChanges {
    EXCLUDE,
    INCLUDE
}
