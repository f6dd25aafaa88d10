// Stand-in for com.google.android.gms:play-services-tasks (Google-only AAR): cancel callback.
package com.google.android.gms.tasks;

public interface OnCanceledListener {
    void onCanceled();
}
