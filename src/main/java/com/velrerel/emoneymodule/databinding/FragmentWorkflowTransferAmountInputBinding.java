/*
 * Holds eleven views of the transfer amount layout in final single-letter fields, which the
 * constructor assigns once in the order the subclass passes them. The fields cover plain views, a
 * TextInputLayout and an EditText, two LinearLayouts, a ConstraintLayout, a ComposeView and a
 * Button, so each must be used by its declared type.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.textfield.TextInputLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Views of fragment_workflow_transfer_amount_input (the wallet transfer amount screen: title, brand, amount field, suggested values, note, outstanding card, continue), in FragmentWorkflowTransferAmountInputBindingImpl's order. */
public abstract class FragmentWorkflowTransferAmountInputBinding extends ViewDataBinding {

    /**
     * The subclass fills these fields from slots 1 to 11 in declaration order: j, k, g, i, f, b,
     * h, c, m, d, a.
     */
    @NonNull public final View j;
    @NonNull public final TextView k;
    @NonNull public final ImageView g;
    @NonNull public final TextInputLayout i;
    @NonNull public final EditText f;
    @NonNull public final ConstraintLayout b;
    @NonNull public final LinearLayout h;
    @NonNull public final LinearLayout c;
    @NonNull public final TextView m;
    @NonNull public final ComposeView d;
    @NonNull public final Button a;

    /**
     * The parameter order is the slot order, not alphabetical. Swapping two parameters of the same
     * type would still compile but would bind the wrong view.
     */
    protected FragmentWorkflowTransferAmountInputBinding(Object bindingComponent, View root, int localFieldCount,
            View j,
            TextView k,
            ImageView g,
            TextInputLayout i,
            EditText f,
            ConstraintLayout b,
            LinearLayout h,
            LinearLayout c,
            TextView m,
            ComposeView d,
            Button a) {
        super(bindingComponent, root, localFieldCount);
        this.j = j;
        this.k = k;
        this.g = g;
        this.i = i;
        this.f = f;
        this.b = b;
        this.h = h;
        this.c = c;
        this.m = m;
        this.d = d;
        this.a = a;
    }
}
