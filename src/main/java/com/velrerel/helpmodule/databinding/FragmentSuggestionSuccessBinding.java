/*
 * Binds the suggestion sent page by finding its one button by id in the constructor. There are no
 * variables or observed fields, so every rebind hook returns false or does nothing.
 */
package com.velrerel.helpmodule.databinding;

import android.view.View;
import android.widget.Button;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.velrerel.helpmodule.R;

/** Binding of fragment_suggestion_success: the legacy help's suggestion sent page and its button. */
public class FragmentSuggestionSuccessBinding extends ViewDataBinding {
    public final Button button;

    /**
     * The constructor leaves the root's tag as it is and does not call setRootTag, so the root
     * view does not record this binding.
     */
    public FragmentSuggestionSuccessBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        button = root.findViewById(R.id.button);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
