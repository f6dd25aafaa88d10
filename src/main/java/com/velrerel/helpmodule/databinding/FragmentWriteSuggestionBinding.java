/*
 * Binds the suggestion form by hand: the constructor finds the toolbar's close button and title,
 * the hint, the message box and the submit button by id, once. No variable is accepted and the
 * rebind hooks are empty.
 */
package com.velrerel.helpmodule.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.velrerel.helpmodule.R;

/** Binding of fragment_write_suggestion: the legacy help's suggestion form and its toolbar. */
public class FragmentWriteSuggestionBinding extends ViewDataBinding {
    public final Toolbar toolbar;
    public final TextView hintText;
    public final EditText problemMessage;
    public final Button submitButton;

    /** The form's toolbar: its close button and title. */
    public static final class Toolbar {
        public final ImageView closeButton;
        public final TextView titleView;

        Toolbar(View root) {
            closeButton = root.findViewById(R.id.closeButton);
            titleView = root.findViewById(R.id.titleView);
        }
    }

    /**
     * Leaves the root's tag untouched and never calls setRootTag, so the root view does not record
     * this binding.
     */
    public FragmentWriteSuggestionBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The toolbar's views are looked up from the page root, not from an included toolbar view,
        // so the first views with the closeButton and titleView ids anywhere in the page are
        // taken.
        toolbar = new Toolbar(root);
        hintText = root.findViewById(R.id.hintText);
        problemMessage = root.findViewById(R.id.problemMessage);
        submitButton = root.findViewById(R.id.submitButton);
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
