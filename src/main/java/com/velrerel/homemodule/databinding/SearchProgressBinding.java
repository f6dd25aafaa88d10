/*
 * Exposes the search progress indicator and its text label. The static factories inflate or bind
 * through DataBindingUtil and return the concrete subclass, which passes both views to the
 * constructor once. The binding itself shows, hides or labels nothing.
 */
package com.velrerel.homemodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velrerel.homemodule.R;

/** Binding for search_progress.xml: the views that its users read. */
public abstract class SearchProgressBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ProgressBar progressBar;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvSearchTxt;

    /**
     * Arguments arrive in the subclass's slot order, progress bar first, then the text.
     */
    protected SearchProgressBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.ProgressBar progressBar,
            androidx.appcompat.widget.AppCompatTextView tvSearchTxt) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressBar = progressBar;
        this.tvSearchTxt = tvSearchTxt;
    }

    @NonNull
    public static SearchProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.search_progress, root, attachToRoot);
    }

    @NonNull
    public static SearchProgressBinding inflate(@NonNull LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.search_progress, null, false);
    }

    @NonNull
    public static SearchProgressBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }
}
