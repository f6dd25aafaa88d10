// Stand-in for com.google.firebase:firebase-installations (Google-only AAR): one installation id
// for this app install, made on first use.
package com.google.firebase.installations;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.UUID;

public class FirebaseInstallations {
    private static FirebaseInstallations instance;
    private static FirebaseApp instanceApp;
    private String id;

    public static synchronized FirebaseInstallations getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instanceApp != app) {
            instance = new FirebaseInstallations();
            instanceApp = app;
        }
        return instance;
    }

    public synchronized Task<String> getId() {
        // The id is kept only in memory, so each process gets a new one, whereas Firebase persists
        // it.
        if (id == null) id = UUID.randomUUID().toString().replace("-", "").substring(0, 22);
        return Tasks.forResult(id);
    }
}
