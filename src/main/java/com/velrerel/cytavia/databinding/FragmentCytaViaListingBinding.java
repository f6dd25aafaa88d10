/*
 * Binds the discount-offer listing screen. The constructor finds the back button, the title, the
 * expiry row and its text, the load-more indicator and the product list by id in the inflated
 * root, then registers itself on that root. It declares no variables and no observed fields, so
 * the variable, field-change and binding-pass methods do nothing, and nothing is ever reported as
 * pending.
 */
package com.velrerel.cytavia.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.velrerel.cytavia.R;

/** Binding of fragment_cyta_via_listing: the discount offer's name, its expiry and its products. */
public class FragmentCytaViaListingBinding extends ViewDataBinding {
    public final View backButton;
    public final TextView titleText;
    public final View expirationTimeLayout;
    public final TextView expirationTimeText;
    public final View loadMoreLoadingView;
    public final RecyclerView cytaViaRecyclerView;

    public FragmentCytaViaListingBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        backButton = root.findViewById(R.id.cytaViaBackButton);
        titleText = root.findViewById(R.id.cytaViaTitleText);
        expirationTimeLayout = root.findViewById(R.id.cytaViaExpirationTimeLayout);
        expirationTimeText = root.findViewById(R.id.cytaViaExpirationTimeText);
        loadMoreLoadingView = root.findViewById(R.id.cytaViaLoadMoreLoadingView);
        cytaViaRecyclerView = root.findViewById(R.id.cytaViaRecyclerView);
        // DataBinderMapperImpl checks this tag before it constructs the binding, so the tag can be
        // cleared once the views are found and before setRootTag attaches the binding.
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
