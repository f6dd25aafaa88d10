/*
 * Holds the alternatives screen's views: the back button, the list, the bottom bar with its
 * message and add-all button, and the cart bar included from the base module. The cart bar's
 * binding is built here with the base module's implementation class and registered as contained.
 * This binding has no variables itself, so its hooks are empty.
 */
package com.velrerel.skualternatives.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.velrerel.basemodule.databinding.LayoutNavBarShowCartBinding;
import com.velrerel.basemodule.databinding.LayoutNavBarShowCartBindingImpl;
import com.velrerel.skualternatives.R;

/** Binding of fragment_sku_alternatives: an out-of-stock product's alternatives. */
public class FragmentSkuAlternativesBinding extends ViewDataBinding {
    public final View btnBack;
    public final RecyclerView alternativesRecyclerView;
    public final View bottomLayout;
    public final TextView tvMessage;
    public final Button btnAddAllProducts;
    public final LayoutNavBarShowCartBinding navBarShowCartRootLayout;

    public FragmentSkuAlternativesBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        btnBack = root.findViewById(R.id.btnBack);
        alternativesRecyclerView = root.findViewById(R.id.alternativesRecyclerView);
        bottomLayout = root.findViewById(R.id.bottomLayout);
        tvMessage = root.findViewById(R.id.tvMessage);
        btnAddAllProducts = root.findViewById(R.id.btnAddAllProducts);
        // The field is typed as the abstract cart bar binding while the implementation class is
        // constructed, so callers only see the abstract type.
        navBarShowCartRootLayout = new LayoutNavBarShowCartBindingImpl(bindingComponent, root.findViewById(R.id.navBarShowCartRootLayout));
        // As a contained binding, the cart bar forwards its rebind requests to this one.
        setContainedBinding(navBarShowCartRootLayout);
        root.setTag(null);
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        // Only this outer binding is reported here; the cart bar's own pending state is not
        // consulted.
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
