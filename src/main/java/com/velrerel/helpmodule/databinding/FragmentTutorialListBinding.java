/*
 * Binds the tutorials list page: the constructor finds the title and back views inside the
 * included toolbar and the RecyclerView by id, once. No variable is accepted and no rebind work
 * exists, so the list is filled through the recyclerView field rather than by this binding.
 */
package com.velrerel.helpmodule.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.velrerel.helpmodule.R;

/** Binding of fragment_tutorial_list: the toolbar (title, back) and the tutorials list. */
public class FragmentTutorialListBinding extends ViewDataBinding {
    /** The included toolbar's views. */
    public static final class Toolbar {
        public final TextView titleView;
        public final View backButton;

        Toolbar(View root) {
            // The toolbar's title uses id titleView, not titleText as on the details page.
            titleView = root.findViewById(R.id.titleView);
            backButton = root.findViewById(R.id.backButton);
        }
    }

    public final Toolbar toolbar;
    public final RecyclerView recyclerView;

    public FragmentTutorialListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        toolbar = new Toolbar(root.findViewById(R.id.toolbar));
        recyclerView = root.findViewById(R.id.recyclerView);
        // Clears the root's marker tag, then setRootTag stores this binding on the root view.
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
