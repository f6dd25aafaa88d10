/*
 * Binds the similar-products layout: mapBindings fills 10 slots, which hold the root, a content
 * container, two cart-related included layouts and six views found by id. It holds two
 * ConstraintLayouts of its own and passes everything else to the superclass. The nav-bar cart
 * binding (local field 0) and the show-cart binding (local field 1) set dirty bits when they
 * change as a whole. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings
 * forward to both. The HomeViewModel variable is stored but does not drive any binding here.
 */
package com.velrerel.homemodule.databinding;

import android.view.View;

import baseids.LayoutIds;

import homeids.BindingVariableIds;
import homeids.ViewIds;

public class FragmentSimilarProductsBindingImpl extends FragmentSimilarProductsBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ten slots cover the root (0), the content layout (1), the two includes (2, 3) and six
        // views by id (4 to 9).
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(10);
        // Unlike the section-details layout, these includes live inside slot 1, the content
        // container, not the root.
        sIncludes.setIncludes(1, 
            new String[] {"layout_show_cart", "layout_nav_bar_show_cart"},
            new int[] {2, 3},
            new int[] {LayoutIds.layout_show_cart,
                LayoutIds.layout_nav_bar_show_cart});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ViewIds.similarProductsCloseIcon, 4);
        sViewsWithIds.put(ViewIds.similarProductsPriceText, 5);
        sViewsWithIds.put(ViewIds.similarProductsBackIcon, 6);
        sViewsWithIds.put(ViewIds.similarProductsTitleText, 7);
        sViewsWithIds.put(ViewIds.similarProductsSubtitleText, 8);
        sViewsWithIds.put(ViewIds.similarProductsRecyclerView, 9);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    private final androidx.constraintlayout.widget.ConstraintLayout contentLayout;

    public FragmentSimilarProductsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Finds every tagged view in one pass over the tree, so no later lookup is needed.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentSimilarProductsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields match the two nested bindings handled in onFieldChange. The array order
        // differs from the parameter order, so for example the back icon comes from slot 6 and the
        // close icon from slot 4.
        super(bindingComponent, root, 2
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (com.velrerel.basemodule.databinding.LayoutNavBarShowCartBinding) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (com.velrerel.basemodule.databinding.LayoutShowCartBinding) bindings[2]
            );
        // The root and content containers are kept only in this class because the superclass has
        // no fields for them.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.contentLayout.setTag(null);
        setContainedBinding(this.navBarShowCart);
        setContainedBinding(this.showCart);
        setRootTag(root);
        // Marks everything dirty and schedules the first bind, which also cascades into both
        // nested bindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 is the invalidate-all flag. Bit 0x4 is never set anywhere in this class.
                mDirtyFlags = 0x8L;
        }
        showCart.invalidateAll();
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
        if (showCart.hasPendingBindings()) {
            return true;
        }
        if (navBarShowCart.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only the viewModel id is accepted. Any other id returns false so the caller knows the
        // variable is not part of this layout.
        if (BindingVariableIds.viewModel == variableId) {
            setViewModel((com.velrerel.homemodule.platform.view.home.HomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(com.velrerel.homemodule.platform.view.home.HomeViewModel ViewModel) {
        // The value is stored with no dirty flag or rebind, since no expression in this layout
        // reads it.
        this.mViewModel = ViewModel;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        showCart.setLifecycleOwner(lifecycleOwner);
        navBarShowCart.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the nav bar and slot 1 is the show-cart include. The bits they set are 0x1 and
        // 0x2.
        switch (localFieldId) {
            case 0 :
                return onChangeNavBarBinding((com.velrerel.basemodule.databinding.LayoutNavBarShowCartBinding) object, fieldId);
            case 1 :
                return onChangeShowCartBinding((com.velrerel.basemodule.databinding.LayoutShowCartBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeNavBarBinding(com.velrerel.basemodule.databinding.LayoutNavBarShowCartBinding NavBarBinding, int fieldId) {
        if (fieldId == BindingVariableIds._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeShowCartBinding(com.velrerel.basemodule.databinding.LayoutShowCartBinding ShowCart, int fieldId) {
        if (fieldId == BindingVariableIds._all) {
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
            // There are no expressions here, so the flags are reset and only the nested bindings
            // are executed, show-cart first and then the nav bar.
            mDirtyFlags = 0;
        }
        executeBindingsOn(showCart);
        executeBindingsOn(navBarShowCart);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): navBarShowCart
        flag 1 (0x2L): showCart
        flag 3 (0x8L): invalidateAll
    flag mapping end*/
}
