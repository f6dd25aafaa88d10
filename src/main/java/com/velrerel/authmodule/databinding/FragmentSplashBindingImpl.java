/*
 * Holds the splash layout's two images by id and keeps a SplashViewModel reference for callers,
 * with no expression bound to it. executeBindings does nothing, setVariable accepts no id, and no
 * dirty state is kept.
 */
package com.velrerel.authmodule.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import app.authmodule.resources.ViewIds;
import com.velrerel.authmodule.platform.view.splash.SplashViewModel;

/**
 * The splash layout's binding: the two images by id; the view model is held for the layout, which
 * binds no expression to it.
 */
public class FragmentSplashBindingImpl extends FragmentSplashBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ViewIds.splashImage, 1);
        sViewsWithIds.put(ViewIds.ivSplashImage, 2);
    }

    public FragmentSplashBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Asks mapBindings for 3 slots. Slots 1 and 2 are filled from sViewsWithIds, and the
        // constructor also reads slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private FragmentSplashBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (AppCompatImageView) bindings[1], (AppCompatImageView) bindings[2]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Only stores the model. No rebind is requested because nothing reads it.
     */
    @Override
    public void setViewModel(SplashViewModel viewModel) {
        mViewModel = viewModel;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    /**
     * Always false, since nothing is ever marked dirty.
     */
    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    /**
     * Returns false for every id, so the view model can only be assigned through setViewModel.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
