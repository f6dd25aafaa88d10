/*
 * Abstract base for the IxleVel layout binding. It holds six public final references, one of them
 * an included nav-bar cart binding, plus protected view-model and handler fields that subclasses
 * fill through the two abstract setters. The constructor passes the binding component, root and
 * observed-field count to ViewDataBinding and stores each reference once.
 */
package com.velrerel.homemodule.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velrerel.basemodule.databinding.LayoutNavBarShowCartBinding;

public abstract class FragmentIxleVelBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView headerImage;
    @NonNull
    public final AppCompatImageView closeButton;
    @NonNull
    public final LayoutNavBarShowCartBinding navBarBinding;
    @NonNull
    public final AppCompatTextView titleView;
    @NonNull
    public final RecyclerView itemsList;
    @NonNull
    public final AppCompatTextView descriptionView;
    /**
     * Protected and non-final so the implementing class can replace them on each setViewModel or
     * setHandler call; either may be null.
     */
    protected com.velrerel.homemodule.platform.view.ixlevel.IxleVelViewModel mViewModel;
    protected com.velrerel.homemodule.platform.view.ixlevel.IxleVelFragmentHandler mHandler;

    protected FragmentIxleVelBinding(@Nullable java.lang.Object bindingComponent, @NonNull android.view.View root, int localFieldCount
            , androidx.appcompat.widget.AppCompatImageView headerImage
            , androidx.appcompat.widget.AppCompatImageView closeButton
            , com.velrerel.basemodule.databinding.LayoutNavBarShowCartBinding navBarBinding
            , androidx.appcompat.widget.AppCompatTextView titleView
            , androidx.recyclerview.widget.RecyclerView itemsList
            , androidx.appcompat.widget.AppCompatTextView descriptionView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.headerImage = headerImage;
        this.closeButton = closeButton;
        this.navBarBinding = navBarBinding;
        this.titleView = titleView;
        this.itemsList = itemsList;
        this.descriptionView = descriptionView;
    }

    public abstract void setViewModel(@Nullable com.velrerel.homemodule.platform.view.ixlevel.IxleVelViewModel ViewModel);

    /**
     * In FragmentIxleVelBindingImpl, this setter marks bit 2 dirty and schedules a rebind, which
     * setViewModel does not do.
     */
    public abstract void setHandler(@Nullable com.velrerel.homemodule.platform.view.ixlevel.IxleVelFragmentHandler Handler);
}
