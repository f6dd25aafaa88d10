// Stand-in for com.google.firebase:firebase-firestore (Google-only AAR): an in-memory document
// database, one per FirebaseApp. Documents live under slash-separated paths
// (collection/doc/collection/doc); writes apply at once and complete their Task, and snapshot
// listeners hear each change that alters what they watch, on the main thread.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;
import com.google.firebase.Timestamp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.WeakHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Supplier;

public class FirebaseFirestore {
    private static final Map<FirebaseApp, FirebaseFirestore> instances = new WeakHashMap<>();

    private final Map<String, Map<String, Object>> documents = new TreeMap<>();
    private final List<Watch<?>> watches = new ArrayList<>();

    FirebaseFirestore() {
    }

    public static FirebaseFirestore getInstance() {
        return getInstance(FirebaseApp.getInstance());
    }

    public static synchronized FirebaseFirestore getInstance(FirebaseApp app) {
        FirebaseFirestore db = instances.get(app);
        if (db == null) {
            db = new FirebaseFirestore();
            instances.put(app, db);
        }
        return db;
    }

    public CollectionReference collection(String collectionPath) {
        String path = FirebaseFirestore.normalize(collectionPath);
        if (path.split("/").length % 2 == 0) {
            throw new IllegalArgumentException("Invalid collection reference: " + collectionPath);
        }
        return new CollectionReference(this, path);
    }

    /** The documents of every collection named collectionId, wherever it stands. */
    public Query collectionGroup(String collectionId) {
        // Unlike the library, which throws IllegalArgumentException when collectionId contains a
        // slash, this stub accepts any id.
        return new Query(this, collectionId, new ArrayList<>(), new ArrayList<>(), true);
    }

    public DocumentReference document(String documentPath) {
        String path = FirebaseFirestore.normalize(documentPath);
        if (path.split("/").length % 2 != 0) {
            throw new IllegalArgumentException("Invalid document reference: " + documentPath);
        }
        return new DocumentReference(this, path);
    }

    /** Runs updateFunction while no other write can come between its reads and its writes. */
    public <TResult> Task<TResult> runTransaction(Transaction.Function<TResult> updateFunction) {
        // The function runs once, on the calling thread, with this database locked, unlike the
        // library, which runs it off the calling thread and retries it, by default up to five
        // attempts, when documents it read change.
        TaskCompletionSource<TResult> source = new TaskCompletionSource<>();
        TResult result;
        try {
            synchronized (this) {
                result = updateFunction.apply(new Transaction());
            }
        } catch (Exception e) {
            source.setException(e);
            return source.getTask();
        }
        source.setResult(result);
        return source.getTask();
    }

    static String normalize(String path) {
        if (path == null) throw new IllegalArgumentException("Path must not be null");
        String p = path.replaceAll("^/+|/+$", "");
        if (p.isEmpty() || p.contains("//")) throw new IllegalArgumentException("Invalid path: " + path);
        return p;
    }

    // --- storage -----------------------------------------------------------------------------

    /** A copy of a document's data, or null when it doesn't exist. */
    @SuppressWarnings("unchecked")
    synchronized Map<String, Object> read(String path) {
        Map<String, Object> data = documents.get(path);
        return data == null ? null : (Map<String, Object>) FirestoreValues.copy(data);
    }

    /** Copies of the documents directly in a collection, by path, in id order. */
    @SuppressWarnings("unchecked")
    synchronized Map<String, Map<String, Object>> readCollection(String collectionPath) {
        Map<String, Map<String, Object>> out = new LinkedHashMap<>();
        String prefix = collectionPath + "/";
        for (Map.Entry<String, Map<String, Object>> e : documents.entrySet()) {
            String key = e.getKey();
            if (key.startsWith(prefix) && key.indexOf('/', prefix.length()) < 0) {
                out.put(key, (Map<String, Object>) FirestoreValues.copy(e.getValue()));
            }
        }
        return out;
    }

    /** Copies of the documents of every collection named collectionId, by path. */
    @SuppressWarnings("unchecked")
    synchronized Map<String, Map<String, Object>> readCollectionGroup(String collectionId) {
        Map<String, Map<String, Object>> out = new LinkedHashMap<>();
        for (Map.Entry<String, Map<String, Object>> e : documents.entrySet()) {
            String[] parts = e.getKey().split("/");
            if (parts[parts.length - 2].equals(collectionId)) {
                out.put(e.getKey(), (Map<String, Object>) FirestoreValues.copy(e.getValue()));
            }
        }
        return out;
    }

    interface Write {
        /** Changes the stored data (null: no document) and returns the new data (null: deleted). */
        Map<String, Object> apply(Map<String, Object> current, Timestamp commitTime)
                throws FirebaseFirestoreException;
    }

    void write(String path, Write write) throws FirebaseFirestoreException {
        synchronized (this) {
            Map<String, Object> current = documents.get(path);
            Map<String, Object> next = write.apply(current, Timestamp.now());
            if (next == null) documents.remove(path);
            else documents.put(path, next);
        }
        notifyWatches();
    }

    // --- listeners ---------------------------------------------------------------------------

    private final class Watch<T> implements ListenerRegistration {
        final Supplier<T> snapshot;
        final Supplier<Object> state;
        final EventListener<T> listener;
        Object lastState;
        boolean first = true;
        volatile boolean removed;

        Watch(Supplier<T> snapshot, Supplier<Object> state, EventListener<T> listener) {
            this.snapshot = snapshot;
            this.state = state;
            this.listener = listener;
        }

        /** Posts an event when what is watched differs from what was last delivered. */
        void check() {
            if (removed) return;
            Object now = state.get();
            if (!first && now.equals(lastState)) return;
            first = false;
            lastState = now;
            T value = snapshot.get();
            handler().post(() -> {
                if (!removed) listener.onEvent(value, null);
            });
        }

        @Override
        public void remove() {
            removed = true;
            synchronized (FirebaseFirestore.this) {
                watches.remove(this);
            }
        }
    }

    <T> ListenerRegistration listen(Supplier<T> snapshot, Supplier<Object> state, EventListener<T> listener) {
        Watch<T> watch = new Watch<>(snapshot, state, listener);
        synchronized (this) {
            watches.add(watch);
            watch.check();
        }
        return watch;
    }

    private void notifyWatches() {
        synchronized (this) {
            for (Watch<?> w : new ArrayList<>(watches)) w.check();
        }
    }

    private static Handler handler() {
        return new Handler(Looper.getMainLooper());
    }
}
