/*
 * Binds the location step. The constructor fills ten view slots, wires a back listener and a next
 * listener, and marks everything dirty; after that, executeBindings only attaches the two
 * listeners. Clicks go through _internalCallbackOnClick to whatever handler is set at click time,
 * so setHandler needs no listener reattachment. The view model is stored but feeds no view.
 */
package com.velrerel.authmodule.databinding;

import app.authmodule.resources.BindingVariables;
import app.authmodule.resources.ViewIds;

import android.view.View;

import com.velrerel.authmodule.generated.callback.OnClickListener;

public class FragmentLocationBindingImpl extends FragmentLocationBinding implements OnClickListener.Listener {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slots 1 and 2 (backButton, nextButton) come from layout tags and slots 3 to 9 from this map,
     * which with the root gives 10. Field names need not match the ids: container gets contentView
     * (slot 4) and subtitleText gets locationText (slot 7).
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ViewIds.helperText, 3);
        sViewsWithIds.put(ViewIds.contentView, 4);
        sViewsWithIds.put(ViewIds.spacerTop, 5);
        sViewsWithIds.put(ViewIds.spacerBottom, 6);
        sViewsWithIds.put(ViewIds.locationText, 7);
        sViewsWithIds.put(ViewIds.mapView, 8);
        sViewsWithIds.put(ViewIds.mapIcon, 9);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * mCallback60 carries source id 2 (next) and mCallback61 carries id 1 (back), matching the
     * cases in _internalCallbackOnClick.
     */
    private final android.view.View.OnClickListener mCallback60;
    private final android.view.View.OnClickListener mCallback61;

    public FragmentLocationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentLocationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (com.google.android.gms.maps.MapView) bindings[8]
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        // The tags on the two buttons and the root are cleared once the views have been found.
        this.backButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nextButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback60 = new OnClickListener(this, 2);
        mCallback61 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the invalidate-all bit that executeBindings tests; it replaces the
                // all-ones initial value.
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
        // Dispatches on BindingVariables ids; any other id returns false.
        boolean variableSet = true;
        if (BindingVariables.viewModel == variableId) {
            setViewModel((com.velrerel.authmodule.platform.view.register.RegisterViewModel) variable);
        }
        else if (BindingVariables.handler == variableId) {
            setHandler((com.velrerel.authmodule.platform.view.register.RegisterFragmentHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(com.velrerel.authmodule.platform.view.register.RegisterViewModel ViewModel) {
        // Only stores the reference: no dirty bit is set, and executeBindings never reads it.
        this.mViewModel = ViewModel;
    }
    @Override
    public void setHandler(com.velrerel.authmodule.platform.view.register.RegisterFragmentHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // executeBindings never tests 0x2. The listeners read mHandler on each click, so the
            // new handler is used from the next click onward.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariables.handler);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed (field count 0), so no change can request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so bits set during the pass are kept
        // for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only a full invalidation attaches the listeners; a later setHandler (0x2) skips this
        // block.
        if ((dirtyFlags & 0x4L) != 0) {

            this.backButton.setOnClickListener(mCallback61);
            this.nextButton.setOnClickListener(mCallback60);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case reads mHandler when the click happens and ignores the click while it is null.
        switch(sourceId) {
            case 2: {
                // handler
                com.velrerel.authmodule.platform.view.register.RegisterFragmentHandler handler = mHandler;
                // handler != null
                boolean handlerJavaLangObjectNull = false;

                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {

                    handler.onNextClick();
                }
                break;
            }
            case 1: {
                // handler
                com.velrerel.authmodule.platform.view.register.RegisterFragmentHandler handler = mHandler;
                // handler != null
                boolean handlerJavaLangObjectNull = false;

                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {

                    handler.onBackClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 1 (0x2L): handler
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
