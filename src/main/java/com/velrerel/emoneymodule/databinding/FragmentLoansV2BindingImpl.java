/*
 * Binds a root layout that contains an included child layout and a ComposeView, and keeps the
 * child binding in step with this one. The static setup describes the include, so that mapBindings
 * builds the child binding into slot 1 while filling three slots. The constructor registers the
 * child as a contained binding with one observed field. invalidateAll, hasPendingBindings,
 * executeBindings and setLifecycleOwner each pass their work on to the child. dirtyFlags uses bit
 * 0x2 for a full invalidation and bit 0x1 for a change reported by the child.
 */
package com.velrerel.emoneymodule.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.ids.IntConstants;
import app.ids.LayoutIds;
import app.ids.ResourceIds;

public class FragmentLoansV2BindingImpl extends FragmentLoansV2Binding {

            private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIdToIndex = new SparseIntArray();

    static {
                // Sized 3 to match the slot count given to mapBindings.
                includedLayouts = new ViewDataBinding.IncludedLayouts(3);

                // Reads as follows: the view at slot 0 holds one include with the given tag name,
                // and its binding goes into slot 1 using the given layout id. Changing the slot
                // here requires changing the cast of bindings[1] as well.
                includedLayouts.setIncludes(0
                        , new String [] {"layout_loans_payment_notification"}
            , new int[] {1}
                    , new int[] {LayoutIds.layoutLoansPaymentNotification}
                );
                // Slot 2 is the only plain-id view; slots 0 and 1 are filled from the root tag and
                // the include.
                viewIdToIndex.put(ResourceIds.composeView, 2);
            }

            public FragmentLoansV2BindingImpl(
                    DataBindingComponent bindingComponent,
                    View root
            ) {
                this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includedLayouts, viewIdToIndex));
            }

            private FragmentLoansV2BindingImpl(
                    DataBindingComponent bindingComponent,
                    View root,
                    Object[] bindings
            ) {
                // A localFieldCount of 1 reserves local field 0 for the child binding. That is why
                // onFieldChange handles only case 0.
                super(bindingComponent, root, 1
                        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                        , (androidx.compose.ui.platform.ComposeView) bindings[2]
                        , (com.velrerel.emoneymodule.databinding.LayoutLoansPaymentNotificationBinding) bindings[1]
                );
                this.rootLayout.setTag(null);
                // Registers the child so that its changes reach onFieldChange as local field 0.
                // Without it, a change in the child would not mark this binding dirty.
                setContainedBinding(this.paymentNotification);
                setRootTag(root);
                invalidateAll();
            }

                private long dirtyFlags = -1;

                @Override
                public void invalidateAll() {
                    synchronized(this) {
                                    // Overwrites any pending 0x1 bit with 0x2. Either value is
                                    // non-zero, so a pending rebind is still reported.
                                    dirtyFlags = 0x2L;
                                }
                                // Invalidates the child as well, so a full rebind refreshes the
                                // included layout and not just this binding.
                                this.paymentNotification.invalidateAll();
                                requestRebind();
                }

                @Override
                public boolean hasPendingBindings() {
                    synchronized(this) {
                            if (dirtyFlags != 0) {
                                return true;
                            }
                            }

                            // Checked outside the lock because the child guards its own flags. The
                            // parent counts as pending when either the parent or the child has
                            // work.
                            if (paymentNotification.hasPendingBindings()) {
                                return true;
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
                    switch (localFieldId) {
                                case 0 :
                            // The cast matches the type registered in the constructor's
                            // setContainedBinding call.
                            return onPaymentNotificationChanged((com.velrerel.emoneymodule.databinding.LayoutLoansPaymentNotificationBinding) object, fieldId);
                        }
                        return false;
                    }
                    private boolean onPaymentNotificationChanged(LayoutLoansPaymentNotificationBinding PaymentNotification, int fieldId) {
                            // Only the all-fields notification marks this binding dirty, and other
                            // field ids return false. For example, after construction the flags
                            // are 0x2; an all-fields change from the child makes them 0x2 | 0x1 =
                            // 0x3, and executeBindings resets them to 0.
                            if (fieldId == IntConstants.allFields) {
                                            synchronized(this) {
                                                        dirtyFlags |= 0x1L;
                                                    }
                                                    return true;
                                        }
                                    return false;
                                }


                @Override
                protected void executeBindings() {
                    synchronized(this) {
                            this.dirtyFlags = 0;
                        }
                        // Runs after the flags are cleared, and lets the child apply its own
                        // pending bindings in the same pass.
                        executeBindingsOn(this.paymentNotification);
                }

        @Override
        public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
            super.setLifecycleOwner(lifecycleOwner);
            // Forwards the owner so that the child observes the same lifecycle as the parent.
            paymentNotification.setLifecycleOwner(lifecycleOwner);
        }

            }
