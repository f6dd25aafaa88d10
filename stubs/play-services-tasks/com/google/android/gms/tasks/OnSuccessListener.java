// Stand-in for com.google.android.gms:play-services-tasks (Google-only AAR): success callback.
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
