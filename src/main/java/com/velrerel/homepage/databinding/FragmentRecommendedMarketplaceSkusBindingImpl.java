/*
 * Wires fragment_recommended_marketplace_skus to its binding. The constructor looks up five views
 * by id and hands them to the superclass. Every rebinding hook is a no-op because the layout
 * declares no variables or observed fields.
 */
package com.velrerel.homepage.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.velrerel.homepage.R;

/**
 * Binds fragment_recommended_marketplace_skus: its views by id; no variables.
 */
public class FragmentRecommendedMarketplaceSkusBindingImpl extends FragmentRecommendedMarketplaceSkusBinding {

    public FragmentRecommendedMarketplaceSkusBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The views go in the order the superclass constructor takes them, and the 0 means no
        // fields are observed.
        super(bindingComponent, root, 0,
                (android.widget.ImageView) root.findViewById(R.id.backButton),
                (android.widget.TextView) root.findViewById(R.id.subtitleView),
                (android.widget.TextView) root.findViewById(R.id.tvBraleBexCount),
                (androidx.recyclerview.widget.RecyclerView) root.findViewById(R.id.skusList),
                (androidx.compose.ui.platform.ComposeView) root.findViewById(R.id.composeView));
        // Clearing the inflation tag and then calling setRootTag stores this binding on the root,
        // so it can be found from the view later.
        root.setTag(null);
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
        // This schedules executeBindings, which is empty, so nothing on screen changes.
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
