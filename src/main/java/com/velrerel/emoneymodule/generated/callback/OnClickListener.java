/*
 * Adapts a View click into a call on a Listener, passing along the fixed source id given at
 * construction so one Listener can serve many views and branch on that id.
 */
package com.velrerel.emoneymodule.generated.callback;

import android.view.View;

public final class OnClickListener implements android.view.View.OnClickListener {
    final Listener mListener;
    /**
     * Tells the shared Listener which bound view fired; set once in the constructor and never
     * changed.
     */
    final int mSourceId;
    public OnClickListener(Listener listener , int sourceId) {
        this.mListener = listener;
        this.mSourceId = sourceId;
    }
    @Override
    public void onClick(android.view.View view) {
        // The clicked view is passed through unchanged alongside the stored source id.
        this.mListener._internalCallbackOnClick(this.mSourceId, view);
    }
    public interface Listener {
        void _internalCallbackOnClick(int sourceId, View callbackArg_0);
    }
}
