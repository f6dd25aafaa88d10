/*
 * Binds the categories toolbar: the constructor finds three views and tags the root, rebinds run
 * an empty pass, and variable and field hooks refuse.
 */
package com.velrerel.homemodule.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.velrerel.homemodule.R;

/**
 * Binds categories_toolbar: its views by id; no variables.
 */
public class CategoriesToolbarBindingImpl extends CategoriesToolbarBinding {

    public CategoriesToolbarBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The three lookups run as arguments, before the base constructor; each cast throws
        // ClassCastException if the view at that id has another type, and a missing id passes
        // null.
        super(bindingComponent, root, 0,
                (androidx.appcompat.widget.AppCompatTextView) root.findViewById(R.id.btnBrand),
                (androidx.appcompat.widget.AppCompatImageView) root.findViewById(R.id.ivBack),
                (androidx.appcompat.widget.AppCompatTextView) root.findViewById(R.id.tvTitle));
        root.setTag(null);
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Refuses every variable id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
