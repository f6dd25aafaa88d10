/*
 * Binds the cart layout: 26 slots holding a ConstraintLayout root, id-tagged views, three
 * containers and six included bindings, with two layouts included twice. Includes are grouped by
 * parent slot: the root (0) holds the confirm-order and one empty-cart layout (slots 10, 11), slot
 * 1 holds two popular-SKU layouts (7, 9), slot 2 holds the merge-order layout (6) and slot 3 holds
 * another empty-cart layout (8). Every child is contained, and it is invalidated, checked, given
 * the lifecycle owner and executed along with this binding. A whole-object change in a child sets
 * that child's own bit (0x1 to 0x20), while invalidateAll uses 0x80. The view model is the only
 * variable.
 */
package com.velrerel.cartandcheckout.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.velrerel.cartandcheckout.platform.view.cart.velrerel.VelrerelCartViewModel;

import resources.BindingIds;
import resources.LayoutIds;
import resources.ViewIds;

public class FragmentVelrerelCartBindingImpl extends FragmentVelrerelCartBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized to the 26 slots. Each setIncludes call names a parent slot, then include names,
        // target slots and layout ids in matching positions. A layout listed twice, such as
        // layout_popular_skus at slots 7 and 9, gets two separate bindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(26);
        sIncludes.setIncludes(0, 
            new String[] {"layout_confirm_cart_order", "empty_cart_layout"},
            new int[] {10, 11},
            new int[] {LayoutIds.layout_confirm_cart_order,
                LayoutIds.empty_cart_layout});
        sIncludes.setIncludes(1, 
            new String[] {"layout_popular_skus", "layout_popular_skus"},
            new int[] {7, 9},
            new int[] {LayoutIds.layout_popular_skus, LayoutIds.layout_popular_skus});
        sIncludes.setIncludes(2, 
            new String[] {"layout_merge_order"},
            new int[] {6},
            new int[] {LayoutIds.layout_merge_order});
        sIncludes.setIncludes(3, 
            new String[] {"empty_cart_layout"},
            new int[] {8},
            new int[] {LayoutIds.empty_cart_layout});
        // Fills slots 4, 5 and 12 to 25. Slots 0 to 3 are the parents of the includes and 6 to 11
        // are the include bindings, so all 26 slots are claimed; a new view needs a new index and
        // a larger count.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ViewIds.cartSeparatorView, 4);
        sViewsWithIds.put(ViewIds.cartSecondSeparatorView, 5);
        sViewsWithIds.put(ViewIds.cartComposeView, 12);
        sViewsWithIds.put(ViewIds.scrollView, 13);
        sViewsWithIds.put(ViewIds.cartContentLayout, 14);
        sViewsWithIds.put(ViewIds.cartIconImage, 15);
        sViewsWithIds.put(ViewIds.cartContentText, 16);
        sViewsWithIds.put(ViewIds.cartInfoContainer, 17);
        sViewsWithIds.put(ViewIds.cartInfoText, 18);
        sViewsWithIds.put(ViewIds.cartLabelText, 19);
        sViewsWithIds.put(ViewIds.cartFooterLayout, 20);
        sViewsWithIds.put(ViewIds.cartTitleText, 21);
        sViewsWithIds.put(ViewIds.cartActionsContainer, 22);
        sViewsWithIds.put(ViewIds.cartActionText, 23);
        sViewsWithIds.put(ViewIds.cartHeaderImage, 24);
        sViewsWithIds.put(ViewIds.cartItemsList, 25);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public FragmentVelrerelCartBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 26 must match the IncludedLayouts size, or the casts in the private constructor read
        // beyond the mapped slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private FragmentVelrerelCartBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count 6 matches the six cases in onFieldChange. The casts follow
        // superclass parameter order, and two slots of the same binding type (7 and 9, or 8 and
        // 11) could be swapped without a compile error.
        super(bindingComponent, root, 6
            , (com.velrerel.cartandcheckout.databinding.LayoutPopularSkusBinding) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[21]
            , (androidx.compose.ui.platform.ComposeView) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[24]
            , (com.velrerel.cartandcheckout.databinding.LayoutConfirmCartOrderBinding) bindings[10]
            , (com.velrerel.cartandcheckout.databinding.EmptyCartLayoutBinding) bindings[8]
            , (com.velrerel.cartandcheckout.databinding.EmptyCartLayoutBinding) bindings[11]
            , (android.view.View) bindings[4]
            , (com.velrerel.cartandcheckout.databinding.LayoutMergeOrderBinding) bindings[6]
            , (android.view.View) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (androidx.recyclerview.widget.RecyclerView) bindings[25]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.core.widget.NestedScrollView) bindings[13]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[22]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[23]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[15]
            , (com.velrerel.cartandcheckout.databinding.LayoutPopularSkusBinding) bindings[7]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[2]
            );
        // Each included binding is registered as contained here. The same six are then handled in
        // invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings, so adding one
        // means updating all of these.
        setContainedBinding(this.popularSkusLayoutTwo);
        this.emptyCartContainer.setTag(null);
        setContainedBinding(this.confirmCartOrderLayout);
        setContainedBinding(this.emptyCartLayoutTwo);
        setContainedBinding(this.emptyCartLayoutOne);
        setContainedBinding(this.mergeOrderLayout);
        // rootLayout exists only in this class, cast from slot 0; the root and the three
        // containers have their layout tags cleared so that setRootTag can tag the root with this
        // binding.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.popularSkusContainer.setTag(null);
        setContainedBinding(this.popularSkusLayoutOne);
        this.mergeOrderContainer.setTag(null);
        setRootTag(root);
        // Runs after the mDirtyFlags initializer, replacing its all-ones value with just 0x80 and
        // invalidating every child.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x80 is separate from the child bits 0x1 to 0x20, so a full invalidation can
                // be told apart from a child change. Each child is invalidated before
                // requestRebind schedules one pass for all.
                mDirtyFlags = 0x80L;
        }
        mergeOrderLayout.invalidateAll();
        popularSkusLayoutOne.invalidateAll();
        emptyCartLayoutTwo.invalidateAll();
        popularSkusLayoutTwo.invalidateAll();
        confirmCartOrderLayout.invalidateAll();
        emptyCartLayoutOne.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Children are checked in a fixed order and the first one with pending work returns true;
        // the order affects only how soon the method returns, not its result.
        if (mergeOrderLayout.hasPendingBindings()) {
            return true;
        }
        if (popularSkusLayoutOne.hasPendingBindings()) {
            return true;
        }
        if (emptyCartLayoutTwo.hasPendingBindings()) {
            return true;
        }
        if (popularSkusLayoutTwo.hasPendingBindings()) {
            return true;
        }
        if (confirmCartOrderLayout.hasPendingBindings()) {
            return true;
        }
        if (emptyCartLayoutOne.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Every child gets the same owner, which keeps all seven bindings tied to one lifecycle.
        mergeOrderLayout.setLifecycleOwner(lifecycleOwner);
        popularSkusLayoutOne.setLifecycleOwner(lifecycleOwner);
        emptyCartLayoutTwo.setLifecycleOwner(lifecycleOwner);
        popularSkusLayoutTwo.setLifecycleOwner(lifecycleOwner);
        confirmCartOrderLayout.setLifecycleOwner(lifecycleOwner);
        emptyCartLayoutOne.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BindingIds.viewModel is handled and any other id returns false. A non-null value
        // that is not a VelrerelCartViewModel throws ClassCastException at this cast.
        if (BindingIds.viewModel == variableId) {
            setViewModel((VelrerelCartViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable VelrerelCartViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids 0 to 5 map to the six children, and each id's bit is 1 shifted left by
        // that id: for example id 3 gives 0x8 and id 5 gives 0x20. Any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeConfirmCartOrderLayout((com.velrerel.cartandcheckout.databinding.LayoutConfirmCartOrderBinding) object, fieldId);
            case 1 :
                return onChangeEmptyCartLayoutOne((com.velrerel.cartandcheckout.databinding.EmptyCartLayoutBinding) object, fieldId);
            case 2 :
                return onChangeEmptyCartLayoutTwo((com.velrerel.cartandcheckout.databinding.EmptyCartLayoutBinding) object, fieldId);
            case 3 :
                return onChangePopularSkusLayoutOne((com.velrerel.cartandcheckout.databinding.LayoutPopularSkusBinding) object, fieldId);
            case 4 :
                return onChangePopularSkusLayoutTwo((com.velrerel.cartandcheckout.databinding.LayoutPopularSkusBinding) object, fieldId);
            case 5 :
                return onChangeMergeOrderLayout((com.velrerel.cartandcheckout.databinding.LayoutMergeOrderBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeConfirmCartOrderLayout(com.velrerel.cartandcheckout.databinding.LayoutConfirmCartOrderBinding ConfirmCartOrderLayout, int fieldId) {
        // Only a whole-object change sets the bit and returns true, which tells the framework to
        // rebind; a change to a single field of the child returns false.
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEmptyCartLayoutOne(com.velrerel.cartandcheckout.databinding.EmptyCartLayoutBinding EmptyCartLayoutOne, int fieldId) {
        // Local field 1 sets 0x2, the same mapping as every case: 1 << 1.
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEmptyCartLayoutTwo(com.velrerel.cartandcheckout.databinding.EmptyCartLayoutBinding EmptyCartLayoutTwo, int fieldId) {
        // Local field 2 sets 0x4, that is 1 << 2.
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePopularSkusLayoutOne(com.velrerel.cartandcheckout.databinding.LayoutPopularSkusBinding PopularSkusLayoutOne, int fieldId) {
        // Local field 3 sets 0x8, that is 1 << 3.
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePopularSkusLayoutTwo(com.velrerel.cartandcheckout.databinding.LayoutPopularSkusBinding PopularSkusLayoutTwo, int fieldId) {
        // Local field 4 sets 0x10, that is 1 << 4.
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMergeOrderLayout(com.velrerel.cartandcheckout.databinding.LayoutMergeOrderBinding MergeOrderLayout, int fieldId) {
        // Local field 5 sets 0x20, that is 1 << 5, the highest child bit below the 0x80 used by
        // invalidateAll.
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Cleared before the children run, so a change reported during their pass sets a bit
            // that survives until the next pass.
            mDirtyFlags = 0;
        }
        // Each child's pending work runs inside this pass, in the same order that invalidateAll
        // uses.
        executeBindingsOn(mergeOrderLayout);
        executeBindingsOn(popularSkusLayoutOne);
        executeBindingsOn(emptyCartLayoutTwo);
        executeBindingsOn(popularSkusLayoutTwo);
        executeBindingsOn(confirmCartOrderLayout);
        executeBindingsOn(emptyCartLayoutOne);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): confirmCartOrderLayout
        flag 1 (0x2L): emptyCartLayoutOne
        flag 2 (0x4L): emptyCartLayoutTwo
        flag 3 (0x8L): popularSkusLayoutOne
        flag 4 (0x10L): popularSkusLayoutTwo
        flag 5 (0x20L): mergeOrderLayout
        flag 7 (0x80L): null
    flag mapping end*/
}
