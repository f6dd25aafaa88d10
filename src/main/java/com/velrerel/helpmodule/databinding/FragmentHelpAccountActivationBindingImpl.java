/*
 * Binds the account-activation layout, which has no click wiring of its own: the constructor
 * unpacks seven mapped slots, registers the two included bindings and calls invalidateAll. Its
 * work is keeping the toolbar and info-not-completed bindings in step with this one by passing on
 * invalidation, pending checks, the lifecycle owner and the binding pass. mDirtyFlags is guarded
 * by the object's lock. It is set by invalidateAll and by changes in either include, and cleared
 * by executeBindings.
 */
package com.velrerel.helpmodule.databinding;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import resources.BindingConstants;
import helplayouts.LayoutIds;
import helplayouts.ViewIds;

public class FragmentHelpAccountActivationBindingImpl extends FragmentHelpAccountActivationBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seven slots; both includes sit under slot 0, the root, and fill slots 5 (toolbar) and 6
        // (info not completed).
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"layout_help_activate_account_toolbar", "layout_account_activation_info_not_completed"},
            new int[] {5, 6},
            new int[] {LayoutIds.layout_help_activate_account_toolbar,
                LayoutIds.layout_account_activation_info_not_completed});
        // Views mapped by id alone, slots 1 to 4, which are passed to the base class as firstView
        // to fourthView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ViewIds.firstView, 1);
        sViewsWithIds.put(ViewIds.secondView, 2);
        sViewsWithIds.put(ViewIds.thirdView, 3);
        sViewsWithIds.put(ViewIds.fourthView, 4);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public FragmentHelpAccountActivationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentHelpAccountActivationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2: the two includes, with ids 0 (info not completed) and 1 (toolbar)
        // in onFieldChange.
        super(bindingComponent, root, 2
            , (android.view.View) bindings[1]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[3]
            , (com.velrerel.helpmodule.databinding.LayoutHelpActivateAccountToolbarBinding) bindings[5]
            , (com.velrerel.helpmodule.databinding.LayoutAccountActivationInfoNotCompletedBinding) bindings[6]
            , (android.view.View) bindings[4]
            );
        // Both included bindings are registered with this one; onFieldChange casts them by local
        // id.
        setContainedBinding(this.toolbar);
        setContainedBinding(this.infoNotCompleted);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x8 (all) is left; both includes are invalidated too so their views
                // rebind in the same pass.
                mDirtyFlags = 0x8L;
        }
        toolbar.invalidateAll();
        infoNotCompleted.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either include counts as pending here, since executeBindings runs both.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        if (infoNotCompleted.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only the clickHandler id is accepted; any other id returns false with no change.
        if (BindingConstants.clickHandler == variableId) {
            setClickHandler((com.velrerel.helpmodule.platform.view.account.activation.HelpAccountActivationFragmentClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickHandler(com.velrerel.helpmodule.platform.view.account.activation.HelpAccountActivationFragmentClickHandler ClickHandler) {
        // Stores the handler without setting a dirty bit or requesting a rebind.
        this.mClickHandler = ClickHandler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeInfoNotCompleted((com.velrerel.helpmodule.databinding.LayoutAccountActivationInfoNotCompletedBinding) object, fieldId);
            case 1 :
                return onChangeToolbar((com.velrerel.helpmodule.databinding.LayoutHelpActivateAccountToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeInfoNotCompleted(com.velrerel.helpmodule.databinding.LayoutAccountActivationInfoNotCompletedBinding InfoNotCompleted, int fieldId) {
        // Only the _all field id sets a bit (0x1 here, 0x2 for the toolbar) and returns true;
        // other field ids return false.
        if (fieldId == BindingConstants._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeToolbar(com.velrerel.helpmodule.databinding.LayoutHelpActivateAccountToolbarBinding Toolbar, int fieldId) {
        if (fieldId == BindingConstants._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Both includes get the same owner as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
        infoNotCompleted.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        // This layout binds no values itself, so the pass only clears the flags under the lock and
        // binds the two includes.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbar);
        executeBindingsOn(infoNotCompleted);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): infoNotCompleted
        flag 1 (0x2L): toolbar
        flag 3 (0x8L): all
    flag mapping end*/
}
