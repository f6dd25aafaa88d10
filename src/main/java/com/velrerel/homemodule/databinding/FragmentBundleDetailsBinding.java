/*
 * Gives the bundle details screen final references to five views, filled once by a subclass's
 * constructor and read directly by screen code. The binding has no variables or setters, so these
 * views' content is set from outside it.
 */
package com.velrerel.homemodule.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of fragment_bundle_details: the old bundle details screen: back, headline, the bundle's components and the add button.
 */
public abstract class FragmentBundleDetailsBinding extends ViewDataBinding {
    public final androidx.appcompat.widget.AppCompatImageView backIcon;
    public final androidx.appcompat.widget.AppCompatTextView bundleHeadlineText;
    public final androidx.appcompat.widget.AppCompatTextView emptyText;
    public final androidx.recyclerview.widget.RecyclerView bundlesList;
    public final androidx.appcompat.widget.AppCompatTextView headerText;

    /**
     * Arguments are matched by position, not by name, and the three text views share a type. A
     * misordered call still compiles but binds the wrong view.
     */
    protected FragmentBundleDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            androidx.appcompat.widget.AppCompatImageView backIcon,
            androidx.appcompat.widget.AppCompatTextView bundleHeadlineText,
            androidx.appcompat.widget.AppCompatTextView emptyText,
            androidx.recyclerview.widget.RecyclerView bundlesList,
            androidx.appcompat.widget.AppCompatTextView headerText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backIcon = backIcon;
        this.bundleHeadlineText = bundleHeadlineText;
        this.emptyText = emptyText;
        this.bundlesList = bundlesList;
        this.headerText = headerText;
    }
}
