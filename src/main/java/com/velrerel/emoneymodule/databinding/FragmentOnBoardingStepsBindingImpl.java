/*
 * Binds six views under a root ConstraintLayout to typed fields, with no data variables. The
 * static table gives each id a slot, mapBindings fills a seven-slot array from the inflated tree,
 * and the private constructor casts slots 1 to 6 into the base fields. dirtyFlags is the only
 * state: invalidateAll sets it, hasPendingBindings reads it, and executeBindings clears it.
 */
package com.velrerel.emoneymodule.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ids.ResourceIds;

public class FragmentOnBoardingStepsBindingImpl extends FragmentOnBoardingStepsBinding  {

        private final ConstraintLayout rootLayout;
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Slot numbers follow registration order from 1 to 6. The topImage id fills slot 1, which the
     * constructor casts to an ImageView for illustrationView.
     */
    private static final SparseIntArray viewIdToIndex = new SparseIntArray();

    static {
                viewIdToIndex.put(ResourceIds.topImage, 1);
                viewIdToIndex.put(ResourceIds.pager, 2);
                viewIdToIndex.put(ResourceIds.footerLayout, 3);
                viewIdToIndex.put(ResourceIds.tabLayout, 4);
                viewIdToIndex.put(ResourceIds.nextButton, 5);
                viewIdToIndex.put(ResourceIds.skipButton, 6);
            }

            public FragmentOnBoardingStepsBindingImpl(
                    DataBindingComponent bindingComponent,
                    View root
            ) {
                // Seven slots: the root plus six ids. Adding an id means raising this count and
                // extending the casts.
                this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includedLayouts, viewIdToIndex));
            }

            private FragmentOnBoardingStepsBindingImpl(
                    DataBindingComponent bindingComponent,
                    View root,
                    Object[] bindings
            ) {
                // Casts are paired by the base parameter order. Slot 5 becomes nextButton, slot 6
                // skipButton, slot 4 tabLayout, slot 3 footerLayout, slot 1 illustrationView and
                // slot 2 pager. A localFieldCount of 0 means nothing is observed.
                super(bindingComponent, root, 0
                        , (androidx.appcompat.widget.AppCompatButton) bindings[5]
                        , (androidx.appcompat.widget.AppCompatButton) bindings[6]
                        , (com.google.android.material.tabs.TabLayout) bindings[4]
                        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
                        , (android.widget.ImageView) bindings[1]
                        , (androidx.viewpager2.widget.ViewPager2) bindings[2]
                );
                this.rootLayout = (ConstraintLayout) bindings[0];
                this.rootLayout.setTag(null);
                setRootTag(root);
                // Sets the pending flag so that the first pass through the base class's rebind
                // mechanism clears it.
                invalidateAll();
            }

                /**
                 * The initial -1 never stays visible after construction, because invalidateAll in
                 * the constructor replaces it with 1.
                 */
                private long dirtyFlags = -1;

                @Override
                public void invalidateAll() {
                    synchronized(this) {
                                    // Only bit 0x1 exists here, so plain assignment and an OR give
                                    // the same result.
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
                        // Returns false because no observable field was registered with the base
                        // class.
                        return false;
                    }


                @Override
                protected void executeBindings() {
                    synchronized(this) {
                            this.dirtyFlags = 0;
                        }
                }
            }
