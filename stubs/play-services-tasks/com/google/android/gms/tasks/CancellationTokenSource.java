// Stand-in for com.google.android.gms:play-services-tasks (Google-only AAR): makes a token and
// cancels it on request, telling its listeners once.
package com.google.android.gms.tasks;

import java.util.ArrayList;
import java.util.List;

public class CancellationTokenSource {
    private final Token token = new Token();

    public CancellationToken getToken() {
        return token;
    }

    public void cancel() {
        token.cancel();
    }

    private static final class Token extends CancellationToken {
        private boolean cancelled;
        private final List<OnTokenCanceledListener> listeners = new ArrayList<>();

        @Override
        public synchronized boolean isCancellationRequested() {
            return cancelled;
        }

        @Override
        public CancellationToken onCanceledRequested(OnTokenCanceledListener listener) {
            boolean now;
            synchronized (this) {
                now = cancelled;
                if (!now) listeners.add(listener);
            }
            if (now) listener.onCanceled();
            return this;
        }

        /**
         * Runs each listener on the cancelling thread, or at registration if already cancelled,
         * whereas the library posts them to the main thread.
         */
        void cancel() {
            List<OnTokenCanceledListener> toCall;
            synchronized (this) {
                if (cancelled) return;
                cancelled = true;
                toCall = new ArrayList<>(listeners);
                listeners.clear();
            }
            for (OnTokenCanceledListener l : toCall) l.onCanceled();
        }
    }
}
