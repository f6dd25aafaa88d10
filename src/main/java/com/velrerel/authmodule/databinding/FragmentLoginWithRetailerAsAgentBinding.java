/*
 * Declares the views and the handler field shared by the retailer-login screen's bindings, leaving
 * the handler setter to a subclass that also attaches the click listeners.
 */
package com.velrerel.authmodule.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velrerel.authmodule.platform.view.loginregister.agentlogin.loginwithretailer.LoginWithRetailerAsAgentFragmentHandler;

public abstract class FragmentLoginWithRetailerAsAgentBinding extends ViewDataBinding {

    /**
     * Set only through the subclass setter; click callbacks read it at click time, so it may be
     * null until a handler is given.
     */
    protected LoginWithRetailerAsAgentFragmentHandler fragmentHandler;

    public final AppCompatImageView backButton;
    public final ConstraintLayout retailerContainer;
    public final AppCompatImageView logoutButton;
    public final ConstraintLayout searchContainer;
    public final RecyclerView retailerList;
    public final AppCompatEditText searchInput;
    public final AppCompatImageView searchButton;
    public final AppCompatTextView titleText;

    /**
     * Receives the views already resolved by the subclass and keeps them in final fields for
     * direct access.
     */
    protected FragmentLoginWithRetailerAsAgentBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView backButton, ConstraintLayout retailerContainer, AppCompatImageView logoutButton, ConstraintLayout searchContainer, RecyclerView retailerList, AppCompatEditText searchInput, AppCompatImageView searchButton, AppCompatTextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.retailerContainer = retailerContainer;
        this.logoutButton = logoutButton;
        this.searchContainer = searchContainer;
        this.retailerList = retailerList;
        this.searchInput = searchInput;
        this.searchButton = searchButton;
        this.titleText = titleText;
    }

    /**
     * Implementations store the handler that receives back, logout and search clicks; null is
     * allowed and makes those clicks do nothing.
     */
    public abstract void setRetailerFragmentHandler(@Nullable LoginWithRetailerAsAgentFragmentHandler handler);
}
