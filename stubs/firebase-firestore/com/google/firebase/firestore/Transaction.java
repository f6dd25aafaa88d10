// Stand-in for com.google.firebase:firebase-firestore (Google-only AAR): the reads and writes of
// one transaction, run while the database is held, so no other write comes between them.
package com.google.firebase.firestore;

public class Transaction {
    public interface Function<TResult> {
        TResult apply(Transaction transaction) throws FirebaseFirestoreException;
    }

    Transaction() {
    }

    public DocumentSnapshot get(DocumentReference documentRef) throws FirebaseFirestoreException {
        return documentRef.snapshot();
    }

    public Transaction set(DocumentReference documentRef, Object data) {
        documentRef.set(data);
        return this;
    }
}
