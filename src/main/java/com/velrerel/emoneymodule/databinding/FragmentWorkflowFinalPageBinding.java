/*
 * Holds the final page layout's single ComposeView in a final field, which the subclass's
 * constructor fills from slot 1.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.View;
import androidx.compose.ui.platform.ComposeView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Views of fragment_workflow_final_page (the workflow result page, drawn by compose), in FragmentWorkflowFinalPageBindingImpl's order. */
public abstract class FragmentWorkflowFinalPageBinding extends ViewDataBinding {

    @NonNull public final ComposeView composeView;

    protected FragmentWorkflowFinalPageBinding(Object bindingComponent, View root, int localFieldCount,
            ComposeView composeView) {
        super(bindingComponent, root, localFieldCount);
        this.composeView = composeView;
    }
}
