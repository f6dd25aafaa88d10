/*
 * Binds the section-details fragment layout by finding its 22 views and nested layouts once, then
 * passing them typed to the superclass constructor. Two nested bindings are tracked: the nav-bar
 * cart layout (local field 0) and the categories toolbar (local field 1). A whole-object change in
 * either sets its bit in mDirtyFlags. invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings each forward to the nested bindings as well as acting on this binding. This
 * layout has no variable-driven expressions, so executeBindings only clears the flags and rebinds
 * the nested layouts.
 */
package com.velrerel.homemodule.databinding;

import android.view.View;

import homeids.BindingVariableIds;
import homeids.ViewIds;

public class FragmentSectionDetailsBindingImpl extends FragmentSectionDetailsBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized 22, matching the slot count given to mapBindings, so every slot index used below
        // is in range.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(22);
        // Both includes sit inside the view in slot 0 (the root). The first array names the
        // layouts, the second gives the slots their bindings land in (1 and 2), and the third
        // gives the layout resources to inflate.
        sIncludes.setIncludes(0, 
            new String[] {"categories_toolbar", "layout_nav_bar_show_cart"},
            new int[] {1, 2},
            new int[] {homeids.LayoutIds.categories_toolbar,
                baseids.LayoutIds.layout_nav_bar_show_cart});
        // Maps each view id to its slot in the bindings array, so slots 3 to 21 hold plain views
        // found by id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ViewIds.sectionHeaderLayout, 3);
        sViewsWithIds.put(ViewIds.sectionHeaderCard, 4);
        sViewsWithIds.put(ViewIds.sectionHeaderComposeView, 5);
        sViewsWithIds.put(ViewIds.sectionCoordinatorLayout, 6);
        sViewsWithIds.put(ViewIds.sectionAppBarLayout, 7);
        sViewsWithIds.put(ViewIds.sectionCollapsingToolbarLayout, 8);
        sViewsWithIds.put(ViewIds.sectionCollapsingContentLayout, 9);
        sViewsWithIds.put(ViewIds.sectionAppBarTopList, 10);
        sViewsWithIds.put(ViewIds.sectionAppBarSpace, 11);
        sViewsWithIds.put(ViewIds.sectionAppBarMiddleList, 12);
        sViewsWithIds.put(ViewIds.sectionAppBarBottomList, 13);
        sViewsWithIds.put(ViewIds.sectionTitleLayout, 14);
        sViewsWithIds.put(ViewIds.sectionTitleText, 15);
        sViewsWithIds.put(ViewIds.sectionSubtitleText, 16);
        sViewsWithIds.put(ViewIds.sectionContentTopList, 17);
        sViewsWithIds.put(ViewIds.sectionContentMiddleList, 18);
        sViewsWithIds.put(ViewIds.sectionContentBottomList, 19);
        sViewsWithIds.put(ViewIds.sectionContentComposeView, 20);
        sViewsWithIds.put(ViewIds.sectionFooterComposeView, 21);
    }

    public FragmentSectionDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the view tree once and fills a 22-entry array: slot 0 is the root,
        // slots 1 and 2 are the included bindings, and slots 3 to 21 are the views listed in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private FragmentSectionDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the local field count, one per nested binding that onFieldChange handles. Each
        // cast must match the view type declared at that slot in the layout, or construction fails
        // with a ClassCastException.
        super(bindingComponent, root, 2
            , (com.google.android.material.appbar.AppBarLayout) bindings[7]
            , (com.google.android.material.card.MaterialCardView) bindings[4]
            , (androidx.compose.ui.platform.ComposeView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[6]
            , (androidx.compose.ui.platform.ComposeView) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.velrerel.basemodule.databinding.LayoutNavBarShowCartBinding) bindings[2]
            , (android.widget.LinearLayout) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[18]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (androidx.recyclerview.widget.RecyclerView) bindings[19]
            , (androidx.compose.ui.platform.ComposeView) bindings[20]
            , (CategoriesToolbarBinding) bindings[1]
            , (android.widget.LinearLayout) bindings[9]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[8]
            , (android.widget.Space) bindings[11]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            );
        // Clearing the tag stops the framework from treating this view as still waiting to be
        // bound.
        this.rootLayout.setTag(null);
        // Registering the nested bindings lets their changes reach onFieldChange and ties them to
        // this binding's lifecycle.
        setContainedBinding(this.navBarShowCart);
        setContainedBinding(this.sectionHeaderLayout);
        setRootTag(root);
        // Runs last, once all fields are assigned, because it calls into the nested bindings and
        // asks for a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing replaces the all-ones starting value with only the
                // invalidate-all bit.
                mDirtyFlags = 0x4L;
        }
        // Nested bindings keep their own dirty state, so they must be invalidated separately for a
        // full refresh.
        sectionHeaderLayout.invalidateAll();
        navBarShowCart.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work exists if this binding has any flag set or if either nested binding
            // still has pending bindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (sectionHeaderLayout.hasPendingBindings()) {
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
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The nested bindings get the same owner so that any LiveData they observe follows the
        // fragment's lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        sectionHeaderLayout.setLifecycleOwner(lifecycleOwner);
        navBarShowCart.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot registered for a nested binding. Any other id reports no
        // change.
        switch (localFieldId) {
            case 0 :
                return onChangeNavBarBinding((com.velrerel.basemodule.databinding.LayoutNavBarShowCartBinding) object, fieldId);
            case 1 :
                return onChangeCategoriesToolbar((CategoriesToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeNavBarBinding(com.velrerel.basemodule.databinding.LayoutNavBarShowCartBinding NavBarBinding, int fieldId) {
        // Only a whole-object change (_all) marks the nav bar dirty. A change to a single property
        // of the nested binding returns false and leaves the flags as they are.
        if (fieldId == BindingVariableIds._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCategoriesToolbar(CategoriesToolbarBinding CategoriesToolbar, int fieldId) {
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
            // The flags are cleared without being read, because nothing in this layout depends on
            // them.
            mDirtyFlags = 0;
        }
        // Pushes any pending nested updates through now, instead of waiting for their own frame
        // callbacks.
        executeBindingsOn(sectionHeaderLayout);
        executeBindingsOn(navBarShowCart);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): navBarShowCart
        flag 1 (0x2L): categoriesToolbar
        flag 2 (0x4L): invalidateAll
    flag mapping end*/
}
