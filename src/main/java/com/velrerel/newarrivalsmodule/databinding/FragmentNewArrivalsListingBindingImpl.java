/*
 * Binds a screen whose root and a linear layout each pull in an included layout, plus a view stub
 * and eight views found by id. The constructor receives twelve view slots from mapBindings and
 * passes them, cast to their types, to the parent binding class. The layout has no expressions of
 * its own, so the rest of the class keeps the dirty flags and forwards work to its children.
 * Changes in the two includes raise flags through onFieldChange. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each reach both includes, and
 * executeBindings also reaches the stub's binding once it exists.
 */
package com.velrerel.newarrivalsmodule.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import resources.CommonIds;
import resources.IdResources;

import app.res.LayoutIds;

public class FragmentNewArrivalsListingBindingImpl extends FragmentNewArrivalsListingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Twelve slots, 0 to 11, cover every view the bindings array holds; slot 0 is the root
        // ConstraintLayout kept in mboundView0.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        // The view in slot 0 includes layout_nav_bar_show_cart, and its binding lands in slot 3;
        // the next call makes the view in slot 1, cartLayout, include layout_show_cart into slot
        // 2.
        sIncludes.setIncludes(0, 
            new String[] {"layout_nav_bar_show_cart"},
            new int[] {3},
            new int[] {LayoutIds.layout_nav_bar_show_cart});
        sIncludes.setIncludes(1, 
            new String[] {"layout_show_cart"},
            new int[] {2},
            new int[] {LayoutIds.layout_show_cart});
        // Views located by resource id fill slots 4 to 11, and these are the indexes the private
        // constructor casts.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(IdResources.headerLayout, 4);
        sViewsWithIds.put(IdResources.headerImage, 5);
        sViewsWithIds.put(IdResources.titleText, 6);
        sViewsWithIds.put(IdResources.productsRecycler, 7);
        sViewsWithIds.put(IdResources.contentLayout, 8);
        sViewsWithIds.put(IdResources.progressBar, 9);
        sViewsWithIds.put(IdResources.messageText, 10);
        sViewsWithIds.put(IdResources.emptyViewStub, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentNewArrivalsListingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentNewArrivalsListingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the local field count: field 0 watches the nav-bar include and field 1 the cart
        // include, matching the cases in onFieldChange. Each cast must match the view type found
        // at that slot, or construction fails with a ClassCastException.
        super(bindingComponent, root, 2
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.ProgressBar) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (com.velrerel.basemodule.databinding.LayoutNavBarShowCartBinding) bindings[3]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[11])
            , (com.velrerel.utility.custom_views.GridRecyclerView) bindings[7]
            , (com.velrerel.basemodule.databinding.LayoutShowCartBinding) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            );
        // Clears the tags of the views mapped by tag, leaving each view's tag free once mapping is
        // done.
        this.cartLayout.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registering each include as a contained binding is what routes its changes back through
        // onFieldChange.
        setContainedBinding(this.navBarShowCart);
        // If the stub is inflated later, its binding takes this one as parent, so executeBindings
        // can reach it.
        this.emptyViewStub.setContainingBinding(this);
        setContainedBinding(this.showCart);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets only flag 2; flags 0 and 1 are raised by changes in the includes. The includes are
     * invalidated as well, since this class has no expressions of its own to refresh.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        showCart.invalidateAll();
        navBarShowCart.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true if this binding or either include still has work. The stub's binding is not
     * checked here.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (showCart.hasPendingBindings()) {
            return true;
        }
        if (navBarShowCart.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * The layout declares no variables; the method stores nothing and returns true for any id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * Passing the same owner to both includes keeps their lifecycle-aware observers on the
     * lifecycle of this screen.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        showCart.setLifecycleOwner(lifecycleOwner);
        navBarShowCart.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Returning true asks the library to schedule a rebind; an unknown local field id returns
     * false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIncludedNavBar((com.velrerel.basemodule.databinding.LayoutNavBarShowCartBinding) object, fieldId);
            case 1 :
                return onChangeIncludedCart((com.velrerel.basemodule.databinding.LayoutShowCartBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only a change reported with CommonIds.NONE as the field id raises flag 0; any other field id
     * returns false and schedules nothing.
     */
    private boolean onChangeIncludedNavBar(com.velrerel.basemodule.databinding.LayoutNavBarShowCartBinding IncludedNavBar, int fieldId) {
        if (fieldId == CommonIds.NONE) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule as the nav-bar handler, but it raises flag 1 for the cart include.
     */
    private boolean onChangeIncludedCart(com.velrerel.basemodule.databinding.LayoutShowCartBinding IncludedCart, int fieldId) {
        if (fieldId == CommonIds.NONE) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Flags are cleared under the lock before any work. A change that arrives during the pass sets
     * its flag again and causes another pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(showCart);
        executeBindingsOn(navBarShowCart);
        // getBinding stays null until the stub is inflated, so the stub's binding only runs after
        // inflation.
        if (emptyViewStub.getBinding() != null) {
            executeBindingsOn(emptyViewStub.getBinding());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): IncludedNavBar
        flag 1 (0x2L): IncludedCart
        flag 2 (0x4L): null
    flag mapping end*/
}
