/*
 * Builds the recommendations binding by walking the inflated tree once, taking the two include
 * bindings from fixed slots and linking them to itself. The static tables describe that tree for
 * mapBindings. Since the layout declares no variables, every override reports nothing to bind and
 * executeBindings has no work.
 */
package com.velrerel.homemodule.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velrerel.homemodule.R;

/** Binds layout_search_recommendations.xml: the views its binding names, by id, and its includes, with no expressions. */
public class LayoutSearchRecommendationsBindingImpl extends LayoutSearchRecommendationsBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Three slots: root at 0 and the includes at 1 and 2; setIncludes places both directly
        // under slot 0 and names the layout each must be, so sViewsWithIds stays empty.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[] {"layout_search_recommended_keywords", "layout_search_recommended_products"},
            new int[] {1, 2},
            new int[] {R.layout.layout_search_recommended_keywords, R.layout.layout_search_recommended_products});
    }

    public LayoutSearchRecommendationsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private LayoutSearchRecommendationsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.velrerel.homemodule.databinding.LayoutSearchRecommendedKeywordsBinding) bindings[1]
            , (com.velrerel.homemodule.databinding.LayoutSearchRecommendedProductsBinding) bindings[2]);
        // Clears the layout tag left on the root so setRootTag can store this binding there.
        root.setTag(null);
        // Marks each child binding as contained by this one.
        setContainedBinding(this.layoutRecommendedKeywords);
        setContainedBinding(this.layoutRecommendedProducts);
        setRootTag(root);
        // Requests an initial rebind, which finds nothing to apply.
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
