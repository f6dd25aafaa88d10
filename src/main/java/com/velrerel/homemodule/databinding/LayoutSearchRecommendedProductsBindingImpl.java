/*
 * Maps the product layout's three named views into slots by id and hands them to the abstract
 * binding in slot order. Because the layout has no variables or observables, the lookup in the
 * constructor is the only real work.
 */
package com.velrerel.homemodule.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velrerel.homemodule.R;

/** Binds layout_search_recommended_products.xml: the views its binding names, by id, with no expressions. */
public class LayoutSearchRecommendedProductsBindingImpl extends LayoutSearchRecommendedProductsBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Null means mapBindings looks for no includes in this tree.
        sIncludes = null;
        // Indexes here must match the bindings casts in the private constructor;
        // rvRecommendedProducts is slot 3 and becomes the third view argument.
        sViewsWithIds.put(R.id.productsContainer, 1);
        sViewsWithIds.put(R.id.tvProductsTitle, 2);
        sViewsWithIds.put(R.id.rvRecommendedProducts, 3);
    }

    public LayoutSearchRecommendedProductsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root at 0 plus the three id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private LayoutSearchRecommendedProductsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]);
        // The root's layout tag is dropped before setRootTag puts this binding in its place, so
        // later lookups by tag find the binding.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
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
