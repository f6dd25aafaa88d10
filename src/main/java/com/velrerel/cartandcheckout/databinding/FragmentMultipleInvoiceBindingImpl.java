/*
 * Binds a layout of 36 slots: a ConstraintLayout root in slot 0, thirty-four id-tagged views in
 * slots 1 and 3 to 35, and an included layout whose binding fills slot 2 and is exposed as
 * multipleCarsOrderGuide. Construction maps the tree once, passes every slot to the superclass in
 * parameter order and registers the included binding as contained. Invalidation, pending-binding
 * checks, the lifecycle owner and executeBindings are each passed on to that child. This binding's
 * own state is two dirty bits: 0x1 for a change reported by the child and 0x2 for a full
 * invalidation.
 */
package com.velrerel.cartandcheckout.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import resources.BindingIds;
import resources.LayoutIds;
import resources.ViewIds;

public class FragmentMultipleInvoiceBindingImpl extends FragmentMultipleInvoiceBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized to the 36 slots. setIncludes(0, ...) puts the include directly under the slot-0
        // root and sends its binding to slot 2, inflated from the given layout id.
        sIncludes = new ViewDataBinding.IncludedLayouts(36);
        sIncludes.setIncludes(0, 
            new String[] {"layout_multiple_cars_order_guide"},
            new int[] {2},
            new int[] {LayoutIds.layout_multiple_cars_order_guide});
        // Each value is a slot index that the constructor reads back with a cast. Indices 1 and 3
        // to 35 are used here, while 0 is the root and 2 the include. A new view needs a free
        // index, a larger count in both the IncludedLayouts size and the mapBindings call, and a
        // matching cast.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ViewIds.dividerView, 1);
        sViewsWithIds.put(ViewIds.headerLayout, 3);
        sViewsWithIds.put(ViewIds.titleText, 4);
        sViewsWithIds.put(ViewIds.scrollView, 5);
        sViewsWithIds.put(ViewIds.summaryList, 6);
        sViewsWithIds.put(ViewIds.topComposeView, 7);
        sViewsWithIds.put(ViewIds.contentLayout, 8);
        sViewsWithIds.put(ViewIds.headerTitleText, 9);
        sViewsWithIds.put(ViewIds.primaryButton, 10);
        sViewsWithIds.put(ViewIds.secondaryButton, 11);
        sViewsWithIds.put(ViewIds.iconLayout, 12);
        sViewsWithIds.put(ViewIds.iconImage, 13);
        sViewsWithIds.put(ViewIds.iconText, 14);
        sViewsWithIds.put(ViewIds.firstSectionLayout, 15);
        sViewsWithIds.put(ViewIds.bottomComposeView, 16);
        sViewsWithIds.put(ViewIds.itemsList, 17);
        sViewsWithIds.put(ViewIds.footerLayout, 18);
        sViewsWithIds.put(ViewIds.footerTitleText, 19);
        sViewsWithIds.put(ViewIds.totalText, 20);
        sViewsWithIds.put(ViewIds.deliveryFeesTitleText, 21);
        sViewsWithIds.put(ViewIds.deliveryFeesView, 22);
        sViewsWithIds.put(ViewIds.thirdSectionLayout, 23);
        sViewsWithIds.put(ViewIds.thirdSectionValueText, 24);
        sViewsWithIds.put(ViewIds.thirdSectionTitleText, 25);
        sViewsWithIds.put(ViewIds.secondSectionLayout, 26);
        sViewsWithIds.put(ViewIds.optionsList, 27);
        sViewsWithIds.put(ViewIds.actionButton, 28);
        sViewsWithIds.put(ViewIds.actionsContainer, 29);
        sViewsWithIds.put(ViewIds.actionsText, 30);
        sViewsWithIds.put(ViewIds.frameLayout, 31);
        sViewsWithIds.put(ViewIds.invoiceContainer, 32);
        sViewsWithIds.put(ViewIds.subtitleText, 33);
        sViewsWithIds.put(ViewIds.priceText, 34);
        sViewsWithIds.put(ViewIds.warningText, 35);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public FragmentMultipleInvoiceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 36 must match both the IncludedLayouts size and the highest index plus one, or
        // the casts below read past the mapped slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }
    private FragmentMultipleInvoiceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count 1 reserves local field id 0, which onFieldChange maps to the
        // included binding. The casts follow superclass parameter order rather than slot order:
        // for example actionButton comes from slot 28 and dividerView from slot 1.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatButton) bindings[28]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[29]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[30]
            , (com.google.android.material.button.MaterialButton) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (android.widget.RelativeLayout) bindings[3]
            , (androidx.compose.ui.platform.ComposeView) bindings[7]
            , (com.google.android.material.button.MaterialButton) bindings[11]
            , (androidx.compose.ui.platform.ComposeView) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[21]
            , (com.velrerel.talabatbase.platform.view.custom.DeliveryFeesView) bindings[22]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[27]
            , (android.widget.FrameLayout) bindings[31]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[26]
            , (com.velrerel.cartandcheckout.databinding.LayoutMultipleCarsOrderGuideBinding) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[25]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[24]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[32]
            , (androidx.core.widget.NestedScrollView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[19]
            , (android.view.View) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[35]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[33]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[34]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Links the included binding to this one as its container, which is why the lifecycle and
        // binding calls below are forwarded to it.
        setContainedBinding(this.multipleCarsOrderGuide);
        setRootTag(root);
        // Runs after the mDirtyFlags initializer, leaving only bit 0x2 set and invalidating the
        // child as well.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidation bit. The child is invalidated before requestRebind,
                // so a single scheduled pass covers both.
                mDirtyFlags = 0x2L;
        }
        multipleCarsOrderGuide.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The child is only asked when this binding's own flags are clear, so the result is true
        // if either one has work.
        if (multipleCarsOrderGuide.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Forwarded so that the included binding observes with the same owner as its container.
        super.setLifecycleOwner(lifecycleOwner);
        multipleCarsOrderGuide.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // This layout declares no variables, so any id is accepted and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only one registered, because the constructor's count is 1. Any
        // other id returns false and requests no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeMultipleCarsOrderGuide((com.velrerel.cartandcheckout.databinding.LayoutMultipleCarsOrderGuideBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMultipleCarsOrderGuide(com.velrerel.cartandcheckout.databinding.LayoutMultipleCarsOrderGuideBinding MultipleCarsOrderGuide, int fieldId) {
        // Only the whole-object change id sets bit 0x1 and returns true. A change to a single
        // field of the child returns false and leaves the flags alone.
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared under the lock before the child runs, so an invalidation that
            // arrives during the child pass sets a bit that survives to the next pass.
            mDirtyFlags = 0;
        }
        // Runs the child's pending bindings as part of this pass instead of in a separate one.
        executeBindingsOn(multipleCarsOrderGuide);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): multipleCarsOrderGuide
        flag 1 (0x2L): null
    flag mapping end*/
}
