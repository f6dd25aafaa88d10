/*
 * Abstract holder for the orders screen. The constructor receives the view pager, title,
 * ComposeView and included toolbar binding from the implementation's bindings array. It looks up
 * selectOrderTxt itself, by R.id on the root, after base setup. setViewModel is left to the
 * subclass, which writes the protected mViewModel.
 */
package com.velrerel.orderhistory.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentOrdersBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView selectOrderTxt;
    @NonNull
    public final androidx.viewpager2.widget.ViewPager2 viewPager;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView title;
    @NonNull
    public final androidx.compose.ui.platform.ComposeView composeView;
    @NonNull
    public final ToolbarInnersBinding toolbarInners;
    // Variables
    protected com.velrerel.orderhistory.platform.view.orderhistory.OrderHistoryViewModel mViewModel;

    protected FragmentOrdersBinding(@Nullable Object _bindingComponent, @NonNull View _root,
        int _localFieldCount
        , @NonNull androidx.viewpager2.widget.ViewPager2 viewPager
        , @NonNull androidx.appcompat.widget.AppCompatTextView title
        , @NonNull androidx.compose.ui.platform.ComposeView composeView
        , @NonNull ToolbarInnersBinding toolbarInners
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // Unlike the other fields, this view is not a constructor argument: findViewById searches
        // the root's subtree for the id.
        this.selectOrderTxt = _root.findViewById(com.velrerel.orderhistory.R.id.selectOrderTxt);
        this.viewPager = viewPager;
        this.title = title;
        this.composeView = composeView;
        this.toolbarInners = toolbarInners;
    }

    public abstract void setViewModel(@Nullable com.velrerel.orderhistory.platform.view.orderhistory.OrderHistoryViewModel viewModel);
}
