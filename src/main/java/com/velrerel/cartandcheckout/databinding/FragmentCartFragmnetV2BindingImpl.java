/*
 * Maps the V2 cart page's view tree into its binding in one pass. mapBindings fills a 30-slot
 * array: slots 0 and 1 are the root and the scroll column, 2 to 7 hold the bindings of six
 * included layouts, and 8 to 29 hold views found by id. The private constructor casts the slots in
 * the base class's parameter order and registers each included binding as a child. A view model
 * can be given through setViewModel or setVariable; setViewModel only stores it.
 */
package com.velrerel.cartandcheckout.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velrerel.cartandcheckout.R;
import com.velrerel.cartandcheckout.platform.view.CartViewModel;

import resources.BindingIds;

/**
 * Binds fragment_cart_fragmnet_v2, the V2 cart page: the header, the top popular SKUs and the
 * fixed confirm bar are included under the root (slot 0); the merge banner, the bottom popular
 * SKUs and the scrolling confirm bar under the scroll view's column (slot 1).
 */
public class FragmentCartFragmnetV2BindingImpl extends FragmentCartFragmnetV2Binding {
    /**
     * Size 30 is one past the highest slot used, 29, and must match the count passed to
     * mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(30);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The three tags map to slots 5, 6 and 7 in the order given; each layout is inflated from
        // the matching resource in the third array.
        sIncludes.setIncludes(0,
            new String[] {"layout_custom_cart_toolbar", "layout_popular_skus", "layout_confirm_cart_order"},
            new int[] {5, 6, 7},
            new int[] {R.layout.layout_custom_cart_toolbar, R.layout.layout_popular_skus, R.layout.layout_confirm_cart_order});
        // The same layout names appear again here. Each include is told apart by its slot, not its
        // name, so two layout_popular_skus and two layout_confirm_cart_order bindings coexist.
        sIncludes.setIncludes(1,
            new String[] {"layout_merge_order", "layout_popular_skus", "layout_confirm_cart_order"},
            new int[] {2, 3, 4},
            new int[] {R.layout.layout_merge_order, R.layout.layout_popular_skus, R.layout.layout_confirm_cart_order});
        // View ids get slots from 8 onward, after the include slots. Renumbering these without
        // changing the casts below would hand a view to the wrong field or fail a cast.
        sViewsWithIds.put(R.id.contentContainer, 8);
        sViewsWithIds.put(R.id.iconImage, 9);
        sViewsWithIds.put(R.id.divider, 10);
        sViewsWithIds.put(R.id.titleText, 11);
        sViewsWithIds.put(R.id.closeIcon, 12);
        sViewsWithIds.put(R.id.subtitleText, 13);
        sViewsWithIds.put(R.id.summaryContainer, 14);
        sViewsWithIds.put(R.id.itemsContainer, 15);
        sViewsWithIds.put(R.id.separator, 16);
        sViewsWithIds.put(R.id.bottomDivider, 17);
        sViewsWithIds.put(R.id.totalPriceText, 18);
        sViewsWithIds.put(R.id.checkoutCard, 19);
        sViewsWithIds.put(R.id.discountText, 20);
        sViewsWithIds.put(R.id.shippingText, 21);
        sViewsWithIds.put(R.id.emptyStateLayout, 22);
        sViewsWithIds.put(R.id.cartItemList, 23);
        sViewsWithIds.put(R.id.footerContainer, 24);
        sViewsWithIds.put(R.id.scrollContainer, 25);
        sViewsWithIds.put(R.id.promoContainer, 26);
        sViewsWithIds.put(R.id.promoText, 27);
        sViewsWithIds.put(R.id.promoIcon, 28);
        sViewsWithIds.put(R.id.buttonBar, 29);
    }

    public FragmentCartFragmnetV2BindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 30 here must equal the IncludedLayouts size so every slot index in the tables fits
        // the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }

    private FragmentCartFragmnetV2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base constructor's parameter order, not slot order: slot 3 comes
        // first, slot 2 eleventh, and the two confirm bars come from slots 7 and 4.
        super(bindingComponent, root, 0
                , (LayoutPopularSkusBinding) bindings[3]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
                , (android.view.View) bindings[10]
                , (android.widget.TextView) bindings[11]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
                , (android.widget.TextView) bindings[13]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
                , (android.widget.LinearLayout) bindings[15]
                , (android.view.View) bindings[16]
                , (LayoutMergeOrderBinding) bindings[2]
                , (android.view.View) bindings[17]
                , (LayoutConfirmCartOrderBinding) bindings[7]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
                , (com.google.android.material.card.MaterialCardView) bindings[19]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[21]
                , (android.widget.RelativeLayout) bindings[22]
                , (androidx.recyclerview.widget.RecyclerView) bindings[23]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]
                , (androidx.core.widget.NestedScrollView) bindings[25]
                , (LayoutConfirmCartOrderBinding) bindings[4]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[26]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[27]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[28]
                , (LayoutCustomCartToolbarBinding) bindings[5]
                , (LayoutPopularSkusBinding) bindings[6]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[29]
                );
        // All six included bindings are registered as children, so their rebind requests are
        // routed through this binding.
        setContainedBinding(this.popularSkus);
        setContainedBinding(this.mergeOrder);
        setContainedBinding(this.confirmOrder);
        setContainedBinding(this.confirmOrderFooter);
        setContainedBinding(this.toolbar);
        setContainedBinding(this.popularSkusFooter);
        ((View) bindings[0]).setTag(null);
        ((View) bindings[1]).setTag(null);
        // Slots 0 and 1 had their tags cleared just above; setRootTag now stores this binding on
        // the root for DataBindingUtil lookups.
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
        // Only schedules a rebind; no dirty flag is kept and the included bindings are not
        // invalidated from here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false, whether or not a view model has been set or the children have work
        // pending.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the viewModel id from BindingIds is accepted. The value is cast to CartViewModel,
        // so any other type under that id throws ClassCastException.
        if (BindingIds.viewModel == variableId) {
            setViewModel((CartViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(CartViewModel viewModel) {
        // Stores the reference only; it does not request a rebind or notify property observers.
        this.mViewModel = viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable local fields were registered (count 0), so there is no change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
