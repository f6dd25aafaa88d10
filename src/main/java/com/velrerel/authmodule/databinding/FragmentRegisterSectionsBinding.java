/*
 * Abstract binding for the register sections layout. It holds the recycler view, title and next
 * button passed in by the concrete binding, plus the view model and fragment handler that
 * subclasses store through the two abstract setters. The int count passed to ViewDataBinding is
 * the number of observable fields a subclass may watch.
 */
package com.velrerel.authmodule.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.velrerel.authmodule.platform.view.register.RegisterViewModel;

public abstract class FragmentRegisterSectionsBinding extends ViewDataBinding {
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final androidx.appcompat.widget.AppCompatTextView titleView;
    public final androidx.appcompat.widget.AppCompatButton nextButton;

    protected RegisterViewModel viewModel;

    protected com.velrerel.authmodule.platform.view.register.RegisterFragmentHandler fragmentHandler;

    protected FragmentRegisterSectionsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , androidx.appcompat.widget.AppCompatTextView titleView
        , androidx.appcompat.widget.AppCompatButton nextButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.titleView = titleView;
        this.nextButton = nextButton;
    }

    public abstract void setViewModel(RegisterViewModel viewModel);
    public abstract void setFragmentHandler(com.velrerel.authmodule.platform.view.register.RegisterFragmentHandler fragmentHandler);
}
