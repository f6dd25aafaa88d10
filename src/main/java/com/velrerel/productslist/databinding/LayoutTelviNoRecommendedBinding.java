/*
 * Binds the included recommendations layout and exposes just its recycler view. The outer reorder
 * binding builds it over the include's root and registers it as contained.
 */
package com.velrerel.productslist.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.velrerel.productslist.R;

/** Binding of layout_telvi_no_recommended: the best sellers beside the reorder list. */
public class LayoutTelviNoRecommendedBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;

    public LayoutTelviNoRecommendedBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The search runs only inside the include's root, so this id only needs to be unique
        // within that layout.
        recyclerView = root.findViewById(R.id.recycler_view);
        root.setTag(null);
        setRootTag(root);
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
