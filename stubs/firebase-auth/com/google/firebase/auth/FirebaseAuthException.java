// Stand-in for com.google.firebase:firebase-auth (Google-only AAR): a refused sign-in.
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

/**
 * Takes any errorCode, unlike the real SDK, which refuses an empty one.
 */
public class FirebaseAuthException extends FirebaseException {
    private final String errorCode;

    public FirebaseAuthException(String errorCode, String detailMessage) {
        super(detailMessage);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
