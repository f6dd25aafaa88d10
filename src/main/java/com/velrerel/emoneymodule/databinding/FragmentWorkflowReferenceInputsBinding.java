/*
 * Exposes the reference entry layout's four views as final fields and offers two ways to inflate
 * it. Both inflate overloads pass the layout id and the default binding component to
 * ViewDataBinding.inflateInternal and cast the result to this type.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** Views of fragment_workflow_reference_inputs (the bill reference entry), in FragmentWorkflowReferenceInputsBindingImpl's order. */
public abstract class FragmentWorkflowReferenceInputsBinding extends ViewDataBinding {

    @NonNull public final android.view.View toolbar;
    /**
     * Filled from the view with id referenceInputsContainer. errorText and continueButton likewise
     * come from referenceErrorText and referenceContinueButton.
     */
    @NonNull public final android.widget.LinearLayout inputsContainer;
    @NonNull public final androidx.appcompat.widget.AppCompatTextView errorText;
    @NonNull public final androidx.appcompat.widget.AppCompatButton continueButton;

    protected FragmentWorkflowReferenceInputsBinding(Object bindingComponent, View root, int localFieldCount,
            android.view.View toolbar,
            android.widget.LinearLayout inputsContainer,
            androidx.appcompat.widget.AppCompatTextView errorText,
            androidx.appcompat.widget.AppCompatButton continueButton) {
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
        this.inputsContainer = inputsContainer;
        this.errorText = errorText;
        this.continueButton = continueButton;
    }

    /**
     * attachToRoot true adds the inflated tree to root, while false uses root, if any, only for
     * layout parameters.
     */
    @NonNull
    public static FragmentWorkflowReferenceInputsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (FragmentWorkflowReferenceInputsBinding) ViewDataBinding.inflateInternal(inflater, com.velrerel.emoneymodule.R.layout.fragment_workflow_reference_inputs, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Overload with no parent, which leaves the tree detached for the caller to add.
     */
    @NonNull
    public static FragmentWorkflowReferenceInputsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
