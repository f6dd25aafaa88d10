/*
 * Binds the included list of products ordered before. The include's root itself serves as the
 * products layout, and its count text and recycler view are found inside it. Nothing is bound
 * through data binding, so the hooks are empty.
 */
package com.velrerel.productslist.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.velrerel.productslist.R;

/** Binding of layout_telvi_no_products: the count and list of the products ordered before. */
public class LayoutTelviNoProductsBinding extends ViewDataBinding {
    public final View productsLayout;
    public final TextView skusCountText;
    public final RecyclerView telviNoRv;

    public LayoutTelviNoProductsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The root is kept as productsLayout rather than looked up, so hiding or showing this
        // field affects the whole include.
        productsLayout = root;
        skusCountText = root.findViewById(R.id.skus_count_text);
        telviNoRv = root.findViewById(R.id.telvi_no_rv);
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
