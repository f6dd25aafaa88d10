/*
 * Binds four views under a root ConstraintLayout to the base class's fields, with no data
 * variables. mapBindings fills a five-slot array using the static id table, and the private
 * constructor casts slots 1 to 4 into the base fields and keeps slot 0 as the root. dirtyFlags
 * only records whether a rebind is pending; invalidateAll sets it and executeBindings clears it.
 */
package com.velrerel.emoneymodule.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ids.ResourceIds;

public class FragmentOnBoardingExtraDevicesIntroductionBindingImpl extends FragmentOnBoardingExtraDevicesIntroductionBinding  {

        private final ConstraintLayout rootLayout;
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Each id gets its own slot from 1 to 4. The view registered under the nextButton id at slot 4
     * is the one the constructor passes as actionButton.
     */
    private static final SparseIntArray viewIdToIndex = new SparseIntArray();

    static {
                viewIdToIndex.put(ResourceIds.dividerView, 1);
                viewIdToIndex.put(ResourceIds.iconView, 2);
                viewIdToIndex.put(ResourceIds.messageText, 3);
                viewIdToIndex.put(ResourceIds.nextButton, 4);
            }

            public FragmentOnBoardingExtraDevicesIntroductionBindingImpl(
                    DataBindingComponent bindingComponent,
                    View root
            ) {
                // Five slots: the tagged root in slot 0 plus four ids. A view missing from the
                // tree leaves a null that reaches the base fields unchanged.
                this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includedLayouts, viewIdToIndex));
            }

            private FragmentOnBoardingExtraDevicesIntroductionBindingImpl(
                    DataBindingComponent bindingComponent,
                    View root,
                    Object[] bindings
            ) {
                // Argument order follows the base constructor: slot 4 is the button, slot 2 the
                // icon, slot 1 the divider and slot 3 the message. No observables are tracked.
                super(bindingComponent, root, 0
                        , (androidx.appcompat.widget.AppCompatButton) bindings[4]
                        , (android.widget.ImageView) bindings[2]
                        , (android.view.View) bindings[1]
                        , (android.widget.TextView) bindings[3]
                );
                this.rootLayout = (ConstraintLayout) bindings[0];
                this.rootLayout.setTag(null);
                setRootTag(root);
                // Raises the flag so that the new instance reports pending bindings until its
                // first executeBindings.
                invalidateAll();
            }

                /**
                 * The -1 initializer is replaced by 1 before construction finishes, because field
                 * initializers run after super() and invalidateAll comes later.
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
