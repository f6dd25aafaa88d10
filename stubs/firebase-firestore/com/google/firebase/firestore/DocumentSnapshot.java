// Stand-in for com.google.firebase:firebase-firestore (Google-only AAR): a document's data as it
// was when read.
package com.google.firebase.firestore;

import com.google.firebase.Timestamp;

import java.util.Map;

public class DocumentSnapshot {
    private final DocumentReference reference;
    private final Map<String, Object> data;

    DocumentSnapshot(DocumentReference reference, Map<String, Object> data) {
        this.reference = reference;
        this.data = data;
    }

    public String getId() {
        return reference.getId();
    }

    public DocumentReference getReference() {
        return reference;
    }

    public boolean exists() {
        return data != null;
    }

    /** A fresh copy of the fields, or null when the document doesn't exist. */
    @SuppressWarnings("unchecked")
    public Map<String, Object> getData() {
        return data == null ? null : (Map<String, Object>) FirestoreValues.copy(data);
    }

    public boolean contains(String field) {
        return data != null && FirestoreValues.field(data, field) != null;
    }

    public Object get(String field) {
        return data == null ? null : FirestoreValues.copy(FirestoreValues.field(data, field));
    }

    /**
     * A field of another type throws ClassCastException from the cast here, whereas the real SDK
     * throws a RuntimeException saying the field is not a String.
     */
    public String getString(String field) {
        return (String) get(field);
    }

    public Boolean getBoolean(String field) {
        return (Boolean) get(field);
    }

    public Long getLong(String field) {
        Number n = (Number) get(field);
        return n == null ? null : n.longValue();
    }

    public Double getDouble(String field) {
        Number n = (Number) get(field);
        return n == null ? null : n.doubleValue();
    }

    public Timestamp getTimestamp(String field) {
        return (Timestamp) get(field);
    }
}
