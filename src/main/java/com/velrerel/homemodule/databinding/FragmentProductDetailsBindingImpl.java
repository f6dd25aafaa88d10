/*
 * Binds the product-details layout, which embeds three child bindings (the cart button, the
 * nav-bar cart and a similar-products list) beside eleven directly mapped views. Each child is
 * registered as contained, receives the same lifecycle owner, is invalidated alongside the parent
 * and is executed from the parent's executeBindings, so one rebind pass refreshes the whole tree.
 * Pending work is a flag word: bits 0x1, 0x2 and 0x4 stand for the three children and 0x10 for a
 * full invalidation. hasPendingBindings reports true if this word or any child has work. The view
 * model is stored but no bind step reads it.
 */
package com.velrerel.homemodule.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.velrerel.homemodule.platform.view.home.HomeViewModel;

import homeresources.BindingVariableIds;
import homeresources.LayoutIds;
import homeresources.ViewIds;

public class FragmentProductDetailsBindingImpl extends FragmentProductDetailsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Thirteen slots: root at 0, content layout at 1, included bindings at 3 to 5 and
        // id-mapped views at 2 and 6 to 12.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        // The first argument is the slot of the parent view; index 0 places the two cart layouts
        // inside the root, at slots 4 and 5 in the order of the name and layout arrays.
        sIncludes.setIncludes(0, 
            new String[] {"layout_show_cart", "layout_nav_bar_show_cart"},
            new int[] {4, 5},
            new int[] {baseresources.LayoutIds.layout_show_cart, baseresources.LayoutIds.layout_nav_bar_show_cart});
        // The similar-products layout sits inside the content layout in slot 1, so nesting follows
        // the slot of the containing view rather than the order of declaration.
        sIncludes.setIncludes(1, 
            new String[] {"layout_linear_similar_products"},
            new int[] {3},
            new int[] {LayoutIds.layout_linear_similar_products});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.productDetailsSpacer, 2);
        sViewsWithIds.put(ViewIds.productDetailsImage, 6);
        sViewsWithIds.put(ViewIds.productDetailsInfoLayout, 7);
        sViewsWithIds.put(ViewIds.productDetailsInfoText, 8);
        sViewsWithIds.put(ViewIds.upcomingPriceCountDown, 9);
        sViewsWithIds.put(ViewIds.productDetailsTitle, 10);
        sViewsWithIds.put(ViewIds.productDetailsList, 11);
        sViewsWithIds.put(ViewIds.productDetailsBottomView, 12);
    }

    public FragmentProductDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentProductDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the local field count, one per included binding, matching cases 0 to 2 in
        // onFieldChange.
        super(bindingComponent, root, 3
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (com.velrerel.basemodule.databinding.LayoutNavBarShowCartBinding) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (com.velrerel.basemodule.base.platform.view.custom.UpcomingPriceCountDownView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.velrerel.basemodule.databinding.LayoutShowCartBinding) bindings[4]
            , (com.velrerel.homemodule.databinding.LayoutLinearSimilarProductsBinding) bindings[3]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[12]
            );
        // Registering each child as contained makes a rebind it requests go to this binding, which
        // then runs it through executeBindingsOn.
        setContainedBinding(this.similarProducts);
        this.rootLayout.setTag(null);
        this.contentLayout.setTag(null);
        setContainedBinding(this.navBarShowCart);
        setContainedBinding(this.showCart);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned, not ORed, so child bits from earlier changes are dropped; the children
                // are then invalidated so each also reports pending work until executed.
                mDirtyFlags = 0x10L;
        }
        showCart.invalidateAll();
        navBarShowCart.invalidateAll();
        similarProducts.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Children are checked only once the own flags are zero; the first child with work ends
        // the scan with true.
        if (showCart.hasPendingBindings()) {
            return true;
        }
        if (navBarShowCart.hasPendingBindings()) {
            return true;
        }
        if (similarProducts.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BindingVariableIds.viewModel == variableId) {
            setViewModel((com.velrerel.homemodule.platform.view.home.HomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the model: no flag is set, no property change is sent and no rebind is
     * requested, so calling it leaves the views unchanged.
     */
    public void setViewModel(@Nullable HomeViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onShowCartChanged((com.velrerel.basemodule.databinding.LayoutShowCartBinding) object, fieldId);
            case 1 :
                return onNavBarShowCartChanged((com.velrerel.basemodule.databinding.LayoutNavBarShowCartBinding) object, fieldId);
            case 2 :
                return onSimilarProductsChanged((com.velrerel.homemodule.databinding.LayoutLinearSimilarProductsBinding) object, fieldId);
        }
        return false;
    }
    private boolean onShowCartChanged(com.velrerel.basemodule.databinding.LayoutShowCartBinding ShowCart, int fieldId) {
        // A change counts only when the child reports its whole state changed; any other field id
        // returns false and leaves the flags untouched.
        if (fieldId == BindingVariableIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onNavBarShowCartChanged(com.velrerel.basemodule.databinding.LayoutNavBarShowCartBinding NavBarShowCart, int fieldId) {
        if (fieldId == BindingVariableIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onSimilarProductsChanged(com.velrerel.homemodule.databinding.LayoutLinearSimilarProductsBinding SimilarProducts, int fieldId) {
        if (fieldId == BindingVariableIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The parent is updated first, then each child, so all four bindings observe with the same
        // owner.
        super.setLifecycleOwner(lifecycleOwner);
        showCart.setLifecycleOwner(lifecycleOwner);
        navBarShowCart.setLifecycleOwner(lifecycleOwner);
        similarProducts.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Every bit is cleared without being tested, since the only remaining work is to run
            // the three child bindings in declared order.
            mDirtyFlags = 0;
        }
        executeBindingsOn(showCart);
        executeBindingsOn(navBarShowCart);
        executeBindingsOn(similarProducts);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): showCart
        flag 1 (0x2L): navBarShowCart
        flag 2 (0x4L): similarProducts
        flag 4 (0x10L): null
    flag mapping end*/
}
