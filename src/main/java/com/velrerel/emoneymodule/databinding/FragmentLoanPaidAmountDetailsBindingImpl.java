/*
 * Binds the inflated view tree to typed view fields and holds no data variables. The static table
 * maps each view id to a slot number. The public constructor has mapBindings fill a seven-slot
 * array from the tree, and the private constructor casts slots 1 to 6 into the base class's fields
 * and keeps slot 0 as the root layout. dirtyFlags is the only state: invalidateAll sets it,
 * hasPendingBindings reads it, and executeBindings clears it without touching any view.
 */
package com.velrerel.emoneymodule.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ids.ResourceIds;

public class FragmentLoanPaidAmountDetailsBindingImpl extends FragmentLoanPaidAmountDetailsBinding  {

        private final ConstraintLayout rootLayout;
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Slot 0 is kept for the tagged root, so ids start at 1. If an index changes here, the
     * matching cast in the private constructor must change too, or a view lands in the wrong field
     * or the cast fails.
     */
    private static final SparseIntArray viewIdToIndex = new SparseIntArray();

    static {
                viewIdToIndex.put(ResourceIds.headerImage, 1);
                viewIdToIndex.put(ResourceIds.subtitleText, 2);
                viewIdToIndex.put(ResourceIds.titleText, 3);
                viewIdToIndex.put(ResourceIds.spacerView, 4);
                viewIdToIndex.put(ResourceIds.itemsList, 5);
                viewIdToIndex.put(ResourceIds.actionButton, 6);
            }

            public FragmentLoanPaidAmountDetailsBindingImpl(
                    DataBindingComponent bindingComponent,
                    View root
            ) {
                // Size 7 is one root slot plus the six id entries. An id that does not occur in
                // the tree leaves its slot null, and that null is then passed on to the base
                // constructor.
                this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includedLayouts, viewIdToIndex));
            }

            private FragmentLoanPaidAmountDetailsBindingImpl(
                    DataBindingComponent bindingComponent,
                    View root,
                    Object[] bindings
            ) {
                // A localFieldCount of 0 means no observables are tracked, which is why
                // onFieldChange returns false. Arguments follow the base constructor's parameter
                // order, not slot order. For example, slot 6 goes first as the button, and slot 1
                // goes second as the ImageView.
                super(bindingComponent, root, 0
                        , (androidx.appcompat.widget.AppCompatButton) bindings[6]
                        , (android.widget.ImageView) bindings[1]
                        , (androidx.recyclerview.widget.RecyclerView) bindings[5]
                        , (android.view.View) bindings[4]
                        , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
                        , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
                );
                this.rootLayout = (ConstraintLayout) bindings[0];
                // Clears the tag that marked this view for mapBindings, so the view's plain tag is
                // left free for other use once binding is done.
                this.rootLayout.setTag(null);
                setRootTag(root);
                invalidateAll();
            }

                /**
                 * The initializer runs after super() returns. The constructor's invalidateAll then
                 * replaces -1 with 1, so a new instance reports pending work until its first
                 * executeBindings.
                 */
                private long dirtyFlags = -1;

                @Override
                public void invalidateAll() {
                    synchronized(this) {
                                    dirtyFlags = 0x1L;
                                }
                                requestRebind();
                }

                @Override
                public boolean hasPendingBindings() {
                    synchronized(this) {
                            if (dirtyFlags != 0) {
                                return true;
                            }
                            }
                        return false;
                }

                @Override
                public boolean setVariable(int variableId, Object variable)  {
                boolean variableSet = true;
                        return variableSet;
                    }

                @Override
                protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
                        return false;
                    }


                @Override
                protected void executeBindings() {
                    synchronized(this) {
                            this.dirtyFlags = 0;
                        }
                }
            }
