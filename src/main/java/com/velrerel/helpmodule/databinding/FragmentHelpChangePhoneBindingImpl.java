/*
 * Binds the change-phone layout to a HelpChangePhoneFragmentClickHandler. The constructor unpacks
 * seven mapped slots, registers the included toolbar and calls invalidateAll, whose binding pass
 * attaches listeners to the change-phone and complaint buttons. Each listener's id selects the
 * handler method in _internalCallbackOnClick, and the handler is read from mClickHandler at click
 * time. mDirtyFlags is set under the object's lock by invalidateAll, setClickHandler and toolbar
 * changes. It is cleared by executeBindings, which also binds the toolbar on every pass.
 */
package com.velrerel.helpmodule.databinding;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.velrerel.helpmodule.platform.view.account.phone.HelpChangePhoneFragmentClickHandler;

import resources.BindingConstants;
import helplayouts.LayoutIds;
import helplayouts.ViewIds;

public class FragmentHelpChangePhoneBindingImpl extends FragmentHelpChangePhoneBinding implements com.velrerel.helpmodule.generated.callback.OnClickListener.Listener {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seven slots; the toolbar include sits under slot 0, the root, and fills slot 3.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"layout_help_change_phone_toolbar"},
            new int[] {3},
            new int[] {LayoutIds.layout_help_change_phone_toolbar});
        // Views mapped by id alone: divider 4, phone text 5, info text 6; the buttons are slots 1
        // and 2.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ViewIds.divider, 4);
        sViewsWithIds.put(ViewIds.phoneText, 5);
        sViewsWithIds.put(ViewIds.infoText, 6);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // listeners
    private final android.view.View.OnClickListener changePhoneClickListener;
    private final android.view.View.OnClickListener complaintClickListener;

    public FragmentHelpChangePhoneBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentHelpChangePhoneBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1: the toolbar, with id 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatButton) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[4]
            , (com.velrerel.helpmodule.databinding.LayoutHelpChangePhoneToolbarBinding) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatButton) bindings[2]
            );
        // The button fields are already assigned by the base constructor, so their tags can be
        // cleared before rootLayout is set.
        this.changePhoneButton.setTag(null);
        setContainedBinding(this.toolbar);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.complaintButton.setTag(null);
        setRootTag(root);
        // listeners
        changePhoneClickListener = new com.velrerel.helpmodule.generated.callback.OnClickListener(this, 1);
        complaintClickListener = new com.velrerel.helpmodule.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x4 (all) is left; the toolbar is invalidated too so it rebinds in the same
                // pass.
                mDirtyFlags = 0x4L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the toolbar counts here because executeBindings always binds it.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only the clickHandler id is accepted; any other id returns false with no change, and
        // null clears the handler.
        if (BindingConstants.clickHandler == variableId) {
            setClickHandler((com.velrerel.helpmodule.platform.view.account.phone.HelpChangePhoneFragmentClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickHandler(com.velrerel.helpmodule.platform.view.account.phone.HelpChangePhoneFragmentClickHandler ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            // Bit 0x2 marks a rebind as pending, but listeners are reattached only on 0x4; since
            // they read mClickHandler when clicked, the new handler applies at once.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingConstants.clickHandler);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((com.velrerel.helpmodule.databinding.LayoutHelpChangePhoneToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(com.velrerel.helpmodule.databinding.LayoutHelpChangePhoneToolbarBinding Toolbar, int fieldId) {
        // Only the _all field id sets bit 0x1 and returns true; other field ids return false.
        if (fieldId == BindingConstants._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The toolbar shares this binding's lifecycle owner.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under one lock keeps bits that are set later for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // For example, after setClickHandler alone dirtyFlags is 0x2, 0x2 & 0x4 is 0, and the
        // buttons keep their listeners.
        if ((dirtyFlags & 0x4L) != 0) {
            this.changePhoneButton.setOnClickListener(changePhoneClickListener);
            this.complaintButton.setOnClickListener(complaintClickListener);
        }
        executeBindingsOn(toolbar);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View view) {
        switch(sourceId) {
            case 1: {
                // The handler is read once so the null check and the call use the same reference;
                // with none set the click does nothing. Case 2 follows the same pattern.
                HelpChangePhoneFragmentClickHandler clickHandler = mClickHandler;
                if (clickHandler != null) {
                    clickHandler.onChangePhoneClicked();
                }
                break;
            }
            case 2: {
                HelpChangePhoneFragmentClickHandler clickHandler = mClickHandler;
                if (clickHandler != null) {
                    clickHandler.onComplaintClicked();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): clickHandler
        flag 2 (0x4L): all
    flag mapping end*/
}
