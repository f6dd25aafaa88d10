/*
 * Builds the category products binding. The constructor finds five views by id and passes them to
 * the superclass, clears the root's inflation tag and registers this binding on the root. The
 * rebinding hooks do nothing.
 */
package com.velrerel.marketplace.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.velrerel.marketplace.R;

/**
 * Binds fragment_market_place_category_skus: its views by id; no variables.
 */
public class FragmentMarketPlaceCategorySkusBindingImpl extends FragmentMarketPlaceCategorySkusBinding {

    public FragmentMarketPlaceCategorySkusBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The ids must be passed in the superclass's parameter order: the two TextViews first,
        // then the list, then brands before error.
        super(bindingComponent, root, 0,
                (android.widget.TextView) root.findViewById(R.id.categoryNameTextView),
                (android.widget.TextView) root.findViewById(R.id.productsCountTextView),
                (androidx.recyclerview.widget.RecyclerView) root.findViewById(R.id.productsRecyclerView),
                (androidx.compose.ui.platform.ComposeView) root.findViewById(R.id.brandsComposeView),
                (androidx.compose.ui.platform.ComposeView) root.findViewById(R.id.errorComposeView));
        root.setTag(null);
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
        // Rebinding only runs the empty executeBindings, so it never touches these views.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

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
