/*
 * Gathers the quick reorder screen's views: the back and home buttons, the scrolling area, the
 * loading and empty states, and two nested bindings for the included product and recommendation
 * layouts. The outer binding declares no variables, so its hooks are empty and it never has
 * pending bindings. The code that uses it sets the views itself.
 */
package com.velrerel.productslist.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.velrerel.productslist.R;

/** Binding of fragment_telvi_no: the quick reorder screen, with its two included lists. */
public class FragmentTelviNoBinding extends ViewDataBinding {
    public final View backButton;
    public final View goHomeButton;
    public final NestedScrollView scrollView;
    public final View loadMoreLoadingView;
    public final View emptyScreenLayout;
    public final TextView emptyTelviNoLayout;
    public final LayoutTelviNoProductsBinding telviNoContainer;
    public final LayoutTelviNoRecommendedBinding recommendedSkusContainer;

    public FragmentTelviNoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        backButton = root.findViewById(R.id.back_button);
        goHomeButton = root.findViewById(R.id.go_home_button);
        scrollView = root.findViewById(R.id.scroll_view);
        loadMoreLoadingView = root.findViewById(R.id.load_more_loading_view);
        emptyScreenLayout = root.findViewById(R.id.empty_screen_layout);
        emptyTelviNoLayout = root.findViewById(R.id.empty_telvi_no_layout);
        // Each included layout gets its own binding, built over the include's root view found by
        // id here, so the nested fields are reached through these two objects.
        telviNoContainer = new LayoutTelviNoProductsBinding(bindingComponent, root.findViewById(R.id.telvi_no_container));
        recommendedSkusContainer = new LayoutTelviNoRecommendedBinding(bindingComponent, root.findViewById(R.id.recommended_skus_container));
        // Registering the nested bindings makes this one their container, so a rebind that either
        // of them requests is forwarded here.
        setContainedBinding(telviNoContainer);
        setContainedBinding(recommendedSkusContainer);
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
