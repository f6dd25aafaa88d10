/*
 * Binds the IxleVel layout and wires its close button to a handler. The constructor maps eight
 * slots, registers the cart panel and nav-bar cart includes as contained, creates one
 * OnClickListener with source id 1 that calls back into this class, and schedules a first pass.
 * setHandler stores the handler, marks bit 2, notifies observers of the handler property and
 * requests a rebind. executeBindings attaches the click listener only when the full-rebind bit 3
 * was set, then runs both includes. A click reaches _internalCallbackOnClick, which forwards to
 * the current handler's onCloseClick if one is set.
 */
package com.velrerel.homemodule.databinding;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.velrerel.basemodule.databinding.LayoutShowCartBinding;
import com.velrerel.homemodule.generated.callback.OnClickListener;

import baseres.BaseLayoutIds;
import homeres.BindingVariableIds;
import homeres.ViewIds;

public class FragmentIxleVelBindingImpl extends FragmentIxleVelBinding implements com.velrerel.homemodule.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final com.velrerel.basemodule.databinding.LayoutShowCartBinding showCartBinding;
    /**
     * Created once in the constructor and reused; it is attached to closeButton only during a full
     * rebind.
     */
    @Nullable
    private final android.view.View.OnClickListener closeClickListener;
    // Bit 0: navBarBinding changed, bit 2: handler changed, bit 3: full rebind requested.
    private long mDirtyFlags = -1L;

    static {
        // 8 slots: the root at 0, the includes at 2 and 3 and views by id at 4 to 7. Slot 1 is in
        // neither table; it is the close button, whose layout tag the constructor clears.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(
                0,
                new String[]{"layout_show_cart", "layout_nav_bar_show_cart"},
                new int[]{2, 3},
                new int[]{BaseLayoutIds.layout_show_cart, BaseLayoutIds.layout_nav_bar_show_cart});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ViewIds.headerImage, 4);
        sViewsWithIds.put(ViewIds.descriptionView, 5);
        sViewsWithIds.put(ViewIds.titleView, 6);
        sViewsWithIds.put(ViewIds.itemsList, 7);
    }

    public FragmentIxleVelBindingImpl(
            @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    @SuppressLint("RestrictedApi")
    @SuppressWarnings("unchecked")
    private FragmentIxleVelBindingImpl(
            @Nullable DataBindingComponent bindingComponent,
            @NonNull View root,
            @Nullable Object[] bindings) {
        // 1 observed field: onFieldChange handles only the nav bar, as local field 0. The cart
        // panel is contained but has no case there.
        super(
                bindingComponent,
                root,
                1,
                (androidx.appcompat.widget.AppCompatImageView) bindings[4],
                (androidx.appcompat.widget.AppCompatImageView) bindings[1],
                (com.velrerel.basemodule.databinding.LayoutNavBarShowCartBinding) bindings[3],
                (androidx.appcompat.widget.AppCompatTextView) bindings[6],
                (androidx.recyclerview.widget.RecyclerView) bindings[7],
                (androidx.appcompat.widget.AppCompatTextView) bindings[5]);
        // The close button's layout tag is cleared, as the root's is, once the view sits in its
        // slot.
        this.closeButton.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.showCartBinding = (LayoutShowCartBinding) bindings[2];
        setContainedBinding(showCartBinding);
        setContainedBinding(navBarBinding);
        setRootTag(root);
        // Assigned before invalidateAll, so the listener already exists when the full-rebind pass
        // scheduled there reads it.
        closeClickListener = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Own flags are checked under the lock, then the cart panel and the nav bar outside
            // it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (showCartBinding.hasPendingBindings()) {
            return true;
        }
        if (navBarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Value 8 is bit 3, the only bit executeBindings tests; bits 0 or 2 on their own never
            // reattach the listener.
            mDirtyFlags = 8;
        }
        showCartBinding.invalidateAll();
        navBarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        showCartBinding.setLifecycleOwner(lifecycleOwner);
        navBarBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // viewModel and handler are the two accepted ids; any other id returns false.
        if (BindingVariableIds.viewModel == variableId) {
            setViewModel((com.velrerel.homemodule.platform.view.ixlevel.IxleVelViewModel) variable);
        } else if (BindingVariableIds.handler == variableId) {
            setHandler((com.velrerel.homemodule.platform.view.ixlevel.IxleVelFragmentHandler) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.velrerel.homemodule.platform.view.ixlevel.IxleVelViewModel ViewModel) {
        // Only stored: it neither marks a bit nor schedules a rebind, and executeBindings does not
        // read it.
        this.mViewModel = ViewModel;
    }

    @Override
    public void setHandler(@Nullable com.velrerel.homemodule.platform.view.ixlevel.IxleVelFragmentHandler Handler) {
        // The new handler takes effect for clicks at once, because the callback reads mHandler at
        // click time; bit 2 (value 4) and the rebind only mark and schedule a pass.
        this.mHandler = Handler;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        // Observers of the handler property, if any, are told of the change before the rebind is
        // requested.
        notifyPropertyChanged(BindingVariableIds.handler);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeNavBarShowCart((com.velrerel.basemodule.databinding.LayoutNavBarShowCartBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeNavBarShowCart(com.velrerel.basemodule.databinding.LayoutNavBarShowCartBinding ViewBinding, int fieldId) {
        // A whole-object change of the nav bar sets bit 0 (value 1) and returns true so this
        // binding rebinds; other field ids are ignored.
        if (fieldId == BindingVariableIds.all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and cleared together under the lock, so the test below sees a
            // consistent snapshot and later changes wait for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after invalidateAll the word is 8 and the listener is set; after only
        // setHandler it is 4 and this branch is skipped.
        if ((dirtyFlags & 0x8L) != 0) {
            this.closeButton.setOnClickListener(closeClickListener);
        }
        ViewDataBinding.executeBindingsOn(showCartBinding);
        ViewDataBinding.executeBindingsOn(navBarBinding);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View view) {
        // Read once so a concurrent setHandler cannot null it between check and call.
        com.velrerel.homemodule.platform.view.ixlevel.IxleVelFragmentHandler handler = mHandler;
        // sourceId is not checked: the single listener built in the constructor uses id 1, so
        // every callback here is a close click. With a null handler the click does nothing.
        if (handler != null) {
            handler.onCloseClick();
        }
    }
}
