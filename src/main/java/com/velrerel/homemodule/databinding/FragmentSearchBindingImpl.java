/*
 * Binds the search screen, whose layout combines five included child bindings with fourteen
 * id-mapped views. The children are the search header, recommendations, history, a progress layout
 * and the nav-bar cart. The mapped views include the suggestion and result lists, the loading area
 * and a Compose host. No variables are declared, so all work keeps the children in step: each is
 * registered as contained, gets the parent's lifecycle owner, is invalidated when the parent is,
 * and is run from the parent's executeBindings. The flag word holds one bit per child, 0x1 through
 * 0x10 in local field order, and 0x20 for a full invalidation; the bits feed hasPendingBindings
 * but are never tested while binding.
 */
package com.velrerel.homemodule.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import homeresources.BindingVariableIds;
import homeresources.LayoutIds;
import homeresources.ViewIds;

public class FragmentSearchBindingImpl extends FragmentSearchBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Twenty-one slots: root at 0, scroll content layout at 1, included bindings at 4 to 8,
        // and id-mapped views at 2, 3 and 9 to 20.
        sIncludes = new ViewDataBinding.IncludedLayouts(21);
        // Four includes hang off the root at slots 4, 6, 7 and 8, taken position by position from
        // the name, slot and layout arrays, so the three arrays must keep the same length and
        // order.
        sIncludes.setIncludes(0, 
            new String[] {"layout_search_header", "layout_search_recommendations", "layout_search_history", "layout_nav_bar_show_cart"},
            new int[] {4, 6, 7, 8},
            new int[] {LayoutIds.layout_search_header, LayoutIds.layout_search_recommendations, LayoutIds.layout_search_history, baseresources.LayoutIds.layout_nav_bar_show_cart});
        // The progress layout is nested in the view at slot 1 rather than in the root, which is
        // why it takes slot 5 between the root's includes.
        sIncludes.setIncludes(1, 
            new String[] {"search_progress"},
            new int[] {5},
            new int[] {LayoutIds.search_progress});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.searchTopSpace, 2);
        sViewsWithIds.put(ViewIds.searchDivider, 3);
        sViewsWithIds.put(ViewIds.searchScrollView, 9);
        sViewsWithIds.put(ViewIds.searchSuggestionsLayout, 10);
        sViewsWithIds.put(ViewIds.searchSuggestionsTitle, 11);
        sViewsWithIds.put(ViewIds.searchSuggestionsList, 12);
        sViewsWithIds.put(ViewIds.searchContentLayout, 13);
        sViewsWithIds.put(ViewIds.searchResultsTitle, 14);
        sViewsWithIds.put(ViewIds.searchResultsCount, 15);
        sViewsWithIds.put(ViewIds.searchResultsList, 16);
        sViewsWithIds.put(ViewIds.searchLoadingLayout, 17);
        sViewsWithIds.put(ViewIds.searchLoadingProgress, 18);
        sViewsWithIds.put(ViewIds.searchLoadingText, 19);
        sViewsWithIds.put(ViewIds.searchComposeView, 20);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentSearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private FragmentSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the local field count, one per included binding, matching onFieldChange cases 0
        // to 4. The arguments after it follow the parent type's field order, not slot order, so
        // each cast must name the slot of the view it receives.
        super(bindingComponent, root, 5
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.ProgressBar) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (com.velrerel.basemodule.databinding.LayoutNavBarShowCartBinding) bindings[8]
            , (android.view.View) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (com.velrerel.utility.custom_views.GridRecyclerView) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.core.widget.NestedScrollView) bindings[9]
            , (android.view.View) bindings[2]
            , (com.velrerel.homemodule.databinding.LayoutSearchHistoryBinding) bindings[7]
            , (com.velrerel.homemodule.databinding.SearchProgressBinding) bindings[5]
            , (com.velrerel.homemodule.databinding.LayoutSearchRecommendationsBinding) bindings[6]
            , (androidx.compose.ui.platform.ComposeView) bindings[20]
            , (com.velrerel.homemodule.databinding.LayoutSearchHeaderBinding) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Root and scroll content layout are the only plain views whose mapping tag is cleared;
        // the remaining plain views were found by id.
        this.mboundView0.setTag(null);
        // Each child is registered as contained so a rebind it requests is forwarded to this
        // binding and carried out by executeBindingsOn.
        setContainedBinding(this.searchToolbar);
        this.scrollContentLayout.setTag(null);
        setContainedBinding(this.navBarShowCart);
        setContainedBinding(this.searchHistoryLayout);
        setContainedBinding(this.searchLoadingLayout);
        setContainedBinding(this.searchRecommendationLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replacing the word drops any child bits; the five children are then invalidated
                // so each reports its own pending work until executed.
                mDirtyFlags = 0x20L;
        }
        searchRecommendationLayout.invalidateAll();
        searchHistoryLayout.invalidateAll();
        searchLoadingLayout.invalidateAll();
        navBarShowCart.invalidateAll();
        searchToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Own flags are checked first, then the children in the same order as invalidateAll,
        // stopping at the first with work.
        if (searchRecommendationLayout.hasPendingBindings()) {
            return true;
        }
        if (searchHistoryLayout.hasPendingBindings()) {
            return true;
        }
        if (searchLoadingLayout.hasPendingBindings()) {
            return true;
        }
        if (navBarShowCart.hasPendingBindings()) {
            return true;
        }
        if (searchToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            // Returns true for any id; no value is kept.
            return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids follow the bit order: 0 recommendations, 1 history, 2 progress, 3
        // nav-bar cart, 4 header; an unknown id returns false.
        switch (localFieldId) {
            case 0 :
                return onSearchRecommendationsChanged((com.velrerel.homemodule.databinding.LayoutSearchRecommendationsBinding) object, fieldId);
            case 1 :
                return onSearchHistoryChanged((com.velrerel.homemodule.databinding.LayoutSearchHistoryBinding) object, fieldId);
            case 2 :
                return onSearchProgressChanged((com.velrerel.homemodule.databinding.SearchProgressBinding) object, fieldId);
            case 3 :
                return onNavBarShowCartChanged((com.velrerel.basemodule.databinding.LayoutNavBarShowCartBinding) object, fieldId);
            case 4 :
                return onSearchHeaderChanged((com.velrerel.homemodule.databinding.LayoutSearchHeaderBinding) object, fieldId);
        }
        return false;
    }
    private boolean onSearchRecommendationsChanged(com.velrerel.homemodule.databinding.LayoutSearchRecommendationsBinding SearchRecommendations, int fieldId) {
        // Only a whole-object change (_all) of the child is accepted and sets bit 0x1; other field
        // ids are declined.
        if (fieldId == BindingVariableIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onSearchHistoryChanged(com.velrerel.homemodule.databinding.LayoutSearchHistoryBinding SearchHistory, int fieldId) {
        // Example: starting from 0x20 after invalidateAll, a history change makes the word 0x22,
        // and hasPendingBindings stays true until executeBindings clears it.
        if (fieldId == BindingVariableIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onSearchProgressChanged(com.velrerel.homemodule.databinding.SearchProgressBinding SearchProgress, int fieldId) {
        if (fieldId == BindingVariableIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onNavBarShowCartChanged(com.velrerel.basemodule.databinding.LayoutNavBarShowCartBinding NavBarShowCart, int fieldId) {
        if (fieldId == BindingVariableIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onSearchHeaderChanged(com.velrerel.homemodule.databinding.LayoutSearchHeaderBinding SearchHeader, int fieldId) {
        // Bit 0x10 is the highest child bit, directly below the 0x20 used by invalidateAll, so no
        // two of the six states share a bit.
        if (fieldId == BindingVariableIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Parent first, then the five children in the same order as elsewhere, so every binding
        // observes with the same owner.
        super.setLifecycleOwner(lifecycleOwner);
        searchRecommendationLayout.setLifecycleOwner(lifecycleOwner);
        searchHistoryLayout.setLifecycleOwner(lifecycleOwner);
        searchLoadingLayout.setLifecycleOwner(lifecycleOwner);
        navBarShowCart.setLifecycleOwner(lifecycleOwner);
        searchToolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // All bits are cleared before the children run, so a change a child reports during its
            // own pass sets a fresh bit that hasPendingBindings sees afterwards.
            mDirtyFlags = 0;
        }
        // executeBindingsOn runs each child's pending bindings immediately as part of this pass,
        // in the same order the children are invalidated.
        executeBindingsOn(searchRecommendationLayout);
        executeBindingsOn(searchHistoryLayout);
        executeBindingsOn(searchLoadingLayout);
        executeBindingsOn(navBarShowCart);
        executeBindingsOn(searchToolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): searchRecommendationLayout
        flag 1 (0x2L): searchHistoryLayout
        flag 2 (0x4L): searchLoadingLayout
        flag 3 (0x8L): navBarShowCart
        flag 4 (0x10L): searchToolbar
        flag 5 (0x20L): null
    flag mapping end*/
}
