// Stand-in for com.github.bumptech.glide:glide (image loader, an AAR): the view a request loads
// into.
package com.bumptech.glide.request.target;

import android.view.View;

public class ViewTarget<T extends View, Z> {
    private final T view;

    public ViewTarget(T view) {
        this.view = view;
    }

    public T getView() {
        return view;
    }
}
