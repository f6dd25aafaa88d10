/*
 * Binds the new bundle details screen: twenty view slots, three included layouts and many views
 * found by id. The constructor casts eighteen slots into base class fields, keeps the root and the
 * show cart include privately, links all three includes as children and requests a first pass.
 * mDirtyFlags holds 0x1 for an add-bundle-to-cart change, 0x2 for a nav bar change and 0x4 for a
 * full refresh. executeBindings sets no views; it clears the flags and runs each include's pending
 * bindings.
 */
package com.velrerel.homemodule.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import homeresources.BindingVariableIds;
import homeresources.LayoutIds;
import homeresources.ViewIds;

public class FragmentNewBundleDetailsBindingImpl extends FragmentNewBundleDetailsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots: 0 the root, 1 the ConstraintLayout holding the add-to-cart include, 2 to 4 the
        // includes, 5 to 19 the views by id. The size must equal the count given to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(20);
        // Show cart and nav bar sit directly in the root, at slots 3 and 4.
        sIncludes.setIncludes(0,
                new String[]{"layout_show_cart", "layout_nav_bar_show_cart"},
                new int[]{3, 4},
                new int[]{baseresources.LayoutIds.layout_show_cart,
                        baseresources.LayoutIds.layout_nav_bar_show_cart});
        // The add-bundle-to-cart include is nested in slot 1 and takes slot 2.
        sIncludes.setIncludes(1,
                new String[]{"layout_add_bundle_to_cart"},
                new int[]{2},
                new int[]{LayoutIds.layout_add_bundle_to_cart});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.toolbar_layout, 5);
        sViewsWithIds.put(ViewIds.title_text, 6);
        sViewsWithIds.put(ViewIds.toolbar_image, 7);
        sViewsWithIds.put(ViewIds.scroll_view, 8);
        sViewsWithIds.put(ViewIds.scroll_content, 9);
        sViewsWithIds.put(ViewIds.bundle_items_list, 10);
        sViewsWithIds.put(ViewIds.bundle_name, 11);
        sViewsWithIds.put(ViewIds.bundle_description, 12);
        sViewsWithIds.put(ViewIds.bundle_price, 13);
        sViewsWithIds.put(ViewIds.bundle_old_price, 14);
        sViewsWithIds.put(ViewIds.bundle_discount, 15);
        sViewsWithIds.put(ViewIds.total_text, 16);
        sViewsWithIds.put(ViewIds.action_button, 17);
        sViewsWithIds.put(ViewIds.bottom_container, 18);
        sViewsWithIds.put(ViewIds.bottom_list, 19);
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final com.velrerel.basemodule.databinding.LayoutShowCartBinding showCartBinding;

    public FragmentNewBundleDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }

    private FragmentNewBundleDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields are declared, for the add-to-cart and nav bar includes; the show cart
        // include has no change handler.
        super(bindingComponent, root, 2
                , (com.velrerel.homemodule.databinding.LayoutAddBundleToCartBinding) bindings[2]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
                , (androidx.recyclerview.widget.RecyclerView) bindings[10]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
                , (androidx.appcompat.widget.AppCompatButton) bindings[17]
                , (com.velrerel.basemodule.databinding.LayoutNavBarShowCartBinding) bindings[4]
                , (androidx.core.widget.NestedScrollView) bindings[8]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
                , (android.widget.LinearLayout) bindings[9]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[18]
                , (androidx.recyclerview.widget.RecyclerView) bindings[19]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
                );
        // addBundleToCartContainer has its tag cleared after mapping, as the root does.
        this.addBundleToCartContainer.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Slot 3 is cast here rather than passed to the base constructor, and it stays private to
        // this class.
        this.showCartBinding = (com.velrerel.basemodule.databinding.LayoutShowCartBinding) bindings[3];
         setContainedBinding(this.showCartBinding);
         setContainedBinding(this.include);
         setContainedBinding(this.navBarShowCart);
        setRootTag(root);
        // Last step of construction, after every field is set, so the requested pass sees complete
        // state.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment replaces both change bits with the full-refresh bit 0x4.
                mDirtyFlags = 0x4L;
        }
        // All three includes are invalidated, the private show cart one included, so the first
        // pass refreshes everything.
        include.invalidateAll();
        showCartBinding.invalidateAll();
        navBarShowCart.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked in the order include, show cart, nav bar; the first true ends the search.
        if (include.hasPendingBindings()) {
            return true;
        }
        if (showCartBinding.hasPendingBindings()) {
            return true;
        }
        if (navBarShowCart.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The same owner reaches every include, the private one included.
        include.setLifecycleOwner(lifecycleOwner);
        showCartBinding.setLifecycleOwner(lifecycleOwner);
        navBarShowCart.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the add-to-cart include (bit 0x1) and id 1 the nav bar (bit 0x2); any
        // other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeAddBundleToCart((com.velrerel.homemodule.databinding.LayoutAddBundleToCartBinding) object, fieldId);
            case 1 :
                return onChangeNavBarShowCart((com.velrerel.basemodule.databinding.LayoutNavBarShowCartBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAddBundleToCart(com.velrerel.homemodule.databinding.LayoutAddBundleToCartBinding AddBundleToCart, int fieldId) {
        // A change counts only when reported for the whole object via BindingVariableIds.all.
        if (fieldId == BindingVariableIds.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNavBarShowCart(com.velrerel.basemodule.databinding.LayoutNavBarShowCartBinding NavBarShowCart, int fieldId) {
        if (fieldId == BindingVariableIds.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are reset without being read, since every pass runs all three includes.
            mDirtyFlags = 0;
        }
        // Order matches invalidateAll: include, show cart, nav bar.
        executeBindingsOn(include);
        executeBindingsOn(showCartBinding);
        executeBindingsOn(navBarShowCart);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
