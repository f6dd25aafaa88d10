// Stand-in for com.google.android.gms:play-services-tasks (Google-only AAR): failure callback.
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
