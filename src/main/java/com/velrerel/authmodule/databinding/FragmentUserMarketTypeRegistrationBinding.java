/*
 * Declares the views and variables of the binding for the market-type registration screen. It
 * holds six view references that are fixed at construction, plus a RegisterViewModel and a
 * RegisterFragmentHandler, which subclasses store through the two abstract setters.
 * FragmentUserMarketTypeRegistrationBindingImpl supplies the views from the inflated tree and
 * decides which setters trigger a rebind.
 */
package com.velrerel.authmodule.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velrerel.authmodule.platform.view.register.RegisterFragmentHandler;
import com.velrerel.authmodule.platform.view.register.RegisterViewModel;

public abstract class FragmentUserMarketTypeRegistrationBinding extends ViewDataBinding {

    public final AppCompatButton nextButton;

    public final AppCompatImageView backButton;

    public final AppCompatTextView titleText;

    public final View marketDivider;

    public final AppCompatTextView subtitleText;

    public final RecyclerView marketTypeList;

    protected RegisterViewModel viewModel;

    protected RegisterFragmentHandler handler;

    /**
     * Only stores the views the subclass has already resolved. _localFieldCount tells
     * ViewDataBinding how many observable slots the subclass may register; the implementation
     * passes 0.
     */
    protected FragmentUserMarketTypeRegistrationBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatButton nextButton, AppCompatImageView backButton, AppCompatTextView titleText, View marketDivider, AppCompatTextView subtitleText, RecyclerView marketTypeList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nextButton = nextButton;
        this.backButton = backButton;
        this.titleText = titleText;
        this.marketDivider = marketDivider;
        this.subtitleText = subtitleText;
        this.marketTypeList = marketTypeList;
    }

    public abstract void setViewModel(RegisterViewModel viewModel);

    public abstract void setHandler(RegisterFragmentHandler handler);
}
