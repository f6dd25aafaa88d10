// Stand-in for com.google.android.gms:play-services-tasks (Google-only AAR): tells a running
// operation whether it was asked to stop.
package com.google.android.gms.tasks;

public abstract class CancellationToken {
    public abstract boolean isCancellationRequested();

    public abstract CancellationToken onCanceledRequested(OnTokenCanceledListener listener);
}
