/*
 * Binds the retailer-login screen's back, logout and search buttons to a handler that the fragment
 * supplies. Views are resolved into a 9-slot array, with the three buttons in slots 1 to 3 and the
 * views mapped below in slots 4 to 8. A bit mask guarded by synchronizing on this decides what
 * executeBindings must do; here only the initial pass does visible work, attaching three listeners
 * with source ids 1, 2 and 3. Each click returns through _internalCallbackOnClick, which picks the
 * handler method by source id.
 */
package com.velrerel.authmodule.databinding;

import app.authmodule.resources.BindingVariables;
import app.authmodule.resources.ViewIds;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.velrerel.authmodule.generated.callback.OnClickListener;
import com.velrerel.authmodule.platform.view.loginregister.agentlogin.loginwithretailer.LoginWithRetailerAsAgentFragmentHandler;

/**
 * Serves as the shared target of all three callback listeners, so one callback method handles
 * every button.
 */
public class FragmentLoginWithRetailerAsAgentBindingImpl extends FragmentLoginWithRetailerAsAgentBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;

    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        // This layout includes no other layouts.
        includedLayouts = null;
        // Maps plain view ids to slots 4 to 8; slots 0 to 3 hold the root and the three buttons.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(ViewIds.searchContainer, 4);
        viewIdMap.put(ViewIds.retailerTitleText, 5);
        viewIdMap.put(ViewIds.retailerContainer, 6);
        viewIdMap.put(ViewIds.searchInput, 7);
        viewIdMap.put(ViewIds.retailerList, 8);
    }

    @Nullable
    private final View.OnClickListener searchClickListener;
    @Nullable
    private final android.view.View.OnClickListener backClickListener;
    @Nullable
    private final android.view.View.OnClickListener logoutClickListener;
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Replaced by 0x2 in the constructor's call to invalidateAll.
     */
    private long dirtyFlags = -1;

    public FragmentLoginWithRetailerAsAgentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includedLayouts, viewIdMap));
    }

    private FragmentLoginWithRetailerAsAgentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: nothing here is observed, which is why onFieldChange has no cases.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            );
        this.backButton.setTag(null);
        this.logoutButton.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.searchButton.setTag(null);
        setRootTag(root);
        // listeners
        searchClickListener = new OnClickListener(this, 3);
        backClickListener = new OnClickListener(this, 1);
        logoutClickListener = new OnClickListener(this, 2);
        // Ensures the first executeBindings attaches all three listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the only bit executeBindings tests, so a full invalidation needs
                // nothing else.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BindingVariables.fragmentHandler == variableId) {
            setRetailerFragmentHandler((LoginWithRetailerAsAgentFragmentHandler) variable);
        }
        else {
            // Unknown variable ids are rejected with false.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRetailerFragmentHandler(@Nullable LoginWithRetailerAsAgentFragmentHandler RetailerFragmentHandler) {
        this.fragmentHandler = RetailerFragmentHandler;
        synchronized(this) {
            // Bit 0x1 is not tested in executeBindings, so changing the handler triggers a rebind
            // that changes no view; clicks read the new handler when they occur.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.fragmentHandler);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so every change notification is reported as not handled.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Copies and clears under the lock so bits set during this pass are not lost.
            this.dirtyFlags = 0;
        }
        // For example, after setRetailerFragmentHandler the flags are 0x1, and 0x1 & 0x2 is 0, so
        // the listeners stay as they are.
        if ((dirtyFlags & 0x2L) != 0) {

            this.backButton.setOnClickListener(backClickListener);
            this.logoutButton.setOnClickListener(logoutClickListener);
            this.searchButton.setOnClickListener(searchClickListener);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // fragmentHandler
        LoginWithRetailerAsAgentFragmentHandler fragmentHandler = null;
        // fragmentHandler != null
        boolean fragmentHandlerJavaLangObjectNull = false;



        // The source id is the number given when the listener was created in the constructor; any
        // other id falls through and does nothing.
        switch(sourceId) {
            case 3: {
                fragmentHandler = this.fragmentHandler;
                fragmentHandlerJavaLangObjectNull = (fragmentHandler) != (null);
                if (fragmentHandlerJavaLangObjectNull) {





                    // Skipped when no handler is set, so a search tap before
                    // setRetailerFragmentHandler is ignored.
                    fragmentHandler.onSearchClicked();
                }
                break;
            }
            case 1: {
                fragmentHandler = this.fragmentHandler;
                fragmentHandlerJavaLangObjectNull = (fragmentHandler) != (null);
                if (fragmentHandlerJavaLangObjectNull) {





                    // Back presses from this button go to the handler, not to the system back
                    // stack.
                    fragmentHandler.onBackClicked();
                }
                break;
            }
            case 2: {
                fragmentHandler = this.fragmentHandler;
                fragmentHandlerJavaLangObjectNull = (fragmentHandler) != (null);
                if (fragmentHandlerJavaLangObjectNull) {


                    // Logout is likewise ignored while the handler is null.
                    fragmentHandler.onLogoutClicked();
                }
                break;
            }
        }
    }

    /* flag mapping
        flag 0 (0x1L): fragmentHandler
        flag 1 (0x2L): null
    flag mapping end*/
}
