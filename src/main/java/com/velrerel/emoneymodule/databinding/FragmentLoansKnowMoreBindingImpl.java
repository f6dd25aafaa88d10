/*
 * Binds a four-view layout under a root ConstraintLayout to typed fields, with no data variables.
 * The static id-to-slot table drives mapBindings, which fills a five-slot array; the private
 * constructor casts that array into the base fields. dirtyFlags is the only shared state and only
 * records whether a rebind is pending. invalidateAll sets it, executeBindings clears it, and
 * nothing else in the class writes or updates views.
 */
package com.velrerel.emoneymodule.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ids.ResourceIds;

public class FragmentLoansKnowMoreBindingImpl extends FragmentLoansKnowMoreBinding  {

        private final ConstraintLayout rootLayout;
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Slots 1 to 4 come from these ids, and slot 0 is the root. The button is registered last, so
     * it sits at the highest slot.
     */
    private static final SparseIntArray viewIdToIndex = new SparseIntArray();

    static {
                viewIdToIndex.put(ResourceIds.descriptionText, 1);
                viewIdToIndex.put(ResourceIds.closeIcon, 2);
                viewIdToIndex.put(ResourceIds.infoIcon, 3);
                viewIdToIndex.put(ResourceIds.actionButton, 4);
            }

            public FragmentLoansKnowMoreBindingImpl(
                    DataBindingComponent bindingComponent,
                    View root
            ) {
                // A count of 5 covers the root plus four ids. Each slot index above must stay
                // below this count.
                this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includedLayouts, viewIdToIndex));
            }

            /**
             * Must be passed an array that mapBindings built from the same table, since each
             * element is cast without a check and a mismatched type throws ClassCastException.
             */
            private FragmentLoansKnowMoreBindingImpl(
                    DataBindingComponent bindingComponent,
                    View root,
                    Object[] bindings
            ) {
                // closeIcon is taken from slot 2, which is filled from the closeIcon id. infoIcon
                // comes from slot 3.
                super(bindingComponent, root, 0
                        , (androidx.appcompat.widget.AppCompatButton) bindings[4]
                        , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
                        , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
                        , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
                );
                // Slot 0 is the tagged root. It is not among the id entries, so it is reached
                // through its tag, not its id.
                this.rootLayout = (ConstraintLayout) bindings[0];
                this.rootLayout.setTag(null);
                setRootTag(root);
                invalidateAll();
            }

                /**
                 * Ends up as 1 once the constructor finishes, because invalidateAll runs as its
                 * last step.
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
                    // Reads the flag under the same lock that invalidateAll and executeBindings
                    // use, so it sees either the set or the cleared value and not a partial
                    // update.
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
                    // Only resets the flag. None of the four views is touched, so their contents
                    // come solely from the layout and from code outside this class.
                    synchronized(this) {
                            this.dirtyFlags = 0;
                        }
                }
            }
