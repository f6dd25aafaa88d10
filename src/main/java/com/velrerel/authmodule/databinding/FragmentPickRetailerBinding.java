/*
 * Declares the pick-retailer screen's binding surface: the login button, two included bindings for
 * a toolbar and a retailer item, and the view model and handler variables that a subclass sets.
 */
package com.velrerel.authmodule.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

import com.velrerel.authmodule.platform.view.loginregister.agentlogin.pickretailer.PickRetailerFragmentHandler;
import com.velrerel.authmodule.platform.view.loginregister.agentlogin.pickretailer.PickRetailerViewModel;

public abstract class FragmentPickRetailerBinding extends ViewDataBinding {

    /**
     * Stored for the layout; the subclass setter shown here only keeps the reference.
     */
    protected PickRetailerViewModel viewModel;

    /**
     * Read at click time by the login button and passed on to the toolbar binding.
     */
    protected PickRetailerFragmentHandler fragmentHandler;


    /**
     * Included layout bindings whose own variables this binding can set, such as the toolbar's
     * handler.
     */
    public final PickRetailerToolbarBinding toolbarBinding;
    public final AppCompatButton loginButton;
    public final LayoutRetailerItemBinding retailerItemBinding;

    /**
     * Stores the included bindings and the button resolved by the subclass.
     */
    protected FragmentPickRetailerBinding(Object _bindingComponent, View _root, int _localFieldCount, PickRetailerToolbarBinding toolbarBinding, AppCompatButton loginButton, LayoutRetailerItemBinding retailerItemBinding) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbarBinding = toolbarBinding;
        this.loginButton = loginButton;
        this.retailerItemBinding = retailerItemBinding;
    }

    /**
     * Implementations take a nullable model.
     */
    public abstract void setPickRetailerViewModel(@Nullable PickRetailerViewModel viewModel);

    public abstract void setPickRetailerHandler(@Nullable PickRetailerFragmentHandler handler);
}
