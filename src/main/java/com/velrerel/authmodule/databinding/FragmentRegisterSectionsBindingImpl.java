/*
 * Binds the register sections layout, where the only live behaviour is the next button. The first
 * binding pass attaches a click listener, and its clicks reach
 * RegisterFragmentHandler.onNextClick. No observable fields are watched: the count is 0 and
 * onFieldChange always returns false. setViewModel only stores the reference, because no binding
 * reads it. mDirtyFlags uses bit 0x2 for the handler and 0x4 for the initial pass, and
 * executeBindings acts on 0x4 alone.
 */
package com.velrerel.authmodule.databinding;

import app.authmodule.resources.BindingVariables;
import app.authmodule.resources.ViewIds;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.velrerel.authmodule.generated.callback.OnClickListener;

public class FragmentRegisterSectionsBindingImpl extends FragmentRegisterSectionsBinding implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Title and recycler take slots 2 and 3. Slot 0 is the root and slot 1 the next button,
        // for 4 slots in all.
        sViewsWithIds.put(ViewIds.title_view, 2);
        sViewsWithIds.put(ViewIds.recycler_view, 3);
    }

    private final ConstraintLayout root;
    private final View.OnClickListener mCallback4;

    public FragmentRegisterSectionsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FragmentRegisterSectionsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.recyclerview.widget.RecyclerView) bindings[3]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
                , (androidx.appcompat.widget.AppCompatButton) bindings[1]
        );
        this.root = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.nextButton.setTag(null);
        setRootTag(root);
        // listeners
        this.mCallback4 = new OnClickListener(this, 1);
        // Overwrites the all-ones initial flags with 0x4, so the first pass attaches the click
        // listener.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BindingVariables.viewModel == variableId) {
            setViewModel((com.velrerel.authmodule.platform.view.register.RegisterViewModel) variable);
        } else if (BindingVariables.fragmentHandler == variableId) {
            setFragmentHandler((com.velrerel.authmodule.platform.view.register.RegisterFragmentHandler) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the reference without touching the dirty flags or requesting a rebind, since nothing
     * in executeBindings reads it.
     */
    @Override
    public void setViewModel(com.velrerel.authmodule.platform.view.register.RegisterViewModel ViewModel) {
        this.viewModel = ViewModel;
    }

    @Override
    public void setFragmentHandler(com.velrerel.authmodule.platform.view.register.RegisterFragmentHandler FragmentHandler) {
        // Bit 0x2 is never tested in executeBindings, because the handler is read only when a
        // click arrives.
        this.fragmentHandler = FragmentHandler;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariables.fragmentHandler);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Once the first pass has cleared this bit, later passes triggered by setFragmentHandler
        // leave the listener as it is.
        if ((dirtyFlags & 0x4L) != 0) {

            this.nextButton.setOnClickListener(mCallback4);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // fragmentHandler != null
        boolean fragmentHandlerJavaLangObjectNull = false;
        // fragmentHandler
        com.velrerel.authmodule.platform.view.register.RegisterFragmentHandler fragmentHandler = this.fragmentHandler;



        // mCallback4 is the only listener, so sourceId is not checked. With no handler set, the
        // click does nothing.
        fragmentHandlerJavaLangObjectNull = (fragmentHandler) != (null);
        if (fragmentHandlerJavaLangObjectNull) {




            fragmentHandler.onNextClick();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 1 (0x2L): fragmentHandler
        flag 2 (0x4L): initial binding
    flag mapping end*/
}
