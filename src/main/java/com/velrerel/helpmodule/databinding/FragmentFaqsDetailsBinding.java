/*
 * Binds the FAQ details page by hand: the constructor finds the included toolbar's title and close
 * views and the page's two text views, once. It offers no variables, so the rebind hooks do
 * nothing.
 */
package com.velrerel.helpmodule.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.velrerel.helpmodule.R;

/** Binding of fragment_faqs_details: the toolbar (title, close) and the question with its answer. */
public class FragmentFaqsDetailsBinding extends ViewDataBinding {
    /** The included toolbar's views. */
    public static final class InnerToolbar {
        public final TextView titleText;
        public final View closeButton;

        InnerToolbar(View root) {
            titleText = root.findViewById(R.id.titleText);
            closeButton = root.findViewById(R.id.closeButton);
        }
    }

    public final InnerToolbar innerToolbar;
    public final TextView bodyText;
    public final TextView titleText;

    public FragmentFaqsDetailsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Title and close button are looked up only inside the view with id innerToolbar, so their
        // ids may repeat elsewhere in the page without clashing.
        innerToolbar = new InnerToolbar(root.findViewById(R.id.innerToolbar));
        bodyText = root.findViewById(R.id.bodyText);
        // The field named titleText holds the view with id answerText, not the toolbar's
        // titleText.
        titleText = root.findViewById(R.id.answerText);
        root.setTag(null);
        setRootTag(root);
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
