/*
 * Binds a layout rooted in a ScrollView, with a ConstraintLayout directly under it, to twenty-four
 * typed view fields, and holds no data variables. mapBindings fills a 26-slot array. Slots 0 and 1
 * are the two tagged layout views, and slots 2 to 25 come from the static id table. The private
 * constructor casts those slots into the base class's fields, keeps the two layout views
 * privately, clears their marker tags and marks the binding dirty. dirtyFlags alone records a
 * pending rebind, and executeBindings only clears it.
 */
package com.velrerel.emoneymodule.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ids.ResourceIds;

public class FragmentPaymentMethodCashinAmountBindingImpl extends FragmentPaymentMethodCashinAmountBinding  {

        private final ConstraintLayout rootLayout;
            /**
             * The outermost view from slot 0. It is stored here rather than in the base fields,
             * and is used only to clear its tag.
             */
            private final android.widget.ScrollView scrollRoot;
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Entries start at 2 because slots 0 and 1 are filled from tags on the ScrollView and the
     * ConstraintLayout. With 24 entries, the highest index is 25.
     */
    private static final SparseIntArray viewIdToIndex = new SparseIntArray();

    static {
                viewIdToIndex.put(ResourceIds.dividerView, 2);
                viewIdToIndex.put(ResourceIds.optionLayout, 3);
                viewIdToIndex.put(ResourceIds.optionCheckBox, 4);
                viewIdToIndex.put(ResourceIds.optionText, 5);
                viewIdToIndex.put(ResourceIds.detailsLayout, 6);
                viewIdToIndex.put(ResourceIds.methodIcon, 7);
                viewIdToIndex.put(ResourceIds.methodTitleText, 8);
                viewIdToIndex.put(ResourceIds.methodSubtitleText, 9);
                viewIdToIndex.put(ResourceIds.sideImage, 10);
                viewIdToIndex.put(ResourceIds.amountLabelText, 11);
                viewIdToIndex.put(ResourceIds.amountUnderline, 12);
                viewIdToIndex.put(ResourceIds.amountInput, 13);
                viewIdToIndex.put(ResourceIds.currencyText, 14);
                viewIdToIndex.put(ResourceIds.hintText, 15);
                viewIdToIndex.put(ResourceIds.amountsComposeView, 16);
                viewIdToIndex.put(ResourceIds.summaryLayout, 17);
                viewIdToIndex.put(ResourceIds.summaryTitleText, 18);
                viewIdToIndex.put(ResourceIds.summaryValueText, 19);
                viewIdToIndex.put(ResourceIds.summaryNoteText, 20);
                viewIdToIndex.put(ResourceIds.summaryIcon, 21);
                viewIdToIndex.put(ResourceIds.errorText, 22);
                viewIdToIndex.put(ResourceIds.bottomLayout, 23);
                viewIdToIndex.put(ResourceIds.confirmText, 24);
                viewIdToIndex.put(ResourceIds.progressBar, 25);
            }

            public FragmentPaymentMethodCashinAmountBindingImpl(
                    DataBindingComponent bindingComponent,
                    View root
            ) {
                // The count of 26 is 2 tagged slots plus 24 ids. An index at or beyond 26 in the
                // table would overflow the array.
                this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 26, includedLayouts, viewIdToIndex));
            }

            /**
             * Each element is cast without a check, so the array must come from mapBindings with
             * this class's table. A view of a different type at any slot throws
             * ClassCastException.
             */
            private FragmentPaymentMethodCashinAmountBindingImpl(
                    DataBindingComponent bindingComponent,
                    View root,
                    Object[] bindings
            ) {
                // The casts follow the base parameter order, not slot order. For example, slot 23
                // (the bottom layout) comes first, slot 25 (the ProgressBar) second and slot 16
                // (the ComposeView) third. Slot 12 (the underline view) comes last. Passing 0
                // observables keeps onFieldChange inactive.
                super(bindingComponent, root, 0
                        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
                        , (android.widget.ProgressBar) bindings[25]
                        , (androidx.compose.ui.platform.ComposeView) bindings[16]
                        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
                        , (com.google.android.material.textfield.TextInputEditText) bindings[13]
                        , (android.widget.ImageView) bindings[21]
                        , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
                        , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
                        , (androidx.appcompat.widget.LinearLayoutCompat) bindings[6]
                        , (android.widget.TextView) bindings[5]
                        , (android.widget.CheckBox) bindings[4]
                        , (android.widget.LinearLayout) bindings[3]
                        , (android.view.View) bindings[2]
                        , (android.widget.TextView) bindings[19]
                        , (android.widget.TextView) bindings[18]
                        , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
                        , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
                        , (android.widget.TextView) bindings[20]
                        , (android.widget.TextView) bindings[24]
                        , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
                        , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
                        , (androidx.appcompat.widget.AppCompatTextView) bindings[22]
                        , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
                        , (android.view.View) bindings[12]
                );
                this.scrollRoot = (ScrollView) bindings[0];
                this.scrollRoot.setTag(null);
                // Slot 1 is not in the id table, so this inner layout is reached by its tag. Its
                // tag is cleared here just like the ScrollView's.
                this.rootLayout = (ConstraintLayout) bindings[1];
                this.rootLayout.setTag(null);
                // Stores this binding on the root, after both marker tags have been cleared.
                setRootTag(root);
                invalidateAll();
            }

                /**
                 * Overwritten to 1 by the final invalidateAll in the constructor, since instance
                 * initializers run right after super().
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
                // Returns true for any id and keeps nothing, so a variable set from outside never
                // reaches the views.
                boolean variableSet = true;
                        return variableSet;
                    }

                @Override
                protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
                        return false;
                    }


                @Override
                protected void executeBindings() {
                    // Clearing the flag is the whole rebind. The amount field, checkbox and other
                    // views are changed only by code outside this class.
                    synchronized(this) {
                            this.dirtyFlags = 0;
                        }
                }
            }
