/*
 * Implements the notifications binding. It maps a five-slot view array, wires the close button to
 * the bound fragment through a numbered click callback, and tracks pending work in a two-bit flag
 * word. invalidateAll sets the bit that attaches the click listener on the next executeBindings.
 * setFragment only stores the fragment and sets its own bit, because the click handler reads the
 * fragment field at click time rather than capturing it. Every change to the flag word is
 * synchronized on the binding so setters and the bind pass do not lose bits.
 */
package com.velrerel.homemodule.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velrerel.homemodule.platform.view.notifications.NotificationsFragment;

import homeresources.BindingVariableIds;
import homeresources.ViewIds;

public class FragmentNotificationsBindingImpl extends FragmentNotificationsBinding implements com.velrerel.homemodule.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 2 to 4 come from these ids; slot 1, the close button, is not listed, so it is
        // found by its binding tag, which is why that tag is cleared in the constructor.
        sViewsWithIds.put(ViewIds.notificationsTitle, 2);
        sViewsWithIds.put(ViewIds.notificationsEmptyText, 3);
        sViewsWithIds.put(ViewIds.notificationsList, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Created once in the constructor with source id 1 and reused on every bind, so repeated
     * executeBindings passes attach the same listener object.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public FragmentNotificationsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentNotificationsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (com.velrerel.utility.custom_views.GridRecyclerView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.closeButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.velrerel.homemodule.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 0x2, the only bit executeBindings tests, so the listener is attached
                // after every full invalidation.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BindingVariableIds.fragment == variableId) {
            setFragment((com.velrerel.homemodule.platform.view.notifications.NotificationsFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable com.velrerel.homemodule.platform.view.notifications.NotificationsFragment Fragment) {
        // Takes effect for clicks immediately, because _internalCallbackOnClick reads this field
        // directly; bit 0x1 only records that work is pending.
        this.fragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariableIds.fragment);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the lock, then works from the copy, so bits set
            // during the bind pass are kept for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after the constructor the copy is 0x2 and the listener is attached; a later
        // setFragment leaves only 0x1, so this test fails and the listener stays as it was.
        if ((dirtyFlags & 0x2L) != 0) {
            this.closeButton.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg) {
        // Local copy so a concurrent setFragment(null) between the check and the call cannot cause
        // a null dereference; with no fragment a click does nothing.
        NotificationsFragment fragment = this.fragment;
        if (fragment != null) {
            fragment.onCloseClick();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fragment
        flag 1 (0x2L): null
    flag mapping end*/
}
