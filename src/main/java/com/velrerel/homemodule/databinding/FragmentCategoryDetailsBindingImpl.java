/*
 * Binds the category-details layout. It maps a root, nine views by id and three included layouts
 * (a toolbar, a cart panel and a nav-bar cart) into base-class fields, and holds the view model
 * passed through setVariable. Dirty bits 0 to 2 are set when an included binding reports a
 * whole-object change through onFieldChange, and bit 4 marks a full rebind. invalidateAll and
 * executeBindings both pass the work on to the three includes, toolbar first, and executeBindings
 * writes nothing into this layout's own views. Setting the view model stores it without marking
 * anything dirty or scheduling a rebind.
 */
package com.velrerel.homemodule.databinding;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import baseres.BaseLayoutIds;
import homeres.BindingVariableIds;
import homeres.LayoutIds;
import homeres.ViewIds;

public class FragmentCategoryDetailsBindingImpl extends FragmentCategoryDetailsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // Bit 0: showCart changed, bit 1: navBarShowCart changed, bit 2: categoriesToolbar changed,
    // bit 4: full rebind requested.
    private long mDirtyFlags = -1L;

    static {
        // 13 slots: the root at 0, the includes at 1 to 3 and views by id at 4 to 12, matching the
        // count given to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(
                0,
                new String[]{"categories_toolbar", "layout_show_cart",
                        "layout_nav_bar_show_cart"},
                new int[]{1, 2, 3},
                new int[]{LayoutIds.categories_toolbar, BaseLayoutIds.layout_show_cart,
                        BaseLayoutIds.layout_nav_bar_show_cart});
        // Each index must match the cast applied to the same slot in the private constructor; for
        // example, slot 11 becomes the GridRecyclerView and slot 7 an AppCompatImageView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ViewIds.headerLayout, 4);
        sViewsWithIds.put(ViewIds.headerTitle, 5);
        sViewsWithIds.put(ViewIds.headerList, 6);
        sViewsWithIds.put(ViewIds.searchView, 7);
        sViewsWithIds.put(ViewIds.filterButton, 8);
        sViewsWithIds.put(ViewIds.contentLayout, 9);
        sViewsWithIds.put(ViewIds.titleView, 10);
        sViewsWithIds.put(ViewIds.itemsList, 11);
        sViewsWithIds.put(ViewIds.subtitleText, 12);
    }

    public FragmentCategoryDetailsBindingImpl(
            @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    @SuppressLint("RestrictedApi")
    @SuppressWarnings("unchecked")
    private FragmentCategoryDetailsBindingImpl(
            @Nullable DataBindingComponent bindingComponent,
            @NonNull View root,
            @Nullable Object[] bindings) {
        // 3 observed fields, one per included binding: local field 0 is the cart panel, 1 the nav
        // bar and 2 the toolbar, as onFieldChange handles them. The arguments follow the base
        // constructor's order, so slots appear out of sequence.
        super(
                bindingComponent,
                root,
                3,
                (androidx.appcompat.widget.AppCompatTextView) bindings[5],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[4],
                (androidx.recyclerview.widget.RecyclerView) bindings[6],
                (androidx.appcompat.widget.AppCompatTextView) bindings[12],
                (androidx.appcompat.widget.AppCompatImageView) bindings[8],
                (com.velrerel.basemodule.databinding.LayoutNavBarShowCartBinding) bindings[3],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[9],
                (androidx.appcompat.widget.AppCompatTextView) bindings[10],
                (com.velrerel.utility.custom_views.GridRecyclerView) bindings[11],
                (com.velrerel.basemodule.databinding.LayoutShowCartBinding) bindings[2],
                (androidx.appcompat.widget.AppCompatImageView) bindings[7],
                (CategoriesToolbarBinding) bindings[1]);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // All three includes are contained, so their rebind requests go through this binding.
        setContainedBinding(showCartBinding);
        setContainedBinding(navBarShowCartBinding);
        setContainedBinding(layoutToolbar);
        setRootTag(root);
        // Replaces the initial -1 with the full-rebind value 16 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked only after this binding's own flags; the first include with pending work
        // short-circuits the rest.
        if (layoutToolbar.hasPendingBindings()) {
            return true;
        }
        if (navBarShowCartBinding.hasPendingBindings()) {
            return true;
        }
        if (showCartBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 16 (bit 4) drops any of bits 0 to 2 left by earlier field changes.
            mDirtyFlags = 16;
        }
        layoutToolbar.invalidateAll();
        navBarShowCartBinding.invalidateAll();
        showCartBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        layoutToolbar.setLifecycleOwner(lifecycleOwner);
        navBarShowCartBinding.setLifecycleOwner(lifecycleOwner);
        showCartBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only the viewModel id is accepted; any other id returns false, so the caller can tell it
        // was not consumed here.
        boolean variableSet = true;
        if (BindingVariableIds.viewModel == variableId) {
            // A value of the wrong type fails at this cast with a ClassCastException.
            setViewModel((com.velrerel.homemodule.platform.view.categorydetails.CategoriesDetailsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.velrerel.homemodule.platform.view.categorydetails.CategoriesDetailsViewModel ViewModel) {
        // The model is only stored: no dirty bit, property notification or rebind follows, and
        // executeBindings does not read it.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeShowCart((com.velrerel.basemodule.databinding.LayoutShowCartBinding) object, fieldId);
            case 1:
                return onChangeNavBarShowCart((com.velrerel.basemodule.databinding.LayoutNavBarShowCartBinding) object, fieldId);
            case 2:
                return onChangeCategoriesToolbar((CategoriesToolbarBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeShowCart(com.velrerel.basemodule.databinding.LayoutShowCartBinding ViewBinding, int fieldId) {
        // A whole-object change of the cart panel sets bit 0 (value 1) and returns true, which
        // tells the base class that this binding must rebind.
        if (fieldId == BindingVariableIds.all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeNavBarShowCart(com.velrerel.basemodule.databinding.LayoutNavBarShowCartBinding ViewBinding, int fieldId) {
        // Same rule for the nav bar, using bit 1 (value 2).
        if (fieldId == BindingVariableIds.all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCategoriesToolbar(CategoriesToolbarBinding ViewBinding, int fieldId) {
        // The toolbar uses bit 2 (value 4). If the toolbar and the nav bar both change, the word
        // holds 6 until executeBindings clears it.
        if (fieldId == BindingVariableIds.all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing under the lock before the includes run keeps a change reported during their
            // pass for the next one.
            mDirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(layoutToolbar);
        ViewDataBinding.executeBindingsOn(navBarShowCartBinding);
        ViewDataBinding.executeBindingsOn(showCartBinding);
    }
}
