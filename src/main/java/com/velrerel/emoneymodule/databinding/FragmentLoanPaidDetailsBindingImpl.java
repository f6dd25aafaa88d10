/*
 * Binds a five-view layout under a root ConstraintLayout to typed fields and has no data
 * variables. The static id table gives each view a slot, and mapBindings fills a six-slot array
 * from the inflated tree. The private constructor then casts the slots into the base fields and
 * keeps slot 0 as the root. A single dirtyFlags value tracks whether a rebind is pending:
 * invalidateAll raises it and executeBindings resets it, with no view updates in between.
 */
package com.velrerel.emoneymodule.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ids.ResourceIds;

public class FragmentLoanPaidDetailsBindingImpl extends FragmentLoanPaidDetailsBinding  {

        private final ConstraintLayout rootLayout;
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Ids are numbered from 1 because mapBindings puts the tagged root in slot 0. The order here
     * does not match the field order; titleText is slot 2 while subtitleText is slot 1.
     */
    private static final SparseIntArray viewIdToIndex = new SparseIntArray();

    static {
                viewIdToIndex.put(ResourceIds.subtitleText, 1);
                viewIdToIndex.put(ResourceIds.titleText, 2);
                viewIdToIndex.put(ResourceIds.spacerView, 3);
                viewIdToIndex.put(ResourceIds.itemsList, 4);
                viewIdToIndex.put(ResourceIds.actionButton, 5);
            }

            public FragmentLoanPaidDetailsBindingImpl(
                    DataBindingComponent bindingComponent,
                    View root
            ) {
                // A slot count of 6 is the root plus five ids. Raising the number of entries above
                // without raising this count would index past the end of the array.
                this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includedLayouts, viewIdToIndex));
            }

            private FragmentLoanPaidDetailsBindingImpl(
                    DataBindingComponent bindingComponent,
                    View root,
                    Object[] bindings
            ) {
                // The casts are paired with the base parameters, not with slot order. Slot 5
                // becomes actionButton, slot 4 itemsList, slot 3 spacerView, slot 2 titleText, and
                // slot 1 subtitleText. Passing 0 observables means no change listeners are
                // registered.
                super(bindingComponent, root, 0
                        , (androidx.appcompat.widget.AppCompatButton) bindings[5]
                        , (androidx.recyclerview.widget.RecyclerView) bindings[4]
                        , (android.view.View) bindings[3]
                        , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
                        , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
                );
                this.rootLayout = (ConstraintLayout) bindings[0];
                // Removes the marker tag that mapBindings used to find the root, before setRootTag
                // records this binding on the root.
                this.rootLayout.setTag(null);
                setRootTag(root);
                invalidateAll();
            }

                /**
                 * Starts at -1 but is overwritten to 1 by invalidateAll before the constructor
                 * returns, since field initializers run right after super().
                 */
                private long dirtyFlags = -1;

                @Override
                public void invalidateAll() {
                    synchronized(this) {
                                    // Assigns rather than ORs, because 0x1 is the only flag this
                                    // binding uses.
                                    dirtyFlags = 0x1L;
                                }
                                // requestRebind asks the base class to schedule executeBindings.
                                // Clearing the flag there is the only visible result, since there
                                // are no expressions to evaluate.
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
                        // Never reached with real work, since the super call registered zero
                        // observable fields.
                        return false;
                    }


                @Override
                protected void executeBindings() {
                    synchronized(this) {
                            this.dirtyFlags = 0;
                        }
                }
            }
