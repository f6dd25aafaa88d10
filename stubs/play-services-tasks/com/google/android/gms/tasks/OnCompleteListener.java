// Stand-in for com.google.android.gms:play-services-tasks (Google-only AAR): completion callback.
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
