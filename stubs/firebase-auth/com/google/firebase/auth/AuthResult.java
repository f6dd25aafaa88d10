// Stand-in for com.google.firebase:firebase-auth (Google-only AAR): the outcome of a sign-in.
package com.google.firebase.auth;

public interface AuthResult {
    FirebaseUser getUser();
}
