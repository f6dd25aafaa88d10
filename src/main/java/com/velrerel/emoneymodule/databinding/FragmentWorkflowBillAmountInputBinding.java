/*
 * Holds the bill amount screen's views as final fields that the constructor sets once, in the
 * order the subclass passes them. Seven of the fields are plain views. amountInputLayout is itself
 * a binding, so the keypad's views are reached through it rather than directly.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Views of fragment_workflow_bill_amount_input (the bill amount keypad screen: bill row, typed amount, keypad, continue), in FragmentWorkflowBillAmountInputBindingImpl's order. */
public abstract class FragmentWorkflowBillAmountInputBinding extends ViewDataBinding {

    @NonNull public final View toolbar;
    @NonNull public final LinearLayout clBillAmount;
    @NonNull public final TextView tvAccountName;
    @NonNull public final TextView tvAmount;
    @NonNull public final TextView tvAmountValue;
    @NonNull public final TextView currencyTextView;
    /**
     * The subclass builds this from the view at slot 7 through LayoutAmountKeypadBinding.bind, not
     * by a cast.
     */
    @NonNull public final LayoutAmountKeypadBinding amountInputLayout;
    @NonNull public final Button btnContinue;

    /**
     * The parameters follow slots 1 to 8 of the subclass's map, so reordering them here needs the
     * same change in the subclass's super call.
     */
    protected FragmentWorkflowBillAmountInputBinding(Object bindingComponent, View root, int localFieldCount,
            View toolbar,
            LinearLayout clBillAmount,
            TextView tvAccountName,
            TextView tvAmount,
            TextView tvAmountValue,
            TextView currencyTextView,
            LayoutAmountKeypadBinding amountInputLayout,
            Button btnContinue) {
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
        this.clBillAmount = clBillAmount;
        this.tvAccountName = tvAccountName;
        this.tvAmount = tvAmount;
        this.tvAmountValue = tvAmountValue;
        this.currencyTextView = currencyTextView;
        this.amountInputLayout = amountInputLayout;
        this.btnContinue = btnContinue;
    }
}
