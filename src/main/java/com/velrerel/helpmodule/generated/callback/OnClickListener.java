/*
 * Forwards each click to a shared Listener along with the index fixed at construction, so one
 * listener can serve several views and tell them apart.
 */
package com.velrerel.helpmodule.generated.callback;

import android.view.View;

public final class OnClickListener implements android.view.View.OnClickListener{
    final Listener listener;
    final int index;

    public OnClickListener(Listener listener, int index) {
        this.listener = listener;
        this.index = index;
    }

        public interface Listener {
        void _internalCallbackOnClick(int index, android.view.View view);
    }

    @Override
    public final void onClick(android.view.View view) {
        this.listener._internalCallbackOnClick(this.index, view);
    }
}
