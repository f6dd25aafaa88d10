// Stand-in for com.google.firebase:firebase-firestore (Google-only AAR): the documents of one
// collection that pass equality filters; read once or listened to.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Query {
    final FirebaseFirestore firestore;
    final String collectionPath;
    private final List<String> fields;
    private final List<Object> values;
    private final boolean group;

    Query(FirebaseFirestore firestore, String collectionPath, List<String> fields, List<Object> values) {
        this(firestore, collectionPath, fields, values, false);
    }

    /** group: collectionPath is a collection id, and every collection with that id is queried. */
    Query(FirebaseFirestore firestore, String collectionPath, List<String> fields, List<Object> values, boolean group) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
        this.fields = fields;
        this.values = values;
        this.group = group;
    }

    public Query whereEqualTo(String field, Object value) {
        List<String> f = new ArrayList<>(fields);
        List<Object> v = new ArrayList<>(values);
        f.add(field);
        v.add(FirestoreValues.encode(value));
        return new Query(firestore, collectionPath, f, v, group);
    }

    public Task<QuerySnapshot> get() {
        TaskCompletionSource<QuerySnapshot> source = new TaskCompletionSource<>();
        // The task is already complete when it is returned, whereas Firestore's get() completes it
        // later, after the read.
        source.setResult(snapshot());
        return source.getTask();
    }

    QuerySnapshot snapshot() {
        List<QueryDocumentSnapshot> docs = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> e : (group ? firestore.readCollectionGroup(collectionPath) : firestore.readCollection(collectionPath)).entrySet()) {
            if (matches(e.getValue())) {
                docs.add(new QueryDocumentSnapshot(new DocumentReference(firestore, e.getKey()), e.getValue()));
            }
        }
        return new QuerySnapshot(this, docs);
    }

    private boolean matches(Map<String, Object> data) {
        for (int i = 0; i < fields.size(); i++) {
            Object stored = FirestoreValues.field(data, fields.get(i));
            // With a null filter value, documents that lack the field also match here, whereas
            // Firestore matches only fields stored as null.
            if (stored == null && values.get(i) != null) return false;
            if (!FirestoreValues.sameValue(stored, values.get(i))) return false;
        }
        return true;
    }

    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        return addSnapshotListener(MetadataChanges.EXCLUDE, listener);
    }

    public ListenerRegistration addSnapshotListener(MetadataChanges metadataChanges,
                                                    EventListener<QuerySnapshot> listener) {
        // The MetadataChanges argument is ignored.
        return firestore.listen(this::snapshot, this::state, listener);
    }

    private Object state() {
        StringBuilder sb = new StringBuilder();
        for (QueryDocumentSnapshot d : snapshot()) {
            sb.append(d.getReference().getPath()).append('=').append(d.getData()).append('\n');
        }
        return sb.toString();
    }
}
