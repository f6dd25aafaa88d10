/*
 * Binds the bundles fragment layout. It resolves the root ConstraintLayout, four views found by id
 * and three included layouts into fields, and keeps a dirty-flag word that tells whether a rebind
 * is pending. The constructor maps the views, registers the included bindings as contained, then
 * calls invalidateAll. invalidateAll sets the full-rebind bit, invalidates each included binding
 * and schedules executeBindings. Whole-object changes from the nav-bar and empty-list includes set
 * their own bits through onFieldChange. executeBindings clears every bit and then runs each
 * included binding's pending work; no binding variables are held.
 */
package com.velrerel.homemodule.databinding;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.velrerel.basemodule.databinding.LayoutShowCartBinding;

import baseres.BaseLayoutIds;
import homeres.BindingVariableIds;
import homeres.LayoutIds;
import homeres.ViewIds;

public class FragmentBundlesBindingImpl extends FragmentBundlesBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final LayoutShowCartBinding showCartBinding;
    // Bit 0: cartBar changed, bit 1: emptyListLayout changed, bit 2: full rebind requested.
    private long mDirtyFlags = -1L;

    static {
        // The 8 matches the slot count passed to mapBindings. The includes hang off the root at
        // slot 0 and land in slots 1, 2 and 3, in the order of the layout names.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(
                0,
                new String[]{"layout_empty_bundles_list", "layout_show_cart",
                        "layout_nav_bar_show_cart"},
                new int[]{1, 2, 3},
                new int[]{LayoutIds.layout_empty_bundles_list, BaseLayoutIds.layout_show_cart,
                        BaseLayoutIds.layout_nav_bar_show_cart});
        // Views reached by id fill slots 4 to 7. These indexes must agree with the casts in the
        // private constructor; for example, slot 6 is cast to AppCompatImageView for search.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ViewIds.appBarLayout, 4);
        sViewsWithIds.put(ViewIds.toolbarTitle, 5);
        sViewsWithIds.put(ViewIds.search, 6);
        sViewsWithIds.put(ViewIds.bundlesList, 7);
    }

    public FragmentBundlesBindingImpl(
            @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and returns the 8-element array that the private
        // constructor unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    @SuppressLint("RestrictedApi")
    @SuppressWarnings("unchecked")
    private FragmentBundlesBindingImpl(
            @Nullable DataBindingComponent bindingComponent,
            @NonNull View root,
            @Nullable Object[] bindings) {
        // Passes 2 as the count of observed local fields, matching the two cases handled in
        // onFieldChange. The view arguments follow the base constructor's order, not slot order.
        super(
                bindingComponent,
                root,
                2,
                (AppCompatImageView) bindings[6],
                (RecyclerView) bindings[7],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[4],
                (LayoutEmptyBundlesListBinding) bindings[1],
                (com.velrerel.basemodule.databinding.LayoutNavBarShowCartBinding) bindings[3],
                (androidx.appcompat.widget.AppCompatTextView) bindings[5]);
        setContainedBinding(emptyListLayout);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's layout tag is cleared once the view sits in its slot; setRootTag below then
        // ties the root view to this binding.
        this.rootLayout.setTag(null);
        this.showCartBinding = (LayoutShowCartBinding) bindings[2];
        // Contained bindings route their rebind requests through this parent.
        setContainedBinding(showCartBinding);
        setContainedBinding(cartBar);
        setRootTag(root);
        // Replaces the initial -1 with only the full-rebind bit and schedules the first pass.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Own flags are read under the lock; the included bindings are then checked outside
            // it, and pending work in any one of them also counts.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (emptyListLayout.hasPendingBindings()) {
            return true;
        }
        if (showCartBinding.hasPendingBindings()) {
            return true;
        }
        if (cartBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so bits 0 and 1 set by earlier field changes give way to
            // the single full-rebind bit 2 (value 4).
            mDirtyFlags = 4;
        }
        emptyListLayout.invalidateAll();
        showCartBinding.invalidateAll();
        cartBar.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Each included binding gets the same owner as this one, so any lifecycle-aware
        // observation in them follows one lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        emptyListLayout.setLifecycleOwner(lifecycleOwner);
        showCartBinding.setLifecycleOwner(lifecycleOwner);
        cartBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports every variable id as accepted without storing any value.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is the nav-bar include and 1 the empty-list include; any other id reports
        // no change.
        switch (localFieldId) {
            case 0:
                return onChangeNavBarShowCart((com.velrerel.basemodule.databinding.LayoutNavBarShowCartBinding) object, fieldId);
            case 1:
                return onChangeEmptyBundlesList((LayoutEmptyBundlesListBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeNavBarShowCart(com.velrerel.basemodule.databinding.LayoutNavBarShowCartBinding ViewBinding, int fieldId) {
        // Only a whole-object change (BindingVariableIds.all) marks bit 0 and returns true. A
        // change to a single property returns false and leaves the flags untouched.
        if (fieldId == BindingVariableIds.all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeEmptyBundlesList(LayoutEmptyBundlesListBinding ViewBinding, int fieldId) {
        if (fieldId == BindingVariableIds.all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Flags are cleared before the children run, so a change arriving while they run
            // leaves a fresh bit set instead of being wiped.
            mDirtyFlags = 0;
        }
        // No views of this layout are written here; the pass only executes the three included
        // bindings, always in this order.
        ViewDataBinding.executeBindingsOn(emptyListLayout);
        ViewDataBinding.executeBindingsOn(showCartBinding);
        ViewDataBinding.executeBindingsOn(cartBar);
    }
}
