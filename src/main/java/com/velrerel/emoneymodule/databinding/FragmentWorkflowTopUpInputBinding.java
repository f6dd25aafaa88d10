/*
 * Holds the top-up input layout's thirteen views as final fields that the subclass's constructor
 * assigns once, in slot order. The input area uses two TextInputLayout fields and two EditText
 * fields, alongside a scroll container, the transaction source row and two containers for
 * suggested values. Callers read and write these views directly, since the binding defines no
 * variables.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import com.google.android.material.textfield.TextInputLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Views of fragment_workflow_top_up_input (the top-up input: reference and amount fields, suggested values, continue), in FragmentWorkflowTopUpInputBindingImpl's order. */
public abstract class FragmentWorkflowTopUpInputBinding extends ViewDataBinding {

    @NonNull public final View toolbar;
    @NonNull public final NestedScrollView scrollView;
    @NonNull public final ImageView ivBrandImage;
    @NonNull public final ConstraintLayout clTransactionSource;
    @NonNull public final TextView tvTransactionSource;
    @NonNull public final TextView tvInfo;
    /**
     * tilInput and etRefNum come from slots 7 and 8, and tilMessage and etSecRefNum from slots 9
     * and 10.
     */
    @NonNull public final TextInputLayout tilInput;
    @NonNull public final EditText etRefNum;
    @NonNull public final TextInputLayout tilMessage;
    @NonNull public final EditText etSecRefNum;
    @NonNull public final ConstraintLayout clSuggestValues;
    /**
     * llSuggestValues, a LinearLayout at slot 12, is a different view from clSuggestValues, the
     * ConstraintLayout at slot 11.
     */
    @NonNull public final LinearLayout llSuggestValues;
    @NonNull public final Button btnContinue;

    /**
     * The thirteen view parameters follow slots 1 to 13, so changing their order here requires the
     * same change in the subclass's super call.
     */
    protected FragmentWorkflowTopUpInputBinding(Object bindingComponent, View root, int localFieldCount,
            View toolbar,
            NestedScrollView scrollView,
            ImageView ivBrandImage,
            ConstraintLayout clTransactionSource,
            TextView tvTransactionSource,
            TextView tvInfo,
            TextInputLayout tilInput,
            EditText etRefNum,
            TextInputLayout tilMessage,
            EditText etSecRefNum,
            ConstraintLayout clSuggestValues,
            LinearLayout llSuggestValues,
            Button btnContinue) {
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
        this.scrollView = scrollView;
        this.ivBrandImage = ivBrandImage;
        this.clTransactionSource = clTransactionSource;
        this.tvTransactionSource = tvTransactionSource;
        this.tvInfo = tvInfo;
        this.tilInput = tilInput;
        this.etRefNum = etRefNum;
        this.tilMessage = tilMessage;
        this.etSecRefNum = etSecRefNum;
        this.clSuggestValues = clSuggestValues;
        this.llSuggestValues = llSuggestValues;
        this.btnContinue = btnContinue;
    }
}
