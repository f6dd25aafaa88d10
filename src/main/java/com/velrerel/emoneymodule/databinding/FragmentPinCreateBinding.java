/*
 * Gives typed access to the PIN creation layout: two PIN entries, each a TextInputEditText inside
 * a TextInputLayout, plus validation texts, background views, header texts and a confirm button. A
 * subclass hands every view to the protected constructor, which forwards the binding component,
 * root and observed-field count to ViewDataBinding before storing each view. This class declares
 * no inflate method, so instances are created elsewhere.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/** Views of fragment_pin_create (the PIN and its confirmation), in FragmentPinCreateBindingImpl's order. */
public abstract class FragmentPinCreateBinding extends ViewDataBinding {

    /**
     * A ConstraintLayout Barrier takes its position from the views it references; here it is only
     * held as a reference like the other views.
     */
    @NonNull public final Barrier barrier;
    @NonNull public final AppCompatButton btnConfirm;
    @NonNull public final TextInputEditText edtConfirmPin;
    @NonNull public final TextInputEditText edtPin;
    @NonNull public final TextInputLayout inputConfirmPin;
    @NonNull public final TextInputLayout inputPin;
    @NonNull public final AppCompatImageView ivPin;
    @NonNull public final ScrollView scrollView;
    /**
     * Typed as plain View, so toolbar-specific calls need a cast.
     */
    @NonNull public final View toolbar;
    @NonNull public final AppCompatTextView tvPinMessage;
    @NonNull public final AppCompatTextView tvConfirmPinValidation;
    @NonNull public final AppCompatTextView tvSubtitle;
    @NonNull public final AppCompatTextView tvTitle;
    @NonNull public final AppCompatTextView tvDescription;
    @NonNull public final AppCompatTextView tvPinValidation;
    @NonNull public final AppCompatTextView tvPinValidationMessage;
    @NonNull public final View viewConfirmPinBg;
    @NonNull public final View viewEnterPinBg;

    /**
     * Each PIN pair lists the confirm view first: edtConfirmPin before edtPin, and inputConfirmPin
     * before inputPin. The two in each pair share a type, so swapping them would compile and put
     * the confirmation field where the first PIN is expected.
     */
    protected FragmentPinCreateBinding(Object bindingComponent, View root, int localFieldCount,
            Barrier barrier, AppCompatButton btnConfirm, TextInputEditText edtConfirmPin,
            TextInputEditText edtPin, TextInputLayout inputConfirmPin, TextInputLayout inputPin,
            AppCompatImageView ivPin, ScrollView scrollView, View toolbar,
            AppCompatTextView tvPinMessage, AppCompatTextView tvConfirmPinValidation,
            AppCompatTextView tvSubtitle, AppCompatTextView tvTitle, AppCompatTextView tvDescription,
            AppCompatTextView tvPinValidation, AppCompatTextView tvPinValidationMessage,
            View viewConfirmPinBg, View viewEnterPinBg) {
        // The base class keeps the root view and binding component; the fields below only add
        // typed handles to views inside that root.
        super(bindingComponent, root, localFieldCount);
        this.barrier = barrier;
        this.btnConfirm = btnConfirm;
        this.edtConfirmPin = edtConfirmPin;
        this.edtPin = edtPin;
        this.inputConfirmPin = inputConfirmPin;
        this.inputPin = inputPin;
        this.ivPin = ivPin;
        this.scrollView = scrollView;
        this.toolbar = toolbar;
        this.tvPinMessage = tvPinMessage;
        this.tvConfirmPinValidation = tvConfirmPinValidation;
        this.tvSubtitle = tvSubtitle;
        this.tvTitle = tvTitle;
        this.tvDescription = tvDescription;
        this.tvPinValidation = tvPinValidation;
        this.tvPinValidationMessage = tvPinValidationMessage;
        this.viewConfirmPinBg = viewConfirmPinBg;
        this.viewEnterPinBg = viewEnterPinBg;
    }
}
