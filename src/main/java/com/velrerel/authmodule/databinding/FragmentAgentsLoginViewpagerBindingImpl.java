/*
 * Binds the tabbed layout by mapping the root and four id-bearing views into a five-slot array,
 * passing them to the base class and scheduling one rebind. No view reads the view model, so a
 * binding pass only clears the dirty flags and nothing is ever observed.
 */
package com.velrerel.authmodule.databinding;

import app.authmodule.resources.BindingVariables;
import app.authmodule.resources.ViewIds;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.velrerel.authmodule.platform.view.landing.LandingViewModel;

public class FragmentAgentsLoginViewpagerBindingImpl extends FragmentAgentsLoginViewpagerBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.container, 1);
        sViewsWithIds.put(ViewIds.labelText, 2);
        sViewsWithIds.put(ViewIds.tabLayout, 3);
        sViewsWithIds.put(ViewIds.viewPager, 4);
    }
    private final ConstraintLayout mboundView0;

    /**
     * All bits are set until the constructor's invalidateAll replaces them with 0x2, so
     * hasPendingBindings reports true until the first pass runs.
     */
    private long mDirtyFlags = -1L;

    public FragmentAgentsLoginViewpagerBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentAgentsLoginViewpagerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable is ever registered, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (TabLayout) bindings[3]
            , (ConstraintLayout) bindings[1]
            , (AppCompatTextView) bindings[2]
            , (ViewPager2) bindings[4]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Any id other than viewModel returns false, telling the caller the variable does not
        // belong to this layout.
        if (BindingVariables.viewModel == variableId) {
            setViewModel((LandingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(LandingViewModel ViewModel) {
        // Only stores the model and sets no dirty bit, since executeBindings reads nothing from
        // it.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * The pass just clears the pending bits, so hasPendingBindings turns false once the rebind
     * scheduled by invalidateAll has run.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
