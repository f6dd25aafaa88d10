// Stand-in for com.google.android.gms:play-services-tasks (Google-only AAR).
package com.google.android.gms.tasks;

public interface OnTokenCanceledListener {
    void onCanceled();
}
