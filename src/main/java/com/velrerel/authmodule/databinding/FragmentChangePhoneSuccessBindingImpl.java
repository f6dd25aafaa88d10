/*
 * Binds a screen whose only live behaviour is the action button: a full pass attaches one click
 * listener, and a click calls navigateBack on the stored fragment. None of the texts or images is
 * bound, no observable is watched, and the view model is stored but never read.
 */
package com.velrerel.authmodule.databinding;

import app.authmodule.resources.BindingVariables;
import app.authmodule.resources.ViewIds;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velrerel.authmodule.generated.callback.OnClickListener;
import com.velrerel.authmodule.platform.view.changephone.phonesuccess.PhoneChangeSuccessFragment;
import com.velrerel.authmodule.platform.view.changephone.phonesuccess.PhoneChangeSuccessViewModel;

public class FragmentChangePhoneSuccessBindingImpl extends FragmentChangePhoneSuccessBinding implements OnClickListener.Listener  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only views reached by id appear here, in slots 2 to 6; the action button sits in slot 1
        // and the root in slot 0.
        sViewsWithIds.put(ViewIds.divider, 2);
        sViewsWithIds.put(ViewIds.iconImage, 3);
        sViewsWithIds.put(ViewIds.titleText, 4);
        sViewsWithIds.put(ViewIds.subtitleText, 5);
        sViewsWithIds.put(ViewIds.messageText, 6);
    }
    private final ConstraintLayout mboundView0;
    private final View.OnClickListener mCallback1;

    /**
     * All bits are set until the constructor's invalidateAll replaces them with 0x4, the only bit
     * executeBindings acts on.
     */
    private long mDirtyFlags = -1L;

    public FragmentChangePhoneSuccessBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentChangePhoneSuccessBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing observable is registered, hence onFieldChange
        // always returns false.
        super(bindingComponent, root, 0
            , (AppCompatButton) bindings[1]
            , (AppCompatTextView) bindings[4]
            , (AppCompatTextView) bindings[5]
            , (AppCompatTextView) bindings[6]
            , (AppCompatImageView) bindings[3]
            , (View) bindings[2]
            );
        this.actionButton.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Source id 1 marks the action button in _internalCallbackOnClick; the listener must exist
        // before invalidateAll so the first pass can attach it.
        mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BindingVariables.fragment == variableId) {
            setFragment((PhoneChangeSuccessFragment) variable);
        }
        else if (BindingVariables.viewModel == variableId) {
            setViewModel((PhoneChangeSuccessViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(PhoneChangeSuccessViewModel ViewModel) {
        // Only stores the model, setting no dirty bit and requesting no rebind, because no view
        // depends on it.
        this.mViewModel = ViewModel;
    }
    @Override
    public void setFragment(PhoneChangeSuccessFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // Sets 0x1 and requests a rebind, but executeBindings tests only 0x4; 0x1 & 0x4 = 0,
            // so that pass just clears the bits. The click reads mFragment when it fires, so the
            // new fragment still takes effect.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.fragment);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Attaches the listener only on a full pass; later passes leave it in place.
        if ((dirtyFlags & 0x4L) != 0) {

            this.actionButton.setOnClickListener(mCallback1);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;
                // fragment
                PhoneChangeSuccessFragment fragment = mFragment;

                fragmentJavaLangObjectNull = (fragment) != (null);
                // A press before any fragment is set does nothing.
                if (fragmentJavaLangObjectNull) {

                    fragment.navigateBack();
                }
                break;
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): fragment
        flag 2 (0x4L): null
    flag mapping end*/
}
