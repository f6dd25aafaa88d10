/*
 * Wraps the marketplace menu's single Compose view so the menu can set its content. With no
 * variables or observed fields, every binding hook is empty and no pending work is ever reported.
 */
package com.velrerel.profile.databinding;

import android.view.View;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.velrerel.profile.R;

/** Binding of fragment_market_place_menu: the marketplace menu, one Compose view. */
public class FragmentMarketPlaceMenuBinding extends ViewDataBinding {
    public final ComposeView composeView;

    public FragmentMarketPlaceMenuBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // This is the constructor's only lookup. A layout without this id leaves the field null,
        // since findViewById returns null.
        composeView = root.findViewById(R.id.composeView);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
