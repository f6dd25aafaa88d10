// Stand-in for com.google.firebase:firebase-auth (Google-only AAR), a sign-in service: a plain
// stand-in with one session per FirebaseApp. Custom-token sign-in takes the token the app's
// backend issued; the user id is its "uid" claim when the token is a JWT, else the token itself.
// A blank token is refused.
package com.google.firebase.auth;

import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.WeakHashMap;
import java.util.Map;

public class FirebaseAuth {
    private static final Map<FirebaseApp, FirebaseAuth> instances = new WeakHashMap<>();

    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return getInstance(FirebaseApp.getInstance());
    }

    public static synchronized FirebaseAuth getInstance(FirebaseApp app) {
        FirebaseAuth auth = instances.get(app);
        if (auth == null) {
            auth = new FirebaseAuth();
            instances.put(app, auth);
        }
        return auth;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInWithCustomToken(String token) {
        TaskCompletionSource<AuthResult> source = new TaskCompletionSource<>();
        if (token == null || token.trim().isEmpty()) {
            source.setException(new FirebaseAuthException("ERROR_INVALID_CUSTOM_TOKEN",
                    "The custom token format is incorrect."));
            return source.getTask();
        }
        FirebaseUser user = new FirebaseUser(uidOf(token));
        synchronized (this) {
            currentUser = user;
        }
        source.setResult(() -> user);
        return source.getTask();
    }

    public synchronized void signOut() {
        currentUser = null;
    }

    private static String uidOf(String token) {
        String[] parts = token.split("\\.");
        if (parts.length == 3) {
            try {
                byte[] payload = Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
                String uid = new JSONObject(new String(payload, StandardCharsets.UTF_8)).optString("uid");
                if (!uid.isEmpty()) return uid;
            } catch (Exception ignored) {
                // not a readable JWT: the token itself names the user
            }
        }
        return token;
    }
}
